package com.tencent.qqmail.folderlist;

import com.tencent.qqmail.model.qmdomain.QMFolder;

import java.util.HashMap;
import java.util.Map;

import unnamed.HashHelper;

/**
 * The mail folders known on the device, by local id. Every account has an inbox ("INBOX" on the server), made
 * the first time it is asked for.
 */
public class QMFolderManager {

    private static final QMFolderManager INSTANCE = new QMFolderManager();

    private final Map<Integer, QMFolder> folders = new HashMap<>();

    public static QMFolderManager sharedInstance() {
        return INSTANCE;
    }

    /** The folder of that local id; null when the device knows none. */
    public synchronized QMFolder getFolder(int folderId) {
        return folders.get(folderId);
    }

    /** The account's inbox. */
    public synchronized QMFolder getInboxFolder(int accountId) {
        for (QMFolder folder : folders.values()) {
            if (folder.getAccountId() == accountId && folder.getType() == QMFolder.TYPE_INBOX) {
                return folder;
            }
        }
        QMFolder inbox = new QMFolder(HashHelper.hashToInt("f_" + accountId + "_INBOX"), accountId, "INBOX", "INBOX",
                QMFolder.TYPE_INBOX);
        folders.put(inbox.getId(), inbox);
        android.content.ContentValues row = new android.content.ContentValues();
        row.put("id", inbox.getId());
        row.put("accountId", accountId);
        row.put("remoteId", "INBOX");
        row.put("name", "INBOX");
        row.put("type", QMFolder.TYPE_INBOX);
        com.tencent.qqmail.model.mail.QMMailManager.sharedInstance().sqliteHelper.getWritableDatabase()
                .insertWithOnConflict("QM_FOLDER", null, row, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
        return inbox;
    }

    /** The local id of the account's sent folder ("SENT" on the server), where the mails it sends are kept. */
    public int getSentFolderId(int accountId) {
        return HashHelper.hashToInt("f_" + accountId + "_SENT");
    }

    /** Drops the account's folders from the device (db's QM_FOLDER rows and those known here); its inbox is made again when next asked for. */
    public synchronized void resetFolders(android.database.sqlite.SQLiteDatabase db, int accountId) {
        db.delete("QM_FOLDER", "accountId = ?", new String[] {String.valueOf(accountId)});
        folders.values().removeIf(folder -> folder.getAccountId() == accountId);
    }

    /** Forgets the folders known so far; an inbox is made again (under the same id) when next asked for. */
    public synchronized void clear() {
        folders.clear();
    }
}
