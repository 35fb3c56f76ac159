package unnamed;

import com.google.protobuf.nano.Extension;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The signed-in account's settings for SaaS calendars, kept apart from the profile's own: one GlobalSettings
 * message per account (table "saas.settings", by vid), its values keyed by the message's extensions.
 */
public class SaasSettingsService {
    public static final String TABLE_SETTINGS = "saas.settings";
    private static final SaasSettingsService INSTANCE = new SaasSettingsService();

    public static SaasSettingsService getService() {
        return INSTANCE;
    }

    private Common.GlobalSettings settings() {
        EngineStore store = EngineStore.get();
        Common.GlobalSettings s = store.find(TABLE_SETTINGS, store.accountVid());
        if (s == null) {
            s = new Common.GlobalSettings();
            store.put(TABLE_SETTINGS, store.accountVid(), s);
        }
        return s;
    }

    public <T> T getValue(Extension<Common.GlobalSettings, T> ext) {
        return settings().getExtension(ext);
    }

    /** Saves the value, then tells the caller on the main thread. */
    public <T> void setValue(Extension<Common.GlobalSettings, T> ext, T value, final ICommonStringCallback callback) {
        settings().setExtension(ext, value);
        EngineStore.get().notifyChanged(TABLE_SETTINGS, EngineStore.get().accountVid());
        if (callback != null) Engine.post(() -> callback.onResult(0, ""));
    }
}
