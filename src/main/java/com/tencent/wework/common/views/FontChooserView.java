/*
 * Wraps a SeekBar whose range is the positions 0 to POSITIONS - 1, and passes each change the user
 * makes to the one listener set, if any.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/** A slider over the web font sizes (positions 0 … 7); moving it tells the listener the new position. */
public class FontChooserView extends FrameLayout {
    public static final int POSITIONS = 8;

    public interface OnChangeListener {
        void onChanged(int position);
    }

    private final SeekBar slider;
    private OnChangeListener listener;

    public FontChooserView(Context context) {
        this(context, null);
    }

    public FontChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slider = new SeekBar(context);
        // A max of POSITIONS - 1 with the SeekBar's default minimum of 0 gives eight steps, 0
        // through 7.
        slider.setMax(POSITIONS - 1);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags reach the listener; setSliderIndex also changes the progress,
                // but fromUser is false then, so no callback fires.
                if (fromUser && listener != null) {
                    listener.onChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(slider, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces any earlier listener; null stops the callbacks.
     */
    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    public void setSliderIndex(int index) {
        // Clamps into 0…7 before setting, so for example 10 becomes 7 and -2 becomes 0.
        slider.setProgress(Math.max(0, Math.min(POSITIONS - 1, index)));
    }

    public int getSliderIndex() {
        return slider.getProgress();
    }
}
