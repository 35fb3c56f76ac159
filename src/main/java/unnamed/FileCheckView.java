/*
 * Shows and drives the file check for one file message, switching the status, progress, error,
 * action and size views as check callbacks arrive. The constructor builds one callback, binds it
 * to checkResult and registers it with FileCheckListenerRegistry. It then starts a cached check
 * when FileCheckUtil allows auto-checking. startCheck and pauseCheck share the paused and
 * checkPassed flags with the callback. initCheck fills checkResult and throws when no check
 * applies. onDestroyView pauses the check and unregisters the callback.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwMessageLimit;
import com.tencent.wework.msg.model.messagelimit.view.FileCheckNotSupportException;
import com.tencent.weworklocal.foundation.logic.FileCheckService;
import com.tencent.weworklocal.foundation.logic.MessageLimitService;

public class FileCheckView extends CheckViewBase {

    /**
     * Set by pauseCheck and cleared only when startCheck sends a request. While it is true,
     * shouldShowCheck returns false.
     */
    public boolean paused = false;
    /**
     * Cache key for this message's check, built in initCheck. Every FileCheckCache call here and
     * the callback binding use it.
     */
    public FileCheckResult checkResult;
    public final FileCheckCallback2 callback;

    public FileCheckView(View view, long convId, long msgId) throws FileCheckNotSupportException {
        super(view, convId, msgId);
        // Button 8 stays disabled until onPass, or a passed result with a retry pending, enables
        // it.
        this.buttonBar.setButtonEnabled(8, false);
        FileCheckCallback2 checkCallback = new FileCheckCallback2(view.getContext()) {

            @Override // unnamed.FileCheckCallback2
            public void onPass() {
                // Marking the check passed makes startCheck return false and shouldShowCheck
                // return false from now on.
                FileCheckView.this.checkPassed = true;
                Logger3.d("FileCheckView", "[OnFileCheck] onPass");
                ViewUtil.hideView(FileCheckView.this.errorView);
                ViewUtil.hideView(FileCheckView.this.statusView);
                FileCheckView.this.progressBar.setProgress(1);
                FileCheckView.this.buttonBar.setButtonEnabled(8, true);
                FileCheckView.this.passAction.run();
            }

            @Override // unnamed.FileCheckCallback2
            public void onCheckError(String reason) {
                Logger3.d("FileCheckView", "[OnFileCheck] onCheckError");
                // Errors change nothing while ignoreError is set. Here it is only cleared by a
                // passed result with a retry pending.
                if (FileCheckView.this.ignoreError) {
                    return;
                }
                FileCheckView.this.showErrorState();
                ViewUtil.hideView(FileCheckView.this.statusView);
                ViewUtil.hideView(FileCheckView.this.progressBar);
                ViewUtil.hideView(FileCheckView.this.sizeView);
                ViewUtil.showView(FileCheckView.this.errorView);
                ViewUtil.showView(FileCheckView.this.actionView);
                FileCheckView.this.errorView.setText(describeError(FileCheckView.this, reason));
                FileCheckView.this.actionView.setText(StringRes10.file_check_error_action);
                // Records the local file as not passed in the shared cache, so other views of the
                // same file see the failure.
                FileCheckCache.getInstance().updateFileState(FileCheckUtil.getLocalFilePath(FileCheckView.this.messageItem), false);
            }

            @Override // unnamed.FileCheckCallback2
            public void onCheckDoing(String tip) {
                Logger3.d("FileCheckView", "[OnFileCheck] onCheckDoing");
                // statusView is inflated lazily, so it must exist before it is shown and given
                // text.
                ensureStatusView(FileCheckView.this);
                FileCheckView.this.progressBar.setProgress(100);
                ViewUtil.showView(FileCheckView.this.statusView);
                ViewUtil.showView(FileCheckView.this.progressBar);
                ViewUtil.hideView(FileCheckView.this.errorView);
                ViewUtil.hideView(FileCheckView.this.actionView);
                ViewUtil.hideView(FileCheckView.this.sizeView);
                FileCheckView.this.statusView.setText(WwUtil.getStringRes(StringRes10.file_check_checking));
            }

            @Override // unnamed.FileCheckCallback2
            public void onNone() {
                Logger3.d("FileCheckView", "[OnFileCheck] onNone");
                refreshFileInfo(FileCheckView.this);
            }

            @Override // unnamed.FileCheckCallback2
            public void onStateChange(int state) {
                Logger3.d("FileCheckView", "[OnFileCheck] onStateChange", state);
                // State 9 redraws the size and action text. Any other state falls through to the
                // default handling in FileCheckCallback2.
                if (state == 9) {
                    refreshFileInfo(FileCheckView.this);
                } else {
                    super.onStateChange(state);
                }
            }

            @Override // unnamed.FileCheckCallback2
            public void onCheckResult(boolean passed) {
                super.onCheckResult(passed);
                // The base handling runs first. A passed result while a retry is pending lets
                // errors show again and re-enables button 8.
                if (passed && FileCheckView.this.retryPending) {
                    FileCheckView.this.ignoreError = false;
                    FileCheckView.this.buttonBar.setButtonEnabled(8, true);
                }
            }

            @Override // unnamed.FileCheckCallback2
            public void showDialog() {
                Logger3.d("FileCheckView", "[OnFileCheck] showDialog");
                // Cancel does nothing, Continue runs proceedAction, and Recheck calls startCheck
                // on this view.
                FileCheckDialogs.showCheckDialog(getCheckResult(FileCheckView.this), false, FileCheckCache.getInstance().getCheckInfo(getCheckResult(FileCheckView.this)), new FileCheckDialogCallback(WwUtil.getTopActivity()) {

                    @Override // unnamed.FileCheckDialogCallback
                    public void onCancel() {
                    }

                    @Override // unnamed.FileCheckDialogCallback
                    public void onContinue() {
                        FileCheckView.this.proceedAction.run();
                    }

                    @Override // unnamed.FileCheckDialogCallback
                    public void onRecheck() {
                        FileCheckView.this.startCheck();
                    }
                });
            }
        };
        this.callback = checkCallback;
        // The callback is bound and registered before any auto-check starts, so results of that
        // first check reach it.
        checkCallback.bindResult(this.checkResult);
        FileCheckListenerRegistry.getInstance().register(this.callback);
        if (FileCheckUtil.shouldAutoCheck(this.messageItem)) {
            FileCheckCache.getInstance().startCheck(this.checkResult, true, this.callback);
        }
    }

    @Override // unnamed.CheckViewBase
    public boolean isCheckPassed() {
        return this.checkPassed;
    }

    @Override // unnamed.CheckViewBase
    public boolean needConfirm() {
        return false;
    }

    @Override // unnamed.CheckViewBase
    public boolean isMessageNeedCheck(int contentType) {
        // Decided from this message item's content type through FileCheckService.
        return FileCheckService.getService().isMessageNeedCheck(this.messageItem.getContentType());
    }

    @Override // unnamed.CheckViewBase
    public boolean isCheckOpen() {
        return FileCheckService.getService().isOpenFileCheck();
    }

    @Override // unnamed.CheckViewBase
    public boolean shouldShowCheck() {
        // True only while the check has not passed, is not paused, and FileCheckUtil still says
        // the message needs checking.
        return !this.checkPassed && !this.paused && FileCheckUtil.needCheck(this.messageItem);
    }

    @Override // unnamed.CheckViewBase
    public void pauseCheck() {
        this.paused = true;
        // The cached check is cancelled by its checkResult key. statusView may still be null here
        // because it is only inflated on demand.
        FileCheckCache.getInstance().cancelCheck(this.checkResult);
        TextView textView = this.statusView;
        if (textView != null) {
            ViewUtil.hideView(textView);
        }
    }

    @Override // unnamed.CheckViewBase
    public boolean startCheck() {
        if (this.checkPassed) {
            return false;
        }
        TextView textView = this.statusView;
        if (textView != null) {
            ViewUtil.showView(textView);
        }
        int state = FileCheckCache.getInstance().getCheckState(this.checkResult);
        if (!(state == 0 || state == 6)) {
            this.paused = false;
            // The retry callback only acts on a pass: it sets checkPassed and runs proceedAction.
            // A failed result leaves the view as it is.
            FileCheckCache.getInstance().requestCheck(this.conversation, this.ownerId, this.messageItem.getMessage().getInfo(), this.messageId, false, this.conversation.isSaasConversation(), new FileCheckRetryCallback() {

                @Override // unnamed.FileCheckRetryCallback
                public void onResult(boolean passed) {
                    if (passed) {
                        FileCheckView.this.checkPassed = true;
                        FileCheckView.this.proceedAction.run();
                    }
                }
            });
        }
        return true;
    }

    @Override // unnamed.CheckViewBase
    public void initCheck() throws FileCheckNotSupportException {
        super.initCheck();
        // Builds the key before the cache lookups that follow. A cached state of 1 aborts with
        // FileCheckNotSupportException, and the constructor passes that on.
        this.checkResult = FileCheckCache.buildCheckResult(this.fileKey, this.messageId, false);
        if (FileCheckCache.getInstance().getCheckState(this.checkResult) == 1) {
            throw new FileCheckNotSupportException("文件检测通过，不需要检测");
        }
        // The limit response decides the code used to pick the check mode below.
        WwMessageLimit.MessageLimitResp resp = MessageLimitChecker.getInstance().checkLimit(false, false, this.ownerId, this.messageId, this.conversation, this.messageItem.getMessage().getInfo());
        // A pending DLP check on a limit or double config counts as code 5
        byte[] code = resp.needDlpCheck ? MessageLimitService.getService().isLimitOrDoubleConfig(resp.code) ? StringUtil.toBytes("5") : resp.code : resp.code;
        // Mode 0 means this scenario needs no file check
        if (FileCheckCache.getInstance().getCheckMode(code, false, this.conversation.isSaasConversation()) == 0) {
            throw new FileCheckNotSupportException("该场景不需要执行文件检测");
        }
    }

    @Override // unnamed.CheckViewBase
    public void onDestroyView() {
        // Pausing first cancels any running check before the callback is removed from the
        // registry.
        pauseCheck();
        FileCheckCallback2 registeredCallback = this.callback;
        if (registeredCallback != null) {
            FileCheckListenerRegistry.getInstance().unregister(registeredCallback);
        }
    }

    public final void showFileInfo() {
        // Shows the formatted file size and the file info action text in place of the check state.
        this.sizeView.setText(FileUtil.formatSizeWithUnit(this.messageItem.getFileSize()));
        this.actionView.setText(StringRes10.file_info_action);
    }

    public final CharSequence buildErrorText(final String reason) {
        // Adds a detail link to the reason; tapping it opens the check detail dialog for
        // checkResult.
        return buildLinkText(reason, WwUtil.getStringRes(StringRes10.file_check_detail_link), () -> showCheckDetail());
    }

    public final void inflateStatusView() {
        // Inflates the stub only once; later calls reuse the existing statusView.
        if (this.statusView == null) {
            this.statusView = (TextView) this.statusStub.inflate();
            ViewUtil.showView(this.statusView);
        }
    }

    /**
     * These static helpers forward to instance members and are the calls the anonymous callback
     * above makes.
     */
    public static FileCheckResult getCheckResult(FileCheckView fileCheckView) {
        return fileCheckView.checkResult;
    }

    public static void refreshFileInfo(FileCheckView fileCheckView) {
        fileCheckView.showFileInfo();
    }

    public static CharSequence describeError(FileCheckView fileCheckView, String reason) {
        return fileCheckView.buildErrorText(reason);
    }

    public static void ensureStatusView(FileCheckView fileCheckView) {
        fileCheckView.inflateStatusView();
    }

    private void showCheckDetail() {
        FileCheckDialogs.showDetailDialog(this.checkResult);
    }
}
