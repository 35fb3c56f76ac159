package com.tencent.qqmail.model.mail.watcher;

import android.graphics.Bitmap;

/** Told when an image of a mail (by its address) has loaded from path, or failed with a code. */
public interface LoadImageWatcher {
    void onSuccess(int accountId, long mailId, String url, String path, Bitmap bitmap);

    void onError(int accountId, long mailId, String url, int code);
}
