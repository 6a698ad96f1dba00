/*
 * Shows and edits text-to-speech settings kept in the private "readerMsg" preferences: the chosen
 * announcer, speech rate, tone and volume. initData reads the four values, shows the announcer
 * name and sets the three seek bars, and only then attaches one shared listener. Because of that
 * order, the initial progress is not written back. Each later seek movement saves its bar's value
 * at once. The settings button opens VoicePersonSettingActivity for a result, and on return the
 * announcer label is re-read from the same preferences.
 */
package com.galvovex.product.memberCenter.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class VoiceSettingActivity extends BaseActivity {


    @Bind(R.id.voice)
    TextView voice;

    @Bind(R.id.seekBar_speechrate)
    IndicatorSeekBar seekBarSpeechrate;

    @Bind(R.id.seekBar_tone)
    IndicatorSeekBar seekBarTone;

    @Bind(R.id.seekBar_volume)
    IndicatorSeekBar seekBarVolume;
    /**
     * Opened in initData and shared by SeekBarListener and onActivityResult, so it is null until
     * initData has run.
     */
    protected SharedPreferences preferences;

    @OnClick({R.id.btn_setting_voice})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_setting_voice:
                // Request code 10000 is the value onActivityResult checks before refreshing the
                // announcer label, so the two must stay equal.
                startActivityForResult(new Intent(VoiceSettingActivity.this, VoicePersonSettingActivity.class), 10000);

                break;

        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        preferences = getSharedPreferences("readerMsg", MODE_PRIVATE);
        // The defaults are announcer 0, the first entry of voiceNames, and 50 for each of the
        // three bars. Any stored announcer must be a valid index into voiceNames.
        int announcer = preferences.getInt("voice_announcer", 0);
        int speechrate = preferences.getInt("voice_speechrate", 50);
        int tone = preferences.getInt("voice_tone", 50);
        int volume = preferences.getInt("voice_volume", 50);
        voice.setText(VoicePersonSettingActivity.voiceNames[announcer]);
        SeekBarListener seekBarListener = new SeekBarListener();
        seekBarSpeechrate.setProgress(speechrate);
        seekBarTone.setProgress(tone);
        seekBarVolume.setProgress(volume);
        seekBarSpeechrate.setOnSeekChangeListener(seekBarListener);
        seekBarTone.setOnSeekChangeListener(seekBarListener);
        seekBarVolume.setOnSeekChangeListener(seekBarListener);

    }

    /**
     * One instance serves all three bars and routes by view id, so a new bar needs its own case
     * and preference key.
     */
    class SeekBarListener implements OnSeekChangeListener {

        @Override
        public void onSeeking(SeekParams seekParams) {
            IndicatorSeekBar s = seekParams.seekBar;
            int p = seekParams.progress;
            SharedPreferences.Editor editor = preferences.edit();
            switch (s.getId()) {
                case R.id.seekBar_speechrate:
                    editor.putInt("voice_speechrate", p);
                    break;
                case R.id.seekBar_tone:
                    editor.putInt("voice_tone", p);
                    break;
                case R.id.seekBar_volume:
                    editor.putInt("voice_volume", p);
                    break;
            }
            // commit writes synchronously on every seek step. A bar id with no case still commits
            // an edit that holds no change.
            editor.commit();
        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
        }

        @Override
        public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
        }
    }

    @Override
    protected void initArguments(Bundle arguments) {

    }


    @Override
    public boolean isImmersive() {
        return false;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_voicesetting;
    }

    @Override
    protected boolean showBackArrow() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "语音播报设置";
    }

    @Override
    public boolean onSwipeRight(float diffX, float diffY) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The label is refreshed whatever resultCode is, because the announcer is read from
        // preferences rather than from data.
        if (requestCode == 10000) {
            int voiceAnnouncer = preferences.getInt("voice_announcer", 0);
            voice.setText(VoicePersonSettingActivity.voiceNames[voiceAnnouncer]);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
