package unnamed;

/** Network switches: the setting "wework.network.ipv6.disabled" turns IPv6 off for the app's own hosts. */
public final class NetworkConfig {
    private NetworkConfig() {
    }

    public static boolean isWeworkHostIpv6Disabled() {
        return Boolean.getBoolean("wework.network.ipv6.disabled");
    }

    /** The connect timeout (ms) of the mail SDK's client: setting "mail.network.connectTimeout", 30 s unless set. */
    public static long connectTimeout = Long.getLong("mail.network.connectTimeout", 30000L);
}
