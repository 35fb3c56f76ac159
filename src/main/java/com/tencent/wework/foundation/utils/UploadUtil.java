package com.tencent.wework.foundation.utils;

import android.net.Uri;

import java.io.File;

/**
 * Uploads local images for a request and reports the urls they get. The store keeps the pictures
 * where they are, so an image's url is its file url; a missing file fails the batch.
 */
public class UploadUtil {

    public static class UploadImageResult {
        public final String localPath;
        public final String url;
        public final int errorCode;

        public UploadImageResult(String localPath, String url, int errorCode) {
            this.localPath = localPath;
            this.url = url;
            this.errorCode = errorCode;
        }
    }

    public interface IBatchUploadImageCallback {
        void onError(int errorCode, UploadImageResult[] results);

        /** The local paths given, and the url of each in the same order. */
        void onComplete(String[] localPaths, String[] urls);
    }

    /** Error code of a batch with an image that is not there to upload. */
    public static final int ERROR_FILE_NOT_FOUND = 1;

    public static void uploadImage(String[] localPaths, IBatchUploadImageCallback callback) {
        UploadImageResult[] results = new UploadImageResult[localPaths.length];
        String[] urls = new String[localPaths.length];
        boolean failed = false;
        for (int i = 0; i < localPaths.length; i++) {
            String path = localPaths[i];
            if (path != null && (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("file:"))) {
                urls[i] = path;
                results[i] = new UploadImageResult(path, path, 0);
            } else if (path != null && new File(path).isFile()) {
                urls[i] = Uri.fromFile(new File(path)).toString();
                results[i] = new UploadImageResult(path, urls[i], 0);
            } else {
                failed = true;
                results[i] = new UploadImageResult(path, null, ERROR_FILE_NOT_FOUND);
            }
        }
        if (failed) {
            callback.onError(ERROR_FILE_NOT_FOUND, results);
        } else {
            callback.onComplete(localPaths, urls);
        }
    }
}
