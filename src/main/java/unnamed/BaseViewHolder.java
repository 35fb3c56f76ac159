package unnamed;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row holder that looks its child views up once (installView) and keeps them by id; a click on
 * the row tells the adapter's ItemCallback the row's item.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final SparseArray<View> views = new SparseArray<>();
    public final int viewType;
    public final BaseListAdapter.ItemCallback callback;

    public BaseViewHolder(View view, int viewType, BaseListAdapter.ItemCallback callback) {
        super(view);
        this.viewType = viewType;
        this.callback = callback;
    }

    /** Looks the child view up and keeps it. */
    public View installView(int id) {
        View v = itemView.findViewById(id);
        views.put(id, v);
        return v;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View v = views.get(id);
        return (T) (v != null ? v : installView(id));
    }

    /** The item the row shows now. */
    public abstract BaseListAdapter.Item getItem();

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onItemClick(getItem(), v);
        }
    }
}
