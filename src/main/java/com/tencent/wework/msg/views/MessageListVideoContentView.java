/*
 * Layers a video preview: the picture fills the frame, with size and duration labels drawn over
 * its end-side corners. Callers load the image through getPhotoImageView and set both labels as
 * plain strings.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.wework.common.views.PhotoImageView;

/** A video's bubble content: its preview picture with its size (top) and duration (bottom) over it. */
public class MessageListVideoContentView extends FrameLayout {
    private final PhotoImageView photoImageView;
    private final TextView sizeView;
    private final TextView durationView;

    public MessageListVideoContentView(Context context) {
        super(context);
        photoImageView = new PhotoImageView(context);
        // Added first, so the picture is drawn beneath the two labels; a FrameLayout draws its
        // children in the order they were added.
        addView(photoImageView);
        sizeView = new TextView(context);
        // END rather than RIGHT, so the label moves to the left corner in right-to-left layouts.
        addView(sizeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        durationView = new TextView(context);
        addView(durationView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public PhotoImageView getPhotoImageView() {
        return photoImageView;
    }

    public void setSize(String size) {
        sizeView.setText(size);
    }

    public void setDuration(String duration) {
        durationView.setText(duration);
    }
}
