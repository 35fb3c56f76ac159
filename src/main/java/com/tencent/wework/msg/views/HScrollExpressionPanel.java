/*
 * Shows expressions in a horizontally paged panel. It keeps a per-group item cache: group 0 holds
 * the static expressions and recent rows, and each favorite group takes key 1, 2 and so on. It
 * splits each group into fixed-size pages, one grid per page, inside a scroll layout, with page
 * dots for the current group and a group indicator strip. The smiley creator's data observer
 * drives rebuilds: it recounts pages, rebuilds the grids and dots, then scrolls to the remembered
 * page. Page changes update the dots, the group selection and the remembered pages, and they
 * refresh the neighbouring grids. Grid gestures become listener callbacks. onFinishInflate must
 * run before initWithSize or any rebuild, because it creates the lists and caches they use.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.pb.emoji.ui.AbsHScrollExpressionPanel;
import com.tencent.wework.common.utils.ScreenUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.BaseRelativeLayout;
import com.tencent.wework.common.views.CommonHorizontalScrollView;
import com.tencent.wework.msg.model.ExpressionBaseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

import unnamed.MeetingSettings;
import unnamed.AttachOperate;
import unnamed.ExpressionGridAdapter;
import unnamed.SmileyCreator;
import unnamed.ViewHitTester;
import unnamed.EmotionCollectionManager;
import unnamed.ExpressionConfig;
import unnamed.ExpressionConfig.BlankItem;
import unnamed.ExpressionConfig.EmojiItem;
import unnamed.ExpressionConfig.ExpressionItem;
import unnamed.ExpressionConfig.SpacerItem;
import unnamed.ExpressionConfig.TextItem;
import unnamed.DimenRes2;
import unnamed.DisplayUtils;
import unnamed.ColorResolver;
import unnamed.Logger3;
import unnamed.DrawableRes5;
import unnamed.LayoutRes5;
import unnamed.ColorRes10;
import unnamed.IdRes4;
import unnamed.StringRes10;
import unnamed.ViewUtil;
import unnamed.MessageFragmentListener;
import unnamed.WwLog;
import unnamed.AccountManager3;
import unnamed.StyleableRes;
import unnamed.FavoriteEmojiGroup;

public class HScrollExpressionPanel extends AbsHScrollExpressionPanel implements CommonHorizontalScrollView.Callback, Handler.Callback, MessageFragmentListener {
    /**
     * Dot size in pixels (6dp), computed once when the class loads and used for both width and
     * height.
     */
    public static final int NAVIGATE_POINT_SIZE = WwUtil.dip2px(6.0f);
    /**
     * Static, so it is shared by every panel instance. It maps a group index to the page within
     * that group last shown. getPageOffsetOfGroup reads it so that tapping a group indicator
     * returns to that page.
     */
    public static HashMap<Integer, Integer> groupPageIndexCache;
    /**
     * Index into the scroll layout's screens. Adapters serve real items only for pages within one
     * of this value, so it must be updated before notifyGrids is called.
     */
    public int currentPage;
    public MessageFragmentListener onExpressionSelectedListener;
    public boolean drawTopLine = false;
    public int panelHeight;
    public int itemWidth;

    public int itemHeight;
    public Paint dividerPaint;
    public HScrollLayout scrollLayout;
    public LinearLayout indicatorContainer;
    public CommonHorizontalScrollView groupIndicatorScrollView;
    public View lastIndicatorView = null;
    public ArrayList<MyGridView> gridViews;
    public ArrayList<ImageView> navigateViews;
    /**
     * Keys are group indices: 0 for the static group, and 1 onward for favorite groups in the
     * order returned by getFavoriteGroups.
     */
    public SparseArray<List<ExpressionItem>> cachedExpressions; // 当前的表情数据的缓存池（包含了静态表情和收藏表情）
    public int columnCount;
    public int rowCount;
    public int pageCount;
    public int itemsPerPage;
    public boolean isSingleGroup = false;
    public boolean hasGroupIndicator = true;
    public boolean isWindow;
    public View deleteButton;
    public AttachOperate attachOperate;
    /**
     * Group of the page most recently reached through onPageChanged or moveToScreen; mirrored into
     * the group indicator selection.
     */
    public int currentInnerGroupIndex = 0;
    public boolean circulate;

    @Deprecated
    public boolean circulateInner;

    public Handler handler;
    public SmileyCreator smileyCreator;
    public View navigateOverlayView;
    /**
     * Static, so a newly built panel reopens on the page the last panel showed; getLastPageIndex
     * discards it if it exceeds the current page count.
     */
    public static int lastPageIndex;
    public int navigateSelectResId = DrawableRes5.navigate_point_selected;
    public int navigateUnSelectResId = DrawableRes5.navigate_point_unselected;

    /**
     * Rebuild order matters: page counts first, grids sized from them, then dots and scroll
     * position, which index into the rebuilt grids and dots.
     */
    public DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            WwLog.logDebug("HScrollExpressionPanel", "onChanged");

            updatePageCounts();
            rebuildGrids();
            refreshNavigate();
            moveToScreen(getLastPageIndex());
        }

        // pageCount gains two extra slots when cycling is on and there is more than one page. For
        // example, 3 real pages give pageCount 5 and a valid currentPage range of 1 to 3.
        public final void updatePageCounts() {
            final int count = getPageCount();
            HScrollExpressionPanel.this.pageCount = count;
            // Cycling is reset from the requested circulate flag on each change, so a panel that
            // fell back to one page regains cycling once more pages appear.
            setCirculateInner(HScrollExpressionPanel.this.circulate);

            if (HScrollExpressionPanel.this.circulateInner) {
                if (HScrollExpressionPanel.this.pageCount > 1) {
                    HScrollExpressionPanel.this.pageCount = HScrollExpressionPanel.this.pageCount + 2;
                } else {
                    setCirculateInner(false);
                }
            }

            // Compared against the real page count, not the enlarged one, so a page left over from
            // a larger data set falls back to page 0.
            if (HScrollExpressionPanel.this.currentPage >= count) {
                HScrollExpressionPanel.this.currentPage = 0;
            }

            // With cycling, the first and last slots are the wrap-around positions, so the page is
            // moved onto the first real page.
            if (HScrollExpressionPanel.this.circulateInner && (HScrollExpressionPanel.this.currentPage == 0 || HScrollExpressionPanel.this.currentPage == HScrollExpressionPanel.this.pageCount - 1)) {
                HScrollExpressionPanel.this.currentPage = 1;
            }
        }

        public final void refreshNavigate() {
            refreshNavigateView(getLastPageIndex());
        }

        // Resizes gridViews to the real page count, configures each grid's adapter for its group
        // and page, then repopulates the scroll layout from scratch.
        public final void rebuildGrids() {
            final int count = gridViews.size();
            final int expectedCount = getPageCount();
            if (count < expectedCount) {
                int diff = expectedCount - count;
                for (int i = 0; i < diff; i++) {
                    addGridView();
                }
            } else if (count > expectedCount) {
                int diff = count - expectedCount;
                for (int i = 0; i < diff; i++) {
                    // Only the list is trimmed here; stale grids leave the scroll layout through
                    // removeAllViews below.
                    gridViews.remove(gridViews.size() - 1);
                }
            }

            List<GridView> navGridViews = new ArrayList<>();
            for (int index = 0; index < expectedCount; index++) {
                // Adapter type 0 means no group navigation on this page, 1 the first favorite
                // group, and 2 any later favorite group.
                final int groupIndex = HScrollExpressionPanel.this.getGroupIndexOfPage(index);
                int type = 0;
                if (HScrollExpressionPanel.this.isGroupNavigateVisible(index)) {
                    type = groupIndex == HScrollExpressionPanel.this.getFavoritePageIndexOffset() ? 1 : 2;
                }

                final ExpressionGridAdapter pageAdapter = new ExpressionGridAdapter(getContext(), index, type);
                final int realSize = cachedExpressions.get(groupIndex).size();
                final int pageIndexInGroup = HScrollExpressionPanel.this.getPageIndexInGroup(index);

                // Group 0 uses the static page size; every other group uses the favorite page
                // size.
                final short pageItemCount = (short) ((groupIndex < getFavoritePageIndexOffset()) ? ExpressionBaseManager.getStaticPageSize() : ExpressionBaseManager.getFavoritePageSize());
                final int itemsOnPage;
                // Full pages get the whole page size, and the last page gets the remainder. With
                // 50 items and 21 per page, pages 0 and 1 hold 21 and page 2 holds 50 % 21 = 8.
                if (((pageIndexInGroup + 1) * pageItemCount) <= realSize) {
                    itemsOnPage = pageItemCount;
                } else {
                    itemsOnPage = (realSize % pageItemCount);
                }

                PageItemProvider provider = new PageItemProvider() {

                    @Override
                    public int getItemViewType(int position) {

                        Object item = getItem(position);
                        if (item instanceof ExpressionConfig.TextItem) {
                            return 1;
                        } else if (item instanceof ExpressionConfig.BlankItem) {
                            return 3;
                        } else if (item instanceof ExpressionConfig.EmojiItem && ((ExpressionConfig.EmojiItem) WwUtil.cast(item)).isHeader()) {
                            return 2;
                        }

                        return 0;
                    }

                    @Override
                    public int getViewTypeCount() {
                        return 4;
                    }

                    @Override
                    public int getCount() {
                        return itemsOnPage;
                    }

                    @Override
                    public Object getItem(int position) {
                        // Only the page currently shown and its neighbours serve real items. Every
                        // other page's adapter returns null, so the neighbouring grids must be
                        // refreshed with notifyGrids after each page change.
                        final int deltaPage = Math.abs(HScrollExpressionPanel.this.currentPage - pageAdapter.getPageIndex());
                        // Flattens page and slot into the group list. For example, page 2 of the
                        // group with 21 per page, slot 3, reads element 2 * 21 + 3 = 45.
                        return deltaPage <= 1 ? cachedExpressions.get(groupIndex).get(pageIndexInGroup * pageItemCount + position) : null;
                    }
                };

                pageAdapter.setItemProvider(provider);

                GridView gridView = gridViews.get(index);
                if (groupIndex == getStaticPageIndexOffset()) {
                    navGridViews.add(gridView);
                }

                gridView.setAdapter(pageAdapter);
            }

            // Only the grid tagged in addGridView is wrapped with the delete button overlay; the
            // others are added bare. navigateOverlayView keeps the most recent wrapper.
            scrollLayout.removeAllViews();
            for (MyGridView gridView : gridViews) {
                final Object tag = gridView.getTag(IdRes4.static_expression_grid);
                if (tag == null) {
                    scrollLayout.addView(gridView);
                    continue;
                }

                navigateOverlayView = new StaticExpressionGridViewWrapper(getContext(), gridView);
                scrollLayout.addView(navigateOverlayView);
            }
        }
    };

    /**
     * Inflates the panel's children into this view and prepares a 1px stroke paint for the
     * optional top line. setWillNotDraw(false) lets onDraw run for a ViewGroup. The return value
     * is always null.
     */
    public View initLayout(final LayoutInflater layoutInflater) {
        setOrientation(VERTICAL);

        LayoutInflater.from(getContext()).inflate(LayoutRes5.hscroll_expression_panel, HScrollExpressionPanel.this);

        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth(1);
        dividerPaint.setColor(ColorResolver.getColor(getContext(), ColorRes10.expression_panel_top_line));
        dividerPaint.setStyle(Paint.Style.STROKE);
        setWillNotDraw(false);

        setBackgroundResource(ColorRes10.expression_panel_background);
        return null;
    }

    /**
     * Attributes are parsed after the layout is inflated, so a hasGroupIndicator value from XML
     * overrides the field defaults.
     */
    public HScrollExpressionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDynamicConst();
        initLayout(LayoutInflater.from(context));
        parseAttributes(context, attrs);
    }

    /**
     * A single-group panel counts only the static group and hides the group indicator.
     */
    public HScrollExpressionPanel(Context context, boolean isSingleGroup) {
        super(context);
        setDynamicConst();
        initLayout(LayoutInflater.from(context));
        this.isSingleGroup = isSingleGroup;
        hasGroupIndicator = !isSingleGroup;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        findViews();
        initViews();
        setupListeners();
    }

    private int getExpressionGroupCount() {
        // In single-group mode only group 0 enters the page arithmetic, so favorite pages are
        // never built even if cached.
        return isSingleGroup ? 1 : ExpressionConfig.getInstance().getGroupCount();
    }

    private int getLastPageIndex() {
        // Falls back to page 0 when the stored page no longer exists, for example after favorites
        // were removed, and always when there is no group indicator.
        int lastPageIndex = HScrollExpressionPanel.lastPageIndex >= getPageCount() ? 0 : HScrollExpressionPanel.lastPageIndex;
        return hasGroupIndicator ? lastPageIndex : 0;
    }

    private int getStaticPageIndexOffset() {
        return 0;
    }

    /**
     * Favorite groups start right after the single static group, at index 1.
     */
    private int getFavoritePageIndexOffset() {
        return getStaticPageIndexOffset() + 1;
    }

    private int getGrpStartIndex() {
        return getStaticPageIndexOffset();
    }

    /**
     * Sums the real pages of all counted groups; the two wrap-around slots used when cycling are
     * not included.
     */
    private int getPageCount() {
        int count = 0;
        for (int i = 0; i < getExpressionGroupCount(); i++) {
            count += getPageCountOfGroup(i);
        }

        return count;
    }

    /**
     * Rounds up to whole pages: 50 items at 21 per page give ceil(50 / 21) = 3. A group with no
     * cache entry, or an empty one, yields 0 pages.
     */
    public final int getPageCountOfGroup(int groupIndex) {
        final int listSize = cachedExpressions.size();
        if (groupIndex >= listSize) {
            Logger3.error("HScrollExpressionPanel", "getPageCount，groupIndex超过mCacheExpression的size，会导致数组越界", groupIndex);
            return 0;
        }

        final int dataSize = WwUtil.getCollectionSize(cachedExpressions.get(groupIndex));
        if (groupIndex < getFavoritePageIndexOffset()) {
            return groupIndex < getStaticPageIndexOffset()
                    ? 0
                    : (int) (0 + Math.ceil(dataSize * 1.0d / ExpressionBaseManager.getStaticPageSize()));
        }

        return (int) (0 + Math.ceil(dataSize * 1.0d / ExpressionBaseManager.getFavoritePageSize()));
    }

    /**
     * Returns the first page of the group plus the remembered page inside it, if that page still
     * exists. For example, with group 0 at 3 pages and group 1 remembered at page 2 of 4, the
     * result is 3 + 2 = 5.
     */
    public final int getPageOffsetOfGroup(int groupIndex) {
        int offset = 0;
        for (int i = getGrpStartIndex(); i < getExpressionGroupCount(); i++) {
            if (i >= groupIndex) {
                break;
            }

            offset += getPageCountOfGroup(i);
        }

        if (groupPageIndexCache != null) {
            Integer page = groupPageIndexCache.get(groupIndex);
            if (page != null) {
                int count = getPageCountOfGroup(groupIndex);
                // A remembered page past the group's current page count is ignored, so the jump
                // lands on the group's first page instead.
                if (page >= count) {
                    return offset;
                }
                offset += page;
            }
        }

        return offset;
    }

    public final void initViews() {
        // Messages on this main-thread handler reach handleMessage, which refreshes the view for
        // what code 100.
        handler = new Handler(Looper.getMainLooper(), this);
        gridViews = new ArrayList<>();
        navigateViews = new ArrayList<>();

        cachedExpressions = new SparseArray<>();
        // The static cache must be built first, because initStaticCache clears the whole
        // SparseArray, including favorite entries.
        initStaticCache();
        refreshFavoriteCache();
    }

    /**
     * Creates the grid for the next page index. A grid whose index is at or beyond the static
     * group's page count is a favorite page and uses simple mode: favorite column count and no
     * padding.
     */
    public final void addGridView() {
        boolean isSimpleEmoji = false;

        if (gridViews.size() >= getPageCountOfGroup(getStaticPageIndexOffset())) {
            isSimpleEmoji = true;
        }

        // When default emoticons are hidden, every grid uses simple mode, even those that hold
        // static items.
        if (EmotionCollectionManager.isHideEmoticonDefault()) {
            isSimpleEmoji = true;
        }

        // getGridPaddingTop currently returns 0 whatever it is passed, so static grids get no
        // extra top padding.
        final int groupNavigationHeight = getGridPaddingTop(isSimpleEmoji, ViewUtil.getViewHeight(scrollLayout));

        MyGridView gridView = new MyGridView(getContext(), itemWidth, itemHeight);
        {
            // A real id is needed because the wrapper's delete button is positioned with
            // ALIGN_BOTTOM and ALIGN_RIGHT rules that refer to the grid's id.
            gridView.setId(View.generateViewId());

            // Only the first static page is marked, so that it is later wrapped with the delete button overlay
            if (!isSimpleEmoji && gridViews.isEmpty()) {
                gridView.setTag(IdRes4.static_expression_grid, 1);
            }

            gridView.setVerticalScrollBarEnabled(false);
            // 17 is Gravity.CENTER.
            gridView.setGravity(17);
            gridView.setNumColumns(isSimpleEmoji ? (int) ExpressionBaseManager.getFavoriteColumnCount() : (int) ExpressionBaseManager.getStaticColumnCount());
            gridView.setHorizontalSpacing(0);
            if (!isSimpleEmoji) {
                int pmg = WwUtil.getDimensionPixelSize3(DimenRes2.expression_grid_horizontal_padding);
                gridView.setPadding(pmg, groupNavigationHeight, pmg, 0);
            }

            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setSelector(DrawableRes5.expression_grid_selector);
            gridView.setExpressionSelectedListener(HScrollExpressionPanel.this);
            HScrollExpressionPanel.this.gridViews.add(gridView);
        }

        // The attach hook runs only for panels flagged as windows, and only on grids created after
        // both values are set.
        if (attachOperate != null && isWindow) {
            attachOperate.attach(gridView);
        }
    }

    /**
     * Adds the dot to navigateViews and to the container in the same order. Code elsewhere reaches
     * dots both through the list and through indicatorContainer.getChildAt, so the two must stay
     * index-aligned.
     */
    public final void addNavigateDot() {
        ImageView imageView = new ImageView(getContext());
        this.navigateViews.add(imageView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(NAVIGATE_POINT_SIZE, NAVIGATE_POINT_SIZE);
        int margin = WwUtil.dip2px(3.0f);
        layoutParams.setMargins(margin, 0, margin, 0);
        this.indicatorContainer.addView(imageView, layoutParams);
    }

    /**
     * Only the two configured dot resources are tinted; any other id comes back untinted, and a
     * missing drawable is returned as null.
     */
    public final Drawable getNavigateDrawable(int resId) {
        Drawable drawable = WwUtil.getDrawable(resId);
        if (drawable != null) {
            if (this.navigateUnSelectResId == resId) {
                drawable.setTint(WwUtil.getColor(ColorRes10.navigate_point_unselected_tint));
            } else if (this.navigateSelectResId == resId) {
                drawable.setTint(WwUtil.getColor(ColorRes10.navigate_point_selected_tint));
            }
        }
        return drawable;
    }

    /**
     * Walks cumulative page counts until the page falls inside a group. With groups of 3 and 4
     * pages, page 5 gives 3 then 7, so the result is group 1. Pages past the end fall back to
     * group 0.
     */
    public final int getGroupIndexOfPage(int pageIndex) {
        int count = 0;
        int groupIndex = 0;
        for (int i = 0; i < getExpressionGroupCount(); i++) {
            count += getPageCountOfGroup(i);
            if (pageIndex < count) {
                groupIndex = i;
                break;
            }
        }
        return groupIndex;
    }

    /**
     * Subtracts whole groups while the remainder stays non-negative. With groups of 3 and 4 pages,
     * page 5 gives 5 - 3 = 2, and 5 - 7 is negative, so the result is 2. Page 2 stays 2.
     */
    public final int getPageIndexInGroup(int pageIndex) {
        int count = 0;
        int ret = pageIndex;
        for (int i = 0; i < getExpressionGroupCount(); i++) {
            count += getPageCountOfGroup(i);
            int next = pageIndex - count;
            if (next < 0) {
                break;
            }
            ret = next;
        }
        return ret;
    }

    /**
     * Resizes the dot row to the page count of the page's group, then marks the dot for the page's
     * position within the group.
     */
    public final void refreshNavigateView(int pageIndex) {
        int groupIndex = getGroupIndexOfPage(pageIndex);
        int size = getPageCountOfGroup(groupIndex);
        new StringBuilder().append("refreshNavigateView, pageIndex: ").append(pageIndex).append(", groupIndex: ")
                .append(groupIndex).append(", navigateCount: ").append(size);

        // Removes the two wrap-around slots from the dot count when cycling; the count is then
        // floored at one dot.
        if (this.circulateInner) {
            size -= 2;
        }
        if (size <= 0) {
            size = 1;
        }
        int currentSize = this.navigateViews.size();
        if (currentSize < size) {
            for (int i = 0; i < size - currentSize; i++) {
                addNavigateDot();
            }
        } else if (currentSize > size) {
            int removeCount = currentSize - size;
            for (int i = 0; i < removeCount; i++) {
                ArrayList<ImageView> views = this.navigateViews;
                views.remove(views.size() - 1);
            }
            // Removing from index size trims exactly the dots just dropped from the list, keeping
            // the container and list aligned.
            this.indicatorContainer.removeViews(size, removeCount);
        }
        if (size <= 1) {
            // 8 is View.GONE and 0 is View.VISIBLE: a single page shows no dot row.
            this.indicatorContainer.setVisibility(8);
        } else {
            this.indicatorContainer.setVisibility(0);
        }
        int pageIndexInGroup = getPageIndexInGroup(pageIndex);

        // Dots past the group's page count are hidden. The dot for the current page is shown
        // with the selected drawable.
        for (int i = 0; i < this.navigateViews.size(); i++) {
            ImageView imageView = this.navigateViews.get(i);

            if (i == pageIndexInGroup) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(getNavigateDrawable(navigateSelectResId));
            } else if (i < size) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(getNavigateDrawable(navigateUnSelectResId));
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    public void findViews() {
        scrollLayout = (HScrollLayout) findViewById(IdRes4.expression_scroll_layout);
        indicatorContainer = (LinearLayout) findViewById(IdRes4.expression_navigate_container);
        groupIndicatorScrollView = (CommonHorizontalScrollView) findViewById(IdRes4.expression_group_indicator);
    }

    /**
     * Forwards to initWithSize with offset 0, ignores its result and always returns 0.
     */
    public int initByItemHeight(int itemWidth, int itemHeight, int pageHeight, int panelHeight, int origin) {
        Logger3.d("HScrollExpressionPanel", "initByItemHeight", itemWidth, itemHeight, pageHeight, panelHeight, origin, 0);
        initWithSize(itemWidth, itemHeight, pageHeight, 0, origin, panelHeight);
        return 0;
    }

    /**
     * Sets item sizes and panel height, then resets to one grid and one dot until the data
     * observer rebuilds them. gridViews must already exist, which initViews ensures.
     */
    public int initWithSize(int itemWidth, int itemHeight, int pageHeight, int offset, int origin, int panelHeight) {
        if (itemWidth <= 0
                || itemHeight <= 0 || pageHeight <= 0) {
            throw new IllegalArgumentException("parameter is invalid");
        }

        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        // setHeight runs before addGridView, so the scroll layout already has its new height when
        // the grid's padding is computed.
        setHeight(panelHeight);

        gridViews.clear();
        addGridView();

        navigateViews.clear();
        indicatorContainer.removeAllViews();
        addNavigateDot();

        // Returns the height stored by setHeight, or the previous value when the requested height
        // was unchanged.
        return this.panelHeight;
    }

    /**
     * Only hasGroupIndicator is read, and isSingleGroup is kept as its inverse. Read errors are
     * logged and the defaults stay; the array is recycled after the try either way.
     */
    public void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.HScrollExpressionPanel);

        try {
            for (int i = 0; i < typedArray.getIndexCount(); i++) {
                int index = typedArray.getIndex(i);
                if (index == StyleableRes.HScrollExpressionPanel_hasGroupIndicator) {
                    hasGroupIndicator = typedArray.getBoolean(index, hasGroupIndicator);
                    isSingleGroup = !hasGroupIndicator;
                    Logger3.d("HScrollExpressionPanel", "initData", "HScrollExpressionPanel_hasGroupIndicator", hasGroupIndicator);
                }
            }
        } catch (Exception e) {
            Logger3.v("HScrollExpressionPanel", "initData", e);
        }

        typedArray.recycle();
    }

    public final int getGroupIndicatorHeight() {
        return ViewUtil.getViewHeight(groupIndicatorScrollView);
    }

    public final int getGridPaddingTop(boolean simpleMode, int groupIndicatorHeight) {
        // Returns 0 for every input, so callers that pass a mode and height get no top padding.
        return 0;
    }

    public final boolean isGroupIndicatorEnabled() {
        // The indicator strip is useful only when the panel is multi-group and favorites are
        // enabled.
        return hasGroupIndicator && ExpressionConfig.favoriteEnabled;
    }

    /**
     * Builds one indicator per group, static first, then each favorite group, and hands them to
     * the scroll strip. Taps come back through onHorizontalScrollItemViewClicked because this
     * panel is set as the callback.
     */
    public final void refreshGroupIndicators() {
        ViewUtil.setVisible(groupIndicatorScrollView, isGroupIndicatorEnabled());

        // Without favorites or an indicator, the list is null and its size is 0, so only the
        // static indicator is built.
        final List<FavoriteEmojiGroup> favoriteItems = ExpressionConfig.favoriteEnabled && hasGroupIndicator ? ExpressionConfig.getInstance().getFavoriteGroups() : null;
        final int favoriteGroupCount = WwUtil.getCollectionSize(favoriteItems);
        final ExpressionPanelGroupIndicatorView[] views = new ExpressionPanelGroupIndicatorView[getFavoritePageIndexOffset() + favoriteGroupCount];

        lastIndicatorView = null;
        for (int i = 0; i < getFavoritePageIndexOffset() + favoriteGroupCount; i++) {
            views[i] = new ExpressionPanelGroupIndicatorView(getContext());
            try {
                // The content description carries the group index as text.
                views[i].setContentDescription(String.valueOf(i));
            } catch (Throwable t) {
                // Let it go.
            }

            if (i < getFavoritePageIndexOffset()) {
                lastIndicatorView = views[i];
                views[i].setImageResource(DrawableRes5.static_expression_group_icon);
            } else {
                // Indicator i maps to favorite group i - 1, because index 0 is the static group.
                final String resolvedPath = favoriteItems.get(i - getFavoritePageIndexOffset()).iconFileId;
                views[i].setResourceFileId(resolvedPath, new byte[0], 0);

                if (favoriteItems.get(i - getFavoritePageIndexOffset()).type == 3) {
                    // The preference key joins the prefix with the current vid. A missing value
                    // reads as 0, so the highlight shows until a positive count is stored for that
                    // account.
                    final int emoticonFavIndicatorCount = MeetingSettings.getInstance().getPreferences()
                            .getInt("new_favor_emo_" + AccountManager3.getInstance().getCurrentVid(), 0);
                    if (emoticonFavIndicatorCount <= 0) {
                        views[i].setShowHightlightIcon(true);
                    }
                }
            }
        }

        groupIndicatorScrollView.setMode(0);
        groupIndicatorScrollView.setCallback(this);
        groupIndicatorScrollView.setPadding(WwUtil.dip2px(3.0f), groupIndicatorScrollView.getPaddingTop(), groupIndicatorScrollView.getPaddingRight(), groupIndicatorScrollView.getPaddingBottom());
        groupIndicatorScrollView.setViews(views, WwUtil.getDimensionPixelSize3(DimenRes2.expression_group_indicator_item_width));
    }

    /**
     * Builds group 0 in whole rows. It holds a row of 8dp blank cells, an optional recent block,
     * the static expressions padded to a full row and a final 94dp blank cell. The recent block is
     * a title row, the recents padded to at least one row, and the all title row.
     */
    public final void initStaticCache() {
        cachedExpressions.clear();

        short staticColumns = ExpressionBaseManager.getStaticColumnCount();
        List<ExpressionItem> recentItems = new ArrayList<>();
        for (int i = 0; i < staticColumns; i++) {
            recentItems.add(new BlankItem(WwUtil.dip2px(8.0f)));
        }

        List<ExpressionItem> allItems = new ArrayList<>(recentItems);
        List<ExpressionItem> recentContent = new ArrayList<>(ExpressionConfig.getInstance().getRecentExpressions());

        if (!WwUtil.isCollectionEmpty(recentContent)) {
            // Pads the recents up to one full row. For example, with 7 columns and 3 recents, 4
            // spacers are added; with 7 or more recents none are added.
            for (int i = recentContent.size(); i < staticColumns; i++) {
                recentContent.add(new ExpressionConfig.SpacerItem());
            }

            // The empty text items are inserted at index 0 before the title, so the final order is
            // title, then six empty cells, then the recents, giving a full title row for 7
            // columns.
            for (int i = 1; i < staticColumns; i++) {
                recentContent.add(0, new TextItem("", 0));
            }

            recentContent.add(0, new TextItem(WwUtil.getStringRes(StringRes10.expression_recent_title), WwUtil.dip2px(24.0f)));
            recentContent.add(new TextItem(WwUtil.getStringRes(StringRes10.expression_all_title), 0));

            for (int i = 1; i < staticColumns; i++) {
                recentContent.add(new TextItem("", 0));
            }
        }

        allItems.addAll(recentContent);
        List<ExpressionItem> staticContent = ExpressionConfig.getInstance().getStaticExpressions();

        Logger3.d("HScrollExpressionPanel", "initStaticExpressionCache", (int) staticColumns, "recent count", WwUtil.getCollectionSize(recentContent), "content size", WwUtil.getCollectionSize(staticContent));
        allItems.addAll(staticContent);
        List<ExpressionItem> spacerItems = new ArrayList<>();
        // Pads the static items to a multiple of the column count. For example, 50 items in 7
        // columns leave remainder 1, so 6 spacers are added for 56; a remainder of 0 adds none.
        int mod = staticContent.size() % staticColumns;

        while (mod > 0 && mod < staticColumns) {
            spacerItems.add(new SpacerItem());
            mod++;
        }

        allItems.addAll(spacerItems);
        // 最后一页加一个空白区域
        allItems.add(new BlankItem(WwUtil.dip2px(94.0f)));

        cachedExpressions.put(getStaticPageIndexOffset(), allItems);
    }

    /**
     * Does nothing until setSmileyCreator has supplied a creator. It then reloads the favorite
     * cache and notifies the creator, on which dataObserver was registered.
     */
    public void refreshView() {
        boolean isAvailable = smileyCreator != null;
        Logger3.d("HScrollExpressionPanel", "doRefreshView", isAvailable);

        if (isAvailable) {
            refreshFavoriteCache();
            smileyCreator.notifyDataSetChanged();
        }
    }

    /**
     * Fills cache keys 1, 2 and so on, one per favorite group. It reuses and clears an existing
     * list for a key rather than replacing it. When favorites are disabled or empty it returns
     * early and leaves any earlier favorite entries in place.
     */
    public final void refreshFavoriteCache() {
        if (!ExpressionConfig.favoriteEnabled) {
            return;
        }

        List<FavoriteEmojiGroup> favoriteItems = ExpressionConfig.getInstance().getFavoriteGroups();
        if (WwUtil.isCollectionEmpty(favoriteItems)) {
            return;
        }

        int pageIndex = getFavoritePageIndexOffset();

        for (FavoriteEmojiGroup item : favoriteItems) {
            List<ExpressionConfig.ExpressionItem> cached = cachedExpressions.get(pageIndex);
            if (cached == null) {
                cached = new ArrayList<>();
                cachedExpressions.put(pageIndex, cached);
            } else {
                cached.clear();
            }

            // The first favorite group starts with a header item. Later groups start with a row of
            // 8dp blank cells, one per favorite column.
            if (getFavoritePageIndexOffset() == pageIndex) {
                cached.add(((ExpressionConfig.EmojiItem) null).createHeader());
            } else {
                for (int i = 0; i < ExpressionBaseManager.getFavoriteColumnCount(); i++) {
                    cached.add(new ExpressionConfig.BlankItem(WwUtil.dip2px(8.0f)));
                }
            }

            if (!WwUtil.isCollectionEmpty(item.emojis)) {
                for (EmojiInfo info : item.emojis) {
                    cached.add(new EmojiItem(info));
                }
            }

            pageIndex++;
        }
    }

    public void setupListeners() {
        // The smaller scroll time factor and snap velocity tune how the scroll layout settles on a
        // page after a swipe.
        scrollLayout.setScrollTimeFactor(0.2f);
        scrollLayout.setSnapVelocity(100);
        scrollLayout.setPageChangeListener(new HScrollLayout.OnPageChangeListener() {
            @Override
            public void onPageChanged(int originalPage, int targetPage) {
                // Both pages are translated to their group and position within it, because dots
                // are per group.
                int originalPageOuter = getPageIndexInGroup(originalPage);
                int originalGroupIndex = getGroupIndexOfPage(originalPage);
                int targetPageOuter = getPageIndexInGroup(targetPage);
                currentInnerGroupIndex = getGroupIndexOfPage(targetPage);

                WwLog.logDebug("HScrollExpressionPanel", "onPageChanged", "originalPage", originalPage, "targetPage", targetPage, "originalPageOuter", originalPageOuter, "originalGroupIndex", originalGroupIndex, "mCurrentInnerGroupIndex", currentInnerGroupIndex);

                // Crossing into another group needs the whole dot row rebuilt; within a group only
                // the old and new dots swap drawables.
                if (originalGroupIndex != currentInnerGroupIndex) {
                    // Group Changed
                    refreshNavigateView(targetPage);
                } else {
                    ImageView point = (ImageView) indicatorContainer.getChildAt(originalPageOuter);
                    if (point != null) {
                        point.setImageDrawable(getNavigateDrawable(navigateUnSelectResId));
                    }

                    point = (ImageView) indicatorContainer.getChildAt(targetPageOuter);
                    if (point != null) {
                        point.setImageDrawable(getNavigateDrawable(navigateSelectResId));
                    }
                }

                groupIndicatorScrollView.setSelectedItem(currentInnerGroupIndex);
                currentPage = targetPage;
                // Updates the static last page and the per-group page memory. It then refreshes
                // the previous, current and next grids, since their adapters serve items only
                // within one page of currentPage.
                lastPageIndex = (targetPage);

                notifyGrids(currentPage - 1, currentPage, currentPage + 1);
                // Stores the page within the group under the group index; getPageOffsetOfGroup
                // reads it back for indicator taps.
                setPageCountOverride(currentInnerGroupIndex, targetPageOuter);
            }

            @Override
            public void onPageScrolled(int originalPage, int targetPage) {

            }
        });

        refreshGroupIndicators();
    }

    public final boolean isGroupNavigateVisible(int pageIndex) {
        // True for every page when default emoticons are hidden; otherwise true only for pages of
        // favorite groups (group index 1 or higher).
        return EmotionCollectionManager.isHideEmoticonDefault() ? true : (getGroupIndexOfPage(pageIndex) < 1 ? false : true);
    }

    /**
     * Scrolls to the page and swaps the selected dot from the old page to the new one before
     * updating the page and group state. Any exception, such as a dot index beyond navigateViews,
     * is logged and stops the remaining updates.
     */
    public final void moveToScreen(int page) {
        try {
            scrollLayout.scrollToScreen(page);

            int pageIndexInGroup = getPageIndexInGroup(this.currentPage);
            ImageView imageView = this.navigateViews.get(pageIndexInGroup);
            if (imageView != null) {
                imageView.setImageDrawable(getNavigateDrawable(this.navigateUnSelectResId));
            }

            int pageIndexInGroup2 = getPageIndexInGroup(page);
            ImageView imageView2 = this.navigateViews.get(pageIndexInGroup2);
            if (imageView2 != null) {
                imageView2.setImageDrawable(getNavigateDrawable(this.navigateSelectResId));
            }

            this.currentPage = page;
            lastPageIndex = page;
            this.currentInnerGroupIndex = getGroupIndexOfPage(page);
            groupIndicatorScrollView.setSelectedItem(this.currentInnerGroupIndex);
        } catch (Throwable e) {
            WwLog.logWarnDev("HScrollExpressionPanel", "moveToScreen", e);
        }
    }

    private void setCirculateInner(boolean enabled) {
        // Keeps the flag and the scroll layout's cycle effect in step; updatePageCounts relies on
        // this when it turns cycling off for a single page.
        this.circulateInner = enabled;
        scrollLayout.setCycleEffect(enabled);
    }

    public final void notifyGridChanged(int position) {
        // Positions outside the grid list are ignored, so notifyGrids may pass currentPage - 1 on
        // the first page or currentPage + 1 on the last.
        if (!WwUtil.isInRange(0L, gridViews.size() - 1, position)) {
            return;
        }

        ListAdapter adapter = gridViews.get(position).getAdapter();
        if (adapter instanceof BaseAdapter) {
            ((BaseAdapter) adapter).notifyDataSetChanged();
        }
    }

    public final void notifyGrids(int... positions) {
        for (int position : positions) {
            notifyGridChanged(position);
        }
    }

    public int getCurrentPageCount() {
        // Removes the two wrap-around slots when cycling, giving the real page count.
        return this.circulateInner ? pageCount - 2 : pageCount;
    }

    public final void setPageCountOverride(int groupIndex, int pageCount) {
        // The static map is created lazily and shared by every panel instance.
        if (groupPageIndexCache == null) {
            groupPageIndexCache = new HashMap<>();
        }
        groupPageIndexCache.put(groupIndex, pageCount);
    }

    @Override
    public void onHorizontalScrollItemViewClicked(View view, int layoutIndex) {
        Logger3.d("HScrollExpressionPanel", "onHorizontalScollItemViewClicked", layoutIndex, groupIndicatorScrollView.getSelectedIndexSet());
        if (layoutIndex < getExpressionGroupCount()) {
            scrollLayout.setVisibility(View.VISIBLE);
            scrollLayout.setToScreen((getPageOffsetOfGroup(layoutIndex)));
        }
    }

    public int getCurrentScreen() {
        return scrollLayout.getCurrentScreen();
    }

    public void setAttachOperate(AttachOperate attachOperate) {
        this.attachOperate = attachOperate;
    }

    public void setIsWindow(boolean isWindow) {
        this.isWindow = isWindow;
    }

    public void setCirculate(boolean circulate) {
        // Sets the requested and effective cycling together. updatePageCounts may later turn the
        // effective flag off when there is only one page.
        this.circulate = circulate;
        this.circulateInner = circulate;
        this.scrollLayout.setCycleEffect(circulate);
    }

    public void setDeleteButtonEnable(boolean z) {
        if (this.deleteButton != null) {
            this.deleteButton.setEnabled(z);
        }
    }

    public void setDynamicConst() {
        // 2 is the landscape orientation and 1 portrait, giving 6 by 2 or 4 by 2 cells. Any other
        // value leaves the three fields unchanged.
        int i = getResources().getConfiguration().orientation;
        if (i == 2) {
            this.columnCount = 6;
            this.rowCount = 2;
            this.itemsPerPage = 12;
        } else if (i == 1) {
            this.columnCount = 4;
            this.rowCount = 2;
            this.itemsPerPage = 8;
        }
        Logger3.d("HScrollExpressionPanel", "setDynamicConst,mDynamicCount=" + this.itemsPerPage + ",mDynamicRow=" + this.rowCount);
    }

    @Override
    public void onDeleteClicked() {
        if (onExpressionSelectedListener != null) {
            onExpressionSelectedListener.onDeleteClicked();
        }
    }

    @Override
    public void onSmileySelected(CharSequence charSequence) {
        if (onExpressionSelectedListener != null) {
            onExpressionSelectedListener.onSmileySelected(charSequence);
        }
    }

    @Override
    public void onAddEmojiClicked() {
        if (onExpressionSelectedListener != null) {
            onExpressionSelectedListener.onAddEmojiClicked();
        }
    }

    @Override
    public void onEmojiSelected(EmojiInfo emojiInfo, int position) {
        if (onExpressionSelectedListener != null) {
            onExpressionSelectedListener.onEmojiSelected(emojiInfo, position);
        }
    }

    @Override
    public void onPreview(boolean z, Rect rect, EmojiInfo emojiInfo) {
        // Locks paging while a preview is open and puts the visible grid into preview mode, so
        // finger moves switch the previewed item instead of scrolling. gridViews is indexed by
        // currentPage.
        scrollLayout.setLockScroll(z);
        gridViews.get(this.currentPage).setPreviewMode(z);

        if (onExpressionSelectedListener != null) {
            onExpressionSelectedListener.onPreview(z, rect, emojiInfo);
        }
    }

    @Override
    public void onSettingClicked(int type) {
        if (onExpressionSelectedListener != null) {
            onExpressionSelectedListener.onSettingClicked(type);
        }
    }

    public void setNavigationSelectPointResId(int i) {
        this.navigateSelectResId = i;
    }

    public void setNavigationUnSelectPointResId(int i) {
        this.navigateUnSelectResId = i;
    }

    public void setOnExpressionSelectedListener(MessageFragmentListener messageFragmentListener) {
        this.onExpressionSelectedListener = messageFragmentListener;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Only what code 100 is handled; returning false for others lets the handler's own
        // handling run.
        if (message.what != 100) {
            return false;
        }

        refreshView();
        return true;
    }

    /**
     * Unregisters from the previous creator first, so the observer is never attached to two
     * creators. The new creator must be non-null because registration is called on it directly.
     */
    public void setSmileyCreator(SmileyCreator smileyCreator) {
        final SmileyCreator global = this.smileyCreator;

        if (global != null) {
            global.unregisterDataSetObserver(dataObserver);
        }

        this.smileyCreator = smileyCreator;
        this.smileyCreator.registerDataSetObserver(dataObserver);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawTopLine) {
            // Draws a horizontal line along the top edge using the 1px stroke from initLayout.
            canvas.drawLine(0.0f, 0.0f, (float) getWidth(), 0.0f, dividerPaint);
        }
    }

    @Override
    public void setDrawTopLine(boolean drawTopLine) {
        if (this.drawTopLine != drawTopLine) {
            this.drawTopLine = drawTopLine;
            invalidate();
        }
    }

    /**
     * A height equal to the current one returns early. On large screens, the height is the request
     * raised to at least a sixth of the screen height, and the indicator shows if enabled.
     * Elsewhere the indicator is hidden and a negative request gives its absolute value, for
     * example -600 gives 600. Any other request takes a dimension resource chosen by the
     * phone-contacts setting.
     */
    @Override
    public void setHeight(int i) {
        if (panelHeight == i) {
            return;
        }

        int f;

        if (DisplayUtils.isLargeScreen()) {
            ViewUtil.setVisible(groupIndicatorScrollView, isGroupIndicatorEnabled());
            f = Math.max(i, Math.round(ScreenUtil.getScreenHeight() / 6.0f));
        } else {
            ViewUtil.setVisible(groupIndicatorScrollView, false);
            boolean isPhoneContactsShown =
                    !MeetingSettings.isPhoneContactsHidden(AccountManager3.getInstance().getCurrentVid());

            f = i < 0 ? Math.abs(i) : WwUtil.getDimensionPixelSize3(isPhoneContactsShown ? DimenRes2.expression_panel_height_large : DimenRes2.expression_panel_height);
        }

        Logger3.d("HScrollExpressionPanel", "setHeight", f);

        ViewGroup.LayoutParams layoutParams = scrollLayout.getLayoutParams();
        layoutParams.height = f;
        scrollLayout.setLayoutParams(layoutParams);
        panelHeight = layoutParams.height;

        Iterator<MyGridView> it = gridViews.iterator();
        while (it.hasNext()) {
            GridView myGridView = (GridView) it.next();

            // Simple mode is inferred from the column count, so a static grid counts as simple
            // whenever the static and favorite column counts are equal.
            boolean isSimpleMode = myGridView.getNumColumns() == ((int) ExpressionBaseManager.getFavoriteColumnCount());
            int topPaddingSize = getGridPaddingTop(isSimpleMode, layoutParams.height);
            if (!isSimpleMode) {
                int dp8 = WwUtil.getDimensionPixelSize3(DimenRes2.expression_grid_horizontal_padding);
                myGridView.setPadding(dp8, topPaddingSize, dp8, 0);
            }
        }
    }

    /**
     * Hosts the tagged first static grid with the delete button pinned to its bottom-right corner.
     * It fades the grid items that slide under the button.
     */
    public class StaticExpressionGridViewWrapper extends BaseRelativeLayout
            implements View.OnClickListener, AbsListView.OnScrollListener {

        public GridView gridView;
        public Rect visibleRect;

        public StaticExpressionGridViewWrapper(Context context, MyGridView gridView) {
            super(context);

            // A view can have only one parent, so the grid is detached from any earlier wrapper or
            // layout before it is added here.
            if ((gridView != null) && (gridView.getParent() != null)) {
                ((ViewGroup) gridView.getParent()).removeView(gridView);
            }

            this.gridView = gridView;
            addView(gridView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            final View deleteButtonContainer = View.inflate(getContext(), LayoutRes5.expression_delete_button_layout, null);
            final RelativeLayout.LayoutParams mapLayoutParams
                    = new RelativeLayout.LayoutParams(-2, -2);
            mapLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, gridView.getId());
            mapLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, gridView.getId());
            addView(deleteButtonContainer, mapLayoutParams);

            // Writes the outer panel's deleteButton field, which setDeleteButtonEnable then
            // toggles.
            deleteButton = deleteButtonContainer.findViewById(IdRes4.expression_delete_button);
            ViewUtil.setClickListener(deleteButton, this, 0);

            gridView.setOnScrollListener(this);
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);

            // The button's screen rectangle is known only after layout, so it is captured here and
            // the fade is applied at once.
            if (visibleRect == null) {
                visibleRect = new Rect();
            }

            deleteButton.getGlobalVisibleRect(visibleRect);
            updateOverlayAlpha();
        }

        // Fades out the grid items that lie under the delete button overlay
        public final void updateOverlayAlpha() {
            if ((visibleRect == null) || (visibleRect.isEmpty())) {
                return;
            }

            final Rect globalVisible = new Rect();
            gridView.getGlobalVisibleRect(globalVisible);

            // Left and top are moved into the grid's coordinates by subtracting the grid's screen
            // origin; the bottom is set from the top plus the button height.
            final Rect overlayViewShadowCheckRect = new Rect(
                    visibleRect.left - globalVisible.left,
                    visibleRect.top - globalVisible.top,
                    visibleRect.left + visibleRect.width(),
                    0);
            overlayViewShadowCheckRect.bottom =
                    overlayViewShadowCheckRect.top + visibleRect.height();

            final int ri = WwUtil.getDimensionPixelSize3(DimenRes2.expression_overlay_tolerance);
            // Two sample x positions: the check rectangle's left edge and a point one third of its
            // width in from the right.
            final Pair<Integer, Integer> roundedRect = new Pair<>(overlayViewShadowCheckRect.left,
                    overlayViewShadowCheckRect.right - (overlayViewShadowCheckRect.width() / 3));

            final List<Pair<Integer, Integer>> coordinates = new ArrayList<>();
            // Samples up to 10 rows upward from the check top, spaced by the tolerance dimension,
            // and stops once a row would fall above the grid. Two more rows at and just below the
            // check bottom are added after the loop.
            for (int i = 0; i < 10; i++) {
                final int dy = overlayViewShadowCheckRect.top - (ri * i);
                WwLog.logVerbose("HScrollExpressionPanel", "coordinates", i, "offset", dy);

                if (dy < 0) {
                    break;
                }

                coordinates.add(new Pair<>(roundedRect.getFirst(), dy));
                coordinates.add(new Pair<>(roundedRect.getSecond(), dy));
            }

            coordinates.add(new Pair<>(roundedRect.getFirst(),
                    overlayViewShadowCheckRect.bottom));
            coordinates.add(new Pair<>(roundedRect.getSecond(),
                    overlayViewShadowCheckRect.bottom));

            coordinates.add(new Pair<>(roundedRect.getFirst(),
                    overlayViewShadowCheckRect.bottom + ri));

            for (View expressionView : ViewHitTester.findChildrenAt(gridView, coordinates)) {
                if (expressionView == null) {
                    continue;
                }

                final Rect expressionViewGlobalVisibleRect = new Rect();
                expressionView.getGlobalVisibleRect(expressionViewGlobalVisibleRect);

                float alpha = 1.0f;
                // An item whose bottom reaches the button's bottom is hidden, and one ending above
                // the button stays opaque. Otherwise the fade is linear and reaches 0 when the
                // overlap is half the item height. For example, a 100px item overlapping by 30px
                // gets 1 - 60 / 100 = 0.4.
                if (expressionViewGlobalVisibleRect.bottom >= visibleRect.bottom) {
                    alpha = 0.0f;
                } else if (expressionViewGlobalVisibleRect.bottom <= visibleRect.top) {
                    alpha = 1.0f;
                } else {
                    // visible.top < item.bottom < visible.bottom
                    final int yDiff = expressionViewGlobalVisibleRect.bottom - visibleRect.top;
                    alpha = 1.0f - ((yDiff * 2.0f)
                            / expressionViewGlobalVisibleRect.height());
                    alpha = Math.max(alpha, 0.0f);
                }

                expressionView.setAlpha(alpha);
            }
        }

        @Override
        public void onClick(View v) {
            // Goes through the panel's onDeleteClicked, so it reaches the outer listener only when
            // one is set.
            onDeleteClicked();
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // Items move under the button while the grid scrolls, so the fade is recomputed on
            // every scroll callback.
            updateOverlayAlpha();
        }
    }

    /**
     * Data source that each page's adapter reads in place of a list of its own; rebuildGrids
     * builds one per page.
     */
    public interface PageItemProvider {
        int getCount();

        Object getItem(int i);

        int getItemViewType(int i);

        int getViewTypeCount();
    }

    /**
     * A grid that turns taps and long presses into expression callbacks through a gesture
     * detector. Its touch listener tracks the finger while a preview is open, moving the preview
     * from item to item.
     */
    public static class MyGridView extends GridView implements GestureDetector.OnGestureListener {
        public GestureDetector gestureDetector = null;
        /**
         * Grid position under the finger during preview tracking; -1 before any touch.
         */
        public int touchedPosition = -1;
        public MessageFragmentListener expressionListener;
        public boolean previewMode = false;

        public MyGridView(Context context, int itemWidth, int itemHeight) {
            super(context);
            setFadingEdgeLength(0);
            setOverScrollMode(View.OVER_SCROLL_NEVER);
            initGestureDetector();

            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The detector sees every event, so taps and long presses are detected
                    // whatever the switch below returns.
                    gestureDetector.onTouchEvent(event);
                    int action = event.getAction();

                    boolean result = false;
                    switch (action) {
                        // Both cancel and lift end any preview: every item is unhighlighted and
                        // the listener is told the preview closed.
                        case MotionEvent.ACTION_CANCEL:
                            Logger3.trace("HScrollExpressionPanel", "onTouch", "ACTION_CANCEL");
                            setItemSelected(null);
                            if (expressionListener != null) {
                                expressionListener.onPreview(false, null, null);
                            }

                            break;
                        case MotionEvent.ACTION_UP:
                            Logger3.trace("HScrollExpressionPanel", "onTouch", "ACTION_UP");
                            setItemSelected(null);
                            if (expressionListener != null) {
                                expressionListener.onPreview(false, null, null);
                            }

                            break;
                        case MotionEvent.ACTION_MOVE: {
                            // Work happens only when the finger crosses into another position. In
                            // preview mode the new item is highlighted and previewed; a non-emoji
                            // item is previewed with null info.
                            int position = pointToPositionOf(event.getX(), event.getY());
                            if (touchedPosition != position) {
                                final View itemView = ViewUtil.findChildAt(MyGridView.this,
                                        event.getRawX(), event.getRawY());
                                final Rect touchedRect = ViewUtil.getGlobalRect(itemView);
                                Logger3.trace("HScrollExpressionPanel", "onTouch", "ACTION_MOVE",
                                        touchedPosition, position, previewMode, touchedRect);

                                touchedPosition = position;
                                if ((expressionListener != null) && (previewMode)) {
                                    setItemSelected(itemView);
                                    EmojiItem item = getExpressionItemAt(touchedPosition);

                                    expressionListener.onPreview(true, touchedRect,
                                            item != null ? item.getEmojiInfo() : null);
                                }
                            }

                            // Returning true only in preview mode consumes the move, so the grid
                            // does not scroll under a preview; otherwise the grid handles the
                            // event normally.
                            result = previewMode;
                            break;
                        }
                    }
                    return result;
                }
            });
        }

        /**
         * Marks exactly the given child as selected and pressed; passing null clears every child.
         */
        private void setItemSelected(View view) {
            for (int i = 0; i < getChildCount(); i++) {
                View childAt = getChildAt(i);

                boolean _selected = childAt == view;
                childAt.setSelected(_selected);
                childAt.setPressed(_selected);
            }
        }

        public void setExpressionSelectedListener(MessageFragmentListener expressionListener) {
            this.expressionListener = expressionListener;
        }

        public void setPreviewMode(boolean previewMode) {
            this.previewMode = previewMode;
        }

        public final void initGestureDetector() {
            gestureDetector = new GestureDetector(getContext(), this);
            gestureDetector.setIsLongpressEnabled(true);
        }

        /**
         * Returns null for positions outside the adapter, and for items that are not emoji,
         * including the null items of pages far from the current one.
         */
        public final EmojiItem getExpressionItemAt(int position) {
            if (!WwUtil.isInRange(0L, getAdapter().getCount() - 1, position)) {
                return null;
            }

            Object item = getAdapter().getItem(position);
            return (item instanceof EmojiItem) ? ((EmojiItem) item) : null;
        }

        public final ExpressionItem getPageItemAt(int position) {
            if (!WwUtil.isInRange(0L, getAdapter().getCount() - 1, position)) {
                return null;
            }

            Object item = getAdapter().getItem(position);
            return (item instanceof ExpressionItem) ? ((ExpressionItem) item) : null;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Clicks are dispatched from the gesture detector by position rather than through the
            // grid's own item click listener.
            Logger3.d("HScrollExpressionPanel", "onSingleTapUp");
            dispatchItemClick(pointToPositionOf(e.getX(), e.getY()));
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        /**
         * pointToPosition takes whole pixels, so the coordinates are rounded first; it returns
         * INVALID_POSITION when no item is hit, which the range checks then reject.
         */
        public final int pointToPositionOf(float x, float y) {
            return pointToPosition(Math.round(x), Math.round(y));
        }

        /**
         * Opens a preview for a non-header emoji under the finger; touchedPosition is set so later
         * moves compare against it.
         */
        @Override
        public void onLongPress(MotionEvent e) {
            if (expressionListener != null) {
                touchedPosition = pointToPositionOf(e.getX(), e.getY());

                EmojiItem expressionItemAt = getExpressionItemAt(touchedPosition);
                Logger3.d("HScrollExpressionPanel", "onLongPress", touchedPosition, expressionItemAt);

                if (expressionItemAt != null && !expressionItemAt.isHeader()) {
                    View itemView = ViewUtil.findChildAt(MyGridView.this, e.getRawX(), e.getRawY());
                    Rect itemRect = ViewUtil.getGlobalRect(itemView);
                    expressionListener.onPreview(true, itemRect, expressionItemAt.getEmojiInfo());
                }
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        /**
         * Checks the item kind in order: delete, then smiley, which is also added to the recent
         * expressions, then emoji kinds. Among emoji, a setting item reports type 1 and the add
         * icon of a group of type 3 asks to add an emoji; any other emoji is reported with its
         * position.
         */
        public final void dispatchItemClick(int position) {
            ExpressionItem item = getPageItemAt(position);
            if (item == null) {
                return;
            }

            if (item.isDeleteItem()) {
                // The listener is set for every grid by addGridView, so it is expected to be
                // non-null here.
                expressionListener.onDeleteClicked();
            } else if (item.isSmileyItem()) {
                expressionListener.onSmileySelected(item.text);
                ExpressionConfig.getInstance().addRecentExpression(item);
            } else if (item.isEmojiItem()) {
                if (item.isSettingItem()) {
                    expressionListener.onSettingClicked(1);
                } else if (item instanceof ExpressionConfig.EmojiItem) {
                    ExpressionConfig.EmojiItem emojiItem = ((ExpressionConfig.EmojiItem) item);
                    if (emojiItem.getGroupType() == 3 && emojiItem.getEmojiType() == EmojiInfo.TYPE_ADD_ICON) {
                        expressionListener.onAddEmojiClicked();
                    } else {
                        expressionListener.onEmojiSelected(emojiItem.getEmojiInfo(), position);
                    }
                }
            }
        }
    }

}
