package unnamed;

import com.tencent.wecomponent.MK;
import com.tencent.wework.launch.api.ILaunch;

/**
 * The launch module's API (the activity stack, the main screen, login and upgrade screens …), as callers reach it.
 */
public final class ActivityStack {
    private ActivityStack() {
    }

    public static ILaunch get() {
        return MK.service(ILaunch.class);
    }

    public static ILaunch getInstance() {
        return get();
    }

    public boolean instanceofWwMainActivity(android.content.Context context) {
        return context instanceof com.tencent.wework.launch.WwMainActivity;
    }

    /** Whether the main screen's contact tab has the item chosen. */
    public boolean isContactItemSelected_WwMainActivity(android.content.Context context, com.tencent.wework.contact.api.IContactItem item) {
        return context instanceof com.tencent.wework.launch.WwMainActivity
                && ((com.tencent.wework.launch.WwMainActivity) context).isContactItemSelected(item);
    }

    /** The window path of the offline app the main screen shows in its tab (the main screen's "WindowUri" extra), or null. */
    public com.tencent.wework.common.web.api.MultiWindows_WindowUri getWindowUri() {
        android.app.Activity top = ActivityHolder.INSTANCE.getTopActivity();
        if (top instanceof com.tencent.wework.launch.WwMainActivity && top.getIntent() != null) {
            return top.getIntent().getParcelableExtra("WindowUri");
        }
        return null;
    }
}
