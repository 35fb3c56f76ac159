/* Stand-in for the mail component's SQLite library: the listener told when a cursor's window has to grow. */
package com.tencent.moai.database.sqlite;

public class SQLiteCursor {
    public interface OnCursorWindowGrowListener {
        void onGrow(int row, int col, int times, int curSize, int defRowSize, String sql, Throwable window);
    }

    private static volatile OnCursorWindowGrowListener growListener;

    public static void setOnCursorWindowGrowListener(OnCursorWindowGrowListener listener) {
        growListener = listener;
    }

    /** Tells the listener that a window grew. */
    public static void notifyGrow(int row, int col, int times, int curSize, String sql) {
        OnCursorWindowGrowListener l = growListener;
        if (l != null) {
            l.onGrow(row, col, times, curSize, CursorWindow.getDefaultSize(), sql, new Throwable("window grown"));
        }
    }
}
