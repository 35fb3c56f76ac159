package com.tencent.wework.msg.views;

import android.app.Activity;

import java.lang.ref.WeakReference;

import unnamed.FileCheckDialogListener;

/**
 * A message row's answer to its file-check dialog: going on closes the dialog; checking again finishes nothing
 * either (the row asks again when it is tapped). Holds the screen weakly.
 */
public class FileCheckDialogHandler implements FileCheckDialogListener {
    private final WeakReference<Activity> activity;

    public FileCheckDialogHandler(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activity.get();
    }

    @Override
    public void onContinue() {
    }

    @Override
    public void onRetry() {
    }
}
