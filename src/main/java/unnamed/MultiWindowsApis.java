package unnamed;

import android.app.Activity;
import android.content.Intent;

/** What the window APIs share: the offline app a page belongs to. */
final class MultiWindowsApis {
    private MultiWindowsApis() {
    }

    /** The agent id of the page's app (the screen's "extra_open_app_id"), "" when it isn't one. */
    static String agentIdOf(Activity activity) {
        Intent intent = activity == null ? null : activity.getIntent();
        long id = intent == null ? 0 : intent.getLongExtra("extra_open_app_id", 0);
        return id > 0 ? String.valueOf(id) : "";
    }
}
