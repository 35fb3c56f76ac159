package com.tencent.wework.customerservice.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.common.views.PhotoImageView

/** The row of whom a mass message still goes to: their photos, a line naming them, and an icon at the right. */
class EnterpriseCustomerEnterpriseMassMessageUnsendView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val photos = LinearLayout(context)
    private val content = TextView(context)
    private val rightIcon = ImageView(context)

    init {
        orientation = HORIZONTAL
        isClickable = true
        addView(photos)
        addView(content, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(rightIcon)
    }

    /** One photo for each address. */
    fun setPhotoImage(urls: List<String>?) {
        photos.removeAllViews()
        for (url in urls.orEmpty()) {
            photos.addView(PhotoImageView(context).apply { setImage(url) })
        }
    }

    fun setContent(text: CharSequence?) {
        content.text = text
    }

    fun getContent(): CharSequence = content.text

    fun setRightIcon(resId: Int) {
        rightIcon.setImageResource(resId)
    }
}
