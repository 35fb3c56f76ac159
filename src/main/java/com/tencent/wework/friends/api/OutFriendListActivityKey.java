package com.tencent.wework.friends.api;

/** How the list of the member's external contacts (customers) is opened. */
public final class OutFriendListActivityKey {
    private OutFriendListActivityKey() {
    }

    /** The list's launch: how it is launched, which page and from where, and its title. */
    public static class Params implements java.io.Serializable {
        public int launchType;
        public int pageType;
        public int fromPage;
        public String pageTitle;
    }
}
