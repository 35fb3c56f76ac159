/*
 * Loads customer-service groups and keeps the users and departments they reference in local
 * caches, notifying callers as data arrives. requestServiceScopeRuleList2 fetches groups,
 * prepareServiceGroups hands them to loadGroupsWithDetails, and that method notifies at once with
 * the groups, fetches users missing from ConversationManager and departments missing from
 * EnterpriseCustomerManageEngine, then notifies again after a successful fetch.
 * asyncRefreshGroupMemberData2 follows the same notify-then-refetch pattern for explicit id lists
 * and also chases uncached parent departments. Because of this pattern a single request can reach
 * its callback several times. The static builders turn contact items into GroupMemberItem rows.
 */
package unnamed;

import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwCustomer.ServiceGroupData;
import com.tencent.wework.foundation.model.pb.WwDepartment;
import com.tencent.weworklocal.foundation.callback.IGetChildDepartmentsCallback;
import com.tencent.weworklocal.foundation.callback.IGetParentDepartmentCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.callback.ITwoLongArrCallback;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CustomerServerGroupManagerHelper {
    public static volatile CustomerServerGroupManagerHelper instance;

    /**
     * Double-checked locking: the volatile field lets a thread that sees non-null also see a fully
     * built instance, and the lock is taken only around first creation. The field is public, so it
     * can also be assigned directly.
     */
    public static CustomerServerGroupManagerHelper getInstance() {
        if (instance == null) {
            synchronized (CustomerServerGroupManagerHelper.class) {
                if (instance == null) {
                    instance = new CustomerServerGroupManagerHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps input order. An item with a department becomes type 3, with its parent looked up from
     * cache (null when info is missing or the parent is uncached); an item with only a user
     * becomes type 2; an item with neither is dropped. The department wins when an item has both.
     */
    public static List<GroupMemberItem> buildContactItemList(Collection<? extends IContactItem> contactItems) {
        List<GroupMemberItem> items = new ArrayList<GroupMemberItem>();
        for (IContactItem item : WwUtil.emptyIfNull(contactItems)) {
            GroupMemberItem groupMemberItem = new GroupMemberItem();
            Department department = item.getDepartment();
            if (department != null) {
                Department parent = null;
                WwDepartment.Department info = department.getInfo();
                if (info != null) {
                    parent = EnterpriseCustomerManageEngine.getInstance().getDepartmentById(info.parentDepartmentRemoteId);
                }
                groupMemberItem.setDepartment(department, parent);
                groupMemberItem.setType(3);
                // Only this collection variant caches the department; buildContactItemArrayList
                // builds the same rows without caching.
                EnterpriseCustomerManageEngine.getInstance().cacheDepartments(new Department[]{department});
            } else {
                User user = item.getUser();
                if (user != null) {
                    groupMemberItem.setUser(user);
                    groupMemberItem.setType(2);
                } else {
                    groupMemberItem = null;
                }
            }

            if (groupMemberItem != null) {
                items.add(groupMemberItem);
            }
        }
        return items;
    }

    /**
     * Same mapping as buildContactItemList but for arrays; an empty input returns an empty list
     * without looping.
     */
    public static List<GroupMemberItem> buildContactItemArrayList(IContactItem[] contactItems) {
        List<GroupMemberItem> items = new ArrayList<GroupMemberItem>();
        if (WwUtil.isEmptyArray(contactItems)) {
            return items;
        }

        for (IContactItem item : contactItems) {
            GroupMemberItem groupMemberItem = new GroupMemberItem();
            Department department = item.getDepartment();
            if (department != null) {
                Department parent = null;
                WwDepartment.Department info = department.getInfo();
                if (info != null) {
                    parent = EnterpriseCustomerManageEngine.getInstance().getDepartmentById(info.parentDepartmentRemoteId);
                }
                groupMemberItem.setDepartment(department, parent);
                groupMemberItem.setType(3);
            } else {
                User user = item.getUser();
                if (user != null) {
                    groupMemberItem.setUser(user);
                    groupMemberItem.setType(2);
                } else {
                    groupMemberItem = null;
                }
            }

            if (groupMemberItem != null) {
                items.add(groupMemberItem);
            }
        }
        return items;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * contactItems.
     */
    public void setContactItems(List<GroupMemberItem> contactItems) {
        this.contactItems = contactItems;
    }

    public interface ServiceGroupListCallback {
        void onServiceGroupsLoaded(List<ServiceGroupData> serviceGroups);

    }

    public List<ServiceGroupData> serviceGroups = new ArrayList<>();
    public List<GroupMemberItem> contactItems;

    /**
     * Checks each user id against ConversationManager and each department id against
     * EnterpriseCustomerManageEngine, calls back at once with the original ids, then fetches the
     * misses and calls back again after each successful fetch. A run can therefore reach the
     * callback several times, always with the same id arrays except for the final empty-array
     * signal from parent lookups. callback is invoked without a null check, so it must be
     * non-null.
     */
    public final void asyncRefreshGroupMemberData2(List<Long> userIds, List<Long> departmentIds, ITwoLongArrCallback callback) {
        WwLog.logDebug(TAG, "asyncRefreshGroupMemberData()", Integer.valueOf(WwUtil.sizeOf(userIds)), Integer.valueOf(WwUtil.sizeOf(departmentIds)));
        // HashSets remove duplicates, so an id that appears twice in the input is requested only
        // once.
        final Collection<Long> unloadUserIds = new HashSet<Long>();
        final Collection<Long> unloadParDepartmentIds = new HashSet<Long>();
        final Collection<User> contactUsers = new HashSet<User>();
        if (WwUtil.sizeOf(userIds) > 0) {
            for (long vid : userIds) {
                UserAbstract u = ConversationManager.getInstance().getUser(vid);
                // Ids of zero or below that miss the cache are skipped, not fetched; for example
                // an uncached vid 0 is neither collected nor requested.
                if (u == null && vid > 0) {
                    unloadUserIds.add(vid);
                    continue;
                }
                if (u != null && u.getUser() != null) {
                    // A cached user without a SaaS user counts as incomplete and is refetched
                    // rather than accepted.
                    if (!u.getUser().hasSaasUser()) {
                        unloadUserIds.add(vid);
                        continue;
                    }

                    contactUsers.add(u.getUser());
                }
            }

        }

        final Collection<Department> contactDepartments = new HashSet<Department>();
        if (WwUtil.sizeOf(departmentIds) > 0) {
            for (long partyId : departmentIds) {
                Department dept = EnterpriseCustomerManageEngine.getInstance().getDepartmentById(partyId);
                if (dept == null && partyId > 0) {
                    unloadParDepartmentIds.add(partyId);
                    continue;
                }
                if (dept != null) {
                    contactDepartments.add(dept);
                }
            }
        }

        // The first notification is synchronous and reflects only what is cached, before any fetch
        // starts.
        callback.onResult(WwUtil.toLongArray(userIds), WwUtil.toLongArray(departmentIds));

        if (WwUtil.sizeOf(unloadUserIds) > 0) {
            UserService.getInstance().getUserByIdWithScene(WwUtil.toLongArray(unloadUserIds), new UserSceneType(4, 0L), new IGetUserByIdCallback() {
                @Override
                public void onResult(int code, User[] user) {
                    // Fetched users are written into ConversationManager one at a time; a non-zero
                    // code or null array ends here with no further notification.
                    if (code == 0 && user != null) {
                        for (User u : user) {
                            ConversationManager.getInstance().updateUsers(new User[]{u}, 0L, false);
                        }
                        callback.onResult(WwUtil.toLongArray(userIds), WwUtil.toLongArray(departmentIds));
                    }
                }
            });
        }
        if (WwUtil.sizeOf(unloadParDepartmentIds) > 0) {
            ContactNavigator.getInstance().getDepartmentManager().getDepartmentsByIds(WwUtil.toLongArray(unloadParDepartmentIds), new IGetChildDepartmentsCallback() {
                @Override
                public void onResult(int code, Department[] departments) {
                    if (code == 0 && departments != null) {
                        for (Department d : departments) {
                            // Departments are cached before the second notification so lookups
                            // made in the callback can find them.
                            EnterpriseCustomerManageEngine.getInstance().cacheDepartments(new Department[]{d});
                        }

                        callback.onResult(WwUtil.toLongArray(userIds), WwUtil.toLongArray(departmentIds));

                        Collection<Department> asyncParentDepartments = WwUtil.arrayToCollection(departments);
                        final Runnable checkRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // Empty arrays mark the end of parent-department loading rather
                                // than carrying ids.
                                callback.onResult(new long[]{}, new long[]{});
                            }
                        };
                        IGetParentDepartmentCallback parentDepartmentCallback = new IGetParentDepartmentCallback() {
                            @Override
                            public void onResult(int code, Department department) {
                                if (code == 0) {
                                    if (department != null) {
                                        EnterpriseCustomerManageEngine.getInstance().cacheDepartments(new Department[]{department});

                                    }
                                    // Debounce: each successful parent result cancels and reposts
                                    // the end signal 600 ms later, so it fires once after the last
                                    // result; parents arriving at 0 ms and 400 ms give one signal
                                    // near 1000 ms. A failed result does not repost, so if every
                                    // parent request fails no end signal is sent.
                                    ThreadUtil.removeCallbacks(checkRunnable);
                                    ThreadUtil.postDelayed(checkRunnable, 600L);
                                }
                            }
                        };
                        // Parent requests go out only for fetched departments whose parent is not
                        // already cached.
                        for (Department department : asyncParentDepartments) {
                            if (department != null) {
                                WwDepartment.Department info = department.getInfo();
                                if (info != null) {
                                    Department dept = EnterpriseCustomerManageEngine.getInstance().getDepartmentById(info.parentDepartmentRemoteId);
                                    if (dept == null) {
                                        ContactNavigator.getInstance().getDepartmentManager().getParentDepartment(department, parentDepartmentCallback);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns early when callback is null; otherwise a non-empty list is delivered as an
     * unmodifiable view and a null or empty one as a new empty ArrayList, so the callback never
     * gets null.
     */
    public final void notifyServiceGroups(List<ServiceGroupData> serviceGroups, ServiceGroupListCallback callback) {

        if (callback == null) {
            return;
        }

        if (callback != null) {
            if (WwUtil.sizeOf(serviceGroups) > 0) {
                callback.onServiceGroupsLoaded(Collections.unmodifiableList(serviceGroups));
            } else {
                callback.onServiceGroupsLoaded(new ArrayList<>());
            }
        }
    }

    /**
     * Reads only the cache and does not fetch: returns "" when the user is not cached or the
     * contact item built from it is invalid.
     */
    public String getUserPhotoUrl(long vid) {
        UserAbstract u = ConversationManager.getInstance().getUser(vid);
        if (u != null) {
            IContactItem contactItem = ContactNavigator.getInstance().initContactItem(1, u.getUser(), false);
            if (!contactItem.isInvalid()) {
                return u.getPhotoUrl();
            }
        }
        return "";
    }

    /**
     * Same cache lookup and validity rule as getUserPhotoUrl, returning the display name or "".
     */
    public String getUserDisplayName(long vid) {
        UserAbstract u = ConversationManager.getInstance().getUser(vid);
        if (u != null) {
            IContactItem contactItem = ContactNavigator.getInstance().initContactItem(1, u.getUser(), false);
            if (!contactItem.isInvalid()) {
                return u.getDisplayName();
            }
        }
        return "";
    }

    private static final String TAG = "CustomerServerGroupManagerHelper";

    public final void prepareServiceGroups(List<ServiceGroupData> serviceGroups, ServiceGroupListCallback callback) {

        Collection<Long> vids = new HashSet<Long>();
        Collection<Long> parDepartmentIds = new HashSet<Long>();
        if (!WwUtil.isEmpty(serviceGroups)) {
            for (WwCustomer.ServiceGroupData serviceGroupData : serviceGroups) {
                if (serviceGroupData != null && serviceGroupData.servicePeople != null) {
                    if (!WwUtil.isEmptyLongArray(serviceGroupData.servicePeople.vids)) {
                        for (long vid : serviceGroupData.servicePeople.vids) {
                            vids.add(vid);
                        }
                    }
                    if (!WwUtil.isEmptyLongArray(serviceGroupData.servicePeople.partyIds)) {
                        for (long partyId : serviceGroupData.servicePeople.partyIds) {
                            parDepartmentIds.add(partyId);
                        }
                    }
                }
                if (serviceGroupData != null && serviceGroupData.ownerData != null) {
                    if (!WwUtil.isEmptyLongArray(serviceGroupData.ownerData.vids)) {
                        for (long vid : serviceGroupData.ownerData.vids) {
                            vids.add(vid);
                        }
                    }
                    if (!WwUtil.isEmptyLongArray(serviceGroupData.ownerData.partyIds)) {
                        for (long partyId : serviceGroupData.ownerData.partyIds) {
                            parDepartmentIds.add(partyId);
                        }
                    }
                }
            }
        }

        // A null group list is replaced by an empty one, so loadGroupsWithDetails notifies with an
        // empty list rather than null.
        if (serviceGroups != null) {
            loadGroupsWithDetails(serviceGroups, callback);
        } else {
            loadGroupsWithDetails(new ArrayList<>(), callback);
        }
    }

    /**
     * Gathers ids from servicePeople and ownerData into lists, keeping duplicates for
     * asyncRefreshGroupMemberData2 to remove. Every notification from the refresh, including the
     * final empty-array signal, calls onResolved with the same serviceGroupData object. A null
     * serviceGroupData still runs the refresh with empty lists.
     */
    public void resolveServiceGroupMembers(WwCustomer.ServiceGroupData serviceGroupData, ServiceGroupDataCallback callback) {
        List<Long> allVids = new ArrayList<>();
        List<Long> allParyId = new ArrayList<>();

        if (serviceGroupData != null && serviceGroupData.servicePeople != null) {

            if (!WwUtil.isEmptyLongArray(serviceGroupData.servicePeople.vids)) {
                for (long vid : serviceGroupData.servicePeople.vids) {
                    allVids.add(vid);
                }
            }
            if (!WwUtil.isEmptyLongArray(serviceGroupData.servicePeople.partyIds)) {
                for (long partyId : serviceGroupData.servicePeople.partyIds) {
                    allParyId.add(partyId);
                }
            }
        }
        if (serviceGroupData != null && serviceGroupData.ownerData != null) {
            if (!WwUtil.isEmptyLongArray(serviceGroupData.ownerData.vids)) {
                for (long vid : serviceGroupData.ownerData.vids) {
                    allVids.add(vid);

                }
            }
            if (!WwUtil.isEmptyLongArray(serviceGroupData.ownerData.partyIds)) {
                for (long partyId : serviceGroupData.ownerData.partyIds) {
                    allParyId.add(partyId);
                }
            }
        }
        asyncRefreshGroupMemberData2(allVids, allParyId, new ITwoLongArrCallback() {
            @Override
            public void onResult(long[] arrOne, long[] arrTwo) {
                if (callback != null) {
                    callback.onResolved(serviceGroupData);
                }
            }
        });
    }

    /**
     * A null or empty collection returns without ever calling back. Ids from all groups are merged
     * into sets so one refresh covers every group.
     */
    public void resolveAllGroupMembers(Collection<ServiceGroupData> serviceGroupDataList, ServiceGroupDataCallback callback) {
        if (WwUtil.isEmpty(serviceGroupDataList)) {
            return;
        }

        Set<Long> allVids = new HashSet<>();
        Set<Long> allParyId = new HashSet<>();
        for (ServiceGroupData serviceGroupData : serviceGroupDataList) {

            if (serviceGroupData.ownerData != null) {
                allVids.addAll(WwUtil.longArrayToList(serviceGroupData.ownerData.vids));
                allParyId.addAll(WwUtil.longArrayToList(serviceGroupData.ownerData.partyIds));
            }
            if (serviceGroupData.servicePeople != null) {
                allVids.addAll(WwUtil.longArrayToList(serviceGroupData.servicePeople.vids));
                allParyId.addAll(WwUtil.longArrayToList(serviceGroupData.servicePeople.partyIds));
            }
        }

        asyncRefreshGroupMemberData2(new ArrayList<>(allVids), new ArrayList<>(allParyId), (allPersonArr, allPartyArr) -> {
            invokeResolveCallback(callback, allPersonArr, allPartyArr);
        });

    }

    /**
     * Reports null instead of a particular group and ignores the id arrays; does nothing when
     * callback is null.
     */
    public static void invokeResolveCallback(ServiceGroupDataCallback callback, long[] allPersonArr, long[] allPartyArr) {
        if (callback == null) {
            return;
        }
        callback.onResolved(null);
    }

    /**
     * A positive groupId loads the child groups of that parent; zero or below calls
     * GetMyAdminServiceGroupsAsync. The result code is logged but not checked, and a null group
     * list becomes an empty one in prepareServiceGroups.
     */
    public void requestServiceScopeRuleList2(long groupId, ServiceGroupListCallback callback) {

        WwLog.logDebug(TAG, "requestServiceScopeRuleList()", groupId);

        if (groupId > 0) {
            CustomerServiceToolService.getService().GetServiceGroupListByParentId(groupId, new CustomerServiceToolService.IServiceGroupDataListCallback() {
                @Override
                public void onResult(int code, List<ServiceGroupData> groups) {
                    WwLog.logDebug(TAG, "requestServiceScopeRuleList()->GetServiceGroupListByParentId()-->onResult:", code, groupId);
                    prepareServiceGroups(groups, callback);
                }
            });
        } else {
            CustomerServiceToolService.getService().GetMyAdminServiceGroupsAsync(new CustomerServiceToolService.IServiceGroupDataListCallback() {
                @Override
                public void onResult(int code, List<ServiceGroupData> groups) {
                    WwLog.logDebug(TAG, "requestServiceScopeRuleList()->GetMyAdminServiceGroups()", WwUtil.sizeOf(groups));
                    prepareServiceGroups(groups, callback);
                }
            });
        }
    }

    /**
     * Gathers user and department ids from every group, finds cache misses, notifies at once, then
     * notifies again after a successful user fetch. Missing departments are handed to
     * DepartmentFetchCallback with this helper, the groups and the callback. Unlike
     * asyncRefreshGroupMemberData2 there is no SaaS-user check, so any cached user counts as
     * loaded.
     */
    public final void loadGroupsWithDetails(List<ServiceGroupData> serviceGroups, ServiceGroupListCallback callback) {
        if (WwUtil.isEmpty(serviceGroups)) {
            // A null or empty list still notifies once, with a new empty list, and stops.
            notifyServiceGroups(serviceGroups, callback);
            return;
        }
        Collection<Long> unloadUserIds = new HashSet<Long>();
        Collection<Long> unloadParDepartmentIds = new HashSet<Long>();
        List<Long> allVids = new ArrayList<>();
        List<Long> allPartyIds = new ArrayList<>();
        for (ServiceGroupData serviceGroupData : serviceGroups) {
            if (serviceGroupData.servicePeople != null) {
                if (!WwUtil.isEmptyLongArray(serviceGroupData.servicePeople.vids)) {
                    for (long vid : serviceGroupData.servicePeople.vids) {
                        allVids.add(vid);
                    }
                }
                if (!WwUtil.isEmptyLongArray(serviceGroupData.servicePeople.partyIds)) {
                    for (long partyId : serviceGroupData.servicePeople.partyIds) {
                        allPartyIds.add(partyId);
                    }
                }
            }
            if (serviceGroupData.ownerData != null) {
                if (!WwUtil.isEmptyLongArray(serviceGroupData.ownerData.vids)) {
                    for (long vid : serviceGroupData.ownerData.vids) {
                        allVids.add(vid);
                    }
                }
                if (!WwUtil.isEmptyLongArray(serviceGroupData.ownerData.partyIds)) {
                    for (long partyId : serviceGroupData.ownerData.partyIds) {
                        allPartyIds.add(partyId);
                    }
                }
            }
        }

        final Collection<User> contactUsers = new HashSet<User>();
        for (long vid : allVids) {
            UserAbstract u = ConversationManager.getInstance().getUser(vid);
            // As in asyncRefreshGroupMemberData2, uncached ids of zero or below are neither
            // collected nor fetched.
            if (u == null && vid > 0) {
                unloadUserIds.add(vid);
                continue;
            }
            if (u != null && u.getUser() != null) {
                contactUsers.add(u.getUser());
            }
        }

        final Collection<Department> contactDepartments = new HashSet<Department>();
        for (long partyId : allPartyIds) {
            Department dept = EnterpriseCustomerManageEngine.getInstance().getDepartmentById(partyId);
            if (dept == null && partyId > 0) {
                unloadParDepartmentIds.add(partyId);
                continue;
            }
            if (dept != null) {
                contactDepartments.add(dept);
            }
        }

        // The first notification uses cached data only and comes before any fetch is started.
        notifyServiceGroups(serviceGroups, callback);
        if (WwUtil.sizeOf(unloadUserIds) > 0) {
            UserService.getInstance().getUserByIdWithScene(WwUtil.toLongArray(unloadUserIds), new UserSceneType(24, 0L), new IGetUserByIdCallback() {
                @Override
                public void onResult(int code, User[] user) {
                    if (code == 0 && user != null) {
                        for (User u : user) {
                            IContactItem contactItem = ContactNavigator.getInstance().initContactItem(1, u, false);
                            // Only users whose contact item is valid are stored, yet the second
                            // notification fires however many were stored.
                            if (!contactItem.isInvalid()) {
                                ConversationManager.getInstance().updateUsers(new User[]{u}, 0L, false);
                            }
                        }
                        notifyServiceGroups(serviceGroups, callback);
                    }
                }
            });
        }
        if (WwUtil.sizeOf(unloadParDepartmentIds) > 0) {
            ContactNavigator.getInstance().getDepartmentManager().getDepartmentsByIds(WwUtil.toLongArray(unloadParDepartmentIds), new DepartmentFetchCallback(this, serviceGroups, callback));
        }
    }


}
