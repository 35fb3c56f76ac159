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

    /** The corp's brief info as the engine keeps it (its full name, short name and id). */
    public com.tencent.wework.foundation.model.pb.GrandLogin.CorpBriefInfo getInfo() {
        com.tencent.wework.foundation.model.pb.GrandLogin.CorpBriefInfo info = CorpManager.get().getBriefCorpInfo(corpId);
        return info != null ? info : new com.tencent.wework.foundation.model.pb.GrandLogin.CorpBriefInfo();
    }

    public String getName() {
        return fullName;
    }

    public String getShortName() {
        return shortName;
    }
}
