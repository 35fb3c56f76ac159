package unnamed;

/** Told how a document's ask of the meeting module ended (null error: done). */
public interface TencentDocCallback extends MeetingResultCallback {
}
