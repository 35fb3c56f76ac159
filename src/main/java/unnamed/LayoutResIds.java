package unnamed;

/** Layouts of the share and open-API screens. */
public final class LayoutResIds {
    public static final int share_confirm_dialog = com.tencent.wework.R.layout.share_confirm_dialog;

    private LayoutResIds() {
    }
}
