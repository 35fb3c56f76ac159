package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.contact.api.IContactItem;

/** Hears the contact picker's answer: cancelled or the items picked (with the option and the answer intent). */
public interface ContactSelectCallback {
    boolean onSelectResult(Activity activity, boolean cancelled, boolean option, IContactItem[] items, Intent intent);
}
