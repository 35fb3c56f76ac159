package unnamed;

/** Shared resources of the attachment menus. */
public final class CommonRes {
    private CommonRes() {
    }

    /** Icons (R.drawable). */
    public static final class Icons {
        public static final int sizeCheck = com.tencent.wework.R.drawable.menu_icon_file;
    }
}
