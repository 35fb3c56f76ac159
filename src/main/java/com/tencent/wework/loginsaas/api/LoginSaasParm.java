package com.tencent.wework.loginsaas.api;

/** Parameters of a SaaS sign-in: the corp and the account in it. */
public class LoginSaasParm {
    public long corpId;
    public long vid;
}
