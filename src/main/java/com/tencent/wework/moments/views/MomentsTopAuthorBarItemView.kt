/*
 * Builds the bar in code: a horizontal row of avatar, a column of name and tip text, and the post
 * button, above a one-pixel divider. Setters fill each part; the tip hides itself when empty, the
 * avatar falls back to a resource when no URL is given, and the name and avatar share one click
 * listener.
 */
package com.tencent.wework.moments.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.tencent.wework.R

/**
 * The top bar of the moments list: the user's avatar and name (opening the user's card), a tip line
 * under the name, a post button on the right, and an optional bottom divider.
 */
class MomentsTopAuthorBarItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val avatarView = ImageView(context)
    private val titleText = TextView(context)
    private val descText = TextView(context)
    private val rightActionBtn = TextView(context)
    private val bottomDivider = View(context)

    init {
        orientation = VERTICAL
        val row = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        // Converts 40 dp to pixels: at density 3.0 that is 120 px; toInt drops any fraction.
        val size = (resources.displayMetrics.density * 40).toInt()
        row.addView(avatarView, LayoutParams(size, size))
        val texts = LinearLayout(context).apply { orientation = VERTICAL }
        texts.addView(titleText)
        texts.addView(descText)
        row.addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        rightActionBtn.setText(R.string.moments_publish)
        row.addView(rightActionBtn)
        // Height 0 with weight 1 lets the row fill whatever height the one-pixel divider leaves.
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        bottomDivider.setBackgroundResource(R.color.moments_divider)
        addView(bottomDivider, LayoutParams(LayoutParams.MATCH_PARENT, 1))
    }

    fun setAvator(url: String?, defaultRes: Int) {
        // A null or empty URL sets the resource directly without Glide.
        if (url.isNullOrEmpty()) {
            avatarView.setImageResource(defaultRes)
        } else {
            // The placeholder shows until the image loads; Glide.with(view) ties the request to
            // that view's lifecycle.
            Glide.with(avatarView).load(url).placeholder(defaultRes).into(avatarView)
        }
    }

    /** The name, on at most maxLines lines. */
    fun setText(text: CharSequence?, maxLines: Int) {
        titleText.text = text
        titleText.maxLines = maxLines
    }

    fun setDescText(text: CharSequence?) {
        descText.text = text
        // Null or empty text hides the tip with GONE; setting non-empty text shows it again.
        descText.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setDescTvDrawableIcons(start: Drawable?, top: Drawable?, end: Drawable?, bottom: Drawable?) {
        // The relative form places start and end drawables by layout direction, so they swap in
        // right-to-left layouts.
        descText.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
    }

    fun setDescClickListener(listener: OnClickListener?) {
        descText.setOnClickListener(listener)
    }

    fun setTitleAndAvatarClickListener(listener: OnClickListener?) {
        // One listener serves both the name and the avatar.
        titleText.setOnClickListener(listener)
        avatarView.setOnClickListener(listener)
    }

    fun setRightActionBtnClickListener(listener: OnClickListener?) {
        rightActionBtn.setOnClickListener(listener)
    }

    fun setBottomDividerVisible(visible: Boolean) {
        bottomDivider.visibility = if (visible) VISIBLE else GONE
    }
}
