package unnamed;

/** Dimensions of the share and open-API screens. */
public final class DimenResIds {
    public static final int share_confirm_dialog_width = com.tencent.wework.R.dimen.share_confirm_dialog_width;

    private DimenResIds() {
    }
}
