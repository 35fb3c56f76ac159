/*
 * Feeds a grid of collected picture and video messages, one square cell per SelectableItem2.
 * newView inflates a cell and stores a ViewHolder as its tag; bindView resets that holder, binds
 * the model at the position, works out an image source, wires the selection callback and checkbox,
 * and then loads either a video cover or a picture. The list, listeners, callback, checkbox flag
 * and selectable flag live on the adapter and are read when cells are inflated or bound, so they
 * should be set before the grid shows or is refreshed. Selection lives in each model's selected
 * flag, which the checkbox toggles and reports through ItemCallback.
 */
package com.tencent.pb.collectionfile.myfile.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.views.CircleProgressView;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IMsgItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.LayoutRes;
import unnamed.FileTypes;
import unnamed.IdRes;
import unnamed.ImageDefaults;
import unnamed.ItemCallback;
import unnamed.CollectionEntity;
import unnamed.DimenRes;
import unnamed.SelectableItem2;
import unnamed.ImageTinter;
import unnamed.MessageHelper;
import unnamed.DebugLog;
import unnamed.ViewUtil;
import unnamed.WwLog;
import unnamed.FileCacheManager2;
import unnamed.ContextListAdapter;

/**
 * 当前类注释:
 * <p> 图片列表的Adapter
 *
 */

public class GridViewAdapter extends ContextListAdapter {

    /**
     * Backing list for getCount and getItem; updateDataList replaces it and turns a null argument
     * into an empty list.
     */
    public List<SelectableItem2> items = new ArrayList<SelectableItem2>();
    /**
     * Attached to each cell only when newView inflates it.
     */
    public View.OnClickListener clickListener = null;
    public View.OnLongClickListener longClickListener = null;
    /**
     * Handed to the holder on every bind; checkbox clicks do nothing unless it is non-null.
     */
    public ItemCallback callback = null;
    /**
     * Read by bindView on each bind to decide whether the cell's checkbox is shown.
     */
    public boolean showCheckBox = false;
    /**
     * Number of grid columns; computeSize divides the usable screen width by it, so it must be at
     * least 1.
     */
    public int columnCount;
    /**
     * When false, ticking a cell is undone at once and unticked checkboxes are drawn at half
     * opacity.
     */
    public boolean selectable = true;

    /**
     * Each ViewHolder declares and assigns its own per-cell copies of these views.
     */
    public CircleProgressView progressView = null;
    public ImageView thumbnail = null;
    public View maskView = null;
    public View overlayView = null;
    public ProgressBar loadingBar = null;
    /**
     * The holder has no field of this name, so every ViewHolder.reset sets this adapter-wide value
     * back to -1.
     */
    public int selectedIndex = -1;


    /**
     * The column count is fixed here and later read by every holder when it sizes its cell.
     */
    public GridViewAdapter(Context context, int columnCount) {
        super(context);
        this.columnCount = columnCount;
    }

    /**
     * Refreshes the grid so visible cells rebind and pick up the new opacity and click behaviour.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    /**
     * Resets the holder first so a recycled cell keeps nothing from its last item; if the model,
     * its message or its first item is missing, the cell stays reset and nothing is loaded.
     */
    @Override
    public void bindView(View view, int position, int type) {
        if (!(view.getTag() instanceof ViewHolder)) {
            DebugLog.log(Log.WARN, "GridViewAdapter", "bindView, invalid view Tag");
            return;
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        holder.reset();
        SelectableItem2 model = (SelectableItem2) getItem(position);
        // model.item is the message entity; its firstItem carries the content type and file data
        // used below.
        if (model == null || model.item == null) {
            return;
        }
        holder.bind(model);
        IMsgItem item = model.item.firstItem;
        if (item == null) {
            return;
        }
        String url;
        // File-id pictures use an id as the source: FTN pictures prefer the thumbnail id and fall
        // back to the full file id when it is empty, other file-id pictures take the full id, and
        // everything else takes the file url.
        if (MessageHelper.getInstance().isFileIdModePic(item.getContentType())) {
            if (MessageHelper.getInstance().isFtnPic(item.getContentType())) {
                url = StringUtil.bytesToString(item.getFileContent().thumbnailFileId);
                if (StringUtil.isEmpty(url)) {
                    url = StringUtil.bytesToString(item.getFileContent().fileId);
                }
            } else {
                url = StringUtil.bytesToString(item.getFileContent().fileId);
            }
        } else {
            url = item.getFileUrl();
        }
        // Callback and checkbox are wired before loading, so the checkbox reflects the model even
        // when the image load returns early.
        holder.setCallback(callback);
        holder.bindCheckBox(showCheckBox);
        // Video messages ignore the computed url and fetch their own cover in loadVideo.
        if (MessageHelper.getInstance().isVideoMessage(item.getContentType())) {
            holder.loadVideo(item);
        } else {
            holder.loadImage(item, url);
        }

    }

    @Override
    public int getCount() {
        // Guards against items having been set to null directly through the public field.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null, which bindView and getItemId treat as an empty
        // slot.
        return items.size() > position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        SelectableItem2 item = (SelectableItem2) getItem(position);
        // Uses the message's localId as the row id, or 0 when the slot or its message is missing.
        return item != null && item.item != null ? item.item.localId : 0;
    }

    @Override
    public View newView(int position, ViewGroup parent, int type) {
        // The holder is stored as the tag so bindView can find it without repeating the view
        // lookups.
        View view = LayoutInflater.from(mContext).inflate(LayoutRes.picture_grid_item, null);
        view.setTag(new ViewHolder(view));
        view.setOnClickListener(clickListener);
        view.setOnLongClickListener(longClickListener);
        return view;
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show after the next refresh.
     */
    public void updateDataList(List<SelectableItem2> list) {
        this.items = list;
        if (this.items == null) {
            this.items = new ArrayList<SelectableItem2>();
        }
        notifyDataSetChanged();
    }

    /**
     * Caches the views of one cell and the model bound to it; as an inner class it reads the
     * adapter's columnCount, selectable and callback state, and its own view fields hide the
     * adapter's fields of the same names.
     */
    public class ViewHolder {

        public RelativeLayout container = null;
        public PhotoImageView image = null;
        public TextView titleText = null;
        public View mask = null;
        public ImageView playIcon = null;
        public TextView durationText = null;
        public CheckBox checkBox = null;
        public CollectionEntity message = null;
        public SelectableItem2 model = null;
        public ItemCallback callback = null;
        public String url = null;
        public CircleProgressView progressView = null;
        public ImageView thumbnail = null;
        public View maskView = null;
        public View overlayView = null;
        public ProgressBar loadingBar = null;
        /**
         * Bound to the main looper; loadVideo removes any loadVideoTask queued on it before
         * loading a new cover.
         */
        public Handler handler = new Handler(Looper.getMainLooper());
        public int placeholderRes = FileTypes.default_video_image;

        public CollectionEntity getMessage() {
            return message;
        }

        public ViewHolder(View view) {
            container = (RelativeLayout) view.findViewById(IdRes.grid_item_container);
            image = (PhotoImageView) view.findViewById(IdRes.grid_item_image);
            titleText = (TextView) view.findViewById(IdRes.grid_item_title);
            mask = view.findViewById(IdRes.grid_item_mask);
            playIcon = (ImageView) view.findViewById(IdRes.grid_item_play_icon);
            durationText = (TextView) view.findViewById(IdRes.grid_item_duration);
            checkBox = (CheckBox) view.findViewById(IdRes.grid_item_checkbox);
            progressView = (CircleProgressView) view.findViewById(IdRes.grid_item_progress);
            thumbnail = (ImageView) view.findViewById(IdRes.grid_item_thumbnail);
            maskView = view.findViewById(IdRes.grid_item_mask_view);
            overlayView = view.findViewById(IdRes.grid_item_overlay);
            loadingBar = (ProgressBar) view.findViewById(IdRes.grid_item_loading);

            // Sizing runs once per holder, so a cell keeps the size computed at inflation even if
            // the column count changes later.
            int itemSize = computeSize();

            ViewGroup.LayoutParams params = container.getLayoutParams();
            // The container is one pixel wider and taller than the image square; with a computed
            // size of 261 it becomes 262 by 262.
            params.width = params.height = itemSize + 1;

            params = image.getLayoutParams();
            params.height = itemSize;
            params.width = itemSize;
        }

        public final int computeSize() {
            int screenWidth = WwUtil.getScreenWidth();
            int margins = WwUtil.getDimensionPixelSize(DimenRes.grid_margin) * 2;
            int space = WwUtil.getDimensionPixelSize(DimenRes.grid_spacing) * (columnCount - 1);
            // Example: screen 1080 px, margin 12 px on each side (24), spacing 4 px across 4
            // columns (3 gaps, 12), gives (1080 - 24 - 12) / 4 = 261; integer division drops any
            // remainder.
            int size = (screenWidth - margins - space) / columnCount;
            return size;
        }

        /**
         * Hides every optional overlay and clears the bound model so a recycled cell shows nothing
         * of its last item; the main image's visibility is left to loadImage and loadVideo.
         */
        public void reset() {
            message = null;
            model = null;
            checkBox.setVisibility(View.GONE);
            titleText.setText("");
            titleText.setVisibility(View.GONE);
            mask.setVisibility(View.GONE);
            durationText.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);
            progressView.setProgress(0);
            thumbnail.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
            overlayView.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
            selectedIndex = -1;
        }

        /**
         * message stays null when item is null, so later code that reads the message must be
         * reached only after a non-null bind, as bindView ensures.
         */
        public void bind(SelectableItem2 item) {
            this.model = item;
            if (item != null) {
                message = item.item;
            }
        }

        /**
         * Picks a loader by message kind: restricted placeholder, file-id download, WeChat CDN
         * picture, or plain url.
         */
        public void loadImage(IMsgItem item, String url) {
            // With an empty URL the image view is hidden, so no earlier picture shows.
            if (StringUtil.isEmpty(url)) {
                DebugLog.log(Log.WARN, "GridViewAdapter", "url is empty!");
                image.setVisibility(View.GONE);
                return;
            }

            this.url = url;
            image.setVisibility(View.VISIBLE);
            // Messages under a message limit or a cross-network limit get the restricted
            // placeholder and start no download.
            if (MessageHelper.getInstance().isLimitActionByMessageLimit_MessageLimitManager(item, false)) {
                image.setImage(null, ImageDefaults.restricted);
                return;
            }
            if (item.isCrossNetworkLimited()) {
                image.setImage(null, ImageDefaults.restricted);
                return;
            }

            // bindView passes model.item.firstItem as item, so this.message.firstItem is the same
            // message item read through the holder.
            String fileId = StringUtil.bytesToString(this.message.firstItem.getFileContent().fileId);
            image.originalMode = true;
            if (this.message != null && this.message.firstItem != null && MessageHelper.getInstance().isFileIdModePic(this.message.firstItem.getContentType())) {
                // FTN pictures load the thumbnail id, falling back to the full id, with mode 0;
                // other file-id pictures load the full id with mode 1, each passing the item's
                // size, keys, session id and md5.
                if (MessageHelper.getInstance().isFtnPic(this.message.firstItem.getContentType())) {
                    String thumbFileId = StringUtil.bytesToString(this.message.firstItem.getFileContent().thumbnailFileId);
                    if (StringUtil.isEmpty(thumbFileId)) {
                        thumbFileId = fileId;
                    }
                    image.setImageByFileId(FileTypes.default_image, thumbFileId, this.message.firstItem.getFileEncryptSize(), this.message.firstItem.getFileContent().aesKey, 0
                            , this.message.firstItem.getFileEncryptKey(), this.message.firstItem.getFileRandomKey(), this.message.firstItem.getFileSessionId(), this.message.firstItem.getMd5(), this.message.firstItem.isSaas());
                } else {
                    image.setImageByFileId(FileTypes.default_image, fileId, this.message.firstItem.getFileEncryptSize(), this.message.firstItem.getFileContent().aesKey, 1
                            , this.message.firstItem.getFileEncryptKey(), this.message.firstItem.getFileRandomKey(), this.message.firstItem.getFileSessionId(), this.message.firstItem.getMd5(), this.message.firstItem.isSaas());
                }
            } else if (this.message != null && this.message.firstItem != null && MessageHelper.getInstance().isWechatImage(this.message.firstItem.getContentType())
                    && MessageHelper.getInstance().isInstanceOfWechatImageMessageItem(this.message.firstItem)) {
                // WeChat images need the low-definition CDN url together with its md5 bytes, auth
                // key and AES key, all read through MessageHelper.
                image.setImage(
                        MessageHelper.getInstance().getWechatCdnLdPicUrl(this.message.firstItem)
                        , FileTypes.default_image, false, true, MessageHelper.getInstance().getWechatCdnLdPicMd5(this.message.firstItem).getBytes(),
                        MessageHelper.getInstance().getWechatAuthKey(this.message.firstItem),
                        MessageHelper.getInstance().getWechatCdnLdPicAeskey(this.message.firstItem)
                );
            } else {
                // Any other picture is loaded straight from the url chosen in bindView.
                image.setImage(this.url, FileTypes.default_image);
            }
        }


        public void setCallback(ItemCallback callback) {
            this.callback = callback;
        }

        /**
         * Shows the play icon and duration, then finds a cover: a local preview file, then a
         * cached drawable, and only if both miss, the download in loadVideoTask.
         */
        public void loadVideo(IMsgItem item) {
            this.handler.removeCallbacks(loadVideoTask);
            // A recycled cell may have had its image hidden by an empty URL.
            image.setVisibility(View.VISIBLE);
            if (playIcon != null) {
                playIcon.setVisibility(View.VISIBLE);
            }
            if (durationText != null) {
                this.durationText.setVisibility(View.VISIBLE);
                this.durationText.setText(String.valueOf(MessageHelper.getInstance().getVideoDurationDesc(item)));
            }
            // Limited videos still show the play icon and duration but get the restricted
            // placeholder as their cover.
            if (MessageHelper.getInstance().isLimitActionByMessageLimit_MessageLimitManager(item, false)) {
                image.setImage(null, ImageDefaults.restricted);
                return;
            }
            if (item.isCrossNetworkLimited()) {
                image.setImage(null, ImageDefaults.restricted);
                return;
            }
            // The default video image stays in place until a real cover is found.
            image.setImageResource(FileTypes.default_video_image);
            if (image != null && MessageHelper.getInstance().getPbVideoMessage(item) != null) {
                WwRichmessage.VideoMessage videoMessage = MessageHelper.getInstance().getPbVideoMessage(item);
                String thumbnail = StringUtil.bytesToString(videoMessage.previewImgUrl);
                BitmapDrawable drawable;
                // previewImgUrl may hold a local path; if a file exists there it is decoded
                // directly.
                if (FileUtil.isFileExists(thumbnail)) {
                    Bitmap bitmap = ImageUtils.decodeFile(thumbnail);
                    drawable = new BitmapDrawable(bitmap);

                } else if (MessageHelper.getInstance().isFileIdModeVideoThumbnailPic(item.getContentType())) {
                    String requestId;
                    if (MessageHelper.getInstance().isFtnVideoThumbnailPic(item.getContentType())) {
                        requestId = StringUtil.bytesToString(videoMessage.thumbnailFileId);
                        drawable = FileCacheManager2.getInstance().loadDrawable(
                                requestId,
                                videoMessage.encryptSize,
                                StringUtil.encodeKey(videoMessage.aesKey),
                                0,
                                videoMessage.encryptKey,
                                videoMessage.randomKey,
                                videoMessage.sessionId,
                                videoMessage.md5, null);
                    } else {
                        requestId = StringUtil.bytesToString(videoMessage.videoId);
                        drawable = FileCacheManager2.getInstance().loadDrawable(
                                requestId,
                                videoMessage.encryptSize,
                                StringUtil.encodeKey(videoMessage.aesKey),
                                1,
                                videoMessage.encryptKey,
                                videoMessage.randomKey,
                                videoMessage.sessionId,
                                videoMessage.md5, null);
                    }
                } else {
                    // Any other preview is looked up in the cache by its path or url.
                    drawable = FileCacheManager2.getInstance().getImage(
                            thumbnail,
                            1,
                            videoMessage.md5, null);
                }
                // On a miss the task runs at once on the calling thread instead of being posted,
                // so the image view starts the download.
                if (drawable != null) {
                    image.setImageDrawable(drawable);
                } else {
                    loadVideoTask.run();
                }
                image.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Reads the message through getMessage when it runs, so it always loads the cover for the
         * message the holder is bound to at that moment.
         */
        public Runnable loadVideoTask = new Runnable() {
            @Override
            public void run() {
                if (image != null && getMessage() != null && getMessage().firstItem != null && MessageHelper.getInstance().getPbVideoMessage(getMessage().firstItem) != null) {
                    WwRichmessage.VideoMessage videoMessage = MessageHelper.getInstance().getPbVideoMessage(getMessage().firstItem);
                    String thumbnail = StringUtil.bytesToString(videoMessage.previewImgUrl);
                    boolean isSaas = getMessage().firstItem.isSaas();
                    // WeChat videos load the preview url with its md5, auth key and AES key.
                    if (MessageHelper.getInstance().isWechatVideo(getMessage().firstItem.getContentType())) {
                        image.setImage(StringUtil.newString(videoMessage.previewImgUrl), FileTypes.default_image, true, true, videoMessage.previewImgMd5, StringUtil.newString(videoMessage.wechatAuthKey), StringUtil.newString(videoMessage.previewImgAesKey));
                    } else if (MessageHelper.getInstance().isFileIdModeVideoThumbnailPic(getMessage().firstItem.getContentType())) {
                        String requestId;
                        if (MessageHelper.getInstance().isFtnVideoThumbnailPic(getMessage().firstItem.getContentType())) {
                            requestId = StringUtil.bytesToString(videoMessage.thumbnailFileId);
                            image.setImageByFileId(FileTypes.default_image, requestId, getMessage().firstItem.getFileEncryptSize(), videoMessage.aesKey, 0, videoMessage.encryptKey, videoMessage.randomKey, videoMessage.sessionId, videoMessage.md5, isSaas);
                        } else {
                            requestId = StringUtil.bytesToString(videoMessage.videoId);
                            image.setImageByFileId(FileTypes.default_image, requestId, getMessage().firstItem.getFileEncryptSize(), videoMessage.aesKey, 1, videoMessage.encryptKey, videoMessage.randomKey, videoMessage.sessionId, videoMessage.md5, isSaas);
                        }
                    } else if (StringUtil.isUrl(thumbnail)) {
                        image.setImage(thumbnail, FileTypes.default_video_preview, false, videoMessage.md5);
                    } else {
                        // Anything else is passed as a file id with size 0 and an empty key.
                        image.setImageByFileId(thumbnail, 0L, new byte[0], 0, null, null, null);
                    }
                }
            }
        };

        /**
         * Installs a new click listener on every bind, then sets checkbox visibility, tick,
         * opacity, overlay and thumbnail from the model and the shared selectableStates map.
         */
        public void bindCheckBox(boolean show) {
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WwLog.i("GridViewAdapter", "showCheckBox");
                    if (null != callback) {
                        // 处理Model里面的选中状态
                        model.selected = !model.selected;

                        // With selection disabled, the tick is still reported to the callback with
                        // the final flag true, then the box is unticked and the overlay is left as
                        // it was.
                        if (model.selected && !selectable) {
                            // 不可选择时撤销勾选
                            callback.onSelectChanged(model, model.selected, progressView, thumbnail, checkBox, loadingBar, overlayView, !selectable);
                            checkBox.setChecked(false);
                            return;
                        }
                        // 设置Overlay Mask的选中和不选中状态
                        if (null != overlayView) {
                            if (model.selected) {
                                overlayView.setVisibility(View.VISIBLE);
                            } else {
                                overlayView.setVisibility(View.GONE);
                            }
                        }
                        // Reports the new state after the overlay has been updated to match it.
                        callback.onSelectChanged(model, model.selected, progressView, thumbnail, checkBox, loadingBar, overlayView, !selectable);
                    }
                }
            });

            // 处理CheckBox的显示与否
            if (ViewUtil.setVisibleIf(checkBox, show)) {
                // setVisibleIf returned true, so the box is being shown; the model's flag sets its
                // tick.
                if (null != checkBox) {
                    checkBox.setChecked(this.model.selected);
                    // PictureListFragment.selectableStates keyed by describeItem marks items that
                    // cannot be selected; only an explicit FALSE hides the box, and a missing
                    // entry counts as selectable.
                    if (Boolean.FALSE.equals(PictureListFragment.selectableStates.get(model.describeItem()))) {
                        checkBox.setVisibility(View.GONE);
                    } else {
                        checkBox.setVisibility(View.VISIBLE);
                        WwLog.i("GridViewAdapter", "mModel.selected", model.selected);
                        if (!model.selected) {
                            // Unticked boxes fade to half opacity while selection is disabled;
                            // ticked boxes always stay fully opaque.
                            checkBox.setAlpha(!selectable ? 0.5f : 1);
                        } else {
                            checkBox.setAlpha(1);
                        }
                    }
                }
            }
            // 显示或隐藏选中后遮盖的View
            if (null != overlayView) {
                // The overlay follows the selected flag, except that items marked not selectable
                // never show it.
                if (model.selected) {
                    overlayView.setVisibility(View.VISIBLE);
                } else {
                    overlayView.setVisibility(View.GONE);
                }
                if (Boolean.FALSE.equals(PictureListFragment.selectableStates.get(model.describeItem()))) {
                    overlayView.setVisibility(View.GONE);
                }
            }

            if (null != thumbnail) {
                // The thumbnail view is shown only for items marked not selectable; if the lookup
                // throws, it stays hidden.
                try {
                    //如果不可选择  则展示
                    if (Boolean.FALSE.equals(PictureListFragment.selectableStates.get(model.describeItem()))) {
                        thumbnail.setVisibility(View.VISIBLE);
                    } else {
                        thumbnail.setVisibility(View.GONE);
                    }
                } catch (Exception exception) {
                    thumbnail.setVisibility(View.GONE);
                }
            }
            // Widens the checkbox's tap area by 10 dp on each bind.
            ImageTinter.INSTANCE.expandTouchArea(checkBox, WwUtil.dip2px(10f));
        }
    }

    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }

    /**
     * Takes effect only when cells are bound again; this setter does not refresh the grid.
     */
    public void setShowCheckBox(boolean show) {
        this.showCheckBox = show;
    }


    /**
     * Only cells inflated after this call get the new listener.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Like the click listener, applied only to cells inflated after this call.
     */
    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }


}
