package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the call layout's tiles go that no stream shows: this account's own tile (its camera's preview) and the tiles
 * taken off the screen, kept to be shown again.
 */
public class LayoutPolicy {
    private final List<View> recycled = new ArrayList<>();
    private RelativeLayout selfView;

    /** The tile of this account: it shows the camera's preview and leaves the recycled ones. */
    public void bindView(RelativeLayout view) {
        selfView = view;
        recycled.remove(view);
    }

    /** A tile taken off the layout: kept until it is shown again. */
    public void recycleView(View view) {
        if (view != null && !recycled.contains(view)) {
            recycled.add(view);
        }
    }

    public RelativeLayout getSelfView() {
        return selfView;
    }

    public List<View> getRecycledViews() {
        return recycled;
    }
}
