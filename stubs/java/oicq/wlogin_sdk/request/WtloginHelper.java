/*
 * Stand-in for the sign-in SDK's helper (oicq.wlogin_sdk), which no registry serves: the app creates it with its
 * context; the stand-in keeps the context and signs nobody in: there is no last sign-in and no local ticket,
 * and a ticket request without a password fails at once (no listener call, result -1). The picture, SMS and
 * device-lock checks have no sign-in server behind them: each is answered on the listener as failed (-1, with the
 * reason), there is no picture and no device lock, and no QQ number is known for an address.
 */
package oicq.wlogin_sdk.request;

import android.content.Context;

public class WtloginHelper {
    private final Context context;

    public WtloginHelper(Context context) {
        this.context = context;
    }

    private WtloginListener listener;

    public WloginLastLoginInfo GetLastLoginInfo() {
        return null;
    }

    public Ticket GetLocalTicket(String userAccount, long dwAppid, int dwSigType) {
        return null;
    }

    public void SetListener(WtloginListener listener) {
        this.listener = listener;
    }

    public int GetStWithoutPasswd(String userAccount, long dwSrcAppid, long dwDstAppid, long dwSubDstAppid,
            int dwMainSigMap, WUserSigInfo userSigInfo) {
        return -1;
    }

    private static final oicq.wlogin_sdk.tools.ErrMsg NO_SERVER = new oicq.wlogin_sdk.tools.ErrMsg("no sign-in server");

    private int devlockMobileType;

    public byte[] GetPictureData(String account) {
        return null;
    }

    public oicq.wlogin_sdk.devicelock.DevlockInfo GetDevLockInfo(String account) {
        return null;
    }

    public void SetDevlockMobileType(int type) {
        devlockMobileType = type;
    }

    public long GetTimeDifference() {
        return 0L;
    }

    public void GetBasicUserInfo(String account, oicq.wlogin_sdk.sharemem.WloginSimpleInfo info) {
        info._uin = 0L;
    }

    public int CheckPictureAndGetSt(String account, byte[] code, WUserSigInfo sigInfo) {
        if (listener != null) listener.OnCheckPictureAndGetSt(account, null, sigInfo, -1, NO_SERVER);
        return -1;
    }

    public int CheckSMSAndGetSt(String account, byte[] code, WUserSigInfo sigInfo) {
        if (listener != null) listener.OnCheckSMSAndGetSt(account, null, sigInfo, -1, NO_SERVER);
        return -1;
    }

    public int RefreshPictureData(String account, WUserSigInfo sigInfo) {
        if (listener != null) listener.OnRefreshPictureData(account, sigInfo, null, -1, NO_SERVER);
        return -1;
    }

    public int RefreshSMSData(String account, long appId, WUserSigInfo sigInfo) {
        if (listener != null) listener.OnRefreshSMSData(account, 0L, sigInfo, 0, 0, -1, NO_SERVER);
        return -1;
    }
}
