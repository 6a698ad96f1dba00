package com.galvovex.product.welcome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.Start;
import com.galvovex.product.activity.HelpActivity;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.welcome.ui.SplashActivity;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app starts from the launcher: the splash loads the config from the server and, on a first
 * launch after the intro, opens the home shell, whose bottom tabs are the server's top columns.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartToHomeTest {

    @After
    public void stopServer() {
        NewsServer.stop();
    }

    @Test
    public void splashOpensHomeWithTheServersColumnsAsTabs() throws Exception {
        Start.Run.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Start.Run.open(new Intent(app, SplashActivity.class));

        // a first launch shows the intro; the reader pages through it to the home
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), next.getComponent().getClassName());
        Start.Run.throughIntro(Start.Run.open(next));
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        Activity home = Start.Run.open(next);

        GridView tabs = (GridView) home.findViewById(R.id.gv_home_bottom);
        assertEquals(5, tabs.getAdapter().getCount());
        assertEquals("要闻", ((TextView) tabs.getChildAt(0).findViewById(R.id.left_item)).getText().toString());
        assertEquals("服务", ((TextView) tabs.getChildAt(4).findViewById(R.id.left_item)).getText().toString());
    }
}
