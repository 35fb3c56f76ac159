/*
 * Runs when a favourite document's share link arrives. On result 0 with the fragment attached, it
 * builds DocForwardParams from the doc id and the returned title and thumbnail. It marks the
 * current account as creator, puts these and the link into the prepared intent, and opens the
 * contact chooser to forward from the entity's conversation. A non-zero result or a detached
 * fragment ends the callback without any action.
 */
package com.tencent.pb.collectionfile.controller;

import android.content.Intent;

import com.tencent.wework.common.model.DocForwardParams;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

import unnamed.AccountManager3;
import unnamed.CollectionEntity;
import unnamed.ContactChooseService;
import unnamed.ShareUrlCallback;
import unnamed.StringUtil2;

/** A favourite document's share link is ready: the forward picker opens with the document's permission data. */
public class MyFavoriteListFragment$ShareUrlCallback implements ShareUrlCallback {
    private final MyFavoriteListFragment fragment;
    private final WwRichmessage.TcntDocumentMessage docMsg;
    private final String docId;
    /**
     * The caller's intent is filled in place here and then passed on to the chooser, so its
     * existing extras go along.
     */
    private final Intent intent;
    private final CollectionEntity entity;

    public MyFavoriteListFragment$ShareUrlCallback(MyFavoriteListFragment fragment, WwRichmessage.TcntDocumentMessage docMsg, String docId, Intent intent, CollectionEntity entity) {
        this.fragment = fragment;
        this.docMsg = docMsg;
        this.docId = docId;
        this.intent = intent;
        this.entity = entity;
    }

    @Override
    public void onGetShareUrl(int result, String shareUrl, String shareTitle, String shareSummary, String thumbUrl) {
        if (result != 0 || fragment.getActivity() == null) {
            return;
        }
        DocForwardParams params = new DocForwardParams();
        params.docId = docId;
        params.docTitle = shareTitle;
        params.thumbUrl = thumbUrl;
        // The creator vid is that of the account signed in now, taken from AccountManager3.
        params.docCreatorVid = AccountManager3.get().getCurrentVid();
        intent.putExtra("select_extra_key_forward_is_doc_permission", true);
        intent.putExtra("select_extra_key_forward_doc_permission_msg", params);
        intent.putExtra("select_extra_key_forward_doc_url", shareUrl);
        // The remaining arguments are passed as they stand; the conversation given is the
        // favourite entity's own conversationId.
        ContactChooseService.get().openSelectForMsgForward(fragment.getActivity(), 104, 1, entity.conversationId, 1L, null, "", "", intent, 0, 1);
    }
}
