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

    long getVid();

    long getLoginUserId();

    User getLoginUser();

    String getLoginUserName();

    String getLoginUserHeadUrl();

    String getWxNickName();

    long getCorpId();

    long getSaasCorpId();

    void logoutCurrentProfile();
}
