package unnamed;

import android.app.Activity;

import com.tencent.wework.contact.api.IContactItem;

/** Hears the contact picker's answer: cancelled, or the picked items (empty when none were kept). */
public interface ContactChooseCallback {
    void onSelectReulst(Activity activity, boolean cancelled, IContactItem[] result);
}
