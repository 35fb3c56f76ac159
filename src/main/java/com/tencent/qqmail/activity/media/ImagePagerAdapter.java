/*
 * Shows a list of image items as swipeable pages and drives the loading of each page.
 * instantiateItem inflates a page and sets its expired or loading layouts. It records an
 * ImageHolder in cache under a key chosen by the item's type. It then binds a bitmap the item
 * already carries, decodes a local preview file, or starts a request through
 * AttachDownloadManager. Download progress reaches the page through progressHandler, while
 * finished loads and errors become messages on AdapterHandler that bind the image, hide the
 * loading views or show the error layout. Tapping a page toggles its flag in the shared selected
 * array, and release frees cached bitmaps and pending messages.
 */
package com.tencent.qqmail.activity.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.qqmail.attachment.model.Attach;
import com.tencent.qqmail.attachment.model.AttachPreview;
import com.tencent.qqmail.attachment.model.AttachPreviewFromType;
import com.tencent.qqmail.attachment.model.AttachPreviewType;
import com.tencent.qqmail.attachment.util.IntentUtil;
import com.tencent.qqmail.model.mail.watcher.QMWatcherCenter;
import com.tencent.qqmail.model.qmdomain.MailBigAttach;
import com.tencent.qqmail.model.readmail.BigAttachHelper;
import com.tencent.qqmail.utilities.ui.QMLoading;
import com.tencent.qqmail.view.imageview.QMGestureImageView;
import com.tencent.wework.common.utils.WwUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

import unnamed.StatReporter;
import unnamed.AdapterCallback;
import unnamed.AttachManager;
import unnamed.DownloadUrlInfo;
import unnamed.ErrorReporter2;
import unnamed.BackgroundExecutor;
import unnamed.BasePagerAdapter;
import unnamed.StringUtils2;
import unnamed.LayoutRes3;
import unnamed.ColorRes5;
import unnamed.AppConfig2;
import unnamed.IdRes3;
import unnamed.BitmapUtil3;
import unnamed.StringRes7;
import unnamed.ImageDownloadHelper;
import unnamed.ImageItem;
import unnamed.SelectionChangeListener;
import unnamed.AttachInfo2;
import unnamed.AttachDownloadManager;

/**
 * The pager creates and removes pages through instantiateItem and destroyItem. Each page's root
 * view carries its ImageHolder as its tag, and setPrimaryItem keeps currentView pointing at the
 * root of the page that is showing.
 */
public class ImagePagerAdapter extends BasePagerAdapter {

    /**
     * Holds the accountId constructor argument. loadImage falls back to it when given an account
     * id of zero or less, and downloadImage and showCachedImage pass it on.
     */
    public int defaultSize = 0;

    public SelectionChangeListener listener;

    /**
     * Root view of the page that is showing, set by setPrimaryItem. getCurrentImageView casts it
     * to RelativeLayout.
     */
    public Object currentView;

    public OnItemClickCallback itemClickListener;

    public OnItemLongClickCallback itemLongClickListener;

    /**
     * Per-page state shared by the page view, cache and download callbacks. When a bitmap is set,
     * destroyItem clears its view references and bitmap.
     */
    public static class ImageHolder {

        public View itemView;

        public ImageItem item;

        public Bitmap bitmap;

        public ImageView gifView;

        public QMGestureImageView imageView;

        /**
         * Cache or download key. It is the file URL for types 1 and 2, the attach hash id for type
         * 4, and the resolved download URL for holders built by showCachedImage.
         */
        public String key;

        /**
         * bindImage uses this as the image source when it starts with "file", and otherwise uses
         * remoteUrl. A source ending in "gif" goes to gifView.
         */
        public String fileUrl;

        /**
         * Set to 2 for items of type 1 or 2, 4 for type 4, and 3 from showCachedImage. Holders
         * created in the bitmap paths of instantiateItem take the item type itself.
         */
        public int type;

        public TextView progressText;

        /**
         * Percentage clamped to 0..100 by updateProgress and shown by progressHandler.
         */
        public int progress;

        public String remoteUrl;

        /**
         * Argument order differs from field order: the progress text view comes before the key
         * name.
         */
        public ImageHolder(ImageItem data, Bitmap btm, ImageView iView, QMGestureImageView qView, TextView text, String name, String file, int typeData, String fileRemoteUrl) {
            item = data;
            bitmap = btm;
            this.gifView = iView;
            imageView = qView;
            key = name;
            fileUrl = file;
            type = typeData;
            progressText = text;
            progress = 0;
            remoteUrl = fileRemoteUrl;
        }
    }

    /**
     * setData replaces this list rather than copying it. Page positions index into it and into
     * selected.
     */
    public List<ImageItem> items = new ArrayList<ImageItem>();

    /**
     * Maps a holder key to its holder. Putting a key again replaces the earlier holder. Entries
     * stay after destroyItem and are dropped only by release.
     */
    public HashMap<String, ImageHolder> cache = new HashMap<String, ImageHolder>();

    /**
     * Download URL state per key, read by scheduleLoad, showCachedImage and onLoadError and
     * emptied by release.
     */
    public HashMap<String, DownloadUrlInfo> loadingStates = new HashMap<String, DownloadUrlInfo>();

    /**
     * Selection flag per position. It must be at least as long as items, because page taps and
     * image clicks index it by position.
     */
    public boolean[] selected;

    public LayoutInflater inflater;

    public AdapterCallback callback = null;

    public Context context;

    /**
     * Item type of the page created last. 1 is a local path, 3 resolves a download URL first, and
     * 4 is keyed by the attach hash id.
     */
    public int mode = 1;

    /**
     * Runs on the main looper and holds the adapter weakly, so queued messages do nothing once the
     * adapter has been collected. what 0 binds the holder's image, 1 hides the loading views and 3
     * shows the generic load error; other codes are ignored.
     */
    public static class AdapterHandler extends Handler {
        public WeakReference<ImagePagerAdapter> adapterRef;

        public AdapterHandler(ImagePagerAdapter adapter) {
            super(Looper.getMainLooper());
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            ImagePagerAdapter thisAdapter = adapterRef.get();
            if (null == thisAdapter) {
                return;
            }

            switch (msg.what) {
                case 0:
                    thisAdapter.bindImage((ImageHolder) msg.obj, null);
                    break;
                case 1:
                    thisAdapter.showLoadedState((ImageHolder) msg.obj);
                    break;
                case 3:
                    // Passing true selects the built-in failure title, so the empty string is
                    // never shown.
                    thisAdapter.updateLoadingState((View) msg.obj, true, "");
                    break;
            }
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the adapter. It handles only what 1 with a holder payload, showing progressText with
     * the holder's percentage; for example, 25 becomes "25%".
     */
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Object payload = msg.obj;
                if (payload != null) {
                    ImageHolder holder = (ImageHolder) payload;
                    if (holder.progressText != null) {
                        holder.progressText.setVisibility(View.VISIBLE);
                        int progress = holder.progress;
                        holder.progressText.setText(String.valueOf(progress) + "%");
                    }
                }
            }
        }
    };

    /**
     * Requires holder.itemView to be set. The three views are the same ones updateLoadingState
     * switches before it decides on the error layout.
     */
    public final void showLoadedState(ImageHolder holder) {
        holder.itemView.findViewById(IdRes3.loading_mask).setVisibility(View.GONE);
        holder.itemView.findViewById(IdRes3.loading_container).setVisibility(View.GONE);
        holder.itemView.findViewById(IdRes3.content_container).setVisibility(View.VISIBLE);
    }

    public AdapterHandler adapterHandler;

    /**
     * For each cached holder, aborts the download under the holder's key unless tryCacheLocalFile
     * reports a local preview. That check can itself copy a preview file into the cache directory
     * and update the attach.
     */
    public void cancelStaleRequests() {
        for (Map.Entry<String, ImageHolder> entry : cache.entrySet()) {
            final ImageHolder holder = (ImageHolder) entry.getValue();
            if (!tryCacheLocalFile(holder.item)) {
                ImageDownloadHelper.getInstance().abortDownload(holder.key);
            }
        }
    }

    /**
     * The item's own bitmap is left alone because instantiateItem reuses it through hasBitmap when
     * the page comes back. Any other bitmap was decoded for this page and is recycled. The holder
     * stays in cache with its views cleared.
     */
    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        View layout = (View) object;
        view.removeView(layout);
        layout.setOnClickListener(null);
        if (layout.getTag() != null) {
            ImageHolder holder = (ImageHolder) layout.getTag();
            // Views are released only when a bitmap was set, so a page that is still loading keeps
            // them in its holder.
            if (holder.bitmap != null) {
                if (holder.bitmap != holder.item.getBitmap()) {
                    holder.bitmap.recycle();
                }
                holder.itemView = null;
                holder.imageView = null;
                holder.progressText = null;
                holder.bitmap = null;
            }
            layout.setTag(null);
        }
    }

    /**
     * Opens the tapped item in the attach viewer as a local file. An item without an attach gets
     * one built from its URL as the local preview path, plus its name and suffix. That attach is
     * stored on the item so later taps reuse it.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof ImageItem) {
                ImageItem item = (ImageItem) v.getTag();
                if (item.getAttach() == null) {
                    Attach attach = new Attach();
                    AttachPreview preview = new AttachPreview();
                    preview.setLocalPath(item.getUrl());
                    attach.setPreview(preview);
                    attach.setName(item.getName());
                    attach.setSuffix(AppConfig2.getFileSuffix(item.getName()));
                    item.setAttach(attach);
                }
                IntentUtil.openAttach(context, item.getAttach(), AttachPreviewType.ATTACH_PREVIEW_TYPE_LOCAL_FILE, AttachPreviewFromType.ATTACH_PREVIEW_FROM_TYPE_IMAGE);
            }
        }
    };

    /**
     * The AdapterHandler is created here, so every message path is ready before the first page is
     * built.
     */
    public ImagePagerAdapter(Context context, int accountId, OnItemClickCallback itemClickCallback, OnItemLongClickCallback itemLongClickCallback, SelectionChangeListener listener) {
        super();
        this.context = context;
        itemClickListener = itemClickCallback;
        this.itemLongClickListener = itemLongClickCallback;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        defaultSize = accountId;
        adapterHandler = new AdapterHandler(this);
    }

    /**
     * selected must line up with datas by position. notifyDataSetChanged makes the pager rebuild
     * its pages.
     */
    public void setData(List<ImageItem> datas, boolean[] selected) {
        items = datas;
        this.selected = selected;
        notifyDataSetChanged();
    }

    /**
     * Returns null until setPrimaryItem has run for the first time.
     */
    public QMGestureImageView getCurrentImageView() {
        if (currentView != null) {
            RelativeLayout layout = (RelativeLayout) currentView;
            return (QMGestureImageView) layout.findViewById(IdRes3.gesture_image);
        }
        return null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        // Inflated without attaching. The page is added to the pager further down, once its holder
        // and layouts are set.
        View parentLayout = inflater.inflate(LayoutRes3.image_pager_item, view, false);
        QMLoading loading = new QMLoading(WwUtil.appContext, QMLoading.DEFAULT_SIZE);
        RelativeLayout bg = (RelativeLayout) parentLayout.findViewById(IdRes3.loading_container);
        bg.addView(loading);
        QMGestureImageView imageView = (QMGestureImageView) parentLayout.findViewById(IdRes3.gesture_image);
        ImageView gifView = (ImageView) parentLayout.findViewById(IdRes3.gif_image);
        TextView progressText = (TextView) parentLayout.findViewById(IdRes3.progress_text);
        final ImageItem item = items.get(position);

        Attach attach = item.getAttach();
        if (attach != null) {
            // Only a MailBigAttach can count as expired here; any other attach is treated as not
            // expired.
            boolean notExpire = true;
            if (attach instanceof MailBigAttach) {
                notExpire = !BigAttachHelper.isBigAttachExpire((MailBigAttach) attach, new Date());
            }

            // The if/else below sets the loading, download and expired layouts again in both of
            // its branches, so for those three its choice holds. The two tips set here remain only
            // when item.isExpired() is false.
            if (!notExpire) {
                parentLayout.findViewById(IdRes3.loading_layout).setVisibility(View.GONE);
                parentLayout.findViewById(IdRes3.download_layout).setVisibility(View.GONE);
                parentLayout.findViewById(IdRes3.expired_layout).setVisibility(View.VISIBLE);
                parentLayout.findViewById(IdRes3.big_attach_expired_tip).setVisibility(View.VISIBLE);
                parentLayout.findViewById(IdRes3.attach_expired_tip).setVisibility(View.GONE);
            }
        }

        // For an expired item, the attach class decides which tip is shown.
        if (item.isExpired()) {
            parentLayout.findViewById(IdRes3.loading_layout).setVisibility(View.GONE);
            parentLayout.findViewById(IdRes3.download_layout).setVisibility(View.GONE);
            parentLayout.findViewById(IdRes3.expired_layout).setVisibility(View.VISIBLE);

            if (attach instanceof MailBigAttach) {
                parentLayout.findViewById(IdRes3.big_attach_expired_tip).setVisibility(View.VISIBLE);
                parentLayout.findViewById(IdRes3.attach_expired_tip).setVisibility(View.GONE);
            } else {
                parentLayout.findViewById(IdRes3.big_attach_expired_tip).setVisibility(View.GONE);
                parentLayout.findViewById(IdRes3.attach_expired_tip).setVisibility(View.VISIBLE);
            }
        } else {
            parentLayout.findViewById(IdRes3.loading_layout).setVisibility(View.VISIBLE);
            parentLayout.findViewById(IdRes3.download_layout).setVisibility(View.VISIBLE);
            parentLayout.findViewById(IdRes3.expired_layout).setVisibility(View.GONE);
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        // The open button carries its item as its tag, so the one shared clickListener knows what
        // to open.
        ImageButton imgViewButton = (ImageButton) parentLayout.findViewById(IdRes3.open_button);
        imgViewButton.setTag(item);
        imgViewButton.setOnClickListener(clickListener);
        String fromFile = null;
        ImageHolder holder = null;

        // This sets the shared mode field used below.
        mode = item.getType();
        if (mode == 1) {
            fromFile = "file://" + item.getUrl();
        } else if (mode == 4) {
            fromFile = String.valueOf(item.getAttach().getHashId());
            item.setUrl(fromFile);
        } else {
            fromFile = item.getUrl();
        }
        // Types 1 and 2 both get holder type 2. Type 3 gets no holder here; showCachedImage builds
        // one once the download URL is known.
        if (mode == 2 || mode == 1) {
            holder = new ImageHolder(item, null, gifView, imageView, progressText, fromFile, fromFile, 2, item.getFilePath());
            parentLayout.setTag(holder);
            cache.put(fromFile, holder);
        }
        if (mode == 4) {
            holder = new ImageHolder(item, null, gifView, imageView, progressText, String.valueOf(item.getAttach().getHashId()), fromFile, 4, item.getFilePath());//mail attached.
            parentLayout.setTag(holder);
            cache.put(String.valueOf(item.getAttach().getHashId()), holder);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        view.addView(parentLayout);
        // Tapping the page toggles its selection flag. The position is captured when the page is
        // created.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected[position] = !selected[position];
                if (listener != null) {
                    listener.onSelectionChanged();
                }
            }
        });

        // The item already carries a bitmap, so it is bound at once and nothing is loaded. The
        // holder from the tag is reused; for other types a holder is built with the item type and
        // kept only as the tag.
        if (item.hasBitmap()) {
            holder = (ImageHolder) parentLayout.getTag();
            if (holder == null) {
                holder = new ImageHolder(item, null, gifView, imageView, progressText, fromFile, fromFile, mode, item.getFilePath());
                parentLayout.setTag(holder);
            }
            holder.bitmap = (item.getBitmap());
            holder.itemView = (parentLayout);
            imgViewButton.setVisibility(View.VISIBLE);
            bindImage(holder, item);
            return parentLayout;
        }

        // A local preview exists or was just copied, so the file at the item's path is decoded,
        // oriented and bound at once. tryCacheLocalFile returns true only for an item with an
        // attach, so getAttach() is non-null below.
        if (tryCacheLocalFile(item)) {
            imgViewButton.setVisibility(View.GONE);
            Bitmap loadReaMailBitmap = BitmapUtil3.decodeFile(item.getFilePath(), 1, 1.f);
            Bitmap loadFailBitmap = BitmapUtil3.fixOrientation(loadReaMailBitmap, item.getFilePath());
            holder = (ImageHolder) parentLayout.getTag();
            if (holder == null) {
                holder = new ImageHolder(item, null, gifView, imageView, progressText, fromFile, fromFile, mode, item.getFilePath());
                parentLayout.setTag(holder);
            }

            holder.bitmap = loadFailBitmap;
            holder.itemView = parentLayout;
            holder.remoteUrl = item.getAttach().getPreview().getLocalPath();
            bindImage(holder, item);
            // Watchers are told the image loaded, with the attach's local preview path and the
            // decoded bitmap.
            QMWatcherCenter.triggerLoadImageSuccess(item.getAccountId(), item.getMailId(), "", item.getUrl(), item.getAttach().getPreview().getLocalPath(), loadFailBitmap, true);
            cache.put(fromFile, holder);
            return parentLayout;
        }

        // Otherwise the page stays in its loading state until a download callback posts to the
        // handlers. Types 1 and 2 load by file URL, type 3 first resolves a download URL, and all
        // other types load with isTypePreview set.
        if (mode == 1) {
            loadImage(item.getAccountId(), fromFile, "", null, parentLayout, false, false);
        } else if (mode == 2) {
            loadImage(item.getAccountId(), fromFile, "", null, parentLayout, false, false);
        } else if (mode == 3) {
            downloadImage(item, StringUtils2.toKey(fromFile), fromFile, parentLayout, position);
        } else {
            loadImage(item.getAccountId(), fromFile, "", null, parentLayout, false, true);
        }
        return parentLayout;
    }

    // Copies the first preview file into the cache directory when the local preview file is missing
    public final boolean tryCacheLocalFile(ImageItem item) {
        // No attach gives false. A protocol of type 0 with no file at the local preview path tries
        // the copy, and gives true only when the first preview path exists and copyFile returns 0.
        // Every other case returns whether the local preview file exists. After a copy the local
        // path points at the cache file, so the next call returns true without copying.
        if (item.getAttach() != null) {
            Attach attach = item.getAttach();
            boolean preview = AppConfig2.isFileExist(attach.getPreview().getLocalPath());
            if (attach.getProtocol() != null && attach.getProtocol().getType() == 0 && !preview) {
                ArrayList<String> previewFiles = attach.getPreview().getPreviewPaths();
                if (previewFiles != null && previewFiles.size() > 0) {
                    String previewFilePath = previewFiles.get(0);
                    if (!StringUtils2.isEmpty(previewFilePath)) {
                        File previewFile = new File(previewFilePath);
                        if (previewFile.exists()) {
                            // The copy's name comes from getUniqueFileName in the cache directory.
                            // AttachManager's record is updated with that name before the attach's
                            // local path is switched to the copy.
                            String filename = AppConfig2.getUniqueFileName(AppConfig2.getCacheDir(), attach.getName());
                            String savePath = AppConfig2.getCacheDir() + filename;
                            File cacheFile = new File(savePath);
                            if (AppConfig2.copyFile(previewFile, cacheFile) == 0) {
                                AttachManager.getInstance().updateCacheFile(attach.getHashId(), filename, savePath, previewFilePath, 0);
                                attach.getPreview().setLocalPath(savePath);
                                return true;
                            }
                        }
                    }
                }
            } else {
                return preview;
            }
        }
        return false;
    }

    /**
     * Called by the pager for the page being shown. When the page changes, the previous page's
     * image view gets its bitmap set again. Click listeners are installed afresh on each call,
     * capturing this position.
     */
    @Override
    public void setPrimaryItem(ViewGroup view, final int position, Object object) {
        super.setPrimaryItem(view, position, object);
        View oldView = (View) currentView;
        currentView = object;
        if (oldView != null && oldView != object) {
            ImageHolder oldHolder = (ImageHolder) oldView.getTag();
            if (oldHolder != null && oldHolder.bitmap != null) {
                oldHolder.imageView.setImageBitmap(oldHolder.bitmap);
            }
        }
        QMGestureImageView tmpImgView = getCurrentImageView();
        if (tmpImgView != null) {
            tmpImgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // itemClickListener is called without a null check, so it must be supplied
                    // whenever images can be tapped.
                    itemClickListener.onItemClick(position, selected[position]);
                }
            });
            tmpImgView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (null != itemLongClickListener) {
                        itemLongClickListener.onItemLongClick(position, v);
                    }

                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    /**
     * With null data only the what code is sent. progressHandler ignores that message, because it
     * acts only on a holder payload.
     */
    public final void postMessage(int whatData, Object data) {
        if (data == null) {
            progressHandler.sendEmptyMessage(whatData);
        } else {
            Message msg = progressHandler.obtainMessage();
            msg.what = whatData;
            msg.obj = data;
            progressHandler.sendMessage(msg);
        }
    }

    public final void hideTextView(TextView text) {
        if (text != null) {
            text.setVisibility(View.GONE);
        }
    }

    /**
     * Example: 512 of 2048 bytes gives 0.25 * 100 = 25. With a total of 0, the double division
     * gives Infinity, which casts to Integer.MAX_VALUE and is clamped to 100; 0 of 0 gives NaN,
     * which casts to 0.
     */
    public final void updateProgress(String key, long downloadSize, long total, ImageHolder holder) {
        int progress = (int) ((downloadSize * 1.0 / (total * 1.0)) * 100);
        holder.progress = progress;
        if (holder.progress < 0) {
            holder.progress = 0;
        } else if (holder.progress > 100) {
            holder.progress = 100;
        }
        postMessage(1, holder);
    }

    /**
     * Sets the item's own checked state, which is separate from the selected array, then rebuilds
     * the pages.
     */
    public void setItemChecked(int position) {
        items.get(position).setChecked(true);
        notifyDataSetChanged();
    }

    public boolean[] getSelected() {
        return selected;
    }

    /**
     * Recycles every cached bitmap; unlike destroyItem, it does not spare a bitmap that belongs to
     * the item. It then empties both maps and drops pending AdapterHandler messages, so no queued
     * bind or error runs against freed state.
     */
    public void release() {
        for (Map.Entry<String, ImageHolder> entry : cache.entrySet()) {
            ImageHolder holder = (ImageHolder) entry.getValue();
            if (holder != null && holder.bitmap != null) {
                holder.bitmap.recycle();
                holder.bitmap = null;
            }
        }
        cache.clear();
        loadingStates.clear();
        if (null != adapterHandler) {
            adapterHandler.removeCallbacksAndMessages(null);
        }
    }

    public boolean isCached(String key) {
        return cache.containsKey(key);
    }

    /**
     * Same test as isCached: both check holder keys in cache.
     */
    public boolean isLoaded(String fileName) {
        return cache.containsKey(fileName);
    }

    public void setCallback(AdapterCallback cb) {
        callback = cb;
    }

    public void clearCallback() {
        callback = null;
    }

    /**
     * Asks AttachDownloadManager for a download URL for path, passing defaultSize and true.
     * ImageLoadCallback receives the key, position, page and item so it can continue the load.
     */
    public final void downloadImage(ImageItem item, String url, String path, View parentLayout, int position) {
        AttachDownloadManager.getInstance().getDownloadUrl(
                path,
                defaultSize,
                true,
                new ImageLoadCallback(this, url, position, path, parentLayout, item));
    }

    /**
     * Acts when errCode is -6 or the URL state for fileUrl is done. It reports the error, queues
     * message 3 so the page shows the generic failure title, and notifies watchers with error code
     * -1.
     */
    public final void onLoadError(final String fileUrl, final String key, final View parentLayout, int errCode) {
        DownloadUrlInfo info = loadingStates.get(fileUrl);
        if (-6 == errCode || info.isDone()) {
            StatReporter.report(78502591, 1, "", "", "", "", "", "ImagePagerAdapter", "jpg", "errCode:" + errCode);
            sendViewMessage(parentLayout, 3);
            QMWatcherCenter.triggerLoadImageError(0, 0L, fileUrl, key, -1, "");
        }
    }

    /**
     * Hands the page view to AdapterHandler, so the view changes run on the main looper.
     */
    public final void sendViewMessage(View view, int msgWhat) {
        Message msg = adapterHandler.obtainMessage();
        msg.what = msgWhat;
        msg.obj = view;
        adapterHandler.sendMessage(msg);
    }

    /**
     * Always hides the loading views and shows the content. The error layout is shown when
     * visibility is true or data is non-empty. Example: (view, false, "Too large") shows "Too
     * large" as the title, (view, true, "") shows the built-in failure text, and (view, false, "")
     * hides the error layout.
     */
    public final void updateLoadingState(View parentLayout, boolean visibility, String data) {
        if (parentLayout == null) {
            return;
        }
        parentLayout.findViewById(IdRes3.loading_mask).setVisibility(View.GONE);
        parentLayout.findViewById(IdRes3.loading_container).setVisibility(View.GONE);
        parentLayout.findViewById(IdRes3.content_container).setVisibility(View.VISIBLE);
        if (visibility || !StringUtils2.isEmpty(data)) {
            View errorLayout = parentLayout.findViewById(IdRes3.error_layout);
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
                TextView errorTitleTextView = (TextView) errorLayout.findViewById(IdRes3.error_title);
                if (errorTitleTextView != null) {
                    String title = visibility ? WwUtil.appContext.getString(StringRes7.image_load_failed) : data;
                    errorTitleTextView.setText(title);
                    if (context != null) {
                        int titleColor = context.getResources().getColor(ColorRes5.error_title_color);
                        errorTitleTextView.setTextColor(titleColor);
                    }
                }
                TextView errorDescTextView = (TextView) errorLayout.findViewById(IdRes3.error_desc);
                if (errorDescTextView != null) {
                    errorDescTextView.setVisibility(View.GONE);
                }
            }
        } else {
            parentLayout.findViewById(IdRes3.error_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until the key's state is done. A null error code counts as -1 and takes the
     * error path. Example: done with code 0 posts showCachedImage, while done with code 5 posts
     * onLoadError with 5.
     */
    public final void scheduleLoad(final ImageItem item, final String key, final String url, final View parentLayout) {
        final DownloadUrlInfo info = loadingStates.get(key);
        if (info != null && info.isDone()) {
            final int errCode = info.getErrorCode() != null ? info.getErrorCode() : -1;
            if (errCode == 0) {
                BackgroundExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        showCachedImage(item, key, url, parentLayout);
                    }
                });
            } else {
                BackgroundExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        // key fills onLoadError's fileUrl parameter, which is the name onLoadError
                        // uses for its loadingStates lookup.
                        onLoadError(key, url, parentLayout, errCode);
                    }
                });
            }
        }
    }

    /**
     * Replaces the page's holder with a type 3 holder whose key is the resolved download URL,
     * cached under url. It then loads that URL with its cookies.
     */
    public final void showCachedImage(ImageItem item, String key, String url, View parentLayout) {
        final DownloadUrlInfo info = loadingStates.get(key);
        if (info != null && info.isDone()) {
            QMGestureImageView imageView = (QMGestureImageView) parentLayout.findViewById(IdRes3.gesture_image);
            ImageView gifView = (ImageView) parentLayout.findViewById(IdRes3.gif_image);
            TextView progressText = (TextView) parentLayout.findViewById(IdRes3.progress_text);
            ImageHolder holder = new ImageHolder(item, null, gifView, imageView, progressText, info.getUrl(), url, 3, "");
            parentLayout.setTag(holder);
            cache.put(url, holder);
            // hasRealDownloadUrl set to true makes loadImage match the item by url rather than by
            // the resolved download URL.
            loadImage(defaultSize, info.getUrl(), url, info.getCookies(), parentLayout, true, false);
        }
    }

    /**
     * Finds the item this load belongs to and hands an AttachInfo2 request to
     * AttachDownloadManager. The callback keeps the page, so the result can be bound to it.
     */
    public final void loadImage(int accountId, String fileUrl, String key, ArrayList<Cookie> cookies, View parentLayout, boolean hasRealDownloadUrl, boolean isTypePreview) {
        if (0 >= accountId) {
            accountId = defaultSize;
        }
        ImageItem item = null;
        String name = "";
        String path = "";
        long accountMailId = 0;
        long size = 0;
        // When nothing matches, item keeps the last entry of the list
        for (int i = 0, itemCount = items.size(); i < itemCount; ++i) {
            item = items.get(i);
            if (item != null && item.getUrl() != null && ((hasRealDownloadUrl && item.getUrl().equals(key)) || (!hasRealDownloadUrl && (item.getUrl().equals(fileUrl) || ("file://" + item.getUrl()).equals(fileUrl))))) {
                name = item.getName();
                path = item.getFilePath();
                size = item.getSize();
                if (item.getAttach() != null) {
                    accountMailId = item.getAttach().getHashId();
                }
                break;
            }
        }
        // item stays null only when items is empty.
        if (null == item) {
            ErrorReporter2.report("", false);
            return;
        }
        AttachInfo2 info = new AttachInfo2();
        info.setAccountId(accountId);
        info.setMailId(item.getMailId());
        info.setUrl(fileUrl);
        info.setOriginUrl(fileUrl);
        info.setAttachId(accountMailId);
        info.setName(name);
        info.setSize(size);
        info.setFilePath(path);
        info.setCookies(cookies);
        info.setNeedRetry(false);
        info.setDownloadType(1);
        // Source type 1 marks a resolved download URL, 3 a preview load and 0 a plain URL load.
        if (hasRealDownloadUrl) {
            info.setSourceType(1);
        } else {
            if (isTypePreview) {
                info.setSourceType(3);
            } else {
                info.setSourceType(0);
            }
        }
        // The attach id is the attach's hash id, or 0 when the matched item has no attach.
        info.setCallback(new DefaultItemClickListener(this, parentLayout, item, fileUrl, accountMailId));
        AttachDownloadManager.getInstance().requestAttach(info);
    }

    /**
     * Requires holder.itemView, imageView and gifView to be set. For every item type except 1, the
     * real width and height come from the bitmap. The source is fileUrl when it starts with
     * "file", otherwise remoteUrl. A source ending in "gif" is loaded into gifView by Glide;
     * anything else shows the bitmap in imageView. loading_layout is hidden either way.
     */
    public final void bindImage(final ImageHolder holder, final ImageItem item) {
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (holder.item.getType() != 1) {
                    if (holder.bitmap != null) {
                        holder.imageView.setRealH(holder.bitmap.getHeight());
                        holder.imageView.setRealW(holder.bitmap.getWidth());
                    }
                }
                String url = null;
                if (holder != null) {
                    if (holder.fileUrl != null && holder.fileUrl.startsWith("file")) {
                        url = holder.fileUrl;
                    } else {
                        url = holder.remoteUrl;
                    }
                    if (url != null && url.endsWith("gif")) {
                        holder.gifView.setVisibility(View.VISIBLE);
                        Glide.with(context).load(url).into(holder.gifView);
                    } else {
                        holder.gifView.setVisibility(View.GONE);
                        holder.imageView.setImageBitmap(holder.bitmap);
                    }
                    holder.itemView.findViewById(IdRes3.loading_layout).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Receives the tapped position and that position's selection flag.
     */
    public interface OnItemClickCallback {
        void onItemClick(int index, boolean isChecked);
    }

    /**
     * Receives the position and the pressed view on a long press.
     */
    public interface OnItemLongClickCallback {
        void onItemLongClick(int index, View view);
    }
}
