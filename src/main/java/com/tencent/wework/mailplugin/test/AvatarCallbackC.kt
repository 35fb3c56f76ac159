package com.tencent.wework.mailplugin.test

import android.graphics.Bitmap
import unnamed.ILoadAvatarCallback
import unnamed.MailLog

/** The avatar self-test's request C: logs the avatar it hears. */
internal class AvatarCallbackC : ILoadAvatarCallback {
    override fun onLoadAvatar(email: String, avatar: Bitmap?) {
        MailLog.log(4, XmtlsTest.logTag, "avatar C of $email: ${avatar?.width}x${avatar?.height}")
    }
}
