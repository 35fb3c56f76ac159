package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The holder of one cell of a category list; it keeps the view type it was made for. */
public class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final int type;

    public CategoryViewHolder(View itemView, int type) {
        super(itemView);
        this.type = type;
    }
}
