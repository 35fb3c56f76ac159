package unnamed;

import android.app.Activity;

import com.tencent.wework.contact.api.IContactItem;

/**
 * Hears the pick of a conversation picker opened for a web page: the picker screen, whether it was cancelled,
 * and the picked items. onChosen returns true when it goes on from the picker (the picker then stays open).
 */
public abstract class ConversationSelectCallback implements JsCallback {
    public abstract boolean onChosen(Activity selectedActivity, boolean canceled, boolean flag, IContactItem[] contactItems);

    /** Whether the page still waits for the pick. */
    public abstract boolean isPending();

    @Override
    public void onCallback(Activity activity, Object... args) {
        onChosen(activity, (Boolean) args[0], (Boolean) args[1], (IContactItem[]) args[2]);
    }
}
