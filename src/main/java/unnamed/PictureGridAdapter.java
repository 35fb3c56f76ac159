/*
 * Shows a flat list of picture items as rows, each row hosting its own small GridView. getCount
 * turns the item count into a row count. bindView cuts out the items for one row and hands them,
 * with the adapter's flags and listeners, to that row's ViewHolder, which passes everything on to
 * the row's GridViewAdapter. updateDataList replaces the items and triggers a rebind, and a view
 * needs the ViewHolder tag that newView sets before bindView will fill it.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.tencent.pb.collectionfile.myfile.controller.GridViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class PictureGridAdapter extends ContextListAdapter {
    public boolean checkable;
    /**
     * Items per row, read by getCount, bindView, getItemId and each new ViewHolder; getCount
     * divides by it, so it must be positive.
     */
    public int columnCount = 4;
    public List<SelectableItem2> items;
    public View.OnClickListener onClickListener = null;
    public View.OnLongClickListener onLongClickListener = null;
    public SelectionCallback selectionListener = null;
    public boolean selectable = false;

    public PictureGridAdapter(Activity activity, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener, SelectionCallback selectionListener) {
        super(activity);
        this.checkable = true;
        // Starts empty rather than null, so getCount and getItem work before updateDataList is
        // first called.
        this.items = new ArrayList(1);
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
        this.selectionListener = selectionListener;
    }

    @Override
    public void bindView(View view, int position, int viewType) {
        // Views not created by newView carry no ViewHolder tag and are left unbound.
        if (!(view.getTag() instanceof ViewHolder)) {
            Logger3.v("PictureGridListAdapter", "bindView", "invalid view Tag");
            return;
        }
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.recycle();
        ArrayList rowItems = new ArrayList();
        // Each row shows columnCount consecutive items.
        for (int column = 0; column < this.columnCount; column++) {
            // Example: with 4 columns, row 2 covers indices 8 to 11; in the last row, indices past
            // the end are skipped, so that row may hold fewer items.
            int index = (this.columnCount * position) + column;
            if (index < this.items.size()) {
                rowItems.add(getItem(index));
            }
        }
        // The adapter's selectable flag goes in as the holder's showCheckBox argument, and
        // checkable goes in as its selectable argument.
        viewHolder.bind(rowItems, this.selectable, this.checkable);
        viewHolder.setOnClickListener(this.onClickListener);
        viewHolder.setOnLongClickListener(this.onLongClickListener);
        viewHolder.setSelectionListener(this.selectionListener);
    }

    @Override
    public int getCount() {
        int size = this.items.size();
        int columns = this.columnCount;
        // Rounds up: 10 items in 4 columns give 2 full rows plus a partial one, so 3; an empty
        // list gives 0.
        int rows = size / columns;
        if (this.items.size() % this.columnCount > 0) {
            return rows + 1;
        }
        return rows;
    }

    @Override
    public long getItemId(int position) {
        // Uses the first item of the row, so the row's id is that item's local id, or 0 when the
        // slot is absent.
        SelectableItem2 item = getItem(this.columnCount * position);
        if (item == null || item.item == null) {
            return 0L;
        }
        return item.item.localId;
    }

    @Override
    public View newView(int position, ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(this.mContext).inflate(LayoutIds.picture_grid_list_item, null);
        inflate.setTag(new ViewHolder(inflate));
        return inflate;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen; a null list empties the adapter.
     */
    public void updateDataList(List<SelectableItem2> list) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.clear();
        if (list != null) {
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public SelectableItem2 getItem(int position) {
        if (this.items.size() <= position) {
            return null;
        }
        SelectableItem2 selectableItem = this.items.get(position);
        // An entry whose inner item has no first item is reported as absent, just like an index
        // past the end.
        if (selectableItem.item.firstItem == null) {
            return null;
        }
        return selectableItem;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        notifyDataSetChanged();
    }

    public void setSelectable(boolean selectable) {
        // Unlike setCheckable, this does not notify, so rows pick up the new value only when they
        // are next bound.
        this.selectable = selectable;
    }

    public class ViewHolder {
        public GridView gridView;
        public GridViewAdapter adapter;

        public ViewHolder(View view) {
            this.gridView = (GridView) view.findViewById(ViewIds.grid_view);
            // The column count is read once here, so holders already created keep the value they
            // were built with.
            GridViewAdapter gridViewAdapter = new GridViewAdapter(PictureGridAdapter.this.mContext, PictureGridAdapter.this.columnCount);
            this.adapter = gridViewAdapter;
            this.gridView.setAdapter(gridViewAdapter);
            view.setTag(this);
        }

        public void setSelectionListener(SelectionCallback selectionListener) {
            GridViewAdapter gridViewAdapter = this.adapter;
            if (gridViewAdapter != null) {
                gridViewAdapter.setCallback(selectionListener);
            }
        }

        public void bind(List<SelectableItem2> list, boolean showCheckBox, boolean selectable) {
            GridViewAdapter gridViewAdapter = this.adapter;
            if (gridViewAdapter != null) {
                gridViewAdapter.setShowCheckBox(showCheckBox);
                this.adapter.setSelectable(selectable);
                this.adapter.updateDataList(list);
                this.adapter.notifyDataSetChanged();
            }
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            GridViewAdapter gridViewAdapter = this.adapter;
            if (gridViewAdapter != null) {
                gridViewAdapter.setClickListener(onClickListener);
            }
        }

        public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
            GridViewAdapter gridViewAdapter = this.adapter;
            if (gridViewAdapter != null) {
                gridViewAdapter.setLongClickListener(onLongClickListener);
            }
        }

        public void recycle() {
        }
    }
}
