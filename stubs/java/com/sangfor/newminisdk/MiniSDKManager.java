// Stand-in for the Sangfor VPN mini SDK's manager (an outside SDK no registry serves): the called members only.
// No VPN is linked in this build, so the SDK's answer to a VPN sign-in (a result Uri) is only kept.
package com.sangfor.newminisdk;

import android.net.Uri;

public class MiniSDKManager {
    private static final MiniSDKManager INSTANCE = new MiniSDKManager();
    private Uri lastResult;

    public static MiniSDKManager getInstance() {
        return INSTANCE;
    }

    public void processVpnResult(Uri data) {
        lastResult = data;
    }
}
