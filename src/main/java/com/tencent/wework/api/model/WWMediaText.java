package com.tencent.wework.api.model;

import android.text.TextUtils;

public class WWMediaText extends WWMediaMessage {
    public String text;

    @Override
    public int getType() {
        return TYPE_TEXT;
    }

    @Override
    public boolean checkArgs() {
        return super.checkArgs() && !TextUtils.isEmpty(text);
    }
}
