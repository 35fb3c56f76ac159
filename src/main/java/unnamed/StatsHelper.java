package unnamed;

/**
 * A meeting's timing statistics: the meeting's and the shared document's marks (by index: when a share started,
 * ended, its result …), kept in the call statistics (Pref.getStringStats) when a share ends, which
 * VoipUtil.reportStatisticsData sends and clears.
 */
public final class StatsHelper {
    /** One set of marks by index. */
    public static final class Stats {
        private final long[] values = new long[16];

        public synchronized void set(int index, long value) {
            values[index] = value;
        }

        public synchronized long get(int index) {
            return values[index];
        }

        synchronized String joinAndClear() {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < values.length; i++) {
                if (i > 0) {
                    sb.append('_');
                }
                sb.append(values[i]);
                values[i] = 0L;
            }
            return sb.toString();
        }
    }

    public static final Stats MEETING_STATS = new Stats();
    public static final Stats SHARE_DOC_STATS = new Stats();

    private static String room = "";

    private StatsHelper() {
    }

    /** This account starts sharing into the room of the id, key and route. */
    public static synchronized void reportShareDocStart(int roomId, long roomKey, int routeId) {
        room = roomId + "_" + roomKey + "_" + routeId;
        SHARE_DOC_STATS.set(0, System.currentTimeMillis() / 1000L);
    }

    /** A share ended: by this account or not, a document or a screen; its marks go into the statistics. */
    public static synchronized void reportShareDocEnd(boolean bySelf, boolean document) {
        KeyValueStore stats = Pref.getInstance().getStringStats();
        String key = "meeting---share_" + (document ? "doc" : "screen") + (bySelf ? "_self" : "_other");
        String value = room + "%" + SHARE_DOC_STATS.joinAndClear();
        String old = stats.getString(key, "");
        stats.putString(key, old == null || old.isEmpty() ? value : old + "---" + value);
        room = "";
    }
}
