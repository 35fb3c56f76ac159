// Stand-in for the mini-program SDK's API (com.tencent.mm.api): what its pages ask of the app, called members only.
package com.tencent.mm.api;

import android.app.Activity;

public interface IWxApp {
    /** Dials the number. */
    void WeworkUtil_dialPhone(String phoneNumber);

    /** Installs the app (an admin's add) into the corp. */
    void AppStoreEngine_installApp(Activity activity, unnamed.AppMessageConfig appInfo, unnamed.ServiceCorpInfo serviceCorp);

    /** Lets a member pick the admins to ask for the app; callback hears when it is over. */
    void AppStoreUtil_openSelectAdminList(Activity activity, unnamed.AppMessageConfig appInfo, unnamed.ServiceCorpInfo serviceCorp, ICompleteCallback callback);
}
