/*
 * Holds the talk room's network switches as volatile fields of one instance, plus a process-wide
 * IPv6 flag, so any thread reads the latest value. Connecting counts as allowed only while the
 * manager is also enabled. The network type stays cached until refreshNetwork reads it again.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.wework.common.utils.WwUtil;

/**
 * The talk room's network settings: whether to use IPv6 (the corp's "enable_ipv6" setting, "1" on),
 * whether connecting is allowed, and the network type last seen.
 */
public class NetConfigManager {
    private static final NetConfigManager INSTANCE = new NetConfigManager();
    private static volatile boolean ipv6 = false;

    private volatile boolean enabled = false;
    private volatile boolean connectEnabled = false;
    private volatile int networkType = -1;

    public static NetConfigManager getInstance() {
        return INSTANCE;
    }

    public static void setIpv6Config(String value) {
        // Either "1" or "true" in any case turns IPv6 on, and null or any other text turns it off.
        ipv6 = "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public static boolean isIpv6Enabled() {
        return ipv6;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setConnectEnabled(boolean enabled) {
        connectEnabled = enabled;
    }

    public boolean isConnectEnabled() {
        // Example: after setConnectEnabled(true), this still answers false while enabled is false.
        return enabled && connectEnabled;
    }

    /** Reads the active network's type again (-1 for none). */
    @SuppressWarnings("deprecation")
    public void refreshNetwork() {
        Context context = WwUtil.appContext;
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is present but not connected counts as none (-1).
        networkType = info != null && info.isConnected() ? info.getType() : -1;
    }

    public int getNetworkType() {
        return networkType;
    }
}
