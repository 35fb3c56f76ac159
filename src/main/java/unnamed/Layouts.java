package unnamed;

public final class Layouts {
    public static final int tips_dialog = com.tencent.wework.R.layout.tips_dialog;
}
