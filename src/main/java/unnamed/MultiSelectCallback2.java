package unnamed;

import com.tencent.wework.contact.api.IContactItem;

import java.util.List;

/** What a contact selection strip tells the screen that hosts it. */
public interface MultiSelectCallback2 {
    /** The chosen contacts are confirmed. */
    void onConfirm();

    /** The user took an item out of the strip. */
    void onItemRemoved(IContactItem item);

    void onSelectedCountChanged(int count);

    /** Show the whole chosen list; items removed there go back through remover. */
    void showSelectedList(Remover remover);

    interface Remover {
        void removeItems(List<? extends IContactItem> items);
    }
}
