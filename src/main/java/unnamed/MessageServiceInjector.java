package unnamed;

/** The message module's side of the image loading (given to ImageLoader at start); one per process. */
public class MessageServiceInjector {
    private static final MessageServiceInjector INSTANCE = new MessageServiceInjector();

    public static MessageServiceInjector getInstance() {
        return INSTANCE;
    }
}
