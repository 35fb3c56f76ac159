package unnamed;

import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;

import java.util.ArrayList;
import java.util.List;

/**
 * A mail account that signs in to the mail CGI server and keeps a session: its login status (0 none, 1 logging in,
 * 2 logged in, 3 failed, 4 waiting), the requests that wait for the session, and the auto-login that renews it.
 */
public class ExmailProtocolAccount extends LoginAccount {

    public final List<Runnable> requestWaitingForSession = new ArrayList<>();

    private volatile int loginStatus;

    private long sessionTime;

    public ExmailProtocolAccount() {
    }

    public ExmailProtocolAccount(MailAccount that) {
        super(that);
        if (that instanceof ExmailProtocolAccount) {
            loginStatus = ((ExmailProtocolAccount) that).loginStatus;
            sessionTime = ((ExmailProtocolAccount) that).sessionTime;
        }
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
        if (loginStatus == 2) {
            sessionTime = System.currentTimeMillis();
        }
    }

    /** The session lasts 90 minutes from the last sign-in. */
    public boolean isSessionExpired() {
        return sessionTime == 0 || System.currentTimeMillis() - sessionTime > 90 * 60 * 1000;
    }

    public boolean isLoginExpired() {
        return loginStatus != 2 || isSessionExpired();
    }

    public boolean isWxmail() {
        return false;
    }

    /** A session error: the account signs in again before the waiting requests run. */
    public void handleLoginError(QMNetworkError error) {
        loginStatus = 3;
    }

    public void startAutoLogin() {
        autoLogin(null);
    }

    /** Signs in again with the stored password; the waiting requests run when it succeeds, and LoginManager's listeners hear how it went. */
    public void autoLogin(final LoginListener listener) {
        loginStatus = 1;
        final ExmailProtocolAccount account = this;
        signIn(new LoginListener() {
            @Override
            public void loginSuccess() {
                List<Runnable> waiting;
                synchronized (requestWaitingForSession) {
                    waiting = new ArrayList<>(requestWaitingForSession);
                    requestWaitingForSession.clear();
                }
                final List<Runnable> tasks = waiting;
                new Thread(() -> {
                    for (Runnable task : tasks) {
                        task.run();
                    }
                }).start();
                if (listener != null) {
                    listener.loginSuccess();
                }
                LoginManager.getInstance().triggerLoginSuccess(account.getId(), 0, false);
            }

            @Override
            public void loginFail() {
                if (listener != null) {
                    listener.loginFail();
                }
            }

            @Override
            public void onLoginCallBack(LoginResult result) {
                if (listener != null) {
                    listener.onLoginCallBack(result);
                }
                if (result.ret != 0) {
                    LoginManager.getInstance().triggerLoginErrorForAccount(account, 0, new QMNetworkError(9, result.ret, result.msg));
                }
            }
        });
    }

    /** Signs in to the mail server with the address and the stored password; the session's status follows, and the listener hears the result (ret 0, or the server's code). */
    public void signIn(final LoginListener listener) {
        requestSession(getEmail(), getPassword(), new SessionCallback() {
            @Override
            public void onSession(String sid) {
                setLoginStatus(2);
                listener.loginSuccess();
                listener.onLoginCallBack(new LoginResult(0, ""));
            }

            @Override
            public void onRefused(int code, String message) {
                loginStatus = 3;
                listener.loginFail();
                listener.onLoginCallBack(new LoginResult(code, message));
            }
        });
    }

    /** What the server's answer to a business sign-in lists: the member's synced mailboxes and their transfer. */
    public static class SyncInfo {
        public ArrayList<com.tencent.qqmail.account.login.exmail.net.model.CloudSyncMail> cloudSyncMails = new ArrayList<>();
        public ArrayList<com.tencent.qqmail.account.login.exmail.net.model.ProtocolSyncMail> protocolSyncMails = new ArrayList<>();
        public com.tencent.qqmail.account.model.MxAccountData mxAccountData = new com.tencent.qqmail.account.model.MxAccountData();
        public List<String> keepLoginEmails = new ArrayList<>();
    }

    private final SyncInfo syncInfo = new SyncInfo();

    public SyncInfo getSyncInfo() {
        return syncInfo;
    }

    /**
     * Signs the business mailbox in (its address, user and password) for the member; the callback hears
     * the result (ret 0, else the server's code).
     */
    public void initLoginAccount(long requestId, long wwVid, String email, String uin, String pswd, int verifyCode,
            MailAccount loginAccount, com.tencent.qqmail.account.model.LoginParam loginParam, final BizLoginCallback callback) {
        setEmail(email);
        setName(email);
        setUin(uin);
        setPassword(pswd);
        setWwVid(wwVid);
        if (getId() == 0) {
            setId(MailAccount.generateId(email, 0));
        }
        loginStatus = 1;
        requestSession(email, pswd, new SessionCallback() {
            @Override
            public void onSession(String sid) {
                setLoginStatus(2);
                callback.onLoginCallBack(new LoginResult(0, ""));
            }

            @Override
            public void onRefused(int code, String message) {
                loginStatus = 3;
                callback.onLoginCallBack(new LoginResult(code, message));
            }
        });
    }

    public void initBizLoginAccount(long requestId, long wwVid, String email, String uin, String pswd, int verifyCode,
            MailAccount loginAccount, com.tencent.qqmail.account.model.LoginParam loginParam, BizLoginCallback callback) {
        initLoginAccount(requestId, wwVid, email, uin, pswd, verifyCode, loginAccount, loginParam, callback);
    }

    /** Moving a client's mail into this mailbox (the V3 transfer). */
    public static class TransferTask {
        private final ExmailProtocolAccount target;
        private final List<MailAccount> sources = new ArrayList<>();

        TransferTask(ExmailProtocolAccount target) {
            this.target = target;
        }

        public TransferTask getStarter() {
            return this;
        }

        /** Starts moving the source account's mail into the target: the target syncs and the source is noted. */
        public io.reactivex.Observable<LoginAccount> start(LoginAccount source) {
            sources.add(source);
            com.tencent.qqmail.model.mail.QMMailManager.sharedInstance().sync(target.getId());
            return io.reactivex.Observable.just(source);
        }

        public List<MailAccount> getSources() {
            return sources;
        }
    }

    private final TransferTask transferTask = new TransferTask(this);

    public TransferTask getTransferTask() {
        return transferTask;
    }

    private ArrayList<okhttp3.Cookie> cookies = new ArrayList<>();
    private String secSid;

    public String getSessionId() {
        return getXmailSid();
    }

    public ArrayList<okhttp3.Cookie> getCookies() {
        return cookies;
    }

    public String getSecSid() {
        return secSid;
    }

    public void setSecSid(String secSid) {
        this.secSid = secSid;
    }

    public void setSid(String sid) {
        setXmailSid(sid);
    }

    public void setSidAndCookies(String sid, ArrayList<okhttp3.Cookie> cookies) {
        setXmailSid(sid);
        this.cookies = new ArrayList<>(cookies);
    }

    /** The session was just confirmed by the server. */
    public void markSessionValid() {
        setLoginStatus(2);
    }

    public void markSidUpdated() {
        sessionTime = System.currentTimeMillis();
    }

    /** Keeps the account, with its session, in the account store. */
    public void persistCookies() {
        AccountManager.getInstance().saveAccount(this);
    }
}
