package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The input bar's hold-to-talk bar (voice mode); the bar's owner handles its touches. */
public class MessageVoiceRecordBar extends TextView {
    public MessageVoiceRecordBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
