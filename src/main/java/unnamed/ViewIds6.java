package unnamed;

/** View ids of the contact detail screen and its rows. */
public class ViewIds6 {
    public static final int acceptApplication = com.tencent.wework.R.id.cd_accept_application;
    public static final int acceptApplicationStub = com.tencent.wework.R.id.cd_accept_application_stub;
    public static final int addTagDivider = com.tencent.wework.R.id.cd_add_tag_divider;
    public static final int addingSource = com.tencent.wework.R.id.cd_adding_source;
    public static final int bottomLink = com.tencent.wework.R.id.cd_bottom_link;
    public static final int bottomSeeWx = com.tencent.wework.R.id.cd_bottom_see_wx;
    public static final int bottomSeeWxIcon = com.tencent.wework.R.id.cd_bottom_see_wx_icon;
    public static final int bottomSeeWxText = com.tencent.wework.R.id.cd_bottom_see_wx_text;
    public static final int briefCard = com.tencent.wework.R.id.cd_brief_card;
    public static final int container = com.tencent.wework.R.id.cd_container;
    public static final int detailList = com.tencent.wework.R.id.cd_detail_list;
    public static final int extraInfoItem = com.tencent.wework.R.id.cd_extra_info_item;
    public static final int footer = com.tencent.wework.R.id.cd_footer;
    public static final int headerText = com.tencent.wework.R.id.cd_header_text;
    public static final int inviteName = com.tencent.wework.R.id.cd_invite_name;
    public static final int inviteName2 = com.tencent.wework.R.id.cd_invite_name_2;
    public static final int inviteNameDesc = com.tencent.wework.R.id.cd_invite_name_desc;
    public static final int progress = com.tencent.wework.R.id.cd_progress;
    public static final int record1 = com.tencent.wework.R.id.cd_record_1;
    public static final int record2 = com.tencent.wework.R.id.cd_record_2;
    public static final int superiorContent = com.tencent.wework.R.id.cd_superior_content;
    public static final int superiorTitle = com.tencent.wework.R.id.cd_superior_title;
    public static final int tagGroup = com.tencent.wework.R.id.cd_tag_group;
    public static final int tagHeaderAdd = com.tencent.wework.R.id.cd_tag_header_add;
    public static final int tagHeaderItem = com.tencent.wework.R.id.cd_tag_header_item;
    public static final int tagHeaderLayout = com.tencent.wework.R.id.cd_tag_header_layout;
    public static final int tagHeaderTitle = com.tencent.wework.R.id.cd_tag_header_title;
    public static final int tagList = com.tencent.wework.R.id.cd_tag_list;
    public static final int tagSplit = com.tencent.wework.R.id.cd_tag_split;
    public static final int tagTitle = com.tencent.wework.R.id.cd_tag_title;
    public static final int tagTitleItem = com.tencent.wework.R.id.cd_tag_title_item;
    public static final int tagTopDivider = com.tencent.wework.R.id.cd_tag_top_divider;
    public static final int topBar = com.tencent.wework.R.id.cd_top_bar;
    public static final int SELECT_BUTTON_OK = com.tencent.wework.R.id.cs_select_button_ok;
    public static final int RECYCLER_VIEW = com.tencent.wework.R.id.cs_selected_recycler_view;
    public static final int SHOW_SELECT_ARROW = com.tencent.wework.R.id.cs_show_select_arrow;
}
