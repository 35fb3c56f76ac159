package com.tencent.wework.mailplugin.test

import android.graphics.Bitmap
import unnamed.ILoadAvatarCallback
import unnamed.MailLog

/** The avatar self-test's request A: logs the avatar it hears. */
internal class AvatarCallbackA : ILoadAvatarCallback {
    override fun onLoadAvatar(email: String, avatar: Bitmap?) {
        MailLog.log(4, XmtlsTest.logTag, "avatar A of $email: ${avatar?.width}x${avatar?.height}")
    }
}
