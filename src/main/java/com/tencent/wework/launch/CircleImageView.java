/*
 * Clips an ImageView to the oval inscribed in its bounds through the view outline. CENTER_CROP
 * fills the bounds before clipping, so a square view shows a full circle of image.
 */
package com.tencent.wework.launch;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/** An image clipped to a circle. */
public class CircleImageView extends ImageView {
    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Taken from the view's width and height, so a 100×60 view gets an ellipse, not a
                // circle.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Without this the outline only shapes shadows; turning it on makes drawing follow the
        // oval.
        setClipToOutline(true);
    }
}
