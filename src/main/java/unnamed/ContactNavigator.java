package unnamed;

import android.app.Activity;

/** The contact module's pages, as the app's hub tells them apart. */
public final class ContactNavigator {
    private static final String CONTACT_DETAIL = "com.tencent.wework.contact.controller.ContactDetailActivity";
    private static final String CONTACT_LIST = "com.tencent.wework.contact.controller.ContactListActivity";
    private static final ContactNavigator INSTANCE = new ContactNavigator();

    public static ContactNavigator get() {
        return INSTANCE;
    }

    public boolean isContactDetailActivity(Activity activity) {
        return activity != null && CONTACT_DETAIL.equals(activity.getClass().getName());
    }

    public boolean isContactListActivity(Activity activity) {
        return activity != null && CONTACT_LIST.equals(activity.getClass().getName());
    }
}
