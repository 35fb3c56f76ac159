// Stand-in for the mail platform's operation log of external contacts, which no registry serves: an event counts how
// often it was reported, and nothing is sent anywhere.
package com.tencent.moai.platform.osslog;

public class OSSLOG_CloudServiceOutContact {
    public static final OSSLOG_CloudServiceOutContact INSTANCE = new OSSLOG_CloudServiceOutContact();

    private final OSSLOG_UnitOrganization.Event addFriendClick = new OSSLOG_UnitOrganization.Event("add_friend_click");

    public OSSLOG_UnitOrganization.Event addFriendClick() {
        return addFriendClick;
    }
}
