/*
 * Base for a view that decides whether a file message may be opened after a file check. The
 * constructor rejects unsupported cases by throwing FileCheckNotSupportException: the feature must
 * be enabled, the conversation and message must resolve, and the subclass must support the content
 * type. It then picks the message id to check, consults FileCheckCache through checkEligibility,
 * runs the onInit hook and binds the views under rootView. canOpen reads the blocked and allowed
 * flags, while buildClickableLink and ensureTipView build the tip shown to the user.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.progress.WProgressBar;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.msg.model.messagelimit.view.FileCheckNotSupportException;
import com.tencent.weworklocal.foundation.model.Conversation;

public abstract class FileCheckViewHolder implements FileCheckController {
    public final View rootView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ViewStub altStub;
    public final ViewStub tipStub;
    public final Conversation conversation;
    public final MessageItem item;
    public TextView tipView;
    public TextView timeView;
    public TextView sizeView;
    public TextView fallbackView;
    public MessageItem selectedItem;
    public boolean blocked = false;
    public WProgressBar progressBar;
    public TopBarView topBar;
    public boolean cached;
    public boolean allowed;

    public Runnable passCallback;

    public Runnable failCallback;

    /**
     * Empty when no selected message was found; otherwise the item's URL or file id, which the
     * constructor requires to be non-empty.
     */
    public String urlOrFileId;

    /**
     * Id of the message actually checked: the selected item's id when one was found, else the
     * msgId passed in.
     */
    public long messageId;

    /**
     * Builds "prefix linkText" with one space between. Example: prefix "File" (4 chars) gives
     * prefixLen 5, so the tip colour covers 0..5 including the space; with linkText "Retry" the
     * click span and link colour cover 5..10.
     */
    public CharSequence buildClickableLink(String prefix, String linkText, Runnable onClick) {
        SpannableStringBuilder builder = new SpannableStringBuilder(prefix);
        builder.append(" ");
        builder.append(linkText);
        ClickableSpan span = new ClickableSpan() {
            // Each span has its own ClickFilter, and the callback runs only when isClickAllowed
            // returns true.
            public final ClickFilter clickFilter = new ClickFilter();

            @Override
            public void onClick(View view) {
                if (clickFilter.isClickAllowed()) {
                    onClick.run();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The clickable part is drawn in the paint's link colour without an underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        int prefixLen = prefix.length() + 1;
        int suffixLen = prefixLen + linkText.length();
        builder.setSpan(new ForegroundColorSpan(WwUtil.getColorFallback(ColorRes10.tip_text_color)), 0, prefixLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(span, prefixLen, suffixLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(WwUtil.getColorFallback(ColorRes10.link_text_color)), prefixLen, suffixLen, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    public void checkEligibility() {
        MessageItem item;
        // Reuses the constructor's message when the ids match; otherwise looks the selected
        // message up in this conversation.
        if (messageId == this.item.getId()) {
            item = this.item;
        } else {
            item = MessageManager.getInstance().getMessageItem(conversation.getInfo().id, messageId);
        }
        // All three flags are set together, so a cached pass makes canOpen return true; on a miss
        // the flags keep their earlier values.
        if (FileCheckCache.contains(item) && FileCheckUtil.isItemFilePassed(item)) {
            cached = true;
            blocked = true;
            allowed = true;
        }
    }

    /**
     * Empty hook for subclasses. The constructor calls it after checkEligibility and before any
     * view field is bound, so an override cannot rely on those views.
     */
    public void onInit() throws FileCheckNotSupportException {

    }

    public abstract boolean isEnabled();

    public abstract boolean isTypeSupported(int type);

    public final Conversation resolveConversation(long convId) throws FileCheckNotSupportException {
        // 0 stands for the currently open conversation.
        if (convId == 0) {
            convId = ConversationEngine.getInstance()
                    .getCurrentConversationId();
        }
        final ConversationItem item = ConversationEngine.getInstance()
                .getConversationItem(convId);
        // Throws when the conversation item, its conversation or that conversation's info is
        // missing.
        if (item == null || item.getConversation() == null || item.getConversation()
                .getInfo() == null) {
            throw new FileCheckNotSupportException("会话数据异常");
        }
        return item.getConversation();
    }

    public final MessageItem resolveMessage(long convId, long msgId) throws FileCheckNotSupportException {
        final MessageItem item;
        // With convId 0 the selected image is used. Otherwise a selected message entity, if there
        // is one, is used before the lookup by msgId.
        if (convId == 0) {
            item = MessageItem.safeCast(ChatBriefHelper.getInstance().getSelectedImageItem());
        } else if (ChatBriefHelper.getInstance().getSelectedMessageEntity() != null) {
            item = MessageItem.safeCast(ChatBriefHelper.getInstance().getSelectedMessageEntity().getItem());
        } else {
            item = MessageManager.getInstance()
                    .getMessageItem(convId, msgId);
        }
        if (item == null || item.getMessage() == null || item.getMessage()
                .getInfo() == null) {
            throw new FileCheckNotSupportException("会话数据异常");
        }
        return item;
    }

    public void ensureTipView() {
        // Runs only until the tip view is set; later calls leave the views as they are.
        if (tipView == null) {
            // A ViewStub leaves its parent once inflated, so a null parent means it was already
            // inflated and the tip is found by id instead.
            if (tipStub.getParent() != null) {
                tipView = (TextView) tipStub.inflate();
            } else {
                tipView = rootView.findViewById(R.id.file_check_tip);
            }
            // The movement method lets the clickable spans from buildClickableLink respond to
            // taps.
            tipView.setMovementMethod(DefaultCover.getInstance());
            ViewUtil.showView(tipView);
            ViewUtil.hideView(timeView);
            ViewUtil.hideView(sizeView);
        }
    }

    @Override
    public boolean canOpen() {
        // Opening is allowed when the check passed or when nothing blocked it. Only blocked with
        // allowed false denies it.
        return allowed || (!blocked);
    }

    public void setPassCallback(Runnable callback) {
        passCallback = callback;
    }

    public void setFailCallback(Runnable onFailCallback) {
        this.failCallback = onFailCallback;
    }

    public FileCheckViewHolder(View rootView, long convId, long msgId) throws FileCheckNotSupportException {
        if (!isEnabled()) {
            throw new FileCheckNotSupportException("没有开启文件检测，不支持检测");
        }
        conversation = resolveConversation(convId);
        item = resolveMessage(convId, msgId);
        if (!isTypeSupported(item.getContentType())) {
            throw new FileCheckNotSupportException(String.format("文件类型不支持检测:%d", item.getContentType()));
        }
        // A separately selected message is looked up only for convId 0: first by FileCheckUtil's
        // stored message id when it is non-zero, else from the selected message entity.
        if (convId == 0) {
            if (FileCheckUtil.getMessageId() != 0) {
                selectedItem = MessageManager.getInstance()
                        .getMessageItem(conversation.getInfo().id, FileCheckUtil.getMessageId());
            } else if (ChatBriefHelper.getInstance()
                    .getSelectedMessageEntity() != null) {
                selectedItem = MessageItem.safeCast(ChatBriefHelper.getInstance()
                        .getSelectedMessageEntity()
                        .getItem());
            }
        }
        if (selectedItem == null) {
            messageId = msgId;
            urlOrFileId = "";

        } else {
            messageId = selectedItem.getId();
            // The id is read from item, not selectedItem, and construction fails when it is empty.
            this.urlOrFileId = item.getUrlOrFileId();
            if (TextUtils.isEmpty(urlOrFileId)) {
                throw new FileCheckNotSupportException("消息没有url或则fileId，不支持检测");
            }
        }
        // Runs before any view is bound and uses the messageId set just above.
        checkEligibility();
        onInit();
        this.rootView = rootView;
        titleView = (TextView) rootView.findViewById(R.id.file_check_title);
        subtitleView = (TextView) rootView.findViewById(R.id.file_check_subtitle);
        altStub = (ViewStub) rootView.findViewById(R.id.file_check_alt_stub);
        tipStub = (ViewStub) rootView.findViewById(R.id.file_check_tip_stub);
        timeView = rootView.findViewById(R.id.file_check_time);
        sizeView = rootView.findViewById(R.id.file_check_size);
        topBar = rootView.findViewById(R.id.top_bar);
        progressBar = rootView.findViewById(R.id.file_check_progress);
    }
}
