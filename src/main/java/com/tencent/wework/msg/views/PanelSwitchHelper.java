package com.tencent.wework.msg.views;

import android.view.View;

import com.tencent.wework.common.utils.WwUtil;

/**
 * Switches an input bar between the keyboard and its panel: the keyboard goes (or comes) first,
 * and the bar lays out the panel once the switch has run (on the bar's next frame).
 */
public class PanelSwitchHelper {

    public interface Callback {
        void onSwitchAnimationChanged(boolean isSwitchOn);
    }

    private final View bar;
    private final Callback callback;

    public PanelSwitchHelper(View bar, Callback callback) {
        this.bar = bar;
        this.callback = callback;
    }

    public void switchPanel(final boolean showPanel) {
        View focused = bar.findFocus();
        if (showPanel) {
            WwUtil.hideSoftInputForView(focused != null ? focused : bar);
        } else if (focused != null) {
            WwUtil.showSoftInputWithFocus(focused);
        }
        bar.post(() -> {
            if (callback != null) {
                callback.onSwitchAnimationChanged(showPanel);
            }
        });
    }
}
