package com.tencent.wework.launch;

import android.content.Intent;
import android.net.Uri;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;

/** Entry of the app's scheme links from outside; the lifecycle hub lets it through without the sign-in checks. */
public class AppSchemeLaunchActivity extends SuperActivity {
    /** The app that sent the link, when known. */
    public static final String EXTRA_FROM_PACKAGE = "extra_from_package";

    public static Intent buildIntent(Uri uri) {
        return buildIntent(uri, null);
    }

    /** The intent that opens the link (uri) here, as if it came from outside (from the app fromPackage). */
    public static Intent buildIntent(Uri uri, String fromPackage) {
        Intent intent = new Intent(WwUtil.appContext, AppSchemeLaunchActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (fromPackage != null) {
            intent.putExtra(EXTRA_FROM_PACKAGE, fromPackage);
        }
        return intent;
    }
}
