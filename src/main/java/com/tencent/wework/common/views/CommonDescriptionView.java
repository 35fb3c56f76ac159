/*
 * Builds a vertical pair of text views in code, title above content; the setters pass text
 * straight to them and getContent reads back what the content line shows.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A titled block of text on a detail page (e.g. what an app does). */
public class CommonDescriptionView extends LinearLayout {
    private final TextView titleView;
    private final TextView contentView;

    public CommonDescriptionView(Context context) {
        // Delegates with null attributes so both constructors share one setup.
        this(context, null);
    }

    public CommonDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        contentView = new TextView(context);
        // The order of adding sets the stacking: title first, content below.
        addView(titleView);
        addView(contentView);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public CharSequence getContent() {
        return contentView.getText();
    }
}
