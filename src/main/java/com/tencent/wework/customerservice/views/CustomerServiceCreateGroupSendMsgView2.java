/*
 * A form view for composing a group message: it inflates a title field, a content field and an
 * attachment area, and lets the user add attachments from several pickers. In multi-attachment
 * mode an AttachmentAdapter shown in a RecyclerView owns the chosen attachments. Each picker
 * callback appends to the adapter's item list, rebinds it on the main thread, then reports the new
 * count through an ItemLongClickListener. The listener built in setAttachMode turns that count
 * into a layout switch (setAttachType) and an OnChangeListener notification. The constructors
 * inflate the views, but attachAdapter and addClickListener stay null until setAttachMode (or
 * init) runs with multi mode, so the menu methods need that call first.
 */
package com.tencent.wework.customerservice.views;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.menu.views.DialogListMenuAdapter;
import com.tencent.wework.customerservice.api.CustomerServiceCreateGroupSendMsgActivity_AppDataItem;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.ICommonLinkMessageCallback;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraPicker;
import unnamed.ChatMessageData;
import unnamed.CloudDiskManager;
import unnamed.ConfigManager2;
import unnamed.CorpManager;
import unnamed.DialogHelper2;
import unnamed.DrawableRes6;
import unnamed.FeatureSwitch;
import unnamed.FeedbackService;
import unnamed.FileSizeChecker;
import unnamed.GalleryPicker;
import unnamed.GroupSendResultFlow;
import unnamed.InviteType;
import unnamed.ItemLongClickListener;
import unnamed.LayoutIds7;
import unnamed.MenuHelper;
import unnamed.Pool;
import unnamed.PoolConfig;
import unnamed.PoolItem;
import unnamed.PoolItemHandler;
import unnamed.RequestCallback;
import unnamed.SelectFileFromFavorBuilder;
import unnamed.ResultCallback;
import unnamed.StringIds;
import unnamed.StringRes9;
import unnamed.TaskEntry;
import unnamed.TaskSettings;
import unnamed.WeakActivityRef;
import unnamed.ThreadUtil;
import unnamed.ToastUtil;
import unnamed.ViewIds;
import unnamed.ViewUtil;
import unnamed.WebLinkItem;
import unnamed.WebPoolItem;
import unnamed.WeakRef;

/**
 * Overridable hooks such as shouldShowExtraMenu, getAttachHintText, isCancelable and the
 * size-limit getters let a subclass change the menu entries, texts and limits without touching the
 * picker wiring.
 */
public class CustomerServiceCreateGroupSendMsgView2 extends RelativeLayout {
    public AttachmentAdapter.AddClickListener addClickListener;
    public AttachmentAdapter attachAdapter;
    public TextView attachHintView;
    public ViewGroup attachLayout;
    public EditText contentEdit;
    public View divider;
    public View headerDivider;
    /**
     * Raw upload type handed to the album and camera pickers; toUploadType converts it for the
     * image attachment items, so the default 2 becomes 2.
     */
    public int imageUploadType = 2;
    /**
     * Notified with the menu item id when a cloud-file or local-file picker starts; may stay null,
     * and each use checks for that.
     */
    public OnInnerMenuClickListener innerMenuListener = null;
    public boolean linkAttachEnableDelete = true;
    public ViewGroup multiAttachLayout;//多选
    /**
     * When true, the album, camera, web-link and mini-program callbacks each report one
     * add-content count before adding their items; when false nothing is reported there.
     */
    public boolean needReport = false;
    public RecyclerView selectedRecycler;
    public OnAttachClickListener listener;
    public boolean singleAttach = false;
    public ViewGroup singleAttachLayout;//单选
    public EditText titleEdit;
    public String tag = "CustomerServiceCreateGroupSendMsgView2";
    /**
     * Read by isAttachEnabled, which getLiveIntent uses to choose between the edit intent and the
     * web intent.
     */
    public boolean attachEnabled = true;
    /**
     * Raw upload type for videos: converted by toUploadType for video items, and the camera picker
     * keeps the original video only when this equals 3.
     */
    public int videoUploadType = 2;

    public void setLinkAttachEnableDelete(boolean b) {
        linkAttachEnableDelete = b;
    }

    public void setNeedReport(boolean b) {
        needReport = b;
    }

    /**
     * Returns false here, so the extra menu entry and the extra hint text appear only where a
     * subclass overrides this to return true.
     */
    public Boolean shouldShowExtraMenu() {
        return false;
    }

    public interface OnAttachClickListener {
        void onAttachClick();
    }

    public interface OnChangeListener {
        void onChange();
    }

    public interface OnInnerMenuClickListener {
        void onInnerMenuClick(int i);
    }

    public void setListener(OnAttachClickListener listener2) {
        this.listener = listener2;
    }

    public void setEditContent(String content) {
        this.contentEdit.setText(content);
    }

    public EditText getTitleEdit() {
        return this.titleEdit;
    }

    public View getDivider() {
        return this.divider;
    }

    public EditText getContentEdit() {
        return this.contentEdit;
    }

    public ViewGroup getAttachLayout() {
        return this.attachLayout;
    }

    /**
     * Boxes the flag that setAttachEnableEdit stores; it starts out true.
     */
    public Boolean isAttachEnabled() {
        return Boolean.valueOf(attachEnabled);
    }

    /**
     * Shows exactly one of the two attachment layouts. Only multi mode builds the adapter, so in
     * single mode attachAdapter and addClickListener stay null and the attachment methods that
     * need them must not be used.
     */
    public void setAttachMode(final SuperActivity activity, boolean useMulti, boolean useMenu, final OnChangeListener listener2) {
        ViewUtil.setVisible(this.multiAttachLayout, useMulti);
        ViewUtil.setVisible(this.singleAttachLayout, !useMulti);
        if (useMulti) {
            // useMenu goes to the adapter as its first constructor argument. Every count that a
            // picker reports re-lays the area out for that count and then notifies listener2,
            // which must not be null.
            setupAttachAdapter(activity, useMenu, new ItemLongClickListener() {
                public void onResult(int count) {
                    CustomerServiceCreateGroupSendMsgView2.this.setAttachType(activity, count);
                    listener2.onChange();
                }
            });
            // Until the first count arrives, a tap anywhere on the multi layout opens the add
            // menu; setAttachType later replaces or removes this listener.
            this.multiAttachLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    CustomerServiceCreateGroupSendMsgView2.this.onMultiAttachClick(v);
                }
            });
        }
    }

    /**
     * Hands the list straight to the adapter without copying it; does nothing if the adapter was
     * never built.
     */
    public void setAttachItems(List<ChatMessageData> items) {
        AttachmentAdapter a = this.attachAdapter;
        if (a != null) {
            a.bindData(items);
        }
    }

    /**
     * Null-checked because this click listener is installed in setAttachMode after
     * setupAttachAdapter has created the add listener.
     */
    private void onMultiAttachClick(View v) {
        if (this.addClickListener != null) {
            this.addClickListener.onAddClick();
        }
    }

    /**
     * Unlike onMultiAttachClick there is no null check, so this relies on createAddClickListener
     * having already run.
     */
    private void onSingleAttachClick(View v) {
        this.addClickListener.onAddClick();
    }

    /**
     * Lays the area out for a given attachment count. For example, count 0 shows the hint, makes
     * the whole layout a tap target and uses a one-column grid; count 3 hides the hint, removes
     * the layout's own tap target and uses AttachmentAdapter.columnCount columns.
     */
    public void setAttachType(Context context, int count) {
        ViewUtil.setVisible(this.attachHintView, count == 0);
        if (count == 0) {
            this.multiAttachLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    CustomerServiceCreateGroupSendMsgView2.this.onSingleAttachClick(v);
                }
            });
            this.multiAttachLayout.setBackground(WwUtil.getDrawableSafe(DrawableRes6.bg_attach_empty));
            // A single column gives the empty state a full-width grid before any attachments
            // exist.
            this.selectedRecycler.setLayoutManager(new GridLayoutManager(context, 1));
            return;
        }
        // With items present, taps on the layout itself do nothing; only the adapter's own items
        // and add listener respond.
        this.multiAttachLayout.setOnClickListener(null);
        this.multiAttachLayout.setBackground(WwUtil.getDrawableSafe(DrawableRes6.bg_attach_list));
        this.selectedRecycler.setLayoutManager(new GridLayoutManager(context, AttachmentAdapter.columnCount));
    }

    public ViewGroup getmMultiAttachLayout() {
        return this.multiAttachLayout;
    }

    public ViewGroup getmSingleAttachLayout() {
        return this.singleAttachLayout;
    }

    /**
     * Delegates to the adapter when it exists; with no adapter the call is ignored.
     */
    public void removeAttachPaths(List<String> paths) {
        AttachmentAdapter aa = this.attachAdapter;
        if (aa != null) {
            aa.removePaths(paths);
        }
    }

    /**
     * Returns 0 when no adapter has been built, for example in single-attachment mode.
     */
    public int getAttachSelectCount() {
        AttachmentAdapter aa = this.attachAdapter;
        if (aa != null) {
            return aa.getItemSize();
        }
        return 0;
    }

    public void setImageUploadType(int imageUploadType2) {
        this.imageUploadType = imageUploadType2;
    }

    public void setVideoUploadType(int videoUploadType2) {
        this.videoUploadType = videoUploadType2;
    }

    // maps the configured upload type (3 or 2) to the value the attachment items expect
    public final int toUploadType(int type) {
        // Worked values: 3 maps to 1, 2 maps to 2, and any other value, such as 0 or 4, maps to 0.
        if (type == 3) {
            return 1;
        }
        return type == 2 ? 2 : 0;
    }

    /**
     * With no adapter this returns a new empty list, so callers can iterate without a null check.
     */
    public List<ChatMessageData> getMultiAttachList() {
        AttachmentAdapter aa = this.attachAdapter;
        if (aa != null) {
            return aa.getItems();
        }
        return new ArrayList();
    }

    /**
     * Builds an action-sheet menu of file sources. When the menu holds at most one entry, that
     * entry is run directly and no sheet is shown, which happens when the cloud-disk entry is left
     * out. A null title shows the sheet without a heading.
     */
    public final void showSingleAttachMenu(final SuperActivity activity, final ItemLongClickListener callback, String title) {
        DialogListMenuAdapter adapter = MenuHelper.createMenuAdapter();
        // The cloud-file entry is added only when the cloud-disk service reports file selection as
        // supported.
        if (CloudDiskManager.getService().isSelectFileFromCloudDiskSupport()) {
            adapter.addItem(MenuHelper.CLOUD_FILE, new PoolConfig<PoolItem>() {
                @Override
                public void apply(PoolItem item) {
                    // The menu hands in a generic PoolItem; this cast assumes the cloud-file entry
                    // always supplies a TaskSettings.
                    TaskSettings task = (TaskSettings) item;
                    item.setCallback(new RequestCallback<IMsgItem>() {
                        public void onComplete(IMsgItem files) {
                            if (files == null) {
                                return;
                            }
                            // Appends to the list the adapter returns, then rebinds and reports
                            // the size on the main thread, because bindData and the count listener
                            // touch views.
                            final List<ChatMessageData> list = CustomerServiceCreateGroupSendMsgView2.this.attachAdapter.getItems();
                            list.add(new AttachmentAdapter.CloudFileItem(files));
                            // The list is captured here and bound later, so the reported size is
                            // the size of the list at bind time.
                            ThreadUtil.runOnMainThread(new Runnable() {
                                public void run() {
                                    CustomerServiceCreateGroupSendMsgView2.this.attachAdapter.bindData(list);
                                    callback.onResult(list.size());
                                }
                            });
                        }

                        // Runs the superclass start handling first, then tells the inner menu
                        // listener which entry started.
                        public void onStart() {
                            super.onStart();
                            if (CustomerServiceCreateGroupSendMsgView2.this.innerMenuListener != null) {
                                CustomerServiceCreateGroupSendMsgView2.this.innerMenuListener.onInnerMenuClick(MenuHelper.CLOUD_FILE.id);
                            }
                        }
                    });
                    // Uses the same byte limit and limit text as the local-file entry, so both
                    // sources enforce one limit.
                    task.setMaxSize(CustomerServiceCreateGroupSendMsgView2.this.getFileLimit());
                    task.setTitle(CustomerServiceCreateGroupSendMsgView2.this.getFileLimitWording());
                    task.setActivityRef(new WeakActivityRef<>(activity));
                    // The finish runnable reports the DOCUMENT_SIZE_ABOVE_25M count once each time
                    // it runs.
                    task.setFinishCallback(new Runnable() {
                        public void run() {
                            SS.reportCount(SS.EmCountReportItem.DOCUMENT_SIZE_ABOVE_25M, 1);
                        }
                    });
                    // Counted once each time this entry is applied, before the task starts and
                    // whatever the user then picks.
                    SS.reportCount(SS.EmCountReportItem.DOCUMENT_FROM_WEDRIVE, 1);
                    task.start();
                }
            });
        }
        // The local-file entry is always added, so the single-attachment menu has at least this
        // one entry.
        adapter.addItem(MenuHelper.LOCAL_FILE, new PoolConfig<FileSizeChecker.Params2>() {
            @Override
            public void apply(FileSizeChecker.Params2 task) {
                task.setCallback(new RequestCallback<FileSizeChecker.PathInfo[]>() {
                    @Override
                    public void onError(int errCode, Throwable e) {
                        // The toast shows the failure text, a space and the numeric code, for
                        // example the text followed by " 3" for error 3.
                        String result = WwUtil.getStringRes(StringRes9.pick_file_failed) + " " + errCode;
                        ToastUtil.showCenterToastWithDuration(result, 0);
                    }

                    public void onStart() {
                        super.onStart();
                        if (CustomerServiceCreateGroupSendMsgView2.this.innerMenuListener != null) {
                            CustomerServiceCreateGroupSendMsgView2.this.innerMenuListener.onInnerMenuClick(MenuHelper.LOCAL_FILE.id);
                        }
                    }

                    // A null result means nothing was picked and leaves the list unchanged;
                    // otherwise each picked path becomes one document item.
                    public void onComplete(FileSizeChecker.PathInfo[] result) {
                        if (result == null) {
                            return;
                        }
                        List<ChatMessageData> list = CustomerServiceCreateGroupSendMsgView2.this.attachAdapter.getItems();
                        for (FileSizeChecker.PathInfo info : result) {
                            // Each document item keeps the source, target and temp paths, and its
                            // display name is taken from the source path.
                            list.add(new AttachmentAdapter.DocumentItem(info.sourcePath, info.targetPath, FileUtil.getFileName(info.sourcePath), info.tempPath));
                        }
                        final List<ChatMessageData> list2 = list;
                        // list2 is a final alias, so the main-thread runnable can capture the
                        // list.
                        ThreadUtil.runOnMainThread(new Runnable() {
                            public void run() {
                                CustomerServiceCreateGroupSendMsgView2.this.attachAdapter.bindData(list2);
                                callback.onResult(list2.size());
                            }
                        });
                    }
                });
                // The picker holds the activity only weakly, so a pending pick does not keep the
                // screen alive.
                task.activityRef = new WeakRef<>(activity);
                task.sizeLimit = CustomerServiceCreateGroupSendMsgView2.this.getFileLimit();
                task.title = CustomerServiceCreateGroupSendMsgView2.this.getFileLimitWording();
                // isCancelable returns true here; a subclass can override it to make the picker
                // non-cancelable.
                task.cancelable = CustomerServiceCreateGroupSendMsgView2.this.isCancelable();
                task.completion = new Runnable() {
                    public void run() {
                        SS.reportCount(SS.EmCountReportItem.DOCUMENT_SIZE_ABOVE_25M, 1);
                    }
                };
                task.start();
            }
        });
        // getItemCount is read after all entries have been added, so this choice reflects the
        // final menu.
        if (adapter.getItemCount() <= 1) {
            adapter.clickSingleItem();
        } else if (title == null) {
            adapter.show(activity, DialogListMenuAdapter.ShowType.TITLE_ACTION_SHEET);
        } else {
            adapter.showWithTitle(activity, DialogListMenuAdapter.ShowType.TITLE_ACTION_SHEET, title);
        }
    }

    /**
     * Overridable hook whose value is passed to the local-file picker.
     */
    public boolean isCancelable() {
        return true;
    }

    /**
     * 25 × 1048576 = 26214400 bytes, that is 25 MiB, used for both cloud and local files.
     */
    public long getFileLimit() {
        return 25 * 1048576;
    }

    /**
     * 10 × 1048576 = 10485760 bytes; getImageSizeLimitWording divides this back by 1048576 to show
     * 10.
     */
    public long getImageSizeLimit() {
        return 10 * 1048576;
    }

    /**
     * A fixed resource string, so overriding getFileLimit alone does not change the wording shown.
     */
    public String getFileLimitWording() {
        return WwUtil.getStringRes(StringRes9.file_size_limit);
    }

    /**
     * Opens the grid menu of attachment sources for multi mode. It requires attachAdapter to
     * exist, and every picker result is merged into that adapter before callback gets the new
     * total.
     */
    private void showMultiAttachMenu(final SuperActivity activity, final ItemLongClickListener callback) {
        // The count is captured once when the menu opens, and the album limit is computed from it.
        final int currentCount = this.attachAdapter.getItemSize();
        // At or above the maximum, only an information dialog is shown and no menu opens; for
        // example, 9 items with a maximum of 9 stops here.
        if (currentCount >= this.attachAdapter.getMaxCount()) {
            DialogHelper2.showDialog(activity, null, WwUtil.formatStringRes(StringRes9.max_attach_reached, this.attachAdapter.getMaxCount()), WwUtil.getStringRes(StringRes9.dialog_confirm), null, null);
            return;
        }
        // Entries are added in display order: album, camera, optional extra, web link, mini
        // program, favorites.
        DialogListMenuAdapter adapter = MenuHelper.createMenuAdapter();
        adapter.setIcon(DrawableRes6.icon_album).addItem(MenuHelper.ALBUM, new PoolConfig<GalleryPicker.Params>() {
            @Override
            public void apply(GalleryPicker.Params params) {
                params.setCallback(new RequestCallback<GalleryPicker.Item[]>() {
                    @Override
                    public void onError(int errCode, Throwable e) {
                        String result = WwUtil.getStringRes(StringRes9.pick_media_failed) + " " + errCode;
                        ToastUtil.showCenterToastWithDuration(result, 0);
                    }

                    public void onComplete(GalleryPicker.Item[] result) {
                        // A null or empty pick adds nothing and reports nothing.
                        if (result != null && result.length != 0) {
                            if (CustomerServiceCreateGroupSendMsgView2.this.needReport) {
                                SS.reportCount(SS.EmCountReportItem.MASS_MSG_ASSIS_ADD_CONT_PIC, 1);
                            }
                            final List<ChatMessageData> list = CustomerServiceCreateGroupSendMsgView2.this.attachAdapter.getItems();
                            for (GalleryPicker.Item i : result) {
                                // A non-empty thumbnail path marks the item as a video: it gets a
                                // duration read from the file and the converted video upload type.
                                // Other items become image file items with the converted image
                                // upload type.
                                if (!StringUtil.isEmpty(i.thumbPath)) {
                                    list.add(new AttachmentAdapter.MediaItem(i.path, i.sourcePath, i.coverPath, i.thumbPath, FileUtil.getFileName(i.path), FileUtil.getFileLength(i.path), CustomerServiceCreateGroupSendMsgView2.this.getVideoDurationSeconds(i.path), i.width, i.height, CustomerServiceCreateGroupSendMsgView2.this.toUploadType(CustomerServiceCreateGroupSendMsgView2.this.videoUploadType)));
                                } else {
                                    list.add(new AttachmentAdapter.FileItem(i.path, FileUtil.getFileName(i.path), FileUtil.getFileLength(i.path), i.sourcePath, i.width, i.height, CustomerServiceCreateGroupSendMsgView2.this.toUploadType(CustomerServiceCreateGroupSendMsgView2.this.imageUploadType)));
                                }
                            }
                            final List<ChatMessageData> list2 = list;
                            ThreadUtil.runOnMainThread(new Runnable() {
                                public void run() {
                                    CustomerServiceCreateGroupSendMsgView2.this.attachAdapter.bindData(list2);
                                    callback.onResult(list2.size());
                                }
                            });
                        }
                    }
                });
                params.activity = new WeakRef<>(activity);
                params.multiSelect = true;
                // Remaining capacity: with a maximum of 9 and 4 attachments already chosen, at
                // most 5 more can be picked.
                params.maxSelectCount = CustomerServiceCreateGroupSendMsgView2.this.attachAdapter.getMaxCount() - currentCount;
                params.includeVideo = true;
                // The pickers get the raw upload types, while the attachment items get them after
                // toUploadType.
                params.imageUploadType = CustomerServiceCreateGroupSendMsgView2.this.imageUploadType;
                params.videoUploadType = CustomerServiceCreateGroupSendMsgView2.this.videoUploadType;
                params.showOriginal = true;
                params.videoLimitWording = CustomerServiceCreateGroupSendMsgView2.this.getVideoLimitWording();
                params.videoSizeLimit = CustomerServiceCreateGroupSendMsgView2.this.getVideoLimit();
                params.imageSizeLimit = CustomerServiceCreateGroupSendMsgView2.this.getImageSizeLimit();
                params.enableEdit = false;
                params.selectMode = 0;
                params.imageLimitWording = CustomerServiceCreateGroupSendMsgView2.this.getImageSizeLimitWording();
                // Each runnable adds one to its size-report counter when the picker invokes it.
                params.onVideoOversize = new Runnable() {
                    public void run() {
                        SS.reportCount(SS.EmCountReportItem.VIDEO_SIZE_ABOVE_25M, 1);
                    }
                };
                params.onImageOversize = new Runnable() {
                    public void run() {
                        SS.reportCount(SS.EmCountReportItem.PICTURE_SIZE_ABOVE_10M, 1);
                    }
                };
                params.start();
            }
        });
        // The camera entry shares the error toast and the upload-type handling with the album
        // entry, but it yields one result instead of an array.
        adapter.setIcon(DrawableRes6.icon_camera).addItem(MenuHelper.CAMERA, new PoolConfig<CameraPicker.Params>() {
            @Override
            public void apply(CameraPicker.Params params) {
                params.allowVideo = true;
                params.setCallback(new RequestCallback<CameraPicker.Result>() {
                    @Override
                    public void onError(int errCode, Throwable e) {
                        String result = WwUtil.getStringRes(StringRes9.pick_media_failed) + " " + errCode;
                        ToastUtil.showCenterToastWithDuration(result, 0);
                    }

                    public void onComplete(CameraPicker.Result result) {
                        if (result == null) {
                            return;
                        }
                        if (CustomerServiceCreateGroupSendMsgView2.this.needReport) {
                            SS.reportCount(SS.EmCountReportItem.MASS_MSG_ASSIS_ADD_CONT_SHOOT, 1);
                        }
                        final List<ChatMessageData> list = CustomerServiceCreateGroupSendMsgView2.this.attachAdapter.getItems();
                        // The result's isVideo flag, not the thumbnail path, decides between a
                        // video item and an image item here.
                        if (result.isVideo) {
                            list.add(new AttachmentAdapter.MediaItem(result.path, result.sourcePath, result.coverPath, result.thumbPath, FileUtil.getFileName(result.path), FileUtil.getFileLength(result.path), CustomerServiceCreateGroupSendMsgView2.this.getVideoDurationSeconds(result.path), result.width, result.height, CustomerServiceCreateGroupSendMsgView2.this.toUploadType(CustomerServiceCreateGroupSendMsgView2.this.videoUploadType)));
                        } else {
                            list.add(new AttachmentAdapter.FileItem(result.path, FileUtil.getFileName(result.path), FileUtil.getFileLength(result.path), result.sourcePath, result.width, result.height, CustomerServiceCreateGroupSendMsgView2.this.toUploadType(CustomerServiceCreateGroupSendMsgView2.this.imageUploadType)));
                        }
                        final List<ChatMessageData> list2 = list;
                        ThreadUtil.runOnMainThread(new Runnable() {
                            public void run() {
                                CustomerServiceCreateGroupSendMsgView2.this.attachAdapter.bindData(list2);
                                callback.onResult(list2.size());
                            }
                        });
                    }
                });
                params.videoSizeLimit = CustomerServiceCreateGroupSendMsgView2.this.getVideoLimit();
                params.videoLimitWording = CustomerServiceCreateGroupSendMsgView2.this.getVideoLimitWording();
                params.imageSizeLimit = CustomerServiceCreateGroupSendMsgView2.this.getImageSizeLimit();
                params.imageLimitWording = CustomerServiceCreateGroupSendMsgView2.this.getImageSizeLimitWording();
                params.activity = new WeakRef<>(activity);
                // Maximum recording duration handed to the camera picker; the value is fixed and
                // does not come from config.
                params.maxRecordDuration = 120000L;
                params.imageUploadType = CustomerServiceCreateGroupSendMsgView2.this.imageUploadType;
                // True only for a video upload type of 3; with the default 2 this is false.
                params.originalVideo = CustomerServiceCreateGroupSendMsgView2.this.videoUploadType == 3;
                params.onVideoOversize = new Runnable() {
                    public void run() {
                        SS.reportCount(SS.EmCountReportItem.VIDEO_SIZE_ABOVE_25M, 1);
                    }
                };
                params.onImageOversize = new Runnable() {
                    public void run() {
                        SS.reportCount(SS.EmCountReportItem.PICTURE_SIZE_ABOVE_10M, 1);
                    }
                };
                params.start();
            }
        });
        isIlinkLiveEnabled();
        // The extra entry is built as a Pool of AttachItem, and its results go to a
        // TaskResultHandler that receives this view, the activity and the callback.
        if (shouldShowExtraMenu().booleanValue()) {
            adapter.setIcon(DrawableRes6.icon_extra).addItem(new TaskEntry<>(InviteType.EXTRA_ATTACH, new Pool.PoolFactory<AttachItem>() {
                @Override
                public Pool<AttachItem> create(PoolConfig<AttachItem> config) {
                    return new AttachAdapter(new PoolItem.PoolItemBuilder<AttachItem>() {
                        public AttachItem build() {
                            return new AttachItem();
                        }
                    }, config, new PoolItemHandler<AttachItem, String>() {
                        @Override
                        public void handle(AttachItem item, ResultCallback<String> choice) {
                            // Each item completes at once with an empty string, with no further
                            // picking step.
                            choice.onComplete("");
                        }
                    });
                }
            }), new TaskResultHandler(this, activity, callback));
        }
        // The menu passes a generic PoolItem; the cast assumes this entry always supplies a
        // WebPoolItem.
        adapter.setIcon(DrawableRes6.icon_link).addItem(MenuHelper.WEB_LINK, new PoolConfig<PoolItem>() {
            @Override
            public void apply(PoolItem poolItem) {
                final WebPoolItem item = (WebPoolItem) poolItem;
                item.setCallback(new RequestCallback<WebLinkItem>() {
                    public void onComplete(WebLinkItem result) {
                        if (result == null) {
                            return;
                        }
                        if (CustomerServiceCreateGroupSendMsgView2.this.needReport) {
                            SS.reportCount(SS.EmCountReportItem.MASS_MSG_ASSIS_ADD_CONT_WEB_H5, 1);
                        }
                        final List<ChatMessageData> list = CustomerServiceCreateGroupSendMsgView2.this.attachAdapter.getItems();
                        // The link item keeps the url, title, description and image url from the
                        // picker's result.
                        list.add(new AttachmentAdapter.LinkItem(result.url, result.title, result.description, result.imageUrl));
                        final List<ChatMessageData> list2 = list;
                        ThreadUtil.runOnMainThread(new Runnable() {
                            public void run() {
                                CustomerServiceCreateGroupSendMsgView2.this.attachAdapter.bindData(list2);
                                callback.onResult(list2.size());
                            }
                        });
                    }
                });
                item.setActivity(new WeakRef<>(activity));
                item.start();
            }
        });
        // A picked mini program is not added right away: its link message is loaded first, and the
        // item is added in that load's callback.
        adapter.setIcon(DrawableRes6.icon_mini_program).addItem(MenuHelper.MINI_PROGRAM, new PoolConfig<GroupSendResultFlow.GroupSendRequestState>() {
            @Override
            public void apply(GroupSendResultFlow.GroupSendRequestState params) {
                params.setCallback(new RequestCallback<CustomerServiceCreateGroupSendMsgActivity_AppDataItem>() {
                    public void onComplete(final CustomerServiceCreateGroupSendMsgActivity_AppDataItem result) {
                        if (result == null) {
                            return;
                        }
                        if (CustomerServiceCreateGroupSendMsgView2.this.needReport) {
                            SS.reportCount(SS.EmCountReportItem.MASS_MSG_ASSIS_ADD_CONT_MINI_PROGRAM, 1);
                        }
                        // The load callback may run on another thread, which is why binding is
                        // posted back to the main thread.
                        result.loadLinkMessage(new ICommonLinkMessageCallback() {
                            public void onResult(int code, LinkMessageProto.LinkMessage lMsg) {
                                // The result code is not consulted, so the item is built from
                                // whatever link message the load returns.
                                final List<ChatMessageData> list = CustomerServiceCreateGroupSendMsgView2.this.attachAdapter.getItems();
                                list.add(new AttachmentAdapter.MiniAppItem(result, lMsg));
                                final List<ChatMessageData> list2 = list;
                                ThreadUtil.runOnMainThread(new Runnable() {
                                    public void run() {
                                        CustomerServiceCreateGroupSendMsgView2.this.attachAdapter.bindData(list2);
                                        callback.onResult(list2.size());
                                    }
                                });
                            }
                        });
                    }
                });
                params.activityRef = new WeakRef<>(activity);
                params.start();
            }
        });
        // The favorites entry appends one message-file item per completed pick.
        adapter.addItem(MenuHelper.FAVOR_FILE, new PoolConfig<SelectFileFromFavorBuilder.ProgressState>() {
            @Override
            public void apply(SelectFileFromFavorBuilder.ProgressState state) {
                state.setResultCallback(new RequestCallback<MessageItem>() {
                    public void onComplete(MessageItem result) {
                        // This callback binds the list directly, without the final alias the other
                        // entries use, since list is already final.
                        final List<ChatMessageData> list = CustomerServiceCreateGroupSendMsgView2.this.attachAdapter.getItems();
                        list.add(new AttachmentAdapter.MsgFileItem(result));
                        ThreadUtil.runOnMainThread(new Runnable() {
                            public void run() {
                                CustomerServiceCreateGroupSendMsgView2.this.attachAdapter.bindData(list);
                                callback.onResult(list.size());
                            }
                        });
                    }
                });
                state.setActivityRef(new WeakRef<>(activity));
                state.start();
            }
        });
        // With more than one entry the menu shows as a grid of buttons, and no title is shown.
        if (adapter.getItemCount() <= 1) {
            adapter.clickSingleItem();
        } else {
            adapter.show(activity, DialogListMenuAdapter.ShowType.GRID_BTN);
        }
    }

    /**
     * Locks the form for read-only display. Passing true only records the flag; it does not
     * restore the views changed by an earlier false.
     */
    public void setAttachEnableEdit(Context context, boolean enable) {
        this.attachEnabled = enable;
        // When disabled, the layout matches the non-empty state of setAttachType (list background,
        // multi-column grid, no tap target) even if there are no attachments.
        if (!enable) {
            this.contentEdit.setEnabled(false);
            ViewUtil.setVisible(this.attachHintView, false);
            this.multiAttachLayout.setOnClickListener(null);
            this.multiAttachLayout.setBackground(WwUtil.getDrawableSafe(DrawableRes6.bg_attach_list));
            this.selectedRecycler.setLayoutManager(new GridLayoutManager(context, AttachmentAdapter.columnCount));
            // Visibility 8 is View.GONE, so the divider also stops taking up space.
            this.divider.setVisibility(8);
            ViewUtil.setBottomMargin(this.contentEdit, 0);
            // A minimum of one line lets the now read-only content field shrink to its text.
            this.contentEdit.setMinLines(1);
        }
    }

    /**
     * An empty return makes initViews fall back to a hint string resource; a subclass can return
     * its own non-empty text.
     */
    public String getAttachHintText() {
        return "";
    }

    /**
     * Reads the maximum attachment count from config; zero, negative or unset values fall back to
     * 9, so a value of 0 gives 9 and a value of 20 gives 20.
     */
    public int getMaxCountConfig() {
        int result = ConfigManager2.getService().getConfigOptionIntValue("group_send_muti_media");
        if (result <= 0) {
            return 9;
        }
        return result;
    }

    public long getVideoLimit() {
        // The system value is multiplied by 1024, so despite its name the variable holds bytes;
        // for example 51200 gives 52428800 bytes.
        long sizeKb = CorpManager.getService().getSystemInfo("group_send_file_size_kb") * 1024L;
        if (sizeKb > 0) {
            return sizeKb;
        }
        // When the product is zero or negative, the limit falls back to 100 × 1048576 = 104857600
        // bytes.
        return 100 * 1048576;
    }

    /**
     * Integer division rounds down to whole MiB: 52428800 bytes shows as 50, and a 1.5 MiB limit
     * would show as 1.
     */
    public String getVideoLimitWording() {
        return WwUtil.formatStringRes(StringRes9.video_size_limit, getVideoLimit() / 1048576);
    }

    public String getImageSizeLimitWording() {
        return WwUtil.formatStringRes(StringRes9.image_size_limit, getImageSizeLimit() / 1048576);
    }

    /**
     * Reads the duration metadata of the file, which MediaMetadataRetriever reports in
     * milliseconds under key 9, and truncates it to whole seconds; for example 61999 becomes 61.
     */
    public final int getVideoDurationSeconds(String videoPath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(videoPath);
            // A bad path, or a missing duration that makes parseInt fail, lands in the catch and
            // yields 0.
            return Integer.parseInt(mediaMetadataRetriever.extractMetadata(9)) / 1000;
        } catch (Exception e) {
            return 0;
        } finally {
            // The retriever is released in finally so that the native resources are freed on both
            // the success path and the failure path.
            try {
                mediaMetadataRetriever.release();
            } catch (Throwable th) {
                // a failed release is ignored
            }
        }
    }

    /**
     * Builds an intent for a link attachment that carries a live feed. It returns null when the
     * item, its link message or the feed extension is missing, or when the feed type is not 9.
     */
    public final Intent getLiveIntent(AttachmentAdapter.LinkItem linkItem, Context context, String link) {
        if (linkItem != null) {
            ExtendableMessageNano message = linkItem.linkMessage;
            if (message != null) {
                Extension<LinkMessageProto.LinkMessage, WwRichmessage.WechatSphFeedMessage> feedExtension = LinkMessageProto.sPHFEEDMESSAGE;
                if (message.hasExtension(feedExtension)) {
                    // only feeds of type 9 open the live page
                    if (((WwRichmessage.WechatSphFeedMessage) linkItem.linkMessage.getExtension(feedExtension)).feedType != 9) {
                        return null;
                    }
                    Intent liveIntent;
                    // While the attachments are editable the edit intent is used; otherwise the
                    // web intent is used. Both get the given link.
                    if (isAttachEnabled()) {
                        liveIntent = FeedbackService.getService().getILinkLiveIntentForEdit(context, link);
                    } else {
                        liveIntent = FeedbackService.getService().getILinkLiveWebIntent(context, link);
                    }
                    // Every returned intent carries extra_key_hide_more set to true.
                    liveIntent.putExtra("extra_key_hide_more", true);
                    return liveIntent;
                }
            }
        }
        return null;
    }

    public void setOnClickInnerMenuListener(OnInnerMenuClickListener listener2) {
        this.innerMenuListener = listener2;
    }

    /**
     * Both constructors call this, so every view field below except the adapter is set once
     * construction finishes.
     */
    public final void initViews() {
        // Inflates with attachToRoot true, which places the layout's views inside this
        // RelativeLayout.
        LayoutInflater.from(getContext()).inflate(LayoutIds7.customer_service_create_group_send_msg_view, this, true);
        this.titleEdit = (EditText) findViewById(ViewIds.title_edit);
        this.headerDivider = findViewById(ViewIds.header_divider);
        this.divider = findViewById(ViewIds.divider);
        this.contentEdit = (EditText) findViewById(ViewIds.content_edit);
        this.singleAttachLayout = (ViewGroup) findViewById(ViewIds.single_attach_layout);
        this.multiAttachLayout = (ViewGroup) findViewById(ViewIds.multi_attach_layout);
        this.selectedRecycler = (RecyclerView) findViewById(ViewIds.selected_recycler);
        this.attachLayout = (ViewGroup) findViewById(ViewIds.attach_layout);
        this.attachHintView = (TextView) findViewById(ViewIds.attach_hint);
        // A non-empty override text wins; otherwise the default hint is used, or the extra-variant
        // hint when shouldShowExtraMenu is true.
        final String hint = getAttachHintText();
        if (StringUtil.isEmpty(hint)) {
            int attachHintResId = StringRes9.attach_hint;
            if (shouldShowExtraMenu().booleanValue()) {
                attachHintResId = StringRes9.attach_hint_extra;
            }
            this.attachHintView.setText(WwUtil.getStringRes(attachHintResId));
        } else {
            this.attachHintView.setText(hint);
        }
        // Taps on the attachment area go to the listener set through setListener; with no listener
        // set the tap is ignored.
        this.attachLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CustomerServiceCreateGroupSendMsgView2.this.listener != null) {
                    CustomerServiceCreateGroupSendMsgView2.this.listener.onAttachClick();
                }
            }
        });
        // Key events other than enter, and editor actions that come with a null event, return
        // false so default handling continues.
        this.titleEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // swallow the enter key so the title stays on one line
                if (event != null && event.getKeyCode() == 66) {
                    return true;
                }
                return false;
            }
        });
        // The background is set last, after inflation, and applies to this view itself.
        setBackground(WwUtil.getDrawableSafe(DrawableRes6.bg_view));
    }

    public CustomerServiceCreateGroupSendMsgView2(Context context) {
        super(context);
        initViews();
    }

    public CustomerServiceCreateGroupSendMsgView2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    /**
     * Captures the activity and callback so that a later tap on the add control opens the
     * multi-attachment menu with them.
     */
    public final void createAddClickListener(final SuperActivity activity, final ItemLongClickListener callback) {
        this.addClickListener = new AttachmentAdapter.AddClickListener() {
            @Override
            public void onAddClick() {
                CustomerServiceCreateGroupSendMsgView2.this.showMultiAttachMenu(activity, callback);
            }
        };
    }

    /**
     * Builds the adapter for multi mode. The add listener must be created before setAddListener
     * reads the field, and the maximum count is set before the adapter is attached to the
     * RecyclerView.
     */
    public final void setupAttachAdapter(SuperActivity activity, boolean multiAttach, ItemLongClickListener callback) {
        // Starts in the one-column empty layout; setAttachType switches it once a count arrives.
        this.selectedRecycler.setLayoutManager(new GridLayoutManager(activity, 1));
        this.attachAdapter = new AttachmentAdapter(multiAttach, 2);
        // This must run before setAddListener, which would otherwise receive null.
        createAddClickListener(activity, callback);
        this.attachAdapter.setAddListener(this.addClickListener);
        // Item events go to AttachSelectListener together with this view, the same count callback
        // and the activity.
        this.attachAdapter.setItemListener(new AttachSelectListener(this, callback, activity));
        this.attachAdapter.setMaxCount(getMaxCountConfig());
        this.selectedRecycler.setAdapter(this.attachAdapter);
    }

    /**
     * Does nothing when no adapter exists.
     */
    public void setAddBtnInVisible() {
        AttachmentAdapter a = this.attachAdapter;
        if (a != null) {
            a.hideAddButton();
        }
    }

    /**
     * Reads the live-feed feature switch each time it is called.
     */
    public final boolean isIlinkLiveEnabled() {
        return FeatureSwitch.isIlinkLiveFeedSwitchOn.getValue().booleanValue();
    }

    /**
     * Pool item type for the extra menu entry; its result type is String.
     */
    public class AttachItem extends PoolItem<AttachItem, String> {
    }

    /**
     * Menu pool behind the extra entry: it is always enabled, has no icon resource (0), reports
     * the EXTRA_ATTACH type and takes its title from a string resource.
     */
    public class AttachAdapter extends Pool<AttachItem> {
        public AttachAdapter(PoolItem.PoolItemBuilder<AttachItem> builder, PoolConfig<AttachItem> config, PoolItemHandler<AttachItem, String> select) {
            super(builder, config, select);
        }

        @Override
        public int getIconRes() {
            return 0;
        }

        @Override
        public int getType() {
            return InviteType.EXTRA_ATTACH;
        }

        @Override
        public String getTitle() {
            return WwUtil.getStringRes(StringIds.extra_attach_title);
        }

        @Override
        public boolean isEnabled() {
            return true;
        }
    }

    /** Sets the attachment area up, as the group-send screen calls it. */
    public void init(SuperActivity activity, boolean useMulti, boolean useMenu, OnChangeListener listener) {
        // The useMenu flag reaches the adapter's constructor, and listener is notified after each
        // count change.
        setAttachMode(activity, useMulti, useMenu, listener);
    }

    /** Adds attachments the screen starts with (its link, file or messages). */
    public void addAttachList(List<ChatMessageData> items) {
        // A null adapter or a null list is ignored. The layout is not re-laid out here, so callers
        // follow up with refreshAttachCount.
        if (attachAdapter != null && items != null) {
            List<ChatMessageData> list = attachAdapter.getItems();
            list.addAll(items);
            attachAdapter.bindData(list);
        }
    }

    /** Lays the attachment area out for that many attachments. */
    public void refreshAttachCount(Context context, int count) {
        // Calls setAttachType, so a count of 0 uses addClickListener, which only exists after
        // multi-mode setup.
        setAttachType(context, count);
    }

    /** Replaces the attachments with these (none for null). */
    public void setAttachList(List<ChatMessageData> items) {
        // Binds a fresh copy, so later changes to the caller's list do not reach the adapter; no
        // count is reported and the layout is left as it is.
        if (attachAdapter != null) {
            attachAdapter.bindData(items == null ? new ArrayList<>() : new ArrayList<>(items));
        }
    }
}
