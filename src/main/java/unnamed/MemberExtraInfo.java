package unnamed;

/** What the call shows of a member beyond its state: name, head image, corp and kind (1 a colleague). */
public class MemberExtraInfo {
    public long vid;
    public int type;
    public String name = "";
    public String headUrl = "";
    public String corpName = "";
    public long corpId;
}
