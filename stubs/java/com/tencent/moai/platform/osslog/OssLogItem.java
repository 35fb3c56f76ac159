// Stand-in for the mail platform's statistics log items (not served by any registry): report writes the item to
// the log; nothing is sent.
package com.tencent.moai.platform.osslog;

import android.util.Log;

public class OssLogItem {
    private final String name;

    public OssLogItem(String name) {
        this.name = name;
    }

    public void report() {
        Log.i("OssLog", name);
    }
}
