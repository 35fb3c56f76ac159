/*
 * Opens a user's contact detail screen, tagged with the conversation the user was reached from.
 */
package unnamed;

import android.app.Activity;

import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.contact.api.ContactDetailActivity_Params;
import com.tencent.wework.contact.controller.ContactDetailActivity;
import com.tencent.weworklocal.foundation.model.User;

/** Screens of users that talk through the conversation API: their profile opens as met in the conversation. */
public final class ConversationApiNavigator {
    private ConversationApiNavigator() {
    }

    public static void startProfile(Activity activity, long vid, long conversationId) {
        // The user is looked up before the activity is checked. An unknown vid or a null activity
        // returns without opening anything.
        User user = User.find(vid);
        if (activity == null || user == null) {
            return;
        }
        ContactDetailActivity_Params params = new ContactDetailActivity_Params();
        params.conversationId = conversationId;
        // The scene type carries the same conversation id that is set on params.conversationId.
        params.userSceneType = new UserSceneType(11, conversationId);
        ContactDetailActivity.startWithParams(activity, -1, user, params);
    }
}
