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
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void setData(DataItem prev, DataItem data, DataItem next);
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
