/*
 * A bottom bar view that holds the user's current multi-selection as a horizontally scrolling
 * list, with confirm buttons, a check box tip and an optional title. Items come in through
 * addItems or onItemChecked and leave through removeItem, removeItems or a tap on a row. Each of
 * these paths updates selectedList and selectedMap together, rebinds the adapter and sends a
 * change notice. An adapter data observer turns every notice into refreshAllStatus, which recounts
 * the selection, tells the MultiSelectCallback, enables and relabels both confirm buttons and sets
 * which parts are visible. The two-argument constructor must inflate the layout, find the views
 * and wire the listeners in that order.
 */
package com.tencent.wework.choosecontact.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.RangeCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.SafeLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.DefaultConfig;
import unnamed.InterruptListener;
import unnamed.ItemLayoutParams2;
import unnamed.ItemSizes;
import unnamed.LayoutRes2;
import unnamed.MultiSelectCallback;
import unnamed.MultiSelectView;
import unnamed.ResIds3;
import unnamed.SelectableItem;
import unnamed.WwLog;

public class BottomBottomMultiSelectHListView extends RelativeLayout implements MultiSelectView<SelectableItem> {
    public TextView okButton;
    public TextView subOkButton;
    public TextView checkBoxTips;

    public RecyclerView recyclerView;
    public View selectedListView;

    /**
     * Rebound with bindData before every notify call, so the adapter's rows match selectedList at
     * the moment each notice is sent.
     */
    public MultiSelectAdapter adapter = new MultiSelectAdapter();
    public MultiSelectCallback multiSelectCallback;
    public InterruptListener interruptListener;
    public int maxCountLimit = 4;
    /**
     * String resource ids for the confirm label. A value of 0 or less skips that label, and the
     * with-count id is formatted with the selection size.
     */
    public int confirmTextResId = DefaultConfig.confirmBtnText;
    public int confirmTextResIdWithCount = DefaultConfig.confirmBtnTextWithCount;
    public boolean checkBoxSelected = false;
    public boolean bottomWrapVisible = false;
    public View bottomWrapView;
    public boolean bottomNotifyTipVisible = true;
    public int viewType = 0;
    /**
     * Becomes true once any added item has a data type other than 1, and addItems never clears it.
     * While it is true, the selected-list entry stays hidden.
     */
    public boolean hasSpecialItem = false;
    public boolean selectedListBtShow = true;
    /**
     * selectedList holds the display order, and selectedMap indexes the same items by the key from
     * keyExtractor. This lets membership checks and stored instances be found without scanning the
     * list.
     */
    public List<SelectableItem> selectedList = new LinkedList<>();
    public Map<Object, SelectableItem> selectedMap = new HashMap<>();
    /**
     * Replacing it after items were added leaves selectedMap keyed by the old extractor.
     */
    public KeyExtractor keyExtractor = DEFAULT_KEY_EXTRACTOR;
    public Context context;

    private static final String TAG = "BottomBottomMultiSelectHListView";

    public View titleContainer;
    public TextView titleTextView, subTitleTextView;
    public View bottomNotifyView;

    public BottomBottomMultiSelectHListView(Context context) {
        super(context);
    }

    /**
     * Inflation must come first because findViews looks up children inside the inflated layout.
     * initListeners needs recyclerView and the title views that findViews assigns.
     */
    public BottomBottomMultiSelectHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        findViews();
        initListeners();
    }


    /**
     * DefaultKeyExtractor
     */
    public static KeyExtractor DEFAULT_KEY_EXTRACTOR = new KeyExtractor() {
        @Override
        public Object extractKey(SelectableItem item) {
            return item.getKey();
        }
    };

    /**
     * Shared by okButton, subOkButton and checkBoxTips, and dispatches on the clicked view's id.
     * Both confirm buttons end in the same onConfirm call.
     */
    public OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == ResIds3.okButton) {
                BottomBottomMultiSelectHListView.this.onOkClick();
            } else if (v.getId() == ResIds3.subOkButton) {
                BottomBottomMultiSelectHListView.this.onSubOkClick();
            } else if (v.getId() == ResIds3.checkBoxTips) {
                BottomBottomMultiSelectHListView.this.toggleCheckBox();
            }
        }
    };

    /**
     * When true, both confirm buttons stay enabled even with nothing selected.
     */
    public boolean confirmBtnAlwaysEnable = false;

    public final void initListeners() {
        // refreshAllStatus runs here before any callback can have been set, so the update methods
        // rely on their null checks of multiSelectCallback.
        setupRecyclerView(context);
        selectedListView.setOnClickListener(v -> onSelectedListClick(v));
        refreshAllStatus();
        // Starts with the title container hidden, since a null title takes the GONE branch.
        setTopTitleInfo(null, null);
    }

    private void onSelectedListClick(View view) {
        // Hands removeItems to the callback, which can call it back with the items to drop.
        multiSelectCallback.onRequestRemove(this::removeItems);
    }

    /**
     * Rebinds the list and reports a full data change, which also fires the
     * data observer and so refreshAllStatus.
     */
    public final void scrollToLastItem() {
        adapter.bindData(selectedList);
        adapter.notifyDataSetChanged();
        // When called from addItems the list holds at least one item, so this position is not
        // negative there.
        recyclerView.scrollToPosition(selectedList.size() - 1);
    }

    public final void toggleCheckBox() {
        checkBoxSelected = !checkBoxSelected;
        refreshCheckBox();
    }

    public final void onOkClick() {
        if (multiSelectCallback != null) {
            multiSelectCallback.onConfirm();
        }
    }

    public final void onSubOkClick() {
        if (multiSelectCallback != null) {
            multiSelectCallback.onConfirm();
        }
    }

    @Override
    public boolean isCheckBoxSelected() {
        return checkBoxSelected;
    }

    /**
     * Returns a copy, so callers can change the result without touching the selection.
     */
    public List<SelectableItem> getSelectedList() {
        return new ArrayList<>(selectedList);
    }

    public int getViewType() {
        return viewType;
    }

    @Override
    public void onItemChecked(SelectableItem item, boolean checked) {
        if (checked) {
            addItem(item);
        } else {
            removeItem(item);
        }
    }

    @Override
    public void removeItem(SelectableItem selectableItem) {
        // Swaps in the stored instance for the same key. indexOf and remove then match the object
        // actually held in selectedList, even when the caller passes a different object with that
        // key.
        Object key = keyExtractor.extractKey(selectableItem);
        if (key != null) {
            SelectableItem it = selectedMap.get(key);
            if (it != null) {
                selectableItem = it;
            }
        }
        // Read before removal because notifyItemRemoved needs the old position.
        int index = selectedList.indexOf(selectableItem);
        selectedList.remove(selectableItem);
        selectedMap.remove(key);
        adapter.bindData(selectedList);
        // A missing item (index -1) or an emptied list falls back to a full refresh instead of a
        // positional notice.
        if (index < 0 || selectedList.isEmpty()) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRemoved(index);
        }
    }

    public final void updateCheckBoxVisibility() {
        if (bottomNotifyView == null) {
            return;
        }
        if (bottomNotifyTipVisible) {
            bottomNotifyView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the tip's space in the layout, unlike GONE.
            bottomNotifyView.setVisibility(INVISIBLE);
        }
    }

    public final void refreshCheckBox() {
        if (checkBoxTips != null) {
            checkBoxTips.setSelected(checkBoxSelected);
        }
        if (bottomWrapView != null) {
            bottomWrapView.setVisibility((bottomWrapVisible) ? VISIBLE : GONE);
        }
    }

    public final void updateOkBtnStatus() {
        WwLog.logVerbose(TAG, "updateOkBtnStatus data count: ", selectedList.size(), "view count:", adapter.getItemCount());
        int selectCount = selectedList.size();
        if (multiSelectCallback != null) {
            // The count is reported on every refresh, including refreshes where it did not change.
            multiSelectCallback.onSelectCountChanged(selectCount);
        }
        if (confirmBtnAlwaysEnable) {
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(selectCount > 0);
        }
        // okButton is shown only while the bottom wrap is hidden.
        if (isBottomWrapHidden()) {
            okButton.setVisibility(VISIBLE);
        } else {
            okButton.setVisibility(GONE);
        }
        String text = null;
        // Example: with both ids set and 3 items selected, the plain label is replaced by the
        // with-count label formatted with 3; with 0 selected the plain label stays. If neither id
        // yields text, the button keeps its current text.
        if (confirmTextResId > 0) {
            text = WwUtil.getStringRes(confirmTextResId);
        }
        if (selectCount > 0) {
            if (confirmTextResIdWithCount > 0) {
                text = WwUtil.formatStringRes(confirmTextResIdWithCount, selectCount);
            }
        }
        if (!StringUtil.isNullOrEmpty(text)) {
            okButton.setText(text);
        }
        // Deferred by 50 ms so the scroll check runs after the list has had a chance to lay out
        // the changed rows, rather than reading the old scroll extent.
        recyclerView.postDelayed(() -> updateSelectedListVisibility(), 50);
    }

    /**
     * Applies the same enable and label rules as updateOkBtnStatus to subOkButton, but leaves its
     * visibility alone and schedules no list check. The count goes to the callback a second time
     * here.
     */
    public final void updateSubOkBtnStatus() {
        WwLog.logVerbose(TAG, "updateSubOkBtnStatus data count: ", selectedList.size(), "view count:", adapter.getItemCount());
        int selectCount = selectedList.size();
        if (multiSelectCallback != null) {
            multiSelectCallback.onSelectCountChanged(selectCount);
        }
        if (confirmBtnAlwaysEnable) {
            subOkButton.setEnabled(true);
        } else {
            subOkButton.setEnabled(selectCount > 0);
        }
        String text = null;
        if (confirmTextResId > 0) {
            text = WwUtil.getStringRes(confirmTextResId);
        }
        if (selectCount > 0) {
            if (confirmTextResIdWithCount > 0) {
                text = WwUtil.formatStringRes(confirmTextResIdWithCount, selectCount);
            }
        }
        if (!StringUtil.isNullOrEmpty(text)) {
            subOkButton.setText(text);
        }
    }

    /**
     * Called by the data observer on every adapter notice, so each add or remove ends here.
     */
    public final void refreshAllStatus() {
        updateOkBtnStatus();
        updateSubOkBtnStatus();
        refreshCheckBox();
        updateCheckBoxVisibility();
    }

    @Override
    public boolean addItems(List<SelectableItem> items) {
        // Null input, or input whose items are all already selected, returns false with no change
        // and no notice.
        List<SelectableItem> itemList = filterNewItems(items);
        if (itemList == null || itemList.isEmpty()) {
            return false;
        }

        // The scan stops at the first item whose data type is not 1.
        if (!hasSpecialItem) {
            boolean special = false;
            for (SelectableItem item : itemList) {
                if (item.getDataType() != 1) {
                    special = true;
                    break;
                }
            }
            hasSpecialItem = special;
        }

        selectedList.addAll(itemList);
        // Both structures receive the same items, keeping them in step.
        selectedMap.putAll(KeyExtractor.buildKeyMap(keyExtractor, itemList));
        // scrollToLastItem sends a full data change, which drives refreshAllStatus through the
        // observer.
        scrollToLastItem();
        return true;
    }

    @Override
    public void removeItems(List<SelectableItem> items) {
        // Each incoming item is swapped for the stored instance with the same key, if there is
        // one, so indexOf and removeAll below match the objects held in selectedList. Null items
        // pass through unchanged.
        List<SelectableItem> resolved = new ArrayList<>(items.size());
        for (SelectableItem item : items) {
            SelectableItem it = item == null ? null : selectedMap.get(keyExtractor.extractKey(item));
            resolved.add(it != null ? it : item);
        }
        items = resolved;
        List<RangeCompat<Integer>> rangeList = new ArrayList<RangeCompat<Integer>>();
        for (SelectableItem item : items) {
            // Positions are read before anything is removed, so they refer to the old list.
            int pos = selectedList.indexOf(item);
            if (pos < 0) {
                continue;
            }
            Integer index = Integer.valueOf(pos);
            Integer next = Integer.valueOf(pos + 1);
            Integer prev = Integer.valueOf(pos - 1);
            boolean merged = false;
            // Adjacent positions are grouped. A position next to or inside an existing range is
            // added to it with extendSelf; otherwise it starts a new range. Example: positions 2,
            // 4, 3 give [2,2], then [4,4], then 3 joins the first range to make [2,3]. The two
            // touching ranges stay separate but still report the right rows.
            for (RangeCompat<Integer> range : rangeList) {
                if (range.contains(prev) || range.contains(index) || range.contains(next)) {
                    range.extendSelf(index);
                    merged = true;
                    break;
                }
            }
            if (!merged) {
                rangeList.add(RangeCompat.create(index, index));
            }
        }

        selectedList.removeAll(items);
        for (SelectableItem item : items) {
            // Null entries are skipped so the extractor is never called on them.
            if (item == null) {
                continue;
            }
            selectedMap.remove(keyExtractor.extractKey(item));
        }
        adapter.bindData(selectedList);
        // No matching positions, or an emptied list, fall back to a full refresh. Each range
        // notice fires the observer, so refreshAllStatus runs once per range.
        if (rangeList.isEmpty() || selectedList.isEmpty()) {
            adapter.notifyDataSetChanged();
        } else {
            // Each range is reported as one removal of upper - lower + 1 rows, e.g. lower 2 and
            // upper 4 report 3 rows starting at 2. Higher ranges are reported first so earlier
            // reports do not shift the positions of later ones.
            Collections.sort(rangeList, (a, b) -> b.getLower().compareTo(a.getLower()));
            for (RangeCompat<Integer> range : rangeList) {
                int index = range.getLower().intValue();
                adapter.notifyItemRangeRemoved(index, range.getUpper().intValue() - index + 1);
            }
        }
    }

    /**
     * Wraps one item in a list so single adds follow the same filtering and key-map path as
     * addItems.
     */
    public final boolean addItem(SelectableItem item) {
        List<SelectableItem> list = new ArrayList<>(1);
        list.add(item);
        return addItems(list);
    }


    /**
     * Listeners are attached right away to the three clickable views, so the layout must contain
     * each of these ids.
     */
    public void findViews() {
        okButton = (TextView) findViewById(ResIds3.okButton);
        recyclerView = (RecyclerView) findViewById(ResIds3.selectedRecyclerView);
        selectedListView = findViewById(ResIds3.selectedListBtn);
        bottomWrapView = findViewById(ResIds3.bottomWrap);

        titleContainer = findViewById(ResIds3.titleContainer);
        titleTextView = (TextView) findViewById(ResIds3.title);
        subTitleTextView = (TextView) findViewById(ResIds3.subTitle);
        subOkButton = (TextView) findViewById(ResIds3.subOkButton);
        checkBoxTips = (TextView) findViewById(ResIds3.checkBoxTips);

        okButton.setOnClickListener(itemClickListener);
        subOkButton.setOnClickListener(itemClickListener);
        checkBoxTips.setOnClickListener(itemClickListener);

        bottomNotifyView = (View) findViewById(ResIds3.bottomNotifyTip);
    }

    /**
     * 已选列表可横向滚动时才显示已选列表入口
     */
    public final void updateSelectedListVisibility() {
        // hasSpecialItem or a disabled entry hides it, whatever the scroll state.
        if (hasSpecialItem || !selectedListBtShow) {
            selectedListView.setVisibility(GONE);
        } else {
            // Checks both directions so the entry stays visible after the user has scrolled to the
            // end.
            if (recyclerView.canScrollHorizontally(1) || recyclerView.canScrollHorizontally(-1)) {
                selectedListView.setVisibility(VISIBLE);
            } else {
                selectedListView.setVisibility(GONE);
            }
        }
    }

    public void setBottomNotifyTipVisible(boolean visible) {
        bottomNotifyTipVisible = visible;
        refreshAllStatus();
    }

    /**
     * Refreshes everything because the wrap flag also decides okButton visibility.
     */
    public void setBottomWrapVisible(boolean visible) {
        bottomWrapVisible = visible;
        refreshAllStatus();
    }

    /**
     * Only the check box state is redrawn; no callback is told.
     */
    public void setCheckBoxSelected(boolean selected) {
        checkBoxSelected = selected;
        refreshCheckBox();
    }

    @Override
    public void setConfirmBtnAlwaysEnable(boolean confirmBtnAlwaysEnable) {
        this.confirmBtnAlwaysEnable = confirmBtnAlwaysEnable;
        updateOkBtnStatus();
    }

    @Override
    public void setConfirmBtnText(int resId, int resIdWithCount) {
        this.confirmTextResId = resId;
        this.confirmTextResIdWithCount = resIdWithCount;
    }

    /**
     * A null or empty title hides the whole container, and content is shown only alongside a
     * non-empty title.
     */
    public void setTopTitleInfo(CharSequence title, CharSequence content) {
        if (title == null || title.length() <= 0) {
            titleContainer.setVisibility(GONE);
        } else {
            titleContainer.setVisibility(VISIBLE);

            titleTextView.setVisibility(VISIBLE);
            titleTextView.setText(title);

            if (content != null && content.length() > 0) {
                subTitleTextView.setVisibility(VISIBLE);
                subTitleTextView.setText(content);
            } else {
                subTitleTextView.setVisibility(GONE);
            }
        }
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
        if (adapter != null) {
            adapter.setViewType(viewType);
        }
    }

    /**
     * Returns null for null input, and otherwise a new list without the already selected items.
     * Items sharing a key within the same input are not checked against each other, since only
     * selectedMap is consulted.
     */
    public final List<SelectableItem> filterNewItems(List<SelectableItem> items) {
        if (items == null) {
            return null;
        }
        ArrayList<SelectableItem> list = new ArrayList<>();
        for (SelectableItem item : items) {
            if (isItemSelected(item)) {
                continue;
            }
            list.add(item);
        }
        return list;
    }

    public final boolean isBottomWrapHidden() {
        return !bottomWrapVisible;
    }

    public void setBottomCheckboxStrTips(String tips) {
        // A null tip leaves the current text, just as resId 0 does in setBottomCheckboxTips.
        if (tips != null) {
            checkBoxTips.setText(tips);
        }
    }

    public void setBottomCheckboxTips(int resId) {
        if (resId == 0) {
            return;
        }
        checkBoxTips.setText(resId);
    }

    public void setConfirmBtnBg(int resId) {
        okButton.setBackgroundResource(resId);
    }

    @Override
    public void setMaxCountLimit(int limit) {
        this.maxCountLimit = limit;
    }

    @Override
    public void setMultiSelectCallback(MultiSelectCallback callback) {
        this.multiSelectCallback = callback;
    }

    public void setOnInterruptItemClickListener(InterruptListener listener) {
        this.interruptListener = listener;
    }

    @Override
    public void setSelectedListBtShow(boolean selectedListBtShow) {
        this.selectedListBtShow = selectedListBtShow;
    }

    public void setupRecyclerView(Context context) {
        // Horizontal, non-reversed list in which each item gets a square cell of itemSize with an
        // itemMargin gap on the right.
        recyclerView.setLayoutManager(new SafeLinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                RecyclerView.LayoutParams lp = super.generateDefaultLayoutParams();
                lp.height = WwUtil.getDimensionPixelSize3(ItemSizes.itemSize);
                lp.width = WwUtil.getDimensionPixelSize3(ItemSizes.itemSize);
                lp.rightMargin = WwUtil.getDimensionPixelSize3(ItemSizes.itemMargin);
                return lp;
            }

            @Override
            public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
                RecyclerView.LayoutParams result;
                if (lp == null) {
                    result = generateDefaultLayoutParams();
                } else {
                    result = super.generateLayoutParams(lp);
                }
                // Items whose params are ItemLayoutParams2 with viewType 1 keep the height and gap
                // but take their width from their content.
                if (lp != null && lp instanceof ItemLayoutParams2) {
                    if (((ItemLayoutParams2) lp).viewType == 1) {
                        result.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        result.height = WwUtil.getDimensionPixelSize3(ItemSizes.itemSize);
                        result.rightMargin = WwUtil.getDimensionPixelSize3(ItemSizes.itemMargin);
                    }
                }
                return result;
            }
        });

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Negative positions are ignored, as there is no row to look up.
                if (position < 0) {
                    return;
                }
                SelectableItem item = (SelectableItem) selectedList.get(position);
                // The interrupt listener can veto the removal. Otherwise the callback hears of it
                // before the item leaves the list.
                if (interruptListener != null && interruptListener.shouldInterrupt(item)) {
                    return;
                }
                if (multiSelectCallback != null) {
                    multiSelectCallback.onItemRemoved(item);
                }
                removeItem(item);
            }
        });
        // Every kind of change notice ends in refreshAllStatus, which keeps the buttons, the count
        // and the entry in line with the list.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                refreshAllStatus();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                refreshAllStatus();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                refreshAllStatus();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                refreshAllStatus();
            }
        });
    }

    @Override
    public int findInsertIndex(int position, List<SelectableItem> list, SelectableItem item) {
        return -1;
    }

    @Override
    public boolean isItemSelected(SelectableItem item) {
        // Membership is by key only, so a different object with a selected key counts as selected.
        return selectedMap.containsKey(keyExtractor.extractKey(item));
    }

    public void initView() {
        LayoutInflater.from(context).inflate(LayoutRes2.multiSelectHListLayout, this);
    }

    /**
     * KeyExtractor
     */
    public static abstract class KeyExtractor {
        /**
         * selectedMap looks keys up through HashMap, so returned keys need equals and hashCode
         * that agree for the same item.
         */
        public abstract Object extractKey(SelectableItem selectableItem);

        /**
         * Returns null for null input. Null items are skipped, and for duplicate keys the later
         * item wins.
         */
        public static Map<Object, SelectableItem> buildKeyMap(KeyExtractor keyExtractor, List<SelectableItem> items) {
            if (items == null) {
                return null;
            }
            Map<Object, SelectableItem> map = new HashMap<>();
            for (SelectableItem item : items) {
                if (item == null) continue;
                map.put(keyExtractor.extractKey(item), item);
            }
            return map;
        }
    }
}
