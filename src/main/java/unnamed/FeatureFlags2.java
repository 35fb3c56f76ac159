package unnamed;

import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.weworklocal.foundation.model.Message;

/**
 * Flags of a message about its protection: sent encrypted (flag bit 0x20000000), decrypted
 * (decrypt status 0 is success), or restricted by the corp's policy (flag bit 0x10000000).
 */
public class FeatureFlags2 {
    public static final int FLAG_ENCRYPTED = 0x20000000;
    public static final int FLAG_RESTRICTED = 0x10000000;
    public static final int FLAG_DECRYPT_FAILED = 0x40000000;

    private static int flagOf(Message message) {
        return message == null || message.getInfo() == null ? 0 : message.getInfo().flag;
    }

    public static boolean isEncrypted(Message message) {
        return (flagOf(message) & FLAG_ENCRYPTED) != 0;
    }

    /** The same test for a message that may be absent: none is not encrypted. */
    public static boolean isEncryptedRaw(Message message) {
        return isEncrypted(message);
    }

    public static boolean isDecryptSucc(Message message) {
        return (flagOf(message) & FLAG_DECRYPT_FAILED) == 0;
    }

    public static boolean isDecryptSuccRaw(int decryptStatus) {
        return decryptStatus == 0;
    }

    public static boolean isRestricted(WwMessage.Message msg) {
        return msg != null && (msg.flag & FLAG_RESTRICTED) != 0;
    }

    /** The conversation list's title shows an arrow that opens the account switch (setting "feature.titleArrow"). */
    public static boolean isTitleArrowEnabled() {
        return stubs.engine.EngineStore.get().getBool("feature.titleArrow", false);
    }

    /**
     * A message may be shown or forwarded into the conversation when it is not encrypted or it was
     * decrypted; an encrypted message that failed to decrypt is not.
     */
    public static boolean isAccessible(com.tencent.wework.msg.model.MessageItem item, com.tencent.wework.msg.model.ConversationItem conversation) {
        Message message = item == null ? null : item.getMessage();
        return !isEncrypted(message) || isDecryptSucc(message);
    }

    /** The messages a forward record carries, as items of the record's conversation. */
    public static java.util.List<com.tencent.wework.msg.model.MessageItem> toMessageItems(
            com.tencent.wework.foundation.model.pb.ForwardMessageProto.ForwardMessages forwardMessages,
            com.tencent.wework.msg.model.MessageItem parent) {
        java.util.List<com.tencent.wework.msg.model.MessageItem> items = new java.util.ArrayList<>();
        if (forwardMessages == null || forwardMessages.messages == null) {
            return items;
        }
        long conversationId = parent == null ? 0L : parent.getConversationId();
        for (WwMessage.Message info : MessageHelper.get().convertForwardMessagesToMessages(
                java.util.Arrays.asList(forwardMessages.messages))) {
            com.tencent.wework.msg.model.MessageItem item = com.tencent.wework.msg.model.MessageItem.buildTemp(conversationId, info);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    /** Checks a forwarded message (as isAccessible) and hands the outcome to the callback. */
    public static void checkAndSend(Message message, com.tencent.wework.msg.model.ConversationItem conversation,
            com.tencent.wework.msg.model.ForwardSendCallback callback) {
        callback.onChecked(!isEncrypted(message) || isDecryptSucc(message));
    }

    /** The file to forward is not on the device, and an encrypted chat takes only local files. */
    public static void showEncryptedFileTip(android.app.Activity activity) {
        showFileTip(activity, StringRes10.forward_file_missing_to_encrypted);
    }

    /** The file to forward is not on the device, and a chat without encryption takes only local files. */
    public static void showNonEncryptedFileTip(android.app.Activity activity) {
        showFileTip(activity, StringRes10.forward_file_missing_to_nonencrypted);
    }

    private static void showFileTip(android.app.Activity activity, int textId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogHelper.showAlert(activity, null, activity.getString(textId),
                activity.getString(StringRes10.confirm), null, null);
    }

    /** The encryption session of a file or image message; "" for other messages. */
    public static String getSessionId(Message message) {
        com.tencent.wework.foundation.model.pb.WwRichmessage.FileMessage file = message == null ? null
                : com.tencent.wework.msg.model.MessageItem.parseAsFileMessage(message.getInfo());
        return file == null ? "" : StringUtil2.bytesToString(file.sessionId);
    }

    /** The engine could not decrypt the message (its decrypt-failed flag). */
    public static boolean isMessageDecryptFail(WwMessage.Message msg) {
        return msg != null && (msg.flag & FLAG_DECRYPT_FAILED) != 0;
    }

    // ---- the verification the server asks for (engine calls of the message module's API) ----

    /** A verification the server asked for is pending for the signed-in account. */
    public static boolean shouldShowVerify() {
        return AccountManager3.get().isCurrentProfileLogin() && IdGenerator2.getVerifyToken() != null;
    }

    /** Sends a verification code for the pending verification (the engine keeps it as the server would send it). */
    public static void sendCaptcha(com.tencent.weworklocal.foundation.callback.SendCaptchaCallback callback) {
        int code = 1;
        if (IdGenerator2.getVerifyToken() != null) {
            String captcha = String.valueOf(100000 + new java.security.SecureRandom().nextInt(900000));
            stubs.engine.EngineStore.get().putSetting("account.captcha", captcha);
            code = 0;
        }
        if (callback != null) {
            callback.onResult(code);
        }
    }

    /** Checks the typed code against the one sent; a match ends the pending verification. */
    public static void verifyCaptcha(String typed, com.tencent.weworklocal.foundation.callback.CaptchaCallback callback) {
        String sent = stubs.engine.EngineStore.get().getSetting("account.captcha", "");
        int code = 1;
        if (IdGenerator2.getVerifyToken() != null && !sent.isEmpty() && sent.equals(typed)) {
            stubs.engine.EngineStore.get().putSetting("account.captcha", "");
            stubs.engine.EngineStore.get().putSetting("account.verifyToken", "");
            code = 0;
        }
        if (callback != null) {
            callback.onResult(code);
        }
    }

    public static void getSdkVerifyInfo(com.tencent.weworklocal.foundation.callback.GetSdkVerifyInfoCallback callback) {
        String token = IdGenerator2.getVerifyToken();
        if (callback != null) {
            callback.onResult(token == null ? 1 : 0, token);
        }
    }

    /** The session id of the favourites' encrypted messages (the account's setting "encrypt.favSessionId"; empty: none). */
    public static byte[] getFavSessionId() {
        return stubs.engine.EngineStore.get().getSetting("encrypt.favSessionId", "").getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * Decrypts an encrypted message with the session id: only the favourites' own (non-empty) session id opens
     * it (result 0, the failed mark cleared); any other id fails (result 1, marked failed). A message that is not
     * encrypted needs nothing (result 0).
     */
    public static void decryptMessage(byte[] sessionId, Message message, com.tencent.weworklocal.foundation.callback.DecryptMsgCallback callback) {
        int result = 0;
        if (isEncrypted(message)) {
            byte[] own = getFavSessionId();
            boolean opens = sessionId != null && sessionId.length > 0 && java.util.Arrays.equals(sessionId, own);
            if (opens) {
                message.getInfo().flag &= ~FLAG_DECRYPT_FAILED;
            } else {
                message.getInfo().flag |= FLAG_DECRYPT_FAILED;
                result = 1;
            }
        }
        if (callback != null) {
            callback.onResult(result, message);
        }
    }
}
