/*
 * Turns a group notice, a list of typed items, into views inside a linear layout, and into
 * summaries, chat messages, temporary message items or forward messages. Item type 0 is text, 1 a
 * document, 2 and 5 files, 3 an image and 4 a mention. drawNotificationCard walks the items and
 * buffers runs of text and mention pieces in a StringBuilder. flushTextView turns that buffer into
 * a text view whenever a document, file, image or unknown item arrives. Documents and files become
 * icon-plus-name spans from createDocSpanView, and images become photo views; their clicks go to
 * openDoc, openFileFromNotice, openFilePreview and openImageViewer, while mention clicks go to
 * openMentionedContact. The caller's imageUrlList and mentionedMap are filled while drawing and
 * read later by those click handlers.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WeworkUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.BaseLinearLayout
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.common.web.api.EncryptedFilePreviewActivity_Param
import com.tencent.wework.foundation.model.pb.ForwardMessageProto
import com.tencent.wework.foundation.model.pb.RoomDocNoticeProto
import com.tencent.wework.foundation.model.pb.WwMessage
import com.tencent.wework.foundation.model.pb.WwRichmessage
import com.tencent.wework.msg.controller.FileDownloadPreviewActivity
import com.tencent.wework.msg.controller.ShowImageController
import com.tencent.wework.msg.model.GroupNotificationCardMessageItem
import com.tencent.wework.msg.model.MessageItem
import com.tencent.wework.msg.model.MessageManager
import com.tencent.wework.msg.model.MultipleMessageItem
import com.tencent.wework.msg.views.MessageItemTextView
import com.tencent.wework.msg.views.MessageListImageBaseItemView
import com.tencent.wework.msg.views.MessageListMultipleMessageContentItemView
import com.tencent.wework.office.api.ITencentOffice
import com.tencent.wework.qydisk.proto.QyDiskProto
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.FileService
import com.tencent.weworklocal.foundation.model.Message

/**
 * A singleton with no per-card state except lastItemType and remoteId, so every card drawn through
 * it shares those two fields.
 */
object GroupNotificationCardHelper {
  /**
   * Exposes the object to Java callers as a static field that points at itself.
   */
  @JvmField
  val instance: GroupNotificationCardHelper = this

  /**
   * Overwritten with each item's type as drawNotificationCard walks the list, so after a draw it
   * holds the type of the last item of the most recently drawn card.
   */
  @JvmField
  var lastItemType = 0

  /**
   * drawNotificationCard declares a local with the same name, which shadows this field inside that
   * method.
   */
  var remoteId: Long = 0

  /**
   * Rebuilds contentItemView from scratch for one notice. messageItem must be non-null, because
   * the !! at the conversation check throws before the try block is entered. imageUrlList and
   * mentionedMap belong to the caller and are filled here for later use by the click handlers.
   */
  fun drawNotificationCard(
    contentItemView: BaseLinearLayout?,
    messageItemList: List<RoomDocNoticeProto.RoomDocNoticeItem>?,
    context: Context,
    imageUrlList: MutableList<String>,
    mentionedMap: HashMap<String, Long>,
    isNeedClickItem: Boolean,
    messageItem: MessageItem<*>?,
  ) {
    // Image clicks look up their position in this list, so urls left over from a previous binding
    // would shift every index.
    imageUrlList.clear()
    if (contentItemView != null) {
      // The container may be reused across bindings, so its old children are dropped before new
      // ones are added.
      contentItemView.removeAllViews()
    }
    val mentionedVidList = arrayListOf<Long>()
    // Falls back to 0 when there is no message or message ID; the value is captured by the
    // file-click lambdas below.
    val remoteId = messageItem?.messageID?.remoteId ?: 0L
    var sameMessageText = StringBuilder()
    // External conversations get a single hint text view and nothing else: no title, divider or
    // items.
    if (ConversationManager.get().isExternal(messageItem!!.conversationId)) {
      sameMessageText.append(WwUtil.getStringRes(StringRes10.external_conversation_notice))
      flushTextView(
        StringBuilder(WwUtil.getStringRes(StringRes10.external_conversation_notice)),
        contentItemView,
        context,
        mentionedMap,
        isNeedClickItem,
        messageItem
      )
      return
    }
    // With a null item list the container is left empty after the clearing above.
    if (messageItemList != null) {
      val contentLinearParam = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
      )
      // Any exception while building stops the remaining items; views already added stay in the
      // container, and the error is only logged.
      try {
        val title = MessageItemTextView(context)
        //转发的通知卡片使用不同的标题
        if (messageItem.messageExtraContent?.getExtension(WwMessage.isForwardNotice) == true) {
          title.text = WwUtil.getStringRes(StringRes10.forwarded_notice_title)
        } else {
          title.text = WwUtil.getStringRes(StringRes10.notice_title)
        }
        title.setTypeface(null, Typeface.BOLD)
        title.setTextColor(WwUtil.getColorFallback(ColorRes10.notice_title_color))
        // Fixed 25dp height for the title row, with a 0.5dp divider with 5dp margins below it.
        title.setHeight(WwUtil.dpToPxInt(25.0f))
        val titleParam = ViewGroup.MarginLayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
        )
        contentItemView?.addView(title, titleParam)

        val split = View(context)
        val splitParam = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WwUtil.dpToPxInt(0.5f))
        splitParam.topMargin = WwUtil.dpToPxInt(5f)
        splitParam.bottomMargin = WwUtil.dpToPxInt(5f)
        split.layoutParams = splitParam
        split.setBackgroundColor(WwUtil.getColorFallback(ColorRes10.divider_color))
        contentItemView?.addView(split)
        // Holds "\n" after a lone newline item. A newline item adds nothing to the buffer; it only
        // makes the next text or mention start a new text view.
        var lastText = ""
        messageItemList.forEach {
          // Assigned before the when, so the lastItemType checks in branches 0 and 4 compare
          // against the current item's own type.
          lastItemType = it.type
          when (it.type) {
            0 -> {
              // Example: items text "a", text "\n", text "b". "a" is appended, "\n" sets lastText,
              // then "b" sees the marker, flushes "a" into its own view and starts a new buffer
              // holding "b". The final flush later shows "b" as a second view.
              if (it.text.equals("\n")) {
                lastText = "\n"
              } else if (!lastText.equals("\n") && (lastItemType == 4 || lastItemType == 0)) {
                sameMessageText.append(it.text)
              } else {
                flushTextView(
                  sameMessageText,
                  contentItemView,
                  context,
                  mentionedMap,
                  isNeedClickItem,
                  messageItem
                )
                sameMessageText = StringBuilder()
                sameMessageText.append(it.text)
                lastText = ""
              }
            }
            // Buffered text is flushed first so the text views and the document span keep the same
            // order as the items.
            1 -> {
              //文档
              flushTextView(
                sameMessageText,
                contentItemView,
                context,
                mentionedMap,
                isNeedClickItem,
                messageItem
              )
              sameMessageText = StringBuilder()
              // A doc type of 2 picks the icon from the url itself; any other type picks the icon
              // for that type.
              val docType = ITencentOffice.Companion.get().getDocTypeByUrl(it.url)
              val iconId = if (docType == 2) {
                DocIconHelper.getIconByUrl(it.url)
              } else CollectUrlChecker.get().getDocTypeIcon(docType)
              var preContent = ""
              var mainContent = ""
              // Splits the text into a leading label and the file name. Example: text "See
              // report.docx", name "report.docx" gives index 4, preContent "See " and mainContent
              // "report.docx". If the name is not found, startIndex is the full length, so the
              // whole text becomes preContent and the name is still shown as the main part.
              if (it.text != it.fileInfo?.name) {
                val startIndex = it.text.indexOf(it.fileInfo.name).takeIf { i -> i >= 0 } ?: it.text.length
                preContent = it.text.substring(0, startIndex)
                mainContent = it.fileInfo.name
              } else {
                mainContent = it.text
              }
              // Clicking the span opens the document with isStopForward false, so the url is
              // passed through unchanged.
              val docSpanView = createDocSpanView(
                contentItemView,
                mainContent,
                iconId,
                preContent,
                context
              ) { intent, s ->
                openDoc(it, false, context, intent, s)
              }
              contentItemView?.addView(docSpanView, contentLinearParam)
            }
            // Same prefix and name split as the document branch, but the icon comes from the file
            // name and the click goes through openFileFromNotice with this message's remoteId.
            2 -> {
              //文件
              flushTextView(
                sameMessageText,
                contentItemView,
                context,
                mentionedMap,
                isNeedClickItem,
                messageItem
              )
              sameMessageText = StringBuilder()
              var preContent = ""
              var mainContent = ""
              if (it.text != it.fileInfo?.name) {
                val startIndex = it.text.indexOf(it.fileInfo.name).takeIf { i -> i >= 0 } ?: it.text.length
                preContent = it.text.substring(0, startIndex)
                mainContent = it.fileInfo.name
              } else {
                mainContent = it.text
              }
              val fileSpanView = createDocSpanView(
                contentItemView,
                mainContent,
                WeworkUtil.getFileSmallIcon(it.fileInfo.name),
                preContent,
                context
              ) { intent, s ->
                openFileFromNotice(false, remoteId, it, messageItem, context, intent, s)
              }
              contentItemView?.addView(fileSpanView, contentLinearParam)
            }
            3 -> {
              //图片
              flushTextView(
                sameMessageText,
                contentItemView,
                context,
                mentionedMap,
                isNeedClickItem,
                messageItem
              )
              sameMessageText = StringBuilder()
              // Inside a multiple-message content view the photo view is taken from that view's
              // pool, so it may carry state from an earlier use; elsewhere a new one is created.
              val imageView = if (contentItemView is MessageListMultipleMessageContentItemView) {
                contentItemView.obtainView(PhotoImageView::class.java) as PhotoImageView
              } else PhotoImageView(context)

              // The same lookup on it.url is used when the url is added to imageUrlList and again
              // in openImageViewer to find the start index, so all three must stay consistent.
              imageView.setImage(WwUtil.getCachedTranslation(it.url))
              it.imageInfo?.let { image ->
                val height = image.height.removeSuffix("").split(*charArrayOf())[0].toInt()
                // Converts the source width and height into display dimensions; x is used as the
                // width and y as the height.
                val widths = MessageListImageBaseItemView.calculateImageSize(
                  it.imageInfo.width.removeSuffix("").split(*charArrayOf())[0].toInt(),
                  height
                )
                ViewUtil.setViewSize(
                  imageView,
                  widths.x,
                  widths.y
                )
              }
              imageView.scaleType = ImageView.ScaleType.CENTER_CROP
              val originUrl = WwUtil.getCachedTranslation(it.url)
              // A null lookup result adds nothing, so the list's order is the order of the images
              // whose urls resolved.
              originUrl?.let { item -> imageUrlList.add(item) }
              // The listener holds the list itself, not a copy, so images added later in this pass
              // are part of the gallery when the user clicks.
              imageView.setOnClickListener { view ->
                openImageViewer(
                  false,
                  context,
                  it,
                  imageUrlList,
                  view
                )
              }
              contentItemView?.addView(imageView)
            }
            4 -> {
              //@链接
              mentionedMap[it.text] = it.mentionToVid
              // After a newline marker the mention starts a fresh text view; otherwise it joins
              // the surrounding text so it flows inline in one view.
              if (lastText.equals("\n")) {
                flushTextView(
                  sameMessageText,
                  contentItemView,
                  context,
                  mentionedMap,
                  isNeedClickItem,
                  messageItem
                )
                sameMessageText = StringBuilder()
                sameMessageText.append(LinkTextFormatter.formatLink(it.text))
                lastText = ""
              } else if (lastItemType == 4 || lastItemType == 0) {
                sameMessageText.append(LinkTextFormatter.formatLink(it.text))
              }
            }
            // Flushes buffered text inline rather than through flushTextView, with the same
            // result. Unlike branches 0 and 4, it leaves lastText as it is.
            5 -> {
              //文件
              if (sameMessageText.isNotEmpty()) {
                //将之前堆积的文字显示出来
                val contentText = createTextView(
                  context,
                  sameMessageText.toString(),
                  mentionedMap,
                  isNeedClickItem,
                  messageItem
                )
                sameMessageText = StringBuilder()
                contentItemView?.addView(contentText, contentLinearParam)
              }
              var preContent = ""
              var mainContent = ""
              if (it.text != it.fileInfo?.name) {
                val startIndex = it.text.indexOf(it.fileInfo.name).takeIf { i -> i >= 0 } ?: it.text.length
                preContent = it.text.substring(0, startIndex)
                mainContent = it.fileInfo.name
              } else {
                mainContent = it.text
              }
              // The click goes to openFilePreview with isStopForward false, which stores a
              // temporary file message and opens the download preview.
              val taskSpanView = createDocSpanView(
                contentItemView,
                mainContent,
                WeworkUtil.getFileSmallIcon(it.fileInfo.name),
                preContent,
                context
              ) { intent, s ->
                openFilePreview(false, remoteId, it, context, intent, s)
              }
              contentItemView?.addView(taskSpanView, contentLinearParam)
            }
            else -> {
              // Unknown types flush the buffer, then seed a new one with the unsupported-item
              // hint, so text that follows is appended to the hint in the same view.
              flushTextView(
                sameMessageText,
                contentItemView,
                context,
                mentionedMap,
                isNeedClickItem,
                messageItem
              )
              sameMessageText = StringBuilder()
              sameMessageText.append(WwUtil.getStringRes(StringRes10.unsupported_item_hint))
              lastText = ""
            }
          }
        }
        // Shows whatever text is still buffered after the last item; without this call trailing
        // text and mentions would be lost.
        flushTextView(sameMessageText, contentItemView, context, mentionedMap, isNeedClickItem, messageItem)
      } catch (e: Exception) {
        WwLog.logWarnDev("GroupNotificationCardDrawHelper", e)
      }
    }
  }

  /**
   * Inflates a fresh text view without a parent for each call, so the caller supplies the layout
   * params when adding it.
   */
  fun createTextView(
    context: Context,
    content: String,
    mentionedMap: HashMap<String, Long>,
    isNeedClickItem: Boolean,
    msgItem: MessageItem<*>?
  ): MessageItemTextView {
    val contentText: MessageItemTextView =
      LayoutInflater.from(context).inflate(LayoutRes5.message_item_text_view, null) as MessageItemTextView
    contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    contentText.setTypeface(null, Typeface.NORMAL)
    contentText.setHighLightType(256)
    // Mention clicks are wired only when the caller asks for clickable items; the handler resolves
    // the clicked text through mentionedMap.
    if (isNeedClickItem) {
      contentText.setOnMessageIntentSpanLisener { intent: Intent?, s: String? ->
        openMentionedContact(context, mentionedMap, intent, s)
      }
    }

    // The search keyword is highlighted only when this message's remoteId matches the one stored
    // in MessageHighlight; otherwise an empty key is set.
    if (msgItem != null && MessageHighlight.remoteId == msgItem.remoteId) {
      contentText.setHighLightKey(MessageHighlight.keyword)
    } else {
      contentText.setHighLightKey("")
    }

    contentText.text = content
    return contentText
  }

  /**
   * Does not clear the builder. Every caller in drawNotificationCard replaces it with a new
   * StringBuilder right after the call. An empty buffer adds no view.
   */
  fun flushTextView(
    sameMessageText: StringBuilder,
    contentItemView: BaseLinearLayout?,
    context: Context,
    mentionedMap: HashMap<String, Long>,
    isNeedClickItem: Boolean,
    msgItem: MessageItem<*>?
  ) {
    val textLinearParam: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.WRAP_CONTENT,
      LinearLayout.LayoutParams.WRAP_CONTENT
    )
    if (sameMessageText.isNotEmpty()) {
      //将之前堆积的文字显示出来
      val contentText = createTextView(
        context,
        sameMessageText.toString(),
        mentionedMap,
        isNeedClickItem,
        msgItem
      )
      contentItemView?.addView(contentText, textLinearParam)
    }
  }

  /**
   * Scales by the ratio of target to source size on each axis, with filtering. Example: a 96x96
   * bitmap scaled to 162x162 uses a factor of 1.6875 on both axes.
   */
  fun scaleBitmap(bitmap: Bitmap, dst_w: Int, dst_h: Int): Bitmap {
    val src_w = bitmap.width
    val src_h = bitmap.height

    val m = Matrix()
    m.postScale(dst_w.toFloat() / src_w, dst_h.toFloat() / src_h)
    return Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h, m, true)
  }


  /**
   * Returns either a single text view holding icon, space and name, or, when preContent is
   * non-empty, a horizontal layout with the prefix text view before that span view. The listener
   * receives clicks on spans in the name part.
   */
  fun createDocSpanView(
    contentItemView: BaseLinearLayout?,
    mainContent: String,
    iconId: Int,
    preContent: String,
    context: Context,
    span_click_listener: MessageIntentSpanListener
  ): View {
    var onlyContentView: MessageItemTextView =
      LayoutInflater.from(context).inflate(LayoutRes5.message_item_text_view, null) as MessageItemTextView
    onlyContentView.setHighLightType(256)
    onlyContentView.setTypeface(null, Typeface.NORMAL)
    val mainContentSpan = LinkTextFormatter.formatLink(mainContent)
    onlyContentView.setOnMessageIntentSpanLisener(span_click_listener)

    // The alignment value passed to buildImageSpan is 2 on SDK levels above 29 and 1 below that.
    var alignMent = 1
    if (WwUtil.getSdkVersion() > 29) {
      alignMent = 2
    }
    // The icon is scaled to 54dp square before being embedded as an image span, with the icon id
    // as the span's text, then a space and the formatted name follow.
    val mainBuilder = SpannableStringBuilder.valueOf(
      StringUtil.buildImageSpan(
        scaleBitmap(getIconBitmap(iconId), WwUtil.dpToPxInt(54.0f), WwUtil.dpToPxInt(54.0f)),
        "${iconId}",
        alignMent
      )
    ).append(' ').append(mainContentSpan)
    val contentParams = LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.WRAP_CONTENT,
      LinearLayout.LayoutParams.WRAP_CONTENT
    )
    onlyContentView.text = mainBuilder

    // With no prefix the span view is returned on its own, without a wrapping layout.
    if (preContent.isEmpty()) {
      return onlyContentView
    }
    val contentLinearLayout = BaseLinearLayout(context)
    contentLinearLayout.layoutParams = contentParams
    contentLinearLayout.orientation = LinearLayout.HORIZONTAL
    val contentText =
      LayoutInflater.from(context).inflate(LayoutRes5.message_item_text_view, null) as MessageItemTextView
    contentText.text = preContent
    contentLinearLayout.addView(contentText)
    contentLinearLayout.addView(onlyContentView)
    return contentLinearLayout
  }

  /**
   * Loads the drawable for the given resource id and renders it into a bitmap for use in image
   * spans.
   */
  fun getIconBitmap(iconOriId: Int): Bitmap {
    val tempDrawable = WwUtil.getDrawable(iconOriId)

    return BitmapUtil2.drawableToBitmap(tempDrawable)
  }

  /**
   * Builds a one-line preview by concatenating the items in order. Example: text "Hi " followed by
   * a document "Plan" gives "Hi " + the document prefix + "Plan". Types outside 0 to 5 contribute
   * nothing, and a null array gives an empty string.
   */
  fun buildSummary(items: Array<RoomDocNoticeProto.RoomDocNoticeItem>?): String {
    val summary = StringBuilder()
    items?.forEach {
      when (it.type) {
        0 -> {
          summary.append(it.text)
        }

        1 -> {
          summary.append(WwUtil.getStringRes(StringRes10.doc_summary_prefix))
          summary.append(it.text)
        }

        2 -> {
          summary.append(WwUtil.getStringRes(StringRes10.file_summary_prefix))
          summary.append(it.text)
        }

        3 -> {
          summary.append(WwUtil.getStringRes(StringRes10.image_summary))
        }

        4 -> {
          summary.append(it.text)
        }

        // Type 5 uses the file name rather than the item text, and an empty string when there is
        // no file info.
        5 -> {
          summary.append(WwUtil.getStringRes(StringRes10.file_summary_prefix))
          summary.append(it.fileInfo?.name ?: "")
        }
      }
    }
    return summary.toString()
  }

  /**
   * Merges text, mentions, documents and type 2 files into as few text messages as possible. Only
   * images and type 5 files split the run, each becoming its own message. A null item or an item
   * without raw items gives an empty list.
   */
  fun toMessages(item: GroupNotificationCardMessageItem?): List<Message> {
    val items = item?.getMessageRaw()?.items
    val messages = arrayListOf<Message>()
    val textBuilder = StringBuilder()
    items?.forEach {
      when (it.type) {
        0 -> {
          // Empty and lone-newline pieces are dropped, so paragraph breaks from the card do not
          // reach the text message.
          if (it.text.isNotEmpty() && !it.text.equals("\n")) {
            textBuilder.append(it.text)
          }
        }

        // Each document becomes its own line: a newline, the formatted title, the url, then
        // another newline. Example: "Plan" with url U gives "\n" + formatted("Plan") + U + "\n".
        1 -> {
          textBuilder.append(
            "\n" +
              WwUtil.formatStringRes(StringRes10.link_title_format, it.text) +
              it.url + "\n"
          )
        }

        2 -> {
          textBuilder.append(
            "\n" +
              WwUtil.formatStringRes(
                StringRes10.link_title_format,
                it.fileInfo.name.removeSuffix(".${it.fileInfo.ext}")
              ) +
              it.url + "\n"
          )
        }

        3 -> {
          // Flushes text before the image so the message list keeps the card's order.
          flushTextMessage(textBuilder, messages)
          // An image with an empty url produces no message, but the text before it has already
          // been flushed.
          if (it.url.isNotEmpty()) {
            val fileMsg = WwRichmessage.FileMessage().apply {
              url = it.url.toByteArray()
              if (it.imageInfo != null) {
                height = it.imageInfo.height.removeSuffix("").split(*charArrayOf())[0].toInt()
                width = it.imageInfo.width.removeSuffix("").split(*charArrayOf())[0].toInt()
              }
            }
            val message = MessageManager.buildMessage(7, fileMsg)
            messages.add(message)
          }
        }

        4 -> {
          if (it.text.isNotEmpty() && !it.text.equals("\n")) {
            textBuilder.append(it.text)
          }
        }

        5 -> {
          flushTextMessage(textBuilder, messages)
          val fileMsg = WwRichmessage.FileMessage().apply {
            fileId = it.fileInfo.id.toByteArray()
            fileName = it.fileInfo.name.toByteArray()
            size = it.fileInfo.size.toLong()
            aesKey = it.fileInfo.aesKey.toByteArray()
          }
          // Type 5 items become a file message carrying the id, name, size and key from fileInfo;
          // they are built with type 20, and images with type 7.
          val message = MessageManager.buildMessage(20, fileMsg)
          messages.add(message)
        }
      }
    }
    // Emits the text that follows the last image or file.
    flushTextMessage(textBuilder, messages)
    return messages
  }

  /**
   * Unlike flushTextView, this clears the builder itself, so the caller can keep appending to the
   * same instance. Each message is stamped with the current time in seconds.
   */
  fun flushTextMessage(textBuilder: StringBuilder, messages: MutableList<Message>) {
    if (textBuilder.isNotEmpty()) {
      val message = MessageManager.buildMessage(0, MessageManager.parseRichMessage(textBuilder.toString()))
      message.getInfo().sendTime = (System.currentTimeMillis() / 1000).toInt()
      messages.add(message)
      textBuilder.clear()
    }
  }

  /**
   * Produces one temporary message item per usable notice item, with no merging of neighbouring
   * text. Every item carries the card's sender and send time, and a null card gives an empty list.
   */
  fun toMessageItems(
    item: GroupNotificationCardMessageItem?,
    conversationId: Long
  ): List<MessageItem<*>> {
    val items = item?.getMessageRaw()?.items
    val messageItems = arrayListOf<MessageItem<*>>()
    if (item != null) items?.forEach {
      when (it.type) {
        0 -> {
          if (it.text.isNotEmpty() && !it.text.equals("\n")) {
            val message = MessageManager.buildMessage(0, MessageManager.parseRichMessage(it.text))
            message.getInfo().sender = item.senderId
            message.getInfo().sendTime = item.message.info.sendTime
            val richMessageItem = MessageItem.buildTemp(conversationId, message.getInfo())
            messageItems.add(richMessageItem)
          }
        }

        // Unlike toMessages, a document becomes a standalone text item of the formatted title
        // followed directly by the url, with no surrounding newlines.
        1 -> {
          if (it.text.isNotEmpty() && !it.text.equals("\n")) {
            val richMsg = MessageManager.parseRichMessage(
              WwUtil.formatStringRes(StringRes10.link_title_format, it.text) +
                it.url
            )
            val message = MessageManager.buildMessage(0, richMsg)
            message.getInfo().sender = item.senderId
            message.getInfo().sendTime = item.message.info.sendTime
            val richMessageItem = MessageItem.buildTemp(conversationId, message.getInfo())
            messageItems.add(richMessageItem)
          }
        }

        // Type 2 uses the item text as the title here, while toMessages uses the file name without
        // its extension.
        2 -> {
          if (it.text.isNotEmpty() && !it.text.equals("\n")) {
            val richMsg = MessageManager.parseRichMessage(
              WwUtil.formatStringRes(StringRes10.link_title_format, it.text) +
                it.url
            )
            val message = MessageManager.buildMessage(0, richMsg)
            message.getInfo().sender = item.senderId
            message.getInfo().sendTime = item.message.info.sendTime
            val richMessageItem = MessageItem.buildTemp(conversationId, message.getInfo())
            messageItems.add(richMessageItem)
          }
        }

        3 -> {
          if (it.url.isNotEmpty()) {
            val fileMsg = WwRichmessage.FileMessage().apply {
              url = it.url.toByteArray()
              if (it.imageInfo != null) {
                height = it.imageInfo.height.removeSuffix("").split(*charArrayOf())[0].toInt()
                width = it.imageInfo.width.removeSuffix("").split(*charArrayOf())[0].toInt()
              }
            }
            val message = MessageManager.buildMessage(7, fileMsg)
            message.getInfo().sender = item.senderId
            message.getInfo().sendTime = item.message.info.sendTime
            val imageMessageItem = MessageItem.buildTemp(conversationId, message.getInfo())
            messageItems.add(imageMessageItem)
          }
        }

        4 -> {
          if (it.text.isNotEmpty() && !it.text.equals("\n")) {
            val message = MessageManager.buildMessage(0, MessageManager.parseRichMessage(it.text))
            message.getInfo().sender = item.senderId
            message.getInfo().sendTime = item.message.info.sendTime
            val richMessageItem = MessageItem.buildTemp(conversationId, message.getInfo())
            messageItems.add(richMessageItem)
          }
        }

        // The item text must be non-empty even though the file message itself is built only from
        // fileInfo.
        5 -> {
          if (it.text.isNotEmpty() && !it.text.equals("\n")) {
            val fileMsg = WwRichmessage.FileMessage().apply {
              fileId = it.fileInfo.id.toByteArray()
              fileName = it.fileInfo.name.toByteArray()
              size = it.fileInfo.size.toLong()
              aesKey = it.fileInfo.aesKey.toByteArray()
            }
            val message = MessageManager.buildMessage(20, fileMsg)
            message.getInfo().sender = item.senderId
            message.getInfo().sendTime = item.message.info.sendTime
            val imageMessageItem = MessageItem.buildTemp(conversationId, message.getInfo())
            messageItems.add(imageMessageItem)
          }
        }
      }
    }
    return messageItems
  }

  /**
   * Reads the notice from the forward message's bytes extension and splits it into one forward
   * message per usable item. Malformed bytes throw InvalidProtocolBufferNanoException, and the
   * cast fails if the extension is not a BytesMessage. Each child first copies the parent's fields
   * through fillForwardMessage and then gets either a rich-message or a file-message extension.
   */
  @Throws(InvalidProtocolBufferNanoException::class)
  fun toForwardMessages(
    fmi: ForwardMessageProto.ForwardMessage,
  ): List<ForwardMessageProto.ForwardMessage> {
    var roomDocNotice = RoomDocNoticeProto.RoomDocNotice.parseFrom(
      (fmi.getExtension(ForwardMessageProto.bYTEMESSAGES) as WwRichmessage.BytesMessage).content
    )
    val messageItems = arrayListOf<ForwardMessageProto.ForwardMessage>()
    roomDocNotice?.items?.forEach {
      when (it.type) {
        0 -> {
          if (it.text.isNotEmpty() && !it.text.equals("\n")) {
            val messageBase = MessageManager.parseRichMessage(it.text)
            val message = ForwardMessageProto.ForwardMessage()
            MultipleMessageItem.fillForwardMessage(fmi, message)
            message.setExtension(
              ForwardMessageProto.rICHMESSAGE, messageBase
            )
            messageItems.add(message)
          }
        }

        1 -> {
          if (it.text.isNotEmpty() && !it.text.equals("\n")) {
            val richMsg = MessageManager.parseRichMessage(
              WwUtil.formatStringRes(StringRes10.link_title_format, it.text) +
                it.url
            )
            val message = ForwardMessageProto.ForwardMessage()
            MultipleMessageItem.fillForwardMessage(fmi, message)
            message.setExtension(
              ForwardMessageProto.rICHMESSAGE, richMsg
            )
            messageItems.add(message)
          }
        }

        2 -> {
          if (it.text.isNotEmpty() && !it.text.equals("\n")) {
            val richMsg = MessageManager.parseRichMessage(
              WwUtil.formatStringRes(StringRes10.link_title_format, it.text) +
                it.url
            )
            val message = ForwardMessageProto.ForwardMessage()
            MultipleMessageItem.fillForwardMessage(fmi, message)
            message.setExtension(ForwardMessageProto.rICHMESSAGE, richMsg)
            messageItems.add(message)
          }
        }

        3 -> {
          if (it.url.isNotEmpty()) {
            val fileMsg = WwRichmessage.FileMessage().apply {
              url = it.url.toByteArray()
              if (it.imageInfo != null) {
                height = it.imageInfo.height.removeSuffix("").split(*charArrayOf())[0].toInt()
                width = it.imageInfo.width.removeSuffix("").split(*charArrayOf())[0].toInt()
              }
            }
            val message = ForwardMessageProto.ForwardMessage()
            MultipleMessageItem.fillForwardMessage(fmi, message)
            message.setExtension(
              ForwardMessageProto.fILEMESSAGE, fileMsg
            )
            messageItems.add(message)
          }
        }

        4 -> {
          if (it.text.isNotEmpty() && !it.text.equals("\n")) {
            val messageBase = MessageManager.parseRichMessage(it.text)
            val message = ForwardMessageProto.ForwardMessage()
            MultipleMessageItem.fillForwardMessage(fmi, message)
            message.setExtension(
              ForwardMessageProto.rICHMESSAGE, messageBase
            )
            messageItems.add(message)
          }
        }

        5 -> {
          if (it.text.isNotEmpty() && !it.text.equals("\n")) {
            val fileMsg = WwRichmessage.FileMessage().apply {
              fileId = it.fileInfo.id.toByteArray()
              fileName = it.fileInfo.name.toByteArray()
              size = it.fileInfo.size.toLong()
              aesKey = it.fileInfo.aesKey.toByteArray()
            }
            val message = ForwardMessageProto.ForwardMessage()
            MultipleMessageItem.fillForwardMessage(fmi, message)
            message.setExtension(
              ForwardMessageProto.fILEMESSAGE, fileMsg
            )
            messageItems.add(message)
          }
        }
      }
    }
    return messageItems
  }


  fun openMentionedContact(
    context: Context,
    mentioned_map: HashMap<String, Long>,
    it: Intent?,
    text: String?
  ): Boolean {
    // A clicked text missing from the map opens the contact view with vid 0. The method returns
    // true on every path.
    var vid = mentioned_map[text] ?: 0L
    ContactNavigator.get().startContactDetailActivity(context, 4, 0, vid)
    return true
  }

  /**
   * context must be an Activity, since it is cast before opening. The report value is chosen by
   * url substring: "excel" gives 2, "word" gives 1 and anything else 3, and a url containing both
   * counts as excel because it is checked first.
   */
  fun openDoc(
    item: RoomDocNoticeProto.RoomDocNoticeItem,
    isStopForward: Boolean,
    context: Context,
    it1: Intent?,
    it2: String?
  ): Boolean {
    if (item.url.contains("excel")) {
      SS.report(79506102, "qnotice_msg_doc_view", 2)
    } else if (item.url.contains("word")) {
      SS.report(79506102, "qnotice_msg_doc_view", 1)
    } else {
      SS.report(79506102, "qnotice_msg_doc_view", 3)
    }
    val office = ITencentOffice.Companion.get()
    SS.reporter.report("dk_doc_im", 1, office.getDocIdByUrl(item.url))
    val weDoc = CollectUrlChecker.get()
    // When forwarding is stopped and the user is not on the confidential whitelist, "&exp=0" is
    // appended to the url; otherwise the url is used as it is.
    val docUrl = if (isStopForward && !FileService.getService().isVidInConfidentialWhiteList()) {
      if (item.url != null) item.url + "&exp=0" else null
    } else {
      item.url
    }
    weDoc.openDoc(docUrl, 0L, context as Activity)
    return true
  }

  fun openFilePreview(
    isStopForward: Boolean,
    remoteId: Long,
    it: RoomDocNoticeProto.RoomDocNoticeItem,
    context: Context,
    it1: Intent?,
    it2: String?
  ): Boolean {
    SS.report(
      79506102,
      "qnotice_msg_file_view", 1
    )
    if (isStopForward && !FileService.getService().isVidInConfidentialWhiteList()) {
      val msgFileParam = EncryptedFilePreviewActivity_Param()
      msgFileParam.mMsgId = remoteId
      msgFileParam.mFileId = it.fileInfo.id
      msgFileParam.mFileName = it.fileInfo.name
      msgFileParam.mFileSize = it.fileInfo.size.toLong()
      msgFileParam.mFromPage = 2
    } else {
      val fileMsg = WwRichmessage.FileMessage().apply {
        fileId = it.fileInfo.id.toByteArray()
        fileName = it.fileInfo.name.toByteArray()
        size = it.fileInfo.size.toLong()
        aesKey = it.fileInfo.aesKey.toByteArray()
      }
      // Builds the same type 20 file message that toMessages would produce for this item.
      val message = MessageManager.buildMessage(
        20,
        fileMsg
      )
      // 跳转到文件预览界面前，保存当前的文件消息
      ChatBriefHelper.get().setSelectedImageItem(MessageItem.buildTemp(message))
      // context must be an Activity. The file is identified by its name, id, size and key from
      // fileInfo.
      FileDownloadPreviewActivity.start(
        context as Activity,
        it.fileInfo.name,
        it.fileInfo.id,
        it.fileInfo.size.toLong(),
        0L,
        "",
        "",
        it.fileInfo.aesKey,
        7,
        20
      )
    }
    return true
  }

  fun openImageViewer(
    isStopForward: Boolean,
    context: Context,
    it: RoomDocNoticeProto.RoomDocNoticeItem,
    imageUrlList: List<String>,
    it2: View?
  ) {
    if (isStopForward && !FileService.getService().isVidInConfidentialWhiteList()) {
      if (context is Activity) {
        val imageParam = EncryptedFilePreviewActivity_Param()
        imageParam.mImageUrl = WwUtil.getCachedTranslation(it.url)
        imageParam.mFileName = WwUtil.getStringRes(StringRes10.image_preview_file_name)
        imageParam.mFromPage = 3
      }
    } else {
      // Opens the viewer on the whole list of urls collected for the card, starting at this
      // image's position. If the url is not in the list, the start index passed is -1.
      WwUtil.startActivitySimple(
        context,
        ShowImageController.buildIntent(
          imageUrlList.toTypedArray(),
          imageUrlList.indexOf(WwUtil.getCachedTranslation(it.url)),
          0
        )
      )
      SS.report(
        79506102,
        "qnotice_msg_pic_view", 1
      )
    }
  }

  fun openFileFromNotice(
    isStopForward: Boolean,
    remoteId: Long,
    it: RoomDocNoticeProto.RoomDocNoticeItem,
    messageItem: MessageItem<*>?,
    context: Context,
    it1: Intent?,
    it2: String?
  ): Boolean {
    SS.report(
      79506102,
      "qnotice_msg_file_view", 1
    )
    if (isStopForward && !FileService.getService().isVidInConfidentialWhiteList()) { //保密文件

      val msgFileParam = EncryptedFilePreviewActivity_Param()
      msgFileParam.mMsgId = remoteId
      msgFileParam.mFileId = it.fileInfo.id
      msgFileParam.mStoneId = it.fileInfo.storeid
      msgFileParam.mFileName = it.fileInfo.name
      msgFileParam.mFileSize = it.fileInfo.size.toLong()
      messageItem?.getConversationId()
      msgFileParam.mFromPage = 1
    } else {
      try {
        // Tries the forward info first: base64-decoded and parsed, and if it names a stored file
        // id, that file is opened and the method returns.
        val fileInfo = QyDiskProto.QyFileForwardInfo.parseFrom(Base64Util.decode(it.fileInfo.forwardInfo))
        if (!WwUtil.isEmptyBytes(fileInfo?.storeInfo?.fileId)) {
          FlutterIntentFactory.get().checkPermissionAndOpenQyFileForwardInfo(
            context as Activity?,
            fileInfo,
            264,
            false,
            false
          )
          return true
        }
      } catch (e: Throwable) {
        WwLog.logDebug("GroupNotificationCardDrawHelper", "checkPermissionAndOpenQyFileForwardInfo", e)
      }
      // Fallback path: builds the file item from fileInfo's id, store id, name, size and key, then
      // runs the same permission check and open call.
      val convFileInfo = QyDiskProto.FileItem().apply {
        fileId = it.fileInfo.id.toByteArray()
        storeId = it.fileInfo.storeid.toByteArray()
        name = it.fileInfo.name.toByteArray()
        size = it.fileInfo.size.toLong()
        encryKey = it.fileInfo.aesKey.toByteArray()
      }
      FlutterIntentFactory.get().checkPermissionAndOpenQyDiskFile(
        context as Activity?,
        convFileInfo,
        264,
        false,
        false
      )


    }
    return true
  }

  /** The messages a notice card holds, as the splitter cuts them. */
  fun splitMessageItems(item: GroupNotificationCardMessageItem?, splitter: GroupNoticeSplitter): List<MessageItem<*>> {
    return splitter.split(item)
  }
}
