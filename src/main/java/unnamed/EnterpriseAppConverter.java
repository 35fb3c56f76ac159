package unnamed;

import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.setting.api.AppItemData;

import java.util.ArrayList;
import java.util.List;

/** Turns the corp's app details into the items the app lists show (details with no item are left out). */
public class EnterpriseAppConverter {
    private static final EnterpriseAppConverter INSTANCE = new EnterpriseAppConverter();

    public static EnterpriseAppConverter get() {
        return INSTANCE;
    }

    public List<AppItemData> transformData(List<WwOpenapi.WSNewCorpAppDetail> details) {
        List<AppItemData> items = new ArrayList<>();
        if (details == null) {
            return items;
        }
        for (WwOpenapi.WSNewCorpAppDetail detail : details) {
            AppItemData item = detail == null ? null : OpenApiEngine.toAppItemData(detail);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }
}
