package unnamed;

/** The user lookups as the meeting code reaches them. */
public final class UserServiceProvider {
    private UserServiceProvider() {
    }

    public static UserService get() {
        return UserService.get();
    }
}
