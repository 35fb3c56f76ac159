/*
 * Fills the tab with a spinner: a ProgressBar sized to its content and centred inside a
 * FrameLayout.
 */
package com.tencent.wework.setting.controller;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

/** Stands in a tab while the tab's real page is not ready: a spinner. */
public class LoadingFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        ProgressBar progress = new ProgressBar(inflater.getContext());
        // WRAP_CONTENT keeps the bar at its natural size, and Gravity.CENTER puts it in the middle
        // of the frame instead of the top-left corner.
        layout.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }
}
