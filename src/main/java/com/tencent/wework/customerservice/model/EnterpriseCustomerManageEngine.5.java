package com.tencent.wework.customerservice.model;
import android.os.Handler;
import android.util.LongSparseArray;

import androidx.collection.ArrayMap;

import com.google.common.primitives.Longs;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Key;
import com.tencent.wework.customerservice.api.CustomerTagItem;
import com.tencent.wework.foundation.model.pb.CustomerCgi;
import com.tencent.wework.foundation.model.pb.Externalpay;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwUserLabelid;
import com.tencent.wework.login.api.IAccount;
import com.tencent.weworklocal.foundation.callback.IFetchMessageListByTypeCallback;
import com.tencent.weworklocal.foundation.callback.IFetchOnlineStatusCallback;
import com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListPagerCallback2;
import com.tencent.weworklocal.foundation.logic.ContactService;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.observer.IEnterpriseCustomerServiceObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import unnamed.AccountManager;
import unnamed.CacheReadyCallback;
import unnamed.ConversationManager;
import unnamed.CustomerListCallbackHolder;
import unnamed.CustomerTagManageHelper;
import unnamed.EventBus3;
import unnamed.FeatureFlags;
import unnamed.ICustomerItem;
import unnamed.IUser;
import unnamed.Logger4;
import unnamed.Pair2;
import unnamed.SslCallbackHolder;
import unnamed.ThreadUtil;

/**
 * 客户管理引擎
 */


public class EnterpriseCustomerManageEngine extends CustomerManageDefine implements IEnterpriseCustomerServiceObserver, Handler.Callback {

    public boolean isResignLoaded;

    public Set<Long> blockedIds;

    public ArrayList<WwUserLabelid.ContactCustomerLabelId> labelIds;


    // 客户列表缓存
    public ArrayMap<String, CustomerManageDefine_Customer> customerMap;

    public ArrayList<CustomerTagItem> customerTagItems;

    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> allCustomerCache;

    public Pair2<WwCustomer.KFMemInfo, Pair2<Integer, Integer>> pagingState = new Pair2<>(null, new Pair2<>(0, -1));

    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> customerAltCache;
    public Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> customerCache2;

    // customer id -> (follow vid -> unique key)
    public LongSparseArray<LongSparseArray<String>> customerRecordIndex;

    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendItemsDraft;

    public Handler handler;

    public WwCustomer.GetCrmConfigRsp crmConfig;

    public Externalpay.MerchantInfo merchantInfo;


    public LongSparseArray<String> nameMap;

    public Set<Long> selectedIds;
    public Set<Long> pendingUserIds;
    public Set<Long> corpIds;

    public LongSparseArray<Department> departmentMap;

    public Set<Long> hiddenIds;

    /**
     * Corp ids from users are merged only while at least one id is already waiting. A null or
     * empty set returns at once without a request.
     */
    public final void refreshBriefCorpInfo(User[] users) {
        if ((this.corpIds == null) || (this.corpIds.size() <= 0)) {
            return;
        }

        if (users != null) {
            for (User user: users) {
                this.corpIds.add(user.getCorpId());
            }
        }

        // The waiting ids are copied to an array for the request. The reply moves them all into
        // the excluded set and empties the waiting set whatever errCode says, then dispatches
        // update event 108.
        AccountManager.getInstance().updateBriefCorpInfo(Longs.toArray(this.corpIds), new SslCallbackHolder.Callback() {
            @Override
            public void commonCallback(int errCode, int scene, int count, String errMsg, Object cookie) {
                EnterpriseCustomerManageEngine.getExcludedCorpIds(EnterpriseCustomerManageEngine.this).addAll(EnterpriseCustomerManageEngine.getCorpIds(EnterpriseCustomerManageEngine.this));
                EnterpriseCustomerManageEngine.getCorpIds(EnterpriseCustomerManageEngine.this).clear();
                WwUtil.getSingletonHelper().dispatch("enterprise_customer_update", 108, 0, 0, null);
            }
        });
    }

    /**
     * Converts parallel arrays from the service into cached customers. A key row must hold exactly
     * 6 longs: [1] customer id, [2] follow vid, [3] extra value, [4] shift time, and [5] which, if
     * above zero, applies parsed info. Rows are used only when keys and datas have the same
     * length; otherwise every entry falls back to its data bytes alone.
     */
    public final void transformCustomerData(long[][] keys, byte[][] datas, Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> result, boolean loadState) {
        if (datas == null) {
            datas = new byte[0][];
        }

        if (result != null) {
            CustomerManageDefine_Customer customer = null;
            int len, i;
            IFetchOnlineStatusCallback fetchOnlineStatusCallback = null;


            if (loadState) {
                fetchOnlineStatusCallback = new IFetchOnlineStatusCallback() {

                    @Override
                    public void onResult(int errorCode, long imId, int onlineStatus) {
                        // Any nonzero error code is stored as not a two-way friend. Every single
                        // answer posts update event 100, so a batch of N customers may post N
                        // events.
                        if (errorCode != 0) {
                            CustomerManageDefine_Customer.bothWayFriendMap.put(imId, Boolean.valueOf(false));
                        } else {
                            CustomerManageDefine_Customer.bothWayFriendMap.put(imId, Boolean.valueOf(true));
                        }
                        EventBus3.getInstance().post("enterprise_customer_update", 100, 0, 0, null);
                    }
                };
            }

            // A null or zero page marker in result.b means a first page, so earlier entries are
            // dropped; any other value appends to the map.
            if ((result.b == null) || ((result.b != null) && (((Integer) result.b).intValue() == 0))) {
                ((ArrayMap) result.a).clear();
            }

            Logger4.info("EnterpriseCustomerManageEngine", new Object[]{"transformData begin", Integer.valueOf(result.hashCode())});
            len = WwUtil.arrayLength(datas);
            for (i = 0; i < len; i++) {
                customer = null;

                // Each entry has its own try block, so one bad entry is logged and skipped while
                // the rest of the batch still loads.
                try {
                    if (len == WwUtil.arrayLength(keys)) {
                        long[] key = keys[i];
                        if (6 == WwUtil.longArrayLength(key)) {
                            CustomerManageDefine_Key k = CustomerManageDefine_Key.of(key[1], key[2]);
                            // The unique key is the two ids joined as decimal text, so customer
                            // 123 with follow vid 45 gives "12345".
                            k.setUniqueKey(String.valueOf(key[1]) + String.valueOf(key[2]));

                            // An already cached customer is reused as it is, and its data bytes
                            // and extra key fields are not parsed again.
                            customer = findCustomer(k);
                            if (customer == null) {
                                customer = new CustomerManageDefine_Customer(new CustomerManageDefine_Key(k.getCustomerId(), k.getFollowVid()));
                                customer.getKey().setUniqueKey(k.getUniqueKey());

                                customer.parseData(datas[i]);
                                customer.setExtraValue(keys[i][3]);
                                customer.setShiftTime(keys[i][4]);

                                if (keys[i][5] > 0L) {
                                    customer.applyInfo(customer.getInfo());
                                }
                            }

                        }
                    }
                    if (customer == null) {
                        customer = new CustomerManageDefine_Customer();

                        customer.parseData(datas[i]);
                        // entries without parsable info are skipped
                        if (customer.getInfo() == null) {
                            continue;
                        }

                        customer.applyInfo(customer.getInfo());
                    }

                    long imId = customer.getKey().getCustomerId();

                    IUser user = ConversationManager.getInstance().getUser(imId);
                    // Unknown users are queued in pendingUserIds. Known users with a corp id below
                    // 1 are asked to refresh first, and their labels and corp id are still
                    // collected from the current data.
                    if (user == null) {
                        this.pendingUserIds.add(Long.valueOf(imId));
                    } else {
                        if (user.getCorpId() < 1L) {
                            ConversationManager.getInstance().updateUser(user.getRemoteId(), new UserSceneType(24, 0L), true);
                        }
                        collectLabelIds(user.getUser(), customer);
                        recordUserCorpId(user.getUser());
                    }

                    // The follower id is added to both selectedIds and blockedIds; as sets, they
                    // hold each follower once.
                    this.selectedIds.add(Long.valueOf(customer.getFollowerId()));
                    this.blockedIds.add(Long.valueOf(customer.getFollowerId()));

                    if (fetchOnlineStatusCallback != null) {
                        ContactService.getService().IsBothWayFriend(imId, fetchOnlineStatusCallback);
                    }

                    ((ArrayMap) result.a).put(customer.getKey().getUniqueKey(), customer);

                    // customerRecordIndex maps customer id to follow vid to unique key. A later
                    // entry with the same pair overwrites the earlier key.
                    LongSparseArray ra = (LongSparseArray) this.customerRecordIndex.get(customer.getKey().getCustomerId());
                    if (ra == null) {
                        ra = new LongSparseArray();
                        this.customerRecordIndex.put(customer.getKey().getCustomerId(), ra);
                    }
                    ra.put(customer.getKey().getFollowVid(), customer.getKey().getUniqueKey());
                }


                catch (Exception e) {
                    Logger4.error("EnterpriseCustomerManageEngine", "transformData", e);
                }
            }

            Logger4.info("EnterpriseCustomerManageEngine", new Object[]{"transformData end mTodoFollowerIds size", Integer.valueOf(WwUtil.getCollectionSize(this.selectedIds))});
        }
    }


    /**
     * filter must not be null, because it is logged through toString before the request is made.
     */
    public void fetchGroupMsgListByType(int type, WwCustomer.MsgListFilterCondition filter, WwCustomer.GroupMsgListData start, int count, final CustomerManageDefine.GroupSendListWithFlagCallback cb) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Logger4.info("EnterpriseCustomerManageEngine", new Object[]{"FetchCombineMessageListByType type", Integer.valueOf(type), "filter", filter.toString()});

            CustomerServiceToolService.getService().FetchCombineMessageListByType(type, filter, start, count, new IFetchMessageListByTypeCallback() {

                @Override
                public void onResult(int errorCode, List<WwCustomer.GroupMsgListData> data, boolean finish) {
                    Logger4.info("EnterpriseCustomerManageEngine", new Object[]{"FetchCombineMessageListByType onResult errorCode", Integer.valueOf(errorCode), "data size", Integer.valueOf(WwUtil.getCollectionSize(data)), "isEnd", Boolean.valueOf(finish)});

                    ArrayList<CustomerManageDefine.GroupSendListCommonItem> groupSendItems = new ArrayList();
                    if (errorCode == 0) {
                        LongSparseArray ra = EnterpriseCustomerManageEngine.getGroupSendItemsPending(EnterpriseCustomerManageEngine.this);

                        // Type 0 goes to the failed store, type 1 to the scheduled store, and type
                        // 2 or any other type to the pending store.
                        switch (type) {
                            case 0:
                                ra = EnterpriseCustomerManageEngine.getGroupSendItemsFailed(EnterpriseCustomerManageEngine.this);
                                break;
                            case 1:
                                ra = EnterpriseCustomerManageEngine.getGroupSendItemsScheduled(EnterpriseCustomerManageEngine.this);
                                break;
                            case 2:
                                ra = EnterpriseCustomerManageEngine.getGroupSendItemsPending(EnterpriseCustomerManageEngine.this);
                                break;
                        }


                        for (WwCustomer.GroupMsgListData item : WwUtil.copyToList(data)) {
                            if (item != null) {
                                CustomerManageDefine.GroupSendListCommonItem gsi = new CustomerManageDefine.GroupSendListCommonItem(item, 2);
                                gsi.listType = type;
                                // Only types 0 and 2 are flagged.
                                if ((type == 2) || (type == 0)) {
                                    gsi.flagged = true;
                                }
                                // Items are stored by id, so a repeated id replaces the older
                                // item. Null items are skipped.
                                ra.put(item.id, gsi);
                                groupSendItems.add(gsi);
                            }
                        }
                    }
                    // On error the callback still runs, with an empty list and the same error
                    // code.
                    if (cb != null) {
                        cb.onResult(errorCode, groupSendItems, finish);
                    }
                }
            });
        } else if (cb != null) {
            // Without a profile the callback gets error 1, an empty list and finish set to true,
            // delivered after a 5 ms delay instead of directly.
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cb.onResult(1, new ArrayList(), true);
                }
            }, 5L);
        }
    }


    public final void refreshCorpUsers(User[] users) {
        // Rebuilds the tag cache from labelIds and dispatches update event 104 once it is ready,
        // whether or not the cache is empty.
        CustomerTagManageHelper.getInstance().refreshAllTagCache(this.labelIds, new CacheReadyCallback() {
            @Override
            public void onCacheReady(boolean isCacheEmpty) {
                WwUtil.getSingletonHelper().dispatch("enterprise_customer_update", 104, 0, 0, null);
            }
        });
    }

    /**
     * Same shape as transformCustomerData, but entries are keyed by record id rather than by
     * unique key. The unique key here also includes the shift time, so 123, 45 and 6 give
     * "123456".
     */
    public final void transformRecordData(long[][] keys, byte[][] datas, Pair2<ArrayMap<String, CustomerManageDefine_Customer>, Integer> result, boolean loadState) {
        if (datas == null) {
            datas = new byte[0][];
        }

        if (result != null) {
            CustomerManageDefine_Customer customer = null;
            int len, i;
            IFetchOnlineStatusCallback fetchOnlineStatusCallback = null;

            if (loadState) {
                fetchOnlineStatusCallback = new IFetchOnlineStatusCallback() {
                    @Override
                    public void onResult(int errorCode, long imId, int onlineStatus) {
                        if (errorCode != 0) {
                            CustomerManageDefine_Customer.bothWayFriendMap.put(imId, Boolean.valueOf(false));
                        } else {
                            CustomerManageDefine_Customer.bothWayFriendMap.put(imId, Boolean.valueOf(true));
                        }
                        EventBus3.getInstance().post("enterprise_customer_update", 100, 0, 0, null);
                    }
                };
            }

            if ((result.b == null) || ((result.b != null) && (((Integer) result.b).intValue() == 0))) {
                ((ArrayMap) result.a).clear();
            }
            Logger4.info("EnterpriseCustomerManageEngine", new Object[]{"transformRecordData begin", Integer.valueOf(result.hashCode())});
            len = WwUtil.arrayLength(datas);
            for (i = 0; i < len; i++) {
                customer = null;
                try {
                    if (len == WwUtil.arrayLength(keys)) {
                        long[] key = keys[i];
                        if (6 == WwUtil.longArrayLength(key)) {
                            CustomerManageDefine_Key k = new CustomerManageDefine_Key(key[1], key[2], key[4]);
                            k.setUniqueKey(String.valueOf(key[1]) + key[2] + key[4]);
                            Logger4.error("EnterpriseCustomerManageEngine", new Object[]{"transformRecordData key ", k.getUniqueKey(), k.mId});
                            // Lookup uses the record id in key[0], not the composite key built
                            // above.
                            customer = findCustomerById(String.valueOf(key[0]));
                            if (customer == null) {
                                customer = new CustomerManageDefine_Customer(new CustomerManageDefine_Key(k.getCustomerId(), k.getFollowVid(), k.mShiftTime));
                                customer.parseData(datas[i]);
                                customer.setExtraValue(keys[i][3]);
                                customer.setShiftTime(keys[i][4]);

                                if (keys[i][5] > 0L) {
                                    customer.applyInfo(customer.getInfo());
                                }
                                // The unique key and record id are set only on a newly built
                                // customer. A customer found in the cache keeps the ones it
                                // already has.
                                customer.getKey().setUniqueKey(k.getUniqueKey());
                                customer.getKey().mRecordId = String.valueOf(key[0]);
                            }
                        }
                    }
                    if (customer == null) {
                        customer = new CustomerManageDefine_Customer();
                        customer.parseData(datas[i]);
                        // entries without parsable info are skipped
                        if (customer.getInfo() == null) {
                            continue;
                        }

                        customer.applyInfo(customer.getInfo());
                        // Without a usable key row, the unique key and record id come from the
                        // parsed info, so both paths build keys the same way.
                        customer.getKey().setUniqueKey(String.valueOf(customer.getInfo().customerId) + customer.getInfo().followVid + customer.getInfo().shiftTime);
                        customer.getKey().mRecordId = String.valueOf(customer.getInfo().infoId);
                    }

                    long imId = customer.getKey().getCustomerId();
                    IUser user = ConversationManager.getInstance().getUser(imId);

                    if (user == null) {
                        this.pendingUserIds.add(Long.valueOf(imId));
                    } else {
                        if (user.getCorpId() < 1L) {
                            ConversationManager.getInstance().updateUser(user.getRemoteId(), new UserSceneType(24, 0L), true);
                        }
                        collectLabelIds(user.getUser(), customer);
                        recordUserCorpId(user.getUser());
                    }

                    this.selectedIds.add(Long.valueOf(customer.getFollowerId()));
                    this.blockedIds.add(Long.valueOf(customer.getFollowerId()));

                    if (fetchOnlineStatusCallback != null) {
                        ContactService.getService().IsBothWayFriend(imId, fetchOnlineStatusCallback);
                    }

                    ((ArrayMap) result.a).put(customer.getKey().mRecordId, customer);

                    LongSparseArray ra = (LongSparseArray) this.customerRecordIndex.get(customer.getKey().getCustomerId());
                    if (ra == null) {
                        ra = new LongSparseArray();
                        this.customerRecordIndex.put(customer.getKey().getCustomerId(), ra);
                    }
                    ra.put(customer.getKey().getFollowVid(), customer.getKey().getUniqueKey());
                } catch (Exception e) {
                    Logger4.error("EnterpriseCustomerManageEngine", "transformData", e);
                }
            }

            Logger4.info("EnterpriseCustomerManageEngine", new Object[]{"transformData end mTodoFollowerIds size", Integer.valueOf(WwUtil.getCollectionSize(this.selectedIds))});
        }
    }


    public void fetchCustomerRecordList(CustomerCgi.GetCustomerRelationRecordReq request, final CustomerListCallbackHolder listener) {
        if (MK.service(IAccount.class).isProfileExist()) {
            Logger4.info("EnterpriseCustomerManageEngine", new Object[]{"FetchCustomerRecordList groudId", request});
            CustomerServiceToolService.getService().FetchCustomerRecordList2(request, new IGetEnterpriseCustomerListPagerCallback2() {
                @Override
                public void onResult(int errorCode, long[][] keys, byte[][] datas, int next, int total) {
                    Logger4.info("EnterpriseCustomerManageEngine", new Object[]{"FetchCustomerRecordList2 onResult errorCode", Integer.valueOf(errorCode), "keys size", Integer.valueOf(WwUtil.getArraySize(keys)), "data size", Integer.valueOf(WwUtil.getArraySize(datas)), "nextStart", Integer.valueOf(next), "totalCount", Integer.valueOf(total)});

                    List<ICustomerItem> customerRecords = new ArrayList();

                    // Null datas gives an empty list. A record that fails to parse is dropped
                    // silently, so the list can be shorter than the data count.
                    if (datas != null) {
                        for (byte[] b : datas) {
                            try {
                                WwCustomer.CustomerRelationInfo record = WwCustomer.CustomerRelationInfo.parseFrom(b);

                                customerRecords.add(new CustomerManageDefine_Customer(record));
                            } catch (InvalidProtocolBufferNanoException e) {
                            }
                        }
                    }

                    if (listener != null) {
                        // The search hint is always a new empty object.
                        listener.onResult(errorCode, next, new LocalJNI.CustomerSearchHint(), customerRecords, total);
                    }
                }
            });
        } else if (listener != null) {
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Without a profile the listener gets error 1, next index -1, an empty list
                    // and total 0, after a 5 ms delay.
                    listener.onResult(1, -1, new LocalJNI.CustomerSearchHint(), new ArrayList(), 0);
                }
            }, 5L);
        }
    }

    /**
     * departs must not be null. A later department with the same remote id replaces the earlier
     * one.
     */
    public void cacheDepartments(Department[] departs) {
        for (Department depart : departs) {
            this.departmentMap.put(depart.getRemoteId(), depart);
        }
    }

    /**
     * A null startIndex means a first page: it starts at 0, asks for 12 items and clears the page
     * cache on reply. Any other start asks for 3. These sizes apply only when
     * FeatureFlags.toggle23 is on; otherwise 200 is requested. Without a profile nothing is
     * fetched and the listener is never called.
     */
    public void fetchAllCustomerList(Integer startIndex, int scene, long contextId, WwCustomer.KFMemInfo following, boolean reset, final CustomerListCallbackHolder listener) {
        Logger4.info("EnterpriseCustomerManageEngine", new Object[]{"getAllCustomerList startIndex", startIndex, "relationType", Integer.valueOf(scene), "groupId", Long.valueOf(contextId), "refreshCache", Boolean.valueOf(reset)});

        int pageSize = 3;
        boolean clearCache = false;
        if (startIndex == null) {
            startIndex = 0;
            pageSize = 12;
            clearCache = true;
        }

        if (MK.service(IAccount.class).isProfileExist()) {
            Logger4.info("EnterpriseCustomerManageEngine", new Object[]{"getAllCustomerList groupId", Long.valueOf(contextId)});

            final boolean finalReset = clearCache;
            final IGetEnterpriseCustomerListPagerCallback2 callback = new IGetEnterpriseCustomerListPagerCallback2() {
                @Override
                public void onResult(int errorCode, long[][] keys, byte[][] data, int position, int unreadCount) {
                    Logger4.info("EnterpriseCustomerManageEngine", new Object[]{"getAllCustomerList errorCode", Integer.valueOf(errorCode), "keys size", Integer.valueOf(WwUtil.arrayLength(keys)), "data size", Integer.valueOf(WwUtil.arrayLength(data)), "nextIndex", Integer.valueOf(position), "totalCount", Integer.valueOf(unreadCount)});

                    // The first-page clear happens before the error check, so a failed first load
                    // still leaves the page empty.
                    if (finalReset) {
                        ((ArrayMap) EnterpriseCustomerManageEngine.getMyCustomerPage(EnterpriseCustomerManageEngine.this).a).clear();
                    }

                    if (errorCode == 0) {
                        EnterpriseCustomerManageEngine.applyCustomerPageSecond(EnterpriseCustomerManageEngine.this, keys, data, EnterpriseCustomerManageEngine.getMyCustomerPage(EnterpriseCustomerManageEngine.this), false);

                        // Every entry of the accumulated page is copied into the tag filter page,
                        // and an equal key replaces the older value there.
                        for (int i = 0; i < ((ArrayMap) EnterpriseCustomerManageEngine.getMyCustomerPage(EnterpriseCustomerManageEngine.this).a).size(); i++) {
                            ((ArrayMap) EnterpriseCustomerManageEngine.getTagFilterPage(EnterpriseCustomerManageEngine.this).a).put(((ArrayMap) EnterpriseCustomerManageEngine.getMyCustomerPage(EnterpriseCustomerManageEngine.this).a).keyAt(i), ((ArrayMap) EnterpriseCustomerManageEngine.getMyCustomerPage(EnterpriseCustomerManageEngine.this).a).valueAt(i));
                        }
                        EnterpriseCustomerManageEngine.refreshCustomers(EnterpriseCustomerManageEngine.this);
                    }
                    if (listener != null) {
                        // The listener receives the whole accumulated page, not only this batch.
                        // The last callback value is passed on as the total.
                        listener.onResult(errorCode, position, new LocalJNI.CustomerSearchHint(), CustomerManageDefine_Customer.asItemList(WwUtil.copyToList(WwUtil.valuesOf((ArrayMap) EnterpriseCustomerManageEngine.getMyCustomerPage(EnterpriseCustomerManageEngine.this).a))), unreadCount);
                    }
                }
            };

            // A null follower filter is sent as an empty KFMemInfo.
            if (following == null) {
                following = new WwCustomer.KFMemInfo();
            }

            // The reset flag goes to the service unchanged and is separate from the local
            // first-page cache clear.
            CustomerServiceToolService.getService().FetchCustomerList(contextId, following, (FeatureFlags.toggle23) ? pageSize : 200, startIndex.intValue(), scene, reset, new IGetEnterpriseCustomerListPagerCallback2() {
                @Override
                public void onResult(int errorCode, long[][] keys, byte[][] data, int position, int unreadCount) {
                    Logger4.info("EnterpriseCustomerManageEngine", new Object[]{"getAllCustomerList onResult errorCode", Integer.valueOf(errorCode), "keys size", Integer.valueOf(WwUtil.getArraySize(keys)), "data size", Integer.valueOf(WwUtil.getArraySize(data)), "nextStart", Integer.valueOf(position)});

                    callback.onResult(errorCode, keys, data, position, unreadCount);
                }
            });
        }
    }

    /**
     * Any non-empty customerMap counts as loaded, even if only part of it was filled, so a load
     * starts only when the map is empty.
     */
    public void ensureCustomersLoaded() {
        if (this.customerMap.size() > 0) {
            return;
        }
        loadGroupOutContacts(null);
    }
}
