package com.tencent.wework.wedoc.api;

import android.app.Activity;

import com.tencent.wework.wedoc.model.api.IDocUtil;

/** The online documents module as a message row sees it: opening a document of a conversation, and its link helper. */
public interface IWeDoc {
    void openDoc(String url, long conversationId, Activity activity);

    IDocUtil getTnctDocUtil();

    /** Shows a space's whiteboard: its text, who changed it last and when (seconds); editable for its managers. */
    void openWhiteBoard(Activity activity, String content, long modifierVid, int updateTime, boolean editable);

    /** A meeting shows its documents when the corp uses the online documents. */
    default boolean shouldDisplayWeDocInTencent() {
        return com.tencent.weworklocal.foundation.logic.TcntDocService2.getService().IsTencentOfficeEnabled();
    }

    /** The link message that shares the document, handed to the callback (code 0 and the message). */
    void buildLinkMessage(com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem docItem,
            com.tencent.weworklocal.foundation.callback.ICommonLinkMessageCallback callback);

    /** Shares the document to WeChat (scene 1: a chat). */
    void shareToWeChat(Activity activity, com.tencent.wework.foundation.model.pb.Tcntdoc.QQDocItem docItem, int scene);
}
