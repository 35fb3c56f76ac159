package com.tencent.wework.msg.views;

import unnamed.EnterpriseInfoInjector;

/** The conversation member info view; the corp facts it shows come through the injector given at start. */
public class ConversationMemberInfoView {
    private static volatile EnterpriseInfoInjector injector;

    public static void setEnterpriseInjector(EnterpriseInfoInjector injector) {
        ConversationMemberInfoView.injector = injector;
    }
}
