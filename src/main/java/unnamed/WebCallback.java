package unnamed;

/** Handed with an error page by the engine's client, for the page screen to call back on; nothing in the build calls it yet. */
public interface WebCallback {
}
