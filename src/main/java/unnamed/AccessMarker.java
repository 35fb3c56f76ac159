package unnamed;

/** Marks a constructor as meant for its class's own singleton holder. */
public final class AccessMarker {
    private AccessMarker() {
    }
}
