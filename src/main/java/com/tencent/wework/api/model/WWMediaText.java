/*
 * Plain text shared as a media message, with its one field round-tripped under a single bundle
 * key.
 */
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
        // Null or empty text fails; text of only spaces passes, because TextUtils.isEmpty checks
        // only the length.
        return super.checkArgs() && !TextUtils.isEmpty(text);
    }

    @Override
    protected void toBundle(android.os.Bundle b) {
        super.toBundle(b);
        b.putString("_wwtextobject_text", text);
    }

    @Override
    protected void fromBundle(android.os.Bundle b) {
        super.fromBundle(b);
        text = b.getString("_wwtextobject_text");
    }
}
