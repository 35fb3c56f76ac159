package com.tencent.wework.common.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Takes an app-scheme link from outside (another app opened a "wxwork://" link) and passes it on once the app has a
 * page in front: the link waits until handleForegroundActivity sees one.
 */
public class AppShemeTransferActivity extends SuperActivity {
    private static volatile Uri pendingUri;
    private static volatile WeakReference<Activity> handledBy = new WeakReference<>(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pendingUri = getIntent() == null ? null : getIntent().getData();
        handledBy = new WeakReference<>(null);
        finish();
    }

    /** The app's page now in front opens the waiting link, once. */
    public static void handleForegroundActivity(Activity activity) {
        Uri uri = pendingUri;
        if (uri == null || activity == null || activity instanceof AppShemeTransferActivity || activity == handledBy.get()) {
            return;
        }
        pendingUri = null;
        handledBy = new WeakReference<>(activity);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(activity.getPackageName());
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
    /** A step that waits until the app is in front again (its task brought forward by this screen). */
    public interface TransferCallback {
        int getTaskId();

        /** Whether the step goes on in this activity's task; false interrupts it. */
        boolean onTaskSwap(Activity activity);

        void onAppResume();

        void onInterrupt();
    }

    private static volatile TransferCallback pendingTransfer;

    /** The step runs once this screen has brought the app to the front. */
    public static void startTransfer(TransferCallback callback) {
        pendingTransfer = callback;
    }

    @Override
    public void finish() {
        super.finish();
        TransferCallback callback = pendingTransfer;
        pendingTransfer = null;
        if (callback == null) {
            return;
        }
        if (callback.onTaskSwap(this)) {
            callback.onAppResume();
        } else {
            callback.onInterrupt();
        }
    }
}
