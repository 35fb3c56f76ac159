/*
 * Stand-in for the sign-in SDK's listener (oicq.wlogin_sdk), which no registry serves: told how a ticket request
 * ended (ret 0: done), and how the picture, SMS and password checks ended.
 */
package oicq.wlogin_sdk.request;

public abstract class WtloginListener {
    public void OnGetStWithoutPasswd(String userAccount, long dwSrcAppid, long dwDstAppid, int dwMainSigMap,
            long dwSubDstAppid, WUserSigInfo userSigInfo, int ret, Object errMsg) {
    }

    public void OnCheckPictureAndGetSt(String account, byte[] sig, WUserSigInfo userSig, int errCode,
            oicq.wlogin_sdk.tools.ErrMsg errMsg) {
    }

    public void OnCheckSMSAndGetSt(String account, byte[] token, WUserSigInfo userSig, int errCode,
            oicq.wlogin_sdk.tools.ErrMsg errMsg) {
    }

    public void OnGetStWithPasswd(String account, long uin, int cmd, long appId, String smsPhone, WUserSigInfo userSig,
            int errCode, oicq.wlogin_sdk.tools.ErrMsg errMsg) {
    }

    public void OnRefreshPictureData(String account, WUserSigInfo userSig, byte[] pictureData, int errCode,
            oicq.wlogin_sdk.tools.ErrMsg errMsg) {
    }

    public void OnRefreshSMSData(String account, long uin, WUserSigInfo userSig, int remainMsgCnt, int timeLimit,
            int errCode, oicq.wlogin_sdk.tools.ErrMsg errMsg) {
    }
}
