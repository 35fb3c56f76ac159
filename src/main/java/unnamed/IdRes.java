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
}
