// Stand-in for the mail platform's external-contact statistics (not served by any registry).
package com.tencent.moai.platform.osslog;

public class OSSLOG_CloudServiceOutContact {
    public static final OSSLOG_CloudServiceOutContact INSTANCE = new OSSLOG_CloudServiceOutContact();

    public OssLogItem addFriendClick() {
        return new OssLogItem("CloudServiceOutContact.addFriendClick");
    }
}
