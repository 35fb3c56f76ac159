/*
 * Lets the user build the attachment list of a welcome message, shown as a grid backed by
 * MediaGridAdapter. initAttach creates the adapter only when isSetting is true. Tapping the
 * container or the adapter's add entry opens a menu of pickers: camera capture, album, image URL
 * and app message. Each picker's handler appends items to the adapter's list, rebinds it on the
 * main thread and reports the new count to a CountCallback; that callback switches the layout
 * between empty and grid modes and then notifies the OnChangeListener. The video size limit comes
 * from corporate system info with a 100 MB fallback, the image limit is fixed at 10 MB, and the
 * item cap comes from a config option with a fallback of 9.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.menu.views.DialogListMenuAdapter;
import com.tencent.wework.customerservice.api.CustomerServiceCreateGroupSendMsgActivity_AppDataItem;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.ICommonLinkMessageCallback;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppDataTask;
import unnamed.AttachMenuFactory;
import unnamed.ChatMessageData;
import unnamed.ConfigManager2;
import unnamed.CorpManager;
import unnamed.CountCallback;
import unnamed.DialogHelper2;
import unnamed.DrawableRes5;
import unnamed.IdRes4;
import unnamed.LayoutRes5;
import unnamed.MediaPickTask;
import unnamed.MultiMediaTask;
import unnamed.PoolConfig;
import unnamed.PoolItem;
import unnamed.StringRes10;
import unnamed.TaskCallback;
import unnamed.ThreadUtil;
import unnamed.ToastUtil;
import unnamed.UrlImageResult;
import unnamed.UrlImageTask;
import unnamed.ViewUtil;
import unnamed.WeakRef;

public class CustomerServiceWelcomeMsgAttachView extends RelativeLayout {
    public RecyclerView recyclerView;
    /**
     * Null until initAttach runs with isSetting true. Until then the getters return 0 or an empty
     * list, and the list setters do nothing.
     */
    public MediaGridAdapter adapter;
    public TextView hintText;
    /**
     * Opens the attach menu. Created in createClickCallback and shared by the adapter's add entry
     * and the container click handlers.
     */
    public MediaGridAdapter.OnAddClickListener clickCallback;
    public boolean editEnabled = true;
    public ViewGroup attachContainer;

    public CustomerServiceWelcomeMsgAttachView(Context context) {
        super(context);
        initViews();
    }

    public CustomerServiceWelcomeMsgAttachView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Shows the container only when isSetting is true, and only then creates the adapter. The
     * CountCallback first adjusts the layout to the new count and then calls listener, so listener
     * must be non-null in that case.
     */
    public void initAttach(SuperActivity activity, boolean isSetting, boolean isEdit, OnChangeListener listener) {
        ViewUtil.setVisible(attachContainer, isSetting);

        if (isSetting) {
            View.OnClickListener clickListener =  view -> handleContainerClick(view);

            initAdapter(activity, isEdit, new CountCallback() {
                @Override
                public void onResult(int count) {
                    updateLayoutByCount(activity, count);
                    listener.onChange();
                }
            });
            // Until the first count arrives, any tap on the container opens the menu;
            // updateLayoutByCount later replaces or removes this listener.
            attachContainer.setOnClickListener(clickListener);
        }
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutRes5.layout_customerservice_welcome_msg_attach_view, this, true);
        attachContainer = findViewById(IdRes4.attach_container);
        recyclerView = (RecyclerView) findViewById(IdRes4.attach_recycler_view);
        hintText = (TextView) findViewById(IdRes4.attach_hint_text);
        hintText.setText("");
    }

    /**
     * Returns the video limit in bytes. The system value is in kilobytes, so 25600 becomes
     * 26214400, and a zero or negative result falls back to 100 MB (104857600 bytes).
     */
    public long getVideoLimit() {
        long fileLimit = CorpManager.getInstance().getSystemInfo("group_send_file_size_kb") * 1024L;
        fileLimit = fileLimit > 0 ? fileLimit : 100 * 1024 * 1024;
        return fileLimit;
    }

    public String getVideoLimitWording() {
        long iLimit = getVideoLimit() / (1024 * 1024);
        return "";
    }

    /**
     * Fixed image limit of 10 MB, 10485760 bytes.
     */
    public long getImageSizeLimit() {
        return 10 * 1024 * 1024;
    }

    public String getImageSizeLimitWording() {
        long iLimit = getImageSizeLimit() / (1024 * 1024);
        return "";
    }

    /**
     * Reads the duration metadata, which is in milliseconds, and returns whole seconds, truncated:
     * 4500 gives 4. Any failure, including a missing duration that makes parseInt throw, yields 0.
     * The retriever is released in every case, and errors from release are ignored.
     */
    public final int getVideoDuration(String filePath) {
        int duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Integer.parseInt(time) / 1000;
        } catch (Exception ex) {
        } finally {
            try {
                retriever.release();
            } catch (Throwable e) {
            }
        }
        return duration;
    }


    /**
     * With 0 items, the hint shows, the whole container opens the menu and the grid has one
     * column. With items, the container click is removed, leaving additions to the adapter's add
     * entry, and the grid uses MediaGridAdapter.columnCount columns.
     */
    public void updateLayoutByCount(Context context, int count) {
        ViewUtil.setVisible(hintText, count == 0);
        if (count == 0) {
            attachContainer.setOnClickListener(view -> handleEmptyClick(view));
            attachContainer.setBackground(WwUtil.getDrawableSafe(DrawableRes5.im_btn_share_pic_normal));
            recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        } else {
            attachContainer.setOnClickListener(null);
            attachContainer.setBackground(WwUtil.getDrawableSafe(DrawableRes5.im_common_edit_textview_bg_on));
            recyclerView.setLayoutManager(new GridLayoutManager(context, MediaGridAdapter.columnCount));
        }
    }

    /**
     * Captures the activity and callback so every later add request opens the menu with the same
     * count callback.
     */
    public final void createClickCallback(SuperActivity activity, CountCallback callback) {
        clickCallback = () -> showAttachMenu(activity, callback);
    }

    /**
     * Starts with one column to match the empty layout. The adapter gets the add callback, an item
     * click listener tied to this view, and the configured item cap.
     */
    public final void initAdapter(SuperActivity activity, boolean isEdit, CountCallback callback) {
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
        adapter = new MediaGridAdapter(isEdit, 2);
        createClickCallback(activity, callback);
        adapter.setAddListener(clickCallback);
        adapter.setItemClickListener(new CustomerServiceWelcomeMsgAttachView$ItemClickListener(this, callback, activity));
        adapter.setMaxCount(getMaxCountConfig());
        recyclerView.setAdapter(adapter);
    }


    /**
     * Opens the picker menu unless the adapter is already full; localCount is read once here and
     * later bounds the album selection.
     */
    private void showAttachMenu(SuperActivity activity, CountCallback callback) {
        int localCount = adapter.getDataSize();
        if (localCount >= adapter.getMaxCount()) {
            // At the cap, a message dialog naming the limit is shown instead of the menu.
            DialogHelper2.showMessageDialog(activity, null, WwUtil.formatStringRes(StringRes10.attach_count_limit, adapter.getMaxCount()), WwUtil.getStringRes(StringRes10.confirm), null, null);
            return;
        }

        DialogListMenuAdapter menuAdapter = AttachMenuFactory.createMenuAdapter();
        // Camera capture: a single item, checked against the video and image size limits above.
        menuAdapter.addItem(AttachMenuFactory.ITEM_CAPTURE, new PoolConfig<MediaPickTask.Config>() {
            @Override
            public void apply( MediaPickTask.Config config) {
                config.setCallback(new TaskCallback<MediaPickTask.Result>() {
                    @Override
                    public void onError(int code, Throwable throwable) {
                        ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringRes10.add_attach_failed) + " " + code, 0);
                    }

                    @Override
                    public void onComplete(MediaPickTask.Result result) {
                        if (result == null) {
                            return;
                        }
                        // The new item is appended to the list returned by adapter.getItems(),
                        // which is then rebound and its size reported; that report drives
                        // updateLayoutByCount and the change listener.
                        List<ChatMessageData> localList = adapter.getItems();
                        // A video becomes a FileItem with its cover, video path and duration in
                        // seconds; anything else becomes a MediaItem, with the thumbnail path
                        // passed in two argument positions.
                        if (result.isVideo) {
                            MediaGridAdapter.FileItem fileItem = new MediaGridAdapter.FileItem(22, result.path, result.thumbPath, result.coverPath, result.videoPath
                                    , FileUtil.getFileName(result.path)
                                    , FileUtil.getFileLength(result.path)
                                    , getVideoDuration(result.path)
                                    , result.width, result.height);
                            localList.add(fileItem);
                        } else {
                            MediaGridAdapter.MediaItem imageItem = new MediaGridAdapter.MediaItem(null, result.thumbPath
                                    , result.path, FileUtil.getFileName(result.path)
                                    , FileUtil.getFileLength(result.path), result.thumbPath
                                    , result.width, result.height);
                            localList.add(imageItem);
                        }
                        // Posted to the main thread because both calls update views.
                        ThreadUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.bindData(localList);
                                callback.onResult(localList.size());
                            }
                        });
                    }
                });
                config.videoSizeLimit = getVideoLimit();
                config.videoSizeLimitWording = getVideoLimitWording();
                config.imageSizeLimit = getImageSizeLimit();
                config.imageSizeLimitWording = getImageSizeLimitWording();
                config.activityRef = new WeakRef<>(activity);
                config.maxDuration = 2 * 60L * 1000;
                config.maxCount = 1;
                config.allowEdit = false;
                // Size overruns are reported as counts through SS.
                config.onVideoSizeExceed = new Runnable() {
                    @Override
                    public void run() {
                        SS.reportCount(SS.EmCountReportItem.VIDEO_SIZE_ABOVE_25M, 1);
                    }
                };
                config.onImageSizeExceed = new Runnable() {
                    @Override
                    public void run() {
                        SS.reportCount(SS.EmCountReportItem.PICTURE_SIZE_ABOVE_10M, 1);
                    }
                };
                config.start();
            }
        });

        // Album: selects several items, images and videos, up to the remaining capacity.
        menuAdapter.addItem(AttachMenuFactory.ITEM_ALBUM, new PoolConfig<MultiMediaTask.Config>() {
            @Override
            public void apply( MultiMediaTask.Config config) {
                config.setCallback(new TaskCallback<MultiMediaTask.MediaInfo[]>() {
                    @Override
                    public void onError(int code, Throwable throwable) {
                        ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringRes10.add_attach_failed) + " " + code, 0);
                    }

                    @Override
                    public void onComplete(MultiMediaTask.MediaInfo[] mediaInfos) {
                        // A null or empty selection changes nothing and reports no count.
                        if (mediaInfos == null || mediaInfos.length == 0) {
                            return;
                        }
                        List<ChatMessageData> localList = adapter.getItems();
                        for (MultiMediaTask.MediaInfo mediaInfo : mediaInfos) {
                            // A non-empty videoPath marks a video, which is stored as a FileItem
                            // like a captured video.
                            if (!StringUtil.isEmpty(mediaInfo.videoPath)) {
                                MediaGridAdapter.FileItem fileItem = new MediaGridAdapter.FileItem(22, mediaInfo.path, mediaInfo.thumbPath
                                        , mediaInfo.coverPath, mediaInfo.videoPath
                                        , FileUtil.getFileName(mediaInfo.path)
                                        , FileUtil.getFileLength(mediaInfo.path)
                                        , getVideoDuration(mediaInfo.path)
                                        , mediaInfo.width, mediaInfo.height);
                                localList.add(fileItem);
                            } else {
                                MediaGridAdapter.MediaItem imageItem = new MediaGridAdapter.MediaItem(null, mediaInfo.thumbPath
                                        , mediaInfo.path, FileUtil.getFileName(mediaInfo.path)
                                        , FileUtil.getFileLength(mediaInfo.path), mediaInfo.thumbPath
                                        , mediaInfo.width, mediaInfo.height);
                                localList.add(imageItem);
                            }
                        }
                        ThreadUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.bindData(localList);
                                callback.onResult(localList.size());
                            }
                        });
                    }
                });
                config.activityRef = new WeakRef<>(activity);
                config.multiSelect = true;

                // Remaining capacity as measured when the menu opened; for example, a cap of 9
                // with 4 items allows 5 more.
                config.maxSelectCount = adapter.getMaxCount() - localCount ;
                config.includeVideo = true;
                config.selectMode = 1;
                config.mediaType = 2;
                config.showPreview = true;
                config.videoSizeLimitWording = getVideoLimitWording();
                config.videoSizeLimit = getVideoLimit();
                config.imageSizeLimit = getImageSizeLimit();
                config.allowEdit = false;
                config.startIndex = 0;
                config.imageSizeLimitWording = getImageSizeLimitWording();
                config.onVideoSizeExceed = new Runnable() {
                    @Override
                    public void run() {
                        SS.reportCount(SS.EmCountReportItem.VIDEO_SIZE_ABOVE_25M, 1);
                    }
                };
                config.onImageSizeExceed = new Runnable() {
                    @Override
                    public void run() {
                        SS.reportCount(SS.EmCountReportItem.PICTURE_SIZE_ABOVE_10M, 1);
                    }
                };
                config.start();
            }
        });

        menuAdapter.addItem(AttachMenuFactory.ITEM_IMAGE_URL, new PoolConfig<PoolItem>() {
            @Override
            public void apply( PoolItem config) {
                // The cast throws ClassCastException if the pool supplies a type other than
                // UrlImageTask.
                UrlImageTask task = (UrlImageTask) config;
                task.setCallback(new TaskCallback<UrlImageResult>() {
                    @Override
                    public void onComplete(UrlImageResult finNameItem) {
                        if (finNameItem == null) {
                            return;
                        }
                        List<ChatMessageData> adapterData = adapter.getItems();
                        // The URL item keeps the name, URL, local path and size from the result.
                        adapterData.add(new MediaGridAdapter.UrlImageItem(finNameItem.name, finNameItem.url, finNameItem.localPath, finNameItem.size));
                        ThreadUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.bindData(adapterData);
                                callback.onResult(adapterData.size());
                            }
                        });
                    }
                });
                task.setActivityRef(new WeakRef<SuperActivity>(activity));
                task.start();
            }
        });
        // App message: the chosen app item loads its link message, and the item is added only when
        // that load calls back.
        menuAdapter.addItem(AttachMenuFactory.ITEM_APP, new PoolConfig<AppDataTask>() {
            @Override
            public void apply( AppDataTask config) {
                config.setCallback(new TaskCallback<CustomerServiceCreateGroupSendMsgActivity_AppDataItem>() {
                    @Override
                    public void onComplete(CustomerServiceCreateGroupSendMsgActivity_AppDataItem result) {
                        if (result == null) {
                            return;
                        }
                        result.loadLinkMessage(new ICommonLinkMessageCallback() {
                            @Override
                            public void onResult(int i, LinkMessageProto.LinkMessage linkMessage) {
                                List<ChatMessageData> adapterData = adapter.getItems();
                                adapterData.add(new MediaGridAdapter.AppMessageItem(result, linkMessage));
                                ThreadUtil.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.bindData(adapterData);
                                        callback.onResult(adapterData.size());
                                    }
                                });
                            }
                        });
                    }
                });
                config.activityRef = new WeakRef<SuperActivity>(activity);
                config.start();
            }
        });
        // With at most one menu item, performFirstItem is called instead of showing the menu.
        if (menuAdapter.getItemCount() <= 1) {
            menuAdapter.performFirstItem();
        } else {
            menuAdapter.show(activity);
        }

    }

    /**
     * Ignores the tapped view and opens the attach menu through clickCallback when one exists.
     */
    private void handleContainerClick(View attachContainer) {
        if (clickCallback != null) {
            clickCallback.onAddClick();
        }
    }

    /**
     * Installed for the empty layout; it calls clickCallback directly, which initAdapter sets
     * before any count reaches the CountCallback.
     */
    private void handleEmptyClick(View attachContainer) {
        clickCallback.onAddClick();
    }

    /**
     * Removes the items whose paths appear in the list; the layout and change listener are not
     * updated here.
     */
    public void setSelectedPaths(List<String> selectedPaths) {
        if (adapter != null) {
            adapter.removeItemsByPaths(selectedPaths);
        }
    }

    public int getAttachSelectCount() {
        return adapter != null ? adapter.getDataSize() : 0;
    }

    /**
     * Item cap from the group_send_muti_media option; 9 when the option is zero or negative.
     */
    private int getMaxCountConfig() {
        int maxCount = ConfigManager2.getInstance().getConfigOptionIntValue("group_send_muti_media");
        return maxCount <= 0 ? 9 : maxCount;
    }

    /**
     * Without an adapter, a fresh empty list is returned, so adding to it changes nothing shown.
     */
    public List<ChatMessageData> getMultiAttachList() {
        if (adapter != null) {
            return adapter.getItems();
        }
        return new ArrayList<>();
    }

    /**
     * Replaces the shown items without calling the CountCallback, so this call does not update the
     * layout mode.
     */
    public void setAttachList(List<ChatMessageData> attachs) {
        if (adapter != null) {
            adapter.bindData(attachs);
        }
    }

    /**
     * Disabling edit hides the hint, stops container taps and forces the multi-column grid
     * whatever the count; passing true only stores the flag.
     */
    public void setAttachEnableEdit(Context context, boolean attachEnableEdit) {
        this.editEnabled = attachEnableEdit;

        if (!editEnabled) {
            ViewUtil.setVisible(hintText, false);
            attachContainer.setOnClickListener(null);
            recyclerView.setLayoutManager(new GridLayoutManager(context, MediaGridAdapter.columnCount));
        }
    }


    /**
     * Notified after a picker adds items and the layout has been adjusted to the new count.
     */
    public interface OnChangeListener {
        void onChange();
    }


}
