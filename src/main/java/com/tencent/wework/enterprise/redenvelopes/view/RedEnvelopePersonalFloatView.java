/*
 * Lays out three equal-width tappable labels in a row: received, sent, and a year label whose text
 * callers set. Tapping a tab selects it, clears the other, and reports 0 or 1 through the
 * listener. Tapping the year only asks the listener to open a picker. The received tab starts
 * selected, but no listener call announces that start state. Taps made before setFloatViewListener
 * change the selection without notifying anyone.
 */
package com.tencent.wework.enterprise.redenvelopes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.R;

/** The bar over the red-envelope records: the received / sent tabs and the year shown (tap: pick another). */
public class RedEnvelopePersonalFloatView extends LinearLayout {
    public interface FloatViewListener {
        /** 0: received, 1: sent. */
        void switchDataType(int type);

        void onYearPickRequested();
    }

    private final TextView mReceivedTab;
    private final TextView mSentTab;
    private final TextView mYearText;
    private FloatViewListener mListener;

    public RedEnvelopePersonalFloatView(Context context) {
        this(context, null);
    }

    public RedEnvelopePersonalFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mReceivedTab = addText(context.getString(R.string.red_envelope_tab_received));
        mSentTab = addText(context.getString(R.string.red_envelope_tab_sent));
        // The year label starts empty until setYearSelectText supplies its text.
        mYearText = addText(null);
        mReceivedTab.setOnClickListener(v -> select(0));
        mSentTab.setOnClickListener(v -> select(1));
        mYearText.setOnClickListener(v -> {
            if (mListener != null) mListener.onYearPickRequested();
        });
        mReceivedTab.setSelected(true);
    }

    private TextView addText(String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        // This is 10dp converted to pixels; at density 3.0 it gives 30px of padding on each side.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        // A width of 0 with weight 1 splits the row equally among the three labels.
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    private void select(int type) {
        mReceivedTab.setSelected(type == 0);
        // Any type other than 0 selects the sent tab, so the two tabs only distinguish 0 from
        // everything else.
        mSentTab.setSelected(type != 0);
        if (mListener != null) mListener.switchDataType(type);
    }

    public void setFloatViewListener(FloatViewListener listener) {
        mListener = listener;
    }

    public void setYearSelectText(String text) {
        mYearText.setText(text);
    }
}
