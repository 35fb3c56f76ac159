package com.tencent.wework.customerservice.api;

import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.weworklocal.foundation.model.User;

/**
 * One customer of the customer lists: its key (customer and follower), the relation record the engine
 * hands over (parsed from the engine's data bytes) and the customer's user once known.
 */
public class CustomerManageDefine_Customer implements unnamed.CustomerInfo, unnamed.CustomerListEntry, unnamed.ICustomerItem, unnamed.CustomerListItem, unnamed.CustomerRelationRecord, unnamed.ICustomer {
    private CustomerManageDefine_Key key;
    private WwCustomer.CustomerRelationInfo info;
    private User user;

    public CustomerManageDefine_Customer() {
    }

    public CustomerManageDefine_Customer(CustomerManageDefine_Key key) {
        this.key = key;
    }

    public CustomerManageDefine_Customer(WwCustomer.CustomerRelationInfo record) {
        applyInfo(record);
    }

    public CustomerManageDefine_Key getKey() {
        return key;
    }

    /** Parses the engine's bytes of the relation record; bytes that don't parse leave no info. */
    public void parseData(byte[] data) {
        try {
            info = data == null ? null : WwCustomer.CustomerRelationInfo.parseFrom(data);
        } catch (java.io.IOException e) {
            info = null;
        }
    }

    public WwCustomer.CustomerRelationInfo getInfo() {
        return info;
    }

    /** Takes the relation record, and the key from it when the customer has none yet. */
    public void applyInfo(WwCustomer.CustomerRelationInfo info) {
        this.info = info;
        if (info != null && key == null) {
            key = new CustomerManageDefine_Key(info.customerId, info.followVid, info.shiftTime);
        }
    }

    public WwCustomer.CustomerRelationInfo getCustomInfo() {
        return info;
    }

    public WwCustomer.CustomerRelationInfo getRelationInfo() {
        return info;
    }

    public void setRelationInfo(WwCustomer.CustomerRelationInfo info) {
        this.info = info;
    }

    public long getFollowerId() {
        return key == null ? 0L : key.getFollowVid();
    }

    public long getFollowVid() {
        return getFollowerId();
    }

    public long getAddTime() {
        return info == null ? 0L : info.addTime;
    }

    public long getLastTime() {
        return info == null ? 0L : info.lastTime;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getContactUser() {
        return user;
    }

    /** The customer's shown name: its user's, empty until the user is known. */
    public String getName() {
        return user == null ? "" : user.getDisplayName();
    }

    /** The customer relation this entry stands for (its key). */
    public CustomerManageDefine_Key getContact() {
        return key;
    }

    /** Customers kept by their key across the lists; the engine empties it with its caches. */
    public static final java.util.Map<String, CustomerManageDefine_Customer> cache = new java.util.concurrent.ConcurrentHashMap<>();
    /** Whether each customer (by vid) is a two-way friend of the member, as the engine last answered. */
    public static final java.util.Map<Long, Boolean> bothWayFriendMap = new java.util.concurrent.ConcurrentHashMap<>();

    private long extraValue;

    public void setExtraValue(long extraValue) {
        this.extraValue = extraValue;
    }

    public long getExtraValue() {
        return extraValue;
    }

    public void setShiftTime(long shiftTime) {
        if (key != null) {
            key.mShiftTime = shiftTime;
        }
    }

    public CustomerManageDefine_Key getCustomerKey() {
        return key;
    }

    /** The relation record that the contact card shows. */
    public WwCustomer.CustomerRelationInfo getCustomerInfo() {
        return info;
    }

    /** The customer's corp, as its user names it. */
    public CorpInfo getCorpInfo() {
        return user == null ? null : new CorpInfo(user.getCorpName(), user.getCorpId(), user.isWeixinXidUser());
    }

    /** A customer's corp: its name and id, and whether the customer is a WeChat user rather than a corp's. */
    public static final class CorpInfo {
        public final String corpName;
        public final long corpId;
        public final boolean isWeixinXidUser;

        public CorpInfo(String corpName, long corpId, boolean isWeixinXidUser) {
            this.corpName = corpName;
            this.corpId = corpId;
            this.isWeixinXidUser = isWeixinXidUser;
        }
    }

    /** The customer's photo address. */
    public String getAvatarUrl() {
        return user == null ? "" : user.getHeadUrl();
    }

    /** The relation's id (the customer's vid). */
    public static final class Relation {
        private final long id;

        Relation(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }
    }

    public Relation getRelation() {
        return new Relation(key == null ? 0L : key.getCustomerId());
    }

    /** Flag bits of the relation: 1 the member is asked to confirm the customer, 2 the member has confirmed. */
    public static final long FLAG_CONFIRMABLE = 1L;
    public static final long FLAG_CONFIRMED = 2L;

    public boolean isConfirmable() {
        return info != null && (info.relationFlag & FLAG_CONFIRMABLE) != 0;
    }

    public boolean isConfirmed() {
        return info != null && (info.relationFlag & FLAG_CONFIRMED) != 0;
    }

    public static CustomerManageDefine_Customer fromRefreshRequest(unnamed.CustomerRefreshRequest request) {
        return new CustomerManageDefine_Customer(request.getRelationInfo());
    }

    /** The customers of a list as the list types that the customer screens take (the same customers). */
    @SuppressWarnings("unchecked")
    public static <T> java.util.List<T> convertList(java.util.List<?> customers) {
        java.util.List<T> out = new java.util.ArrayList<>();
        if (customers != null) {
            for (Object c : customers) {
                if (c instanceof CustomerManageDefine_Customer) out.add((T) c);
            }
        }
        return out;
    }

    public static <T> java.util.List<T> toArray(java.util.List<?> customers) {
        return convertList(customers);
    }

    public static <T> java.util.List<T> toListItems(java.util.List<?> customers) {
        return convertList(customers);
    }

    public static <T> java.util.List<T> toCustomerList(java.util.List<?> customers) {
        return convertList(customers);
    }

    public static <T> java.util.List<T> asItemList(java.util.List<?> customers) {
        return convertList(customers);
    }

    public static <T> java.util.List<T> toCustomerArray(java.util.List<?> customers) {
        return convertList(customers);
    }

    /** The customer's id, as a send's customer pair carries it. */
    public long getId() {
        return key == null ? 0L : key.getCustomerId();
    }

    /** How the customer was handed over: to whom (followVid), when (shiftTime, seconds) and the relation's id. */
    public static final class DistributeInfo implements java.io.Serializable {
        public long customerId;
        public long followVid;
        public int shiftTime;
        public long infoId;
    }

    /** The handing-over of the relation, or null for a relation not known yet. */
    public DistributeInfo getDistributeInfo() {
        if (info == null) {
            return null;
        }
        DistributeInfo d = new DistributeInfo();
        d.customerId = info.customerId;
        d.followVid = info.followVid;
        d.shiftTime = (int) info.shiftTime;
        d.infoId = info.infoId;
        return d;
    }

    /** The customer as a contact: its user. */
    public User getExternalUser() {
        return getUser();
    }

    /** The relation between the customer and its follower. */
    public WwCustomer.CustomerRelationInfo getContactInfo() {
        return info;
    }

    /** The remark the customer's user carries (empty for none). */
    public String getRemarkInfo() {
        User u = getUser();
        return u == null ? "" : u.getColleagueRealRemark();
    }

    public String getDisplayName() {
        User u = getUser();
        return u == null ? "" : u.getDisplayName();
    }

    /** The customers of a list of customer infos. */
    public static java.util.List<CustomerManageDefine_Customer> fromInfos(java.util.List<unnamed.CustomerInfo> infos) {
        return convertList(infos);
    }

    /** The customer's user: the one set, else the one the contacts hold for the customer's id. */
    public User getUser() {
        if (user == null && getId() != 0L) {
            user = User.find(getId());
        }
        return user;
    }

    /** The relation record that the customer's detail shows. */
    public WwCustomer.CustomerRelationInfo getDetail() {
        return info;
    }

    /** The member following the customer, as a send's customer pair carries it. */
    public long getVid() {
        return getFollowVid();
    }
}
