package unnamed;

import com.tencent.pb.emoji.storage.EmojiInfo;

/** A screen told how the expression it shows loads; the view's load callback hands on to it. */
public interface EmojiViewCallback extends EmojiLoadCallback {
    void onEmojiProgress(EmojiInfo emojiInfo, int done, int total);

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
