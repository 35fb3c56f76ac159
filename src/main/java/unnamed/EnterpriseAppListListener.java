package unnamed;

import com.tencent.wework.setting.api.AppItemData;

import java.util.List;

/** Hears the corp's manageable apps as list items. */
public interface EnterpriseAppListListener {
    void onAppListResult(int errorCode, List<AppItemData> items);
}
