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
            public int category;
            public String description;
        }
    }

    /** A report of the monitor: its type and the record. */
    public static class ReportData {
        public int monitorType;
        public Object detail;
    }
}
