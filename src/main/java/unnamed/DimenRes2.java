package unnamed;

/** Sizes of message text: the inline expressions. */
public final class DimenRes2 {
    private DimenRes2() {
    }

    public static final int expressionSize = com.tencent.wework.R.dimen.msg_expression_size;
}
