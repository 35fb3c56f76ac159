/*
 * Backs a RecyclerView strip or grid of message attachments (pictures, files, documents, links)
 * with an optional trailing "add" cell, capped at maxCount cells. Items live in a mutable list
 * that bindData replaces and removeItem or removePaths edit, each followed by
 * notifyDataSetChanged. When a cell is bound, it gets this adapter and dispatchListener; a tap on
 * the add position goes to addListener and any other position goes to itemListener. The nested
 * item types extend ChatMessageData and supply key, title, subtitle, icon and size, and equality
 * used by list removal. Helpers turn the items into image encryption packs or path lists for
 * callers that send or preview them.
 */
package com.tencent.wework.customerservice.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.plugin.appbrand.jsapi.extension.share.ShareAppMessageParcel;
import com.tencent.wework.common.model.ImageEncryptPack;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.customerservice.api.CustomerServiceCreateGroupSendMsgActivity_AppDataItem;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IMsgItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ChatBriefHelper;
import unnamed.ChatMessageData;
import unnamed.DimenIds;
import unnamed.DrawableRes6;
import unnamed.FileCacheManager2;
import unnamed.FileDownloadManager;
import unnamed.LayoutIds7;
import unnamed.MessageHelper;
import unnamed.StringChecks;
import unnamed.StringRes9;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentViewHolder> {

    /**
     * Each cell is a fixed square of this many pixels; onCreateViewHolder uses it for both width
     * and height.
     */
    public static final int itemSize = WwUtil.dpToPxInt(40.0F);
    public static final int itemSpacing = WwUtil.getDimensionPixelSize3(DimenIds.ITEM_SPACING);
    public static final int rowSpacing = WwUtil.dpToPxInt(10.0F);
    /**
     * Columns that fit across the screen, rounded to nearest. Example: a 1080 px screen, 120 px
     * cells and 24 px spacing gives 1080 / (120 + 48) = 6.43, which rounds to 6. The grid layout
     * in onBindViewHolder relies on this value to find the last column and the first row.
     */
    public static final int columnCount = Math.round((float) WwUtil.getScreenWidth() / (itemSize + itemSpacing * 2));
    public static final int placeholderRes = DrawableRes6.PLACEHOLDER;

    public int addButtonWidth = DrawableRes6.ADD_BUTTON_WIDTH;
    public int addButtonHeight = DrawableRes6.ADD_BUTTON_HEIGHT;

    /**
     * Cap on visible cells, counting the add cell; getItemCount and getAddPosition both read it
     * through getMaxCount.
     */
    public int maxCount = 9;

    /**
     * Holds the caller's list itself after bindData, so outside changes to that list show up here
     * after the next notify.
     */
    public List<ChatMessageData> items = new ArrayList<>();
    public final int viewType;
    public OnAddClickListener addListener;
    public OnItemActionListener itemListener;
    public boolean hasAddItem;

    public AttachmentAdapter(boolean hasAddItem, int viewType) {
        this.viewType = viewType;
        this.hasAddItem = hasAddItem;
    }

    /**
     * Array form of collectImagePacks, in the same order as items.
     */
    public ImageEncryptPack[] getImagePacks() {
        List<ImageEncryptPack> tempList = collectImagePacks();
        return tempList.toArray(new ImageEncryptPack[tempList.size()]);
    }

    /**
     * Only MsgFileItem and RemoteFileItem produce packs; every other item type is skipped, so pack
     * indexes need not match adapter positions.
     */
    public List<ImageEncryptPack> collectImagePacks() {
        List<ImageEncryptPack> temp = new ArrayList<>();

        for (ChatMessageData itemBase : items) {
            if (itemBase instanceof MsgFileItem) {
                MsgFileItem fileItem = (MsgFileItem) itemBase;
                temp.add(fileItem.toImagePack());
            } else if (itemBase instanceof RemoteFileItem) {
                RemoteFileItem remoteFileItem = (RemoteFileItem) itemBase;
                temp.add(remoteFileItem.toImagePack());
            }
        }
        return temp;
    }

    public String[] getPathArray() {
        List<String> tempList = getPathList();
        return tempList.toArray(new String[tempList.size()]);
    }

    /**
     * Collects a path per item: the key for most items, but for RemoteFileItem its file URI
     * instead. Items whose chosen value is empty are left out, so of the types declared here,
     * MsgFileItem, LocalFileItem, DocItem and LocalPathItem never contribute, because their keys
     * are null.
     */
    public List<String> getPathList() {
        List<String> temp = new ArrayList<>();

        for (ChatMessageData itemBase : items) {
            String path = itemBase.getKey();

            if (itemBase instanceof RemoteFileItem) {
                RemoteFileItem cast = (RemoteFileItem) itemBase;
                path = cast.getFileUri();
            }
            if (!StringChecks.isEmpty(path)) {
                temp.add(path);
            }
        }
        return temp;
    }

    @Override
    public void onBindViewHolder(AttachmentViewHolder holder, int position) {
        // view type 1 lays items out in a single row, 2 in a grid of columnCount columns
        if (position == getAddPosition()) {
            // The add cell reuses the same holder as attachments; the button resources are set
            // before it is shown.
            holder.setAddButtonResources(addButtonWidth, addButtonHeight);
            holder.showAddButton();

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();

            // The add cell is always last, so it never needs a right margin; in grid mode it still
            // gets the row gap when it falls below the first row.
            if (viewType == 1) {
                params.rightMargin = 0;
            } else if (viewType == 2) {
                params.rightMargin = 0;
                params.topMargin = (position >= columnCount) ? rowSpacing : 0;
            }
        } else {
            holder.showAttachment();
            // Positions other than the add position are below items.size(), because getItemCount
            // adds at most one extra cell.
            holder.bindItem(items.get(position));

            try {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();

                if (viewType == 1) {
                    // Single row: every cell but the last gets itemSpacing to its right.
                    params.rightMargin = (holder.getAdapterPosition() == getItemCount() - 1) ? 0 : itemSpacing;
                } else if (viewType == 2) {
                    // Grid: a cell whose column index is columnCount - 1 ends its row and gets no
                    // right margin; every cell after the first row gets rowSpacing on top. Example
                    // with 4 columns: positions 3 and 7 have no right margin, and positions 4 and
                    // up have the top gap.
                    params.rightMargin = (holder.getAdapterPosition() % columnCount == columnCount - 1) ? 0 : itemSpacing;
                    params.topMargin = (holder.getAdapterPosition() >= columnCount) ? rowSpacing : 0;
                }
            } catch (Exception e) {
            }
        }
        // The holder reports taps back through these two fields, so they are set on every bind,
        // including for recycled holders.
        holder.adapter = this;
        holder.itemActionListener = dispatchListener;
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds7.ATTACHMENT_ITEM, parent, false);

        // Every holder starts square with a right margin; onBindViewHolder then adjusts the
        // margins per position, since the same view type serves both layouts.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(itemSize, itemSize);
        params.rightMargin = itemSpacing;
        view.setLayoutParams(params);

        return new AddItemViewHolder(view);
    }

    /**
     * Returns -1 when there is no add cell, either because it is turned off or because the items
     * alone reach maxCount. Otherwise the add cell is the last position. Example: maxCount 9 and 5
     * items gives 6 cells with add at 5; 9 items gives -1.
     */
    public int getAddPosition() {
        if (!hasAddItem) {
            return -1;
        }
        if (items.size() >= getMaxCount()) {
            return -1;
        }
        return getItemCount() - 1;
    }

    public void removeItem(ChatMessageData item) {
        // List.remove finds the first element that equals this one, so with the equals overrides
        // below, another item with the same fileUrl, fileKey, key or message content can be the
        // one removed.
        items.remove(item);
        notifyDataSetChanged();
    }

    public void removePaths(List<String> paths) {
        List<ChatMessageData> tempList = new ArrayList<>();

        for (ChatMessageData itemBase : items) {
            String path = itemBase.getKey();
            if (StringChecks.isEmpty(path)) {
                tempList.add(itemBase);
                continue;
            }
            if (paths.contains(path)) {
                tempList.add(itemBase);
                paths.remove(path);
            }
        }
        items = tempList;
        notifyDataSetChanged();
    }

    /**
     * A null list becomes a fresh empty list, so items is never null after this call.
     */
    public void bindData(List<ChatMessageData> newItems) {
        if (newItems == null) {
            items = new ArrayList<>();
        } else {
            items = newItems;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (hasAddItem) {
            return Math.min(items.size() + 1, getMaxCount());
        } else {
            return Math.min(items.size(), getMaxCount());
        }
    }

    /**
     * Counts items before position whose key is non-empty. Of the types declared here, only
     * RemoteFileItem can return a non-null key. Example: keys [a, null, b] and position 3 give 2.
     * The loop stops at position or at the end of items, whichever comes first.
     */
    public int countRealItemsBefore(int position) {
        int count = 0;
        for (int i = 0, end = items.size(); i < end; i++) {
            if (i >= position) {
                break;
            }

            ChatMessageData itemBase = items.get(i);
            String key = itemBase.getKey();

            if (!StringChecks.isEmpty(key)) {
                count++;
            }
        }
        return count;
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    public interface OnItemActionListener {
        void onItemAction(AttachmentAdapter adapter, int position);
    }

    /**
     * Bound holders call this listener, which decides between the two public listeners by
     * comparing with getAddPosition at the moment of the tap. Either listener may be null, in
     * which case the tap is dropped.
     */
    public OnItemActionListener dispatchListener = new OnItemActionListener() {
        @Override
        public void onItemAction(AttachmentAdapter adapter, int position) {
            if (position == getAddPosition()) {
                if (getAddListener(AttachmentAdapter.this) != null) {
                    getAddListener(AttachmentAdapter.this).onAddClick();
                }
            } else {
                if (getItemListener(AttachmentAdapter.this) != null) {
                    getItemListener(AttachmentAdapter.this).onItemAction(adapter, position);
                }
            }
        }
    };

    /**
     * Turns a position into a call for its item's concrete type. Positions come straight from the
     * caller, so the add position would reach getItem and must not be passed here.
     */
    public static class ItemTypeDispatcher implements OnItemActionListener {
        public void onLinkItem(LinkItem item, int position) {
            throw null;
        }

        public void onPathItem(LocalPathItem item, int position) {
            throw null;
        }

        public void onRemoteItem(RemoteFileItem item, int position) {
            throw null;
        }

        public void onDocItem(DocItem item, int position) {
            throw null;
        }

        public void onMsgFileItem(MsgFileItem item, int position) {
            throw null;
        }

        public void onLocalFileItem(LocalFileItem item, int position) {
            throw null;
        }

        @Override
        public void onItemAction(AttachmentAdapter adapter, int position) {
            // Only the first type check that matches is run, and an item of none of the listed
            // types gets no callback.
            ChatMessageData item = adapter.getItem(position);

            if (item instanceof RemoteFileItem) {
                onRemoteItem((RemoteFileItem) item, position);
            } else if (item instanceof MsgFileItem) {
                onMsgFileItem((MsgFileItem) item, position);
            } else if (item instanceof LocalFileItem) {
                onLocalFileItem((LocalFileItem) item, position);
            } else if (item instanceof DocItem) {
                onDocItem((DocItem) item, position);
            } else if (item instanceof LocalPathItem) {
                onPathItem((LocalPathItem) item, position);
            } else if (item instanceof LinkItem) {
                onLinkItem((LinkItem) item, position);
            }
        }
    }

    /**
     * A file already on the server, identified by fileId or fileUrl and carrying the AES key and
     * MD5 text needed to build an image pack.
     */
    public static class RemoteFileItem extends ChatMessageData {
        public IMsgItem msgItem;
        public String fileId;
        public String fileKey;
        public String shareUrl;
        public long fileSize;
        public String fileUrl;
        /**
         * Starts as an empty array and stays non-null, because the constructor replaces a null key
         * with an empty array.
         */
        public byte[] aesKey = new byte[0];
        public String md5Text = "";
        public int progress = 0;
        public int state = 0;

        /** A picked picture: its thumbnail as id, its file as key and address, its size in pixels. */
        public RemoteFileItem(IMsgItem msgItem, String thumbPath, String path, String fileName, long fileSize,
                              String fileUrl, int width, int height) {
            this(msgItem, thumbPath, path, fileName, fileSize, fileUrl, null, "");
            this.width = width;
            this.height = height;
        }

        public int width;
        public int height;

        public RemoteFileItem(IMsgItem msgItem, String fileId, String fileKey, String shareUrl, long fileSize,
                              String fileUrl, byte[] aesKey, String md5Text) {
            this.msgItem = msgItem;
            this.fileId = fileId;
            this.fileKey = fileKey;
            this.shareUrl = shareUrl;
            this.fileSize = fileSize;
            this.fileUrl = fileUrl;
            this.aesKey = (aesKey != null) ? aesKey : new byte[0];
            this.md5Text = md5Text;
        }

        @Override
        public String getKey() {
            // When the message's content type is 14 the key is fileId; otherwise, including when
            // msgItem is null, it is fileUrl. getFileUri makes the same choice.
            return (msgItem != null && msgItem.getContentType() == 14) ? fileId : fileUrl;
        }

        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public String getSubtitle() {
            return fileKey;
        }


        @Override
        public long getSize() {
            // A positive size is returned as stored. Otherwise the size is looked up once from the
            // first existing cached copy of fileUrl, searched in the order given by the array, and
            // the result is kept in fileSize for later calls.
            if (fileSize > 0) {
                return fileSize;
            }
            List<String> paths = FileCacheManager2.getInstance().findFileCachePaths(fileUrl, false, new int[]{3, 2, 0, 4, 1});
            String filePath = null;

            for (String entry : paths) {
                if (FileUtil.fileExists(entry)) {
                    filePath = entry;
                    break;
                }
            }
            fileSize = FileUtil.getFileLength(filePath);
            return fileSize;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj != null && obj instanceof RemoteFileItem) {
                RemoteFileItem item = (RemoteFileItem) obj;
                // Two remote items are equal when their fileUrl texts match, whatever their fileId
                // or keys are.
                return StringChecks.equalsText(fileUrl, item.fileUrl);
            }
            return false;
        }

        public String getFileUri() {
            // For content type 14, fileId is turned into a URI by MessageHelper; otherwise the
            // plain fileUrl is returned.
            return (msgItem != null && msgItem.getContentType() == 14) ? MessageHelper.getInstance().toFileidURI(fileId) : fileUrl;
        }

        public ImageEncryptPack toImagePack() {
            ImageEncryptPack encryptPack = new ImageEncryptPack();

            // Without a message, the pack stays as freshly constructed; with one, it is filled
            // from this item's own fields and then completed.
            if (msgItem != null) {
                encryptPack.mKey = fileId;
                encryptPack.mFileEncryptSize = fileSize;
                encryptPack.mAeskey = aesKey;
                encryptPack.md5 = md5Text.getBytes();
                encryptPack.autoComplete();
            }
            return encryptPack;
        }
    }


    /**
     * A file that comes from an existing chat message; name and size are read once from the
     * message's file content when it is constructed.
     */
    public static class MsgFileItem extends ChatMessageData {
        public final IMsgItem msgItem;
        public String fileName;
        public long fileSize;
        public boolean loaded;

        public MsgFileItem(IMsgItem msgItem) {
            this.loaded = false;
            this.msgItem = msgItem;

            // With no message or no file content, fileName stays null and fileSize 0; getTitle
            // then shows the unknown-name string.
            if (msgItem != null) {
                WwRichmessage.FileMessage fileMessage = msgItem.getFileContent();
                if (fileMessage != null) {
                    fileName = StringChecks.nullToEmpty(fileMessage.fileName);
                    fileSize = fileMessage.size;
                }
            }
        }

        @Override
        public String getKey() {
            return null;
        }

        @Override
        public String getTitle() {
            return StringChecks.isBlank(fileName) ? WwUtil.getStringRes(StringRes9.UNKNOWN_NAME) : fileName;
        }

        @Override
        public String getSubtitle() {
            return null;
        }

        @Override
        public int getIconRes() {
            int resId = DrawableRes6.FILE_ICON;

            // The type icon comes from the message's dotted extension and is then swapped for its
            // preview variant; without a message, the generic file icon is used.
            if (msgItem != null) {
                String ext = msgItem.getDotExtName();
                resId = ChatBriefHelper.getInstance().getPopFileTypeImageResource(ext);
                resId = FileDownloadManager.getInstance().switchToPreviewResource(resId);
            }
            return resId;
        }

        @Override
        public long getSize() {
            return fileSize;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj != null && obj instanceof MsgFileItem) {
                try {
                    // Compares the original message infos: the same object counts as equal,
                    // otherwise the content bytes decide. A missing message or info anywhere in
                    // the chain ends in the catch and returns false.
                    WwMessage.Message info = msgItem.getOriginalMessage().getInfo();
                    MsgFileItem item = (MsgFileItem) obj;
                    WwMessage.Message otherInfo = item.msgItem.getOriginalMessage().getInfo();

                    if (info == otherInfo) {
                        return true;
                    }
                    return Arrays.equals(info.content, otherInfo.content);
                } catch (Exception e) {
                    return false;
                }
            }
            return false;
        }

        public ImageEncryptPack toImagePack() {
            ImageEncryptPack encryptPack = new ImageEncryptPack();

            // The pack takes every key and size from the message itself, unlike RemoteFileItem,
            // which uses its own fields.
            if (msgItem != null) {
                encryptPack.mKey = msgItem.getFileId();
                encryptPack.mFileEncryptSize = msgItem.getFileEncryptSize();
                encryptPack.mAeskey = msgItem.getmAesKey();
                encryptPack.mEncryptKey = msgItem.getFileEncryptKey();
                encryptPack.mRandomKey = msgItem.getFileRandomKey();
                encryptPack.mSessionId = msgItem.getFileSessionId();
                encryptPack.autoComplete();
            }
            return encryptPack;
        }
    }

    /**
     * A local file or video held by path; equality goes by fileKey.
     */
    public static class LocalFileItem extends ChatMessageData {
        public int msgType;
        public String filePath;
        public String fileKey;
        public String fileName;
        public String displayName;
        public String fileId;
        public long fileSize;
        public int fileFlag;
        public byte[] thumbnail;
        public String extra;

        /** A picked video: its file, thumbnail, cover and preview, its name and size, its length in seconds and size in pixels. */
        public LocalFileItem(int msgType, String filePath, String thumbPath, String coverPath, String videoThumb,
                             String fileName, long fileSize, int duration, int width, int height) {
            // Maps video data onto the general fields: thumbPath becomes fileKey, fileName is also
            // the display name, videoThumb becomes fileId, duration becomes fileFlag and coverPath
            // becomes extra. Equality therefore compares thumbnail paths.
            this(msgType, filePath, thumbPath, fileName, fileName, videoThumb, fileSize, duration, null, coverPath);
            this.width = width;
            this.height = height;
        }

        public int width;
        public int height;

        public LocalFileItem(int msgType, String filePath, String fileKey, String fileName, String displayName,
                             String fileId, long fileSize, int fileFlag, byte[] thumbnail, String extra) {
            this.msgType = msgType;
            this.filePath = filePath;
            this.fileKey = fileKey;
            this.fileName = fileName;
            this.displayName = displayName;
            this.fileId = fileId;
            this.fileSize = fileSize;
            this.fileFlag = fileFlag;
            // A null thumbnail is stored as an empty array, so thumbnail is never null.
            this.thumbnail = (thumbnail != null) ? thumbnail : new byte[0];
            this.extra = extra;
        }

        @Override
        public String getKey() {
            return null;
        }

        @Override
        public String getTitle() {
            return "";
        }

        @Override
        public String getSubtitle() {
            return displayName;
        }

        @Override
        public long getSize() {
            // A size of zero or less is re-measured from filePath on each call until a positive
            // length is stored.
            if (fileSize <= 0) {
                fileSize = FileUtil.getFileLength(filePath);
            }
            return fileSize;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj != null && obj instanceof LocalFileItem) {
                LocalFileItem item = (LocalFileItem) obj;
                return StringChecks.equalsText(fileKey, item.fileKey);
            }
            return false;
        }
    }

    /**
     * A document entry identified by key; its title falls back to fallbackTitle when title is
     * blank.
     */
    public static class DocItem extends ChatMessageData {
        public int kind;
        public String title;
        public String key;
        public String url;
        public String fallbackTitle;
        public byte[] thumbnail;

        public DocItem(int kind, String title, String key, String url, String fallbackTitle, byte[] thumbnail) {
            this.kind = kind;
            this.title = title;
            this.key = key;
            this.url = url;
            this.fallbackTitle = fallbackTitle;
            this.thumbnail = thumbnail;
        }

        /**
         * This form leaves thumbnail null, unlike the six-argument form, which stores whatever it
         * is given.
         */
        public DocItem(int kind, String title, String key, String url, String fallbackTitle) {
            this.kind = kind;
            this.title = title;
            this.key = key;
            this.url = url;
            this.fallbackTitle = fallbackTitle;
        }

        @Override
        public String getKey() {
            return null;
        }

        @Override
        public String getTitle() {
            return StringChecks.isBlank(this.title) ? this.fallbackTitle : this.title;
        }

        @Override
        public String getSubtitle() {
            return this.url;
        }

        @Override
        public int getIconRes() {
            return DrawableRes6.DOC_ICON;
        }

        @Override
        public long getSize() {
            // Documents report no size.
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj != null && obj instanceof DocItem) {
                DocItem item = (DocItem) obj;
                return StringChecks.equalsText(key, item.key);
            }
            return false;
        }
    }

    /**
     * A local file known by path; equality goes by key and the icon is chosen from the path's file
     * type.
     */
    public static class LocalPathItem extends ChatMessageData {
        public String filePath;
        public String key;
        public String displayName;
        public String remark;
        public long size;

        /** A picked local file whose size is known. */
        public LocalPathItem(String filePath, long size, String displayName, String remark) {
            // Uses the path as the key as well. The size given here overwrites the length that the
            // four-argument constructor measured.
            this(filePath, filePath, displayName, remark);
            this.size = size;
        }

        public LocalPathItem(String filePath, String key, String displayName, String remark) {
            this.filePath = filePath;
            this.key = key;
            this.displayName = displayName;
            this.remark = remark;

            // Measures the file at construction; if measuring throws, size keeps its default of 0.
            try {
                size = FileUtil.getFileLength(filePath);
            } catch (Throwable e) {
            }
        }

        @Override
        public String getKey() {
            return null;
        }

        @Override
        public String getTitle() {
            return StringChecks.isBlank(this.displayName) ? WwUtil.getStringRes(StringRes9.UNKNOWN_NAME) : this.displayName;
        }

        @Override
        public String getSubtitle() {
            return null;
        }

        @Override
        public int getIconRes() {
            // The file-type icon from the path is switched to its preview variant; a non-positive
            // result falls back to the generic file icon.
            int resId = ChatBriefHelper.getInstance().getPopFileTypeImageResource(filePath);
            resId = FileDownloadManager.getInstance().switchToPreviewResource(resId);
            return (resId > 0) ? resId : DrawableRes6.FILE_ICON;
        }

        @Override
        public long getSize() {
            return size;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj != null && obj instanceof LocalPathItem) {
                LocalPathItem item = (LocalPathItem) obj;
                return StringChecks.equalsText(key, item.key);
            }
            return false;
        }
    }

    /**
     * A link or app card: the displayed title and subtitle come from appData and its parcel, while
     * linkMessage holds the protobuf that is sent.
     */
    public static class LinkItem extends AttachItems.LinkItemData {
        public CustomerServiceCreateGroupSendMsgActivity_AppDataItem appData;
        public int itemIndex;

        /** A web page's link: its address, title, description and picture. */
        public LinkItem(String url, String title, String description, String imageUrl) {
            // Starts with index 0, a fresh app data object and no link message. The title is
            // copied into both the title and desc of appData, so getTitle shows it when there is
            // no parcel.
            this(0, new CustomerServiceCreateGroupSendMsgActivity_AppDataItem(), null);
            this.title = title;
            this.linkUrl = url;
            this.description = description;
            this.imageUrl = imageUrl;
            appData.title = title;
            appData.desc = title;
            appData.imageUrl = imageUrl;
            // The callback assigns linkMessage; the next two lines then write the URL and
            // description into it as UTF-8 bytes, with null text stored as empty.
            appData.loadLinkMessage((code, message) -> linkMessage = message);
            linkMessage.linkUrl = com.tencent.wework.common.utils.StringUtil.toUtf8Bytes(url == null ? "" : url);
            linkMessage.description = com.tencent.wework.common.utils.StringUtil.toUtf8Bytes(description == null ? "" : description);
        }

        public LinkItem(int itemIndex, CustomerServiceCreateGroupSendMsgActivity_AppDataItem appData, LinkMessageProto.LinkMessage linkMessage) {
            this.itemIndex = itemIndex;
            this.appData = appData;
            this.linkMessage = linkMessage;
        }

        @Override
        public String getTitle() {
            // With no app data the title is empty; with a parcel the parcel's nickname is used,
            // otherwise appData.desc.
            if (appData == null) {
                return "";
            }
            ShareAppMessageParcel parcel = appData.parcel;
            return (parcel != null) ? parcel.getNickname() : appData.desc;
        }

        @Override
        public String getSubtitle() {
            if (appData == null) {
                return "";
            }
            ShareAppMessageParcel parcel = appData.parcel;
            // The subtitle holds an image reference: the parcel's icon path when there is a
            // parcel, otherwise the app data's image URL.
            return (parcel != null) ? parcel.getIconPath() : appData.imageUrl;
        }

        @Override
        public int getIconRes() {
            return DrawableRes6.LINK_ICON;
        }

        @Override
        public long getSize() {
            return 0;
        }
    }

    /**
     * Counts stored items only, without the add cell, so it can be larger than getItemCount once
     * items pass maxCount.
     */
    public int getItemSize() {
        return this.items.size();
    }


    public ChatMessageData getItem(int position) {
        // Indexes items directly; passing the add position, which equals items.size(), would be
        // out of range.
        return this.items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every cell reports the adapter's single view type, so one holder pool serves item cells
        // and the add cell alike.
        return viewType;
    }


    /**
     * Returns the live list, not a copy; changes made through it need a notify call from the
     * caller.
     */
    public List<ChatMessageData> getItems() {
        return items;
    }


    public int getMaxCount() {
        return maxCount;
    }

    public void setAddListener(OnAddClickListener addListener) {
        this.addListener = addListener;
    }


    public void setItemListener(OnItemActionListener itemListener) {
        this.itemListener = itemListener;
    }


    /**
     * Takes effect on the next layout pass; there is no notify call here.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }


    /**
     * dispatchListener reads the listeners through these helpers when a tap happens, so a listener
     * set after binding is still used.
     */
    public static OnAddClickListener getAddListener(AttachmentAdapter adapter) {
        return adapter.addListener;
    }

    public static OnItemActionListener getItemListener(AttachmentAdapter adapter) {
        return adapter.itemListener;
    }

    /** Hears what is done to an attachment's cell: its menu, a tap (which takes it out), a long or double tap, a preview. */
    public interface OnItemListener {
        void onMenuClick(ChatMessageData data, int menuId);

        void onItemClick(ChatMessageData data, boolean remove);

        void onItemLongClick(View view, ChatMessageData data);

        void onItemDoubleClick(View view, ChatMessageData data);

        void onPreview(View view, ChatMessageData data);
    }

    /** A tap on an attachment's cell goes to the listener as the item to take out. */
    public void setItemListener(final OnItemListener listener) {
        // The cast picks the OnItemActionListener overload for the ternary. A null listener clears
        // itemListener. The bounds check ignores any position that is not a stored item, so each
        // tap on an item reaches onItemClick with remove set to true.
        setItemListener(listener == null ? null : (OnItemActionListener) (adapter, position) -> {
            if (position >= 0 && position < adapter.getItems().size()) {
                listener.onItemClick(adapter.getItem(position), true);
            }
        });
    }

    /** The add cell's listener as the group-send composer names it. */
    public interface AddClickListener extends OnAddClickListener {
    }

    /** Takes the add cell away (the attachments can no longer grow). */
    public void hideAddButton() {
        // getItemCount drops by one cell, and getAddPosition returns -1 from then on.
        hasAddItem = false;
        notifyDataSetChanged();
    }

    /** A file picked from the cloud disk: its message. */
    public static class CloudFileItem extends AttachItems.MessageItemData {
        public CloudFileItem(IMsgItem msgItem) {
            super(msgItem);
            if (msgItem != null) {
                WwRichmessage.FileMessage file = msgItem.getFileContent();
                // The message's file name bytes are decoded as UTF-8; a missing file content or
                // name gives an empty name, while the size always comes from the message.
                fileName = file == null || file.fileName == null ? "" : new String(file.fileName, java.nio.charset.StandardCharsets.UTF_8);
                size = msgItem.getFileSize();
            }
        }
    }

    /** A local file picked for a group send (sent as a file): its source path (its name's), target and temporary paths. */
    public static class DocumentItem extends AttachItems.LocalFileItemData {
        public String targetPath;
        public String tempPath;

        public DocumentItem(String sourcePath, String targetPath, String displayName, String tempPath) {
            // The length of the source file is read once, at construction, and is not updated
            // afterwards.
            super(sourcePath, displayName, FileUtil.getFileLength(sourcePath), null, null, null);
            this.targetPath = targetPath;
            this.tempPath = tempPath;
            this.sourceType = 1;
        }
    }

    /** A video picked for a group send, with how it is uploaded (1 original, 2 compressed). */
    public static class MediaItem extends AttachItems.VideoItemData {
        public int uploadType;
        public String sourcePath;
        public String coverPath;

        public MediaItem(String path, String sourcePath, String coverPath, String thumbPath, String fileName, long fileSize,
                         int duration, int width, int height, int uploadType) {
            // The thumbnail path is stored as the preview URL, and the source and cover paths are
            // kept beside the upload path.
            this.path = path;
            this.sourcePath = sourcePath;
            this.coverPath = coverPath;
            this.previewUrl = thumbPath;
            this.fileName = fileName;
            this.size = fileSize;
            this.duration = duration;
            this.width = width;
            this.height = height;
            this.uploadType = uploadType;
        }
    }

    /** A picture picked for a group send, with how it is uploaded (1 original, 2 compressed). */
    public static class FileItem extends AttachItems.LocalFileItemData {
        public int uploadType;
        public String sourcePath;

        public FileItem(String path, String fileName, long fileSize, String sourcePath, int width, int height, int uploadType) {
            // The parent stores path, name and size with its three remaining values null;
            // dimensions, source and upload type are set here.
            super(path, fileName, fileSize, null, null, null);
            this.sourcePath = sourcePath;
            this.width = width;
            this.height = height;
            this.uploadType = uploadType;
        }
    }

    /** A mini program's card picked for a group send. */
    public static class MiniAppItem extends AttachItems.AppItemData {
        /**
         * Passes both the app data and the link message straight to the parent, unchanged.
         */
        public MiniAppItem(CustomerServiceCreateGroupSendMsgActivity_AppDataItem appData, LinkMessageProto.LinkMessage linkMessage) {
            super(appData, linkMessage);
        }
    }
}
