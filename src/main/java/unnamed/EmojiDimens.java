package unnamed;

/** Dimensions of the expression module. */
public final class EmojiDimens {
    public static final int emojiMessageSize = com.tencent.wework.R.dimen.emoji_message_size;

    private EmojiDimens() {
    }
}
