/*
 * Stand-in for the meeting SDK's paging helper of a paged list: a scroll or fling that stops
 * between pages settles on the nearest page, and the listener hears the page change and the
 * scroll's end.
 */
package com.tencent.wemeet.sdk.base.widget.list;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewPagingScrollHelper {
    public interface OnPageChangeListener {
        void onPageChange(int index);

        void onPageScrollEnd();
    }

    private final RecyclerView recyclerView;
    private OnPageChangeListener listener;
    private int lastPage;
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
            int width = rv.getWidth();
            if (width == 0) return;
            int offset = rv.computeHorizontalScrollOffset();
            int page = (offset + width / 2) / width;
            if (offset != page * width) {
                rv.smoothScrollBy(page * width - offset, 0);
                return;
            }
            if (page != lastPage) {
                lastPage = page;
                if (listener != null) listener.onPageChange(page);
            }
            if (listener != null) listener.onPageScrollEnd();
        }
    };

    public RecyclerViewPagingScrollHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Scrolls to the page, smoothly. */
    public void scrollToPosition(int page) {
        int width = recyclerView.getWidth();
        int offset = recyclerView.computeHorizontalScrollOffset();
        if (width == 0) {
            directToPosition(page);
        } else if (offset != page * width) {
            recyclerView.smoothScrollBy(page * width - offset, 0);
        }
    }

    /** Shows the page at once. */
    public void directToPosition(int page) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof PageLayoutManager) {
            ((PageLayoutManager) lm).scrollToPage(page);
        } else if (lm != null) {
            lm.scrollToPosition(page);
        }
        if (page != lastPage) {
            lastPage = page;
            if (listener != null) listener.onPageChange(page);
        }
    }

    public void detach() {
        recyclerView.removeOnScrollListener(scrollListener);
        listener = null;
    }
}
