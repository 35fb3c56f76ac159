package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.list.BaseRecyclerAdapter;
import com.tencent.wework.common.list.datalist.data.BaseCellData;

import java.util.List;
import java.util.Objects;

/**
 * One row of a shared list: it builds its view once ({@link #createViewHolder}) and fills it with
 * {@link #data}. Rows of the same type share recycled views; the adapter diffs rows by
 * {@link #areItemsTheSame} and {@link #areContentsTheSame}.
 */
public abstract class ListCell<T> {
    public T data;
    public BaseRecyclerAdapter<? extends ListCell<?>> adapter;
    public RecyclerView recyclerView;
    public CellViewHolder viewHolder;

    public ListCell(T data) {
        this.data = data;
    }

    public int getType() {
        return getClass().getName().hashCode();
    }

    public T getData() {
        return data;
    }

    public abstract CellViewHolder createViewHolder(ViewGroup parent);

    /** Fills the holder's view from data; payloads are null for a full bind. */
    public void onBindViewHolder(CellViewHolder holder, List<Object> payloads) {
        onBindViewHolder(holder);
    }

    public void bindViewHolder(CellViewHolder holder, List<Object> payloads) {
        viewHolder = holder;
        onBindViewHolder(holder, payloads);
    }

    public void bindViewHolder(CellViewHolder holder) {
        bindViewHolder(holder, null);
    }

    public void onDestroyView() {
        viewHolder = null;
    }

    public void onViewAttachedToWindow(CellViewHolder holder) {
    }

    public void onViewDetachedFromWindow(CellViewHolder holder) {
    }

    /** The same row: same cell type, and data of one class with one id (else equal data). */
    public boolean areItemsTheSame(ListCell<?> other) {
        if (other == null || getType() != other.getType()) {
            return false;
        }
        if (data instanceof BaseCellData && other.data instanceof BaseCellData) {
            return data.getClass() == other.data.getClass()
                    && Objects.equals(((BaseCellData) data).getDataId(), ((BaseCellData) other.data).getDataId());
        }
        return Objects.equals(data, other.data);
    }

    public boolean areContentsTheSame(ListCell<?> other) {
        return other != null && Objects.equals(data, other.data);
    }

    public Object getChangePayload(ListCell<?> other) {
        return null;
    }

    /** A full bind; cells that ignore payloads fill their view here. */
    public void onBindViewHolder(CellViewHolder holder) {
    }

    /** A holder around the given layout, inflated into parent (not attached). */
    public CellViewHolder inflateLayout(int layoutId, ViewGroup parent) {
        return new CellViewHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /** How the row's corners are rounded in its group (0 none; the list screens give 1, 2, 3 for their sections). */
    public int radiusType;

    public ListCell<T> setRadiusType(int radiusType) {
        this.radiusType = radiusType;
        return this;
    }
}
