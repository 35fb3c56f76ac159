package unnamed;

/** Holds the injectors the shared views use (sharing). */
public class InjectorRegistrar {
    private static volatile ShareInjector injector;

    public static void setShareInjector(ShareInjector injector) {
        InjectorRegistrar.injector = injector;
    }
}
