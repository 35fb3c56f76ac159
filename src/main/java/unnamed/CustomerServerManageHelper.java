/*
 * Manages the list of customer-service members (users and departments) behind a screen and keeps a
 * weakly held listener told of each change. Id pairs come from the customer-service tool service,
 * through getServiceList for the current list or requestServiceScopeRules for scope rules. They
 * are resolved to User and Department objects from local caches first. Missing or nameless entries
 * are fetched over the network and merged when each callback arrives. Edits go through
 * addServiceItems or removeServiceItems; commitServiceList uploads the ids and then refetches the
 * list from the server. Static helpers also open the expansion web page and show the expansion
 * prompt dialogs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.common.web.JsWebLauncher.JsCallback;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine;
import com.tencent.wework.foundation.model.pb.WwDepartment;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback;
import com.tencent.weworklocal.foundation.callback.IGetChildDepartmentsCallback;
import com.tencent.weworklocal.foundation.callback.IGetParentDepartmentCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.callback.ITwoLongArrCallback;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 客户服务成员管理：持有服务列表，负责 ID→实体解析与刷新。
 */
public class CustomerServerManageHelper implements ServiceListRefreshable, ITwoLongArrCallback, ICommonResultCallback {
    private static final String TAG = "EnterpriseCustomerServerManageHelper";

    /**
     * Held weakly so this helper does not keep the listening screen alive; once the listener is
     * collected, notifyListener does nothing.
     */
    public WeakReference<ServiceListListener> listenerRef;
    /**
     * The live list that listeners see; they get an unmodifiable view of it, so they observe later
     * changes without being able to change it themselves.
     */
    public List<GroupMemberItem> serviceItems;

    public CustomerServerManageHelper(ServiceListListener listener) {
        this.serviceItems = new ArrayList<>();
        this.listenerRef = new WeakReference<>(listener);
    }

    /**
     * 打开客户扩容相关网页。
     */
    public static void openCustomerExpansion(Context context, int requestCode) {
        // The config option or the feature toggle switches to a different page and clears the
        // title; otherwise the localized title is kept.
        String title = WwUtil.getStringRes(StringRes9.customer_expansion_title);
        String url;
        if (ConfigManager2.getInstance().getConfigOptionBooleanValue("wework_customer_dau_control_logic") || FeatureFlags.toggle23) {
            url = "https://corp.example/webapp/customer/availableIntro?type=contact";
            title = "";
        } else {
            url = "https://corp.example/admin/customer/expansion";
        }
        openExpansionWebPage(context, requestCode, title, url);
    }

    /**
     * An empty url falls back to the default expansion page, so the web launcher always gets a
     * target.
     */
    public static void openExpansionWebPage(Context context, int requestCode, String title, String url) {
        JsWebLauncher.Options options = new JsWebLauncher.Options();
        options.title = title;
        if (StringUtil.isEmpty(url)) {
            url = "https://corp.example/admin/customer/expansion";
        }
        options.url = url;
        // Only requestCode 0 attaches a callback, which asks for fresh corp info when the page
        // calls back; the refresh result is ignored. Any other code opens the page with no
        // callback.
        switch (requestCode) {
            case 0:
                // 网页回调时刷新企业信息
                options.callback = new JsCallback() {
                    @Override
                    public void onCallback(Activity activity, Object[] args) {
                        ConfigManager2.getInstance().getProfileSetting()
                                .refreshCorpInfo(new ICommonResultDataCallback() {

                                    @Override
                                    public void onResult(int errCode, byte[] data) {

                                    }
                                });
                    }
                };
                break;
        }
        WwUtil.startActivityForResultSafely(context, requestCode, JsWebLauncher.createIntent(context, options));
    }

    @Override
    public void refresh(boolean clear) {
        getServiceList(new ITwoLongArrCallback() {
            @Override
            public void onResult(long[] userIds, long[] deptIds) {
                CustomerServerManageHelper.this.onResult(userIds, deptIds);
                if (clear) {
                    requestServiceScope(new ITwoLongArrCallback() {
                        @Override
                        public void onResult(long[] userIds, long[] deptIds) {
                            if (!WwUtil.isEmptyLongArray(userIds) || !WwUtil.isEmptyLongArray(deptIds)) {
                                fetchServiceListAndRefresh(CustomerServerManageHelper.this);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onResult(int errCode) {
        notifyListener();
    }

    public static void refreshView(CustomerServerManageHelper view) {
        view.notifyListener();
    }

    public static void applyItemsTo(CustomerServerManageHelper view, Collection users, Collection depts) {
        view.applyItems(users, depts);
    }

    public static void fetchServiceListAndRefresh(ITwoLongArrCallback callback) {
        getServiceList(callback);
    }

    public static List buildItems(Collection users, Collection depts, DepartmentCache departmentCache) {
        return buildServiceItems(users, depts, departmentCache);
    }

    /**
     * Static counterpart of loadServiceList that returns results to the given listener instead of
     * filling serviceItems. The listener can get up to three lists: one at once from cached data,
     * one after the user fetch, and one after the department fetch, which is sent only when
     * errCode is 0 and the array is not null. The users and depts sets are shared by both
     * callbacks, so whichever arrives second rebuilds from the results of both. Ids of zero or
     * below that miss the cache are dropped rather than fetched.
     */
    public static void resolveAndLoadItems(long[] userIds, long[] deptIds, DepartmentCache<Department> departmentCache, ServiceListListener listener) {
        Collection userIdList = new HashSet();
        Collection deptIdList = new HashSet();
        long[] uids = userIds == null ? new long[0] : userIds;
        long[] dids = deptIds == null ? new long[0] : deptIds;
        Collection users = new HashSet();
        for (Long uid : uids) {
            UserAbstract userAbs = ConversationManager.getInstance().getUser(uid);
            if (userAbs == null && uid > 0) {
                userIdList.add(uid);
            } else if (userAbs != null && userAbs.getUser() != null) {
                users.add(userAbs.getUser());
            }
        }
        Collection depts = new HashSet();
        for (long did : dids) {
            Department dept = EnterpriseCustomerManageEngine.getInstance().getDepartment(did);
            if (dept == null && did > 0) {
                deptIdList.add(did);
            } else if (dept != null) {
                depts.add(dept);
            }
        }

        // Copied before delivery so the listener owns its list and later rebuilds cannot change
        // it.
        List<GroupMemberItem> items = buildServiceItems(users, depts, departmentCache);
        if (listener != null) {
            listener.onItemsChanged(new ArrayList<>(items));
        }

        UserService.getInstance().getUserByIdWithScene(WwUtil.toLongArray(userIdList), new UserSceneType(24, 0L), new IGetUserByIdCallback() {
            @Override
            public void onResult(int errCode, User[] userArr) {
                users.addAll(Arrays.asList(userArr));
                List<GroupMemberItem> items2 = buildItems(users, depts, departmentCache);
                ServiceListListener target = listener;
                if (target != null) {
                    target.onItemsChanged(new ArrayList<>(items2));
                }
            }
        });
        ContactNavigator.getInstance().getDepartmentManager().getDepartmentsByIds(
                WwUtil.toLongArray(deptIdList), new IGetChildDepartmentsCallback() {
                    @Override
                    public void onResult(int errCode, Department[] byIds) {
                        if (errCode == 0 && byIds != null) {
                            depts.addAll(WwUtil.arrayToList(byIds));
                            List<GroupMemberItem> items3 = buildItems(users, depts, departmentCache);
                            ServiceListListener target = listener;
                            if (target != null) {
                                target.onItemsChanged(new ArrayList<>(items3));
                            }
                        }
                    }
                });
    }

    /**
     * Builds items in two passes. Users go through initContactItem with kind 1, and invalid
     * results are skipped; each kept user is also pushed into the conversation user store.
     * Departments are first put into departmentCache and then wrapped with kind 2. toContactItems
     * looks parents up in that same cache, so a parent resolves only if it is already cached or is
     * in this input. For example, with department A whose parent is B, passing both gives A the
     * parent B, while passing A alone leaves its parent null unless B was cached earlier.
     */
    public static List<GroupMemberItem> buildServiceItems(Collection<User> users, Collection<Department> depts, DepartmentCache<Department> departmentCache) {
        Collection userList = WwUtil.copyToList(users);
        Collection deptList = WwUtil.copyToList(depts);
        List items = new ArrayList();
        Iterator it = userList.iterator();
        while (it.hasNext()) {
            User user = (User) it.next();
            IContactItem item = ContactNavigator.getInstance().initContactItem(1, user, false);
            if (!item.isInvalid()) {
                items.add(item);
                ConversationManager.getInstance().updateUsers(new User[]{user}, 0L, false);
            }
        }
        it = deptList.iterator();
        while (it.hasNext()) {
            Department dept = (Department) it.next();
            if (dept != null) {
                // 放入缓存，供解析上级部门时使用
                departmentCache.put(dept.getRemoteId(), dept);
                items.add(ContactNavigator.getInstance().initContactItem(2, dept, false));
            }
        }
        return toContactItems(items, departmentCache);
    }

    /**
     * out must have room for at least two arrays: out[0] gets user ids (type 2) and out[1]
     * department ids (type 3). Both pass through sets, so each id appears once, and items of any
     * other type are ignored.
     */
    public static void collectIds(long[][] out, List<GroupMemberItem> items) {
        Collection userIds = new HashSet();
        Collection deptIds = new HashSet();
        for (GroupMemberItem item : items) {
            if (item.getType() == 3) {
                deptIds.add(item.getDepartment().getRemoteId());
            } else if (item.getType() == 2) {
                userIds.add(item.getUser().getRemoteId());
            }
        }
        out[0] = WwUtil.toLongArray(userIds);
        out[1] = WwUtil.toLongArray(deptIds);
    }

    public static void requestServiceScope(ITwoLongArrCallback cb) {
        requestServiceScopeRules(cb);
    }

    /**
     * Only logs the array sizes and forwards the arrays unchanged; a null callback means the
     * result is dropped after logging.
     */
    public static void requestServiceScopeRules(ITwoLongArrCallback callback) {
        WwLog.logDebug(TAG, "requestServiceScopeRuleList");
        CustomerServiceToolService.getService().RequestCustomerServerList(new ITwoLongArrCallback() {
            @Override
            public void onResult(long[] userIds, long[] deptIds) {
                WwLog.logDebug(TAG, "requestServiceScopeRuleList onResult userIds size", WwUtil.longArrayLength(userIds),
                        "deptIds size", WwUtil.longArrayLength(deptIds));
                if (callback != null) {
                    callback.onResult(userIds, deptIds);
                }
            }
        });
    }

    /**
     * Administrators get a button that opens the expansion page with requestCode 0, reports the
     * click and answers TRUE; any other button answers FALSE. Other members get a single confirm
     * button, so any click answers TRUE. In both cases cancelling answers FALSE. An empty message
     * is replaced by the role-specific default tip.
     */
    public static void showExpansionDialog(final Context context, String message, final Callback3<Boolean> callback) {
        if (CorpManager.getInstance().isAdministrator()) {
            DialogHelper2.showDialog(context, null,
                    StringUtil.isEmpty(message) ? StringReplacer.getLocalizedString(StringRes9.customer_expansion_admin_tip) : message,
                    WwUtil.getStringRes(StringRes9.customer_expansion_go),
                    null,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                openCustomerExpansion(context, 0);
                                if (callback != null) {
                                    callback.call(Boolean.TRUE);
                                }
                                SS.report(79503294, "customer_expansion_dialog_click", 1);
                                return;
                            }
                            if (callback != null) {
                                callback.call(Boolean.FALSE);
                            }
                        }
                    },
                    new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            if (callback != null) {
                                callback.call(Boolean.FALSE);
                            }
                        }
                    });
        } else {
            DialogHelper2.showDialog(context, null,
                    StringUtil.isEmpty(message) ? StringReplacer.getLocalizedString(StringRes9.customer_expansion_member_tip) : message,
                    WwUtil.getStringRes(StringRes9.dialog_ok),
                    null,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (callback != null) {
                                callback.call(Boolean.TRUE);
                            }
                        }
                    },
                    new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            if (callback != null) {
                                callback.call(Boolean.FALSE);
                            }
                        }
                    });
        }
    }

    /**
     * Same flow as showExpansionDialog, but the default message is the hint tip for both
     * administrators and other members.
     */
    public static void showExpansionHintDialog(final Context context, String message, final Callback3<Boolean> callback) {
        if (CorpManager.getInstance().isAdministrator()) {
            DialogHelper2.showDialog(context, null,
                    StringUtil.isEmpty(message) ? StringReplacer.getLocalizedString(StringRes9.customer_expansion_hint_tip) : message,
                    WwUtil.getStringRes(StringRes9.customer_expansion_go),
                    null,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                openCustomerExpansion(context, 0);
                                if (callback != null) {
                                    callback.call(Boolean.TRUE);
                                }
                                SS.report(79503294, "customer_expansion_dialog_click", 1);
                                return;
                            }
                            if (callback != null) {
                                callback.call(Boolean.FALSE);
                            }
                        }
                    },
                    new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            if (callback != null) {
                                callback.call(Boolean.FALSE);
                            }
                        }
                    });
        } else {
            DialogHelper2.showDialog(context, null,
                    StringUtil.isEmpty(message) ? StringReplacer.getLocalizedString(StringRes9.customer_expansion_hint_tip) : message,
                    WwUtil.getStringRes(StringRes9.dialog_ok),
                    null,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (callback != null) {
                                callback.call(Boolean.TRUE);
                            }
                        }
                    },
                    new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            if (callback != null) {
                                callback.call(Boolean.FALSE);
                            }
                        }
                    });
        }
    }

    /**
     * Reads the current service list; like requestServiceScopeRules, it only logs sizes and
     * forwards the arrays.
     */
    public static void getServiceList(ITwoLongArrCallback callback) {
        CustomerServiceToolService.getService().GetCustomerServerList(new ITwoLongArrCallback() {
            @Override
            public void onResult(long[] userIds, long[] deptIds) {
                WwLog.logDebug(TAG, "getCustomerServerList onResult userIds size", WwUtil.longArrayLength(userIds),
                        "deptIds size", WwUtil.longArrayLength(deptIds));
                if (callback != null) {
                    callback.onResult(userIds, deptIds);
                }
            }
        });
    }

    /**
     * Turns contact items into member items, with the department checked first. An item with a
     * department becomes type 3, and its parent is looked up in departmentCache by the parent
     * remote id. Otherwise an item with a user becomes type 2. Items with neither are dropped, so
     * the output can be shorter than the input.
     */
    public static List<GroupMemberItem> toContactItems(final Collection<? extends IContactItem> items, final DepartmentCache<Department> departmentCache) {
        final List<GroupMemberItem> itemList = new ArrayList<GroupMemberItem>();

        for (IContactItem contactItem : WwUtil.copyToList(items)) {
            GroupMemberItem memberItem = null;
            final Department courseDepartment = contactItem.getDepartment();
            if (courseDepartment != null) {
                memberItem = new GroupMemberItem();
                final WwDepartment.Department prospectusDepartment = courseDepartment.getInfo();
                Department department = null;
                if (prospectusDepartment != null) {
                    department = departmentCache.get(prospectusDepartment.parentDepartmentRemoteId);
                }
                memberItem.setDepartment(courseDepartment, department);
                memberItem.setType(3);
            } else {
                final User user = contactItem.getUser();
                if (user != null) {
                    memberItem = new GroupMemberItem();
                    memberItem.setUser(user);
                    memberItem.setType(2);
                }
            }
            if (memberItem != null) {
                itemList.add(memberItem);
            }
        }

        return itemList;
    }

    /**
     * Same mapping as toContactItems, except the parent department comes from the engine's
     * department cache instead of a caller-supplied cache. That is why applyItems fills the engine
     * cache before calling it.
     */
    public List<GroupMemberItem> toServiceItems(final Collection<? extends IContactItem> items) {
        final List<GroupMemberItem> itemList = new ArrayList<GroupMemberItem>();

        for (final IContactItem contactItem : WwUtil.copyToList(items)) {
            GroupMemberItem memberItem = null;
            final Department department = contactItem.getDepartment();
            if (department != null) {
                memberItem = new GroupMemberItem();
                final WwDepartment.Department info = department.getInfo();
                Department parentDepart = null;
                if (info != null) {
                    parentDepart = EnterpriseCustomerManageEngine.getInstance().getDepartment(info.parentDepartmentRemoteId);
                }
                memberItem.setDepartment(department, parentDepart);
                memberItem.setType(3);
            } else {
                final User user = contactItem.getUser();
                if (user != null) {
                    memberItem = new GroupMemberItem();
                    memberItem.setUser(user);
                    memberItem.setType(2);
                }
            }
            if (memberItem != null) {
                itemList.add(memberItem);
            }
        }
        return itemList;
    }

    /**
     * Sends the full user and department id sets, not a diff; editTagType is passed through
     * unchanged, and the caller's callback gets the raw error code.
     */
    public static void updateServiceList(Collection<Long> userIds, Collection<Long> deptIds, int editTagType, final ICommonResultCallback callback) {
        long[] uIds = WwUtil.toLongArray(userIds);
        long[] dIds = WwUtil.toLongArray(deptIds);
        WwLog.logDebug(TAG, "updateCustomerServerList user size", WwUtil.getCollectionSize(userIds),
                "department size", WwUtil.getCollectionSize(deptIds));
        CustomerServiceToolService.getService().UpdateCustomerServerList(
                uIds,
                dIds,
                editTagType,
                new ICommonResultCallback() {
                    @Override
                    public void onResult(int errCode) {
                        WwLog.logDebug(TAG, "updateCustomerServerList onResult errorCode", errCode);
                        if (callback != null) {
                            callback.onResult(errCode);
                        }
                    }
                });
    }

    /**
     * The new items show up at once. Then only the department ids are reloaded, with null users,
     * so department names and parent departments are fetched if missing. Finally the whole list is
     * committed with edit type 1. The commit reads serviceItems right away, before any async
     * reload finishes, so it uploads the ids of the items as they were added.
     */
    public void addServiceItems(final List<GroupMemberItem> items) {
        this.serviceItems.addAll(WwUtil.copyToList(items));
        notifyListener();
        final Collection<Long> deptIds = new HashSet<Long>();
        for (final GroupMemberItem item : items) {
            if (3 == item.getType()) {
                final Department depart = item.getDepartment();
                if (depart != null) {
                    deptIds.add(depart.getRemoteId());
                }
            }
        }
        WwLog.logDebug(TAG, "addCustomerServer items count", WwUtil.getCollectionSize(items),
                "departmentIds count", WwUtil.getCollectionSize(deptIds));
        this.loadServiceList(null, WwUtil.toLongArray(deptIds));
        this.commitServiceList(1);
    }

    /**
     * Merges resolved users and departments into serviceItems. Departments go into the engine
     * cache first so toServiceItems can find parents that arrive in the same batch. removeAll
     * followed by addAll replaces any item equal to a new one (by GroupMemberItem equality), which
     * keeps one copy and moves it to the end. Does not notify; callers do that.
     */
    public final void applyItems(final Collection<User> users, final Collection<Department> depts) {
        final Collection userList = WwUtil.copyToList(users);
        final Collection deptList = WwUtil.copyToList(depts);
        final List<IContactItem> items = new ArrayList<IContactItem>();
        for (final Object obj : userList) {
            final User user = (User) obj;
            final IContactItem contactItem = ContactNavigator.getInstance().initContactItem(1, user, false);
            if (!contactItem.isInvalid()) {
                items.add(contactItem);
                ConversationManager.getInstance().updateUsers(new User[]{user}, 0L, false);
            }
        }
        for (final Object obj : deptList) {
            final Department dept = (Department) obj;
            if (dept != null) {
                EnterpriseCustomerManageEngine.getInstance().cacheDepartments(new Department[]{dept});
                items.add(ContactNavigator.getInstance().initContactItem(2, dept, false));
            }
        }
        final List<GroupMemberItem> groupMemberItems = this.toServiceItems(items);
        this.serviceItems.removeAll(groupMemberItems);
        this.serviceItems.addAll(groupMemberItems);
    }

    public final void notifyListener() {
        final ServiceListListener listener = this.listenerRef.get();
        if (listener != null) {
            listener.onItemsChanged(Collections.unmodifiableList(this.serviceItems));
        }
    }

    /**
     * Clearing first makes the server result authoritative: items missing from the new id arrays
     * are gone, and the rest are rebuilt by loadServiceList.
     */
    public final void replaceServiceList(final long[] userIds, final long[] deptIds) {
        this.serviceItems.clear();
        this.loadServiceList(userIds, deptIds);
    }

    public void removeServiceItems(final List<GroupMemberItem> items) {
        this.serviceItems.removeAll(WwUtil.copyToList(items));
        this.notifyListener();
    }

    /**
     * Result of getServiceList when this helper is the callback; each arrival replaces the whole
     * list.
     */
    @Override
    public void onResult(final long[] userIds, final long[] deptIds) {
        this.replaceServiceList(userIds, deptIds);
    }

    /**
     * On failure only an error toast is shown; on success a toast is shown and an update event is
     * posted. Either way refresh(false) reloads the server list, so local items that failed to
     * save are replaced by what the server holds.
     */
    public void commitServiceList(final int editTagType) {
        final Pair2<ArrayList<Long>, ArrayList<Long>> partitionPair = this.splitIdsByType(this.serviceItems);
        updateServiceList(partitionPair.first, partitionPair.second, editTagType, new ICommonResultCallback() {
            @Override
            public void onResult(final int code) {
                if (code != 0) {
                    ToastUtil.showResourceToast(StringRes9.updateServerListFailed);
                } else {
                    ToastUtil.showResourceToast(StringRes9.updateServerListSucceeded);
                    WwUtil.getSingletonHelper().postEvent("enterprise_customer_update", 103, 0, 0, null);
                }
                CustomerServerManageHelper.this.refresh(false);
            }
        });
    }

    /**
     * first collects user ids (type 2) and second collects department ids (type 3), in list order
     * and without removing duplicates; other types are skipped. For example, items of types [2, 3,
     * 2] give first with two ids and second with one.
     */
    public final Pair2<ArrayList<Long>, ArrayList<Long>> splitIdsByType(final List<GroupMemberItem> items) {
        final Pair2<ArrayList<Long>, ArrayList<Long>> pair = new Pair2<ArrayList<Long>, ArrayList<Long>>(
                new ArrayList<Long>(), new ArrayList<Long>());
        for (final GroupMemberItem contact : WwUtil.copyToList(items)) {
            switch (contact.getType()) {
                case 3: {
                    pair.second.add(contact.getId());
                    break;
                }
                case 2: {
                    pair.first.add(contact.getId());
                    break;
                }
            }
        }
        return pair;
    }

    /**
     * Resolves ids in stages. Cached users and named departments are applied and sent to the
     * listener at once. Uncached positive ids, and departments whose cached name is empty, are
     * fetched; each fetch callback merges its results and notifies again. Null arrays count as
     * empty.
     */
    public final void loadServiceList(long[] userIds, long[] deptIds) {
        final Collection userIdList = new HashSet();
        final Collection deptIdList = new HashSet();
        if (userIds == null) {
            userIds = new long[0];
        }
        if (deptIds == null) {
            deptIds = new long[0];
        }
        final Collection users = new HashSet();
        for (final Long userId : userIds) {
            final UserAbstract userInfo = ConversationManager.getInstance().getUser(userId);
            if (userInfo == null && userId > 0L) {
                userIdList.add(userId);
            } else if (userInfo != null && userInfo.getUser() != null) {
                users.add(userInfo.getUser());
            }
        }
        final Collection depts = new HashSet();
        for (final Long deptId : deptIds) {
            final Department dept = EnterpriseCustomerManageEngine.getInstance().getDepartment(deptId);
            if (dept == null && deptId > 0L) {
                deptIdList.add(deptId);
            } else if (dept != null) {
                // 名称为空的部门需要重新拉取
                if (StringChecks.isEmpty(dept.getName())) {
                    deptIdList.add(deptId);
                } else {
                    depts.add(dept);
                }
            }
        }
        this.applyItems(users, depts);
        this.notifyListener();
        // This callback does not check errCode; it merges the returned users into the shared set
        // and reapplies only users.
        UserService.getInstance().getUserByIdWithScene(WwUtil.toLongArray(userIdList),
                new UserSceneType(24, 0L),
                new IGetUserByIdCallback() {
                    public void onResult(final int errCode, final User[] userArr) {
                        users.addAll(Arrays.asList(userArr));
                        CustomerServerManageHelper.applyItemsTo(CustomerServerManageHelper.this, users, null);
                        CustomerServerManageHelper.refreshView(CustomerServerManageHelper.this);
                    }
                });
        // After the departments arrive, any department whose parent is not in the engine cache
        // triggers a parent lookup, so toServiceItems can later attach the parent.
        final IGetChildDepartmentsCallback childDeptCB = new IGetChildDepartmentsCallback() {
            public void onResult(final int errCode, final Department[] byIds) {
                if (errCode == 0 && byIds != null) {
                    depts.addAll(WwUtil.arrayToList(byIds));
                    CustomerServerManageHelper.applyItemsTo(CustomerServerManageHelper.this, null, WwUtil.arrayToList(byIds));
                    CustomerServerManageHelper.refreshView(CustomerServerManageHelper.this);
                    Collection departmentList = WwUtil.arrayToList(byIds);
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            CustomerServerManageHelper.refreshView(CustomerServerManageHelper.this);
                        }
                    };
                    final IGetParentDepartmentCallback parentDepartmentCB = new IGetParentDepartmentCallback() {
                        public void onResult(int errCode, Department department) {
                            if (errCode != 0) {
                                return;
                            }
                            if (department != null) {
                                EnterpriseCustomerManageEngine.getInstance().cacheDepartments(new Department[]{department});
                            }
                            // Debounces redraws for parent lookups. Each successful parent result
                            // cancels the pending refresh and schedules a new one 600 ms later.
                            // For example, three parents arriving 100 ms apart cause one refresh,
                            // 600 ms after the last. A failed lookup neither caches nor
                            // reschedules.
                            ThreadUtil.removeCallbacks(runnable);
                            ThreadUtil.postDelayed(runnable, 600L);
                        }
                    };
                    for (final Object obj : departmentList) {
                        final Department depart = (Department) obj;
                        if (depart != null) {
                            final WwDepartment.Department info = depart.getInfo();
                            if (info == null) {
                                continue;
                            }
                            if (EnterpriseCustomerManageEngine.getInstance().getDepartment(info.parentDepartmentRemoteId) != null) {
                                continue;
                            }
                            ContactNavigator.getInstance().getDepartmentManager().getParentDepartment(depart, parentDepartmentCB);
                        }
                    }
                }
            }
        };
        ContactNavigator.getInstance().getDepartmentManager().getDepartmentsByIds(WwUtil.toLongArray(deptIdList), childDeptCB);
    }
}
