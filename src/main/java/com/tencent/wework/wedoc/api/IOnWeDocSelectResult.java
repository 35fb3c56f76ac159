package com.tencent.wework.wedoc.api;

import android.app.Activity;

import com.tencent.wework.foundation.model.pb.LinkMessageProto;

/** Told the document the user picked in a document list, as a link message (null when nothing was picked). */
public interface IOnWeDocSelectResult {
    void onSelectResult(Activity activity, LinkMessageProto.LinkMessage msg);
}
