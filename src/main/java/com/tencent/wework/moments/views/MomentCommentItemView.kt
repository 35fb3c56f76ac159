/*
 * Renders one comment row: an avatar, a left icon, two title texts, a content text, an optional
 * emoji image and a bottom divider. Callers fill the row through its setters. The views used most
 * often are bound once in initViews, and the rest are looked up through findCachedView.
 * setEmojiImage shows the comment's first emoji from EmojiCache, or starts a download whose
 * callback decodes, caches and shows it. mBoundEmojiKey links that callback to the latest binding,
 * and tapping a shown emoji opens MomentEmojiPreviewActivity with the cached file path.
 */
package com.tencent.wework.moments.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.foundation.model.pb.Wxtimeline
import com.tencent.wework.moments.controller.MomentEmojiPreviewActivity
import com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback
import com.tencent.weworklocal.foundation.logic.WxTimelineService
import unnamed.EmojiCache
import unnamed.LayoutIds5
import unnamed.ToastUtil
import unnamed.ViewIds5
import unnamed.ViewUtil
import unnamed.WwLog

class MomentCommentItemView : RelativeLayout {
    /**
     * Filled by findCachedView only for ids that were found, so an id missing from the layout is
     * searched for again on every call.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private lateinit var mAvatarView: PhotoImageView
    private lateinit var mLeftIcon: ImageView
    private lateinit var mTitleLeftTv: TextView
    private lateinit var mTitleRightTv: ConfigurableTextView
    private lateinit var mContentTv: ConfigurableTextView
    /**
     * Key of the emoji whose download belongs to the current binding; null when the current
     * binding started no download.
     */
    private var mBoundEmojiKey: String? = null
    
    /**
     * Every constructor inflates immediately, so the lateinit fields are set before any setter
     * runs.
     */
    constructor(context: Context) : super(context) {
        this.initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.initViews()
    }

    fun initViews() {
        // With attachToRoot true the children are added to this layout and the returned view is
        // this layout, so the lookups below search the new children.
        val view = LayoutInflater.from(this.context).inflate(LayoutIds5.moment_comment_item, this, true)
        // The !! throws if the layout lacks the id, so a renamed id fails at construction rather
        // than on first use.
        this.mLeftIcon = view.findViewById<ImageView>(ViewIds5.left_icon)!!
        this.mAvatarView = view.findViewById<PhotoImageView>(ViewIds5.avatar)!!
        this.mTitleLeftTv = view.findViewById<TextView>(ViewIds5.title_left_tv)!!
        this.mTitleRightTv = view.findViewById<ConfigurableTextView>(ViewIds5.title_right_tv)!!
        this.mContentTv = view.findViewById<ConfigurableTextView>(ViewIds5.content_tv)!!
    }

    fun setAvatarClickListener(listener: OnClickListener) {
        this.mAvatarView.setOnClickListener(listener)
    }

    fun setAvator(url: String, defaultRes: Int) {
        this.mAvatarView.setContact(url, defaultRes)
    }

    fun setBottomDivShow(show: Boolean) {
        ViewUtil.setVisible(this.findCachedView(ViewIds5.bottom_div)!!, show)
    }

    /**
     * The safe call means a missing content_layout silently drops the listener instead of
     * throwing.
     */
    fun setContentClickListener(listener: OnClickListener) {
        (this.findCachedView(ViewIds5.content_layout) as RelativeLayout?)?.setOnClickListener(listener)
    }

    fun setContentText(activity: Activity, text: CharSequence) {
        this.mContentTv.text = text
    }

    fun setEmojiImage(context: Context, commentInfo: Wxtimeline.SnsCommentInfo) {
        // These params are edited in place, and each branch below places the divider either under
        // the emoji image or under the content text.
        val locationRule = this.findCachedView(ViewIds5.bottom_div)!!.layoutParams as RelativeLayout.LayoutParams
        // Cleared first so a download started by an earlier call for this view is ignored when it
        // finishes, unless this call starts a new one.
        this.mBoundEmojiKey = null
        val emojis = commentInfo.emojiInfo 
        if (emojis.isNotEmpty()) {
            locationRule.addRule(RelativeLayout.BELOW, (this.findCachedView(ViewIds5.emoji_iv) as PhotoImageView).id)
            // A 16dp gap above the divider when an emoji is shown; the no-emoji branch resets it
            // to 0.
            ViewUtil.setTopMargin(this.findCachedView(ViewIds5.bottom_div)!!, WwUtil.dpToPxInt(16f))
            (this.findCachedView(ViewIds5.emoji_iv) as PhotoImageView).visibility = View.VISIBLE
            // Only the first emoji is shown; any others are ignored.
            val emoji = emojis[0]
            // The key joins the AES key and URL as strings: aesKey "k1" and encryptUrl "u1" give
            // "k1u1".
            val image = EmojiCache.getInstance().getEmojiBitmap(this.getEmojiKey(emoji))
            if (image != null) {
                (this.findCachedView(ViewIds5.emoji_iv) as PhotoImageView).setImageBitmap(image)
                (this.findCachedView(ViewIds5.emoji_iv) as PhotoImageView).setOnClickListener {
                    this@MomentCommentItemView.openEmojiPreview(this@MomentCommentItemView, emoji, context, it)
                }
            } else {
                // Not cached yet: download the emoji, then cache and show it
                val key = this.getEmojiKey(emoji)
                // The key is stored before the request, so the callback can tell whether this view
                // still shows this emoji.
                this.mBoundEmojiKey = key
                (this.findCachedView(ViewIds5.emoji_iv) as PhotoImageView).setImageBitmap(null)
                (this.findCachedView(ViewIds5.emoji_iv) as PhotoImageView).setOnClickListener { this.noOpClick(it) }
                // The URL and AES key are sent as UTF-8 strings and the md5 as it is; until the
                // result arrives the image stays empty and taps do nothing.
                WxTimelineService.getWxTimelineService().DownloadEmotionWithUrl(
                    toUtf8String(emoji.encryptUrl),
                    toUtf8String(emoji.aesKey),
                    emoji.md5,
                    object : ICommonResultDataCallback {
                        override fun onResult(errorCode: Int, data: ByteArray?) {
                            // Example: emoji A starts a download and the field becomes keyA; then
                            // the view is rebound to a cached emoji B and the field becomes null.
                            // When A's result arrives, null != keyA, so it returns without
                            // touching B's image.
                            if (this@MomentCommentItemView.mBoundEmojiKey != key) return
                            // Success needs both errorCode 0 and non-null bytes; otherwise the
                            // image stays cleared and taps stay inert.
                            if (errorCode == 0 && data != null) {
                                try {
                                    // Decoded with a size argument of 120dp converted to pixels.
                                    val result = ImageUtils.decodeBitmapFromBytes(data, WwUtil.dpToPxInt(120f).toFloat(), null)
                                    (this@MomentCommentItemView.findCachedView(ViewIds5.emoji_iv) as PhotoImageView).setImageBitmap(result)
                                    // Stored under the same key that getEmojiBitmap and
                                    // getEmojiPath use, so the next bind takes the cached branch
                                    // and the preview finds the file.
                                    EmojiCache.getInstance().putEmojiBitmap(result, this@MomentCommentItemView.getEmojiKey(emoji))
                                    (this@MomentCommentItemView.findCachedView(ViewIds5.emoji_iv) as PhotoImageView).setOnClickListener {
                                        this@MomentCommentItemView.openEmojiPreview(this@MomentCommentItemView, emoji, context, it)
                                    }
                                } catch (e: Exception) {
                                    // If decoding or caching throws, it is logged, the image is
                                    // cleared and no preview listener is set.
                                    (this@MomentCommentItemView.findCachedView(ViewIds5.emoji_iv) as PhotoImageView).setImageBitmap(null)
                                    WwLog.logInfo("MomentCommentItemView", "DownloadEmotionWithUrl onresult ", e)
                                }
                            } else {
                                (this@MomentCommentItemView.findCachedView(ViewIds5.emoji_iv) as PhotoImageView).setOnClickListener {
                                    this@MomentCommentItemView.noOpClick(it)
                                }
                                ToastUtil.logWarn("失败")
                            }
                        }
                    }
                )
            }
        } else {
            // Undoes the emoji layout: no gap, the divider placed under the content text, and the
            // emoji image removed from layout.
            ViewUtil.setTopMargin(this.findCachedView(ViewIds5.bottom_div)!!, 0)
            locationRule.addRule(RelativeLayout.BELOW, (this.findCachedView(ViewIds5.content_tv) as ConfigurableTextView).id)
            (this.findCachedView(ViewIds5.emoji_iv) as PhotoImageView).visibility = View.GONE
        }
    }

    /**
     * Set as the emoji click listener while no bitmap is shown, replacing any preview listener
     * left from an earlier binding.
     */
    private fun noOpClick(v: View) {}

    /**
     * visibility takes a View constant such as View.VISIBLE or View.GONE.
     */
    fun setLeftIcon(defaultRes: Int, visibility: Int) {
        this.mLeftIcon.setImageResource(defaultRes)
        this.mLeftIcon.visibility = visibility
    }

    private fun openEmojiPreview(view: MomentCommentItemView, emoji: Wxtimeline.EmojiInfo, context: Context, v: View) {
        val emojiPreviewParams = MomentEmojiPreviewActivity.Param()
        // The path comes from the same cache key the bitmap was stored under, so preview only
        // works once the emoji is in EmojiCache.
        emojiPreviewParams.setEmojiPath(EmojiCache.getInstance().getEmojiPath(view.getEmojiKey(emoji)))
        MomentEmojiPreviewActivity.start(context, emojiPreviewParams)
    }

    // Looks up a child view by id, caching the result
    fun findCachedView(resourceId: Int): View? {
        // A cache hit skips the view tree search.
        val view = this.viewCache[resourceId]
        if (view != null) {
            return view
        }
        
        val foundView = findViewById<View>(resourceId)
        if (foundView != null) {
            this.viewCache[resourceId] = foundView
        }
        return foundView
    }

    // Cache key of an emoji: its AES key followed by its encrypted URL
    fun getEmojiKey(emojiInfo: Wxtimeline.EmojiInfo): String {
        return toUtf8String(emojiInfo.aesKey) + toUtf8String(emojiInfo.encryptUrl)
    }

    fun setTitleLeftClickListener(listener: OnClickListener) {
        this.mTitleLeftTv.setOnClickListener(listener)
    }

    fun setTitleLeftText(text: CharSequence, extraText: CharSequence, extraColorResId: Int) {
        this.mTitleLeftTv.text = text
    }

    fun setTitleRightText(text: CharSequence) {
        this.mTitleRightTv.text = text
    }
}
