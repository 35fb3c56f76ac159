package com.tencent.wework.launch.api;

/**
 * Records of the performance and compliance monitor.
 */
public class PerformanceMonitor {
    /** One debug record: its kind, two texts and two values. */
    public static class CustomDebugInfo {
        public int debugType;
        public String message1;
        public String message2;
        public long value1;
        public long value2;
        public DebugTypeDesc debugTypeDesc = new DebugTypeDesc();

        /** What the record's kind means. */
        public static class DebugTypeDesc {
            public int type;
            public String name;
            public int category;
            public String description;
        }
    }

    /** A report of the monitor: its type and the record. */
    public static class ReportData {
        public int monitorType;
        public Object detail;
    }

    /** The names of the debug record kinds; a kind not listed is named by its number. */
    public static final android.util.SparseArray<String> debugTypeNames = new android.util.SparseArray<>();

    /** The start-up timings the main screen marks (ms since the start-up began). */
    public static final PerformanceMonitor instance = new PerformanceMonitor();
    public long mainConversationListFragment;
    /** When the new conversation list began loading its data (the start-up timing's mark). */
    public static long mainConversationListDataLoad;
    public long mainConversationListDataDisplay;

    /** How long the first sync took to bring the first messages. */
    public static class SyncFirstMessageDetail {
        public long totalTime;
    }
}
