package com.galvovex.product;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here: the stub news server, the Application, then the
 * launcher activity (or the activity named in the first argument, with key=value extras) and every
 * screen it opens in turn, saving a screenshot of each under target/screens/.
 */
public class Start {
    static String[] args = new String[0];

    public static void main(String[] argv) {
        args = String.join(" ", argv).trim().isEmpty() ? new String[0] : String.join(" ", argv).trim().split("\\s+");
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = JUnitCore.runClasses(Run.class);
        r.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void start() throws Exception {
            startServer();
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("started Application " + app.getClass().getName());
            String first = args.length > 0 ? args[0] : launcher(app);
            if (first == null) {
                System.out.println("no launcher activity in the build yet");
                return;
            }
            Intent intent = new Intent(app, Class.forName(first.startsWith(".") ? "com.galvovex.product" + first : first));
            for (int i = 1; i < args.length; i++) {
                String[] kv = args[i].split("=", 2);
                intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
            }
            for (int screens = 0; intent != null && screens < 5; screens++) {
                Activity activity = open(intent);
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }

        static String launcher(Application app) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            try {
                android.content.pm.ResolveInfo ri = app.getPackageManager().resolveActivity(main, 0);
                String name = ri == null ? null : ri.activityInfo.name;
                Class.forName(name);
                return name;
            } catch (Exception e) {
                return null;
            }
        }

        static void startServer() {
            try {
                Class.forName("com.galvovex.stubserver.NewsServer").getMethod("start", int.class).invoke(null, 8700);
                System.out.println("started the stub news server on 127.0.0.1:8700");
            } catch (ClassNotFoundException e) {
                System.out.println("no stub news server in the build yet");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        static Activity open(Intent intent) throws Exception {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // the host's task list: the screen being opened is on top (base activities read it)
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = intent.getComponent();
            task.baseActivity = intent.getComponent();
            ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            shadowOf(am).setTasks(java.util.Collections.singletonList(task));
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }
            ShadowLooper.idleMainLooper();
            System.out.println("opened " + type.getName());
            screenshot(activity, type.getSimpleName());
            return activity;
        }

        static void screenshot(Activity activity, String name) throws Exception {
            View root = activity.getWindow().getDecorView();
            int w = 1080, h = 1920;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            File file = new File(dir, name + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot " + file.getPath());
        }
    }
}
