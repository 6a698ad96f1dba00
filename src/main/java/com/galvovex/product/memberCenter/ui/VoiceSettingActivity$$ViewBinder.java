/*
 * Connects the views of VoiceSettingActivity to its fields, connects its settings button to its
 * click handler, and clears those fields again on unbind. bind looks up each id in source and
 * fails if one is absent, then casts the view into the matching field. unbind nulls only the four
 * fields and leaves the click listener on the button.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.warkiz.widget.IndicatorSeekBar;

public class VoiceSettingActivity$$ViewBinder<T extends VoiceSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.voice, "field 'voice'");
    target.voice = finder.castView(view, R.id.voice, "field 'voice'");
    view = finder.findRequiredView(source, R.id.seekBar_speechrate, "field 'seekBarSpeechrate'");
    target.seekBarSpeechrate = finder.castView(view, R.id.seekBar_speechrate, "field 'seekBarSpeechrate'");
    view = finder.findRequiredView(source, R.id.seekBar_tone, "field 'seekBarTone'");
    target.seekBarTone = finder.castView(view, R.id.seekBar_tone, "field 'seekBarTone'");
    view = finder.findRequiredView(source, R.id.seekBar_volume, "field 'seekBarVolume'");
    target.seekBarVolume = finder.castView(view, R.id.seekBar_volume, "field 'seekBarVolume'");
    view = finder.findRequiredView(source, R.id.btn_setting_voice, "method 'onClick'");
    // The debouncing wrapper drops clicks that arrive in quick succession, so one burst of taps
    // does not start the picker activity several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.voice = null;
    target.seekBarSpeechrate = null;
    target.seekBarTone = null;
    target.seekBarVolume = null;
  }
}
