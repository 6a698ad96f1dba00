package com.galvovex.product.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.util.ColumnUtil;
import com.google.gson.Gson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RsStylesProbeTest {
    @Test
    public void probe() throws Exception {
        if (new java.io.File("/tmp/rs-seed.json").exists()) System.setProperty("stubserver.seed", "/tmp/rs-seed.json");
        com.galvovex.product.StartAccess.server();
        com.galvovex.product.StartAccess.open(new Intent(RuntimeEnvironment.getApplication(), com.galvovex.product.welcome.ui.SplashActivity.class));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        java.io.PrintStream out = new java.io.PrintStream(new java.io.FileOutputStream("target/styles.txt"), true);
        System.setOut(out);
        Gson gson = new Gson();
        String only = new java.io.File("/tmp/rs/styles").exists() ? new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("/tmp/rs/styles"))).trim() : "";
        String[] styles = (only.isEmpty() ? "102,103,104,106,107,108,201,203,203t,204,206,215,218,221,222,224,225,226,228,228t,229,301,302,303,308,309,311,314,5001,1000002,1000003,1000004,2000001,2000002,3000001,3000002,0" : only).split(",");
        for (String s : styles) {
            try {
                shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
                FragmentActivity home = (FragmentActivity) org.robolectric.Robolectric.buildActivity(com.galvovex.product.home.ui.HomeActivity.class, new Intent(next)).setup().get();
                for (int i = 0; i < 10; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(100); }
                Column base = ReaderApplication.getInstance().recentColumns.get(s.startsWith("22") ? 3 : s.startsWith("203") ? 2 : 0);
                Column c = gson.fromJson(gson.toJson(base), Column.class);
                c.columnStyle = s.replace("t", "");
                if (s.endsWith("t")) c.setTvStyle(1);
                if (c.linkUrl == null || c.linkUrl.trim().isEmpty()) c.linkUrl = "http://127.0.0.1:8700/app_if/getArticleContent?articleId=100001";
                Fragment f;
                if (s.startsWith("c")) {
                    c.columnStyle = s.substring(1).replace("t", "");
                    Intent ci = new Intent(RuntimeEnvironment.getApplication(), com.galvovex.product.home.ui.ColumnFragmentActivity.class);
                    ci.putExtra("column", c);
                    home = (FragmentActivity) com.galvovex.product.StartAccess.open(ci);
                    f = home.getSupportFragmentManager().findFragmentById(com.galvovex.product.R.id.fl_member_center_container);
                } else {
                FragmentTransaction tx = home.getSupportFragmentManager().beginTransaction();
                for (Fragment g : home.getSupportFragmentManager().getFragments()) if (g.getId() == com.galvovex.product.R.id.container) tx.hide(g);
                f = ColumnUtil.createColumnFragment(c, tx);
                tx.commitAllowingStateLoss();
                for (int i = 0; i < 20; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(100); }
                }
                String name = f == null ? "null" : f.getClass().getSimpleName();
                System.out.println("STYLE " + s + " " + name + (f != null && f.getView() != null ? " OK" : " NOVIEW"));
                com.galvovex.product.StartAccess.shot(home, "style-" + s + "-" + name);
                Intent started;
                while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) System.out.println("STYLE " + s + " started " + started);
            } catch (Throwable e) {
                System.out.println("STYLE " + s + " FAIL " + e);
                int n = 0;
                for (StackTraceElement el : e.getStackTrace()) if (n++ < 12) { System.out.println("    at " + el); }
                Throwable cause = e.getCause();
                while (cause != null) { System.out.println("  cause " + cause); for (StackTraceElement el : cause.getStackTrace()) if (el.getClassName().startsWith("com.galvovex")) { System.out.println("    at " + el); break; } cause = cause.getCause(); }
            }
        }
    }
}
