package unnamed;

import com.tencent.pb.emoji.storage.EmojiInfo;

/** The result of adding an expression to the collection: success, error code (-1001 already collected), the expression. */
public interface AddEmojiCallback {
    void onResult(boolean success, int errorCode, EmojiInfo emojiInfo);
}
