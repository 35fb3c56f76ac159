/*
 * Passes the mail model's events on to the watchers that want them. Most trigger methods look up a
 * watcher interface with Watchers.of and call the matching method with the same arguments, so
 * every watcher bound in moai's registry for that interface hears the event. Attachment-download
 * events work differently: they go through a private list kept here. Watchers join and leave that
 * list through bindDownloadAttachListener, and each download trigger loops over the list as it
 * stands at call time. getDownloadWatcherById searches the same list, which is the only state the
 * class keeps.
 */
package com.tencent.qqmail.model.mail.watcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import moai.core.watcher.Watchers;

/** Hands the mail model's events to the watchers bound for them (moai's watcher registry). */
public final class QMWatcherCenter {

    /**
     * A copy-on-write list lets each trigger loop walk a snapshot. A watcher that binds or unbinds
     * during a callback, or from another thread, causes no ConcurrentModificationException. The
     * change only takes effect from the next trigger.
     */
    private static final List<DownloadAttachWatcher> DOWNLOAD_WATCHERS = new CopyOnWriteArrayList<>();

    /**
     * Everything here is static, so no instance is ever needed.
     */
    private QMWatcherCenter() {
    }

    public static void triggerSyncNickSuccess(int accountId, String nick) {
        Watchers.of(SyncNickWatcher.class).onSuccess(accountId, nick);
    }

    public static void triggerSyncNickError(int accountId, String email) {
        Watchers.of(SyncNickWatcher.class).onError(accountId, email);
    }

    /** Watchers of one attachment's download. */
    public static void bindDownloadAttachListener(DownloadAttachWatcher watcher, boolean bind) {
        // add does not check for duplicates. A watcher bound twice hears each event twice, and one
        // unbind call removes only one of its copies. Unbinding a watcher that was never bound
        // leaves the list unchanged.
        if (bind) {
            DOWNLOAD_WATCHERS.add(watcher);
        } else {
            DOWNLOAD_WATCHERS.remove(watcher);
        }
    }

    public static void triggerDownloadProgress(long mailId, String attachId, long downloaded, long total) {
        // Every bound watcher gets every attachment's progress, whatever the mailId or attachId.
        // Each watcher has to ignore the downloads that are not its own.
        for (DownloadAttachWatcher watcher : DOWNLOAD_WATCHERS) {
            watcher.onProgress(mailId, attachId, downloaded, total);
        }
    }

    public static void triggerDownloadSuccess(long mailId, String attachId, String localPath, String savePath, boolean encrypted) {
        for (DownloadAttachWatcher watcher : DOWNLOAD_WATCHERS) {
            watcher.onSuccess(mailId, attachId, localPath, savePath, encrypted);
        }
    }

    public static void triggerDownloadError(long mailId, String attachId, Object error) {
        for (DownloadAttachWatcher watcher : DOWNLOAD_WATCHERS) {
            watcher.onError(mailId, attachId, error);
        }
    }

    public static void triggerGMailGetTokenSuccess(String code, String accessToken, String tokenType, int expiresIn, String refreshToken, String idToken) {
        Watchers.of(GMailLoginWatcher.class).onGetTokenSuccess(code, accessToken, tokenType, expiresIn, refreshToken, idToken);
    }

    public static void triggerGMailGetTokenError(String code, Object error) {
        Watchers.of(GMailLoginWatcher.class).onGetTokenError(code, error);
    }

    public static void triggerGMailGetUserInfoSuccess(String accessToken, String id, String email, String name, String picture) {
        Watchers.of(GMailLoginWatcher.class).onGetUserInfoSuccess(accessToken, id, email, name, picture);
    }

    public static void triggerGMailGetUserInfoError(String accessToken, Object error) {
        Watchers.of(GMailLoginWatcher.class).onGetUserInfoError(accessToken, error);
    }

    /** The bound watcher of an attachment's download (a ProtocolAttachDownloadWatcher), null when none. */
    public static DownloadAttachWatcher getDownloadWatcherById(String attachId) {
        for (DownloadAttachWatcher watcher : DOWNLOAD_WATCHERS) {
            // Only ProtocolAttachDownloadWatcher instances can match; other bound watchers are
            // skipped. When two such watchers share an attachId, the one bound first is returned.
            if (watcher instanceof com.tencent.qqmail.download.watcher.ProtocolAttachDownloadWatcher
                    && ((com.tencent.qqmail.download.watcher.ProtocolAttachDownloadWatcher) watcher).getAttachId().equals(attachId)) {
                return watcher;
            }
        }
        return null;
    }

    /** Tells the folder-unread watchers that an account's folder unread count changed. */
    public static void triggerFolderUnreadCountUpdate(int accountId, int folderId, int count, boolean hasNew) {
        Watchers.of(FolderUnreadCountWatcher.class).onUpdate(accountId, folderId, count, hasNew);
    }

    public static void triggerLoadImageSuccess(int accountId, long mailId, String attachId, String url, String path, android.graphics.Bitmap bitmap, boolean fromCache) {
        // attachId and fromCache stop here. LoadImageWatcher only receives the account, mail, url,
        // path and bitmap.
        Watchers.of(LoadImageWatcher.class).onSuccess(accountId, mailId, url, path, bitmap);
    }

    public static void triggerLoadImageError(int accountId, long mailId, String url, String key, int code, String message) {
        // key and message are dropped. Watchers see only the numeric code with the account, mail
        // and url.
        Watchers.of(LoadImageWatcher.class).onError(accountId, mailId, url, code);
    }

    public static void triggerCalendarSyncICSStart(int accountId) {
        Watchers.of(CalendarSyncWatcher.class).onSyncICSStart(accountId);
    }

    public static void triggerCalendarSyncICSComplete(int accountId) {
        Watchers.of(CalendarSyncWatcher.class).onSyncICSComplete(accountId);
    }

    public static void triggerCalendarLoadAllEventBegin(int accountId) {
        Watchers.of(CalendarSyncWatcher.class).onLoadAllEventBegin(accountId);
    }

    public static void triggerCalendarLoadAllEventComplete(int accountId) {
        Watchers.of(CalendarSyncWatcher.class).onLoadAllEventComplete(accountId);
    }

    /**
     * The per-folder calendar events carry a folderId. This tells watchers which calendar of the
     * account they concern, unlike the account-wide ICS and load-all events above.
     */
    public static void triggerCalendarLoadEventProcess(int accountId, int folderId) {
        Watchers.of(CalendarSyncWatcher.class).onLoadEventProcess(accountId, folderId);
    }

    public static void triggerCalendarLoadEventSuccess(int accountId, int folderId) {
        Watchers.of(CalendarSyncWatcher.class).onLoadEventSuccess(accountId, folderId);
    }

    public static void triggerCalendarLoadEventError(int accountId, int folderId) {
        Watchers.of(CalendarSyncWatcher.class).onLoadEventError(accountId, folderId);
    }

    public static void triggerFtnGetDownloadUrlSuccess(String fid, String url) {
        Watchers.of(FtnGetDownloadUrlWatcher.class).onSuccess(fid, url);
    }

    public static void triggerFtnGetDownloadUrlError(String fid, int cgiExceptionCode, int logicCode, int errorType, String description) {
        Watchers.of(FtnGetDownloadUrlWatcher.class).onError(fid, cgiExceptionCode, logicCode, errorType, description);
    }
}
