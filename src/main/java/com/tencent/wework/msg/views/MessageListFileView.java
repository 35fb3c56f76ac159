/*
 * Lays out a file's card as one horizontal, vertically centred row. A text column (name above size
 * line) sits first and the file-type icon sits at the end. Callers fill the three parts separately
 * through the setters.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A file's card in a message: the icon of its file type, its name and its size line. */
public class MessageListFileView extends LinearLayout {
    private final ImageView typeView;
    private final TextView titleView;
    private final TextView detailView;

    public MessageListFileView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        // Long file names wrap to at most two lines.
        titleView.setMaxLines(2);
        detailView = new TextView(context);
        texts.addView(titleView);
        texts.addView(detailView);
        typeView = new ImageView(context);
        // Width 0 with weight 1 lets the text column take all the width the icon leaves, so a long
        // name never pushes the icon off the row.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // Added after the column, so the icon sits at the row's end.
        addView(typeView);
    }

    public void setFileTypeImage(int resId) {
        typeView.setImageResource(resId);
    }

    public void setFileTitle(String title) {
        titleView.setText(title);
    }

    public void setFileDetail(String detail) {
        detailView.setText(detail);
    }
}
