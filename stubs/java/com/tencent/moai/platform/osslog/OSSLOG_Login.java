// Stand-in for the mail platform's operation log of sign-in, which no registry serves: an event counts how often it
// was reported, and nothing is sent anywhere.
package com.tencent.moai.platform.osslog;

public class OSSLOG_Login {
    public static final OSSLOG_Login INSTANCE = new OSSLOG_Login();

    private final OSSLOG_UnitOrganization.Event switchCorpClick = new OSSLOG_UnitOrganization.Event("switch_corp_click");

    public OSSLOG_UnitOrganization.Event switchCorpClick() {
        return switchCorpClick;
    }

    private final OSSLOG_UnitOrganization.Event logoutEvent = new OSSLOG_UnitOrganization.Event("logout");

    public OSSLOG_UnitOrganization.Event logoutEvent() {
        return logoutEvent;
    }
}
