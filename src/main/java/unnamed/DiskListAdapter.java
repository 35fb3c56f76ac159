/*
 * Backs the disk file list, keeping the rows in mItems and the chosen files in mSelected, both
 * matched by each file's item id. setData rebuilds the rows from the preset files plus a folder's
 * files, while addFile and removeItem patch them in place. getView binds each recycled row to the
 * current mode, filter and selection. Row clicks go through rowListener, which decides whether a
 * click selects or opens and forwards it to the ItemListener set from outside. Filters and limits
 * that are set without a notify take effect at the next redraw.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.wework.qydisk.model.EmListAdapterMode;
import com.tencent.wework.qydisk.view.FileItemViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The disk list's rows: the folder's spaces, folders and files, each with its icon, name and size or time, and, when
 * the list picks, a select box. A filter greys out what can't be picked; the selection keeps the picking order.
 */
public class DiskListAdapter extends BaseAdapter {
    /** Tells which items can't be picked here. */
    public interface Callback {
        boolean isFiltered(QyDiskFile file);
    }

    public interface FileFilter extends Callback {
    }

    public interface ItemListener {
        void onItemSelect(QyDiskFile file);

        void onMoreClick(QyDiskFile file);

        void onItemLongClick(QyDiskFile file);

        void onItemClick(QyDiskFile file);
    }

    private final Activity mActivity;
    private final boolean mPersonalMode;
    private EmListAdapterMode mMode;
    private final List<QyDiskFile> mItems = new ArrayList<>();
    /**
     * Keyed by item id, so a file refreshed by addFile or setData still counts as selected.
     */
    private final Map<String, QyDiskFile> mSelected = new LinkedHashMap<>();
    private List<QyDiskFile> mPresetFiles;
    private List<Integer> mDisabledTypes;
    private List<String> mFileIds;
    private QyDiskFile mCurrentFolder;
    private Callback mCallback;
    private ItemListener mItemListener;
    private int mMaxSelected;
    private boolean mOperationEnabled = true;
    private boolean mPendingLoad;

    public DiskListAdapter(Activity activity, EmListAdapterMode mode, boolean personalMode) {
        mActivity = activity;
        mMode = mode == null ? EmListAdapterMode.NORMAL : mode;
        mPersonalMode = personalMode;
    }

    private static String keyOf(QyDiskFile file) {
        return file == null ? "" : file.getItemId();
    }

    public void setData(List<QyDiskFile> files) {
        mItems.clear();
        // Presets go first, then the given files, skipping any whose id is already in the list;
        // for example, presets [a] and files [b, a, b] give [a, b].
        if (mPresetFiles != null) {
            mItems.addAll(mPresetFiles);
        }
        if (files != null) {
            for (QyDiskFile file : files) {
                if (findItem(keyOf(file)) == null) {
                    mItems.add(file);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setFileList(List<QyDiskFile> files) {
        setData(files);
    }

    /** Files shown before the folder's own (those an upload queued). */
    public void setPresetFiles(List<QyDiskFile> files) {
        // Copied, so later changes to the caller's list don't reach the adapter; the presets show
        // only after the next setData.
        mPresetFiles = files == null ? null : new ArrayList<>(files);
    }

    /** Adds a file at the top of the list (scene: where it came from), or puts it in its old row. */
    public void addFile(int scene, QyDiskFile file) {
        if (file == null) {
            return;
        }
        QyDiskFile old = findItem(keyOf(file));
        if (old != null) {
            // Replacing at the old index keeps the row's position and its selection key.
            mItems.set(mItems.indexOf(old), file);
        } else {
            mItems.add(0, file);
        }
        notifyDataSetChanged();
    }

    public void removeItem(QyDiskFile file) {
        QyDiskFile old = findItem(keyOf(file));
        if (old != null) {
            mItems.remove(old);
            // The selection entry goes too, so a removed row drops out of getSelectedFiles.
            mSelected.remove(keyOf(old));
            notifyDataSetChanged();
        }
    }

    public QyDiskFile findItem(String id) {
        if (id == null) {
            return null;
        }
        for (QyDiskFile file : mItems) {
            if (id.equals(keyOf(file))) {
                return file;
            }
        }
        return null;
    }

    public QyDiskFile findFile(String id) {
        return findItem(id);
    }

    public boolean isSelected(QyDiskFile file) {
        return mSelected.containsKey(keyOf(file));
    }

    /** Selects or drops an item; past the most that may be picked, or a filtered one, it stays out. */
    public void setSelected(QyDiskFile file, boolean selected) {
        if (file == null) {
            return;
        }
        // A limit of zero or less means no limit. With a limit of 3 and three already picked, a
        // fourth is ignored, yet the list still redraws so its box shows unchecked.
        if (!selected) {
            mSelected.remove(keyOf(file));
        } else if (!isDisabled(file) && (mMaxSelected <= 0 || mSelected.size() < mMaxSelected)) {
            mSelected.put(keyOf(file), file);
        }
        notifyDataSetChanged();
    }

    public List<QyDiskFile> getSelectedFiles() {
        // A copy in picking order; changing it does not change the selection.
        return new ArrayList<>(mSelected.values());
    }

    public List<QyDiskFile> getSelectedItems() {
        return getSelectedFiles();
    }

    public boolean isDisabled(QyDiskFile file) {
        if (mCallback != null && mCallback.isFiltered(file)) {
            return true;
        }
        // The callback filter is checked first; disabled types apply only to files, so a folder is
        // never greyed out by its type.
        return mDisabledTypes != null && !file.isDirectory() && mDisabledTypes.contains(file.getFileType());
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setItemListener(ItemListener listener) {
        mItemListener = listener;
    }

    public void setMaxSelectedCount(int count) {
        mMaxSelected = count;
    }

    public void setDisabledFileTypes(List<Integer> types) {
        mDisabledTypes = types;
    }

    public void setOperationEnabled(boolean enabled) {
        mOperationEnabled = enabled;
        notifyDataSetChanged();
    }

    public void setPendingLoad(boolean pendingLoad) {
        mPendingLoad = pendingLoad;
    }

    public void setCurrentFolder(QyDiskFile folder) {
        mCurrentFolder = folder;
    }

    public QyDiskFile getCurrentFolder() {
        return mCurrentFolder;
    }

    public void setFileIds(List<String> fileIds) {
        mFileIds = fileIds;
    }

    public void setListMode(EmListAdapterMode mode) {
        mMode = mode == null ? EmListAdapterMode.NORMAL : mode;
        notifyDataSetChanged();
    }

    public EmListAdapterMode getListMode() {
        return mMode;
    }

    /** The list's mode as a number (its place in EmListAdapterMode); a space's top list that picks picks files only. */
    public int getMode(boolean spaceTop) {
        // Returns an ordinal, so reordering EmListAdapterMode changes these numbers; with spaceTop
        // true, a MULTI_SELECT list reports MULTI_SELECT_FILE's ordinal instead.
        return spaceTop && mMode == EmListAdapterMode.MULTI_SELECT ? EmListAdapterMode.MULTI_SELECT_FILE.ordinal() : mMode.ordinal();
    }

    private boolean isPicking() {
        return mMode == EmListAdapterMode.MULTI_SELECT || mMode == EmListAdapterMode.MULTI_SELECT_FILE;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public QyDiskFile getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions stand in as ids, so a row's id changes when the rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileItemViewHolder holder;
        // A recycled row keeps its holder in the view's tag; a new holder gets rowListener for
        // both of its handlers.
        if (convertView != null && convertView.getTag() instanceof FileItemViewHolder) {
            holder = (FileItemViewHolder) convertView.getTag();
        } else {
            holder = new FileItemViewHolder();
            holder.setHandlers(rowListener, rowListener);
            holder.createView(parent);
        }
        final QyDiskFile file = getItem(position);
        // Every state is set on each bind, because a recycled holder still carries the previous
        // row's mode, check and enabled state.
        holder.setListMode(mMode);
        holder.setItemEnabled(!isDisabled(file));
        holder.setChecked(isSelected(file));
        // The row's action button shows only when operations are enabled and the list is not
        // picking.
        holder.showAction = mOperationEnabled && !isPicking();
        holder.bindFile(file);
        return holder.getItemView();
    }

    /** A row's clicks: a picking list selects the file, another opens it; a disabled file does neither. */
    private final ItemListener rowListener = new ItemListener() {
        @Override
        public void onItemSelect(QyDiskFile file) {
            // Without an outside listener nothing toggles; a MULTI_SELECT_FILE list also refuses
            // folders, which onItemClick opens instead.
            if (mItemListener == null || isDisabled(file) || (mMode == EmListAdapterMode.MULTI_SELECT_FILE && file.isDirectory())) {
                return;
            }
            // The toggle happens before the listener hears of it, so the listener reads the new
            // state through isSelected.
            setSelected(file, !isSelected(file));
            mItemListener.onItemSelect(file);
        }

        @Override
        public void onMoreClick(QyDiskFile file) {
            if (mItemListener != null) {
                mItemListener.onMoreClick(file);
            }
        }

        @Override
        public void onItemLongClick(QyDiskFile file) {
            if (mItemListener != null) {
                mItemListener.onItemLongClick(file);
            }
        }

        @Override
        public void onItemClick(QyDiskFile file) {
            // A picking list selects files, and in MULTI_SELECT folders too; a folder in a
            // MULTI_SELECT_FILE list falls through and opens, unless it is disabled.
            if (isPicking() && (mMode != EmListAdapterMode.MULTI_SELECT_FILE || !file.isDirectory())) {
                onItemSelect(file);
            } else if (mItemListener != null && !isDisabled(file)) {
                mItemListener.onItemClick(file);
            }
        }
    };
}
