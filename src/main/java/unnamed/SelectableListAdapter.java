/*
 * A list adapter for ListItem rows that also tracks a set of selected items and a selection-mode
 * flag. items backs getCount, getItem and getItemId, while selectedItems is a HashSet, so
 * selection follows equals and hashCode of T. Every method that changes the list, the selection or
 * the mode calls notifyDataSetChanged, and the getters hand out read-only live views rather than
 * the collections themselves.
 */
package unnamed;

import android.content.Context;

import com.tencent.wework.common.utils.WwUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class SelectableListAdapter<T extends ListItem> extends ContextListAdapter {
    public static String adapterName = "CommonItemListAdapter";
    public List<T> items = null;
    public List<T> pendingItems = null;
    public ItemListener itemListener = null;
    public Set<T> selectedItems = null;
    public boolean selectionMode;

    public SelectableListAdapter(Context context) {
        super(context);
        // getAdapterName runs from the constructor, before subclass field initialisers, and its
        // result overwrites the static name shared by every instance.
        adapterName = getAdapterName();
        this.items = new ArrayList<>();
        this.pendingItems = new ArrayList<>();
        this.selectedItems = new HashSet();
    }

    public void deselect(T t) {
        if (t != null) {
            this.selectedItems.remove(t);
            notifyDataSetChanged();
        }
    }

    public void deselectItems(Collection<T> collection) {
        if (collection != null) {
            this.selectedItems.removeAll(collection);
            notifyDataSetChanged();
        }
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    /**
     * true adds every current item to the selection; false clears it, including selected items no
     * longer in the list.
     */
    public void setAllSelected(boolean selectAll) {
        if (selectAll) {
            this.selectedItems.addAll(getItems());
        } else {
            this.selectedItems.clear();
        }
        notifyDataSetChanged();
    }

    public void selectItem(T t) {
        if (t != null) {
            this.selectedItems.add(t);
            notifyDataSetChanged();
        }
    }

    public void selectItems(Collection<T> collection) {
        if (collection != null) {
            this.selectedItems.addAll(collection);
            notifyDataSetChanged();
        }
    }

    public void updateData(List<T> list) {
        if (list != null) {
            // The new list goes through pendingItems into items, so items is replaced, not
            // appended to. An empty list clears it, null is ignored, and the selection is kept as
            // it is.
            this.pendingItems.addAll(list);
            this.items.clear();
            this.items.addAll(this.pendingItems);
            this.pendingItems.clear();
            notifyDataSetChanged();
        }
    }

    // distinct: count each item only once
    public int countItems(boolean distinct) {
        // Example: items a, b, a count 3 normally and 2 when distinct, with equality by equals and
        // hashCode.
        if (distinct) {
            Set hashSet = new HashSet();
            hashSet.addAll(getItems());
            return hashSet.size();
        }
        return WwUtil.sizeOf(getItems());
    }

    public abstract String getAdapterName();

    @Override
    public int getCount() {
        return countItems(false);
    }

    @Override
    public Object getItem(int i) {
        // Only an empty list is checked; on a non-empty list an index outside 0 to size-1 makes
        // List.get throw.
        return WwUtil.isEmpty(this.items) ? null : this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return WwUtil.isEmpty(this.items) ? -1L : this.items.get(i).getId();
    }

    public Collection<T> getSelectedCollection() {
        return Collections.unmodifiableCollection(this.selectedItems);
    }

    public ItemListener getItemListener() {
        return this.itemListener;
    }

    public T getItemAt(int i) {
        // Unlike getItem, returns null for any out-of-range index.
        if (WwUtil.isEmpty(this.items) || i < 0 || i >= getCount()) {
            return null;
        }
        return this.items.get(i);
    }

    public List<T> getItems() {
        return Collections.unmodifiableList(this.items);
    }

    public int getSelectedCount() {
        return WwUtil.sizeOf(getSelectedItems());
    }

    public Set<T> getSelectedItems() {
        return Collections.unmodifiableSet(this.selectedItems);
    }

    public final boolean isSelectionMode() {
        return this.selectionMode;
    }

    public boolean isAllSelected() {
        // Needs at least one selected item, so an empty list with an empty selection is not all
        // selected.
        return WwUtil.sizeOf(this.selectedItems) > 0 && this.selectedItems.containsAll(getItems());
    }

    public boolean isSelected(T t) {
        return this.selectedItems.contains(t);
    }

    public void deselectAll() {
        // Removes everything selected with a single notifyDataSetChanged.
        deselectItems(getSelectedCollection());
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }
}
