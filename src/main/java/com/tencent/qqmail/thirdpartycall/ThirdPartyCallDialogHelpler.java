/*
 * Shows and animates the UI for files handed over by another app: a bottom bar over a mail list, a
 * two- or three-button confirm dialog, and an action-sheet dialog that offers ways to send the
 * files. All state is static and shared by every caller: the current dialogs, the bar view, a
 * Status step, the file count seen at the last bind, the animators and a pending-show flag. File
 * data is always read from the SendMailInterAppsManager singleton's getFileInfos list.
 * updateBottomBar decides whether the bar is visible. Clicks on the bar slide it out and then open
 * one of the dialogs, and the dialog callbacks either slide the bar back in with the list margin
 * matched to it, or recycle the files and hide the bar. resetCallback registers a callback on the
 * manager that clears the cached references and resets status and fileCount.
 */
package com.tencent.qqmail.thirdpartycall;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.qqmail.account.activity.LoginFragmentActivity;
import com.tencent.qqmail.account.model.AccountType;
import com.tencent.qqmail.readmail.ReadMailActivity;
import com.tencent.qqmail.fragment.base.QMBaseFragment;
import com.tencent.qqmail.ftn.activity.FtnListActivity;
import com.tencent.qqmail.maillist.view.PullRefreshLayout;
import com.tencent.qqmail.model.FileInfo;
import com.tencent.qqmail.model.mail.QMMailManager;
import com.tencent.qqmail.model.qmdomain.Mail;
import com.tencent.qqmail.model.qmdomain.MailInformation;
import com.tencent.qqmail.model.qmdomain.MailRefContact;
import com.tencent.qqmail.model.uidomain.SendMailInterAppsManager;
import com.tencent.qqmail.protocol.DataCollector;
import com.tencent.qqmail.qmui.dialog.QMUIDialog;
import com.tencent.qqmail.qmui.dialog.QMUIDialogAction;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.ui.ItemScrollListView;
import com.tencent.qqmail.utilities.ui.MailManageView;
import com.tencent.qqmail.view.AttachNamesHandlerTextView;
import com.tencent.qqmail.view.QMBaseView;
import com.tencent.wework.common.utils.WwUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AccountManager;
import unnamed.AppConfig2;
import unnamed.AttachManager;
import unnamed.BackgroundExecutor;
import unnamed.BaseAnimator;
import unnamed.ColorEvaluator;
import unnamed.ColorRes5;
import unnamed.ComposeMailIntents;
import unnamed.DrawableRes3;
import unnamed.ErrorReporter2;
import unnamed.FeatureFlags;
import unnamed.IdRes3;
import unnamed.LayoutRes3;
import unnamed.LoginStatistics;
import unnamed.StringRes7;
import unnamed.StringUtils2;
import unnamed.TweenAnimator;
import unnamed.ViewPair;

public class ThirdPartyCallDialogHelpler {

    /**
     * Log tag for the QMLog calls in this class.
     */
    private static final String TAG = "TPCDialogHelpler";

    /**
     * Step of the dialog flow, advanced only by showThirdPartyDialog; SECONDSHOW is the one value
     * that makes that method try to re-show the cached action dialog instead of building a new
     * one.
     */
    public static enum Status {
        INITIAL,                // 初始状态。收到第三方应用的文件
        FIRSTSHOWABANDON,       // 对话框第一次弹起，选择放弃
        FIRSTSHOWCANCEL,        // 对话框第一次弹起，选择取消
        SECONDSHOW              // 对话框第二次弹起
    }

    /**
     * Built by showConfirmDialog and reused there while the file count and hosting activity stay
     * the same; nulled by the callback that resetCallback installs.
     */
    public static QMUIDialog confirmDialog = null;
    /**
     * Last action-sheet dialog; hideDialog and showPendingDialog hide and re-show this same
     * instance.
     */
    public static ThirdPartyCallDialog thirdPartyDialog = null;
    /**
     * Bar most recently bound or passed in; animateBottomBarSlide and the click listeners read
     * their buttons through this field rather than through their own view arguments.
     */
    public static View bottomView = null;

    public static Status status = Status.INITIAL; // 记录当前次的打开对话框的状态。方便弹窗的编写。
    /**
     * Zero never counts as a cached state, because both reuse checks also require fileCount > 0,
     * so a value of 0 always forces a rebind or rebuild.
     */
    public static int fileCount = 0; // 上次绑定底部栏或弹出确认框时的文件个数

    /**
     * Set by animateBackground; each call replaces the reference without stopping the previous
     * animator.
     */
    public static TweenAnimator showAnimator;
    /**
     * Set by animateBottomBarSlide on every slide, whichever direction the slide goes.
     */
    public static TweenAnimator hideAnimator;

    /**
     * Singleton that holds the received files; every file name, size, count and thumbnail here
     * comes from its getFileInfos list.
     */
    public static SendMailInterAppsManager interAppsManager = SendMailInterAppsManager.getInstance();

    /**
     * True only while hideDialog has hidden a dialog that showPendingDialog has not yet shown
     * again.
     */
    public static boolean pendingShow = false;

    /**
     * Looks up the list by the list_view id inside the given group; Android's findViewById returns
     * null when no such view exists.
     */
    public static ItemScrollListView findListView(ViewGroup viewGroup) {
        return (ItemScrollListView) viewGroup.findViewById(IdRes3.list_view);
    }

    public static FrameLayout findContainerLayout(ViewGroup viewGroup) {
    return (FrameLayout) viewGroup.findViewById(IdRes3.container_layout);
  }

    /**
     * The lv argument is not read; the result is the same id lookup that findListView does.
     */
    @Deprecated
    public static ItemScrollListView findListViewInLayout(RelativeLayout contentLayout, final ItemScrollListView lv) {
        return (ItemScrollListView) contentLayout.findViewById(IdRes3.list_view);
    }

    /**
     * Delegates to the base view, passing flag and the manage view through unchanged.
     */
    public static FrameLayout createContainerLayout(QMBaseView baseView, boolean flag, MailManageView manageView) {
        return baseView.initContainerLayout(flag, manageView);
    }

    @Deprecated
    public static RelativeLayout createContentLayout(QMBaseView baseView, boolean flag) {
        return baseView.initContentLayout(flag);
    }

    /**
     * Returns the pair of container and pull-to-refresh layouts that the base view creates.
     */
    public static ViewPair<FrameLayout, PullRefreshLayout> createRefreshLayout(QMBaseView baseView, boolean flag,
                                                                              MailManageView manageView) {
        return baseView.initRefreshLayout(flag, manageView);
    }

    public static SendMailInterAppsManager getInterAppsManager() {
        return interAppsManager;
    }

  /**
   * Dismisses only dialogs that are currently showing and keeps both references, so
   * showConfirmDialog and showThirdPartyDialog can still reuse them; any exception is logged at
   * level 5 with its stack trace and not rethrown.
   */
  public static void dismissDialogs() {
      try {
          if (thirdPartyDialog != null && thirdPartyDialog.isShowing()) {
              thirdPartyDialog.dismiss();
          }
          if (confirmDialog != null && confirmDialog.isShowing()) {
              confirmDialog.dismiss();
          }
      } catch (Exception e) {
          QMLog.log(5, TAG, "thirdPartyDialog dismiss error:" + Log.getStackTraceString(e));
      }
  }

  /**
   * Returns "" for an index outside the file list. Otherwise it prefers the FileInfo's own name
   * and falls back to the last path segment, and only when the file exists, so
   * "/sdcard/Download/a.pdf" gives "a.pdf" while a missing file with no stored name gives "".
   */
  public static String getFileNameAt(Context c, int index) {

        String filename = "";
        if (index < 0 || index >= interAppsManager.getFileInfos().size()) {
            return filename;
        }

        /* 获取用于显示的文件名 */
        // 首先从 FileInfo 中获取
        String infoFileName = interAppsManager.getFileInfos().get(index).getFileName();
        if (!StringUtils2.isEmpty(infoFileName)) {
            return infoFileName;
        }
        // 然后在从文件路径中截取
        String filePath = interAppsManager.getFileInfos().get(index).getFilePath();
        if (AppConfig2.isFileExist(filePath)) {
            String[] splitedstrs = filePath.split("/");
            // A path made only of slashes splits to an empty array, which this check keeps from
            // indexing at -1.
            if (splitedstrs.length != 0) {
                filename = splitedstrs[splitedstrs.length - 1];
            }
        }
        return filename;
    }

    public static String getFirstFileName(Context c) {
        return getFileNameAt(c, 0);
    }

    /**
     * Returns at most three names, taken from the first three files in reverse order. With 3 files
     * the loop runs i = 2, 1, 0 and fills names[0] = file 2, names[1] = file 1 and names[2] = file
     * 0; with no files it returns an empty array.
     */
    public static String[] getFileNames(Context c) {
        String[] names;
        int count = interAppsManager.getFileInfos().size() > 3 ? 3 : interAppsManager.getFileInfos().size();
        names = new String[count];
        int i = count;
        while (i > 0) {
            i--;
            names[count - i - 1] = getFileNameAt(c, i);
        }

        return names;
    }

    /**
     * Sums AppConfig2.getFileSize over every file path, into a long so several large files can't
     * overflow an int; an empty list gives 0.
     */
    public static long getTotalFileSize() {
        long size = 0;
        for (FileInfo fileInfo : interAppsManager.getFileInfos()) {
            size += AppConfig2.getFileSize(fileInfo.getFilePath());
        }
        return size;
    }

    /**
     * Builds a thumbnail for each file and merges them into one bitmap for the ImageView; if
     * getThumbnails returns null, the view keeps whatever image it already had.
     */
    public static void setFileThumbnail(Context context, ImageView thumbmail) {
        /* 设置文件缩略图 */
        Bitmap[] thumbs = ThirdPartyCallDialog.getThumbnails(interAppsManager.getFileInfos(), context);
        Bitmap thumbnailBitmap = null;
        if (thumbs != null) {
            thumbnailBitmap = ThirdPartyCallDialog.mergeThumbnails(thumbs);
            thumbmail.setImageBitmap(thumbnailBitmap);
        }
    }

    /* **************************************************************************************************** */

    /**
     * 方法描述：创建带两个按钮的 Dialog
     */
    public static QMUIDialog createCancelDialog(final Context context, final FeatureFlags.Callback firstAction,
                                                 final FeatureFlags.Callback cancelAction) {
        // Returns null when there are no files, so callers must check before showing the dialog.
        QMUIDialog cancelDialog = null;

        if (interAppsManager.getFileInfos().size() < 1) {
            return cancelDialog;
        }

        // This local shadows the static fileCount and leaves it unchanged. One file uses the
        // single_file text; 4 files format the count string with 4.
        String fileCount = interAppsManager.getFileInfos().size() == 1 ? context.getString(StringRes7.single_file) :
                String.format(context.getString(StringRes7.file_count_format), interAppsManager.getFileInfos().size());

        // Layout that buildDialog expects: [0] the lead text, [1] the first file's name, [2] the
        // count text.
        String[] message = new String[3];
        message[0] = context.getString(StringRes7.cancel_dialog_message);
        message[1] = getFirstFileName(context);
        message[2] = fileCount;

        // Only two buttons are given: the cancel_dialog_action text runs firstAction and the
        // default action text runs cancelAction; no third button is added.
        cancelDialog = buildDialog(context, context.getString(StringRes7.cancel_dialog_title), message,
                context.getString(StringRes7.cancel_dialog_action), context.getString(StringRes7.dialog_default_action), null,
                firstAction, cancelAction, null);

        // 此dialog外部点击之后就是取消状态。
        cancelDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                cancelAction.call();
            }
        });
        return cancelDialog;
    }

    /**
     * 方法描述：resetCallback 设置回调，回调被调用时清空对话框、底部栏的引用并重置状态和文件个数
     */
    public static void resetCallback() {

        // The callback is replaced only when the manager already holds one; if none is set, this
        // method registers nothing.
        if (interAppsManager.getCallback() != null) {

            // The callback drops the references without dismissing anything, and returns status to
            // INITIAL and fileCount to 0, so the next show or bind starts from scratch.
            interAppsManager.setCallback(new FeatureFlags.Callback() {
                @Override
                public void call() {
                    if (thirdPartyDialog != null) {
                        thirdPartyDialog = null;
                    }
                    if (confirmDialog != null) {
                        confirmDialog = null;
                    }
                    if (bottomView != null) {
                        bottomView = null;
                    }
                    status = Status.INITIAL;
                    fileCount = 0;
                }
            });
        }
    }

    public static void openFtnList(QMBaseFragment baseFragment) {
        // The entrance is recorded before either branch, so it is set whether or not login is
        // needed.
        LoginStatistics.setEntrance(0);
        // Without an account from getQQMailAccount, the login activity is started with the
        // file-list intent wrapped inside it, tagged fromController=otherapp, and a long toast
        // explains that login is required.
        if (AccountManager.sharedInstance().getAccountList().getQQMailAccount() == null) {
            Intent intent = new Intent();
            intent.setClass(baseFragment.getActivity(), FtnListActivity.class);
            intent.putExtra("fromController", "otherapp");
            baseFragment.startActivity(LoginFragmentActivity.createIntent(
                    AccountType.qqmail.name(), intent));
            Toast.makeText(WwUtil.appContext, baseFragment.getString(StringRes7.ftn_login_required), Toast.LENGTH_LONG)
                    .show();
        } else {
            final Intent intent = new Intent(baseFragment.getActivity(), FtnListActivity.class);
            baseFragment.startActivity(new Intent(intent));
        }
    }

    /**
     * Does nothing when the fragment has no list_view. Otherwise it mutates the list's existing
     * layout params in place, zeroing the left, top and right margins and setting only the bottom
     * one.
     */
    public static void setListBottomMargin(QMBaseFragment baseFragment, int bottomMargin) {
        ItemScrollListView listView = (ItemScrollListView) baseFragment.findViewById(IdRes3.list_view);
        if (listView != null) {
            // 变更 listView bottom的margin
            ViewGroup.MarginLayoutParams mp = ((ViewGroup.MarginLayoutParams) listView.getLayoutParams());
            mp.setMargins(0, 0, 0, bottomMargin);
        }
    }

    public static void bindBottomBar(View bottomView, QMBaseFragment baseFragment) {
        // The early return below compares the current file count with the count stored at the last
        // bind.
        int currentFileCount = interAppsManager.getFileInfos().size();

        // 如果是同一对象参数，并且，文件的个数不比上次的多的话。那么我们不重新加载数据。
        if (ThirdPartyCallDialogHelpler.bottomView != null && ThirdPartyCallDialogHelpler.bottomView.equals(bottomView)
                && fileCount > 0 && fileCount == currentFileCount) {
            return;
        } else {
            fileCount = interAppsManager.getFileInfos().size();
            ThirdPartyCallDialogHelpler.bottomView = bottomView;
        }

        // The children are read through the static field, which now always equals the argument.
        ImageButton fileBottomCloseView = (ImageButton) ThirdPartyCallDialogHelpler.bottomView.findViewById(IdRes3.bottom_bar_close);
        LinearLayout fileBottomView = (LinearLayout) ThirdPartyCallDialogHelpler.bottomView.findViewById(IdRes3.bottom_bar_content);
        ImageView bottomFileImage = (ImageView) fileBottomView.findViewById(IdRes3.file_thumbnail);

        // Tapping the bar slides it out, with the list margin set to 0 on every animation frame,
        // and then opens the action dialog in non-editable mode, so cancelling that dialog brings
        // the bar back rather than dropping the files.
        fileBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideBottomBar(baseFragment, ThirdPartyCallDialogHelpler.bottomView, false,
                        new Runnable() {
                            @Override
                            public void run() {
                                applyListMargin(baseFragment, 0);
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                showThirdPartyDialog(ThirdPartyCallDialogHelpler.bottomView, baseFragment, false);
                            }
                        });
            }
        });

        // The close button uses the same slide-out, but then asks through the confirm dialog
        // instead of opening the action sheet.
        fileBottomCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideBottomBar(baseFragment, ThirdPartyCallDialogHelpler.bottomView, false,
                        new Runnable() {
                            @Override
                            public void run() {
                                applyListMargin(baseFragment, 0);
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                showConfirmDialog(ThirdPartyCallDialogHelpler.bottomView, baseFragment);
                            }
                        });
            }
        });

        /* 设置文件缩略图 */
        setFileThumbnail(ThirdPartyCallDialogHelpler.bottomView.getContext(), bottomFileImage);
    }


    /**
     * 方法描述：外部使用bottonView是否显示。以及bottonView如何显示编辑等，方便以此进行绑定和控制
     */
    public static void updateBottomBar(View bottomView, QMBaseFragment baseFragment) {
        /* 对话框显示时，不显示底部栏和放弃对话框 */
        if ((thirdPartyDialog != null && thirdPartyDialog.isShowing()) ||
                (confirmDialog != null && confirmDialog.isShowing())) {
            bottomView.setVisibility(View.GONE);
            setListBottomMargin(baseFragment, 0);
            return;
        }

        // The bar shows only when the manager has files and reports that they came from another
        // app; otherwise it is hidden and the list margin goes back to 0.
        if (interAppsManager.hasFile() && interAppsManager.isFromOtherApp()) {

            bindBottomBar(bottomView, baseFragment);
            bottomView.setVisibility(View.VISIBLE);
            // Zeroing the bar's margins undoes the negative bottom margin that a finished
            // slide-out leaves behind.
            ViewGroup.MarginLayoutParams bottomBarLayoutParams = (ViewGroup.MarginLayoutParams) bottomView.getLayoutParams();
            bottomBarLayoutParams.setMargins(0, 0, 0, 0);
            bottomView.setLayoutParams(bottomBarLayoutParams);

            // 变更 listView bottom的margin
            setListBottomMargin(baseFragment, bottomView.getLayoutParams().height);
        } else {
            bottomView.setVisibility(View.GONE);
            // 变更 listView bottom的margin为0
            setListBottomMargin(baseFragment, 0);
        }
    }

    public static void showConfirmDialog(View containerView, final QMBaseFragment baseFragment) {

        // Any showing dialog is dismissed first, but its reference is kept, so a cached confirm
        // dialog can still be shown again below.
        dismissDialogs();

        /* 不是同一对象参数的的话，我们将 bottomView 重置 */
        final int currentFileCount = interAppsManager.getFileInfos().size();
        if (ThirdPartyCallDialogHelpler.bottomView == null
                || !ThirdPartyCallDialogHelpler.bottomView.equals(containerView)) {
            ThirdPartyCallDialogHelpler.bottomView = containerView;
        }

        // 如果文件个数与上次相同，并且使用的Activity也一样，直接再次显示上次的对话框。
        if (fileCount > 0 && fileCount == currentFileCount && confirmDialog != null
                && baseFragment.getActivity().hashCode() == confirmDialog.getContext().hashCode()) {
            try {
                confirmDialog.show();
                return;
            } catch (WindowManager.BadTokenException bte) {
                // ignore
            }
        } else {
            fileCount = currentFileCount;
        }

        /* 重置ThirdPartyCallHandler */
        resetCallback();

        // With no files, nothing is built; fileCount has already been set to 0 here.
        if (interAppsManager.getFileInfos().size() < 1) {
            return;
        }

        // Strings come from the application context, while the dialog itself is built on the
        // fragment's activity.
        String fileCountStr = interAppsManager.getFileInfos().size() == 1 ?
                WwUtil.appContext.getString(StringRes7.single_file) :
                String.format(WwUtil.appContext.getString(StringRes7.file_count_format), interAppsManager.getFileInfos().size());

        String[] message = new String[3];
        message[0] = WwUtil.appContext.getString(StringRes7.confirm_dialog_message);
        message[1] = getFirstFileName(baseFragment.getActivity());
        message[2] = fileCountStr;

        // firstActionStr is null, so there is no first button. The default button runs the first
        // callback, which brings the bar back; the third button, labelled with the
        // confirm_dialog_title string, runs the second callback, which drops the files.
        confirmDialog = buildDialog(baseFragment.getActivity(), baseFragment.getString(StringRes7.confirm_dialog_title), message,
                null, baseFragment.getString(StringRes7.dialog_default_action), baseFragment.getString(StringRes7.confirm_dialog_title),
                null,
                new FeatureFlags.Callback() {
                    @Override
                    public void call() {
                        // The bar is rebound before sliding in, so it has its listeners and
                        // thumbnail when it reappears; the slide moves its margin from minus its
                        // height up to 0, and the list margin is set to the bar's height once the
                        // slide ends.
                        attachBottomBar(bottomView, baseFragment);

                        slideBottomBar(baseFragment, bottomView, true, null, new Runnable() {
                            @Override
                            public void run() {
                                applyListMargin(baseFragment, bottomView.getLayoutParams().height);
                            }
                        });
                    }
                },
                new FeatureFlags.Callback() {
                    @Override
                    public void call() {
                        // Logs the event, calls recycle on the manager, and hides the bar at once
                        // with no animation.
                        DataCollector.logEvent("Event_Local_File_Bottom_Cancel");
                        interAppsManager.recycle();
                        bottomView.setVisibility(View.GONE);
                        applyListMargin(baseFragment, 0);
                    }
                });

        // Back or an outside touch does the same as the default button: the bar slides back in.
        confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                attachBottomBar(bottomView, baseFragment);

                slideBottomBar(baseFragment, bottomView, true, null, new Runnable() {
                    @Override
                    public void run() {
                        applyListMargin(baseFragment, bottomView.getLayoutParams().height);
                    }
                });
            }
        });

        confirmDialog.show();
    }

    /**
     * Shows the dialog again only if hideDialog hid it. If show throws, the error is swallowed and
     * pendingShow stays true, so a later call tries again.
     */
    public static void showPendingDialog() {
        if (thirdPartyDialog != null && pendingShow) {
            try {
                thirdPartyDialog.show();
                pendingShow = false;
            } catch (Throwable tr) {

            }
        }
    }

    /**
     * Hides the dialog instead of dismissing it, so the same instance can come back through
     * showPendingDialog.
     */
    public static void hideDialog() {
        if (thirdPartyDialog != null && thirdPartyDialog.isShowing()) {
            thirdPartyDialog.hide();
            pendingShow = true;
        }
    }

    /**
     * 方法描述：展示第三方应用的功能引导
     */
    public static void showThirdPartyDialog(View containerView, final QMBaseFragment baseFragment, final boolean editable) {
        // Editable calls always move to FIRSTSHOWABANDON. Non-editable calls step INITIAL or
        // FIRSTSHOWABANDON to FIRSTSHOWCANCEL, then to SECONDSHOW, where they stay; for example,
        // three bar taps in a row give FIRSTSHOWCANCEL, then SECONDSHOW, then SECONDSHOW.
        switch (status) {
            case INITIAL:
            case FIRSTSHOWABANDON:
                if (editable) {
                    status = Status.FIRSTSHOWABANDON;
                } else {
                    status = Status.FIRSTSHOWCANCEL;
                }
                break;
            case FIRSTSHOWCANCEL:
                if (editable) {
                    status = Status.FIRSTSHOWABANDON;
                } else {
                    status = Status.SECONDSHOW;
                }
                break;
            case SECONDSHOW:
                if (editable) {
                    status = Status.FIRSTSHOWABANDON;
                }
                break;
            default:
                ErrorReporter2.report("Unknow Status:" + status, false);
                break;
        }

        /* 不是同一对象的话，我们将 bottomView 重置 */
        if (bottomView == null || !bottomView.equals(containerView)) {
            bottomView = containerView;
        }

        // replay is true only from the second non-editable show in a row onward; in that case the
        // existing dialogs are left undismissed so the cached action dialog can be shown again.
        boolean replay = status == Status.SECONDSHOW;

        // isShown is true only when the bar and all its ancestors are visible; the bar is hidden
        // while the action dialog is up.
        if (bottomView.isShown()) {
            bottomView.setVisibility(View.GONE);
            setListBottomMargin(baseFragment, 0);
        }

        if (!replay) {
            dismissDialogs();
        }

        // Without files this returns after status and bottomView have already changed.
        if (!interAppsManager.hasFile()) {
           return;
        }

        // 如果是同一对象，并且，使用的Activity也一样，上次取消显示的，那么直接显示
        if (replay && thirdPartyDialog != null && !thirdPartyDialog.isShowing() &&
                thirdPartyDialog.getContext().hashCode() == baseFragment.getActivity().hashCode()) {
            try {
                thirdPartyDialog.show();
                return;
            } catch (WindowManager.BadTokenException bte) {
                // ignore
            }
        }

        /* 获取总文件大小 */
        final long totalFileSize = getTotalFileSize();

        /* 获取第一个文件名 */
        String firstFileName = getFirstFileName(baseFragment.getActivity());

        /* 获取选择的文件个数 */
        final int selectFileCount = interAppsManager.getFileInfos().size();

        final List<ThirdPartyCallDialog.ActionItem> actionSheetItems = new ArrayList<ThirdPartyCallDialog.ActionItem>();
        /* 对文件附件去重查找 */
        final long mailId;
        // A result counts as a match only when it is non-null and entry [1] is not empty. Entry
        // [0] is parsed as the mail id, [1] goes into the read-mail item's text and [2] is parsed
        // as the account id, which is only logged.
        String[] strings = AttachManager.getInstance().findMailByAttachName(firstFileName);

        QMLog.log(4, TAG, "检索附件，firstFileName：" + firstFileName);
        if (strings != null && !"".equals(strings[1])) {
            mailId = Long.parseLong(strings[0]);

            QMLog.log(4, TAG, "有相同附件的邮件，accountId：" + Integer.parseInt(strings[2]) + ",mailId:" + mailId);

            DataCollector.logEvent("Event_Local_File_Match_Attach");
            // 有相同附件时特有的项目
            actionSheetItems.add(new ThirdPartyCallDialog.ActionItem(DrawableRes3.icon_ftn, WwUtil.appContext.getString(StringRes7.item_open_ftn)));
            actionSheetItems.add(new ThirdPartyCallDialog.ActionItem(DrawableRes3.icon_mail, String.format(WwUtil.appContext.getString(StringRes7.item_read_matched_mail), strings[1])));
            actionSheetItems.add(new ThirdPartyCallDialog.ActionItem(DrawableRes3.icon_compose, WwUtil.appContext.getString(StringRes7.item_new_compose)));
            actionSheetItems.add(new ThirdPartyCallDialog.ActionItem(DrawableRes3.icon_mail, WwUtil.appContext.getString(StringRes7.item_reply_or_forward)));
        } else {
            // Zero marks the no-match layout; the item click handler uses mailId != 0 to choose
            // between the two position mappings.
            mailId = 0;
            actionSheetItems.add(new ThirdPartyCallDialog.ActionItem(DrawableRes3.icon_ftn, WwUtil.appContext.getString(StringRes7.item_open_ftn)));
            actionSheetItems.add(new ThirdPartyCallDialog.ActionItem(DrawableRes3.icon_compose, WwUtil.appContext.getString(StringRes7.item_new_compose)));
            actionSheetItems.add(new ThirdPartyCallDialog.ActionItem(DrawableRes3.icon_mail, WwUtil.appContext.getString(StringRes7.item_reply_or_forward)));
        }

        /* 重置ThirdPartyCallHandler */
        resetCallback();

        // A detached fragment has no activity to host the dialog, so nothing is built; status,
        // bottomView and the dismissals above still took effect.
        if (!baseFragment.isAttachedToActivity()) {
            return;
        }
        thirdPartyDialog = new ThirdPartyCallDialog.Builder(baseFragment.getActivity())
                .setFileNames(getFileNames(baseFragment.getActivity()))
                .setCancelable(true)
                .setStyle(0)
            .setFileCount(selectFileCount)
            .setFileInfos(interAppsManager.getFileInfos())
            .setTotalFileSize(totalFileSize)
            .setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling in editable mode drops the files and hides the bar. Cancelling in
                    // non-editable mode, which the bar opens, rebinds the bar and slides it back
                    // in.
                    if (editable) {
                        DataCollector.logEvent("Event_Local_File_Cancel");
                        interAppsManager.recycle();
                        bottomView.setVisibility(View.GONE);
                        applyListMargin(baseFragment, 0);
                    } else {
                        attachBottomBar(bottomView, baseFragment);

                        slideBottomBar(baseFragment, bottomView, true, null, new Runnable() {
                            @Override
                            public void run() {
                                applyListMargin(baseFragment, bottomView.getLayoutParams().height);
                            }
                        });
                    }
                }
            })
            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            })
            .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    // needShow becomes true only for the reply-or-forward item, the one that
                    // brings the bar back after the dialog closes.
                    boolean needShow = false;
                    // 这里的选项比较特别。 正常开启第三方是文件个数不为0的行为才会执行。
                    // 所以我们在此对有无相同附件的时候来进行判断
                    // 即模式不同
                    if (mailId != 0) {
                        // 有相同附件
                        if (position == 0) {
                            // 打开中转站列表
                            openFtnEntry(baseFragment);
                        } else if (position == 1) {
                            // 查看含相同附件的邮件
                            DataCollector.logEvent("Event_Local_File_Match_Attach_Read");
                            Mail mail = QMMailManager.sharedInstance().getMailFromMailId(mailId);
                            // When the mail id no longer resolves, a short toast is shown and
                            // nothing else happens.
                            if (mail == null) {
                                Toast.makeText(bottomView.getContext(), StringRes7.mail_not_found, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            int folderId = mail.getInformation().getFolderId();
                            MailInformation mailInfo = mail.getInformation();
                            mail.getStatus();

                            MailRefContact sender = mailInfo.getFrom();

                            // The mail's account, folder, id, subject and sender go into the read
                            // intent, with an empty id array as the last argument.
                            Intent readMailIntent = ReadMailActivity.createIntent(view.getContext(),
                                    mailInfo.getAccountId(), folderId, mailInfo.getId(),
                                    mailInfo.getSubject(), sender.getNick(),
                                    sender.getAddress(), new long[0]);

                            baseFragment.startActivity(readMailIntent);
                            // The start time is only written to the log.
                            long startTime = new Date().getTime();

                            QMLog.log(Log.INFO, TAG, "read mail logPerformanceBegin key:" + startTime + ", time:" + startTime);
                        } else if (position == 2) {
                            // 选择文件新邮件发送文件给好友
                            DataCollector.logEvent("Event_Local_File_New_Compose");

                            Intent composeMailIntent = ComposeMailIntents.newComposeIntent();
                            baseFragment.startActivity(composeMailIntent);
                        } else if (position == 3) {
                            DataCollector.logEvent("Event_Local_File_Reply_Or_Forward");
                            // 选择文件回复某封邮件/转发文件给指定的好友
                            attachBottomBar(bottomView, baseFragment);
                            needShow = true;
                        }
                    } else {
                        // 非已发送相同附件的邮件
                        if (position == 0) {
                            // 打开中转站列表
                            openFtnEntry(baseFragment);
                        } else if (position == 1) {
                            // 选择文件新邮件发送文件给好友
                            DataCollector.logEvent("Event_Local_File_New_Compose");

                            Intent composeMailIntent = ComposeMailIntents.newComposeIntent();
                            baseFragment.startActivity(composeMailIntent);
                        } else if (position == 2) {
                            // 选择文件回复某封邮件/转发文件给指定的好友
                            DataCollector.logEvent("Event_Local_File_Reply_Or_Forward");
                            bottomView.setVisibility(View.VISIBLE);
                            attachBottomBar(bottomView, baseFragment);
                            needShow = true;
                        }
                    }
                    if (needShow) {
                        // Both branches slide the bar in and set the list margin to its height;
                        // the editable branch also flashes the bar's background once the slide
                        // ends.
                        if (editable) {
                            slideBottomBar(baseFragment, bottomView, true, null, new Runnable() {
                                @Override
                                public void run() {
                                    applyListMargin(baseFragment, bottomView.getLayoutParams().height);

                                    startBackgroundAnimation(bottomView.findViewById(IdRes3.bottom_bar_background));
                                }
                            });
                        } else {
                            slideBottomBar(baseFragment, bottomView, true, null, new Runnable() {
                                @Override
                                public void run() {
                                    applyListMargin(baseFragment, bottomView.getLayoutParams().height);
                                }
                            });
                        }
                    }
                }
            })
            .setActionItems(actionSheetItems)
            .show();
    }

    /* **************************************************************************************************** */

    public static void slideBottomBar(QMBaseFragment baseFragment, View bottomView, boolean reverse, Runnable startRunnable, Runnable endRunnable) {
        animateBottomBarSlide(baseFragment, bottomView, reverse, startRunnable, endRunnable);
    }

    /**
     * The caller passes the bottom_bar_background view itself.
     */
    public static void startBackgroundAnimation(View rootView) {
        animateBackground(rootView);
    }

    public static void applyListMargin(QMBaseFragment fragment, int bottomHeight) {
        setListBottomMargin(fragment, bottomHeight);
    }

    public static void attachBottomBar(View bottomView, QMBaseFragment baseFragment) {
        bindBottomBar(bottomView, baseFragment);
    }

    public static void openFtnEntry(QMBaseFragment fragment) {
        openFtnList(fragment);
    }

    /* **************************************************************************************************** */

    /**
     * 方法描述：底部栏背景颜色闪烁动画
     */
    public static void animateBackground(final View rootView) {
        final Integer uncheckedColor = rootView.getContext().getResources().getColor(ColorRes5.bottom_bar_color_start);
        final Integer checkColor = rootView.getContext().getResources().getColor(ColorRes5.bottom_bar_color_end);
        // findViewById also matches a view's own id, so when given the bottom_bar_background view
        // this returns that same view, which must be a LinearLayout.
        final LinearLayout layout = (LinearLayout) rootView.findViewById(IdRes3.bottom_bar_background);

        showAnimator = TweenAnimator.ofObject(new ColorEvaluator(), uncheckedColor, checkColor);
        showAnimator.addUpdateListener(new TweenAnimator.UpdateListener() {
            @Override
            public void onAnimationUpdate(TweenAnimator animation) {
                layout.setBackgroundColor((Integer) animation.getAnimatedValue());
            }});
        showAnimator.setDuration(300);
        showAnimator.setRepeatCount(3);
        showAnimator.setRepeatMode(2);

        showAnimator.start();
    }

    /**
     * 方法描述：底部栏滑入/滑出动画，动画期间禁用底部栏按钮和列表
     */
    public static void animateBottomBarSlide(QMBaseFragment baseFragment, View bottomView, final boolean direction, final Runnable startRunnable, final Runnable endRunnable) {
        // The height is read once, before the animation. A bar that has not been laid out has
        // height 0, so the tween runs from 0 to 0 and the margin never moves.
        final int height = bottomView.getHeight();
        final ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) bottomView.getLayoutParams();
        // The buttons come from the static bottomView; the controls and the list are disabled for
        // the whole slide so taps can't start another transition midway.
        final ImageButton bottomLayoutCloseButton = (ImageButton) ThirdPartyCallDialogHelpler.bottomView.findViewById(IdRes3.bottom_bar_close);
        final LinearLayout bottomLayoutLayout = (LinearLayout) ThirdPartyCallDialogHelpler.bottomView.findViewById(IdRes3.bottom_bar_content);

        bottomLayoutCloseButton.setClickable(false);
        bottomLayoutLayout.setClickable(false);

        final ItemScrollListView listView = (ItemScrollListView) baseFragment.findViewById(IdRes3.list_view);
        if (listView != null) {
            listView.setEnabled(false);
        }

        hideAnimator = TweenAnimator.ofFloat(0.0F, bottomView.getHeight());
        hideAnimator.setDuration(300);
        hideAnimator.addUpdateListener(new TweenAnimator.UpdateListener() {
            @Override
            public void onAnimationUpdate(TweenAnimator animation) {
                // startRunnable runs on each frame, so callers pass only work that can be
                // repeated, such as setting a margin.
                if (startRunnable != null) {
                    startRunnable.run();
                }

                // The value runs from 0 to the height. Sliding in sets the margin to value minus
                // height and sliding out to minus value; with a height of 120 and a value of 30,
                // that is -90 in and -30 out, and both reach their end at 0 and -120.
                if (direction) {
                    mp.setMargins(0, 0, 0, (int) ((Float) animation.getAnimatedValue() - height));
                } else {
                    mp.setMargins(0, 0, 0, (int) (((Float) animation.getAnimatedValue()) * -1.0F));
                }

                bottomView.setLayoutParams(mp);
                bottomView.invalidate();
            }
        });

        hideAnimator.addListener(new BaseAnimator.Listener() {
            @Override
            public void onAnimationRepeat(BaseAnimator animator) {

            }

            @Override
            public void onAnimationStart(BaseAnimator animator) {
                // The starting margin is set and the bar made VISIBLE before the first frame, so a
                // slide-in also works on a bar that was GONE.
                if (direction) {
                    mp.setMargins(0, 0, 0, (int) (height * -1));
                } else {
                    mp.setMargins(0, 0, 0, 0);
                }

                bottomView.setVisibility(View.VISIBLE);
                bottomView.invalidate();
            }

            @Override
            public void onAnimationEnd(BaseAnimator animator) {
                // Only a slide-out hides the bar at the end, and it does so before endRunnable
                // runs.
                if (!direction) {
                    bottomView.setVisibility(View.GONE);
                }
                if (endRunnable != null) {
                    endRunnable.run();
                }

                // On a normal end the controls and list stay disabled for another 50 ms.
                BackgroundExecutor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomLayoutCloseButton.setClickable(true);
                        bottomLayoutLayout.setClickable(true);
                        if (listView != null) {
                            listView.setEnabled(true);
                        }
                    }
                }, 50);
            }

            @Override
            public void onAnimationCancel(BaseAnimator animator) {
                // On cancel the controls and list are re-enabled at once, without the delay.
                bottomLayoutCloseButton.setClickable(true);
                bottomLayoutLayout.setClickable(true);
                if (listView != null) {
                    listView.setEnabled(true);
                }
            }
        });
        hideAnimator.start();
    }

    public static QMUIDialog getConfirmDialog() {
        return confirmDialog;
    }

    public static ThirdPartyCallDialog getThirdPartyDialog() {
        return thirdPartyDialog;
    }

    public static View getBottomView() {
        return bottomView;
    }

    public static void setConfirmDialog(QMUIDialog confirmDialog) {
        ThirdPartyCallDialogHelpler.confirmDialog = confirmDialog;
    }

    public static void setThirdPartyDialog(ThirdPartyCallDialog thirdPartyDialog) {
        ThirdPartyCallDialogHelpler.thirdPartyDialog = thirdPartyDialog;
    }

    public static void setStatus(Status status) {
        ThirdPartyCallDialogHelpler.status = status;
    }

    /**
     * Setting 0 makes the next bindBottomBar and showConfirmDialog rebuild instead of reuse.
     */
    public static void setFileCount(int count) {
        ThirdPartyCallDialogHelpler.fileCount = count;
    }

    public static void setBottomView(View view) {
        ThirdPartyCallDialogHelpler.bottomView = view;
    }

    /**
     * Each given string adds one button, and a null string skips that button. Every button
     * dismisses the dialog before it calls its callback, if one is set; the second action is added
     * before the first, and the third is added through addActionTyped.
     */
    public static QMUIDialog buildDialog(Context context, String dialogTitle,
                                         String[] message,
                                         final String firstActionStr, final String secondActionStr,
                                         final String thirdActionStr,
                                         final FeatureFlags.Callback firstAction,
                                         final FeatureFlags.Callback secondAction,
                                         final FeatureFlags.Callback thirdAction) {

        QMUIDialog dialog;
        QMUIDialog.CustomViewBuilder builder = new QMUIDialog.CustomViewBuilder(context)
                .setTitle(dialogTitle)
                .setLayoutResId(LayoutRes3.third_party_call_dialog);
        if (secondActionStr != null) {
            builder.addDefaultActionText(secondActionStr, new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                    if (secondAction != null) {
                        secondAction.call();
                    }
                }
            });
        }
        if (firstActionStr != null) {
            builder.addDefaultActionText(firstActionStr, new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                    if (firstAction != null) {
                        firstAction.call();
                    }
                }
            });
        }
        if (thirdActionStr != null) {
            builder.addActionTyped(0, thirdActionStr, 2, new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                    if (thirdAction != null) {
                        thirdAction.call();
                    }
                }
            });
        }
        dialog = builder.build();

        // message must hold at least three entries; only the first file's name is passed to the
        // name view.
        AttachNamesHandlerTextView fileNameView = (AttachNamesHandlerTextView) dialog.findViewById(IdRes3.attach_names);
        fileNameView.setText(message[0], new String[]{message[1]}, message[2], false);
        fileNameView.setVisibility(View.VISIBLE);

        ImageView fileImageView = (ImageView) dialog.findViewById(IdRes3.file_thumbnail);
        // Every dialog built here gets the same merged thumbnail of all the received files.
        setFileThumbnail(context, fileImageView);

        return dialog;
    }

}
