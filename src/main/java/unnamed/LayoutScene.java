package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** How the member grid lays its members out: the rows it builds, their widths and their spacing. */
public abstract class LayoutScene {
    public abstract List<LayoutRow> buildRows(VoipMeetingAdapter adapter, List<ContactItem3> items);

    public abstract GridLayoutManager.SpanSizeLookup getSpanSizeLookup();

    public abstract RecyclerView.ItemDecoration getItemDecoration();
}
