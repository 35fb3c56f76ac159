package unnamed;

import com.tencent.wework.foundation.model.pb.WwCustomer;

/** Hears a service group once its members are known (again on each refresh). */
public interface ServiceGroupDataCallback {
    void onResult(WwCustomer.ServiceGroupData group);

    default void onResolved(WwCustomer.ServiceGroupData group) {
        onResult(group);
    }
}
