package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Layout params of a selection bar entry; viewType 1 entries take their own width. */
public class ItemLayoutParams2 extends RecyclerView.LayoutParams {
    public int viewType;

    public ItemLayoutParams2(int width, int height, int viewType) {
        super(width, height);
        this.viewType = viewType;
    }
}
