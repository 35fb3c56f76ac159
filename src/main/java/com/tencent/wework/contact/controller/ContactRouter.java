package com.tencent.wework.contact.controller;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.contact.model.ContactItem;

import unnamed.ContactChooseService;
import unnamed.ResultHolder;

/** How one picker opens another: the intents and the answer of the inner one. */
public class ContactRouter {
    public static final String EXTRA_FORWARD = "extra_key_is_forward";
    public static final String KEY_RESULT_CALLBACK = "contact.router.resultCallback";

    /** Told what the inner picker answered. */
    public interface SelectResultCallback {
        void onSelectResult(Activity activity, boolean ok, ContactItem[] selected);
    }

    /** The picker was opened to forward messages. */
    public static boolean isForwardIntent(Intent intent) {
        return intent != null && intent.getBooleanExtra(EXTRA_FORWARD, false);
    }

    /** The intent of an inner picker with the params; the callback hears its answer, the extras of from are kept. */
    public static Intent buildSelectIntent(Activity activity, CommonSelectFragment_CommonSelectParams params,
                                           SelectResultCallback callback, Intent from) {
        Intent intent = ContactChooseService.get().obtainIntent(activity, params);
        if (from != null && from.getExtras() != null) intent.putExtras(from.getExtras());
        ResultHolder.getInstance().put(KEY_RESULT_CALLBACK, callback);
        return intent;
    }

    /** Opens the department picker for the conversation (resultFlags: what it answers with). */
    public static void startDepartmentSelect(Activity activity, int requestCode, int resultFlags, long conversationId,
                                             CommonSelectFragment_CommonSelectParams params) {
        CommonSelectFragment_CommonSelectParams copy = params == null ? new CommonSelectFragment_CommonSelectParams() : params.clone();
        copy.resultFlags = resultFlags;
        copy.conversationId = conversationId;
        copy.selectType = 118;
        activity.startActivityForResult(ContactChooseService.get().obtainIntent(activity, copy), requestCode);
    }
}
