package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.progress.WProgressBar;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.msg.model.messagelimit.view.FileCheckNotSupportException;
import com.tencent.weworklocal.foundation.model.Conversation;

/**
 * The check that stands before a file screen's download and preview (its DownloadGate): while the check is
 * shown it owns the screen's view and top bar; a download waits for the check (startCheck), and a passed
 * check previews (passAction) or downloads (proceedAction) as the screen asked. Built on the screen's view
 * for the message; with the check off, or for a message or scene it does not apply to, it throws
 * FileCheckNotSupportException.
 */
public abstract class CheckViewBase implements DownloadGate {
    public final Conversation conversation;
    public final MessageItem messageItem;
    public final long ownerId;
    public final long messageId;
    /** The checked file within the message: "" for the message's own file. */
    public final String fileKey = "";
    public final TopBarView buttonBar;
    public final ViewStub statusStub;
    public TextView statusView;
    public final TextView errorView;
    public final WProgressBar progressBar;
    public final TextView sizeView;
    public final TextView actionView;
    public boolean checkPassed;
    public boolean ignoreError;
    /** An error was shown, so the next pass is a retry's. */
    public boolean retryPending;
    private Runnable preview;
    private Runnable download;
    public final Runnable passAction = () -> run(preview);
    public final Runnable proceedAction = () -> run(download);

    public CheckViewBase(View view, long convId, long msgId) throws FileCheckNotSupportException {
        if (!isCheckOpen()) {
            throw new FileCheckNotSupportException("没有开启文件检测，不支持检测");
        }
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(convId);
        messageItem = MessageManager.getInstance().getMessageItem(convId, msgId);
        if (item == null || item.getConversation() == null || messageItem == null || messageItem.getMessage() == null) {
            throw new FileCheckNotSupportException("会话数据异常");
        }
        conversation = item.getConversation();
        ownerId = convId;
        messageId = msgId;
        buttonBar = view.findViewById(IdRes4.Gl);
        sizeView = view.findViewById(IdRes4.V4);
        actionView = view.findViewById(IdRes4.R4);
        statusStub = view.findViewById(com.tencent.wework.R.id.file_check_status_stub);
        errorView = view.findViewById(com.tencent.wework.R.id.file_check_error);
        progressBar = view.findViewById(com.tencent.wework.R.id.file_check_progress);
        initCheck();
    }

    /** What a passed check runs: the screen's preview and its download. */
    public void setActions(Runnable preview, Runnable download) {
        this.preview = preview;
        this.download = download;
    }

    private static void run(Runnable action) {
        if (action != null) {
            action.run();
        }
    }

    /** The message's kind must be one the corp checks. */
    public void initCheck() throws FileCheckNotSupportException {
        if (!isMessageNeedCheck(messageItem.getContentType())) {
            throw new FileCheckNotSupportException("没有开启文件检测，不支持检测");
        }
    }

    public void showErrorState() {
        retryPending = true;
    }

    /** text, a space and linkText; the link runs onClick. */
    public CharSequence buildLinkText(String text, String linkText, final Runnable onClick) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text).append(" ");
        int start = builder.length();
        builder.append(linkText);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClick.run();
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        errorView.setMovementMethod(LinkMovementMethod.getInstance());
        return builder;
    }

    public abstract boolean isCheckPassed();

    public abstract boolean needConfirm();

    public abstract boolean isMessageNeedCheck(int contentType);

    public abstract boolean isCheckOpen();

    public abstract boolean shouldShowCheck();

    public abstract void pauseCheck();

    public abstract boolean startCheck();

    @Override
    public boolean isPreviewReady() {
        return isCheckPassed() || !shouldShowCheck();
    }

    /** A download waits for the check; it goes on by itself (false) once the file passed. */
    @Override
    public boolean handleDownload() {
        return startCheck();
    }

    @Override
    public boolean handleRefreshView() {
        return shouldShowCheck();
    }

    @Override
    public boolean handleTopBarState() {
        return shouldShowCheck();
    }

    /** A file at hand that may not be previewed yet is checked first. */
    @Override
    public void onFileReady() {
        startCheck();
    }

    @Override
    public void onDownloadCancelled() {
        pauseCheck();
    }
}
