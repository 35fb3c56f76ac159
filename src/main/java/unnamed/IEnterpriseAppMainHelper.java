package unnamed;

import com.tencent.wework.setting.api.AppItemData;

import java.util.List;

/** The workbench's app list as a page shows it. */
public interface IEnterpriseAppMainHelper {
    void setEnabled(boolean enabled);

    void setMode(int mode);

    List<AppItemData> getAppItemList();
}
