package unnamed;

import com.tencent.wework.contact.api.IContactItem;
import java.util.List;

/** Gets the entries a loader found (mode: what was loaded; ids: the member ids it read them from). */
public interface ContactLoadCallback {
    void onLoaded(int mode, List<IContactItem> items, List<String> ids);
}
