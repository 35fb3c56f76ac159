/*
 * Carries one calendar from a folder sync, together with the share changes that came with it: the
 * folder itself and three lists of shares added, updated and removed. All four are plain holders
 * that the sync code sets and reads.
 */
package com.tencent.qqmail.calendar.data;

import java.util.ArrayList;

/** A calendar a folder sync brought, with the changes to its shares. */
public class CalendarFolderSyncItemData {

    private QMCalendarFolder folder;
    /**
     * All three lists start null and stay null until set, so a reader should test for null before
     * iterating.
     */
    private ArrayList<QMCalendarShare> addShareList;
    private ArrayList<QMCalendarShare> updateShareList;
    private ArrayList<QMCalendarShare> removeShareList;

    public QMCalendarFolder getFolder() {
        return folder;
    }

    public void setFolder(QMCalendarFolder folder) {
        this.folder = folder;
    }

    public ArrayList<QMCalendarShare> getAddShareList() {
        return addShareList;
    }

    public void setAddShareList(ArrayList<QMCalendarShare> addShareList) {
        this.addShareList = addShareList;
    }

    public ArrayList<QMCalendarShare> getUpdateShareList() {
        return updateShareList;
    }

    public void setUpdateShareList(ArrayList<QMCalendarShare> updateShareList) {
        this.updateShareList = updateShareList;
    }

    public ArrayList<QMCalendarShare> getRemoveShareList() {
        return removeShareList;
    }

    public void setRemoveShareList(ArrayList<QMCalendarShare> removeShareList) {
        this.removeShareList = removeShareList;
    }
}
