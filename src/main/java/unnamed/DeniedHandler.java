package unnamed;

/** Tells the user a member can't be called; true when it was handled. */
public interface DeniedHandler {
    boolean handle(UserAbstract user, boolean isExternalUser);
}
