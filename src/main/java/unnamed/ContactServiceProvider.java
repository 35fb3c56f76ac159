package unnamed;

/** The contact module as the meeting code reaches it. */
public final class ContactServiceProvider {
    private ContactServiceProvider() {
    }

    public static ContactNavigator get() {
        return ContactNavigator.get();
    }
}
