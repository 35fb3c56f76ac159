package unnamed;

import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.pb.emoji.ui.EmojiGifView;

/** Puts an expression into an animated expression view for a message of the given type. */
public final class EmojiViewBinder {
    private EmojiViewBinder() {
    }

    public static void bind(int messageType, EmojiInfo emojiInfo, EmojiGifView view) {
        if (view == null || emojiInfo == null) {
            return;
        }
        view.setEmojiInfo(emojiInfo);
    }
}
