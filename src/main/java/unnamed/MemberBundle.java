package unnamed;

/** One member of a call as the call's extra data carries it: who, how to reach them and from which conversation. */
public class MemberBundle {
    public long vid;
    public String phoneNum;
    public String areaCode;
    public int pvType;
    public String userName;
    public String corpName;
    public String headUrl;
    public long convId;
    public int convType;
}
