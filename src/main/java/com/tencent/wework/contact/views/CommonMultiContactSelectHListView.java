/*
 * Shows the current multi-selection of contacts as a horizontal strip, with a confirm button and
 * an arrow that opens the full selected list. Items enter through addItems, selectItem or
 * addSingleItem. They leave through removeItem, removeItems, clearSelection or a tap on a strip
 * item. Each path updates the ordered selectedItems list and the itemsByKey lookup, then rebinds
 * the adapter with a matching notify call. An adapter data observer reacts to those notifications:
 * it recomputes hasNonInternal, relabels and enables the confirm button, reports the count to the
 * MultiSelectCallback2 and toggles the arrow.
 */
package com.tencent.wework.contact.views;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.RangeCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.ItemClickListener;
import unnamed.ContactSelectAdapter2;
import unnamed.ContactNavigator;
import unnamed.DialogHelper;
import unnamed.ItemLayoutParams;
import unnamed.ColorResId;
import unnamed.Logger3;
import unnamed.StringIds2;
import unnamed.ContactSelectView;
import unnamed.MultiSelectCallback2;
import unnamed.LayoutIds6;
import unnamed.ContactKeyUtil;
import unnamed.InterruptItemListener;
import unnamed.ViewIds6;

public class CommonMultiContactSelectHListView extends RelativeLayout implements ContactSelectView {

    /**
     * Keys items by hashCode, so two distinct items with the same hash code count as one
     * selection.
     */
    private static KeyExtractor hashKeyExtractor = new KeyExtractor() {
        @Override
        Object keyOf(IContactItem item) {
            return item.hashCode();
        }
    };

    /**
     * Used in scenes 104 and 107. It keys items by their phone after ContactKeyUtil normalization,
     * so a search result and an already selected contact with the same number share one entry in
     * itemsByKey.
     */
    private static KeyExtractor phoneKeyExtractor = new KeyExtractor() {
        @Override
        Object keyOf(IContactItem item) {
            return ContactKeyUtil.toKey(ContactKeyUtil.normalizePhone(item.getPhone()));
        }
    };

    /**
     * Chosen by setSelectSence. Every key stored in or looked up from itemsByKey is computed
     * through it, so keys stored under one extractor are not found after switching to the other.
     */
    private KeyExtractor keyExtractor = hashKeyExtractor;
    private Map<Object, IContactItem> itemsByKey = new HashMap<>(); // 外部传入实例和search返回实例统一一个实例
    /**
     * Display order of the strip. Adapter positions index into this list, and it is rebound to the
     * adapter after each change.
     */
    private List<IContactItem> selectedItems = new LinkedList<>(); // 外部传入实例列表
    private ContactSelectAdapter2 adapter = new ContactSelectAdapter2();
    private int selectScene = 0;
    private TextView selectButtonOk;
    private RecyclerView recyclerView;
    private MultiSelectCallback2 multiSelectCallback;

    private int maxCountLimit = 4;
    private int confirmTextResId = StringIds2.CONFIRM_TEXT;
    private int confirmTextWithCountResId = StringIds2.CONFIRM_TEXT_WITH_COUNT;

    /**
     * True when at least one selected item has a type other than 1; while it is set, the arrow
     * stays hidden. addItems and selectItem set it, and full refreshes and removals recompute it
     * from selectedItems.
     */
    boolean hasNonInternal = false;

    private View showSelectContactArrow;
    private boolean showSelectedListButton = true; // 是否显示右侧的Button
    /**
     * When true, the confirm button stays enabled even with nothing selected; updateOkBtnStatus
     * checks it on every refresh.
     */
    private boolean confirmBtnAlwaysEnable = false;

    private ICommonStringCallback contactChangeListener;

    public CommonMultiContactSelectHListView(Context context) {
        this(context, null);
    }

    public CommonMultiContactSelectHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds6.VIEW_LAYOUT, this);
        selectButtonOk = (TextView) findViewById(ViewIds6.SELECT_BUTTON_OK);
        recyclerView = (RecyclerView) findViewById(ViewIds6.RECYCLER_VIEW);

        showSelectContactArrow = findViewById(ViewIds6.SHOW_SELECT_ARROW);
        showSelectContactArrow.setOnClickListener(this::onOkClicked);
        // Confirm only notifies the callback. With more than 50 rows in the adapter, a dialog
        // first shows the count and onConfirm runs only on the positive button: 51 rows ask first,
        // while 50 confirm at once.
        selectButtonOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != multiSelectCallback) {
                    int totalLoadedContacts = adapter.getItemCount();
                    if (totalLoadedContacts > 50) {
                        DialogHelper.showConfirmDialog(getContext(),
                                null,
                                WwUtil.formatStringRes(StringIds2.CONFIRM_MANY_CONTACTS_TIP, totalLoadedContacts),
                                WwUtil.getStringRes(StringIds2.DIALOG_OK),
                                WwUtil.getStringRes(StringIds2.DIALOG_CANCEL),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if (i == DialogInterface.BUTTON_POSITIVE) {
                                            multiSelectCallback.onConfirm();
                                        }
                                    }
                                });
                    } else {
                        multiSelectCallback.onConfirm();
                    }
                }
            }
        });
        setupRecyclerView(context);
    }

    private void setupRecyclerView(Context context) {
        // Horizontal list whose items default to a fixed square size, with a right margin taken
        // from dimension resources.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                RecyclerView.LayoutParams layoutParams = super.generateDefaultLayoutParams();
                layoutParams.height = WwUtil.getDimensionPixelSize3(ColorResId.ITEM_SIZE);
                layoutParams.width = WwUtil.getDimensionPixelSize3(ColorResId.ITEM_SIZE);
                layoutParams.rightMargin = WwUtil.getDimensionPixelSize3(ColorResId.ITEM_MARGIN);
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

                // Items whose ItemLayoutParams carry viewType 1 keep the fixed height and margin
                // but size their width to their content.
                if (lp != null && lp instanceof ItemLayoutParams && ((ItemLayoutParams) lp).viewType == 1) {
                    layoutParams.width = LayoutParams.WRAP_CONTENT;
                    layoutParams.height = WwUtil.getDimensionPixelSize3(ColorResId.ITEM_SIZE);
                    layoutParams.rightMargin = WwUtil.getDimensionPixelSize3(ColorResId.ITEM_MARGIN);
                }

                return layoutParams;
            }

            // Layout inconsistencies are logged instead of crashing the view
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    Logger3.error("CommonMultiContactSelectHListView", "err=" + e.getMessage());
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Negative positions are ignored, so selectedItems.get is never called with them.
                if (position < 0) {
                    return;
                }

                IContactItem contactItem = selectedItems.get(position);
                // The callback sees the item while it is still in selectedItems; removeItem then
                // drops it and notifies the adapter.
                if (null != multiSelectCallback) {
                    multiSelectCallback.onItemRemoved(contactItem);
                }
                removeItem(contactItem);
            }
        });
        // Reacts to the notify calls made in this class. Full changes and removals run
        // refreshStatus, while inserts and range changes only refresh the button. Only a full
        // change also informs contactChangeListener, with code 0 and an empty string.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                refreshStatus();
                if (null != contactChangeListener) {
                    contactChangeListener.onResult(0, "");
                }
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                updateOkBtnStatus();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                updateOkBtnStatus();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                refreshStatus();
            }
        });
    }

    /**
     * Full rebind used after additions; it scrolls to the last index so the newest item is
     * visible. Its only caller adds at least one item first, so the index is never below 0.
     */
    private void refreshAndScroll() {
        adapter.bindData(selectedItems);
        int focusIndex = selectedItems.size() - 1;
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(focusIndex);
    }

    /**
     * Order matters: hasNonInternal is recomputed before updateOkBtnStatus schedules the arrow
     * update that reads it.
     */
    private void refreshStatus() {
        recomputeHasNonInternal();
        updateOkBtnStatus();
        updateSubOkBtnStatus();
    }

    /**
     * The button is enabled when the count is above 0 or when always-enable is set. Its label is
     * formatted with the count, so 3 items give confirmTextWithCountResId formatted with 3, while
     * 0 items give the plain confirmTextResId.
     */
    private void updateOkBtnStatus() {
        Logger3.info("CommonMultiContactSelectHListView", "updateOkBtnStatus data count: ", selectedItems.size(), "view count:", adapter.getItemCount());
        int totalSizeValid = selectedItems.size();
        if (null != multiSelectCallback) {
            multiSelectCallback.onSelectedCountChanged(totalSizeValid);
        }

        if (confirmBtnAlwaysEnable) {
            selectButtonOk.setEnabled(true);
        } else {
            selectButtonOk.setEnabled(totalSizeValid > 0);
        }
        String okBtnText = WwUtil.getStringRes(confirmTextResId);
        if (totalSizeValid > 0) {
            okBtnText = WwUtil.formatStringRes(confirmTextWithCountResId, totalSizeValid);
        }
        selectButtonOk.setText(okBtnText);
        // The arrow check is posted 50 ms later rather than run inline, because
        // canScrollHorizontally depends on the laid-out children, which may not yet reflect the
        // change that triggered this call.
        recyclerView.postDelayed(() -> updateArrowVisibility(), 50);
    }

    /**
     * Only reports the count to the callback; the button itself is handled by updateOkBtnStatus.
     */
    private void updateSubOkBtnStatus() {
        Logger3.info("CommonMultiContactSelectHListView", "updateSubOkBtnStatus data count: ", selectedItems.size(), "view count:", adapter.getItemCount());
        int totalSizeValid = selectedItems.size();
        if (null != multiSelectCallback) {
            multiSelectCallback.onSelectedCountChanged(totalSizeValid);
        }
    }

    /**
     * Stops at the first item whose type is not 1; an empty selection leaves the flag false.
     */
    private void recomputeHasNonInternal() {
        hasNonInternal = false;
        for (IContactItem item : selectedItems) {
            if (item.getType() != 1) {
                hasNonInternal = true;
                break;
            }
        }
    }

    /**
     * Opens the callback's selected-list screen and hands it removeItems, so removals made there
     * flow back through the same path.
     */
    private void onOkClicked(View view) {
        multiSelectCallback.showSelectedList(this::removeItems);
    }

    @Override
    public boolean addItems(List<? extends IContactItem> list) {
        // Items whose key is already in itemsByKey are dropped, so re-adding a selected contact
        // changes nothing. Returns false for a null list or when nothing new remains.
        List<IContactItem> items = filterUnselected(list);
        if (null == items || items.isEmpty()) {
            return false;
        }

        // Both branches append every new item; the check only raises hasNonInternal when a new
        // item has a type other than 1.
        if (hasNonInternal) {
            selectedItems.addAll(items);
        } else {
            boolean allInternal = true;
            for (IContactItem item : items) {
                if (item.getType() != 1) {
                    allInternal = false;
                    break;
                }
            }

            if (allInternal) {
                selectedItems.addAll(items);
            } else {
                hasNonInternal = true;
                selectedItems.addAll(items);
            }
        }

        // Registers the new items under their keys so later isSelected and removeItem calls match
        // them. When two items in one batch share a key, the later one wins in the map.
        itemsByKey.putAll(KeyExtractor.buildKeyMap(keyExtractor, items));
        refreshAndScroll();
        return true;
    }

    @Override
    public void removeItems(List<? extends IContactItem> list) {
        // Groups the pre-removal indices of the removed items into contiguous runs, so the adapter
        // can animate each run with a single notification.
        List<RangeCompat<Integer>> ranges = new ArrayList<>();

        // Example: with selection [A,B,C,D,E] and list [B,C,E], B gives run [1,1]. C at index 2
        // touches that run and extends it to [1,2]. E at index 4 touches no run and starts [4,4].
        // Items that are not selected are skipped.
        for (IContactItem contactItemFinal: list) {
            int index = selectedItems.indexOf(contactItemFinal);
            if (index < 0) {
                continue;
            }
            Integer nextIndex = index + 1;
            Integer preIndex = index - 1;
            boolean contained = false;
            for (RangeCompat<Integer> range : ranges) {
                if (range.contains(preIndex) || range.contains(index) || range.contains(nextIndex)) {
                    range.extendSelf(index);
                    contained = true;
                    break;
                }
            }
            if (!contained) {
                ranges.add(RangeCompat.create(index, index)); // 单一成员RangeCompat, 方便处理
            }
        }

        // Removal from the list relies on equals of the passed items, while itemsByKey is cleared
        // by key; null entries are skipped for the key step.
        selectedItems.removeAll(list);
        for (IContactItem item : list) {
            if (null == item) {
                continue;
            }
            itemsByKey.remove(keyExtractor.keyOf(item));
        }

        adapter.bindData(selectedItems);
        // With no run to notify, or nothing left, the adapter gets a full refresh, which also
        // fires the observer's onChanged.
        if (ranges.isEmpty() || selectedItems.isEmpty()) {
            adapter.notifyDataSetChanged();
        } else {
            // Notify from the highest run down, so earlier notifications do not shift the
            // pre-removal positions of the runs still to be notified.
            Collections.sort(ranges, (a, b) -> Integer.compare(b.getLower(), a.getLower()));
            // For the example above, this notifies one removal at 4, then two removals starting at
            // 1.
            for (RangeCompat<Integer> range : ranges) {
                int lower = range.getLower();
                adapter.notifyItemRangeRemoved(lower, range.getUpper() - lower + 1);
            }
        }
    }

    /**
     * Returns null for a null list; otherwise returns a new list of the not-yet-selected items, in
     * input order.
     */
    private List<IContactItem> filterUnselected(List<? extends IContactItem> items) {
        if (null == items) {
            return null;
        }

        List<IContactItem> list = new ArrayList<>();
        for (IContactItem item : items) {
            if (isSelected(item)) {
                continue;
            }
            list.add(item);
        }
        return list;
    }

    @Override
    public boolean isSelected(IContactItem item) {
        // Selection is decided by key alone, so with the phone extractor a different instance with
        // the same number counts as selected.
        return itemsByKey.containsKey(keyExtractor.keyOf(item));
    }

    @Override
    public int findItemIndex(int selectScene, List<? extends IContactItem> items, IContactItem item) {
        // Only scene 104 searches. The first item matching isSameContact decides the result: -2 if
        // that item has type 1 or source 1, otherwise its index. Returns -1 when nothing matches
        // or in any other scene.
        if (104 == selectScene) {
            int count = items.size();
            for (int i = 0; i != count; ++i) {
                IContactItem tmp = items.get(i);
                if (tmp != null && tmp.isSameContact(item)) {
                    if (1 == tmp.getType()
                            || (null != tmp.getSourceInfo()
                            && 1 == tmp.getSourceInfo().getSource())) {
                        return -2;
                    } else {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public void selectItem(IContactItem contactItem,
                  boolean isInterruptItem) {
        // The flag is raised before the duplicate check, so it is set even when the item ends up
        // not added.
        if (contactItem.getType() != 1) {
            hasNonInternal = true;
        }
        // In search scenes, an unselected contact is looked up by mobile number asynchronously.
        // The first non-null user found replaces it as a new type-1 item, while an error code or
        // an empty result adds the passed item as given. Either way, the add happens in the
        // callback, after this method returns.
        if (isSearchScene()) {
            if (isSelected(contactItem)) { // 全局搜索，已添加过，不再重复添加
                return;
            }
            // 全局搜索，未添加，需要把里面的userid字段填写到外面去
            Application.getInstance().GetProfileManager()
                    .GetCurrentProfile()
                    .getServiceManager()
                    .GetDepartmentService()
                    .SearchUserByMobileNumber(contactItem.getMobileNumber(), 1, new IGetUserByIdCallback() {
                        @Override
                        public void onResult(final int errCode, User[] users) {
                            if (errCode == 0 && users != null && users.length > 0) {
                                for (User internalUser : users) {
                                    if (null != internalUser) {
                                        IContactItem item = ContactNavigator.get().initContactItem(1,
                                                internalUser,
                                                false);
                                        CommonMultiContactSelectHListView.this.addSingleItem(item);
                                        break;
                                    }
                                }
                            } else {
                                CommonMultiContactSelectHListView.this.addSingleItem(contactItem);
                            }
                        }
                    });
        } else {
            addSingleItem(contactItem);
        }
    }

    /**
     * Scenes 104 and 107 both use phone keys and the lookup in selectItem.
     */
    private boolean isSearchScene() {
        return selectScene == 104
                || selectScene == 107;
    }

    /**
     * Goes through addItems, so duplicates are filtered and the strip scrolls to the new item.
     */
    private void addSingleItem(IContactItem item) {
        ArrayList<IContactItem> list = new ArrayList<>(1);
        list.add(item);
        addItems(list);
    }

    @Override
    public void clearSelection() {
        // Clears the list and the map together so isSelected stays consistent; the full refresh
        // triggers the observer's onChanged.
        selectedItems.clear();
        itemsByKey.clear();
        adapter.bindData(selectedItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void removeItem(IContactItem contactItemFinal) {
        // The passed instance may differ from the stored one. Swapping to the instance cached
        // under its key lets indexOf and remove locate the stored item.
        Object key = keyExtractor.keyOf(contactItemFinal);
        if (null != key) {
            IContactItem cached = itemsByKey.get(key);
            if (cached != null) {
                contactItemFinal = cached;
            }
        }
        final int realIndex = selectedItems.indexOf(contactItemFinal);
        selectedItems.remove(contactItemFinal);
        itemsByKey.remove(key);
        adapter.bindData(selectedItems);
        // A known index with items remaining gets an animated single removal. Otherwise the
        // adapter gets a full refresh, as when the last remaining item is removed.
        if (realIndex >= 0 && !selectedItems.isEmpty()) {
            adapter.notifyItemRemoved(realIndex);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setContactChangeListener(ICommonStringCallback listener) {
        contactChangeListener = listener;
    }

    @Override
    public void setSelectSence(int select_scene) {
        this.selectScene = select_scene;
        // Changes the key extractor without rekeying itemsByKey, so the scene should be set before
        // any items are selected.
        if (isSearchScene()) {
            keyExtractor = phoneKeyExtractor;
        } else {
            keyExtractor = hashKeyExtractor;
        }
    }
    @Override
    public TextView getSelectButtonOk() {
        return selectButtonOk;
    }

    @Override
    public List<IContactItem> getSelectedList() {
        // Returns a copy, so callers can change it without touching the selection.
        return new ArrayList<>(selectedItems);
    }

    @Override
    public void setSelectButtonOk(String text) {
        selectButtonOk.setText(text);
    }

    @Override
    public View getShowSelectContactArrow() {
        return showSelectContactArrow;
    }

    @Override
    public void setMultiSelectCallback(MultiSelectCallback2 callback) {
        multiSelectCallback = callback;
    }

    @Override
    public void setSelectedListBtShow(boolean show) {
        showSelectedListButton = show;
    }

    /**
     * Hidden when any item has a type other than 1, or when turned off through
     * setSelectedListBtShow. Otherwise it is shown only while the strip overflows and can scroll
     * in either direction.
     */
    private void updateArrowVisibility() {
        if (hasNonInternal || !showSelectedListButton) {
            showSelectContactArrow.setVisibility(GONE);
            return;
        }

        if (recyclerView.canScrollHorizontally(1) || recyclerView.canScrollHorizontally(-1)) {
            showSelectContactArrow.setVisibility(VISIBLE);
        } else {
            showSelectContactArrow.setVisibility(GONE);
        }
    }

    @Override
    public void setConfirmBtnAlwaysEnable(boolean alwasType) {
        confirmBtnAlwaysEnable = alwasType;
        if (alwasType) {
            selectButtonOk.setEnabled(true);
        }
    }

    @Override
    public void setConfirmBtnText(int defaultText, int dynamicText) {
        // Only stored; the new texts appear on the next button refresh.
        confirmTextResId = defaultText;
        confirmTextWithCountResId = dynamicText;
    }

    @Override
    public void setConfirmBtnBg(int bgResId) {
        selectButtonOk.setBackgroundResource(bgResId);
    }

    public int getViewType() {
        return 0;
    }

    public void setViewType(int viewType) {

    }

    @Override
    public boolean isCheckBoxSelected() {
        return false;
    }

    public void setCheckBoxSelected(boolean selected) {

    }

    public void setTopTitleInfo(CharSequence desc, CharSequence title) {

    }

    public void setBottomWrapVisible(boolean visible) {

    }

    public void setWxInviteMode(boolean wxInviteMode) {

    }

    @Override
    public void setFixedSelectedList(long[] fixedUids, long[] fixedWxIds) {
        // Passed straight to the adapter; this view keeps no reference of its own.
        adapter.setFixedSelectedList(fixedUids, fixedWxIds);
    }

    @Override
    public void setMainOkButtonDefaultVisible(boolean visible) {

    }

    public void setBottomNotifyTipVisible(boolean visible) {

    }

    @Override
    public void setMaxCountLimit(int maxCountLimit) {
        this.maxCountLimit = maxCountLimit;
    }

    public void setMinCountLimit(int minCountLimit) {

    }

    public void setOnInterruptItemClickListener(InterruptItemListener listener) {

    }

    private static abstract class KeyExtractor {
        abstract Object keyOf(IContactItem item);

        /**
         * Returns null for a null list and skips null items; a later item with the same key
         * replaces an earlier one.
         */
        static Map<Object, IContactItem> buildKeyMap(KeyExtractor keyExtractor, List<? extends IContactItem> items) {
            if (null == items) {
                return null;
            }

            Map<Object, IContactItem> keyMap = new HashMap<>();
            for (IContactItem item : items) {
                if (null == item) {
                    continue;
                }
                keyMap.put(keyExtractor.keyOf(item), item);
            }
            return keyMap;
        }
    }
}
