package unnamed;

/** The IM module's services as other modules reach them. */
public final class ImProxy {

    public static UserService getUserService() {
        return UserService.get();
    }
}
