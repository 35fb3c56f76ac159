package unnamed;

/** The app's picture loader; the message module's side comes through the injector given at start. */
public class ImageLoader {
    private static volatile MessageServiceInjector injector;

    public static void setInjector(MessageServiceInjector injector) {
        ImageLoader.injector = injector;
    }
}
