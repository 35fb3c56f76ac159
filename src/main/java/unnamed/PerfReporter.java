package unnamed;

import com.tencent.wework.statistics.SS;

/**
 * The page state the performance reports carry: the app's state (0 foreground, 1 background), the page left and
 * the page now shown with their titles. report(1) is sent on going to the background, report(2) on coming back.
 */
public final class PerfReporter {
    private static volatile int appState;
    private static volatile String lastPage = "";
    private static volatile String lastTitle = "";
    private static volatile String currentPage = "";
    private static volatile String currentTitle = "";

    private PerfReporter() {
    }

    public static void setAppState(int state) {
        appState = state;
    }

    public static int getAppState() {
        return appState;
    }

    public static void setLastPage(String page) {
        lastPage = page;
    }

    public static void setLastTitle(String title) {
        lastTitle = title;
    }

    public static void setCurrentPage(String page) {
        currentPage = page;
    }

    public static String getCurrentPage() {
        return currentPage;
    }

    public static void setCurrentTitle(String title) {
        currentTitle = title;
    }

    public static void report(int event) {
        appState = event == 1 ? 1 : 0;
        SS.reportStruct(78503001, new Object[] {event, appState, lastPage, lastTitle, currentPage, currentTitle});
    }
}
