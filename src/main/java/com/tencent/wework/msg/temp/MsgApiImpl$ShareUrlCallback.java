package com.tencent.wework.msg.temp;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.wework.common.utils.CommonDialogUtil;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.utils.ForwardDialogUtil;

import unnamed.CollectUrlChecker;
import unnamed.ForwardDialogCallback;
import unnamed.ShareUrlCallback;
import unnamed.ToastUtil;

/**
 * A document sent to a chat from the document list, when its link must be authorised first: once its share link
 * came, the forward dialog opens (showing the document's type and its shared title); without a link, a notice.
 */
public class MsgApiImpl$ShareUrlCallback implements ShareUrlCallback {
    private final IMsg api;
    private final int type;
    private final String docName;
    private final String docId;
    private final Long owner;
    private final CommonDialogUtil.Param param;
    private final Activity activity;
    private final ForwardDialogCallback sendCallback;

    public MsgApiImpl$ShareUrlCallback(IMsg api, int type, String docName, String docId, Long owner,
            CommonDialogUtil.Param param, Activity activity, ForwardDialogCallback sendCallback) {
        this.api = api;
        this.type = type;
        this.docName = docName;
        this.docId = docId;
        this.owner = owner;
        this.param = param;
        this.activity = activity;
        this.sendCallback = sendCallback;
    }

    @Override
    public void onGetShareUrl(int result, String shareUrl, String shareTitle, String shareSummary, String thumbUrl) {
        if (result != 0 || TextUtils.isEmpty(shareUrl)) {
            ToastUtil.showToastResource(com.tencent.wework.R.string.doc_share_url_failed);
            return;
        }
        String title = TextUtils.isEmpty(shareTitle) ? docName : shareTitle;
        param.setTextInfo(TextUtils.concat(CollectUrlChecker.getInstance().getDocTypeDesc(type), title == null ? "" : title));
        ForwardDialogUtil.startForwardDialog(activity, param, sendCallback);
    }
}
