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
}
