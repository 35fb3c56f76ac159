/*
 * Holds the R.color ids of message text as static int constants, each reading the msg_ resource of
 * the same name.
 */
package unnamed;

/** Text colours of message items: the text levels, highlights and the corp-name suffix. */
public final class ColorRes9 {
    /**
     * Private so the class is never instantiated.
     */
    private ColorRes9() {
    }

    public static final int corpSuffixColor = com.tencent.wework.R.color.msg_corp_suffix_color;
    public static final int fifth_color = com.tencent.wework.R.color.msg_fifth_color;
    /**
     * The text levels run from first_color to fifth_color, each with its own resource.
     */
    public static final int first_color = com.tencent.wework.R.color.msg_first_color;
    public static final int fourth_color = com.tencent.wework.R.color.msg_fourth_color;
    public static final int highlight = com.tencent.wework.R.color.msg_highlight;
    public static final int notice_prefix_color = com.tencent.wework.R.color.msg_notice_prefix_color;
    public static final int second_color = com.tencent.wework.R.color.msg_second_color;
    public static final int third_color = com.tencent.wework.R.color.msg_third_color;
}
