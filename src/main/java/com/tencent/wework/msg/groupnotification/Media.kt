package com.tencent.wework.msg.groupnotification

/** Kinds of file the transfer station uploads. */
object Media {
    const val MEDIA_TYPE_IMAGE = 1
    const val MEDIA_TYPE_NORMALFILE = 5
}
