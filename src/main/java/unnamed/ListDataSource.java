package unnamed;

import com.tencent.wework.contact.model.ContactItem;
import java.util.List;

/** Where a list's rows come from. */
public interface ListDataSource {
    List<ContactItem> getItems();
}
