package unnamed;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.weworklocal.foundation.callback.ILocalSendMessageCallback;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.logic.CommonNativeCallback;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import java.io.File;
import java.util.HashMap;

import stubs.engine.EngineStore;

/**
 * What the message manager keeps below its own file: the text marks of the edit box, the corp's
 * header and signature for sent text, checks of message contents, the local paths written into
 * file/image/video messages, the send that skips the checks, and refreshing a message the engine
 * answered with in the manager's lists.
 */
public abstract class MessageManagerBase {
    private static final String TAG = "MessageManager";

    /** Corp settings: text put before / after every sent text message (empty: none). */
    public static final String SETTING_HEADER = "msg.send.header";
    public static final String SETTING_SIGNATURE = "msg.send.signature";

    /** Rich text part type of an expression written as "[name]". */
    private static final int PART_EXPRESSION = 3;

    /** Adds the engine's messages of one conversation to the manager's lists (the manager's cache). */
    public abstract boolean updateMessageCache(long conversationId, int aStartSeq, Message[] aMessageList);

    /** Forwards one message of the manager's lists to a conversation. */
    public abstract boolean forwardMessageItem(Activity activity, long targetId, long localId, long remoteId, int subId,
            long extraId, SendOptions sendOptions);

    public static String group() {
        return TAG;
    }

    /** Removes every occurrence of the marker from the text; spans of the rest stay. */
    public static CharSequence stripMarker(CharSequence text, String marker) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(marker)) {
            return text;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int index = TextUtils.indexOf(builder, marker);
        while (index >= 0) {
            builder.delete(index, index + marker.length());
            index = TextUtils.indexOf(builder, marker, index);
        }
        return builder;
    }

    public static boolean containsMarker(CharSequence text, String marker) {
        return !TextUtils.isEmpty(text) && !TextUtils.isEmpty(marker) && TextUtils.indexOf(text, marker) >= 0;
    }

    private static String setting(String key) {
        return EngineStore.get().getSetting(key, "");
    }

    /** True when the corp set a header and the text does not begin with it yet. */
    public static boolean isTextEmpty(CharSequence text) {
        String header = setting(SETTING_HEADER);
        return !TextUtils.isEmpty(header) && (text == null || !text.toString().startsWith(header));
    }

    public static CharSequence appendHeader(CharSequence text) {
        return TextUtils.concat(setting(SETTING_HEADER), "\n", text == null ? "" : text);
    }

    /** True when the corp set a signature and the text does not end with it yet. */
    public static boolean isSignatureEmpty(CharSequence text) {
        String signature = setting(SETTING_SIGNATURE);
        return !TextUtils.isEmpty(signature) && (text == null || !text.toString().endsWith(signature));
    }

    public static CharSequence appendSignature(CharSequence text) {
        return TextUtils.concat(text == null ? "" : text, "\n", setting(SETTING_SIGNATURE));
    }

    public static boolean isValidRichMessage(WwRichmessageBase.RichMessage richMessage) {
        return richMessage != null && richMessage.messages != null && richMessage.messages.length > 0;
    }

    public static boolean containsExpression(WwRichmessageBase.RichMessage richMessage) {
        if (!isValidRichMessage(richMessage)) {
            return false;
        }
        for (WwRichmessageBase.Message part : richMessage.messages) {
            if (part != null && part.contentType == PART_EXPRESSION) {
                return true;
            }
        }
        return false;
    }

    /** System, app and other special conversations (no receipts are counted there). */
    public static boolean isSpecialConversation(long conversationId) {
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(conversationId);
        return item != null && item.isSpecialType();
    }

    /** A message the lists can show: it has its info and that info has content or is a notice. */
    public static boolean isSupportMessage(Message message) {
        if (message == null || message.getInfo() == null) {
            return false;
        }
        WwMessage.Message info = message.getInfo();
        return info.content != null && info.content.length > 0 || info.contentType >= 1000;
    }

    private static <T extends MessageNano> T parse(T target, byte[] content) {
        if (content == null || content.length == 0) {
            return null;
        }
        try {
            return MessageNano.mergeFrom(target, content);
        } catch (InvalidProtocolBufferNanoException e) {
            Logger3.error(TAG, "parse content", e.getMessage());
            return null;
        }
    }

    /** A video message whose file is on this device. */
    public static boolean isValidVideoMessage(Message message) {
        if (message == null || message.getInfo() == null) {
            return false;
        }
        WwRichmessage.VideoMessage video = parse(new WwRichmessage.VideoMessage(), message.getInfo().content);
        return video != null && video.url != null && video.url.length > 0 && new File(new String(video.url)).isFile();
    }

    /** Shows what a failed send means; 0 is success and shows nothing. */
    public static void notifySendResult(int result) {
        if (result == 27) {
            ToastUtil.show(SendErrorText.forCode27());
        } else if (result == 28) {
            ToastUtil.show(SendErrorText.forCode28());
        } else if (result != 0) {
            Logger3.error(TAG, "notifySendResult", result);
        }
    }

    /** The size of a sent file message: the size it carries, else the size of the local file; -1 if neither. */
    public static long getMessageFileSize(Message message, String filePath, String largeFilePath) {
        WwRichmessage.FileMessage file = message == null || message.getInfo() == null ? null
                : parse(new WwRichmessage.FileMessage(), message.getInfo().content);
        if (file != null && file.size > 0) {
            return file.size;
        }
        String path = !TextUtils.isEmpty(largeFilePath) ? largeFilePath : filePath;
        return !TextUtils.isEmpty(path) && new File(path).isFile() ? new File(path).length() : -1L;
    }

    /** Logs a sent video with the sizes of its file and its thumbnail. */
    public static void reportMessage(Message message, String videoPath, String thumbnailPath) {
        StatisticsReporter.stopTiming("send_video");
        Logger3.info(TAG, "send video", message == null || message.getInfo() == null ? 0 : message.getInfo().id,
                "video size", videoPath == null ? -1 : new File(videoPath).length(),
                "thumbnail size", thumbnailPath == null ? -1 : new File(thumbnailPath).length());
    }

    /**
     * An image is expired when every one of its ids that is set (original, middle, thumbnail) is
     * marked expired in the engine's answer; one version left is enough to show it.
     */
    public static boolean sendExternalMessage(String imageFileId, String midFileId, String thumbFileId, HashMap statuses, int contentType) {
        boolean any = false;
        for (String id : new String[]{imageFileId, midFileId, thumbFileId}) {
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            any = true;
            Object expired = statuses == null ? null : statuses.get(id);
            if (!(expired instanceof Boolean) || !((Boolean) expired)) {
                return false;
            }
        }
        return any;
    }

    public static boolean sendCustomMessage(String imageFileId, String midFileId, String thumbFileId, HashMap statuses, int contentType) {
        return sendExternalMessage(imageFileId, midFileId, thumbFileId, statuses, contentType);
    }

    /** Sends without the manager's checks: the engine gets the message as it is. */
    public static void sendMessageDirectly(android.content.Context context, final Conversation conversation, Message message,
            final ISendMessageCallback callback) {
        ConversationService.getService().SendMessage(conversation, message, new ILocalSendMessageCallback() {
            @Override
            public void onBeforeNet(int errorCode, Conversation netConversation, Message netMessage, CommonNativeCallback writeCallback) {
                if (writeCallback != null) {
                    writeCallback.callBack(errorCode, null);
                }
            }

            @Override
            public void onProgress(Message progressMessage, long sent, long total) {
                if (callback != null) {
                    callback.onProgress(progressMessage, sent, total);
                }
            }

            @Override
            public void onResult(int errorCode, Conversation resultConversation, Message newMessage) {
                notifySendResult(errorCode);
                if (callback != null) {
                    callback.onResult(errorCode, resultConversation != null ? resultConversation : conversation, newMessage);
                }
            }
        });
    }

    private static void writeFile(Message message, String path, boolean image) {
        if (message == null || message.getInfo() == null) {
            return;
        }
        WwMessage.Message info = message.getInfo();
        WwRichmessage.FileMessage file = parse(new WwRichmessage.FileMessage(), info.content);
        if (file == null) {
            file = new WwRichmessage.FileMessage();
        }
        file.url = StringUtil2.utf8Bytes(path);
        if (image && (file.thumbnailPath == null || file.thumbnailPath.length == 0)) {
            file.thumbnailPath = StringUtil2.utf8Bytes(path);
        }
        info.content = MessageNano.toByteArray(file);
        message.setInfo(info);
    }

    /** Points a file message at its local file. */
    public static void setFilePath(Message message, String path) {
        writeFile(message, path, false);
    }

    /** Points an image message at its local file (also its thumbnail while it has none). */
    public static void setImagePath(Message message, String path) {
        writeFile(message, path, true);
    }

    public static void setVideoPath(Message message, String path, String thumbnailPath) {
        if (message == null || message.getInfo() == null) {
            return;
        }
        WwMessage.Message info = message.getInfo();
        WwRichmessage.VideoMessage video = parse(new WwRichmessage.VideoMessage(), info.content);
        if (video == null) {
            video = new WwRichmessage.VideoMessage();
        }
        video.url = StringUtil2.utf8Bytes(path);
        if (thumbnailPath != null) {
            video.previewImgUrl = thumbnailPath;
        }
        info.content = MessageNano.toByteArray(video);
        message.setInfo(info);
    }

    /** A copy of the message info (null for null). */
    public static WwMessage.Message cloneMessageInfo(WwMessage.Message info) {
        if (info == null) {
            return null;
        }
        try {
            return MessageNano.mergeFrom(new WwMessage.Message(), MessageNano.toByteArray(info));
        } catch (InvalidProtocolBufferNanoException e) {
            return null;
        }
    }

    /** An empty text message from the signed-in user. */
    public static Message buildDefaultMessage() {
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = 0;
        info.sender = AccountManager2.getSelfVid();
        return Message.newMessage(info);
    }

    /** An unsent text message kept as a draft: flagged, never handed to the engine's send. */
    public static Message buildDraftMessage() {
        Message message = buildDefaultMessage();
        message.getInfo().flag |= 0x1;
        return message;
    }

    private static Message cachedMessage;

    /** The message built last by buildDefaultMessage's callers' cache (a fresh default one at first). */
    public static synchronized Message getCachedMessage() {
        if (cachedMessage == null) {
            cachedMessage = buildDefaultMessage();
        }
        return cachedMessage;
    }

    /** Results of messages sent from the manager's sending cache refresh them in its lists. */
    public static ISendMessageCallback getSendCallback(final MessageManagerBase manager) {
        return new ISendMessageCallback() {
            @Override
            public void onResult(int errorCode, Conversation conversation, Message message) {
                notifySendResult(errorCode);
                refreshMessage(manager, message);
            }

            @Override
            public void onProgress(Message message, long sent, long total) {
            }
        };
    }

    public static void refreshMessage(MessageManagerBase manager, Message message) {
        if (manager != null) {
            manager.onMessageUpdated(message);
        }
    }

    /** Puts the engine's newer version of a message into the list of its conversation. */
    public void onMessageUpdated(Message message) {
        if (message == null || message.getInfo() == null) {
            return;
        }
        ConversationItem item = ConversationEngine.getInstance().findItemByRemoteId(message.getInfo().conversationId);
        if (item == null) {
            item = ConversationEngine.getInstance().findItemByLocalId(message.getInfo().conversationId);
        }
        if (item != null) {
            updateMessageCache(item.getLocalId(), 0, new Message[]{message});
        }
    }

    /** A message whose file key expired: the engine is told, then the message is refreshed. */
    public void onMessageKeyExpired(Message message, String key) {
        if (!TextUtils.isEmpty(key)) {
            ConversationService.getService().SetFileExpired(new String[]{key});
        }
        onMessageUpdated(message);
    }

    /** Opens (or creates) the conversation with the users, then forwards the message there. */
    public boolean forwardShareToUsers(final Activity activity, final User[] users, final long originConversationId,
            final long localId, final int subId, final long extraId, final SendOptions sendOptions) {
        if (users == null || users.length == 0) {
            return false;
        }
        ConversationManager.get().createConversation(users, new ICommonConversationOperateCallback() {
            @Override
            public void onResult(int errorCode, Conversation conversation, String errorMessage) {
                if ((errorCode == 0 || errorCode == 6) && conversation != null && conversation.getInfo() != null) {
                    forwardMessageItem(activity, conversation.getInfo().id, originConversationId, localId, subId, extraId, sendOptions);
                } else {
                    Logger3.error(TAG, "forwardShareToUsers", errorCode, errorMessage);
                }
            }
        });
        return true;
    }

    /** The forward keeps where its (first) message came from: a message of a cloud-service (SaaS) conversation. */
    public static void applyConversationFlags(com.tencent.wework.msg.api.IMsgItem item, SendOptions options) {
        if (item == null || options == null) {
            return;
        }
        Message message = item.getMessage();
        options.isForwardFromSaas = message != null && message.isSaasMessage();
    }

    /**
     * A file forwarded between a cloud-service (SaaS) conversation and a local one is sent again
     * whole: its encrypted size does not apply there.
     */
    public static boolean shouldClearEncryptSize(com.tencent.wework.msg.api.IMsgItem item, ConversationItem target) {
        if (item == null || target == null || target.getConversation() == null) {
            return false;
        }
        Message message = item.getMessage();
        boolean fromSaas = message != null && message.isSaasMessage();
        return fromSaas != target.getConversation().isSaasConversation();
    }

    /** Content types only received from WeChat users go out as their own kind: image 101 -> 7, file 102 -> 8, video 103 -> 5. */
    public static int mapMessageType(int contentType) {
        switch (contentType) {
            case 101:
                return 7;
            case 102:
                return 8;
            case 103:
                return 5;
            default:
                return contentType;
        }
    }

    /** Removes one message (local id and piece) from a conversation of the manager. */
    public abstract boolean deleteMessage(long localConversationId, com.tencent.wework.msg.api.MessageID messageID);

    /** The local copy of a message that was sent again is dropped; the engine's answer takes its place. */
    public static boolean deleteLocalItem(MessageManagerBase manager, long localConversationId, long localId, int subId) {
        return manager != null && manager.deleteMessage(localConversationId, new com.tencent.wework.msg.api.MessageID(localId, subId, 0L));
    }
}
