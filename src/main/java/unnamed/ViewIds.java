package unnamed;

public final class ViewIds {
    public static final int tips_message = com.tencent.wework.R.id.tips_message;
    public static final int tips_button = com.tencent.wework.R.id.tips_button;
}
