/*
 * Lays the given tab views out in one horizontal row and turns each tap into a callback event
 * numbered by the tab's position in the array.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.wework.common.views.CommonTabView;

/** The input bar's app panel: a row of tabs; a tapped tab is told to the callback as event (its index) with its size. */
public class AppControlBar extends LinearLayout {

    public interface Callback {
        void onAppControlEvent(int event, boolean isEnable, int width, int height, int extra);
    }

    private Callback callback;

    public AppControlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setCallbakc(Callback callback) {
        this.callback = callback;
    }

    public void setTabs(CommonTabView[] tabs) {
        removeAllViews();
        if (tabs == null) {
            return;
        }
        // A null tab is skipped but keeps its index, so for tabs [a, null, b] tapping b reports
        // event 2.
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            final CommonTabView tab = tabs[i];
            if (tab == null) {
                continue;
            }
            // The callback is read at click time, so setCallbakc may come before or after setTabs.
            // Disabled tabs still report, with isEnable false, and extra is always 0.
            tab.setOnClickListener((View v) -> {
                if (callback != null) {
                    callback.onAppControlEvent(index, v.isEnabled(), v.getWidth(), v.getHeight(), 0);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row; for example, four
            // tabs each get a quarter.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
