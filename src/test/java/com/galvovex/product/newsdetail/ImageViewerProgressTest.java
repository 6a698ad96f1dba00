/*
 * Checks that the full-screen picture viewer reports its download progress. The test starts the
 * stub server through DetailHost, hosts the fragment in a bare FragmentActivity with an image
 * entity that points at a server picture, and waits until the progress text reads 100%.
 */
package com.galvovex.product.newsdetail;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.newsdetail.bean.DetailResponse;
import com.galvovex.product.newsdetail.fragments.ImageViewerFragment;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** A picture of an image article, shown full screen. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ImageViewerProgressTest {

    @After
    public void stopServer() {
        // Frees the fixed port, so the next test's DetailHost.start does not have to retry.
        NewsServer.stop();
    }

    @Test
    public void thePicturesDownloadShowsItsPercentage() throws Exception {
        DetailHost.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImageViewerFragment viewer = new ImageViewerFragment();
        Bundle arguments = new Bundle();
        // The entity goes under the "imgEntity" key, and its address is built on the stub server's
        // base URL.
        arguments.putSerializable("imgEntity", new DetailResponse.ImagesEntity.ImagearrayEntity(NewsServer.baseUrl() + "/img/photo7001.png"));
        viewer.setArguments(arguments);
        // commitNow attaches the fragment before it returns, so getView() on the next line has a
        // view to search.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, viewer).commitNow();
        final TextView percent = (TextView) viewer.getView().findViewById(R.id.tv_detail_progress);
        // await idles the main looper every 25 ms for up to 10 s, and fails with "no reply in
        // time" unless the text is exactly "100%".
        DetailHost.await(() -> "100%".equals(percent.getText().toString()));
    }
}
