/*
 * Maps the active network to the call code's type numbers in two steps. The ConnectivityManager
 * capabilities tell Wi-Fi or Ethernet from cellular, and only for cellular does TelephonyManager's
 * data network type pick the generation.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

/** The phone's network as the call code counts it: 100 Wi-Fi, 101 2G, 102 4G, 103 3G, 104 other mobile, 105 5G, -1 none. */
public final class NetworkTypeUtil {
    private NetworkTypeUtil() {
    }

    public static int getNetworkType(Context context) {
        if (context == null) {
            return -1;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return -1;
        }
        // Ethernet is counted as Wi-Fi (100).
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return 100;
        }
        // A network with no cellular transport, such as Bluetooth, returns -1.
        if (!caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return -1;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int type;
        // Reading the data type can throw SecurityException without the phone-state permission.
        // Both that case and a missing TelephonyManager fall to UNKNOWN, which the default case
        // turns into 104.
        try {
            type = tm == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : tm.getDataNetworkType();
        } catch (SecurityException e) {
            type = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
        // Example: HSDPA, HSUPA and EVDO_A are not listed, so they return 104, not 103.
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return 101;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 102;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return 103;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 105;
            default:
                return 104;
        }
    }
}
