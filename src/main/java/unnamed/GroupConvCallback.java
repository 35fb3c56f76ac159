package unnamed;

/** How a meeting is started from a group conversation, with the callback told once it is made (StartMeetingParam's fields). */
public class GroupConvCallback extends StartMeetingParam {
}
