/*
 * Shows a scanned code's text in a scrolling, selectable text view. start puts the text into the
 * intent under EXTRA_RESULT, and initLayout reads it back from there.
 */
package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;

/** Shows the text of a scanned code that is not a link the app opens (selectable, to copy). */
public class QrScanResultActivity extends SuperActivity {
    public static final String EXTRA_RESULT = "extra_qr_scan_result";

    public static void start(Context context, String result) {
        Intent intent = new Intent(context, QrScanResultActivity.class).putExtra(EXTRA_RESULT, result);
        WwUtil.startActivity(context, intent);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        ScrollView scroll = new ScrollView(this);
        TextView text = new TextView(this);
        text.setTextIsSelectable(true);
        // With no intent, the view shows an empty string instead of calling getStringExtra on
        // null.
        text.setText(getIntent() == null ? "" : getIntent().getStringExtra(EXTRA_RESULT));
        scroll.addView(text);
        return scroll;
    }
}
