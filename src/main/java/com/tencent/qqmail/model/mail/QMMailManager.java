package com.tencent.qqmail.model.mail;

import com.tencent.qqmail.model.qmdomain.Mail;
import com.tencent.qqmail.model.qmdomain.MailContent;
import com.tencent.qqmail.model.qmdomain.MailStatus;
import unnamed.HashHelper;
import com.tencent.qqmail.model.qmdomain.MailInformation;
import com.tencent.qqmail.model.qmdomain.MailRefContact;
import com.tencent.qqmail.model.qmdomain.SearchInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The mails on the device: the ones synced into the accounts' folders (local) and the ones a remote search brought
 * (kept apart until the next search clears them), by local id. Rows read from it are whole mails; fillMailExtra and
 * updateMailStatus bring a row the receivers, content and status the store holds for it now.
 */
public class QMMailManager {

    private static final QMMailManager INSTANCE = new QMMailManager();

    private final Map<Long, Mail> localMails = new LinkedHashMap<>();
    private final Map<Long, Mail> remoteSearchMails = new LinkedHashMap<>();

    /** The list CGIs of the mail server, as the mail lists call them. */
    public final QMMailCGIManager cgiMgr = new QMMailCGIManager(this);

    /** The mail database on the device: the folders of each account (QM_FOLDER). */
    public final android.database.sqlite.SQLiteOpenHelper sqliteHelper =
            new android.database.sqlite.SQLiteOpenHelper(com.tencent.wework.common.utils.WwUtil.appContext, "QMMailDB", null, 1) {
                @Override
                public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE QM_FOLDER (id INTEGER PRIMARY KEY, accountId INTEGER, remoteId TEXT, name TEXT, type INTEGER)");
                }

                @Override
                public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };

    public static QMMailManager sharedInstance() {
        return INSTANCE;
    }

    /** Keeps a synced mail (a new one, or over the one of its id). */
    public synchronized void saveMail(Mail mail) {
        localMails.put(mail.getInformation().getId(), mail);
    }

    /** Keeps a mail a remote search found. */
    public synchronized void saveRemoteSearchMail(Mail mail) {
        remoteSearchMails.put(mail.getInformation().getId(), mail);
    }

    public synchronized void clearRemoteSearchMails() {
        remoteSearchMails.clear();
    }

    public synchronized boolean isRemoteSearchMail(long mailId) {
        return remoteSearchMails.containsKey(mailId) && !localMails.containsKey(mailId);
    }

    /** Gives the row the receivers, content and attachments the store holds for its mail. */
    public synchronized void fillMailExtra(Mail mail, boolean remote) {
        Mail stored = (remote ? remoteSearchMails : localMails).get(mail.getInformation().getId());
        if (stored == null || stored == mail) {
            return;
        }
        MailInformation from = stored.getInformation();
        mail.getInformation().setReceiverList(from.getReceiverList());
        mail.getInformation().setToList(from.getToList());
        mail.getInformation().setAttachList(from.getAttachList());
        mail.setContent(stored.getContent());
    }

    /** Gives the row the status (unread, starred …) the store holds for its mail now. */
    public synchronized void updateMailStatus(Mail mail, boolean remote) {
        Mail stored = (remote ? remoteSearchMails : localMails).get(mail.getInformation().getId());
        if (stored != null && stored != mail) {
            mail.setStatus(stored.getStatus());
        }
    }

    /**
     * The local mails matching the search: of its account (0: any; accountIds when given), its folders (when
     * given), unread only when asked, whose subject (searchType bit 4), sender (bit 1) or receivers (bit 2) hold the
     * keyword, without case. Newest first.
     */
    public synchronized long[] getSearchMailIds(SearchInfo info) {
        List<Mail> found = new ArrayList<>();
        for (Mail mail : localMails.values()) {
            if (matches(mail, info)) {
                found.add(mail);
            }
        }
        Collections.sort(found, NEWEST_FIRST);
        long[] ids = new long[found.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = found.get(i).getInformation().getId();
        }
        return ids;
    }

    public synchronized ArrayList<Mail> getMailFromMailIds(long[] ids) {
        ArrayList<Mail> mails = new ArrayList<>();
        for (long id : ids) {
            Mail mail = localMails.get(id);
            if (mail != null) {
                mails.add(mail);
            }
        }
        return mails;
    }

    /** The mails the last remote search found that match the search now. */
    public synchronized ArrayList<Mail> getRemoteSearchResult(SearchInfo info) {
        ArrayList<Mail> mails = new ArrayList<>();
        for (Mail mail : remoteSearchMails.values()) {
            if (matches(mail, info)) {
                mails.add(mail);
            }
        }
        Collections.sort(mails, NEWEST_FIRST);
        return mails;
    }

    /** A cursor over the folder's mails. */
    public QMMailListCursor getMailListCursor(int accountId, int folderId) {
        return new QMMailListCursor(accountId, folderId);
    }

    synchronized List<Mail> getFolderMails(int accountId, int folderId) {
        List<Mail> mails = new ArrayList<>();
        for (Mail mail : localMails.values()) {
            MailInformation info = mail.getInformation();
            if (info.getAccountId() == accountId && info.getFolderId() == folderId) {
                mails.add(mail);
            }
        }
        Collections.sort(mails, NEWEST_FIRST);
        return mails;
    }

    private static final Comparator<Mail> NEWEST_FIRST = new Comparator<Mail>() {
        @Override
        public int compare(Mail a, Mail b) {
            return b.getInformation().getDate().compareTo(a.getInformation().getDate());
        }
    };

    private static boolean matches(Mail mail, SearchInfo info) {
        MailInformation m = mail.getInformation();
        if (info.accountIds != null && info.accountIds.length > 0) {
            boolean in = false;
            for (int id : info.accountIds) {
                in |= id == m.getAccountId();
            }
            if (!in) {
                return false;
            }
        } else if (info.accountId != 0 && info.accountId != m.getAccountId()) {
            return false;
        }
        if (info.folderIds != null && info.folderIds.length > 0) {
            boolean in = false;
            for (int id : info.folderIds) {
                in |= id == m.getFolderId();
            }
            if (!in) {
                return false;
            }
        } else if (info.folderId != 0 && info.folderId != m.getFolderId()) {
            return false;
        }
        if (info.unread && (mail.getStatus() == null || !mail.getStatus().isUnread())) {
            return false;
        }
        String key = info.keyword == null ? "" : info.keyword.toLowerCase(Locale.ROOT);
        if (key.isEmpty()) {
            return true;
        }
        if ((info.searchType & 4) != 0 && contains(m.getSubject(), key)) {
            return true;
        }
        if ((info.searchType & 1) != 0 && m.getFrom() != null
                && (contains(m.getFrom().getName(), key) || contains(m.getFrom().getAddress(), key))) {
            return true;
        }
        if ((info.searchType & 2) != 0 && m.getReceiverList() != null) {
            for (MailRefContact to : m.getReceiverList()) {
                if (contains(to.getName(), key) || contains(to.getAddress(), key)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(key);
    }

    /** The newest mails (at most count) of the account's inbox received since the time given (ms). */
    public ArrayList<Mail> getRecentInboxNormalMailList(int accountId, int count, long sinceMillis) {
        ArrayList<Mail> result = new ArrayList<>();
        com.tencent.qqmail.model.qmdomain.QMFolder inbox = com.tencent.qqmail.folderlist.QMFolderManager.sharedInstance().getInboxFolder(accountId);
        if (inbox == null) {
            return result;
        }
        for (Mail mail : getFolderMails(accountId, inbox.getId())) {
            if (result.size() < count && mail.getInformation().getDate() != null
                    && mail.getInformation().getDate().getTime() >= sinceMillis) {
                result.add(mail);
            }
        }
        return result;
    }

    /** When the newest kept mail was received (ms); 0 when none is kept. */
    public synchronized long getNewestMailTime() {
        long newest = 0;
        for (Mail mail : localMails.values()) {
            if (mail.getInformation().getDate() != null) {
                newest = Math.max(newest, mail.getInformation().getDate().getTime());
            }
        }
        return newest;
    }

    /**
     * Fetches the account's inbox from the mail server (CGI "mail_list", with the account's session) and keeps
     * its mails; an account without a session has nothing to fetch. Its calendars sync beside it when stale.
     */
    public void sync(final int accountId) {
        sync(accountId, null);
    }

    /** The same, with done run once the inbox is kept (or could not be fetched). */
    public void sync(final int accountId, final Runnable done) {
        unnamed.MailAccount account = unnamed.AccountManager.getInstance().getAccountStore().getAccount(accountId);
        if (!(account instanceof unnamed.LoginAccount) || account.getXmailSid() == null) {
            if (done != null) {
                done.run();
            }
            return;
        }
        // the account's calendars and their events sync beside its mail, when they are stale
        com.tencent.qqmail.calendar.model.QMCalendarManager.getInstance().syncIfStale(account, false);
        com.tencent.qqmail.utilities.qmnetwork.QMNetworkRequest request = new com.tencent.qqmail.utilities.qmnetwork.QMNetworkRequest(
                com.tencent.qqmail.model.MailManagerDefines.INSTANCE.getHOST_MAIL_CGI() + "mail_list",
                com.tencent.qqmail.utilities.qmnetwork.QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST);
        request.setBodyString("sid=" + account.getXmailSid() + "&folder=inbox");
        com.tencent.qqmail.utilities.qmnetwork.QMNetworkListener listener = new com.tencent.qqmail.utilities.qmnetwork.QMNetworkListener();
        listener.setOnSuccess((req, rsp) -> {
            com.google.gson.JsonObject answer = com.google.gson.JsonParser.parseString(rsp.getResponseString()).getAsJsonObject();
            if (answer.get("app_code").getAsInt() == 0) {
                int inbox = com.tencent.qqmail.folderlist.QMFolderManager.sharedInstance().getInboxFolder(accountId).getId();
                for (com.google.gson.JsonElement item : answer.getAsJsonObject("body").getAsJsonArray("mails")) {
                    saveMail(mailOf(accountId, inbox, item.getAsJsonObject()));
                }
            }
            if (done != null) {
                done.run();
            }
        });
        listener.setOnError((req, rsp, err) -> {
            if (done != null) {
                done.run();
            }
        });
        request.setListener(listener);
        com.tencent.qqmail.utilities.qmnetwork.QMNetworkSender.asyncSend(request);
    }

    /** A mail as the server lists it: id, subject, from (name and address), date (ms), body, unread. */
    static Mail mailOf(int accountId, int folderId, com.google.gson.JsonObject json) {
        MailInformation info = new MailInformation();
        String remoteId = json.get("id").getAsString();
        info.setRemoteId(remoteId);
        info.setId(HashHelper.hashToLong(accountId + "_" + remoteId));
        info.setAccountId(accountId);
        info.setFolderId(folderId);
        info.setSubject(json.get("subject").getAsString());
        info.setFrom(new MailRefContact(json.get("from_name").getAsString(), json.get("from").getAsString()));
        ArrayList<MailRefContact> receivers = new ArrayList<>();
        for (String key : new String[] {"to", "cc"}) {
            for (String address : json.has(key) ? json.get(key).getAsString().split(",") : new String[0]) {
                if (!address.trim().isEmpty()) {
                    receivers.add(new MailRefContact(address.trim(), address.trim()));
                }
            }
        }
        info.setReceiverList(receivers);
        info.setDate(new java.util.Date(json.get("date").getAsLong()));
        Mail mail = new Mail();
        mail.setInformation(info);
        MailContent content = new MailContent();
        content.setBody(json.has("body") ? json.get("body").getAsString() : "");
        mail.setContent(content);
        ArrayList<Object> attaches = new ArrayList<>();
        if (json.has("attachments")) {
            for (com.google.gson.JsonElement item : json.getAsJsonArray("attachments")) {
                com.google.gson.JsonObject file = item.getAsJsonObject();
                com.google.gson.JsonElement name = file.get("name");
                com.tencent.qqmail.attachment.model.Attach attach = new com.tencent.qqmail.attachment.model.Attach();
                attach.setName(name.getAsString());
                attach.setHashId(HashHelper.hashToLong(remoteId + "/" + name.getAsString()));
                attach.setPreview(new com.tencent.qqmail.attachment.model.AttachPreview());
                attach.getPreview().setUrl(unnamed.BizHostProvider.getHost(accountId) + file.get("url").getAsString());
                attach.getPreview().setIcon(file.has("thumb") ? file.get("thumb").getAsString() : null);
                attach.setSize(file.has("size") ? com.tencent.wework.common.utils.FileUtil.formatSize(file.get("size").getAsLong()) : "");
                attach.setAccountId(accountId);
                attaches.add(attach);
                unnamed.AttachManager.getInstance().putAttach(String.valueOf(attach.getHashId()), attach);
            }
        }
        info.setAttachList(attaches);
        MailStatus status = new MailStatus();
        status.setUnread(json.has("unread") && json.get("unread").getAsBoolean());
        status.setLoaded(json.has("body"));
        mail.setStatus(status);
        return mail;
    }

    /** Drops the account's kept mails. */
    public synchronized void removeAccountMails(int accountId) {
        localMails.values().removeIf(mail -> mail.getInformation().getAccountId() == accountId);
    }

    /** A new account's first sync: its inbox is fetched, then the callback runs. */
    public void initSync(unnamed.MailAccount account, Runnable callback) {
        sync(account.getId(), callback);
    }

    /** The compose screen's data of the account: its sender. */
    public void loadComposeData(int accountId) {
        unnamed.MailAccount account = unnamed.AccountManager.getInstance().getAccountStore().getAccount(accountId);
        if (account != null) {
            com.tencent.qqmail.model.sendmail.SendMailHelper.refreshSender(account);
        }
    }

    /** A Google account's mails can be translated: the setting is kept on for it. */
    public void updateTranslateConfig(unnamed.MailAccount account) {
        QMSettingManager.sharedInstance().setTranslateEnabled(account.getId(), account.isGoogleProtocol());
    }

    /** An account whose mail was moved over (a transfer sign-in) is noted once, so the member is told. */
    public boolean tryNotifyMailAccountMigration(int accountId) {
        unnamed.MailAccount account = unnamed.AccountManager.getInstance().getAccountStore().getAccount(accountId);
        if (!(account instanceof unnamed.LoginAccount) || !((unnamed.LoginAccount) account).isClientTransferLogin()
                || QMSettingManager.sharedInstance().isMigrationNotified(accountId)) {
            return false;
        }
        QMSettingManager.sharedInstance().setMigrationNotified(accountId);
        return true;
    }

    /** The kept mail of the id; null when none. */
    public synchronized Mail readMailInfo(long mailId) {
        return localMails.get(mailId);
    }

    /** The remote search result of the id; null when none. */
    public synchronized Mail readSearchMailInfo(long mailId) {
        return remoteSearchMails.get(mailId);
    }

    /**
     * Downloads a mail's attachment (from its preview address into its download path) and tells the download
     * watchers how it goes, under the mail's id and the attachment's id.
     */
    public void downloadProtocolMailAttach(MailInformation mail, com.tencent.qqmail.attachment.model.Attach attach, boolean notify, boolean force) {
        final long mailId = mail.getId();
        final String attachId = String.valueOf(attach.getHashId());
        final String dir = attach.getPreview().getDownloadPath();
        final String baseName = new java.io.File(attach.getName().replace('\\', '/')).getName();
        final String fileName = baseName.isEmpty() || baseName.equals(".") || baseName.equals("..") ? attachId : baseName;
        final String path = (dir.endsWith(java.io.File.separator) ? dir : dir + java.io.File.separator) + fileName;
        unnamed.DownloadTask task = new unnamed.DownloadTask();
        task.setUrl(attach.getPreview().getUrl());
        task.setFileName(fileName);
        task.setFilePath(path);
        task.setOverwrite(force);
        task.setDownloadListener(new unnamed.DownloadListener() {
            @Override
            public void onStart(long logicId, String url) {
            }

            @Override
            public void onReceiveHeader(long taskId, boolean isRedirect, long contentLength, long statusCode) {
            }

            @Override
            public void onProgress(long taskId, String url, long current, long total) {
                com.tencent.qqmail.model.mail.watcher.QMWatcherCenter.triggerDownloadProgress(mailId, attachId, current, total);
            }

            @Override
            public void onSuccess(long taskId, String url, String filePath) {
                attach.getPreview().setLocalPath(filePath);
                com.tencent.qqmail.model.mail.watcher.QMWatcherCenter.triggerDownloadSuccess(mailId, attachId, filePath, filePath, false);
            }

            @Override
            public void onAbort(long taskId, String url) {
            }

            @Override
            public void onFail(long taskId, String url, com.tencent.moai.downloader.exception.DownloadTaskError error) {
                com.tencent.qqmail.model.mail.watcher.QMWatcherCenter.triggerDownloadError(mailId, attachId, error);
            }
        });
        task.start();
    }

    /** The signed-in account of the id, with its session; null when it has none. */
    static unnamed.MailAccount sessionAccount(int accountId) {
        unnamed.MailAccount account = unnamed.AccountManager.getInstance().getAccountStore().getAccount(accountId);
        return account instanceof unnamed.LoginAccount && account.getXmailSid() != null ? account : null;
    }

    /** Posts the form (with the account's session) to the mail server's CGI; the answer's body goes to onBody, or the code to onError. */
    static void postCgi(unnamed.MailAccount account, String cgi, String form, java.util.function.Consumer<com.google.gson.JsonObject> onBody,
            java.util.function.IntConsumer onError) {
        com.tencent.qqmail.utilities.qmnetwork.QMNetworkRequest request = new com.tencent.qqmail.utilities.qmnetwork.QMNetworkRequest(
                com.tencent.qqmail.model.MailManagerDefines.INSTANCE.getHOST_MAIL_CGI() + cgi,
                com.tencent.qqmail.utilities.qmnetwork.QMNetworkRequest.QMHttpMethod.QMHttpMethod_POST);
        request.setBodyString("sid=" + encode(account.getXmailSid()) + form);
        com.tencent.qqmail.utilities.qmnetwork.QMNetworkListener listener = new com.tencent.qqmail.utilities.qmnetwork.QMNetworkListener();
        listener.setOnSuccess((req, rsp) -> {
            com.google.gson.JsonObject answer;
            int code;
            try {
                answer = com.google.gson.JsonParser.parseString(rsp.getResponseString()).getAsJsonObject();
                code = answer.get("app_code").getAsInt();
            } catch (RuntimeException e) {
                onError.accept(-1);
                return;
            }
            if (code == 0) {
                onBody.accept(answer.getAsJsonObject("body"));
            } else {
                onError.accept(code);
            }
        });
        listener.setOnError((req, rsp, err) -> onError.accept(err.code));
        request.setListener(listener);
        com.tencent.qqmail.utilities.qmnetwork.QMNetworkSender.asyncSend(request);
    }

    static String encode(String value) {
        return java.net.URLEncoder.encode(value == null ? "" : value, java.nio.charset.StandardCharsets.UTF_8);
    }

    private static com.tencent.qqmail.utilities.qmnetwork.QMNetworkError error(int code, String desc) {
        return new com.tencent.qqmail.utilities.qmnetwork.QMNetworkError(3, code, desc, "");
    }

    /** The account's kept mail of that server id; null when none. */
    public synchronized Mail getMailByRemoteId(int accountId, String remoteId) {
        for (Mail mail : localMails.values()) {
            if (mail.getInformation().getAccountId() == accountId && mail.getInformation().getRemoteId().equals(remoteId)) {
                return mail;
            }
        }
        return null;
    }

    /** The account's mail of that server id as a row of its own, with the receivers, content and attachments kept. */
    public Mail getFillMailByRemoteId(int accountId, String remoteId) {
        Mail kept = getMailByRemoteId(accountId, remoteId);
        if (kept == null) {
            return null;
        }
        Mail row = new Mail();
        row.setInformation(kept.getInformation());
        row.setStatus(kept.getStatus());
        fillMailExtra(row, false);
        return row;
    }

    /**
     * Loads the account's mail of that server id (its content and attachments come with the inbox): the kept one,
     * else after the inbox is fetched again; the delegate hears the mail or an error when the server has none.
     */
    public void loadQQMail(final int accountId, final String remoteId, Object extra, final com.tencent.qqmail.model.MailManagerDelegate delegate) {
        Mail kept = getMailByRemoteId(accountId, remoteId);
        if (kept != null) {
            delegate.handleSuccess(kept, extra);
            return;
        }
        sync(accountId, () -> {
            Mail mail = getMailByRemoteId(accountId, remoteId);
            if (mail != null) {
                delegate.handleSuccess(mail, extra);
            } else {
                delegate.handleError(error(-1, "no mail " + remoteId));
            }
        });
    }

    /** Checks the account for new mail (its inbox fetched again); the delegate hears how many mails came. */
    public void checkMail(final int accountId, boolean force, final com.tencent.qqmail.model.MailManagerDelegate delegate) {
        unnamed.MailAccount account = sessionAccount(accountId);
        if (account == null) {
            delegate.handleError(error(-5220, "no session"));
            return;
        }
        final int inbox = com.tencent.qqmail.folderlist.QMFolderManager.sharedInstance().getInboxFolder(accountId).getId();
        final int before = getFolderMails(accountId, inbox).size();
        postCgi(account, "mail_list", "&folder=inbox", body -> {
            for (com.google.gson.JsonElement item : body.getAsJsonArray("mails")) {
                saveMail(mailOf(accountId, inbox, item.getAsJsonObject()));
            }
            delegate.handleSuccess(getFolderMails(accountId, inbox).size() - before, null);
        }, code -> delegate.handleError(error(code, "check mail")));
    }

    /**
     * Sends the mail from the account (its receivers, subject and content) through the mail server; the sent mail is
     * kept in the account's sent folder and the delegate hears its server id.
     */
    public void sendMail(unnamed.MailAccount account, final com.tencent.qqmail.model.uidomain.ComposeMailUI mail, boolean isRetry, Object extra,
            final com.tencent.qqmail.model.MailManagerDelegate delegate) {
        unnamed.MailAccount signedIn = sessionAccount(account.getId());
        if (signedIn == null) {
            delegate.handleError(error(-5220, "no session"));
            return;
        }
        final MailInformation info = mail.getInformation();
        StringBuilder to = new StringBuilder();
        if (info.getToList() != null) {
            for (com.tencent.qqmail.model.qmdomain.MailContact contact : info.getToList()) {
                to.append(to.length() == 0 ? "" : ",").append(contact.getAddress());
            }
        }
        String body = mail.getContent() == null ? "" : mail.getContent().getBody();
        postCgi(signedIn, "send_mail", "&to=" + encode(to.toString()) + "&subject=" + encode(info.getSubject()) + "&body=" + encode(body), answer -> {
            String remoteId = answer.get("id").getAsString();
            info.setRemoteId(remoteId);
            info.setAccountId(signedIn.getId());
            info.setId(HashHelper.hashToLong(signedIn.getId() + "_" + remoteId));
            info.setFolderId(com.tencent.qqmail.folderlist.QMFolderManager.sharedInstance().getSentFolderId(signedIn.getId()));
            saveMail(mail);
            moai.core.watcher.Watchers.of(com.tencent.qqmail.model.mail.watcher.MailSentWatcher.class).onSent(signedIn.getId());
            delegate.handleSuccess(remoteId, extra);
        }, code -> delegate.handleError(error(code, "send mail")));
    }

    /** The approval a mail carries (the server's approval tag on it); a mail without one is an error. */
    public void loadApproveEvent(Mail mail, com.tencent.qqmail.model.mail.callback.IApproveEventCallback callback) {
        java.util.List<Object> tags = mail.getInformation().getSysTagList();
        if (tags != null && tags.contains(com.tencent.qqmail.model.qmdomain.SystemTag.Approval)) {
            callback.onSuccess(new com.tencent.qqmail.model.qmdomain.QMApprovalEvent());
        } else {
            callback.error(error(-1, "no approval on mail " + mail.getInformation().getRemoteId()));
        }
    }

    /**
     * Searches the account's mails on the mail server for the search's keyword: the ones found that the caller does not
     * hold yet (existsIds: their server ids) are kept as remote search results and go to the callback.
     */
    public void searchMails(int accountId, final java.util.List<String> existsIds, Mail lastMail, SearchInfo info,
            final SearchMailQueueHandler.SearchMailCallback callback) {
        unnamed.MailAccount account = sessionAccount(accountId);
        if (account == null) {
            account = unnamed.AccountManager.getInstance().getAccountList().getPrimaryAccount();
        }
        if (account == null || account.getXmailSid() == null) {
            callback.onError(error(-5220, "no session"));
            return;
        }
        final int id = account.getId();
        final int inbox = com.tencent.qqmail.folderlist.QMFolderManager.sharedInstance().getInboxFolder(id).getId();
        postCgi(account, "mail_search", "&keyword=" + encode(info.keyword), body -> {
            ArrayList<Mail> found = new ArrayList<>();
            for (com.google.gson.JsonElement item : body.getAsJsonArray("mails")) {
                Mail mail = mailOf(id, inbox, item.getAsJsonObject());
                if (!existsIds.contains(mail.getInformation().getRemoteId())) {
                    saveRemoteSearchMail(mail);
                    found.add(mail);
                }
            }
            callback.onSuccess(found);
        }, code -> callback.onError(error(code, "search")));
    }

    /** The kept mail of the id, or else the remote search result of it; null when neither. */
    public synchronized Mail readMailOrSearchMail(long mailId) {
        Mail mail = localMails.get(mailId);
        return mail != null ? mail : remoteSearchMails.get(mailId);
    }

    public synchronized boolean isMailExist(long mailId, int folderId) {
        Mail mail = localMails.get(mailId);
        return mail != null && (folderId == 0 || mail.getInformation().getFolderId() == folderId);
    }

    /** Gives the row the header the store holds for its mail now. */
    public synchronized void updateMailInfo(Mail mail, boolean remote) {
        Mail stored = (remote ? remoteSearchMails : localMails).get(mail.getInformation().getId());
        if (stored != null && stored != mail) {
            mail.setInformation(stored.getInformation());
        }
    }

    /** Gives the row the date the store holds for its mail. */
    public synchronized void updateMailUTC(Mail mail, boolean remote) {
        Mail stored = (remote ? remoteSearchMails : localMails).get(mail.getInformation().getId());
        if (stored != null && stored.getInformation().getDate() != null) {
            mail.getInformation().setDate(stored.getInformation().getDate());
        }
    }

    /** The account's kept mail that invites to the calendar event of that uid; null when none. */
    public synchronized Mail getMailByScheduleUid(int accountId, String scheduleUid) {
        for (Mail mail : localMails.values()) {
            if (mail.getInformation().getAccountId() == accountId && mail.getIcsEvent() != null && scheduleUid != null
                    && scheduleUid.equals(mail.getIcsEvent().getUid())) {
                return mail;
            }
        }
        return null;
    }

    /** The account's kept mail of that Message-ID; null when none. */
    public synchronized Mail getMailByMessageId(int accountId, String messageId) {
        for (Mail mail : localMails.values()) {
            if (mail.getInformation().getAccountId() == accountId && messageId.equals(mail.getInformation().getMessageId())) {
                return mail;
            }
        }
        return null;
    }

    /** Keeps the calendar event on the kept mails of that server id. */
    public synchronized void insertIcsEvent(String remoteId, com.tencent.qqmail.calendar.data.QMCalendarEvent event) {
        for (Mail mail : localMails.values()) {
            if (mail.getInformation().getRemoteId().equals(remoteId)) {
                mail.setIcsEvent(event);
            }
        }
    }

    /** A POP account's mail that is no longer kept was deleted on the server. */
    public synchronized boolean isPopMailDeleted(int accountId, long mailId) {
        unnamed.MailAccount account = unnamed.AccountManager.getInstance().getAccountList().getAccountById(accountId);
        return account != null && account.isPop3Protocol() && !localMails.containsKey(mailId);
    }

    /** Drops the mails from the device. */
    public synchronized void deleteMails(long[] mailIds, int folderId, boolean isPurgeDelete, boolean notify) {
        for (long id : mailIds) {
            localMails.remove(id);
            remoteSearchMails.remove(id);
        }
    }

    /** Reports the mails as spam to the mail server (CGI "mail_spam") and takes them out of their folders. */
    public void spamMails(long[] mailIds, boolean addBlackList, int folderId) {
        for (long id : mailIds) {
            Mail mail = readMailInfo(id);
            unnamed.MailAccount account = mail == null ? null : sessionAccount(mail.getInformation().getAccountId());
            if (account != null) {
                postCgi(account, "mail_spam", "&mailid=" + encode(mail.getInformation().getRemoteId()), body -> { },
                        code -> com.tencent.qqmail.utilities.log.QMLog.log(5, "QMMailManager", "spam " + id + ": " + code));
            }
        }
        deleteMails(mailIds, folderId, false, true);
    }

    public void rejectMails(long[] mailIds, boolean addBlackList, int folderId) {
        deleteMails(mailIds, folderId, false, true);
    }

    /** Puts the mails back into their account's inbox. */
    public synchronized void cancelSpamMailInFolder(long[] mailIds, int folderId) {
        for (long id : mailIds) {
            Mail mail = remoteSearchMails.get(id);
            if (mail != null) {
                mail.getInformation().setFolderId(com.tencent.qqmail.folderlist.QMFolderManager.sharedInstance()
                        .getInboxFolder(mail.getInformation().getAccountId()).getId());
                localMails.put(id, mail);
            }
        }
    }

    /** Stars (or unstars) the kept mails; the answer tells whether each was found. */
    public synchronized io.reactivex.Observable<Boolean> starMails(long[] mailIds, boolean isStar) {
        boolean found = true;
        for (long id : mailIds) {
            Mail mail = readMailOrSearchMail(id);
            found &= mail != null && mail.getStatus() != null;
            if (mail != null && mail.getStatus() != null) {
                mail.getStatus().setStarred(isStar);
            }
        }
        return io.reactivex.Observable.just(found);
    }

    /** Marks the kept mails unread (or read); the answer tells whether each was found. */
    public io.reactivex.Observable<Boolean> unreadMails(long[] mailIds, boolean isUnread, boolean isConv, boolean isSearch) {
        boolean found = true;
        for (long id : mailIds) {
            found &= setUnread(id, isUnread, true);
        }
        return io.reactivex.Observable.just(found);
    }

    /** Marks the kept mail unread (or read); remote: on its account's mail server too (CGI "mail_unread"). */
    private synchronized boolean setUnread(long mailId, boolean isUnread, boolean remote) {
        Mail mail = readMailOrSearchMail(mailId);
        if (mail == null || mail.getStatus() == null) {
            return false;
        }
        mail.getStatus().setUnread(isUnread);
        unnamed.MailAccount account = remote ? sessionAccount(mail.getInformation().getAccountId()) : null;
        if (account != null) {
            postCgi(account, "mail_unread", "&mailid=" + encode(mail.getInformation().getRemoteId()) + "&unread=" + (isUnread ? 1 : 0), body -> { },
                    code -> com.tencent.qqmail.utilities.log.QMLog.log(5, "QMMailManager", "unread " + mailId + ": " + code));
        }
        return true;
    }

    public void unreadSingleMail(int accountId, long mailId, boolean isUnread, boolean isConv, boolean isSearch) {
        setUnread(mailId, isUnread, true);
    }

    public void unreadSingleMailLocalOnly(int accountId, long mailId, boolean isUnread, boolean isConv, boolean isSearch) {
        setUnread(mailId, isUnread, false);
    }

    public void unreadSingleByRemoteId(int accountId, String remoteId, boolean isUnread, boolean isSearch) {
        Mail mail = getMailByRemoteId(accountId, remoteId);
        if (mail != null) {
            setUnread(mail.getInformation().getId(), isUnread, true);
        }
    }

    /** Tells the unread count's watchers the account's inbox count now. */
    public void updateEntrance(int accountId) {
        int inbox = com.tencent.qqmail.folderlist.QMFolderManager.sharedInstance().getInboxFolder(accountId).getId();
        int unread = 0;
        for (Mail mail : getFolderMails(accountId, inbox)) {
            if (mail.getStatus() != null && mail.getStatus().isUnread()) {
                unread++;
            }
        }
        com.tencent.qqmail.model.mail.watcher.QMWatcherCenter.triggerFolderUnreadCountUpdate(accountId, inbox, unread, false);
    }

    /** Loads the account's mail of that server id under its conversation; the delegate hears the mail, and it as a list. */
    public void loadQQMail(int accountId, long parentId, String remoteId, final com.tencent.qqmail.model.MailManagerDelegate delegate) {
        com.tencent.qqmail.model.MailManagerDelegate inner = new com.tencent.qqmail.model.MailManagerDelegate();
        inner.setOnSuccess((result, extra) -> delegate.handleSuccess(result, new ArrayList<>(Collections.singletonList((Mail) result))));
        inner.setOnError(delegate::handleError);
        loadQQMail(accountId, remoteId, null, inner);
    }

    /**
     * Fetches the mail again from its account's server (the inbox, which carries the content): the delegate hears the
     * fetched mail as a list of one, or an error when the server no longer has it.
     */
    public void loadRemoteMail(long parentId, Mail mail, int flags, final com.tencent.qqmail.model.MailManagerDelegate delegate) {
        final MailInformation info = mail.getInformation();
        sync(info.getAccountId(), () -> {
            Mail fetched = getMailByRemoteId(info.getAccountId(), info.getRemoteId());
            if (fetched != null) {
                delegate.handleSuccess(fetched, new ArrayList<>(Collections.singletonList(fetched)));
            } else {
                delegate.handleError(error(-1, "no mail " + info.getRemoteId()));
            }
        });
    }

    /** Reads a mail file (EML) as a mail of the account. */
    public void loadMailFromEml(int accountId, String emlPath, com.tencent.qqmail.model.mail.callback.ILoadEmlCallback callback) {
        Mail mail = com.tencent.qqmail.model.readmail.ReadMailHelper.readEml(emlPath);
        if (mail == null) {
            callback.onError(new java.io.IOException("unreadable mail file " + emlPath));
            return;
        }
        mail.getInformation().setAccountId(accountId);
        callback.onSuccess(mail);
    }

    /** Sends the receipt that the mail was read: a mail from the account to the sender. */
    public void sendReadMailReceipt(int accountId, com.tencent.qqmail.model.uidomain.ComposeMailUI receipt,
            final com.tencent.qqmail.model.mail.callback.IReadReceiptCallback callback) {
        unnamed.MailAccount account = sessionAccount(accountId);
        if (account == null || receipt == null) {
            callback.onError(error(-5220, "no session"));
            return;
        }
        com.tencent.qqmail.model.MailManagerDelegate delegate = new com.tencent.qqmail.model.MailManagerDelegate();
        delegate.setOnSuccess((result, extra) -> callback.onSuccess());
        delegate.setOnError(err -> callback.onError((com.tencent.qqmail.utilities.qmnetwork.QMNetworkError) err));
        sendMail(account, receipt, false, null, delegate);
    }

    /** Declines the mail's read receipt: no receipt is sent for it, and it asks no more. */
    public void notSendReadMailReceipt(int accountId, String remoteId, long mailId,
            com.tencent.qqmail.model.mail.callback.IReadReceiptCallback callback) {
        synchronized (this) {
            receiptDeclined.add(mailId);
        }
        callback.onSuccess();
    }

    private final java.util.Set<Long> receiptDeclined = new java.util.HashSet<>();

    /** Asks the mail server for the mail's share address (CGI "mail_share"). */
    public void getMailShareUrl(int accountId, Mail mail, final com.tencent.qqmail.model.mail.callback.ReadMailShareCallback callback) {
        unnamed.MailAccount account = sessionAccount(accountId);
        if (account == null) {
            callback.onError(error(-5220, "no session"));
            return;
        }
        postCgi(account, "mail_share", "&mailid=" + encode(mail.getInformation().getRemoteId()), body -> {
            com.tencent.qqmail.model.mail.callback.ReadMailShareData data = new com.tencent.qqmail.model.mail.callback.ReadMailShareData();
            data.sharemail_url = body.get("sharemail_url").getAsString();
            callback.onSuccess(data);
        }, code -> callback.onError(error(code, "mail share")));
    }

    /** Asks the mail server to recall a sent mail (CGI "mail_recall"). */
    public void recallMail(int accountId, long mailId) {
        unnamed.MailAccount account = sessionAccount(accountId);
        Mail mail = readMailInfo(mailId);
        if (account != null && mail != null) {
            postCgi(account, "mail_recall", "&mailid=" + encode(mail.getInformation().getRemoteId()), body -> deleteMails(new long[] {mailId}, 0, false, true),
                    code -> com.tencent.qqmail.utilities.log.QMLog.log(5, "QMMailManager", "recall " + mailId + ": " + code));
        }
    }

    /** Posts the form to the mail server's CGI and waits for the answer's body; a refusal is thrown. */
    public static com.google.gson.JsonObject callCgi(int accountId, String cgi, String form) throws com.tencent.qqmail.utilities.qmnetwork.QMNetworkError {
        unnamed.MailAccount account = sessionAccount(accountId);
        if (account == null) {
            throw error(-5220, "no session");
        }
        java.util.concurrent.CompletableFuture<Object> answer = new java.util.concurrent.CompletableFuture<>();
        postCgi(account, cgi, form, answer::complete, code -> answer.complete(error(code, cgi)));
        Object got;
        try {
            got = answer.get(60, java.util.concurrent.TimeUnit.SECONDS);
        } catch (Exception e) {
            throw error(-1, cgi + ": " + e);
        }
        if (got instanceof com.tencent.qqmail.utilities.qmnetwork.QMNetworkError) {
            throw (com.tencent.qqmail.utilities.qmnetwork.QMNetworkError) got;
        }
        return (com.google.gson.JsonObject) got;
    }

    /** Asks the mail server for the drive's share address of an attachment (CGI "attach_wedrive_share"). */
    public io.reactivex.Observable<String> getAttachWeDriveShareUrl(final int accountId, final String attachRemoteId, final String name) {
        return io.reactivex.Observable.fromCallable(() -> callCgi(accountId, "attach_wedrive_share",
                "&attachid=" + encode(attachRemoteId) + "&name=" + encode(name)).get("url").getAsString())
                .subscribeOn(unnamed.QMSchedulersRx2.INSTANCE.getIo());
    }

    /** The first kept mail of the conversation the mail stands for (same conversation hash), or 0 when none is kept. */
    public synchronized long getConvFirstChildId(Mail conv) {
        long hash = conv.getInformation().getConvHash();
        for (Mail mail : localMails.values()) {
            if (mail != conv && mail.getStatus() != null && mail.getStatus().isConversationChild()
                    && mail.getInformation().getConvHash() == hash
                    && mail.getInformation().getAccountId() == conv.getInformation().getAccountId()) {
                return mail.getInformation().getId();
            }
        }
        return 0L;
    }

    public synchronized Mail getMailFromMailId(long mailId) {
        return readMailOrSearchMail(mailId);
    }

    /** The mail's sender is its own account's address. */
    public boolean isMailSendFromSelf(Mail mail) {
        unnamed.MailAccount account = unnamed.AccountManager.getInstance().getAccountList().getAccountById(mail.getInformation().getAccountId());
        com.tencent.qqmail.model.qmdomain.MailRefContact from = mail.getInformation().getFrom();
        return account != null && from != null && from.getAddress() != null && from.getAddress().equalsIgnoreCase(account.getEmailAddress());
    }

    /** The sync key the account's folder list was last synced at (ActiveSync accounts), kept with the account. */
    public void setFolderListSyncKey(int accountId, String syncKey) {
        unnamed.AccountManager.getInstance().setFolderListSyncKey(accountId, syncKey);
    }

    /** The account's folders as its protocol lists them: its inbox, and no sub-folders or shared folders. */
    public void loadProtocolFolders(unnamed.MailAccount account, com.tencent.qqmail.model.mail.callback.FolderListCallback callback) {
        callback.onProcess();
        com.tencent.qqmail.model.qmdomain.QMFolder inbox = com.tencent.qqmail.folderlist.QMFolderManager.sharedInstance().getInboxFolder(account.getId());
        callback.onSuccess(new com.tencent.qqmail.model.qmdomain.QMFolder[] {inbox},
                new com.tencent.qqmail.model.qmdomain.QMFolder[0], new com.tencent.qqmail.model.qmdomain.QMFolder[0]);
    }
}
