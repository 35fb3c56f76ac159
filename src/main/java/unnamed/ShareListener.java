package unnamed;

/** Hears how a share from another app into conversations ended: sent (true) or cancelled. */
public interface ShareListener {
    void onShareResult(boolean sent);
}
