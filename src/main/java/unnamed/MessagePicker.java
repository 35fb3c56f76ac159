/*
 * Builds a menu of the stored messages that carry a file name, listing the last stored first, and
 * hands the picked item to the callback. setActivityRef must be called before start, or start does
 * nothing. The callback is read only when an entry is tapped, so a callback set after start still
 * receives the pick.
 */
package unnamed;

import android.app.Activity;

import com.tencent.wework.common.views.dialog.CustomDialog;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.weworklocal.foundation.model.Message;

import java.util.List;

import stubs.engine.EngineStore;

/**
 * Picks a file sent in the account's conversations: a menu of the stored file messages (newest first),
 * answering the picked message (nothing when the menu is left).
 */
public class MessagePicker {
    private CompleteCallback<IMsgItem> callback;
    private WeakRef<Activity> activityRef;

    public void setCallback(CompleteCallback<IMsgItem> callback) {
        this.callback = callback;
    }

    public void setActivityRef(WeakRef<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    public void start() {
        // The activity is held weakly; once it is gone, start returns without showing anything.
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            return;
        }
        List<WwMessage.Message> messages = EngineStore.get().<WwMessage.Message>list(Message.TABLE);
        CustomDialog.MenuBuilder builder = new CustomDialog.MenuBuilder();
        // Walking from the end of the stored list puts the last stored message at the top of the
        // menu.
        for (int i = messages.size() - 1; i >= 0; i--) {
            final MessageItem item = MessageItem.buildTemp(messages.get(i));
            WwRichmessage.FileMessage file = item == null ? null : item.getFileContent();
            String name = file == null ? null : StringChecks.asString(file.fileName);
            // Messages with no file content or an empty file name get no entry.
            if (StringChecks.isEmpty(name)) {
                continue;
            }
            builder.addItem(name, new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onComplete(item);
                    }
                }
            });
        }
        DialogHelper.showMenuDialog(activity, null, builder);
    }
}
