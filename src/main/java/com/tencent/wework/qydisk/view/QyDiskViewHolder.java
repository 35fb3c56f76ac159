package com.tencent.wework.qydisk.view;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.wework.qydisk.model.EmListAdapterMode;

import unnamed.DiskListAdapter;
import unnamed.QyDiskFile;

/**
 * A row of the disk list. createView inflates the row and attaches its listeners; bindFile shows a file in it. The
 * row's clicks go to the list's item listener with the bound file.
 */
public abstract class QyDiskViewHolder {
    /** Which time a row shows: the modified time (NORMAL), or the view time (QUICK_VIEW, OLD_DISK). */
    public enum QyDiskItemType {
        NORMAL, QUICK_VIEW, OLD_DISK
    }

    public final int viewType;
    public View clickView;
    public DiskListAdapter.ItemListener clickHandler;
    public DiskListAdapter.ItemListener longClickHandler;
    public QyDiskItemType itemType = QyDiskItemType.NORMAL;
    public boolean showAction = true;
    public QyDiskFile boundFile;

    public QyDiskViewHolder(int viewType) {
        this.viewType = viewType;
    }

    /** Set before createView: a null long-click handler leaves long presses unconsumed. */
    public void setHandlers(DiskListAdapter.ItemListener click, DiskListAdapter.ItemListener longClick) {
        clickHandler = click;
        longClickHandler = longClick;
    }

    public View createView(ViewGroup parent) {
        View view = onCreateView(parent, viewType);
        clickView = view;
        view.setTag(this);
        initListeners();
        return view;
    }

    public void bindFile(QyDiskFile file) {
        boundFile = file;
        setCurrentFile(file);
        bindData(file, itemType, showAction);
    }

    public void onItemClick() {
        if (clickHandler != null && boundFile != null) {
            clickHandler.onItemClick(boundFile);
        }
    }

    public void onItemLongClick() {
        if (longClickHandler != null && boundFile != null) {
            longClickHandler.onItemLongClick(boundFile);
        }
    }

    public void onActionClick() {
        if (clickHandler != null && boundFile != null) {
            clickHandler.onMoreClick(boundFile);
        }
    }

    public void onSelectBoxClick() {
        if (clickHandler != null && boundFile != null) {
            clickHandler.onItemSelect(boundFile);
        }
    }

    public abstract View onCreateView(ViewGroup parent, int type);

    public abstract void initListeners();

    public abstract View getItemView();

    public abstract void onBindData(QyDiskFile file, QyDiskItemType type);

    public abstract void bindData(QyDiskFile file, QyDiskItemType type, boolean showAction);

    public abstract void updateSelectedMask(boolean selected);

    public abstract void showSelectedMask(boolean selected);

    public abstract void setItemEnabled(boolean enabled);

    public abstract void setSubtitleVisible(boolean withSubtitle);

    public abstract void setListMode(EmListAdapterMode mode);

    public abstract void setCurrentFile(QyDiskFile file);

    public abstract void setMarked(boolean marked);

    public abstract void setKeyword(String keyword);

    public abstract void setChecked(boolean checked);
}
