/*
 * Drives an upgrade dialog through two states on one inflated layout: an offer showing the title,
 * the text and the positive and negative buttons, and a download state with a progress bar, size
 * and progress texts, and failure views with a retry button. Callers move it along with
 * showDownloadProgress, updateProgress and showDownloadFail. Each button click is passed to the
 * single listener given to the constructor, and the retry button re-sends BUTTON_POSITIVE, so one
 * handler starts the download in both cases. Only the hide button closes the dialog.
 */
package com.tencent.wework.common.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.wework.R;

/**
 * The app-upgrade dialog: title, text and two buttons, and once a download runs, its progress with the failure
 * views and a retry button. The buttons answer through the DialogInterface.OnClickListener it was made with
 * (BUTTON_POSITIVE, BUTTON_NEGATIVE); they do not close it by themselves.
 */
public class DownloadAppDialog extends Dialog {
    /**
     * These are string resource ids kept for callers; the dialog itself never reads them.
     */
    public static final int goToInstallRes = R.string.download_go_install;
    public static final int sureToStopRes = R.string.download_sure_to_stop;
    /** Whether the back key closes the dialog while it is cancelable. */
    public static boolean dismissOnBack = true;

    private final Context hostContext;
    private final CharSequence title;
    private final CharSequence content;
    private final CharSequence positiveText;
    private final CharSequence negativeText;
    private final DialogInterface.OnClickListener listener;
    /**
     * This is set by showDownloadProgress and cleared by setFailedProgress; updateProgress leaves
     * it unchanged.
     */
    private boolean downloadRunning;
    /**
     * This holds the last percentage passed to updateProgress or setFailedProgress.
     */
    private int progress;
    private boolean created;

    public DownloadAppDialog(Context context, CharSequence title, CharSequence content, CharSequence positiveText,
            CharSequence negativeText, DialogInterface.OnClickListener listener) {
        super(context);
        this.hostContext = context;
        this.title = title;
        this.content = content;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.listener = listener;
        // Calling create() here runs onCreate at once, so the views exist and the progress methods
        // can be called even before show().
        create();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag makes a second onCreate return early, so the content view and the click
        // listeners are set up only once.
        if (created) {
            return;
        }
        created = true;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.download_app_dialog);
        ((TextView) findViewById(R.id.download_title)).setText(title);
        ((TextView) findViewById(R.id.download_content)).setText(content);
        // A button with empty text is hidden rather than bound, so the offer can show one button
        // or none.
        bindButton(R.id.download_positive, positiveText, DialogInterface.BUTTON_POSITIVE);
        bindButton(R.id.download_negative, negativeText, DialogInterface.BUTTON_NEGATIVE);
        findViewById(R.id.retry_btn).setOnClickListener(v -> {
            // The retry button hides itself before asking the listener to start again through
            // BUTTON_POSITIVE.
            v.setVisibility(View.GONE);
            if (listener != null) {
                listener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        });
        // The hide button closes the dialog without telling the listener, and downloadRunning
        // stays as it was.
        findViewById(R.id.download_hide_btn).setOnClickListener(v -> dismiss());
    }

    private void bindButton(int id, CharSequence text, final int which) {
        Button button = findViewById(id);
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, which);
            }
        });
    }

    /** The activity the dialog was made on, or null when it was made on another context. */
    public Activity getHostActivity() {
        // This returns null when the dialog was built on a context that is not an Activity, such
        // as the application context.
        return hostContext instanceof Activity ? (Activity) hostContext : null;
    }

    /** Shows the progress part instead of the text and buttons: a download is running. */
    public void showDownloadProgress() {
        // This hides every failure view as well, so calling it again after a failure returns the
        // dialog to a clean progress state.
        downloadRunning = true;
        findViewById(R.id.download_progress_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.download_content).setVisibility(View.GONE);
        findViewById(R.id.download_button_layout).setVisibility(View.GONE);
        findViewById(R.id.download_error_view).setVisibility(View.GONE);
        findViewById(R.id.download_failure_view).setVisibility(View.GONE);
        findViewById(R.id.retry_btn).setVisibility(View.GONE);
    }

    public void showDownloading() {
        showDownloadProgress();
    }

    public boolean isDownloadRunning() {
        return downloadRunning;
    }

    public int getProgress() {
        return progress;
    }

    public void updateProgress(CharSequence sizeText, int progress, CharSequence progressText) {
        // The percentage is stored as given, without clamping; the ProgressBar clamps it only when
        // drawing.
        this.progress = progress;
        ((ProgressBar) findViewById(R.id.download_progress_bar)).setProgress(progress);
        ((TextView) findViewById(R.id.download_size_text)).setText(sizeText);
        ((TextView) findViewById(R.id.download_progress_text)).setText(progressText);
    }

    /** The download stopped at [progress] percent (-1: keep the bar where it is). */
    public void setFailedProgress(int progress) {
        downloadRunning = false;
        // A negative value, for example -1, keeps both the bar and the stored progress where they
        // were.
        if (progress >= 0) {
            this.progress = progress;
            ((ProgressBar) findViewById(R.id.download_progress_bar)).setProgress(progress);
        }
    }

    public void showDownloadFail(int progress) {
        // The order matters: showDownloadProgress marks the download as running and hides the
        // error and retry views, then setFailedProgress clears the running flag, and only after
        // that are those views shown. In reverse order, the error state would be hidden again.
        showDownloadProgress();
        setFailedProgress(progress);
        findViewById(R.id.download_error_view).setVisibility(View.VISIBLE);
        findViewById(R.id.retry_btn).setVisibility(View.VISIBLE);
    }
}
