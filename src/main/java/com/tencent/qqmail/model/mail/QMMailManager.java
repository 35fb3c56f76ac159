package com.tencent.qqmail.model.mail;

import com.tencent.qqmail.model.qmdomain.Mail;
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
}
