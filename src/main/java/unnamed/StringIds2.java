package unnamed;

/** String resources of the contact screens. */
public class StringIds2 {
    public static final int p0 = com.tencent.wework.R.string.contact_tag_prefix;
    public static final int z0 = com.tencent.wework.R.string.contact_tag_wechat;
    public static final int w3 = com.tencent.wework.R.string.contact_unnamed;
    public static final int E0 = com.tencent.wework.R.string.contact_source_other_party;
    public static final int C0 = com.tencent.wework.R.string.contact_source_other_party_applied;
    public static final int D0 = com.tencent.wework.R.string.contact_source_self;
    public static final int Ta = com.tencent.wework.R.string.contact_source_me;
    public static final int T0 = com.tencent.wework.R.string.contact_source_search_mobile;
    public static final int Q0 = com.tencent.wework.R.string.contact_source_scan_qrcode;
    public static final int I0 = com.tencent.wework.R.string.contact_source_name_card;
    public static final int J0 = com.tencent.wework.R.string.contact_source_name_card_of;
    public static final int M0 = com.tencent.wework.R.string.contact_source_group_chat;
    public static final int N0 = com.tencent.wework.R.string.contact_source_group_chat_named;
    public static final int R0 = com.tencent.wework.R.string.contact_source_phone_contacts;
    public static final int S0 = com.tencent.wework.R.string.contact_source_phone_contact_named;
    public static final int V0 = com.tencent.wework.R.string.contact_source_wechat_friends;
    public static final int W0 = com.tencent.wework.R.string.contact_source_wechat_friend_named;
    public static final int U0 = com.tencent.wework.R.string.contact_source_invitation;
    public static final int G0 = com.tencent.wework.R.string.contact_source_shared_link;
    public static final int K0 = com.tencent.wework.R.string.contact_source_recommended;
    public static final int L0 = com.tencent.wework.R.string.contact_source_mini_program;
    public static final int H0 = com.tencent.wework.R.string.contact_source_official_account;
    public static final int O0 = com.tencent.wework.R.string.contact_source_meeting;
    public static final int F0 = com.tencent.wework.R.string.contact_source_live;
    public static final int P0 = com.tencent.wework.R.string.contact_source_channel;
}
