// Stand-in for the mail platform's operation log of external contacts, which no registry serves: an event counts how
// often it was reported, and nothing is sent anywhere.
package com.tencent.moai.platform.osslog;

public class OSSLOG_CloudServiceOutContact {
    public static final OSSLOG_CloudServiceOutContact INSTANCE = new OSSLOG_CloudServiceOutContact();

    private final OSSLOG_UnitOrganization.Event addFriendClick = new OSSLOG_UnitOrganization.Event("add_friend_click");

    public OSSLOG_UnitOrganization.Event addFriendClick() {
        return addFriendClick;
    }

    /** The Kotlin companion's name, as Java callers reach the events. */
    public static final OSSLOG_CloudServiceOutContact Companion = INSTANCE;

    private final OSSLOG_UnitOrganization.Event wechatUrlScan = new OSSLOG_UnitOrganization.Event("wechat_url_scan");
    private final OSSLOG_UnitOrganization.Event groupUrlScan = new OSSLOG_UnitOrganization.Event("group_url_scan");
    private final OSSLOG_UnitOrganization.Event profileUrlScan = new OSSLOG_UnitOrganization.Event("profile_url_scan");

    public OSSLOG_UnitOrganization.Event wechatUrlScan() {
        return wechatUrlScan;
    }

    public OSSLOG_UnitOrganization.Event groupUrlScan() {
        return groupUrlScan;
    }

    public OSSLOG_UnitOrganization.Event profileUrlScan() {
        return profileUrlScan;
    }
}
