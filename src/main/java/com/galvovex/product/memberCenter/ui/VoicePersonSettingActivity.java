/*
 * Lets the user pick one of the two announcer voices listed in voiceNames. The chosen index is
 * stored under "voice_announcer" in the "readerMsg" preferences. initData reads the saved index
 * (default 0) and attaches VoiceAdapter. The adapter marks the row matching selectedIndex, and a
 * tap saves the new index and redraws every row.
 */
package com.galvovex.product.memberCenter.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;

/**
 * 播报员设置页面
 */
public class VoicePersonSettingActivity extends BaseActivity {

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * The stored preference is a position in this array, so reordering the entries changes which
     * voice an existing saved index refers to.
     */
    public static final String[] voiceNames = {"优美女音普通话", "浑厚男音普通话"};

    private VoiceAdapter adapter;
    private int selectedIndex;
    protected SharedPreferences prefs;

    @Override protected int getLayoutId() {
        return R.layout.activity_voiceperson_setting;
    }

    @Override protected boolean showBackArrow() {
        return true;
    }

    @Override protected String getTitleText() {
        return "播报员设置";
    }

    @Override public boolean isImmersive() {
        return false;
    }

    @Override protected void initArguments(Bundle arguments) {

    }

    @Override protected void initData() {
        prefs = getSharedPreferences("readerMsg", MODE_PRIVATE);
        selectedIndex = prefs.getInt("voice_announcer", 0);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new VoiceAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    @Override protected void initListeners() {

    }

    @Override
    public boolean onSwipeRight(float startX, float currentY) {
        return false;
    }

    class VoiceAdapter extends RecyclerView.Adapter<VoiceAdapter.VoiceViewHolder> {
        private LayoutInflater inflater = LayoutInflater.from(VoicePersonSettingActivity.this.context);

        @Override public int getItemCount() {
            return voiceNames.length;
        }

        @Override public VoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.voice_item, null, false);
            return new VoiceViewHolder(view);
        }

        @Override public void onBindViewHolder(VoiceViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        /**
         * The listener captures the row's position at bind time. For example, tapping row 1 while
         * selectedIndex is 0 sets it to 1, writes 1 synchronously with commit, and calls
         * notifyDataSetChanged. The full rebind hides row 0's check and shows row 1's, so only one
         * row is ever checked.
         */
        public void bindHolder(VoiceViewHolder holder, final int i) {
            holder.titleView.setText(voiceNames[i]);
            if (i == selectedIndex) {
                holder.checkedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkedIcon.setVisibility(View.GONE);
            }

            holder.settingButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    selectedIndex = i;
                    prefs.edit().putInt("voice_announcer", selectedIndex).commit();
                    adapter.notifyDataSetChanged();
                }
            });
        }

        class VoiceViewHolder extends RecyclerView.ViewHolder {
            View settingButton;
            TextView titleView;
            ImageView checkedIcon;

            /**
             * Each row's title, check icon and tap target are found by id once per holder and
             * reused on every rebind.
             */
            public VoiceViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.voice_title1);
                checkedIcon = (ImageView) itemView.findViewById(R.id.checked1);

                settingButton = itemView.findViewById(R.id.btn_setting_voice1);
            }
        }
    }
}
