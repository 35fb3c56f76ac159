package unnamed;

/** Layout params of a selection bar entry; viewType 1 entries take their own width. */
public class ItemLayoutParams2 extends ExtraLayoutParams {
    public int viewType;

    public ItemLayoutParams2(int width, int height, int viewType) {
        super(width, height, viewType);
        this.viewType = viewType;
    }
}
