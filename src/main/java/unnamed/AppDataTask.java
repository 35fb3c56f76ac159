package unnamed;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.customerservice.api.CustomerServiceCreateGroupSendMsgActivity_AppDataItem;

/** Picks a mini program page to attach: its handler (the mini-program picker) answers the page's data. */
public class AppDataTask extends PoolItem<AppDataTask, CustomerServiceCreateGroupSendMsgActivity_AppDataItem> {
    public WeakRef<SuperActivity> activityRef;
}
