package unnamed;

/** Marker argument of the constructor that a singleton's holder class uses. */
public final class SingletonAccess {
    private SingletonAccess() {
    }
}
