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
     * Hides two controls and calls a(2, true) before the base method, then calls b() after it.
     */
    @Override
    public void a() {
        aA.setVisibility(GONE);
        F.setVisibility(GONE);

        a(2, true);

        super.a();
        b();
    }

    /**
     * 初始化各个参数
     * @param context
     */
    @Override
    public void  a(Context context) {
        super.a(context);
        startButton = (ImageView) findViewById(R.id.start);
        a(2, true);
    }
    @Override
    public void b() {
        super.b();
    }
}
