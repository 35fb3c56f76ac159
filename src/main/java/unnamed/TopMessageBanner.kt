/*
 * Shows a conversation's top messages as a multi-row banner above the message list, and sends
 * SetTopMessage requests or jumps to a top message's original position when the bar is used. A
 * refresh starts from onBannerRefresh or from conversation events. It asks ConversationService
 * whether the conversation has top messages, fetches them asynchronously, and turns each one into
 * a MessageItem and a quote record. Each item then becomes a banner row whose title, summary and
 * optional appointment image are computed here. Rows live in bannerDataList and quote records in
 * quoteMessages; a refresh writes both, and later clicks read them. The bar view is inflated
 * lazily and cached, and service callbacks go through companion helpers that are given the banner
 * instance.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.wework.common.model.UserSceneType
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.dpToPx
import com.tencent.wework.foundation.model.pb.LocalJNI
import com.tencent.wework.foundation.model.pb.WwMessage
import com.tencent.wework.msg.api.ConversationID
import com.tencent.wework.msg.controller.MessageListFragment
import com.tencent.wework.msg.model.ConversationEngine
import com.tencent.wework.msg.model.ConversationItem
import com.tencent.wework.msg.model.GroupSettingEngine
import com.tencent.wework.msg.model.MessageItem
import com.tencent.wework.msg.model.MessageManager
import com.tencent.wework.msg.views.TopMultiMessageBarView
import com.tencent.wework.msg.views.TopMultiMessageSummaryBar
import com.tencent.weworklocal.foundation.logic.ConversationService
import com.tencent.weworklocal.foundation.model.Conversation
import com.tencent.weworklocal.foundation.model.Message
import com.tencent.weworklocal.foundation.model.User

class TopMessageBanner(fragment: MessageListFragment) : BaseBannerPresenter(fragment) {


    /**
     * Cached bar view created by ensureBarView; it stays null until a call passes inflate = true
     * and inflation returns a view.
     */
    private var barView: TopMultiMessageBarView? = null
    /**
     * Quote records built by attachQuoteMessage, keyed by each MessageItem's localId;
     * jumpToOldMessage reads them to find the original message, and a refresh overwrites an entry
     * with the same localId.
     */
    private val quoteMessages = mutableMapOf<Long, WwMessage.ExtraQuoteMessage>()
    /**
     * Rows shown by the bar. handleTopMessagesResult clears it, updateTopMessageBar appends one
     * row per item, and refreshBannerData hands this same list to the view, so a later title
     * change reaches the view on the next refreshBannerData.
     */
    private val bannerDataList = ArrayList<TopMultiMessageSummaryBar.MultiMessageBarItemData>()

    companion object {

        // Handles the GetTopMessage result. Only a zero error code with a non-empty array rebuilds
        // the rows. The list is cleared first so rows from an earlier refresh are not kept, each
        // Message becomes a temporary MessageItem with its quote record, and null items are
        // skipped. Any error, or a null or empty array, hides the banner instead. On first entry
        // the list also scrolls to the bottom once the bar is built.
        private fun handleTopMessagesResult(
            banner: TopMessageBanner,
            isFirstIn: Boolean,
            errorCode: Int,
            messages: Array<Message>?
        ) {
            AppLogger.logDebug("CommonTopMultiMessageBanner", "GetTopMessage-onResult: errorCode = " + errorCode + " size=" + messages?.size)
            if (errorCode == 0 && messages != null && messages.isNotEmpty()) {
                banner.bannerDataList.clear()
                val itemList = ArrayList<MessageItem<*>>()

                for (message in messages) {

                    val messageItem = MessageItem.buildTemp(
                        banner.fragment.getConversationId(),
                        message.info
                    )
                    // Stores the quote record under the item's localId so a later click on this
                    // row can look up the original message.
                    banner.attachQuoteMessage(messageItem, message)
                    if (messageItem != null) {

                        itemList.add(messageItem)
                    }
                }
                banner.updateTopMessageBar(itemList)
                // Attaches the click listener to the bar, inflating it if needed, after every
                // successful result.
                val bannerView = banner.ensureBarView(true)
                bannerView?.setOnBarClickListener(TopMessageBarClickListener(banner))

                if (isFirstIn) {
                    banner.fragment.scrollToBottom()
                }
            } else {
                banner.setBannerVisible(false)
            }
        }

        // Handles the lookup started by jumpToOldMessage. A non-zero error, a missing message or
        // missing info shows a load-failed toast, and a revoked message shows the same toast.
        // Otherwise the list scrolls to the found message by its remote and local id with a 12 dp
        // offset. The quote record `message` is only logged here.
        private fun handleJumpToOldMsgResult(
            message: WwMessage.ExtraQuoteMessage?,
            banner: TopMessageBanner,
            errorCode: Int,
            foundMessage: Message?
        ) {
            AppLogger.logWarn(
                "CommonTopMultiMessageBanner",
                "handleJumpToOldMsg GetMessageByAppInfo()",
                errorCode,
                foundMessage == null,
                StringUtil.getStringFromUTF8ByteString(message?.appinfo)
            )
            if (errorCode != 0 || foundMessage == null || foundMessage.info == null) {
                ToastUtil.showResourceToast(StringRes.LOAD_FAILED)
                return
            }
            if (MessageItem.isRevoked(foundMessage)) {
                ToastUtil.showResourceToast(StringRes.LOAD_FAILED)
            } else {
                val messageInfo = foundMessage.info
                if (messageInfo != null) {
                    banner.fragment.notifyScrollTo2(
                        messageInfo.remoteId,
                        messageInfo.id,
                        dpToPx(12)
                    )
                }
            }
        }

        // Click handler for the confirmation dialog. Only which == -1 sends SetTopMessage, and its
        // result goes to handleSetTopSelfResult; any other button value just dismisses. The dialog
        // is dismissed on both paths, in the first one right after the request is sent.
        private fun handleSetTopConfirm(
            service: ConversationService,
            conversation: Conversation?,
            item: MessageItem<*>,
            banner: TopMessageBanner,
            dialog: DialogInterface,
            which: Int
        ) {
            if (which == -1) {
                service.SetTopMessage(
                    conversation,
                    item.message,
                    1,
                    object : IOperateCallback {
                        override fun onResult(errorCode: Int, errorMsg: String?) {
                            handleSetTopSelfResult(banner, errorCode, errorMsg)
                        }
                    })
                dialog.dismiss()
                return
            }
            dialog.dismiss()
        }

        // Result of the request sent after confirmation. Success reloads the bar without scrolling
        // (isFirstIn = false). Failure shows the returned message, or the generic failure text
        // when it is null or blank.
        private fun handleSetTopSelfResult(
            banner: TopMessageBanner,
            errorCode: Int,
            errorMsg: String?
        ) {
            AppLogger.logDebug(
                "CommonTopMultiMessageBanner",
                "resetTopMessageBarState-self:", errorCode, errorMsg
            )
            if (errorCode == 0) {
                banner.refreshTopMessageBar(false)
                return
            }
            ToastUtil.showCenterToast(
                if (errorMsg == null || errorMsg.isBlank()) WwUtil.getStringRes(
                    StringRes.OPERATION_FAILED
                ) else errorMsg
            )
        }

        // Same handling as handleSetTopSelfResult for the request sent without a dialog; only the
        // log text differs.
        private fun handleSetTopOtherResult(
            banner: TopMessageBanner,
            errorCode: Int,
            errorMsg: String?
        ) {
            AppLogger.logDebug(
                "CommonTopMultiMessageBanner",
                "resetTopMessageBarState-notself: errorCode=" + errorCode + " errorMsg=" + errorMsg
            )
            if (errorCode == 0) {
                banner.refreshTopMessageBar(false)
                return
            }
            ToastUtil.showCenterToast(
                if (errorMsg == null || errorMsg.isBlank()) WwUtil.getStringRes(
                    StringRes.OPERATION_FAILED
                ) else errorMsg
            )
        }

        // Runs the runnable only when the user load succeeded; the returned users are not read,
        // since the runnable reads the contact again from ConversationEngine.
        private fun runAfterUserLoad(runnable: Runnable, errorCode: Int, users: Array<out User>?) {
            if (errorCode == 0) {
                runnable.run()
            }
        }

        // Sets a row's title to the formatted display name of the contact whose id is
        // messageExtra.topMsgCreatorId. It does nothing when that contact is not cached or its
        // name is empty, so the title keeps its initial value. Each success pushes all rows to the
        // view again.
        private fun fillTopMessageSender(
            messageItem: MessageItem<*>,
            banner: TopMessageBanner,
            dataRet: TopMultiMessageSummaryBar.MultiMessageBarItemData
        ) {

            val contact = ConversationEngine.getInstance().getContact(messageItem.messageExtra.topMsgCreatorId)
            if (contact != null) {
                val name = contact.getDisplayName(
                    ConversationID(banner.fragment.getConversationId()),
                    false
                )
                if (!TextUtils.isEmpty(name)) {
                    val sender =
                        WwUtil.formatStringRes(StringRes.SENDER_NAME_FORMAT, name)
                    dataRet.title = sender
                    banner.refreshBannerData()
                }
            }
        }

        // Public entry points that let code outside the instance call the private toggleTopMessage
        // and jumpToOldMessage on a given banner.
        fun runToggleTopMessage(
            banner: TopMessageBanner,
            item: MessageItem<*>?
        ) {
            banner.toggleTopMessage(item)
        }

        fun runJumpToOldMessage(
            banner: TopMessageBanner,
            item: MessageItem<*>?
        ) {
            banner.jumpToOldMessage(item)
        }
    }

    override fun onBannerRefresh(isFirstIn: Boolean) {
        refreshTopMessageBar(isFirstIn)
    }

    /**
     * True only for group or SaaS conversations (isGroupOrSaas); it is false when no conversation
     * item is cached. It does not ask the service whether top messages actually exist.
     */
    override fun hasTopMessage(): Boolean {
        val conversationEngine = ConversationEngine.getInstance()
        val conversation = conversationEngine.getConversationItem(fragment.getConversationId()) ?: return false
        return conversation.isGroupOrSaas
    }

    override fun onTPFEvent(event: TpfEvent?) {
        TpfEventDispatcher.dispatch(this, event)
    }

    override fun onTPFEvent(
        eventTopic: String,
        msgCode: Int,
        arg1: Int,
        arg2: Int,
        obj: Any?
    ) {
        // The base class handles every event first. This override then refreshes the banner
        // without scrolling for codes 102, 104 and 105 on the conversation-update topic, and for
        // code 146 on the banner-refresh topic; every other combination is ignored. These are the
        // topics returned by getEventTopics.
        super.onTPFEvent(eventTopic, msgCode, arg1, arg2, obj)
        if (eventTopic == "event_topic_conversation_updata") {

            if (msgCode == 102 || msgCode == 104) {
                refreshBanner(false)
                return
            }

            // Any other code on the conversation-update topic stops here without a refresh.
            if (msgCode != 105) {

            return
            }
            refreshBanner(false)
        } else if (eventTopic == "event_topic_top_banner_refresh" && msgCode == 146) {

            refreshBanner(false)
        }
    }

    /**
     * Looks up the fragment's conversation and asks the service whether any top message exists. If
     * so, it fetches them asynchronously and passes the result to handleTopMessagesResult with the
     * same isFirstIn; if not, it hides the banner. When the conversation or the service is missing
     * nothing changes, so a banner already shown stays as it is.
     */
    private fun refreshTopMessageBar(isFirstIn: Boolean) {
        AppLogger.logDebug(
            "CommonTopMultiMessageBanner",
            "refreshTopMessageBar(isFirstIn: Boolean) " + isFirstIn
        )
        val dataManager = ConversationEngine.getInstance()
        val conversationItem =
            dataManager.getConversationItem(fragment.getConversationId())
        val conversation = conversationItem?.conversation
        if (conversation != null) {
            val service = ConversationService.getService()
            AppLogger.logDebug(
                "CommonTopMultiMessageBanner",
                "refreshTopMessageBar(isFirstIn: Boolean)",
                "cs:",
                service == null
            )
            if (service != null) {
                // HasTopMessage is called here for the log and again below for the decision, so
                // the service is queried twice per refresh.
                AppLogger.logDebug(
                    "CommonTopMultiMessageBanner",
                    "HasTopMessage-onResult:",
                    service.HasTopMessage(conversation)
                )
                if (service.HasTopMessage(conversation)) {
                    service.GetTopMessage(
                        conversation,
                        object : IGetTopMessageCallback {
                            override fun onResult(
                                errorCode: Int,
                                messages: Array<Message>?
                            ) {
                                handleTopMessagesResult(
                                    this@TopMessageBanner,
                                    isFirstIn,
                                    errorCode,
                                    messages
                                )
                            }

                        })
                } else {
                    setBannerVisible(false)
                }
            }
        }
    }

    /**
     * Sends a SetTopMessage request for an item from the bar. hasBarView inflates the bar if
     * needed. The item, conversation item, conversation and service must all be non-null, or
     * nothing happens. When canRemoveTopMessage is true the user confirms in a dialog first;
     * otherwise the request goes out at once. Success on either path reloads the bar.
     */
    private fun toggleTopMessage(messageItem: MessageItem<*>?) {

        if (hasBarView() && messageItem != null) {
            val dataManager = ConversationEngine.getInstance()
            val conversationItem =
                dataManager.getConversationItem(fragment.getConversationId())
            val conversation = conversationItem?.conversation
            if (conversationItem != null && conversation != null) {
                val service = ConversationService.getService()
                if (service != null) {
                    if (canRemoveTopMessage(
                            messageItem,
                            conversationItem
                        )
                    ) {
                        // The dialog needs an Activity; without one the method returns and no
                        // request is sent.
                        val dialogActivity = activity ?: return
                        DialogHelper2.showConfirmDialog(
                            dialogActivity,
                            null,
                            WwUtil.getStringRes(
                                StringRes.SET_TOP_CONFIRM_MESSAGE
                            ),
                            WwUtil.getStringRes(
                                StringRes.CONFIRM_BUTTON
                            ),
                            WwUtil.getStringRes(
                                StringRes.CANCEL_BUTTON
                            ),
                            object : DialogApi.OnClickCallback {
                                override fun onClick(dialogInterface: DialogInterface, which: Int) {
                                    handleSetTopConfirm(
                                        service,
                                        conversation,
                                        messageItem,
                                        this@TopMessageBanner,
                                        dialogInterface,
                                        which
                                    )
                                }

                            })
                    } else {
                        service.SetTopMessage(
                            conversation,
                            messageItem.message, 1, object : IOperateCallback {
                                override fun onResult(errorCode: Int, errorMsg: String?) {
                                    handleSetTopOtherResult(
                                        this@TopMessageBanner,
                                        errorCode,
                                        errorMsg
                                    )
                                }
                            })
                    }
                }
            }
        }
    }

    /**
     * Pushes the whole bannerDataList to the view, inflating the bar if needed; it runs after rows
     * are built and whenever a row's title is filled.
     */
    private fun refreshBannerData() {
        AppLogger.logDebug(
            "CommonTopMultiMessageBanner",
            "setDataToBanner() mMultiTopMessageDataList size=" + bannerDataList.size
        )
        val bannerView = ensureBarView(true)
        bannerView?.setBanners(bannerDataList, bannerHost)
    }

    /**
     * Appends one row per item, chooses its text, then shows the bar and redraws it. Nothing here
     * clears bannerDataList, so the caller clears it first, as handleTopMessagesResult does. A
     * null or empty list hides the banner and leaves existing rows untouched.
     */
    private fun updateTopMessageBar(messageItemList: List<MessageItem<*>>?) {
        AppLogger.logDebug(
            "CommonTopMultiMessageBanner",
            "updateTopMessageBar() in size=" + messageItemList?.size
        )
        if (messageItemList == null || messageItemList.isEmpty()) {
            setBannerVisible(false)
            return
        }

            for (messageItem in messageItemList) {
                // Each row starts from placeholder values. The item and content are set in this
                // loop, and the title is set by fillTopMessageSender, possibly after this method
                // returns.
                val multiTopMessageDataOut = TopMultiMessageSummaryBar.MultiMessageBarItemData("", "", 0, "", null, null, null)
                multiTopMessageDataOut.item = messageItem
                bannerDataList.add(multiTopMessageDataOut)

                AppLogger.logDebug(
                    "CommonTopMultiMessageBanner",
                    "mMultiTopMessageDataList " + bannerDataList.size
                )

                AppLogger.logDebug(
                    "CommonTopMultiMessageBanner",
                    "updateTopMessageBar-contentType:" + MessageItem.getMessageType(messageItem.message)
                )

                // The quote summary wins when present, else the plain summary. The blocks below
                // can override it in order (meeting, group notification doc, then image,
                // expression or video), so the last matching rule decides.
                var summary =
                    if (messageItem.quoteSummary.isNullOrEmpty()) messageItem.summary else messageItem.quoteSummary
                // For message type 80 every backtick is removed, e.g. "`a`b" becomes "ab".
                if (MessageItem.getMessageType(messageItem.message) == 80 && !TextUtils.isEmpty(summary)) {
                    summary = summary.toString().replace("`".toRegex(), "")
                }
                if (messageItem.messageExtra != null) {
                    // Fill the sender name now and again once the creator's user info has loaded
                    val runnable =
                        Runnable {
                            fillTopMessageSender(
                                messageItem,
                                this@TopMessageBanner,
                                multiTopMessageDataOut
                            )
                        }
                    // The callback can arrive after this method returns. The runnable captured
                    // this row object, so it still updates the same row and pushes the list to the
                    // view.
                    ConversationEngine.getInstance().loadUserInfos(
                        WwUtil.wrapInList(messageItem.messageExtra.topMsgCreatorId),
                        UserSceneType(fragment.getConversationId()),
                        object : Api.Callback<Array<User>> {
                            override fun onCallback(errorCode: Int, users: Array<User>?) {
                                runAfterUserLoad(runnable, errorCode, users)
                            }

                        })
                    // First attempt, using whatever contact is cached at this moment.
                    runnable.run()
                }

                // Meeting messages get the meeting summary text, formatted with the quote summary
                // when one exists.
                if (MessageItem.isMeetingMsg(messageItem.contentType)) {
                    summary = if (StringUtil.isNullOrEmptyText(messageItem.quoteSummary)) {
                        WwUtil.getStringRes(StringRes.MEETING_SUMMARY)
                    } else {
                        WwUtil.formatStringRes(
                            StringRes.MEETING_SUMMARY,
                            messageItem.quoteSummary
                        )
                    }
                }
                // Group notification doc messages use the plain summary, even when a quote summary
                // was chosen above.
                if (MessageItem.isGroupNotificationDocMsg(messageItem.contentType)) {
                    summary = messageItem.summary
                }
                // True for non-file messages that are images, dynamic expressions or videos.
                // Images and videos get fixed labels and expressions a label with their content;
                // e.g. an image shows IMAGE_SUMMARY whatever its text was.
                if (!messageItem.isFileMessage &&
                    !(!messageItem.isImageMessage && !messageItem.isDynamicExpression && !messageItem.isVideoMessage)
                ) {
                    summary = if (messageItem.isImageMessage) {
                        WwUtil.getStringRes(StringRes.IMAGE_SUMMARY)
                    } else {
                        if (messageItem.isDynamicExpression) {
                            WwUtil.formatStringRes(
                                StringRes.EXPRESSION_SUMMARY_FORMAT,
                                messageItem.content
                            )
                        } else {
                            WwUtil.getStringRes(StringRes.VIDEO_SUMMARY)
                        }
                    }
                }
                val messageInfo = messageItem.messageInfo
                // Messages with a makeAppointment extension get spannable content with a rendered
                // time image; all others use the summary directly.
                if (messageInfo != null && messageInfo.extraContent != null) {
                    if (messageInfo.extraContent
                            .hasExtension(WwMessage.makeAppointment)
                    ) {
                        // Any exception while building the image is logged and the row's content
                        // is left at its initial value. Bitmap.createBitmap, for example, rejects
                        // a zero width or height.
                        try {
                            val info =
                                messageInfo.extraContent
                                    .getExtension<WwMessage.ExtraMakeAppointmentMsg>(
                                        WwMessage.makeAppointment)
                            val appointTimeInfo =
                                AppointmentManager.getInstance().getAppointmentTimeInfo(
                                    info.time.toInt()
                                )
                            val builder = SpannableStringBuilder()
                            builder.append(summary)
                            val drawable =
                                createAppointmentDrawable(
                                    LayoutRes.APPOINTMENT_LAYOUT,
                                    appointTimeInfo
                                )
                            // The image span covers characters 0 up to appointTimeInfo.length of
                            // the builder, at the bitmap's size. If the summary is shorter than
                            // that, setSpan throws and the catch below logs it.
                            builder.setSpan(
                                CenteredImageSpan(
                                    drawable,
                                    drawable.bitmap.width,
                                    drawable.bitmap.height
                                ), 0, appointTimeInfo.length, 17
                            )
                            multiTopMessageDataOut.content = builder
                            } catch (e: Exception) {
                                AppLogger.logInfo(
                                    "CommonTopMultiMessageBanner",
                                    "makeAppointment err",
                                    e.message
                                )
                            }
                    } else {
                        multiTopMessageDataOut.content = summary
                    }
                } else {
                    multiTopMessageDataOut.content = summary
                }

            }

        // After all rows exist: hand the list to the view, show the container, then have an
        // already visible bar redraw.
        refreshBannerData()
        setBannerVisible(true)
        if (isBannerShown()) {
            val bannerView = ensureBarView(true)
            bannerView?.notifyDataChanged()
        }
    }

    /**
     * Builds the quote record for one item from the first forward message MessageManager produces
     * for it, plus the app info from getQuoteAppInfo, and stores it under the item's localId. When
     * no forward message is produced nothing is stored, so jumpToOldMessage finds no entry for
     * that item.
     */
    private fun attachQuoteMessage(
        messageItem: MessageItem<*>?,
        message: Message
    ) {
        val forwardMessages = MessageManager.buildForwardMessages(
            null,
            messageItem,
            false,
            true
        )
            if (!WwUtil.isCollectionEmpty(forwardMessages)) {
                val extraTopMessage = MessageManager.buildExtraQuoteMessage(
                forwardMessages[0],
                getQuoteAppInfo(message),
                messageItem,
                ConversationEngine.getInstance().checkConversationFlag(fragment.getConversationId())
            )
            messageItem?.let {
                quoteMessages.put(
                    it.localId,
                    extraTopMessage
                )
            }
        }
    }

    /**
     * Showing brings the bar (inflated if needed) to the front, shows its container and attaches
     * the bar to the fragment's top tip bar. Hiding calls ensureBarView(false), so it never
     * inflates a bar just to hide it, and it hides the container as well.
     */
    private fun setBannerVisible(isVisible: Boolean) {
        if (isVisible) {
            ViewUtil.bringToFront(ensureBarView(true))
            ViewUtil.setVisible(
                ViewUtil.findViewIn(
                    fragment.rootView,
                    IdRes.TOP_BAR_CONTAINER_ID
                ), true
            )
            MessageListItemUtils.attachTipBar(
                fragment.getTopTipBar(false),
                ensureBarView(true)
            )
        } else {
            ViewUtil.setVisible(ensureBarView(false), false)
            ViewUtil.setVisible(
                ViewUtil.findViewIn(
                    fragment.rootView,
                    IdRes.TOP_BAR_CONTAINER_ID
                ), false
            )
        }
    }

    /**
     * Decides whether the confirmation dialog is used. In external SaaS conversations it is true
     * for group managers, sub-admins, or when the conversation grants top permission. Elsewhere it
     * is true only when the item's top-message creator id equals the logged-in user id; a missing
     * item or extra compares 0 with that id.
     */
    private fun canRemoveTopMessage(
        messageItem: MessageItem<*>?,
        conversationItem: ConversationItem
    ): Boolean {
        return if (conversationItem.isSaasExternal) {
            if (GroupSettingEngine.getInstance2().isGroupManager()|| GroupSettingEngine.getInstance2().isSubAdmin()||
                conversationItem.hasTopPermission()
            ) true else  false
        } else {
            (messageItem?.messageExtra?.topMsgCreatorId ?: 0L) == AccountManager3.getInstance().getLoginUserId()
        }
    }


    /**
     * Renders an appointment time as a bitmap. It inflates the layout off screen and sets the time
     * text, then measures it with the screen width exactly and the screen height as an upper
     * bound. After layout it draws only the APPOINTMENT_ROOT_ID child into an ARGB_8888 bitmap of
     * that child's laid-out size.
     */
    private fun createAppointmentDrawable(
        resource: Int,
        appointTime: String
    ): BitmapDrawable {
        val displayMetrics = DisplayMetrics()
        (WwUtil.appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
           displayMetrics
        )
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels
        val rootView = LayoutInflater.from(WwUtil.appContext).inflate(resource, null, false)
        (rootView.findViewById<View>(IdRes.APPOINTMENT_TIME_TEXT_ID) as TextView).text =
            appointTime
        val layout = rootView.findViewById<View>(IdRes.APPOINTMENT_ROOT_ID) as RelativeLayout
        // The first layout uses the full screen size; the measure and second layout below replace
        // it with the measured size, which sets the child width and height read next.
        rootView.layout(0, 0, width, height)
        rootView.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST)
        )
        rootView.layout(0, 0, rootView.measuredWidth, rootView.measuredHeight)
        val layoutWidth = layout.width
        val layoutHeight = layout.height
        val bitmap = Bitmap.createBitmap(layoutWidth, layoutHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        layout.layout(0, 0, layoutWidth, layoutHeight)
        layout.draw(canvas)
        return BitmapDrawable(bitmap)
    }

    /**
     * Returns the cached bar. When none exists, inflate = true inflates it into the fragment's
     * root view and caches it, while inflate = false returns null and creates nothing.
     */
    private fun ensureBarView(inflate: Boolean): TopMultiMessageBarView? {
        if (barView == null) {
            if (inflate) {
                val inflatedView = ViewUtil.inflateInto(
                    fragment.rootView, IdRes.TOP_MULTI_BAR_ID,
                    IdRes.TOP_MULTI_BAR_CONTAINER_ID,
                    LayoutRes.TOP_MULTI_BAR_LAYOUT
                )
                barView = inflatedView as TopMultiMessageBarView
                if (barView != null) {
                    return barView
                }
            }
            barView = null
        }
        return barView
    }


    /**
     * Returns the app info used to look up the original message. It takes originalAppinfo from a
     * room-history extension when present, else the message's own appinfo; it returns an empty
     * string when the message or its info is null.
     */
    private fun getQuoteAppInfo(messageIn: Message?): String {
        var appInfo = ""
        val info = messageIn?.info
        if (info != null) {
            if (info.extraContent != null) {
                if (info.extraContent.hasExtension(WwMessage.roomhistorymsg)) {
                    val extension =
                        info.extraContent.getExtension<WwMessage.ExtraRoomHistoryMsg>(
                            WwMessage.roomhistorymsg
                        )
                    val historyAppInfo =
                        StringUtil.getStringFromUTF8ByteString(extension.originalAppinfo)
                    appInfo = historyAppInfo
                    AppLogger.devLog(
                        "CommonTopMultiMessageBanner",
                        "quoteAppInfo GetMessageWithAppInfo onResult1 appInfo",
                        historyAppInfo
                    )
                    return appInfo
                }
            }
            val messageAppInfo = StringUtil.getStringFromUTF8ByteString(info.appinfo)
            appInfo = messageAppInfo
            AppLogger.devLog(
                "CommonTopMultiMessageBanner",
                "quoteAppInfo GetMessageWithAppInfo onResult2 appInfo",
                messageAppInfo
            )
            return appInfo
        }
        AppLogger.devLog("CommonTopMultiMessageBanner", "quoteAppInfo message info is null")
        return appInfo
    }

    /**
     * Starts an asynchronous lookup of the original message behind a banner item. An empty quote
     * map shows the load-failed toast at once, and a null item does nothing. Otherwise the item's
     * quote record supplies app info, time and sender uin (0 when absent). A ConversationKey is
     * built from the fragment's remote id, plus the conversation's type and flags when its item is
     * cached. The result goes to handleJumpToOldMsgResult.
     */
    private fun jumpToOldMessage(item: MessageItem<*>?) {
        if (quoteMessages.isEmpty()) {
            ToastUtil.showResourceToast(StringRes.LOAD_FAILED)
            return
        }
        if (item != null) {
            val messageLocalId = item.localId
            val message = quoteMessages.get(messageLocalId)

            val appInfo =
                StringUtil.getStringFromUTF8ByteString(message?.appinfo)
            val time = message?.message?.time
            val user = message?.message?.uin
            AppLogger.logDebug(
                "CommonTopMultiMessageBanner",
                "handleJumpToOldMsg-mExtraTopMessage:$appInfo,time:$time,user:$user"
            )
            val conversationKey = LocalJNI.ConversationKey()
            conversationKey.remoteId = fragment.conversationRemoteId
            val conversationItem =
                ConversationEngine.getInstance().getConversationItem(fragment.getConversationId())
            if (conversationItem != null) {
                conversationKey.type =  conversationItem.conversationType
                conversationKey.fwId = conversationItem.conversationFlags
            }
            // The SaaS flag is false when no conversation item is cached.
            ConversationService.getService().GetMessageByAppInfoLookup(
                StringUtil.getStringFromUTF8ByteString(message?.appinfo),
                (message?.message?.time?.toLong() ?: 0L),
                (message?.message?.uin ?: 0L),
                0,
                conversationKey, if (conversationItem == null) false else conversationItem.isSaasConversation,
                object : IGetMessageByAppInfoCallback {
                    override fun onResult(
                        errorCode: Int,
                        foundMessage: Message?
                    ) {
                        handleJumpToOldMsgResult(
                            message,
                            this@TopMessageBanner,
                            errorCode,
                            foundMessage
                        )
                    }
                })
        }

    }

    /**
     * The base class decides through create whether a missing bar may be inflated.
     */
    override fun getTopBarView(create: Boolean): View? {
        return ensureBarView(create)
    }

    /**
     * Topics this presenter receives; onTPFEvent compares against the same two strings.
     */
    override fun getEventTopics(): Array<String?> = arrayOf(
        "event_topic_conversation_updata",
        "event_topic_top_banner_refresh"
    )

    /**
     * Inflates the bar as a side effect when it does not exist yet; it is false only when
     * inflation yields no view.
     */
    fun hasBarView(): Boolean {
        return ensureBarView(true) != null
    }

    /**
     * True only when the holder found under "javaClass" returns a view and that view is VISIBLE.
     */
    fun isBannerShown(): Boolean {
        val bannerHolder =
            findBannerView("javaClass")
        val view = bannerHolder?.getView(true)
        return view != null && view.visibility == View.VISIBLE
    }
}
