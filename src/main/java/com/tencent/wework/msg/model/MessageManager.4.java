package com.tencent.wework.msg.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.VoteProtocol;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import unnamed.FileTypeHelper;
import unnamed.ContactChooseService;
import unnamed.Pair2;
import unnamed.MeetingSettings;
import unnamed.ContactInfo;
import unnamed.ForwardListener;
import unnamed.ToastUtil;
import unnamed.AppointmentManager;
import unnamed.SendOptions;
import unnamed.MessageDelegate;
import unnamed.Logger3;
import unnamed.CloudFileInfo;
import unnamed.StringUtil2;
import unnamed.StringRes10;
import unnamed.FeatureFlags2;
import unnamed.WwLog;
import unnamed.AccountManager3;

@SuppressLint("NewApi")
public class MessageManager extends KTMessageManager implements MessageDelegate, Handler.Callback {
    public Map<ConversationID, Pair2<Conversation, List<Message>>> conversationMessages;
    public final int sendType;
    public static String TAG = "MessageManager";
    /**
     * A single shared instance; it must not be changed per use.
     */
    public static MessageItem emptyItem = new MessageItem<>();
    public static String emptyString = "";
    /**
     * Null until loadStopedIds runs for the first time.
     */
    public static HashSet<String> pendingKeys = null;

    public static String defaultTitle = WwUtil.getStringRes(StringRes10.defaultTitle);

    /**
     * Listeners registered per content type. Each key maps to its own list.
     */
    public static SparseArray<List<ForwardListener>> contentTypeHandlers = new SparseArray<List<ForwardListener>>();

    public static interface SendResultCallback {
        void onComplete(boolean serial, Message msg);
    }

    public interface EmojiCallback {
        void onEmojiLoaded(EmojiInfo emojiInfo);

        void onEmojiProgress(String md5, int receivedSize, int totalSize);
    }

    public static WwRichmessage.AppCardMessage buildAppCardMessage(int cardType, CharSequence title,
                                                                   CharSequence subject, CharSequence description, String cardJson) {
        WwRichmessage.AppCardMessage message = new WwRichmessage.AppCardMessage();
        message.cardtype = cardType;
        message.title = StringUtil.toUtf8Bytes(StringUtil.toSafeString(title));
        message.subject = StringUtil.toUtf8Bytes(StringUtil.toSafeString(subject));
        message.description = StringUtil.toUtf8Bytes(StringUtil.toSafeString(description));
        message.cardinfo = StringUtil.toUtf8Bytes(StringUtil.toSafeString(cardJson));

        return message;
    }

    // 把一条MessageItem(可以是RichMessage类型)转化成一个新的RichMessage对象
    public static WwRichmessageBase.RichMessage buildRichMessageFromItem(MessageItem message, boolean show_name) {
        WwRichmessageBase.RichMessage item = null;
        // 标题
        WwRichmessageBase.Message title = null;
        WwRichmessage.TextMessage title_content = null;
        // 内容
        WwRichmessageBase.Message content = null;
        WwRichmessage.TextMessage content_detail = null;
        // 底部
        WwRichmessageBase.Message footer = null;
        WwRichmessage.TextMessage footer_content = null;

        if (message != null) {
            List<WwRichmessageBase.Message> result = new ArrayList<WwRichmessageBase.Message>();
            // 构建forward内容
            item = new WwRichmessageBase.RichMessage();

            // ----------------------------------------------------------------------------------------
            // 标题开始
            CharSequence title_text = WwUtil.getStringRes(StringRes10.quoteHeader);
            title = new WwRichmessageBase.Message();
            title_content = new WwRichmessage.TextMessage();

            title_content.content = title_text.toString().getBytes();
            title.contentType = 0;
            title.data = MessageNano.toByteArray(title_content);

            // 标题完成
            result.add(title);
            // ----------------------------------------------------------------------------------------

            // ----------------------------------------------------------------------------------------
            // 正文开始
            if (show_name) {
                // 添加单元：被转发人的姓名
                ContactInfo senderInfo = ConversationEngine.getInstance().getContact(message.getSenderId());

                if (senderInfo != null) {
                    String name = senderInfo.getDisplayName(message.getConversationID(), true);

                    if (!TextUtils.isEmpty(name)) {
                        // The name ends with a line separator, so the quoted body starts on its
                        // own line.
                        CharSequence append = TextUtils.concat(name, StringUtil.lineSeparator());

                        WwRichmessageBase.Message content_name = new WwRichmessageBase.Message();
                        WwRichmessage.TextMessage content_name_detail = new WwRichmessage.TextMessage();
                        content_name_detail.content = append.toString().getBytes();
                        content_name.contentType = 0;
                        content_name.data = MessageNano.toByteArray(content_name_detail);

                        result.add(content_name);
                    }
                }
            }

            // 添加单元：被引用消息的内容信息
            if (!message.isTextMessage() || !(message.getMessageEntity() instanceof WwRichmessageBase.RichMessage)) {
                content = new WwRichmessageBase.Message();
                content_detail = new WwRichmessage.TextMessage();

                CharSequence content_text = null;

                if (message.isImageMessage()) {
                    content_text = WwUtil.getStringRes(StringRes10.quoteImage);
                } else if (message.isFileMessage()) {
                    content_text = WwUtil.formatStringRes(StringRes10.quoteFileFormat, message.getContent());
                } else if (message.isForwardMessage()) {
                    content_text = WwUtil.formatStringRes(StringRes10.quoteFileFormat, message.getExtraContent());
                } else if (MessageItem.isVoiceMessage(message.getContentType())) {
                    content_text = WwUtil.getStringRes(StringRes10.quoteVoice);
                } else if (MessageItem.isDynamicExpression(message.getContentType())) {
                    content_text = WwUtil.getStringRes(StringRes10.quoteDynamicExpression);
                } else if (MessageItem.isLocation(message.getContentType())) {
                    if (!StringUtil.isNullOrEmpty(message.getQuoteSummary())) {
                        content_text = String.format("%s%s", WwUtil.getStringRes(StringRes10.quoteLocation), message.getQuoteSummary());
                    } else {
                        content_text = WwUtil.getStringRes(StringRes10.quoteLocation);
                    }
                } else if (MessageItem.isVideoMessage(message.getContentType())) {
                    content_text = WwUtil.getStringRes(StringRes10.quoteVideo);
                } else if (MessageItem.isLink(message.getContentType())) {
                    if (!StringUtil.isNullOrEmpty(message.getQuoteSummary())) {
                        content_text = String.format("%s%s", WwUtil.getStringRes(StringRes10.quoteLink), message.getQuoteSummary());
                    } else {
                        content_text = WwUtil.getStringRes(StringRes10.quoteLink);
                    }
                } else if (MessageItem.isPersonalCardMessage(message.getContentType())) {
                    if (!StringUtil.isNullOrEmpty(message.getQuoteSummary())) {
                        content_text = String.format("%s%s", WwUtil.getStringRes(StringRes10.quotePersonalCard), message.getQuoteSummary());
                    } else {
                        content_text = WwUtil.getStringRes(StringRes10.quotePersonalCard);
                    }
                } else if (MessageItem.isRedEnvelopeMsg(message.getMessage())) {
                    content_text = WwUtil.getStringRes(StringRes10.quoteRedEnvelope);
                } else {
                    content_text = WwUtil.getStringRes(StringRes10.quoteUnsupported);
                }

                if (!StringUtil.isNullOrEmpty(content_text)) {
                    content_detail.content = content_text.toString().getBytes();
                }
                content.contentType = 0;
                content.data = MessageNano.toByteArray(content_detail);

                result.add(content);
            } else {
                Collections.addAll(result, ((WwRichmessageBase.RichMessage) message
                        .getMessageEntity()).messages);
            }
            // 正文完成
            // ----------------------------------------------------------------------------------------

            // ----------------------------------------------------------------------------------------
            // 结尾开始
            footer = new WwRichmessageBase.Message();
            // The footer ends with a "------" rule followed by a line separator, which separates
            // the quote from the text that follows.
            CharSequence footer_text = TextUtils.concat(WwUtil.getStringRes(StringRes10.quoteFooter), StringUtil.lineSeparator(),
                    "------", StringUtil.lineSeparator());
            footer_content = new WwRichmessage.TextMessage();
            footer_content.content = footer_text.toString().getBytes();
            footer.contentType = 0;
            footer.data = MessageNano.toByteArray(footer_content);

            // 结尾完成
            result.add(footer);
            // ----------------------------------------------------------------------------------------

            // richMessage组装
            item.messages = new WwRichmessageBase.Message[0];
            item.messages = result.toArray(item.messages);
        }

        // Null when message is null. Otherwise the order is header, optional sender name, body,
        // footer.
        return item;
    }

    public static List<String> getFinderLiveStopedIds() {
        String itemStr = MeetingSettings.getStoppedIdsJson();
        List<String> idList = new ArrayList<>();
        try {
            // Gson returns null for null or empty JSON, so callers can get null here as well as a
            // list. A parse error is logged and leaves the empty list in place.
            idList = new Gson().fromJson(itemStr, new TypeToken<List<String>>() {
            }.getType());
        } catch (Throwable e) {
            WwLog.logWarnDev(TAG, "initWxFinderLiveFeedStopedIds err", e.getMessage());
        }

        return idList;
    }

    public static WwRichmessage.FileMessage buildCloudDiskFileMessage(CloudFileInfo fileInfo, String fileName, long size) {
        if (fileInfo != null && fileInfo.fileId != null) {
            WwRichmessage.FileMessage message = new WwRichmessage.FileMessage();
            message.fileId = fileInfo.fileId;
            message.fileName = StringUtil.toBytes(fileName);
            message.extra = StringUtil.toBytes(fileInfo.extra);
            // The size is logged before it is stored so that each assigned size is recorded.
            Logger3.event(TAG, "FileMsgSizeAssigned", "buildCloudDiskFileMessage size", size);
            message.size = size;
            return message;
        }
        // Null when there is no file info or it has no fileId. Callers must handle this.
        return null;
    }

    public static Message buildTipMessage1092() {
        Message msg = Message.NewMessage();
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = 1092;
        // isZwwxApp selects which app-name resource fills the tip.
        String tip = WwUtil.getStringRes(WwUtil.isZwwxApp ? StringRes10.appNameZwwx : StringRes10.appNameDefault);
        tip = WwUtil.formatStringRes(StringRes10.tipFormat, tip);
        String s1 = tip;
        info.content = s1.getBytes();
        msg.setInfo(info);

        return msg;
    }

    public static boolean hasFileP2PMsg(Collection<MessageItem> items) {
        boolean ret = false;
        // Empty input counts as having no such message. The scan stops at the first match.
        if (WwUtil.isCollectionEmpty(items)) {
            return false;
        } else {
            for (MessageItem item : items) {
                ret = item.isFileP2PMsg();
                if (ret) {
                    break;
                }
            }
        }

        return ret;
    }

    public static boolean sendRichTextMessage(Context context, long convesationID, final WwRichmessageBase.RichMessage richMessage, SendOptions extraInfo, ISendMessageCallback callbacks) {
        if (richMessage == null) {
            return false;
        }

        // An empty rich message is only logged here, and sending continues.
        if (isEmptyTextualRichmessage(richMessage)) {
            Logger3.error(TAG, "sendTextualMessage isEmptyTextualRichmessage");
        }
        // RichMessage
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(
                convesationID);

        if (item == null) {
            Logger3.error(TAG, "sendTextualMessage", "conversation is nul");
            return false;
        }

        final WwMessage.Message info = new WwMessage.Message();

        if (extraInfo != null && extraInfo.hasReceipt()) {
            Logger3.debug(TAG, "sendTextualMessage hasReceiption");
            // 是否需要回执
            info.flag |= 2;
            if (extraInfo.isForceReceipt()) {
                Logger3.debug(TAG, "sendTextualMessage isForceReceipt");
                info.flag |= 0x20000;
            }
        }
        info.contentType = 0;
        info.content = MessageNano.toByteArray(richMessage);

        final Message msg = Message.NewMessage();

        if (extraInfo != null) {
            if (extraInfo.getClockTime() > 0) {
                // Whenever a clock time is given, 0x80 is set and 0x40 is cleared together, so
                // both are never left on by this path.
                info.flag |= 0x80;
                info.flag &= ~0x40;
                info.extraContent = buildExtraClockContent(buildExtraClockMessage(extraInfo.getClockTime()));
            }

            if (extraInfo.isMakeAppointment()) {
                info.flag |= 0x800;
            }

            if (extraInfo.hasMeetingMsg()) {

                // Runs after the clock step, so attachMeetingExtra sees info with any clock extra
                // already set.
                info.extraContent = attachMeetingExtra(info, extraInfo.getMeetingMsg());
            }
        }

        Logger3.debug(TAG, "sendTextualMessage extraInfo", extraInfo);

        msg.setInfo(info);
        sendMessage(context, item.getConversation(), msg, extraInfo, callbacks);
        Logger3.info(TAG, "sendTextualMessage");

        // True means the message was handed to sendMessage. The outcome of the send arrives
        // through callbacks.
        return true;
    }

    public static LinkMessageProto.LinkMessage buildVoteLinkMessage(VoteProtocol.WWVoteCardMsg voteCard, String linkUrl) {
        LinkMessageProto.LinkMessage message = new LinkMessageProto.LinkMessage();
        // The vote card travels as an extension of the link message.
        message.setExtension(LinkMessageProto.vOTECRDMESSAGE, voteCard);
        // The title is taken from the vote card's info, so voteCard.info must be set.
        message.title = voteCard.info.votetitle;
        // Both voteCard and linkUrl are dereferenced, so neither may be null.
        message.linkUrl = linkUrl.getBytes();
        return message;
    }

    public static Message buildTipMessage1097() {
        Message msg = Message.NewMessage();
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = 1097;
        info.content = WwUtil.formatStringRes(StringRes10.tipFormat,
                WwUtil.getStringRes(WwUtil.isZwwxApp ? StringRes10.appNameZwwx : StringRes10.appNameDefault)).getBytes();
        msg.setInfo(info);

        return msg;
    }

    public static boolean containsText(CharSequence text, CharSequence part) {
        // False whenever either side is empty, including an empty part.
        return !TextUtils.isEmpty(text) && !TextUtils.isEmpty(part)
                && TextUtils.indexOf(text, part) > -1;
    }

    public static boolean sendTextMessage(Context context, long conversationId, CharSequence text, boolean extraFlag) {
        Logger3.debug(TAG, "sendTextualMessage", conversationId);
        CharSequence content = StringUtil.trimText(text);
        // Whitespace-only input is trimmed to empty and is never sent.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        SendOptions extraInfo = new SendOptions();
        // 消息中带有预约时间文本时，去掉该文本并标记为预约消息
        if (!TextUtils.isEmpty(emptyString) && content.toString().contains(emptyString)) {
            Logger3.debug(TAG, "EVENT_CODE_MESSAGE_APPOINT_TIME-sendTextualMessage:" + emptyString);
            int end = content.toString().indexOf(emptyString) + emptyString.length();
            if (WwUtil.isInRange(0L, content.toString().length(), end)) {
                content = StringUtil.replaceText(content, content.toString().substring(0, end), "");
            }
            // The marker is cleared as soon as it is used, so the next message is not flagged as
            // an appointment by mistake.
            emptyString = "";
            extraInfo.setMakeAppointment(true);
        }
        extraInfo.conversationId = new ConversationID(conversationId);
        final WwRichmessageBase.RichMessage richMessage = parseTextToRichMessage(content, extraInfo);
        // The user is told only when parsing leaves nothing to send. The appointment marker has
        // already been consumed at this point.
        if (isEmptyTextualRichmessage(richMessage)) {
            ToastUtil.showResourceToast(StringRes10.emptyMessageHint);
            return false;
        }
        if (extraFlag) {
            extraInfo.setExtraFlag(true);
        }
        boolean specialConversation = isSpecialConversation(conversationId);
        // The receipt flag is read only after parseTextToRichMessage has been given extraInfo.
        // Receipts in special conversations are not reported.
        if (extraInfo.hasReceipt() && !specialConversation) {
            SS.report(78502585, "add_receipt_attachment");
        }
        return sendRichTextMessage(context, conversationId, richMessage, extraInfo, new ISendMessageCallback() {
            @Override
            public void onResult(int resultCode, Conversation conversation, Message message) {
                Logger3.debug(MessageManager.getTag(), "sendTextualMessage", "onResult", resultCode,
                        MessageItem.getMessageId(message), MessageItem.getMessageRemoteId(message));
                if (resultCode == 0) {
                    // The appointment text is cleared again only when the send succeeds.
                    MessageManager.setAppointTimeText("");
                    SS.reportWithExtra(78502210, "send_message_success", 1, AccountManager3.get().getGid());
                } else {
                    SS.reportWithExtra(78502210, "send_message_fail", 1, AccountManager3.get().getGid());
                }
                if (MessageManager.containsExpression(richMessage)) {
                    SS.reportCount(78502210, resultCode == 0 ? "send_expression_success" : "send_expression_fail", 1);
                }
            }

            @Override
            public void onProgress(Message message, long current, long total) {
            }
        });
    }

    public static boolean sendTextualRichMessage(long conversationId, WwRichmessageBase.RichMessage richMessage,
                                                 SendOptions extraInfo, ISendMessageCallback callback) {
        if (richMessage == null) {
            return false;
        }
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (item == null) {
            Logger3.error(TAG, "sendTextualMessage", "conversation is nul");
            return false;
        }
        Message msg = buildTextualMessage(richMessage, extraInfo);
        if (msg == null) {
            return false;
        }
        sendConversationMessage(item.getConversation(), msg, extraInfo, callback);
        // True means the message was handed off for sending, not that it was delivered.
        return true;
    }

    public static Message buildTipMessage1011() {
        Message msg = Message.NewMessage();
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = 1011;
        info.content = WwUtil.getStringRes(StringRes10.systemTip).getBytes();
        msg.setInfo(info);

        return msg;
    }

    public static boolean hasRedEnvelopeMsg(Collection<MessageItem> items) {
        boolean ret = false;
        // Empty input counts as having no such message. The scan stops at the first match.
        if (WwUtil.isCollectionEmpty(items)) {
            return false;
        } else {
            for (MessageItem item : items) {
                ret = item.isRedEnvlopeMsg();
                if (ret) {
                    break;
                }
            }
        }

        return ret;
    }

    public static void removeListener(int type, ForwardListener listener) {
        try {
            // When no listener list exists for the type, this does nothing. Any exception during
            // removal is swallowed.
            List<ForwardListener> contentHandlers = contentTypeHandlers.get(type);

            if (contentHandlers != null) {
                contentHandlers.remove(listener);
            }
        } catch (Exception e) {

        }
    }

    public static WwMessage.ExtraClockMessage buildExtraClockMessage(long timeStamp) {
        final WwMessage.ExtraClockMessage extraClockMessage = new WwMessage.ExtraClockMessage();
        // The cast keeps only the low 32 bits, so the timestamp must fit in an int.
        extraClockMessage.clockTimeStamp = (int) timeStamp;
        return extraClockMessage;
    }

    public static void loadStopedIds() {
        // Loads only once. Later calls do nothing, even if the stored ids change afterwards.
        if (pendingKeys == null) {
            pendingKeys = new HashSet<>();
            List<String> ids = getFinderLiveStopedIds();
            // Guards against the null that the loader can return.
            if (ids != null && ids.size() > 0) {
                for (String id : ids
                ) {
                    pendingKeys.add(id);
                }
            }
        }
    }

    // 复制消息，去掉预约扩展信息，并把预约时间文本插入到正文开头
    public static Message generateAppointmentMessage(Message message) {
        Message result = null;
        if (message == null) {
            return null;
        }
        WwMessage.Message info = null;
        try {
            // The info is serialized and parsed back, which makes a deep copy, so removing the
            // extension and rewriting the content never touch the original message. If parsing
            // fails, info stays null and the method returns null.
            info = WwMessage.Message.parseFrom((byte[]) MessageNano.toByteArray(message.getInfo()).clone());
        } catch (InvalidProtocolBufferNanoException e) {
        }
        if (info != null) {
            ExtendableMessageNano extraContent = info.extraContent;
            if (extraContent != null) {
                Extension makeAppointment = WwMessage.makeAppointment;
                if (extraContent.hasExtension(makeAppointment)) {
                    // The extension value is read before it is cleared. After this line the copy
                    // no longer carries the appointment extension.
                    WwMessage.ExtraMakeAppointmentMsg extension = (WwMessage.ExtraMakeAppointmentMsg) info.extraContent.getExtension(makeAppointment);
                    info.extraContent.setExtension(makeAppointment, null);
                    if (extension != null) {
                        // The stored time is narrowed to int before lookup, which has the same
                        // range limit as the clock timestamp.
                        String appointmentTimeInfo = AppointmentManager.get().getAppointmentTimeInfo((int) extension.time);
                        try {
                            byte[] content = info.content;
                            if (content != null) {
                                WwRichmessageBase.RichMessage richMessage = WwRichmessageBase.RichMessage.parseFrom(content);
                                if (richMessage != null) {
                                    WwRichmessageBase.Message timeElement = new WwRichmessageBase.Message();
                                    timeElement.contentType = 0;
                                    WwRichmessage.TextMessage timeText = new WwRichmessage.TextMessage();
                                    timeText.content = StringUtil2.utf8Bytes(appointmentTimeInfo);
                                    timeElement.data = MessageNano.toByteArray(timeText);
                                    List list = WwUtil.arrayToList(richMessage.messages);
                                    // The appointment time text goes in as the first element, so
                                    // it is shown ahead of the original content.
                                    list.add(0, timeElement);
                                    richMessage.messages = (WwRichmessageBase.Message[]) list.toArray(new WwRichmessageBase.Message[list.size()]);
                                    info.content = MessageNano.toByteArray(richMessage);
                                    result = Message.NewMessage();
                                    result.setInfo(info);
                                    Logger3.event(TAG, "generateExtraQuoteMessage()-->clickSetTopMessage():",
                                            StringUtil.bytesToString(info.content));
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        // Null unless the message carries a non-null appointment extension and its content parses
        // as a RichMessage. Any exception while rebuilding it also yields null.
        return result;
    }

    public static WwMessage.ExtraContent buildExtraClockContent(WwMessage.ExtraClockMessage clockMessage) {
        WwMessage.ExtraContent content = new WwMessage.ExtraContent();
        content.setExtension(WwMessage.eXTRACLOCK, clockMessage);
        return content;
    }

    /**
     * 转发消息
     */
    public static boolean forwardMessageItem(Activity act, Intent data, IMsgItem item, boolean serializable, int i) {
        List<MessageItem> items = null;
        if (item != null) {
            items = new ArrayList<MessageItem>();
            // A null item leaves items null, and the list forwarder receives null.
            items.add(MessageItem.safeCast(item));
        }
        return forwardMessageList(act, data, items, serializable, i);
    }

    public static WwMessage.ExtraContent setExtraQuote(WwMessage.Message info, WwMessage.ExtraQuoteMessage extraQuote) {
        if (info.extraContent == null) {
            info.extraContent = new WwMessage.ExtraContent();
        }
        info.extraContent.setExtension(WwMessage.qUOTEMESSAGE, extraQuote);
        return info.extraContent;
    }

    /**
     * 转发消息
     */
    public static boolean forwardMessages(Activity act, Intent data, List<MessageItem> items, boolean serializable) {
        if (data != null) {
            IContactItem[] results = ContactChooseService.get().getSelectedResultFromIntent(data);

            boolean ret = false;
            long originConversationId = data.getLongExtra("extra_key_extra_data_long1", 0);
            long linkId = data.getLongExtra("extra_key_extra_data_long2", 0);
            Object str = data.getStringExtra("extra_key_extra_data_str");

            // -1 means no schedule was chosen. It is also what the multi-item path passes on.
            long scheduleId = -1;
            Bundle bundle = data.getBundleExtra("select_extra_key_key_saved_data");
            if (bundle != null) {
                scheduleId = bundle.getLong("select_extra_key_select_sub_index", -1);
            }
            int type = 0;
            // The type stays 0 unless the extra is a purely numeric string.
            if (str instanceof String && StringUtil.isNumeric((String) str)) {
                type = Integer.valueOf((String) str);
            }

            SendOptions extraInfo = new SendOptions(parseRichMessageExtra(data));

            // Each target gets its own SendOptions parsed afresh from the intent, so changes made
            // while forwarding to one target (such as detaching the rich message) do not carry
            // over to the next. The serial flag is copied across so every target uses the same
            // value.
            extraInfo.setSerialForward(data.getBooleanExtra("select_extra_key_is_serial_forward", false) || extraInfo.getRichMessage() != null);

            // results comes straight from the chooser intent and is iterated without a null check.
            for (IContactItem item : results) {

                SendOptions itemExtraInfo = new SendOptions(parseRichMessageExtra(data));
                itemExtraInfo.setSerialForward(extraInfo.isSerialForward());

                switch (item.getType()) {
                    // Type 1 targets a user; type 3 below targets a conversation by its id.
                    case 1:
                        final User[] targetUsers = new User[]{item.getUser()};
                        if (WwUtil.isCollectionEmpty(items)) {

                            // Without items, the link or schedule taken from the intent is shared
                            // instead.
                            ret = MessageManager.getInstance().forwardShareToUsers(act, targetUsers, originConversationId, linkId, type, scheduleId, itemExtraInfo);
                        } else {

                            if (serializable) {
                                ret = MessageManager.getInstance().mergeForwardToUsers(act, targetUsers, items, itemExtraInfo);
                            } else {
                                ret = MessageManager.getInstance().forwardToUsers(act, targetUsers, items, itemExtraInfo);
                            }
                        }
                        break;
                    case 3:
                        // A failed check here ends the whole loop and returns false, even if
                        // earlier targets were already sent to.
                        if (!isMessageSendValid(act, item.getItemId())) {
                            return false;
                        }

                        if (WwUtil.isCollectionEmpty(items)) {

                            ret = MessageManager.getInstance().forwardShareToConversation(act, item.getItemId(), originConversationId, linkId, type, scheduleId, itemExtraInfo);
                        } else {
                            if (serializable) {

                                ret = MessageManager.getInstance().mergeForwardToConversation(act, item.getItemId(), items, itemExtraInfo);
                            }
                            else {
                                // 处理消息列表只有一个消息对象的情况
                                if (items.size() == 1) {

                                    final ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(item.getItemId());
                                    if (FeatureFlags2.isEnabled()) {
                                        // With the flag on, single-item and multi-item forwards
                                        // share one path. Only the scheduleId passed differs.
                                        ret = MessageManager.getInstance().forwardItemsToConversationItem(act, items, conversationItem, item, ret, scheduleId, itemExtraInfo);
                                    } else {
                                        ret = MessageManager.getInstance().forwardSingleToConversation(act, item.getItemId(), items.get(0), scheduleId, itemExtraInfo);
                                    }
                                } else {
                                    final ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(item.getItemId());
                                    if (FeatureFlags2.isEnabled()) {
                                        ret = MessageManager.getInstance().forwardItemsToConversationItem(act, items, conversationItem, item, ret, -1, itemExtraInfo);
                                    } else {
                                        // The attached rich message is taken off the options
                                        // before the items are forwarded, so it is not attached to
                                        // each item. It is then sent once, as a separate textual
                                        // message after all the items.
                                        WwRichmessageBase.RichMessage richMessage = itemExtraInfo.getRichMessage();

                                        itemExtraInfo.setRichMessage(null);

                                        for (MessageItem tempItem : items) {

                                            // ret becomes true if any single item forwards
                                            // successfully.
                                            if (MessageManager.getInstance().forwardItemToConversation(act, item.getItemId(), tempItem, itemExtraInfo) || ret) {
                                                ret = true;
                                            }
                                        }
                                        MessageManager.sendTextualMessage(item.getItemId(), richMessage, itemExtraInfo, null);
                                    }
                                }
                            }
                        }
                        break;
                }
                extraInfo = itemExtraInfo;
            }
            // Every case assigns ret afresh, so the result reflects the last target handled.
            // Target types other than 1 and 3 are skipped and leave ret unchanged.
            return ret;
        }
        Logger3.error(TAG, "forwardMessage", data);
        // A null intent cannot yield any targets, so the forward is logged and rejected.
        return false;
    }

    /**
     * 判断是否是小表情文件，目前定义大小不大于1M的GIF文件为小表情文件
     *
     * @param path 文件路径
     * @return 如果路径下的文件是小表情（或将发送小表情），返回true，否则返回false
     */
    public static boolean isSmallGifFile(String path) {
        if (FileTypeHelper
                .getFileType(path) == EmojiInfo.TYPE_GIF
                && FileUtil.getFileLength(path) <= 1 * 1024 * 1024) {
            return true;
        }
        return false;
    }

    public static WwMessage.ExtraMeetingMsg buildExtraMeetingMsg(int contentType, byte[] content, int localResolveStatus, byte[] url) {
        final WwMessage.ExtraMeetingMsg extraMeetingMsg = new WwMessage.ExtraMeetingMsg();
        extraMeetingMsg.contentType = contentType;
        extraMeetingMsg.content = content;
        extraMeetingMsg.localResolveStatus = localResolveStatus;
        extraMeetingMsg.url = url;
        return extraMeetingMsg;
    }
}
