/*
 * Keeps a conversation's calendar vids in the engine's settings as comma-joined decimal text:
 * setVids writes {12, 34} as "12,34" and getVids splits that back into [12, 34].
 */
package unnamed;

import stubs.engine.EngineStore;

/** The members whose calendars a group shows (setting "group.calendarVids.&lt;id&gt;"). */
public final class GroupCalendarSetHelper {
    private GroupCalendarSetHelper() {
    }

    /** null when none were set. */
    public static long[] getVids(long conversationId) {
        // setVids stores "" for a null or empty array, so both read back here as null rather than
        // as an empty array.
        String value = EngineStore.get().getSetting("group.calendarVids." + conversationId, "");
        if (value.isEmpty()) {
            return null;
        }
        String[] parts = value.split(",");
        long[] vids = new long[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // A part that is not a decimal long makes this throw NumberFormatException.
            vids[i] = Long.parseLong(parts[i]);
        }
        return vids;
    }

    public static void setVids(long conversationId, long[] vids) {
        StringBuilder sb = new StringBuilder();
        if (vids != null) {
            for (long vid : vids) {
                if (sb.length() > 0) sb.append(',');
                sb.append(vid);
            }
        }
        EngineStore.get().putSetting("group.calendarVids." + conversationId, sb.toString());
    }
}
