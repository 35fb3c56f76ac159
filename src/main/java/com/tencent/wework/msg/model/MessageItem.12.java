package com.tencent.wework.msg.model;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WeDriveCtrlMessageProto;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.pb.WwLocalRichMesage;
import com.tencent.weworklocal.foundation.observer.IMessageObserver;
import java.util.List;
import java.util.Random;
import unnamed.AccountManager3;
import unnamed.AppFlags;
import unnamed.AttendanceHelper;
import unnamed.ColorRes9;
import unnamed.ConfigManager2;
import unnamed.ConversationIdHelper;
import unnamed.ConversationManager;
import unnamed.CorpManager;
import unnamed.FeatureFlags2;
import unnamed.JournalManager;
import unnamed.Logger3;
import unnamed.MessageContentProvider;
import unnamed.NameCardManager;
import unnamed.PstnConfig;
import unnamed.SaasLoginManager;
import unnamed.StringChecks;
import unnamed.StringRes10;

public class MessageItem<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver, MessageContentProvider
{
  public static boolean ignoreUnnecessaryOperationCached;
  public byte[] rawContent;
  public int bgResource;
  public WwRichmessage.ChatApplicationMsg chatApplicationMsg;
  public WwRichmessage.CloudServiceOpenTips cloudServiceOpenTips;
  public WwLocalRichMesage.TemplateCard templateCard;
  public WeDriveCtrlMessageProto.WeDriveCtrlMessage weDriveCtrlMessage;
  public ForwardMessageProto.ForwardMessages forwardMessages = null;
  public int extraFlags = 0;
  public List<Long> memberIds3 = null;

  public int autoLinkMask = 0;
  public WwRedenvelopes.HongBaoAckedMsgContent hongBaoAckedContent = null;
  public WwRedenvelopes.LiShiMsgContent liShiMsgContent = null;
  public int acceptOrRejectPlatform = 0;
  public int durationSec = 0;
  public boolean contentRefreshed = false;
  public Random random = null;

  public static int[] formatArgs;

  @Override
  public void updateTimeDesc(long time)
  {
    // Negative times are ignored and leave the previous description in place.
    if (time < 0L)
      return;
    updateTimeDesc(time, true, false);
  }

  /**
   * A null nano gives an empty content array rather than null, so parsers see zero bytes.
   */
  public static MessageItem buildTemp(int contentType, MessageNano nano)
  {
    WwMessage.Message message = new WwMessage.Message();
    message.contentType = contentType;
    message.content = nano == null ? new byte[0] : MessageNano.toByteArray(nano);
    return buildTemp(message);
  }

  public static MessageItem createItem(MessageItem item, WwConversation.Conversation conversation, Message message)
  {
    // Uses flag 0 and the message's original content.
    return createItem(item, conversation, message, 0, getOriginalContent(message));
  }

  public static class ForwardSummaryParts{
	  public String url;
	  public String title;
	  public String subtitle;
  }

  public static class IdCountText {
	  public int start;
	  public int end;
	  public String text;
	  public IdCountText(int start, int end, String text) {
		  this.start = start;
		  this.end = end;
		  this.text = text;
	  }
  }

  /**
   * Carries the invite-room extension and handled state into system-message generation.
   */
  public static class RoomInviteInfo {
    public int type;
    public CharSequence text;
    public long id;
    public WwMessage.ExtraInviteRoomMessage inviteRoomMessage;
    public boolean handled;

    public int getType() {
      return type;
    }

    public CharSequence getText() {
      return text;
    }

    public long getId() {
      return id;
    }

    public boolean isHandled() {
      return handled;
    }

    public void setType(int type) {
      this.type = type;
    }

    public void setHandled(boolean handled) {
      this.handled = handled;
    }

    public void setText(CharSequence text) {
      this.text = text;
    }

    public void setId(long id) {
      this.id = id;
    }
  }

  /**
   * Builds the one-line conversation summary for a message; a null message yields an empty string.
   * Each content family has its own branch, and most fall through to the common trimming and
   * system-tag step at the end.
   */
  public static CharSequence generateMessageSummary(long conversationId, WwMessage.Message msg, boolean hasReceipt, String nameTag) {
    if (msg == null) {
      return "";
    }

    // The static flag is raised only while the temporary item is built, then lowered so later item
    // construction runs normally. Being static, it is shared by every caller during that window.
    ignoreUnnecessaryOperationCached = true;
    MessageItem temp = MessageItem.buildTemp(ConversationIdHelper.resolve(conversationId, msg), msg);
    ignoreUnnecessaryOperationCached = false;

    if (temp != null) {
      CharSequence summary = temp.getSummary();
      if (!TextUtils.isEmpty(summary)) {
        // Local edition keeps the type 1043 summary as is, without the conversation formatting
        // applied below.
        if (WwUtil.config.isLocalEdition() && temp.getContentType() == 1043) {
          return summary;
        }
        return formatMessageSummary(conversationId, msg, nameTag, summary);
      }
    }

    CharSequence summary = "";
    boolean is_system_item;

    // The assignment inside the condition always runs because it is the left operand of &&. The
    // restricted tip applies only to non-system, non-revoked messages and returns before any
    // type-specific summary.
    boolean is_common_message = ((is_system_item = MessageItem.isSystemItem(msg)) == false) &&
        (MessageItem.isRevoked(msg) == false) && FeatureFlags2.isRestricted(msg);
    if (is_common_message) {
      if (MessageItem.isOutgoing(msg)) {
        summary = WwUtil.getString(StringRes10.outgoingRestrictedTip);
      } else {
        summary = WwUtil.getString(StringRes10.incomingRestrictedTip);
      }

      return summary;
    }

    // Any failure while parsing an attendance message yields an empty summary instead of trying
    // the later branches.
    if (!is_system_item && AttendanceHelper.get().isAttendanceMessage(msg)) {
      try {
        switch (msg.contentType) {
          case 10:
            WwRichmessage.CheckinPushMessage push_msg = WwRichmessage.CheckinPushMessage.parseFrom(msg.content);
            return StringUtil.nullToEmpty(push_msg.title);

          case 13:
            // a check-in share link keeps its summary and goes on through the checks below
            LinkMessageProto.LinkMessage link_msg = MessageItem.parseAsLinkMessages(msg);
            if (AttendanceHelper.get().isCheckInResultShareLinkMessage(link_msg)) {
              summary = MessageItem.generateSummary(link_msg);
            }
            break;

          case 55:
            return MessageItem.generateSummary(MessageItem.parseAsAttendanceSummaryMessage(msg));

          default:
            WwRichmessageBase.RichMessage rich_msg = WwRichmessageBase.RichMessage.parseFrom(msg.content);
            return MessageItem.parseRichMessage(conversationId, rich_msg, new Paint());
        }
      } catch (Throwable e) {
        return "";
      }
    }

    // Announcements return here even when parsing failed, giving an empty summary.
    if (!is_system_item && MessageItem.isAnnounce(msg)) {
      try {
        summary = MessageItem.parseAnnounceDataMessage(msg);
      } catch (Exception e) {
        Logger3.warn("MessageItem", "parse announcemsg error");
      }

      return summary;
    }

    // If the PSTN summary throws, summary stays empty and control continues to the revoke and type
    // checks below.
    if (msg.contentType == 12) {
      try {
        return PstnConfig.get().getMessageSummary(msg, conversationId);
      } catch (Exception e) {
        Logger3.warn("MessageItem", "parse pstncallog error");
      }
    } else if ((msg.contentType == 10) && (MessageItem.isMail(msg) || MessageItem.isBizMail(msg))) {
      try {
        WwMail.NewMailTips mail_info = WwMail.NewMailTips.parseFrom(msg.content);
        summary = MessageItem.parseMailMessage(mail_info);
      } catch (Exception e) {
        Logger3.error("MessageItem", e);
      }

      if (!TextUtils.isEmpty(summary)) {
        return formatLocalMessageSummary(summary, nameTag);
      }
    } else if ((msg.contentType == 10) && MessageItem.isColleagueBBS(msg) && AppFlags.toggle100) {
      // With no content, the summary falls back to the BBS name, or to the default text when that
      // name is blank.
      if (msg.content == null || msg.content.length == 0) {
        String company_name = AccountManager3.get().getBbsName();
        if (StringChecks.isBlank(company_name)) {
          return WwUtil.getString(StringRes10.bbsDefaultSummary);
        }
        return WwUtil.formatString(StringRes10.bbsNamedSummary, company_name);
      }

      try {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // One span object is reused for both tips. A Spannable keeps one range per span object, so
        // the second setSpan moves the range rather than adding one. Both calls start at 0, so the
        // final range covers every tip appended so far. SPAN_INCLUSIVE_EXCLUSIVE does not grow
        // over text appended at the end, so the abstract added below stays unhighlighted.
        TextAppearanceSpan red_span = new TextAppearanceSpan(WwUtil.context, ColorRes9.highlight);
        if (AccountManager3.get().isProfileExist()) {
          ColleagueBbsProtocol.NoticeUnReadDigest digest = ColleagueBbsService.getService().getNoticeUnreadCount();
          if (digest.replyMeCount > 0L) {
            builder.append(WwUtil.getString(StringRes10.bbsReplyMeTip));
            builder.setSpan(red_span, 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
          }

          if (digest.commentMeCount > 0) {
            builder.append(WwUtil.getString(StringRes10.bbsCommentMeTip));
            builder.setSpan(red_span, 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
          }
        }

        ColleagueBbsProtocol.ConvAbstractInfo abstract_info = ColleagueBbsProtocol.ConvAbstractInfo.parseFrom(msg.content);
        // Summary is assigned only after the parse succeeds. If parsing throws, the tips already
        // in the builder are dropped and summary stays empty.
        summary = builder.append(MessageItem.parseColleagueBBSMessage(abstract_info, conversationId));
      } catch (Exception e) {
        Logger3.error("MessageItem", e);
      }

      if (!TextUtils.isEmpty(summary)) {
        return formatLocalMessageSummary(summary, nameTag);
      }
    } else if (!is_system_item && (MessageItem.isApply(msg) || MessageItem.isApplyComm(msg))) {
      try {
        summary = MessageItem.generateApplySummary(MessageItem.parseAsApplyMessage(msg));
      } catch (Exception e) {
        Logger3.error("MessageItem", e);
      }

      if (!TextUtils.isEmpty(summary)) {
        return formatLocalMessageSummary(summary, nameTag);
      }
    }

    // Only the first matching case applies. Revoked-by-ack is tested before other-corp and plain
    // revoke.
    if (MessageItem.isRevokedByAck(msg)) {
      if (MessageItem.isSelfSend(msg)) {
        summary = WwUtil.formatString(StringRes10.revokedByAckFormat, WwUtil.getString(StringRes10.selfName));
      } else {
        summary = WwUtil.formatString(StringRes10.revokedByAckFormat,
            ConversationEngine.getInstance().getUserName(msg.sender, conversationId));
      }
    } else if (MessageItem.isOtherCorpMsg(msg)) {
      try {
        summary = MessageItem.generateOtherCorpMsgSummary(MessageItem.parseOtherCorpMessage(msg));
      } catch (Exception e) {
      }
    } else if (MessageItem.isRevoked(msg)) {
      String send_name = MessageItem.getMsgSendName(conversationId, msg);
      // A revoked message with no sender name takes the conversation's display name, but only for
      // external folders and emergency notifications.
      if (TextUtils.isEmpty(send_name)) {
        ConversationItem conv_item = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (conv_item != null && (conv_item.isExternalFolder() || conv_item.isEmergencyNotify())) {
          send_name = conv_item.getDisplayName2();
        }
      }

      summary = WwUtil.formatString(StringRes10.revokedFormat, send_name);
    } else if (MessageItem.isSupportUserItem(msg)) {
      CharSequence item_summary = "";

      // New user items, other than chat-apply items, are summarized by content type; everything
      // else is parsed as a rich message.
      if (MessageItem.isNewUserItem(msg) && !MessageItem.isChatApplyMessageItem(msg)) {
        switch (msg.contentType) {
          case 4:
          case 36:
            if (MessageItem.isHistoryForwardMessages(msg)) {
              item_summary = WwUtil.getString(StringRes10.historyForwardSummary);
            } else {
              item_summary = WwUtil.getString(StringRes10.forwardSummary);
            }
            break;

          case 5:
          case 17:
          case 22:
          case 23:
          case 51:
          case 103:
            item_summary = WwUtil.getString(StringRes10.contentType5Summary);
            break;

          case 6:
            item_summary = WwUtil.getString(StringRes10.contentType6Summary);
            break;

          case 7:
          case 14:
          case 19:
          case 48:
          case 101:
            item_summary = WwUtil.getString(StringRes10.contentType7Summary);
            break;

          case 8:
          case 15:
          case 20:
          case 34:
          case 49:
            try {
              WwRichmessage.FileMessage file_msg = WwRichmessage.FileMessage.parseFrom(msg.content);
              item_summary = WwUtil.formatString(StringRes10.fileSummaryFormat, MessageItem.parseFileMessage(file_msg));
            } catch (Exception e) {
              Logger3.error("MessageItem", "generateMessageSummary", "kContentFile", e);
              item_summary = WwUtil.getString(StringRes10.fileSummaryFallback);
            }
            break;

          case 9:
          case 16:
          case 21:
          case 50:
            item_summary = MessageItem.parseVoiceSummary(msg);
            break;

          case 13:
            LinkMessageProto.LinkMessage link_msg = MessageItem.parseAsLinkMessages(msg);
            if (NameCardManager.get().isNameCardLinkMessage(link_msg)) {
              item_summary = WwUtil.formatString(StringRes10.nameCardSummaryFormat, MessageItem.generateSummary(link_msg));
            } else if (AttendanceHelper.get().isCheckInResultShareLinkMessage(link_msg)) {
              item_summary = MessageItem.generateSummary(link_msg);
            } else if (JournalManager.get().isJournalLinkMessage(link_msg)) {
              item_summary = MessageItem.generateSummary(link_msg);
            } else {
              item_summary = TextUtils.concat(WwUtil.getString(StringRes10.linkSummaryPrefix),
                  MessageItem.generateSummary(link_msg));
            }
            break;

          case 25:
            item_summary = MessageItem.generateSummary(MessageItem.parseAsAppCardMessage(msg));
            break;

          case 26:
            item_summary = MessageItem.generateRedEnvelopeSummary(msg);
            break;

          case 28:
            item_summary = MessageItem.parseModifyMailMessage(msg);
            break;

          case 29:
          case 104:
            item_summary = MessageItem.generateSummary(MessageItem.parseAsEmojiMessage(msg));
            break;

          case 31:
          case 32:
          case 33:
            item_summary = MessageItem.generateCardSummary(msg);
            break;

          case 35:
            item_summary = MessageItem.generateSummary(MessageItem.parseAsNewsMsg(msg));
            break;

          case 37:
            item_summary = MessageItem.generateSummary(MessageItem.parseAsRichMessage(msg));
            break;

          case 38:
            item_summary = MessageItem.generateSummary(MessageItem.parseAsTextCard(msg));
            break;

          case 41:
            item_summary = MessageItem.generateSummary(MessageItem.parsePersonalCardMessage(msg));
            break;

          case 42:
            item_summary = MessageItem.generateSummary(MessageItem.parseCloudDiskHelperAppMsg(msg));
            break;

          case 43:
            try {
              item_summary = MessageItem.generateRichMessageSummary(conversationId,
                  WwRichmessageBase.RichMessage.parseFrom(msg.content));
            } catch (Exception e) {
              Logger3.error("MessageItem", "generateMessageSummary", e);
              // Summary still holds what the earlier steps left: usually empty, or the check-in
              // link summary from the attendance step.
              item_summary = summary;
            }
            break;

          case 45:
            item_summary = MessageItem.generateSummary(MessageItem.parseAsLishiMessage(msg));
            break;

          case 46:
            item_summary = MessageItem.generateTaskSummary(msg);
            break;

          case 52:
            item_summary = MessageItem.generateSummary(MessageItem.parseRecommNewCorpMessage(msg));
            break;

          case 54:
            item_summary = MessageItem.generateSummary(MessageItem.parseAsJournalSumNotifyContentMessage(msg));
            break;

          case 56:
            item_summary = MessageItem.generateApplySummary(MessageItem.parseAsApplyMessage(msg));
            break;

          case 61:
            // Type 61 shows only what earlier steps put in summary, normally nothing.
            item_summary = summary;
            break;

          case 62:
            item_summary = MessageItem.generateCalendarCardSummary(ConversationEngine.getInstance()
                .getUserName(msg.sender, msg.conversationId));
            // The calendar summary already names the sender, so no name tag is passed to
            // formatMessageSummary below.
            nameTag = "";
            break;

          case 63:
            item_summary = MessageItem.generateSummary(conversationId, MessageItem.parseChatApplicationMsg(msg));
            break;

          case 93:
            item_summary = MessageItem.generateSummary(MessageItem.pareAsEmergencyMsg(msg));
            break;

          // Types 97 and 99 leave the item summary empty.
          case 97:
          case 99:
            break;

          case 202:
            item_summary = WwUtil.getString(StringRes10.contentType202Summary);
            break;

          case 501:
            item_summary = MessageItem.generateAppAdminSummary(MessageItem.parseAsAdminMessage(msg));
            break;

          case 502:
            item_summary = MessageItem.generateSummary(MessageItem.parseAsRTXNotifyMessage(msg));
            break;

          case 600:
            item_summary = MessageItem.generateSummary(MessageItem.parseAsCloudServiceOpenTips(msg));
            break;

          case 10004:
            item_summary = MessageItem.generateSummary(MessageItem.parseAsMeetingCard(msg));
            break;

          default:
            item_summary = MessageItem.getUnsupportMessageTip(msg.contentType);
            break;
        }
      } else {
        try {
          WwRichmessageBase.RichMessage rich_msg = WwRichmessageBase.RichMessage.parseFrom(msg.content);
          // The receipt tip is prefixed only when forced continuous receipt is unsupported, the
          // caller wants receipts, the message carries one, it was not sent by this user, and the
          // conversation is not SaaS. Otherwise summary keeps its earlier value as the prefix.
          if (!CorpManager.get().isSupportForceContinuousReceipt() && hasReceipt &&
              MessageItem.hasReceiption(msg) && !MessageItem.isSelfSend(msg) &&
              (ConversationManager.get().isSaasConversation(conversationId) == false)) {
            summary = WwUtil.getString(StringRes10.receiptTip);
          }
          item_summary = TextUtils.concat(summary,
              MessageItem.generateRichMessageSummary(ConversationIdHelper.resolve(conversationId, msg), rich_msg));
          // The intent-span rewrite has its own try, so a failure there keeps the plain rich
          // summary instead of falling back to the outer catch.
          try {
            if (MessageItem.isTextMessageSupportIntentSpan(msg)) {
              item_summary = replaceLinkHtmlByIntentSpan(item_summary, false);
            }
          } catch (Exception e) {
            Logger3.error("MessageItem", "generateMessageSummary", e);
          }
        } catch (Exception e) {
          // On a parse failure only the prefix in summary remains.
          item_summary = summary;
          Logger3.error("MessageItem", "generateMessageSummary", e);
        }
      }

      summary = formatMessageSummary(conversationId, msg, nameTag, item_summary);
    } else if (MessageItem.isSystemItem(msg)) {
      if (MessageItem.isChatApplyMessage(msg.contentType)) {
        summary = MessageManager.getInstance().getChatApplyTips(null, msg.contentType, 0L).toString();
      } else if (MessageItem.isRoomApplyMessage(msg.contentType)) {
        summary = MessageItem.generateSystemRoomRuleMessage(msg.content, conversationId);
      } else {
        String content;
        if (MessageItem.isClockReminder(msg)) {
          content = StringUtil.toStringOrEmpty(MessageItem.generateSummary(MessageItem.parseAsClockArriveMessage(msg)));
        } else if (MessageItem.isRoomChangeTips(msg)) {
          content = StringUtil.toStringOrEmpty(
              MessageItem.generateSummary(MessageItem.parseAsRoomChangeTipsMessage(msg), conversationId));
        } else if (MessageItem.isOutFileSendFail(msg)) {
          content = StringUtil.toStringOrEmpty(MessageItem.generateSummary(MessageItem.parseAsOutFileSendFailMessage(msg)));
        } else if (MessageItem.isCloseCloudServiceOpenTips(msg)) {
          content = StringUtil.toStringOrEmpty(MessageItem.generateSummary(MessageItem.parseAsCloudServiceOpenTips(msg)));
        } else {
          content = MessageItem.parseAsStringMessage(msg);
        }

        ConversationItem conv_item = ConversationEngine.getInstance().getConversationItem(conversationId);
        // In a team-owner conversation outside SaaS login, the customer-service tip replaces the
        // content parsed above, which then goes unused.
        if ((conv_item != null) && conv_item.isTeamOwner() && !SaasLoginManager.get().isSaasLogin()) {
          if (!AppFlags.isNotSpecialVersion() && ConfigManager2.get().canStartCustomerService()) {
            summary = WwUtil.getString(StringRes10.customerServiceTip);
          } else {
            summary = WwUtil.getString(StringRes10.customerServiceFallbackTip);
          }
        } else if (msg.contentType == 1013) {
          summary = getRedEnvelopeAckSysMessageSummary(msg, conversationId);
        } else if (MessageItem.isMultiPVMergeMsg(msg)) {
          summary = MessageItem.generateSummary(MessageItem.parsePVMergeMultiConvMessage(msg));
        } else if (msg.contentType == 1023) {
          summary = MessageItem.generateRoomDismissMsg(msg);
        } else {
          RoomInviteInfo room_info = new RoomInviteInfo();

          // Without extra content, inviteRoomMessage stays null when passed to
          // generateSystemMessage.
          if (msg.extraContent != null) {
            room_info.inviteRoomMessage = ((WwMessage.ExtraInviteRoomMessage) msg.extraContent
                .getExtension(WwMessage.eXTRAINVITEROOM));
          }

          summary = MessageItem.generateSystemMessage(ConversationIdHelper.resolve(conversationId, msg), msg.sender,
              msg.contentType, content, true, room_info);
        }
      }

    } else {

      // Messages matching no branch get the unsupported-type tip for their message type.
      int msg_type = MessageItem.getMessageType(msg);
      summary = MessageItem.getUnsupportMessageTip(msg_type);
    }


    // Only paths that reach this point are trimmed and have their HTML labels replaced; the early
    // returns above skip it.
    summary = StringUtil.trimText(isTextMessageSupportIntentSpan(msg) ? replaceSpecailHtmlLabel(summary) : summary);

    ConversationItem item = ConversationEngine.getInstance().getConversationItem(conversationId);

    is_system_item = MessageItem.isSystemItem(msg);

    // System items in team-owner or admin-assistant conversations get the name tag prefixed. An
    // unnamed conversation uses the default group name as the tag, and single-type conversations
    // return untagged. The conversation here is looked up by msg.conversationId, not by the
    // conversationId argument.
    if ((is_system_item) && (item != null) && ((item.isTeamOwner()) || (item.isAdminAssistant()))) {
      WwConversation.Conversation conv = ConversationEngine.getInstance().getConversation(msg.conversationId);
      if ((conv != null) && (TextUtils.isEmpty(conv.name))) {
        nameTag = WwUtil.getString(StringRes10.defaultGroupName);
      }

      if (ConversationItem.isSingleType(msg.convType)) {
        return summary;
      }

      summary = SpannableStringBuilder.valueOf(WwUtil.formatString(StringRes10.systemSummaryFormat, nameTag, summary));
    }

    return summary;
  }

  public static String getAppInfo(Message message)
  {
    // A null message or info gives an empty string.
    return message != null && message.getInfo() != null ? StringUtil.decodeString(message.getInfo().appinfo) : "";
  }

  public static int getConversationType(WwMessage.Message message)
  {
    return message != null ? message.convType : 0;
  }

  public static int getFlag(Message message)
  {
    if (message == null)
      return 0;
    return getFlag(message.getInfo());
  }

  public static long getMessageFlag(WwMessage.Message message)
  {
    // A null message gives -1 here, while getFlag returns 0 for null.
    if (message == null)
      return -1L;
    return message.flag;
  }

  public static MessageID getMessageID(Message message)
  {
    return new MessageID(getMessageId(message), getMessageRemoteId(message));
  }

  public static long getMessageId(Message message)
  {
    // A null message gives id 0.
    return message != null ? getMessageId(message.getInfo()) : 0L;
  }
}
