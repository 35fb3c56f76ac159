package unnamed;

/** The contact picker module as other modules reach it. */
public final class ContactChooseProxy {

    public static ContactChooseService getContactChooseService() {
        return ContactChooseService.getInstance();
    }
}
