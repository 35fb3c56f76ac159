/*
 * Wraps the user-label service for customer tags: it fetches corp, personal and service-group tag
 * data as protobuf-nano bytes, parses them into CustomerCorpTagGroupItem, CustomerTagItem and
 * ServiceGroupCustomerTagGroupItem objects, and hands them to caller callbacks. Edits go the other
 * way: local items are converted back into label messages (groups with dataType 2, labels with
 * dataType 1) before each service call. Three static caches are shared by every caller:
 * tagItemMap, keyed by label id, which refreshAllTagCache and refreshTagCache fill and
 * buildTagNameList reads; corpTagGroupMap, filled by cacheCorpTagGroup; and cachedGroup, which
 * getGroupById checks before the map. Tag names can only be built after the tag cache has been
 * filled; until then buildTagNameList returns an empty list.
 */
package unnamed;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.EditText;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.utils.InputLimitFilterFactory;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.customerservice.api.CustomerCorpTagGroupItem;
import com.tencent.wework.customerservice.api.CustomerTagItem;
import com.tencent.wework.customerservice.api.ServiceGroupCustomerTagGroupItem;
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine;
import com.tencent.wework.foundation.logic.ContactService;
import com.tencent.wework.foundation.model.pb.UserLabelCgi;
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
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.logic.UserLabelService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CustomerTagManageHelper {

    /**
     * Static map from group id to group, created on the first cacheCorpTagGroup call and read by
     * getGroupById; it stays null until then.
     */
    public static HashMap<Long, CustomerCorpTagGroupItem> corpTagGroupMap = null;
    /**
     * Checked before corpTagGroupMap in getGroupById, so a group here wins over a map entry with
     * the same id.
     */
    public static CustomerCorpTagGroupItem cachedGroup = null;
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-built instance.
     */
    public static volatile CustomerTagManageHelper instance = null;
    /**
     * Static map from label id to tag, merged into by refreshTagCache, emptied in place by
     * clearTagItemCache and read by buildTagNameList; null until the first successful refresh.
     */
    public static HashMap<Long, CustomerTagItem> tagItemMap = null;

    /**
     * Double-checked locking: the unlocked null test avoids taking the class lock after the first
     * call, and the second test inside the lock stops two racing threads from each creating an
     * instance.
     */
    public static CustomerTagManageHelper getInstance() {
        if (instance == null) {
            synchronized (CustomerTagManageHelper.class) {
                if (instance == null) {
                    instance = new CustomerTagManageHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Receives corp groups and personal groups as separate lists; getCorpAndPersonalLabels never
     * passes null for either list, and the personal list holds at most one group.
     */
    public interface GroupsCallback {
        void onGroupsLoaded(List<CustomerCorpTagGroupItem> corpGroups,
                            List<CustomerCorpTagGroupItem> personalGroups);
    }

    public interface PersonalTagCallback {
        void onPersonalTagLoaded(CustomerCorpTagGroupItem item);
    }

    /**
     * item is null when errCode is non-zero; isAdd is echoed back from the request.
     */
    public interface LabelResultCallback {
        void onLabelResult(int errCode, boolean isAdd, CustomerTagItem item);
    }

    /**
     * The error code is only logged: parsing proceeds from whatever bytes arrive, where data1 is a
     * list of corp groups and data2 a single personal group. keepEmpty decides whether a personal
     * group with no tags is still reported.
     */
    public void getCorpAndPersonalLabels(GroupsCallback cb, boolean keepEmpty) {
        UserLabelService.getService().GetCorpAndPersonalLabels(new ICommonTwoPbDataCallback() {
            @Override
            public void onResult(int errCode, String key, byte[] data1, byte[] data2) {
                if (cb == null) {
                    return;
                }
                WwLog.i("CustomerTagManageHelper", "getCustomerAllTagGrpAsync", "error code:", errCode);
                try {
                    // With neither payload present the caller still gets a call, with two empty
                    // lists, instead of waiting for nothing.
                    if (data1 == null && data2 == null) {
                        cb.onGroupsLoaded(new ArrayList<>(), new ArrayList<>());
                        return;
                    }

                    List<CustomerCorpTagGroupItem> corpGroups = new ArrayList<>();
                    List<CustomerCorpTagGroupItem> personalGroup = new ArrayList<>();

                    if (data1 != null) {
                        WWContactCustomerLabelGroupList customerTagGrpList = WWContactCustomerLabelGroupList.parseFrom(data1);
                        ArrayList<CustomerCorpTagGroupItem> list = convertCorpGroupList(CustomerTagManageHelper.this, customerTagGrpList);
                        if (list != null && list.size() > 0) {
                            corpGroups.addAll(list);
                        }
                    }

                    if (data2 != null) {
                        WWContactCustomerLabelGroup personalTagGrp = WWContactCustomerLabelGroup.parseFrom(data2);
                        if (personalTagGrp != null) {
                            CustomerCorpTagGroupItem group = convertCorpGroup(CustomerTagManageHelper.this, personalTagGrp);
                            if (group != null) {
                                // Example: keepEmpty false and a personal group whose tag list is
                                // empty gives an empty personal list; with keepEmpty true the same
                                // group is passed on.
                                if (!keepEmpty) {
                                    if (group.mTagItemList != null && group.mTagItemList.size() > 0) {
                                        personalGroup.add(group);
                                    }
                                } else {
                                    personalGroup.add(group);
                                }
                            }
                        }
                    }
                    cb.onGroupsLoaded(corpGroups, personalGroup);
                } catch (Throwable e) {
                    WwLog.w("CustomerTagManageHelper", "getCustomerCorpTagGrpListAsync parse error", (Throwable) e);
                }
            }
        });

    }

    /**
     * Non-zero errCode is only logged and the callback is not called; a success with null data
     * yields an empty list. Deleted groups and labels are dropped by convertToCorpGroups.
     */
    public void getCorpLabelGroups(final CorpGroupsCallback callback) {
        UserLabelService.getService().GetCorpLabels(new ICommonCallback() {
            @Override
            public void call(int errCode, long reqId, long trigger, byte[] data) {
                if (errCode != 0) {
                    WwLog.w("CustomerTagManageHelper", "getCustomerCorpTagGrpListAsync", Integer.valueOf(errCode));
                } else if (callback != null) {
                    try {
                        if (data != null) {
                            ArrayList oldLocalTagGroup = convertCorpGroupList(CustomerTagManageHelper.this, WWContactCustomerLabelGroupList.parseFrom(data));
                            callback.onCorpGroupsLoaded(oldLocalTagGroup);
                            return;
                        }
                        callback.onCorpGroupsLoaded(new ArrayList());
                    } catch (Throwable e) {
                        WwLog.w("CustomerTagManageHelper", "getCustomerCorpTagGrpListAsync parse error", e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * The callback is reached only when errcode is 0 and parsing succeeds; the group keeps deleted
     * labels, because toCorpGroupItem does not filter them.
     */
    public void getPersonalTagItem(final PersonalTagCallback callback) {
        UserLabelService.getService().GetPersonalLabels(new ICommonCallback() {
            @Override
            public void call(int errcode, long reqId, long trigger, byte[] packet) {
                WwLog.i("CustomerTagManageHelper", "getCustomTagItem", "error = ", errcode);
                if (errcode == 0) {
                    try {
                        CustomerCorpTagGroupItem tagItem = convertCorpGroup(CustomerTagManageHelper.this, WWContactCustomerLabelGroup.parseFrom(packet));
                        callback.onPersonalTagLoaded(tagItem);
                    } catch (Exception e) {
                        WwLog.w("CustomerTagManageHelper", e);
                    }
                }
            }
        });
    }


    /**
     * A serviceGroupId of 0 or less sends an empty id array; for example 42 sends {42}. Unlike
     * getCorpLabelGroups, an error still calls back, with an empty list, before it is logged.
     */
    public void getServiceLabelGroups(int consultId, long serviceGroupId, final ServiceGroupsCallback callback) {
        long[] groupIds = new long[]{};
        if (serviceGroupId > 0){
            groupIds = new long[]{serviceGroupId};
        }
        UserLabelService.getService().GetServiceLabels(consultId, groupIds, new ICommonPbDataCallback() {
            @Override
            public void onResult(int errCode, String errMsg, byte[] data) {
                if (errCode != 0) {
                    if (callback != null) {
                        callback.onServiceGroupsLoaded(new ArrayList<>());
                    }
                    WwLog.w("CustomerTagManageHelper", "getCustomerServiceTagGrpListAsync", Integer.valueOf(errCode));
                    return;
                }
                if (callback != null) {
                    try {
                        if (data != null) {
                            ArrayList serviceTagGroupList = convertServiceGroupList(CustomerTagManageHelper.this, WWServiceGroupFullInfoList.parseFrom(data));
                            WwLog.i("CustomerTagManageHelper", "getCustomerServiceTagGrpListAsync", Integer.valueOf(serviceTagGroupList.size()));
                            callback.onServiceGroupsLoaded(serviceTagGroupList);
                            return;
                        }
                        callback.onServiceGroupsLoaded(new ArrayList<>());
                    } catch (Throwable e) {
                        WwLog.w("CustomerTagManageHelper", "getCustomerCorpTagGrpListAsync parse error", e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 触发同步标签
     */
    public void syncLabels() {
        UserLabelService.getService().TrySyncLabel();
    }

    /**
     * The corp tag is hidden exactly when the engine reports that the default group lacks the
     * fixed right bit passed here.
     */
    public static boolean isCorpTagHidden() {
        return !EnterpriseCustomerManageEngine.hasDefaultGroupRight(33554432);
    }

    /**
     * Returns a new list and leaves the input untouched. A null or empty input gives an empty
     * list, and each dropped entry is logged with its id, or with "null".
     */
    public static ArrayList<ServiceGroupCustomerTagGroupItem> filterInvalidServiceGroups(
            ArrayList<ServiceGroupCustomerTagGroupItem> list) {
        ArrayList<ServiceGroupCustomerTagGroupItem> out = new ArrayList<>();
        if (WwUtil.isEmpty(list)) {
            return out;
        }

        for (ServiceGroupCustomerTagGroupItem item : list) {
            // An entry is kept only if it is non-null, has a positive service group id, a
            // non-empty name and at least one tag group.
            if (item == null
                    || item.getServiceGroupId() <= 0
                    || StringUtil.isEmpty(item.getGroupName())
                    || WwUtil.isEmpty(item.getTagGroupList())
                    ) {
                WwLog.w("CustomerTagManageHelper", "filterInvalidServiceGrp", item == null ? "null" : item.getServiceGroupId());
                continue;
            }
            out.add(item);
        }
        return out;
    }

    /**
     * Both conditions must hold; because of short-circuit evaluation, HasUserLabel(1) is not
     * queried unless the customer stat equals 2.
     */
    public boolean hasCorpLabel() {
        return (CustomerServiceToolService.getService().GetMyCustomerStat() == 2) && UserLabelService.getService().HasUserLabel(1);
    }

    public boolean hasServiceLabel() {
        return UserLabelService.getService().HasUserLabel(2);
    }


    /**
     * A null group gives an empty message whose groupLabel is unset. Otherwise the group's own
     * fields fill groupLabel with dataType 2, and each tag is converted through toContactLabel in
     * list order.
     */
    public final WWContactCustomerLabelGroup buildGroupLabel(CustomerCorpTagGroupItem group) {
        if (group == null) {
            return new WWContactCustomerLabelGroup();
        }
        final WWContactCustomerLabelGroup proto = new WWContactCustomerLabelGroup();

        WWContactCustomerLabel groupLabel = new WWContactCustomerLabel();
        groupLabel.createCorpOrVid = group.mCreateCorpOrVid;
        groupLabel.id = group.mTagGroupId;
        groupLabel.name = StringUtil.getUTF8Bytes(group.mTagGroupName);
        groupLabel.dataType = 2;
        groupLabel.bDeleted = group.mIsDeleted;
        groupLabel.labelGroupid = group.mParentGrpId;
        groupLabel.createTime = group.mCreateTime;
        groupLabel.labelType = group.mLabelType;
        groupLabel.businessType = group.mBusinessType;
        groupLabel.order = group.mOrder;
        proto.groupLabel = groupLabel;

        ArrayList<WWContactCustomerLabel> labels = new ArrayList<>();
        if (group.mTagItemList != null && group.mTagItemList.size() > 0) {
            for (CustomerTagItem item : group.mTagItemList) {
                labels.add(toContactLabel(item));
            }
        }

        // Nano messages keep repeated fields as plain arrays, so the list is copied into an array
        // of exactly its size.
        WWContactCustomerLabel[] labelArray = new WWContactCustomerLabel[labels.size()];
        int index = 0;
        for (WWContactCustomerLabel label : labels) {
            labelArray[index++] = label;
        }
        proto.labelList = labelArray;
        return proto;
    }

    /**
     * Returns null for a null tag. Ids below zero are sent as 0 (for example -5 becomes 0, while 7
     * stays 7), and dataType 1 marks a label, as opposed to the 2 that buildGroupLabel sets on a
     * group. Unlike fromLabel, the service group id is not carried over.
     */
    public static WWContactCustomerLabel toContactLabel(final CustomerTagItem label) {
        if (label == null) {
            return null;
        }
        WWContactCustomerLabel cLabel = new WWContactCustomerLabel();
        cLabel.createCorpOrVid = label.mCreateCorpOrVid;
        cLabel.id = label.id < 0 ? 0 : label.id;
        cLabel.name = StringUtil.getUTF8Bytes(label.mTagName);
        cLabel.dataType = 1;
        cLabel.bDeleted = label.mIsDeleted;
        cLabel.labelGroupid = label.mParentGrpId;
        cLabel.createTime = label.mCreateTime;
        cLabel.labelType = label.mLabelType;
        cLabel.businessType = label.mBusinessType;
        cLabel.order = label.order;
        return cLabel;
    }

    /**
     * A null id answers false without asking the contact service; otherwise the id is serialized
     * and the service decides whether another corp label from the same group is already selected.
     */
    public boolean isContactHasLabelInSameGroup(final long groupId, final ContactCustomerLabelId labelId) {
        if (labelId == null) {
            return false;
        }

        final byte[] data = MessageNano.toByteArray(labelId);
        return ContactService.getService().IsContactHasSelectOtherCorpLabelWithSameGroup(groupId, data);
    }

    /**
     * Unlike convertToCorpGroups, this keeps labels marked deleted and sets neither mParentGrpId
     * on the group nor mGroupLabelName on its tags. group.groupLabel and group.labelList must be
     * non-null, because both are read directly.
     */
    public final CustomerCorpTagGroupItem toCorpGroupItem(WWContactCustomerLabelGroup group) {
        final CustomerCorpTagGroupItem item = new CustomerCorpTagGroupItem();
        item.mTagGroupId = group.groupLabel.id;
        item.mCreateCorpOrVid = group.groupLabel.createCorpOrVid;
        item.mCreateTime = group.groupLabel.createTime;
        item.mIsDeleted = group.groupLabel.bDeleted;
        item.mLabelType = group.groupLabel.labelType;
        item.mTagGroupName = StringUtil.getUTF8String(group.groupLabel.name);
        item.mBusinessType = group.groupLabel.businessType;
        item.mOrder = group.groupLabel.order;

        final ArrayList<CustomerTagItem> items = new ArrayList<>();
        for (WWContactCustomerLabel label : group.labelList) {
            items.add(fromLabel(label));
        }
        item.mTagItemList = items;
        return item;
    }

    /**
     * Every edit call below goes through here, so a null group reaches the service as an empty
     * group message.
     */
    public WWContactCustomerLabelGroup toGroupLabel(CustomerCorpTagGroupItem group) {
        new WWContactCustomerLabelGroup();
        return buildGroupLabel(group);
    }

    /**
     * Null or empty input gives an empty message, so service calls always receive a list object;
     * otherwise each tag is converted by toContactLabel in order.
     */
    public WWContactCustomerLabelList toLabelList(ArrayList<CustomerTagItem> list) {
        if (list == null || list.size() <= 0) {
            return new WWContactCustomerLabelList();
        }
        final WWContactCustomerLabelList labelList = new WWContactCustomerLabelList();
        final List<WWContactCustomerLabel> labels = new ArrayList<>();

        if (list.size() > 0) {
            for (final CustomerTagItem label : list) {
                labels.add(toContactLabel(label));
            }

        }

        labelList.labelList = new WWContactCustomerLabel[labels.size()];
        int index = 0;
        for (WWContactCustomerLabel label : labels) {
            labelList.labelList[index++] = label;
        }
        return labelList;
    }

    /**
     * list must be non-null, since toArray is called on it directly; element order is kept.
     */
    public ContactCustomerLabelIdList toLabelIdList(ArrayList<ContactCustomerLabelId> list) {
        final ContactCustomerLabelIdList idList = new ContactCustomerLabelIdList();
        idList.labelIds = list.toArray(new ContactCustomerLabelId[list.size()]);
        return idList;
    }


    /**
     * Copies the label fields one to one and decodes the name from UTF-8 bytes; mGroupLabelName is
     * left unset because a single label carries no group name.
     */
    public CustomerTagItem fromLabel(WWContactCustomerLabel label) {
        final CustomerTagItem item = new CustomerTagItem();
        item.id = label.id;
        item.mLabelType = label.labelType;
        item.mCreateTime = label.createTime;
        item.mCreateCorpOrVid = label.createCorpOrVid;
        item.mIsDeleted = label.bDeleted;
        item.mTagName = StringUtil.getUTF8String(label.name);
        item.mParentGrpId = label.labelGroupid;
        item.mBusinessType = label.businessType;
        item.order = label.order;
        item.mServiceGrpId = label.serviceGroupid;
        return item;
    }

    /**
     * groupId must be non-null, because it is unboxed when passed to isCachedGroup. The answer is
     * null when neither cachedGroup nor corpTagGroupMap holds the id.
     */
    public CustomerCorpTagGroupItem getGroupById(Long groupId) {
        if (isCachedGroup(groupId)) {
            return cachedGroup;
        }
        return corpTagGroupMap != null ? corpTagGroupMap.get(groupId) : null;
    }

    /**
     * False whenever nothing is cached, so getGroupById then falls back to the map.
     */
    public boolean isCachedGroup(long groupId) {
        if (cachedGroup == null) {
            return false;
        }
        return cachedGroup.mTagGroupId == groupId;
    }

    /**
     * Groups with a null groupLabel or with bDeleted equal to 1 are skipped, and so are labels
     * with bDeleted equal to 1. Example: a live group holding three labels, one of them deleted,
     * yields one item with two tags. Each tag also gets its group's name in mGroupLabelName.
     */
    public final ArrayList<CustomerCorpTagGroupItem> convertToCorpGroups(WWContactCustomerLabelGroupList labelGroupList) {
        if (labelGroupList == null || labelGroupList.grpList == null || labelGroupList.grpList.length == 0) {
            return new ArrayList();
        }
        ArrayList<CustomerCorpTagGroupItem> tagGroupItemList = new ArrayList<>();
        for (WWContactCustomerLabelGroup customerServiceTagGroup : labelGroupList.grpList) {
            CustomerCorpTagGroupItem localTagGroup = new CustomerCorpTagGroupItem();
            WWContactCustomerLabel groupLabel = customerServiceTagGroup.groupLabel;
            if (groupLabel != null && groupLabel.bDeleted != 1) {
                localTagGroup.mTagGroupId = groupLabel.id;
                localTagGroup.mTagGroupName = StringUtil.getUTF8String(groupLabel.name);
                localTagGroup.mIsDeleted = customerServiceTagGroup.groupLabel.bDeleted;
                localTagGroup.mCreateCorpOrVid = customerServiceTagGroup.groupLabel.createCorpOrVid;
                localTagGroup.mCreateTime = customerServiceTagGroup.groupLabel.createTime;
                localTagGroup.mLabelType = customerServiceTagGroup.groupLabel.labelType;
                localTagGroup.mParentGrpId = customerServiceTagGroup.groupLabel.labelGroupid;
                localTagGroup.mBusinessType = customerServiceTagGroup.groupLabel.businessType;
                localTagGroup.mOrder = customerServiceTagGroup.groupLabel.order;

                localTagGroup.mTagItemList = new ArrayList<>();
                // The add on the group list sits inside this null check: a group whose labelList
                // is null is dropped, while one with an empty array is kept with no tags.
                if (customerServiceTagGroup.labelList != null) {
                    if (customerServiceTagGroup.labelList.length > 0) {
                        WWContactCustomerLabel[] labelArray = customerServiceTagGroup.labelList;
                        for (WWContactCustomerLabel label : labelArray) {
                            if (label.bDeleted != 1) {
                                CustomerTagItem serviceTagItem = new CustomerTagItem();
                                serviceTagItem.id = label.id;
                                serviceTagItem.mTagName = StringUtil.getUTF8String(label.name);
                                serviceTagItem.mGroupLabelName = StringUtil.getUTF8String(customerServiceTagGroup.groupLabel.name);
                                serviceTagItem.mCreateCorpOrVid = label.createCorpOrVid;
                                serviceTagItem.mCreateTime = label.createTime;
                                serviceTagItem.mIsDeleted = label.bDeleted;
                                serviceTagItem.mLabelType = label.labelType;
                                serviceTagItem.mParentGrpId = label.labelGroupid;
                                serviceTagItem.mBusinessType = label.businessType;
                                serviceTagItem.order = label.order;
                                serviceTagItem.mServiceGrpId = label.serviceGroupid;
                                localTagGroup.mTagItemList.add(serviceTagItem);
                            }
                        }
                    }
                    tagGroupItemList.add(localTagGroup);
                }
            }
        }
        return tagGroupItemList;
    }

    /**
     * Entries without a serviceGroupLabel are skipped. Each entry's nested groups go through
     * convertToCorpGroups, so deleted groups and labels are filtered here as well, and the display
     * name comes from StringUtil.toDisplayString.
     */
    public final ArrayList<ServiceGroupCustomerTagGroupItem> convertToServiceGroups(WWServiceGroupFullInfoList infoList) {

        if (infoList == null || infoList.serviceGroupList == null || infoList.serviceGroupList.length == 0) {
            return new ArrayList<>();
        }
        ArrayList<ServiceGroupCustomerTagGroupItem> groups = new ArrayList<>();
        for (WWServiceGroupFullInfo item : infoList.serviceGroupList) {
            if (item.serviceGroupLabel == null) {
                continue;
            }
            ArrayList<CustomerCorpTagGroupItem> labelGroups = convertToCorpGroups(item.groupLabelList);
            final String groupName = StringUtil.toDisplayString(item.serviceGroupLabel.groupName);
            final long id = item.serviceGroupLabel.serviceGroupid;
            final boolean bCanEditable = item.serviceGroupLabel.bCanEditable;
            final UserLabelCgi.LabelSort labelSort = item.serviceGroupLabel.sort;


            WwLog.i("CustomerTagManageHelper", "convertCustomerServiceLabelGroupListToLocalTagGroup",
                    groupName, id, bCanEditable, labelGroups.size());
            final ServiceGroupCustomerTagGroupItem serviceGroupItem = new ServiceGroupCustomerTagGroupItem(id,
                    groupName, labelGroups, bCanEditable, labelSort);
            groups.add(serviceGroupItem);
        }
        return groups;
    }

    /**
     * Maps label ids to names through tagItemMap, so it returns an empty list until a cache
     * refresh has filled the map. Null ids, ids missing from the cache, and tags of label type 1
     * (unless isSelfCustomerServer2 is true) are skipped.
     */
    public ArrayList<String> buildTagNameList(ArrayList<ContactCustomerLabelId> labels,
                                              int maxLength) {
        if (tagItemMap == null) {
            return new ArrayList<>();
        }

        int total = 0;
        boolean show = EnterpriseCustomerManageEngine.getInstance().isSelfCustomerServer2();

        final ArrayList<String> names = new ArrayList<>();
        final ArrayList<CustomerTagItem> tagItems = new ArrayList<>();
        final HashSet<String> names2 = new HashSet<>();
        for (ContactCustomerLabelId id : labels) {
            if (id == null) {
                continue;
            }
            final CustomerTagItem tagItem = tagItemMap.get(id.labelId);
            if (tagItem == null) {
                continue;
            }

            if (!show && tagItem.mLabelType == 1) {
                continue;
            }
            // Each counted tag costs its name length plus 2, and the loop stops at the first tag
            // that would push the total past maxLength; that tag is excluded. Example: with
            // maxLength 10, "VIP" brings the total to 5, "New" to 10, and "Old" would make 15, so
            // only VIP and New are kept. Duplicate names still use up budget.
            total += tagItem.mTagName.length() + 2;
            if (total > maxLength) {
                labels.size();
                break;
            }

            // Only the first tag with a given name is kept; later tags with that name are dropped.
            if (!names2.contains(tagItem.mTagName)) {
                tagItems.add(tagItem);
            }
            names2.add(tagItem.mTagName);
        }
        // Sorts by label type, then by create time within a type, both ascending; Collections.sort
        // is stable, so equal keys keep their lookup order.
        Collections.sort(tagItems, new Comparator<CustomerTagItem>() {
            @Override
            public int compare(CustomerTagItem t1, CustomerTagItem t2) {
                if (t1.mLabelType == t2.mLabelType) {
                    return t1.mCreateTime - t2.mCreateTime;
                }
                return t1.mLabelType - t2.mLabelType;
            }
        });
        for (CustomerTagItem item : tagItems) {
            names.add(item.mTagName);
        }
        return names;
    }


    /**
     * Returns without calling back when idList is null or empty. The ids are packed in order into
     * one message, and from is passed through as the scene (refreshTagCache passes 3).
     */
    public void fetchUserTagFullInfo(int from, ArrayList<ContactCustomerLabelId> idList,
                                     final ServiceTagListCallback callback) {
        ContactCustomerLabelIdList labelIdList = new ContactCustomerLabelIdList();
        if (idList == null || idList.size() <= 0) {
            return;
        }
        labelIdList.labelIds = new ContactCustomerLabelId[idList.size()];
        int size = 0;
        for (ContactCustomerLabelId id : idList) {
            labelIdList.labelIds[size++] = id;
        }
        final byte[] data = MessageNano.toByteArray(labelIdList);
        WwLog.i("CustomerTagManageHelper", "getUserTagFullInfoByIdsAndScene size", size);
        if (data == null || data.length <= 0) {
            return;
        }
        UserLabelService.getService().GetUserTagFullInfoByIdsAndScene(from,
                data, new ICommonCallback() {
                    @Override
                    public void call(int errCode, long reqId, long trigger, byte[] bytes) {
                        WwLog.i("CustomerTagManageHelper", "getUserTagFullInfoByIdsAndScene call errorcode", errCode);
                        // On a non-zero errCode the callback is never called. On success with no
                        // bytes or no entries it gets an empty list, and a parse exception is
                        // logged without any callback.
                        if (errCode == 0) {
                            ArrayList<CustomerTagItem> list = new ArrayList<>();
                            try {
                                if (bytes != null && bytes.length > 0) {
                                    WWContactCustomerLabelFullInfoList infoList
                                            = WWContactCustomerLabelFullInfoList.parseFrom(bytes);
                                    if (infoList != null && infoList.fullinfoList != null
                                            && infoList.fullinfoList.length > 0) {
                                        WwLog.i("CustomerTagManageHelper", "getUserTagFullInfoByIdsAndScene call list size"
                                                , infoList.fullinfoList.length);
                                        for (WWContactCustomerLabelFullInfo info : infoList.fullinfoList) {
                                            list.add(toTagItem(info));
                                        }
                                    }
                                }
                                if (callback != null) {
                                    callback.onResult(list);
                                }
                            } catch (Exception e) {
                                WwLog.w("CustomerTagManageHelper", e);
                            }
                        }
                    }
                });
    }

    /**
     * info.label and info.groupLabel must both be set; the group supplies only mGroupLabelName,
     * and every other field comes from the label.
     */
    public static CustomerTagItem toTagItem(WWContactCustomerLabelFullInfo info) {
        final CustomerTagItem item = new CustomerTagItem();
        item.id = info.label.id;
        item.mLabelType = info.label.labelType;
        item.mCreateTime = info.label.createTime;
        item.mCreateCorpOrVid = info.label.createCorpOrVid;
        item.mIsDeleted = info.label.bDeleted;
        item.mTagName = StringUtil.getUTF8String(info.label.name);
        item.mParentGrpId = info.label.labelGroupid;
        item.mGroupLabelName = StringUtil.getUTF8String(info.groupLabel.name);
        item.mBusinessType = info.label.businessType;
        item.order = info.label.order;
        item.mServiceGrpId = info.label.serviceGroupid;
        return item;
    }

    /**
     * 更新标签缓存
     */
    public void refreshTagCache(ArrayList<ContactCustomerLabelId> tagIdList,
                                final CacheReadyCallback callback) {
        // Fetches full info for the ids and merges it into tagItemMap, creating the map on first
        // use. A returned tag replaces any cached tag with the same id. The callback fires only
        // when at least one tag came back, and then always with true.
        if (tagIdList == null || tagIdList.size() <= 0) {
            return;
        }
        WwLog.w("CustomerTagManageHelper", "CustomerTagLabelData makeCustomerTagLabelDataCache ", tagIdList.size());
        getInstance().fetchUserTagFullInfo(3,
                tagIdList, new ServiceTagListCallback() {
                    @Override
                    public void onResult(ArrayList<CustomerTagItem> tagItems) {
                        if (tagItems != null && tagItems.size() > 0) {
                            WwLog.w("CustomerTagManageHelper", "CustomerTagLabelData makeCustomerTagLabelDataCache ", tagItems.size());
                            if (getTagItemMap() == null) {
                                setTagItemMap(new HashMap<Long, CustomerTagItem>());
                            }
                            for (CustomerTagItem item : tagItems) {
                                if (item != null) {
                                    getTagItemMap().put(item.id, item);
                                }
                            }
                            if (callback != null) {
                                callback.onCacheReady(true);
                            }
                        }
                    }
                });
    }

    /**
     * 获取客服全量标签写入缓存
     */
    public void refreshAllTagCache(final ArrayList<ContactCustomerLabelId> tagIds,
                                   final CacheReadyCallback cb) {
        // Runs the batch fetch first and then refreshTagCache whatever bReady says, so cb is
        // reached only through refreshTagCache and only with true. Null or empty ids end the call
        // without a callback.
        if (tagIds == null || tagIds.size() <= 0) {
            return;
        }
        WwLog.w("CustomerTagManageHelper", "CustomerTagLabelData makeAllCustomerTagLabelDataCacheFromRefreshNetWork", tagIds.size());
        batchFetchUserFullInfo(
                tagIds, new CacheReadyCallback() {
                    @Override
                    public void onCacheReady(boolean bReady) {
                        WwLog.w("CustomerTagManageHelper", "CustomerTagLabelData makeAllCustomerTagLabelDataCacheFromRefreshNetWork notifyCachePrepared", bReady);
                        refreshTagCache(tagIds, cb);
                    }
                });
    }

    /**
     * Null or empty ids, or an empty serialization, return without a callback; otherwise cb
     * receives the service's success flag unchanged.
     */
    public void batchFetchUserFullInfo(ArrayList<ContactCustomerLabelId> tagIds,
                                       final CacheReadyCallback cb) {
        ContactCustomerLabelIdList labelIdList = new ContactCustomerLabelIdList();
        if (tagIds == null || tagIds.size() <= 0) {
            return;
        }
        labelIdList.labelIds = new ContactCustomerLabelId[tagIds.size()];
        int size = 0;
        for (ContactCustomerLabelId id : tagIds) {
            labelIdList.labelIds[size++] = id;
        }
        final byte[] data = MessageNano.toByteArray(labelIdList);
        if (data == null || data.length <= 0) {
            return;
        }
        UserLabelService.getService().BatchFetchCorpOtherPersonalUserFullInfoByIds(data, new ICommonBooleanCallback() {
            @Override
            public void onResult(boolean succ) {
                if (cb != null) {
                    cb.onCacheReady(succ);
                }
            }
        });
    }

    /**
     * 清空标签缓存
     */
    public void clearTagItemCache() {
        // Clears in place rather than setting the field to null, so later refreshes reuse the same
        // map object and getTagItemMap stays non-null.
        if (tagItemMap != null) {
            tagItemMap.clear();
        }
    }

    /**
     * Fixed at 200; nothing here enforces it.
     */
    public int getMaxTagCount() {
        return 200;
    }

    /**
     * Both the group and the label are converted before the call, and isAdd is echoed back in the
     * result. A non-zero retCode reports a null item; on success the returned bytes are parsed
     * through fromLabel. A parse failure is logged and the callback is skipped.
     */
    public void addOrModifyLabel(final CustomerCorpTagGroupItem group, final boolean isAdd, final CustomerTagItem label,
                                 final LabelResultCallback callback) {
        final WWContactCustomerLabelGroup groupLabel = toGroupLabel(group);
        final WWContactCustomerLabel custLabel = toContactLabel(label);
        UserLabelService.getService().AddOrModifyLabel(groupLabel, custLabel, isAdd,
                new ICommonResultDataCallback() {
                    @Override
                    public void onResult(int retCode, byte[] data) {
                        try {
                            if (retCode != 0) {
                                WwLog.w("CustomerTagManageHelper", "addOrModifyCustomerLabel", retCode);
                                if (callback != null) {
                                    callback.onLabelResult(retCode, isAdd, null);
                                }
                                return;
                            }
                            WWContactCustomerLabel wwContactCustomerLabel = WWContactCustomerLabel.parseFrom(data);
                            final CustomerTagItem item = fromLabel(wwContactCustomerLabel);
                            if (callback != null) {
                                callback.onLabelResult(retCode, isAdd, item);
                            }
                        } catch (Throwable e) {
                            WwLog.w("CustomerTagManageHelper", "onAddCustomTagItem", e.getMessage());
                        }
                    }

                });
    }

    /**
     * Null or empty lists become empty messages through toLabelList, so the service always
     * receives all three lists; cb goes straight to the service with no wrapping.
     */
    public void modifyCorpLabelGroup(CustomerCorpTagGroupItem needDeleteGroup, boolean needMoveLabels,
                                     ArrayList<CustomerTagItem> needAddList,
                                     ArrayList<CustomerTagItem> needModifyList,
                                     ArrayList<CustomerTagItem> needDeleteList,
                                     final ICommonResultDataISBsCallback cb) {
        WWContactCustomerLabelGroup needDeleteProto = toGroupLabel(needDeleteGroup);

        WWContactCustomerLabelList needAddProto = toLabelList(needAddList);
        WWContactCustomerLabelList needModifyProto = toLabelList(needModifyList);
        WWContactCustomerLabelList needDeleteListProto = toLabelList(needDeleteList);

        UserLabelService.getService().ModifyCorpLabelGroup(needDeleteProto, needMoveLabels,
                needAddProto, needModifyProto, needDeleteListProto, cb);
    }

    /**
     * Only the converted group is sent; cb is passed to the service unchanged.
     */
    public void deleteCorpLabelGroup(final CustomerCorpTagGroupItem group, final ICommonStringCallback cb) {
        WWContactCustomerLabelGroup needDeleteProto = toGroupLabel(group);
        UserLabelService.getService().DelCorpLabelGroup(needDeleteProto, cb);
    }

    /**
     * Same conversion as modifyCorpLabelGroup, but with no group message, since personal tags are
     * sent as three lists only.
     */
    public void modifyPersonalLabels(ArrayList<CustomerTagItem> needAddList,
                                     ArrayList<CustomerTagItem> needModifyList,
                                     ArrayList<CustomerTagItem> needDeleteList,
                                     final ICommonStringCallback cb) {
        WWContactCustomerLabelList needAddProto = toLabelList(needAddList);
        WWContactCustomerLabelList needModifyProto = toLabelList(needModifyList);
        WWContactCustomerLabelList needDeleteProto = toLabelList(needDeleteList);

        UserLabelService.getService().ModifyPersonalLabels(needAddProto, needModifyProto, needDeleteProto, cb);
    }

    /**
     * Pure pass-through to the service.
     */
    public void getSortCustomerLabel(ICommonResultDataISBsCallback callback) {
        UserLabelService.getService().GetSortCustomerLabel(callback);
    }

    /**
     * The request is forwarded unchanged; nothing is validated here.
     */
    public void setSortCustomerLabel(UserLabelCgi.SetCustomerLabelSortReq req, ICommonResultDataISBsCallback callback) {
        UserLabelService.getService().SetSortCustomerLabel(req, callback);
    }

    /**
     * groupId names the service group that receives the converted tag group.
     */
    public void addServiceLabelGroup(CustomerCorpTagGroupItem group,
                                     long groupId, final ICommonStringCallback callback) {
        WWContactCustomerLabelGroup needAddProto = toGroupLabel(group);
        UserLabelService.getService().AddServiceLabelGrp(needAddProto, groupId, callback);
    }

    /**
     * groupId names the service group the tag group is removed from.
     */
    public void deleteServiceLabelGroup(CustomerCorpTagGroupItem group,
                                        long groupId, final ICommonStringCallback callback) {
        WWContactCustomerLabelGroup needDeleteProto = toGroupLabel(group);
        UserLabelService.getService().DelServiceLabelGroup(needDeleteProto, groupId, callback);
    }

    /**
     * Converts the group through toGroupLabel and forwards it with the callback.
     */
    public void addCorpLabelGroup(CustomerCorpTagGroupItem group, final ICommonStringCallback callback) {
        WWContactCustomerLabelGroup needAddProto = toGroupLabel(group);
        UserLabelService.getService().AddCorpLabelGrp(needAddProto, callback);
    }

    /**
     * Same as modifyCorpLabelGroup, with serviceGroupId added to name the service group being
     * edited.
     */
    public void modifyServiceLabelGroup(CustomerCorpTagGroupItem needDeleteGroup, boolean needMoveLabels,
                                        ArrayList<CustomerTagItem> needAddList,
                                        ArrayList<CustomerTagItem> needModifyList,
                                        ArrayList<CustomerTagItem> needDeleteList,
                                        long serviceGroupId, final ICommonResultDataISBsCallback cb) {
        WWContactCustomerLabelGroup needDeleteProto = toGroupLabel(needDeleteGroup);

        WWContactCustomerLabelList needAddProto = toLabelList(needAddList);
        WWContactCustomerLabelList needModifyProto = toLabelList(needModifyList);
        WWContactCustomerLabelList needDeleteListProto = toLabelList(needDeleteList);

        UserLabelService.getService().ModifyServiceLabelGroup(needDeleteProto, needMoveLabels,
                needAddProto, needModifyProto, needDeleteListProto, serviceGroupId, cb);
    }

    /**
     * Null or empty input is returned as is. Every run of whitespace becomes one space, so at most
     * one space can remain at each end and one substring per end trims it. Example: "  a \t b\n"
     * becomes " a b ", then "a b".
     */
    public String normalizeSpaces(String s) {
        if (StringUtil.isEmpty(s)) {
            return s;
        }
        s = s.replaceAll("\\s+", " ");
        if (s.startsWith(" ")) {
            s = s.substring(1);
        }
        if (s.endsWith(" ")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * Applies the default input filters with a 30-character limit. Only filter error 3 shows the
     * tag-name toast; every other error is just logged.
     */
    public void setupNameEditText(EditText editText) {
        ViewUtil.setFilters(editText,
                InputLimitFilterFactory.create(new InputLimitFilterFactory.OnFilterListener() {
                    @Override
                    public void onFilter(int error) {
                        WwLog.w("CustomerTagManageHelper", "mNameEditTextItem onFilter reason: ", error);
                        if (error == 3) {
                            ToastUtil.showToastResourceWithDuration(StringRes4.tagNameFilterTip, 0);
                        }
                    }
                }).enableDefaultFilters().maxLength(30).build());

    }

    /**
     * group must be non-null; a later group with the same id replaces the earlier one.
     */
    public void cacheCorpTagGroup(CustomerCorpTagGroupItem group) {
        if (corpTagGroupMap == null) {
            corpTagGroupMap = new HashMap<>();
        }
        corpTagGroupMap.put(group.mTagGroupId, group);
    }

    /**
     * Builds a header row: width -1 and height -2 are the layout constants for matching the parent
     * and wrapping the content. Padding is 16dp on the left, 5dp top and bottom and none on the
     * right, and text size unit 0 means raw pixels, which matches what getDimension returns.
     */
    public static ConfigurableTextView createTextView(Context context) {
        final ConfigurableTextView textView = new ConfigurableTextView(context);
        textView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        textView.setGravity(19);
        textView.setPadding(WwUtil.dip2px(16.0f), WwUtil.dip2px(5.0f), 0, WwUtil.dip2px(5.0f));
        textView.setTextColor(WwUtil.getColor(ColorRes12.headerText));
        textView.setBackground(WwUtil.getDrawable(ColorRes12.headerBackground));
        textView.setTextSize(0, WwUtil.getDimension(DimenRes.headerTextSize));
        return textView;
    }

    /**
     * The first pass counts how often each tag name occurs; the second renames only tags of label
     * type 1 whose name occurs more than once.
     */
    public void removeDuplicateItems(ArrayList<CustomerTagItem> labels) {
        HashMap<String, Integer> duplicateMap = new HashMap<>();
        for (CustomerTagItem item : labels) {
            if (duplicateMap.containsKey(item.mTagName)) {
                int count = duplicateMap.get(item.mTagName);
                count++;
                duplicateMap.put(item.mTagName, count);
            } else {
                duplicateMap.put(item.mTagName, 1);
            }
        }
        for (Map.Entry<String, Integer> entry : duplicateMap.entrySet()) {
            String key = entry.getKey();
            Integer value = entry.getValue();
            if (value > 1) { // duplicate
                for (CustomerTagItem item : labels) {
                    if (item.mTagName.equals(key) && item.mLabelType == 1) {
                        int index = labels.indexOf(item);
                        // The tag is renamed in place as "group:name". Example: two tags named
                        // "VIP", one of type 1 in group "Level", give "Level:VIP" and a plain
                        // "VIP". If both duplicates are type 1, both get prefixed.
                        item.mTagName = item.mGroupLabelName.concat(":").concat(item.mTagName);
                        labels.set(index, item);
                    }
                }
            }
        }

    }


    /**
     * Static forwarder so the anonymous callbacks can reach the instance method through
     * CustomerTagManageHelper.this.
     */
    public static ArrayList<ServiceGroupCustomerTagGroupItem> convertServiceGroupList(
            CustomerTagManageHelper helper, WWServiceGroupFullInfoList list) {
        return helper.convertToServiceGroups(list);
    }

    /**
     * Static forwarder to convertToCorpGroups, used by the getCorpAndPersonalLabels and
     * getCorpLabelGroups callbacks.
     */
    public static ArrayList<CustomerCorpTagGroupItem> convertCorpGroupList(
            CustomerTagManageHelper helper, WWContactCustomerLabelGroupList list) {
        return helper.convertToCorpGroups(list);
    }

    /**
     * Static forwarder to toCorpGroupItem, used when parsing the personal group.
     */
    public static CustomerCorpTagGroupItem convertCorpGroup(
            CustomerTagManageHelper helper, WWContactCustomerLabelGroup group) {
        return helper.toCorpGroupItem(group);
    }

    /**
     * Returns the shared static map itself, so callers that change it change the cache.
     */
    public static HashMap getTagItemMap() {
        return tagItemMap;
    }

    /**
     * Replaces the shared cache for every caller; refreshTagCache uses it to create the map on
     * first use.
     */
    public static void setTagItemMap(HashMap map) {
        tagItemMap = map;
    }


    /** Tags sharing a name are told apart by their group, as the customer's card names them. */
    @SuppressWarnings("unchecked")
    public void renameDuplicateTags(ArrayList tags) {
        // The work is done entirely by AbilityManager; unlike removeDuplicateItems, nothing is
        // renamed in this class.
        AbilityManager.getInstance().handleTagSameName(tags);
    }

    /** Whether the corp lets customer managers edit its customer tags (corp setting "cs.managerTagEditable"). */
    public static boolean isManagerTagEditable() {
        // false is passed as the fallback value.
        return stubs.engine.EngineStore.get().getBool("cs.managerTagEditable", false);
    }
}
