package unnamed;

/** Hears that one customer was refreshed from the engine. */
public interface CustomerRefreshCallback extends RefreshCallback {
}
