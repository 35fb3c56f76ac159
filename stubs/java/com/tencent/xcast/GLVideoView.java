// Stand-in for the meeting media SDK's GL video surface: keeps how it scales. Draws no video.
package com.tencent.xcast;

import android.widget.ImageView;

public class GLVideoView {
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
