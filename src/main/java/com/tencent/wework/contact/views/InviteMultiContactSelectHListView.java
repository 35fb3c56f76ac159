/*
 * A horizontal bar for picking several contacts. The chosen items are kept in an ordered list that
 * a RecyclerView adapter shows, and a map keyed by a pluggable KeyProvider mirrors that list so
 * duplicates can be caught. Adds pass through addItems, which drops items already present, appends
 * the rest, extends the map and rebinds the adapter. Removals update both structures and send
 * either fine-grained or full change notifications. An adapter data observer turns every
 * notification into refreshButtons, which recomputes the confirm buttons, checkbox and tip views.
 * Keys already stored are not recomputed when setSelectSence swaps the provider, so the scene
 * should be set before items are added.
 */
package com.tencent.wework.contact.views;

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

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.SafeLinearLayoutManager;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ContactSelectAdapter2;
import unnamed.ItemClickListener;
import unnamed.ItemLayoutParams;
import unnamed.ColorResId;
import unnamed.StringIds2;
import unnamed.ContactSelectView;
import unnamed.MultiSelectCallback2;
import unnamed.LayoutIds6;
import unnamed.WwLog;
import unnamed.ContactKeyUtil;
import unnamed.StringChecks;
import unnamed.InterruptItemListener;
import unnamed.ViewIds6;

/**
 * Implements ContactSelectView. Its selection state, button settings and callbacks are public
 * fields, which the setters below change and refreshButtons reads back.
 */
public class InviteMultiContactSelectHListView extends RelativeLayout implements ContactSelectView {

    public Context context;

    public View titleContainer;
    public TextView titleTextView;
    public TextView subtitleTextView;
    public TextView subOkButton;
    public TextView checkBoxView;
    public View bottomNotifyTipView;

    public View bottomWrapView;
    public RecyclerView recyclerView;
    public TextView okButton;

    /**
     * Keys an item by its hashCode as a boxed Integer, so two items count as one selection only
     * when their hash codes match.
     */
    public static InviteMultiContactSelectHListView.KeyProvider ID_KEY_PROVIDER = new KeyProvider() {
        @Override
        public Object keyOf(IContactItem item) {
            return item.hashCode();
        }
    };

    public static InviteMultiContactSelectHListView.KeyProvider PHONE_KEY_PROVIDER = new KeyProvider() {

        @Override
        public Object keyOf(IContactItem item) {
            try {
                // Departments, conversation items and users with mobile filter mode on fall back
                // to hashCode. Every other item is keyed by its normalized phone, so entries with
                // the same number collapse into one selection.
                if (item.getDepartment() != null || item.getConvItem() != null || item.getUser() != null && item.getUser().isUserMobileFilterModeOn()) {
                    return item.hashCode();
                }
                String phoneNumber = ContactKeyUtil.trimPhone(item.getPhone());
                phoneNumber = ContactKeyUtil.formatPhone(phoneNumber);
                if (StringChecks.isEmpty(phoneNumber)) {
                    return String.format("id://%d/%d", item.getType(), item.getItemId());
                } else {
                    return "tel://" + phoneNumber;
                }
            } catch (Exception e) {
                // Any item whose key lookup throws gets this same string, so all such items share
                // one key and count as one selection.
                return "null";
            }
        }
    };
    /**
     * Swapped between the two providers by setSelectSence; isSelected, removeItem and the map all
     * depend on it.
     */
    public KeyProvider keyProvider = InviteMultiContactSelectHListView.ID_KEY_PROVIDER;

    /**
     * Maps key to the stored item instance. isSelected and removeItem read it, and every add,
     * remove and replace must keep it in step with selectedItems.
     */
    public Map<Object, IContactItem> itemMap = new HashMap<>();
    /**
     * Holds display order and is the list the adapter is bound to. Click positions from the
     * adapter index straight into it.
     */
    public List<IContactItem> selectedItems = new LinkedList<>();

    public ContactSelectAdapter2 adapter = new ContactSelectAdapter2();

    public int selectScene = 0;
    public int maxCountLimit = 4;
    /**
     * The main OK button is enabled only when the selection count is at least this value, unless
     * confirmBtnAlwaysEnable is set.
     */
    public int minCountLimit = 1;
    /**
     * The confirm text used when nothing is selected; once at least one item is selected,
     * countTextRes formatted with the count replaces it.
     */
    public int confirmBtnTextRes = StringIds2.f0;
    public int countTextRes = StringIds2.g0;
    public boolean checkBoxSelected = false;
    /**
     * When true the bottom wrap is shown and the main OK button is hidden (see isBottomWrapShown).
     */
    public boolean bottomWrapVisible = false;
    public boolean mainOkButtonDefaultVisible = true;
    public boolean bottomNotifyTipVisible = true;

    public MultiSelectCallback2 multiSelectCallback;
    public ICommonStringCallback contactChangeListener;
    public int viewType = 0;
    public InviteMultiContactSelectHListView(Context context) {
        this(context, null);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both OK buttons lead to the same confirm callback; the checkbox view only flips
            // local state.
            int id = view.getId();
            if (id == ViewIds6.V2) {
                onOkClick();
            } else if (id == ViewIds6.p3) {
                onSubOkClick();
            } else if (id == ViewIds6.B) {
                toggleCheckBox();
            }
        }
    };

    @Override
    public View getShowSelectContactArrow() {
        return null;
    }

    /**
     * The order matters: views must be inflated before bindViews looks them up, and initView needs
     * both the bound views and the adapter.
     */
    public InviteMultiContactSelectHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflateLayout();
        this.bindViews();
        this.initView();
    }

    public void inflateLayout() {
        // Passing this as root attaches the inflated children directly to this RelativeLayout.
        LayoutInflater.from(context).inflate(LayoutIds6.cs_invite_multi_contact_select_bar, this);
    }

    public void bindViews() {
        okButton = (TextView) findViewById(ViewIds6.V2);
        recyclerView = (RecyclerView) findViewById(ViewIds6.h1);
        bottomWrapView = findViewById(ViewIds6.G);
        titleContainer = findViewById(ViewIds6.C);
        titleTextView = findViewById(ViewIds6.D);
        subtitleTextView = findViewById(ViewIds6.E);
        // A lookup returns null if the layout lacks that id. The three listener calls below assume
        // these views exist, while updateCheckBox and updateBottomNotifyTip null-check theirs.
        subOkButton = findViewById(ViewIds6.p3);
        checkBoxView = findViewById(ViewIds6.B);

        okButton.setOnClickListener(clickListener);
        subOkButton.setOnClickListener(clickListener);
        checkBoxView.setOnClickListener(clickListener);

        bottomNotifyTipView = findViewById(ViewIds6.s);
    }

    /**
     * Visibility setters redraw at once through refreshButtons.
     */
    public void setBottomNotifyTipVisible(boolean visible) {
        bottomNotifyTipVisible = visible;
        refreshButtons();
    }

    public void setBottomWrapVisible(boolean visible) {
        bottomWrapVisible = visible;
        refreshButtons();
    }

    public void setCheckBoxSelected(boolean selected) {
        checkBoxSelected = selected;
        // updateCheckBox also reapplies the bottom wrap visibility.
        updateCheckBox();
    }

    @Override
    public void setConfirmBtnAlwaysEnable(boolean enable) {
        this.confirmBtnAlwaysEnable = enable;
        updateOkButton();
    }

    @Override
    public void setConfirmBtnBg(int res) {
        okButton.setBackgroundResource(res);
    }

    /**
     * Only stores the ids; the new text shows up at the next refreshButtons, for example after the
     * next add or remove.
     */
    @Override
    public void setConfirmBtnText(int resStringId, int countResStringId) {
        this.confirmBtnTextRes = resStringId;
        this.countTextRes = countResStringId;
    }

    @Override
    public void setContactChangeListener(ICommonStringCallback l) {
        this.contactChangeListener = l;
    }

    /**
     * Takes effect only at the next refreshButtons, through isBottomWrapShown.
     */
    @Override
    public void setMainOkButtonDefaultVisible(boolean visible) {
        this.mainOkButtonDefaultVisible = visible;
    }

    @Override
    public void setMaxCountLimit(final int max) {
        this.maxCountLimit = max;
    }

    /**
     * Scenes 104 and 107 use phone-based keys so the same number cannot be picked twice; other
     * scenes key by hashCode.
     */
    @Override
    public void setSelectSence(int sence) {
        selectScene = sence;
        if (isSelectMode()) {
            keyProvider = PHONE_KEY_PROVIDER;
        } else {
            keyProvider = ID_KEY_PROVIDER;
        }
    }

    public void setMinCountLimit(int min) {
        this.minCountLimit = min;
    }

    @Override
    public void setMultiSelectCallback(MultiSelectCallback2 callback) {
        this.multiSelectCallback = callback;
    }

    /**
     * updateOkButton overwrites this text at the next refresh.
     */
    @Override
    public void setSelectButtonOk(String text) {
        okButton.setText(text);
    }

    public void setTopTitleInfo(CharSequence title, CharSequence subtitle) {
        // An empty or null title hides the whole container; the subtitle is considered only when a
        // title exists.
        if (title != null && title.length() > 0) {
            titleContainer.setVisibility(View.VISIBLE);
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);

            if (subtitle != null && subtitle.length() > 0) {
                subtitleTextView.setVisibility(View.VISIBLE);
                subtitleTextView.setText(subtitle);
            } else {
                subtitleTextView.setVisibility(View.GONE);
            }
        } else {
            titleContainer.setVisibility(View.GONE);
        }
    }

    public void setupRecyclerView(Context context) {

        // Items are laid out horizontally, and default item params are square, sized from the same
        // dimension for width and height.
        recyclerView.setLayoutManager(new SafeLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                RecyclerView.LayoutParams lp = super.generateDefaultLayoutParams();
                lp.height = WwUtil.getDimensionPixelSize3(ColorResId.f);
                lp.width = WwUtil.getDimensionPixelSize3(ColorResId.f);
                lp.rightMargin = WwUtil.getDimensionPixelSize3(ColorResId.g);
                return lp;
            }

            @Override
            public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
                RecyclerView.LayoutParams params;
                if (lp == null) {
                    params = generateDefaultLayoutParams();
                } else {
                    params = super.generateLayoutParams(lp);
                }

                // Items of view type 1 or 4 keep the fixed height and margin but size their width
                // to their content.
                if (null != lp && lp instanceof ItemLayoutParams) {
                    ItemLayoutParams innerLayoutParams = (ItemLayoutParams) lp;
                    if (innerLayoutParams.viewType == 1
                            || innerLayoutParams.viewType == 4) {
                        params.width = LayoutParams.WRAP_CONTENT;
                        params.height = WwUtil.getDimensionPixelSize3(ColorResId.f);
                        params.rightMargin = WwUtil.getDimensionPixelSize3(ColorResId.g);
                    }
                }
                return params;
            }
        });

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Negative positions, such as RecyclerView.NO_POSITION, are ignored.
                if (position < 0) {
                    return;
                }
                IContactItem target = selectedItems.get(position);
                // The interrupt listener can veto removal. The callback is told before removeItem
                // changes the list.
                if (interruptListener != null && interruptListener.shouldInterrupt(target)) {
                    return;
                }

                if (multiSelectCallback != null) {
                    multiSelectCallback.onItemRemoved(target);
                }
                removeItem(target);
            }
        });

        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                InviteMultiContactSelectHListView.this.refreshButtons();
                if (contactChangeListener != null) {
                    contactChangeListener.onResult(0, "");
                }
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                InviteMultiContactSelectHListView.this.refreshButtons();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                InviteMultiContactSelectHListView.this.refreshButtons();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                InviteMultiContactSelectHListView.this.refreshButtons();
            }
        });
    }

    public final void initView() {
        this.setupRecyclerView(context);
        this.refreshButtons();
        // Starts with the title container hidden until setTopTitleInfo is called with a title.
        this.setTopTitleInfo(null, null);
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

    /**
     * When true, both OK buttons stay enabled even with zero items, skipping the count checks.
     */
    public boolean confirmBtnAlwaysEnable = false;

    public final void updateOkButton() {
        // refreshButtons calls this and updateSubOkButton in turn, so onSelectedCountChanged is
        // reported twice per refresh with the same count.
        WwLog.logVerbose("InviteMultiContactSelectHListView", "updateOkBtnStatus data count: ", selectedItems.size(), "view count:", adapter.getItemCount());
        int size = selectedItems.size();
        if (multiSelectCallback != null) {
            multiSelectCallback.onSelectedCountChanged(size);
        }

        if (confirmBtnAlwaysEnable) {
            okButton.setEnabled(true);
        } else {
            // Example: with minCountLimit 1 and nothing selected the button is disabled; with 3
            // selected it is enabled and shows countTextRes formatted with 3.
            okButton.setEnabled(size >= minCountLimit);
        }
        okButton.setVisibility(isBottomWrapShown() ? View.VISIBLE : View.GONE);

        String okBtnText = WwUtil.getStringRes(confirmBtnTextRes);
        if (size > 0) {
            okBtnText = WwUtil.formatStringRes(countTextRes, size);
        }
        okButton.setText(okBtnText);
    }

    public final void updateSubOkButton() {
        WwLog.logVerbose("InviteMultiContactSelectHListView", "updateSubOkBtnStatus data count: ", selectedItems.size(), "view count:", adapter.getItemCount());
        int size = selectedItems.size();
        if (multiSelectCallback != null) {
            multiSelectCallback.onSelectedCountChanged(size);
        }

        if (confirmBtnAlwaysEnable) {
            subOkButton.setEnabled(true);
        } else {
            // Unlike the main button, this one ignores minCountLimit and enables with any nonzero
            // count.
            subOkButton.setEnabled(size > 0);
        }

        String okBtnText = WwUtil.getStringRes(confirmBtnTextRes);
        if (size > 0) {
            okBtnText = WwUtil.formatStringRes(countTextRes, size);
        }
        subOkButton.setText(okBtnText);
    }

    public final void updateCheckBox() {
        if (checkBoxView != null) {
            checkBoxView.setSelected(checkBoxSelected);
        }
        if (null != bottomWrapView) {
            // The bottom wrap visibility is applied here, so it follows setCheckBoxSelected and
            // toggleCheckBox as well as refreshButtons.
            bottomWrapView.setVisibility(bottomWrapVisible ? VISIBLE : GONE);
        }
    }

    public final void updateBottomNotifyTip() {
        if (bottomNotifyTipView == null) return;
        if (bottomNotifyTipVisible) {
            bottomNotifyTipView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the tip's space in the layout.
            bottomNotifyTipView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setFixedSelectedList(long[] longs, long[] staffIds) {

    }

    public final void refreshButtons() {
        updateOkButton();
        updateSubOkButton();
        updateCheckBox();
        updateBottomNotifyTip();
    }

    @Override
    public boolean addItems(List<? extends IContactItem> items) {
        List<IContactItem> itemsFiltered = filterNewItems(items);
        if (itemsFiltered != null && !itemsFiltered.isEmpty()) {
            selectedItems.addAll(itemsFiltered);
            itemMap.putAll(KeyProvider.buildKeyMap(keyProvider, itemsFiltered));
            refreshAdapter();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isCheckBoxSelected() {
        return checkBoxSelected;
    }

    @Override
    public void clearSelection() {
        // The list and map are cleared together; notifyDataSetChanged then drives refreshButtons
        // and contactChangeListener.
        selectedItems.clear();
        itemMap.clear();
        adapter.bindData(selectedItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isSelected(IContactItem contactItem) {
        // The item is normalized with fromContactItem before keying, so raw and converted forms of
        // the same contact give the same key.
        contactItem = ContactItem.fromContactItem(contactItem);
        return itemMap.containsKey(keyProvider.keyOf(contactItem));
    }

    @Override
    public TextView getSelectButtonOk() {
        return okButton;
    }

    @Override
    public List<IContactItem> getSelectedList() {
        // Returns a copy, so callers cannot alter the internal list or leave the map out of step.
        return new ArrayList<>(selectedItems);
    }

    @Override
    public int findItemIndex(int scene, List<? extends IContactItem> itemList, IContactItem item) {
        // Only scene 104 is searched; every other scene reports -1.
        if (104 != scene) {
            return -1;
        }

        int size = itemList.size();
        for (int i = 0; i != size; ++i) {
            IContactItem candidate = itemList.get(i);
            if (null == candidate) {
                continue;
            }
            if (!candidate.isSameContact(item)) {
                continue;
            }

            // A matching candidate of type 1, or one whose source is 1, gives -2 instead of its
            // index. For example, a match at index 2 of type 1 returns -2, not 2.
            if (1 == candidate.getType() ||
                    (null != candidate.getSourceInfo() && 1 == candidate.getSourceInfo().getSource())) {
                return -2;
            }
            return i;
        }
        return -1;
    }

    @Override
    public void selectItem(IContactItem item, boolean isOldData) {
        // Outside select mode the item is added with no duplicate pre-check beyond addItems' own
        // filter and with no server lookup.
        if (!this.isSelectMode()) {
            addSingleItem(ContactItem.fromContactItem(item));
            return;
        }

        // isSelected applies ContactItem.fromContactItem itself, so the raw item is passed here.
        if (this.isSelected(item)) {
            return;
        }

        if (!addSingleItem(ContactItem.fromContactItem(item))) {
            return;
        }

        // An item that already has a user needs no lookup. Otherwise its mobile number is used to
        // fetch a matching user asynchronously.
        if (item.getUser() != null) {
            return;
        }

        // 从服务器获取号码对应的user
        Application.getInstance()
                .GetProfileManager()
                .GetCurrentProfile()
                .getServiceManager()
                .GetDepartmentService()
                .SearchUserByMobileNumberForSaas(item.getMobileNumber(), 1, new IGetUserByIdCallback() {
                    @Override
                    public void onResult(int errCode, User[] arrayOfUser) {
                        // A failed, empty or null result leaves the locally built item in place.
                        if (errCode != 0 || arrayOfUser == null || arrayOfUser.length <= 0) {
                            return;
                        }
                        for (User user : arrayOfUser) {
                            if (user != null) {
                                ContactItem serverItem = new ContactItem(1, user, false);
                                // The first non-null user replaces the earlier entry. Locating it
                                // relies on equality of a freshly converted item with the stored
                                // one; if the item was removed meanwhile, replaceItem returns
                                // false and nothing changes.
                                replaceItem(ContactItem.fromContactItem(item), serverItem);
                                return;
                            }
                        }
                    }
                });

    }

    public final boolean replaceItem(ContactItem oldItem, ContactItem newItem) {
        // The replacement keeps the old item's position, and the map entry is moved from the old
        // key to the new one, which may differ.
        int i = selectedItems.indexOf(oldItem);
        if (i < 0) {
            return false;
        }
        selectedItems.remove(oldItem);
        selectedItems.add(i, newItem);

        Object oldKey = keyProvider.keyOf(oldItem);
        itemMap.remove(oldKey);

        Object newKey = keyProvider.keyOf(newItem);
        itemMap.put(newKey, newItem);
        adapter.bindData(selectedItems);
        // notifyItemChanged reaches the observer's range-changed path, so buttons refresh but
        // contactChangeListener is not called.
        adapter.notifyItemChanged(i);
        return true;
    }

    @Override
    public void setSelectedListBtShow(boolean isShow) {

    }

    @Override
    public void removeItems(List<? extends IContactItem> items) {
        List<RangeCompat<Integer>> removeRanges = new ArrayList<>();
        Set<IContactItem> itemSet = new HashSet<>(items);

        // Walk backwards and merge adjacent removed positions into ranges
        for (int i = selectedItems.size() - 1; i >= 0; i -= 1) {
            IContactItem tAData = selectedItems.get(i);
            if (!itemSet.contains(tAData)) {
                continue;
            }

            Integer next = i + 1;
            Integer prev = i - 1;
            boolean isExtended = false;
            for (RangeCompat<Integer> removeRange : removeRanges) {
                if (removeRange.contains(prev)
                        || removeRange.contains(i)
                        || removeRange.contains(next)) {
                    removeRange.extendSelf(i);
                    isExtended = true;
                    break;
                }
            }
            if (!isExtended) {
                RangeCompat<Integer> rangeCompat = RangeCompat.create(i, i);
                removeRanges.add(rangeCompat);
            }

            selectedItems.remove(i);
        }

        for (IContactItem item : items) {
            if (item == null) continue;
            // Map keys come from the passed items as given, without the fromContactItem
            // normalization that removeItem applies, and null entries are skipped.
            itemMap.remove(keyProvider.keyOf(item));
        }

        adapter.bindData(selectedItems);
        // If nothing matched or the list is now empty, a full refresh is sent. Otherwise each
        // range notifies its removal, e.g. lower 1 and upper 3 give notifyItemRangeRemoved(1, 3).
        if (removeRanges.isEmpty() || selectedItems.isEmpty()) {
            adapter.notifyDataSetChanged();
        } else {
            for (RangeCompat<Integer> removeRange : removeRanges) {
                int lower = removeRange.getLower();
                int count = removeRange.getUpper() - removeRange.getLower() + 1;
                adapter.notifyItemRangeRemoved(lower, count);
            }
        }
    }

    /**
     * Forwarded to the adapter so it can choose item layouts.
     */
    public void setViewType(int type) {
        viewType = type;
        if (null != adapter) {
            adapter.setViewType(viewType);
        }
    }

    public int getViewType() {
        return viewType;
    }

    @Override
    public void removeItem(IContactItem contactItem) {
        // The key is taken from the normalized form. The stored instance is then looked up so
        // indexOf and remove act on the exact object held in the list.
        Object key = keyProvider.keyOf(ContactItem.fromContactItem(contactItem));

        if (key != null) {
            IContactItem itemInRecord = itemMap.get(key);
            if (itemInRecord != null) {
                contactItem = itemInRecord;
            }
        }

        int index = selectedItems.indexOf(contactItem);
        selectedItems.remove(contactItem);
        itemMap.remove(key);
        adapter.bindData(selectedItems);
        // A targeted removal is sent only when the item was found and the converted list is still
        // non-empty; otherwise the adapter is fully refreshed.
        if (index >= 0 && !ContactItem.fromContactItems(selectedItems).isEmpty()) {
            adapter.notifyItemRemoved(index);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public final boolean addSingleItem(ContactItem contactItem) {
        // Wraps one item so it passes the same duplicate filter and refresh path as batch adds.
        List<ContactItem> itemList = new ArrayList<>(1);
        itemList.add(contactItem);
        return addItems(itemList);
    }

    public final List<IContactItem> filterNewItems(List<? extends IContactItem> items) {
        // Null input yields null, which addItems treats as nothing to add.
        if (items == null) {
            return null;
        }
        List<IContactItem> ret = new ArrayList<>();
        for (IContactItem item : items) {
            if (isSelected(item)) continue;
            ret.add(item);
        }
        return ret;
    }

    public final void refreshAdapter() {
        adapter.bindData(selectedItems);
        // Scrolls to the newest item. This is called only after a successful add, so the index is
        // at least 0.
        int itemIndex = selectedItems.size() - 1;
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(itemIndex);
    }

    public final boolean isSelectMode() {
        // Scenes 104 and 107 mean select mode, which selects phone keys and server lookup in
        // selectItem.
        if (this.selectScene == 104
                || this.selectScene == 107) {
            return true;
        } else {
            return false;
        }

    }

    public final void toggleCheckBox() {
        // Only the view state changes; no callback is told of the toggle.
        checkBoxSelected = !checkBoxSelected;
        updateCheckBox();
    }

    public final boolean isBottomWrapShown() {
        // The main OK button shows only while its default visibility is on and the bottom wrap is
        // hidden.
        return mainOkButtonDefaultVisible && !bottomWrapVisible;
    }

    public void setWxInviteMode(boolean wxInviteMode) {

    }

    public boolean mAutoSelectItem = false;

    /**
     * Consulted by item clicks before removal; when null, every click removes its item.
     */
    public InterruptItemListener interruptListener;

    public void setOnInterruptItemClickListener(InterruptItemListener l) {
        this.interruptListener = l;
    }

    public abstract static class KeyProvider {
        /**
         * Null items are skipped, and a later item with the same key overwrites an earlier one.
         * Null input returns null.
         */
        public static Map<Object, IContactItem> buildKeyMap(KeyProvider keyProvider, List<? extends IContactItem> items) {
            if (items == null) {
                return null;
            }

            Map<Object, IContactItem> map = new HashMap<>();
            for (IContactItem item : items) {
                if (item == null) continue;
                map.put(keyProvider.keyOf(item), item);
            }
            return map;
        }

        public abstract Object keyOf(IContactItem item);
    }
}
