package com.tencent.wework.contact.controller;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.weworklocal.foundation.model.Department;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import unnamed.ContactChooseService;
import unnamed.ContactSelection;
import unnamed.ResultHolder;

/**
 * The member/conversation picker. The screen that asks hands its params over through
 * ContactChooseService.obtainIntent; the picker shows CommonSelectFragment pages (departments
 * open as pages of their own) and keeps what is picked across them. Done puts the picks under
 * ContactChooseService.KEY_RESULT and answers RESULT_OK with the extras it was asked with; leaving answers
 * RESULT_CANCELED.
 */
public class CommonSelectActivity extends SuperActivity implements CommonSelectFragment.SelectListener {
    public CommonSelectFragment_CommonSelectParams mSelectParams;
    private final List<ContactItem> selectedItems = new ArrayList<>();
    private FrameLayout container;
    private CommonSelectFragment rootFragment;

    public static Intent createIntent(Context context, CommonSelectFragment_CommonSelectParams params) {
        return ContactChooseService.get().obtainIntent(context, params);
    }

    @Override
    public void initData(Context context, AttributeSet attrs) {
        super.initData(context, attrs);
        Object params = ResultHolder.getInstance().get(ContactChooseService.KEY_PARAMS);
        mSelectParams = params instanceof CommonSelectFragment_CommonSelectParams
                ? (CommonSelectFragment_CommonSelectParams) params : new CommonSelectFragment_CommonSelectParams();
        ContactSelection.clear();
        if (mSelectParams.selectedItems != null) {
            for (com.tencent.wework.contact.api.IContactItem item : mSelectParams.selectedItems) {
                ContactItem row = ContactItem.fromContactItem(item);
                if (row != null) setItemSelected(row, true);
            }
        }
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        container = new FrameLayout(this);
        container.setId(View.generateViewId());
        return container;
    }

    @Override
    public void initView() {
        super.initView();
        rootFragment = mSelectParams.currentType == 4 ? new NotMarkedOutContactSelectFragment(this, mSelectParams) : new CommonSelectFragment(this);
        rootFragment.setParams(mSelectParams);
        if (mSelectParams.rawUsers != null) rootFragment.filterDisplayItems(ContactItem.fromRawUsers(mSelectParams.rawUsers));
        if (mSelectParams.showRecent) rootFragment.filterDisplayItems(unnamed.ConversationManager.getInstance().getRecentContactItems());
        rootFragment.setSelectMode(container.getId());
        rootFragment.setSelectListener(this);
        if (mSelectParams.currentType != 0) rootFragment.setCurrentType(mSelectParams.currentType);
        rootFragment.conversationId = mSelectParams.conversationId;
        getSupportFragmentManager().beginTransaction().replace(container.getId(), rootFragment).addToBackStack(null).commit();
        getSupportFragmentManager().executePendingTransactions();
    }

    /** The back key goes back a page; on the first page it leaves the picker. */
    @Override
    public void onBackClick() {
        androidx.fragment.app.Fragment page = getSupportFragmentManager().findFragmentById(container.getId());
        if (page instanceof CommonSelectFragment) {
            ((CommonSelectFragment) page).goBack();
        } else {
            super.onBackClick();
        }
    }

    /** A one-pick picker ends with the row picked. */
    @Override
    public void onItemToggled(CommonSelectFragment fragment, ContactItem item, boolean isSelected) {
        if (isSelected && !mSelectParams.multiSelect && indexOf(item) >= 0) {
            confirmSelection();
        }
    }

    @Override
    public void onItemsLoaded(List<ContactItem> list, boolean finished) {
    }

    public CommonSelectFragment getRootFragment() {
        return rootFragment;
    }

    // ---- the picks ----
    public List<ContactItem> getSelectedItems() {
        return selectedItems;
    }

    public void setItemSelected(ContactItem item, boolean selected) {
        if (item == null) return;
        int at = indexOf(item);
        if (selected && at < 0) {
            selectedItems.add(item);
        } else if (!selected && at >= 0) {
            selectedItems.remove(at);
        }
        ContactSelection.setSelected(item.mType, item.getItemId(), selected);
    }

    public void setItemsSelected(List<ContactItem> items, boolean selected) {
        if (items == null) return;
        for (ContactItem item : items) setItemSelected(item, selected);
    }

    private int indexOf(ContactItem item) {
        for (int i = 0; i < selectedItems.size(); i++) {
            ContactItem have = selectedItems.get(i);
            if (have.mType == item.mType && have.getItemId() == item.getItemId()) return i;
        }
        return -1;
    }

    /** 1 picked, 0 not. */
    public int getSelectState(ContactItem item) {
        return item != null && indexOf(item) >= 0 ? 1 : 0;
    }

    public int getItemSelectState(ContactItem item) {
        return getSelectState(item);
    }

    public boolean isDepartmentSelected(Department department) {
        return department != null && ContactSelection.getSelectedIds(2).contains(department.getRemoteId());
    }

    /** Every id of the set is picked. */
    public boolean isSetSelected(HashSet<Long> ids) {
        if (ids == null || ids.isEmpty()) return false;
        HashSet<Long> picked = new HashSet<>();
        for (ContactItem item : selectedItems) picked.add(item.getItemId());
        return picked.containsAll(ids);
    }

    public boolean isIdSetSelected(HashSet<Long> ids) {
        return isSetSelected(ids);
    }

    /** A row the asking screen fixed (preset, cannot be unpicked or picked). */
    public boolean isItemDisabled(ContactItem item) {
        return item != null && item.isDisabled();
    }

    /** A department the asking screen fixed as picked. */
    public boolean isDepartmentLocked(ContactItem item) {
        return item != null && item.mType == 2 && item.isDisabled();
    }

    /**
     * Whether the new picks go over the limit (the params' maxSelectCount; none set: no limit), so that the pick
     * is not made, and unless silent tells why (the page's getMaxSelectTip). newCount: how many the new picks add.
     */
    public boolean checkSelectLimit(Collection<ContactItem> newItems, int newCount, boolean silent) {
        int max = mSelectParams.maxSelectCount;
        if (max <= 0) return false;
        int adding = newItems == null || newItems.isEmpty() ? newCount : 0;
        if (newItems != null) {
            for (ContactItem item : newItems) {
                if (indexOf(item) < 0) adding++;
            }
        }
        boolean over = selectedItems.size() + adding > max;
        if (over && !silent) unnamed.ToastUtil.show(rootFragment.getMaxSelectTip());
        return over;
    }

    /** The pages reread what they list. */
    public void refreshData() {
        if (rootFragment != null && rootFragment.isAdded()) rootFragment.reloadData();
    }

    /** Done: answers the asking screen with the picks (the listener of the picker's choices hears them first). */
    public void confirmSelection() {
        if (mSelectParams.chooseCallback != null) {
            List<unnamed.ContactChooseItem> chosen = new ArrayList<>();
            for (ContactItem item : selectedItems) {
                chosen.add(new unnamed.ContactChooseItem(item));
            }
            // a one-pick chooser tells the pick first: the callback may take it from there (the chooser stays,
            // the row unpicked, so that the next tap is asked again)
            if (!mSelectParams.multiSelect && chosen.size() == 1
                    && !mSelectParams.chooseCallback.onItemClick(this, chosen.get(0), true, chosen, chosen)) {
                setItemSelected(selectedItems.get(0), false);
                return;
            }
            if (mSelectParams.chooseCallback.onChooseResult(this, false, false, chosen)) {
                return;
            }
        }
        if (mSelectParams.selectListener != null && mSelectParams.selectListener.onSelected(this,
                mSelectParams.selectMode == ContactChooseService.MODE_SELECT_CONVERSATION, mSelectParams.multiSelect,
                selectedItems.toArray(new ContactItem[0]))) {
            return;
        }
        ResultHolder.getInstance().put(ContactChooseService.KEY_RESULT, selectedItems.toArray(new Object[0]));
        setResult(RESULT_OK, new Intent().putExtras(getIntent()).putExtra(ContactChooseService.KEY_RESULT, selectedItems.size()));
        finish();
    }

    @Override
    protected void onDestroy() {
        ContactSelection.clear();
        super.onDestroy();
    }

    public boolean isItemSelected(ContactItem item) {
        return getSelectState(item) == 1;
    }
}
