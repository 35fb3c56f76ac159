package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Layout params of a selection strip item; viewType 1 items take their own width. */
public class ItemLayoutParams extends RecyclerView.LayoutParams {
    public int viewType;

    public ItemLayoutParams(int width, int height, int viewType) {
        super(width, height);
        this.viewType = viewType;
    }
}
