package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row or cell of the workbench's app list. */
public class AppViewHolder extends RecyclerView.ViewHolder {
    public AppViewHolder(View itemView) {
        super(itemView);
    }
}
