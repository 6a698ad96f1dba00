package com.galvovex.product.widget.listvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame of the inline video player in a video list row.
 */
public class VideoSuperPlayer extends FrameLayout {

    public VideoSuperPlayer(Context context) {
        super(context);
    }

    public VideoSuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSuperPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
