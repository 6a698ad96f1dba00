/*
 * start puts the URL into the intent under the fragment's key. onCreate builds a bare container
 * and, on first creation only, adds the fragment for that URL.
 */
package net.dravator.xycloud.dravator_xycloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

/**
 * Full-screen cloud page: hosts an XYCloudFragment for the URL it was started with.
 */
public class XYCloudActivity extends FragmentActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, XYCloudActivity.class);
        intent.putExtra(XYCloudFragment.KEY_URL, url);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction needs a container id, and a generated one takes the place of a
        // layout file.
        container.setId(android.view.View.generateViewId());
        setContentView(container);
        // After re-creation the fragment manager restores the existing fragment, so adding another
        // would stack a second copy.
        if (savedInstanceState == null) {
            String url = getIntent().getStringExtra(XYCloudFragment.KEY_URL);
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), XYCloudFragment.newInstance(url))
                    .commit();
        }
    }
}
