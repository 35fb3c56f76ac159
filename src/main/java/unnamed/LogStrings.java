/*
 * Gathers the R.string ids the work journal editor shows, each taken from a resource named with
 * the log_edit_ prefix, so editor code reads them by meaning. A field holds an id to resolve
 * through resources, not the text itself.
 */
package unnamed;

/** The work journal editor's strings (R.string values). */
public final class LogStrings {
    /**
     * Private and empty: the class is never instantiated and only carries its static fields.
     */
    private LogStrings() {
    }

    public static final int contentLengthLimitFormat = com.tencent.wework.R.string.log_edit_contentLengthLimitFormat;
    public static final int createTitleFormat = com.tencent.wework.R.string.log_edit_createTitleFormat;
    /**
     * The three discardChanges ids are a message with its cancel and confirm labels, so a change
     * to one text may need the other two checked.
     */
    public static final int discardChangesCancel = com.tencent.wework.R.string.log_edit_discardChangesCancel;
    public static final int discardChangesConfirm = com.tencent.wework.R.string.log_edit_discardChangesConfirm;
    public static final int discardChangesMessage = com.tencent.wework.R.string.log_edit_discardChangesMessage;
    public static final int editTitleFormat = com.tencent.wework.R.string.log_edit_editTitleFormat;
    public static final int error1000Tip = com.tencent.wework.R.string.log_edit_error1000Tip;
    public static final int guideBannerText = com.tencent.wework.R.string.log_edit_guideBannerText;
    public static final int guideFailed = com.tencent.wework.R.string.log_edit_guideFailed;
    public static final int networkUnavailable = com.tencent.wework.R.string.log_edit_networkUnavailable;
    /**
     * The noReporter ids pair a message with its own confirm and cancel button labels, with
     * separate variants for creating and for confirming.
     */
    public static final int noReporter = com.tencent.wework.R.string.log_edit_noReporter;
    public static final int noReporterCancelButton = com.tencent.wework.R.string.log_edit_noReporterCancelButton;
    public static final int noReporterConfirm = com.tencent.wework.R.string.log_edit_noReporterConfirm;
    public static final int noReporterConfirmButton = com.tencent.wework.R.string.log_edit_noReporterConfirmButton;
    public static final int noReporterCreate = com.tencent.wework.R.string.log_edit_noReporterCreate;
    public static final int okButton = com.tencent.wework.R.string.log_edit_okButton;
    public static final int photoLimitTip = com.tencent.wework.R.string.log_edit_photoLimitTip;
    /**
     * The post and save ids each form a trio of progress, success and failure texts.
     */
    public static final int postFailed = com.tencent.wework.R.string.log_edit_postFailed;
    public static final int postSuccess = com.tencent.wework.R.string.log_edit_postSuccess;
    public static final int posting = com.tencent.wework.R.string.log_edit_posting;
    public static final int reporterCountFormat = com.tencent.wework.R.string.log_edit_reporterCountFormat;
    public static final int reporterNameCreateFormat = com.tencent.wework.R.string.log_edit_reporterNameCreateFormat;
    public static final int reporterNameFormat = com.tencent.wework.R.string.log_edit_reporterNameFormat;
    public static final int saveFailed = com.tencent.wework.R.string.log_edit_saveFailed;
    public static final int saveSuccess = com.tencent.wework.R.string.log_edit_saveSuccess;
    public static final int saving = com.tencent.wework.R.string.log_edit_saving;
    public static final int selectReporterTitle = com.tencent.wework.R.string.log_edit_selectReporterTitle;
    /**
     * The two attach ids name the sources an attachment can be picked from: the album or a chat.
     */
    public static final int attachFromAlbum = com.tencent.wework.R.string.log_edit_attachFromAlbum;
    public static final int attachFromChat = com.tencent.wework.R.string.log_edit_attachFromChat;
}
