package unnamed;

public final class StringIds {
    public static final int fileSizeLimitText = com.tencent.wework.R.string.fileSizeLimitText;
    public static final int confirmButton = com.tencent.wework.R.string.confirmButton;
    public static final int installTipText = com.tencent.wework.R.string.installTipText;
    public static final int input_invalid_tip = com.tencent.wework.R.string.input_invalid_tip;
    public static final int intentLaunchFailed = com.tencent.wework.R.string.intentLaunchFailed;
    public static final int networkUnavailable = com.tencent.wework.R.string.networkUnavailable;
    public static final int networkDialogConfirm = com.tencent.wework.R.string.networkDialogConfirm;
    public static final int recordAuthWebTitle = com.tencent.wework.R.string.recordAuthWebTitle;
    public static final int uploadFailed = com.tencent.wework.R.string.uploadFailed;
}
