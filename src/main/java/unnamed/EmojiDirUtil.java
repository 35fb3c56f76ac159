package unnamed;

import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.utils.FileUtil;

/** The expression folder, and keeping what the decoder learns about an expression. */
public class EmojiDirUtil {
    private static final EmojiDirUtil INSTANCE = new EmojiDirUtil();

    public static EmojiDirUtil getInstance() {
        return INSTANCE;
    }

    /** The folder the expression pictures are kept in (created when missing). */
    public static String getEmojiDir() {
        return FileUtil.getCacheDirPath("emoji");
    }

    /** Stores the expression as it now is (its frames, type and size after a decode). */
    public void saveEmojiInfo(EmojiInfo emojiInfo) {
        EmojiManager.getStorage().insert(emojiInfo);
    }

    /** The stored expression of an expression message (as the message describes it). */
    public EmojiInfo getEmojiInfo(com.tencent.wework.foundation.model.pb.WwRichmessage.EmotionMessage msg) {
        return com.tencent.pb.emoji.storage.EmojiInfoBuilder.build(msg, false);
    }

    /** The expression's still picture (its first frame, or its thumbnail). kind is what it is shown as (0: a message's). */
    public android.graphics.Bitmap getEmojiBitmap(android.content.Context context, int kind,
            com.tencent.pb.emoji.storage.EmojiInfo info, boolean useThumb, boolean scale) {
        return info == null ? null : info.getStaticBitmap(context, useThumb, null, scale, false);
    }

    /** Makes sure the folder the collected pictures are kept in is there. */
    public void prepare() {
        getEmojiDir();
    }

    /** After a sign-out: closes the signed-out account's expression store (the next account opens its own). */
    public void reset() {
        EmojiManager.closeStorage();
    }

    /** At sign-out: the expression store of the account is closed. */
    public static void clear() {
        INSTANCE.reset();
    }

    /** After the logout: the expression store is let go. */
    public void release() {
        reset();
    }
}
