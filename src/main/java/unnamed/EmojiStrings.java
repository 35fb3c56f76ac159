package unnamed;

/** Strings of the expression module. */
public final class EmojiStrings {
    public static final int defaultDescription = com.tencent.wework.R.string.emoji_default_description;

    private EmojiStrings() {
    }
}
