package unnamed;

/** The signed-in account, under the name the live room asks it by: the account manager. */
public final class LoginService {
    private LoginService() {
    }

    public static AccountManager3 get() {
        return AccountManager3.getInstance();
    }
}
