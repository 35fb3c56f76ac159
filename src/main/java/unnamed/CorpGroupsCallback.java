package unnamed;

import com.tencent.wework.customerservice.api.CustomerCorpTagGroupItem;

import java.util.ArrayList;

/** Answers a request for the corp's customer tag groups. */
public interface CorpGroupsCallback {
    void onCorpGroupsLoaded(ArrayList<CustomerCorpTagGroupItem> groups);
}
