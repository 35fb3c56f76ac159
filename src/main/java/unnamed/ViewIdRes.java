package unnamed;

/** Ids of the chat record screen's views. */
public final class ViewIdRes {
    public static final int list_view = com.tencent.wework.R.id.list_view;
    public static final int top_bar = com.tencent.wework.R.id.top_bar;
    public static final int water_mask_stub = com.tencent.wework.R.id.water_mask_stub;
    public static final int water_mask_view = com.tencent.wework.R.id.water_mask_view;
    public static final int decrypt_tip_layout = com.tencent.wework.R.id.decrypt_tip_layout;
    public static final int decrypt_button = com.tencent.wework.R.id.decrypt_button;
}
