package unnamed;

/** The base of the mini-program debug package loaders' helpers. */
public class DebugLoaderBase {
}
