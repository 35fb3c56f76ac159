/*
 * Displays a file attachment carried inside a forwarded message, and handles opening, forwarding
 * and file-content checks for it. bindData reads the FileMessage extension into the shared fields
 * fileMessage and forwardMessage, fills the name, icon and size views, wires the click handlers,
 * then runs checkFileStatus. A click picks one of four open routes: image preview, cloud-disk file
 * after a permission check, file message after a file check, or the download preview activity. A
 * long click runs a file-check query, then shows a menu whose Open entry replays the click. The
 * file-check listener is created lazily and reused, with its task key refreshed on each check.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.PreviewFileParems$Param;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.foundation.callback.ICommonLoginCallback;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.WwMessageLimit;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.logic.MessageLimitService;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class FileMessageViewHolder extends MessageViewHolder {
    public ImageView iconView = null;
    public TextView fileNameView = null;
    public TextView fileSizeView = null;
    public WwRichmessage.FileMessage fileMessage = null;
    public ForwardMessageProto.ForwardMessage forwardMessage = null;
    public long senderUin = 0;
    public long msgTime = 0;
    public long msgId = 0;
    public long conversationId = 0;

    /**
     * createView runs before the sender, time and id fields are assigned, so it sees their
     * defaults of 0. clickListener is a field initializer, so it is already set by then and gets
     * registered on the root view.
     */
    public FileMessageViewHolder(Context context, int type, RelativeLayout layout, long uin, long time, long msgId, long conversationId) {
        super(context, type, layout);
        createView(type);
        senderUin = uin;
        msgTime = time;
        this.msgId = msgId;
        this.conversationId = conversationId;
    }

    @Override
    public int getViewType() {
        return 8;
    }

    @Override
    public TextView getFileSizeView() {
        return fileSizeView;
    }

    @Override
    public void release() {
    }

    /**
     * Reads fileMessage and forwardMessage as they are when the click happens, so bindData must
     * have run first. The branches below are tried in order, and only the first match opens the
     * file.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A true result from the cross-network check ends the click with nothing opened.
            if (MessageHelper.get().check_CrossNetworkLimitManager(getContext(), crossNetworkCheckId)) {
                return;
            }

            //打开文件
            int fileType = FileTypeHelper.getFileType(StringUtil.bytesToString(fileMessage.fileName));

            // Captures the current messages so the asynchronous callbacks below open the file that
            // was clicked, even if the holder is rebound meanwhile.
            final WwRichmessage.FileMessage fileMsg = fileMessage;
            final ForwardMessageProto.ForwardMessage fwdMsg = forwardMessage;

            String fileName = StringUtil.bytesToString(fileMsg.fileName);

            // aesKey stays an empty array unless the content type is 15, and only the fallback
            // branch uses it.
            byte[] aesKey = new byte[0];
            if (forwardMessage.contenttype == 15) {
                aesKey = fileMsg.aesKey;
            }

            int contentType = forwardMessage.contenttype;
            long fileSize = fileMessage.size;
            // An encryptSize of 0 falls back to the plain size. For example, size 2048 with
            // encryptSize 0 gives 2048, while encryptSize 2064 gives 2064.
            long encryptSize = fileMessage.encryptSize == 0 ? fileSize : fileMessage.encryptSize;
            String fileID = StringUtil.bytesToString(fileMessage.fileId);

            // Without a temporary item none of the routes can run, so the click does nothing.
            IMsgItem msgItem = MessageHelper.get().buildTemp(forwardMessage.contenttype, fileMessage);
            if (msgItem == null) {
                return;
            }

            // The item is recorded as selected before any route, including the asynchronous ones.
            FavoriteManager.getInstance().setSelectedItem(msgItem);
            if (displayType == 8 && FileDownloadManager.get().isImageTypeCanPreview(FileUtil.getExtension(fileName))) {
                //可预览图片
                showImage(fileID);
            } else if (msgItem.isFromQyDiskFileMessage() && msgItem.getQyFileForwardInfo() != null) {
                FlutterIntentFactory.get().checkQyFilePermissonInfoByMessageItem(msgItem, new ICommonLoginCallback() {
                    @Override
                    public void onLogin(int error, int code, int retry_after, String reason) {
                        // A non-zero error shows the reason text. With error 0, code 0 opens the
                        // file, code 4 shows the unavailable toast, and any other code opens the
                        // no-permission page.
                        if (error == 0) {
                            if (code == 0) {
                                QyDiskProto.FileItem fileItem = FlutterIntentFactory.get().forwardInfoToFileItem(msgItem.getQyFileForwardInfo());
                                // A cloud-disk entry without a name takes the name bytes from the
                                // captured message.
                                boolean noNameField = (fileItem.name == null
                                        || fileItem.name.length == 0);
                                if (noNameField) {
                                    fileItem.name = fileMsg.fileName;
                                }

                                // The selected cloud-disk file is set before openFile is called.
                                FlutterIntentFactory.get().setSelectCloudDiskFile(FlutterIntentFactory.get().buildFromFile(fileItem));
                                openFile(msgItem, fwdMsg.time, fwdMsg.uin, fileMsg);
                            } else if (code == 4) {
                                ToastUtil.showById(StringRes3.qyDiskFileUnavailable);
                            } else {
                                //没有权限
                                FlutterIntentFactory.get().goQyDiskFileNoAuth(getContext(), msgItem.getFileContent(), true);
                            }
                        } else {
                            ToastUtil.showText(reason);
                        }
                    }
                });
            } else if (msgItem.isFileMessage()) {
                // openFile runs only if the file-check helper invokes this Runnable. The helper
                // gets the bound item alongside the temporary one.
                MessageHelper.get().openPreviewByFileCheck_FileCheckUtil(conversationId, getBoundItem(), msgItem, new Runnable() {
                    @Override
                    public void run() {
                        openFile(msgItem, fwdMsg.time, fwdMsg.uin, fileMsg);
                    }
                });

            } else {
                MessageHelper.get().openPreview_FileDownloadPreviewActivity(getContext(), conversationId, senderUin, msgId, msgTime, fileType, fileName, fileSize, encryptSize, fileID, 4, aesKey,
                        contentType, fileMsg.encryptKey, fileMsg.randomKey, fileMsg.sessionId, fileMsg, fileMsg.senderDevType, false, isSaasMessage);
            }
        }
    };

    /**
     * Stays null until checkFileStatus first reaches initFileCheckListener. clearFileCheckState
     * does nothing while it is null.
     */
    public FileCheckCallback2 fileCheckListener = null;

    /**
     * Builds and registers the listener only once per holder, turning the size view into a single
     * ellipsized line at that time. Every call, including the first, points it at a new task key
     * derived from the bound item id and boundObject, so the holder must be bound first.
     */
    public final void initFileCheckListener() {
        if (fileCheckListener == null) {
            fileSizeView.setSingleLine(true);
            fileSizeView.setEllipsize(TextUtils.TruncateAt.END);

            fileCheckListener = new FileCheckCallback2(getContext()) {
                @Override
                public void onCheckPassed(String fileName) {
                    fileSizeView.setText(fileName);
                    fileSizeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    fileSizeView.setCompoundDrawablePadding(0);
                }

                @Override
                public void onCheckWarning(String fileName) {
                    fileSizeView.setText(fileName);
                    fileSizeView.setCompoundDrawablePadding(WwUtil.getDimensionPixelSize(Dimens.fileCheckIconPadding));
                    fileSizeView.setCompoundDrawablesWithIntrinsicBounds(FileTypes.warningIcon, 0, 0, 0);
                }

                @Override
                public void onCheckReset() {
                    // Reset restores the formatted size of whichever fileMessage is bound when the
                    // callback fires.
                    super.onCheckReset();
                    String fileSizeString = FileUtil.formatSizeWithUnit(MessageHelper.get().getFileSize_FileCheckUtil(fileMessage));
                    fileSizeView.setText(fileSizeString);
                }

                @Override
                public void onCheckError(int errCode) {
                    super.onCheckError(errCode);
                }
            };

            MessageHelper.get().addAutoRecycleListener_FileCheckListenerManager(fileCheckListener);
        }

        fileCheckListener.setTaskKey(MessageHelper.get().getTaskKey_FileCheckManager(getBoundItem().getId(), boundObject, true));
    }

    /**
     * Uses the currently bound message and content type, with the file id converted from bytes.
     */
    public void forwardToCloudDisk() {
        IMsgItem msgItem = FlutterIntentFactory.get().buildFileMessageItem(StringUtil.fromBytes(fileMessage.fileId), fileMessage, forwardMessage.contenttype);

        FlutterIntentFactory.get().forwardToCloudDisk(getContext(), msgItem);
    }

    /**
     * Opens using the bound fileMessage. The private overload takes the message explicitly so
     * callbacks can pass their captured copy.
     */
    public void openFile(IMsgItem item, long time, long senderId) {
        openFile(item, time, senderId, fileMessage);
    }

    /**
     * Chooses by what the item holds: a non-empty file id goes to an online viewer, otherwise a
     * non-blank url previews the local file, and with neither, nothing happens. The intent extras
     * reach only the non-audio download preview.
     */
    private void openFile(IMsgItem item, long time, long senderId, WwRichmessage.FileMessage fileMsg) {
        Intent intent = new Intent();
        intent.putExtra("extra_key_from_message_time", time);
        intent.putExtra("extra_key_sender_id", senderId);
        intent.putExtra("extra_is_saas_message", isSaasMessage);

        if (!TextUtils.isEmpty(item.getFileId())) {
            // Audio files open through the video-id controller. Everything else goes to the
            // download preview, with 17 for cloud-disk content types and 4 otherwise.
            if (FileUtil.getFileCategory(StringUtil.decodeUtf8(fileMsg.fileName)) == FileUtil.FileType.audio) {
                MessageHelper.get().startActivityByVideoId_ShowImageController("", item.getFileId(), "", item.getFileSize(), fileMsg.encryptSize, item.getmAesKey(), item.getContentType(), 4,
                        fileMsg.encryptKey, fileMsg.randomKey, fileMsg.sessionId, isSaasMessage, false);
            } else {
                MessageHelper.get().start_FileDownloadPreviewActivity(getContext(), 0, 0, 0, 0, item.getFileTypeImageId(), item.getContent().toString(), item.getFileSize(), fileMsg.encryptSize, item.getFileId(),
                        (MessageHelper.get().isQyDiskFile(item.getContentType()) ? 17 : 4),
                        item.getmAesKey(), item.getContentType(), item.getFileEncryptKey(), item.getFileRandomKey(), item.getFileSessionId(), item.getMd5(), item.isFileSecret(), intent);
            }
        } else if (!StringUtil.isBlank(item.getUrl())) { //预览已存在的文件
            // The url serves as both the file path and the original path.
            PreviewFileParems$Param param = new PreviewFileParems$Param();
            param.filePath = item.getUrl();
            param.originalPath = item.getUrl();
            param.isSecretFile = item.isFileSecret();

            FileDownloadManager.get().previewKnownFile(getContext(), param);
        }
    }

    public final void showImage(String fileID) {
        Intent intent = MessageHelper.get().obtainShowImageIntent(getContext(), fileID, 4, 7, true, true, true);
        WwUtil.startActivitySimple(getContext(), intent);
    }

    /**
     * Detaches the listener from any task and removes the icon, but leaves the text as it is.
     */
    public final void clearFileCheckState() {
        if (fileCheckListener != null) {
            fileCheckListener.setTaskKey(null);

            fileSizeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            fileSizeView.setCompoundDrawablePadding(0);
        }
    }

    /**
     * Open (101) and Forward (102) are always listed, and Save to cloud disk (114) only when the
     * cloud-disk app is enabled.
     */
    public final void showLongClickMenu() {
        List<DialogItem> items = new ArrayList<>();
        items.add(new DialogItem(WwUtil.getStringRes(StringRes3.menuOpen), 101));
        items.add(new DialogItem(WwUtil.getStringRes(StringRes3.menuForward), 102));

        if (FlutterIntentFactory.get().isCloudDiskAppEnabled()) {
            items.add(new DialogItem(FlutterIntentFactory.get().ReplaceNameWithAdministrator(WwUtil.getStringRes(StringRes3.menuSaveToCloudDisk)), 114));
        }

        if (items.size() <= 0) {
            return;
        }

        DialogHelper.showListDialog(getContext(), null, items, new CustomListDialog.OnListItemClickListener() {
            @Override
            public void onListItemClick(DialogItem item) {
                // Open does not open directly. It queries the file check first; on success it
                // replays clickListener on the root view, so the normal route selection applies,
                // and on failure it calls onFileCheckRejected.
                switch (item.id) {
                    case 114:
                        // The save click is reported before the forward starts.
                        SS.report(79505456, "message_forward_click", 1);

                        forwardToCloudDisk();
                        break;
                    case 102:
                        doForward();
                        break;
                    case 101:
                        IMsgItem messageItem = getMessageItem();
                        MessageHelper.get().queryMessageManagerTypeNeedParentMessage_FileCheckUtil(conversationId, new FileCheckRetryCallback(true, true) {
                            @Override
                            public void onSuccess() {
                                clickListener.onClick(rootView);
                            }

                            @Override
                            public void onFailure() {
                                onFileCheckRejected();
                            }
                        }, messageItem);
                        break;
                }
            }
        });
    }

    /**
     * The menu is shown once the query completes or fails, so the check never blocks it. Returning
     * true tells Android the long click was consumed.
     */
    private boolean onMessageLongClick(View v) {
        final IMsgItem item = getMessageItem();

        MessageHelper.get().queryMessageManagerTypeNeedParentMessage_FileCheckUtil(conversationId, new FileCheckRetryCallback() {
            @Override
            public void onComplete() {
                showLongClickMenu();
            }

            @Override
            public void onFailure() {
                showLongClickMenu();
            }
        }, item);

        return true;
    }

    /**
     * Gates are checked in order. A missing bound item returns silently. A message not sent by
     * this user, a conversation that no longer exists, or a check type of 0 clears the shown
     * state. A local or server limit returns without clearing, so any earlier check display stays.
     */
    public final void checkFileStatus() {
        IMsgItem item = getBoundItem();
        if (item == null) {
            return;
        }

        if (!MessageHelper.get().isSend_FileCheckManager(item)) {
            //只需要校验自己发出的消息的内容是否有效
            clearFileCheckState();
            return;
        }

        ConversationItem2 conversationItem = ConversationManager.get().getConversationItem(conversationId);
        if (conversationItem == null) {
            //会话已经不存在了
            clearFileCheckState();
            return;
        }

        int localLimit = getLocalLimit(false);
        if (MessageLimitService.getService().isLimitOrDoubleConfig(localLimit)) { //本地策略已限制
            return;
        }

        WwMessageLimit.MessageLimitResp localResp = MessageHelper.get().doLimitMessageLimit_MessageLimitManager(conversationItem, null, item, false);
        if (MessageLimitService.getService().isLimitOrDoubleConfig(localResp.code)) { //服务端策略已限制
            return;
        }

        // The type merges the local limit with the conversation's file-check config; 0 means
        // neither side inspects content.
        int type = MessageHelper.get().getFileCheckTypeByMergeMessageLimit_FileCheckManager(localLimit, true, conversationItem.getFileCheckConfig());
        if (type == 0) {
            //客户端/服务端没有进行文件内容检测，则暂时不请求结果
            clearFileCheckState();
            return;
        }

        // Must come before the query, which reads the listener's task key and would otherwise hit
        // a null listener on the first pass.
        initFileCheckListener();
        MessageHelper.get().queryCheckResult_FileCheckManager(fileCheckListener.getTaskKey(), true, fileCheckListener);
    }

    /**
     * Expects a ForwardMessage, and any other object fails the cast. fileMsg is null when the
     * extension is absent, in which case the name, icon and size views are left untouched.
     */
    @Override
    public void bindData(Object msgItem) {
        super.bindData(msgItem);
        this.forwardMessage = (ForwardMessageProto.ForwardMessage) msgItem;
        WwRichmessage.FileMessage fileMsg = forwardMessage.getExtension(ForwardMessageProto.fILEMESSAGE);

        if (fileNameView != null && fileMsg != null) {
            // The name is shortened to fit the view's paint and text size before display.
            String fileName = StringUtil.bytesToString(fileMsg.fileName);

            //处理TextView显示不下的情况
            StringBuilder builder = new StringBuilder(FileUtil.reduceFileName(fileName, fileNameView.getPaint(), fileNameView.getTextSize(), 215, 1));
            fileNameView.setText(builder);
        }

        if (iconView != null && fileMsg != null) {
            String fileName = StringUtil.bytesToString(fileMsg.fileName);
            iconView.setImageResource(ChatBriefHelper.get().getPopFileTypeImageResource(fileName));
        }

        fileMessage = fileMsg;
        // Re-enables the row, which an earlier bind may have disabled in the invalid-file branch
        // below.
        rootView.setEnabled(true);

        if (fileSizeView != null && fileMsg != null) {
            // The text is cleared first so the callback can tell whether anything else wrote it.
            // The size is filled in only while the text is still empty, so a file-check name set
            // meanwhile is kept, while an invalid result always overrides.
            fileSizeView.setText("");
            fileSizeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            IMsgItem item = getMessageItem();
            MessageHelper.get().isFileMessageInValid_MessageManager(item).doOnNext(new Action1<Boolean>() {
                @Override
                public void call(Boolean fileInvalid) {
                    if (fileInvalid) {
                        fileSizeView.setCompoundDrawablesWithIntrinsicBounds(FileTypes.warningIcon, 0, 0, 0);
                        fileSizeView.setText(StringRes3.fileInvalid);
                        rootView.setEnabled(false);
                    } else if (TextUtils.isEmpty(fileSizeView.getText())) {
                        String fileSizeString = FileUtil.formatSizeWithUnit(MessageHelper.get().getFileSize_FileCheckUtil(fileMsg));
                        fileSizeView.setText(fileSizeString);
                    }
                }
            }).subscribe();
        }

        // Set again on every bind. The lambda replaces the holder itself, which createView
        // registered as the long-click listener.
        rootView.setOnClickListener(clickListener);
        rootView.setOnLongClickListener((v -> onMessageLongClick(v)));

        // Runs last so the check sees the newly bound fields.
        checkFileStatus();
    }

    /**
     * Builds a new temporary item on every call and fills in the conversation and sender.
     */
    @Override
    public IMsgItem getMessageItem() {
        IMsgItem msgItem;
        msgItem = MessageHelper.get().buildTemp(forwardMessage.contenttype, fileMessage);
        msgItem.setConversationId(conversationId);
        msgItem.setSenderId(getSenderId());

        return msgItem;
    }

    /**
     * Looks up the three views, tags the root with this holder, and sets the first click and
     * long-click listeners; bindData later replaces the long-click one.
     */
    @Override
    public View createView(int type) {
        View view = super.createView(type);
        fileNameView = (TextView) rootView.findViewById(ViewIds.fileName);
        fileSizeView = (TextView) rootView.findViewById(ViewIds.fileSize);
        iconView = (ImageView) rootView.findViewById(ViewIds.fileIcon);

        rootView.setTag(this);
        rootView.setOnClickListener(clickListener);
        rootView.setOnLongClickListener(this);
        return view;
    }
}
