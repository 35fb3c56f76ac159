package unnamed;

/** Told whether an upgrade check found an upgrade to offer. */
public interface UpgradeCallback {
    void onCheckUpgrade(boolean hasUpgrade);

    default void onResult(boolean hasUpgrade) {
        onCheckUpgrade(hasUpgrade);
    }
}
