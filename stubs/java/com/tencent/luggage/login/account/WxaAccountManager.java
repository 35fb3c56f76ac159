/* Stand-in for the mini-program runtime's account manager (com.tencent.luggage.login.account; no registry serves it): the account WeChat authorized. */
package com.tencent.luggage.login.account;

public final class WxaAccountManager {
    public static final WxaAccountManager INSTANCE = new WxaAccountManager();

    private volatile String userId;

    private WxaAccountManager() {
    }

    public boolean hasLogin() {
        return userId != null;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void login(String userId) {
        this.userId = userId == null ? "" : userId;
    }

    public void logout() {
        userId = null;
    }
}
