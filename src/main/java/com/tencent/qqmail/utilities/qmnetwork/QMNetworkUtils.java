/*
 * Reads the active network from the system ConnectivityManager, got through the app context, anew
 * on each call. With no manager or no active network, every check is false and the description is
 * "none".
 */
package com.tencent.qqmail.utilities.qmnetwork;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.wework.common.utils.WwUtil;

/** The device's network state as the mail requests see it. */
public final class QMNetworkUtils {
    private QMNetworkUtils() {
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) WwUtil.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isMobileNetwork() {
        NetworkInfo info = activeNetwork();
        // Only TYPE_MOBILE counts, so other cellular types such as mobile DUN read as not mobile.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** The active network's kind and state, for the logs ("none" without one). */
    public static String getNetworkDescription() {
        NetworkInfo info = activeNetwork();
        // Gives, for example, "MOBILE/LTE CONNECTED".
        return info == null ? "none" : info.getTypeName() + "/" + info.getSubtypeName() + " " + info.getState();
    }
}
