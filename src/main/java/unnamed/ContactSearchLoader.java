/*
 * A Loader that matches synchronously inside search and pushes the result through deliverResult.
 * Each contact that ContactSearchMatcher accepts yields one type-5 row per phone number.
 */
package unnamed;

import android.content.Context;

import androidx.loader.content.Loader;

import com.tencent.wework.contact.model.ContactItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the given phone-book contacts for a keyword and delivers one row per matching number
 * (type 5) to the loader's callbacks.
 */
public class ContactSearchLoader extends Loader<ContactSearchResult> {
    private final ContactSearchMatcher matcher;
    private boolean released;

    public ContactSearchLoader(Context context, ContactSearchMatcher matcher) {
        super(context);
        this.matcher = matcher;
    }

    public void search(String key, List<ContactItem2> contacts) {
        // After release, searches deliver nothing.
        if (released) return;
        List<ContactItem> items = new ArrayList<>();
        if (contacts != null) {
            for (ContactItem2 contact : contacts) {
                if (!matcher.matches(contact, key)) continue;
                // Index i picks that number, so a matched contact with two phones gives two rows
                // and one with none gives no rows.
                for (int i = 0; i < contact.phones.size(); i++) {
                    items.add(new ContactItem(5, new PhoneContactItemInfo(contact, i), false));
                }
            }
        }
        deliverResult(new ContactSearchResult(key, items));
    }

    public void release() {
        released = true;
        // Runs the Loader's reset handling once the flag blocks further deliveries.
        reset();
    }
}
