package unnamed;

import com.tencent.wework.customerservice.api.ServiceGroupCustomerTagGroupItem;

import java.util.ArrayList;

/** Answers a request for the service groups' customer tag groups. */
public interface ServiceGroupsCallback {
    void onServiceGroupsLoaded(ArrayList<ServiceGroupCustomerTagGroupItem> groups);
}
