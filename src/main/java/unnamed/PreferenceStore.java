package unnamed;

import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;

/** The app's settings files; the user's settings (kept apart from the app's own) among them. */
public class PreferenceStore {
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    /** The signed-in users' settings (their keys carry the user's vid where they are per account). */
    public KeyValueStore getUserPreferences() {
        return new KeyValueStore(WwUtil.appContext.getSharedPreferences("user_preferences", Context.MODE_PRIVATE));
    }
}
