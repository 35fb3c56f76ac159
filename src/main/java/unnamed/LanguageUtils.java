package unnamed;

import com.tencent.wework.common.utils.WeworkUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;

import java.util.Locale;

/** Switches the app's language environment: the resources' locale, then tells the caller the language tag. */
public final class LanguageUtils {
    private LanguageUtils() {
    }

    public static void updateLanguageEnvWithCallback(Locale locale, ICommonStringCallback callback) {
        if (locale == null) {
            if (callback != null) callback.onResult(-1, "");
            return;
        }
        WeworkUtil.switchLanguage2(locale, WwUtil.appContext);
        if (callback != null) callback.onResult(0, locale.toLanguageTag());
    }
}
