/*
 * Shows the messages of a chat record, one row each. setData copies the given list into the
 * adapter's own list and refreshes the view. setParentMessage stores the holding message's ids and
 * looks up its item; file rows are built from these, so before it is called they get zeros and a
 * null item. getView picks one of two row kinds by whether a message carries a file extension.
 * File rows reuse a FileMessageViewHolder kept in the view's tag, and other rows show the sender's
 * name, the time and the content text.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wework.foundation.model.pb.ForwardMessageProto;

import java.util.ArrayList;
import java.util.List;

/** The messages of a chat record (a merged forward): one row each, its sender, time and content. */
public class ForwardMessageListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The adapter's own list: setData clears and refills it, so later changes to the caller's list
     * don't show here.
     */
    private final List<ForwardMessageProto.ForwardMessage> messages = new ArrayList<>();
    private long parentConversationId;
    private long parentLocalId;
    private long parentSenderId;
    private com.tencent.wework.msg.api.IMsgItem parentItem;
    private IListViewSnapshotHelper itemViewProcessListener;

    public ForwardMessageListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ForwardMessageProto.ForwardMessage> list, int fromType) {
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** The message that holds the record: its ids name the record's messages. */
    public void setParentMessage(long conversationId, long localId, long remoteId, long subId, long senderId) {
        parentConversationId = conversationId;
        parentLocalId = localId;
        parentSenderId = senderId;
        parentItem = MessageHelper.getInstance().getMessageItem(conversationId, localId, (int) subId);
    }

    /** A snapshot of the list is being taken while it is set. */
    public void setItemViewProcessListener(IListViewSnapshotHelper listener) {
        itemViewProcessListener = listener;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ForwardMessageProto.ForwardMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 1: a file message, drawn by its file row; 0: any other message. */
    @Override
    public int getItemViewType(int position) {
        // A message counts as a file message when its file extension is present; any other message
        // gets the plain row.
        return getItem(position).getExtension(ForwardMessageProto.fILEMESSAGE) != null ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, so that the ListView only recycles a
        // view into a row of the same kind.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            FileMessageViewHolder holder;
            if (convertView != null) {
                // A recycled view of type 1 was made in the branch below, so its tag is a
                // FileMessageViewHolder.
                holder = (FileMessageViewHolder) convertView.getTag();
            } else {
                holder = new FileMessageViewHolder(context, 8, new RelativeLayout(context), parentSenderId, 0,
                        parentLocalId, parentConversationId);
                // The tag lets a later reuse of this view find its holder.
                holder.layout.setTag(holder);
            }
            // Each bind hands over the parent item as it is now, including a reused holder.
            holder.setBoundItem(parentItem);
            holder.bindData(getItem(position));
            return holder.layout;
        }
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(com.tencent.wework.R.layout.forward_message_list_item, parent, false);
        ForwardMessageProto.ForwardMessage message = getItem(position);
        ((TextView) row.findViewById(com.tencent.wework.R.id.forward_message_name)).setText(
                MessageHelper.getInstance().getForwardMessageName(parentConversationId, message));
        ((TextView) row.findViewById(com.tencent.wework.R.id.forward_message_time)).setText(
                TimeFormatUtil2.formatTime(message.time * 1000L, true));
        ((TextView) row.findViewById(com.tencent.wework.R.id.forward_message_content)).setText(
                MessageHelper.getInstance().generateForwardContent(parentConversationId, message, false));
        return row;
    }
}
