package unnamed;

import java.util.List;

/** Hears the customer-service member list (members and departments) whenever it changes. */
public interface ServiceListListener {
    void onItemsChanged(List<GroupMemberItem> items);
}
