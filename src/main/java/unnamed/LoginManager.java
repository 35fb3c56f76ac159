package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.qqmail.account.VidCgiManager;
import com.tencent.qqmail.account.helper.OldPluginHelper;
import com.tencent.qqmail.account.login.exmail.net.model.CloudSyncMail;
import com.tencent.qqmail.account.login.exmail.net.model.ProtocolSyncMail;
import com.tencent.qqmail.account.model.HostInfo;
import com.tencent.qqmail.account.model.LoginParam;
import com.tencent.qqmail.account.model.MxAccountData;
import com.tencent.qqmail.account.viewmodel.AgentProtocolViewModel;
import com.tencent.qqmail.model.mail.PasswordErrHandler;
import com.tencent.qqmail.model.mail.QMConversationSettingManager;
import com.tencent.qqmail.model.mail.QMMailManager;
import com.tencent.qqmail.model.mail.QMSettingManager;
import com.tencent.qqmail.model.mail.RejectException;
import com.tencent.qqmail.model.mail.callback.RefreshTokenCallback;
import com.tencent.qqmail.model.mail.watcher.QMWatcherCenter;
import com.tencent.qqmail.model.protocol.XMailPrivateProtocolManager;
import com.tencent.qqmail.protocol.DataCollector;
import com.tencent.qqmail.protocol.MailUtil;
import com.tencent.qqmail.protocol.Profile;
import com.tencent.qqmail.provider.MailServiceProvider;
import com.tencent.qqmail.utilities.encryptionalgorithm.RsaEncryption;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.qmnetwork.QMCancelError;
import com.tencent.qqmail.utilities.qmnetwork.QMCGIRequest;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkRequest;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkResponse;
import com.tencent.qqmail.utilities.qmnetwork.QMProtocolError;
import com.tencent.qqmail.utilities.qmnetwork.QMProxyUtil;
import com.tencent.qqmail.utilities.qmnetwork.RequestListener;
import com.tencent.qqmail.utilities.qmnetwork.RequestSender;
import com.tencent.qqmail.utilities.qmnetwork.login.BindException;
import com.tencent.qqmail.utilities.qmnetwork.login.QMLoginError;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.api.callback.ICommonResultCallback;
import com.tencent.wework.foundation.api.callback.ISetUserEmailCallback;
import com.tencent.wework.foundation.api.model.IUser;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.mailplugin.MailPluginManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Cookie;

public class LoginManager {
    private static final String TAG = "LoginManager";
    private ExmailProtocolAccount bizLoginAccount = null;
    private boolean syncLogining = false;
    private CopyOnWriteArrayList<LoginListener> loginCallbacks;
    private final SparseArray<Set<RefreshTokenCallback>> refreshCallbacks;
    private ArrayList<LoginCallback> pendingLoginCallbacks;
    private ArrayMap<String, Boolean> mxToBizEmails;

    private LoginManager() {
        loginCallbacks = new CopyOnWriteArrayList<>();
        refreshCallbacks = new SparseArray<>();
        pendingLoginCallbacks = new ArrayList<>();
        mxToBizEmails = new ArrayMap<>();
    }

    public static LoginManager getInstance() {
        return LoginManager.SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        public static LoginManager INSTANCE = new LoginManager();

        public static LoginManager getInstance() {
            return INSTANCE;
        }
    }

    public void onLoginSuccess(MailAccount account, long wwVid) {
        triggerLoginSuccess(account.getId(), wwVid, true);
    }

    public final void onBizLoginCallback(long requestId, LoginResult loginResult) {
        QMLog.log(4, "LoginManager", "onBizLoginCallback bizLoginAccount:" + (bizLoginAccount != null) + " loginResult.ret:" + loginResult.ret);
        BackgroundExecutor.runInBackground(() -> onLoginResult(loginResult, requestId));
    }

    private void onLoginResult(LoginResult loginResult, long wwVid) {
        List<LoginCallback> callbacks;
        synchronized (pendingLoginCallbacks) {
            callbacks = new ArrayList<>(pendingLoginCallbacks);
            pendingLoginCallbacks.clear();
        }

        for (LoginCallback callback : callbacks) {
            callback.onLogin(loginResult);
        }

        if (bizLoginAccount != null) {
            if (loginResult.ret == 0) {
                onLoginSuccess(bizLoginAccount, wwVid);
            } else if (loginResult.ret == 10001) {
                triggerLoginErrorForAccount(bizLoginAccount, wwVid, new BindException());
            } else if (loginResult instanceof NetworkLoginResult && ((NetworkLoginResult)loginResult).getError() != null) {
                triggerLoginErrorForAccount(bizLoginAccount, wwVid, ((NetworkLoginResult)loginResult).getError());
            } else {
                triggerLoginErrorForAccount(bizLoginAccount, wwVid, new QMLoginError(0, 10000, 0, WwUtil.appContext.getString(StringRes.login_failed)));
            }
        }

        bizLoginAccount = null;
    }

    public void setMultiAccountSupport2(long currentWwVid, boolean support) {
        QMLog.log(4, TAG, "setMultiAccountSupport " + currentWwVid + " " + support);
        QMSettingManager.sharedInstance().setMultiAccountSupport(currentWwVid, support);
        List<MailAccount> allAccount = AccountUtils.getProtocolAccounts(AccountManager.getInstance().getStore());
        boolean forceSync = !support && allAccount.size() > 1;

        for (MailAccount account : allAccount) {
            if (forceSync && account.isFreshAccount() && account.isGoogleProtocol() && !account.hasAgentProxy()) {
                account.setSyncEnabled(true);
                AccountManager.getInstance().saveAccount(account);
                forceSync = false;
                continue;
            }

            if (account.isSyncEnabled()) {
                account.setSyncEnabled(false);
                AccountManager.getInstance().saveAccount(account);
            }
        }

        AccountManager.getInstance().notifyAccountChanged();
    }

    public static void addAccount(MailAccount account, Runnable callback) {
        MailAccount mainAccount = AccountManager.getInstance().getStore().getCurrentAccount();
        boolean multiAccountSupport = QMSettingManager.sharedInstance().getMultiAccountSupport(account.getWwVid());
        QMLog.log(4, "LoginManager", "addAccount email " + account.getEmailAddress() + " multiAccountSupport=" + multiAccountSupport + " mainAccount=" + mainAccount);
        if (mainAccount != null && !multiAccountSupport && mainAccount.isGoogleProtocol() && mainAccount.getId() != account.getId()) {
            mainAccount.setSyncEnabled(true);
            AccountManager.getInstance().saveAccount(mainAccount);
        }

        getInstance().initNewAccount(account, 0, false, true, new Runnable() {
            @Override
            public void run() {
                BackgroundExecutor.runInBackground(() -> {
                    SendTimeCostTracker.INSTANCE.report("app_login_time");
                    if (callback != null) {
                        callback.run();
                    }

                });
            }
        });
    }

    public void initNewAccount(MailAccount account, int pswLength, boolean isMigrate) {
        initNewAccount(account, pswLength, isMigrate, false, null);
    }

    public void initNewAccount(MailAccount account, int pswLength, boolean isMigrate, boolean multiAccountSupport, Runnable callback) {
        QMLog.log(4, "LoginManager", "LoginManager initNewAccount " + account);
        MailAccountList rawAccountList = AccountManager.getInstance().getAccountList(account.getWwVid());
        ExmailProtocolAccount duplicatedMailAccount = account instanceof ExmailProtocolAccount && rawAccountList != null ? rawAccountList.findByUin(account.getUin()) : null;

        account.saveToDatabase();
        AccountManager.getInstance().notifyAccountChanged();
        String domain = account.getEmailAddress().split("@")[1];
        Profile profile = account.getProfileObject();
        int accountId = account.getId();
        boolean pcSyncAccount = account.isMailAccount() && isMigrate;
        account.setPcSyncAccount(pcSyncAccount);
        if (account.isMailAccount()) {
            QMSettingManager.sharedInstance().setQQAccountPswLength(accountId, pswLength);
            if (account.isGoogleProtocol()) {
                QMMailManager.sharedInstance().updateTranslateConfig(account);
            }
        } else {
            XMailPrivateProtocolManager.addAccount(profile, domain, account.getEmailAddress(), "", accountId, null, null, false, false);
            QMSettingManager.sharedInstance().setAggregateSubject(account.getId(), true);
            TipStateManager.getInstance().setShowAggregateTips(true);
        }

        AccountInitializer.init();
        QMMailManager.sharedInstance().loadComposeData(account.getId());
        MailUtil.refreshEmailEditable();
        QMMailManager.sharedInstance().tryNotifyMailAccountMigration(account.getId());
        boolean enableAutoSync = QMSettingManager.sharedInstance().getMultiAccountSupport(account.getWwVid());
        boolean shouldSwitch = account.isFreshAccount() && !(enableAutoSync && multiAccountSupport);
        if (shouldSwitch) {
            AccountManager.getInstance().setActiveAccount(account.getWwVid(), accountId);
        }

        if (duplicatedMailAccount != null) {
            QMMailManager.sharedInstance().sync(account.getId());
            if (callback != null) {
                callback.run();
            }
        } else {
            QMMailManager.sharedInstance().initSync(account, callback);
        }
    }

    @SuppressLint("CheckResult")
    public final void syncLogin(final long wwVid, final MailAccount account, final List<CloudSyncMail> cloudSyncMailList, final List<ProtocolSyncMail> protocolSyncMailList) {
        if (ReceiptReporter.isReporting(account.getId(), wwVid, "checkSyncAccount")) {
            QMLog.log(4, "LoginManager", "syncLogining " + wwVid);
        } else {
            syncLogining = true;
            ReceiptReporter.markReporting(account.getId(), wwVid, "checkSyncAccount");
            QMLog.log(4, "LoginManager", "syncLogin " + wwVid + " cloudSyncMailList:" + cloudSyncMailList.size() + " protocolSyncMailList:" + protocolSyncMailList);
            io.reactivex.Observable<Boolean> obs = io.reactivex.Observable.just(Boolean.TRUE);

            for (CloudSyncMail cloudSyncMail : cloudSyncMailList) {
                obs = obs.onErrorResumeNext((Throwable throwable) -> {
                    return io.reactivex.Observable.just(Boolean.FALSE);
                }).observeOn(SchedulerProvider2.io()).flatMap((previous) -> {
                    return loginCloudAccountObservable(cloudSyncMail, wwVid, previous);
                });
            }

            for (ProtocolSyncMail protocolSyncMail : protocolSyncMailList) {
                obs = obs.onErrorResumeNext((Throwable throwable) -> {
                    return io.reactivex.Observable.just(Boolean.FALSE);
                }).observeOn(SchedulerProvider2.io()).flatMap((previous) -> {
                    return LoginManager.this.protocolLoginChecked(wwVid, protocolSyncMail, previous);
                });
            }

            obs.observeOn(SchedulerProvider2.io()).subscribe((result) -> {
                LoginManager.onSyncLoginSuccess(account, wwVid, result);
            }, (throwable) -> {
                LoginManager.onSyncLoginError(account, wwVid, throwable);
            }, () -> {
                LoginManager.this.clearSyncLogining();
            });
        }
    }

    public static io.reactivex.Observable<Boolean> loginCloudAccountObservable(final CloudSyncMail cloudSyncMail, final long wwVid, Object previous) throws Exception {
        return io.reactivex.Observable.<Boolean>create(emitter -> loginCloudAccount(cloudSyncMail, wwVid, emitter));
    }

    public static void loginCloudAccount(final CloudSyncMail cloudSyncMail, long wwVid, io.reactivex.ObservableEmitter emitter) throws Exception {
        final String email = cloudSyncMail.getAlias() == null ? "" : cloudSyncMail.getAlias();
        if (AccountManager.getInstance().getCurrentWwVid(0) != wwVid) {
            QMLog.log(4, "LoginManager", "abort login,vid change " + email);
            emitter.onError(new QMCancelError(true));
            emitter.onComplete();
        } else {
            MailPluginManager.instance.autoLoginBizMail(email, false, true, null, (result) -> LoginManager.completeWithTrue(emitter, result));
        }
    }

    public static void onSyncLoginSuccess(MailAccount account, long wwVid, Object result) throws Exception {
        QMLog.log(4, "LoginManager", "sync login success");
        ReceiptReporter.reportSyncDone(account.getId(), wwVid, "checkSyncAccount");
        if (AccountManager.getInstance().getStore().hasDefaultMailSetting()) {
            QMSettingManager.sharedInstance().setDefaultMailAccountID(wwVid, account.getId());
        }

        AccountManager.getInstance().refreshAccountList(wwVid, true);
    }

    public static void onSyncLoginError(MailAccount account, long wwVid, Object error) throws Exception {
        QMLog.log(4, "LoginManager", "sync login error " + error);
        ReceiptReporter.reportSyncDone(account.getId(), wwVid, "checkSyncAccount");
    }

    private void clearSyncLogining() throws Exception {
        syncLogining = false;
    }

    private io.reactivex.Observable<Boolean> protocolLoginChecked(long wwVid, ProtocolSyncMail protocolSyncMail, Object previous) throws Exception {
        return directLoginProtocol(wwVid, protocolSyncMail, new LoginParam(1000, 0), false).map(account -> returnTrue(account));
    }

    public static Boolean returnTrue(LoginAccount account) throws Exception {
        return Boolean.TRUE;
    }

    private void checkSyncAccount(long wwVid, MailAccount account, ArrayList<ProtocolSyncMail> protocolSyncMailList, ArrayList<CloudSyncMail> cloudSyncMailList, MxAccountData accountData) {
        if (AccountManager.getInstance().getCurrentWwVid(0) != wwVid) {
            QMLog.log(4, "LoginManager", "checkAccount do nothing ,corp change");
        } else {
            if (!account.hasAgentProxy() && !account.usesEncryptedPassword() && !(account instanceof AgentMailAccount)) {
                if (OldPluginHelper.isInCooldown(wwVid)) {
                    QMLog.log(4, "LoginManager", "checkSyncAccount oldplugin is shakelogin ,give up check");
                } else {
                    QMLog.log(4, "LoginManager", "checkSyncAccount " + wwVid + " " + account);
                    MailAccountList localAccountList = new MailAccountList(AccountListConverter.toAccountList(AccountManager.getInstance().getRawAccounts(wwVid)));
                    ArrayList<String> keepAliases = new ArrayList<>();
                    ArrayList<Integer> obsoleteFreshAccountIds = new ArrayList<>();
                    keepAliases.add(account.getEmailAddress() + "_biz");
                    ArrayList<ProtocolSyncMail> allowProtocols = new ArrayList<>();
                    ArrayList<CloudSyncMail> allowClouds = new ArrayList<>();
                    MailAccount matchedAccount;
                    String alias;
                    if (protocolSyncMailList != null) {
                        for (ProtocolSyncMail proto : protocolSyncMailList) {
                            if (proto != null) {
                                alias = proto.getAlias();
                                keepAliases.add(alias + "_protocol");
                                matchedAccount = AccountUtils.findByAlias(localAccountList, alias);
                                if (matchedAccount == null) {
                                    allowProtocols.add(proto);
                                } else {
                                    boolean protocolTokenChange = !TextUtils.isEmpty(matchedAccount.getRefreshToken()) && proto.getRecv_info() != null && !TextUtils.isEmpty(proto.getRecv_info().getRefresh_token()) && !matchedAccount.getRefreshToken().equals(proto.getRecv_info().getRefresh_token());
                                    if (protocolTokenChange) {
                                        allowProtocols.add(proto);
                                    }
                                }
                            }
                        }
                    }

                    if (cloudSyncMailList != null) {
                        for (CloudSyncMail cloudSyncMail : cloudSyncMailList) {
                            if (cloudSyncMail != null) {
                                alias = cloudSyncMail.getAlias();
                                keepAliases.add(alias + "_biz");
                                matchedAccount = AccountUtils.findCloudByAlias(localAccountList, alias);
                                if (matchedAccount == null && TextUtils.equals(account.getEmailAddress(), cloudSyncMail.getAlias())) {
                                    matchedAccount = account;
                                }

                                if (matchedAccount == null) {
                                    allowClouds.add(cloudSyncMail);
                                }
                            }
                        }
                    }

                    QMSettingManager.sharedInstance().setMxBizState(account.getId(), accountData.getMxToBizState());
                    if (accountData.isKeepClientData()) {
                        boolean isKeepClient = accountData.isKeepClientData();
                        ProtocolSyncMail keepClientMsg = accountData.getKeepClientMsg();
                        if (keepClientMsg == null) {
                            return;
                        }

                        this.setMxKeepFlag(wwVid, keepClientMsg.getAlias(), isKeepClient);
                        String protocolAlias = keepClientMsg.getAlias() + "_protocol";
                        if (!keepAliases.contains(protocolAlias)) {
                            keepAliases.add(protocolAlias);
                        }

                        // add the kept client account only when it is neither queued nor already stored locally
                        boolean notQueued = true;
                        for (ProtocolSyncMail allowProtocol : allowProtocols) {
                            if (TextUtils.equals(allowProtocol.getAlias(), keepClientMsg.getAlias())) {
                                notQueued = false;
                                break;
                            }
                        }

                        if (notQueued && AccountUtils.findByAlias(localAccountList, keepClientMsg.getAlias()) == null) {
                            allowProtocols.add(keepClientMsg);
                            QMLog.log(4, "LoginManager", "add account because mx " + keepClientMsg);
                        }
                    } else {
                        MailAccount oldClient = AccountUtils.findMxAccount(localAccountList);
                        if (oldClient == null) {
                            alias = account.getEmailAddress();
                            oldClient = AccountUtils.findByAlias(localAccountList, alias);
                        }

                        if (oldClient != null) {
                            QMLog.log(4, "LoginManager", "delete account because mx " + oldClient);
                            this.setMxKeepFlag(wwVid, oldClient.getEmailAddress(), false);
                            obsoleteFreshAccountIds.add(oldClient.getId());
                        }
                    }

                    for (MailAccount accountInDB : localAccountList) {
                        String keepLastfix = accountInDB.isGoogleProtocol() ? "_biz" : "_protocol";
                        boolean needDelete = accountInDB.getMainAid() == 0 && !keepAliases.contains(accountInDB.getEmailAddress() + keepLastfix);
                        if (needDelete) {
                            obsoleteFreshAccountIds.add(accountInDB.getId());
                        }
                    }

                    if (obsoleteFreshAccountIds.size() > 0) {
                        BackgroundExecutor.runOnMainThread(() -> {
                            deleteAccounts(obsoleteFreshAccountIds, wwVid);
                        });
                    }

                    if (allowProtocols.size() > 0 || allowClouds.size() > 0) {
                        this.syncLogin(wwVid, account, allowClouds, allowProtocols);
                    } else if (keepAliases.size() == 1 && account.isSyncEnabled()) {
                        account.setSyncEnabled(false);
                        AccountManager.getInstance().saveAccount(account);
                    }
                }
            }

        }
    }

    public static void deleteAccounts(ArrayList<Integer> obsoleteFreshAccountIds, long wwVid) {
        QMLog.log(4, "LoginManager", "checkSyncAccount delete " + obsoleteFreshAccountIds);

        for (Integer accountId : obsoleteFreshAccountIds) {
            AccountManager.getInstance().removeAccount(accountId, false);
        }

        AccountManager.getInstance().refreshAccountList(wwVid, true);
    }

    public void checkMxAccounts(long wwVid, MailAccount mainAccount, ArrayList<CloudSyncMail> cloudSyncMailList, ArrayList<ProtocolSyncMail> protocolSyncMailList, MxAccountData accountData) {
        BackgroundExecutor.runInBackground(() -> {
            checkSyncAccount(wwVid, mainAccount, protocolSyncMailList, cloudSyncMailList, accountData);
        });
    }

    public void setMxKeepFlag(long wwVid, String email, boolean auto) {
        String key = wwVid + email;
        if (auto) {
            mxToBizEmails.put(key, Boolean.TRUE);
        } else {
            mxToBizEmails.remove(key);
        }

    }

    public boolean isMxToBiz(long wwVid, String email) {
        String key = wwVid + email;
        return mxToBizEmails.containsKey(key);
    }

    public static LoginAccount setOauthAfterLogin(LoginAccount account) throws Exception {
        QMLog.i(TAG, " set qq Oauth true after login" + account.getId() + " account " + account);
        account.setOauthFlag(true);
        AccountManager.getInstance().getStore().getAccount(account.getId()).setOauthFlag(true);
        return account;
    }

    public ExmailProtocolAccount newLoginAccount(long requestId, long wwVid, String email, String uin, String pswd, int verifyCode, Boolean bindFlag, MailAccount loginAccount, LoginParam loginParam) {
        ExmailProtocolAccount account = new ExmailProtocolAccount();
        bizLoginAccount = account;
        account.initLoginAccount(requestId, wwVid, email, uin, pswd, verifyCode, loginAccount, loginParam, createVerifyCallback(account, requestId, wwVid, bindFlag, loginAccount));
        return account;
    }

    public ExmailProtocolAccount verifyBizAccount(long requestId, String email, long wwVid, String uin, String pswd, int verifyCode, Boolean bindFlag, MailAccount loginAccount, LoginParam loginParam, LoginCallback callback) {
        if (callback != null) {
            synchronized (pendingLoginCallbacks) {
                pendingLoginCallbacks.add(callback);
            }
        }

        if (bizLoginAccount != null) {
            return bizLoginAccount;
        } else {
            QMLog.log(4, "LoginManager", "verifyBizAccount email:" + email + ", uin:" + uin + " bizLoginAccount=" + (bizLoginAccount != null));
            ExmailProtocolAccount account = new ExmailProtocolAccount();
            bizLoginAccount = account;
            account.initBizLoginAccount(requestId, wwVid, email, uin, pswd, verifyCode, loginAccount, loginParam, createVerifyCallback(account, requestId, wwVid, bindFlag, loginAccount));
            return account;
        }
    }

    public BizLoginCallback createVerifyCallback(ExmailProtocolAccount account, long requestId, long wwVid, boolean addAccount, MailAccount loginAccount) {
        return new BizLoginCallback() {
            private void onAccountAdded(long requestId, LoginResult loginResult, long wwVid, ExmailProtocolAccount bizAccount) {
                LoginManager.this.onBizLoginCallback(requestId, loginResult);
                LoginManager.this.checkMxAccounts(wwVid, bizAccount, bizAccount.getSyncInfo().cloudSyncMails, bizAccount.getSyncInfo().protocolSyncMails, bizAccount.getSyncInfo().mxAccountData);
            }

            private void onBindResult(LoginResult loginResult, long requestId, ExmailProtocolAccount bizAccount, long wwVid, Boolean bound) throws Exception {
                if (!bound) {
                    QMLog.log(6, "LoginManager", "verifyBizAccount bind error");
                    loginResult.ret = 10001;
                    loginResult.tips = WwUtil.appContext.getString(StringRes.bind_failed);
                    LoginManager.this.onBizLoginCallback(requestId, loginResult);
                    return;
                }
                QMLog.log(4, "LoginManager", "verifyBizAccount success, email: " + bizAccount.getEmailAddress());
                LoginManager.this.initNewAccount(bizAccount, 0, false, false, new Runnable() {
                    @Override
                    public void run() {
                        LoginManager.this.onBizLoginCallback(requestId, loginResult);
                        SendTimeCostTracker.INSTANCE.report("app_login_time");
                        LoginManager.this.checkMxAccounts(wwVid, bizAccount, bizAccount.getSyncInfo().cloudSyncMails, bizAccount.getSyncInfo().protocolSyncMails, bizAccount.getSyncInfo().mxAccountData);
                    }
                });
            }

            private void onBindError(LoginResult loginResult, long requestId, Throwable error) throws Exception {
                QMLog.logException(6, "LoginManager", "verifyBizAccount bind error", error);
                loginResult.ret = 10001;
                loginResult.tips = WwUtil.appContext.getString(StringRes.bind_failed);
                LoginManager.this.onBizLoginCallback(requestId, loginResult);
            }

            private void onLoginSucceeded(MailAccount loginAccount, ExmailProtocolAccount bizAccount, long requestId, LoginResult loginResult, boolean addAccount, long wwVid) {
                if (loginAccount != null) {
                    if (loginAccount instanceof AgentMailAccount) {
                        ((AgentMailAccount) loginAccount).bindBizAccount(bizAccount);
                    } else {
                        LoginManager.this.handleAuthSuccess(bizAccount, false);
                    }
                    LoginManager.this.onBizLoginCallback(requestId, loginResult);
                } else if (addAccount) {
                    LoginManager.addAccount(bizAccount, () -> onAccountAdded(requestId, loginResult, wwVid, bizAccount));
                } else {
                    LoginManager.this.checkBindEmail(bizAccount).observeOn(SchedulerProvider2.io())
                            .subscribe(bound -> onBindResult(loginResult, requestId, bizAccount, wwVid, bound), error -> onBindError(loginResult, requestId, error));
                }
            }

            @Override
            public void onLoginCallBack(LoginResult loginResult) {
                QMLog.log(4, "LoginManager", "verifyBizAccount onLoginCallBack, ret: " + loginResult.ret + ", tips: " + loginResult.tips);
                QMLog.log(4, "LoginManager", "verifyAccount: " + String.valueOf(loginAccount) + ", addAccount: " + addAccount);
                if (loginResult.ret == 0) {
                    BackgroundExecutor.runInBackground(() -> onLoginSucceeded(loginAccount, account, requestId, loginResult, addAccount, wwVid));
                } else {
                    QMLog.log(6, "LoginManager", "verifyBizAccount loginError");
                    LoginManager.this.onBizLoginCallback(requestId, loginResult);
                }
            }

            @Override
            public void loginFail() {}

            @Override
            public void loginSuccess() {}
        };
    }

    public void registerLoginListener(LoginListener callback, boolean register) {
        if (register) {
            if (!loginCallbacks.contains(callback)) {
                loginCallbacks.add(callback);
            }
        } else if (loginCallbacks.contains(callback)) {
            loginCallbacks.remove(callback);
        }

    }

    public void triggerLoginSuccess(int accountId, long wwVid, boolean transfer) {
        QMLog.log(4, "LoginManager", "triggerLoginSuccess " + accountId + " request id " + wwVid);

        for (LoginListener callback : loginCallbacks) {
            callback.onSuccess(accountId, wwVid, transfer);
        }

    }

    public void triggerLoginErrorForAccount(MailAccount account, long wwVid, QMNetworkError error) {
        QMLog.log(4, "LoginManager", "triggerLoginError");
        triggerLoginError(account.getId(), wwVid, error, account.getEmailAddress(), true, false, -1);
    }

    public void triggerLoginError(final int accountId, final long wwVid, final QMNetworkError error, final String emailForError, final boolean needRedirectToWebLogin, final boolean isNeedCancelVipOrder, final int loginFromWXScene) {
        QMLog.log(4, "LoginManager", "triggerLoginError " + accountId + " request id " + wwVid + " error " + error.getMessage() + " email " + emailForError);
        if (BackgroundExecutor.isOnMainThread()) {
            BackgroundExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    for (LoginListener loginCallback : LoginManager.this.loginCallbacks) {
                        loginCallback.onError(accountId, wwVid, error, emailForError, needRedirectToWebLogin, isNeedCancelVipOrder, loginFromWXScene);
                    }

                }
            });
        } else {
            for (LoginListener callback : loginCallbacks) {
                callback.onError(accountId, wwVid, error, emailForError, needRedirectToWebLogin, isNeedCancelVipOrder, loginFromWXScene);
            }
        }

    }

    public boolean isAccessTokenExpiring(int accountId) {
        MailAccount account = AccountManager.getInstance().getStore().getAccount(accountId);
        if (account != null && System.currentTimeMillis() - account.getLastTokenTime() < 0L) {
            return true;
        } else {
            return account != null && System.currentTimeMillis() - account.getLastTokenTime() > 60000L;
        }
    }

    public void getGMailAccessToken(final String code) {
        String params = "code=" + code + "&client_id=YOUR_CLIENT_ID.apps.googleusercontent.com&redirect_uri=urn:ietf:wg:oauth:2.0:oob&grant_type=authorization_code";
        RequestListener listener = new RequestListener();
        listener.setOnSuccess(new RequestListener.SuccessCallback() {
            @Override
            public void run(QMNetworkRequest request, QMNetworkResponse response) {
                JSONObject object = JSON.parseObject(response.getResponseString());
                if (object != null) {
                    String accessToken = object.getString("access_token");
                    String refreshToken = object.getString("refresh_token");
                    String tokenType = object.getString("token_type");
                    int expiresIn = object.getInteger("expires_in");
                    String idToken = object.getString("id_token");
                    QMLog.log(4, "LoginManager", "getGMailAccessToken success tokenType: " + tokenType + " expiresIn: " + expiresIn);
                    QMWatcherCenter.triggerGMailGetTokenSuccess(code, accessToken, tokenType, expiresIn, refreshToken, idToken);
                } else {
                    QMLog.log(6, "LoginManager", "getGMailAccessToken success parse response fail!");
                }

            }
        });
        listener.setOnError(new RequestListener.ErrorCallback() {
            @Override
            public void run(QMNetworkRequest request, QMNetworkResponse response, QMNetworkError error) {
                QMLog.log(6, "LoginManager", "getGMailAccessToken error");
                QMWatcherCenter.triggerGMailGetTokenError(code, error);
            }
        });
        listener.setOnComplete(new RequestListener.CompleteCallback() {
            @Override
            public void run(QMNetworkRequest request, QMNetworkResponse response, QMNetworkError error) {
                QMLog.log(4, "LoginManager", "getGMailAccessToken onComplete");
            }
        });
        QMNetworkRequest request = new QMNetworkRequest("https://accounts.google.com/o/oauth2/token", QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST);
        request.setBodyString(params);
        request.setProxy(QMProxyUtil.getGmailHttpProxy());
        request.setListener(listener);
        RequestSender.send(request);
    }

    public void getGMailUserInfo(final String accessToken) {
        RequestListener listener = new RequestListener();
        listener.setOnSuccess(new RequestListener.SuccessCallback() {
            @Override
            public void run(QMNetworkRequest request, QMNetworkResponse response) {
                JSONObject object = JSON.parseObject(response.getResponseString());
                if (object != null) {
                    String id = object.getString("id");
                    String email = object.getString("email");
                    String name = object.getString("name");
                    String picture = object.getString("picture");
                    QMLog.log(4, "LoginManager", "getGMailUserInfo success id: " + id + " email: " + email + " name: " + name + " picture: " + picture);
                    QMWatcherCenter.triggerGMailGetUserInfoSuccess(accessToken, id, email, name, picture);
                } else {
                    QMLog.log(6, "LoginManager", "getGMailUserInfo success parse response fail!");
                }

            }
        });
        listener.setOnError(new RequestListener.ErrorCallback() {
            @Override
            public void run(QMNetworkRequest request, QMNetworkResponse response, QMNetworkError error) {
                QMLog.log(6, "LoginManager", "getGMailUserInfo error");
                QMWatcherCenter.triggerGMailGetUserInfoError(accessToken, error);
            }
        });
        QMNetworkRequest request = new QMNetworkRequest("https://www.googleapis.com/oauth2/v1/userinfo?access_token=" + accessToken, QMNetworkRequest.QMHttpMethod.QMHttpMethod_GET);
        request.setProxy(QMProxyUtil.getGmailHttpProxy());
        request.setListener(listener);
        RequestSender.send(request);
    }

    public void refreshGmailAccessToken(final int accountId, final String refreshToken, RefreshTokenCallback callback) {
        MailAccount mailAccount = AccountManager.getInstance().getStore().getAccount(accountId);
        boolean refreshing = false;
        if (mailAccount != null && StringUtils2.isEmpty(mailAccount.getAccessToken())) {
            TokenLogger.reportAccessTokenNull();
            QMLog.log(6, "LoginManager", "accountId " + accountId + " access token null");
        }

        if (StringUtils2.isEmpty(refreshToken)) {
            TokenLogger.reportRefreshTokenNull();
            if (callback != null) {
                callback.onError(accountId, new QMProtocolError(4, "refresh token null:" + accountId));
            }
            PasswordErrHandler.saveStateAndShowErr(accountId, -1);
            QMLog.log(6, "LoginManager", "accountId " + accountId + " refresh token null");
            return;
        }

        if (!this.isAccessTokenExpiring(accountId)) {
            if (mailAccount != null && callback != null) {
                callback.onSuccess(accountId, mailAccount.getAccessToken(), mailAccount.getRefreshToken(), (int)mailAccount.getExpiresIn(), mailAccount.getIdToken());
            }
            return;
        }

        int size;
        synchronized(refreshCallbacks) {
            Set<RefreshTokenCallback> set = refreshCallbacks.get(accountId);
            if (set == null) {
                set = new HashSet<>();
                refreshCallbacks.put(accountId, set);
            }

            if (set.size() > 0) {
                refreshing = true;
            }
            if (callback == null) {
                callback = new RefreshTokenCallback() {
                    @Override
                    public void onError(int accountId, QMNetworkError error) {
                    }

                    @Override
                    public void onSuccess(int accountId, String accessToken, String refreshToken, int expiresIn, String idToken) {
                    }
                };
            }

            set.add(callback);
            size = set.size();
        }

        if (!refreshing && !this.isAccessTokenExpiring(accountId)) {
            Set<RefreshTokenCallback> tmpSet;
            synchronized(refreshCallbacks) {
                tmpSet = refreshCallbacks.get(accountId);
                refreshCallbacks.remove(accountId);
            }
            MailAccount latestAccount = AccountManager.getInstance().getStore().getAccount(accountId);
            QMLog.log(4, "LoginManager", "refresh token in one min");
            if (latestAccount != null && tmpSet != null) {
                for (RefreshTokenCallback refreshTokenCallback : tmpSet) {
                    refreshTokenCallback.onSuccess(accountId, latestAccount.getAccessToken(), latestAccount.getRefreshToken(), (int)latestAccount.getExpiresIn(), latestAccount.getIdToken());
                }
            }
            return;
        }

        QMLog.log(refreshing ? 5 : 4, "LoginManager", "refreshGmailAccessToken, accountId: " + accountId + ", refreshing: " + refreshing + ", running: " + size);
        if (!refreshing) {
            RequestListener listener = new RequestListener();
            listener.setOnError(new RequestListener.ErrorCallback() {
                @Override
                public void run(QMNetworkRequest request, QMNetworkResponse response, QMNetworkError error) {
                    QMLog.log(6, "LoginManager", "handleRefreshTokenExpire error:" + error + ", accountId:" + accountId);
                    boolean singleError = false;
                    if (error != null && error.code == 400 && !StringUtils2.isEmpty(error.desp)) {
                        JSONObject object = (JSONObject)JsonParser2.parse(error.desp);
                        if (object != null && "invalid_grant".equals(object.getString("error"))) {
                            AccountManager.getInstance().updateAccountState(accountId, -1, "");
                            singleError = true;
                            QMLog.log(6, "LoginManager", "handleRefreshTokenExpire invalid_grant");
                        }
                    } else if (QMProxyUtil.isNeedShowGmailTips()) {
                        TipStateManager.getInstance().setShowGmailTips(true);
                    }

                    if (error != null) {
                        DataCollector.logDetailEvent("DetailEvent_Gmail_Change_Accesstoken", accountId, error.code, error.desp);
                    } else {
                        DataCollector.logDetailEvent("DetailEvent_Gmail_Change_Accesstoken", accountId, 1L, "");
                    }

                    Set<RefreshTokenCallback> tmpSet;
                    synchronized(LoginManager.this.refreshCallbacks) {
                        tmpSet = LoginManager.this.refreshCallbacks.get(accountId);
                        LoginManager.this.refreshCallbacks.remove(accountId);
                    }

                    if (tmpSet != null && tmpSet.size() > 0) {
                        for (RefreshTokenCallback refreshTokenCallback : tmpSet) {
                            refreshTokenCallback.onError(accountId, new QMProtocolError(singleError ? 4 : 3001, error != null ? error.desp : null));
                        }
                    }

                }
            });
            listener.setOnSuccess(new RequestListener.SuccessCallback() {
                @Override
                public void run(QMNetworkRequest request, QMNetworkResponse response) {
                    boolean success = false;

                    try {
                        JSONObject object = JSON.parseObject(response.getResponseString());
                        if (object != null) {
                            String accessToken = object.getString("access_token");
                            String tokenType = object.getString("token_type");
                            int expiresIn = object.getInteger("expires_in");
                            String idToken = object.getString("id_token");
                            MailAccount account = AccountManager.getInstance().getStore().getAccount(accountId);
                            account.setAccessToken(accessToken);
                            account.setLastTokenTime(System.currentTimeMillis());
                            account.setTokenType(tokenType);
                            account.setExpiresIn(expiresIn);
                            account.setIdToken(idToken);
                            AccountManager.getInstance().updateAccount(account);
                            success = true;
                            Set<RefreshTokenCallback> tmpSet;
                            synchronized(LoginManager.this.refreshCallbacks) {
                                tmpSet = LoginManager.this.refreshCallbacks.get(accountId);
                                LoginManager.this.refreshCallbacks.remove(accountId);
                            }

                            if (tmpSet != null && tmpSet.size() > 0) {
                                for (RefreshTokenCallback refreshTokenCallback : tmpSet) {
                                    refreshTokenCallback.onSuccess(accountId, accessToken, refreshToken, expiresIn, idToken);
                                }
                            }
                        } else {
                            throw new IllegalStateException("refresh access token parse response fail");
                        }
                    } catch (Exception e) {
                        QMLog.log(6, "LoginManager", e.getMessage());
                        Set<RefreshTokenCallback> tmpSet;
                        synchronized(LoginManager.this.refreshCallbacks) {
                            tmpSet = LoginManager.this.refreshCallbacks.get(accountId);
                            LoginManager.this.refreshCallbacks.remove(accountId);
                        }

                        if (tmpSet != null && tmpSet.size() > 0) {
                            for (RefreshTokenCallback refreshTokenCallback : tmpSet) {
                                refreshTokenCallback.onError(accountId, null);
                            }
                        }
                    }

                    if (success) {
                        DataCollector.logDetailEvent("DetailEvent_Gmail_Change_Accesstoken", accountId, 0L, "refresh access token success");
                        QMLog.log(4, "LoginManager", "refresh access token success accountId:" + accountId);
                    } else {
                        DataCollector.logDetailEvent("DetailEvent_Gmail_Change_Accesstoken", accountId, 1L, "refresh access token error");
                        QMLog.log(6, "LoginManager", "refresh access token error accountId:" + accountId);
                    }

                }
            });
            this.requestGmailToken(refreshToken, listener);
        }
    }

    public final void requestGmailToken(String refreshToken, RequestListener listener) {
        String params = "client_id=YOUR_CLIENT_ID.apps.googleusercontent.com&client_secret=&refresh_token=" + refreshToken + "&grant_type=refresh_token";
        QMNetworkRequest request = new QMNetworkRequest("https://accounts.google.com/o/oauth2/token", QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST);
        request.setBodyString(params);
        request.setProxy(QMProxyUtil.getGmailHttpProxy());
        request.setListener(listener);
        RequestSender.send(request);
    }

    public static String buildXoauthString(String username, String accessToken) throws UnsupportedEncodingException {
        String pre = "user=" + username;
        String post = "auth=Bearer " + accessToken;
        String xoauth = pre + '\u0001' + post + '\u0001' + '\u0001';
        return Base64.encodeToString(xoauth.getBytes("UTF-8"), 2);
    }

    public static String parseXoauthToken(String xoauth) {
        try {
            return new String(Base64.decode(xoauth.toString().getBytes("UTF-8"), 2)).split("\u0001")[1].split(" ")[1];
        } catch (Exception e) {
            return null;
        }
    }

    public void saveAccountLogined(int accountId, QMNetworkRequest request, QMNetworkResponse response) {
        MailAccount mailAccount = AccountManager.getInstance().getStore().getAccount(accountId);
        if (mailAccount == null) {
            QMLog.log(5, "LoginManager", "saveAccountLogined. account is null.");
        } else {
            if (mailAccount.isMailAccount()) {
                ExmailProtocolAccount account = (ExmailProtocolAccount)mailAccount;
                if (request instanceof QMCGIRequest && response.getResponseHeaders() != null) {
                    String sid = account.getSessionId();
                    ArrayList<Cookie> cookies = account.getCookies();
                    String secSid = account.getSecSid();
                    if (sid != null && sid.length() > 0 && cookies != null) {
                        account.setSidAndCookies(sid, cookies);
                        account.markSessionValid();
                        boolean isSid114 = ((QMCGIRequest)request).isSid114();
                        if (!isSid114) {
                            account.persistCookies();
                        }
                    }

                    if (secSid != null && secSid.length() > 0) {
                        account.setSid(secSid);
                        account.setSecSid(secSid);
                        account.markSidUpdated();
                    }

                    if (sid == null || sid.equals("") || cookies == null || secSid == null) {
                        QMLog.log(6, "LoginManager", "AccountManager setSidAndCookies err :" + (sid == null) + "," + (cookies == null) + "," + (secSid == null));
                    }
                }
            }

        }
    }

    public io.reactivex.Observable<LoginAccount> verifyMailAccount(final long requestId, final String voipIdentity, final String receiveUserName, final String pswd, final String sendUserName, final String sendPassword, final MailServiceProvider provider, final boolean verifySend, final String accessToken, final String refreshToken, final String tokenType, final long expiresIn, final String idToken, final boolean isOauth, final boolean forbidPcSync, final boolean forbidSaveAccount, final String barType, final long currentWwVid, final LoginParam loginParam) {
        QMLog.log(4, "LoginManager", "7. verifyProtocolMailAccount " + voipIdentity + " receive user name " + receiveUserName + " send user name " + sendUserName + " provider " + provider + " verify send " + verifySend + " token type " + tokenType + " expiresIn " + expiresIn + " forbidPcSync " + forbidPcSync + " forbidSaveAccount " + forbidSaveAccount + " isOauth " + isOauth + " loginParam=" + loginParam);
        final LoginAccount loginAccount = new LoginAccount();
        loginAccount.setWwVid(currentWwVid);
        return io.reactivex.Observable.<LoginAccount>create((emitter) -> {
            loginProtocolAccount(pswd, loginAccount, requestId, voipIdentity, receiveUserName, sendUserName, sendPassword, provider, verifySend, accessToken, refreshToken, tokenType, expiresIn, idToken, isOauth, barType, emitter);
        }).map((account) -> {
            return checkMailSmtpName(sendUserName, verifySend, account);
        }).observeOn(SchedulerProvider2.io()).flatMap((account) -> {
            return reportLogin(voipIdentity, forbidSaveAccount, loginParam, pswd, accessToken, refreshToken, forbidPcSync, account);
        }).observeOn(SchedulerProvider2.io()).flatMap((account) -> {
            return bindEmailForNewAccount(voipIdentity, forbidSaveAccount, loginParam, currentWwVid, loginAccount, account);
        }).observeOn(SchedulerProvider2.io()).flatMap((account) -> {
            return refreshDefaultMail(forbidSaveAccount, voipIdentity, account);
        }).flatMap((account) -> {
            return startV3TransferObservable(voipIdentity, forbidSaveAccount, loginParam, account);
        }).map((account) -> {
            return syncConversationAfterLogin(voipIdentity, forbidSaveAccount, account);
        });
    }

    private io.reactivex.ObservableSource<LoginAccount> bindEmailForNewAccount(final String voipIdentity, final boolean forbidSaveAccount, LoginParam loginParam, final long wwVid, LoginAccount loginAccount, final LoginAccount newAccount) throws Exception {
        if (TestHelper.isDebugMode()) {
            QMLog.log(4, "LoginManager", "is test direct login, no bind email " + voipIdentity);
            return io.reactivex.Observable.just(newAccount);
        } else if (forbidSaveAccount) {
            QMLog.log(4, "LoginManager", "forbidSaveAccount login, no bind email " + voipIdentity);
            return io.reactivex.Observable.just(newAccount);
        } else if (loginParam != null && loginParam.getFrom() == 11) {
            QMLog.log(4, "LoginManager", "forbidSaveAccount because verify server ");
            return io.reactivex.Observable.just(newAccount);
        } else if (loginParam != null && loginParam.getFrom() == 1001) {
            QMLog.log(4, "LoginManager", "forbidSaveAccount because recall");
            return io.reactivex.Observable.just(newAccount);
        } else {
            boolean tmpVid = (wwVid == AccountManager.getInstance().getCurrentWwVid(0));
            if (!tmpVid) {
                RejectException e = new RejectException(-1, "vid change,reject action");
                QMLog.logException(6, "LoginManager", "give up login", e);
                return io.reactivex.Observable.error(e);
            } else {
                List<MailAccount> allAccountList = AccountManager.getInstance().getAccountList(wwVid).toList();
                if (allAccountList.size() >= 2) {
                    for (MailAccount preAccount : allAccountList) {
                        if (!preAccount.isSendEnabled() && (preAccount.usesEncryptedPassword() || preAccount.hasAgentProxy()) && (!TextUtils.equals(preAccount.getEmailAddress(), newAccount.getEmailAddress()) || TextUtils.equals(preAccount.getEmailAddress(), newAccount.getEmailAddress()) && preAccount.getProtocol() != newAccount.getProtocol())) {
                            AccountManager.getInstance().removeAccount(preAccount.getId(), false);
                        }
                    }
                }

                MailAccount mainAccount = AccountManager.getInstance().getMainAccount(newAccount.getWwVid());
                boolean multiAccountSupport = QMSettingManager.sharedInstance().getMultiAccountSupport(loginAccount.getWwVid());
                QMLog.log(4, "LoginManager", "verifyProtocolMailAccount initNewAccount " + voipIdentity + " multiAccountSupport=" + multiAccountSupport + " mainAccount=" + mainAccount);
                if (mainAccount != null && mainAccount.isGoogleProtocol() && isMxToBiz(newAccount.getWwVid(), newAccount.getEmailAddress())) {
                    QMLog.log(4, "LoginManager", "verifyProtocolMailAccount isMxToBiz");
                    newAccount.setSendEnabled(true);
                    newAccount.setPreferred(true);
                } else if (mainAccount != null && !multiAccountSupport && mainAccount.isGoogleProtocol() && mainAccount.getId() != newAccount.getId()) {
                    mainAccount.setSyncEnabled(true);
                    AccountManager.getInstance().saveAccount(mainAccount);
                }

                if (loginParam != null && loginParam.isClientTransferMailLogin() && loginParam.getFrom() != 17) {
                    newAccount.setClientTransferLogin(true);
                    newAccount.setTransferFlag(true);
                }

                if (newAccount.getWwVid() != wwVid) {
                    QMLog.log(4, "LoginManager", "newAccount.getWwVid() !=  wwVid");
                }

                return io.reactivex.Observable.<LoginAccount>create((emitter) -> {
                    initAccountAndComplete(newAccount, emitter);
                });
            }
        }
    }

    private void initAccountAndComplete(final LoginAccount account, final io.reactivex.ObservableEmitter emitter) throws Exception {
        getInstance().initNewAccount(account, 0, false, true, new Runnable() {
            @Override
            public void run() {
                emitter.onNext(account);
                emitter.onComplete();
            }
        });
    }

    public static void completeWithTrue(io.reactivex.ObservableEmitter emitter, LoginResult result) {
        emitter.onNext(Boolean.TRUE);
        emitter.onComplete();
    }

    public static void loginProtocolAccount(final String pswd, final LoginAccount loginAccount, final long requestId, final String voipIdentity, final String receiveUserName, final String sendUserName, final String sendPassword, final MailServiceProvider provider, final boolean verifySend, final String accessToken, final String refreshToken, final String tokenType, final long expiresIn, final String idToken, final boolean isOauth, final String barType, final io.reactivex.ObservableEmitter emitter) throws Exception {
        QMLog.log(4, "LoginManager", "verifyProtocolMailAccount loginProtocol fwwf " + (pswd == null ? 0 : pswd.length()));
        loginAccount.loginMailAccount(requestId, voipIdentity, receiveUserName, pswd, sendUserName, sendPassword, provider, verifySend, accessToken, refreshToken, tokenType, expiresIn, idToken, isOauth, emitter, barType);
    }

    public static LoginAccount checkMailSmtpName(String sendUserName, boolean verifySend, LoginAccount loginAccount) throws Exception {
        String smtpName = loginAccount.getUsername();
        boolean emptyUsername = TextUtils.isEmpty(sendUserName);
        boolean needSetSmtpName = !verifySend && emptyUsername && !TextUtils.isEmpty(smtpName) && (loginAccount.isProtocolAccount() || loginAccount.isBizAccount());
        if (needSetSmtpName) {
            loginAccount.getProfileObject().smtpName = smtpName;
            loginAccount.setSmtpUser(smtpName);
        }

        return loginAccount;
    }

    public static io.reactivex.ObservableSource<LoginAccount> reportLogin(String voipIdentity, boolean forbidSaveAccount, LoginParam loginParam, String pswd, String accessToken, String refreshToken, boolean forbidPcSync, LoginAccount account) throws Exception {
        if (TestHelper.isDebugMode()) {
            QMLog.log(4, "LoginManager", "is test direct login, no report " + voipIdentity);
            return io.reactivex.Observable.just(account);
        } else if (forbidSaveAccount) {
            QMLog.log(4, "LoginManager", "forbidSaveAccount login, no report " + voipIdentity);
            return io.reactivex.Observable.just(account);
        } else {
            QMLog.log(4, "LoginManager", "verifyProtocolMailAccount report " + loginParam);
            if (loginParam != null && loginParam.getFrom() == 1000) {
                return io.reactivex.Observable.just(account);
            } else if (loginParam != null && AgentProtocolViewModel.isImportLogin(loginParam.getFrom())) {
                String tmpVerifyPswd = pswd.isEmpty() ? accessToken : pswd;
                return VidCgiManager.instance.reportVerifyTransferAccount(account, tmpVerifyPswd, refreshToken).map(reported -> account);
            } else if (loginParam != null && loginParam.getFrom() == 11) {
                String tmpVerifyPswd = pswd.isEmpty() ? accessToken : pswd;
                return VidCgiManager.instance.reportVerifyServer(account, tmpVerifyPswd, refreshToken).map(reported -> account);
            } else {
                String tmpVerifyPswd = pswd.isEmpty() ? accessToken : pswd;
                return VidCgiManager.instance.reportDirectLoginDetail(account, tmpVerifyPswd, forbidPcSync, refreshToken, loginParam).map(reported -> account);
            }
        }
    }

    public static LoginAccount syncConversationAfterLogin(String voipIdentity, boolean forbidSaveAccount, LoginAccount account) throws Exception {
        if (TestHelper.isDebugMode()) {
            QMLog.log(4, "LoginManager", "is test direct login, no sync conv " + voipIdentity);
            return account;
        }
        if (forbidSaveAccount) {
            QMLog.log(4, "LoginManager", "forbidSaveAccount login, no sync conv " + voipIdentity);
            return account;
        }
        QMLog.log(4, "LoginManager", "verifyProtocolMailAccount syncAllAccountConv");
        QMConversationSettingManager.sharedInstance().syncAllAccountConv();
        return account;
    }

    public static io.reactivex.ObservableSource<LoginAccount> refreshDefaultMail(final boolean forbidSaveAccount, final String voipIdentity, LoginAccount account) throws Exception {
        if (TestHelper.isDebugMode()) {
            QMLog.log(4, "LoginManager", "is test direct login, no refresh email");
            return io.reactivex.Observable.just(account);
        } else if (forbidSaveAccount) {
            QMLog.log(4, "LoginManager", "forbidSaveAccount login, no refresh email " + voipIdentity);
            return io.reactivex.Observable.just(account);
        } else {
            QMLog.log(4, "LoginManager", "verifyProtocolMailAccount refresh default mail");
            return io.reactivex.Observable.<LoginAccount>create((emitter) -> {
                fetchCorpDefaultMail(account, emitter);
            });
        }
    }

    public static void fetchCorpDefaultMail(LoginAccount account, io.reactivex.ObservableEmitter emitter) throws Exception {
        MailProfileService.getInstance().GetCorpDefaultMail((responseCode, msg) -> onDefaultMailRefreshed(emitter, account, responseCode, msg));
    }

    public static void onDefaultMailRefreshed(io.reactivex.ObservableEmitter emitter, LoginAccount account, int responseCode, String msg) {
        QMLog.log(4, "LoginManager", "verifyProtocolMailAccount refresh default mail success " + msg);
        emitter.onNext(account);
        emitter.onComplete();
    }

    private io.reactivex.ObservableSource<LoginAccount> startV3TransferObservable(String voipIdentity, boolean forbidSaveAccount, LoginParam loginParam, LoginAccount account) throws Exception {
        return startV3Transfer(voipIdentity, forbidSaveAccount, loginParam, account);
    }

    public final io.reactivex.Observable<LoginAccount> startV3Transfer(String voipIdentity, boolean forbidSaveAccount, LoginParam loginParam, LoginAccount account) {
        if (TestHelper.isDebugMode()) {
            QMLog.log(4, "LoginManager", "is test direct login, no report " + voipIdentity);
            return io.reactivex.Observable.just(account);
        }
        QMLog.log(4, "LoginManager", "startV3TransferTask " + voipIdentity);
        if (forbidSaveAccount) {
            QMLog.log(4, "LoginManager", "forbidSaveAccount login, no report " + voipIdentity);
            return io.reactivex.Observable.just(account);
        }
        if (loginParam != null && loginParam.getFrom() == 17) {
            ExmailProtocolAccount exmailProtocolAccount = AccountUtils.getFirstAccount(0);
            if (exmailProtocolAccount != null) {
                QMLog.log(4, "LoginManager", "startV3TransferTask starTransferTask" + voipIdentity);
                return exmailProtocolAccount.getTransferTask().getStarter().start(account);
            }
        } else if (loginParam != null && (loginParam.isClientTransferMailLogin() || loginParam.getBar_type() == 16)) {
            MailAccount mainAccount = AccountUtils.getFirstAccount(0);
            if (mainAccount != null) {
                QMLog.log(4, "LoginManager", "startV3TransferTask sync " + voipIdentity);
                QMMailManager.sharedInstance().sync(mainAccount.getId());
            }
        }
        return io.reactivex.Observable.just(account);
    }

    public io.reactivex.Observable<LoginAccount> directLoginProtocol(long wwVid, ProtocolSyncMail mail, LoginParam loginParam, boolean qqOauth) {
        String alias = mail.getAlias();
        if (AccountManager.getInstance().getCurrentWwVid(0) != wwVid) {
            QMLog.log(4, "LoginManager", "abort login,vid change " + alias);
            return io.reactivex.Observable.error(new QMCancelError(false));
        }
        HostInfo recvInfo = mail.getRecv_info();
        boolean oauth = recvInfo != null && !TextUtils.isEmpty(recvInfo.getRefresh_token());
        QMLog.log(4, "LoginManager", "directLoginProtocol " + mail.getAlias() + " oauth " + oauth);
        String pwd = mail.getPwd();
        if (!oauth && TextUtils.isEmpty(pwd)) {
            QMLog.log(4, "LoginManager", "directLoginProtocol without pwd");
            return io.reactivex.Observable.error(new QMCancelError(false));
        }
        byte[] pwdBytes = null;
        if (!qqOauth && !TextUtils.isEmpty(pwd)) {
            pwdBytes = RsaEncryption.decryptWithSaasPublicKey(StringUtils2.decodeToBytes(pwd));
            QMLog.log(4, "LoginManager", "directLoginProtocol decrypt pwd " + (pwdBytes == null ? 0 : pwdBytes.length));
        }
        if (!oauth && pwdBytes == null) {
            QMLog.log(4, "LoginManager", "directLoginProtocol without decode pwd");
            return io.reactivex.Observable.error(new QMCancelError(false));
        }
        String refreshToken = oauth && recvInfo.getRefresh_token() != null ? recvInfo.getRefresh_token() : "";
        String barType = mail.getAlias() + "_" + System.currentTimeMillis();
        QMLog.log(4, "LoginManager", "directLoginProtocol begin verify");
        io.reactivex.Observable<LoginAccount> observable;
        if (qqOauth) {
            TokenInfo tokenInfo = new TokenInfo(pwd, refreshToken, "", alias, "");
            observable = loginProtocolObservable(oauth, tokenInfo, "", mail, pwdBytes, barType, wwVid, loginParam).map(account -> setOauthAfterLogin(account));
        } else {
            observable = loginProtocolObservable(oauth, null, refreshToken, mail, pwdBytes, barType, wwVid, loginParam);
        }
        return observable;
    }

    public final io.reactivex.Observable<LoginAccount> loginProtocolObservable(Boolean isOauth, TokenInfo tokenInfo, String refreshToken, ProtocolSyncMail mail, byte[] pwdBytes, String barType, long currentWwVid, LoginParam loginParam) {
        boolean oauth = isOauth;
        String emptyPwd = "";
        io.reactivex.Observable<LoginAccount> observable;
        if (oauth) {
            if (tokenInfo != null) {
                observable = verifyProtocolAccount(mail.getAlias(), pwdBytes != null ? new String(pwdBytes) : emptyPwd, mail.getRecv_info(), mail.getSend_info(),
                        false, false, true, tokenInfo.getAccessToken(), tokenInfo.getRefreshToken(), tokenInfo.getTokenType(), barType, currentWwVid, loginParam);
            } else {
                observable = VidCgiManager.instance.exchangeToken(refreshToken).flatMap(token -> verifyWithToken(mail, pwdBytes, barType, currentWwVid, loginParam, token));
            }
        } else {
            observable = verifyProtocolAccount(mail.getAlias(), pwdBytes != null ? new String(pwdBytes) : emptyPwd, mail.getRecv_info(), mail.getSend_info(),
                    false, false, false, "", "", "", barType, currentWwVid, loginParam);
        }
        return observable;
    }

    private io.reactivex.ObservableSource<LoginAccount> verifyWithToken(ProtocolSyncMail mail, byte[] pwdBytes, String barType, long currentWwVid, LoginParam loginParam, TokenInfo tokenInfo) throws Exception {
        return verifyProtocolAccount(mail.getAlias(), pwdBytes == null ? "" : new String(pwdBytes), mail.getRecv_info(), mail.getSend_info(), false,
                false, true, tokenInfo.getAccessToken(), tokenInfo.getRefreshToken(), tokenInfo.getTokenType(), barType, currentWwVid, loginParam);
    }

    public io.reactivex.Observable<LoginAccount> verifyProtocolAccount(final String voipIdentity, final String pswd, final HostInfo recvInfo, HostInfo sendInfo, boolean forbidPcSync, boolean forbidSaveAccount, boolean isOauth, String accessToken, String refreshToken, String tokenType, String barType, long currentWwVid, LoginParam loginParam) {
        QMLog.log(4, "LoginManager", "verifyProtocolMailAccount " + voipIdentity);
        String domain = EmailDomainUtil.getDomain(voipIdentity);
        final MailServiceProvider provider = MailProviderFactory.getInstance().getProvider(domain, recvInfo, sendInfo);
        final String receiveUserName = recvInfo != null && !TextUtils.isEmpty(recvInfo.getUsername()) ? recvInfo.getUsername() : voipIdentity;
        final String sendUserName = sendInfo != null && !TextUtils.isEmpty(sendInfo.getUsername()) ? sendInfo.getUsername() : voipIdentity;
        return verifyMailAccount(System.currentTimeMillis(),
                voipIdentity,
                receiveUserName,
                pswd,
                sendUserName,
                pswd,
                provider,
                false,
                accessToken,
                refreshToken,
                tokenType,
                0L, /*expiresIn*/
                null, /*idToken*/
                isOauth,
                forbidPcSync,
                forbidSaveAccount,
                barType,
                currentWwVid,
                loginParam);
    }

    public io.reactivex.Observable<LoginAccount> verifySmtpMailAccount(final String voipIdentity, final String sendPassword, final HostInfo sendInfo) {
        String domain = EmailDomainUtil.getDomain(voipIdentity);
        MailServiceProvider provider = MailProviderFactory.getInstance().getSendProvider(domain, sendInfo);
        LoginAccount account = (LoginAccount)AccountManager.getInstance().getStore().getCurrentAccount();
        String sendUserName = sendInfo != null && !TextUtils.isEmpty(sendInfo.getUsername()) ? sendInfo.getUsername() : voipIdentity;
        QMLog.log(4, "LoginManager", "verifySMTPMailAccount " + voipIdentity + " username " + sendUserName);
        String finalSendUserName = sendUserName;
        return io.reactivex.Observable.<LoginAccount>create((emitter) -> {
            verifySmtpAccountOnMainThread(account, voipIdentity, finalSendUserName, sendPassword, provider, emitter);
        });
    }

    public static void verifySmtpAccountOnMainThread(final LoginAccount account, final String voipIdentity, final String sendUserName, final String sendPassword, final MailServiceProvider provider, final io.reactivex.ObservableEmitter emitter) throws Exception {
        BackgroundExecutor.runOnMainThread(() -> {
            verifySmtpAccount(account, voipIdentity, sendUserName, sendPassword, provider, emitter);
        });
    }

    public static void verifySmtpAccount(LoginAccount account, String voipIdentity, String sendUserName, String sendPassword, MailServiceProvider provider, io.reactivex.ObservableEmitter emitter) {
        account.verifySmtpCredentials(voipIdentity, sendUserName, sendPassword, provider, emitter);
    }

    public io.reactivex.Observable<Boolean> checkBindEmail(MailAccount account) {
        String defaultMail = MailUtil.getDefaultMail();
        return io.reactivex.Observable.<Boolean>create(emitter -> checkBindWeWorkEmail(account, defaultMail, emitter)).subscribeOn(BackgroundSchedulers.worker()).observeOn(SchedulerProvider2.io())
                .flatMap(result -> bindEmailObservable(defaultMail, account, result));
    }

    private io.reactivex.ObservableSource<Boolean> bindEmailObservable(String originEmail, MailAccount account, Object previous) throws Exception {
        return bindEmail(originEmail, account.getEmailAddress());
    }

    public final io.reactivex.Observable<Boolean> bindEmail(String originEmail, String newEmail) {
        return io.reactivex.Observable.<Boolean>create(emitter -> setEmailBind(originEmail, newEmail, emitter));
    }

    private void checkBindWeWorkEmail(MailAccount account, String originEmail, io.reactivex.ObservableEmitter emitter) throws Exception {
        QMLog.log(4, "LoginManager", "checkBindWeWorkEmail new:" + account.getEmailAddress() + ", origin:" + originEmail + " newAccount=" + account);
        MailAccountList accountList = AccountManager.getInstance().getAccountList(account.getWwVid());
        if (accountList != null) {
            for (int i = 0; i < accountList.size(); i++) {
                MailAccount existAccount = accountList.get(i);
                if (!TextUtils.equals(account.getEmailAddress(), existAccount.getEmailAddress())) {
                    if (account instanceof ExmailProtocolAccount) {
                        ExmailProtocolAccount bizAccount = (ExmailProtocolAccount) account;
                        if (bizAccount.getSyncInfo().keepLoginEmails != null && bizAccount.getSyncInfo().keepLoginEmails.contains(existAccount.getEmailAddress())) {
                            QMLog.log(4, "LoginManager", "give up delete account " + existAccount + " keepLoginEmail=" + bizAccount.getSyncInfo().keepLoginEmails);
                            continue;
                        }
                    }
                    AccountManager.getInstance().removeAccount(existAccount.getId(), false);
                } else if (TextUtils.equals(account.getEmailAddress(), existAccount.getEmailAddress()) && account.getProtocol() != existAccount.getProtocol()) {
                    boolean mxToBiz = isMxToBiz(account.getWwVid(), account.getEmailAddress());
                    if (account.isGoogleProtocol() && mxToBiz) {
                        existAccount.setSendEnabled(true);
                        AccountManager.getInstance().saveAccount(existAccount);
                    } else {
                        AccountManager.getInstance().removeAccount(existAccount.getId(), false);
                    }
                }
            }
        }
        emitter.onNext(Boolean.TRUE);
        emitter.onComplete();
    }

    private void setEmailBind(String originEmail, String newEmail, io.reactivex.ObservableEmitter emitter) throws Exception {
        QMLog.log(4, "LoginManager", "SetEmailBind originEmail: " + originEmail + ", newEmail: " + newEmail);
        try {
            EmailBindManager.getInstance().SetEmailBind(newEmail, 0, true, true, 1, new ISetUserEmailCallback() {
                @Override
                public void onResult(int errorCode, int mailType, String occupyUserName) {
                    UserInfoService.getInstance().refreshUserInfo();
                    QMLog.log(4, "LoginManager", "SetEmailBind errorCode: " + errorCode + ", mailType: " + mailType + ", occupyUserName: " + occupyUserName
                            + ", originEmail: " + originEmail + ",  newEmail: " + newEmail);
                    if (!newEmail.equals(originEmail)) {
                        QMLog.log(4, "LoginManager", "ModifyUserInfo email: $email");
                        EmailBindManager.getInstance().ModifyUserInfo(newEmail, null, null, 0, null, null, 1, new ICommonResultCallback() {
                            @Override
                            public void onResult(int resultCode, String message) {
                                QMLog.log(4, "LoginManager", "ModifyUserInfo errorCode: " + resultCode);
                                MailStatusService.getInstance().fetchMailStatus();
                                MailProfileService.getInstance().ResetMailProfileUnBind(true);
                                AccountManager3.getInstance().getLoginUserInfo(new UserInfoModel.UserInfoUpdateListener() {
                                    @Override
                                    public void onUserInfoUpdate(com.tencent.weworklocal.foundation.model.User user, UserInfoModel info) {
                                        QMLog.log(4, "LoginManager", "updateLoginUserInfo: newUser " + MailUtil.getDefaultMail());
                                    }
                                }, false);
                                emitter.onNext(Boolean.TRUE);
                                emitter.onComplete();
                            }
                        });
                    } else {
                        MailProfileService.getInstance().ResetMailProfileUnBind(true);
                        AccountManager3.getInstance().getLoginUserInfo(new UserInfoModel.UserInfoUpdateListener() {
                            @Override
                            public void onUserInfoUpdate(com.tencent.weworklocal.foundation.model.User user, UserInfoModel info) {
                                QMLog.log(4, "LoginManager", "updateLoginUserInfo: newUser " + MailUtil.getDefaultMail());
                            }
                        }, true);
                        emitter.onNext(Boolean.TRUE);
                        emitter.onComplete();
                    }
                }
            });
        } catch (Exception e) {
            QMLog.log(6, "LoginManager", Log.getStackTraceString(e));
            emitter.onNext(Boolean.TRUE);
            emitter.onComplete();
        }
    }

    public boolean handleAuthSuccess(MailAccount account, boolean supportPcSync) {
        long mainAid;
        if (account.isGoogleProtocol()) {
            account.setWwVid(AccountManager.getInstance().getCurrentWwVid(0));
            account.setId(MailAccount.generateIdForEmail(account.getUin()));
        }

        MailAccountList accountList = AccountManager.getInstance().getAccountList(account.getWwVid());
        if (accountList == null) {
            return false;
        } else {
            MailAccount existAccount;
            if (account.isGoogleProtocol()) {
                existAccount = accountList.findByEmail(account.getEmailAddress());
                if (existAccount != null) {
                    mainAid = existAccount.getSequence();
                    if (existAccount.getId() != account.getId() && !existAccount.getUin().equals(account.getUin())) {
                        QMLog.log(6, "LoginManager", "delete same email other uin account:" + existAccount.getId() + ", uin:" + existAccount.getUin());
                        AccountManager.getInstance().removeAccount(existAccount.getId(), false);
                    }
                } else {
                    mainAid = 0L;
                }
            } else {
                existAccount = accountList.findByEmail(account.getEmailAddress());
                if (existAccount != null) {
                    mainAid = existAccount.getSequence();
                } else {
                    mainAid = 0L;
                }
            }

            account.resetAccountState();
            AccountManager.getInstance().attachAccount(account, mainAid);
            accountList.removeFromList(account.getId());
            ReceiptReporter.clearReceipt(account.getId());
            MailCacheManager.getInstance().clearCache(account.getId());
            boolean pcSyncAccount = account.isMailAccount() && supportPcSync;
            account.setPcSyncAccount(pcSyncAccount);
            QMLog.log(4, "LoginManager", "handleAuthSuccess " + account + " " + supportPcSync);
            if (mainAid != 0L) {
                BackgroundExecutor.runInBackground(() -> {
                    rebindEmailAfterReauth(account);
                });
            }

            QMMailManager.sharedInstance().sync(account.getId());
            return mainAid != 0L;
        }
    }

    private void rebindEmailAfterReauth(final MailAccount account) {
        EmailBindManager.getInstance().SetEmailBind(account.getEmailAddress(), 0, true, true, 1, new ISetUserEmailCallback() {
            @Override
            public void onResult(int errorCode, int mailType, String occupyUserName) {
                QMLog.log(4, "LoginManager", "reAuth, SetEmailBind errorCode: " + errorCode + ", mailType: " + mailType + ", occupyUserName: " + occupyUserName + ",  newEmail: " + account.getEmailAddress());
            }
        });
    }

    /** The name the mail code's Kotlin callers use for getInstance(). */
    public static LoginManager shareInstance() {
        return getInstance();
    }
}
