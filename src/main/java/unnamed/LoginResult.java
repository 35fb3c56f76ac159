package unnamed;

/** The outcome of a mail account's login: ret 0 on success, else the server's code with its msg. */
public class LoginResult {

    public final int ret;

    public final String msg;

    public LoginResult(int ret, String msg) {
        this.ret = ret;
        this.msg = msg;
    }
}
