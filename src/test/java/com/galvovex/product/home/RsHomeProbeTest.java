package com.galvovex.product.home;

import android.app.Activity;
import android.content.Intent;
import com.galvovex.product.ReaderApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RsHomeProbeTest {
    @Test
    public void probe() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        if (new java.io.File("/tmp/rs-seed.json").exists()) System.setProperty("stubserver.seed", "/tmp/rs-seed.json");
        com.galvovex.product.StartAccess.server();
        Activity a = com.galvovex.product.StartAccess.open(new Intent(RuntimeEnvironment.getApplication(), com.galvovex.product.welcome.ui.SplashActivity.class));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("NEXT " + next);
        Activity h = com.galvovex.product.StartAccess.open(next);
        for (int i = 0; i < 30; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(100); }
        System.out.println("REQ " + com.galvovex.stubserver.NewsServer.requests());
        System.out.println("COLS " + ReaderApplication.getInstance().recentColumns);
    }
}
