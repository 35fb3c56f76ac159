/*
 * Stand-in for the sign-in SDK's helper (oicq.wlogin_sdk), which no registry serves: the app creates it with its
 * context; the stand-in keeps the context and signs nobody in: there is no last sign-in and no local ticket,
 * and a ticket request without a password fails at once (no listener call, result -1).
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
}
