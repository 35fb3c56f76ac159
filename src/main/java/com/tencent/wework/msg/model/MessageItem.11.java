package com.tencent.wework.msg.model;

import android.text.SpannableStringBuilder;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.AdminMessageProto;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.pb.WwLocalRichMesage;
import com.tencent.weworklocal.foundation.observer.IMessageObserver;
import java.util.List;
import unnamed.AppLogger;
import unnamed.MessageContentProvider;
import unnamed.NameCardManager;
import unnamed.EmojiDirUtil;
import unnamed.DataHolder;
import unnamed.TaskIdGenerator;
import unnamed.VoiceMessageTransformHelper;
import unnamed.LinkMessageConverter;
import unnamed.ByteCipher;
import unnamed.RevokedMessageInfo;
import unnamed.SpanUtil;
import unnamed.LogUtil;
import unnamed.DrawableRes;
import unnamed.Base64Util;
import unnamed.ColorRes;
import unnamed.MessageUpdateHelper;
import unnamed.AccountManager;
import unnamed.StringRes;
import unnamed.LoginUserManager;

public class MessageItem<T extends MessageNano> extends QuotableMessageItem implements MessageContentProvider, IMessageObserver
{

  public byte[] rawContent;

  public WwRichmessageBase.RichMessage richMessage = null;
  public WwRichmessage.FileMessage fileMessage = null;
  public ForwardMessageProto.ForwardMessages forwardMessages = null;
  public WwRichmessage.LocationMessage locationMessage = null;
  public LinkMessageProto.LinkMessage linkMessage = null;
  public WwRichmessage.VideoMessage videoMessage = null;
  public WwRichmessage.EmotionMessage emotionMessage;
  public AdminMessageProto.AdminMessage adminMessage = null;
  public EmojiInfo emojiInfo;
  public WwPvmerge.PVMergeSingleConvMsg pvMergeMessage = null;
  public WwMail.NewMailTips mailTips = null;
  public WwLocalRichMesage.TemplateCard templateCard;
  public MessageNano messageEntity = null;

  /**
   * 算出来的显示文本
   */
  public CharSequence displayText;

  public byte[] originalData = null; // original message data
  public boolean hasReceiption = false;
  public boolean allReceipted;
  public boolean isMentionAll = false;
  public boolean isEdited;

  public boolean voiceUnread;

  public DataHolder emergencyMainPicTxt = new DataHolder();

  public long[] memberIds = null;
  public long[] forbidVids = null;
  public int selectedIndex = -1;

  public List<Long> unreadMemberIds = null;
  public List<Long> readMemberIds = null;

  public long devInfo = 0;

  /**
   * 文件接受状态
   */
  public int fileState;

  public byte[] appInfo = null;

  /**
   * 发送消息出错的错误码
   */
  public long sendErrorCode = 0;


  /**
   * A plain holder for a room invite's state, code, text and time.
   */
  public static class RoomInviteInfo {
    public boolean enabled;
    public int code;
    public CharSequence text;
    public long time;

    public int getCode() {
      return code;
    }

    public long getTime() {
      return time;
    }

    public CharSequence getText() {
      return text;
    }

    public boolean isEnabled() {
      return enabled;
    }

    public void setCode(int code) {
      this.code = code;
    }

    public void setEnabled(boolean enabled) {
      this.enabled = enabled;
    }

    public void setText(CharSequence text) {
      this.text = text;
    }

    public void setTime(long time) {
      this.time = time;
    }

    public WwMessage.ExtraInviteRoomMessage inviteRoomMessage;
  }

  @Override
  public boolean isSupportOriginalForward() {
    int msgType = getContentType();

    // These are the content types, plus multiple messages and announcements, that can be forwarded
    // as the original message. Any other type returns false.
    if (msgType == 0 ||
            msgType == 1 ||
            msgType == 2 ||
            msgType == 3 ||
            msgType == 8 ||
            msgType == 7 ||
            msgType == 15 ||
            msgType == 14 ||
            msgType == 20 ||
            msgType == 49 ||
            msgType == 19 ||
            msgType == 48 ||
            msgType == 5 ||
            msgType == 17 ||
            msgType == 23 ||
            msgType == 22 ||
            msgType == 51 ||
            msgType == 6 ||
            MessageTypeHelper.isExtendedType(msgType) ||
            msgType == 13 ||
            msgType == 29 ||
            msgType == 104 ||
            msgType == 35 ||
            msgType == 601 ||
            msgType == 33 ||
            msgType == 31 ||
            msgType == 32 ||
            msgType == 38 ||
            msgType == 10004 ||
            msgType == 37 ||
            msgType == 41 ||
            msgType == 45 ||
            msgType == 42 ||
            msgType == 221 ||
            msgType == 78 ||
            msgType == 80 ||
            isMultipleMessage() ||
            msgType == 579 ||
            msgType == 581 ||
            msgType == 516 ||
            msgType == 570 ||
            msgType == 656 ||
            msgType == 594 ||
            isAnnounce()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean isSupportSendMail() {
    // Read-burn messages are rejected first, then the excluded content types, and only then the
    // view type is checked.
    if (isReadBurn()) {
      return false;
    }
    // 名片、私密文件及部分消息类型不支持发送到邮件
    if (NameCardManager.getInstance().isNameCardLinkMessage(this) || isFileSecret() || contentType == 26 ||
        contentType == 34 || contentType == 516 || contentType == 515
        || contentType == 579 || contentType == 145 || contentType == 41) {
      return false;
    }
    int viewType = getViewType();
    if(viewType == 2 ||
            viewType == 3 ||
            viewType == 6 ||
            viewType == 7 ||
            viewType == 9 ||
            viewType == 10 ||
            viewType == 11
    ){
      // 附件类消息需有附件路径才可发送
      return !StringUtil.isEmpty(getAttachPath());
    }
    // These view types can never be sent to mail.
    if(viewType == 48 ||
            viewType == 49 ||
            viewType == 12 ||
            viewType == 13){
      return false;
    }
    return true;
  }

  @Override
  public boolean isSupportOriginalMergeForward() {
    return isSupportOriginalMergeForward(this);
  }

  @Override
  public boolean isTcntOrMailDocDisscussMessage() {
    // Only content type 13 whose entity is a LinkMessage can qualify. Every other case returns
    // false.
    if (this.contentType != 13 || getMessageEntity() == null || !(getMessageEntity() instanceof LinkMessageProto.LinkMessage)) {
      return false;
    } else {
      return LinkMessageConverter.isDocDiscussLink((LinkMessageProto.LinkMessage) getMessageEntity());
    }
  }

  @Override
  public boolean isTcntOrMailDocMessage() {
    if (this.contentType != 13 || getMessageEntity() == null || !(getMessageEntity() instanceof LinkMessageProto.LinkMessage)) {
      return false;
    } else {
      return LinkMessageConverter.isTcntDocLink((LinkMessageProto.LinkMessage) getMessageEntity())
          || LinkMessageConverter.isMailDocLink((LinkMessageProto.LinkMessage) getMessageEntity())
          || LinkMessageConverter.isTcntSheetLink((LinkMessageProto.LinkMessage) getMessageEntity())
          || LinkMessageConverter.isTcntFormLink((LinkMessageProto.LinkMessage) getMessageEntity());
    }
  }

  @Override
  public boolean isSystemItem()
  {
    return isSystemItem(contentType);
  }

  @Override
  public boolean isTextMessage() {
    return isTextMessage(contentType);
  }

  @Override
  public boolean isUserItem()
  {
    return isUserItem(contentType);
  }

  @Override
  public boolean isVipConv() {
    // Returns false when the conversation is not found.
    ConversationItem conv = ConversationEngine.getInstance().getConversationItem(getConversationId());
    if (conv != null) {
      return conv.isVip();
    }
    return false;
  }

  @Override
  public boolean isVoiceMessage() {
    return isVoiceMessage(contentType);
  }

  @Override
  public void onMsgUpdate(Message msg) {
    if (msg != null && msg.getInfo() != null) {
      // The clock state is captured before build overwrites this item, so the clock-changed event
      // below can compare the old and new state.
      boolean oldHasClock = hasClock();
      build(this,null,msg);

      if (isRevoked()) {
        String base64 = Base64Util.encode(MessageNano.toByteArray(msg.getInfo()));
        AppLogger.e("MessageItem", "onMsgUpdate revoke msg base64 encode str is " + base64);
      }

      VoiceMessageTransformHelper.getInstance().onMessageUpdate(getConversationID(), msg);
      MessageUpdateHelper.getInstance().onMessageUpdate(getConversationID(),msg);

      new StringBuilder().append("onMsgUpdate isAvailable:").append(isAvailable()).append(",isRevoked:").append(this.isRevoked()).append(",hasReceiption:").append(hasReceiption()).append(",hasClock:").append(hasClock());

      // The flag is applied again from the fresh info after build, so hasReceiption, checked
      // below, reflects the updated message.
      setFlag(msg.getInfo().flag);
      WwUtil.getSingletonHelper().publish("topic_message_list_update", 116, 0, 0, getConversationId());

      if (isRevoked()) {
        RevokedMessageInfo info = new RevokedMessageInfo();
        info.setId(getId());
        info.setSubId(getSubId());
        info.setSenderId(getSenderId());
        info.setRemoteId(getRemoteId());
        info.setContentType(contentType);
        WwUtil.getSingletonHelper().publish("topic_message_list_message_revoke", 104, 0, 0, info);
        // The revoke event is published first, and only then does this item stop observing. A
        // revoked item gets no further updates.
        removeObserver();
      }
      if (hasReceiption()) {
        WwUtil.getSingletonHelper().publish("topic_message_list_message_receipted", 106, 0, 0, msg.getInfo().id);
      }
      // The event is skipped only when no clock was present before and none is present now.
      // Adding, removing or keeping a clock all publish it.
      if (oldHasClock != hasClock() || hasClock()) {
        WwUtil.getSingletonHelper().publish("topic_message_list_clock_changed", 109, 0, 0, null);
      }
    } else {
      new StringBuilder().append("onMsgUpdate message is null").append(msg == null?false:true);
    }
  }

  @Override
  public void setRtxNotifyMessage(WwRichmessage.RTXNotifyMessage message) {
    this.messageEntity = message;
    // Each payload setter refreshes the content, so the displayed text follows the new payload.
    refreshContent();
  }
  
  @Override
  public final boolean refreshContent() {
    return refreshContent(false);
  }

  @Override
  public void setAdminMessage(AdminMessageProto.AdminMessage message) {
    this.adminMessage = message;
    refreshContent();
  }

  public WwRichmessage.CheckinPushMessage checkinPushMessage = null;

  @Override
  public void setCheckinPush(WwRichmessage.CheckinPushMessage msg) {
    this.checkinPushMessage = msg;
    refreshContent();
  }

  @Override
  public void setEmojiContent(WwRichmessage.EmotionMessage emotionMessage, boolean refreshContent, boolean fromCloseEmojiGroup) {
    EmojiInfo emojiInfo;

    // A null message is replaced with an empty one so its fields can be read below.
    if (emotionMessage == null)
      emotionMessage = new WwRichmessage.EmotionMessage();

    this.emotionMessage = emotionMessage;

    // Emoji info is looked up only for type 2. For any other type, the previously stored emojiInfo
    // is kept.
    if (this.emotionMessage.type == 2) {
      this.emojiInfo = EmojiDirUtil.getInstance().getEmojiInfo(this.emotionMessage);
    }

    emojiInfo = this.emojiInfo;
    if (emojiInfo != null) {
      emojiInfo.setImageWidth(this.emotionMessage.width);
      emojiInfo.setImageHeight(this.emotionMessage.height);

      // isFromSaas follows the current message and is false when there is no message.
      if (getMessage() != null && getMessage().isSaasMessage())
        emojiInfo.isFromSaas = true;
      else
        emojiInfo.isFromSaas = false;
    }

    // This logs the case where no emoji info could be resolved for the content.
    if (this.emojiInfo == null) {
      LogUtil.log(5, "MessageItem", "setEmojiContent, " + this.emotionMessage.type + ", " + StringUtil.toSafeString(this.emotionMessage.groupId) + ", " + StringUtil.toSafeString(this.emotionMessage.md5) + ", " + this.emojiInfo + ", " + StringUtil.toSafeString(this.emotionMessage.url) + ", " + fromCloseEmojiGroup);
    }

    this.emojiFlag = fromCloseEmojiGroup;

    if (refreshContent)
      refreshContent();
  }

  public boolean emojiFlag = false;

  @Override
  public void setEmojiInfo(EmojiInfo emojiInfo) {
    // emojiInfo must not be null, because it is dereferenced right away.
    LogUtil.d("MessageItem", "setEmojiInfo", emojiInfo.toString());
    this.emojiInfo = emojiInfo;

    if (getMessage() != null && getMessage().isSaasMessage())
      emojiInfo.isFromSaas = true;
    else
      emojiInfo.isFromSaas = false;
  }

  @Override
  @Deprecated
  public void setFileContent(WwRichmessage.FileMessage fileContent) {
    // The field is set even if setting the entity fails, since any exception from that call is
    // ignored.
    this.fileMessage = fileContent;
    try {
      setMessageEntity((T)fileContent);
    } catch (Exception e) {
    }
  }

  @Override
  @Deprecated
  public void setVideoContent(WwRichmessage.VideoMessage videoContent) {
    this.videoMessage = videoContent;
    try {
      setMessageEntity((T)videoContent);
    } catch (Exception e) {
    }
  }

  @Override
  public void setFlag(int flag) {
    this.flag = flag;
    // Bit 0x2 of the flag marks a message that carries a receipt. Always set the flag through this
    // method rather than assigning the field, because it also recomputes hasReceiption,
    // isMentionAll and the voice flag.
    hasReceiption = ((0x2 & flag) != 0);
    isMentionAll = isReceiptionAcked(flag);
    updateVoiceFlag();
  }

  public int receiptModeType = 0;

  @Override
  public void setForwardMessages(ForwardMessageProto.ForwardMessages msgs) {
    this.forwardMessages = msgs;
    refreshContent();
  }

  @Override
  public void setLinkMessages(LinkMessageProto.LinkMessage msgs) {
    this.linkMessage = msgs;
    refreshContent();
  }

  @Override
  public void setLocationMessages(WwRichmessage.LocationMessage msgs) {
    this.locationMessage = msgs;
    refreshContent();
  }
  
  @Override
  public void setMail(WwMail.NewMailTips mailTips)
  {
    this.mailTips = mailTips;
    refreshContent();
  }

  @Override
  public void setMessage(Message msg) {
    if (msg == null) {
      return;
    }
    // The fields below are all read from originalMessage, so it has to be replaced first. If the
    // new info is null, only the stored message changes and every other field keeps its old value.
    updateOriginalMessage(msg);
    WwMessage.Message origMsg = originalMessage.getInfo();
    if (origMsg == null)
      return;

    setRemoteConversationId(origMsg.conversationId);
    setLocalId(origMsg.id);
    setRemoteId(origMsg.remoteId);
    setConversationType(origMsg.convType);
    setSequence(origMsg.seq);
    setSenderId(origMsg.sender);
    setDevInfo(origMsg.devinfo);
    setContentType(origMsg.contentType);
    // setFlag must run before updateMessageExtra, because updateMessageExtra reads hasReceiption
    // to decide whether to build the receipt text.
    setFlag(origMsg.flag);
    setSendTime(origMsg.sendTime);
    setFileUrl(origMsg.url);
    setAppInfo(origMsg.appinfo);
    setStauts(origMsg.state);
    setReceiptionAckState(origMsg.ackSendState);
    updateMessageExtra();
  }

  @Override
  public void setOriginalMessage(Message msg) {
    if (msg == null) {
      return;
    }
    updateOriginalMessage(msg);
    WwMessage.Message origMsg = originalMessage.getInfo();
    if (origMsg == null)
      return;

    setRemoteConversationId(origMsg.conversationId);
    setLocalId(origMsg.id);
    setRemoteId(origMsg.remoteId);
    // This matches setMessage except that convType goes through setMessageType instead of
    // setConversationType.
    setMessageType(origMsg.convType);
    setSequence(origMsg.seq);
    setSenderId(origMsg.sender);
    setDevInfo(origMsg.devinfo);
    setContentType(origMsg.contentType);
    setFlag(origMsg.flag);
    setSendTime(origMsg.sendTime);
    setFileUrl(origMsg.url);
    setAppInfo(origMsg.appinfo);
    setStauts(origMsg.state);
    setReceiptionAckState(origMsg.ackSendState);
    updateMessageExtra();
  }

  public final boolean setMessageEntity(T content) {
    this.messageEntity = content;
    // A failure in onSetMessageEntity is ignored, so the content is still refreshed. The result is
    // that of refreshContent.
    try {
      onSetMessageEntity();
    } catch (Throwable e) {
    }
    return refreshContent();
  }

  public final boolean setOriginalData(byte[] originalData) {
    this.originalData = originalData;
    MessageNano content = null;
    try {
      // If the data can't be parsed, content stays null and the entity is then set to null.
      content = (MessageNano) WwUtil.unwrap(parseMessage(originalData));
    } catch (Throwable e) {
    }

    boolean result = false;
    // Any exception thrown while setting the entity makes this method return false.
    try {
      result = setMessageEntity((T)content);
    } catch (Throwable e) {
    }
    return result;
  }

  @Override
  public void setPVMergeSingleConvMessage(WwPvmerge.PVMergeSingleConvMsg msg) {
    this.pvMergeMessage = msg;
    refreshContent();
  }

  @Override
  public void setRichMessage(WwRichmessageBase.RichMessage richMessage) {
    this.richMessage = richMessage;
    refreshContent();
  }

  @Override
  public void setSystemRoomRuleMessages(long[] memberIds, long[] forbidVids)
  {
    // Unlike the other setters, this one does not refresh the content.
    this.memberIds = memberIds;
    this.forbidVids = forbidVids;
  }

  @Override
  public void setVoiceContent(WwRichmessage.FileMessage voiceContent) {
    // The voice payload is stored as file content, and its download starts only afterwards.
    setFileContent(voiceContent);
    downloadVoiceFile();
  }

  @Override
  public String toString(boolean singleLine) {
       return StringUtil.concat("ConversationId:" + getConversationId(), "\nRemoteConversationId:" + getRemoteConversationId(),
    "\nLocalId:" + getId(), "\nRemoteId:" + getRemoteId(), "\nMessageSubId::" + getSubId(),
    "\nSenderId:" + getSenderId(), "\nContentType:" + getContentType(), "\nViewType:" + getViewType(), "\nmRefRemoteMsgId:" +  this.refRemoteMsgId,  "\ngetFlag: 0x" + Integer.toHexString(getFlag()),
    "\nvid:" + LoginUserManager.getInstance().getLoginUserId(), "\nisOutgoing:" + isOutgoing() , "\nSendTime:" + getSendTime(),
    "\nMessageState:" + getStatus(), "\nPhotoUrl:" + getPhotoUrl(), "\nFileUrl:" + getFileUrl(), "\nFileSize:" + getFileSize(),
    "\nPicWidth:" + getPicWidth() , "\nPicHeight:" + getPicHeight() , "\nVideoUrl:" + getVideoUrl(),
    "\nReceiptionAckSendState:" + getReceiptionAckSendState(),
    "\nhasReceiption:" + hasReceiption(),
    "\nisReceiptionAcked:" + isReceiptionAcked(),
    "\nIsVoiceUnread:" + voiceUnread,
    "\nisRevoked:" + isRevoked(),
    "\ngetClockState:" + getClockState(),
    "\ngetClockDesc:" + getClockDesc(),
    "\ngetDisplaySeqenceNo:" + getDisplaySeqenceNo(),
    "\ncontent:" + StringUtil.abbreviate(getContent(), 3),
    "\nmd5:" + TaskIdGenerator.toHex(getMd5()),
    "\nappInfo:" + StringUtil.toSafeString(this.appInfo),
    "\nmFileState:" + this.fileState,
    "\nThumbnailFileId:" + getmThumbnailFileId(),
    "\nFileId:" + getFileId());
  }

  @Override
  public String toString_aboutSort() {
    String result = " senderId: " + getSenderId() + " contentType: " + getContentType() + " displaySequenceNo: " + getDisplaySeqenceNo() + " remoteId: " + getRemoteId() + " sendTime: " + getSendTime() + " localId: " + getLocalId() + " subId: " + getSubId() + " displayNo: " + getDisplaySeqenceNo();
    return result;
  }

  /**
   *  16 字节的 aesKey 转为 base64 编码
   */
  @Override
  public void transferAesKeyToBase64() {
    if(fileMessage != null){
      byte[] aesKey = fileMessage.aesKey;
      // Only a key of exactly 16 bytes is converted. A key of any other length is left unchanged.
      if(aesKey.length == 16){
        fileMessage.aesKey = ByteCipher.encode(aesKey, 2);
        // The converted key is stored again through setFileContent, so the message entity sees it
        // too.
        setFileContent(fileMessage);
      }
    }

    if(originalMessage != null){
      WwMessage.Message message = originalMessage.getInfo();
      WwRichmessage.FileMessage _fileMessage = null;
      try{
          // If the content can't be parsed, the original message is left untouched.
          _fileMessage = WwRichmessage.FileMessage.parseFrom(originalMessage.getInfo().content);
      } catch (InvalidProtocolBufferNanoException e){
      }

      if (_fileMessage != null){
        byte[] aesKey = _fileMessage.aesKey;
        if(aesKey.length == 16){
            _fileMessage.aesKey = ByteCipher.encode(aesKey, 2);
        }
        // The original message content is written back even when its key was not 16 bytes long and
        // so was not converted.
        message.content = MessageNano.toByteArray(_fileMessage);
        originalMessage.setInfo(message);
      }
    }
  }

  @Override
  public void updateMessageExtra() {
    if (originalMessage == null)
      return;
    WwMessage.Message origMsg = originalMessage.getInfo();
    if (origMsg == null) {
      return;
    }
    WwMessage.MessageExtras msgExtras = origMsg.extras;
    if (msgExtras == null)
      return;

    this.sendErrorCode = msgExtras.sendErrorCode;
    setDecryptRet(msgExtras.decryptRet);
    // Derived receipt fields are reset before they are recomputed, so a later update never keeps
    // values from an earlier one.
    selectedIndex = -1;
    allReceipted = false;
    isEdited = false;
    cardStyle = 0;
    unreadMemberIds.clear();
    readMemberIds.clear();
    int textColor = 0;

    // 计算回执提示文本、颜色与样式
    if (hasReceiption) {
      SpannableStringBuilder spannableStr = new SpannableStringBuilder();
      if (isOutgoing()) {
        ConversationItem conversationItem = ConversationEngine.getInstance().findConversationItem(getConversationID());
        long[] unreaduins = msgExtras.unreaduins;
        if (unreaduins != null) {
          for (Long uin : unreaduins) {
            // Only ids that are still members of the conversation are kept. If the conversation
            // can't be found, both lists stay empty.
            if (conversationItem != null && conversationItem.containsMember(uin))
              unreadMemberIds.add(uin);
          }
          // This is the number of unread members that were kept. It stays -1 when the extras carry
          // no unread list.
          selectedIndex = WwUtil.sizeOf(unreadMemberIds);
        }

        long[] readuins = msgExtras.readuins;
        if (readuins != null) {
          for (Long uin : readuins) {
            if (conversationItem != null && conversationItem.containsMember(uin))
              readMemberIds.add(uin);
          }
        }
        // Receipt mode is on when the message has a forced receipt, or when the account supports
        // either kind of continuous receipt.
        if ((!hasForceReceipt()) && (!AccountManager.getInstance().isSupportForceContinuousReceipt())&& (!AccountManager.getInstance().isSupportAttachmentContinuousReceipt())) {
          hasReceiptMode = false;
        } else {
          hasReceiptMode = true;
        }
        // With some members unread, the text shows an unread prompt or a read count. With none
        // unread, it shows read or all read. A negative count leaves the text empty.
        if (getSentReceiptionUnreadCount() > 0) {
          // In receipt mode with nobody having read yet, the item is marked as edited and gets the
          // forced or plain unread wording.
          if ((this.hasReceiptMode) && (getSentReceiptionReadCount() == 0)) {
            if (AccountManager.getInstance().isSupportForceContinuousReceipt()) {
              spannableStr.append(WwUtil.getString(StringRes.receipt_force_unread));
              textColor = WwUtil.getColor(ColorRes.receipt_normal);
            } else {
              spannableStr.append(WwUtil.getString(StringRes.receipt_unread));
              textColor = WwUtil.getColor(ColorRes.receipt_highlight);
              this.cardStyle = DrawableRes.receipt_bg_highlight;
            }
            isEdited = true;
          } else {
            textColor = WwUtil.getColor(ColorRes.receipt_normal);
            if (getConversationType() == 0) {
              spannableStr.append(WwUtil.getString(StringRes.receipt_unread));
              this.cardStyle = DrawableRes.receipt_bg_normal;
              textColor = WwUtil.getColor(ColorRes.receipt_normal);
            } else if (1 == getConversationType()) {
              if (this.hasReceiptMode) {
                spannableStr.append(WwUtil.formatString(StringRes.receipt_read_count, new Object[]{getSentReceiptionReadCount()}));
                this.cardStyle = DrawableRes.receipt_bg_normal;
              } else if (getSentReceiptionReadCount() > 0) {
                spannableStr.append(WwUtil.formatString(StringRes.receipt_read_count, new Object[]{getSentReceiptionReadCount()}));
                this.cardStyle = DrawableRes.receipt_bg_normal;
                textColor = WwUtil.getColor(ColorRes.receipt_normal);
              } else {
                spannableStr.append(WwUtil.getString(StringRes.receipt_unread));
                this.cardStyle = DrawableRes.receipt_bg_normal;
                textColor = WwUtil.getColor(ColorRes.receipt_normal);
              }
            }

            // An account-level continuous receipt setting overrides the card style chosen above.
            if (AccountManager.getInstance().isSupportForceContinuousReceipt()) {
              this.cardStyle = DrawableRes.receipt_bg_highlight;
            } else if (AccountManager.getInstance().isSupportAttachmentContinuousReceipt()) {
              this.cardStyle = DrawableRes.receipt_bg_normal;
            }
          }
        } else if (getSentReceiptionUnreadCount() == 0) {
          if (getConversationType() == 0) {
            spannableStr.append(WwUtil.getString(StringRes.receipt_read));
            this.cardStyle = DrawableRes.receipt_bg_normal;
          } else if (1 == getConversationType()) {
            spannableStr.append(WwUtil.getString(StringRes.receipt_all_read));
            this.cardStyle = DrawableRes.receipt_bg_normal;
          }

          allReceipted = true;
          if (AccountManager.getInstance().isSupportForceContinuousReceipt()) {
            this.cardStyle = DrawableRes.receipt_bg_highlight;
            textColor = WwUtil.getColor(ColorRes.receipt_highlight);
          } else if (AccountManager.getInstance().isSupportAttachmentContinuousReceipt()) {
            this.cardStyle = DrawableRes.receipt_bg_normal;
            textColor = WwUtil.getColor(ColorRes.receipt_highlight);
          } else {
            textColor = WwUtil.getColor(ColorRes.receipt_normal);
          }
        }
      } else {
        // An incoming message with a receipt always gets the highlighted acknowledge prompt.
        textColor = WwUtil.getColor(ColorRes.receipt_highlight);
        spannableStr.append(WwUtil.getString(StringRes.receipt_ack));
        this.cardStyle = DrawableRes.receipt_bg_highlight;
      }

      // One color is applied over the whole text. Without a receipt, displayText becomes an empty
      // string, not null.
      SpannableStringBuilder strBuilder = SpannableStringBuilder.valueOf(SpanUtil.applyColor(spannableStr, textColor));
      displayText = strBuilder;
    } else {
      displayText = "";
    }
    if (hasClock()) {
      this.generateContent(this.parseAsExtraClockMessage(origMsg));
    }

    if (origMsg.extraContent != null) {
      extraSourceApp = origMsg.extraContent.getExtension(WwMessage.sOURCEAPP);
      extraInviteRoom = origMsg.extraContent.getExtension(WwMessage.eXTRAINVITEROOM);
    }

    // receiptModeType is recomputed only for outgoing messages and keeps its previous value for
    // incoming ones. It is 3 for a receipt-mode conversation with the entry flag set, 2 for one
    // without it, 1 when receipts are enabled, and 0 otherwise.
    if (isOutgoing()) {
      if (ConversationEngine.isReceiptModeConversation(getConversationType()))
      {
        if (msgExtras.receiptModeEntry)
          receiptModeType = 3;
        else
          receiptModeType = 2;
      }
      else
        if (ConversationEngine.isReceiptEnabled())
        receiptModeType = 1;
      else
        receiptModeType = 0;
    }

    // This is reset before the extension check, so it goes back to false once the extension is
    // gone.
    hasRoomHistory = false;

    ExtendableMessageNano content = getMessageExtraContent();

    if (content != null) {
      hasRoomHistory = content.hasExtension(WwMessage.roomhistorymsg);
    }
  }

  public boolean hasRoomHistory;

  public boolean hasReceiptMode;

  public int cardStyle = 0;

  public WwMessage.ExtraSourceApp extraSourceApp = null;
  public WwMessage.ExtraInviteRoomMessage extraInviteRoom = null;

  public int cumtPress = 0;
}
