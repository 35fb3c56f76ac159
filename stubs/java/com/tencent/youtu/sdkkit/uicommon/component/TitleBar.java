/* Stand-in for the face SDK's title bar: a back button on the left, and a click listener for it. */
package com.tencent.youtu.sdkkit.uicommon.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {
    public interface TitleBarClick {
        void onLeftClick();

        void onRightClick();
    }

    private final TextView left;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        left = new TextView(context);
        left.setText("<");
        left.setTextSize(22);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        left.setPadding(pad, pad, pad, pad);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setClickListener(final TitleBarClick click) {
        left.setOnClickListener(click == null ? null : v -> click.onLeftClick());
    }
}
