package com.tencent.wework.customerservice.model;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LongSparseArray;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.customerservice.api.CustomerTagItem;
import com.tencent.wework.foundation.model.Message;
import com.tencent.wework.foundation.model.pb.Externalpay;
import com.tencent.wework.foundation.model.pb.ProductAlbum;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwUserLabelid;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ICustomerMassSendMessageNotifyMessageItem;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.api.IRichTextMessageItem;
import com.tencent.weworklocal.foundation.callback.ICommonBooleanCallback;
import com.tencent.weworklocal.foundation.callback.ICommonLongArrayCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringLongCallback;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.ModelConverterUtil;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.observer.IEnterpriseCustomerServiceObserver;
import com.tencent.weworklocal.foundation.utils.VidConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import unnamed.CrmRoomServiceManagerHelper;
import unnamed.Pair2;
import unnamed.ToastUtil;
import unnamed.ThreadUtil;
import unnamed.EventBus3;
import unnamed.AdminListManager;
import unnamed.MessageHelper;
import unnamed.ContactNavigator;
import unnamed.AppToggles;
import unnamed.MassSendTask;
import unnamed.Logger4;
import unnamed.StringRes9;
import unnamed.MessageCastUtil;
import unnamed.CorpManager;
import unnamed.StringUtil2;
import unnamed.ConversationManager;
import unnamed.DialogHelper2;

public class EnterpriseCustomerManageEngine extends CustomerManageDefine implements IEnterpriseCustomerServiceObserver, Handler.Callback {

    public static class SingletonHolder {
        /**
         * Created eagerly the first time SingletonHolder is loaded, so every getInstance() call
         * returns this same object.
         */
        public static EnterpriseCustomerManageEngine instance = new EnterpriseCustomerManageEngine(null);

        public static EnterpriseCustomerManageEngine getInstance() {
            return instance;
        }
    }

    public static Boolean massSendEnabledOverride;
    public static long lastSaasCorpId;
    public static boolean sEnabled = true;
    /**
     * Computed once at class load, so loading this class also calls
     * ConversationManager.getInstance(). It is twice the fetch interval; an interval of 30 gives
     * 60.
     */
    public static final int USER_INFO_REFRESH_DELAY = ConversationManager.getInstance().get_USER_INFO_FECTCH_INTERVAL() * 2;
    public static Boolean defaultTrue = Boolean.TRUE;
    public ArrayList<CustomerTagItem> customerTagItems;
    public WwCustomer.GetCrmConfigRsp crmConfig;
    public boolean hasPendingRequest;
    public Boolean enabled = Boolean.TRUE;
    public boolean forceFetch = false;
    /**
     * The default filter has no member, and its inner pair is (0, -1).
     */
    public Pair2<WwCustomer.KFMemInfo, Pair2<Integer, Integer>> filterPair = new Pair2<>(null, new Pair2<>(0, -1));
    public int currentIndex;
    public int itemCount;
    public int pendingCount;
    public int retryCount;
    public boolean hasSendResult;
    public boolean isResignLoaded;
    public Externalpay.MerchantInfo merchantInfo;
    public boolean isNewestLoaded;
    public boolean isSwitchLoaded;
    public List<Pair2<ProductAlbum.AlbumMetaInfo, ProductAlbum.AlbumBehavioralData>> albumBehaviorList;
    public boolean isEnabledFlag;
    public Pair2<androidx.collection.a<String, CustomerManageDefine_Customer>, Integer> customerCacheA;
    public Pair2<androidx.collection.a<String, CustomerManageDefine_Customer>, Integer> customerCache;
    public Pair2<androidx.collection.a<String, CustomerManageDefine_Customer>, Integer> customerAltCache;
    public Pair2<androidx.collection.a<String, CustomerManageDefine_Customer>, Integer> customerCacheD;
    public Pair2<androidx.collection.a<String, CustomerManageDefine_Customer>, Integer> allCustomerCache;
    public Pair2<androidx.collection.a<String, CustomerManageDefine_Customer>, Integer> customerCacheE;
    public Pair2<androidx.collection.a<String, CustomerManageDefine_Customer>, Integer> customerCacheG;
    public Pair2<androidx.collection.a<String, CustomerManageDefine_Customer>, Integer> customerCacheH;
    public androidx.collection.a<String, CustomerManageDefine_Customer> customerMap;
    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendItems;
    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendDrafts;
    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendItemsDraft;
    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendItemsFailed;
    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendCancelled;
    public LongSparseArray<CustomerManageDefine.GroupSendListCommonItem> groupSendItemsOther;
    public Set<Long> pendingUserIds;
    public Set<Long> selectedIds;
    public Set<Long> corpIds;
    public Set<Long> excludedCorpIds;
    public Set<Long> excludedIds;
    public ArrayList<WwUserLabelid.ContactCustomerLabelId> labelIds;
    public Set<Long> hiddenIds;
    public LongSparseArray<LongSparseArray<String>> customerRecordIndex;
    public Collection<Long> inviteIds;
    public LongSparseArray<Department> departmentMap;
    public Set<Long> blockedIds;
    public LongSparseArray<Long> idMap;
    public LongSparseArray<String> nameMap;
    public Handler handler;

    /**
     * customerCache and customerCacheG start with a null second value, and every other cache pair
     * starts with 1. Code that reads those values must allow for null on these two.
     */
    public EnterpriseCustomerManageEngine() {
        Integer integer = 1;
        currentIndex = 1;
        itemCount = 0;
        pendingCount = 0;
        retryCount = 0;
        hasSendResult = false;
        isResignLoaded = false;
        merchantInfo = null;
        isNewestLoaded = false;
        isSwitchLoaded = true;
        albumBehaviorList = new ArrayList<>();
        isEnabledFlag = true;
        customerCacheA = new Pair2<>(new androidx.collection.a<>(), integer);
        customerCache = new Pair2<>(new androidx.collection.a<>(), null);
        customerAltCache = new Pair2<>(new androidx.collection.a<>(), integer);
        customerCacheD = new Pair2<>(new androidx.collection.a<>(), integer);
        allCustomerCache = new Pair2<>(new androidx.collection.a<>(), integer);
        customerCacheE = new Pair2<>(new androidx.collection.a<>(), integer);
        customerCacheG = new Pair2<>(new androidx.collection.a<>(), null);
        customerCacheH = new Pair2<>(new androidx.collection.a<>(), integer);
        customerMap = new androidx.collection.a<>();
        groupSendItems = new LongSparseArray<>();
        groupSendDrafts = new LongSparseArray<>();
        groupSendItemsDraft = new LongSparseArray<>();
        groupSendItemsFailed = new LongSparseArray<>();
        groupSendCancelled = new LongSparseArray<>();
        groupSendItemsOther = new LongSparseArray<>();
        pendingUserIds = new HashSet<>();
        selectedIds = new HashSet<>();
        corpIds = new HashSet<>();
        excludedCorpIds = new HashSet<>();
        excludedIds = new HashSet<>();
        labelIds = new ArrayList<>();
        hiddenIds = new HashSet<>();
        customerRecordIndex = new LongSparseArray<>();
        inviteIds = new HashSet<>();
        departmentMap = new LongSparseArray<>();
        blockedIds = new HashSet<>();
        idMap = new LongSparseArray<>();
        nameMap = new LongSparseArray<>();
        // Bound to the main looper with this object as the callback, so handleMessage runs on the
        // UI thread whichever thread built the engine.
        handler = new Handler(Looper.getMainLooper(), this);
    }

    // Checks bit 0x200 of the default owner admin group's rights
    public static boolean hasDefaultGroupRight200() {
        boolean profileExist = MK.service(IAccount.class).isProfileExist();
        boolean hasRight = false;
        if (profileExist) {
            WwCustomer.ServiceGroupData defaultOwnerAdminGroup = CustomerServiceToolService.getService().DefaultOwnerAdminGroup();
            if (defaultOwnerAdminGroup != null && defaultOwnerAdminGroup.groupId > 0L
                    && (defaultOwnerAdminGroup.ownerRight & 0x200L) > 0L) {
                hasRight = true;
            }
        }
        return hasRight;
    }

    // Checks bit 0x2000 of the default owner admin group's rights
    public static boolean hasDefaultGroupRight2000() {
        boolean profileExist = MK.service(IAccount.class).isProfileExist();
        boolean hasRight = false;
        if (profileExist) {
            WwCustomer.ServiceGroupData defaultOwnerAdminGroup = CustomerServiceToolService.getService().DefaultOwnerAdminGroup();
            if (defaultOwnerAdminGroup != null && defaultOwnerAdminGroup.groupId > 0L
                    && (defaultOwnerAdminGroup.ownerRight & 0x2000L) > 0L) {
                hasRight = true;
            }
        }
        return hasRight;
    }

    // Without a default owner admin group, falls back to the enterprise admin check
    public static boolean hasDefaultGroupRight(int flag) {
        boolean z = false;
        if (!MK.service(IAccount.class).isProfileExist()) {
            return false;
        }
        WwCustomer.ServiceGroupData defaultOwnerAdminGroup = CustomerServiceToolService.getService().DefaultOwnerAdminGroup();
        // A missing group or a non-positive group id means admin status decides, so an enterprise
        // admin passes for any flag.
        if (defaultOwnerAdminGroup == null || defaultOwnerAdminGroup.groupId <= 0) {
            return CorpManager.getInstance().isCurrentEnterpriseAdmin();
        }
        if ((defaultOwnerAdminGroup.ownerRight & flag) > 0) {
            z = true;
        }
        return z;
    }

    /**
     * The toggle pins the batch to 4. Otherwise the resign select limit is used, and any value
     * below 1 falls back to 50, so a limit of 0 gives 50 and a limit of 200 gives 200.
     */
    public static int getMaxSendBatchSize() {
        int maxSendBatchSize;
        if (AppToggles.smallMassSendBatch) {
            maxSendBatchSize = 4;
        } else {
            maxSendBatchSize = getResignCustomerAllSelectLimit();
            if (maxSendBatchSize < 1) {
                maxSendBatchSize = 50;
            }
        }
        return maxSendBatchSize;
    }

    public static void createB2BMassMessage(WwCustomer.B2BSendMassMsgReq req, Message[] messageList, ICommonStringLongCallback listener) {
        Logger4.debug("EnterpriseCustomerManageEngine", "createB2BMassMessage");
        if (MK.service(IAccount.class).isProfileExist() && req != null) {
            Logger4.debugProto("EnterpriseCustomerManageEngine", "createB2BMassMessage createGroupMsg", req);
        } else if (listener != null) {
            // Without a profile or a request, the listener gets code 1, an empty message and id 0,
            // posted to the UI thread.
            ThreadUtil.runOnUi(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(1, "", 0L);
                }
            });
        }
    }

    public static void createEnterpriseMassMessage(WwCustomer.CreateGroupMsgReq req, ICommonStringLongCallback listener) {
        Logger4.debug("EnterpriseCustomerManageEngine", "createEnterpriseMassMessage");
        // A missing profile or a null request is reported as code 1, an empty message and id 0.
        // The report is posted to the UI thread, so it never arrives before this method returns.
        if (!MK.service(IAccount.class).isProfileExist() || req == null) {
            if (listener != null) {
                ThreadUtil.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(1, "", 0L);
                    }
                });
            }
            return;
        }
        Logger4.debug("EnterpriseCustomerManageEngine", "createEnterpriseMassMessage createGroupMsg groupsendtype", req.groupsendtype, "contentlist size", WwUtil.getArraySize(req.contentlist));
        Logger4.debugProto("EnterpriseCustomerManageEngine", "createEnterpriseMassMessage createGroupMsg", req);
        ICommonStringLongCallback iCommonStringLongCallback = listener;
        CustomerServiceToolService.getService().CreateMassSend(MessageNano.toByteArray(req), new ICommonStringLongCallback() {
            @Override
            public void onResult(int errorCode, String errorMsg, long msgId) {
                Logger4.debug("EnterpriseCustomerManageEngine", "createEnterpriseMassMessage onResult errorCode", errorCode, errorMsg);
                if (iCommonStringLongCallback != null) {
                    iCommonStringLongCallback.onResult(errorCode, errorMsg, msgId);
                }
            }
        });
    }

    public static void createMassMessageNew(WwCustomer.CreateGroupMsgReq req, com.tencent.weworklocal.foundation.model.Message[] messageList, ICommonStringLongCallback listener) {
        Logger4.debug("EnterpriseCustomerManageEngine", "createMassMessageNew");
        if (!MK.service(IAccount.class).isProfileExist() || req == null) {
            if (listener != null) {
                ThreadUtil.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(1, "", 0L);
                    }
                });
            }
            return;
        }
        Logger4.debug("EnterpriseCustomerManageEngine", "createEnterpriseMassMessage createGroupMsg groupsendtype", req.groupsendtype, "contentlist size", WwUtil.getArraySize(req.contentlist));
        Logger4.debugProto("EnterpriseCustomerManageEngine", "createEnterpriseMassMessage createGroupMsg", req);
        // The group id must be converted to its SaaS form before the request is serialised on the
        // next call. req.mode must be non-null here.
        req.mode.groupid = VidConverter.INSTANCE.convertCorpIdToSaas(req.mode.groupid);
        ICommonStringLongCallback iCommonStringLongCallback = listener;
        // The messages are converted to the SaaS model alongside the serialised request.
        ConversationService.getService().SendMassMessage(MessageNano.toByteArray(req), ModelConverterUtil.convertToSaasModelMessageList(messageList), new ICommonStringLongCallback() {
            @Override
            public void onResult(int errorCode, String errorMsg, long msgId) {
                Logger4.debug("EnterpriseCustomerManageEngine", "createEnterpriseMassMessage onResult errorCode", errorCode, errorMsg, msgId);
                if (iCommonStringLongCallback != null) {
                    iCommonStringLongCallback.onResult(errorCode, errorMsg, msgId);
                }
            }
        });
    }

    public static void deleteCustomer(WwCustomer.CustomerRelationInfo customer, ICommonResultCallback listener) {
        if (MK.service(IAccount.class).isProfileExist() && customer != null) {
            Logger4.debug("EnterpriseCustomerManageEngine", "deleteCustomer customer", customer);
            CustomerServiceToolService.getService().DeleteCustomer(MessageNano.toByteArray(customer), new ICommonResultCallback() {
                @Override
                public void onResult(int errorCode) {
                    Logger4.debug("EnterpriseCustomerManageEngine", "deleteCustomer errorCode", errorCode);
                    if (listener != null) {
                        listener.onResult(errorCode);
                    }
                    // The update event is posted only on success, after the listener has run.
                    if (errorCode == 0) {
                        EventBus3.getInstance().post("enterprise_customer_update", 104, 0, 0, null);
                    }
                }
            });
        } else {
            Logger4.info("EnterpriseCustomerManageEngine", "deleteCustomer args error");
            // Bad arguments are reported as code 1 on the UI thread after a 5 ms delay, never
            // synchronously.
            ThreadUtil.runOnUiDelayed(new Runnable() {
                @Override
                public void run() {
                    ICommonResultCallback iCommonResultCallback = listener;
                    if (iCommonResultCallback != null) {
                        iCommonResultCallback.onResult(1);
                    }
                }
            }, 5L);
        }
    }

    public static void sendEnterpriseMassMessage(long massMessageId, Collection<WwCustomer.GroupSendData> massMessageDatas, Collection<Long> customerIds, boolean isConfirmSend, ICommonStringCallback listener, boolean isSelfSelect) {
        Logger4.debug("EnterpriseCustomerManageEngine", "sendEnterpriseMassMessage massMessage size", WwUtil.getCollectionSize(massMessageDatas), "customerIds size", WwUtil.getCollectionSize(customerIds));
        // This failure is reported synchronously on the caller's thread, unlike the other send
        // paths. An empty content list or an empty customer list counts as failure.
        if (!MK.service(IAccount.class).isProfileExist() || WwUtil.isCollectionEmpty(massMessageDatas) || WwUtil.isCollectionEmpty(customerIds)) {
            if (listener != null) {
                listener.onResult(1, WwUtil.getStringRes(StringRes9.massSendFailed));
            }
            return;
        }
        WwCustomer.GroupSendMsgForCustomerReq req = new WwCustomer.GroupSendMsgForCustomerReq();
        req.id = massMessageId;
        req.contentlist = massMessageDatas.toArray(new WwCustomer.GroupSendData[massMessageDatas.size()]);
        req.customerList = WwUtil.toLongArray(customerIds);
        req.isConfirmSend = isConfirmSend;
        // In self-select mode the same customer ids are sent twice: once as customerList and once
        // as selectvid.vids.
        if (isSelfSelect) {
            req.selectvid = new WwCustomer.GroupSendSelfSelectVidItem();
            req.selectvid.isSelfSelect = isSelfSelect;
            req.selectvid.vids = WwUtil.toLongArray(customerIds);
        }
        Logger4.debugProto("EnterpriseCustomerManageEngine", "sendEnterpriseMassMessage req", req);
        CustomerServiceToolService service = CustomerServiceToolService.getService();
        byte[] byteArray = MessageNano.toByteArray(req);
        final ICommonStringCallback iCommonStringCallback = listener;
        service.PerformMassSend(byteArray, new ICommonStringCallback() {
            @Override
            public void onResult(int errorCode, String data) {
                Logger4.debug("EnterpriseCustomerManageEngine", "sendEnterpriseMassMessage onResult errorCode", errorCode, "data", data);
                if (iCommonStringCallback != null) {
                    // A null data string reaches the listener as an empty string.
                    iCommonStringCallback.onResult(errorCode, StringUtil2.nullToEmpty(data));
                }
            }
        });
    }

    public static void sendGroupMassMessage(Context context, final MassSendTask task, final boolean isLoadIndeterminate, long msgId, Collection<WwCustomer.GroupSendData> massMessageDatas, long roomId, long[] customerRoomIds) {
        WwCustomer.GroupSendMsgForCustomerReq req = new WwCustomer.GroupSendMsgForCustomerReq();
        req.id = msgId;
        req.roomidlist = customerRoomIds;
        req.contentlist = massMessageDatas.toArray(new WwCustomer.GroupSendData[massMessageDatas.size()]);
        // This builds a room-targeted send with isConfirmSend false and conversationType 1,
        // instead of a customer list.
        req.isConfirmSend = false;
        req.conversationType = 1;
        CustomerServiceToolService.getService().PerformMassSend(MessageNano.toByteArray(req), new ICommonStringCallback() {
            @Override
            public void onResult(int errorCode, String data) {
                Logger4.debug("EnterpriseCustomerManageEngine", "sendEnterpriseMassMessage onResult errorCode", errorCode, "data", data);
                // Each listed error code has its own toast. Any other code shows the server text,
                // or the generic failure text when the server text is empty.
                if (errorCode == 0) {
                    ToastUtil.showRes(StringRes9.massSendSuccess);
                } else if (errorCode == 7700) {
                    ToastUtil.showRes(StringRes9.massSendError7700);
                } else if (errorCode == 7701) {
                    ToastUtil.showRes(StringRes9.massSendError7701);
                } else if (errorCode == 10001) {
                    ToastUtil.showRes(StringRes9.massSendError10001);
                } else {
                    if (TextUtils.isEmpty(data)) {
                        data = WwUtil.getStringRes(StringRes9.massSendFailed);
                    }
                    ToastUtil.showText(data);
                }
                // Loading is hidden after every result, success or failure.
                task.hideLoading();
            }
        });
    }

    public static void fetchAndSendMassMessage(final Context context, final MassSendTask task, final boolean isLoadIndeterminate, final long msgId, int conversationType, final Collection<WwCustomer.GroupSendData> massMessageDatas, final long roomId, final boolean isSelfSelect) {
        // When out-friend contact is not allowed, only a dialog is shown. Loading never starts, so
        // there is nothing to hide.
        if (!CorpManager.getInstance().isCorpAllowOutFriend()) {
            DialogHelper2.showDialog(context, WwUtil.getStringRes(StringRes9.outFriendNotAllowedTitle), "", WwUtil.getStringRes(StringRes9.dialogConfirm), null, null);
            return;
        }
        CharSequence title = "";
        // The header text is taken from the last rich text item
        for (WwCustomer.GroupSendData massMessage : massMessageDatas) {
            if (massMessage != null) {
                try {
                    IMsgItem item = MessageHelper.getInstance().buildTemp(massMessage.contentType, massMessage.content);
                    if (item instanceof IRichTextMessageItem) {
                        title = item.getContent();
                    }
                } catch (Exception exception) {
                    Logger4.debug("EnterpriseCustomerManageEngine", "initHeaderView", exception);
                }
            }
        }
        task.showLoading();
        // This collects the customer vids returned by the state fetch. It stays empty when vids is
        // null, and it is still handed on.
        final ArrayList allCustomers = new ArrayList<>();
        final CharSequence charSequence = title;
        CustomerContactHelper.instance.fetchSendStateList(msgId, conversationType, true, new ICommonLongArrayCallback() {
            @Override
            public void onResult(int errorCode, String data, long corpId, long[] vids) {
                if (errorCode == 0) {
                    // A successful response with a positive corpId stops the send with an
                    // unavailable toast.
                    if (corpId > 0) {
                        task.hideLoading();
                        ToastUtil.showRes(StringRes9.massSendUnavailable);
                        return;
                    }
                    if (vids != null) {
                        for (long vid : vids) {
                            allCustomers.add(Long.valueOf(vid));
                        }
                    }
                    Logger4.info("EnterpriseCustomerManageEngine", "FetchConvTypeSendStateListByMsgId allCustomers size", allCustomers.size());
                    // Loading is not hidden on this path. The task is passed on with the collected
                    // ids and the title.
                    EnterpriseCustomerManageEngine.sendGroupMessageWithFilter(context, task, isLoadIndeterminate, msgId, massMessageDatas, roomId, isSelfSelect, allCustomers, charSequence);
                    return;
                }
                task.hideLoading();
                // Fetch errors hide loading and show only a debug toast.
                ToastUtil.showDebug("FetchMassSendState error " + errorCode);
            }
        });
    }

    public static void sendMassMessageNotify(Context context, MassSendTask task, boolean isLoadIndeterminate, ICustomerMassSendMessageNotifyMessageItem massMessageNotifyMsg, long roomId, boolean isSelfSelect) {
        // This does nothing when the item or its entity is null, or when the entity is not a
        // GroupSendNotifyMsg. The notify's sendtype is passed as the conversation type.
        if (massMessageNotifyMsg != null && massMessageNotifyMsg.getMessageEntity() != null) {
            if (massMessageNotifyMsg.getMessageEntity() instanceof WwCustomer.GroupSendNotifyMsg) {
                WwCustomer.GroupSendNotifyMsg notifyMsg = MessageCastUtil.cast(massMessageNotifyMsg.getMessageEntity(), WwCustomer.GroupSendNotifyMsg.class);
                if (notifyMsg != null) {
                    fetchAndSendMassMessage(context, task, isLoadIndeterminate, notifyMsg.msgid, notifyMsg.sendtype, massMessageNotifyMsg.getGroupSendDatas(), roomId, isSelfSelect);
                }
            }
        }
    }

    public static void shareCustomerToServer(final WwCustomer.CustomerRelationInfo customer, User server, final ICommonStringCallback listener) {
        // This needs a profile, a customer and a server. Otherwise failure code 1 with the
        // share-failed text arrives on the UI thread after 5 ms.
        if (MK.service(IAccount.class).isProfileExist() && customer != null && server != null) {
            Logger4.debug("EnterpriseCustomerManageEngine", "shareCustomerToServer customer", customer.customerId, "server", server.getRemoteId());
            CustomerServiceToolService.getService().ShareCustomerToKf(customer, server, new ICommonStringCallback() {
                @Override
                public void onResult(int errorCode, String data) {
                    Logger4.debug("EnterpriseCustomerManageEngine", "shareCustomerToServer errorCode", errorCode, "data", data);
                    ICommonStringCallback iCommonStringCallback = listener;
                    if (iCommonStringCallback != null) {
                        // A null data string reaches the listener as an empty string.
                        iCommonStringCallback.onResult(errorCode, StringUtil2.nullToEmpty(data));
                    }
                    // The update event is posted only on success, after the listener has run.
                    if (errorCode == 0) {
                        EventBus3.getInstance().post("enterprise_customer_update", 104, 0, 0, null);
                    }
                }
            });
        } else {
            Logger4.info("EnterpriseCustomerManageEngine", "shareCustomerToServer args error");
            ThreadUtil.runOnUiDelayed(new Runnable() {
                @Override
                public void run() {
                    ICommonStringCallback iCommonStringCallback = listener;
                    if (iCommonStringCallback != null) {
                        iCommonStringCallback.onResult(1, WwUtil.getStringRes(StringRes9.shareCustomerFailed));
                    }
                }
            }, 5L);
        }
    }

    public static boolean showAdminSwitchDialog(final SuperActivity context, final ICommonBooleanCallback listener) {
        // A return of false means no dialog was shown. A return of true means the dialog is up and
        // the listener will be called from its buttons.
        if (isSelfCustomerServer2() || context == null) {
            return false;
        }
        // Admin status is read once, when the dialog is built. The texts and the click branch all
        // use that value.
        final boolean isAdmin = CorpManager.getInstance().isCurrentEnterpriseAdmin();
        int title = isAdmin ? StringRes9.adminSwitchTipForAdmin : StringRes9.adminSwitchTipForMember;
        int action = isAdmin ? StringRes9.adminSwitchActionForAdmin : StringRes9.adminSwitchActionForMember;
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // -1 is DialogInterface.BUTTON_POSITIVE. Any other button reports false.
                if (which == -1) {
                    if (isAdmin) {
                        DialogHelper2.showProgress(context, WwUtil.getStringRes(StringRes9.loadingTip));
                        CrmRoomServiceManagerHelper.getInstance().applyAdminSetting(new ICommonResultCallback() {
                            @Override
                            public void onResult(int i) {
                                DialogHelper2.dismissProgress(context);
                                ICommonBooleanCallback iCommonBooleanCallback = listener;
                                if (iCommonBooleanCallback != null) {
                                    iCommonBooleanCallback.onResult(true);
                                }
                            }
                        });
                    } else {
                        // A non-admin is sent to pick an admin, and this path never calls the
                        // listener.
                        AdminListManager.getInstance().openSelectAdminList(context, 3, "");
                    }
                } else if (listener != null) {
                    listener.onResult(false);
                }
            }
        };
        DialogHelper2.showDialog(context, null, WwUtil.getStringRes(title), WwUtil.getStringRes(action), WwUtil.getStringRes(StringRes9.dialogCancel), onClickListener);
        return true;
    }

    public static IContactItem toContactItem(CustomerManageDefine_Customer customer) {
        // This returns null when the customer or its contact user is missing.
        if (customer == null || customer.getContactUser() == null) {
            return null;
        }
        return ContactNavigator.getInstance().initCustomerFriendItem(1, customer.getContactUser(), customer.getCustomerInfo(), customer.getCorpInfo(), false);
    }

    public static List<IContactItem> toContactItems(Collection<CustomerManageDefine_Customer> customers, Collection<CustomerManageDefine_Customer> unmatches) {
        List<IContactItem> items = new ArrayList<>();
        // Iteration runs over a copy of the input. Order is kept, and customers without a contact
        // user go to unmatches when it is not null.
        for (CustomerManageDefine_Customer customer : WwUtil.copyToList(customers)) {
            if (customer.getContactUser() != null) {
                items.add(ContactNavigator.getInstance().initCustomerFriendItem(1, customer.getContactUser(), customer.getCustomerInfo(), customer.getCorpInfo(), false));
            } else if (unmatches != null) {
                unmatches.add(customer);
            }
        }
        return items;
    }

    public static Collection<Long> toCustomerIds(Collection<CustomerManageDefine_Customer> customers) {
        // A HashSet drops duplicate ids. Every customer must have a non-null relation.
        Collection<Long> ids = new HashSet<>();
        for (CustomerManageDefine_Customer customer : WwUtil.copyToList(customers)) {
            ids.add(customer.getRelation().getId());
        }
        return ids;
    }
}
