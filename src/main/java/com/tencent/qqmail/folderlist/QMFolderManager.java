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
        return inbox;
    }

    /** The local id of the account's sent folder ("SENT" on the server), where the mails it sends are kept. */
    public int getSentFolderId(int accountId) {
        return HashHelper.hashToInt("f_" + accountId + "_SENT");
    }

    /** Forgets the folders known so far; an inbox is made again (under the same id) when next asked for. */
    public synchronized void clear() {
        folders.clear();
    }
}
