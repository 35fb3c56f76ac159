package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.contact.api.IContactItem;

/**
 * Hears the contact picker's answer: cancelled or the items picked (with the option and the answer intent). A screen
 * hears it whole (onSelectResult), or as the items picked with the kind of pick (onContactsSelected) and the
 * picker's other answers (onCallback).
 */
public abstract class ContactSelectCallback {
    /** The picker's answer; by default a pick goes to onContactsSelected and a cancel to onCallback. */
    public boolean onSelectResult(Activity activity, boolean cancelled, boolean option, IContactItem[] items, Intent intent) {
        if (cancelled) {
            onCallback(activity);
            return false;
        }
        return onContactsSelected(activity, items, option ? 1 : 0);
    }

    /** The items picked; type 1 when the picker's option was on. */
    public boolean onContactsSelected(Activity activity, IContactItem[] items, int type) {
        return false;
    }

    /** The picker's answers other than a pick (a cancel gives none). */
    public void onCallback(Activity activity, Object... params) {
    }
}
