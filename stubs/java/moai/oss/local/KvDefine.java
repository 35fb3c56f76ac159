// Stand-in for the mail SDK's key-value statistics keys (not served by any registry): each key's report writes
// itself to the log; nothing is sent.
package moai.oss.local;

import android.util.Log;

public enum KvDefine {
    APP_REMIND_FOLDER_CLICK,
    CLOSE_APP_REMIND_SWITCH,
    OPEN_APP_REMIND_SWITCH;

    public void report() {
        Log.i("KvDefine", name());
    }
}
