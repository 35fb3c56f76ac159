package unnamed;

/** Colours of the corp suffix after a name of another corp (R.color). */
public final class ColorRes11 {
    private ColorRes11() {
    }

    public static final int corp_suffix = com.tencent.wework.R.color.fav_corp_suffix;
    public static final int corp_suffix_weixin = com.tencent.wework.R.color.fav_wechat_suffix;
}
