package unnamed;

import com.tencent.wework.foundation.model.pb.LocalJNI;

import java.util.ArrayList;
import java.util.List;

/**
 * Hears a page of customers from the customer engine: the error code, the next start (-1 when there is no more), the
 * search hint, the customers and the total. Its users take the page as customer infos (onSearchHintUpdate: the next
 * start and how many came) or as list entries (onGetCustomerListCallback); the engine hands each page to both.
 */
public interface CustomerListCallbackHolder {
    default void onSearchHintUpdate(int nextStart, int loadedCount, LocalJNI.CustomerSearchHint hint, List<CustomerInfo> customers, int total) {
    }

    default void onGetCustomerListCallback(int errorCode, int nextStart, LocalJNI.CustomerSearchHint hint, List<CustomerListEntry> customers, int total) {
    }

    @SuppressWarnings("unchecked")
    default void onResult(int errorCode, int nextStart, LocalJNI.CustomerSearchHint hint, List<?> customers, int total) {
        List<?> list = customers == null ? new ArrayList<>() : customers;
        onSearchHintUpdate(nextStart, list.size(), hint, (List<CustomerInfo>) list, total);
        onGetCustomerListCallback(errorCode, nextStart, hint, (List<CustomerListEntry>) list, total);
    }

    default void onCustomerList(int errorCode, int nextStart, LocalJNI.CustomerSearchHint hint, List<?> customers, int total) {
        onResult(errorCode, nextStart, hint, customers, total);
    }

    default void notifyCustomerList(int errorCode, int nextStart, LocalJNI.CustomerSearchHint hint, List<?> customers, int total) {
        onResult(errorCode, nextStart, hint, customers, total);
    }

    default void onCustomerListResult(int errorCode, int nextStart, LocalJNI.CustomerSearchHint hint, List<?> customers, int total) {
        onResult(errorCode, nextStart, hint, customers, total);
    }
}
