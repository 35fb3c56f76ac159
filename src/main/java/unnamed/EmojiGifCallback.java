package unnamed;

import com.tencent.pb.emoji.storage.EmojiInfo;

/** The load callback of an animated expression view under the names the viewer page uses. */
public interface EmojiGifCallback extends EmojiLoadCallback {
    void onEmojiProgress(EmojiInfo emojiInfo, int progress, int total);

    void onEmojiLoaded(EmojiInfo emojiInfo, boolean success);

    @Override
    default void onProgress(EmojiInfo emojiInfo, int progress, int total) {
        onEmojiProgress(emojiInfo, progress, total);
    }

    @Override
    default void onLoaded(EmojiInfo emojiInfo, boolean success) {
        onEmojiLoaded(emojiInfo, success);
    }
}
