package com.galvovex.product.view;

import android.content.Context;
import android.widget.MediaController;

/**
 * Play/pause/seek controls shown over the full-screen video player.
 */
public class VideoMediaController extends MediaController {

    public VideoMediaController(Context context) {
        super(context);
    }
}
