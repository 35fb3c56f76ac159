/*
 * Lists AdapterItems in a RecyclerView, letting each item build and bind its own row.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Shows AdapterItems: each row's view is made by its own item (the position is the view type). */
public class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    /**
     * A null list becomes an empty one; the given list is kept as it is, not copied.
     */
    private List<AdapterItem> items = new ArrayList<>();

    public void bindData(List<AdapterItem> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With the position as the view type, a holder is only recycled into the position it was
        // made for.
        return position;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return items.get(viewType).createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Each item binds with its neighbours, null at the list's ends: for three items, position
        // 0 gets (null, item 1) and position 2 gets (item 1, null).
        AdapterItem prev = position > 0 ? items.get(position - 1) : null;
        AdapterItem next = position + 1 < items.size() ? items.get(position + 1) : null;
        items.get(position).bindView(holder, prev, next, null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
