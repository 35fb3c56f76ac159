/*
 * Shows the current multi-selection as a horizontal strip of items, with a main confirm button, a
 * secondary confirm button, a checkbox, an optional title area and a notify tip. Selection state
 * lives in two structures that must stay in step: selectedItems holds the display order and is
 * what the adapter is bound to, and keyToItemMap maps each key to the stored instance for
 * membership checks and lookups. Add and remove paths change both structures, rebind the adapter
 * and send it fine-grained notifications. An observer registered on the adapter calls refreshAll
 * on every notification, so buttons, checkbox, bottom wrap and tip follow each change.
 * MultiSelectCallback hears count changes, tap removals and confirm clicks.
 */
package com.tencent.wework.common.views.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.RangeCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.SafeLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.DimenIds;
import unnamed.ExtraLayoutParams;
import unnamed.LayoutIds2;
import unnamed.Logger3;
import unnamed.InterruptListener;
import unnamed.MultiSelectCallback;
import unnamed.MultiSelectView;
import unnamed.ResIds;
import unnamed.SelectableItem;
import unnamed.StringResIds;

public class BottomMultiSelectListBar extends RelativeLayout implements MultiSelectView<SelectableItem> {
    /**
     * Log tag used by the two button-status methods.
     */
    private static String TAG = "BottomMultiSelectListBar";

    public Context context;
    public TextView confirmButton;
    public RecyclerView recyclerView;
    public View bottomWrap;
    public View topTitleContainer;
    public TextView topTitleView, topSubtitleView;
    public TextView subConfirmButton;
    public TextView checkBox;
    /**
     * Selection identity is item.getKey(), so two distinct objects with equal keys count as one
     * selection.
     */
    public static ItemKeyProvider DEFAULT_KEY_EXTRACTOR = new ItemKeyProvider() {
        @Override
        public Object extractKey(SelectableItem item) {
            return item.getKey();
        }
    };
    /**
     * Every key lookup in add, remove and isItemSelected goes through this. Keys already in
     * keyToItemMap were computed by the extractor active at insert time, so replacing it while
     * items are selected can make later lookups miss.
     */
    public ItemKeyProvider keyExtractor = DEFAULT_KEY_EXTRACTOR;
    /**
     * Maps each selected key to the exact instance held in selectedItems, so a caller's equal-key
     * copy can be resolved to the stored object.
     */
    public Map<Object,SelectableItem> keyToItemMap = new HashMap<Object, SelectableItem>();
    public abstract static class ItemKeyProvider {
        public abstract Object extractKey(SelectableItem item);

        /**
         * Returns null for a null list and skips null items; when two items share a key the later
         * one wins, e.g. [A(k1), B(k1)] gives {k1→B}.
         */
        public static Map<Object, SelectableItem> buildKeyMap(ItemKeyProvider keyProvider, List<SelectableItem> list) {
            if (list == null) {
                return null;
            }
            Map<Object, SelectableItem> map = new HashMap<Object, SelectableItem>();
            for (SelectableItem item : list) {
                if (item == null) {
                    continue;
                }
                map.put(keyProvider.extractKey(item), item);
            }
            return map;
        }
    }

    public MultiSelectCallback multiSelectCallback;
    public List<SelectableItem> selectedItems = new LinkedList<SelectableItem>();
    public ItemAdapter adapter = new ItemAdapter();
    public int maxCountLimit = 4;
    /**
     * A resource id of zero or less turns that text source off; see the > 0 checks in the update
     * methods.
     */
    public int confirmBtnTextResId = StringResIds.confirm_btn_text;
    public int confirmBtnSubTextResId = StringResIds.confirm_btn_text_with_count;
    public boolean checkBoxSelected = false;
    public boolean bottomWrapVisible = false;
    public boolean bottomNotifyTipVisible = true;
    public View bottomNotifyTip;
    public int viewType = 0;
    /**
     * When set and shouldInterrupt returns true, tapping an item in the strip does not remove it.
     */
    public InterruptListener interruptItemClickListener;
    public boolean confirmBtnAlwaysEnable = false;
    /**
     * Dispatches by view id; the main and secondary confirm buttons both end in
     * MultiSelectCallback.onConfirm.
     */
    public View.OnClickListener onButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == ResIds.confirm_btn) {
                onConfirmClick();
            } else if (v.getId() == ResIds.sub_confirm_btn) {
                onSubConfirmClick();
            } else if (v.getId() == ResIds.bottom_checkbox) {
                toggleCheckBox();
            }
        }
    };

    /**
     * Does no inflation or view lookup, so context and all view fields stay null until
     * inflateLayout, initViews and init have run.
     */
    public BottomMultiSelectListBar(Context context) {
        super(context);
    }

    public BottomMultiSelectListBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set before inflateLayout because inflation reads this field.
        this.context = context;
        // Order matters: initViews looks up children that only exist after inflation, and init
        // needs those views and the adapter wired.
        inflateLayout();
        initViews();
        init();
    }

    /**
     * Enables the secondary button when something is selected, or always if
     * confirmBtnAlwaysEnable. Text example: with both ids valid, 0 items gives the plain confirm
     * text and 3 items gives the counted text formatted with 3. With both ids at zero or less tip
     * stays null and the old text is kept.
     */
    public final void updateSubConfirmButtonStatus() {
        Logger3.logVerbose(TAG, "updateSubOkBtnStatus data count: ", selectedItems.size(), "view count:", adapter.getItemCount());

        final int dataCount = selectedItems.size();

        // updateConfirmButtonStatus makes the same call, so one refreshAll reports the count to
        // the callback twice.
        if (multiSelectCallback != null) {
            multiSelectCallback.onSelectCountChanged(dataCount);
        }

        if (confirmBtnAlwaysEnable) {
            subConfirmButton.setEnabled(true);
        } else {
            subConfirmButton.setEnabled(dataCount > 0);
        }

        String tip = null;
        if (confirmBtnTextResId > 0) {
            tip = WwUtil.getStringRes(confirmBtnTextResId);
        }
        if (dataCount > 0 && confirmBtnSubTextResId > 0) {
            tip = WwUtil.formatStringRes(confirmBtnSubTextResId, dataCount);
        }
        if (!StringUtil.isEmpty(tip)) {
            subConfirmButton.setText(tip);
        }
    }

    public final void updateConfirmButtonStatus() {
        Logger3.logVerbose(TAG, "updateOkBtnStatus data count: ", selectedItems.size(), "view count:", adapter.getItemCount());

        final int dataCount = selectedItems.size();

        if (multiSelectCallback != null) {
            multiSelectCallback.onSelectCountChanged(dataCount);
        }

        if (confirmBtnAlwaysEnable) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(dataCount > 0);
        }

        // Shown exactly when bottomWrapVisible is false, so the main confirm button and the bottom
        // wrap are never visible together.
        confirmButton.setVisibility(isBottomWrapHidden() ? VISIBLE : GONE);

        String tip = null;
        if (confirmBtnTextResId > 0) {
            tip = WwUtil.getStringRes(confirmBtnTextResId);
        }
        if (dataCount > 0 && confirmBtnSubTextResId > 0) {
            tip = WwUtil.formatStringRes(confirmBtnSubTextResId, dataCount);
        }
        if (!StringUtil.isEmpty(tip)) {
            confirmButton.setText(tip);
        }
    }


    /**
     * Runs from the adapter observer after every notification and from the setters;
     * updateCheckBoxState here is also what applies bottom wrap visibility.
     */
    public final void refreshAll() {
        updateConfirmButtonStatus();
        updateSubConfirmButtonStatus();
        updateCheckBoxState();
        updateBottomNotifyTip();
    }

    /**
     * Returns false when nothing new remains. Example: selected {A}, batch [A', B, B'] with A'
     * sharing A's key and B' sharing B's: the filter drops A', the loop drops B', B is appended,
     * one insertion is reported and true is returned.
     */
    @Override
    public boolean addItems(List<SelectableItem> items) {
        // Drops items whose key is already selected. Within the same batch, only the first item
        // for each key is kept.
        items = filterUnselectable(items);

        if (items == null || items.isEmpty()) {
            return false;
        }

        List<SelectableItem> uniqueItems = new ArrayList<>();
        Map<Object, SelectableItem> batchKeyMap = new HashMap<Object, SelectableItem>();
        for (SelectableItem item : items) {
            // Null entries skip the key check and are kept in the batch; buildKeyMap later leaves
            // them out of the map.
            if (item != null) {
                Object key = keyExtractor.extractKey(item);
                if (batchKeyMap.containsKey(key)) {
                    continue;
                }
                batchKeyMap.put(key, item);
            }
            uniqueItems.add(item);
        }
        items = uniqueItems;

        selectedItems.addAll(items);
        // List and map are updated together before notifying, so the observer's refreshAll sees
        // the new count.
        keyToItemMap.putAll(ItemKeyProvider.buildKeyMap(keyExtractor, items));

        // Reports the appended items as one inserted range at the end.
        notifyItemsAdded(items.size());
        return true;
    }

    /**
     * Each item is resolved to its stored instance and its index is read before anything is
     * removed, and adjacent indices are merged into ranges. Example: selected [A,B,C,D,E],
     * removing [B,C,E] gives indices 1, 2, 4, which become ranges [1,2] and [4,4].
     */
    @Override
    public void removeItems(List<SelectableItem> items) {
        // 用来存储要更新的区间。也用来判断，被多选取消的项目，和其他移除项是否为连续区间
        List<RangeCompat<Integer>> allAffectedRangeList = new ArrayList<>();
        for (SelectableItem item : items) {
            if (item != null) {
                // A key hit swaps in the stored instance so indexOf, which uses equals, can find
                // it.
                SelectableItem keyItem = keyToItemMap.get(keyExtractor.extractKey(item));
                if (keyItem != null) {
                    item = keyItem;
                }
            }
            // Items not found in the list are skipped and add no range.
            int index = selectedItems.indexOf(item);
            if (index < 0) {
                continue;
            }
            Integer keyIndex = Integer.valueOf(index);
            Integer nextIndex = Integer.valueOf(index + 1);
            Integer preIndex = Integer.valueOf(index - 1);
            boolean isMergedAtRanges = false;

            for (RangeCompat<Integer> range : allAffectedRangeList) {
                // A range takes the index when it touches it or an index beside it, e.g. [1,1]
                // takes 2 because it contains preIndex 1.
                if (range.contains(preIndex) || range.contains(keyIndex) || range.contains(nextIndex)) {
                    range.extendSelf(index);
                    isMergedAtRanges = true;
                    break;
                }
            }

            if (!isMergedAtRanges) {
                allAffectedRangeList.add(RangeCompat.create(index, index));
            }
        }
        // 需先再次更新数据
        selectedItems.removeAll(items);
        for(SelectableItem item : items) {
            if (item == null) {
                continue;
            }
            SelectableItem keyItem = keyToItemMap.remove(keyExtractor.extractKey(item));
            if (keyItem != null) {
                selectedItems.remove(keyItem);
            }
        }

        // Rebinds before notifying so the adapter already holds the shortened list.
        adapter.bindData(selectedItems);

        // With no ranges, or with the list now empty, the whole set is redrawn instead of
        // animating removals.
        if (allAffectedRangeList.isEmpty() || selectedItems.isEmpty()) {
            adapter.notifyDataSetChanged();
        } else {
            // Sorted by lower bound, highest first. In the example, (4,1) is reported before
            // (1,2), and because removing a higher block never shifts lower positions, indices
            // taken from the old list stay valid.
            Collections.sort(allAffectedRangeList, new Comparator<RangeCompat<Integer>>() {
                @Override
                public int compare(RangeCompat<Integer> a, RangeCompat<Integer> b) {
                    return Integer.compare(b.getLower(), a.getLower());
                }
            });
            for (RangeCompat<Integer> range : allAffectedRangeList) {
                int startIndex = range.getLower();
                int rangeSize = range.getUpper() - startIndex + 1;
                adapter.notifyItemRangeRemoved(startIndex, rangeSize);
            }
        }
    }

    /**
     * Resolves the stored instance by key and captures its index before removal for
     * notifyItemRemoved. An item not found gives index -1 and a full redraw.
     */
    @Override
    public void removeItem(SelectableItem item) {
        Object key = keyExtractor.extractKey(item);
        if (key != null) {
            SelectableItem keyItem = keyToItemMap.get(key);
            if (keyItem != null) {
                item = keyItem;
            }
        }
        int index = selectedItems.indexOf(item);
        selectedItems.remove(item);
        keyToItemMap.remove(key);
        adapter.bindData(selectedItems);
        // 如果不涉及到最后一个item的移除，采用RecyclerView的单个移除动画
        if (index < 0 || selectedItems.isEmpty()) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRemoved(index);
        }
    }

    /**
     * Goes through addItems, so an already-selected key is dropped and false is returned.
     */
    public final boolean addItem(SelectableItem item) {
        List<SelectableItem> items = new ArrayList<>(1);
        items.add(item);
        return addItems(items);
    }

    /**
     * Needs the layout already inflated; each of the three buttons shares onButtonClickListener.
     */
    public void initViews() {
        confirmButton = (TextView) findViewById(ResIds.confirm_btn);
        recyclerView = (RecyclerView) findViewById(ResIds.selected_list);
        bottomWrap = findViewById(ResIds.bottom_wrap);
        topTitleContainer = findViewById(ResIds.top_title_container);
        topTitleView = (TextView) findViewById(ResIds.top_title);
        topSubtitleView = (TextView) findViewById(ResIds.top_sub_title);
        subConfirmButton = (TextView) findViewById(ResIds.sub_confirm_btn);
        checkBox = (TextView) findViewById(ResIds.bottom_checkbox);
        confirmButton.setOnClickListener(onButtonClickListener);
        subConfirmButton.setOnClickListener(onButtonClickListener);
        checkBox.setOnClickListener(onButtonClickListener);
        bottomNotifyTip = findViewById(ResIds.bottom_notify_tip);
    }

    /**
     * Keeps only items whose key is not already selected; returns a new list, or null for null
     * input.
     */
    public final List<SelectableItem> filterUnselectable(List<SelectableItem> items) {
        if (items == null) {
            return null;
        }
        List<SelectableItem> result = new ArrayList<>();
        for (SelectableItem item : items) {
            if (isItemSelected(item)) {
                continue;
            }
            result.add(item);
        }
        return result;
    }

    /**
     * Horizontal list whose default item params are square ITEM_SIZE cells with an ITEM_MARGIN
     * right margin.
     */
    public void initRecyclerView(Context context) {
        recyclerView.setLayoutManager(new SafeLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,  false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                RecyclerView.LayoutParams layoutParams = super.generateDefaultLayoutParams();
                layoutParams.height = WwUtil.getDimensionPixelSize3(DimenIds.ITEM_SIZE);
                layoutParams.width = WwUtil.getDimensionPixelSize3(DimenIds.ITEM_SIZE);
                layoutParams.rightMargin = WwUtil.getDimensionPixelSize3(DimenIds.ITEM_MARGIN);
                return layoutParams;
            }

            @Override
            public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
                RecyclerView.LayoutParams layoutParams;
                if (lp == null) {
                    layoutParams = generateDefaultLayoutParams();
                } else {
                    layoutParams = super.generateLayoutParams(lp);
                }

                if (lp != null && lp instanceof ExtraLayoutParams) {
                    ExtraLayoutParams extraLayoutParams = ((ExtraLayoutParams) lp);
                    if (extraLayoutParams.type == 1) {
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layoutParams.height = WwUtil.getDimensionPixelSize3(DimenIds.ITEM_SIZE);
                        layoutParams.rightMargin = WwUtil.getDimensionPixelSize3(DimenIds.ITEM_MARGIN);
                    }
                }
                return layoutParams;
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int adapterPosition, View itemView) {
                // Negative positions are ignored.
                if (adapterPosition < 0) {
                    return;
                }
                // The position indexes selectedItems directly, which relies on the adapter being
                // bound to this same list.
                SelectableItem item = selectedItems.get(adapterPosition);
                if (interruptItemClickListener != null && interruptItemClickListener.shouldInterrupt(item)) {
                    return;
                }
                // The callback is told before the item leaves the list.
                if (multiSelectCallback != null) {
                    multiSelectCallback.onItemRemoved(item);
                }
                removeItem(item);
            }
        });

        // Each notification kind triggers refreshAll, so add and remove paths never update buttons
        // themselves.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                refreshAll();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                refreshAll();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                refreshAll();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                refreshAll();
            }
        });
    }

    public void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutIds2.bottom_multi_select_list_bar, this);
    }

    /**
     * The closing setTopTitleInfo(null, null) hides the title container until a title is given.
     */
    public final void init() {
        initRecyclerView(context);
        refreshAll();
        setTopTitleInfo(null, null);
    }

    public void setBottomNotifyTipVisible(boolean visible) {
        this.bottomNotifyTipVisible = visible;
        refreshAll();
    }

    public final boolean isBottomWrapHidden() {
        return !bottomWrapVisible;
    }

    public void setBottomWrapVisible(boolean visible) {
        this.bottomWrapVisible = visible;
        refreshAll();
    }

    public void setBottomCheckboxTips(int resId) {
    }

    public void setBottomCheckboxStrTips(String strTips) {
    }

    /**
     * Updates only the checkbox and bottom wrap views; no callback is told.
     */
    public void setCheckBoxSelected(boolean checkBoxSelected) {
        this.checkBoxSelected = checkBoxSelected;
        updateCheckBoxState();
    }

    @Override
    public void setConfirmBtnAlwaysEnable(boolean confirmBtnAlwaysEnable) {
        // Refreshes only the main confirm button; the secondary one picks up the flag on the next
        // refreshAll.
        this.confirmBtnAlwaysEnable = confirmBtnAlwaysEnable;
        updateConfirmButtonStatus();
    }

    public void setConfirmBtnBg(int resId) {
        this.confirmButton.setBackgroundResource(resId);
    }

    @Override
    public void setConfirmBtnText(int confirmBtnTextResId, int confirmBtnSubTextResId) {
        this.confirmBtnTextResId = confirmBtnTextResId;
        this.confirmBtnSubTextResId = confirmBtnSubTextResId;
        refreshAll();
    }

    public void setTopTitleInfo(CharSequence title, CharSequence subtitle) {
        // An empty title hides the whole container whatever the subtitle; subtitle visibility
        // changes only when a title is shown.
        if (title == null || title.length() <= 0) {
            topTitleContainer.setVisibility(View.GONE);
        } else {
            topTitleContainer.setVisibility(View.VISIBLE);
            topTitleView.setVisibility(View.VISIBLE);
            topTitleView.setText(title);
            if (subtitle == null || subtitle.length() <= 0) {
                topSubtitleView.setVisibility(View.GONE);
            } else {
                topSubtitleView.setVisibility(View.VISIBLE);
                topSubtitleView.setText(subtitle);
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
     * Assumes exactly one item was appended at the end of selectedItems.
     */
    public final void notifyItemsAdded() {
        notifyItemsAdded(1);
    }

    /**
     * Example: after appending 2 items the list has 5, so positions 3 and 4 are reported inserted
     * and the strip scrolls to 4.
     */
    private void notifyItemsAdded(int count) {
        adapter.bindData(selectedItems);
        int newIndex = selectedItems.size() - 1;
        adapter.notifyItemRangeInserted(selectedItems.size() - count, count);
        recyclerView.scrollToPosition(newIndex);
    }

    public int getViewType() {
        return viewType;
    }


    public void setOnInterruptItemClickListener(InterruptListener listener) {
        this.interruptItemClickListener = listener;
    }

    public final void toggleCheckBox() {
        checkBoxSelected = !checkBoxSelected;
        updateCheckBoxState();
    }

    public final void onConfirmClick() {
        if (multiSelectCallback != null) {
            multiSelectCallback.onConfirm();
        }
    }

    /**
     * Calls the same onConfirm as the main button, so the callback cannot tell which button was
     * pressed.
     */
    public final void onSubConfirmClick() {
        if (multiSelectCallback != null) {
            multiSelectCallback.onConfirm();
        }
    }

    public final void updateBottomNotifyTip() {
        if (bottomNotifyTip == null) {
            return;
        }
        if (bottomNotifyTipVisible) {
            bottomNotifyTip.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the tip's space in the layout, unlike GONE.
            bottomNotifyTip.setVisibility(INVISIBLE);
        }
    }

    public final void updateCheckBoxState() {
        if (checkBox != null) {
            checkBox.setSelected(checkBoxSelected);
        }

        if (bottomWrap != null) {
            // This is where bottomWrapVisible takes effect, so setBottomWrapVisible depends on
            // refreshAll reaching this method.
            bottomWrap.setVisibility(bottomWrapVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setMaxCountLimit(int limit) {
        this.maxCountLimit = limit;
    }

    @Override
    public void setMultiSelectCallback(MultiSelectCallback callback) {
        this.multiSelectCallback = callback;
    }

    @Override
    public boolean isCheckBoxSelected() {
        return checkBoxSelected;
    }

    @Override
    public int findInsertIndex(int startIndex, List<SelectableItem> itemList, SelectableItem item) {
        return -1;
    }

    @Override
    public void onItemChecked(SelectableItem item, boolean selected) {
        // Adding reuses the filter in addItems, so checking an already-selected key changes
        // nothing.
        if (selected) {
            addItem(item);
        } else {
            removeItem(item);
        }
    }

    @Override
    public boolean isItemSelected(SelectableItem item) {
        // Membership is by key, so any object with a selected key counts as selected.
        return keyToItemMap.containsKey(keyExtractor.extractKey(item));
    }

    public List<SelectableItem> getSelectedList() {
        // A copy, so callers cannot change selectedItems through it.
        return new ArrayList<>(selectedItems);
    }

    @Override
    public void setSelectedListBtShow(boolean showOrHide) {
    }
}
