package com.tencent.wework.contact.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.common.model.DocForwardParams;

/** Builds the picker of forward targets for a message (ContactChooseService is the one the app has). */
public interface ISelectFactory {
    /**
     * The picker for forwarding message localId (sub index subId) of conversation conversationId; the summary is
     * shown in the confirm dialog; extras of data go along.
     */
    Intent obtainSelectForMsgForward(Activity activity, int selectMode, long conversationId, long localId, String subId,
            String title, CharSequence summary, Intent data, int filterFlags, int optionFlags);

    /** As above for a document link; the document's sharing parameters go along. */
    Intent obtainSelectForDocPermissionMsgForward(Activity activity, int selectMode, int scene, String title,
            long conversationId, long localId, String subId, String selectTipsTitle, String selectTips, Intent data,
            int filterFlags, DocForwardParams docParams);
}
