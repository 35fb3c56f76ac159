package unnamed;

import com.tencent.wework.customerservice.api.CustomerTagItem;

import java.util.ArrayList;

/** Answers a customer tag lookup with the tags found. */
public interface ServiceTagListCallback {
    void onResult(ArrayList<CustomerTagItem> customerTagItems);
}
