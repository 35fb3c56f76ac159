package unnamed;

import com.tencent.wework.setting.api.AppItemData;

/** Hears an app's item (null when the app is unknown). */
public interface AppItemCallback {
    void onAppItem(AppItemData item);
}
