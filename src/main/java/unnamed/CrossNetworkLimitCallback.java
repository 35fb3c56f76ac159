package unnamed;

/** The answer of a cross-network check: whether the content may be opened on this network. */
public interface CrossNetworkLimitCallback {
    void onResult(boolean pass);
}
