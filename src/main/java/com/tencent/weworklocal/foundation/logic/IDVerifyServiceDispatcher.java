package com.tencent.weworklocal.foundation.logic;

/** Which identity-check service answers: the local server's, or the cloud (SaaS) one. */
public class IDVerifyServiceDispatcher {
    public enum IDVerifyType {
        LOCAL, SAAS
    }
}
