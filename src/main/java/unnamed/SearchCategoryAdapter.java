/*
 * Lets each category item build and fill its own cell. The view type is the position, so
 * onCreateViewHolder takes the item at that index to make the holder. onBindViewHolder hands the
 * item its neighbours.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list of category cells, each of which makes and fills its own view (its position is its view type). */
public class SearchCategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {
    private final List<SearchCategoryItem> items = new ArrayList<>();

    public void bindData(List<SearchCategoryItem> data) {
        items.clear();
        // Null data leaves the list empty; either way the list is replaced without notifying the
        // RecyclerView.
        if (data != null) {
            items.addAll(data);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return items.get(viewType).createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // At position 0 previous is null, and at the last position next is null.
        SearchCategoryItem previous = position > 0 ? items.get(position - 1) : null;
        SearchCategoryItem next = position + 1 < items.size() ? items.get(position + 1) : null;
        items.get(position).bindViewHolder(holder, previous, items.get(position), next);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
