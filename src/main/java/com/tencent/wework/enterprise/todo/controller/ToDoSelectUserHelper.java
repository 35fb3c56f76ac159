package com.tencent.wework.enterprise.todo.controller;

import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

/** The members a to-do is assigned to while its screen edits them, and the member picker's params for them. */
public class ToDoSelectUserHelper implements unnamed.IToDoSelectUserHelper {
    private final List<User> selectedUsers = new ArrayList<>();

    public List<User> getSelectedUsers() {
        return selectedUsers;
    }

    public void setSelectedUsers(List<User> users) {
        selectedUsers.clear();
        if (users != null) {
            selectedUsers.addAll(users);
        }
    }

    /**
     * A multi-select member picker with the given members chosen; conversationId, when > 0, is the
     * conversation whose members it offers (-1: the whole corp).
     */
    public static CommonSelectFragment_CommonSelectParams createSelectParams(long conversationId, List<User> selected) {
        CommonSelectFragment_CommonSelectParams params = new CommonSelectFragment_CommonSelectParams();
        params.multiSelect = true;
        params.enableMultiSelect = true;
        params.isMultiSelect = true;
        params.loadAllContacts = conversationId <= 0;
        params.conversationId = conversationId;
        int count = selected == null ? 0 : selected.size();
        long[] ids = new long[count];
        for (int i = 0; i < count; i++) {
            User user = selected.get(i);
            ids[i] = user == null ? 0L : user.getRemoteId();
        }
        params.selectedUserIds = ids;
        params.initialSelectedIds = ids;
        return params;
    }

    /**
     * A member picker for a calendar's attendees: the members given chosen, multi-select or not, opened in the scene
     * given, with the members of fixedIds (the organiser) chosen from the start.
     */
    public static CommonSelectFragment_CommonSelectParams getCalendarParam(long conversationId, List<User> selected,
            boolean multiSelect, int scene, long[] fixedIds) {
        CommonSelectFragment_CommonSelectParams params = createSelectParams(conversationId, selected);
        params.multiSelect = multiSelect;
        params.isMultiSelect = multiSelect;
        params.scene = scene;
        params.selectedRemoteIds = fixedIds;
        return params;
    }

    /** A member picker with the members given chosen, multi-select or not. */
    public static CommonSelectFragment_CommonSelectParams createParams(long conversationId, List<User> selected, boolean multiSelect) {
        CommonSelectFragment_CommonSelectParams params = createSelectParams(conversationId, selected);
        params.multiSelect = multiSelect;
        params.isMultiSelect = multiSelect;
        return params;
    }

    /**
     * As createParams, at most maxCount members (0: no limit), with presetVids chosen from the start; includeSelf,
     * allowEmpty and showDepartment as the picker offers them.
     */
    public static CommonSelectFragment_CommonSelectParams createParamsWithVids(long conversationId, List<User> selected,
            boolean multiSelect, int maxCount, boolean includeSelf, boolean allowEmpty, long[] presetVids, boolean showDepartment) {
        CommonSelectFragment_CommonSelectParams params = createParams(conversationId, selected, multiSelect);
        params.selectedRemoteIds = presetVids;
        params.maxSelectCount = maxCount;
        params.showSelfEntry = includeSelf;
        params.allowEmptySelect = allowEmpty;
        params.showDepartment = showDepartment;
        return params;
    }

    /** As createParamsWithVids; readOnly: the picker only shows the members. */
    public static CommonSelectFragment_CommonSelectParams createParamsWithVidsAndOption(long conversationId, List<User> selected,
            boolean multiSelect, int maxCount, boolean includeSelf, boolean allowEmpty, long[] presetVids, boolean showDepartment,
            boolean readOnly) {
        CommonSelectFragment_CommonSelectParams params = createParamsWithVids(conversationId, selected, multiSelect, maxCount,
                includeSelf, allowEmpty, presetVids, showDepartment);
        params.readOnly = readOnly;
        return params;
    }
}
