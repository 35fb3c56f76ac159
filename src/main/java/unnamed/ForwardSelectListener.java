package unnamed;

import android.app.Activity;

import com.tencent.wework.contact.api.IContactItem;

/**
 * Hears the forward targets picked on the contact picker (onContactsSelected: the items and how
 * many the user may pick, 1 one / 2 several), and the picker's own extra answers (onCallback).
 */
public abstract class ForwardSelectListener implements ContactSelectListener {
    /** The note the user typed on the picker to go with the forward (null: none). */
    public com.tencent.wework.foundation.model.pb.WwRichmessageBase.RichMessage richMessage;

    public abstract boolean onContactsSelected(Activity activity, IContactItem[] items, int selectCount);

    /** The picker's extra answers (e.g. the items and the note typed with them); nothing by default. */
    public void onCallback(Activity activity, Object[] results) {
    }

    @Override
    public boolean onSelected(Activity activity, boolean isConversation, boolean isMulti, IContactItem[] list) {
        return onContactsSelected(activity, list, isMulti ? 2 : 1);
    }
}
