/*
 * Shows the device's images or videos in a grid, lets the user tick them and returns the ticked
 * paths. onCreate reads the mode and any earlier choices, wires the buttons and loads media paths
 * off the main thread. Each tap goes through toggle, which edits the chosen list and refreshes
 * both the grid's ticks and the counter label. mediaPaths and chosen are changed only on the main
 * thread, and the adapter reads both. Confirming builds the result bundle and saves a thumbnail
 * file for each chosen video.
 */
package com.galvovex.product.util.multiplechoicealbun;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.galvovex.product.R;
import com.galvovex.product.util.multiplechoicealbun.util.ImageFileSaver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures (up to 9, "whoCalled" = "picture", starting from the "dataList" already chosen)
 * or one video ("whoCalled" = "video") from the device's media. The result (RESULT_OK) carries
 * "mediaType" (= whoCalled), "dataList" (the chosen paths) and, for a video, "videoThumbnails"
 * (the path of a thumbnail picture made for it).
 */
public class AlbumActivity extends Activity {

    /**
     * This limit applies in picture mode only; video mode allows a single item.
     */
    public static final int MAX_PICTURES = 9;

    /**
     * Paths shown in the grid; the list stays empty until the background query finishes, then is
     * replaced in one step.
     */
    private final List<String> mediaPaths = new ArrayList<String>();
    /**
     * Paths currently ticked, in tap order; this list is passed back as the result's dataList.
     */
    private final ArrayList<String> chosen = new ArrayList<String>();
    private boolean videoMode;
    private TextView confirmView;
    private MediaAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Any other value, or no value at all, means picture mode.
            videoMode = "video".equals(extras.getString("whoCalled"));
            ArrayList<String> dataList = extras.getStringArrayList("dataList");
            if (dataList != null && !videoMode) {
                for (String path : dataList) {
                    // Paths containing "default" are skipped, and earlier choices are read only in
                    // picture mode. They are neither deduplicated nor capped, so a list of 12
                    // stays at 12 and toggle refuses new ticks until the user unticks some.
                    if (path != null && !path.contains("default")) {
                        chosen.add(path);
                    }
                }
            }
        }
        confirmView = (TextView) findViewById(R.id.album_confirm);
        findViewById(R.id.album_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnChosen();
            }
        });
        GridView grid = (GridView) findViewById(R.id.album_grid);
        adapter = new MediaAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches mediaPaths because the adapter's count comes from that
                // list.
                toggle(mediaPaths.get(position));
            }
        });
        // Set before the media load so earlier picture choices show at once; three prior pictures
        // read 完成(3/9).
        updateConfirm();
        new AsyncTask<Void, Void, List<String>>() {
            @Override
            protected List<String> doInBackground(Void... params) {
                return queryMedia();
            }

            @Override
            protected void onPostExecute(List<String> paths) {
                // Swapped in on the main thread, so the adapter never sees a half-filled list.
                mediaPaths.clear();
                mediaPaths.addAll(paths);
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * The device's pictures or videos, newest first.
     */
    private List<String> queryMedia() {
        List<String> paths = new ArrayList<String>();
        String dataColumn = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            // Only the DATA column is read, from the video or image store depending on the mode,
            // newest first by DATE_ADDED.
            cursor = getContentResolver().query(videoMode ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{dataColumn}, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file no longer exists on disk are left out of the grid.
                if (path != null && new File(path).exists()) {
                    paths.add(path);
                }
            }
        } catch (Exception e) {
            // A failed query still returns the paths collected before the failure, possibly none.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return paths;
    }

    /**
     * A ticked path is always unticked. In video mode a new tap replaces the previous choice; in
     * picture mode it is added unless nine are already chosen.
     */
    private void toggle(String path) {
        if (chosen.contains(path)) {
            chosen.remove(path);
        } else if (videoMode) {
            chosen.clear();
            chosen.add(path);
        } else if (chosen.size() >= MAX_PICTURES) {
            // Returns before the refresh, because the selection did not change.
            Toast.makeText(this, "最多选择" + MAX_PICTURES + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            chosen.add(path);
        }
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        // The label shows the count over the limit: two pictures read 完成(2/9), one video 完成(1/1).
        confirmView.setText("完成(" + chosen.size() + "/" + (videoMode ? 1 : MAX_PICTURES) + ")");
    }

    /**
     * Confirming with nothing chosen still returns RESULT_OK, with an empty dataList.
     */
    private void returnChosen() {
        Bundle result = new Bundle();
        result.putString("mediaType", videoMode ? "video" : "picture");
        result.putStringArrayList("dataList", chosen);
        if (videoMode) {
            ArrayList<String> thumbnails = new ArrayList<String>();
            for (String path : chosen) {
                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                String thumbPath = ImageFileSaver.save(thumb, new File(path).getName() + "_thumb.jpg");
                // A failed save is stored as an empty string, so videoThumbnails stays
                // index-aligned with dataList.
                thumbnails.add(thumbPath != null ? thumbPath : "");
            }
            result.putStringArrayList("videoThumbnails", thumbnails);
        }
        setResult(RESULT_OK, new Intent().putExtras(result));
        finish();
    }

    private class MediaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mediaPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mediaPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Cells are recycled: only a missing convertView is inflated, and every field is
                // rebound below to the current path and tick.
                convertView = View.inflate(AlbumActivity.this, R.layout.item_album_media, null);
            }
            String path = mediaPaths.get(position);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.album_item_image);
            Glide.with(AlbumActivity.this).load("file://" + path).centerCrop()
                    .placeholder(R.drawable.default_grid).into(imageView);
            ((CheckBox) convertView.findViewById(R.id.album_item_check)).setChecked(chosen.contains(path));
            return convertView;
        }
    }
}
