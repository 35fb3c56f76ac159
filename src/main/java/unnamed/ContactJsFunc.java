/*
 * Handles the addPhoneContact JS call: checks the name, launches the system insert-contact screen,
 * then answers the callback and reports the outcome with status 0 for success or 1 for failure.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;

/** addPhoneContact: opens the phone's new-contact screen filled with args "name" and "phone". */
public class ContactJsFunc extends BaseJsApi {

    public ContactJsFunc(JsApiHandler handler) {
        super(handler, "addPhoneContact");
    }

    @Override
    public void run(JsApiHandler handler, String callbackId, Bundle args) {
        long startTime = System.currentTimeMillis();
        String name = args == null ? null : args.getString("name");
        // A missing or empty name fails at once; the phone may be absent.
        if (name == null || name.length() == 0) {
            notifyFail(callbackId, "invalid_param");
            report(configAppId, startTime, 1);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, args.getString("phone"));
        // Starting an activity from a non-Activity context needs NEW_TASK, or startActivity
        // throws.
        if (!(handler.getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            handler.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            notifyFail(callbackId, "no_contacts_app");
            report(configAppId, startTime, 1);
            return;
        }
        // Success means the screen opened, not that the contact was saved.
        notifySuccess(callbackId, null);
        report(configAppId, startTime, 0);
    }
}
