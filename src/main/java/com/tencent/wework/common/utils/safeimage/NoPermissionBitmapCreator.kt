/*
 * Produces a placeholder drawable for images the user may not view by rendering an inflated layout
 * to a bitmap. createDrawable first checks a shared, weakly held bitmap cache keyed by size limit,
 * dark mode and style. On a miss it inflates the layout chosen by the style, then measures, lays
 * out and draws it on the main thread. It scales the result to the limit, stores the scaled bitmap
 * and resumes the suspended caller with a wrapped drawable.
 */
package com.tencent.wework.common.utils.safeimage

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.WwUtil
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.DarkModeBitmapDrawable
import unnamed.DrawableCreator
import unnamed.LayoutIds2
import unnamed.ResIds
import unnamed.ThreadUtil
import unnamed.WwLog

@Suppress("MemberVisibilityCanBePrivate")
class NoPermissionBitmapCreator(private val noPerStyle: ImageParams.NoPermissionStyle) : DrawableCreator {
    override fun getCreatorType(): String = "no-permission"
    override suspend fun createDrawable(resizeLimit: Int): Drawable {
        val isDarkMode = WwUtil.isDarkMode()
        val realLimit = resizeLimit
        loadBitmap(realLimit, isDarkMode, noPerStyle)?.let {
            return NoPermissionDrawable(DarkModeBitmapDrawable(WwUtil.getAppResources(), it, isDarkMode))
        }
        // The coroutine stays suspended until the main-thread block calls resume. That block
        // reaches resume once, through either the scaled or the unscaled branch.
        return suspendCoroutine { cont ->
            WwLog.devLog("createDrawable resizeLimit", realLimit, "noPerStyle", noPerStyle)
            val resId = when (noPerStyle) {
                ImageParams.NoPermissionStyle.TINY -> LayoutIds2.no_permission_tiny
                ImageParams.NoPermissionStyle.MIDDLE -> LayoutIds2.no_permission_middle
                ImageParams.NoPermissionStyle.DEFAULT, ImageParams.NoPermissionStyle.DEFAULT_NO_ARROW -> LayoutIds2.no_permission_default
                else -> LayoutIds2.no_permission_fallback
            }
            val view = LayoutInflater.from(WwUtil.APPLICATION_CONTEXT).inflate(resId, null)
            // This style uses the default layout and differs from it only in that the text's
            // compound drawables are cleared.
            if (noPerStyle == ImageParams.NoPermissionStyle.DEFAULT_NO_ARROW) {
                view.findViewById<TextView>(ResIds.no_permission_text).setCompoundDrawables(null, null, null, null)
            }
            ThreadUtil.runOnMainThread {
                // Unspecified specs let the view take its own content size, which then sets the
                // bitmap's width and height.
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                WwLog.devLog("createDrawable NoPermissionBitmapCreator", "w,h", view.measuredWidth, view.measuredHeight)
                val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
                Canvas(bitmap).let {
                    view.draw(it)
                }
                //先resize,再缓存,这样经过过滤的图片防止每次都处理
                val scaled = ImageUtils.scaleBitmapBy(bitmap, realLimit)
                // Only a successful scale is cached. When scaling returns null, the unscaled
                // bitmap is used for this call but not stored, so the next call renders the layout
                // again.
                val noPermissionDrawable = NoPermissionDrawable(if (scaled != null) {
                    storeBitmap(realLimit, isDarkMode, noPerStyle, scaled)
                    DarkModeBitmapDrawable(WwUtil.getAppResources(), scaled, isDarkMode)
                } else {
                    DarkModeBitmapDrawable(WwUtil.getAppResources(), bitmap, isDarkMode)
                })
                val ret = noPermissionDrawable
                cont.resume(ret)
            }
        }
    }

    companion object {
        /**
         * 缓存无权限状态图标
         */
        private val noPermissionBitmapCache: HashMap<Long, WeakReference<Bitmap>>  by lazy { hashMapOf() }

        fun getCache(): MutableMap<Long, WeakReference<Bitmap>> = noPermissionBitmapCache

        fun storeBitmap(resizeLimit: Int, isDarkMode: Boolean, noPerStyle: ImageParams.NoPermissionStyle, bitmap: Bitmap) {
            // The map itself is the lock, so a store and a load never touch it at the same time.
            synchronized(getCache()) {
                getCache()[cacheKey(resizeLimit, isDarkMode, noPerStyle)] = WeakReference(bitmap)
            }
        }

        fun loadBitmap(resizeLimit: Int, isDarkMode: Boolean, noPerStyle: ImageParams.NoPermissionStyle): Bitmap? {
            synchronized(getCache()) {
                val cacheKey = cacheKey(resizeLimit, isDarkMode, noPerStyle)
                val bitmap = getCache()[cacheKey]?.get()
                // Entries whose bitmap has been garbage-collected are removed here, so a stale key
                // is dropped on its next lookup.
                if (bitmap == null) {
                    getCache().remove(cacheKey)
                }
                return bitmap
            }
        }

        /**
         * 将type,resizeLimit,isDarkMode合并缓存
         */
        fun cacheKey(resizeLimit: Int, isDarkMode: Boolean, noPerStyle: ImageParams.NoPermissionStyle): Long {
            // The style type is shifted left 35 bits, above the limit, and dark mode negates the
            // whole key. For example, limit 200 with type 1 gives 34359738568 in light mode and
            // -34359738568 in dark mode. A negative limit would sign-extend into the upper bits.
            val key = resizeLimit.toLong() or (noPerStyle.type.toLong() shl (31 + 4))
            return if (isDarkMode) -key else key
        }
    }
}
