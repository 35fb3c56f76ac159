package unnamed;

import com.tencent.wework.contact.model.ContactItem;

/** Tells a sub-page of the picker which rows may be picked (the page that opened it answers). */
public interface ItemSelectChecker extends ItemProvider<ContactItem> {
}
