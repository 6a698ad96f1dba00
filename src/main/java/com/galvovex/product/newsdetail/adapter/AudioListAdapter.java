/*
 * Feeds a ListView with one TextView row per playlist entry, showing the entry's title. The
 * adapter keeps the selected index and a play flag. setPlayingState replaces both and redraws, so
 * the marked row's prefix and red color follow the player. The list is held by reference, so later
 * changes to it show up on the next redraw.
 */
package com.galvovex.product.newsdetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.product.helper.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The audio screen's playlist: one title per row, the selected item marked, and whether it is
 * playing.
 */
public class AudioListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<HashMap<String, String>> playlist;
    /**
     * Index of the marked row; a value outside 0..size-1, such as -1, marks no row.
     */
    private int selectedPosition;
    private boolean playing;

    public AudioListAdapter(Context context, ArrayList<HashMap<String, String>> playlist, int selectedPosition, boolean playing) {
        this.context = context;
        this.playlist = playlist;
        this.selectedPosition = selectedPosition;
        this.playing = playing;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Both values change together before the single notifyDataSetChanged, so the list never
     * redraws with a new row and an old state.
     */
    public void setPlayingState(int position, boolean isPlaying) {
        selectedPosition = position;
        playing = isPlaying;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null playlist counts as empty, so getView and getItem are never asked for a row.
        return playlist == null ? 0 : playlist.size();
    }

    @Override
    public Object getItem(int position) {
        return playlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; the cast holds because simple_list_item_1's root
        // view is a TextView.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        String title = MapUtils.getString(playlist.get(position), "title");
        // Each branch sets both text and color, because a recycled row may still carry the marked
        // style. For example, with selectedPosition 2 and playing true, row 2 reads "▶ " plus its
        // title in red, and rows 0 and 1 show bare titles in dark gray.
        if (position == selectedPosition) {
            row.setText((playing ? "▶ " : "❚❚ ") + title);
            row.setTextColor(Color.parseColor("#D24844"));
        } else {
            row.setText(title);
            row.setTextColor(Color.parseColor("#333333"));
        }
        return row;
    }
}
