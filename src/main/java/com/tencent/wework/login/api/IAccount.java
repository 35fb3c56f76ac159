package com.tencent.wework.login.api;

import com.tencent.weworklocal.foundation.model.User;

/** The signed-in account, as the modules ask for it (MK.service(IAccount.class)). */
public interface IAccount {
    boolean isProfileExist();

    boolean isCurrentProfileLogin();

    boolean isCurrentUserEnterpriseAdmin();

    boolean isCurrentUserEnterpriseSubAdmin();

    boolean isCurrentEnterpriseUser(User user);

    boolean isGrandLogin();

    long getCurrentVid();

    long getSaasVid();

    long getVid();

    long getLoginUserId();

    User getLoginUser();

    String getLoginUserName();

    String getLoginUserHeadUrl();

    String getWxNickName();

    long getCorpId();

    long getSaasCorpId();

    void logoutCurrentProfile();

    /** The sign-in page of WeChat authorization is this activity. */
    boolean isLoginWxAuthActivity(android.app.Activity activity);

    boolean isLoginThirdPartAuthActivity(android.app.Activity activity);

    boolean isLoginThirdPartAuthStep2Activity(android.app.Activity activity);

    /** The app lock's page. */
    Class<? extends android.app.Activity> getGesturePwdClass();

    /** Opens the third-party authentication with the verify info; showToast tells it to say why. */
    android.content.Intent obtainIntent_LoginThirdPartAuthActivity(android.content.Context context, String verifyInfo, boolean showToast);

    /** The account was disabled by the corp: the dialog saying so (sequenceId names the server's event). */
    void showForceDisableDialog(android.app.Activity activity, int sequenceId, String message);

    /** Reads which of the person's computers are signed in; the callback hears them (may be null). */
    boolean isPcOnLine();

    /** Keeps whether the list's PC bar offers the PC client's download (no PC was ever signed in). */
    void updateConnectPcBarDownloadFlag();

    android.content.Intent obtainIntent_LoginMultiTerminalActivity(android.app.Activity activity, Object extra,
            int deviceCount, int from, int devType, Object extra2);

    void checkPcStatus(com.tencent.weworklocal.foundation.callback.IQueryMultiPcStateCallback callback);

    /** Opens the sign-in page (after a sign-out). */
    default void startLoginActivity(android.app.Activity activity, boolean showLogoAnimation, boolean isShowOldLoginPage) {
        com.tencent.wework.common.utils.WeworkUtil2.startLoginActivity(activity, showLogoAnimation, isShowOldLoginPage);
    }

    /** Whether the vid is the signed-in member's. */
    default boolean isSelf(long vid) {
        return vid != 0L && vid == getCurrentVid();
    }

    /** The signed-in user's info. */
    UserInfoModel getLoginUserInfo();

    /** The corp the account is signed in to; null for a personal account. */
    default unnamed.EnterpriseEntity getCurrentEnterpriseEntity() {
        return unnamed.CorpManager.get().getCurrentEnterpriseEntity();
    }

    android.content.Intent getStartIntent_LoginPcActivity(String qrCode, int devType, int from);
}
