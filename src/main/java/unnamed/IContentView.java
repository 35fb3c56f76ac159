package unnamed;

import com.tencent.pb.emoji.storage.EmojiInfo;

/**
 * The content of a message row that shows an expression: told by the expression's view how loading goes
 * (its progress, then the result, which takes the play button away once the expression is there).
 */
public interface IContentView extends EmojiLoadCallback {
    void onEmojiResult(EmojiInfo emojiInfo, boolean disappearPlayButton);

    void onLoadProgress(EmojiInfo emojiInfo, int progress, int max);

    @Override
    default void onProgress(EmojiInfo emojiInfo, int progress, int total) {
        onLoadProgress(emojiInfo, progress, total);
    }

    @Override
    default void onLoaded(EmojiInfo emojiInfo, boolean success) {
        onEmojiResult(emojiInfo, success);
    }
}
