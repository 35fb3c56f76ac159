package com.tencent.wework.enterprise.redenvelopes.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;

/**
 * The head of the red-envelope records: whose records (received or sent by the person), the year's total amount
 * and count, and the records' caption (id B0, hidden while the tab has none).
 */
public class RedEnvelopePersonalHeaderView extends LinearLayout {
    private final TextView mOwnerText;
    private final TextView mSumText;
    private final TextView mNumText;
    private final TextView mCaption;

    public RedEnvelopePersonalHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mOwnerText = addText();
        mSumText = addText();
        mNumText = addText();
        mCaption = addText();
        mCaption.setId(R.id.B0);
    }

    private TextView addText() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        addView(view);
        return view;
    }

    public void setBindInfo(String name) {
        mOwnerText.setText(getContext().getString(R.string.red_envelope_header_received, name == null ? "" : name));
    }

    public void setSendInfo(String name) {
        mOwnerText.setText(getContext().getString(R.string.red_envelope_header_sent, name == null ? "" : name));
    }

    public void setTotalSumAndNumText(String sum, String num) {
        mSumText.setText(sum);
        mNumText.setText(num);
    }

    public void setReceiveMode(boolean receive) {
        mCaption.setText(receive ? R.string.red_envelope_tab_received : R.string.red_envelope_tab_sent);
    }
}
