package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Layout params of a selection bar entry that say its kind: type 1 entries (names) take their own width. */
public class ExtraLayoutParams extends RecyclerView.LayoutParams {
    public int type;

    public ExtraLayoutParams(int width, int height, int type) {
        super(width, height);
        this.type = type;
    }
}
