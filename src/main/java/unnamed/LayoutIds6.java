/*
 * Copies the contact-detail and contact-select layout ids from R.layout into static fields. The
 * class holds no state beyond these ids.
 */
package unnamed;

/** Layouts of the contact detail screen and its rows. */
public class LayoutIds6 {
    public static final int contactDetail = com.tencent.wework.R.layout.contact_detail;
    public static final int emptyHeader = com.tencent.wework.R.layout.contact_detail_empty_header;
    public static final int extraItem = com.tencent.wework.R.layout.contact_detail_extra_item;
    public static final int sectionItem = com.tencent.wework.R.layout.contact_detail_section_item;
    public static final int smallSpacer = com.tencent.wework.R.layout.contact_detail_small_spacer;
    public static final int superiorsItem = com.tencent.wework.R.layout.contact_detail_superiors_item;
    public static final int tagAddItem = com.tencent.wework.R.layout.contact_detail_tag_add_item;
    public static final int tagViewItem = com.tencent.wework.R.layout.contact_detail_tag_view_item;
    /**
     * VIEW_LAYOUT and the next two fields name cs select layouts, not contact-detail ones, so
     * renaming the contact_detail files leaves them untouched.
     */
    public static final int VIEW_LAYOUT = com.tencent.wework.R.layout.cs_multi_contact_select_bar;
    public static final int commonSelectFragment = com.tencent.wework.R.layout.cs_common_select_fragment;
    public static final int cs_invite_multi_contact_select_bar = com.tencent.wework.R.layout.cs_invite_multi_contact_select_bar;
    /**
     * The add-friend animation layout. Its field name drops the contact_detail_ prefix of the
     * resource.
     */
    public static final int addFriendAnimationLayout = com.tencent.wework.R.layout.contact_detail_add_friend_animation;
}
