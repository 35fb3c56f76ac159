package unnamed;

/** A document's ask to open its meeting's page (the fields of MeetingDetailParam). */
public class TencentDocDetailParam extends MeetingDetailParam {
}
