/*
 * Stand-in for the sign-in SDK's last sign-in record (oicq.wlogin_sdk), which no registry serves: the account
 * (QQ number) and the time.
 */
package oicq.wlogin_sdk.request;

public class WloginLastLoginInfo {
    public String mAccount;
    public long mUin;

    public WloginLastLoginInfo(String account, long uin) {
        this.mAccount = account;
        this.mUin = uin;
    }
}
