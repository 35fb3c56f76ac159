package unnamed;

/** Marks the engine's constructor that its holder calls. */
public final class ConstructorTag {
}
