package unnamed;

import com.tencent.wework.enterprise.worklog.controller.LogDetailActivity;
import com.tencent.wework.foundation.model.pb.WwJournal;

/** Opens the work journal's screens. */
public final class LogNavigator {
    private static final LogNavigator INSTANCE = new LogNavigator();

    public static LogNavigator getInstance() {
        return INSTANCE;
    }

    /** The journal's detail screen; forceLoading asks the server even when the journal is at hand. */
    public boolean startLogDetailActivity(WwJournal.JournalEntry entry, boolean forceLoading) {
        return LogDetailActivity.startDetail(entry, forceLoading);
    }
}
