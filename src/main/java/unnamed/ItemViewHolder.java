package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The holder an AdapterItem makes for its row, with the row's view type. */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    public final int viewType;

    public ItemViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
    }
}
