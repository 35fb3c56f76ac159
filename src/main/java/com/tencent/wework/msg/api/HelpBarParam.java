package com.tencent.wework.msg.api;

/** What a help-bar (chat tools) settings screen opens with: the page's context state and the user's identity there. */
public class HelpBarParam {
    public String contextState;
    public int userIdentity;
}
