/*
 * Removes a calendar on subscription, in order: offline type 4 is set first, then the folder's
 * events, its cache entry and its database row go, and onFoldersChanged is called before true is
 * emitted.
 */
package com.tencent.qqmail.calendar.model;

import android.util.Log;

import com.tencent.qqmail.calendar.data.QMCalendarFolder;
import com.tencent.qqmail.utilities.log.QMLog;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Deletes a calendar: marked deleted (offline type 4) so a restart sends it again, then taken off the device with
 * its events; emits whether it was.
 */
public class QMCalendarManager$RemoveFolderOnSubscribe implements ObservableOnSubscribe<Boolean> {

    private final QMCalendarManager manager;
    private final QMCalendarFolder folder;

    public QMCalendarManager$RemoveFolderOnSubscribe(QMCalendarManager manager, QMCalendarFolder folder) {
        this.manager = manager;
        this.folder = folder;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) {
        try {
            // Marked before anything is deleted, so the mark exists whichever later step fails.
            manager.updateFolderOfflineOptType(folder.getAccountId(), folder.getId(), 4);
            manager.removeFolderEvents(folder);
            manager.removeFolderFromCache(folder.getAccountId(), folder.getId());
            manager.database.deleteFolder(manager.database.getWritableDatabase(), folder.getId());
            manager.onFoldersChanged();
            emitter.onNext(true);
            emitter.onComplete();
        } catch (Exception e) {
            QMLog.log(Log.ERROR, "QMCalendarManager", Log.getStackTraceString(e));
            emitter.onError(e);
        }
    }
}
