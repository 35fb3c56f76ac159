package unnamed;

import android.app.Activity;

import com.tencent.wework.contact.api.IContactItem;

/** Hears what the user picked on the contact/conversation picker; true when it handled the pick. */
public interface ContactSelectListener {
    boolean onSelected(Activity activity, boolean isConversation, boolean isMulti, IContactItem[] list);
}
