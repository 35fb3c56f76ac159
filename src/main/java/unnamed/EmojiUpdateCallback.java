package unnamed;

import com.tencent.pb.emoji.storage.EmojiInfo;

/** The result of adding or updating an expression: success, error code and the expression. */
public interface EmojiUpdateCallback extends AddEmojiCallback {
    void onEmojiUpdateResult(boolean result, int errorCode, EmojiInfo emoji);

    @Override
    default void onResult(boolean success, int errorCode, EmojiInfo emojiInfo) {
        onEmojiUpdateResult(success, errorCode, emojiInfo);
    }
}
