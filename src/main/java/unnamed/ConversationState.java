package unnamed;

import android.app.Activity;

/**
 * What a picker opened from a conversation hands back when the pick is done: the picker calls
 * onCallback with the items picked (messages built from disk files). The opener overrides it.
 */
public class ConversationState {
    public void onCallback(Activity activity, Object... items) {
    }
}
