package unnamed;

import android.view.View;

/**
 * A row holder of a typed list (ItemListAdapter, BaseAdapter2) with its view type; also the bare holder an
 * AdapterItem makes for its own row, which binds nothing through setData.
 */
public class ItemViewHolder extends BaseAdapter2.ViewHolder {

    public ItemViewHolder(View itemView, int viewType) {
        super(itemView, null, viewType);
    }

    public ItemViewHolder(View itemView, BaseAdapter2 adapter, int viewType) {
        super(itemView, adapter, viewType);
    }

    @Override
    public void setData(DataItem prev, DataItem data, DataItem next) {
    }
}
