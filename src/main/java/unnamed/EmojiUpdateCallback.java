package unnamed;

import com.tencent.pb.emoji.storage.EmojiInfo;

/** The result of adding or updating an expression: success, error code and the expression. */
public interface EmojiUpdateCallback {
    void onEmojiUpdateResult(boolean result, int errorCode, EmojiInfo emoji);
}
