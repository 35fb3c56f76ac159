/*
 * Lets the user pick the chat font level on a slider and previews it. initLayout builds a sample
 * TextView above a SeekBar. initView sets the slider from FontShiftUtil's stored level, then
 * listens, and each move stores the new level and resizes the sample by FontShiftUtil's scale.
 * initView depends on initLayout having created both views.
 */
package com.tencent.wework.msg.controller;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperFragment;

import unnamed.FontShiftUtil;

/**
 * The chats' font size: a slider over the levels 1 … 8 (5 is the standard size); moving it keeps the
 * level at once and shows the sample text at its size.
 */
public class SettingFontSizeFragment extends SuperFragment {
    /** Size (sp) of the sample text at the standard level. */
    static final float SAMPLE_TEXT_SP = 16f;

    private TextView mSample;
    private SeekBar mSeekBar;

    @Override
    public View initLayout(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mSample = new TextView(inflater.getContext());
        mSample.setText(R.string.msgscreens_font_size_sample);
        mSeekBar = new SeekBar(inflater.getContext());
        // The slider starts at 0, so its range is the number of levels minus one, and progress p
        // stands for level p + MIN_LEVEL.
        mSeekBar.setMax(FontShiftUtil.MAX_LEVEL - FontShiftUtil.MIN_LEVEL);
        root.addView(mSample);
        root.addView(mSeekBar);
        return root;
    }

    @Override
    public void initView() {
        if (getActivity() != null) {
            getActivity().setTitle(R.string.msgscreens_font_size_title);
        }
        // The slider is set before the listener is attached, so this first position does not write
        // the level back, and showSample has to be called directly.
        mSeekBar.setProgress(FontShiftUtil.getInstance().getLevel() - FontShiftUtil.MIN_LEVEL);
        showSample();
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so any progress change, including a programmatic one,
                // stores the level.
                FontShiftUtil.getInstance().setLevel(progress + FontShiftUtil.MIN_LEVEL);
                showSample();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void showSample() {
        // For example, a scale of 1.25 shows the sample at 20sp.
        mSample.setTextSize(TypedValue.COMPLEX_UNIT_SP, SAMPLE_TEXT_SP * FontShiftUtil.getInstance().getScale());
    }
}
