/*
 * Callbacks a contact-service implementer receives: unread apply counts, the end of a contact
 * sync, unread-count changes, and extra contacts that changed or were deleted by vid.
 */
package com.tencent.weworklocal.foundation.observer;

import com.tencent.weworklocal.foundation.model.User;

/** Engine observer: told of changes the engine makes. */
public interface IContactServiceObserver {
    void OnApplyUnReadCountChanged(int unreadCount);
    void OnSyncContactFinish(int type, boolean Isvalid);
    void OnContactListUnradCountChanged(int n1, int n2, int n3);
    void OnExtraContactListChanged();
    void OnExtraContactChanged(User oldUser);
    void OnExtraContactDeleted(long[] deletedUserVids);
}
