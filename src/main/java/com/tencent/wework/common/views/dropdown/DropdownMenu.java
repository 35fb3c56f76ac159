package com.tencent.wework.common.views.dropdown;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/** A dropdown menu of items (icon, text, id) shown under a view; a pick goes to the item listener. */
public class DropdownMenu {
    /** One item of the menu. */
    public static class ItemData {
        public final int iconRes;
        public final String text;
        public final int id;

        public ItemData(int iconRes, String text, int id) {
            this.iconRes = iconRes;
            this.text = text;
            this.id = id;
            this.title = text;
            this.icon = iconRes;
        }

        /** An item with its text colour (0: the default) and whether it is highlighted. */
        public ItemData(int iconRes, String text, int id, int textColor, boolean highlight, Object extra) {
            this(iconRes, text, id);
            this.textColor = textColor;
            this.highlight = highlight;
        }

        /** An item with no icon. */
        public ItemData(int id, String text) {
            this(0, text, id);
        }

        @Override
        public String toString() {
            return text;
        }

        /** The item's text and icon by the names the share panel uses. */
        public String title;
        public int icon;
        /** Text colour (0: the menu's own). */
        public int textColor;
        /** Where a share panel shows the item (ShareDialogShowTypes). */
        public int showType;
        /** Drawn emphasised. */
        public boolean highlight;

        /** Where the share panel shows an item: in the top grid, or in the bottom row of actions. */
        public enum ShareDialogShowTypes {
            showTop(0),
            showBottom(1);

            private final int type;

            ShareDialogShowTypes(int type) {
                this.type = type;
            }

            public int getType() {
                return type;
            }
        }
    }

    private final Context mContext;
    private final int mWidth;
    private final List<ItemData> mItems = new ArrayList<>();
    private AdapterView.OnItemClickListener mListener;
    private ListPopupWindow mPopup;

    public DropdownMenu(Context context, int width) {
        mContext = context;
        mWidth = width;
    }

    public void setItems(List<ItemData> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
    }

    public List<ItemData> getItems() {
        return mItems;
    }

    public int getItemCount() {
        return mItems.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }

    public void show(View anchor) {
        if (mPopup == null) {
            mPopup = new ListPopupWindow(anchor.getContext());
        }
        mPopup.setAdapter(new ArrayAdapter<>(anchor.getContext(), android.R.layout.simple_list_item_1, mItems));
        mPopup.setWidth(mWidth);
        mPopup.setAnchorView(anchor);
        mPopup.setOnItemClickListener((parent, view, position, id) -> {
            mPopup.dismiss();
            if (mListener != null) {
                mListener.onItemClick(parent, view, position, mItems.get(position).id);
            }
        });
        mPopup.show();
    }

    /** A menu as wide as its items. */
    public DropdownMenu(Context context) {
        this(context, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setMenuItemClickListener(AdapterView.OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    /** The items in the given id order (ids not in order follow, as given). */
    public void setMenuItems(java.util.Collection<ItemData> items, int[] order) {
        List<ItemData> sorted = new ArrayList<>();
        List<ItemData> rest = new ArrayList<>(items == null ? new ArrayList<>() : items);
        if (order != null) {
            for (int id : order) {
                for (java.util.Iterator<ItemData> it = rest.iterator(); it.hasNext(); ) {
                    ItemData item = it.next();
                    if (item.id == id) {
                        sorted.add(item);
                        it.remove();
                    }
                }
            }
        }
        sorted.addAll(rest);
        setItems(sorted);
    }

    public boolean isShowing() {
        return mPopup != null && mPopup.isShowing();
    }

    public void dismiss() {
        if (mPopup != null) {
            mPopup.dismiss();
        }
    }

    /**
     * The items to show; a picked task item runs its own task, the others go to the item listener.
     */
    public void setItemList(List<ItemData> items) {
        setItems(items);
        final AdapterView.OnItemClickListener listener = mListener;
        if (listener instanceof TaskItemListener) {
            return;
        }
        mListener = new TaskItemListener(listener);
    }

    private final class TaskItemListener implements AdapterView.OnItemClickListener {
        private final AdapterView.OnItemClickListener next;

        TaskItemListener(AdapterView.OnItemClickListener next) {
            this.next = next;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ItemData item = position >= 0 && position < mItems.size() ? mItems.get(position) : null;
            if (item instanceof TaskItem) {
                ((TaskItem) item).run();
            } else if (next != null) {
                next.onItemClick(parent, view, position, id);
            }
        }
    }

    /** A menu item whose pick runs its task (MenuItemFactory makes them). */
    public static class TaskItem extends ItemData {
        private final Runnable task;

        public TaskItem(int iconRes, String text, int id, Runnable task) {
            super(iconRes, text, id);
            this.task = task;
        }

        public void run() {
            task.run();
        }
    }

    public void showAsDropDown(View anchor) {
        show(anchor);
    }
}
