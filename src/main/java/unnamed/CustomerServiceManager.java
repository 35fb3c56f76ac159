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
}
