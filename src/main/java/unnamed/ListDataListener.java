package unnamed;

import java.util.List;

/** Takes a new list of rows to show. */
public interface ListDataListener {
    void updateDataList(List<com.tencent.wework.contact.model.ContactItem> list);
}
