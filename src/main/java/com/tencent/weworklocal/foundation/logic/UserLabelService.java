/*
 * Answers label reads by building group and label messages from store records, serializing them at
 * once and passing the bytes to the callback through Engine.post. Writes share one path: putGroup
 * writes groups, putLabel writes a label under a group whose type and service group it takes, and
 * putLabels applies a batch of deletes, edits and adds before one change notice. The personal
 * group is looked up by the signed-in member's vid and written on first need, even by a read. The
 * label sort is kept as a Base64 setting.
 */
package com.tencent.weworklocal.foundation.logic;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.UserLabelCgi;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwUserLabel.WWContactCustomerLabel;
import com.tencent.wework.foundation.model.pb.WwUserLabel.WWContactCustomerLabelFullInfo;
import com.tencent.wework.foundation.model.pb.WwUserLabel.WWContactCustomerLabelFullInfoList;
import com.tencent.wework.foundation.model.pb.WwUserLabel.WWContactCustomerLabelGroup;
import com.tencent.wework.foundation.model.pb.WwUserLabel.WWContactCustomerLabelGroupList;
import com.tencent.wework.foundation.model.pb.WwUserLabel.WWContactCustomerLabelList;
import com.tencent.wework.foundation.model.pb.WwUserLabel.WWServiceGroupFullInfo;
import com.tencent.wework.foundation.model.pb.WwUserLabel.WWServiceGroupFullInfoList;
import com.tencent.wework.foundation.model.pb.WwUserLabelid.ContactCustomerLabelId;
import com.tencent.wework.foundation.model.pb.WwUserLabelid.ContactCustomerLabelIdList;
import com.tencent.weworklocal.foundation.callback.ICommonBooleanCallback;
import com.tencent.weworklocal.foundation.callback.ICommonCallback;
import com.tencent.weworklocal.foundation.callback.ICommonPbDataCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.callback.ICommonTwoPbDataCallback;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * The engine's customer label (tag) service. Labels and label groups are kept in the engine store as label records
 * ({@link #TABLE_LABEL}, {@link #TABLE_GROUP}, by id): a group record's labelType tells corp (1) from personal (2)
 * groups, a label's labelGroupid names its group and a service group's labels carry its serviceGroupid. Every call
 * answers from there, through {@link Engine#post}.
 */
public class UserLabelService {
    public static final String TABLE_LABEL = "customer.label";
    public static final String TABLE_GROUP = "customer.labelgroup";
    /**
     * Holds the last sort request as Base64 text, since settings are strings.
     */
    private static final String KEY_SORT = "customer.label.sort";
    public static final int LABEL_TYPE_CORP = 1;
    public static final int LABEL_TYPE_PERSONAL = 2;
    /**
     * Codes answered for a blank name and for a group or label the store does not hold.
     */
    public static final int ERR_INVALID = -1;
    public static final int ERR_NOT_FOUND = -2;

    private static final UserLabelService sService = new UserLabelService();

    public static UserLabelService getService() {
        return sService;
    }

    private static EngineStore store() {
        return EngineStore.get();
    }

    /**
     * Labels whose labelGroupid is the group's id and whose bDeleted is not 1.
     */
    private static List<WWContactCustomerLabel> labelsOf(long groupId) {
        return store().<WWContactCustomerLabel>select(TABLE_LABEL, l -> l.labelGroupid == groupId && l.bDeleted != 1);
    }

    /**
     * A fresh group message built from the record and its current labels.
     */
    private static WWContactCustomerLabelGroup groupOf(WWContactCustomerLabel groupLabel) {
        WWContactCustomerLabelGroup group = new WWContactCustomerLabelGroup();
        group.groupLabel = groupLabel;
        group.labelList = labelsOf(groupLabel.id).toArray(new WWContactCustomerLabel[0]);
        return group;
    }

    /**
     * Service group id 0 picks groups tied to no service group, which is how plain corp groups are
     * kept; groups flagged deleted are left out.
     */
    private static WWContactCustomerLabelGroupList groupsOf(int labelType, long serviceGroupId) {
        List<WWContactCustomerLabelGroup> out = new ArrayList<>();
        for (WWContactCustomerLabel g : store().<WWContactCustomerLabel>list(TABLE_GROUP)) {
            if (g.labelType == labelType && g.serviceGroupid == serviceGroupId && g.bDeleted != 1) {
                out.add(groupOf(g));
            }
        }
        WWContactCustomerLabelGroupList list = new WWContactCustomerLabelGroupList();
        list.grpList = out.toArray(new WWContactCustomerLabelGroup[0]);
        return list;
    }

    /** The member's personal labels, under the one personal group (kept under id 0 until it is written). */
    private static WWContactCustomerLabelGroup personalGroup() {
        // If several personal groups match, the first the store returns is used; if none does, one
        // is written with a new id, so even a read can add a record.
        List<WWContactCustomerLabel> groups = store().select(TABLE_GROUP,
                (WWContactCustomerLabel g) -> g.labelType == LABEL_TYPE_PERSONAL && g.createCorpOrVid == store().accountVid());
        WWContactCustomerLabel groupLabel = groups.isEmpty() ? null : groups.get(0);
        if (groupLabel == null) {
            groupLabel = new WWContactCustomerLabel();
            groupLabel.dataType = 2;
            groupLabel.labelType = LABEL_TYPE_PERSONAL;
            groupLabel.createCorpOrVid = store().accountVid();
            groupLabel.id = store().nextId();
            store().put(TABLE_GROUP, groupLabel.id, groupLabel);
        }
        return groupOf(groupLabel);
    }

    /**
     * Both payloads are serialized before the post, so the callback gets the store as it stood at
     * call time.
     */
    public void GetCorpAndPersonalLabels(ICommonTwoPbDataCallback callback) {
        byte[] corp = MessageNano.toByteArray(groupsOf(LABEL_TYPE_CORP, 0));
        byte[] personal = MessageNano.toByteArray(personalGroup());
        Engine.post(() -> callback.onResult(0, "", corp, personal));
    }

    public void GetCorpLabels(ICommonCallback callback) {
        byte[] data = MessageNano.toByteArray(groupsOf(LABEL_TYPE_CORP, 0));
        Engine.post(() -> callback.call(0, 0, 0, data));
    }

    public void GetPersonalLabels(ICommonCallback callback) {
        byte[] data = MessageNano.toByteArray(personalGroup());
        Engine.post(() -> callback.call(0, 0, 0, data));
    }

    /** The label groups of each service group asked for (all the engine keeps when none is named). */
    public void GetServiceLabels(int consultId, long[] serviceGroupIds, ICommonPbDataCallback callback) {
        List<WWServiceGroupFullInfo> infos = new ArrayList<>();
        for (WwCustomer.ServiceGroupData data : store().<WwCustomer.ServiceGroupData>list(CustomerServiceToolService.TABLE_SERVICE_GROUP)) {
            // No ids, or a null array, selects every service group; otherwise a group is wanted
            // when any id matches, so ids {7} over groups 7 and 9 keep only 7. Each entry is
            // marked editable, and a null name goes out as empty bytes.
            boolean wanted = serviceGroupIds == null || serviceGroupIds.length == 0;
            for (long id : serviceGroupIds == null ? new long[0] : serviceGroupIds) {
                wanted |= id == data.groupId;
            }
            if (!wanted) {
                continue;
            }
            WWServiceGroupFullInfo info = new WWServiceGroupFullInfo();
            info.serviceGroupLabel = new WWServiceGroupFullInfo.ServiceGroupLabel();
            info.serviceGroupLabel.serviceGroupid = data.groupId;
            info.serviceGroupLabel.groupName = data.groupName == null ? new byte[0] : data.groupName.getBytes(StandardCharsets.UTF_8);
            info.serviceGroupLabel.bCanEditable = true;
            info.groupLabelList = groupsOf(LABEL_TYPE_CORP, data.groupId);
            infos.add(info);
        }
        WWServiceGroupFullInfoList list = new WWServiceGroupFullInfoList();
        list.serviceGroupList = infos.toArray(new WWServiceGroupFullInfo[0]);
        byte[] bytes = MessageNano.toByteArray(list);
        Engine.post(() -> callback.onResult(0, "", bytes));
    }

    /** The store is the engine's own copy, so a sync only tells its observers to read again. */
    public void TrySyncLabel() {
        store().notifyChanged(TABLE_LABEL, 0);
    }

    /** Kind 1: the corp has corp labels; kind 2: a service group has labels of its own. */
    public boolean HasUserLabel(int kind) {
        // Any kind other than 2 takes the corp test: corp labels tied to no service group.
        return !store().<WWContactCustomerLabel>select(TABLE_LABEL,
                l -> l.bDeleted != 1 && (kind == 2 ? l.serviceGroupid > 0 : l.labelType == LABEL_TYPE_CORP && l.serviceGroupid == 0)).isEmpty();
    }

    /**
     * Ids the store does not hold are skipped, and a label whose group is gone keeps an empty
     * group part; an id list that does not parse throws before the loop, giving an empty list.
     */
    private static List<WWContactCustomerLabelFullInfo> fullInfos(byte[] idList) {
        List<WWContactCustomerLabelFullInfo> out = new ArrayList<>();
        try {
            for (ContactCustomerLabelId id : ContactCustomerLabelIdList.parseFrom(idList).labelIds) {
                WWContactCustomerLabel label = store().find(TABLE_LABEL, id.labelId);
                if (label == null) {
                    continue;
                }
                WWContactCustomerLabelFullInfo info = new WWContactCustomerLabelFullInfo();
                info.label = label;
                info.groupLabel = new WWContactCustomerLabelFullInfo.GroupLabel();
                WWContactCustomerLabel group = store().find(TABLE_GROUP, label.labelGroupid);
                if (group != null) {
                    info.groupLabel.id = group.id;
                    info.groupLabel.name = group.name;
                    info.groupLabel.labelType = group.labelType;
                }
                out.add(info);
            }
        } catch (java.io.IOException e) {
            return out;
        }
        return out;
    }

    public void GetUserTagFullInfoByIdsAndScene(int scene, byte[] idList, ICommonCallback callback) {
        WWContactCustomerLabelFullInfoList list = new WWContactCustomerLabelFullInfoList();
        list.fullinfoList = fullInfos(idList).toArray(new WWContactCustomerLabelFullInfo[0]);
        byte[] bytes = MessageNano.toByteArray(list);
        Engine.post(() -> callback.call(0, 0, 0, bytes));
    }

    /** True when the engine holds every label asked for. */
    public void BatchFetchCorpOtherPersonalUserFullInfoByIds(byte[] idList, ICommonBooleanCallback callback) {
        // Compares labels found with ids asked, so 3 asked and 2 kept gives false; an unparsable
        // list sets asked to -1, which no count matches.
        int found = fullInfos(idList).size();
        int asked;
        try {
            asked = ContactCustomerLabelIdList.parseFrom(idList).labelIds.length;
        } catch (java.io.IOException e) {
            asked = -1;
        }
        boolean all = found == asked;
        Engine.post(() -> callback.onResult(all));
    }

    /**
     * The name is decoded as UTF-8 and trimmed, so null, empty and spaces-only names all count as
     * empty.
     */
    private static boolean isEmptyName(byte[] name) {
        return name == null || new String(name, StandardCharsets.UTF_8).trim().isEmpty();
    }

    /** Writes a group record: a new one (id 0) gets an id. */
    private static WWContactCustomerLabel putGroup(WWContactCustomerLabel groupLabel, int labelType, long serviceGroupId) {
        // Only a new group gets an id, creator and createTime in seconds; a group with an id keeps
        // them and is rewritten under that id.
        if (groupLabel.id <= 0) {
            groupLabel.id = store().nextId();
            groupLabel.createCorpOrVid = store().accountVid();
            groupLabel.createTime = (int) (System.currentTimeMillis() / 1000);
        }
        // dataType 2 marks group records, against 1 for labels in putLabel; a labelType the caller
        // set is kept and only 0 takes the default, while serviceGroupid is always replaced.
        groupLabel.dataType = 2;
        if (groupLabel.labelType == 0) {
            groupLabel.labelType = labelType;
        }
        groupLabel.serviceGroupid = serviceGroupId;
        store().put(TABLE_GROUP, groupLabel.id, groupLabel);
        return groupLabel;
    }

    /** Writes a label into a group: a new one (id 0) gets an id; a modified one must be kept already. */
    private static WWContactCustomerLabel putLabel(WWContactCustomerLabel groupLabel, WWContactCustomerLabel label, boolean isAdd) {
        // An added label's incoming id is replaced with a fresh one.
        if (isAdd) {
            label.id = store().nextId();
            label.createCorpOrVid = store().accountVid();
            label.createTime = (int) (System.currentTimeMillis() / 1000);
        } else if (store().find(TABLE_LABEL, label.id) == null) {
            return null;
        }
        // The label takes its group's id, type and service group, so a label written under another
        // group moves there.
        label.dataType = 1;
        label.labelGroupid = groupLabel.id;
        label.labelType = groupLabel.labelType;
        label.serviceGroupid = groupLabel.serviceGroupid;
        store().put(TABLE_LABEL, label.id, label);
        return label;
    }

    /**
     * The three lists must not be null, as each is read without a check.
     */
    private static void putLabels(WWContactCustomerLabel groupLabel, WWContactCustomerLabelList add, WWContactCustomerLabelList modify,
                                  WWContactCustomerLabelList delete) {
        // Deletes run first, then edits, then adds, so an id both deleted and modified stays gone
        // because the edit no longer finds it; null entries and blank-named adds are skipped
        // without an error.
        for (WWContactCustomerLabel l : delete.labelList) {
            if (l != null) store().remove(TABLE_LABEL, l.id);
        }
        for (WWContactCustomerLabel l : modify.labelList) {
            if (l != null) putLabel(groupLabel, l, false);
        }
        for (WWContactCustomerLabel l : add.labelList) {
            if (l != null && !isEmptyName(l.name)) putLabel(groupLabel, l, true);
        }
        // One notice per batch, under the group's id.
        store().notifyChanged(TABLE_LABEL, groupLabel.id);
    }

    /** Adds a label to a group (a personal one when the group has none), or renames a kept one; answers the label. */
    public void AddOrModifyLabel(WWContactCustomerLabelGroup group, WWContactCustomerLabel label, boolean isAdd,
                                 ICommonResultDataCallback callback) {
        // A null label or blank name answers ERR_INVALID with no data and writes nothing.
        if (label == null || isEmptyName(label.name)) {
            Engine.post(() -> callback.onResult(ERR_INVALID, null));
            return;
        }
        // A missing group, or one without a positive id, means the member's personal group.
        WWContactCustomerLabel groupLabel = group == null || group.groupLabel == null || group.groupLabel.id <= 0
                ? personalGroup().groupLabel : group.groupLabel;
        WWContactCustomerLabel kept = store().find(TABLE_GROUP, groupLabel.id);
        // A group with a positive id the store lacks is written first under its own id, tied to no
        // service group and corp unless it carries a labelType; putLabel returns null only when a
        // modify names a label not kept.
        WWContactCustomerLabel written = putLabel(kept == null ? putGroup(groupLabel, LABEL_TYPE_CORP, 0) : kept, label, isAdd);
        if (written == null) {
            Engine.post(() -> callback.onResult(ERR_NOT_FOUND, null));
            return;
        }
        store().notifyChanged(TABLE_LABEL, written.id);
        byte[] bytes = MessageNano.toByteArray(written);
        Engine.post(() -> callback.onResult(0, bytes));
    }

    public void AddCorpLabelGrp(WWContactCustomerLabelGroup group, ICommonStringCallback callback) {
        addGroup(group, LABEL_TYPE_CORP, 0, callback);
    }

    /**
     * Service groups get corp-type groups too; only serviceGroupId tells them apart.
     */
    public void AddServiceLabelGrp(WWContactCustomerLabelGroup group, long serviceGroupId, ICommonStringCallback callback) {
        addGroup(group, LABEL_TYPE_CORP, serviceGroupId, callback);
    }

    private void addGroup(WWContactCustomerLabelGroup group, int labelType, long serviceGroupId, ICommonStringCallback callback) {
        if (group.groupLabel == null || isEmptyName(group.groupLabel.name)) {
            Engine.post(() -> callback.onResult(ERR_INVALID, "empty group name"));
            return;
        }
        // The id is forced to 0 so the group is always written as new, even if the caller sent an
        // id; its own labelList becomes the adds, blank names dropped. The group itself must not
        // be null.
        group.groupLabel.id = 0;
        WWContactCustomerLabel groupLabel = putGroup(group.groupLabel, labelType, serviceGroupId);
        WWContactCustomerLabelList add = new WWContactCustomerLabelList();
        add.labelList = group.labelList;
        putLabels(groupLabel, add, new WWContactCustomerLabelList(), new WWContactCustomerLabelList());
        Engine.post(() -> callback.onResult(0, ""));
    }

    public void ModifyCorpLabelGroup(WWContactCustomerLabelGroup group, boolean moveLabels, WWContactCustomerLabelList add,
                                     WWContactCustomerLabelList modify, WWContactCustomerLabelList delete,
                                     ICommonResultDataISBsCallback callback) {
        // Corp groups are the ones with service group 0.
        ModifyServiceLabelGroup(group, moveLabels, add, modify, delete, 0, callback);
    }

    /** Renames a kept group and adds, modifies and deletes its labels; answers the group as it now stands. */
    public void ModifyServiceLabelGroup(WWContactCustomerLabelGroup group, boolean moveLabels, WWContactCustomerLabelList add,
                                        WWContactCustomerLabelList modify, WWContactCustomerLabelList delete, long serviceGroupId,
                                        ICommonResultDataISBsCallback callback) {
        WWContactCustomerLabel kept = group.groupLabel == null ? null : store().find(TABLE_GROUP, group.groupLabel.id);
        if (kept == null) {
            Engine.post(() -> callback.onResult(ERR_NOT_FOUND, "no such group", null));
            return;
        }
        // A blank name leaves the kept name as it was.
        if (!isEmptyName(group.groupLabel.name)) {
            kept.name = group.groupLabel.name;
        }
        putLabels(kept, add, modify, delete);
        byte[] bytes = MessageNano.toByteArray(groupOf(kept));
        Engine.post(() -> callback.onResult(0, "", bytes));
    }

    public void DelCorpLabelGroup(WWContactCustomerLabelGroup group, ICommonStringCallback callback) {
        DelServiceLabelGroup(group, 0, callback);
    }

    /** Deletes a group with its labels. */
    public void DelServiceLabelGroup(WWContactCustomerLabelGroup group, long serviceGroupId, ICommonStringCallback callback) {
        // With no group label the id is 0; remove returns null for an id not kept, which answers
        // ERR_NOT_FOUND before any label is touched.
        long id = group.groupLabel == null ? 0 : group.groupLabel.id;
        if (store().remove(TABLE_GROUP, id) == null) {
            Engine.post(() -> callback.onResult(ERR_NOT_FOUND, "no such group"));
            return;
        }
        // The group record goes first; its labels are then found by labelGroupid and removed one
        // by one, and one notice goes out on the group table.
        for (WWContactCustomerLabel l : labelsOf(id)) {
            store().remove(TABLE_LABEL, l.id);
        }
        store().notifyChanged(TABLE_GROUP, id);
        Engine.post(() -> callback.onResult(0, ""));
    }

    public void ModifyPersonalLabels(WWContactCustomerLabelList add, WWContactCustomerLabelList modify, WWContactCustomerLabelList delete,
                                     ICommonStringCallback callback) {
        // personalGroup writes the member's group if there is none, so the batch always has a
        // group to land in.
        putLabels(personalGroup().groupLabel, add, modify, delete);
        Engine.post(() -> callback.onResult(0, ""));
    }

    /** The label sort last set, as the set request carried it. */
    public void GetSortCustomerLabel(ICommonResultDataISBsCallback callback) {
        // Before any sort is set the setting is empty and the answer is an empty array.
        String kept = store().getSetting(KEY_SORT, "");
        byte[] bytes = java.util.Base64.getDecoder().decode(kept);
        Engine.post(() -> callback.onResult(0, "", bytes));
    }

    public void SetSortCustomerLabel(UserLabelCgi.SetCustomerLabelSortReq req, ICommonResultDataISBsCallback callback) {
        byte[] bytes = MessageNano.toByteArray(req);
        // The serialized request is stored and echoed back unchanged, so GetSortCustomerLabel
        // later returns exactly these bytes.
        store().putSetting(KEY_SORT, java.util.Base64.getEncoder().encodeToString(bytes));
        Engine.post(() -> callback.onResult(0, "", bytes));
    }
}
