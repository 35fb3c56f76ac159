package unnamed;

import com.tencent.wework.foundation.model.pb.WwCustomer;

/** A request to refresh one customer relation from the engine: which one (corp, member, external id) and the answer. */
public class CustomerRefreshRequest {
    /** The relation asked for: the customer's corp, the following member and the list's key of the customer. */
    public static class Key {
        private final long corpId;
        private final long userId;
        private final String externalId;

        public Key(long corpId, long userId, String externalId) {
            this.corpId = corpId;
            this.userId = userId;
            this.externalId = externalId;
        }

        public long getCorpId() {
            return corpId;
        }

        public long getUserId() {
            return userId;
        }

        public String getExternalId() {
            return externalId;
        }
    }

    private final Key key;
    private WwCustomer.CustomerRelationInfo relationInfo;

    public CustomerRefreshRequest(Key key) {
        this.key = key;
    }

    public Key getKey() {
        return key;
    }

    public WwCustomer.CustomerRelationInfo getRelationInfo() {
        return relationInfo;
    }

    public void setRelationInfo(WwCustomer.CustomerRelationInfo relationInfo) {
        this.relationInfo = relationInfo;
    }
}
