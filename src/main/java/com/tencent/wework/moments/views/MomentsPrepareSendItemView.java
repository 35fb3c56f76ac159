/*
 * Builds the card in code as a vertical stack of sender line, post text and a bottom row where the
 * time text takes the remaining width beside the action button. The caller fills it through the
 * setters; setMomentsContentData reads only the post's content bytes, and the button's label and
 * enabled state are set separately.
 */
package com.tencent.wework.moments.views;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.foundation.model.pb.Wxtimeline;

import unnamed.StringUtil;

/** A post the corp prepared for the member to send: who it is from, the post's text, the time and the send button. */
public class MomentsPrepareSendItemView extends LinearLayout {
    /** The button sends the post. */
    public static final int MODE_SEND = 1;
    /** The post is sent: the button only tells so. */
    public static final int MODE_SENT = 4;

    private final TextView fromView;
    private final TextView contentView;
    private final TextView bottomContentView;
    private final Button rightActionBtn;

    public MomentsPrepareSendItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        fromView = new TextView(context);
        addView(fromView);
        contentView = new TextView(context);
        addView(contentView);
        LinearLayout bottom = new LinearLayout(context);
        bottomContentView = new TextView(context);
        // Width 0 with weight 1 gives the time text all the width the button leaves.
        bottom.addView(bottomContentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        rightActionBtn = new Button(context);
        bottom.addView(rightActionBtn);
        addView(bottom);
    }

    public void setFromText(CharSequence text) {
        fromView.setText(text);
    }

    public void setBottomActionBarContent(CharSequence text) {
        bottomContentView.setText(text);
    }

    public void setRightActionBtnText(CharSequence text) {
        rightActionBtn.setText(text);
    }

    public void setRightActionBtnMode(int mode) {
        // Only MODE_SEND enables the button; MODE_SENT and any other value disable it, and a
        // disabled button does not deliver clicks to the listener from
        // setRightActionBtnClickListener. The label is set apart through setRightActionBtnText.
        rightActionBtn.setEnabled(mode == MODE_SEND);
    }

    public void setRightActionBtnClickListener(OnClickListener listener) {
        rightActionBtn.setOnClickListener(listener);
    }

    public void setMomentsContentData(Wxtimeline.SnsInfo info) {
        // info's content field is read directly, so a null info throws here.
        contentView.setText(StringUtil.bytesToString(info.content));
    }
}
