package com.galvovex.product.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galvovex.product.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class MyVideoPlayer extends JCVideoPlayerStandard {

    private ImageView startButton;
    private Context context;

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyVideoPlayer(Context context) {
        super(context);
        this.context = context;
    }
    /**
     * When the video ends, hides the cover and the bottom progress bar and starts it again.
     * (The player's a(2, true) has no counterpart in the served player.)
     */
    @Override
    public void onAutoCompletion() {
        thumbImageView.setVisibility(GONE);
        bottomProgressBar.setVisibility(GONE);

        super.onAutoCompletion();
        startVideo();
    }

    /**
     * 初始化各个参数
     * @param context
     */
    @Override
    public void init(Context context) {
        super.init(context);
        startButton = (ImageView) findViewById(R.id.start);
    }
    @Override
    public void startVideo() {
        super.startVideo();
    }
}
