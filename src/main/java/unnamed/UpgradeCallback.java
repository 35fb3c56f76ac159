package unnamed;

/** Told whether an upgrade check found an upgrade to offer. */
public interface UpgradeCallback {
    void onResult(boolean hasUpgrade);
}
