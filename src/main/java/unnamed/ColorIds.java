/*
 * Gathers colour ids that drawing code reads by field name, all as static int fields with no
 * instance state. Most fields hold R.color ids, which resolve to a colour through the app's
 * resources. A few hold android.R.attr ids, which name theme attributes rather than colours and
 * must be resolved against the current theme. Many fields share one resource under different
 * names, so editing that resource recolours every screen that reads any of its aliases, and
 * renaming a field does not change what it points at.
 */
package unnamed;

/** Colour resources that drawing code reads by name. */
public final class ColorIds {
    /**
     * From here to ongoingJoinButtonText each field points at a resource of exactly the same name,
     * so one search finds both the field and its colour definition.
     */
    public static final int cardBackground = com.tencent.wework.R.color.cardBackground;
    public static final int endedIconTint = com.tencent.wework.R.color.endedIconTint;
    public static final int endedStateText = com.tencent.wework.R.color.endedStateText;
    public static final int joinButtonText = com.tencent.wework.R.color.joinButtonText;
    public static final int ongoingCardBackground = com.tencent.wework.R.color.ongoingCardBackground;
    public static final int ongoingCardHeaderBackground = com.tencent.wework.R.color.ongoingCardHeaderBackground;
    public static final int ongoingJoinButtonText = com.tencent.wework.R.color.ongoingJoinButtonText;
    /**
     * The field name differs from the resource it holds, msg_default_text; look up or edit the
     * colour under the resource name.
     */
    public static final int defaultText = com.tencent.wework.R.color.msg_default_text;
    /** Read as a theme attribute (WwUtil.getThemeColor). */
    public static final int top_bar_color = android.R.attr.colorPrimary;

    /**
     * From here to POPUP_MASK_BG the field and resource names match again; the upper-case and
     * lower-case fields are all plain R.color ids despite the mixed naming.
     */
    public static final int empty_action_text_color = com.tencent.wework.R.color.empty_action_text_color;
    public static final int filter_view_background = com.tencent.wework.R.color.filter_view_background;
    public static final int menuIconTint = com.tencent.wework.R.color.menuIconTint;
    public static final int statusBarColor = com.tencent.wework.R.color.statusBarColor;
    public static final int timeLineBackground = com.tencent.wework.R.color.timeLineBackground;
    public static final int timeLineBooked = com.tencent.wework.R.color.timeLineBooked;
    public static final int timeLineDivider = com.tencent.wework.R.color.timeLineDivider;
    public static final int timeLineFrame = com.tencent.wework.R.color.timeLineFrame;
    public static final int timeLineMine = com.tencent.wework.R.color.timeLineMine;
    public static final int timeLineSelected = com.tencent.wework.R.color.timeLineSelected;
    public static final int timeLineText = com.tencent.wework.R.color.timeLineText;
    public static final int FILTER_BG = com.tencent.wework.R.color.FILTER_BG;
    public static final int POPUP_BG = com.tencent.wework.R.color.POPUP_BG;
    public static final int POPUP_MASK_BG = com.tencent.wework.R.color.POPUP_MASK_BG;
    /**
     * Private so the class cannot be instantiated; members are read only as static fields, and
     * fields declared after the constructor are no different from those before it.
     */
    private ColorIds() {
    }

    /**
     * The next three fields carry names unlike their resources: descIconColor reads
     * moments_desc_icon and agreement_link reads set_agreement_link.
     */
    public static final int default_navbar_color = com.tencent.wework.R.color.default_navbar_color;
    public static final int descIconColor = com.tencent.wework.R.color.moments_desc_icon;
    public static final int agreement_link = com.tencent.wework.R.color.set_agreement_link;
    /** The theme attribute of a list's background. */
    public static final int listBackground = android.R.attr.colorBackground;
    /**
     * Both error-detail colours live under the s6web_colorids_ prefix in the resources, not under
     * the field names.
     */
    public static final int errorDetailBackground = com.tencent.wework.R.color.s6web_colorids_errorDetailBackground;
    public static final int errorDetailText = com.tencent.wework.R.color.s6web_colorids_errorDetailText;

    /**
     * Again the field names differ from the resources: textSecondary reads s7c_text_secondary and
     * navigation_bar_background reads navigation_bar_color.
     */
    public static final int textSecondary = com.tencent.wework.R.color.s7c_text_secondary;
    public static final int navigation_bar_background = com.tencent.wework.R.color.navigation_bar_color;
    /**
     * The select_ colours from here to select_shadow match their resource names; frame_border and
     * handle_idle below do not (magnifier_frame_border, select_handle_idle).
     */
    public static final int select_bg_outgoing = com.tencent.wework.R.color.select_bg_outgoing;
    public static final int select_bg_incoming = com.tencent.wework.R.color.select_bg_incoming;
    public static final int select_mask = com.tencent.wework.R.color.select_mask;
    public static final int select_half_mask = com.tencent.wework.R.color.select_half_mask;
    public static final int select_shadow = com.tencent.wework.R.color.select_shadow;
    public static final int frame_border = com.tencent.wework.R.color.magnifier_frame_border;
    public static final int handle_idle = com.tencent.wework.R.color.select_handle_idle;
    /**
     * A pair of title colours, one for WeChat contacts and one for other contacts, both under the
     * s13ent2_ prefix.
     */
    public static final int weixinTitle = com.tencent.wework.R.color.s13ent2_weixin_title;
    public static final int normalTitle = com.tencent.wework.R.color.s13ent2_normal_title;

    public static final int highlight = com.tencent.wework.R.color.highlight;
    public static final int todo_list_bg = com.tencent.wework.R.color.todo_list_bg;
    public static final int todo_link_color_primary = com.tencent.wework.R.color.todo_link_color_primary;
    public static final int todo_link_color_secondary = com.tencent.wework.R.color.todo_link_color_secondary;
    public static final int todo_notice_text_color = com.tencent.wework.R.color.todo_notice_text_color;
    public static final int todo_item_drag_tint = com.tencent.wework.R.color.todo_item_drag_tint;
    public static final int topbar_title_color = com.tencent.wework.R.color.topbar_title_color;
    public static final int topbar_title_color_alt = com.tencent.wework.R.color.topbar_title_color_alt;
    public static final int topbar_bg_color = com.tencent.wework.R.color.topbar_bg_color;
    public static final int TODO_SUBTEXT = com.tencent.wework.R.color.todo_subtext_color;
    public static final int TODO_TITLE_LIGHT = com.tencent.wework.R.color.todo_title_light_color;
    public static final int TODO_ACCENT = com.tencent.wework.R.color.todo_accent_color;
    public static final int TODO_TITLE = com.tencent.wework.R.color.todo_title_color;
    public static final int TODO_BACKGROUND = com.tencent.wework.R.color.todo_background_color;
    public static final int top_bar_title = com.tencent.wework.R.color.todo_title_color;
    public static final int remind_title = com.tencent.wework.R.color.todo_subtext_color;
    /**
     * The date picker borrows the to-do accent and light-title colours rather than having
     * resources of its own.
     */
    public static final int date_picker_text_primary = com.tencent.wework.R.color.todo_accent_color;
    public static final int date_picker_text_secondary = com.tencent.wework.R.color.todo_title_light_color;
    /** The to-do list page of the calendar. */
    public static final int todo_accent_color = com.tencent.wework.R.color.todo_accent_color;
    public static final int todo_title_color = com.tencent.wework.R.color.todo_title_color;
    public static final int todo_subtext_color = com.tencent.wework.R.color.todo_subtext_color;
    /**
     * calendar_today is shared by todayColor, checkTint and accountManageText, so a new tick or
     * account-text colour needs its own resource first.
     */
    public static final int todayColor = com.tencent.wework.R.color.calendar_today;
    public static final int highlightColor = com.tencent.wework.R.color.calendar_highlight;
    public static final int list_background = com.tencent.wework.R.color.todo_background_color;
    public static final int text_primary = com.tencent.wework.R.color.todo_title_color;
    public static final int icon_tint = com.tencent.wework.R.color.todo_accent_color;
    /**
     * cell_background points at page_background, the same resource as the page_background field,
     * so cells and page share one colour.
     */
    public static final int cell_background = com.tencent.wework.R.color.page_background;
    /**
     * Holds a theme attribute id, not a colour id; it must be resolved through the theme like
     * listBackground, and handing it to a colour-resource lookup would not find a colour.
     */
    public static final int calendarBackground = android.R.attr.colorBackground;
    public static final int doubleTapHighlight = com.tencent.wework.R.color.calendar_double_tap_highlight;
    public static final int hourLine = com.tencent.wework.R.color.calendar_hour_line;
    public static final int dayBackground = com.tencent.wework.R.color.calendar_day_background;
    public static final int eventBlock = com.tencent.wework.R.color.calendar_event_block;
    public static final int checkTint = com.tencent.wework.R.color.calendar_today;
    public static final int accountManageText = com.tencent.wework.R.color.calendar_today;
    /**
     * itemBackground reads calendar_day_background, the same colour as dayBackground.
     */
    public static final int itemBackground = com.tencent.wework.R.color.calendar_day_background;
    /**
     * The four reply-state text colours: normal, accepted, rejected and undetermined.
     */
    public static final int decide_text_normal = com.tencent.wework.R.color.decide_text_normal;
    public static final int decide_accepted = com.tencent.wework.R.color.decide_accepted;
    public static final int decide_rejected = com.tencent.wework.R.color.decide_rejected;
    public static final int decide_undetermined = com.tencent.wework.R.color.decide_undetermined;
    public static final int event_list_top_bar_bg = com.tencent.wework.R.color.event_list_top_bar_bg;
    public static final int event_list_top_bar_title = com.tencent.wework.R.color.event_list_top_bar_title;
    /**
     * top_bar_bg is the same R.color.top_bar_bg as ColorRes12.top_bar_bg, so both classes read one
     * colour.
     */
    public static final int top_bar_bg = com.tencent.wework.R.color.top_bar_bg;
    /** Read as a theme attribute (WwUtil.getThemeColor). */
    public static final int topBarBackground = android.R.attr.colorPrimary;
    /**
     * The Cgw text colours keep their resource names exactly, including the mixed case.
     */
    public static final int CgwC5_Text = com.tencent.wework.R.color.CgwC5_Text;
    public static final int Cgw_Text = com.tencent.wework.R.color.Cgw_Text;
    public static final int CgwC5_Text_Selected = com.tencent.wework.R.color.CgwC5_Text_Selected;
    public static final int CgwC1_Text = com.tencent.wework.R.color.CgwC1_Text;
    public static final int CgwC3_FontColor = com.tencent.wework.R.color.CgwC3_FontColor;
    /** The calendar drawer's group background and menu text. */
    public static final int dwindow_cr_bg3_secondary = com.tencent.wework.R.color.dwindow_cr_bg3_secondary;
    /**
     * Matches its resource name; the colour pairs with dwindow_cr_bg3_secondary above it.
     */
    public static final int dwindow_cr_text1 = com.tencent.wework.R.color.dwindow_cr_text1;
    public static final int page_background = com.tencent.wework.R.color.page_background;
    /**
     * Text colours for the two outcomes of a conflict check, one resource each.
     */
    public static final int conflict_text = com.tencent.wework.R.color.conflict_text;
    public static final int no_conflict_text = com.tencent.wework.R.color.no_conflict_text;
    /** Read as a theme attribute (WwUtil.getThemeColor). */
    public static final int free_busy_background = android.R.attr.colorBackground;
    /**
     * The name colours read cd_ resources whose names differ from the fields: cd_unit_name_text,
     * cd_pending_unit_text and cd_title_color.
     */
    public static final int corpNameColor = com.tencent.wework.R.color.cd_unit_name_text;
    public static final int previewCorpNameColor = com.tencent.wework.R.color.cd_pending_unit_text;
    public static final int displayNameColor = com.tencent.wework.R.color.cd_title_color;
    /**
     * Reads cs_sort_item_highlight; the field drops the cs_ prefix.
     */
    public static final int sort_item_highlight = com.tencent.wework.R.color.cs_sort_item_highlight;
}
