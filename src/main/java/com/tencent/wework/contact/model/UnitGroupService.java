package com.tencent.wework.contact.model;

import com.tencent.wework.contact.api.IContactItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The unit groups of a large organisation: department rows of type-2 that are unit roots (a
 * cross-deploy root). Search results gain the groups the listed rows show, once.
 */
public class UnitGroupService {
    private boolean cancelled;

    public boolean hasUnitGroups(List<ContactItem> items) {
        if (items == null) return false;
        for (ContactItem item : items) {
            if (isUnitGroup(item)) return true;
        }
        return false;
    }

    /** The results, then the unit groups of the listed rows the results lack. */
    public List<IContactItem> mergeUnitGroups(List<ContactItem> results, List<ContactItem> listed) {
        List<IContactItem> merged = new ArrayList<>();
        if (results != null) merged.addAll(results);
        if (cancelled || listed == null) return merged;
        for (ContactItem item : listed) {
            if (isUnitGroup(item) && (results == null || !results.contains(item))) merged.add(item);
        }
        return merged;
    }

    public void cancel() {
        cancelled = true;
    }

    private static boolean isUnitGroup(ContactItem item) {
        return item != null && item.mType == 2 && item.getDepartment() != null && item.getDepartment().isCrossDeployRootNode();
    }
}
