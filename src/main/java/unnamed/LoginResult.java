package unnamed;

/**
 * The outcome of a mail account's login: ret 0 on success, else the server's code with its msg;
 * tips is the text shown to the user about it (set where the outcome is turned into a failure).
 */
public class LoginResult {

    public int ret;

    public String msg;

    public String tips;

    public LoginResult() {
    }

    public LoginResult(int ret, String msg) {
        this.ret = ret;
        this.msg = msg;
    }
}
