/*
 * Full-screen preview of one picked item that can hand a delete request back to its caller.
 * onCreate reads the extras and takes the picture path from "path", or from "imagelist" at
 * "position" when no path is given, then loads it with Glide. It wires three buttons. Play appears
 * only for a video that has a videoPath and opens VideoViewActivity with the "url" extra. Back
 * finishes with no result. Delete finishes with RESULT_OK and the same position and mediaType, so
 * the caller can drop that entry; this screen only reports the index.
 */
package com.galvovex.product.util.multiplechoicealbun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvovex.product.R;
import com.galvovex.product.activity.VideoViewActivity;

import java.util.ArrayList;

/**
 * Shows one picked picture (or a video's picture, with play) full size, with a delete button.
 * Extras: "position", "mediaType" ("picture"/"video"), "path" (or "imagelist" and position),
 * "videoPath"; "qaDetailFlag" true only shows it (no delete). Delete returns RESULT_OK with
 * "position" and "mediaType".
 */
public class ImageDelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_del);
        final Intent intent = getIntent();
        final int position = intent.getIntExtra("position", 0);
        final String mediaType = intent.getStringExtra("mediaType");
        String path = intent.getStringExtra("path");
        ArrayList<String> imageList = intent.getStringArrayListExtra("imagelist");
        // The list is used only when no explicit path was given and only for an in-range index.
        // For example, position 5 with a 3-item list leaves path null and the image view empty.
        if (path == null && imageList != null && position >= 0 && position < imageList.size()) {
            path = imageList.get(position);
        }
        final String videoPath = intent.getStringExtra("videoPath");

        ImageView imageView = (ImageView) findViewById(R.id.image_del_image);
        if (path != null) {
            Glide.with(this).load(path.contains("://") ? path : "file://" + path).fitCenter().into(imageView);
        }
        View play = findViewById(R.id.image_del_play);
        if ("video".equals(mediaType) && videoPath != null) {
            play.setVisibility(View.VISIBLE);
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ImageDelActivity.this, VideoViewActivity.class).putExtra("url", videoPath));
                }
            });
        } else {
            play.setVisibility(View.GONE);
        }
        findViewById(R.id.image_del_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View delete = findViewById(R.id.image_del_delete);
        // In the read-only mode the delete button is hidden and has no listener. The screen can
        // then only be left through back, which gives the default cancelled result.
        if (intent.getBooleanExtra("qaDetailFlag", false)) {
            delete.setVisibility(View.GONE);
        } else {
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent result = new Intent();
                    // Position is echoed back exactly as it was read; when the extra was missing,
                    // this is the default 0.
                    result.putExtra("position", position);
                    result.putExtra("mediaType", mediaType);
                    setResult(RESULT_OK, result);
                    finish();
                }
            });
        }
    }
}
