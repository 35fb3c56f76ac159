package com.tencent.weworklocal.foundation.logic;

import com.tencent.weworklocal.foundation.model.User;

/** The corp circles the account belongs to: a user is in one when marked a circle corp friend. */
public class CorpService {
    private static final CorpService INSTANCE = new CorpService();

    public static CorpService getService() {
        return INSTANCE;
    }

    public boolean IsExistInCircle(User user) {
        return user != null && user.getInfo() != null && user.isCircleCorpFriend();
    }
}
