// Stand-in for the mail SDK's OSS statistics keys (not served by any registry): each key's report writes its
// values to the log; nothing is sent.
package moai.oss.local;

import android.util.Log;

import java.util.Arrays;

public enum OssDefine {
    XWEB_INIT_FAILED,
    X5_SET_PROXY_FAILED,
    XWEB_SET_PROXY_FAILED,
    WAKEUP,
    PERFORMANCE_MONITOR,
    SEND_MSG,
    CLICK_DOC_CHAT,
    CLICK_DOC_WORKBENCH_MOBILE,
    CLICK_DRIVE_WORKBENCH_MOBILE,
    SHOW_WEB_PROXY_LOADING;

    /** A report given as one comma-separated line. */
    public void reportNew(String line) {
        Log.i("OssDefine", name() + " " + line);
    }

    public void report(Object... values) {
        Log.i("OssDefine", name() + " " + Arrays.toString(values));
    }
}
