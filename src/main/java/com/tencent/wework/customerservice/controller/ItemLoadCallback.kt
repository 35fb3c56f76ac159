package com.tencent.wework.customerservice.controller

import android.graphics.Bitmap
import com.tencent.wework.common.controller.MultiPhotoImageEngine
import com.tencent.wework.common.views.ContactListItemView

/** Puts a conversation's combined photo on its list row once it is rendered. */
class ItemLoadCallback(private val itemView: ContactListItemView?) : MultiPhotoImageEngine.BitmapCallback {
    override fun onImageReady(requestId: Long, bitmap: Bitmap?) {
        if (bitmap != null) {
            itemView?.setPhotoImageBitmap(bitmap)
        }
    }
}
