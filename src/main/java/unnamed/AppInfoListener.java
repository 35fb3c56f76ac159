package unnamed;

import com.tencent.wework.setting.api.AppItemData;

/** Hears an app as the app lists show it; null when it is missing or closed. */
public interface AppInfoListener {
    void onAppInfo(AppItemData itemData);
}
