/*
 * Helpers for message list items. They load a message's thumbnail by its storage kind and bind
 * file and content icons around it. They narrow operation and dialog menus by matching entry
 * labels against resource strings. They also push banners and tip bars down by another view's
 * height. `bindFileIcon` drives `setImageForMessage` and `setContentIcon`, and
 * `filterMoreOperationData` delegates to `filterOperationTypes`. Apart from the fields read once
 * when the companion initializes, no state is kept between calls.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.protobuf.nano.MessageNano
import com.tencent.luggage.util.isNotNull
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.ImageUtils
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.getStringRes
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.msg.api.ConversationID
import com.tencent.wework.msg.model.ConversationEngine
import com.tencent.wework.msg.model.MessageItem
import com.tencent.wework.msg.model.RichTextMessageItem
import com.tencent.wework.msg.model.VideoMessageItem
import com.tencent.wework.msg.model.WechatImageMessageItem
import com.tencent.wework.msg.views.MessageListBaseItemView
import com.tencent.wework.msg.views.MessageListCommonTranslateItemView
import com.tencent.wework.msg.views.MessageListImageBaseItemView
import unnamed.OperationMenu.MoreOperationData

class MessageListItemUtils {
    companion object {
        /**
         * Ends with a slash so file names can be appended directly to the cache path.
         */
        @JvmField
        val videoTempPreviewDir = FileUtil.Paths.cacheDir + "VideoForwardTempPreviewImage/"
        private val previewWidthPx = WwUtil.getDimensionPixelSize(DimenRes.preview_width)
        private val previewHeightPx = WwUtil.getDimensionPixelSize(DimenRes.preview_height)

        /**
         * The flag only picks the icon; the label is the same either way, and
         * `filterMoreOperationData` uses that label as a menu-matching key.
         */
        @JvmStatic
        fun getStyleIconAndLabel(isDrayStyle: Boolean = false): Pair<Int, String> =
            Pair(if (isDrayStyle) DrawableRes.operation_icon_dray else DrawableRes.operation_icon, getStringRes(StringRes.icon_operation_label))

        /**
         * The getter calls `getStringRes` on every access, so nothing is cached.
         */
        @JvmStatic
        val operationLabel: String
            get() = getStringRes(StringRes.extra_operation_label)

        /**
         * Does nothing for a null item. Otherwise the view is first resized to a size scaled from
         * the picture's width and height, with the base size and one limit dimension passed for
         * all three limits. The branches are then tried in order, with content-type checks before
         * the class checks. So an item whose content type is file-id mode loads by file id even if
         * it is a video or WeChat item. Anything that matches no branch falls back to `fileUrl`.
         */
        fun setImageForMessage(view: PhotoImageView, item: MessageItem<*>?, defaultResId: Int) {
            if (item == null) {
                return
            }
            val dimensionPixelSize = WwUtil.getDimensionPixelSize(DimenRes.thumbnail_base_size)
            val size = ImageUtils.getScaledImageSize(item.picWidth, item.picHeight, dimensionPixelSize, WwUtil.getDimensionPixelSize(DimenRes.thumbnail_limit_size), WwUtil.getDimensionPixelSize(DimenRes.thumbnail_limit_size), WwUtil.getDimensionPixelSize(DimenRes.thumbnail_limit_size))
            ViewUtil.setSize(view, size.x, size.y)
            if (MessageItem.isFileIdModePic(item.contentType)) {
                if (MessageItem.isFtnPic(item.contentType)) {
                    // FTN pictures load their thumbnail file id with mode 0, while other file-id
                    // pictures load the full `fileId` with mode 1.
                    view.setImageByFileId(defaultResId, item.getmThumbnailFileId(), item.fileEncryptSize, item.getmAesKey(), 0, item.fileEncryptKey, item.fileRandomKey, item.fileSessionId, item.md5)
                } else {
                    view.setImageByFileId(defaultResId, item.fileId, item.fileEncryptSize, item.getmAesKey(), 1, item.fileEncryptKey, item.fileRandomKey, item.fileSessionId, item.md5)
                }
            } else if (MessageItem.isP2PImage(item.contentType)) {
                view.setImage("", defaultResId, item.md5)
            } else if (item is WechatImageMessageItem) {
                val wechatItem: WechatImageMessageItem = WwUtil.cast(item)
                // WeChat images ignore `defaultResId` and always use the WeChat placeholder.
                view.setImage(wechatItem.wechatCdnLdPicUrl, PhotoImageView.WECHAT_PLACEHOLDER_ID, true, true, wechatItem.md5, wechatItem.wechatAuthKey, wechatItem.wechatCdnLdPicAeskey)
            } else if (item is VideoMessageItem) {
                MessageListImageBaseItemView.setVideoContent(view, item)
            } else if (item.emojiInfo != null) {
                // The emoji bitmap is obtained on the calling thread with the application context,
                // not the view's context.
                view.setImageBitmap(EmojiDirUtil.getInstance().getEmojiBitmap(WwUtil.appContext, 0, item.emojiInfo, false, true))
            } else {
                view.setImage(item.fileUrl, defaultResId, item.md5)
            }
        }

        /**
         * Applies two rules in order. If the conversation is a new feedback room, the feedback
         * label set is returned at once. Otherwise a service-account conversation keeps a text set
         * for text messages and only the basic entry for everything else. Any other conversation
         * gets `allData` back unchanged. A null `allData` in a service account yields null from
         * the filter, and the fallback keeps that null.
         */
        @JvmStatic
        fun filterMoreOperationData(allData: MoreOperationData?, id: ConversationID?, item: MessageItem<MessageNano>?): MoreOperationData? {
            var data = allData
            var filter : MoreOperationData?
            if (allData != null && ConversationEngine.getInstance().getConversationItem(id)?.isNewFeedbackRoom() == true) {
                filter = filterOperationTypes(allData, arrayOf<String>(getStringRes(StringRes.operation_common), getStringRes(StringRes.operation_feedback), getStyleIconAndLabel().second, getStringRes(StringRes.operation_basic), getStringRes(StringRes.operation_feedback_extra), this.operationLabel, MessageListBaseItemView.getMultiSelectString()))
                // filterOperationTypes returns a filtered copy whenever its input is non-null. Since
                // allData is checked above, this branch always returns.
                if (filter != null) {
                    AppLogger.devLog("MessageListItemViewUtils", "filterMoreOperationDataInNewFeedbackRoom item count", WwUtil.getCollectionSize(filter.getOperationTypes()))
                    return filter
                }
            }
            // The conversation is looked up again here because the feedback-room check did not
            // keep its result.
            val conversationItem = ConversationEngine.getInstance().getConversationItem(id)
            if (conversationItem != null && conversationItem.isServiceAccount()) {
                if (item != null && item.isTextMessage()) {
                    filter = filterOperationTypes(allData, arrayOf<String>(getStringRes(StringRes.operation_common), getStringRes(StringRes.operation_basic), getStringRes(StringRes.operation_text), getStringRes(StringRes.operation_text_extra), this.operationLabel, MessageListCommonTranslateItemView.getPopMenuHideString()))
                } else {
                    filter = filterOperationTypes(allData, arrayOf<String>(getStringRes(StringRes.operation_basic)))
                }
                // Only happens when `allData` is null, so falling back to `data` returns that
                // null.
                if (filter == null) {
                    filter = data
                }
                data = filter
            }
            return data
        }

        /**
         * Builds a new object holding only the operation types whose label is in `acceptedTypes`,
         * in their original order; only the types are set on it. A null `acceptedTypes` makes
         * every `contains` check false, so the result is empty rather than null. Example: labels
         * [A, B, C] with accepted [C, A] give [A, C].
         */
        @JvmStatic
        fun filterOperationTypes(allData: MoreOperationData?, acceptedTypes: Array<String>?): MoreOperationData? {
            if (allData == null) {
                return null
            }
            val filtered = MoreOperationData()
            filtered.setOperationTypes(allData.getOperationTypes().filter { acceptedTypes?.contains(it.label) == true })
            return filtered
        }

        /**
         * Acts only when both views are non-null and visible. The banner's top margin becomes the
         * bar's current height, which is 0 if the bar is not yet laid out. Parameters that are not
         * margin parameters are reassigned unchanged.
         */
        fun adjustTopBannerMargin(externalBar: View?, topMultiMessageBanner: View?) {
            if (externalBar != null && externalBar.visibility == View.VISIBLE && topMultiMessageBanner != null && topMultiMessageBanner.visibility == View.VISIBLE) {
                val layoutParams = topMultiMessageBanner.layoutParams
                (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = externalBar.height
                topMultiMessageBanner.layoutParams = layoutParams
            }
        }

        /**
         * Does nothing for a null item. File messages only set the content icon and leave
         * `fileIconView` untouched. Image, dynamic-expression and video messages show a thumbnail
         * and hide the content icon. All other messages run only when `fileIconView` is non-null:
         * it is resized to a square and hidden, and the content icon comes from the top-message
         * resource.
         */
        fun bindFileIcon(messageItem: MessageItem<*>?, context: Context, fileIconView: PhotoImageView?, contentIcon: PhotoImageView?, overLap: ImageView?) {
            if (messageItem == null) {
                return
            }
            if (messageItem.isFileMessage()) {
                val contentIconRes: Int
                var tintColor: Int? = null
                // In the top-message style the icon always gets the fallback tint. Otherwise the
                // file-type icon is shown with the tint cleared.
                if (FileIconStyle.instance.useTopMessageIcon(messageItem)) {
                    contentIconRes = QuoteTextHelper.getTopMessageImageResource(messageItem).first
                    tintColor = WwUtil.getColorFallback(ColorRes.top_message_icon_tint)
                } else {
                    contentIconRes = messageItem.fileTypeImageId
                }
                setContentIcon(contentIcon, contentIconRes, tintColor)
            } else if (messageItem.isImageMessage() || messageItem.isDynamicExpression() || messageItem.isVideoMessage()) {
                if (fileIconView != null) {
                    // The placeholder binding runs before the image is set, so the image load is
                    // the last write to the view.
                    bindRichTextPlaceholder(fileIconView)
                    setImageForMessage(fileIconView, messageItem, PhotoImageView.DEFAULT_PLACEHOLDER_ID)
                    fileIconView.visibility = View.VISIBLE
                    PhotoViewStyler.instance.applyTo(fileIconView)
                }
                // A resource id of 0 makes `setContentIcon` hide the content icon.
                setContentIcon(contentIcon, 0, null)
            } else if (fileIconView.isNotNull()) {
                val sizePx = WwUtil.getDimensionPixelSize(DimenRes.file_icon_size)
                ViewUtil.setSize(fileIconView, sizePx, sizePx)
                fileIconView.visibility = View.GONE
                val topMessageImage = QuoteTextHelper.getTopMessageImageResource(messageItem)
                var finalTint: Int? = null
                // The pair's second value decides whether the themed tint is applied; when it is
                // false, the tint is cleared.
                if (topMessageImage.second) {
                    finalTint = WwUtil.getThemeColor(context, AttrRes.file_icon_tint)
                }
                setContentIcon(contentIcon, topMessageImage.first, finalTint)
            }
        }

        @JvmStatic
        fun bindRichTextPlaceholder(view: View?) {
            onBindItem(view, RichTextMessageItem())
        }

        fun onBindItem(view: View?, messageItem: MessageItem<*>?) {
        }

        /**
         * A null view is a no-op, and any `resId` of 0 or below hides the icon with GONE. The tint
         * list is explicitly cleared when no tint is given, because the same view may still hold a
         * tint from an earlier call.
         */
        fun setContentIcon(contentIcon: PhotoImageView?, resId: Int, tintColor: Int?) {
            contentIcon?.run {
                if (resId > 0) {
                    ViewUtil.show(this)
                    if (tintColor == null) {
                        imageTintList = null
                    } else {
                        imageTintList = ColorStateList.valueOf(tintColor)
                    }
                    setImageResource(resId)
                } else {
                    visibility = View.GONE
                }
            }
        }

        /** The quote entry of a message's menu: its icon and label. */
        @JvmStatic
        fun getReferenceMenuItem(isDrayStyle: Boolean): Pair<Int, String> =
            Pair(DrawableRes.menu_reference, getStringRes(StringRes.reference))

        /**
         * The menu entries a conversation of this kind offers: single chats and groups (kinds 0 and 1) all of them;
         * other conversations (apps, system notices) only copying, forwarding, keeping and deleting.
         */
        @JvmStatic
        fun filterMenu(menuBuilder: DialogHelper2.MenuBuilder?, conversationKind: Int, item: MessageItem<*>?): DialogHelper2.MenuBuilder? {
            if (menuBuilder == null || conversationKind == 0 || conversationKind == 1) {
                return menuBuilder
            }
            val kept = setOf(getStringRes(StringRes.copy), getStringRes(StringRes.forward), getStringRes(StringRes.favorite), getStringRes(StringRes.delete))
            val filtered = DialogHelper2.MenuBuilder()
            menuBuilder.getItems().forEachIndexed { index, entry ->
                if (entry.title in kept) {
                    filtered.addItem(menuBuilder.getIcon(index), entry.title, menuBuilder.getAction(index))
                }
            }
            return filtered
        }

        /** Keeps the list's tip bar below the banner: the tip bar moves down by the banner's height. */
        @JvmStatic
        fun attachTipBar(tipBar: View?, banner: View?) {
            // The margin is set to the banner's height, not added to it, and is 0 if the banner
            // has not been measured yet.
            if (tipBar != null && banner != null) {
                ViewUtil.setMarginTop(tipBar, banner.height)
            }
        }
    }
}
