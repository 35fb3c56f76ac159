package unnamed;

import android.view.View;

/** A row holder of a typed list (BaseAdapter2.ViewHolder under the list's name). */
public abstract class ViewHolder extends BaseAdapter2.ViewHolder {
    public ViewHolder(View itemView, BaseAdapter2 adapter, int viewType) {
        super(itemView, adapter, viewType);
    }
}
