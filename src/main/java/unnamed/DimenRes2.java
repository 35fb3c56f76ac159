package unnamed;

/** Sizes of message text: the inline expressions. */
public final class DimenRes2 {
    private DimenRes2() {
    }

    public static final int expressionSize = com.tencent.wework.R.dimen.msg_expression_size;
    public static final int thumb_size = com.tencent.wework.R.dimen.thumb_size;
    public static final int edit_bar_line_margin = com.tencent.wework.R.dimen.edit_bar_line_margin;
}
