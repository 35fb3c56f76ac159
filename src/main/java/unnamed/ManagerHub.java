package unnamed;

/** The phone adaptation entries per audio record source, which the adaptation server delivers; none is delivered here. */
public final class ManagerHub {
    private static final ManagerHub INSTANCE = new ManagerHub();

    public static ManagerHub getInstance() {
        return INSTANCE;
    }

    /** The known trait of this phone for the record source, or null when none was delivered. */
    public SourceInfo getSourceInfo(int source) {
        return null;
    }
}
