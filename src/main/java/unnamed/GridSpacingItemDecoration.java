package unnamed;

/** The grid's equal gaps (com.tencent.image_picker's GridSpacingItemDecoration under the list's name). */
public class GridSpacingItemDecoration extends com.tencent.image_picker.imagepicker.view.GridSpacingItemDecoration {
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
