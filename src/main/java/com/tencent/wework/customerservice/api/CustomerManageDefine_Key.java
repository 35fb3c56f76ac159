package com.tencent.wework.customerservice.api;

/**
 * Identifies one customer relation: the external customer and the member who follows them (plus the
 * shift time for a relation record). The unique key is the two ids joined as decimal text unless the
 * engine set another one.
 */
public class CustomerManageDefine_Key {
    public long mCustomerId;
    public long mFollowVid;
    public long mShiftTime;
    public String mId;
    private String mUniqueKey;

    public CustomerManageDefine_Key(long customerId, long followVid) {
        this.mCustomerId = customerId;
        this.mFollowVid = followVid;
    }

    public CustomerManageDefine_Key(long customerId, long followVid, long shiftTime) {
        this(customerId, followVid);
        this.mShiftTime = shiftTime;
    }

    public static CustomerManageDefine_Key of(long customerId, long followVid) {
        return new CustomerManageDefine_Key(customerId, followVid);
    }

    public long getCustomerId() {
        return mCustomerId;
    }

    public long getFollowVid() {
        return mFollowVid;
    }

    public String getUniqueKey() {
        return mUniqueKey != null ? mUniqueKey : String.valueOf(mCustomerId) + mFollowVid;
    }

    public void setUniqueKey(String uniqueKey) {
        this.mUniqueKey = uniqueKey;
    }

    /** The key the engine's caches are indexed by. */
    public String getKey() {
        return getUniqueKey();
    }

    public void setKey(String key) {
        setUniqueKey(key);
    }

    public void setId(String id) {
        this.mId = id;
    }

    /** The contact id: the one set, else the cache key. */
    public String getId() {
        return mId != null ? mId : getKey();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CustomerManageDefine_Key && getKey().equals(((CustomerManageDefine_Key) o).getKey());
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    /** The relation record's id, for record lists. */
    public String mRecordId;

    /** The following member's vid. */
    public long getVid() {
        return mFollowVid;
    }
}
