package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.model.Conversation;

/** Engine callback: answers a request to the engine with the result. */
public interface GetWxRoomInviteInfoCallback {
    void onResult(int errorCode, String contentString, String titleString, String inviteUrl, String imgUrl, String errorText, Conversation conv);
}
