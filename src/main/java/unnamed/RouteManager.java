package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.common.utils.WwUtil;

import com.tencent.weworklocal.enterprise.worklog.model.JournalEntryId;

/**
 * Builds the intents of screens that a module opens by name, without linking to their classes.
 */
public class RouteManager {
    public static final String LOG_DETAIL_ACTIVITY = "com.tencent.wework.enterprise.worklog.controller.LogDetailActivity";
    /** Result the journal detail page gives back once it has deleted its journal. */
    public static final int RESULT_DELETE_LOG_DETAIL = Activity.RESULT_FIRST_USER + 1;

    private static final RouteManager sInstance = new RouteManager();

    public static RouteManager getInstance() {
        return sInstance;
    }

    /** Same extras as LogDetailActivity.createIntent. */
    public Intent obtainIntent_LogDetailActivity(JournalEntryId entryId, boolean forceLoading) {
        Intent intent = new Intent();
        intent.setClassName(WwUtil.appContext, LOG_DETAIL_ACTIVITY);
        intent.putExtra("extra_id", entryId);
        intent.putExtra("extra_force_loading", forceLoading);
        return intent;
    }

    public int getResultDeleteCode_LogDetailActivity() {
        return RESULT_DELETE_LOG_DETAIL;
    }
}
