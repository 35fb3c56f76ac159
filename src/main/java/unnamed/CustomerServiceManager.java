package unnamed;

import com.tencent.weworklocal.foundation.model.User;

/** The corp's customer-service accounts. */
public class CustomerServiceManager {
    private static final CustomerServiceManager INSTANCE = new CustomerServiceManager();

    public static CustomerServiceManager get() {
        return INSTANCE;
    }

    /** One of the corp's own customer-service accounts. */
    public boolean isInnerCustomerServiceId(long id) {
        return id != 0 && User.isInnerCustomerServer(id);
    }

    /** The user serves the corp's customers (the customer tool's own stat 2). */
    public boolean isCustomerServiceStaff() {
        return com.tencent.weworklocal.foundation.logic.CustomerServiceToolService.Companion.getService().GetMyCustomerStat() == 2;
    }

    public static CustomerServiceManager getInstance() {
        return get();
    }
}
