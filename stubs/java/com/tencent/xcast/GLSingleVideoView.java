// Stand-in for the meeting media SDK's view of one member's video: keeps the stream id it shows, its mirroring and
// scaling (handed to its texture view) and its event listener. Draws no video.
package com.tencent.xcast;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class GLSingleVideoView extends FrameLayout {
    /** the renderer's choice of its newer view, for every video view */
    public static boolean forceUseNewView;
    private static final java.util.Set<GLSingleVideoView> LIVE = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());
    private final KTSingleTextureView textureView;
    private String viewId = "";
    private boolean mirrored;
    private IRenderControl.VideoViewEvent event;

    public GLSingleVideoView(Context context) {
        super(context);
        textureView = new KTSingleTextureView(context);
        addView(textureView);
        LIVE.add(this);
    }

    /** Releases every video view's stream (the meeting's videos are gone). */
    public static void onDestroy() {
        for (GLSingleVideoView v : LIVE.toArray(new GLSingleVideoView[0])) {
            v.setViewId("");
        }
        LIVE.clear();
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId == null ? "" : viewId;
    }

    public boolean isVideoViewMirrored() {
        return mirrored;
    }

    public void setVideoViewMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public void setVideoViewScale(XCRootView.ScaleType scaleType) {
        textureView.getVideoView().setScaleType(scaleType == XCRootView.ScaleType.XC_SCALE_TYPE_CENTER_INSIDE
                ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.CENTER_CROP);
    }

    public void setVideoViewEvent(IRenderControl.VideoViewEvent event) {
        this.event = event;
    }

    public IRenderControl.VideoViewEvent getVideoViewEvent() {
        return event;
    }
}
