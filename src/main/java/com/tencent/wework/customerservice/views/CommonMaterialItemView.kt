/*
 * Renders one group-send material card: optional text, then either a single attachment (image,
 * video, animated expression, link, app message, feed or generic cover) or a grid when the item
 * holds several, then a footer with counts and a use button. setAttachListData is the entry point;
 * it hides every attachment view and then hands off to showAttachGrid or bindCommonItem, which
 * each reveal only the views they need. All child views are looked up once during construction, so
 * every setter relies on that having finished. bindGeneration counts binds, so an expression image
 * that arrives late is applied only if no newer bind has happened. updateUseCountLayout reads the
 * visibility left by the count and use-button setters, so it belongs after them.
 */
package com.tencent.wework.customerservice.views

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.image_picker.imagepicker.view.GridSpacingItemDecoration
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.customerservice.controller.GroupSendAdapter
import com.tencent.wework.customerservice.model.CustomerManageDefine
import com.tencent.wework.msg.api.IDynamicExpressionMessageItem
import com.tencent.wework.msg.api.IImageMessageItem
import com.tencent.wework.msg.api.IMsgItem
import com.tencent.wework.msg.api.IVideoMessageItem
import kotlin.text.Charsets
import unnamed.ViewIds
import com.tencent.wework.msg.model.WechatImageMessageItem
import unnamed.DrawableRes6
import unnamed.FileCacheManager2
import unnamed.InjectorRegistrar
import unnamed.LayoutIds7
import unnamed.MessageHelper
import unnamed.StringRes9
import unnamed.ViewUtil

class CommonMaterialItemView : FrameLayout {
    lateinit var attachIcon: PhotoImageView
    lateinit var attachLayout: RelativeLayout
    lateinit var attachList: RecyclerView
    private lateinit var itemDecoration: RecyclerView.ItemDecoration
    lateinit var bottomBar: View
    lateinit var contentLayout: LinearLayout
    lateinit var contentText: ConfigurableTextView
    lateinit var imageView: PhotoImageView
    lateinit var imageViewContainer: ViewGroup
    lateinit var materialCountText: ConfigurableTextView
    private lateinit var rootView: View
    lateinit var subTitleText: ConfigurableTextView
    lateinit var titleText: ConfigurableTextView
    lateinit var useCountLayout: RelativeLayout
    lateinit var useMaterial: ConfigurableTextView
    lateinit var videoIcon: ImageView
    lateinit var waitSendCountText: ConfigurableTextView
    lateinit var waitSendLayout: RelativeLayout
    lateinit var waitSendTimeText: ConfigurableTextView
    /**
     * Lookup cache filled only by findCachedView; entries are added on a hit and never removed in
     * this class.
     */
    private val viewCache = LinkedHashMap<Int, View>()
    /**
     * Raised on every bind; an async expression load compares its captured value with this and
     * drops its result when they differ.
     */
    private var bindGeneration = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // Returns the grid spacing (first) and the span count (second) for the attachment list.
    private fun getAttachLengthLimit(): Pair<Int, Int> {
        // Spacing and span count are derived from the screen width minus 16dp padding on each
        // side, aiming at six 48dp cells per row.
        val spanCount: Int
        val width: Int
        val maxAttachCount: Int = 6
        val layoutWidth: Int =
            WwUtil.getScreenWidth() - 2 * WwUtil.dpToPxInt(16f)
        val attachItemWidth: Int = WwUtil.dpToPxInt(48f)
        // Integer division over the five gaps. Example: screen 1080px at 3px per dp gives
        // layoutWidth 1080-96=984 and items 6*144=864, so space=(984-864)/5=24, giving span 6 with
        // 24px spacing.
        val space: Int = (layoutWidth - maxAttachCount * attachItemWidth) / (maxAttachCount - 1)
        // A space of zero or less means six cells do not fit, so the else branch is used instead.
        if (space > 0) {
            spanCount = maxAttachCount
            width = space
        } else {
            width = WwUtil.dpToPxInt(8f)
            // Fallback uses a fixed 8dp gap and fits as many 56dp (48dp cell plus 8dp gap) columns
            // as possible. Example: 720px at 3px per dp gives (720-96)/168=3 columns with 24px
            // spacing.
            spanCount = (WwUtil.getScreenWidth() - 2 * WwUtil.dpToPxInt(16f)) / WwUtil.dpToPxInt(56f)
        }
        return Pair(width, spanCount)
    }

    /**
     * Property initializers declared above run before this block, so viewCache already exists when
     * initViews runs.
     */
    init {
        val sizeLimit: Pair<Int, Int> = getAttachLengthLimit()
        // The decoration is built once with construction-time sizes; showAttachGrid reuses this
        // same object while computing a fresh span count for its layout manager.
        itemDecoration = GridSpacingItemDecoration(sizeLimit.second, sizeLimit.first, false)
        // Fills every lateinit view field; any setter called before this completes would fail on
        // an uninitialized property.
        initViews()
    }

    /**
     * Branches are tested in order and the first match returns: image, video and expression by
     * message type, then plain link, app message, feed, and finally a generic cover card. It only
     * makes views visible, so callers hide them first, as setAttachListData does. hasText picks a
     * larger top margin when there is no text above.
     */
    fun bindCommonItem(sendListCommonItem: CustomerManageDefine.GroupSendListCommonItem, hasText: Boolean) {
        val msgItem: IMsgItem = sendListCommonItem.mainItem
        // Invalidates any expression load still pending from an earlier bind of this recycled
        // view.
        bindGeneration++
        if (msgItem is IImageMessageItem) {
            imageViewContainer.visibility = View.VISIBLE
            imageView.visibility = View.VISIBLE
            val imageItem: IImageMessageItem? = msgItem as? IImageMessageItem
            if (imageItem != null) {
                // The shared ImageBinder sizes the view and picks the image source from the
                // content type.
                imageBinder.bindImage(imageView, imageItem)
                (imageView.layoutParams as? LinearLayout.LayoutParams)?.topMargin =
                    if (!hasText) WwUtil.dpToPxInt(20f) else WwUtil.dpToPxInt(8f)
                return
            } else {
                return
            }
        } else if (msgItem is IVideoMessageItem) {
            imageViewContainer.visibility = View.VISIBLE
            imageView.visibility = View.VISIBLE
            videoIcon.visibility = View.VISIBLE
            val videoMsgItem: IVideoMessageItem? = msgItem as? IVideoMessageItem
            if (videoMsgItem != null) {
                // Missing video metadata becomes 0 for both sides; the message API turns the raw
                // dimensions into display sizes.
                val size: Point = MessageHelper.getMsgApi().updateScaledImageSize(
                    videoMsgItem.videoMessage?.videoWidth ?: 0,
                    videoMsgItem.videoMessage?.videoHeight ?: 0
                )
                ViewUtil.setViewSize(imageView, size.x, size.y)
                (videoIcon.layoutParams as? RelativeLayout.LayoutParams)?.addRule(13)
                // Shows the preview URL, with the image placeholder drawable displayed until it
                // loads.
                InjectorRegistrar.loadImage(imageView, sendListCommonItem.previewImageUrl, WwUtil.getDrawableSafe(DrawableRes6.image_placeholder), null)
                return
            } else {
                return
            }
        } else if (msgItem is IDynamicExpressionMessageItem) {
            imageViewContainer.visibility = View.VISIBLE
            imageView.visibility = View.VISIBLE
            // Clears the previous bitmap so a reused view does not show an old image while the new
            // one loads.
            imageView.setImageDrawable(null)
            // Captured so the callback can tell whether a newer bind has happened since this one.
            val generationAtBind = bindGeneration
            // Both outcomes are handled: a drawable returned directly is shown at once, and one
            // delivered later through the callback is shown only if the generation still matches.
            val drawable =
                FileCacheManager2.getInstance().loadDrawable(sendListCommonItem.emotionUrl, null) { loaderTag, seq, result -> if (generationAtBind == bindGeneration) onImageLoaded(loaderTag, seq, result) }
            if (drawable != null) {
                imageView.setImageBitmap(drawable.bitmap)
                return
            } else {
                return
            }
        } else if (sendListCommonItem.isPlainLink) {
            attachLayout.visibility = View.VISIBLE
            attachIcon.setContact(sendListCommonItem.coverImage, DrawableRes6.link_default_icon)
            attachIcon.visibility = View.VISIBLE
            titleText.setText(sendListCommonItem.title)
            // An empty description hides the subtitle row rather than leaving a blank line.
            if (StringUtil.isEmpty(sendListCommonItem.description)) {
                subTitleText.visibility = View.GONE
            } else {
                subTitleText.visibility = View.VISIBLE
                subTitleText.setText(sendListCommonItem.description)
                subTitleText.setTextSize(2, 14f)
            }
            (attachLayout.layoutParams as? LinearLayout.LayoutParams)?.topMargin =
                if (!hasText) WwUtil.dpToPxInt(16f) else WwUtil.dpToPxInt(8f)
            return
        } else if (sendListCommonItem.isWeiXinAppMessage) {
            attachLayout.visibility = View.VISIBLE
            // Same layout as the link card but with a different default icon, an icon-decorated
            // subtitle and 13sp text instead of 14sp.
            attachIcon.setContact(sendListCommonItem.coverImage, DrawableRes6.app_message_default_icon)
            attachIcon.visibility = View.VISIBLE
            titleText.setText(sendListCommonItem.title)
            if (StringUtil.isEmpty(sendListCommonItem.description)) {
                subTitleText.visibility = View.GONE
            } else {
                val description: SpannableStringBuilder =
                    ViewUtil.buildSpannable(sendListCommonItem.description, DrawableRes6.subtitle_icon)
                subTitleText.visibility = View.VISIBLE
                subTitleText.setText(description)
                subTitleText.setTextSize(2, 13f)
            }
            (attachLayout.layoutParams as? LinearLayout.LayoutParams)?.topMargin =
                if (!hasText) WwUtil.dpToPxInt(16f) else WwUtil.dpToPxInt(8f)
            return
        } else if (sendListCommonItem.hasSphFeed()) {
            val sphFeedMessage = sendListCommonItem.sphFeedMessage
            if (sphFeedMessage != null) {
                // Uses the cover image and falls back to the thumbnail when the cover URL is
                // empty.
                val url =
                    if (sphFeedMessage.coverUrl.isEmpty()) sphFeedMessage.thumbUrl else sphFeedMessage.coverUrl
                var title = WwUtil.getStringRes(StringRes9.sph_feed_title)
                // Only feedType 9 swaps in the title that includes the nickname; every other type
                // keeps the plain title.
                if (sphFeedMessage.feedType == 9) {
                    title =
                        WwUtil.formatStringRes(StringRes9.sph_feed_title_with_nickname, sphFeedMessage.nickname)
                }
                attachLayout.visibility = View.VISIBLE
                attachIcon.setContact(url, DrawableRes6.link_default_icon)
                attachIcon.visibility = View.VISIBLE
                titleText.setText(title)
                // Feed cards always hide the subtitle.
                subTitleText.visibility = View.GONE
                (attachLayout.layoutParams as LinearLayout.LayoutParams).topMargin =
                    if (hasText) WwUtil.dpToPxInt(8f) else WwUtil.dpToPxInt(16f)
                return
            } else {
                return
            }
        } else {
            // Generic fallback: the attachment row becomes visible only if at least one of cover,
            // title or description is non-empty; otherwise it stays hidden from setAttachListData.
            val hasImage: Boolean = !StringUtil.isEmpty(sendListCommonItem.coverImage)
            val hasTitle: Boolean = !StringUtil.isEmpty(sendListCommonItem.title)
            val hasContent: Boolean = !StringUtil.isEmpty(sendListCommonItem.description)
            if (hasImage || hasTitle || hasContent) {
                attachLayout.visibility = View.VISIBLE
                attachIcon.setContact(sendListCommonItem.coverImage, DrawableRes6.link_default_icon)
                attachIcon.visibility = View.VISIBLE
            }
            if (!StringUtil.isEmpty(sendListCommonItem.title)) {
                titleText.setText(sendListCommonItem.title)
            } else {
                // Cleared explicitly so a reused view does not keep the title from a previous
                // item.
                titleText.setText("")
            }
            if (StringUtil.isEmpty(sendListCommonItem.description)) {
                subTitleText.visibility = View.GONE
            } else {
                subTitleText.visibility = View.VISIBLE
                subTitleText.setText(sendListCommonItem.description)
                subTitleText.setTextSize(2, 14f)
            }
            (attachLayout.layoutParams as? LinearLayout.LayoutParams)?.topMargin =
                if (!hasText) WwUtil.dpToPxInt(16f) else WwUtil.dpToPxInt(8f)
            return
        }
    }

    /**
     * Returns the cached view when present; otherwise looks it up and caches only non-null
     * results, so a missing id is searched again on every call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    private fun initViews() {
        // With attachToRoot true, inflate adds the layout to this view and returns this view
        // itself, so rootView and its click listener cover the whole card.
        rootView = LayoutInflater.from(getContext()).inflate(LayoutIds7.material_item_view, this, true)
        contentLayout = rootView.findViewById(ViewIds.content_layout)
        contentText = rootView.findViewById(ViewIds.content_text)
        imageView = rootView.findViewById(ViewIds.image_view)
        imageViewContainer = rootView.findViewById(ViewIds.imageview_container)
        videoIcon = rootView.findViewById(ViewIds.video_play_icon)
        attachList = rootView.findViewById(ViewIds.attach_list)
        attachLayout = rootView.findViewById(ViewIds.attach_layout)
        attachIcon = rootView.findViewById(ViewIds.attach_icon)
        titleText = rootView.findViewById(ViewIds.title_text)
        subTitleText = rootView.findViewById(ViewIds.sub_title_text)
        materialCountText = rootView.findViewById(ViewIds.count_text)
        useMaterial = rootView.findViewById(ViewIds.use_material)
        bottomBar = rootView.findViewById(ViewIds.bottom_bar)
        useCountLayout = rootView.findViewById(ViewIds.use_count_layout)
        waitSendLayout = rootView.findViewById(ViewIds.wait_send_layout)
        waitSendCountText = rootView.findViewById(ViewIds.wait_send_count_text)
        waitSendTimeText = rootView.findViewById(ViewIds.wait_send_time_text)
    }

    /**
     * One stateless binder is shared by every instance and is also reachable from Java as a static
     * field.
     */
    companion object {
        @JvmField
        val imageBinder: ImageBinder = ImageBinder()
    }

    class ImageBinder {
        /**
         * Picks the load path from content type in this order: file-id images (FTN as a 256*256
         * thumbnail, others as a full encrypted download), P2P images by md5, isWechatImage items
         * through their own URL and keys, and otherwise the plain file URL.
         */
        fun bindImage(photoImageView: PhotoImageView, imageMsgItem: IImageMessageItem) {
            // Sizes the view before loading starts so the image gets a layout box that matches its
            // scaled size.
            MessageHelper.getMsgApi().updateScaledImageSize(photoImageView, imageMsgItem, 0)
            if (MessageHelper.getMsgApi().isFileIdModePic(imageMsgItem.contentType)) {
                if (MessageHelper.getMsgApi().isFtnPic(imageMsgItem.contentType)) {
                    photoImageView.setImageThumbByFileId(
                        DrawableRes6.image_placeholder,
                        imageMsgItem.fileId, "256*256"
                    )
                } else {
                    photoImageView.setImageByFileId(
                        PhotoImageView.defaultImageRes,
                        imageMsgItem.fileId,
                        imageMsgItem.fileEncryptSize,
                        imageMsgItem.getmAesKey(),
                        1,
                        imageMsgItem.fileEncryptKey,
                        imageMsgItem.fileRandomKey,
                        imageMsgItem.fileSessionId,
                        imageMsgItem.md5
                    )
                }
            } else if (MessageHelper.getMsgApi().isP2PImage(imageMsgItem.contentType)) {
                photoImageView.setImage("", PhotoImageView.typeYellowRes, imageMsgItem.md5)
            } else if (MessageHelper.getMsgApi().isWechatImage(imageMsgItem.contentType)) {
                // If the item is not that concrete class, nothing is loaded and the view keeps
                // whatever it showed before.
                val wChatImage: WechatImageMessageItem? = imageMsgItem as? WechatImageMessageItem
                if (wChatImage != null) {
                    photoImageView.setImage(
                        wChatImage.wechatCdnLdPicUrl,
                        PhotoImageView.defaultImageRes,
                        false,
                        true,
                        wChatImage.wechatCdnLdPicMd5.toByteArray(Charsets.UTF_8),
                        wChatImage.wechatAuthKey,
                        wChatImage.wechatCdnLdPicAeskey
                    )
                }
            } else {
                photoImageView.setImage(
                    imageMsgItem.fileUrl,
                    PhotoImageView.defaultImageRes,
                    imageMsgItem.md5
                )
            }
        }
    }

    /**
     * Main bind entry; a null item returns at once and leaves every view as it was.
     */
    fun setAttachListData(sendListCommonItem: CustomerManageDefine.GroupSendListCommonItem?) {
        if (sendListCommonItem == null) {
            return
        }
        // Blank or whitespace-only content counts as no text, which picks the larger attachment
        // top margin.
        val hasContent: Boolean = !StringUtil.isBlank(sendListCommonItem.content.toString())
        // Resets all attachment views so only the branch chosen below shows anything.
        attachLayout.visibility = View.GONE
        attachList.visibility = View.GONE
        imageView.visibility = View.GONE
        videoIcon.visibility = View.GONE
        imageViewContainer.visibility = View.GONE
        // Several items go to the grid; a single item goes to the typed single-attachment layout.
        if (sendListCommonItem.hasMultipleItems()) {
            showAttachGrid(sendListCommonItem)
        } else {
            bindCommonItem(sendListCommonItem, hasContent)
        }
    }

    fun setBottomBarVisible(visible: Boolean) {
        ViewUtil.setVisible(bottomBar, visible)
    }

    fun setContentLayoutDrawable(drawable: Drawable) {
        contentLayout.background = drawable
    }

    fun setContentText(content: CharSequence) {
        // Whitespace-only content hides the text view, and in that case the view keeps its old
        // text.
        val hasContent: Boolean = !StringUtil.isBlank(content.toString())
        if (!hasContent) {
            contentText.visibility = View.GONE
        } else {
            contentText.visibility = View.VISIBLE
            contentText.setText(content)
        }
    }

    /**
     * Always hides the bottom bar; updateUseCountLayout later decides whether to show it again.
     */
    fun setMaterialCountText(count: Int) {
        setBottomBarVisible(false)
        // Zero or negative counts hide the label. Example: count 3 is formatted into the format
        // string as "3".
        if (count > 0) {
            materialCountText.visibility = View.VISIBLE
            materialCountText.setText(
                WwUtil.formatStringRes(StringRes9.material_count_format, count.toString())
            )
        } else {
            materialCountText.visibility = View.GONE
        }
    }

    fun setRootViewClickListener(clickListener: View.OnClickListener) {
        rootView.setOnClickListener(clickListener)
    }

    fun setUseCountLayoutVisible(visible: Boolean) {
        ViewUtil.setVisible(useCountLayout, visible)
    }

    fun setUseMaterialClickListener(clickListener: View.OnClickListener) {
        useMaterial.setOnClickListener(clickListener)
    }

    fun setUseMaterialVisible(visible: Boolean) {
        ViewUtil.setVisible(useMaterial, visible)
    }

    fun setWaitSendCountText(text: CharSequence) {
        waitSendCountText.setText(text)
    }

    /**
     * Fills the format resource with the user count first, then the customer count.
     */
    fun setWaitSendCountText(formatResId: Int, userCount: CharSequence, customerCount: CharSequence) {
        waitSendCountText.setText(
            WwUtil.formatStringRes(formatResId, userCount, customerCount)
        )
    }

    fun setWaitSendCountViewVisible(visible: Boolean) {
        ViewUtil.setVisible(waitSendLayout, visible)
    }

    fun setWaitSendTimeText(time: CharSequence) {
        waitSendTimeText.setText(time)
    }

    /**
     * Keeps exactly one footer visible: the use-count row when either child is visible, otherwise
     * the bottom bar. Example: count hidden and use button visible gives the row visible and the
     * bar hidden.
     */
    fun updateUseCountLayout() {
        useCountLayout.visibility = View.VISIBLE
        // The use-count row is hidden when both of its children are hidden.
        val isGone: Boolean =
            materialCountText.visibility == View.GONE && useMaterial.visibility == View.GONE
        if (isGone) {
            useCountLayout.visibility = View.GONE
        }
        // Bar is hidden first and then shown only when the row ended up gone, so repeated calls
        // give the same result.
        setBottomBarVisible(false)
        if (useCountLayout.visibility == View.GONE) {
            setBottomBarVisible(true)
        }
    }

    private fun showAttachGrid(sendListCommonItem: CustomerManageDefine.GroupSendListCommonItem) {
        // Bumps the generation so a pending expression load from an earlier single-item bind
        // cannot overwrite the grid state.
        bindGeneration++
        imageView.visibility = View.GONE
        attachIcon.visibility = View.GONE
        imageViewContainer.visibility = View.GONE
        attachList.visibility = View.VISIBLE
        val context: Context = attachList.context
        val pair: Pair<Int, Int> = getAttachLengthLimit()
        // A new layout manager on each call picks up the current span count.
        attachList.layoutManager = GridLayoutManager(context, pair.second)
        // Removing before adding keeps the shared decoration from being attached twice, which
        // would double the spacing.
        attachList.removeItemDecoration(itemDecoration)
        attachList.addItemDecoration(itemDecoration)
        // Builds a fresh preview adapter over the item's attachment list on every bind.
        attachList.adapter =
            GroupSendAdapter.GroupSendViewHolder.buildPreviewAdapter(sendListCommonItem.items)
    }

    /**
     * Callback target for expression loads; a null drawable leaves the cleared image as it is, and
     * tag and errCode do not affect the result.
     */
    private fun onImageLoaded(tag: Any, errCode: Int, bitmapDrawable: BitmapDrawable?) {
        if (bitmapDrawable != null) {
            imageView.setImageBitmap(bitmapDrawable.bitmap)
        }
    }
}
