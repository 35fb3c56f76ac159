package unnamed;

/** A corp as the invite screens show it: its id and names. */
public class EnterpriseEntity {
    public final long corpId;
    public final String fullName;
    public final String shortName;

    public EnterpriseEntity(long corpId, String fullName, String shortName) {
        this.corpId = corpId;
        this.fullName = fullName;
        this.shortName = shortName;
    }
}
