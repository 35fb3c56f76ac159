package unnamed;

/** View ids (R.id). */
public final class IdRes {
    public static final int btnLiteReset = com.tencent.wework.R.id.ai_btn_lite_reset;
    public static final int btnSetting = com.tencent.wework.R.id.ai_btn_setting;
    public static final int tvBeginBeautyLabel = com.tencent.wework.R.id.ai_tv_begin_beauty_label;
    public static final int tvBeginFilterLabel = com.tencent.wework.R.id.ai_tv_begin_filter_label;
    public static final int tvBeginPendantLabel = com.tencent.wework.R.id.ai_tv_begin_pendant_label;
    public static final int tvResetBeauty = com.tencent.wework.R.id.ai_tv_reset_beauty;
    public static final int clBeautyistLayout = com.tencent.wework.R.id.ai_item_layout;
    public static final int ivBeautyListDownload = com.tencent.wework.R.id.ai_item_download;
    public static final int ivBeautyListPic = com.tencent.wework.R.id.ai_item_pic;
    public static final int ivBeautyListSelected = com.tencent.wework.R.id.ai_item_selected;
    public static final int pbBeautyListDownload = com.tencent.wework.R.id.ai_item_progress;
    public static final int tvBeautyListTxt = com.tencent.wework.R.id.ai_item_text;
    public static final int vBeautyListInUse = com.tencent.wework.R.id.ai_item_in_use;
    public static final int link_title = com.tencent.wework.R.id.link_title;
    public static final int link_description = com.tencent.wework.R.id.link_description;
    public static final int link_thumb = com.tencent.wework.R.id.link_thumb;
    public static final int link_content = com.tencent.wework.R.id.link_content;
    public static final int link_loading_stub = com.tencent.wework.R.id.link_loading_stub;
    public static final int link_loading = com.tencent.wework.R.id.link_loading;
    public static final int link_loading_shimmer = com.tencent.wework.R.id.link_loading_shimmer;
}
