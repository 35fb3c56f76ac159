// Stand-in for the mail SDK's OSS statistics keys (not served by any registry): each key's report writes its
// values to the log; nothing is sent.
package moai.oss.local;

import android.util.Log;

import java.util.Arrays;

public enum OssDefine {
    XWEB_INIT_FAILED,
    WAKEUP;

    public void report(Object... values) {
        Log.i("OssDefine", name() + " " + Arrays.toString(values));
    }
}
