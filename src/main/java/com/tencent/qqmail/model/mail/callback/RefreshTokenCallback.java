package com.tencent.qqmail.model.mail.callback;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

/** Told how refreshing an account's OAuth access token went. */
public interface RefreshTokenCallback {
    void onError(int accountId, QMNetworkError error);

    void onSuccess(int accountId, String accessToken, String refreshToken, int expiresIn, String idToken);
}
