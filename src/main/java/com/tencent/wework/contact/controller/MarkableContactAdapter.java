package com.tencent.wework.contact.controller;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.tencent.wework.contact.model.ContactItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The list of contacts still to be marked, grouped by when each was added (group heads: rows with id -1116
 * carrying the group's title resource). A group can be folded: its members leave the list, its head stays;
 * tapping a head tells the action listener, which folds or unfolds it.
 */
public class MarkableContactAdapter extends CommonSelectAdapter {
    private static final long GROUP_HEAD_ID = -1116;

    private final Set<Integer> foldedGroups = new HashSet<Integer>();
    private List<ContactItem> allItems = new ArrayList<ContactItem>();

    public MarkableContactAdapter(final Context context) {
        super(context);
    }

    @Override
    public void updateDataListWithNotify(final List<ContactItem> list, final boolean b) {
        this.allItems = list == null ? new ArrayList<ContactItem>() : new ArrayList<ContactItem>(list);
        super.updateDataListWithNotify(shownItems(), b);
    }

    /** The rows shown: every head, and the members of the groups not folded. */
    private List<ContactItem> shownItems() {
        final List<ContactItem> shown = new ArrayList<ContactItem>();
        for (final ContactItem item : this.allItems) {
            if (item.getItemId() == GROUP_HEAD_ID || !this.foldedGroups.contains(item.getGroupTitleRes())) {
                shown.add(item);
            }
        }
        return shown;
    }

    public boolean isGroupFolded(final int groupTitleRes) {
        return this.foldedGroups.contains(groupTitleRes);
    }

    /**
     * Folds or unfolds the group and keeps its head in view: in listView, or (none given) the list found
     * under rootView.
     */
    public void setGroupFolded(final ListView listView, final int groupTitleRes, final boolean folded, final View rootView) {
        if (folded) {
            this.foldedGroups.add(groupTitleRes);
        } else {
            this.foldedGroups.remove(groupTitleRes);
        }
        super.updateDataListWithNotify(shownItems(), false);
        this.notifyDataSetChanged();
        final ListView list = listView != null ? listView : findList(rootView);
        if (list == null) {
            return;
        }
        for (int i = 0; i < this.dataList.size(); ++i) {
            final ContactItem item = this.dataList.get(i);
            if (item.getItemId() == GROUP_HEAD_ID && item.getGroupTitleRes() == groupTitleRes) {
                list.setSelection(i + list.getHeaderViewsCount());
                return;
            }
        }
    }

    private static ListView findList(final View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            final android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); ++i) {
                final ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void bindView(final View view, final int n, final int n2) {
        super.bindView(view, n, n2);
        final ContactItem item = (ContactItem) this.getItem(n);
        if (item != null && item.getItemId() == GROUP_HEAD_ID) {
            view.setOnClickListener(v -> {
                if (this.itemActionListener != null) {
                    this.itemActionListener.onItemAction(v, n, item);
                }
            });
        }
    }
}
