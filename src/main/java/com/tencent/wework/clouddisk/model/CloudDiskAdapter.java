package com.tencent.wework.clouddisk.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringChecks;

/**
 * The entries of a cloud disk folder as list rows: the name with its size or progress; in the folder-pick mode a
 * choice button before it. The item filter leaves entries out of the rows; a click, a long click and a choice go to
 * the item action listener.
 */
public class CloudDiskAdapter extends BaseAdapter implements AzIndexer.Listener<CloudDiskFile> {
    public enum EmListAdapterMode {
        NORMAL, SELECT_DIR
    }

    public interface ItemFilter {
        boolean accept(CloudDiskFile file);
    }

    public interface OnItemActionListener {
        void onItemClick(CloudDiskFile file);

        void onItemLongClick(CloudDiskFile file);

        void onItemSelect(CloudDiskFile file);
    }

    private final EmListAdapterMode mode;
    private final AzIndexer<CloudDiskFile> items = new AzIndexer<>(this);
    private ItemFilter filter;
    private OnItemActionListener listener;
    private CloudDiskFile selected;
    private int filteredOut;

    public CloudDiskAdapter(EmListAdapterMode mode) {
        this.mode = mode;
    }

    public void setItemFilter(ItemFilter filter) {
        this.filter = filter;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /** Shows the entries the filter accepts, in order. */
    public void setData(List<CloudDiskFile> files) {
        List<CloudDiskFile> kept = new ArrayList<>();
        filteredOut = 0;
        for (CloudDiskFile file : files) {
            if (filter == null || filter.accept(file)) {
                kept.add(file);
            } else {
                filteredOut++;
            }
        }
        items.setItems(kept);
        notifyDataSetChanged();
    }

    /** Whether the last data had entries that the filter left out. */
    public boolean hasFilteredOutItems() {
        return filteredOut > 0;
    }

    public CloudDiskFile findByObjectId(String objectId) {
        for (CloudDiskFile file : items.getItems()) {
            if (file.entry != null && StringChecks.isEqual(file.entry.objectId, objectId)) {
                return file;
            }
        }
        return null;
    }

    public boolean contains(CloudDiskFile file) {
        return file != null && items.getItems().contains(file);
    }

    /** The new entry takes the old one's row; without the old one it is added first. */
    public void replaceItem(CloudDiskFile old, CloudDiskFile file) {
        List<CloudDiskFile> list = new ArrayList<>(items.getItems());
        int at = old == null ? -1 : list.indexOf(old);
        if (at >= 0) {
            list.set(at, file);
        } else {
            list.add(0, file);
        }
        items.setItems(list);
        notifyDataSetChanged();
    }

    public void removeItem(CloudDiskFile file) {
        List<CloudDiskFile> list = new ArrayList<>(items.getItems());
        if (list.remove(file)) {
            items.setItems(list);
            notifyDataSetChanged();
        }
    }

    public void insertItem(int position, CloudDiskFile file) {
        List<CloudDiskFile> one = new ArrayList<>();
        one.add(file);
        insertItems(position, one);
    }

    public void insertItems(int position, List<CloudDiskFile> files) {
        List<CloudDiskFile> list = new ArrayList<>(items.getItems());
        list.addAll(Math.max(0, Math.min(position, list.size())), files);
        items.setItems(list);
        notifyDataSetChanged();
    }

    /** Files go after the folders (the corp-space entries), which lead the list. */
    public int getFileInsertPosition() {
        int position = 0;
        for (CloudDiskFile file : items.getItems()) {
            if (!file.isCorpSpace()) {
                break;
            }
            position++;
        }
        return position;
    }

    public void setSelectedItem(CloudDiskFile file) {
        selected = file;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.getItems().size();
    }

    @Override
    public CloudDiskFile getItem(int position) {
        return items.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.addView(new RadioButton(parent.getContext()));
            row.addView(new TextView(parent.getContext()));
            row.addView(new TextView(parent.getContext()));
        }
        final CloudDiskFile file = getItem(position);
        RadioButton choice = (RadioButton) row.getChildAt(0);
        choice.setVisibility(mode == EmListAdapterMode.SELECT_DIR && file.isCorpSpace() ? View.VISIBLE : View.GONE);
        choice.setChecked(file.equals(selected));
        choice.setOnClickListener(v -> {
            if (listener != null) listener.onItemSelect(file);
        });
        ((TextView) row.getChildAt(1)).setText(file.getName());
        ((TextView) row.getChildAt(1)).setCompoundDrawablesWithIntrinsicBounds(file.getIconResource(), 0, 0, 0);
        String detail = file.total > 0 && file.transferred < file.total
                ? Math.round(file.progress * 100) + "%"
                : file.isCorpSpace() ? "" : file.getSizeText();
        ((TextView) row.getChildAt(2)).setText(detail);
        row.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(file);
        });
        row.setOnLongClickListener(v -> {
            if (listener != null) listener.onItemLongClick(file);
            return true;
        });
        return row;
    }

    @Override
    public void onItemChanged(int position, CloudDiskFile item) {
        notifyDataSetChanged();
    }
}
