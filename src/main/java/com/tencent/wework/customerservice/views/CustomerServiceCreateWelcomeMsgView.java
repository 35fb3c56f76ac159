/*
 * A compound RelativeLayout for writing a welcome message: a text editor (or a read-only text
 * view) plus a grid of attachments such as media, camera captures, local files, documents and
 * links. bindAttach is the entry point; when the attachment area is shown it calls setupAdapter,
 * which creates the AttachmentAdapter and wires its add action and item listener. Each picker
 * callback appends to the adapter's item list, rebinds it on the main thread and reports the new
 * size through a CountCallback. That callback runs updateAttachState and then the caller's
 * ChangeListener. Size limits come from corp system info and the item cap comes from config, each
 * with a fixed fallback.
 */
package com.tencent.wework.customerservice.views;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ChatMessageData;
import unnamed.ColorRes;
import unnamed.ConfigManager2;
import unnamed.CorpManager;
import unnamed.CountCallback;
import unnamed.DialogHelper2;
import unnamed.DocInfo;
import unnamed.DocTask;
import unnamed.DrawableRes;
import unnamed.FileSelect;
import unnamed.FileSizeChecker;
import unnamed.GroupSendResultFlow;
import unnamed.InviteType;
import unnamed.LayoutIds;
import unnamed.MediaPicker;
import unnamed.MenuFactory;
import unnamed.Pool;
import unnamed.PoolConfig;
import unnamed.PoolItem;
import unnamed.PoolItemHandler;
import unnamed.PoolTask;
import unnamed.ResponseCallback;
import unnamed.ResultCallback;
import unnamed.StringRes;
import unnamed.TaskRequest;
import unnamed.TextPayload;
import unnamed.ThreadUtil;
import unnamed.ToastUtil;
import unnamed.ViewIds;
import unnamed.ViewUtil;
import unnamed.WeakRef;

/**
 * All child views are looked up once in initView. The adapter stays null until setupAdapter runs,
 * so the accessors near the end of the class check for null.
 */
public class CustomerServiceCreateWelcomeMsgView extends RelativeLayout {
  private EditText contentEdit;
  private TextView contentText;
  private View divider;
  private ViewGroup attachContainer;
  private RecyclerView recyclerView;
  private TextView tipText;
  private AttachmentAdapter adapter;
  /**
   * Written only by setAttachEnableEdit, which also reads it right away to decide whether to
   * switch to the read-only look.
   */
  private boolean attachEditable = true;
  /**
   * Set from bindAttach's remindEnabled. When false, onInterceptTouchEvent keeps every touch away
   * from the children.
   */
  private boolean touchEnabled = true;
  /**
   * Built by createPickAction during setupAdapter and shared by the adapter's add button and the
   * container click handlers, so all of them open the same menu.
   */
  private AttachmentAdapter.OnAddClickListener pickAction;
  private AttachListener listener;

  public CustomerServiceCreateWelcomeMsgView(Context context) {
    super(context);
    initView();
  }

  public CustomerServiceCreateWelcomeMsgView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  /**
   * Both constructors call this. Inflating with attachToRoot true puts the layout inside this
   * view, so the findViewById lookups below resolve within it; the getters return null until this
   * has run.
   */
  public final void initView() {
    LayoutInflater.from(getContext()).inflate(
        LayoutIds.welcome_msg_view,
        this, true);
    divider = findViewById(ViewIds.divider);
    contentEdit = findViewById(ViewIds.content_edit);
    contentText = findViewById(ViewIds.content_text);
    attachContainer = findViewById(ViewIds.attach_container);
    recyclerView = findViewById(ViewIds.attach_list);
    tipText = findViewById(ViewIds.attach_tip);

    tipText.setText(WwUtil.getStringRes(StringRes.attach_tip));

    setBackgroundResource(ColorRes.welcome_msg_bg);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (touchEnabled) {
      return super.onInterceptTouchEvent(event);
    }
    return true;
  }

  public EditText getContentEdit() {
    return contentEdit;
  }

  public TextView getContentText() {
    return contentText;
  }

  public View getDivider() {
    return divider;
  }

  /**
   * The system info value is in KB and is multiplied as a long to get bytes, e.g. 25600 KB becomes
   * 26214400 bytes. A missing or non-positive value makes the product zero or negative, so the
   * fallback is used.
   */
  private long getFileVideoLimit() {
    long val = CorpManager.getInstance().getSystemInfo("group_send_file_size_kb") * 1024L;
    if (val > 0) {
      return val;
    }
    // Fallback of 200 MB
    return 209715200L;
  }

  /**
   * 10485760 is 10 * 1024 * 1024 bytes. The image size hint below divides it back to 10.
   */
  public long getImageSizeLimit() {
    return 10485760L;
  }

  /**
   * Integer division drops the fraction: the 209715200-byte fallback shows as 200, and a 1.5 MB
   * limit would show as 1.
   */
  private String getVideoLimitWording() {
    long size = getFileVideoLimit() / (1024 * 1024);
    return WwUtil.formatStringRes(StringRes.video_size_limit_tip, size);
  }

  public String getImageSizeLimitWording() {
    long size = getImageSizeLimit() / (1024 * 1024);
    return WwUtil.formatStringRes(StringRes.image_size_limit_tip, size);
  }

  private String getFileLimitWording() {
    long size = getFileVideoLimit() / (1024 * 1024);
    return WwUtil.formatStringRes(StringRes.file_size_limit_tip, size);
  }

  /**
   * The duration metadata is a millisecond string and is truncated to whole seconds, e.g. "65432"
   * gives 65. Any failure, such as a bad path or missing metadata that makes parseInt throw,
   * yields 0.
   */
  public final int getVideoDurationSeconds(final String path) {
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      retriever.setDataSource(path);
      String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
      int videoDuration = Integer.parseInt(time) / 1000;
      return videoDuration;
    } catch (Exception ex) {
      return 0;
    } finally {
      // The release is wrapped in its own try so that a cleanup error can never replace the value
      // already being returned.
      try {
        retriever.release();
      } catch (Throwable e) {
      }
    }
  }

  /**
   * Zero, a negative or an absent option all fall back to a cap of 9 attachments.
   */
  private int getMaxCountConfig() {
    int max = ConfigManager2.getInstance().getConfigOptionIntValue("group_send_muti_media");
    if (max <= 0) {
      max = 9;
    }
    return max;
  }

  /**
   * The lambda captures the activity and callback, so each later add click reopens the menu with
   * the same targets.
   */
  public final void createPickAction(SuperActivity activity, CountCallback callback) {
    pickAction = () -> showAttachMenu(activity, callback);
  }

  /**
   * Builds a five-entry menu. Each entry's picker callback appends its result to the adapter's
   * list, rebinds that list on the main thread and reports the total through callback.
   */
  private void showAttachMenu(SuperActivity activity, CountCallback callback) {
    // The count is captured before the menu opens and later sets the remaining slots, e.g. a cap
    // of 9 with 3 attached lets the media picker return at most 6.
    final int count = adapter.getItemSize();
    // When the cap is already reached, only an OK dialog is shown and no picker opens.
    if (count >= adapter.getMaxCount()) {
      String okBtnString = WwUtil.getStringRes(StringRes.ok);
      String msg = WwUtil.formatStringRes(StringRes.attach_max_count_tip, adapter.getMaxCount());
      DialogHelper2.showDialog(activity, null, msg, okBtnString, null, null);
      return;
    }

    DialogListMenuAdapter menu = MenuFactory.createAdapter();
    menu.newItem(DrawableRes.menu_icon_media)
        .bindPicker(
                MenuFactory.localFilePicker, (PoolConfig<FileSelect.FileSelectRequest>) request -> {
                  request.setCallback(new ResponseCallback<FileSelect.FileSelectItem[]>() {
                    @Override
                    public void onError(int id, Throwable err) {
                      ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringRes.select_media_failed) + " " + id, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onComplete(FileSelect.FileSelectItem[] items) {
                      // A null or empty selection leaves the list and the count untouched.
                      if (items == null || items.length == 0) {
                        return;
                      }
                      // New items go onto the list the adapter returns, and that same list is
                      // passed back to bindData below.
                      final List<ChatMessageData> list = adapter.getItems();
                      for (FileSelect.FileSelectItem item : items) {
                        // A non-empty video thumbnail marks the item as a video, which becomes a
                        // LocalFileItem carrying its duration in seconds. Anything else becomes a
                        // RemoteFileItem with no first argument.
                        if (!StringUtil.isEmptyString(item.videoThumb)) {
                          list.add(new AttachmentAdapter.LocalFileItem(22, item.path, item.thumbPath, item.videoCover, item.videoThumb, FileUtil.getFileName(item.path), FileUtil.getFileLength(item.path), getVideoDurationSeconds(item.path), item.width, item.height));
                        } else {
                          list.add(new AttachmentAdapter.RemoteFileItem(null, item.thumbPath, item.path, FileUtil.getFileName(item.path), FileUtil.getFileLength(item.path), item.thumbPath, item.width, item.height));
                        }
                      }
                      // bindData and the count callback touch views, so they are posted to the
                      // main thread whatever thread the picker reports on.
                      ThreadUtil.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                          adapter.bindData(list);
                          callback.onResult(list.size());
                        }
                      });
                    }
                  });
                  request.activityRef = new WeakRef<>(activity);
                  request.multiSelect = true;
                  // This lets the user pick several items in one go, but no more than the free
                  // slots counted above.
                  request.maxCount = adapter.getMaxCount() - count;
                  request.allowFolder = true;
                  request.mediaKind = 1;
                  request.pickCount = 2;
                  request.showPreview = true;
                  request.limitHint = getVideoLimitWording();
                  request.sizeLimit = getFileVideoLimit();
                  request.imageSizeLimit = getImageSizeLimit();
                  request.autoCompress = false;
                  request.sourceIndex = 0;
                  request.imageLimitHint = getImageSizeLimitWording();
                  // These runnables only bump counters; the picker decides when to run them.
                  request.onVideoOverLimit = new Runnable() {
                    @Override
                    public void run() {
                      SS.report(SS.EmCountReportItem.VIDEO_SIZE_ABOVE_25M, 1);
                    }
                  };
                  request.onPictureOverLimit = new Runnable() {
                    @Override
                    public void run() {
                      SS.report(SS.EmCountReportItem.PICTURE_SIZE_ABOVE_10M, 1);
                    }
                  };
                  request.start();
                });
    menu.newItem(DrawableRes.menu_icon_camera)
        .bindPicker(
                MenuFactory.mediaPicker, (PoolConfig<MediaPicker.MediaRequest>) request -> {
                  // The camera entry returns at most one item (maxCount 1), so its callback takes
                  // a single MediaItem rather than an array.
                  request.allowCamera = true;
                  request.setCallback(new ResponseCallback<MediaPicker.MediaItem>() {
                    @Override
                    public void onError(int id, Throwable err) {
                      ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringRes.select_media_failed) + " " + id, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onComplete(MediaPicker.MediaItem item) {
                      if (item == null) {
                        return;
                      }
                      final List<ChatMessageData> list = adapter.getItems();

                      // Here the picker's own isVideo flag decides the item type instead of the
                      // thumbnail test used by the media entry.
                      if (item.isVideo) {
                        list.add(new AttachmentAdapter.LocalFileItem(22, item.path, item.thumbPath, item.videoCover, item.videoThumb, FileUtil.getFileName(item.path), FileUtil.getFileLength(item.path), getVideoDurationSeconds(item.path), item.width, item.height));
                      } else {
                        list.add(new AttachmentAdapter.RemoteFileItem(null, item.thumbPath, item.path, FileUtil.getFileName(item.path), FileUtil.getFileLength(item.path), item.thumbPath, item.width, item.height));
                      }
                      ThreadUtil.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                          adapter.bindData(list);
                          callback.onResult(list.size());
                        }
                      });
                    }
                  });
                  request.sizeLimit = getFileVideoLimit();
                  request.limitHint = getVideoLimitWording();
                  request.imageSizeLimit = getImageSizeLimit();
                  request.imageLimitHint = getImageSizeLimitWording();
                  request.activityRef = new WeakRef<>(activity);
                  request.timeoutMs = 2 * 60 * 1000; // 2 minutes
                  request.maxCount = 1;
                  request.compress = false;
                  request.onVideoOverLimit = new Runnable() {
                    @Override
                    public void run() {
                      SS.report(SS.EmCountReportItem.VIDEO_SIZE_ABOVE_25M, 1);
                    }
                  };
                  request.onPictureOverLimit = new Runnable() {
                    @Override
                    public void run() {
                      SS.report(SS.EmCountReportItem.PICTURE_SIZE_ABOVE_10M, 1);
                    }
                  };
                  request.start();
                });
    // The file entry's pool task does no real work: its handler completes at once without any file
    // data. The selection itself happens in showFileMenu, opened by the config lambda below.
    menu.newItem(DrawableRes.menu_icon_file)
        .bindPicker(new TaskRequest<TextPayload>(InviteType.FILE,
                (Pool.PoolFactory<TextPayload>) config -> new PoolTask<>(new PoolItem.PoolItemBuilder<TextPayload>() {
                  @Override
                  public TextPayload build() {
                    return new TextPayload();
                  }
                }, config, new PoolItemHandler<TextPayload, String>() {
                  @Override
                  public void handle(TextPayload request, ResultCallback<String> callback) {
                    callback.onComplete("");
                  }
                })),
                // Opens the file selection action sheet
                (PoolConfig<TextPayload>) request -> showFileMenu(activity, callback));
    menu.newItem(DrawableRes.menu_icon_doc)
        .bindPicker(
                MenuFactory.docPicker, (PoolConfig<PoolItem>) request -> {
                  // The doc picker hands out a generic PoolItem, so it is cast to DocTask to reach
                  // the callback and activity setters.
                  DocTask docTask = (DocTask) request;
                  docTask.setCallback(new ResponseCallback<DocInfo>() {
                    @Override
                    public void onComplete(DocInfo item) {
                      // A null document, for instance when nothing is picked, adds nothing.
                      if (item == null) {
                        return;
                      }
                      final List<ChatMessageData> list = adapter.getItems();
                      list.add(new AttachmentAdapter.DocItem(13, item.title, item.docId, item.url, item.coverUrl));
                      ThreadUtil.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                          adapter.bindData(list);
                          callback.onResult(list.size());
                        }
                      });
                    }
                  });
                  docTask.setActivity(new WeakRef<>(activity));
                  docTask.start();
                });

    // The link picker is created lazily and kept in a static field on MenuFactory, so every later
    // menu reuses the same instance.
    if (MenuFactory.linkPicker == null) {
      MenuFactory.linkPicker = new TaskRequest<>(InviteType.LINK, new GroupSendResultFlow());
    }

    menu.newItem(DrawableRes.menu_icon_link)
        .bindPicker(
                MenuFactory.linkPicker, (PoolConfig<GroupSendResultFlow.GroupSendRequestState>) request -> {
                  request.setCallback(new ResponseCallback<CustomerServiceCreateGroupSendMsgActivity_AppDataItem>() {
                    @Override
                    public void onComplete(CustomerServiceCreateGroupSendMsgActivity_AppDataItem item) {
                      if (item == null) {
                        return;
                      }
                      // The link item is added only after its link message has been fetched; the
                      // fetched message is stored in the LinkItem together with the picked item.
                      item.fetchLinkMessage(new ICommonLinkMessageCallback() {
                        @Override
                        public void onResult(int result, LinkMessageProto.LinkMessage message) {
                          final List<ChatMessageData> list = adapter.getItems();
                          list.add(new AttachmentAdapter.LinkItem(78, item, message));
                          ThreadUtil.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                              adapter.bindData(list);
                              callback.onResult(list.size());
                            }
                          });
                        }
                      });
                    }
                  });
                  request.activityRef = new WeakRef<>(activity);
                  request.start();
                });


    // With one entry or none, that entry is shown directly; otherwise all entries appear as a grid
    // of buttons.
    if (menu.getItemCount() <= 1) {
      menu.showSingle();
    } else {
      menu.showGrid(activity, DialogListMenuAdapter.ShowType.GRID_BTN);
    }
  }

  /**
   * The order matters: pickAction must be built before setAddListener, or the adapter would
   * receive null. The grid starts with one column, and updateAttachState changes it once the count
   * is known.
   */
  public final void setupAdapter(SuperActivity activity, boolean enable, CountCallback callback) {
    GridLayoutManager layoutManager = new GridLayoutManager(activity, 1);
    recyclerView.setLayoutManager(layoutManager);
    // enable comes from bindAttach's enableEdit and is passed straight to the adapter.
    adapter = new AttachmentAdapter(enable, 2);
    createPickAction(activity, callback);
    adapter.setAddListener(pickAction);
    adapter.setItemListener(new AttachItemListener(this, callback, activity));
    // The cap is set here, before the adapter is attached, so the first add click already checks
    // it.
    adapter.setMaxCount(getMaxCountConfig());
    recyclerView.setAdapter(adapter);
  }


  /**
   * Holds the owning view through a WeakReference so that the adapter's listener does not keep the
   * view alive. The activity is held strongly.
   */
  public static class AttachItemListener implements AttachmentAdapter.OnItemListener {

    private CountCallback callback;
    private WeakReference<CustomerServiceCreateWelcomeMsgView> messageView;
    private SuperActivity superActivity;

    public AttachItemListener(CustomerServiceCreateWelcomeMsgView ref, CountCallback callback, SuperActivity activity) {
      this.callback = callback;
      messageView = new WeakReference<>(ref);
      superActivity = activity;
    }

    @Override
    public void onMenuClick(ChatMessageData data, int menuId) {
      // File items from the local path picker reopen only the file menu; every other item type
      // reopens the full attachment menu.
      if (data instanceof AttachmentAdapter.LocalPathItem) {
        messageView.get().showFileMenu(superActivity, callback);
      } else {
        messageView.get().showAttachMenu(superActivity, callback);
      }
    }

    @Override
    public void onItemClick(ChatMessageData data, boolean remove) {
      // The removal and the new count are posted together, so the count reported is taken after
      // the item has gone.
      ThreadUtil.runOnMain(new Runnable() {
        @Override
        public void run() {
          messageView.get().adapter.removeItem(data);
          callback.onResult(messageView.get().adapter.getItems().size());
        }
      });
    }

    @Override
    public void onItemLongClick(View view, ChatMessageData data) {

    }

    @Override
    public void onItemDoubleClick(View view, ChatMessageData data) {

    }


    @Override
    public void onPreview(View view, ChatMessageData data) {

    }
  }

  /**
   * The menu is bound to a single local-path picker, so it normally opens that picker directly.
   * This method is reached from the file menu entry and from clicks on file items.
   */
  public final void showFileMenu(SuperActivity activity, CountCallback callback) {
    DialogListMenuAdapter menu = MenuFactory.createAdapter();
    menu.bindPicker(
        MenuFactory.localPathPicker, (PoolConfig<FileSizeChecker.Params2>) request -> {
          request.setCallback(new ResponseCallback<FileSizeChecker.PathInfo[]>() {
            @Override
            public void onError(int id, Throwable err) {
              ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringRes.select_file_failed) + " " + id, Toast.LENGTH_SHORT);
            }

            @Override
            public void onComplete(FileSizeChecker.PathInfo[] array) {
              // A null result is ignored. An empty array still rebinds and reports the unchanged
              // size.
              if (array == null) {
                return;
              }

              final List<ChatMessageData> list = adapter.getItems();

              for (FileSizeChecker.PathInfo item : array) {
                // Each path keeps the size and type reported by the picker; only the display name
                // is worked out here from the path.
                list.add(new AttachmentAdapter.LocalPathItem(item.path, item.size, FileUtil.getFileName(item.path), item.type));
              }
              ThreadUtil.runOnMain(new Runnable() {
                @Override
                public void run() {
                  adapter.bindData(list);
                  callback.onResult(list.size());
                }
              });
            }
          });
          request.activityRef = new WeakRef<>(activity);
          request.sizeLimit = getFileVideoLimit();
          request.title = getFileLimitWording();
          // The picker runs this completion runnable, which only increments the document counter.
          request.completion = new Runnable() {
            @Override
            public void run() {
              SS.report(SS.EmCountReportItem.DOCUMENT_SIZE_ABOVE_25M, 1);
            }
          };
          request.start();
        });

    // Shows the single picker directly; with more entries it shows a titled action sheet instead.
    if (menu.getItemCount() <= 1) {
      menu.showSingle();
    } else {
      String title = WwUtil.getStringRes(StringRes.select_file_title);
      menu.showTitled(activity, DialogListMenuAdapter.ShowType.TITLE_ACTION_SHEET, title);
    }
  }

  /**
   * Installed by updateAttachState when no attachment is present, so tapping the empty container
   * opens the attachment menu.
   */
  private void onPickClick(View view) {
    pickAction.onAddClick();
  }

  /**
   * The tap is ignored while editing is disabled or before setupAdapter has built pickAction.
   */
  private void onSelectClick(boolean enableEdit, View view) {
    if (pickAction != null) {
      if (enableEdit) {
        pickAction.onAddClick();
      }
    }
  }

  /**
   * When show is false the adapter is never created, so the count reads 0, the list is empty and
   * setAttachList does nothing. touchEnabled is updated in both cases.
   */
  public void bindAttach(final SuperActivity activity, boolean show, final boolean enableEdit, boolean remindEnabled, final ChangeListener changeListener) {
    ViewUtil.setVisibleOrGone(attachContainer, show);

    touchEnabled = remindEnabled;

    if (show) {
      View.OnClickListener clickEvt = v -> onSelectClick(enableEdit, v);
      // Every change in the count first refreshes this view's empty or filled state and then
      // notifies the caller.
      CountCallback callback = new CountCallback() {
        @Override
        public void onResult(int count) {
          updateAttachState(activity, count);
          changeListener.onChange();
        }
      };

      setupAdapter(activity, enableEdit, callback);

      // This is the first click handler; the first count update replaces it, with onPickClick for
      // an empty list or with none once items exist.
      attachContainer.setOnClickListener(clickEvt);
    }
  }

  /**
   * With zero items the tip is shown, a tap on the container opens the picker and the grid has one
   * column. With one or more items the container stops handling taps, since the adapter's own add
   * button does that, and the grid uses AttachmentAdapter.columnCount columns.
   */
  public void updateAttachState(Context context, int count) {
    ViewUtil.setVisibleOrGone(tipText, count == 0);
    if (count == 0) {
      attachContainer.setOnClickListener(v -> onPickClick(v));
      attachContainer.setBackground(WwUtil.getDrawableSafe(DrawableRes.attach_empty_bg));
      recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
    } else {
      attachContainer.setOnClickListener(null);
      attachContainer.setBackground(WwUtil.getDrawableSafe(DrawableRes.attach_filled_bg));
      recyclerView.setLayoutManager(new GridLayoutManager(context, AttachmentAdapter.columnCount));
    }
  }

  /**
   * Returns 0 until setupAdapter has created the adapter.
   */
  public int getAttachSelectCount() {
    int size = 0;

    if (adapter != null) {
      size = adapter.getItemSize();
    }

    return size;
  }

  /**
   * Without an adapter a new empty list is returned, so callers never receive null.
   */
  public List<ChatMessageData> getMultiAttachList() {
    List<ChatMessageData> result = null;

    if (adapter != null) {
      result = adapter.getItems();
    } else {
      result = new ArrayList<>();
    }

    return result;
  }

  /**
   * Only false changes anything: it hides the tip, divider and editor, shows the plain text view
   * and applies the read-only background. Passing true later does not undo these changes.
   */
  public void setAttachEnableEdit(final Context context, boolean editFlag) {
    this.attachEditable = editFlag;
    if (!attachEditable) {
      ViewUtil.setVisibleOrGone(tipText, false);
      attachContainer.setBackground(WwUtil.getDrawableSafe(DrawableRes.attach_readonly_bg));
      recyclerView.setLayoutManager(new GridLayoutManager(context, AttachmentAdapter.columnCount));
      divider.setVisibility(View.GONE);

      contentEdit.setVisibility(View.GONE);
      contentText.setVisibility(View.VISIBLE);
      this.setBackground(WwUtil.getDrawableSafe(DrawableRes.attach_readonly_bg));
    }
  }

  public void setListener(AttachListener listener) {
    this.listener = listener;
  }

  public interface AttachListener {

  }

  public interface ChangeListener {
    void onChange();
  }

  public void setEditContent(String content) {
    contentEdit.setText(content);
  }

  /**
   * Does nothing before setupAdapter; the list is handed to bindData without the count callback,
   * so the empty or filled state is not refreshed.
   */
  public void setAttachList(List<ChatMessageData> list) {
    if (adapter != null) {
      adapter.bindData(list);
    }
  }

  /**
   * Also does nothing until the adapter exists; the paths are passed to the adapter's removePaths
   * as they are.
   */
  public void setAttachPaths(List<String> paths) {
    if (adapter != null) {
      adapter.removePaths(paths);
    }
  }
}
