package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.weworklocal.foundation.logic.MessageLimitService;

/**
 * A row of a chat record (a merged forward): its view, made from the row layout of its display type inside the
 * row's layout, the record message bound to it, and the message that holds the record (the bound item).
 */
public abstract class MessageViewHolder implements View.OnLongClickListener {
    private final Context context;
    public final RelativeLayout layout;
    public final int displayType;
    public View rootView;
    /** The check key of the bound message: its file's id ("" for a message without a file). */
    public String boundObject;
    /** The bound record message, checked before it is opened across networks. */
    public ForwardMessageProto.ForwardMessage crossNetworkCheckId;
    public boolean isSaasMessage;
    private IMsgItem boundItem;

    public MessageViewHolder(Context context, int type, RelativeLayout layout) {
        this.context = context;
        this.displayType = type;
        this.layout = layout;
    }

    /** The screen the row is shown in. */
    public Activity getContext() {
        return (Activity) context;
    }

    public abstract int getViewType();

    public abstract TextView getFileSizeView();

    public abstract void release();

    public abstract IMsgItem getMessageItem();

    /** Inflates the row of the display type (8: a file) into the row's layout. */
    public View createView(int type) {
        rootView = LayoutInflater.from(context).inflate(Layouts.record_file_message_item, layout, false);
        layout.addView(rootView);
        return layout;
    }

    /** The message that holds the record; its id keys the checks of the record's files. */
    public void setBoundItem(IMsgItem item) {
        boundItem = item;
        isSaasMessage = item != null && item.isSaas();
    }

    public IMsgItem getBoundItem() {
        return boundItem;
    }

    public void bindData(Object item) {
        crossNetworkCheckId = (ForwardMessageProto.ForwardMessage) item;
        WwRichmessage.FileMessage file = crossNetworkCheckId.getExtension(ForwardMessageProto.fILEMESSAGE);
        boundObject = file == null ? "" : StringUtil.bytesToString(file.fileId);
    }

    /** The sender of the bound record message. */
    public long getSenderId() {
        return crossNetworkCheckId == null ? 0 : crossNetworkCheckId.uin;
    }

    /** The corp's local limit on the bound message's type; showTip tells the user when it is limited. */
    public int getLocalLimit(boolean showTip) {
        int limit = MessageLimitService.getService().getLimitFileType(crossNetworkCheckId.contenttype);
        if (showTip && MessageLimitService.getService().isLimitOrDoubleConfig(limit)) {
            ToastUtil.showText(context.getString(StringRes3.fileLimited));
        }
        return limit;
    }

    /** Forwards the row's message: the picker of where to send it opens. */
    public void doForward() {
        MessageHelper.get().forwardMessage(getContext(), (android.content.Intent) null, getMessageItem());
    }

    /** The file did not pass its check, so it is not opened. */
    public void onFileCheckRejected() {
        ToastUtil.showText(context.getString(StringRes3.fileCheckRejected));
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
