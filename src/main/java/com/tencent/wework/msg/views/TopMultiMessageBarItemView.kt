/*
 * Builds one row of the top multi-message summary bar from a MultiMessageBarItemData. setItemData
 * styles the row with a ripple background and a rounded indicator, then fills in the author,
 * content text, file icon and content icon through the setters. Finally it lets
 * MessageListItemUtils bind the file icon before deciding the video overlap icon. Every setter
 * reaches its views through findChildView, which keeps each found child in childViewCache by id,
 * so repeated binds avoid new tree searches.
 */
package com.tencent.wework.msg.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.getColor2
import com.tencent.wework.common.views.BaseLinearLayout
import com.tencent.wework.common.views.BaseRelativeLayout
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.PhotoImageView
import unnamed.ColorRes10
import unnamed.ColorRes4
import unnamed.IdRes4
import unnamed.LayoutRes5
import unnamed.MessageListItemUtils
import unnamed.StatusBarUtil
import unnamed.StringUtil2
import unnamed.TextChangeDispatcher
import unnamed.ThemeAttrRes

class TopMultiMessageBarItemView : BaseLinearLayout {
    /**
     * Filled on demand by findChildView; entries are never removed, so they last as long as this
     * view.
     */
    private val childViewCache: MutableMap<Int, View> = LinkedHashMap()

    constructor(context: Context?) : super(context)

    override fun initLayout(inflater: LayoutInflater?): View? {
        // With this as the root, the layout is attached directly and the inflater returns this
        // layout itself.
        return inflater?.inflate(LayoutRes5.top_multi_message_bar_item, this)
    }

    /**
     * The author, content text and file-icon URL setters run only for non-null values, so a null
     * leaves whatever those views already show; the background is rebuilt on each call as a ripple
     * in the bar_item_ripple colour over the theme's bar_item_background colour.
     */
    fun setItemData(multiMessageBarItemData: TopMultiMessageSummaryBar.MultiMessageBarItemData) {
        (findChildView(IdRes4.multi_message_bar_item_root) as BaseRelativeLayout).setBackground(RippleDrawable(ColorStateList.valueOf(getColor2(ColorRes4.bar_item_ripple)),
                ColorDrawable(WwUtil.getThemeColor(getContext(), ThemeAttrRes.bar_item_background)), null))
        val radiusBg = GradientDrawable()
        radiusBg.setColor(WwUtil.getColorFallback(ColorRes10.bar_item_indicator))
        // setCornerRadius takes pixels, so the indicator corners are 3 px regardless of screen
        // density.
        radiusBg.setCornerRadius(3F)
        findChildView(IdRes4.multi_message_bar_item_indicator)!!.setBackground(radiusBg)
        var authorText: CharSequence? = multiMessageBarItemData.getAuthor()
        if (authorText != null) {
            this.setMultiTopMessageAuthor(authorText)
        }
        var textContent: CharSequence? = multiMessageBarItemData.getContentText()
        if (textContent != null) {
            this.setMultiContentTextMsg(textContent)
        }
        var url:String? = multiMessageBarItemData.getFileIconUrl()
        if(url != null){
            // With drawable id 0, the file icon's visibility here depends on the URL alone.
            this.setMultiTopMessageFileIcon(url, 0)
        }

        //设置Icon
        multiMessageBarItemData.getContentIcon()?.let {
            // A null tint from the data clears any tint left on the icon.
            this.setMultiTopMessageContentIcon(it,multiMessageBarItemData.getContentIconTint())
        }

       val messageItem= multiMessageBarItemData.messageItem
        if(messageItem != null){
            // setOverlapIcon below reads the file icon's visibility, so it must run after this
            // binding.
            MessageListItemUtils.bindFileIcon(
                messageItem,
                getContext(),
                getFileIconView(),
                findChildView(IdRes4.multi_message_bar_item_content_icon) as PhotoImageView,
                findChildView(IdRes4.multi_message_bar_item_overlap_icon) as ImageView)
        }
        // Skipped entirely when there is no message item, leaving the overlap icon's current
        // visibility.
        messageItem?.let {   setOverlapIcon(it.isVideoMessage)   }
    }

    fun setMultiContentTextMsg(text: CharSequence){
        (findChildView(IdRes4.multi_message_bar_item_content) as MessageItemTextView).setText(TextChangeDispatcher.dispatch(text))
        (findChildView(IdRes4.multi_message_bar_item_content) as MessageItemTextView).setNeedForceEventToParent(true)
        // Empty text sets the content line to GONE, so it takes no space in the layout.
        if (StringUtil2.isEmpty(text)) {
            (findChildView(IdRes4.multi_message_bar_item_content) as MessageItemTextView).visibility= GONE
        } else {
            (findChildView(IdRes4.multi_message_bar_item_content) as MessageItemTextView).visibility= VISIBLE
        }
    }

    fun setMultiTopMessageAuthor(text: CharSequence?){
        (findChildView(IdRes4.multi_message_bar_item_author) as ConfigurableTextView).setText(text)
        // Same rule as the content line: empty author text removes the author view from the
        // layout.
        if (StringUtil2.isEmpty(text)) {
            (findChildView(IdRes4.multi_message_bar_item_author) as ConfigurableTextView).visibility= GONE
        } else {
            (findChildView(IdRes4.multi_message_bar_item_author) as ConfigurableTextView).visibility=VISIBLE
        }
    }

    /**
     * A positive resource id shows the icon, and zero or a negative id hides it; a null tint
     * clears any tint set by an earlier bind.
     */
    fun setMultiTopMessageContentIcon(resourceId: Int, iconTint: Int?) {
        if (resourceId > 0) {
            StatusBarUtil.setVisible(findChildView(IdRes4.multi_message_bar_item_content_icon) as PhotoImageView)
            if (iconTint == null) {
                (findChildView(IdRes4.multi_message_bar_item_content_icon) as PhotoImageView).setImageTintList(null)
            } else {
                (findChildView(IdRes4.multi_message_bar_item_content_icon) as PhotoImageView).setImageTintList(ColorStateList.valueOf(iconTint))
            }
            (findChildView(IdRes4.multi_message_bar_item_content_icon) as PhotoImageView).setImageResource(resourceId)
        } else {
            (findChildView(IdRes4.multi_message_bar_item_content_icon) as PhotoImageView).visibility= GONE
        }
    }

    fun setMultiTopMessageFileIcon(url: String?, drawableResourceId: Int){
        // Hidden only when the URL is empty and the drawable id is not positive; an empty URL with
        // id 0 hides it, while a non-empty URL with id 0 still shows it via setContact.
        if (StringUtil2.isEmptyString(url) && drawableResourceId <= 0) {
            (findChildView(IdRes4.multi_message_bar_item_file_icon) as PhotoImageView).visibility= GONE
        } else {
            (findChildView(IdRes4.multi_message_bar_item_file_icon) as PhotoImageView).setContact(url, drawableResourceId)
            (findChildView(IdRes4.multi_message_bar_item_file_icon) as PhotoImageView).visibility= VISIBLE
        }
    }

    fun setOverlapIcon(isVideoMessage:Boolean){
        // Shown only for a video message whose file icon StatusBarUtil reports as visible;
        // otherwise hidden.
        if (isVideoMessage&& StatusBarUtil.isVisible(findChildView(IdRes4.multi_message_bar_item_file_icon) as PhotoImageView)) {
            (findChildView(IdRes4.multi_message_bar_item_overlap_icon) as ImageView).visibility= VISIBLE
        } else {
            (findChildView(IdRes4.multi_message_bar_item_overlap_icon) as ImageView).visibility= GONE
        }
    }

    private fun getFileIconView():PhotoImageView{
     return findChildView(IdRes4.multi_message_bar_item_file_icon) as PhotoImageView
    }

    // Looks up a child view once and caches it by id.
    fun findChildView(id: Int): View? {
        // A cache hit returns without searching the view tree.
        var view = childViewCache[id]
        if (view == null) {
            view = findViewById(id)
            // A failed lookup is not cached, so a missing id is searched again on each call and
            // null is returned.
            if (view != null) {
                childViewCache[id] = view
            } else {
                return null
            }
        }
        return view
    }

}
