package com.tencent.wework.common.views.bigimage.bigimagenew.subscaleview;

import unnamed.WwLog;

/** The large-picture view's plain event listener: a failed decode is logged and clears the view. */
public class DefaultImageEventListener implements SubsamplingScaleImageView.OnImageEventListener {
    private final SubsamplingScaleImageView view;

    public DefaultImageEventListener(SubsamplingScaleImageView view) {
        this.view = view;
    }

    @Override
    public void onImageLoaded() {
    }

    @Override
    public void onImageLoadError(Exception e) {
        WwLog.error("DefaultImageEventListener", "image load error", e);
        view.reset();
    }
}
