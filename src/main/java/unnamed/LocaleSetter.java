/*
 * Stores a locale as a language tag in the engine's settings, then tells the optional callback on
 * the UI thread, with an empty message.
 */
package unnamed;

import java.util.Locale;

import stubs.engine.EngineStore;

/** Sets the app's language (kept as "app.language", which AccountUtil.getAppLocale reads); the callback hears 0. */
public final class LocaleSetter {
    public interface Callback {
        void onResult(int resultCode, String resultMessage);
    }

    private LocaleSetter() {
    }

    public static void setLocale(Locale locale, Callback callback) {
        // The country is joined with an underscore when present: zh with CN gives zh_CN, and a
        // bare fr stays fr.
        String tag = locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "_" + locale.getCountry();
        EngineStore.get().putSetting("app.language", tag);
        if (callback != null) {
            ThreadUtil.runOnUiThread(() -> callback.onResult(0, ""));
        }
    }
}
