package com.tencent.wework.common.views;

/** The progress of a download that the user may cancel. */
public class DownloadProgressBar {
    /** Hears the user cancel the download. */
    public interface OnCancelListener {
        void onDownloadCancel();
    }
}
