/*
 * Holds a list of DataItem records and three listeners for a BaseAdapter2. Each bound view holder
 * gets its item together with the items before and after it. The type field of each item chooses
 * its view type. bindData keeps a reference to the given list rather than copying it.
 */
package unnamed;

import java.util.List;

public abstract class ItemDataAdapter extends BaseAdapter2{
    public List<DataItem> items;
    public ItemListener listener;
    public ItemChangeListener changeListener;
    public TextChangeListener textChangeListener;

    public ItemDataAdapter() {
        this.listener = null;
        this.changeListener = null;
        this.textChangeListener = null;
        this.items = null;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public DataItem nextData(int position) {
        if (items == null) {
            return null;
        } else {
            // The last position has no next item and gets null. For example, with three items,
            // position 2 gives null and position 0 gives the item at index 1.
            return position != items.size() - 1 ? items.get(position + 1) : null;
        }
    }

    @Override
    public DataItem prevData(int position) {
        if (items == null) {
            return null;
        } else {
            // Position 0 has no previous item, so the first row always receives null here.
            return position != 0 ? items.get(position - 1) : null;
        }
    }

    @Override
    public void setListener(ItemListener listener2) {
        listener = listener2;
    }

    @Override
    public void setListener(ItemChangeListener listener2) {
        changeListener = listener2;
    }

    @Override
    public void setTextChangeListener(TextChangeListener listener2) {
        textChangeListener = listener2;
    }

    @Override
    public void bindData(List<DataItem> list) {
        items = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Needs a bound non-null list, because items is null until bindData runs and this line
        // reads it without a check.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(prevData(position), items.get(position), nextData(position));
    }

    @Override
    public ItemListener getListener() {
        return listener;
    }

    @Override
    public ItemChangeListener getListener2() {
        return changeListener;
    }

    @Override
    public TextChangeListener getTextChangeListener() {
        return textChangeListener;
    }


}
