package unnamed;

import android.content.Context;
import android.content.Intent;

/** The way into the corp disk from other parts: the intents of its screens. */
public class QyDiskEntry {
    static final String HOME_PAGE_ACTIVITY = "com.tencent.wework.qydisk.feature.homepage.QyDiskHomePageActivity";
    private static final QyDiskEntry INSTANCE = new QyDiskEntry();

    public static QyDiskEntry getInstance() {
        return INSTANCE;
    }

    public Intent obtainIntent_QyDiskHomePageActivity(Context context) {
        return new Intent().setClassName(context, HOME_PAGE_ACTIVITY);
    }
}
