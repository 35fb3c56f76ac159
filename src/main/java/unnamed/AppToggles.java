package unnamed;

/** Test switches of the mass-message sending. Setting "wework.smallMassSendBatch": send in batches of 4. */
public final class AppToggles {
    private AppToggles() {
    }

    public static boolean smallMassSendBatch = Boolean.getBoolean("wework.smallMassSendBatch");
}
