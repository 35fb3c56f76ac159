/* Stand-in for the mail component's SQLite library: the size (KB) its cursor windows start at. */
package com.tencent.moai.database.sqlite;

public class CursorWindow {
    private static volatile int defaultSize = 2048;

    public static void setDefaultSize(int sizeKb) {
        defaultSize = sizeKb;
    }

    public static int getDefaultSize() {
        return defaultSize;
    }
}
