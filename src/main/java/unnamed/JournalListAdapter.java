/*
 * Shows a list of JournalItem rows, footer rows included, and hands creation and binding of
 * journal rows to an inner JournalAdapter. setData fills both lists with the same items in the
 * same order, so a position names the same row in each.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.utils.WwUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the paged journal list: journal rows as JournalAdapter draws them, and the footer (more
 * to load / no more).
 */
public class JournalListAdapter extends RecyclerView.Adapter<JournalAdapter.JournalViewHolder> {
    private final JournalAdapter rows = new JournalAdapter();
    private final List<JournalItem> items = new ArrayList<>();

    public void setData(List<JournalItem> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // The inner adapter binds by position from its own list, so it must get the same items
        // each time this list changes.
        rows.setData(new ArrayList<ListItem>(items));
    }

    public void setListener(ItemListener listener) {
        rows.setListener(listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public JournalAdapter.JournalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return rows.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(JournalAdapter.JournalViewHolder holder, int position) {
        JournalItem item = items.get(position);
        // Footer rows clear the click listeners because holders are reused; one that last showed a
        // journal row would otherwise keep its handlers.
        if (item instanceof LoadMoreItem || item instanceof NoMoreItem) {
            holder.title.setText("");
            holder.content.setText(WwUtil.getString(item instanceof LoadMoreItem ? LogListStrings.loadingMore : LogListStrings.noMore));
            holder.time.setText("");
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        rows.onBindViewHolder(holder, position);
    }
}
