/*
 * Shows one work-log journal entry: creator avatar and title, creation time, text, pictures and
 * files, and for the viewer's own entries the cc list, with menu actions to edit, forward or
 * delete. A static launcher caches the entry in WorkLogEngine and passes its JournalEntryId
 * through the intent. The inner Loader is handed to the engine as the load callback, keeps the
 * entry, parsed client data and looked-up users, and posts refreshViews to the main thread
 * whenever a new entry arrives. Load errors that arrive before the views are bound are held in
 * mErrorCode and replayed in initView, so the error page and the top-bar menu stay in step with
 * the loader's state.
 */
package com.tencent.wework.enterprise.worklog.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.EmptyView;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.dialog.CustomDialog;
import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.weworklocal.enterprise.worklog.model.JournalEntryId;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.model.User;

import unnamed.AccountManager2;
import unnamed.Callback22;
import unnamed.ContactChooseService;
import unnamed.ContactNavigator;
import unnamed.DialogHelper;
import unnamed.Drawables;
import unnamed.FileDownloadManager;
import unnamed.Ids;
import unnamed.Layouts;
import unnamed.Logger3;
import unnamed.MessageHelper;
import unnamed.StringChecks;
import unnamed.Strings;
import unnamed.TextJoiner;
import unnamed.ThreadUtil;
import unnamed.TimeFormatUtil;
import unnamed.ToastUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.UserService;
import unnamed.ViewUtil;

public class LogDetailActivity
        extends SuperActivity {
    private static final String TAG = "LogDetailActivity";
    /**
     * Passed as the delay argument of showProgress in Loader.onStart, so the progress indicator is
     * requested with a 750 delay rather than at once.
     */
    private static final int ON_START_SHOW_PROGRESS_DELAY = 750;
    private View mRootView;
    private TopBarView mTopBarView;
    private PhotoGridAdapter mPhotoLinearAdapter;
    private PhotoImageView mCreatorView;
    private TextView mTitleView;
    private TextView mTimeView;
    private View mCcListNameContainer;
    private TextView mCcListNameView;
    private TextView mCcEllipsizeExpandView;
    private EmptyView mErrorPage;

    private RecyclerView mPhotoGrid;

    /**
     * The two extra keys must match those read in readIntentExtras; a missing force flag is read
     * back as false.
     */
    public static Intent createIntent(final JournalEntryId entryId,
                                      final boolean forceLoading) {
        final Intent i = new Intent(WwUtil.appContext, LogDetailActivity.class);
        i.putExtra("extra_id", entryId);
        i.putExtra("extra_force_loading", forceLoading);
        return i;
    }

    /**
     * Returns false and starts nothing for a null entry. Otherwise the entry is stored in the
     * engine under its id before the screen starts, and only the id travels in the intent.
     */
    public static boolean startDetail(final WwJournal.JournalEntry entry, final boolean forceLoading) {
        if (entry == null) {
            return false;
        }
        final JournalEntryId jeid = JournalEntryId.fromEntry(entry);
        WorkLogEngine.getInstance().putJournalEntry(jeid, entry);
        WwUtil.startActivityDefault(createIntent(jeid, forceLoading));
        return true;
    }

    /**
     * Single loader shared by every view update and action here; its entry field is null until the
     * engine delivers one, and most updates return early while it is.
     */
    private Loader loader = new Loader();
    /**
     * Holds an error code that reached handleErrorCode before mErrorPage was bound; initView
     * replays it when it is non-zero.
     */
    private int mErrorCode; // 没初始化完成的时候如果发现错误码 先保存起来延后处理

    @Override
    public void bindView() {
        mTopBarView = (TopBarView) findViewById(mRootView, Ids.top_bar);
        mCreatorView = (PhotoImageView) findViewById(mRootView, Ids.creator_photo);
        mTitleView = (TextView) findViewById(mRootView, Ids.title);
        mTimeView = (TextView) findViewById(mRootView, Ids.time);
        mCcListNameContainer = (View) findViewById(mRootView, Ids.cc_list_container);
        mCcListNameView = (TextView) findViewById(mRootView, Ids.cc_list_name);
        mCcEllipsizeExpandView = (TextView) findViewById(mRootView, Ids.cc_expand);
        // Shows the expand control only while the cc text is actually cut off. After expanding to
        // unlimited lines the next layout pass finds no ellipsis, so the control stays hidden.
        mCcListNameView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(final View v,
                                       final int left, final int top, final int right, final int bottom,
                                       final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
                mCcEllipsizeExpandView.setVisibility(ViewUtil.isEllipsized(mCcListNameView) ? View.VISIBLE : View.INVISIBLE);
            }
        });

        mErrorPage = (EmptyView) findViewById(mRootView, Ids.error_page);
        mErrorPage.setVisibility(View.GONE);
        ViewUtil.setupEmptyView(mErrorPage);

        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final int id = view.getId();
                if (id == Ids.creator_photo) {
                    // Avatar clicks only act for entries whose corpid equals the current corp id;
                    // the creator lookup may be served from the loader's cache or fetched.
                    if (loader.entry != null && loader.entry.corpid == AccountManager2.getCorpId()) {
                        loader.loadCreator(new Callback22<User, WwJournal.JournalEntryClientData>() {
                            @Override
                            public boolean call(final User p1, final WwJournal.JournalEntryClientData p2) {
                                // A failed creator lookup calls back with a null user, so nothing
                                // opens and false is returned.
                                if (p1 == null) {
                                    return false;
                                }
                                StatisticsUtil.addCount(78502885, //
                                        "log_detail_avatar_click", 1);
                                ContactNavigator.get().startContactDetailActivity(LogDetailActivity.this, p1, // user
                                        11L);
                                return true;
                            }
                        });
                    }
                } else if (id == Ids.cc_expand) {
                    // Removing the line limit shows the whole cc list; hiding the control at the
                    // same time keeps it from being clicked again.
                    mCcListNameView.setMaxLines(Integer.MAX_VALUE);
                    mCcEllipsizeExpandView.setVisibility(View.INVISIBLE);
                }
            }
        };
        ViewUtil.bindClickListener(mRootView,
                onClickListener,
                Ids.creator_photo, Ids.cc_expand);

        initTopBarView();
        initPhotoGrid();
    }

    @Override
    public void initData(final Context context, final AttributeSet attrs) {
        super.initData(context, attrs);
        readIntentExtras();
        // readIntentExtras must run first, because this passes loader.journalEntryId to
        // WorkLogEngine.getJournalEntry with the loader as callback.
        loader.unregister();
    }

    @Override
    public View initLayout(final LayoutInflater inflater) {
        // Inflated without a parent and installed here directly; returning null leaves the root
        // view held only in mRootView, which bindView and refreshViews search.
        mRootView = inflater.inflate(Layouts.log_detail, null);
        setContentView(mRootView);
        return null;
    }

    public final void initTopBarView() {
        mTopBarView.setOnButtonClickedListener(new TopBarView.OnButtonClickedListener() {
            @Override
            public void onTopBarViewButtonClicked(final View v, final int pos) {
                // Position 1 goes back and position 8 opens the options menu; other positions are
                // ignored.
                switch (pos) {
                    case 1:
                        onBackClick();
                        break;
                    case 8:
                        showOptionsDialog();
                        break;
                }
            }
        });
        updateTopBarView();
    }

    @Override
    public void initView() {
        super.initView();
        // Replays an error saved while mErrorPage was still null, before the views are filled from
        // any entry already loaded.
        if (mErrorCode != 0) { // 初始化完成之前保存下来的错误码
            handleErrorCode(mErrorCode, "initView");
        }
        refreshViews();
    }

    /**
     * 返回true表示已经处理
     */
    public final boolean handleErrorCode(final int errorcode, final String where) {
        Logger3.v(TAG, "handleLogOpErrorCode errorcode=", errorcode, " where=", where);
        if (mErrorPage == null) {
            // 画面没有初始化完成，先保存错误码
            mErrorCode = errorcode;
            return false;
        }
        // This one code gets the log_deleted text and always shows the error page, even when an
        // entry is cached, and disables the menu button.
        if (errorcode == -120000001) {
            mTopBarView.setButtonEnabled(8, false);
            mErrorPage.setDescText(WwUtil.getStringRes(Strings.log_deleted));
            mErrorPage.setVisibility(View.VISIBLE);
            return true;
        }

        // 其他错误
        if (errorcode != 0) {
            // Any other non-zero code shows the formatted error page only when nothing is cached;
            // with an entry on screen the cached content stays and the code is just reported as
            // handled.
            if (loader.entry == null) {
                // 有缓存就显示缓存， 没有缓存 显示错误信息
                mTopBarView.setButtonEnabled(8, false);
                mErrorPage.setDescText(WwUtil.formatStringRes(Strings.log_load_error, errorcode));
                mErrorPage.setVisibility(View.VISIBLE);
            }
            return true;
        }
        return false;
    }

    public final void initPhotoGrid() {
        mPhotoGrid = (RecyclerView) mRootView.findViewById(Ids.photo_grid);
        // Horizontal list, so pictures scroll sideways in one row.
        final LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mPhotoGrid.setLayoutManager(manager);
        mPhotoLinearAdapter = new PhotoGridAdapter(false);

        mPhotoLinearAdapter.setItemClickListener(new PhotoGridAdapter.DefaultItemClickListener() {
            @Override
            public void onUrlItemClick(final PhotoGridAdapter.PathItem holder, final int position) {
                final String[] remoteIds = mPhotoLinearAdapter.getKeysArray();
                // With no keys the pager is not opened; otherwise it opens at the clicked position
                // with request code 1000.
                if (remoteIds == null || remoteIds.length == 0) {
                    return;
                }
                MessageHelper.getInstance().startCommonImagePagerActivity(LogDetailActivity.this, 1000,
                        mPhotoLinearAdapter.getKeysArray(), position, false, true, true);
            }

            @Override
            public void onFileItemClick(final PhotoGridAdapter.MessageFileItem holder, final int position) {
                // File items without a message item are ignored rather than passed to the preview
                // screen.
                if (holder == null || holder.msgItem == null) {
                    return;
                }
                FileDownloadManager.get().startActivityForResult_FileDownloadPreviewActivity(LogDetailActivity.this, 0, 9, holder.msgItem, false, //
                        false, false);
            }
        });
        mPhotoGrid.setAdapter(mPhotoLinearAdapter);
    }

    public final void showOptionsDialog() {
        // Only the creator gets the edit/forward/delete menu; anyone else goes straight to
        // forwarding.
        if (loader.isOwnJournal()) {
            final CustomDialog.MenuBuilder dialog = new CustomDialog.MenuBuilder();
            dialog.addItem(WwUtil.getStringRes(Strings.menu_edit), new Runnable() {
                @Override
                public void run() {
                    if (loader.entry != null) {
                        StatisticsUtil.addCount(78502885,
                                "log_detail_self_edit", 1);
                        // Stores the current entry in the engine under its id before starting the
                        // editor, the same way startDetail does before opening this screen.
                        final JournalEntryId jeid = JournalEntryId.fromEntry(loader.entry);
                        WorkLogEngine.getInstance().putJournalEntry(jeid, loader.entry);
                        startActivity(LogEditActivity.createIntentForEdit(jeid));
                    }
                }
            });
            dialog.addItem(WwUtil.getStringRes(Strings.menu_forward), new Runnable() {
                @Override
                public void run() {
                    forwardJournal();
                }
            });
            dialog.addItem(WwUtil.getStringRes(Strings.menu_delete), new Runnable() {
                @Override
                public void run() {
                    showDeleteConfirm();
                }
            });
            DialogHelper.showMenuDialog(this, null, dialog);
        } else {
            forwardJournal();
        }
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is the one forwardJournal uses for the share chooser.
        if (1000 == requestCode) {//转发
            handleShareByForwardMessage(resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        WwUtil.hideSoftInputForActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the loader to WorkLogEngine.getCachedJournalEntry on every resume.
        loader.register();
    }

    @Override
    public void onTPFEvent(final TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    public final void showDeleteConfirm() {
        DialogHelper.showConfirmDialog(this, null, WwUtil.getStringRes(Strings.delete_confirm_message), //
                WwUtil.getStringRes(Strings.delete_confirm_ok), //
                WwUtil.getStringRes(Strings.delete_confirm_cancel), //
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            StatisticsUtil.addCount(78502885,
                                    "log_detail_self_del_define", 1);
                            // The progress indicator stays up until the engine reports back
                            // through onOperated.
                            showProgress(WwUtil.getStringRes(Strings.deleting));
                            WorkLogEngine.getInstance().deleteLog(loader.journalEntryId, //
                                    new WorkLogEngine.OperateCallback() {
                                        @Override
                                        public void onOperated(final int optype, final int errorcode, final WwJournal.JournalEntry entry) {
                                            Logger3.v(TAG, "onResult optype=", optype, " error=", errorcode, //
                                                    " entry: ", WorkLogJournalUtil.entryToDebugString(entry));
                                            dismissProgress();
                                            // Success needs both error code 0 and a returned
                                            // entry; only then is the screen closed, otherwise it
                                            // stays open with a failure toast.
                                            if (errorcode == 0 && entry != null) {
                                                ToastUtil.showImageToast(WwUtil.getStringRes(Strings.delete_success),
                                                        Drawables.icon_toast_success);
                                                finish();
                                            } else {
                                                ToastUtil.showImageToast(WwUtil.getStringRes(Strings.delete_failed),
                                                        Drawables.icon_toast_fail);
                                            }
                                        }
                                    });
                        }
                    }
                });
    }


    public final void readIntentExtras() {
        final Intent intent = getIntent();
        // Whatever id and force flag createIntent put in become the loader's inputs before any
        // engine call.
        final JournalEntryId jeid = intent.getParcelableExtra("extra_id");
        loader.journalEntryId = jeid;
        loader.forceLoading = intent.getBooleanExtra("extra_force_loading", false);
    }

    public void refreshViews() {
        // Nothing is drawn until an entry exists; all updates below assume loader.entry is
        // non-null.
        if (loader.entry == null) {
            return;
        }
        updateTopBarView();
        updateCreator();
        updateTitle();
        updateTime();
        ((TextView) mRootView.findViewById(Ids.content)).setText(WorkLogJournalUtil.extractText(loader.entry));
        updatePhotos();
        updateCcList();
    }

    public final void updateCcList() {
        if (mCcListNameView == null) {
            return;
        }
        // Only the creator sees the cc list; for others the container is hidden. The callback only
        // ever makes it visible, and only when the joined text is non-empty.
        if (loader.isCreatedBySelf()) {
            loader.loadCcNames(new Callback22<String, Integer>() {
                @Override
                public boolean call(final String p1, final Integer p2) {
                    Logger3.v(TAG, "updateCcNameList nameList=", p1, " cnt=", p2);
                    if (!StringChecks.isEmpty(p1)) {
                        mCcListNameContainer.setVisibility(View.VISIBLE);
                        mCcListNameView.setText(p1);
                    }
                    return true;
                }
            });
        } else {
            mCcListNameContainer.setVisibility(View.GONE);
        }
    }

    public final void updateTopBarView() {
        if (mTopBarView == null) {
            return;
        }

        // Sets back and title every time, so calling this again after an entry arrives only
        // changes the menu button state.
        mTopBarView.setButton(1, Drawables.icon_back, null);
        mTopBarView.setButton(2, -1, //
                WwUtil.getStringRes(Strings.detail_title));

        // 设置菜单图标
        // 有entry 并且是自己的日志 就显示编辑bitmap 否则显示操作bitmap 如果没entry就不显示
        if (loader.entry == null) {
            // Icon 0 with no text leaves the menu slot blank until an entry is loaded.
            mTopBarView.setButton(8, //
                    0, null);
        } else {
            if (loader.isOwnJournal()) {
                mTopBarView.setButton(8, //
                        Drawables.icon_edit_menu, null);
            } else {
                mTopBarView.setButton(8, //
                        Drawables.icon_more, null);
            }
        }

        // 错误页显示时禁用菜单按钮
        if (ViewUtil.isVisible(mErrorPage)) {
            mTopBarView.setButtonEnabled(8, false);
        } else {
            mTopBarView.setButtonEnabled(8,
                    loader.entry == null ? false : true);
        }
    }

    public final void updateCreator() {
        if (mCreatorView == null) {
            return;
        }
        loader.loadCreator(new Callback22<User, WwJournal.JournalEntryClientData>() {
            @Override
            public boolean call(final User p1, final WwJournal.JournalEntryClientData p2) {
                // The user's head URL is set first and the client-data creatorPhotoUrl, when
                // non-empty, is set second, so the client data wins.
                if (p1 != null) {
                    mCreatorView.setContact(p1.getHeadUrl());
                }
                if (p2 != null && !TextUtils.isEmpty(p2.creatorPhotoUrl)) {
                    mCreatorView.setContact(p2.creatorPhotoUrl);
                }
                return true;
            }
        });
    }

    public void updatePhotos() {
        final WwJournal.JournalEntry entry = loader.entry;
        if (entry == null) {
            return;
        }
        if (mPhotoLinearAdapter == null) {
            return;
        }
        mPhotoLinearAdapter.bindData(
                WorkLogJournalUtil.loadPictures(entry));
        // The grid's visibility follows entry.picurl alone, while the adapter is fed from
        // WorkLogJournalUtil.loadPictures.
        if (WwUtil.isEmptyArray(loader.entry.picurl)) {
            mPhotoGrid.setVisibility(View.GONE);
        } else {
            mPhotoGrid.setVisibility(View.VISIBLE);
        }
    }

    public final void updateTime() {
        final WwJournal.JournalEntry entry = loader.entry;
        if (entry == null) {
            return;
        }
        if (mTimeView == null) {
            return;
        }
        // createtime is scaled by 1000 with a long literal, so the product is long: a value of
        // 2000000000 becomes 2000000000000 without int overflow.
        final long time = entry.createtime * 1000l;
        final String timeStr = TimeFormatUtil.formatTime(//
                time, true);
        mTimeView.setText(timeStr);
    }

    public final void updateTitle() {
        if (mTitleView == null) {
            return;
        }
        // Runs inside the creator lookup even for the viewer's own entry, so the title appears
        // only once loadCreator calls back, which it does on success and on failure.
        loader.loadCreator(new Callback22<User, WwJournal.JournalEntryClientData>() {
            @Override
            public boolean call(final User p1, final WwJournal.JournalEntryClientData p2) {
                if (loader.entry.createvid == AccountManager2.getVid()) {
                    String title = null;
                    title = WwUtil.formatStringRes(Strings.own_log_title_format,
                            WorkLogJournalUtil.journalTypeNames.get(loader.entry.journaltype));
                    mTitleView.setText(title);
                } else {
                    if (p1 != null) {
                        String title = null;
                        title = WwUtil.formatStringRes(Strings.other_log_title_format,
                                p1.getDisplayName(),
                                WorkLogJournalUtil.journalTypeNames.get(loader.entry.journaltype));
                        mTitleView.setText(title);
                    }
                    // A non-empty creatorDisplayName in the client data replaces the title just
                    // set from the looked-up user, so client data takes precedence here as in
                    // updateCreator.
                    if (p2 != null) {
                        final String title = StringChecks.asString(p2.creatorDisplayName);
                        if (!StringChecks.isEmpty(title)) {
                            mTitleView.setText(WwUtil.formatStringRes(Strings.other_log_title_format,
                                    title,
                                    WorkLogJournalUtil.journalTypeNames.get(loader.entry.journaltype)));
                        }
                    }
                }
                return true;
            }
        });
    }

    public final void handleShareByForwardMessage(final int resultCode, final Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Forwarding waits for the creator lookup and hands the chooser result to
        // LogDetailForwardCallback; with no entry loaded loadCreator returns without calling back,
        // so nothing is forwarded.
        loader.loadCreator(new LogDetailForwardCallback(this, data));
    }

    /**
     * Receives engine callbacks and caches the entry, its parsed client data, the creator and cc
     * users. creator and reporters start as null and are fetched once, then reused.
     */
    public class Loader
            implements WorkLogEngine.JournalEntryLoadCallback {
        public JournalEntryId journalEntryId;
        public WwJournal.JournalEntry entry;
        public WwJournal.JournalEntryClientData clientData;
        public User creator = null;
        public User[] reporters = null;
        public boolean forceLoading;

        /**
         * Stores the delivered entry back in the engine, clears forceLoading so later onStart
         * calls no longer show progress once an entry exists, then dismisses progress and redraws.
         */
        @Override
        public void onLoaded(final WwJournal.JournalEntry entry) {
            // 拿到的entry往engine中存一份
            WorkLogEngine.getInstance().putJournalEntry(JournalEntryId.fromEntry(entry), entry);
            forceLoading = false;
            this.entry = entry;
            clientData = WorkLogJournalUtil.parseClientData(entry);
            dismissProgress();
            refreshOnMain();
        }

        /**
         * Replaces the entry and client data and redraws, but neither dismisses progress nor
         * stores the entry in the engine.
         */
        @Override
        public void onEntry(final WwJournal.JournalEntry entry, final boolean cached) {
            this.entry = entry;
            clientData = WorkLogJournalUtil.parseClientData(entry);
            refreshOnMain();
        }

        @Override
        public void onError(final int errorcode) {
            Logger3.v(TAG, "onError errorcode=", errorcode);
            // A zero code is only logged; progress and the error page are left alone.
            if (errorcode == 0) {
                // 这个回调我们是不应该调用的
                Logger3.v(TAG, "onError why callback?!!");
                return;
            }
            dismissProgress();
            if (!handleErrorCode(errorcode, "loader onError")) {
                finish();
                return;
            }
        }

        @Override
        public void onStart() {
            // 有entry并且还不是强制刷新，就不显示progress了
            if (entry != null && !forceLoading) {
                return;
            }
            showProgress(null, ON_START_SHOW_PROGRESS_DELAY);
        }

        /**
         * Precondition: entry is non-null, which refreshViews guarantees before updateCcList calls
         * this. If the user lookup fails the callback is never called and reporters stays null, so
         * the next call tries again.
         */
        public void loadCcNames(
                final Callback22<String, Integer> callback) {
            if (reporters != null) {
                deliverCcNames(callback);
            } else if (entry.reportvids != null && entry.reportvids.length > 0) {
                UserService.get().getUserByIdWithScene(
                        entry.reportvids, new UserSceneType(11, 0L), new IGetUserByIdCallback() {
                            @Override
                            public void onResult(final int error_code, final User[] users) {
                                if (error_code == 0 && users != null) {
                                    reporters = users;
                                    deliverCcNames(callback);
                                }
                            }
                        });
            } else {
                // An entry without reportvids caches an empty array, so later calls skip the
                // lookup and report the empty text.
                reporters = new User[0];
                deliverCcNames(callback);
            }
        }

        public final void deliverCcNames(final Callback22<String, Integer> callback) {
            // Example: no reporters calls back with the cc_list_empty string and count 0; two
            // reporters are joined by display name, wrapped with cc_list_format when the joined
            // text is non-empty, and passed with count 2.
            if (reporters.length == 0) {
                callback.call(WwUtil.getStringRes(Strings.cc_list_empty), reporters.length);
            } else {
                String nameList = new TextJoiner.Builder<User>().setStringifier(
                        new TextJoiner.Stringifier<User>() {
                            @Override
                            public String toString(final User user) {
                                return user.getDisplayName();
                            }
                        }).withEmptyText(TextJoiner.emptyTextE).build().join(reporters);
                if (!StringChecks.isEmpty(nameList)) {
                    nameList = WwUtil.formatStringRes(Strings.cc_list_format, nameList);
                }
                callback.call(nameList, reporters.length);
            }
        }

        /**
         * Without an entry the callback is never invoked. A cached creator is returned at once;
         * otherwise the user is fetched by createvid.
         */
        public void loadCreator(
                final Callback22<User, WwJournal.JournalEntryClientData> callback) {
            if (entry == null) {
                return;
            } else if (creator != null) {
                callback.call(creator, clientData);
            } else {
                UserService.get().getUserByIdWithScene(
                        new long[]{entry.createvid},
                        new UserSceneType(11, 0L),
                        new IGetUserByIdCallback() {
                            @Override
                            public void onResult(final int error_code, final User[] users) {
                                // 只要没取到用户，都当错误处理，回调的用户为空
                                if (error_code == 0 && users != null && users.length > 0) {
                                    creator = users[0];
                                    callback.call(creator, clientData);
                                } else {
                                    callback.call(null, clientData);
                                }
                            }
                        });
            }
        }

        /**
         * Hands this loader to WorkLogEngine.getCachedJournalEntry for the current id; called from
         * onResume.
         */
        public void register() {
            WorkLogEngine.getInstance().getCachedJournalEntry(
                    journalEntryId,
                    this);
        }

        /**
         * Hands this loader to WorkLogEngine.getJournalEntry for the current id; called once from
         * initData after the extras are read.
         */
        public void unregister() {
            WorkLogEngine.getInstance().getJournalEntry(
                    journalEntryId,
                    this);
        }

        /**
         * Same test as isOwnJournal: false without an entry, otherwise whether the creator vid
         * equals the current vid.
         */
        public boolean isCreatedBySelf() {
            if (entry == null) {
                return false;
            }
            return entry.createvid == AccountManager2.getVid();
        }

        public boolean isOwnJournal() {
            return entry == null ? false : entry.createvid == AccountManager2.getVid();
        }

        /**
         * True only when the current vid appears in the entry's reportvids.
         */
        public boolean isReportedBySelf() {
            if (loader.entry != null) {
                for (final long vid : loader.entry.reportvids) {
                    if (vid == AccountManager2.getVid()) {
                        return true;
                    }
                }
            }
            return false;
        }

        public final void refreshOnMain() {
            // Engine callbacks go through here so that refreshViews touches the views on the main
            // thread, as Android requires.
            ThreadUtil.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    refreshViews();
                }
            }, 0L);
        }

    }

    public final void forwardJournal() {
        // The statistics counter records forwards by the creator and by a cc'd reporter; for other
        // viewers nothing is counted, but the chooser still opens.
        if (loader.isOwnJournal()) {
            StatisticsUtil.addCount(78502885,
                    "log_detail_self_forward", 1);
        } else if (loader.isReportedBySelf()) {
            StatisticsUtil.addCount(78502885,
                    "log_detail_reporter_forward", 1);
        }
        // Request code 1000 brings the result back through onActivityResult to
        // handleShareByForwardMessage.
        ContactChooseService.get().openSelectForShare(this,
                1000,
                null,
                null,
                null
        );
    }
}
