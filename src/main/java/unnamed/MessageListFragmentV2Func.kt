/*
 * Runs the pin-to-top and quote-reference features of a conversation's message list on behalf of
 * one MessageListFragment. canOperateTopMessage2 gates showTopDialog and showUntopDialog. These
 * confirm through dialogs and then call the conversation service asynchronously. A successful
 * change broadcasts a top-banner refresh event, and a failure shows a toast. Quote handling checks
 * whether the fragment's pending mExtraQuoteMessage was revoked, synchronously from cache
 * (isQuoteRevoked) or through a service callback (checkQuotedRevoked), and then refreshes the
 * fragment's reference bar. The fragment is the shared state: every method looks up the
 * ConversationItem again by its conversation id, and its mExtraQuoteMessage is read and cleared
 * here.
 */
package unnamed

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.tencent.wecomponent.MK
import com.tencent.wework.common.model.CommonFloatMenuHelper
import com.tencent.wework.common.selectable.SelectableTextNewHelper
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.getString3
import com.tencent.wework.foundation.model.pb.WwConversation
import com.tencent.wework.foundation.model.pb.WwMessage
import com.tencent.wework.foundation.model.pb.WwUser
import com.tencent.wework.login.api.IAccount
import com.tencent.wework.msg.api.ConversationID
import com.tencent.wework.msg.api.MessageID
import com.tencent.wework.msg.controller.MessageListFragment
import com.tencent.wework.msg.model.ConversationEngine
import com.tencent.wework.msg.model.ConversationItem
import com.tencent.wework.msg.model.GroupSettingEngine
import com.tencent.wework.msg.model.MessageItem
import com.tencent.wework.msg.model.QuotableMessageItem
import com.tencent.weworklocal.foundation.callback.ICommonBooleanCallback
import com.tencent.weworklocal.foundation.logic.ConversationService
import com.tencent.weworklocal.foundation.model.Conversation
import com.tencent.weworklocal.foundation.model.Message
import com.tencent.weworklocal.foundation.model.User

/**
 * Keeps no conversation state of its own. Each call fetches the conversation from
 * ConversationEngine again, so results follow the engine's current data.
 */
class MessageListFragmentV2Func(messageListFragment: MessageListFragment) {
  private val fragment: MessageListFragment = messageListFragment
  /**
   * Created once per instance. refreshTopBanner reloads and refreshes it, and release must be
   * called to free it.
   */
  private val helper: TopMessageBanner = TopMessageBanner(messageListFragment)
  /**
   * Same fragment instance as fragment. Both names are used interchangeably for the conversation
   * id, the host activity and the pending quote.
   */
  private val listFragment: MessageListFragment = messageListFragment

  /**
   * Returns true only when messageItem is non-null and the cached check reports the quote revoked;
   * the inner if/else-null is just that condition. On true, the fragment's pending quote is
   * cleared. On false, the quote stays in place.
   */
  fun consumeQuoteMessage(messageItem: MessageItem<*>?, extraQuoteMessage: WwMessage.ExtraQuoteMessage?): Boolean {
    return if (messageItem != null && (if (isQuoteRevoked(
        messageItem.sendTime,
        messageItem.senderId,
        extraQuoteMessage
      )
    ) messageItem else null) != null
    ) {
      // The tip is shown only if a quote was still pending and the fragment's activity is the
      // topmost one, so a screen in the background stays silent. The quote is cleared either way.
      if (listFragment.mExtraQuoteMessage != null && WwUtil.getTopActivity() == listFragment.getActivity()) {
        val string = getString3(R.string.quote_message_revoked_tip)
        ToastUtil.showImageToast(string, R.drawable.icon_toast_warning)
      }
      listFragment.mExtraQuoteMessage = null
      true
    } else false
  }

  /**
   * Returns true only if all of these hold: the conversation is found, the service exists, the
   * user is a member, the group-management gate passes, the owner/manager-only-with-invite case
   * does not apply, and the user is not banned. Each refusal shows a one-button alert giving the
   * reason. A failed lookup returns false with no dialog. setOnTop only changes the wording of the
   * manager-only refusal.
   */
  fun canOperateTopMessage2(setOnTop: Boolean): Boolean {
    var canOperate = false
    val findConversationItem =
      ConversationEngine.getInstance().findConversationItem(getConversationId())
    if (findConversationItem != null && findConversationItem.getConversation() != null && ConversationService.getService() != null) {
      // GroupSettingEngine is a shared singleton, so it is pointed at this conversation before
      // forbidSpeakMembers and the flags below are read.
      GroupSettingEngine.getInstance2().setConversation(getConversationId())
      // The user counts as banned only if a member entry has both the current account's vid and
      // banType 1. A null list means not banned.
      val forbidSpeakMembers = GroupSettingEngine.getInstance2().forbidSpeakMembers
      // the current user is banned from speaking in this group
      val isBanned =
        if (forbidSpeakMembers != null) forbidSpeakMembers.any { member: WwConversation.ConvMember? ->
          member != null && member.userRemoteId == MK.service(
            IAccount::class.java
          ).currentVid && member.banType == 1
        }
        else false
      // Membership is checked first, so a non-member never sees the other refusals.
      if (!findConversationItem.isMember) {
        DialogUtil.showAlertDialog(
          getHostActivity(),
          null,
          WwUtil.getString(R.string.top_message_not_member),
          WwUtil.getString(R.string.dialog_i_know),
          null
        )
      } else if (findConversationItem.isForbidSpeakAll() || !GroupSettingEngine.getInstance2()
          .isManagerOnlyFlag() || GroupSettingEngine.getInstance2().isGroupManager() || GroupSettingEngine.getInstance2()
          .isSubAdmin() || findConversationItem.isInvitable()
      ) {
        // Reached when speaking is forbidden for everyone, the group is not manager-only, the user
        // is manager or sub-admin, or the conversation is invitable. Even then, owner/manager-only
        // combined with canInviteMember refuses.
        if (GroupSettingEngine.getInstance2()
            .isOwnerManagerOnly() && GroupSettingEngine.getInstance2().canInviteMember()
        ) {
          DialogUtil.showAlertDialog(
            getHostActivity(),
            null,
            WwUtil.getString(R.string.top_message_owner_manager_only),
            WwUtil.getString(R.string.dialog_i_know),
            null
          )
        } else if (!isBanned) {
          // The only path that sets canOperate.
          canOperate = true
        } else {
          DialogUtil.showAlertDialog(
            getHostActivity(),
            null,
            WwUtil.getString(R.string.top_message_banned),
            WwUtil.getString(R.string.dialog_i_know),
            null
          )
        }
      } else {
        // None of the gate conditions held. setOnTop picks the "set" or the "cancel" wording.
        DialogUtil.showAlertDialog(
          getHostActivity(),
          null,
          if (setOnTop) WwUtil.getString(R.string.top_message_set_manager_only) else WwUtil.getString(R.string.top_message_cancel_manager_only),
          WwUtil.getString(R.string.dialog_i_know),
          null
        )
      }
    }
    // Logged on every path, including a failed conversation lookup.
    AppLogger.logDebug(
      "MessageListFragmentV2Func",
      "canOperateTopMessage() setOnTop=$setOnTop ret=$canOperate"
    )
    return canOperate
  }

  /**
   * Asynchronous check. It returns without ever invoking callback when the conversation is
   * missing, the quote is null, or its appinfo is null or empty, so a caller waiting on the
   * callback then gets nothing.
   */
  fun checkQuotedRevoked(
    senderTime: Long,
    senderId: Long,
    extraQuoteMessage: WwMessage.ExtraQuoteMessage?,
    callback: ICommonBooleanCallback
  ) {
    val findConversationItem =
      ConversationEngine.getInstance().findConversationItem(listFragment.getConversationId())
    if (findConversationItem == null || extraQuoteMessage == null) return

    // A non-empty appinfo is required. The service receives it converted to a string.
    val quoteMessage = if (extraQuoteMessage.appinfo?.isNotEmpty() == true) extraQuoteMessage else null
    val message = quoteMessage ?: return

    ConversationService.getService().IsQuotedMessageRevoked(
      senderTime,
      senderId,
      message.appinfo?.let { ByteStringUtil.bytesToString(it) } ?: "",
      1,
      findConversationItem.getConversationId()?.toConversationKey(),
      findConversationItem.isSaasConversation,
      callback
    )
  }

  /**
   * Callback for GetMessageWithAppInfo from fetchExtraQuote. A non-zero errorCode stops after the
   * log line. With a message that has info, it calls SetTopMessage with 0, where setTopMessage
   * passes 1 for the same call.
   */
  fun generateExtraQuoteMessage3(
    wwService: ConversationService,
    conversation: Conversation,
    messageItem: MessageItem<*>,
    errorCode: Int,
    message: Message?
  ) {
    MsgLog.info(
      "MessageListFragmentV2Func", "generateExtraQuoteMessage()-->GetMessageWithAppInfo():",
      errorCode, if (message != null && message.info != null) StringUtil.formatBytes(message.info.appinfo) else "null"
    )

    if (errorCode != 0) return

    if (message != null && message.info != null) {
      wwService.SetTopMessage(
        conversation, message, 0
      ) { errorCode, errorMsg ->
        MsgLog.info(
          "MessageListFragmentV2Func",
          "generateTopMessage() SetTopMessage-onResult: errorCode=$errorCode errorMsg=$errorMsg"
        )
        // On success, the refresh event tells listeners to reload the banner. On failure, the
        // server's message is shown, or the generic text if errorMsg is null or blank, e.g. " ".
        if (errorCode == 0) {
          WwUtil.getEventCenter().sendEvent(
            "event_topic_top_banner_refresh",
            146,
            0,
            0,
            null
          )
        } else {
          ToastUtil.showCenterToast(if (errorMsg.isNullOrBlank()) WwUtil.getString(R.string.top_message_operate_failed) else errorMsg)
        }
      }
    }
  }

  /**
   * Delegates to the fragment, so every lookup here follows the fragment's current conversation.
   */
  fun getConversationId(): Long {
    return fragment.getConversationId()
  }

  /**
   * requireActivity throws IllegalStateException when the fragment is not attached, so every
   * dialog path needs an attached fragment.
   */
  fun getHostActivity(): FragmentActivity {
    val requireActivity = fragment.requireActivity()
    return requireActivity
  }

  /**
   * Synchronous cache-only check. It is false when the conversation, quote or appinfo is missing.
   * Comparing with == true also turns a null result into false. It takes the same arguments as
   * checkQuotedRevoked, minus the SaaS flag.
   */
  fun isQuoteRevoked(senderTime: Long, senderId: Long, extraQuoteMessage: WwMessage.ExtraQuoteMessage?): Boolean {
    val it = ConversationEngine.getInstance()
      .findConversationItem(listFragment.getConversationId())
    return (it != null && it.getConversation() != null && extraQuoteMessage != null &&
        extraQuoteMessage.appinfo?.isNotEmpty() == true && ConversationService.getService()
      .IsQuotedMessageRevokedFromCache(
        it.getConversation(), senderTime, senderId,
        extraQuoteMessage.appinfo?.let { appinfo -> ByteStringUtil.bytesToString(appinfo) } ?: "",
        1,
        it.getConversationId()?.toConversationKey()
      ) == true)
  }

  /**
   * Acts only on single chats whose remote id is positive and is not a group robot, and whose
   * contact's user belongs to the user's own corp. That user is marked changed, and its attr is
   * logged with the deleted flag.
   */
  fun markUserChanged() {
    val findConversationItem = ConversationEngine.getInstance()
      .findConversationItem(getConversationId())
    findConversationItem?.let { conversationItem: ConversationItem ->
      val isSingleUser = ((conversationItem.isSingle
        ) && (!User.isGroupRobot(conversationItem.getRemoteId())
        ) && (conversationItem.getRemoteId() > 0))
      val findConversationItem2 = if (isSingleUser) conversationItem else null
      findConversationItem2?.let { conversationItem2: ConversationItem ->
        val contactInfo =
          ConversationEngine.getInstance().findContactInfo(conversationItem2.getRemoteId())
        contactInfo?.let {
          val user = it.user
          user?.let { user2: User ->
            val user3 = if (CorpManager.getInstance().isSelfCorp(user2.getCorpId())) user2 else null
            user3?.let { selfCorpUser: User ->
              selfCorpUser.setInfoChanged()
              val info: WwUser.User? = selfCorpUser.getInfo()
              info?.let {
                val logCategory = "MessageListFragmentV2Func"
                val logMessage = "markSingleConversationUserChange attr 0x"
                // Logged in base 16, e.g. attr 255 appears as ff after the 0x prefix.
                val hexString = info.attr.toString(16)
                AppLogger.logWarn(
                  logCategory,
                  logMessage,
                  hexString,
                  "isDeleted",
                  ContactInfo.isFlagDeleted(info.attr)
                )
              }
            }
          }
        }
      }
    }
  }

  /**
   * Event handler. obj must be a Message with info that belongs to the given conversation,
   * otherwise it is ignored. It may then refresh the reference bar and close a float menu.
   */
  fun onMessageUpdate(
    obj: Any?,
    conversationItem: ConversationItem?,
    mExtraQuoteMessage: WwMessage.ExtraQuoteMessage?
  ) {
    val msg = obj as? Message ?: return
    val info = msg.info ?: return
    val conversationIdFromMessage = ConversationID.fromMessage(info)
    // A null conversationItem makes the comparison fail, so the event is dropped.
    if (conversationIdFromMessage == null || conversationIdFromMessage != conversationItem?.getConversationId()) return

    AppLogger.devLog("MessageListFragmentV2Func", "EVENT_MESSAGE_UPDATE", info.remoteId)
    // Pairs the updated message's send time (widened to Long) and sender with the pending quote
    // for the cached revoke check.
    if (mExtraQuoteMessage != null && isQuoteRevoked(info.sendTime.toLong(), info.sender, mExtraQuoteMessage)) {
      // Only the first built item is used. A null or empty result skips the reference-bar update.
      QuotableMessageItem.buildMessageItem(
        mExtraQuoteMessage.message, null, true
      )?.firstOrNull()?.let {
        AppLogger.logDebug(
          "MessageListFragmentV2Func",
          "EVENT_MESSAGE_UPDATE updateReferenceBarState", it
        )
        listFragment.setReferenceBar(it, mExtraQuoteMessage)
      }
    }

    // close the float menu if the message it was opened on got revoked or became unavailable
    val menu = CommonFloatMenuHelper.holder.getCurrent().get()
    val id = menu?.getMessageId()
    // The menu is closed only when its message id matches the updated message. The text selection
    // is cleared with it.
    if (menu != null && id != null && id == MessageID.getMessageID(info) && (MessageItem.isRevoked(
        info
      ) || !MessageItem.isAvailable(info))
    ) {
      menu.dismiss()
      SelectableTextNewHelper.Companion.getInstance()?.clearSelection()
    }
  }

  /**
   * Skipped when no account is logged in or the cache already reports the quote revoked. Otherwise
   * the service check runs, and the bar refreshes in its callback.
   */
  fun refreshQuoteReference(msgItem: MessageItem<*>) {
    val requireNotNull =
      if (!AccountManager2.hasLoginAccount() || isQuoteRevoked(
          msgItem.sendTime,
          msgItem.senderId,
          listFragment.mExtraQuoteMessage
        )
      ) null else msgItem
    requireNotNull?.let {
      checkQuotedRevoked(
        it.sendTime, it.senderId, listFragment.mExtraQuoteMessage
      ) { revoked: Boolean ->
        refreshReferenceBar(
          msgItem, revoked
        )
      }
    }
  }

  /**
   * Reads mExtraQuoteMessage at callback time, so it uses whichever quote is pending when the
   * check returns.
   */
  fun refreshReferenceBar(msgItem: MessageItem<*>, revoked: Boolean) {
    listFragment.setReferenceBar(msgItem, listFragment.mExtraQuoteMessage)
  }

  /**
   * The banner is reloaded before it is refreshed. markUserChanged then runs for single chats.
   */
  fun refreshTopBanner() {
    helper.reload()
    helper.refresh(true)
    markUserChanged()
  }

  fun release() {
    helper.release()
  }

  /**
   * Looks up the service-side top record for the model message. A null conversation, message or
   * record returns with no feedback. The un-top confirm paths call this and pass 1 to
   * SetTopMessage. Its results are reported the same way as in generateExtraQuoteMessage3.
   */
  fun setTopMessage(
    conversationItem: ConversationItem?,
    messageItem: MessageItem<*>?
  ) {
    val mConversationItem2 = conversationItem ?: return
    val messageItem2 = messageItem ?: return
    val responseMessage = ConversationService.getService()
      .GetTopMessageByModelMessage(
        mConversationItem2.getConversation(),
        messageItem2.message
      ) ?: return
    ConversationService.getService().SetTopMessage(
      mConversationItem2.getConversation(),
      responseMessage,
      1
    ) { errorCode, errorMsg ->
      MsgLog.info(
        "MessageListFragmentV2Func",
        "generateUnTopMessage() SetTopMessage-onResult: errorCode=$errorCode errorMsg=$errorMsg"
      )
      if (errorCode == 0) {
        WwUtil.getEventCenter().sendEvent(
          "event_topic_top_banner_refresh",
          146,
          0,
          0,
          null
        )
      } else {
        ToastUtil.showCenterToast(
          if (errorMsg.isNullOrBlank()) WwUtil.getString(R.string.top_message_operate_failed) else errorMsg
        )
      }
    }
  }

  /**
   * With a current pin count of 1 to 4 it pins straight away without a dialog. With 0 it asks for
   * confirmation to set. With 5 it asks to replace the oldest pin. Confirming in the dialog leads
   * to fetchExtraQuote.
   */
  fun showTopDialog(messageItem: MessageItem<*>?) {
    val requireNotNull = messageItem ?: return
    val findConversationItem =
      ConversationEngine.getInstance().findConversationItem(getConversationId())
    if (findConversationItem == null || findConversationItem.getConversation() == null || !canOperateTopMessage2(
        true
      )
    ) return
    val conversation = findConversationItem.getConversation()
    val wwService = ConversationService.getService() ?: return
    val topCount = wwService.GetConversationAllTopMessageCount(conversation)
    // Example: topCount 3 calls fetchExtraQuote and returns without any dialog.
    if (topCount in 1..4) {
      fetchExtraQuote(messageItem)
      return
    }
    val message = when (topCount) {
      0 -> WwUtil.getString(R.string.top_message_undefined_write)
      // The wording prefers the oldest pin's summary, then its quote summary, then text without a
      // summary. E.g. a summary "hello" is formatted into the replace text.
      5 -> {
        // the oldest top message will be replaced
        val findTYText = ConversationService.getService()
          .GetConversationOldestTopMessage(findConversationItem.getConversation())
        if (findTYText != null) {
          val messageItem1 = MessageItem.buildTemp(getConversationId(), findTYText)
          if (!messageItem1?.getSummary().isNullOrEmpty()
          ) WwUtil.formatString(
            R.string.top_message_replace_oldest_with_summary,
            messageItem1?.getSummary().toString()
          ) else if (!messageItem1?.getQuoteSummary().isNullOrEmpty()
          ) WwUtil.formatString(
            R.string.top_message_replace_oldest_with_summary,
            messageItem1?.getQuoteSummary().toString()
          ) else WwUtil.getString(R.string.top_message_replace_oldest)
        } else {
          WwUtil.getString(R.string.top_message_replace_oldest)
        }
      }
      else -> ""
    }
    // The confirm label is "set" only when topCount is 0, and "replace" otherwise.
    DialogUtil.showChoiceDialog(
      getHostActivity(),
      null,
      message,
      2,
      if (topCount == 0) WwUtil.getString(R.string.top_message_set_confirm) else WwUtil.getString(R.string.top_message_replace_confirm),
      WwUtil.getString(R.string.cancel)
    ) { dialogInterface, which ->
      onQuoteDialogClick(
        requireNotNull,
        dialogInterface,
        which
      )
    }
  }

  /**
   * Outcomes: conversations flagged isSaasExternal always confirm first. The pin's creator also
   * confirms first. Anyone else reaches setTopMessage with no dialog. Every outcome first requires
   * canOperateTopMessage2(false).
   */
  fun showUntopDialog(messageItem: MessageItem<*>?) {
    val findConversationItem1: MessageItem<*>?
    findConversationItem1 = messageItem
    MsgLog.info(
      "MessageListFragmentV2Func",
      "generateUnTopMessage() messageItem==null " + (findConversationItem1 == null)
    )
    // run is inline, so each return inside it leaves showUntopDialog entirely.
    run {
      val requireNotNull = findConversationItem1 ?: return;
      val findConversationItem =
        ConversationEngine.getInstance().findConversationItem(getConversationId())
      if (findConversationItem == null || findConversationItem.getConversation() == null || !canOperateTopMessage2(
          false
        )
      ) return
      if (findConversationItem.isSaasExternal) {
        DialogUtil.showConfirmDialog(
          getHostActivity(),
          null,
          WwUtil.getString(R.string.top_message_cancel_tip),
          WwUtil.getString(R.string.top_message_cancel_confirm),
          WwUtil.getString(R.string.cancel)
        ) { dialogInterface, which ->
          onUntopClick(
            findConversationItem,
            requireNotNull,
            dialogInterface,
            which
          )
        }
        return
      }
      val responseMessage = ConversationService.getService()
        .GetTopMessageByModelMessage(findConversationItem.getConversation(), requireNotNull.message)
      val loginUserId = AccountManager3.getInstance().getLoginUserId()
      val topMessageCreatorId =
        responseMessage?.info?.extras?.topMsgCreatorId ?: 0L
      if (loginUserId == topMessageCreatorId) {
        DialogUtil.showConfirmDialog(
          getHostActivity(),
          null,
          WwUtil.getString(R.string.top_message_cancel_tip),
          WwUtil.getString(R.string.top_message_cancel_confirm),
          WwUtil.getString(R.string.cancel)
        ) { dialogInterface, which ->
          onCreatorUntopClick(
            findConversationItem,
            requireNotNull,
            dialogInterface,
            which
          )
        }
        return
      }
      // Users who did not create the pin skip confirmation.
      setTopMessage(findConversationItem, requireNotNull)
    }
  }

  /**
   * Asynchronously loads the message with its appinfo. generateExtraQuoteMessage3 then pins it. A
   * missing item or conversation returns silently.
   */
  fun fetchExtraQuote(messageItem: MessageItem<*>?) {
    val requireNotNull = messageItem ?: return
    val findConversationItem =
      ConversationEngine.getInstance().findConversationItem(getConversationId())
    if (findConversationItem == null || findConversationItem.getConversation() == null) return
    val conversation = findConversationItem.getConversation()
    val service = ConversationService.getService()
    ConversationService.getService().GetMessageWithAppInfo(
      requireNotNull.message
    ) { errorCode, message ->
      generateExtraQuoteMessage3(
        service, conversation,
        requireNotNull, errorCode, message
      )
    }
  }

  private fun onQuoteDialogClick(messageItem: MessageItem<*>, dialog: DialogInterface, which: Int) {
    // -1 is DialogInterface.BUTTON_POSITIVE. Any other button only dismisses.
    if (which == -1) {
      fetchExtraQuote(messageItem)
      dialog.dismiss()
      return
    }
    dialog.dismiss()
  }

  /**
   * Confirm handler for the creator's un-top dialog. The positive button calls setTopMessage; any
   * other button only dismisses.
   */
  fun onCreatorUntopClick(
    conversationItem: ConversationItem,
    messageItem: MessageItem<*>,
    dialog: DialogInterface,
    which: Int
  ) {
    if (which == -1) {
      setTopMessage(conversationItem, messageItem)
      dialog.dismiss()
      return
    }
    dialog.dismiss()
  }

  /**
   * Same handling as onCreatorUntopClick, used for the isSaasExternal dialog.
   */
  fun onUntopClick(
    conversationItem: ConversationItem,
    messageItem: MessageItem<*>,
    dialog: DialogInterface,
    which: Int
  ) {
    if (which == -1) {
      setTopMessage(conversationItem, messageItem)
      dialog.dismiss()
      return
    }
    dialog.dismiss()
  }
}
