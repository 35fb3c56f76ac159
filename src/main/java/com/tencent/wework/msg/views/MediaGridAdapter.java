/*
 * Shows chat media and attachments as small square thumbnails in a RecyclerView, either as a
 * single row or as a wrapped grid, with an optional trailing add button. The adapter holds a list
 * of ChatMessageData items. getItemCount and getAddButtonPosition decide which position is the add
 * button, onBindViewHolder sets each cell's margins for the layout in viewType, and every holder's
 * clicks go to defaultItemClickListener, which splits add clicks from item clicks. The nested item
 * classes each adapt a different source (chat message, local picture or video, URL image, local
 * file, app card) to the same title, size, path and image-url calls. collectPaths and
 * collectEncryptPacks turn the list into parallel arrays for viewing the media.
 */
package com.tencent.wework.msg.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.model.ImageEncryptPack;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.customerservice.api.CustomerServiceCreateGroupSendMsgActivity_AppDataItem;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.msg.api.IMsgItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ChatBriefHelper;
import unnamed.ChatMessageData;
import unnamed.DimenRes2;
import unnamed.DrawableRes5;
import unnamed.FileCacheManager2;
import unnamed.FileDownloadManager;
import unnamed.LayoutRes5;
import unnamed.MessageHelper;
import unnamed.StringChecks;
import unnamed.StringRes10;

public class MediaGridAdapter extends RecyclerView.Adapter<MediaViewHolder>
{
    /**
     * Drawable resource used by the add cell.
     */
    public final static int addButtonResource = DrawableRes5.media_grid_add;

    /**
     * Static sizes are computed once, when the class is initialised, from the density and screen
     * width at that moment; thumbSize is both the width and height of every cell.
     */
    public final static int thumbSize = WwUtil.dpToPxInt(36.0f);
    public final static int columnSpacing = WwUtil.getDimensionPixelSize3(DimenRes2.media_grid_spacing);
    public final static int rowSpacing = WwUtil.dpToPxInt(6.0f);
    /**
     * Columns that fit across the screen once two thumb widths are set aside, rounded to the
     * nearest whole number. For instance, with a 1080 px screen, 108 px thumbs and 12 px spacing:
     * (1080 - 216) / 120 = 7.2, giving 7 columns.
     */
    public final static int columnCount = Math.round((float) (WwUtil.getScreenWidth() - (thumbSize * 2)) / (float) (thumbSize + columnSpacing));

    /**
     * One layout mode for the whole adapter: in onBindViewHolder, 1 gives a single row and 2 gives
     * a wrapped grid of columnCount columns; any other value leaves margins as created.
     */
    public final int viewType;

    /**
     * Adds one extra cell after the items while the list is below getMaxCount.
     */
    public boolean showAddButton;
    public OnAddClickListener addListener;

    /**
     * Icon and text resources handed to the add cell each time it is bound.
     */
    public int placeholderIcon = DrawableRes5.media_grid_placeholder_icon;
    public int placeholderText = DrawableRes5.media_grid_placeholder_text;

    /**
     * Cap on visible cells, the add cell included; items beyond it are kept in the list but never
     * shown.
     */
    public int maxCount = 9;

    /**
     * Backing list; bindData keeps the caller's list object itself, so later changes the caller
     * makes to that list show up here after a notify call.
     */
    public List<ChatMessageData> items = new ArrayList<>();

    public interface OnAddClickListener
    {
        void onAddClick();
    }

    public interface OnItemClickListener {
        void onItemClick(MediaGridAdapter adapter, int position);
    }

    public OnItemClickListener itemClickListener;
    /**
     * Installed on every bound holder. It compares the position with this adapter's add position,
     * calls addListener for the add cell and passes any other position to itemClickListener; with
     * no listener set, the click does nothing.
     */
    public OnItemClickListener defaultItemClickListener = new OnItemClickListener()
    {
        @Override
        public void onItemClick(MediaGridAdapter adapter, int position)
        {
            if (position == getAddButtonPosition())
            {
                if (addListener != null)
                {
                    addListener.onAddClick();
                }
            }
            else
            {
                if (itemClickListener != null)
                {
                    itemClickListener.onItemClick(adapter, position);
                }
            }
        }
    };

    public MediaGridAdapter(boolean showAddButton, int viewType)
    {
        this.viewType = viewType;
        this.showAddButton = showAddButton;
    }

    /**
     * Same packs as collectEncryptPacks, as an array.
     */
    public ImageEncryptPack[] toEncryptPackArray()
    {
        List<ImageEncryptPack> encryptPacks = collectEncryptPacks();
        return encryptPacks.toArray(new ImageEncryptPack[encryptPacks.size()]);
    }

    /**
     * Only ChatMessageItem and MediaItem produce packs; all other item types are skipped, so when
     * types are mixed the array indexes do not line up with adapter positions.
     */
    public List<ImageEncryptPack> collectEncryptPacks()
    {
        List<ImageEncryptPack> encryptPacks = new ArrayList<>();

        for (ChatMessageData item : this.items)
        {
            if (item instanceof ChatMessageItem)
            {
                ChatMessageItem chatMessageItem = (ChatMessageItem) item;
                encryptPacks.add(chatMessageItem.toEncryptPack());
            }
            else if (item instanceof MediaItem)
            {
                MediaItem mediaItem = (MediaItem) item;
                encryptPacks.add(mediaItem.toEncryptPack());
            }
        }

        return encryptPacks;
    }

    /**
     * Same strings as collectPaths, as an array.
     */
    public String[] toPathArray()
    {
        List<String> displayUrls = collectPaths();
        return displayUrls.toArray(new String[displayUrls.size()]);
    }

    /**
     * A MediaItem contributes its display URL, which for content type 14 is built from the file
     * id; any other item contributes getPath. Values that StringChecks treats as empty are
     * skipped, so the result can be shorter than the item list.
     */
    public List<String> collectPaths()
    {
        List<String> paths = new ArrayList<>();

        for (ChatMessageData item : this.items)
        {
            String path = item.getPath();

            if (item instanceof MediaItem)
            {
                path = ((MediaItem) item).getDisplayUrl();
            }

            if (StringChecks.isEmpty(path) == true)
            {
                continue;
            }

            paths.add(path);
        }

        return paths;
    }

    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position)
    {
        // The add cell is bound with resources only, since at that position there is no item.
        if (position == getAddButtonPosition())
        {
            holder.setPlaceholder(placeholderIcon, placeholderText);
            holder.showAddView();

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();

            switch (viewType)
            {
                case 1:
                    // The add cell is last, so it never needs spacing on its right.
                    layoutParams.rightMargin = 0;
                    break;
                case 2:
                    layoutParams.rightMargin = 0;
                    // In grid mode any cell from the second row onward gets rowSpacing above it;
                    // with 7 columns, position 7 and later do.
                    layoutParams.topMargin = position >= columnCount ? rowSpacing : 0;
                    break;
            }
        }
        else
        {
            holder.showItemView();

            // Positions other than the add position are below items.size(), because getItemCount
            // adds at most one cell after the items.
            holder.bindItem(items.get(position));

            try
            {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                switch (viewType)
                {
                    case 1:
                        // Row mode: every cell except the last gets columnSpacing on its right, so
                        // the row has no trailing gap.
                        layoutParams.rightMargin = holder.getAdapterPosition() != getItemCount() - 1 ? columnSpacing : 0;
                        break;
                    case 2:
                        // Grid mode: the last cell of each row has no right margin. With 7
                        // columns, position 6 gives (6 + 1) % 7 == 0 and so margin 0, while
                        // position 5 keeps columnSpacing.
                        layoutParams.rightMargin = (holder.getAdapterPosition() + 1) % columnCount == 0 ? 0 : columnSpacing;
                        layoutParams.topMargin = holder.getAdapterPosition() >= columnCount ? rowSpacing : 0;
                        break;
                }
            }
            catch (Exception ex)
            {
                // failures while adjusting margins are ignored
            }
        }

        // Set on every bind because recycled holders move between positions; the holder reports
        // clicks through defaultItemClickListener with this adapter.
        holder.adapter = this;
        holder.itemClickListener = defaultItemClickListener;
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The viewType parameter is ignored here; every cell uses the same layout and holder
        // class, with its final margins set later in onBindViewHolder.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes5.media_grid_item, parent, false);

        // Fixed square size plus a default right margin; onBindViewHolder overwrites the margin
        // for the chosen layout mode.
        ViewGroup.MarginLayoutParams layoutParams = new RecyclerView.LayoutParams(thumbSize, thumbSize);
        layoutParams.rightMargin = columnSpacing;
        itemView.setLayoutParams(layoutParams);

        return new GridItemViewHolder(itemView);
    }

    /**
     * Returns -1 when the add button is turned off or the items already fill getMaxCount, and
     * otherwise the last position. With 3 items and a cap of 9 there are 4 cells and the add cell
     * is at 3; with 9 items it is -1.
     */
    public int getAddButtonPosition()
    {
        if (this.showAddButton == false)
        {
            return -1;
        }

        if (items.size() >= getMaxCount())
        {
            return -1;
        }

        return getItemCount() - 1;
    }

    /**
     * Removes the first item that equals the argument under the item class's own equals, then
     * redraws everything.
     */
    public void removeItem(ChatMessageData item)
    {
        items.remove(item);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the list, keeping items whose path is empty and items whose path appears in the
     * given list; every other item is dropped. Each entry in the list matches at most one item, so
     * if the list holds "a" once, only the first item with path "a" stays.
     */
    public void removeItemsByPaths(List<String> paths)
    {
        List<ChatMessageData> newItems = new ArrayList();
        List<String> pending = new ArrayList<>(paths);

        for (ChatMessageData item : items)
        {
            String path = item.getPath();

            if (StringChecks.isEmpty(path) == true)
            {
                newItems.add(item);
            }
            else if (pending.contains(path))
            {
                newItems.add(item);
                pending.remove(path);
            }
        }

        items = newItems;

        notifyDataSetChanged();
    }

    /**
     * A null list is replaced by an empty one, so the other methods never see a null list.
     */
    public void bindData(List<ChatMessageData> items)
    {
        if (items == null)
        {
            this.items = new ArrayList<>();
        }
        else
        {
            this.items = items;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        // Item count plus the optional add cell, capped at getMaxCount. With a cap of 9 and the
        // add button on, 8 items give 9 cells and 9 items also give 9 cells, with no add cell.
        return showAddButton ? Math.min(items.size() + 1, getMaxCount()) : Math.min(items.size(), getMaxCount());
    }

    /**
     * Counts items with a non-empty path at indexes below position, stopping at the list size.
     * With paths "a", "" and "b" and position 3 the result is 2; position 0 gives 0.
     */
    public int countRealItemsBefore(int position)
    {
        int realItemsBefore = 0;

        for (int index = 0, size = items.size(); index < size && index < position; index++)
        {
            ChatMessageData chatMessageData = items.get(index);

            if (StringChecks.isEmpty(chatMessageData.getPath()) == false)
            {
                realItemsBefore++;
            }
        }

        return realItemsBefore;
    }

    /**
     * Indexes the item list directly, so the add position or any index past the items throws.
     */
    public ChatMessageData getItem(int position)
    {
        return items.get(position);
    }

    public int getDataSize()
    {
        return items.size();
    }

    public List<ChatMessageData> getItems()
    {
        return items;
    }

    public int getMaxCount()
    {
        return maxCount;
    }

    public void setMaxCount(int maxCount)
    {
        this.maxCount = maxCount;
    }

    public void setAddListener(OnAddClickListener addListener)
    {
        this.addListener = addListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position)
    {
        return viewType;
    }

    /**
     * Click listener that looks up the item at the clicked position and passes it to the handler
     * for its runtime class; classes it does not match are ignored.
     */
    public static class ItemClickDispatcher implements OnItemClickListener
    {
        @Override
        public void onItemClick(MediaGridAdapter adapter, int position)
        {
            // Uses getItem, so the caller must not pass the add button position.
            ChatMessageData item = adapter.getItem(position);

            if (item instanceof MediaItem)
            {
                MediaItem mediaItem = (MediaItem) item;
                handleMediaItem(mediaItem, position);
            }
            else if (item instanceof ChatMessageItem)
            {
                ChatMessageItem chatMessageItem = (ChatMessageItem) item;
                handleChatMessage(chatMessageItem, position);
            }
            else if (item instanceof FileItem)
            {
                FileItem mailFileItem = (FileItem) item;
                handleFileItem(mailFileItem, position);
            }
            else if (item instanceof UrlImageItem)
            {
                UrlImageItem urlImageItem = (UrlImageItem) item;
                handleUrlImage(urlImageItem, position);
            }
            else if (item instanceof LocalFileItem)
            {
                LocalFileItem localFileItem = (LocalFileItem) item;
                handleLocalFile(localFileItem, position);
            }
            else if (item instanceof AppMessageItem)
            {
                AppMessageItem appMessageItem = (AppMessageItem) item;
                handleAppMessage(appMessageItem, position);
            }
        }

        public void handleAppMessage(AppMessageItem item, int position)
        {
            throw null;
        }

        public void handleLocalFile(LocalFileItem item, int position)
        {
            throw null;
        }

        public void handleUrlImage(UrlImageItem item, int position)
        {
            throw null;
        }

        public void handleFileItem(FileItem item, int position)
        {
            throw null;
        }

        public void handleMediaItem(MediaItem item, int position)
        {
            throw null;
        }

        public void handleChatMessage(ChatMessageItem item, int position)
        {
            throw null;
        }
    }

    /**
     * Picture or media from a chat message, or a local picture not yet sent.
     */
    public static class MediaItem extends ChatMessageData
    {
        public IMsgItem message;
        public String fileId;
        public String localPath;
        public String cacheKey;
        public long fileSize;
        public String filePath;
        /**
         * Never null after construction; a null key passed in is stored as an empty array.
         */
        public byte[] encryptKey = new byte[0];
        public String md5Text = "";
        public int encodeType = 0;
        public int encryptType = 0;

        public MediaItem(IMsgItem message, String fileId, String localPath, String cacheKey, long fileSize, String filePath, byte[] encryptKey,String md5Text)
        {
            this.message = message;
            this.fileId = fileId;
            this.localPath = localPath;
            this.cacheKey = cacheKey;
            this.fileSize = fileSize;
            this.filePath = filePath;
            this.encryptKey = encryptKey == null ? new byte[0] : encryptKey;
            this.md5Text = md5Text;
        }

        /** A local picture (an attachment not yet sent): its size in pixels beside the files. */
        public int width;
        public int height;

        /**
         * Local-picture form: no key, empty checksum, plus pixel size.
         */
        public MediaItem(IMsgItem message, String fileId, String localPath, String cacheKey, long fileSize, String filePath, int width, int height)
        {
            this(message, fileId, localPath, cacheKey, fileSize, filePath, null, "");
            this.width = width;
            this.height = height;
        }

        @Override
        public String getTitle()
        {
            return "";
        }

        @Override
        public long getFileSize()
        {
            // A size of zero or less is looked up from the cache instead. The first listed cached
            // variant that exists on disk gives the length, which is then stored in fileSize, so
            // later calls return it directly unless it is still zero or less.
            if (fileSize <= 0)
            {
                // Paths are tried in the order of this variant array, and the first existing one
                // wins.
                List<String> thumbSizes = FileCacheManager2.getInstance().getCachedPaths(filePath, false, new int[]{3, 2, 0, 4, 1});
                String thumbPath = null;

                for (String tmp : thumbSizes)
                {
                    if (FileUtil.fileExists(tmp) == true)
                    {
                        thumbPath = tmp;
                        break;
                    }
                }

                fileSize = FileUtil.getFileLength(thumbPath);
            }

            return fileSize;
        }

        @Override
        public String getPath()
        {
            // Content type 14 items are identified by their file id; all others by filePath.
            if (this.message != null && this.message.getContentType() == 14) {
                return this.fileId;
            } else {
                return this.filePath;
            }
        }

        @Override
        public String getImageUrl()
        {
            return localPath;
        }

        public String getDisplayUrl()
        {
            if (this.message != null && this.message.getContentType() == 14) {
                return MessageHelper.getInstance().toFileidURI(this.fileId);
            } else {
                return this.filePath;
            }
        }



        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
            {
                return true;
            }

            if (obj != null && (obj instanceof MediaItem))
            {
                MediaItem mediaItem = (MediaItem) obj;
                // Equality uses filePath alone, so removeItem matches on that, whatever the
                // content type.
                return StringChecks.areEqual(filePath, mediaItem.filePath);
            }

            return false;
        }

        public ImageEncryptPack toEncryptPack()
        {
            ImageEncryptPack pack = new ImageEncryptPack();

            // With no message the pack is returned empty; otherwise it is filled with the file id,
            // size, key and checksum, and autoComplete runs after these fields are set.
            if (message != null)
            {
                pack.mKey = fileId;
                pack.mFileEncryptSize= fileSize;
                pack.mAeskey = encryptKey;
                pack.md5 = md5Text.getBytes();
                pack.autoComplete();
            }

            return pack;
        }


    }

    /**
     * Card item built from app data and a link message; it has a title and an image but no size.
     */
    public static class AppMessageItem extends ChatMessageData
    {
        public CustomerServiceCreateGroupSendMsgActivity_AppDataItem appData;
        public LinkMessageProto.LinkMessage linkMessage;

        public AppMessageItem(CustomerServiceCreateGroupSendMsgActivity_AppDataItem appData, LinkMessageProto.LinkMessage linkMessage)
        {
            this.appData = appData;
            this.linkMessage = linkMessage;
        }

        @Override
        public String getTitle()
        {
            // The parcel's nickname is preferred, then the plain description; null app data gives
            // an empty title.
            if (appData == null)
            {
                return "";
            }

            if (appData.parcel != null)
            {
                return appData.parcel.getNickname();
            }

            return appData.desc;
        }

        @Override
        public long getFileSize()
        {
            return 0L;
        }

        @Override
        public int getIconResource()
        {
            return DrawableRes5.app_message_icon;
        }

        @Override
        public String getImageUrl()
        {
            // Same preference as the title: the parcel's icon path, then imageUrl.
            if (appData == null)
            {
                return "";
            }

            if (appData.parcel != null)
            {
                return appData.parcel.getIconPath();
            }

            return appData.imageUrl;
        }
    }

    /**
     * Image shown from a URL; the optional data holds raw bytes given to the second constructor.
     */
    public static class UrlImageItem extends ChatMessageData
    {
        public String title;
        public String identity;
        public String url;
        public String fallbackTitle;
        public byte[] data;

        public UrlImageItem(String title, String identity, String url, String fallbackTitle)
        {
            this.title = title;
            this.identity = identity;
            this.url = url;
            this.fallbackTitle = fallbackTitle;
        }

        public UrlImageItem(String title, String identity, String url, String fallbackTitle, byte[] data)
        {
            this.title = title;
            this.identity = identity;
            this.url = url;
            this.fallbackTitle = fallbackTitle;
            this.data = data;
        }

        @Override
        public String getTitle()
        {
            // A blank title falls back to fallbackTitle.
            return StringChecks.isBlank(title) ? fallbackTitle : title;
        }

        @Override
        public long getFileSize()
        {
            return 0L;
        }

        @Override
        public int getIconResource()
        {
            return DrawableRes5.url_image_icon;
        }

        @Override
        public String getPath()
        {
            return null;
        }

        @Override
        public String getImageUrl()
        {
            return url;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
            {
                return true;
            }

            if (obj == null || (obj instanceof UrlImageItem) == false)
            {
                return false;
            }

            UrlImageItem that = (UrlImageItem) obj;
            // Two URL images are equal when their identity strings match; url and title are not
            // compared.
            return StringChecks.areEqual(identity, that.identity);
        }
    }

    public static class LocalFileItem extends ChatMessageData
    {
        public String name;
        public String identity;
        public String path;
        public String extension;
        public long size;

        @Override
        public String getTitle()
        {
            // A blank name shows the default file title string.
            return StringChecks.isBlank(name) ? WwUtil.getStringRes(StringRes10.file_default_title) : name;
        }

        @Override
        public long getFileSize()
        {
            return size;
        }

        @Override
        public int getIconResource()
        {
            // Maps the extension to a file-type image and then to its preview form; a result of
            // zero or less falls back to the default file icon.
            int resId = FileDownloadManager.getInstance().switchToPreviewResource(ChatBriefHelper.getInstance().getPopFileTypeImageResource(extension));
            return resId <= 0 ? DrawableRes5.file_default_icon : resId;
        }

        @Override
        public String getPath()
        {
            return null;
        }

        @Override
        public String getImageUrl()
        {
            return null;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
            {
                return true;
            }

            if (obj == null || (obj instanceof LocalFileItem) == false)
            {
                return false;
            }

            LocalFileItem that = (LocalFileItem) obj;
            // Equality uses identity only.
            return StringChecks.areEqual(identity, that.identity);
        }

    }

    /**
     * Attachment file, or a local video not yet sent when built with the second constructor.
     */
    public static class FileItem extends ChatMessageData
    {
        public int type;
        public String path;
        public String id;
        public String name;
        public String url;
        public String fileName;
        public long size;
        public int status;
        public byte[] thumbnail = new byte[0];
        public String mimeType;

        /**
         * Constructor parameters land in fields with other names: fileName goes to name,
         * displayUrl to url and fileTag to fileName.
         */
        public FileItem(int type, String path, String fileId, String fileName, String displayUrl, String fileTag, long fileSize, int status, byte[] thumbData, String inMimeType)
        {
            this.type = type;
            this.path = path;
            id = fileId;
            name = fileName;
            url = displayUrl;
            this.fileName = fileTag;
            size = fileSize;
            this.status = status;
            // Never null after construction; a null thumbnail becomes an empty array.
            thumbnail = thumbData == null ? new byte[0] : thumbData;
            mimeType = inMimeType;
        }

        /** A local video (an attachment not yet sent): its thumbnail as display url, its cover, video file, seconds and size in pixels. */
        public String coverPath;
        public String videoPath;
        public int duration;
        public int width;
        public int height;

        public FileItem(int type, String path, String thumbPath, String coverPath, String videoPath, String fileName, long fileSize, int duration, int width, int height)
        {
            this(type, path, "", fileName, thumbPath, fileName, fileSize, 0, null, "video/*");
            this.coverPath = coverPath;
            this.videoPath = videoPath;
            this.duration = duration;
            this.width = width;
            this.height = height;
        }

        @Override
        public String getTitle()
        {
            return "";
        }

        @Override
        public long getFileSize()
        {
            // unknown size is read from the file itself
            if (size <= 0)
            {
                // The length read here is stored in size, so later calls reuse it.
                size = FileUtil.getFileLength(path);
            }
            return size;
        }

        @Override
        public String getPath()
        {
            return null;
        }

        @Override
        public String getImageUrl()
        {
            return url;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
            {
                return true;
            }

            if (obj == null || (obj instanceof FileItem) == false)
            {
                return false;
            }

            FileItem that = (FileItem) obj;
            // Equality uses the file id only; two video items built with the second constructor
            // both have an empty id and so compare equal.
            return StringChecks.areEqual(id, that.id);
        }
    }

    /**
     * Item backed by a chat message; its title falls back to fallbackText and its icon comes from
     * the message's file extension.
     */
    public static class ChatMessageItem extends ChatMessageData
    {
        public IMsgItem message;
        public String fallbackText;
        public long timestamp;

        @Override
        public String getTitle()
        {
            return StringChecks.isBlank(fallbackText) ? WwUtil.getStringRes(StringRes10.file_default_title) : fallbackText;
        }

        @Override
        public long getFileSize()
        {
            return timestamp;
        }

        @Override
        public int getIconResource()
        {
            if (message != null)
            {
                // The mapped resource is returned as is, with no fallback when it is zero or less.
                return FileDownloadManager.getInstance().switchToPreviewResource(ChatBriefHelper.getInstance().getPopFileTypeImageResource(message.getDotExtName()));
            }

            return DrawableRes5.file_default_icon;
        }

        @Override
        public String getPath()
        {
            return null;
        }

        @Override
        public String getImageUrl()
        {
            return null;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
            {
                return true;
            }

            if (obj == null || (obj instanceof ChatMessageItem) == false)
            {
                return false;
            }

            try
            {
                // A missing message or message info throws here and is caught below, making the
                // items unequal.
                WwMessage.Message msg1 = message.getOriginalMessage().getInfo();
                WwMessage.Message msg2 = ((ChatMessageItem) obj).message.getOriginalMessage().getInfo();

                // The same message info object means the same message; otherwise the raw content
                // bytes are compared.
                if (msg1 == msg2)
                {
                    return true;
                }

                return Arrays.equals(msg1.content, msg2.content);
            }
            catch (Exception ex)
            {
                return false;
            }
        }

        public ImageEncryptPack toEncryptPack()
        {
            ImageEncryptPack pack = new ImageEncryptPack();

            // With no message the pack stays empty; otherwise every key field is copied from the
            // message before autoComplete runs.
            if (message != null)
            {
                pack.mKey = message.getFileId();
                pack.mFileEncryptSize = message.getFileEncryptSize();
                pack.mAeskey = message.getmAesKey();
                pack.mEncryptKey = message.getFileEncryptKey();
                pack.mRandomKey=message.getFileRandomKey();
                pack.mSessionId=message.getFileSessionId();
                pack.autoComplete();
            }

            return pack;
        }
    }
}
