package unnamed;

import com.tencent.pb.emoji.storage.EmojiInfo;

/**
 * Told how loading an expression goes: bytes received so far, then whether it is there. A finished
 * decode counts as loaded.
 */
public interface EmojiLoadCallback extends EmojiDecodeListener {
    void onProgress(EmojiInfo emojiInfo, int progress, int total);

    void onLoaded(EmojiInfo emojiInfo, boolean success);

    @Override
    default void onDecodeFinished(EmojiInfo emojiInfo, boolean success) {
        onLoaded(emojiInfo, success);
    }
}
