package unnamed;

/** A member's name with the corp it belongs to, and whether that corp is another one. */
public class UserNameInfo {
    private final String name;
    private final String corpName;
    private final boolean external;

    public UserNameInfo(String name, String corpName, boolean external) {
        this.name = name;
        this.corpName = corpName;
        this.external = external;
    }

    public String getName() {
        return name;
    }

    public String getCorpName() {
        return corpName;
    }

    public boolean isExternal() {
        return external;
    }
}
