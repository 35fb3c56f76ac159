package unnamed;

/** Resource ids of the select lists. */
public class LayoutResId {
    public static final int android_contact_item_layout = com.tencent.wework.R.layout.cs_contact_item;
}
