package unnamed

/** Another module's ask to start a meeting with the members given (the fields of StartMeetingByVidParam). */
class MeetingVidParam : StartMeetingByVidParam()
