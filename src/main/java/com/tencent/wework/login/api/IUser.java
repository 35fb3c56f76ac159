package com.tencent.wework.login.api;

import com.tencent.weworklocal.foundation.model.User;

/** The user module's API (implemented by unnamed.UserService, looked up through MK). */
public interface IUser {
    /** The corp the user belongs to; 0 when unknown. */
    long getCorpId(User user);

    /** Fills what fresh lacks from old (the same user as known before): application text, extras, ticket. */
    void fillUserInfo(User old, User fresh);
}
