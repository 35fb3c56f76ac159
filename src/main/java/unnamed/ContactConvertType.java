package unnamed;

/** Which way ContactNavigator.toArray_ContactItem converts: users to picker items or back. */
public enum ContactConvertType {
    USER_TO_ITEM,
    ITEM_TO_USER,
    /** As USER_TO_ITEM (the to-do screens' names). */
    USER_TO_CONTACT,
    TO_CONTACT_ITEM,
    /** As ITEM_TO_USER. */
    CONTACT_TO_USER,
    /** As ITEM_TO_USER. */
    USER,
    /** As ITEM_TO_USER. */
    DEFAULT
}
