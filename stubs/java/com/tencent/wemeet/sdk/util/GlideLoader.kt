// Stand-in for the meeting SDK's image loader: loads local files and content/resource URIs;
// network images keep the placeholder.
package com.tencent.wemeet.sdk.util

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.ImageView
import java.io.File

class ImageTarget(val view: ImageView, val placeholder: Int)

object GlideLoader {
    @JvmStatic
    fun loadImage(context: Context, url: String, target: ImageTarget) {
        if (target.placeholder != 0) target.view.setImageResource(target.placeholder)
        val bitmap = try {
            when {
                url.startsWith("/") -> BitmapFactory.decodeFile(url)
                url.startsWith("file:") -> BitmapFactory.decodeFile(Uri.parse(url).path)
                url.startsWith("content:") || url.startsWith("android.resource:") ->
                    context.contentResolver.openInputStream(Uri.parse(url))?.use { BitmapFactory.decodeStream(it) }
                File(url).isFile -> BitmapFactory.decodeFile(url)
                else -> null
            }
        } catch (e: Exception) {
            null
        }
        if (bitmap != null) target.view.setImageBitmap(bitmap)
    }
}
