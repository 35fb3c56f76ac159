package com.tencent.qqmail.account.helper

import oicq.wlogin_sdk.request.WUserSigInfo
import oicq.wlogin_sdk.request.WtloginListener
import unnamed.MailEmitter

/** Hears the sign-in SDK's ticket answer and hands it to [sub]: 0 when the ticket came (ret 0), else an error. */
internal fun wtLoginListener(sub: MailEmitter<in Int>): WtloginListener = object : WtloginListener() {
    override fun OnGetStWithoutPasswd(
        userAccount: String?, dwSrcAppid: Long, dwDstAppid: Long, dwMainSigMap: Int,
        dwSubDstAppid: Long, userSigInfo: WUserSigInfo?, ret: Int, errMsg: Any?
    ) {
        if (ret == 0) {
            sub.onNext(0)
            sub.onComplete()
        } else {
            sub.onError(WtLoginA2Exception())
        }
    }
}
