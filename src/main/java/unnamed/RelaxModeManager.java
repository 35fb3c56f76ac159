package unnamed;

import com.tencent.weworklocal.foundation.callback.IModifyUserInfoCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.model.User;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import stubs.engine.EngineStore;

/**
 * Rest mode: whether the user uses it (profile setting "KEY_RELAX_MODE_ENABLED"), ending a rest now, and which
 * colleagues are on holiday (the engine's "holiday.&lt;vid&gt;" settings, fetched in batches).
 */
public class RelaxModeManager {
    private static final RelaxModeManager INSTANCE = new RelaxModeManager();
    private final Map<Long, Boolean> holidays = new HashMap<>();

    public static RelaxModeManager getInstance() {
        return INSTANCE;
    }

    public static boolean isEnabled() {
        return AccountManager3.get().isProfileExist()
                && Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().getBool("KEY_RELAX_MODE_ENABLED");
    }

    public static void setEnabled(boolean enabled) {
        if (!AccountManager3.get().isProfileExist()) {
            return;
        }
        Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings().setBool("KEY_RELAX_MODE_ENABLED", enabled);
    }

    /** Ends the rest now (rest time 0); the callback, when given, hears 0. */
    public static void stopRest(IModifyUserInfoCallback callback) {
        SettingEngine.setRestTime(0);
        if (callback != null) {
            callback.onResult(0);
        }
    }

    public void batchFetchHolidayInfo(Collection<User> users) {
        if (users == null) {
            return;
        }
        synchronized (holidays) {
            for (User user : users) {
                long vid = user.getRemoteId();
                holidays.put(vid, EngineStore.get().getBool("holiday." + vid, false));
            }
        }
    }

}
