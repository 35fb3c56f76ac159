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

    /** Where the search text stands in the name / the mail address: pairs of start and end (empty: not there). */
    public int[] highlightsOnName = new int[0];
    public int[] highlightsOnEmail = new int[0];
    /** How often the user is mailed (the mail address book's heat of the address). */
    public long mHot;

    public int[] getHighlightsOnName() {
        return highlightsOnName;
    }

    public int[] getHighlightsOnEmail() {
        return highlightsOnEmail;
    }
}
