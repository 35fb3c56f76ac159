package unnamed;

import com.tencent.wework.foundation.model.pb.WwCustomer;

/** One customer a search of the member's customers found: the relation (who follows whom). */
public class CustomerSearchItem {
    public final WwCustomer.CustomerRelationInfo relationInfo;

    public CustomerSearchItem(WwCustomer.CustomerRelationInfo relationInfo) {
        this.relationInfo = relationInfo;
    }

    public WwCustomer.CustomerRelationInfo getRelationInfo() {
        return relationInfo;
    }
}
