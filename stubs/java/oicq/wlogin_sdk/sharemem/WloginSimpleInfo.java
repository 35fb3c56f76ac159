/*
 * Stand-in for the sign-in SDK's basic user info (oicq.wlogin_sdk), which no registry serves: the QQ number of an
 * account (0: not known).
 */
package oicq.wlogin_sdk.sharemem;

public class WloginSimpleInfo {
    public long _uin;
}
