/*
 * Stand-in for the sign-in SDK's listener (oicq.wlogin_sdk), which no registry serves: told how a ticket request
 * ended (ret 0: done).
 */
package oicq.wlogin_sdk.request;

public abstract class WtloginListener {
    public void OnGetStWithoutPasswd(String userAccount, long dwSrcAppid, long dwDstAppid, int dwMainSigMap,
            long dwSubDstAppid, WUserSigInfo userSigInfo, int ret, Object errMsg) {
    }
}
