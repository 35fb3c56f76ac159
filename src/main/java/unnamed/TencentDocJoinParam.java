package unnamed;

/** A document's ask to join its meeting (the fields of JoinMeetingParam). */
public class TencentDocJoinParam extends JoinMeetingParam {
}
