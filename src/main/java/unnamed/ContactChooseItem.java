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

    /** The vid of the member the item shows (0 when it shows no member). */
    public long getVid() {
        Object data = getItemData();
        com.tencent.weworklocal.foundation.model.User user = data instanceof com.tencent.wework.contact.api.IContactItem
                ? ((com.tencent.wework.contact.api.IContactItem) data).getUser() : null;
        return user == null ? 0L : user.getRemoteId();
    }

    /** What the item stands for (as getItemData). */
    public Object getData() {
        return getItemData();
    }
}
