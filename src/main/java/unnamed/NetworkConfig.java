package unnamed;

/** Network switches: the setting "wework.network.ipv6.disabled" turns IPv6 off for the app's own hosts. */
public final class NetworkConfig {
    private NetworkConfig() {
    }

    public static boolean isWeworkHostIpv6Disabled() {
        return Boolean.getBoolean("wework.network.ipv6.disabled");
    }
}
