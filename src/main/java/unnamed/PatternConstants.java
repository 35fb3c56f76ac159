package unnamed;

import java.util.regex.Pattern;

/** Patterns shared by the message module's checks. */
public class PatternConstants {
    public static final Pattern MEETING_CODE_PATTERN = MessagePatterns.meetingCodePattern;
}
