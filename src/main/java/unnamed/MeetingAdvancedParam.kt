package unnamed

/** Another module's ask for the meeting's advanced-function check (the fields of MeetingJoinCheckParam). */
class MeetingAdvancedParam : MeetingJoinCheckParam()
