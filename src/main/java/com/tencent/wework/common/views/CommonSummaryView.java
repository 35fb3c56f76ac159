package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The head of a detail page: a photo (by url, else a fallback drawable) and a title, with an optional tag after it. */
public class CommonSummaryView extends LinearLayout {
    private final ImageView photoView;
    private final TextView titleView;
    private String photoUrl;

    public CommonSummaryView(Context context) {
        this(context, null);
    }

    public CommonSummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        photoView = new ImageView(context);
        titleView = new TextView(context);
        addView(photoView, new LayoutParams((int) (56 * getResources().getDisplayMetrics().density),
                (int) (56 * getResources().getDisplayMetrics().density)));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPhoto(String url) {
        photoUrl = url;
        photoView.setContentDescription(url);
    }

    /** The photo of the url; the drawable shows while there is none. */
    public void setPhoto(String url, int defaultRes) {
        setPhoto(url);
        if (defaultRes != 0) {
            photoView.setImageResource(defaultRes);
        }
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    /** A small drawable after the title (0: none). */
    public void setTitleRightDrawable(int res) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
    }
}
