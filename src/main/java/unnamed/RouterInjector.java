package unnamed;

/** Holds what the router gets injected (the push side). */
public class RouterInjector {
    private static volatile PushInjector injector;

    public static void setPushInjector(PushInjector injector) {
        RouterInjector.injector = injector;
    }
}
