package com.tencent.wework.multitalk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The line of a member's control sheet that tells what the member asked the host for. */
public class MeetingMemberCtrlApplyInfoView extends LinearLayout {
    private final TextView infoView;

    public MeetingMemberCtrlApplyInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        infoView = new TextView(context);
        addView(infoView);
    }

    public void setContentPadding(int padding) {
        setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
    }

    public void setApplyInfo(String info) {
        infoView.setText(info);
    }

    public CharSequence getApplyInfo() {
        return infoView.getText();
    }
}
