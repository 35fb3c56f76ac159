/*
 * Pool factory for the customer-service group-send entry. create builds a GroupSendTask that makes
 * a new request state for each item and converts results through a handler that holds this flow.
 * handleResult turns an activity result into a callback: on success it returns the parcelled
 * group-send item, otherwise it cancels.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.customerservice.api.CustomerServiceCreateGroupSendMsgActivity_AppDataItem;

public class GroupSendResultFlow implements Pool.PoolFactory<GroupSendResultFlow.GroupSendRequestState> {
    /**
     * Each build returns a new state object, so items never share a request state.
     */
    public PoolItem.PoolItemBuilder<GroupSendRequestState> builderFactory = new PoolItem.PoolItemBuilder<GroupSendRequestState>() {
        @Override
        public GroupSendRequestState build() {
            GroupSendRequestState groupSendRequestStateBuild = new GroupSendRequestState();
            return groupSendRequestStateBuild;
        }
    };
    /**
     * The handler receives this flow instance.
     */
    public PoolItemHandler<GroupSendRequestState, CustomerServiceCreateGroupSendMsgActivity_AppDataItem> resultConverter = new GroupSendResultHandler(this);

    public final void handleResult(final int actualResult, WeakRef<Activity> activityRefL, Intent intent, GroupSendRequestState requestStatus, ResultCallback<CustomerServiceCreateGroupSendMsgActivity_AppDataItem> callback) {
        // -1 is Activity.RESULT_OK; any other code calls onCancel. A successful result with a null
        // intent calls neither callback.
        if (-1 != actualResult) {
            callback.onCancel();
        } else if (intent != null) {
            callback.onComplete(intent.getParcelableExtra("extra_key_group_send_result"));
        }
    }

    @Override
    public Pool<GroupSendRequestState> create(PoolConfig<GroupSendRequestState> config) {
        return new GroupSendTask(this.builderFactory, config, this.resultConverter);
    }

    public class GroupSendTask extends Pool<GroupSendRequestState> {
        public GroupSendTask(PoolItem.PoolItemBuilder<GroupSendRequestState> builderFactory, PoolConfig<GroupSendRequestState> poolConfig, PoolItemHandler<GroupSendRequestState, CustomerServiceCreateGroupSendMsgActivity_AppDataItem> handler) {
            super(builderFactory, poolConfig, handler);
        }

        @Override
        public int getMinSize() {
            // A minimum size of 0 means the pool need not keep any item.
            return 0;
        }

        @Override
        public int getIconRes() {
            return ResIcons.Entry.groupSend;
        }

        @Override
        public String getTitle() {
            return WwUtil.getStringRes(ResStrings.groupSendTitle);
        }
    }

    public static class GroupSendRequestState extends PoolItem<GroupSendRequestState, String> implements ActivityRefHolder {
        /**
         * Starts false on every new state.
         */
        public boolean consumed = false;

        @Override
        public void setActivityRef(WeakRef wf) {
            this.activityRef = wf;
        }

        @Override
        public void setCallback(ResultCallback callback) {
            super.setCallback(callback);
        }

        /**
         * Starts as a WeakRef holding null until setActivityRef replaces it.
         */
        public WeakRef<Activity> activityRef = new WeakRef<>(null);
        /**
         * Default request code carried by each new state.
         */
        public int requestCode = 1010;
    }

    public static void dispatchResult(GroupSendResultFlow groupSendResultFlow, int resultCode, WeakRef<Activity> activityRef, Intent data, GroupSendRequestState requestState, ResultCallback<CustomerServiceCreateGroupSendMsgActivity_AppDataItem> callback) {
        // Static route into the instance method; it passes every argument through unchanged.
        groupSendResultFlow.handleResult(resultCode, activityRef, data, requestState, callback);
    }
}
