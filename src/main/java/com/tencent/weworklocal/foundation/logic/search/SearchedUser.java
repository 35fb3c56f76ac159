package com.tencent.weworklocal.foundation.logic.search;

import com.tencent.weworklocal.foundation.model.User;

/** One user a contact search found, with the text it matched (the user's mSearchedMatchedStr). */
public class SearchedUser {
    private final User user;

    public SearchedUser(User user, String matchedText) {
        this.user = user;
        if (user != null) {
            user.mSearchedMatchedStr = matchedText == null ? "" : matchedText;
        }
    }

    public User getUser() {
        return user;
    }
}
