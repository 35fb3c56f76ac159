/*
 * Fills an account from the sign-in form and confirms it with the mail server. loginMailAccount
 * stores the addresses, credentials and optional OAuth tokens, derives the protocol and the hosts,
 * and saves the hosts as a JSON profile before calling requestSession. verifySmtpCredentials
 * reuses requestSession to check a send password. requestSession reports through SessionCallback,
 * and each public method turns that report into one emitter outcome: this account followed by
 * completion, or an error.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.qqmail.model.MailManagerDefines;
import com.tencent.qqmail.provider.MailServiceProvider;
import com.tencent.qqmail.utilities.encryptionalgorithm.RsaEncryption;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkListener;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkRequest;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkSender;
import com.tencent.qqmail.utilities.qmnetwork.login.QMLoginError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import io.reactivex.ObservableEmitter;

/**
 * A mail account while it signs in: it sends its address and password (encrypted with the server's key) to
 * the mail server ("login") and keeps the session the server answers; a refused password fails with the
 * server's code.
 */
public class LoginAccount extends ProtocolAccount {

    /**
     * Set only by loginMailAccount, to the receive user name.
     */
    private String username;

    /** The servers' account names the sign-in used. */
    @Override
    public com.tencent.qqmail.protocol.Profile getProfileObject() {
        return profile;
    }
    private boolean clientTransferLogin;
    private boolean transferFlag;

    public LoginAccount() {
    }

    public LoginAccount(MailAccount that) {
        super(that);
    }

    /** The user name the receive server knows the account by. */
    public String getUsername() {
        return username;
    }

    /** Signs in to a mail server by protocol (IMAP, POP, Exchange), not through the corp's business mail. */
    public boolean isProtocolAccount() {
        // False only for ExmailProtocolAccount and its subclasses; every other account counts as
        // signing in by protocol.
        return !(this instanceof ExmailProtocolAccount);
    }

    public boolean isBizAccount() {
        return this instanceof BusinessMailAccount;
    }

    public void setClientTransferLogin(boolean clientTransferLogin) {
        this.clientTransferLogin = clientTransferLogin;
    }

    public boolean isClientTransferLogin() {
        return clientTransferLogin;
    }

    public void setTransferFlag(boolean transferFlag) {
        this.transferFlag = transferFlag;
    }

    public boolean getTransferFlag() {
        return transferFlag;
    }

    /** Signs the address in with the receive user and password; the emitter hears this account or the refusal. */
    public void loginMailAccount(long requestId, String email, String receiveUserName, String password, String sendUserName,
            String sendPassword, MailServiceProvider provider, boolean verifySend, String accessToken, String refreshToken,
            String tokenType, long expiresIn, String idToken, boolean isOauth, final ObservableEmitter emitter, String barType) {
        setEmail(email);
        setName(email);
        setPassword(password);
        username = receiveUserName;
        setSmtpUser(sendUserName);
        setSmtpPassword(sendPassword);
        // Tokens are stored only for OAuth sign-ins; otherwise the account's earlier token values
        // stay as they were.
        if (isOauth) {
            setAccessToken(accessToken);
            setRefreshToken(refreshToken);
            setTokenType(tokenType);
            setExpiresIn(expiresIn);
            setIdToken(idToken);
        }
        if (getId() == 0) {
            setId(MailAccount.generateId(email, 0));
        }
        // Defaults to mail type 1 without a provider or receive host. The type maps to a protocol
        // number: 3 gives 11, 7 gives 13, 4 gives 14, and any other value, 1 included, gives 12.
        int receiveType = provider != null && provider.getReceiveHost() != null ? provider.getReceiveHost().getMailtype() : 1;
        setProtocol(receiveType == 3 ? 11 : receiveType == 7 ? 13 : receiveType == 4 ? 14 : 12);
        profile = new com.tencent.qqmail.protocol.Profile();
        profile.email = email;
        profile.imapName = receiveUserName;
        profile.pop3Name = receiveUserName;
        profile.activeSyncName = receiveUserName;
        profile.exchangeName = receiveUserName;
        profile.smtpName = sendUserName;
        // Stays null when the provider has no receive host, even though a fallback host is built
        // below for the JSON profile.
        profile.imapServer = provider != null && provider.getReceiveHost() != null ? provider.getReceiveHost().getHost() : null;
        // The domain is everything after the first '@', or empty when there is none; an empty
        // domain yields hosts named just "imap." and "smtp.".
        String domain = email.contains("@") ? email.substring(email.indexOf('@') + 1) : "";
        // Without a provider host, a default is built from the domain: domain d gives the receive
        // host imap.d and the send host smtp.d.
        com.tencent.qqmail.account.model.HostInfo recv = provider != null && provider.getReceiveHost() != null
                ? provider.getReceiveHost() : new com.tencent.qqmail.account.model.HostInfo("imap." + domain, 1, 993, 1, domain);
        com.tencent.qqmail.account.model.HostInfo send = provider != null && provider.getSendHost() != null
                ? provider.getSendHost() : new com.tencent.qqmail.account.model.HostInfo("smtp." + domain, 2, 465, 1, domain);
        // The credentials are set directly on the provider's own host objects when it supplies
        // them, so they reach the serialized profile.
        recv.setUsername(receiveUserName);
        recv.setPwd(password);
        send.setUsername(sendUserName);
        send.setPwd(sendPassword);
        // Gson writes each host object's fields under recv_info and send_info, and setProfile
        // keeps that JSON text.
        com.google.gson.JsonObject servers = new com.google.gson.JsonObject();
        servers.add("recv_info", new com.google.gson.Gson().toJsonTree(recv));
        servers.add("send_info", new com.google.gson.Gson().toJsonTree(send));
        setProfile(servers.toString());
        final LoginAccount account = this;
        // An OAuth sign-in sends the access token as the secret; any other sign-in sends the
        // password.
        requestSession(email, isOauth ? accessToken : password, new SessionCallback() {
            @Override
            public void onSession(String sid) {
                // onNext comes before onComplete; a refusal ends with onError alone.
                emitter.onNext(account);
                emitter.onComplete();
            }

            @Override
            public void onRefused(int code, String message) {
                emitter.onError(new QMLoginError(code, 1, 0, message));
            }
        });
    }

    /** Checks the send server's user and password; the emitter hears this account with them kept, or the refusal. */
    public void verifySmtpCredentials(String email, String sendUserName, final String sendPassword, MailServiceProvider provider,
            final ObservableEmitter emitter) {
        final LoginAccount account = this;
        final String user = sendUserName;
        // Sends the address with the send password to the same login request, so success also
        // replaces the account's session id. The send user, password and enabled flag change only
        // on success, so a refusal leaves the earlier send settings.
        requestSession(email, sendPassword, new SessionCallback() {
            @Override
            public void onSession(String sid) {
                setSmtpUser(user);
                setSmtpPassword(sendPassword);
                setSendEnabled(true);
                emitter.onNext(account);
                emitter.onComplete();
            }

            @Override
            public void onRefused(int code, String message) {
                emitter.onError(new QMLoginError(code, 1, 0, message));
            }
        });
    }

    /**
     * Each request runs exactly one of these, from the network listener's success or error
     * callback.
     */
    protected interface SessionCallback {
        void onSession(String sid);

        void onRefused(int code, String message);
    }

    /** Asks the mail server (CGI "login") for a session of the address; the session id is kept as the account's. */
    protected void requestSession(String email, String secret, final SessionCallback callback) {
        QMNetworkRequest request = new QMNetworkRequest(MailManagerDefines.INSTANCE.getHOST_MAIL_CGI() + "login",
                QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST);
        try {
            // Both values are URL-encoded as UTF-8, and a null address or secret is sent as empty;
            // the secret goes through RsaEncryption.encryptBeforeSend first.
            request.setBodyString("email=" + URLEncoder.encode(email == null ? "" : email, "UTF-8") + "&pwd="
                    + URLEncoder.encode(RsaEncryption.encryptBeforeSend(secret == null ? "" : secret), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        QMNetworkListener listener = new QMNetworkListener();
        listener.setOnSuccess((req, rsp) -> {
            int code;
            String sid = null;
            // Any RuntimeException from parsing becomes a refusal with code -1: non-JSON text, a
            // missing app_code, or a missing body.sid when the code is 0.
            try {
                JsonObject answer = JsonParser.parseString(rsp.getResponseString()).getAsJsonObject();
                code = answer.get("app_code").getAsInt();
                if (code == 0) {
                    sid = answer.getAsJsonObject("body").get("sid").getAsString();
                }
            } catch (RuntimeException e) {
                callback.onRefused(-1, "bad login answer");
                return;
            }
            if (code == 0) {
                // The session id is stored before onSession runs, so the callback already sees it
                // on the account.
                setXmailSid(sid);
                callback.onSession(sid);
            } else {
                callback.onRefused(code, "login refused");
            }
        });
        // A transport failure passes on the network error's own code and description.
        listener.setOnError((req, rsp, err) -> callback.onRefused(err.code, err.desp));
        request.setListener(listener);
        QMNetworkSender.asyncSend(request);
    }
}
