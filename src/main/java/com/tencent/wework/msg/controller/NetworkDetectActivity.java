/*
 * Shows how far the network detection has got in a single text view: the layout starts it at 0,
 * and each resume asks the detection manager to start, writing every progress value it reports
 * into that same text.
 */
package com.tencent.wework.msg.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;

import unnamed.NetworkDetectManager;
import unnamed.StringRes10;

/** Opened from the connect-error bar: runs the network detection and shows how far it got. */
public class NetworkDetectActivity extends SuperActivity {
    public TextView progressText;

    @Override
    public View initLayout(LayoutInflater inflater) {
        progressText = new TextView(this);
        progressText.setText(WwUtil.formatString(StringRes10.network_detect_progress, 0));
        return progressText;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not once at creation, so leaving the screen and coming back asks
        // for detection again; each callback formats its progress value with the same string as
        // the initial 0.
        NetworkDetectManager.instance.startDetect(
                progress -> progressText.setText(WwUtil.formatString(StringRes10.network_detect_progress, progress)), null);
    }
}
