/*
 * Stand-in for the meeting SDK's paged grid layout: the items stand in pages of rows x columns,
 * side by side, each page as wide as the list; the list scrolls sideways.
 */
package com.tencent.wemeet.sdk.base.widget.list;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class PageLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    private int rows;
    private int columns;
    private int offsetX;
    private int currentPage;
    private int firstVisibleItem = -1;

    public PageLayoutManager(int rows, int columns) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public void setRows(int rows) {
        this.rows = Math.max(1, rows);
        requestLayout();
    }

    public void setColumns(int columns) {
        this.columns = Math.max(1, columns);
        requestLayout();
    }

    public int getPageSize() {
        return rows * columns;
    }

    public int getPageCount() {
        int n = getItemCount();
        return n == 0 ? 0 : (n + getPageSize() - 1) / getPageSize();
    }

    /** the first item of the page */
    protected int pageStart(int page) {
        return page * getPageSize();
    }

    /** the count of items on the page */
    protected int pageItemCount(int page) {
        return Math.max(0, Math.min(getPageSize(), getItemCount() - pageStart(page)));
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** the first item of the page shown, -1 with no items */
    public int getFirstVisibleItem() {
        return firstVisibleItem;
    }

    /** the page the item stands on */
    protected int pageOf(int position) {
        return position / getPageSize();
    }

    /** Told after each layout: the page shown and the first and last item on it. */
    public void onChildrenLayout(int page, int firstVisibleItem, int lastVisibleItem) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int pages = getPageCount();
        offsetX = Math.max(0, Math.min(offsetX, Math.max(0, (pages - 1) * getWidth())));
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, (getPageCount() - 1) * getWidth());
        int target = Math.max(0, Math.min(offsetX + dx, max));
        int consumed = target - offsetX;
        offsetX = target;
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        offsetX = pageOf(position) * getWidth();
        requestLayout();
    }

    /** Shows the page at once. */
    public void scrollToPage(int page) {
        offsetX = page * getWidth();
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Nullable
    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int targetX = pageOf(targetPosition) * getWidth();
        return new PointF(Integer.signum(targetX - offsetX), 0);
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return getPageCount() * getWidth();
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getWidth();
    }

    /** Where the item at [index] of the page holding [count] items stands, within the page. */
    protected Rect pageCellRect(int page, int index, int count, int pageWidth, int pageHeight) {
        return cellRect(index, count, pageWidth, pageHeight);
    }

    /** Where the item at [index] of a page holding [count] items stands, within one page. */
    protected Rect cellRect(int index, int count, int pageWidth, int pageHeight) {
        int w = pageWidth / columns;
        int h = pageHeight / rows;
        int left = (index % columns) * w;
        int top = (index / columns) * h;
        return new Rect(left, top, left + w, top + h);
    }

    private void fill(RecyclerView.Recycler recycler) {
        int width = getWidth();
        int count = getItemCount();
        if (count == 0 || width == 0) {
            currentPage = 0;
            firstVisibleItem = count == 0 ? -1 : 0;
            onChildrenLayout(0, firstVisibleItem, count == 0 ? -1 : pageItemCount(0) - 1);
            return;
        }
        int firstPage = offsetX / width;
        int lastPage = Math.min(getPageCount() - 1, (offsetX + width - 1) / width);
        for (int page = firstPage; page <= lastPage; page++) {
            int start = pageStart(page);
            int inPage = pageItemCount(page);
            for (int i = 0; i < inPage; i++) {
                View child = recycler.getViewForPosition(start + i);
                addView(child);
                Rect cell = pageCellRect(page, i, inPage, width, getHeight());
                child.measure(View.MeasureSpec.makeMeasureSpec(cell.width(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(cell.height(), View.MeasureSpec.EXACTLY));
                int left = page * width - offsetX + cell.left;
                layoutDecorated(child, left, cell.top, left + cell.width(), cell.bottom);
            }
        }
        currentPage = Math.min(getPageCount() - 1, (offsetX + width / 2) / width);
        firstVisibleItem = pageStart(currentPage);
        onChildrenLayout(currentPage, firstVisibleItem, firstVisibleItem + pageItemCount(currentPage) - 1);
    }
}
