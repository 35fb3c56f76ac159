package unnamed;

public final class ResIds {
    public static final int title_warning_container = com.tencent.wework.R.id.title_warning_container;
    public static final int warning_img = com.tencent.wework.R.id.warning_img;
    public static final int warning_text = com.tencent.wework.R.id.warning_text;
    public static final int qy_file_desc_container = com.tencent.wework.R.id.qy_file_desc_container;
    public static final int qy_file_desc_text = com.tencent.wework.R.id.qy_file_desc_text;
    public static final int topBar = com.tencent.wework.R.id.base_fragment_top_bar;
    public static final int contentStub = com.tencent.wework.R.id.base_fragment_content_stub;
    public static final int contentLayout = com.tencent.wework.R.id.base_fragment_content;

    public static final int radio_button = com.tencent.wework.R.id.radio_button;
    public static final int FAILURE_VIEW = com.tencent.wework.R.id.download_failure_view;
    public static final int l1 = com.tencent.wework.R.id.download_hide_btn;
    public static final int commonDataListRoot = com.tencent.wework.R.id.common_data_list_root;
    public static final int recyclerView = com.tencent.wework.R.id.common_data_list_recycler;
    public static final int listFooterTag = com.tencent.wework.R.id.common_data_list_footer_tag;
    public static final int cellTypeTag = com.tencent.wework.R.id.common_data_list_cell_type_tag;}
