package unnamed;

/** An iLink call to join: its room and the conversation it was started in. */
public class ILinkJoinParam {
    public long roomId;
    public long convId;
}
