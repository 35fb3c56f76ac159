/*
 * Drives the screen for writing a new work-log journal entry or editing an existing one.
 * `initData` reads the intent extras, then loads data asynchronously. In create mode it loads the
 * last reporters and any saved draft; in edit mode it loads the cached entry and keeps a
 * serialized copy for change detection. `applyEntryToViews` pushes an entry into the views and
 * `fillEntryFromViews` reads them back. That read-back feeds both the autosave draft and the
 * edit-change comparison. Posting goes through `WorkLogEngine.createLog` or `modifyLog`, and the
 * flags `mIsCreate`, `mDiscardDraft`, `postRefreshViewsLock` and `mDidSelectCcUser` keep those
 * async callbacks from overwriting user actions.
 */
package com.tencent.wework.enterprise.worklog.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.InputLimitFilterFactory;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dialog.CustomDialog;
import com.tencent.wework.common.views.menu.views.DialogListMenuAdapter;
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.pb.WwJournal.JournalEntry;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.weworklocal.enterprise.worklog.model.JournalEntryId;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.callback.IGetWorkLogDraftJavaCallback;
import com.tencent.weworklocal.foundation.callback.SendAppDemoExperienceCallback;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.ContactChooseCallback;
import unnamed.ContactChooseService;
import unnamed.ContactConvertType;
import unnamed.ContactNavigator;
import unnamed.ConversationCreateCallback;
import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.CompleteCallback;
import unnamed.DialogHelper;
import unnamed.DialogMenuFactory;
import unnamed.EncryptionChecker;
import unnamed.FileDownloadManager;
import unnamed.GuideHelper;
import unnamed.IconRes;
import unnamed.ImagePicker;
import unnamed.LayoutIds;
import unnamed.LogNavigator;
import unnamed.LogStrings;
import unnamed.AccountManager2;
import unnamed.MessageHelper;
import unnamed.MessagePicker;
import unnamed.Logger3;
import unnamed.PoolConfig;
import unnamed.PoolItem;
import unnamed.StringChecks;
import unnamed.ThreadUtil;
import unnamed.ThreadUtil2;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.ToastUtil;
import unnamed.UserService;
import unnamed.ViewIds;
import unnamed.ViewUtil;
import unnamed.WeakRef;
import unnamed.WorkLogSettings;

/**
 * Acts as the click listener for the title text, the reporter container and the post button, which
 * `bindView` registers and `onClick` tells apart by view id.
 */
public class LogEditActivity extends SuperActivity implements View.OnClickListener
{
  private static final String TAG = "LogEditActivity";

  private GuideHelper mGuideController;

  /**
   * Builds an edit-mode intent; the keys `extra_create` and `extra_id` must match the ones
   * `readIntentExtras` reads back.
   */
  public static Intent createIntentForEdit(JournalEntryId journalId) {
    Intent intent = new Intent(WwUtil.appContext, LogEditActivity.class);
    intent.putExtra("extra_create", false);
    intent.putExtra("extra_id", journalId);
    return intent;
  }

  /**
   * True for a new entry. It decides between `createLog` and `modifyLog`, whether drafts are saved
   * at all, and whether the reporter views are enabled.
   */
  private boolean mIsCreate = false;

  /**
   * Sticky: once `hasEditChanged` finds a difference this stays true, and every later call returns
   * true without comparing again.
   */
  private boolean mIsEditChanged = false;

  /**
   * `mEntry` is the loaded draft or cached entry and serves as the comparison reference.
   * `mEntryCopy` is a deep copy that `hasEditChanged` refills from the views on every call.
   */
  private JournalEntryId mJournalId = null;
  private JournalEntry mEntry = null;
  private JournalEntry mEntryCopy = null;

  /**
   * Set after a successful post. From then on `autoSaveTask` does nothing and `scheduleAutoSave`
   * only cancels, so the `onStop` after `finish()` cannot write back a draft that was just
   * cleared.
   */
  private boolean mDiscardDraft = false;

  /**
   * Held while `applyEntryToViews` waits for reporter users to resolve. While held, the edit-mode
   * post button stays disabled and back leaves without the discard prompt.
   */
  private boolean postRefreshViewsLock = false;

  /**
   * Key into `WorkLogJournalUtil.journalTypeNames`; `readIntentExtras` replaces this default with
   * the last type used.
   */
  private int mJournalType = 1;
  /**
   * Once true, a late `fetchLastReporters` result is ignored so it cannot replace reporters the
   * user picked or an entry supplied.
   */
  private boolean mDidSelectCcUser = false;
  private ArrayList<User> mCcUsers = new ArrayList<User>();
  /**
   * Handles the add tile of the photo grid: it refuses when the grid is full, else offers a file
   * picker and, when messages are not encrypted, a message-file picker.
   */
  private PhotoGridAdapter.AddClickListener mAddNewPhotocallback = new PhotoGridAdapter.AddClickListener() {
    @Override
    public void onAddClick() {
      // Read once and used both for the limit check and for the picker's remaining slots; with 3
      // items and a maximum of 5 the picker allows 2 more.
      final int count = mPhotoLinearAdapter.getRealItemCount();
      if (count >= mPhotoLinearAdapter.getMaxCount()) {
        // The 5 in the tip matches the `setMaxCount(5)` done in `initPhotoGrid`.
        final String tips = WwUtil.formatString(LogStrings.photoLimitTip, 5);
        DialogHelper.showConfirmDialog(LogEditActivity.this, null, tips, WwUtil.getString(LogStrings.okButton), null, null);
        return;
      }

      final DialogListMenuAdapter menu = DialogMenuFactory.createMenu();
      menu.addItem(DialogMenuFactory.itemFile, new PoolConfig<ImagePicker.PickRequest>() {
        @Override
        public void apply(ImagePicker.PickRequest pickRequest) {
          pickRequest.setCallback(new CompleteCallback<ImagePicker.PickedFile[]>() {
            @Override
            public void onComplete(ImagePicker.PickedFile[] result) {
              if (result == null || result.length == 0) {
                return;
              }

              String[] paths = ImagePicker.PickedFile.toPaths(result);

              // Appends to the adapter's current item list, then rebinds it on the main thread and
              // re-evaluates the post button, since photos count as an edit.
              final List items = mPhotoLinearAdapter.getItems();
              for (String path: paths) {
                items.add(new PhotoGridAdapter.PathItem(path, FileUtil.getFileName(path), FileUtil.getFileLength(path)));
              }

              ThreadUtil.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                  mPhotoLinearAdapter.bindData(items);
                  updatePostButtonState();
                }
              });
            }
          });
          pickRequest.activityRef = new WeakRef<Activity>(LogEditActivity.this);
          pickRequest.allowMultiple = true;
          pickRequest.maxCount = mPhotoLinearAdapter.getMaxCount() - count;
          pickRequest.start();
        }
      });
      // The option to attach a file from a message is only added when encryption is off.
      if (!EncryptionChecker.isEncrypted()) {
        menu.addItem(DialogMenuFactory.itemMessage, new PoolConfig() {
          @Override
          public void apply(Object messagePicker) {
            MessagePicker picker = (MessagePicker)messagePicker;
            picker.setCallback(new CompleteCallback<IMsgItem>() {
              @Override
              public void onComplete(IMsgItem result) {
                if (result == null) {
                  return;
                }
                final List items = mPhotoLinearAdapter.getItems();
                items.add(new PhotoGridAdapter.MessageFileItem(result));

                ThreadUtil.runOnMainThread(new Runnable() {
                  @Override
                  public void run() {
                    mPhotoLinearAdapter.bindData(items);
                    updatePostButtonState();
                  }
                });
              }
            });
            picker.setActivityRef(new WeakRef<Activity>(LogEditActivity.this));
            picker.start();
          }
        });
      }
      menu.show(LogEditActivity.this);
    }
  };

  /**
   * Builds a fresh entry from the views and stores it as the draft. It runs straight away from
   * `onStop` or 1000 ms after a text change, both via `scheduleAutoSave`.
   */
  public Runnable autoSaveTask = new Runnable()
  {
    @Override
    public void run() {
      Logger3.verbose(TAG, "autoSaveTask run mDiscardDraft=", mDiscardDraft);
      if (mDiscardDraft) {
        return;
      }
      JournalEntry entry = new JournalEntry();
      fillEntryFromViews(entry);
      WorkLogEngine.getInstance().saveDraft(entry);
    }
  };

  /**
   * Create mode always counts as changed. In edit mode, a missing reference or copy counts as
   * unchanged, as does any exception during the comparison. Otherwise the current views are
   * written into `mEntryCopy` and compared with `mEntry`, so after the first call `mEntryCopy` no
   * longer holds the loaded values for the four fields `fillEntryFromViews` writes.
   */
  private boolean hasEditChanged() {
    if (mIsCreate) {
      return true;
    }

    if (mIsEditChanged) {
      return true;
    }

    if (mEntry == null || mEntryCopy == null) {
      return false;
    }

    try {
      fillEntryFromViews(mEntryCopy);
      // The copy carries the current account's vid as `createvid` for the comparison, in place of
      // whatever value it held.
      mEntryCopy.createvid = AccountManager2.getCurrentVid();

      mIsEditChanged = (false == WorkLogJournalUtil.isSameJournal(mEntry, mEntryCopy, true));
      Logger3.verbose(TAG, "isEditChanged=", mIsEditChanged);
      return mIsEditChanged;
    } catch (Exception e) {
      Logger3.verbose(TAG, "isEditChanged err: ", e);
    }

    return false;
  }

  private View mRootView;
  private TopBarView mTopBarView;
  private EmojiconEditText mContentEditText;
  private View mPostButton;
  private View mCcContainer;
  private TextView mCcListNameView;
  private TextView mCcEllipsizeCountView;
  private TextView mTitleEditText;

  private RecyclerView mPhotoGrid;
  private PhotoGridAdapter mPhotoLinearAdapter;

  /**
   * Sets `mDidSelectCcUser` before launching the picker, so a last-reporters result arriving later
   * is dropped. The picker allows multiple picks, an empty pick and at most 20 contacts.
   */
  private void selectCcUsers() {
    mDidSelectCcUser = true;

    CommonSelectFragment_CommonSelectParams param = new CommonSelectFragment_CommonSelectParams();
    param.selectType = 124;
    param.multiSelect = true;
    param.loadAllContacts = true;
    param.allowEmptySelect = true;
    param.showSelectedList = true;
    param.selectFlags = 64;
    param.title = WwUtil.getString(LogStrings.selectReporterTitle);
    param.maxSelectCount = 20;

    // Preselects the current reporters by converting them to contact items.
    if (mCcUsers != null) {
      ArrayList<IContactItem> selectedItems = ContactNavigator.getInstance().toArray_ContactItem(mCcUsers, ContactConvertType.USER_TO_ITEM);
      IContactItem[] array = selectedItems.toArray(ContactNavigator.getInstance().initContactItems(selectedItems.size()));
      param.selectedItems = array;
    }

    Intent intent = ContactChooseService.getInstance().obtainIntent(this, param, new ContactChooseCallback() {
      @Override
      public void onSelectReulst(Activity activity, boolean cancelled, IContactItem[] result) {
        // Cancelling keeps the current list. An empty result or a failed conversion clears it, so
        // the user can remove all reporters.
        if (cancelled) {
          return;
        }


        if (result == null || result.length == 0) {
          mCcUsers = new ArrayList<User>();
        } else {
          ArrayList<User> users = ContactNavigator.getInstance().toArray_ContactItem(result, ContactConvertType.ITEM_TO_USER);
          if (users == null) {
            mCcUsers = new ArrayList<User>();
          } else {
            mCcUsers = users;
          }
        }

        updateCcViews();
        updatePostButtonState();
      }
    });
    startActivity(intent);
  }

  /**
   * Adds one menu row per entry of `journalTypeNames`. Choosing a row sets the type, refreshes the
   * title and hint, re-checks the post button and reopens the keyboard.
   */
  private void showJournalTypeDialog() {
    CustomDialog.MenuBuilder builder = new CustomDialog.MenuBuilder();
    for (final Map.Entry<Integer,String> entry: WorkLogJournalUtil.journalTypeNames.entrySet()) {
      builder.addItem(entry.getValue(), new Runnable() {
        @Override
        public void run() {
          mJournalType = entry.getKey();
          updateTitleViews();
          updatePostButtonState();
          WwUtil.showSoftInput(mContentEditText);
        }
      });
    }
    DialogHelper.showCustomDialog(this, null, builder);
  }

  /**
   * Does nothing but show a toast when offline. Otherwise it takes a snapshot of the trimmed text,
   * the photo keys and the reporters, then either creates or modifies the entry. Error 1000 gets
   * its own tip and any other failure a generic one; in both cases the screen stays open.
   */
  private void postJournal() {
    if (!NetworkUtil.isNetworkConnected()) {
      ToastUtil.showToastResourceWithDuration(LogStrings.networkUnavailable, 0);
      return;
    }
    // The snapshot is taken before any confirm dialog, so typing while the dialog is open does not
    // change what gets posted.
    final String content = mContentEditText.getText().toString().trim();
    final String[] photos = mPhotoLinearAdapter.getKeysArray();
    final User[] users = mCcUsers.toArray(new User[mCcUsers.size()]);

    if (mIsCreate) {
      Runnable post = new Runnable() {
        @Override
        public void run() {
          showProgress(WwUtil.getString(LogStrings.posting));
          WorkLogEngine.getInstance().createLog(mJournalType, content, photos, users,
                  new WorkLogEngine.OperateCallback() {
                    @Override
                    public void onOperated(int op, int error, JournalEntry entry) {
                      Logger3.verbose(TAG, "onResult optype=", op, " error=", error,
                          " entry: ", WorkLogJournalUtil.entryToDebugString(entry));
                      dismissProgress();
                      // `mDiscardDraft` is set before `clearDraft` so a later `onStop` autosave
                      // cannot restore the draft. The type is stored as the next default before
                      // the detail screen opens and this one finishes.
                      if (error == 0 && entry != null) {
                        mDiscardDraft = true;
                        clearDraft();

                        WorkLogEngine.getInstance().saveLastJournalType(mJournalType);
                        ToastUtil.showImageToast(WwUtil.getString(LogStrings.postSuccess), IconRes.success);
                        LogNavigator.getInstance().startLogDetailActivity(entry, false);
                        finish();
                      } else if (1000 == error) {
                        ToastUtil.showImageToast(WwUtil.getString(LogStrings.error1000Tip), IconRes.error);
                      } else {
                        ToastUtil.showImageToast(WwUtil.getString(LogStrings.postFailed), IconRes.error);
                      }
                    }
                  });
        }
      };

      // With no reporters the user must confirm. The positive button posts and any other choice
      // reopens the keyboard without posting.
      if (mCcUsers.isEmpty()) {
        DialogHelper.showConfirmDialog(this, null, WwUtil.getString(LogStrings.noReporterConfirm),
            WwUtil.getString(LogStrings.noReporterConfirmButton), WwUtil.getString(LogStrings.noReporterCancelButton), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                if  (which == DialogInterface.BUTTON_POSITIVE) {
                  post.run();
                } else {
                  WwUtil.showSoftInput(mContentEditText);
                }
              }
            });
      } else {
        post.run();
      }
    } else {
      // The anonymous `Runnable` is run right away, so edit mode posts with no confirmation step.
      new Runnable() {
        @Override
        public void run() {
          showProgress(WwUtil.getString(LogStrings.saving));
          WorkLogEngine.getInstance().modifyLog(mJournalId, mJournalType, content, photos, users, new WorkLogEngine.OperateCallback() {
            @Override
            public void onOperated(int op, int error, JournalEntry entry) {
              Logger3.verbose(TAG, "onResult optype=", op, " error=", error,
                  " entry: ", WorkLogJournalUtil.entryToDebugString(entry));
              dismissProgress();

              // `mDiscardDraft` is set on success, and `finish()` runs 500 ms after the success
              // toast is shown.
              if (error == 0 && entry != null) {
                mDiscardDraft = true;
                ToastUtil.showImageToast(WwUtil.getString(LogStrings.saveSuccess), IconRes.success);
                ThreadUtil.runOnMainThreadDelayed(new Runnable() {
                      @Override
                      public void run() {
                        finish();
                      }
                    },
                    500L);
              } else if (1000 == error) {
                ToastUtil.showImageToast(WwUtil.getString(LogStrings.error1000Tip), IconRes.error);
              } else {
                ToastUtil.showImageToast(WwUtil.getString(LogStrings.saveFailed), IconRes.error);
              }
            }
          });
        }
      }.run();
    }
  }

  /**
   * A missing `extra_create` defaults to false, so such an intent opens in edit mode. `mJournalId`
   * may be null, and the type comes from the last used type, not from the intent.
   */
  private void readIntentExtras() {
    Intent intent = getIntent();
    boolean isCreate;

    isCreate = intent.getBooleanExtra("extra_create", false);
    mJournalId = (JournalEntryId) intent.getParcelableExtra("extra_id");

    mIsCreate = isCreate;
    mJournalType = WorkLogEngine.getInstance().getLastJournalType();
  }

  /**
   * Top-bar button 1 goes through `onBackClick` and its discard check. Button 8 reports a
   * statistic and opens the log list; `updateTopBarView` sets both buttons.
   */
  private void initTopBarView() {
    mTopBarView = (TopBarView) SuperActivity.findViewById(mRootView, ViewIds.topBar);
    mTopBarView.setOnButtonClickedListener(new TopBarView.TopBarButtonListener() {
      @Override
      public void onTopBarViewButtonClicked(View view, int id) {
        switch (id) {
          case 1:
            onBackClick();
            break;

          case 8:
            StatisticsUtil.report(78502885, "log_add_record_enter", 1);
            startActivity(LogListActivity2.createIntent(LogEditActivity.this, null));
            break;
        }
      }
    });

    updateTopBarView();
  }

  /**
   * Create mode only needs non-blank text. Edit mode also needs the reporter load to be finished
   * and a real change. Because this runs after every text change, each keystroke in edit mode
   * refills and compares `mEntryCopy`.
   */
  public void updatePostButtonState() {
    if (mIsCreate) {
      mPostButton.setEnabled(isContentNotEmpty());
    } else {
      mPostButton.setEnabled(!postRefreshViewsLock &&
              hasEditChanged() &&
              isContentNotEmpty());
    }
  }

  /**
   * Skips a null entry and skips when the user has already changed something, so a later delivery
   * cannot wipe their edits. The copy is made by a protobuf serialize-and-parse round trip, so it
   * is a separate object from `entry`. The views are only filled after the copy succeeds.
   */
  public void saveEntryCopy(JournalEntry entry) {
    if (entry == null) {
      return;
    }

    if (hasEditChanged()) {
      return;
    }

    try {
      mEntryCopy = JournalEntry.parseFrom(MessageNano.toByteArray(entry));
    } catch (Exception e) {
      Logger3.verbose(TAG, "postJournalEntryInvalid copy fail: ", e);
      return;
    }
    applyEntryToViews(entry);
  }

  /**
   * Does nothing until `mRootView` exists; `initView` then applies `mEntry` itself. It sets
   * `mDidSelectCcUser` so loaded reporters are not replaced by last reporters, and it holds the
   * lock until the reporter users are resolved.
   */
  public void applyEntryToViews(JournalEntry entry) {
    if (entry == null) {
      return;
    }
    if (mRootView == null) {
      return;
    }
    mDidSelectCcUser = true;
    postRefreshViewsLock = true;
    Logger3.verbose(TAG, "postRefreshViews lock, last=", true);

    mJournalType = entry.journaltype;
    mPhotoLinearAdapter.bindData(WorkLogJournalUtil.loadPictures(entry));
    updateTitleViews();

    // Setting the text fires the text watcher, which schedules an autosave in create mode and
    // re-checks the post button while the lock is still held.
    setContentText(WorkLogJournalUtil.extractText(entry));

    updateTopBarView();

    if (entry.reportvids != null && entry.reportvids.length > 0) {
      UserService.getInstance().getUserByIdWithScene(entry.reportvids, new UserSceneType(11, 0L),
          new IGetUserByIdCallback() {
            @Override
            public void onResult(int errorCode, User[] users) {
              Logger3.verbose(TAG, "postJournalEntryInvalid getUserByIdWithScene errorCode=", errorCode,
                  " users.len=", users == null ? "[null]" : users.length);
              // On a nonzero error code the previous reporters are kept. Either way the lock is
              // released here, in the async callback, not on the direct path below.
              if (errorCode == 0) {
                mCcUsers = new ArrayList<User>(Arrays.asList(users));
              }

              updateCcViews();
              postRefreshViewsLock = false;
            }
          });
      return;
    }

    updateCcViews();
    postRefreshViewsLock = false;
  }

  private void refreshViews() {
    updateTitleViews();
    updateTopBarView();
    updateCcViews();
  }

  /**
   * Does nothing before `bindView`. Only the first reporter is named, and the count view appears
   * only for more than one; with 3 users it shows the first user's name plus a count of 3. The
   * container is enabled only in create mode.
   */
  private void updateCcViews() {
    if (mCcContainer == null) {
      return;
    }

    if (mCcUsers == null || mCcUsers.isEmpty()) {
      if (mIsCreate) {
        mCcListNameView.setText(LogStrings.noReporterCreate);
        mCcEllipsizeCountView.setText("");
      } else {
        mCcListNameView.setText(LogStrings.noReporter);
        mCcEllipsizeCountView.setText("");
      }
    } else {
      // only the first reporter is shown by name, the rest as a count
      final String[] names = new String[Math.min(1, mCcUsers.size())];
      for (int i = 0; i < names.length; ++i) {
        names[i] = mCcUsers.get(i).getDisplayName();
      }

      final int ccUserCount = mCcUsers.size();
      final String ccListName = WwUtil.formatString(
          mIsCreate ? LogStrings.reporterNameCreateFormat : LogStrings.reporterNameFormat,
          names[0]
      );

      mCcListNameView.setText(ccListName);
      mCcEllipsizeCountView.setVisibility(ccUserCount > 1 ? View.VISIBLE : View.GONE);
      mCcEllipsizeCountView.setText(ccUserCount > 1 ? WwUtil.formatString(LogStrings.reporterCountFormat, ccUserCount) : "");
    }

    mCcContainer.setEnabled(mIsCreate);
    mCcListNameView.setEnabled(mIsCreate);
    mCcEllipsizeCountView.setEnabled(mIsCreate);
  }

  /**
   * Moves the cursor to the end of the new text.
   */
  private void setContentText(CharSequence text) {
    if (mContentEditText == null) {
      return;
    }
    mContentEditText.setText(text);
    mContentEditText.setSelection(mContentEditText.getText().length());
  }

  /**
   * Uses `mTopBarView`, `mTitleEditText` and `mContentEditText` without null checks, so it must
   * only run after `bindView`. The title format depends on the mode, and the hint depends on the
   * type.
   */
  private void updateTitleViews() {
    String title = WwUtil.formatString(
        mIsCreate ? LogStrings.createTitleFormat : LogStrings.editTitleFormat,
        WorkLogJournalUtil.journalTypeNames.get(mJournalType)
    );
    mTopBarView.setButton(2, -1, title);

    mTitleEditText.setText(WorkLogJournalUtil.journalTypeNames.get(mJournalType));

    mContentEditText.setHint(WorkLogJournalUtil.journalTypeLabels.get(mJournalType));
  }

  /**
   * The top bar, content input and photo grid are built first, because the later lookups and
   * updates use them. The post button starts disabled until `updatePostButtonState` decides.
   */
  @Override
  public void bindView() {
    initTopBarView();
    initContentInput();
    initPhotoGrid();

    mTitleEditText = (TextView) SuperActivity.findViewById(mRootView, ViewIds.titleText);
    mCcContainer = findViewById(ViewIds.ccContainer);
    mCcListNameView = (TextView) SuperActivity.findViewById(mRootView, ViewIds.ccListName);
    mCcEllipsizeCountView = (TextView) SuperActivity.findViewById(mRootView, ViewIds.ccCountText);

    mPostButton = (View) SuperActivity.findViewById(mRootView, ViewIds.postButton);
    mPostButton.setEnabled(false);

    ViewUtil.setOnClickListeners(mRootView, this,
        ViewIds.ccContainer,
        ViewIds.titleText,
        ViewIds.postButton);
  }

  /**
   * Runs the async loads that may finish before or after the views exist. In create mode, a draft
   * whose `createvid` is 0 is ignored; otherwise the draft becomes `mEntry` and is applied. In
   * edit mode, the cached entry is only taken while no change has been detected.
   */
  @Override
  public void initData(Context context, AttributeSet attributeSet) {
    super.initData(context, attributeSet);

    readIntentExtras();

    if (mIsCreate) {

      WorkLogEngine.getInstance().fetchLastReporters(new WorkLogEngine.ReportersCallback() {
        @Override
        public void onUsers(User[] result) {
          // The user already chose reporters, or a loaded entry supplied them, so this result must
          // not override them.
          if (mDidSelectCcUser) {
            Logger3.verbose(TAG, "onResult ignore when mDidSelectCcUser=", mDidSelectCcUser);
            return;
          }
          if (result != null && result.length != 0) {
            mCcUsers = new ArrayList<User>(Arrays.asList(result));
            updateCcViews();
          }
        }

        @Override
        public void onFailure() {

        }
      });

      WorkLogEngine.getInstance().getDraft(new IGetWorkLogDraftJavaCallback() {
        @Override
        public void onResult(int errorCode, JournalEntry entry) {
          Logger3.verbose(TAG, "loadDraft onResult errorCode=", errorCode, " entry=[null]?", entry == null);
          if (errorCode == 0 && entry != null) {

            if (entry.createvid == 0) {
              return;
            }

            mEntry = entry;
            applyEntryToViews(entry);
          }
        }
      });
    } else if (mJournalId != null) {

      WorkLogEngine.getInstance().getCachedJournalEntry(mJournalId, new WorkLogEngine.CachedEntryCallback() {
        @Override
        public void onEntry(JournalEntry entry, boolean fromNetwork) {
          if (hasEditChanged()) {
            return;
          }
          // `mEntry` is assigned after `saveEntryCopy`. On the first delivery the `hasEditChanged`
          // check inside `saveEntryCopy` therefore sees a null reference and lets the copy
          // proceed.
          saveEntryCopy(entry);
          mEntry = entry;
        }
      });
    }
  }

  /**
   * Inflates and sets the content view itself and keeps the root for later lookups; it returns
   * null.
   */
  @Override
  public View initLayout(LayoutInflater inflater) {
    mRootView = inflater.inflate(LayoutIds.editLayout, null);
    setContentView(mRootView);
    return null;
  }

  /**
   * Sets up a horizontal list capped at 5 items. Tapping an image opens the pager with request
   * code 1000, whose result `onActivityResult` handles. Tapping a message file opens the download
   * preview.
   */
  private void initPhotoGrid() {
    mPhotoGrid = (RecyclerView) mRootView.findViewById(ViewIds.photoGrid);
    mPhotoGrid.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    mPhotoLinearAdapter = new PhotoGridAdapter(true);
    mPhotoLinearAdapter.setMaxCount(5);
    mPhotoLinearAdapter.setAddClickListener(mAddNewPhotocallback);
    mPhotoLinearAdapter.setItemClickListener(new PhotoGridAdapter.DefaultItemClickListener() {
      @Override
      public void onUrlItemClick(PhotoGridAdapter.PathItem item, int position) {
        String[] paths = mPhotoLinearAdapter.getKeysArray();
        if (paths == null || paths.length == 0) {
          return;
        }
        MessageHelper.getInstance().startCommonImagePagerActivity(LogEditActivity.this,
            1000, paths, position, true, false, false);
      }

      @Override
      public void onFileItemClick(PhotoGridAdapter.MessageFileItem messageItem, int position) {
        if (messageItem == null || messageItem.msgItem == null) {
          return;
        }
        FileDownloadManager.getInstance().startActivityForResult_FileDownloadPreviewActivity(
            LogEditActivity.this,
            0,
            9,
            messageItem.msgItem,
            true,
            true,
            true
        );
      }
    });
    mPhotoGrid.setAdapter(mPhotoLinearAdapter);
  }

  @Override
  public void initView() {
    super.initView();

    // The banner needs create mode, the settings flag and `GuideHelper.shouldShow(2)` all to pass.
    boolean shouldShowLogBanner = mIsCreate &&
        WorkLogSettings.getInstance().isShowWorkLogBanner() &&
        GuideHelper.shouldShow(2);
    if (shouldShowLogBanner) {
      final RelativeLayout banner = (RelativeLayout)mRootView.findViewById(ViewIds.guideBanner);
      banner.setVisibility(View.VISIBLE);
      WorkLogSettings.getInstance().setShowWorkLogBanner(true);
      StatisticsUtil.report(
          78502254,
          "app_guide_bannershow", 2);
      mGuideController = new GuideHelper(this, 0)
          .withText(WwUtil.getString(LogStrings.guideBannerText))
          .withCallback(2, new SendAppDemoExperienceCallback() {
            @Override
            public void onResult(boolean result) {
              // On failure a toast is shown and the banner stays.
              if (!result) {
                ToastUtil.showToastResourceWithDuration(LogStrings.guideFailed, 0);
                return;
              }

              ViewUtil.hideView(banner);

              // opens the demo conversation right away, as if confirmed
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Looks the conversation up by remote id and creates it if absent. Either way
                    // the message list opens with the resulting local id.
                    ConversationItem2 item = ConversationManager.getInstance().getConversationItemByRemoteId(10041L);
                    if (item == null) {
                      ConversationManager.getInstance().createSpecialConversation(3, 10041L, new ConversationCreateCallback() {
                        @Override
                        public void onCreated(int errorCode, long conversationId) {
                          MessageHelper.getInstance().startActivityByConversation_MessageListActivity(conversationId, false);
                        }
                      });
                    } else {
                      MessageHelper.getInstance().startActivityByConversation_MessageListActivity(item.getLocalId(), false);
                    }
                  } else {
                    WwUtil.showSoftInput(mContentEditText);
                  }
                }
              }.onClick(null, DialogInterface.BUTTON_POSITIVE);
            }
          }).show(banner);
    }

    // `applyEntryToViews` returned early if a draft or cached entry arrived before the views
    // existed, so it is applied again here; otherwise only the default views are filled.
    JournalEntry entry = mEntry;
    if (entry != null) {
      applyEntryToViews(entry);
    } else {
      refreshViews();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 1000:
        // Only request code 1000 from the image pager is handled. On `RESULT_OK` the paths it
        // returns, with `PathItem` as the type, go to `retainItems`, and the post button is
        // re-checked.
        if (Activity.RESULT_OK == resultCode) {
          String[] paths = MessageHelper.getInstance().obtainPostEditImagePaths_CommonImagePagerActivity(data);

          if (paths != null) {
            mPhotoLinearAdapter.retainItems(PhotoGridAdapter.PathItem.fromPaths(paths), PhotoGridAdapter.PathItem.class);
            updatePostButtonState();
          }
        }
        break;
    }
  }

  @Override
  public void onBackClick() {
    // Create mode leaves directly because `onStop` saves the draft. Edit mode also leaves directly
    // while the reporter load is pending or when nothing changed; otherwise it asks first.
    if (mIsCreate || postRefreshViewsLock || !hasEditChanged()) {
      super.onBackClick();
      return;
    }

    DialogHelper.showConfirmDialog(this, null,
        WwUtil.getString(LogStrings.discardChangesMessage),
        WwUtil.getString(LogStrings.discardChangesConfirm),
        WwUtil.getString(LogStrings.discardChangesCancel),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            switch (which) {
              // Negative keeps editing and reopens the keyboard. Positive leaves through the
              // superclass back handling, skipping this check.
              case DialogInterface.BUTTON_NEGATIVE:
                WwUtil.showSoftInput(mContentEditText);
                break;

              case DialogInterface.BUTTON_POSITIVE:
                LogEditActivity.super.onBackClick();
                break;
            }
          }
        });
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();

    if (id == ViewIds.titleText) {
      showJournalTypeDialog();
    } else if (id == ViewIds.ccContainer) {
      StatisticsUtil.report(78502885, "log_add_reporter_change", 1);
      selectCcUsers();
    } else if (id == ViewIds.postButton) {
      postJournal();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    WwUtil.hideSoftInput(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    WwUtil.showSoftInput(mContentEditText);
  }

  @Override
  public void onStop() {
    super.onStop();
    // Saves the draft at once, not after the delay, when the screen is no longer visible.
    scheduleAutoSave(true);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      WwUtil.showSoftInput(mContentEditText);
    }
  }

  /**
   * Button 1 always shows the back icon. Button 8 gets the add icon in create mode and icon 0 in
   * edit mode.
   */
  private void updateTopBarView() {
    if (mTopBarView == null) {
      return;
    }
    mTopBarView.setButton(1, IconRes.back, null);
    if (mIsCreate) {
      mTopBarView.setButton(8, IconRes.add, null);
    } else {
      mTopBarView.setButton(8, 0, null);
    }
  }

  /**
   * Never saves a draft in edit mode. After a successful post it only removes a pending run.
   * Otherwise any pending run is removed via `ThreadUtil2`, then the task either runs now or is
   * posted for 1000 ms later.
   */
  private void scheduleAutoSave(boolean immediate) {
    if (!mIsCreate) {
      return;
    }

    if (mDiscardDraft) {
      ThreadUtil2.removeCallbacks(autoSaveTask);
      return;
    }

    ThreadUtil2.removeCallbacks(autoSaveTask);
    if (immediate) {
      autoSaveTask.run();
    } else {
      ThreadUtil.runOnMainThreadDelayed(autoSaveTask, 1000L);
    }
  }

  /**
   * Clears the draft by saving null; this only happens in create mode.
   */
  private void clearDraft() {
    if (!mIsCreate) {
      return;
    }
    Logger3.verbose(TAG, "clearDraftSafely");
    WorkLogEngine.getInstance().saveDraft(null);
  }

  /**
   * Writes only the content, photo keys, reporter ids and type, leaving other fields of `entry` as
   * they were; `mEntryCopy` relies on this to keep the loaded values of everything else. Text that
   * is blank after trimming becomes empty bytes.
   */
  private void fillEntryFromViews(JournalEntry entry) {
    if (entry == null) {
      return;
    }

    Logger3.verbose(TAG, "inflateJournalEntry");

    CharSequence content = mContentEditText.getText();
    if (StringChecks.isBlank(content.toString().trim())) {
      entry.content = WireFormatNano.EMPTY_BYTES;
    } else {
      entry.content = WorkLogJournalUtil.toContentBytes(content);
    }

    entry.picurl = mPhotoLinearAdapter.getKeysArray();

    entry.reportvids = WorkLogJournalUtil.getRemoteIdList(mCcUsers);

    entry.journaltype = mJournalType;
  }

  /**
   * Caps the content at 1500 characters. When the filter reports type 2, a toast shows the limit.
   */
  private void initContentInput() {
    mContentEditText = (EmojiconEditText) mRootView.findViewById(ViewIds.contentInput);
    ViewUtil.setInputFilter(mContentEditText,
        InputLimitFilterFactory.create(new InputLimitFilterFactory.FilterCallback() {
          @Override
          public void onFilter(int type) {

            switch (type) {
              case 2:
                ToastUtil.showCenterToastWithDuration(WwUtil.formatString(LogStrings.contentLengthLimitFormat, 1500), 0);
                break;
            }
          }
        }).setMaxLength(1500).build());

    mContentEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every text change reschedules the autosave, which does nothing in edit mode.
        scheduleAutoSave(false);
      }

      @Override
      public void afterTextChanged(Editable s) {
        updatePostButtonState();
      }
    });
  }

  @Override
  public void onTPFEvent(TpfEvent event) {
    TpfEventDispatcher.dispatch(this, event);
  }

  /**
   * False before the content view exists. Unlike posting, this check does not trim the text before
   * calling `isBlank`.
   */
  private boolean isContentNotEmpty() {
    return mContentEditText != null
        && !StringChecks.isBlank(mContentEditText.getText().toString());
  }
}
