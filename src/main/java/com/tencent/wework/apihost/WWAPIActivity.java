package com.tencent.wework.apihost;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWAuthMessage;
import com.tencent.wework.api.model.WWMediaMessage;
import com.tencent.wework.api.model.WWSelectPrivilegedContact;
import com.tencent.wework.common.controller.SuperActivity;

/**
 * The entry other apps reach through the app's SDK; it needs no sign-in of its own to be opened. It reads the
 * packed request, has WWAPIHelper ask the engine what the corp allows that app, then hands the request on to
 * WWAPIHelper (sign-in, contact selection, media share); an app not allowed the call gets the "no privileges"
 * answer (5). Answers to this app's own requests (its sign-in through another app) go to WWAPIHelper too.
 */
public class WWAPIActivity extends SuperActivity {

    @Override
    public void initData(Context context, AttributeSet attrs) {
        handleRequest(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleRequest(intent);
    }

    private void handleRequest(final Intent intent) {
        final BaseMessage message = intent == null ? null : BaseMessage.parse(intent.getExtras());
        if (message == null || WWAPIHelper.handleRespMessage(message)) {
            finish();
            return;
        }
        WWAPIHelper.registerSessionProvider();
        WWAPIHelper.handleSSOAuth(message, intent, (errCode, type, subType, msg, data) -> dispatch(message, intent));
    }

    private void dispatch(BaseMessage message, Intent intent) {
        if (!WWAPIHelper.isSdkFuncAllowed(message, intent)) {
            WWAPIHelper.sendRespMessage(message, WWAPIHelper.getPackageName(message, intent), 5, "");
        } else if (message instanceof WWAuthMessage.Req) {
            WWAPIHelper.handleAuthMsg(this, (WWAuthMessage.Req) message, intent);
        } else if (message instanceof WWSelectPrivilegedContact.Req) {
            WWAPIHelper.handleSelectPrivilegedContact(this, (WWSelectPrivilegedContact.Req) message, intent);
        } else if (message instanceof WWMediaMessage) {
            WWAPIHelper.handleMediaMsg((WWMediaMessage) message, intent);
        }
        finish();
    }
}
