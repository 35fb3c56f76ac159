package unnamed;

/** Icons of the attachment menus' entries (R.drawable). */
public final class ResIcons {
    private ResIcons() {
    }

    public static final class Entry {
        public static final int groupSend = com.tencent.wework.R.drawable.menu_icon_link;
    }
}
