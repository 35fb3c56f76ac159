package com.tencent.wework.enterprise.notification.common.cells

import com.tencent.wework.msg.api.IMsgItem

/**
 * An attachment of a notification as its list rows show it: the message item of its file, its address (a web
 * address or a local path) and its type icon. A picture that is no message's file (a mail's image) has no message item.
 */
open class AttachInfo(private val file: IMsgItem?, private val url: String?, private val iconRes: Int) {
    fun fileInfo(): IMsgItem = file!!

    fun url(): String? = url

    fun iconRes(): Int = iconRes

    fun name(): String = file?.name ?: ""

    fun size(): Long = file?.fileSize ?: 0L

    /** A picture attachment opens the picture pager; any other file its preview. */
    open fun isImage(): Boolean = false
}
