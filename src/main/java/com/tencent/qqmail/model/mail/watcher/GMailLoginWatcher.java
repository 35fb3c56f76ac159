package com.tencent.qqmail.model.mail.watcher;

/** Told how a Gmail sign-in's token and user-info requests went. */
public interface GMailLoginWatcher {
    void onGetTokenSuccess(String code, String accessToken, String tokenType, int expiresIn, String refreshToken, String idToken);

    void onGetTokenError(String code, Object error);

    void onGetUserInfoSuccess(String accessToken, String id, String email, String name, String picture);

    void onGetUserInfoError(String accessToken, Object error);
}
