/*
 * Copies the R.layout ids of shared dialogs, loading and tips views, login, search and third-party
 * call screens into static fields. Each is read when the class initializes.
 */
package unnamed;

public final class LayoutRes3 {
    /**
     * Dialog layouts, from bottom select items to closable, list-button and landscape dialogs.
     * Each is a separate file.
     */
    public static final int bottomdialog_select_item = com.tencent.wework.R.layout.bottomdialog_select_item;
    public static final int dialog_layout = com.tencent.wework.R.layout.dialog_layout;
    public static final int landscape_dialog = com.tencent.wework.R.layout.landscape_dialog;
    public static final int layout_bottom_sheet_grid = com.tencent.wework.R.layout.layout_bottom_sheet_grid;
    public static final int layout_dialog_closable = com.tencent.wework.R.layout.layout_dialog_closable;
    public static final int layout_dialog_item = com.tencent.wework.R.layout.layout_dialog_item;
    public static final int layout_dialog_list_buttons = com.tencent.wework.R.layout.layout_dialog_list_buttons;
    public static final int loading_layout = com.tencent.wework.R.layout.loading_layout;
    public static final int tips_layout = com.tencent.wework.R.layout.tips_layout;
    /**
     * The two develop fields use camelCase names, while their files are
     * develop_protocol_migrate_biz and develop_account.
     */
    public static final int developProtocolMigrateBiz = com.tencent.wework.R.layout.develop_protocol_migrate_biz;
    /**
     * Account and license layouts of the login flow, kept as two files.
     */
    public static final int login_account = com.tencent.wework.R.layout.login_account;
    public static final int login_license = com.tencent.wework.R.layout.login_license;
    public static final int mail_not_support = com.tencent.wework.R.layout.mail_not_support;
    public static final int activity_search = com.tencent.wework.R.layout.activity_search;
    public static final int developAccount = com.tencent.wework.R.layout.develop_account;
    public static final int image_pager_item = com.tencent.wework.R.layout.image_pager_item;
    /**
     * The third-party call dialog and its bottom bar, kept as separate layouts.
     */
    public static final int third_party_call_dialog = com.tencent.wework.R.layout.third_party_call_dialog;
    public static final int third_party_bottom_bar = com.tencent.wework.R.layout.third_party_bottom_bar;
}
