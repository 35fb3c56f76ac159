package unnamed;

public final class ViewIds {
    public static final int tips_message = com.tencent.wework.R.id.tips_message;
    public static final int tips_button = com.tencent.wework.R.id.tips_button;
    public static final int top_bar = com.tencent.wework.R.id.top_bar;
    public static final int edit_text = com.tencent.wework.R.id.edit_text;
    public static final int divider = com.tencent.wework.R.id.divider;
    public static final int tip_text = com.tencent.wework.R.id.tip_text;
}
