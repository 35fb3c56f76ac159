package unnamed;

/** An item of a chooser: what it stands for (a contact item: member or department). */
public class ContactChooseItem {
    private final Object itemData;

    public ContactChooseItem(Object itemData) {
        this.itemData = itemData;
    }

    public Object getItemData() {
        return itemData;
    }
}
