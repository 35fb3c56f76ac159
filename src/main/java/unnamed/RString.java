/*
 * Re-exports five app string ids under their resource names, so holders of this class need no
 * direct reference to the app's R; the private constructor leaves it constants only.
 */
package unnamed;

/** The string ids of the call notices (R.string). */
public final class RString {
    public static final int mt_invite_name_prefix = com.tencent.wework.R.string.mt_invite_name_prefix;
    public static final int mt_invite_name_prefix_via_weixin = com.tencent.wework.R.string.mt_invite_name_prefix_via_weixin;
    public static final int mt_invite_text = com.tencent.wework.R.string.mt_invite_text;
    public static final int mt_invte_multi_talk = com.tencent.wework.R.string.mt_invte_multi_talk;
    public static final int mt_invte_video_talk = com.tencent.wework.R.string.mt_invte_video_talk;

    private RString() {
    }
}
