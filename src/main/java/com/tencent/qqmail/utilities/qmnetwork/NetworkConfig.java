package com.tencent.qqmail.utilities.qmnetwork;

/** The mail network's debug mode (setting "mail.network.debug"): requests then carry the test environment's cookies. */
public final class NetworkConfig {
    private NetworkConfig() {
    }

    public static boolean isDebug = Boolean.getBoolean("mail.network.debug");
}
