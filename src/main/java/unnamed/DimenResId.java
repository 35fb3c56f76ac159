package unnamed;

/** Resources of the contact screens (dimensions and drawables). */
public class DimenResId {
    public static final int o0 = com.tencent.wework.R.drawable.contact_tag_icon;
    public static final int u1 = com.tencent.wework.R.drawable.contact_remark_icon;
}
