package unnamed;

import com.tencent.pb.emoji.storage.EmojiInfo;

/** Told when an expression picture has been decoded into its frames (or failed to). */
public interface EmojiDecodeListener {
    void onDecodeFinished(EmojiInfo emojiInfo, boolean success);
}
