package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.wework.R;
import com.tencent.wework.common.views.MultiPhotoImageView2;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.KTConversationEngine;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The conversation list's rows: the engine's conversations that the list (or the folder it shows) displays, in
 * the engine's order; each row shows the name, the last message's summary and time and the unread count.
 */
public class ConversationAdapter extends BaseAdapter {
    public final Context context;
    /** The folder the list shows; null for the root list. */
    public final ConversationID folderId;
    public List<ConversationItem> items = new ArrayList<>();
    /** The list draws a watermark behind its rows; rows are then left transparent so it shows. */
    public boolean waterMaskVisible;

    public ConversationAdapter(Context context, ConversationID folderId) {
        this.context = context;
        this.folderId = folderId;
    }

    /** Reloads the rows from the engine. */
    public void refreshItems() {
        List<ConversationItem> shown = new ArrayList<>();
        for (ConversationItem item : ConversationEngine.getInstance().getConversationItems()) {
            if (KTConversationEngine.shouldDisplayInList(item, folderId)) {
                shown.add(item);
            }
        }
        items = filterItems(shown);
        notifyDataSetChanged();
    }

    /** The rows shown out of those the list displays: all of them here. */
    protected List<ConversationItem> filterItems(List<ConversationItem> shown) {
        return shown;
    }

    public void setWaterMaskVisible(boolean visible) {
        if (waterMaskVisible != visible) {
            waterMaskVisible = visible;
            notifyDataSetChanged();
        }
    }

    /**
     * The first row after position that has unread messages, searching on from the top when none follows;
     * -1 when no row has any.
     */
    public int getNextUnreadPosition(int position) {
        int count = items.size();
        for (int i = 1; i <= count; i++) {
            int pos = (position + i) % count;
            if (pos >= 0 && items.get(pos).getUnreadCount() > 0) {
                return pos;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ConversationItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        ConversationItem item = getItem(position);
        return item == null ? 0L : item.getLocalId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.msg_conversation_list_item, parent, false);
        ConversationItem item = getItem(position);
        ((TextView) row.findViewById(R.id.msg_conversation_name)).setText(item.getDisplayName2());
        ((TextView) row.findViewById(R.id.msg_conversation_summary)).setText(com.tencent.wework.msg.model.MessageItem
                .generateMessageSummary(item.getLocalId(), item.getConversation().getLastMessage(), false, ""));
        // A group shows its members' photos drawn into one avatar; a single chat the other member's photo.
        MultiPhotoImageView2 photo = row.findViewById(R.id.msg_conversation_photo);
        photo.setRemoteId(item.getRemoteId());
        photo.setUseOptimization(item.isGroupOrSaas());
        photo.setUrls(item.isGroupOrSaas() ? item.getPhotoList() : java.util.Collections.singletonList(item.getPhotoUrl()));
        int time = item.getInfo().lastMessageTime;
        ((TextView) row.findViewById(R.id.msg_conversation_time)).setText(
                time > 0 ? DateFormat.getTimeFormat(context).format(new Date(time * 1000L)) : "");
        TextView unread = row.findViewById(R.id.msg_conversation_unread);
        int count = item.getUnreadCount();
        unread.setText(count > 99 ? "99+" : String.valueOf(count));
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        row.setBackgroundColor(waterMaskVisible ? Color.TRANSPARENT : Color.WHITE);
        return row;
    }
}
