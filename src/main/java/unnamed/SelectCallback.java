package unnamed;

import android.app.Activity;

import com.tencent.wework.contact.api.IContactItem;

/** Hears the contact picker: the items chosen (true when they were taken), and any later call back. */
public abstract class SelectCallback {
    public abstract boolean onSelected(Activity activity, IContactItem[] items, int mode);

    public void onCallback(Activity activity, Object... args) {
    }
}
