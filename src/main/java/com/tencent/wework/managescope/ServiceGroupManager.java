/*
 * Loads service group lists and passes them to a ResultCallback. It loads either the groups under
 * a given customer id or the current user's own admin groups. It also makes sure the users and
 * departments those groups reference are present in ConversationManager and DepartmentCache2.
 * requestScopeRules leads through refreshGroups, prepareGroupMembers and resolveScopeMembers to
 * deliverGroups, which answers at once with what is cached; missing users and departments are then
 * fetched asynchronously, and a successful user fetch delivers the groups again.
 * refreshGroupMembers and fetchGroupMembers follow the same answer-then-refetch pattern for one
 * group's id lists, and one shared instance is reached through getInstance.
 */
package com.tencent.wework.managescope;

import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.logic.WxTimelineService;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwDepartment;
import com.tencent.weworklocal.foundation.callback.IGetChildDepartmentsCallback;
import com.tencent.weworklocal.foundation.callback.IGetParentDepartmentCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.callback.ITwoLongArrCallback;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import unnamed.ConversationManager;
import unnamed.ContactNavigator;
import unnamed.DepartmentCache2;
import unnamed.GroupMemberItem;
import unnamed.ServiceGroupDataCallback;
import unnamed.ThreadUtil;
import unnamed.UserAbstract;
import unnamed.UserService;
import unnamed.WwLog;

public class ServiceGroupManager
{
    public List<WwCustomer.ServiceGroupData> serviceGroups = new ArrayList();

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    public static volatile ServiceGroupManager instance;

    /**
     * Turns contact items into GroupMemberItem rows. A department becomes type 3, with its parent
     * looked up in DepartmentCache2 by parentDepartmentRemoteId; the parent is null when the
     * department has no info or the parent is not cached. A user becomes type 2, and an item with
     * neither is dropped. Unlike convertContactArray, each department here is also written into
     * DepartmentCache2.
     */
    public static List<GroupMemberItem> convertContacts(Collection<? extends IContactItem> contactItemList)
    {
        List<GroupMemberItem> memberItemList = new ArrayList<>();
        List<IContactItem> list = WwUtil.copyToList(contactItemList);
        for (IContactItem contactItem : list) {
            Department curDepartment;
            GroupMemberItem memberItem = new GroupMemberItem();
            Department department = contactItem.getDepartment();
            if (department != null) {
                WwDepartment.Department department2 = department.getInfo();
                if (department2 != null) {
                    curDepartment = DepartmentCache2.getInstance().getDepartment(department2.parentDepartmentRemoteId);
                } else {
                    curDepartment = null;
                }
                memberItem.setDepartment(department, curDepartment);
                memberItem.setType(3);
                DepartmentCache2.getInstance().putDepartments(new Department[]{department});
            } else {
                User user = contactItem.getUser();
                if (user != null) {
                    memberItem.setUser(user);
                    memberItem.setType(2);
                } else {
                    memberItem = null;
                }
            }
            if (memberItem != null) {
                memberItemList.add(memberItem);
            }
        }
        return memberItemList;
    }

    /**
     * Same mapping as convertContacts but for an array: an empty array yields an empty list, and
     * departments are not stored in DepartmentCache2.
     */
    public static List<GroupMemberItem> convertContactArray(IContactItem[] contactItems)
    {
        List<GroupMemberItem> list = new ArrayList<>();

        if (WwUtil.isEmptyArray(contactItems)) {
            return list;
        }
        for (IContactItem contactItem : contactItems) {
            Department curDepartment;
            GroupMemberItem memberItem = new GroupMemberItem();
            Department department = contactItem.getDepartment();
            if (department != null) {
                WwDepartment.Department department2 = department.getInfo();
                if (department2 != null) {
                    curDepartment = DepartmentCache2.getInstance().getDepartment(department2.parentDepartmentRemoteId);
                } else {
                    curDepartment = null;
                }
                memberItem.setDepartment(department, curDepartment);
                memberItem.setType(3);
            } else {
                User user = contactItem.getUser();
                if (user != null) {
                    memberItem.setUser(user);
                    memberItem.setType(2);
                } else {
                    memberItem = null;
                }
            }
            if (memberItem != null) {
                list.add(memberItem);
            }
        }
        return list;
    }

    /**
     * Calls callback once straight away with the requested ids, again after missing users arrive,
     * again after missing departments arrive, and finally with two empty arrays once
     * parent-department replies settle; callers must accept several calls per refresh.
     */
    public final void refreshGroupMembers(final List<Long> userIds, final List<Long> partyIds, final ITwoLongArrCallback callback)
    {
        WwLog.logDebug("MomentsServerGroupManagerHelper", "asyncRefreshGroupMemberData()", WwUtil.getCollectionSize(userIds), WwUtil.getCollectionSize(partyIds));
        Collection<Long> foundIds = new HashSet<>();
        Collection<Long> notFoundIds = new HashSet<>();

        Collection<User> users = new HashSet<>();

        if (WwUtil.getCollectionSize(userIds) > 0) {
            for (Long value : userIds) {
                UserAbstract userAbs = ConversationManager.getInstance().getUser(value.longValue());
                // Only positive ids that ConversationManager cannot resolve are queued in foundIds
                // for fetching; an uncached id of 0 or below is skipped entirely.
                if (userAbs == null && value.longValue() > 0) {
                    foundIds.add(value);
                } else if (userAbs != null && userAbs.getUser() != null) {
                    users.add(userAbs.getUser());
                }
            }
        }
        Collection departments = new HashSet();
        if (WwUtil.getCollectionSize(partyIds) > 0) {
            for (Long value2 : partyIds) {
                long departmentId = value2.longValue();
                Department department = DepartmentCache2.getInstance().getDepartment(departmentId);
                // Departments follow the same rule: with partyIds [4, 0] and neither cached, only
                // 4 is queued for fetching.
                if (department == null && departmentId > 0) {
                    notFoundIds.add(Long.valueOf(departmentId));
                } else if (department != null) {
                    departments.add(department);
                }
            }
        }
        // This first report is made synchronously, before any fetch starts, and passes the
        // original id lists unchanged.
        callback.onResult(WwUtil.toLongArray(userIds), WwUtil.toLongArray(partyIds));
        if (WwUtil.getCollectionSize(foundIds) > 0) {
            UserService.getInstance().getUserByIdWithScene(WwUtil.toLongArray(foundIds), new UserSceneType(24, 0L), new IGetUserByIdCallback()
            {
                @Override
                public void onResult(int s, User[] users)
                {
                    if (s == 0 && users != null) {
                        for (User user : users) {
                            // Each returned user is stored through updateUsers one at a time. The
                            // callback fires only when the status is 0 and the array is non-null,
                            // so a failed user fetch produces no further report; the department
                            // branch below uses the same rule.
                            ConversationManager.getInstance().updateUsers(new User[]{user}, 0L, false);
                        }
                        callback.onResult(WwUtil.toLongArray(userIds), WwUtil.toLongArray(partyIds));
                    }
                }
            });
        }
        if (WwUtil.getCollectionSize(notFoundIds) > 0) {
            ContactNavigator.getInstance().getDepartmentManager().getDepartmentsByIds(WwUtil.toLongArray(notFoundIds), new IGetChildDepartmentsCallback()
            {
                @Override
                public void onResult(int s, Department[] departments)
                {
                    if (s == 0 && departments != null) {
                        for (Department department : departments) {
                            DepartmentCache2.getInstance().putDepartments(new Department[]{department});
                        }
                        callback.onResult(WwUtil.toLongArray(userIds), WwUtil.toLongArray(partyIds));
                        Collection departmentList = WwUtil.arrayToList(departments);
                        // One runnable and one parent callback are shared by every department in
                        // this batch, so all parent replies reset the same delayed task.
                        final Runnable runnable = new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                callback.onResult(new long[0], new long[0]);
                            }
                        };
                        IGetParentDepartmentCallback departmentCallback = new IGetParentDepartmentCallback()
                        {
                            @Override
                            public void onResult(int s, Department department)
                            {
                                if (s == 0) {
                                    if (department != null) {
                                        DepartmentCache2.getInstance().putDepartments(new Department[]{department});
                                    }
                                    // Coalesce refreshes while parent departments keep arriving.
                                    ThreadUtil.removeCallbacks(runnable);
                                    // Example: parent replies at 0 ms and at 400 ms each remove
                                    // and repost the runnable, so the last post is for 400 + 600 =
                                    // 1000 ms.
                                    ThreadUtil.postDelayed(runnable, 600L);
                                }
                            }
                        };
                        for (Department department : (Collection<Department>)departmentList) {
                            if (department != null) {
                                WwDepartment.Department department2 = department.getInfo();
                                // A parent is requested only when it is not yet in
                                // DepartmentCache2; if every parent is already cached, no parent
                                // request is sent and the empty-array report is never posted.
                                if (department2 != null && DepartmentCache2.getInstance().getDepartment(department2.parentDepartmentRemoteId) == null) {
                                    ContactNavigator.getInstance().getDepartmentManager().getParentDepartment(department, departmentCallback);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * The first null test skips the lock once the instance exists. The second test, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static ServiceGroupManager getInstance()
    {
        if (instance == null) {
            synchronized (ServiceGroupManager.class) {
                if (instance == null) {
                    instance = new ServiceGroupManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing without a callback. A non-empty list is passed as a read-only view, so the
     * callback cannot modify it, though later changes to the underlying list still show through.
     * Otherwise the callback gets a new empty ArrayList.
     */
    public final void deliverGroups(List<WwCustomer.ServiceGroupData> serviceGroupDataList, ResultCallback resultCallback)
    {
        if (resultCallback == null) {
            return;
        }
        if (resultCallback != null) {
            if (WwUtil.getCollectionSize(serviceGroupDataList) > 0) {
                resultCallback.onResult(Collections.unmodifiableList(serviceGroupDataList));
            } else {
                resultCallback.onResult(new ArrayList());
            }
        }
    }

    /**
     * Returns an empty string unless the user is in ConversationManager and the contact item built
     * by initContactItem(1, user, false) is not marked deleted; getUserDisplayName applies the
     * same test.
     */
    public String getUserPhotoUrl(long vid)
    {
        String value = "";
        UserAbstract userAbs = ConversationManager.getInstance().getUser(vid);

        if ((userAbs != null) && (!ContactNavigator.getInstance().initContactItem(1, userAbs.getUser(), false).isDeleted())) {
            value = userAbs.getPhotoUrl();
        }
        return value;
    }

    public String getUserDisplayName(long vid)
    {
        String value = "";
        UserAbstract userAbs = ConversationManager.getInstance().getUser(vid);

        if ((userAbs != null) && (!ContactNavigator.getInstance().initContactItem(1, userAbs.getUser(), false).isDeleted())) {
            value = userAbs.getDisplayName();
        }
        return value;
    }

    public final void prepareGroupMembers(List<WwCustomer.ServiceGroupData> serviceGroupDataList, ResultCallback resultCallback)
    {
        Collection<Long> vidsToFetch = new HashSet<>();
        Collection<Long> partiesToFetch = new HashSet<>();

        // While ids are gathered into sets, which drop repeats, null groups and groups without
        // servicePeople or ownerData are skipped.
        if (!WwUtil.isCollectionEmpty(serviceGroupDataList)) {
            for (WwCustomer.ServiceGroupData serviceGroupData : serviceGroupDataList) {
                if ((serviceGroupData != null) && (serviceGroupData.servicePeople != null)) {
                    if (!WwUtil.isEmptyLongArray(serviceGroupData.servicePeople.vids)) {
                        for (long l : serviceGroupData.servicePeople.vids) {
                            vidsToFetch.add(Long.valueOf(l));
                        }
                    }
                    if (!WwUtil.isEmptyLongArray(serviceGroupData.servicePeople.partyIds)) {
                        for (long value : serviceGroupData.servicePeople.partyIds) {
                            partiesToFetch.add(Long.valueOf(value));
                        }
                    }
                }
                if ((serviceGroupData != null) && (serviceGroupData.ownerData != null)) {
                    if (!WwUtil.isEmptyLongArray(serviceGroupData.ownerData.vids)) {
                        for (long l : serviceGroupData.ownerData.vids) {
                            vidsToFetch.add(Long.valueOf(l));
                        }
                    }
                    if (!WwUtil.isEmptyLongArray(serviceGroupData.ownerData.partyIds)) {
                        for (long pid : serviceGroupData.ownerData.partyIds) {
                            partiesToFetch.add(pid);
                        }
                    }
                }
            }
        }
        // A null list is swapped for a new empty list, so resolveScopeMembers takes its empty
        // branch and delivers an empty list.
        if (serviceGroupDataList != null) {
            resolveScopeMembers(serviceGroupDataList, resultCallback);
            return;
        }
        resolveScopeMembers(new ArrayList<>(), resultCallback);
    }

    /**
     * Collects the group's servicePeople ids and then its ownerData ids, keeping duplicates, and
     * runs refreshGroupMembers on them. Each time that refresh reports, including the final
     * empty-array report, callback receives the same group object, and the reported arrays are
     * ignored. With a null group, both lists stay empty and callback runs once, from the immediate
     * report.
     */
    public void fetchGroupMembers(WwCustomer.ServiceGroupData group, ServiceGroupDataCallback callback)
    {
        List<Long> vids = new ArrayList<>();
        List<Long> partyIds = new ArrayList<>();

        if ((group != null) && (group.servicePeople != null)) {
            if (!WwUtil.isEmptyLongArray(group.servicePeople.vids)) {
                for (long vid : group.servicePeople.vids) {
                    vids.add(Long.valueOf(vid));
                }
            }
            if (!WwUtil.isEmptyLongArray(group.servicePeople.partyIds)) {
                for (long l : group.servicePeople.partyIds) {
                    partyIds.add(Long.valueOf(l));
                }
            }
        }
        if ((group != null) && (group.ownerData != null)) {
            if (!WwUtil.isEmptyLongArray(group.ownerData.vids)) {
                for (long vid : group.ownerData.vids) {
                    vids.add(Long.valueOf(vid));
                }
            }
            if (!WwUtil.isEmptyLongArray(group.ownerData.partyIds)) {
                for (long pid : group.ownerData.partyIds) {
                    partyIds.add(Long.valueOf(pid));
                }
            }
        }
        refreshGroupMembers(vids, partyIds, new ITwoLongArrCallback() {

            @Override
            public void onResult(long[] vids, long[] pids)
            {
                if (callback != null) {
                    callback.onResult(group);
                }
            }
        });
    }

    /**
     * A positive customer id requests the service groups under that parent; zero or a negative id
     * requests the groups the current user administers. Both replies go to refreshGroups whatever
     * the result code, so a failed request still reaches the callback with whatever list arrived.
     */
    public void requestScopeRules(final long selectedCustomerId, final ResultCallback callback)
    {
        WwLog.logDebug("MomentsServerGroupManagerHelper", "requestServiceScopeRuleList()", Long.valueOf(selectedCustomerId));
        if (selectedCustomerId > 0) {
            com.tencent.weworklocal.foundation.logic.WxTimelineService.getWxTimelineService().GetServiceGroupListByParentId(
                    selectedCustomerId, new WxTimelineService.IServiceGroupDataListCallback()
            {
                @Override
                public void onResult(int result, List<WwCustomer.ServiceGroupData> serviceGroupDataList)
                {
                    WwLog.logDebug("MomentsServerGroupManagerHelper", "requestServiceScopeRuleList()->GetServiceGroupListByParentId()-->onResult:", result, Long.valueOf(selectedCustomerId));
                    refreshGroups(ServiceGroupManager.this, serviceGroupDataList, callback);
                }
            });
        } else {
            com.tencent.weworklocal.foundation.logic.WxTimelineService.getWxTimelineService().GetMyAdminServiceGroupsAsync(new WxTimelineService.IServiceGroupDataListCallback()
            {
                @Override
                public void onResult(int result, List<WwCustomer.ServiceGroupData> serviceGroupDataList)
                {
                    WwLog.logDebug("MomentsServerGroupManagerHelper", "requestServiceScopeRuleList()->GetMyAdminServiceGroups()", WwUtil.getCollectionSize(serviceGroupDataList));
                    refreshGroups(ServiceGroupManager.this, serviceGroupDataList, callback);
                }
            });
        }
    }

    /**
     * Runs the same cache check as refreshGroupMembers, but across every group. It delivers the
     * groups at once through deliverGroups, and again through notifyGroups once the user fetch
     * succeeds. Missing departments are handed to ScopeDepartmentsCallback along with the groups
     * and the callback.
     */
    public final void resolveScopeMembers(final List<WwCustomer.ServiceGroupData> groups, ResultCallback callback)
    {
        if (!WwUtil.isCollectionEmpty(groups)) {
            Collection<Long> vidsToFetch = new HashSet<>();
            Collection<Long> partiesToFetch = new HashSet<>();

            List<Long> vids = new ArrayList<>();
            List<Long> partyIds = new ArrayList<>();

            // Ids go into lists with repeats, while the fetch sets below drop them. With
            // servicePeople.vids [5, 7], ownerData.vids [7] and only user 5 cached, vids is [5, 7,
            // 7] and vidsToFetch is {7}, so a single request asks for user 7.
            for (WwCustomer.ServiceGroupData group : groups) {
                if (group.servicePeople != null) {
                    if (!WwUtil.isEmptyLongArray(group.servicePeople.vids)) {
                        for (long vid : group.servicePeople.vids) {
                            vids.add(Long.valueOf(vid));
                        }
                    }
                    if (!WwUtil.isEmptyLongArray(group.servicePeople.partyIds)) {
                        for (long pid : group.servicePeople.partyIds) {
                            partyIds.add(Long.valueOf(pid));
                        }
                    }
                }
                if (group.ownerData != null) {
                    if (!WwUtil.isEmptyLongArray(group.ownerData.vids)) {
                        for (long vid : group.ownerData.vids) {
                            vids.add(Long.valueOf(vid));
                        }
                    }
                    if (!WwUtil.isEmptyLongArray(group.ownerData.partyIds)) {
                        for (long pid : group.ownerData.partyIds) {
                            partyIds.add(Long.valueOf(pid));
                        }
                    }
                }
            }
            Collection<User> users = new HashSet<>();

            for (Long id : vids) {
                UserAbstract userAbs = ConversationManager.getInstance().getUser(id.longValue());
                if (userAbs == null && id.longValue() > 0) {
                    vidsToFetch.add(id);
                } else if (userAbs != null && userAbs.getUser() != null) {
                    users.add(userAbs.getUser());
                }
            }
            Collection departments = new HashSet();
            for (Long id : partyIds) {
                long l = id.longValue();
                Department department = DepartmentCache2.getInstance().getDepartment(l);
                if (department == null && l > 0) {
                    partiesToFetch.add(Long.valueOf(l));
                } else if (department != null) {
                    departments.add(department);
                }
            }
            deliverGroups(groups, callback);
            if (WwUtil.getCollectionSize(vidsToFetch) > 0) {
                UserService.getInstance().getUserByIdWithScene(WwUtil.toLongArray(vidsToFetch), new UserSceneType(24, 0L), new IGetUserByIdCallback()
                {
                    @Override
                    public void onResult(int s, User[] users)
                    {
                        if (s == 0 && users != null) {
                            for (User user : users) {
                                // Fetched users whose contact item is marked deleted are not
                                // stored in ConversationManager, but the groups are still
                                // delivered again afterwards.
                                if (!ContactNavigator.getInstance().initContactItem(1, user, false).isDeleted()) {
                                    ConversationManager.getInstance().updateUsers(new User[]{user}, 0L, false);
                                }
                            }
                            notifyGroups(ServiceGroupManager.this, groups, callback);
                        }
                    }
                });
            }
            if (WwUtil.getCollectionSize(partiesToFetch) > 0) {
                ContactNavigator.getInstance().getDepartmentManager().getDepartmentsByIds(WwUtil.toLongArray(partiesToFetch), new ScopeDepartmentsCallback(this, groups, callback));
            }
        } else {
            // With no groups, the callback is answered at once and nothing is fetched.
            deliverGroups(groups, callback);
        }
    }

    /**
     * Receives service group lists. A single request may call it several times: first with cached
     * data, and again after fetches complete.
     */
    public interface ResultCallback
    {
        void onResult(List<WwCustomer.ServiceGroupData> list);
    }

    /**
     * Static bridges used from the anonymous callbacks: notifyGroups delivers again through
     * deliverGroups, and refreshGroups below routes a freshly loaded list into
     * prepareGroupMembers.
     */
    public static void notifyGroups(ServiceGroupManager serviceGroupManager, List list, ResultCallback resultCallback)
    {
        serviceGroupManager.deliverGroups(list, resultCallback);
    }

    public static void refreshGroups(ServiceGroupManager serviceGroupManager, List list, ResultCallback resultCallback)
    {
        serviceGroupManager.prepareGroupMembers(list, resultCallback);
    }
}
