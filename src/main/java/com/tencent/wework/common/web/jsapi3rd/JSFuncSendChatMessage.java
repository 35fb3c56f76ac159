/*
 * Opens the system share chooser with the page's text as a plain-text send and answers success
 * once the chooser starts. An absent args bundle or an empty content fails with invalid_param.
 */
package com.tencent.wework.common.web.jsapi3rd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import unnamed.BaseJsApi;
import unnamed.JsApiHandler;

/** sendChatMessage: hands args "content" (text) to a chat app the user picks. */
public class JSFuncSendChatMessage extends BaseJsApi {

    public JSFuncSendChatMessage(JsApiHandler handler) {
        super(handler, "sendChatMessage");
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        String content = args == null ? null : args.getString("content");
        if (content == null || content.length() == 0) {
            notifyFail(callbackId, "invalid_param");
            report(configAppId, startTime, 1);
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, content);
        Intent chooser = Intent.createChooser(send, null);
        // Android refuses to start an activity from a context that isn't an Activity unless a new
        // task is asked for.
        if (!(handler.getContext() instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        handler.getContext().startActivity(chooser);
        // Success means only that the chooser was shown, not that the user picked an app or sent
        // anything.
        notifySuccess(callbackId, null);
        report(configAppId, startTime, 0);
    }
}
