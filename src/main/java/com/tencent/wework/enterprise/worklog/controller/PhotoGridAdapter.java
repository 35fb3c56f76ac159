/*
 * Shows a list of attachments in a RecyclerView, either as square thumbnails in a row or grid, or
 * as full-width list rows, with an optional trailing "add" cell. Items are ChatMessageData
 * objects, usually PathItem (a file path with lazily measured size) or MessageFileItem (wrapping a
 * chat message's file). getItemCount and getAddButtonPosition cap the visible cells at maxCount,
 * and onBindViewHolder hands every holder internalItemClick, which routes taps to addClickListener
 * or itemClickListener. Callers fill the list with bindData or setItems and can prune it by key or
 * by equality, and every change triggers notifyDataSetChanged.
 */
package com.tencent.wework.enterprise.worklog.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.model.ImageEncryptPack;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IMsgItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.StringRes;
import unnamed.WorklogRes;
import unnamed.LayoutRes;
import unnamed.ChatMessageData;
import unnamed.ListPhotoViewHolder;
import unnamed.FileDownloadManager;
import unnamed.WwLog;
import unnamed.FileCacheManager2;
import unnamed.ChatBriefHelper;
import unnamed.StringChecks;
import unnamed.ThumbPhotoViewHolder;
import unnamed.DimenRes;

/**
 * The layout mode comes from style and is also returned as the view type, so style 2 builds list
 * rows and any other value builds thumbnail ImageViews.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoViewHolder> {
    protected static final String LOG_TAG = "PhotoLinearAdapter";

    /**
     * Screen width divided by the width of one thumbnail plus spacing on both sides, fixed once
     * when the class loads.
     */
    public static final int gridColumns;

    public static final int itemSpacing;

    public static final int listTopMargin;
    public static final int rowGap;

    public static final int thumbSize;

    /**
     * A static switch shared by every adapter. While it is false, MessageFileItem.getKey returns
     * null, so file items drop out of collectKeys and are always kept by retainKeys.
     */
    public static boolean showFileIdPrefix = false;

    public static final int defaultStyle = WorklogRes.defaultStyle;

    public PhotoGridAdapter.AddClickListener addClickListener;


    public PhotoGridAdapter.ItemClickListener itemClickListener;

    /**
     * Installed on every bound holder, so clicks pass through this router instead of going
     * straight to itemClickListener.
     */
    public PhotoGridAdapter.ItemClickListener internalItemClick;

    public int addIconRes = WorklogRes.addPhotoIcon;
    public int addTextRes = WorklogRes.addPhotoText;
    /**
     * Caps the cells getItemCount reports, including the add cell, and not the size of items
     * itself. Items past the cap stay in the list but are never bound.
     */
    public int maxCount = 9;
    public final boolean showAddButton;
    /**
     * Replaced wholesale by bindData, retainKeys and retainItems. After bindData it is the
     * caller's own list object, so setItems and removeItem change that list too.
     */
    public List<ChatMessageData> items = new ArrayList<>();
    public final int style;

    public static interface AddClickListener {
        void onAddClick();
    }

    public static interface ItemClickListener {
        void onItemClick(PhotoGridAdapter adapter, int position);
    }

    public static class DefaultItemClickListener implements PhotoGridAdapter.ItemClickListener {
        public DefaultItemClickListener() {
        }

        /**
         * Dispatches on the runtime type of the item at pos. Items that are neither PathItem nor
         * MessageFileItem are ignored.
         */
        @Override
        public void onItemClick(PhotoGridAdapter adapter, int pos) {
            ChatMessageData data = adapter.getItemAt(pos);
            if (data instanceof PathItem) {
                this.onUrlItemClick((PathItem) data, pos);
            } else if (data instanceof MessageFileItem) {
                this.onFileItemClick((MessageFileItem) data, pos);
            }

        }

        public void onUrlItemClick(PathItem item, int pos) {
            throw null;
        }

        public void onFileItemClick(MessageFileItem item, int pos) {
            throw null;
        }
    }

    /**
     * Wraps one chat message item that carries file content. Name and size are copied once in the
     * constructor; icon and key are derived from the message on each call.
     */
    public static class MessageFileItem extends ChatMessageData {
        public final IMsgItem msgItem;
        public String fileName;
        public long fileSize;

        /**
         * A null message, or one with no file content, leaves fileName null and fileSize 0, so
         * getTitle falls back to the default file title string.
         */
        public MessageFileItem(IMsgItem msgItem) {
            this.msgItem = msgItem;
            if (this.msgItem != null) {
                WwRichmessage.FileMessage fileMessage = msgItem.getFileContent();
                if (fileMessage != null) {
                    this.fileName = StringChecks.nullToEmpty(fileMessage.fileName);
                    this.fileSize = (long) fileMessage.size;
                }
            }

        }

        @Override
        public String getTitle() {
            return StringChecks.isBlank(this.fileName) ? WwUtil.getStringRes(StringRes.defaultFileTitle) : this.fileName;
        }

        @Override
        public long getFileSize() {
            return this.fileSize;
        }

        /**
         * A key exists only when the static prefix flag is on, a message is present and its icon
         * resolves to the default file icon. In every other case the item has no key for
         * collectKeys or retainKeys.
         */
        @Override
        public String getKey() {
            if (PhotoGridAdapter.showFileIdPrefix && this.msgItem != null && this.hasDefaultIcon()) {
                return "--fileid--" + this.msgItem.getFileId();
            } else {
                return null;
            }
        }

        /**
         * Two wrappers match when they hold the same message info object or their info content
         * bytes are equal. Any exception while reaching the info, including a null msgItem on
         * either side, yields false.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o != null && o instanceof PhotoGridAdapter.MessageFileItem) {
                PhotoGridAdapter.MessageFileItem item = (PhotoGridAdapter.MessageFileItem) o;

                try {
                    WwMessage.Message msg1 = this.msgItem.getOriginalMessage().getInfo();
                    WwMessage.Message msg2 = item.msgItem.getOriginalMessage().getInfo();
                    return msg1 == msg2 ? true : Arrays.equals(msg1.content, msg2.content);
                } catch (Exception e) {
                    return false;
                }
            } else {
                return false;
            }
        }

        /**
         * Maps the message's dotted extension to a file-type image and then to its preview
         * variant. The fallback icon is used only when there is no message.
         */
        @Override
        public int getIconRes() {
            int resid = WorklogRes.fallbackFileIcon;
            if (this.msgItem != null) {
                resid = FileDownloadManager.getInstance().switchToPreviewResource(ChatBriefHelper.getInstance().getPopFileTypeImageResource(this.msgItem.getDotExtName()));
            }

            return resid;
        }

        public boolean hasDefaultIcon() {
            return WorklogRes.defaultFileIcon == this.getIconRes();
        }

        /**
         * Copies the message's file id and key material into a fresh pack and lets autoComplete
         * finish it. Without a message the pack is returned empty.
         */
        public ImageEncryptPack toEncryptPack() {
            ImageEncryptPack pack = new ImageEncryptPack();
            if (this.msgItem != null) {
                pack.mKey = this.msgItem.getFileId();
                pack.mFileEncryptSize = this.msgItem.getFileEncryptSize();
                pack.mAeskey = this.msgItem.getmAesKey();
                pack.mEncryptKey = this.msgItem.getFileEncryptKey();
                pack.mRandomKey = this.msgItem.getFileRandomKey();
                pack.mSessionId = this.msgItem.getFileSessionId();
                pack.autoComplete();
            }

            return pack;
        }
    }

    /**
     * An attachment identified only by its path, which is also its key and the sole basis of
     * equals.
     */
    public static class PathItem extends ChatMessageData {
        public final String path;
        public String title;
        public long size;
        public String thumbUrl;
        public byte[] data;
        public String tag;

        /**
         * Builds one PathItem per entry, keeping order and duplicates. A null array throws on the
         * length read.
         */
        public static List<ChatMessageData> fromPaths(String[] pathArray) {
            ArrayList urlItems = new ArrayList();
            String[] paths = pathArray;
            int count = pathArray.length;

            for (int index = 0; index < count; ++index) {
                String path = paths[index];
                urlItems.add(new PhotoGridAdapter.PathItem(path));
            }

            return urlItems;
        }

        /**
         * thumbUrl and tag take the given values even when null, but data is normalised to an
         * empty array so readers never see null bytes.
         */
        public PathItem(String path, String title, String thumbUrl, byte[] data, String tag, long size) {
            this.thumbUrl = "";
            this.data = new byte[0];
            this.tag = "";
            this.path = path;
            this.title = title;
            this.size = size;
            this.thumbUrl = thumbUrl;
            this.data = data == null ? new byte[0] : data;
            this.tag = tag;
        }

        public PathItem(String path, String title, long size) {
            this.thumbUrl = "";
            this.data = new byte[0];
            this.tag = "";
            this.path = path;
            this.title = title;
            this.size = size;
        }

        @Deprecated
        public PathItem(String url) {
            this.thumbUrl = "";
            this.data = new byte[0];
            this.tag = "";
            this.path = url;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o != null && o instanceof PhotoGridAdapter.PathItem) {
                PhotoGridAdapter.PathItem item = (PhotoGridAdapter.PathItem) o;
                return StringChecks.isEqual(this.path, item.path);
            } else {
                return false;
            }
        }

        @Override
        public String getKey() {
            return this.path;
        }

        @Override
        public String getTitle() {
            return StringChecks.isBlank(this.title) ? WwUtil.getStringRes(StringRes.defaultPhotoTitle) : this.title;
        }

        /**
         * A size of zero or less triggers a lookup: the first candidate path from
         * FileCacheManager2 that exists on disk is measured. The result is stored, so a positive
         * size is computed only once, while a non-positive result is looked up again on the next
         * call.
         */
        @Override
        public long getFileSize() {
            if (this.size <= 0L) {
                List<String> fullPaths = FileCacheManager2.getInstance().getFullPaths(this.path, false, new int[]{3, 2, 0, 4, 1});
                String filePath = null;
                Iterator iterator = fullPaths.iterator();

                while (iterator.hasNext()) {
                    String path = (String) iterator.next();
                    if (FileUtil.fileExists(path)) {
                        filePath = path;
                        break;
                    }
                }

                this.size = FileUtil.getFileLength(filePath);
            }

            return this.size;
        }
    }

    static {
        // Runs before the constructors, so every instance shares these pixel sizes, taken from the
        // display metrics at class-load time.
        thumbSize = WwUtil.dpToPxInt(40.0F);
        itemSpacing = WwUtil.getDimensionPixelSize3(DimenRes.itemSpacing);
        listTopMargin = WwUtil.getDimensionPixelSize3(DimenRes.listTopMargin);
        rowGap = WwUtil.dpToPxInt(10.0F);
        // Example: 40dp at density 3 gives thumbSize 120px; with itemSpacing 12px each column
        // needs 144px, so a 1080px screen gives 7 columns.
        gridColumns = WwUtil.getScreenWidth() / (thumbSize + itemSpacing * 2);
    }

    public PhotoGridAdapter(boolean visible) {
        this(visible, 1);
    }

    /**
     * Style 2 ignores the visible flag and never shows an add cell, logging that combination;
     * every other style honours it.
     */
    public PhotoGridAdapter(boolean visible, int style) {
        this.internalItemClick = new ItemClickListener() {
            @Override
            public void onItemClick(PhotoGridAdapter adapter, int pos) {
                // The add position is checked first, so itemClickListener only ever receives
                // positions that index real items and getItemAt at that position is safe.
                if (pos == PhotoGridAdapter.this.getAddButtonPosition()) {
                    if (PhotoGridAdapter.this.addClickListener != null) {
                        PhotoGridAdapter.this.addClickListener.onAddClick();
                    }
                } else if (PhotoGridAdapter.this.itemClickListener != null) {
                    PhotoGridAdapter.this.itemClickListener.onItemClick(adapter, pos);
                }

            }
        };
        if (style == 2) {
            this.style = style;
            this.showAddButton = false;
            WwLog.log(LOG_TAG, "PhotoLinearAdapter with STYLE_LIST_V not supported addNewPhotoButtonVisible=", visible);
        } else {
            this.style = style;
            this.showAddButton = visible;
        }
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // The add cell is always the last counted position, one past the last shown item, so it is
        // never read from items.
        if (position == this.getAddButtonPosition()) {
            holder.bindAddButton(this.addIconRes, this.addTextRes);
        } else {
            holder.resetView();
            ChatMessageData item = this.items.get(position);
            holder.bindItem(item);
        }

        // Set on every bind because RecyclerView recycles holders between positions and between
        // adapters.
        holder.adapter = this;
        holder.itemClickListener = this.internalItemClick;

        try {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            // Style 1 lays the items out in one row, style 3 in a grid.
            if (this.style == 1) {
                // All items but the last get a right gap. With 3 items, positions 0 and 1 get
                // itemSpacing and position 2 gets 0.
                params.rightMargin = holder.getAdapterPosition() != this.getItemCount() - 1 ? itemSpacing : 0;
            } else if (this.style == 3) {
                // Only position gridColumns - 1 loses its right margin. Every position from
                // gridColumns on, that is rows after the first, gets rowGap above it; any layout
                // params that are not margin params are skipped by the empty catch.
                params.rightMargin = holder.getAdapterPosition() == gridColumns - 1 ? 0 : itemSpacing;
                params.topMargin = holder.getAdapterPosition() >= gridColumns ? rowGap : 0;
            }
        } catch (Exception e) {
        }

    }

    /**
     * List rows are inflated with full width and a fixed height plus listTopMargin. Thumbnails are
     * plain square ImageViews of thumbSize with a right gap that onBindViewHolder later adjusts.
     */
    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (2 == viewType) {
            View uv = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.photoListItem, null);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(-1, WwUtil.getDimensionPixelSize3(DimenRes.listItemHeight));
            lp.topMargin = listTopMargin;
            uv.setLayoutParams(lp);
            return new ListPhotoViewHolder(uv);
        } else {
            ImageView thumb = new ImageView(parent.getContext(), null);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(thumbSize, thumbSize);
            lp.rightMargin = itemSpacing;
            thumb.setLayoutParams(lp);
            return new ThumbPhotoViewHolder(thumb);
        }
    }

    /**
     * Example with maxCount 9: 5 items and the add cell give 6; 9 or more items give 9, and the
     * add cell is squeezed out.
     */
    @Override
    public int getItemCount() {
        return this.showAddButton ? Math.min(this.items.size() + 1, this.getMaxCount()) : Math.min(this.items.size(), this.getMaxCount());
    }

    /**
     * Returns -1 when the add cell is off or the list already holds maxCount items; otherwise it
     * is the last counted position, for example 5 for 5 items.
     */
    public int getAddButtonPosition() {
        if (!this.showAddButton) {
            return -1;
        } else {
            return this.items.size() >= this.getMaxCount() ? -1 : this.getItemCount() - 1;
        }
    }

    /**
     * Counts items before pos, never beyond the list end, whose key is non-empty. Because
     * collectKeys keeps only non-empty keys in list order, this equals the index in getKeysArray
     * of a keyed item at pos. Keys [a, null, b] with pos 2 give 1.
     */
    public int countEmptyKeysBefore(int pos) {
        int c = 0;
        int s = this.items.size();

        for (int i = 0; i < s && i < pos; ++i) {
            String key = this.items.get(i).getKey();
            if (!StringChecks.isEmpty(key)) {
                ++c;
            }
        }

        return c;
    }

    /**
     * Only MessageFileItem entries contribute, in list order, so indexes here differ from adapter
     * positions when PathItems are mixed in.
     */
    public ImageEncryptPack[] toImageEncryptPacks() {
        List<ImageEncryptPack> packs = this.collectEncryptPacks();
        return (ImageEncryptPack[]) packs.toArray(new ImageEncryptPack[packs.size()]);
    }

    public List<ImageEncryptPack> collectEncryptPacks() {
        ArrayList packs = new ArrayList();
        Iterator iterator = this.items.iterator();

        while (iterator.hasNext()) {
            ChatMessageData item = (ChatMessageData) iterator.next();
            if (item instanceof PhotoGridAdapter.MessageFileItem) {
                packs.add(((PhotoGridAdapter.MessageFileItem) item).toEncryptPack());
            }
        }

        return packs;
    }

    public String[] getKeysArray() {
        List<String> keys = this.collectKeys();
        return (String[]) keys.toArray(new String[keys.size()]);
    }

    /**
     * Items with a null or empty key are skipped, so the result can be shorter than items.
     */
    public List<String> collectKeys() {
        ArrayList keys = new ArrayList();
        Iterator iterator = this.items.iterator();

        while (iterator.hasNext()) {
            ChatMessageData msg = (ChatMessageData) iterator.next();
            String key = msg.getKey();
            if (!StringChecks.isEmpty(key)) {
                keys.add(key);
            }
        }

        return keys;
    }

    /**
     * Matches by equals, so a different PathItem with the same path removes the first such entry.
     */
    public void removeItem(ChatMessageData item) {
        this.items.remove(item);
        this.notifyDataSetChanged();
    }

    /**
     * Keyless items always survive. Each matched key is removed from the caller's list, so one key
     * keeps only one item: with keys [a] and items keyed a, a, only the first stays. The passed
     * list is modified.
     */
    public void retainKeys(List<String> keys) {
        ArrayList list = new ArrayList();
        Iterator iterator = this.items.iterator();

        while (iterator.hasNext()) {
            ChatMessageData m = (ChatMessageData) iterator.next();
            String f = m.getKey();
            if (StringChecks.isEmpty(f)) {
                list.add(m);
            } else if (keys.contains(f)) {
                list.add(m);
                keys.remove(f);
            }
        }

        this.items = list;
        this.notifyDataSetChanged();
    }

    /**
     * Same pruning as retainKeys, but by equals and only for instances of clazz; other types
     * always survive, and the caller's list loses each matched element.
     */
    public void retainItems(List<ChatMessageData> items, Class<? extends ChatMessageData> clazz) {
        ArrayList list = new ArrayList();
        Iterator iterator = this.items.iterator();

        while (iterator.hasNext()) {
            ChatMessageData m = (ChatMessageData) iterator.next();
            if (!clazz.isInstance(m)) {
                list.add(m);
            } else if (items.contains(m)) {
                list.add(m);
                items.remove(m);
            }
        }

        this.items = list;
        this.notifyDataSetChanged();
    }

    /**
     * A null list resets to a fresh empty list; otherwise the given list is kept by reference, not
     * copied.
     */
    public void bindData(List<ChatMessageData> list) {
        if (list == null) {
            this.items = new ArrayList();
        } else {
            this.items = list;
        }

        this.notifyDataSetChanged();
    }

    /**
     * Clears the current list in place before adding, so a list earlier passed to bindData is
     * emptied as well.
     */
    public void setItems(ChatMessageData[] newItems) {
        if (this.items == null) {
            this.items = new ArrayList();
        } else {
            this.items.clear();
        }

        if (newItems != null) {
            Collections.addAll(this.items, newItems);
        }

        this.notifyDataSetChanged();
    }

    /**
     * Indexes items directly, so the add-cell position or any index past the list end throws.
     */
    public ChatMessageData getItemAt(int pos) {
        return this.items.get(pos);
    }

    public List<ChatMessageData> getItems() {
        return this.items;
}

    public int getMaxCount() {
        return this.maxCount;
    }

    public int getRealItemCount() {
        return this.items.size();
    }

    /**
     * No bounds are checked; the new cap applies on the next count or bind, and nothing here calls
     * notifyDataSetChanged.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setAddClickListener(AddClickListener addClickListener) {
        this.addClickListener = addClickListener;
}

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Every position in one adapter reports the same type, so a single holder kind is created per
     * adapter.
     */
    @Override
    public int getItemViewType(int position) {
        return this.style;
    }

    /** The grid's column count under the name the shared attachment list reads (set after gridColumns). */
    public static final int spanCount = gridColumns;
}
