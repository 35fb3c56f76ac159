package unnamed;

/** Holds the contact module's injector. */
public class ContactInjectorHolder {
    private static volatile ContactInjector injector;

    public static void setInjector(ContactInjector injector) {
        ContactInjectorHolder.injector = injector;
    }
}
