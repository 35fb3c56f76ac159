package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the real-time engine's video view (the engine is a host that can't be had): a plain frame that keeps
 * which user's stream is bound to it. It draws no video.
 */
public class TXCloudVideoView extends FrameLayout {
    private String userId = "";

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? "" : userId;
    }
}
