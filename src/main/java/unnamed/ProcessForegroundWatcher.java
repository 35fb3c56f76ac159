/*
 * Maps a foreground-change pid to onForeground when it equals this process's own pid and to
 * onBackground otherwise; both hooks do nothing here and can be overridden.
 */
package unnamed;

public class ProcessForegroundWatcher implements ForegroundListener {

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    public static final long MY_PID = android.os.Process.myPid();

    // 前台进程为本进程时回调 onForeground，否则回调 onBackground
    @Override
    public final void onForegroundChanged(int pid) {
        if (MY_PID == pid) {
            onForeground();
        } else {
            onBackground();
        }
    }
}
