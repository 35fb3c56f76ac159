package unnamed;

import com.tencent.qqmail.attachment.model.Attach;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The attachments of the mails shown, by id. */
public final class AttachManager {
    private static final AttachManager INSTANCE = new AttachManager();

    private final Map<String, Attach> attaches = new ConcurrentHashMap<>();

    public static AttachManager getInstance() {
        return INSTANCE;
    }

    public void putAttach(String attachId, Attach attach) {
        attaches.put(attachId, attach);
    }

    public Attach getAttachById(String attachId) {
        return attachId == null ? null : attaches.get(attachId);
    }

    public static AttachManager shared() {
        return getInstance();
    }

    /** Where the attachment of the id was saved when downloaded; null when it was not. */
    public String getAttachSavePath(long hashId, int type) {
        com.tencent.qqmail.attachment.model.Attach attach = getAttachById(String.valueOf(hashId));
        return attach == null || !attach.isExist() ? null : attach.getPreview().getLocalPath();
    }

    /**
     * Asks the mail server (CGI "ftn_expire") when the large attachment expires; the expiry watchers hear the new time
     * with the attachment's place in its mail.
     */
    public void updateBigAttachExpireTime(final int accountId, final com.tencent.qqmail.model.qmdomain.MailBigAttach attach, final int position) {
        BackgroundExecutor.runInBackground(() -> {
            try {
                com.google.gson.JsonObject body = com.tencent.qqmail.model.mail.QMMailManager.callCgi(accountId, "ftn_expire",
                        "&key=" + java.net.URLEncoder.encode(String.valueOf(attach.getPreview().getFileKey()), java.nio.charset.StandardCharsets.UTF_8));
                attach.setExpire(body.get("expire").getAsLong());
                moai.core.watcher.Watchers.of(com.tencent.qqmail.model.mail.watcher.UpdateFtnExpireTimeWatcher.class).onUpdate(accountId, attach, position);
            } catch (com.tencent.qqmail.utilities.qmnetwork.QMNetworkError e) {
                com.tencent.qqmail.utilities.log.QMLog.log(5, "AttachManager", "expire of " + attach.getName() + ": " + e.code);
            }
        });
    }

    /** The attachment (hashId) is now cached at savePath under filename, copied from its preview file. */
    public void updateCacheFile(long hashId, String filename, String savePath, String previewPath, int type) {
        Attach attach = getAttachById(String.valueOf(hashId));
        if (attach != null) {
            attach.getPreview().setLocalPath(savePath);
        }
    }

    /**
     * The newest inbox mail of the member's accounts that holds an attachment of the name: its id, its subject and its
     * account's id; null when none does.
     */
    public String[] findMailByAttachName(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (MailAccount account : AccountManager.getInstance().getAccountList()) {
            com.tencent.qqmail.model.qmdomain.QMFolder inbox = com.tencent.qqmail.folderlist.QMFolderManager.sharedInstance().getInboxFolder(account.getId());
            if (inbox == null) {
                continue;
            }
            com.tencent.qqmail.model.mail.QMMailListCursor cursor = com.tencent.qqmail.model.mail.QMMailManager.sharedInstance()
                    .getMailListCursor(account.getId(), inbox.getId());
            try {
            for (int i = 0; i < cursor.getCount(); i++) {
                com.tencent.qqmail.model.qmdomain.Mail mail = cursor.getItem(i);
                if (mail == null || mail.getInformation() == null || mail.getInformation().getAttachList() == null) {
                    continue;
                }
                for (Object item : mail.getInformation().getAttachList()) {
                    if (item instanceof Attach && name.equals(((Attach) item).getName())) {
                        return new String[]{String.valueOf(mail.getInformation().getId()), mail.getInformation().getSubject(),
                                String.valueOf(account.getId())};
                    }
                }
            }
            } finally {
                cursor.close();
            }
        }
        return null;
    }
}
