package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.utils.WwUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A member grid layout: a member's own cell takes a fifth of the grid's ten columns, and each cell keeps a small
 * gap. Its rows are built by buildLayoutItems, unless a layout builds them in buildRows itself.
 */
public abstract class BaseLayoutProvider extends LayoutScene {
    public final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return 2;
        }
    };

    public final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int gap = WwUtil.dp2px(2.0F);
            outRect.set(gap, gap, gap, gap);
        }
    };

    @Override
    public List<LayoutRow> buildRows(VoipMeetingAdapter adapter, List<ContactItem3> items) {
        return new ArrayList<>(buildLayoutItems(adapter, items));
    }

    public List<LayoutRow> buildLayoutItems(VoipMeetingAdapter adapter, List<ContactItem3> items) {
        List<LayoutRow> rows = new ArrayList<>();
        for (ContactItem3 item : items) {
            rows.add(new SingleItemRow(item, true));
        }
        return rows;
    }
}
