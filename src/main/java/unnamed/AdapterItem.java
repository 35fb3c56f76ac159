package unnamed;

import android.view.ViewGroup;

/** A row of an ItemAdapter that makes its own view and binds it (with the rows before and after it). */
public abstract class AdapterItem<T> {
    public T data;

    public AdapterItem() {
    }

    public AdapterItem(T data) {
        this.data = data;
    }

    public abstract ItemViewHolder createViewHolder(ViewGroup parent, int viewType);

    public abstract void bindView(ItemViewHolder holder, AdapterItem prevItem, AdapterItem nextItem, AdapterItem extraItem);
}
