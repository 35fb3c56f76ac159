package unnamed;

/** The documents SDK's config table (section, key, value) in its offline database. */
public final class ConfigTable {
    public static final String NAME = "config";

    public String tableName() {
        return NAME;
    }

    /** The table the rows are read from and deleted in. */
    public String getUri() {
        return NAME;
    }
}
