package unnamed;

/** Texts of the name card editor (R.string). */
public final class ResStrings {
    public static final int nameCardHintInput = com.tencent.wework.R.string.nc_hint_input;
    public static final int nameCardHintTitle = com.tencent.wework.R.string.nc_hint_title;
    public static final int groupSendTitle = com.tencent.wework.R.string.menu_link;
}
