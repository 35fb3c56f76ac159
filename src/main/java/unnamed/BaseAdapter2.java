package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list of typed rows (DataItem) shown by a RecyclerView: each row's holder sees the rows before and after it;
 * clicks, changes of a row and text typed into a row go to the listeners the screen sets.
 */
public abstract class BaseAdapter2 extends RecyclerView.Adapter<BaseAdapter2.ViewHolder> {

    /** A row's view: bound with its row and the rows beside it (null at either end). */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        private final android.util.SparseArray<View> views = new android.util.SparseArray<>();
        public BaseAdapter2 adapter;
        public int viewType;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewHolder(View itemView, BaseAdapter2 adapter, int viewType) {
            super(itemView);
            this.adapter = adapter;
            this.viewType = viewType;
        }

        public abstract void setData(DataItem prev, DataItem data, DataItem next);

        public View installView(int id) {
            return installView(id, true);
        }

        /** Looks the child view up and keeps it; a clickable one tells the adapter's listener the row's position on a tap. */
        public View installView(int id, boolean clickable) {
            View view = itemView.findViewById(id);
            views.put(id, view);
            if (clickable && view != null) {
                view.setOnClickListener(v -> {
                    ItemListener listener = adapter == null ? null : adapter.getListener();
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition(), v, itemView);
                    }
                });
            }
            return view;
        }

        public View getView(int id) {
            View view = views.get(id);
            return view != null ? view : installView(id, false);
        }
    }

    public abstract DataItem nextData(int position);

    public abstract DataItem prevData(int position);

    public abstract void setListener(ItemListener listener);

    public abstract void setListener(ItemChangeListener listener);

    public abstract void setTextChangeListener(TextChangeListener listener);

    public abstract void bindData(List<DataItem> list);

    public abstract ItemListener getListener();

    public abstract ItemChangeListener getListener2();

    public abstract TextChangeListener getTextChangeListener();
}
