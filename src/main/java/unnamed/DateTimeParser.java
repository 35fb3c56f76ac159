package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds dates and times in a message's text ("2026=12=16", "12月16日", "14:30", the dash already made "=" by the caller),
 * each one with the one after it when a range word ("~", "至", "到") joins them.
 */
public final class DateTimeParser {
    public static final int TYPE_DATE = 0;
    public static final int TYPE_TIME = 1;
    public static final int TYPE_DATE_TIME = 2;

    /** One piece found: its kind, its start and end index in the text, the text, and the moment it names (ms). */
    public static class ParseResult {
        public int type = -1;
        public int src;
        public int dest;
        public String orig;
        public long millis;
    }

    private static final String DATE = "(?:(\\d{4})[=/.年])?(\\d{1,2})[=/.月](\\d{1,2})日?";
    private static final String TIME = "([01]?\\d|2[0-3])[:：]([0-5]\\d)";
    private static Pattern pattern;

    private DateTimeParser() {
    }

    /** Makes the patterns (once); ntf is whether to log that they are ready. */
    public static synchronized void loadFromHardCode(boolean ntf) {
        if (pattern == null) {
            pattern = Pattern.compile("(?:" + DATE + ")?\\s*(?:" + TIME + ")?");
            if (ntf) {
                Logger3.logDebug("DateTimeParser", "patterns loaded");
            }
        }
    }

    /** The dates and times of content, read against the day of base (ms; a time-only end after a date with time takes that date), in pairs of start and end (null: no end). */
    public static List<Pair<ParseResult, ParseResult>> parse(long base, String content) {
        loadFromHardCode(false);
        List<ParseResult> found = new ArrayList<>();
        Matcher m = pattern.matcher(content);
        while (m.find()) {
            if (m.end() == m.start() || m.group().trim().isEmpty() || (m.group(2) == null && m.group(4) == null)) {
                continue;
            }
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(base);
            ParseResult r = new ParseResult();
            boolean hasDate = m.group(2) != null;
            boolean hasTime = m.group(4) != null;
            if (hasDate) {
                if (m.group(1) != null) {
                    c.set(Calendar.YEAR, Integer.parseInt(m.group(1)));
                }
                c.set(Calendar.MONTH, Integer.parseInt(m.group(2)) - 1);
                c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(3)));
            }
            c.set(Calendar.HOUR_OF_DAY, hasTime ? Integer.parseInt(m.group(4)) : 0);
            c.set(Calendar.MINUTE, hasTime ? Integer.parseInt(m.group(5)) : 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            r.type = hasDate && hasTime ? TYPE_DATE_TIME : hasDate ? TYPE_DATE : TYPE_TIME;
            int start = m.start();
            while (start < m.end() && Character.isWhitespace(content.charAt(start))) {
                start++;
            }
            r.src = start;
            r.dest = m.end();
            r.orig = content.substring(start, m.end());
            r.millis = c.getTimeInMillis();
            found.add(r);
        }
        List<Pair<ParseResult, ParseResult>> pairs = new ArrayList<>();
        for (int i = 0; i < found.size(); i++) {
            ParseResult start = found.get(i);
            ParseResult end = null;
            if (i + 1 < found.size()) {
                String between = content.substring(start.dest, found.get(i + 1).src).trim();
                if (between.equals("~") || between.equals("至") || between.equals("到") || between.equals("=")) {
                    end = found.get(++i);
                    if (start.type == TYPE_DATE_TIME && end.type == TYPE_TIME) {
                        Calendar s = Calendar.getInstance();
                        s.setTimeInMillis(start.millis);
                        Calendar e = Calendar.getInstance();
                        e.setTimeInMillis(end.millis);
                        s.set(Calendar.HOUR_OF_DAY, e.get(Calendar.HOUR_OF_DAY));
                        s.set(Calendar.MINUTE, e.get(Calendar.MINUTE));
                        end.millis = s.getTimeInMillis();
                    }
                }
            }
            pairs.add(new Pair<>(start, end));
        }
        return pairs;
    }
}
