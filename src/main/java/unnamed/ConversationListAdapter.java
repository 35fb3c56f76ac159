/*
 * List adapter backed by a list of CollectionEntity items. Item ids come from localId, and
 * conversation names are looked up through ConversationManager.
 */
package unnamed;

import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class ConversationListAdapter extends ContextListAdapter {
    public List<CollectionEntity> items;

    public ConversationListAdapter(Context context) {
        super(context);

        items = new ArrayList<CollectionEntity>(1);
    }

    @Override
    public long getItemId(int position) {
        CollectionEntity item = getItem(position);
        if (item == null) {
            return 0;
        }

        return item.localId;
    }

    /**
     * 获得会话名称
     */
    public String getConversationName(long conversationId) {
        // Returns null for a non-positive id or an unknown conversation, and an empty string when
        // the conversation has no name. An anonymous conversation shows a fixed string resource
        // instead of its name.
        if (conversationId <= 0) {
            return null;
        }

        ConversationItem2 ci2 = ConversationManager.getInstance().getConversationItem(conversationId);
        if (ci2 == null) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        if (ci2.hasName()) {
            if (ci2.isAnonymous()) {
                sb.append(WwUtil.getStringRes(StringRes3.UNNAMED_CONVERSATION));
            } else {
                sb.append(ci2.getName());
            }
        }

        return sb.toString();
    }

    @Override
    public CollectionEntity getItem(int position) {
        // Positions at or past the end return null.
        if (items.size() > position) {
            return items.get(position);
        }

        return null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * The entries are copied into the adapter's own list rather than keeping datas itself, so
     * later changes to datas do not show. A null datas clears the list.
     */
    public void updateDataList(List<CollectionEntity> datas) {
        if (items == null) {
            items = new ArrayList<CollectionEntity>();
        }

        items.clear();

        if (datas != null) {
            items.addAll(datas);
        }

        notifyDataSetChanged();
    }
}
