package unnamed;

import android.app.Activity;

import com.tencent.wework.contact.api.IContactItem;

/**
 * Hears the contact picker: the items chosen (true when they were taken), and any later call back; a picker of its
 * own rows asks it for the rows picked before (getItems) and tells it the rows picked (onSelectResult).
 */
public abstract class SelectCallback implements com.tencent.wework.apihost.ActionListener {
    public boolean onSelected(Activity activity, IContactItem[] items, int mode) {
        return false;
    }

    public void onCallback(Activity activity, Object... args) {
    }

    /** A pick heard as a list (the SDK's picker): its contact items go to onSelected on the top screen, extra as the mode. */
    @Override
    public void onSelected(java.util.List<Object> contacts, long extra, String item) {
        java.util.List<IContactItem> items = new java.util.ArrayList<>();
        if (contacts != null) {
            for (Object contact : contacts) {
                if (contact instanceof IContactItem) {
                    items.add((IContactItem) contact);
                }
            }
        }
        onSelected(com.tencent.wework.common.utils.WwUtil.getTopActivity(), items.toArray(new IContactItem[0]), (int) extra);
    }

    /** The rows picked before, which the picker shows picked. */
    public java.util.List<SelectItem> getItems() {
        return new java.util.ArrayList<>();
    }

    /** The picker ended (canceled, or with the rows picked and what narrowed them); true keeps the picker open. */
    public boolean onSelectResult(Activity activity, boolean canceled, java.util.List<SelectItem> selectedItemList, SelectExtraData data) {
        return false;
    }
}
