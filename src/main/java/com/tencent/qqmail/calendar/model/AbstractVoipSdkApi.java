/*
 * Holds calendar folders in memory, keyed first by account id and then by folder id, with every
 * method locked on the instance so threads see one consistent map. Readers get copies (lists or
 * maps) rather than the inner maps themselves, and filter walks every account to pick folders by a
 * test.
 */
package com.tencent.qqmail.calendar.model;

import com.tencent.qqmail.calendar.data.QMCalendarFolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/** The calendar manager's cache of the calendars (folders): by account, then by folder id. */
public class AbstractVoipSdkApi {

    /**
     * LinkedHashMap at both levels keeps insertion order, so lists come out by the account cached
     * first, then by the folder put first.
     */
    private final Map<Integer, Map<Integer, QMCalendarFolder>> folders = new LinkedHashMap<>();

    public synchronized QMCalendarFolder get(int accountId, int folderId) {
        Map<Integer, QMCalendarFolder> map = folders.get(accountId);
        return map == null ? null : map.get(folderId);
    }

    public synchronized void put(int accountId, QMCalendarFolder folder) {
        // The inner map is made on an account's first folder; a folder whose id is already cached
        // replaces the old one.
        folders.computeIfAbsent(accountId, k -> new LinkedHashMap<>()).put(folder.getId(), folder);
    }

    public synchronized void remove(int accountId, int folderId) {
        Map<Integer, QMCalendarFolder> map = folders.get(accountId);
        if (map != null) {
            // An emptied inner map is kept, so getAccountIds still lists the account while
            // hasFolders returns false.
            map.remove(folderId);
        }
    }

    /** The account's calendars by id; null when it has none cached. */
    public synchronized Map<Integer, QMCalendarFolder> getFolderMap(int accountId) {
        Map<Integer, QMCalendarFolder> map = folders.get(accountId);
        // A copy, so callers can change the returned map without touching the cache; the folder
        // objects themselves are shared.
        return map == null ? null : new LinkedHashMap<>(map);
    }

    public synchronized boolean hasFolders(int accountId) {
        Map<Integer, QMCalendarFolder> map = folders.get(accountId);
        return map != null && !map.isEmpty();
    }

    public synchronized Collection<Integer> getAccountIds() {
        return new ArrayList<>(folders.keySet());
    }

    public synchronized int getFolderCount() {
        int count = 0;
        for (Map<Integer, QMCalendarFolder> map : folders.values()) {
            count += map.size();
        }
        return count;
    }

    /** The calendars shown, of every account. */
    public ArrayList<QMCalendarFolder> getEnabledFolders() {
        return filter(QMCalendarFolder::isShow);
    }

    public synchronized ArrayList<QMCalendarFolder> filter(Predicate<QMCalendarFolder> test) {
        ArrayList<QMCalendarFolder> list = new ArrayList<>();
        for (Map<Integer, QMCalendarFolder> map : folders.values()) {
            for (QMCalendarFolder folder : map.values()) {
                if (test.test(folder)) {
                    list.add(folder);
                }
            }
        }
        return list;
    }

    public synchronized void clear() {
        folders.clear();
    }
}
