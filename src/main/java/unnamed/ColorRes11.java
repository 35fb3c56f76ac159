package unnamed;

/** Colours of the corp suffix after a name of another corp (R.color). */
public final class ColorRes11 {
    private ColorRes11() {
    }

    public static final int corp_suffix = com.tencent.wework.R.color.fav_corp_suffix;
    public static final int corp_suffix_weixin = com.tencent.wework.R.color.fav_wechat_suffix;
    /** The space settings' exit button, for a manager and for a member. */
    public static final int exit_btn_admin = com.tencent.wework.R.color.qds_exit_btn_admin;
    public static final int exit_btn_normal = com.tencent.wework.R.color.qds_exit_btn_normal;
    public static final int qydisk_white_bg = com.tencent.wework.R.color.pq_white_bg;
    public static final int top_bar_bg = com.tencent.wework.R.color.hp_top_bar_bg;
    public static final int corpNameColor = com.tencent.wework.R.color.se_corp_name;
}
