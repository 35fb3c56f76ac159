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
}
