package unnamed;

import android.app.Activity;
import android.view.View;

/** Opens a tapped message link from the screen it was tapped on. */
public class SimpleOnMessageLinkClickListener implements OnMessageLinkClickListener {
    private final Activity activity;

    public SimpleOnMessageLinkClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLinkClick(View view, String link) {
        if (activity == null || activity.isFinishing() || link == null || link.isEmpty()) {
            return;
        }
        new LinkOpener(activity).openLink(link);
    }
}
