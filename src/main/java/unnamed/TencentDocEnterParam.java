package unnamed;

/** A document's ask to enter its meeting (the fields of EnterMeetingParam). */
public class TencentDocEnterParam extends EnterMeetingParam {
}
