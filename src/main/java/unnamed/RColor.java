package unnamed;

/** The colour ids of the call notices (R.color). */
public final class RColor {
    public static final int weixin_name_prefix = com.tencent.wework.R.color.mt_weixin_name_prefix;
    public static final int corp_name_prefix = com.tencent.wework.R.color.mt_corp_name_prefix;

    private RColor() {
    }
}
