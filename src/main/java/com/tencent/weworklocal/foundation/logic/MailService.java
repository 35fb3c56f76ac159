package com.tencent.weworklocal.foundation.logic;

import com.tencent.wework.foundation.model.pb.MailConfig;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.weworklocal.foundation.model.Mail;
import com.tencent.weworklocal.foundation.observer.IMailServiceObserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The account's mail over the engine store: the mail protocol configuration (MailConfig.MailConfigInfo, table
 * "mail.protocol" by vid), mails (table "mail"), attachments saved under the profile's folder, and the mail
 * settings ("mail.*").
 */
public class MailService {
    public static final String TABLE_PROTOCOL = "mail.protocol";
    /** The download state of a downloaded attachment. */
    public static final int ATTACH_DOWNLOADED = 2;

    private static final MailService INSTANCE = new MailService();

    private final List<IMailServiceObserver> mObservers = new CopyOnWriteArrayList<>();

    public static MailService getService() {
        return INSTANCE;
    }

    private static EngineStore store() {
        return EngineStore.get();
    }

    public void AddObserver(IMailServiceObserver observer) {
        if (observer != null && !mObservers.contains(observer)) mObservers.add(observer);
    }

    public void RemoveObserver(IMailServiceObserver observer) {
        mObservers.remove(observer);
    }

    /** The account's mail configuration; an empty one when none is stored. */
    public MailConfig.MailConfigInfo GetProtocolInfo() {
        MailConfig.MailConfigInfo info = store().find(TABLE_PROTOCOL, store().accountVid());
        return info == null ? new MailConfig.MailConfigInfo() : info;
    }

    /** The configuration a new mail address starts from: the address and its domain. */
    public MailConfig.MailConfigInfo GetDefaultProtocolInfo(String address) {
        MailConfig.MailConfigInfo info = new MailConfig.MailConfigInfo();
        info.emailAddress = address == null ? "" : address;
        int at = info.emailAddress.indexOf('@');
        info.domain = (at < 0 ? "" : info.emailAddress.substring(at + 1)).getBytes(StandardCharsets.UTF_8);
        return info;
    }

    public int GetProtocolType() {
        return (int) store().getLong("mail.protocolType", 0L);
    }

    public String GetCorpDefaultMail() {
        return store().getSetting("mail.corpDefault", "");
    }

    /** Where an attachment is saved: the profile's mail folder, by the attachment's local id and name. */
    public String GetMailAttachmentSavePath(WwMail.MailAttachment attachment) {
        if (attachment == null) return "";
        File dir = new File(Profile.getInstance().path(), "mail");
        dir.mkdirs();
        String name = attachment.name == null ? "" : new File(new String(attachment.name, StandardCharsets.UTF_8).replace('\\', '/')).getName();
        return new File(dir, attachment.localId + "_" + name).getAbsolutePath();
    }

    /** Marks the mail's attachment downloaded: the mail's stored record holds it. */
    public void LoadMailAttachment(int index, Mail mail) {
        WwMail.MailAttachment a = attachment(mail, index);
        if (a != null) a.downloadState = ATTACH_DOWNLOADED;
    }

    private static WwMail.MailAttachment attachment(Mail mail, int index) {
        if (mail == null || mail.getInfo().attachList == null) return null;
        WwMail.MailAttachment[] list = mail.getInfo().attachList;
        return index >= 0 && index < list.length ? list[index] : null;
    }

    /** The stored mails are all there is: a sync tells the observers the state is done. */
    public void SyncMails(final int type) {
        for (final IMailServiceObserver o : mObservers) Engine.post(() -> o.onNotifySyncStateChanged(0));
    }

    public void SyncContacts() {
        store().putSetting("mail.contactsSyncTime", String.valueOf(System.currentTimeMillis()));
    }

    /** Forgets the account's mail configuration. */
    public void ResetMailProfile() {
        store().remove(TABLE_PROTOCOL, store().accountVid());
    }

    public void ResetMailProfileUnBind() {
        ResetMailProfile();
        store().putSetting("mail.unbound", "true");
    }

    /**
     * Asks again whether the account may use its business mail. The store holds the answer
     * ("mail.bizMailAuthTime" marks when it was last asked); the asking is at most once a minute.
     */
    public void refreshBizMailAuth() {
        long last = store().getLong("mail.bizMailAuthTime", 0L);
        if (System.currentTimeMillis() - last >= 60_000L) {
            refreshBizMailAuthImmediately();
        }
    }

    /** Asks again at once whether the account may use its business mail. */
    public void refreshBizMailAuthImmediately() {
        store().putSetting("mail.bizMailAuthTime", String.valueOf(System.currentTimeMillis()));
    }

    /** Every stored mail that has attachments. */
    public void getAllAttachmentMails(final com.tencent.weworklocal.foundation.callback.IGetMailListCallback callback) {
        if (callback == null) return;
        List<Mail> out = new java.util.ArrayList<>();
        for (long id : store().ids(Mail.TABLE)) {
            WwMail.Mail m = store().find(Mail.TABLE, id);
            if (m != null && m.attachList != null && m.attachList.length > 0) out.add(new Mail(id, m));
        }
        final Mail[] result = out.toArray(new Mail[0]);
        Engine.post(() -> callback.onResult(0, result));
    }

    /** Deletes an attachment's saved file and marks it not downloaded; answers 0, or 1 for an unknown attachment. */
    public void deleteAttachmentMails(Mail mail, int index, final com.tencent.weworklocal.foundation.callback.ISuccessCallback callback) {
        WwMail.MailAttachment a = attachment(mail, index);
        if (a != null) {
            new File(GetMailAttachmentSavePath(a)).delete();
            a.downloadState = 0;
        }
        final int result = a == null ? 1 : 0;
        if (callback != null) Engine.post(() -> callback.onResult(result));
    }

    /** The new mail plugin may be installed for the account (setting "mail.newPluginMayExist"). */
    public boolean IsNewMailPluginMayExists() {
        return store().getBool("mail.newPluginMayExist", false);
    }

    /** The photo of the sender of the address (the stored member with that mail), "" when none; code 0. */
    public void getAvatarUrl(String address, int size, com.tencent.weworklocal.foundation.callback.GetAvatarUrlCallback callback) {
        String url = "";
        for (Object o : stubs.engine.EngineStore.get().list(com.tencent.weworklocal.foundation.model.User.TABLE)) {
            com.tencent.wework.foundation.model.pb.WwUser.User u = (com.tencent.wework.foundation.model.pb.WwUser.User) o;
            String mail = u.email == null ? "" : new String(u.email, java.nio.charset.StandardCharsets.UTF_8);
            if (address != null && address.equalsIgnoreCase(mail)) {
                url = u.avatorUrl == null ? "" : new String(u.avatorUrl, java.nio.charset.StandardCharsets.UTF_8);
                break;
            }
        }
        final String found = url;
        if (callback != null) stubs.engine.Engine.post(() -> callback.onResult(0, found));
    }

    /** Deletes the stored mails of the ids; answers 0, or not-found when one of them is unknown. */
    public void DeleteMails(String[] mailIds, final com.tencent.weworklocal.foundation.callback.ICommonResultCallback callback) {
        int code = 0;
        for (String mailId : mailIds) {
            long id;
            try {
                id = Long.parseLong(mailId);
            } catch (NumberFormatException e) {
                code = 1;
                continue;
            }
            if (store().find(Mail.TABLE, id) == null) {
                code = 1;
            } else {
                store().remove(Mail.TABLE, id);
                store().notifyChanged(Mail.TABLE, id);
            }
        }
        final int result = code;
        if (callback != null) Engine.post(() -> callback.onResult(result));
    }

    /**
     * Stops the download of the mail's attachment: one not yet downloaded goes back to not started, and
     * the mail's observers hear it; callback (may be null) runs after.
     */
    public void StopDownloadingAttachment(int index, Mail mail, Runnable callback) {
        WwMail.MailAttachment a = attachment(mail, index);
        if (a != null && a.downloadState != ATTACH_DOWNLOADED) {
            a.downloadState = 0;
            for (com.tencent.weworklocal.foundation.observer.IMailObserver o : mail.getObservers()) {
                Engine.post(() -> o.onAttachmentDownloadStateChanged(mail, index));
            }
        }
        if (callback != null) callback.run();
    }

    /** The mailbox's folders (WwMail.MailFolderInfo rows). */
    public static final String TABLE_FOLDER = "mail.folder";

    /** The stored folders, in the order they were stored. */
    public void GetFolderList(final com.tencent.weworklocal.foundation.callback.IGetMailFolderListCallback callback) {
        java.util.List<Long> ids = store().ids(TABLE_FOLDER);
        final com.tencent.weworklocal.foundation.model.MailFolder[] folders = new com.tencent.weworklocal.foundation.model.MailFolder[ids.size()];
        for (int i = 0; i < folders.length; i++) {
            folders[i] = new com.tencent.weworklocal.foundation.model.MailFolder(store().<com.tencent.wework.foundation.model.pb.WwMail.MailFolderInfo>find(TABLE_FOLDER, ids.get(i)));
        }
        if (callback != null) stubs.engine.Engine.post(() -> callback.onResult(0, folders));
    }

    /**
     * Keeps which folders get new-mail push (push: received on, noPush: off; a folder is known by its type and name),
     * then tells the observers the folders changed. Answers 0, or 1 when a folder is not stored.
     */
    public void SetFoldersPush(com.tencent.weworklocal.foundation.model.MailFolder[] push,
            com.tencent.weworklocal.foundation.model.MailFolder[] noPush,
            final com.tencent.weworklocal.foundation.callback.ISetMailFoldersPushCallback callback) {
        int missing = 0;
        java.util.List<com.tencent.weworklocal.foundation.model.MailFolder> changed = new java.util.ArrayList<>();
        for (int pass = 0; pass < 2; pass++) {
            com.tencent.weworklocal.foundation.model.MailFolder[] folders = pass == 0 ? push : noPush;
            if (folders == null) continue;
            for (com.tencent.weworklocal.foundation.model.MailFolder folder : folders) {
                Long id = findFolderId(folder.getInfo());
                if (id == null) {
                    missing++;
                    continue;
                }
                com.tencent.wework.foundation.model.pb.WwMail.MailFolderInfo row = store().find(TABLE_FOLDER, id);
                row.received = pass == 0;
                store().put(TABLE_FOLDER, id, row);
                changed.add(new com.tencent.weworklocal.foundation.model.MailFolder(row));
            }
        }
        final int result = missing == 0 ? 0 : 1;
        final com.tencent.weworklocal.foundation.model.MailFolder[] updated = changed.toArray(new com.tencent.weworklocal.foundation.model.MailFolder[0]);
        stubs.engine.Engine.post(() -> {
            if (callback != null) callback.onResult(result);
            for (IMailServiceObserver observer : mObservers) observer.onNotifyUpdateFolders(updated);
        });
    }

    private static Long findFolderId(com.tencent.wework.foundation.model.pb.WwMail.MailFolderInfo info) {
        for (Long id : store().ids(TABLE_FOLDER)) {
            com.tencent.wework.foundation.model.pb.WwMail.MailFolderInfo row = store().find(TABLE_FOLDER, id);
            if (row.type == info.type && java.util.Objects.equals(row.name, info.name)) return id;
        }
        return null;
    }

    /** The mail address book: WwMail.ContactHeat (address, heat, nick) by id. */
    public static final String TABLE_CONTACT = "mail.contact";

    /** The address book's entries whose address or nick holds the keyword (any case), most mailed first. */
    public void SearchContacts(String keyword, final com.tencent.weworklocal.foundation.callback.ISearchMailContactHeatCallback callback) {
        final String key = keyword == null ? "" : keyword.toLowerCase();
        java.util.List<WwMail.ContactHeat> found = store().select(TABLE_CONTACT, (WwMail.ContactHeat c) -> !key.isEmpty()
                && (new String(c.email, java.nio.charset.StandardCharsets.UTF_8).toLowerCase().contains(key)
                || new String(c.nick, java.nio.charset.StandardCharsets.UTF_8).toLowerCase().contains(key)));
        found.sort((a, b) -> Long.compare(b.heat, a.heat));
        final WwMail.ContactHeat[] out = found.toArray(new WwMail.ContactHeat[0]);
        if (callback != null) stubs.engine.Engine.post(() -> callback.onResult(0, out));
    }

    /** The address book's heat of the address (0: not in it). */
    public long getContactHeat(String address) {
        for (WwMail.ContactHeat c : store().<WwMail.ContactHeat>list(TABLE_CONTACT)) {
            if (new String(c.email, java.nio.charset.StandardCharsets.UTF_8).equalsIgnoreCase(address)) return c.heat;
        }
        return 0;
    }

    /** Auth's answer when the mail server refuses the address and password. */
    public static final int AUTH_LOGIN_FAILED = 2;

    /**
     * Binds the mail account of the configuration (MailConfig.MailConfigInfo): its address and password are checked
     * with the mail server (the setting "mail.cgi.host"); when it lets them in, the configuration is kept as the
     * account's, bound, and the observers hear the protocol changed. Answers 0, or AUTH_LOGIN_FAILED.
     */
    public void Auth(byte[] config, final boolean isDifferent, final com.tencent.weworklocal.foundation.callback.MailAuthCallback callback) {
        final MailConfig.MailConfigInfo info;
        try {
            info = MailConfig.MailConfigInfo.parseFrom(config);
        } catch (Exception e) {
            if (callback != null) Engine.post(() -> callback.onResult(AUTH_LOGIN_FAILED));
            return;
        }
        final String address = info.user.isEmpty() ? info.emailAddress : info.user;
        new Thread(() -> {
            final int code = checkPassword(address, info.pwd) ? 0 : AUTH_LOGIN_FAILED;
            Engine.post(() -> {
                if (code == 0) {
                    info.bindSuccess = true;
                    store().put(TABLE_PROTOCOL, store().accountVid(), info);
                    store().putSetting("mail.protocolType", String.valueOf(info.type));
                    store().putSetting("mail.differentEmail", String.valueOf(isDifferent));
                }
                if (callback != null) callback.onResult(code);
            });
        }, "mail-auth").start();
    }

    /** The mail server lets the address in with the password (its "login" CGI, the password encrypted with its key). */
    static boolean checkPassword(String address, String password) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    store().getSetting("mail.cgi.host", "") + "login").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            String form = "email=" + java.net.URLEncoder.encode(address == null ? "" : address, "UTF-8") + "&pwd="
                    + java.net.URLEncoder.encode(com.tencent.qqmail.utilities.encryptionalgorithm.RsaEncryption
                    .encryptBeforeSend(password == null ? "" : password), "UTF-8");
            try (java.io.OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (java.io.InputStream in = c.getInputStream()) {
                String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                return com.google.gson.JsonParser.parseString(answer).getAsJsonObject().get("app_code").getAsInt() == 0;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Moves the mail's attachment to the file station (type: where to): its saved file is uploaded, and the
     * attachment keeps the station's file id. Answers 0 with the saved path, or 1 when the attachment has no saved file.
     */
    public void TransferAttachment(int type, final Mail mail, final int index,
            final com.tencent.weworklocal.foundation.callback.ITransferAttachmentCallback callback) {
        final WwMail.MailAttachment a = attachment(mail, index);
        final String path = a == null ? "" : GetMailAttachmentSavePath(a);
        if (a == null || !new File(path).isFile()) {
            if (callback != null) Engine.post(() -> callback.onResult(1, "", "no saved file"));
            return;
        }
        ConversationService.getService().FtnUploadFileOnPath(false, path, (errorCode, fileId, key, md5) -> {
            if (errorCode == 0) a.attachId = fileId.getBytes(StandardCharsets.UTF_8);
            if (callback != null) callback.onResult(errorCode, errorCode == 0 ? path : "", errorCode == 0 ? "" : "upload failed");
        }, null);
    }

    /** The address book's contacts with this address (any case), as mail contacts (nick and address); code 0. */
    public void SearchContactsByEmail(String address, final com.tencent.weworklocal.foundation.callback.ISearchMailContactCallback callback) {
        List<WwMail.Contact> found = new java.util.ArrayList<>();
        for (WwMail.ContactHeat c : store().<WwMail.ContactHeat>list(TABLE_CONTACT)) {
            if (new String(c.email, StandardCharsets.UTF_8).equalsIgnoreCase(address)) {
                WwMail.Contact contact = new WwMail.Contact();
                contact.nick = c.nick;
                contact.emails = new byte[][]{c.email};
                found.add(contact);
            }
        }
        final WwMail.Contact[] out = found.toArray(new WwMail.Contact[0]);
        if (callback != null) Engine.post(() -> callback.onResult(0, out));
    }

    /** Keeps the Gmail account's new access token (and the message the refresh answered with). */
    public void UpdateGMailToken(String accessToken, String message) {
        store().putSetting("mail.gmailToken", accessToken == null ? "" : accessToken);
        store().putSetting("mail.gmailTokenMessage", message == null ? "" : message);
        store().putSetting("mail.unbound", "false");
    }
}
