package unnamed;

import com.tencent.wework.setting.api.AppItemData;

/** Hears an app's details (null when the app is unknown). */
public abstract class AppInfoCallback {
    public abstract void onAppInfo(AppItemData appItemData);
}
