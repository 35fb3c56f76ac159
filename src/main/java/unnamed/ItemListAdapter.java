package unnamed;

import android.view.ViewGroup;

/** A typed list (ItemDataAdapter) whose rows are ItemViewHolders. */
public abstract class ItemListAdapter extends ItemDataAdapter {
    @Override
    public abstract ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
}
