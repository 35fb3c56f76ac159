/*
 * Relays one string result to the wrapped string-object callback. Code 0 passes the received share
 * key through unchanged; any other code is passed on with a fixed resource string in place of the
 * key.
 */
package com.tencent.wework.msg.model;

import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.web.IJsonData;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringObjectCallback;

import unnamed.StringRes10;

/** A web page's send request after its share key came back: the page gets the key, or the error text. */
public class JsEventResultCallback implements ICommonStringCallback {
    private final IJsonData jsData;
    private final ICommonStringObjectCallback callback;
    private final ConversationItem conversation;
    private final Context context;

    public JsEventResultCallback(IJsonData jsData, ICommonStringObjectCallback callback, ConversationItem conversation, Context context) {
        this.jsData = jsData;
        this.callback = callback;
        this.conversation = conversation;
        this.context = context;
    }

    @Override
    public void onResult(int errCode, String shareKey) {
        // The constructor accepts a null callback, and in that case the result is dropped here.
        if (callback == null) {
            return;
        }
        if (errCode == 0) {
            callback.onResult(0, shareKey);
        } else {
            // Any nonzero code, negative included, takes this branch. For errCode 3 the page
            // receives (3, resource text) and never the key string.
            callback.onResult(errCode, WwUtil.getString(StringRes10.xy));
        }
    }
}
