/*
 * Lays out call video cells as a single horizontally centred column of fixed-size cells, with at
 * most 3 rows, or 4 when the model's large layout is enabled or forced. setItemCount sets
 * rowCount, which getLayoutHeight and buildGridParams then read, so it must be called first.
 * buildGridParams only ever lowers rowCount to the member count and reuses one cached params array
 * per row count.
 */
package unnamed;

import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.multitalk.model.BaseTalkModel;
import com.tencent.wework.multitalk.view.DefaultVideoLayoutCreator;
import com.tencent.wework.multitalk.view.VideoFrameRenderer;

public class MultiTalkLayout extends BaseLayoutManager {
    public final BaseTalkModel multiTalkModel;

    public final int itemWidth;
    public final int itemHeight;

    public final int spacing;
    /**
     * Keyed by row count. Entries are never evicted, and the same array is handed to every caller
     * that asks for that row count.
     */
    public final SparseArray<RelativeLayout.LayoutParams[]> layoutCache = new SparseArray<>();
    public int rowCount;

    public MultiTalkLayout(BaseTalkModel multiTalkModel) {
        this.multiTalkModel = multiTalkModel;

        // With spacing 0, cells touch, and the column height is just itemHeight times rowCount.
        spacing = 0;
        itemHeight = WwUtil.dp2px(123.0F);
        itemWidth = WwUtil.dp2px(211.0F);
    }

    @Override
    public VideoFrameRenderer.VideoLayoutCreator getItemFactory() {
        if (isGridType()) {
            // The grid factory type depends only on whether the model has a role.
            return MeetingViewHolderFactory.forType(multiTalkModel.hasRole() ? 3 : 1);
        } else {
            return DefaultVideoLayoutCreator.getInstance();
        }
    }

    @Override
    public int getCellCount(int totalCount) {
        // The cap here matches setItemCount, so the cell count and rowCount agree for the same
        // input.
        if (multiTalkModel.isLargeLayoutEnabled() || multiTalkModel.isLargeLayoutForced()) {
            return Math.min(totalCount, 4);
        } else {
            return Math.min(totalCount, 3);
        }
    }

    @Override
    public void setItemCount(int count) {
        if (multiTalkModel.isLargeLayoutEnabled() || multiTalkModel.isLargeLayoutForced()) {
            rowCount = Math.min(count, 4);
        } else {
            rowCount = Math.min(count, 3);
        }
    }

    @Override
    public int getLayoutHeight() {
        // For example, with rowCount 3 the height is (itemHeight + 0) * 3 - 0 = 3 * itemHeight.
        return (itemHeight + spacing) * rowCount - spacing;
    }

    @Override
    public int getLayoutWidth() {
        return itemWidth;
    }

    @Override
    public int getType() {
        return 5;
    }

    public final boolean isGridType() {
        return multiTalkModel.getType() == 5;
    }

    @Override
    public RelativeLayout.LayoutParams[] buildGridParams(ViewGroup viewGroup, int numberOfMembers, long[] members) {
        // rowCount must be at least 1 here, because entry 0 is always written below.
        rowCount = Math.min(rowCount, numberOfMembers);

        RelativeLayout.LayoutParams[] cachedParams = layoutCache.get(rowCount);
        if (cachedParams != null) {
            return cachedParams;
        }

        RelativeLayout.LayoutParams[] paramsArray = new RelativeLayout.LayoutParams[rowCount];

        RelativeLayout.LayoutParams firstParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        firstParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        paramsArray[0] = firstParams;

        int spacingVertical = itemHeight + spacing;

        for (int i = 1; i < rowCount; i++) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // Row i starts i cell heights down, so row 2 sits at 2 * (itemHeight + spacing).
            params.topMargin = spacingVertical * i;
            paramsArray[i] = params;
        }
        layoutCache.put(rowCount, paramsArray);
        return paramsArray;
    }
}
