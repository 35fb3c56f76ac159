/*
 * Stand-in for the sign-in SDK's device-lock info (oicq.wlogin_sdk), which no registry serves: the phone a
 * device-lock code goes to and how often it may be sent.
 */
package oicq.wlogin_sdk.devicelock;

public class DevlockInfo {
    public String CountryCode = "";
    public String Mobile = "";
    public int MbItemSmsCodeStatus;
    public int AvailableMsgCount;
    public int TimeLimit;
}
