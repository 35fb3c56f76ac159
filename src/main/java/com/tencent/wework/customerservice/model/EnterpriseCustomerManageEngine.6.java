package com.tencent.wework.customerservice.model;
import android.os.Handler;
import android.util.LongSparseArray;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.ProductAlbum;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.login.api.IAccount;
import com.tencent.weworklocal.foundation.callback.ICommonPbDataCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResult2DataCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataCallback;
import com.tencent.weworklocal.foundation.callback.IFetchMessageListByTypeCallback;
import com.tencent.weworklocal.foundation.callback.IFetchPersonalSendableCustomerCountCallback;
import com.tencent.weworklocal.foundation.callback.IGetBehaviorDataMainPageCallBack;
import com.tencent.weworklocal.foundation.callback.IGetEnterpriseCustomerListPagerCallback2;
import com.tencent.weworklocal.foundation.callback.IGetMassSendListCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.observer.IEnterpriseCustomerServiceObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import unnamed.CustomerListCallbackHolder;
import unnamed.ConversationManager;
import unnamed.Logger4;
import unnamed.Pair2;
import unnamed.ResultCallback2;
import unnamed.StringChecks;
import unnamed.ThreadUtil;
import unnamed.WwLog;

/**
 * Also acts as a Handler.Callback. Only message 100 is handled: it drains pending user ids in
 * batches, refreshes selected users and loads parties for blocked ids.
 */
public class EnterpriseCustomerManageEngine extends CustomerManageDefine implements IEnterpriseCustomerServiceObserver, Handler.Callback {
    public WwCustomer.GetCrmConfigRsp crmConfig;
    public boolean hasPendingRequest;
    public Boolean enabled = Boolean.TRUE;
    public Pair2<WwCustomer.KFMemInfo, Pair2<Integer, Integer>> sendableCountPair = new Pair2<>(null, new Pair2<>(0, -1));
    public int currentIndex;
    public List<Pair2<ProductAlbum.AlbumMetaInfo, ProductAlbum.AlbumBehavioralData>> albumBehaviorList;
    public Pair2<androidx.collection.a<String, CustomerManageDefine_Customer>, Integer> groupCustomerPage;
    public Pair2<androidx.collection.a<String, CustomerManageDefine_Customer>, Integer> unassignedPage;
    public Pair2<androidx.collection.a<String, CustomerManageDefine_Customer>, Integer> staffCustomerPage;
    public Set<Long> pendingUserIds;
    public Set<Long> selectedIds;
    public Set<Long> hiddenIds;
    public LongSparseArray<LongSparseArray<String>> customerRecordIndex;
    public Collection<Long> userIds;
    public Set<Long> blockedIds;
    public LongSparseArray<String> nameMap;

    /**
     * Returns the server's daily limit only when the config, its newGroupSendLimit section and
     * bOpen are all present and set. In every other case it returns 1.
     */
    public int getLimitPerDay() {
        WwCustomer.GetCrmConfigRsp crmConfigRsp = crmConfig;
        if (crmConfigRsp != null) {
            WwCustomer.NewGroupSendConfig newGroupSendConfig = crmConfigRsp.newGroupSendLimit;
            if (newGroupSendConfig != null) {
                if (newGroupSendConfig.bOpen) {
                    return newGroupSendConfig.limitPerDay;
                }
            }
        }
        return 1;
    }

    /**
     * Returns an empty string, never null, when the config or the new group send section is
     * missing or not open.
     */
    public String getRoomGroupSendCreateWording() {
        WwCustomer.GetCrmConfigRsp crmConfigRsp = crmConfig;
        if (crmConfigRsp != null) {
            WwCustomer.NewGroupSendConfig newGroupSendConfig = crmConfigRsp.newGroupSendLimit;
            if (newGroupSendConfig != null) {
                if (newGroupSendConfig.bOpen) {
                    return StringChecks.nullToEmpty(newGroupSendConfig.roomGroupSendCreateWording);
                }
            }
        }
        return "";
    }

    /**
     * Uses the same gating as getRoomGroupSendCreateWording and returns an empty string when
     * closed.
     */
    public String getRoomGroupSendChooseWording() {
        WwCustomer.GetCrmConfigRsp crmConfigRsp = crmConfig;
        if (crmConfigRsp != null) {
            WwCustomer.NewGroupSendConfig newGroupSendConfig = crmConfigRsp.newGroupSendLimit;
            if (newGroupSendConfig != null) {
                if (newGroupSendConfig.bOpen) {
                    return StringChecks.nullToEmpty(newGroupSendConfig.roomGroupSendChooseWording);
                }
            }
        }
        return "";
    }

    /**
     * Uses the same gating as the other new group send wordings.
     */
    public String getCombineWording() {
        WwCustomer.GetCrmConfigRsp crmConfigRsp = crmConfig;
        if (crmConfigRsp != null) {
            WwCustomer.NewGroupSendConfig newGroupSendConfig = crmConfigRsp.newGroupSendLimit;
            if (newGroupSendConfig != null) {
                if (newGroupSendConfig.bOpen) {
                    return StringChecks.nullToEmpty(newGroupSendConfig.combineWording);
                }
            }
        }
        return "";
    }

    /**
     * Falls back to 4 when the config or its official person section is missing. Unlike the new
     * group send getters, no open flag is checked.
     */
    public int getOfficialPersonGroupSendLimit() {
        WwCustomer.GetCrmConfigRsp crmConfigRsp = crmConfig;
        if (crmConfigRsp != null && crmConfigRsp.officialPersonGroupSend != null) {
            return crmConfigRsp.officialPersonGroupSend.limit;
        }
        return 4;
    }

    /**
     * Falls back to 4 in the same way, based on the official room section.
     */
    public int getOfficialRoomGroupSendLimit() {
        WwCustomer.GetCrmConfigRsp crmConfigRsp = crmConfig;
        if (crmConfigRsp != null && crmConfigRsp.officialRoomGroupSend != null) {
            return crmConfigRsp.officialRoomGroupSend.limit;
        }
        return 4;
    }

    public void fetchPersonalSendableCustomerCount(int tabType, long[] todoFollowerVids, long rangeChatId, final IFetchPersonalSendableCustomerCountCallback cb) {
        CustomerServiceToolService.getService().FetchPersonalSendableCustomerCount(tabType, todoFollowerVids, rangeChatId, new ICommonResultDataCallback() {
            @Override
            public void onResult(int type, byte[] buffer) {
                // Without a callback the buffer is never parsed.
                if (cb != null) {
                    WwCustomer.QueryCustomerCanGroupSendRsp rsp = null;
                    try {
                        rsp = WwCustomer.QueryCustomerCanGroupSendRsp.parseFrom(buffer);
                    } catch (InvalidProtocolBufferNanoException e) {
                        // ignore
                    }
                    // If parsing fails, rsp stays null and the callback still runs with the
                    // original type. Receivers must handle a null response.
                    cb.onResult(type, rsp);
                }
            }
        });
    }

    public void fetchGroupSendConfigWording(final com.tencent.wework.foundation.logic.CustomerServiceToolService.FetchGroupSendConfigWordingCallback callback) {
        // Every section flag is set, so one reply covers person, room, official, batch limit and
        // new group send settings.
        WwCustomer.GetCrmConfigReq req = new WwCustomer.GetCrmConfigReq();
        req.bGetPersonGroupSend = true;
        req.bGetRoomGroupSend = true;
        req.bGetOfficialPersonGroupSend = true;
        req.bGetOfficialRoomGroupSend = true;
        req.bGetRoomGroupSendBatchlimit = true;
        req.bGetNewGroupSendLimit = true;

        CustomerServiceToolService.getService().FetchGroupSendConfigWording(req, (errCode, errMsg, rsp) -> {
            onFetchGroupSendConfigWording(callback, errCode, errMsg, rsp);
        });
    }

    //获取可分配的客户列表
    public void getAssignableCustomerList(CustomerListCallbackHolder cbHolder) {
        // Without a profile the holder gets error 1, nextStart -1, an empty list and count 0. This
        // is always delivered through a 5 ms post, never synchronously.
        boolean isProfileExit = MK.service(IAccount.class).isProfileExist();
        if (isProfileExit) {
            boolean isAdmin = MK.service(IAccount.class).isCurrentUserEnterpriseAdmin();
            // Admins query group 0. Other users are limited to their default owner admin group.
            long groudId = isAdmin ? 0 : getDefaultOwnerAdminGroupId();
            Logger4.info("EnterpriseCustomerManageEngine", "getAssignableCustomerList groudId", groudId);
            loadCachedCustomerListByGroup(groudId, 2, new WwCustomer.KFMemInfo(), new CustomerListCallback() {
                @Override
                public void onCustomerListLoaded(int errorCode, List<CustomerManageDefine_Customer> customerList, int nextStart) {
                    Logger4.info("EnterpriseCustomerManageEngine", "getAssignableCustomerList onGetCustomerListCallback errorCode", errorCode, "data size", WwUtil.getCollectionSize(customerList), "nextStart", nextStart);
                    if (cbHolder != null) {
                        // The result reaches the holder through a 5 ms post rather than straight
                        // from the loader callback. The count passed is the list size.
                        ThreadUtil.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cbHolder.notifyCustomerList(errorCode, nextStart, new LocalJNI.CustomerSearchHint(), CustomerManageDefine_Customer.convertList(customerList), WwUtil.getCollectionSize(customerList));
                            }
                        }, 5L);
                    }
                }
            });
        } else {
            if (cbHolder != null) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cbHolder.notifyCustomerList(1, -1, new LocalJNI.CustomerSearchHint(), new ArrayList<>(), 0);
                    }
                }, 5L);
            }
        }
    }

    ///拉取企业下大家的客户列表
    public void getAssignedCustomerList(CustomerListCallbackHolder cbHolder, Integer pageStart) {
        // Unlike the assignable list, this method notifies the holder directly inside the fetch
        // callback. Only the no-profile path goes through the 5 ms post.
        boolean isProfileExit = MK.service(IAccount.class).isProfileExist();
        if (isProfileExit) {
            Logger4.info("EnterpriseCustomerManageEngine", "getAssignedCustomerList");
            if (pageStart == null) { //如果是刷新，则重置cache,　加载更多不需要先清空缓存
                unassignedPage.first.clear();
                staffCustomerPage.first.clear();
                pageStart = 0;
            }

            WwCustomer.KFMemInfo kfMemInfo = new WwCustomer.KFMemInfo();
            boolean isAdmin = MK.service(IAccount.class).isCurrentUserEnterpriseAdmin();
            long groudId = isAdmin ? 0 : getDefaultOwnerAdminGroupId();
            Logger4.info("EnterpriseCustomerManageEngine", "getAssignedCustomerList groudId", groudId);
            CustomerServiceToolService.getService().FetchCustomerRecordList(groudId, kfMemInfo, 0, pageStart, new IGetEnterpriseCustomerListPagerCallback2() {
                @Override
                public void onResult(int errorCode, long[][] vids, byte[][] groupIds, int nextStart, int totalCount) {
                    Logger4.info("EnterpriseCustomerManageEngine", "getAssignedCustomerList onResult errorCode", errorCode,
                            "keys size", WwUtil.getArraySize(vids), "data size", WwUtil.getArraySize(groupIds), "nextStart",
                            nextStart, "totalCount", totalCount);
                    // Both page caches are updated from the same vids and groupIds before
                    // refreshCustomers runs, and the holder is notified only after that.
                    applyCustomerPageFirst(EnterpriseCustomerManageEngine.this, vids, groupIds, getUnassignedPage(EnterpriseCustomerManageEngine.this), false);
                    applyCustomerPageSecond(EnterpriseCustomerManageEngine.this, vids, groupIds, getStaffCustomerPage(EnterpriseCustomerManageEngine.this), false);
                    refreshCustomers(EnterpriseCustomerManageEngine.this);

                    if (cbHolder != null) {
                        // The holder receives the values of the group customer page with
                        // totalCount as the count. This happens whatever errorCode was returned.
                        cbHolder.notifyCustomerList(errorCode, nextStart, new LocalJNI.CustomerSearchHint(), CustomerManageDefine_Customer.convertList(WwUtil.copyToList(WwUtil.snapshotValues((androidx.collection.a) getGroupCustomerPage(EnterpriseCustomerManageEngine.this).first))), totalCount);
                    }
                }
            });
        } else {
            if (cbHolder != null) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cbHolder.notifyCustomerList(1, -1, new LocalJNI.CustomerSearchHint(), new ArrayList<>(), 0);
                    }
                }, 5L);
            }
        }
    }

    public void fetchGroupMessageListByType(int type, WwCustomer.MsgListFilterCondition filterCondition, WwCustomer.GroupMsgListData lastDataInfo, int count, final GroupSendListWithFlagCallback callback) {
        boolean isProfileExit = MK.service(IAccount.class).isProfileExist();
        if (isProfileExit) {
            // filterCondition must be non-null, because it is dereferenced for logging before the
            // request goes out.
            Logger4.info("EnterpriseCustomerManageEngine", "FetchGroupMessageListByType type", type, "filter", filterCondition.toString());
            CustomerServiceToolService.getService().FetchGroupMessageListByType(type, filterCondition, lastDataInfo, count, new IFetchMessageListByTypeCallback() {
                @Override
                public void onResult(int errorCode, List<WwCustomer.GroupMsgListData> dataList, boolean isEnd) {
                    Logger4.info("EnterpriseCustomerManageEngine", "FetchGroupMessageListByType onResult errorCode", errorCode, "data size", WwUtil.getCollectionSize(dataList), "isEnd", isEnd);
                    List<GroupSendListCommonItem> ret = new ArrayList<>();
                    if (errorCode == 0) {
                        // Type 0 fills the pending map, 1 fills the scheduled map, and any other
                        // value fills the failed map.
                        LongSparseArray target = type != 0
                                ? type != 1 ? getGroupSendItemsFailed(EnterpriseCustomerManageEngine.this)
                                : getGroupSendItemsScheduled(EnterpriseCustomerManageEngine.this)
                                : getGroupSendItemsPending(EnterpriseCustomerManageEngine.this);
                        List<WwCustomer.GroupMsgListData> localDataList = WwUtil.copyToList(dataList);
                        // Null entries are skipped. An id already in the map is replaced, so a
                        // repeated id keeps the latest item.
                        for (WwCustomer.GroupMsgListData groupMsgListData : localDataList) {
                            if (groupMsgListData != null) {
                                GroupSendListCommonItem item = new GroupSendListCommonItem(groupMsgListData, 2);
                                item.displayType = type;
                                // Senders are shown only for types 0 and 2.
                                if (type == 2 || type == 0) {
                                    item.showSenders = true;
                                }
                                target.put(groupMsgListData.id, item);
                                ret.add(item);
                            }
                        }
                    }
                    // On a non-zero errorCode nothing is cached, but the callback still gets the
                    // code together with an empty list.
                    if (callback != null) {
                        callback.onListLoaded(errorCode, ret, isEnd);
                    }
                }
            });
        } else {
            if (callback != null) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onListLoaded(1, new ArrayList<>(), true);
                    }
                }, 5L);
            }
        }
    }

    /**
     * This has the same shape as fetchGroupMessageListByType, but it goes through
     * fetchMessageListByType and fills a different set of maps.
     */
    public void dispatchMessageListByType(int type, WwCustomer.MsgListFilterCondition filterCondition, WwCustomer.GroupMsgListData lastDataInfo, int count, final GroupSendListWithFlagCallback callback) {
        boolean isProfileExit = MK.service(IAccount.class).isProfileExist();
        if (isProfileExit) {
            // filterCondition must be non-null here as well.
            Logger4.info("EnterpriseCustomerManageEngine", "FetchMessageListByType type", type, "filter", filterCondition.toString());
            IFetchMessageListByTypeCallback emp = new IFetchMessageListByTypeCallback() {
                @Override
                public void onResult(int errorCode, List<WwCustomer.GroupMsgListData> dataList, boolean isEnd) {
                    Logger4.info("EnterpriseCustomerManageEngine", "FetchMessageListByType onResult errorCode", errorCode, "data size", WwUtil.getCollectionSize(dataList), "isEnd", isEnd);
                    List<GroupSendListCommonItem> ret = new ArrayList<>();
                    if (errorCode == 0) {
                        // Here type 0 maps to all, 1 to sent, and anything else to draft.
                        LongSparseArray target = type != 0
                                ? type != 1 ? getGroupSendItemsDraft(EnterpriseCustomerManageEngine.this)
                                : getGroupSendItemsSent(EnterpriseCustomerManageEngine.this)
                                : getGroupSendItemsAll(EnterpriseCustomerManageEngine.this);
                        List<WwCustomer.GroupMsgListData> localDataList = WwUtil.copyToList(dataList);
                        for (WwCustomer.GroupMsgListData groupMsgListData : localDataList) {
                            if (groupMsgListData != null) {
                                GroupSendListCommonItem item = new GroupSendListCommonItem(groupMsgListData, 2);
                                item.displayType = type;
                                if (type == 2 || type == 0) {
                                    item.showSenders = true;
                                }

                                target.put(groupMsgListData.id, item);

                                ret.add(item);
                            }
                        }

                    }
                    if (callback != null) {
                        callback.onListLoaded(errorCode, ret, isEnd);
                    }
                }
            };
            fetchMessageListByType(type, filterCondition, lastDataInfo, count, emp);
        } else {
            if (callback != null) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onListLoaded(1, new ArrayList<>(), true);
                    }
                }, 5L);
            }
        }
    }

    /**
     * Cached counterpart of fetchGroupMessageListByType with the same type-to-map routing: 0
     * pending, 1 scheduled, others failed. No end flag is reported.
     */
    public void getCacheGroupMessageListByType(int type, final GroupSendListCallback callback) {
        boolean isProfileExit = MK.service(IAccount.class).isProfileExist();
        if (isProfileExit) {
            Logger4.info("EnterpriseCustomerManageEngine", "GetCacheGroupMessageListByType type", type);
            IGetMassSendListCallback emp = new IGetMassSendListCallback() {
                @Override
                public void onResult(int errorCode, List<WwCustomer.GroupMsgListData> dataList) {
                    Logger4.info("EnterpriseCustomerManageEngine", "GetCacheGroupMessageListByType onResult errorCode", errorCode, "data size", WwUtil.getCollectionSize(dataList));
                    List<GroupSendListCommonItem> ret = new ArrayList<>();
                    if (errorCode == 0) {
                        LongSparseArray target = type != 0
                                ? type != 1 ? getGroupSendItemsFailed(EnterpriseCustomerManageEngine.this)
                                : getGroupSendItemsScheduled(EnterpriseCustomerManageEngine.this)
                                : getGroupSendItemsPending(EnterpriseCustomerManageEngine.this);
                        List<WwCustomer.GroupMsgListData> localDataList = WwUtil.copyToList(dataList);
                        for (WwCustomer.GroupMsgListData groupMsgListData : localDataList) {
                            if (groupMsgListData != null) {
                                GroupSendListCommonItem item = new GroupSendListCommonItem(groupMsgListData, 2);
                                item.displayType = type;
                                if (type == 2 || type == 0) {
                                    item.showSenders = true;
                                }
                                target.put(groupMsgListData.id, item);
                                ret.add(item);
                            }
                        }
                    }
                    if (callback != null) {
                        callback.onListLoaded(errorCode, ret);
                    }
                }
            };

            CustomerServiceToolService.getService().GetCacheGroupMessageListByType(type, emp);
        } else {
            if (callback != null) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onListLoaded(1, new ArrayList<>());
                    }
                }, 5L);
            }
        }
    }

    //加载缓存的群发消息列表
    public void loadCacheMessageList(int type, final GroupSendListCallback callback) {
        // Cached counterpart of dispatchMessageListByType, routed through
        // getCacheMessageListByType.
        boolean isProfileExit = MK.service(IAccount.class).isProfileExist();
        if (isProfileExit) {
            Logger4.info("EnterpriseCustomerManageEngine", "GetCacheMessageListByType type", type);
            IGetMassSendListCallback emp = new IGetMassSendListCallback() {
                @Override
                public void onResult(int errorCode, List<WwCustomer.GroupMsgListData> dataList) {
                    Logger4.info("EnterpriseCustomerManageEngine", "GetCacheMessageListByType onResult errorCode", errorCode, "data size", WwUtil.getCollectionSize(dataList));
                    List<GroupSendListCommonItem> ret = new ArrayList<>();
                    if (errorCode == 0) {
                        // Same routing as dispatchMessageListByType: 0 all, 1 sent, others draft.
                        LongSparseArray target = type != 0
                                ? type != 1 ? getGroupSendItemsDraft(EnterpriseCustomerManageEngine.this)
                                : getGroupSendItemsSent(EnterpriseCustomerManageEngine.this)
                                : getGroupSendItemsAll(EnterpriseCustomerManageEngine.this);
                        List<WwCustomer.GroupMsgListData> localDataList = WwUtil.copyToList(dataList);
                        for (WwCustomer.GroupMsgListData groupMsgListData : localDataList) {
                            if (groupMsgListData != null) {
                                GroupSendListCommonItem item = new GroupSendListCommonItem(groupMsgListData, 2);
                                item.displayType = type;
                                if (type == 2 || type == 0) {
                                    item.showSenders = true;
                                }

                                target.put(groupMsgListData.id, item);

                                ret.add(item);
                            }
                        }

                    }
                    if (callback != null) {
                        callback.onListLoaded(errorCode, ret);
                    }
                }
            };
            getCacheMessageListByType(type, emp);
        } else {
            if (callback != null) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.onListLoaded(1, new ArrayList<>());
                    }
                }, 5L);
            }
        }
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 100:
                Set<Long> temp = new HashSet<>();
                // Ids already requested are dropped first, so each pass only sees ids not yet
                // sent.
                pendingUserIds.removeAll(hiddenIds);
                for (Long userId : pendingUserIds) {
                    // At most 6000 ids go out per pass. HashSet iteration order decides which
                    // ones.
                    if (temp.size() < 6000) {
                        temp.add(userId);
                    } else {
                        break;
                    }
                }

                // Ids are marked hidden before the request, so the next pass skips them even if
                // the reply has not arrived yet.
                hiddenIds.addAll(temp);

                WwLog.devLog("EnterpriseCustomerManageEngine", "handleMessage " + "updateUsers begin");
                if (!temp.isEmpty()) {
                    ConversationManager.getInstance().updateUsers(temp, new UserSceneType(24, 0L), new IGetUserByIdCallback() {
                        @Override
                        public void onResult(int errorCode, User[] users) {
                            // The user-info event fires before either apply step. applyUsersSecond
                            // then runs before applyUsersFirst.
                            WwUtil.getSingletonHelper().notifyEvent("event_topic_user_info", 122, 0, 0, null);

                            applyUsersSecond(EnterpriseCustomerManageEngine.this, users);
                            applyUsersFirst(EnterpriseCustomerManageEngine.this, users);

                        }
                    });
                } else {
                    // An empty batch means every pending id has already been requested. Only then
                    // are corp users and brief corp info refreshed.
                    refreshCorpUsers(null);
                    refreshBriefCorpInfo(null);
                }
                WwLog.devLog("EnterpriseCustomerManageEngine", "handleMessage " + "updateUsers end");
                // 递归添加, 确保所有数据都能添加
                if (pendingUserIds.size() > 0) {
                    scheduleDelayedRefresh();
                }

                // Ids already handled by the batch above are removed so they are not force-updated
                // a second time.
                selectedIds.removeAll(hiddenIds);
                Logger4.info("EnterpriseCustomerManageEngine", "handleMessage OBTAIN_USER mTodoFollowerIds size", selectedIds.size());
                if (!selectedIds.isEmpty()) {
                    // Scene 11 with a forced update, unlike the scene 24 update used for the batch
                    // above.
                    UserSceneType type = new UserSceneType(11, 0L);
                    ConversationManager.getInstance().forceUpdateUsers(selectedIds, type, new IGetUserByIdCallback() {
                        @Override
                        public void onResult(int errorCode, User[] users) {
                            Logger4.info("EnterpriseCustomerManageEngine", "handleMessage OBTAIN_USER mTodoFollowerIds onResult errorCode", errorCode, "user size", WwUtil.getArraySize(users));
                            List<User> userList = WwUtil.arrayToList(users);
                            for (User user : userList) {
                                if (user != null) {
                                    getSelectedIds(EnterpriseCustomerManageEngine.this).add(user.getRemoteId());
                                }
                            }
                            refreshCustomers(EnterpriseCustomerManageEngine.this);
                        }
                    });
                    // The set is cleared as soon as the request is issued, not when the reply
                    // arrives.
                    selectedIds.clear();
                }

                // This runs on every pass, including when blockedIds is empty.
                long[] dimissionList = WwUtil.toLongArray(blockedIds);
                CustomerServiceToolService.getService().GetDismissUserParty(dimissionList, new ICommonPbDataCallback() {
                    @Override
                    public void onResult(int ret, String errMsg, byte[] result) {
                        if (ret == 0) {
                            try {
                                Set<Long> idsWithoutDept = new HashSet<>();
                                WwCustomer.DimissUserItemList dimissUserItemList = WwCustomer.DimissUserItemList.parseFrom(result);
                                WwCustomer.DimissUserItem[] infoList = dimissUserItemList.infoList;
                                for (WwCustomer.DimissUserItem info : infoList) {
                                    // Only the first party of each item is kept, and items without
                                    // parties are skipped. idsWithoutDept collects these party ids
                                    // for the department load.
                                    if (info.partylist != null && info.partylist.length > 0) {
                                        getIdMap(EnterpriseCustomerManageEngine.this).put(info.vid, info.partylist[0]);
                                        idsWithoutDept.add(info.partylist[0]);
                                    }
                                }
                                long[] dimissionPartyIds = WwUtil.toLongArray(idsWithoutDept);
                                loadDepartments(dimissionPartyIds, new ResultCallback2<Department[]>() {
                                    @Override
                                    public boolean call(Department[] obj) {
                                        // Returns false, and the loaded departments are not used
                                        // here.
                                        return false;
                                    }
                                });
                            } catch (Exception e) {
                                // A parse failure is only logged. No departments are loaded in
                                // that case.
                                Logger4.warn("EnterpriseCustomerManageEngine", "GetDismissUserParty parseFrom error ", e.getMessage());
                            }
                        } else {
                            Logger4.warn("EnterpriseCustomerManageEngine", "GetDismissUserParty error code ", ret, " err msg ", errMsg);
                        }
                    }
                });

                // Message 100 is consumed. Any other what returns false, so the Handler falls back
                // to its own handling.
                return true;

            default:
                return false;
        }
    }

    public ProductAlbum.AlbumBehavioralData findAlbumBehavioralData(ProductAlbum.AlbumMetaInfo info) {
        // albumBehaviorList must be non-null and every pair needs a non-null first. The first
        // entry matching both albumtype and picId wins, and null is returned when none matches.
        for (Pair2<ProductAlbum.AlbumMetaInfo, ProductAlbum.AlbumBehavioralData> pair : albumBehaviorList) {
            if (pair.first.albumtype == info.albumtype && pair.first.picId == info.picId) {
                return pair.second;
            }
        }
        return null;
    }

    public void getBehaviorDataMainPage(long uid, long[] albumVids, long[] dateArray, boolean needMember, int sortType, int idType, IGetBehaviorDataMainPageCallBack callBack) {
        Logger4.debug("EnterpriseCustomerManageEngine", "GetBehaviorDataMainPage", uid, albumVids, dateArray, needMember, sortType, idType);
        CustomerServiceToolService.getService().GetBehaviorDataMainPage(uid, albumVids, dateArray, needMember, sortType, idType, new ICommonResult2DataCallback() {
            @Override
            public void onResult(int resultCode, byte[] mainPageData, byte[] eachDateBehaviorData) {
                // Each buffer is parsed on its own, so either result can be null while the other
                // is set. The callback always receives resultCode.
                WwCustomer.BehaviorDataItem consumeDetail = null;
                try {
                    consumeDetail = WwCustomer.BehaviorDataItem.parseFrom(mainPageData);
                } catch (Exception e) {
                    //ignore
                }

                WwCustomer.BehaviorDataTimeItemList behaviorList = null;
                try {
                    behaviorList = WwCustomer.BehaviorDataTimeItemList.parseFrom(eachDateBehaviorData);
                } catch (Exception e) {
                    //ignore
                }

                if (callBack != null) {
                    callBack.onResult(resultCode, consumeDetail, behaviorList);
                }
            }
        });
    }

}
