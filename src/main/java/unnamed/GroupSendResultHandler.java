/*
 * Runs one step of a group-send flow. handle shows a dialog with title and address fields over the
 * request's activity. The OK button, the cancel button and cancelling the dialog each end in
 * GroupSendResultFlow.dispatchResult with the same state and callback: RESULT_OK with a link item,
 * or RESULT_CANCELED. answer builds that link item from the trimmed fields.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.customerservice.api.CustomerServiceCreateGroupSendMsgActivity_AppDataItem;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;

/**
 * Asks for a link's title and address for a message's attachments and hands the answer to the flow as a
 * screen's result: the link (OK) or a cancel.
 */
public class GroupSendResultHandler implements PoolItemHandler<GroupSendResultFlow.GroupSendRequestState, CustomerServiceCreateGroupSendMsgActivity_AppDataItem> {
    private final GroupSendResultFlow flow;

    public GroupSendResultHandler(GroupSendResultFlow flow) {
        this.flow = flow;
    }

    @Override
    public void handle(final GroupSendResultFlow.GroupSendRequestState state,
                       final ResultCallback<CustomerServiceCreateGroupSendMsgActivity_AppDataItem> callback) {
        // The state's reference can come back null once the activity is gone; no dialog can then
        // be shown, so the callback gets error 3 and dispatchResult is not reached.
        Activity activity = state.activityRef.get();
        if (activity == null) {
            callback.onError(3, null);
            return;
        }
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText title = new EditText(activity);
        title.setHint(WwUtil.getStringRes(StringRes.link_title_hint));
        final EditText url = new EditText(activity);
        url.setHint(WwUtil.getStringRes(StringRes.link_url_hint));
        form.addView(title);
        form.addView(url);
        // The cancel button and cancelling the dialog (back, or a touch outside) give the same
        // canceled result that an empty address gives in answer.
        new AlertDialog.Builder(activity)
                .setTitle(WwUtil.getStringRes(ResStrings.groupSendTitle))
                .setView(form)
                .setPositiveButton(WwUtil.getStringRes(StringRes.ok), (dialog, which) ->
                        answer(state, callback, title.getText().toString().trim(), url.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, (dialog, which) ->
                        GroupSendResultFlow.dispatchResult(flow, Activity.RESULT_CANCELED, state.activityRef, null, state, callback))
                .setOnCancelListener(dialog ->
                        GroupSendResultFlow.dispatchResult(flow, Activity.RESULT_CANCELED, state.activityRef, null, state, callback))
                .show();
    }

    /** The link of that title and address as the result; an empty address is a cancel. */
    void answer(GroupSendResultFlow.GroupSendRequestState state,
                ResultCallback<CustomerServiceCreateGroupSendMsgActivity_AppDataItem> callback, String title, String url) {
        // Only the address is required; because answer gets trimmed text, an address of spaces
        // alone also counts as empty and cancels.
        if (url.isEmpty()) {
            GroupSendResultFlow.dispatchResult(flow, Activity.RESULT_CANCELED, state.activityRef, null, state, callback);
            return;
        }
        CustomerServiceCreateGroupSendMsgActivity_AppDataItem item = new CustomerServiceCreateGroupSendMsgActivity_AppDataItem();
        // A blank title falls back to the address, so title "" with address x gives a link titled
        // x; the proto fields carry the same texts as UTF-8 bytes.
        item.title = title.isEmpty() ? url : title;
        item.desc = url;
        item.imageUrl = "";
        item.linkMessage = new LinkMessageProto.LinkMessage();
        item.linkMessage.title = StringUtil.toUtf8Bytes(item.title);
        item.linkMessage.description = StringUtil.toUtf8Bytes(url);
        item.linkMessage.linkUrl = StringUtil.toUtf8Bytes(url);
        // The item travels as this intent's extra, the way a screen's result would carry it.
        Intent data = new Intent().putExtra("extra_key_group_send_result", item);
        GroupSendResultFlow.dispatchResult(flow, Activity.RESULT_OK, state.activityRef, data, state, callback);
    }
}
