package unnamed;

/** Which way ContactNavigator.toArray_ContactItem converts: users to picker items or back. */
public enum ContactConvertType {
    USER_TO_ITEM,
    ITEM_TO_USER
}
