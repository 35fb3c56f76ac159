package com.tencent.wework.msg.temp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import com.tencent.mm.api.AppBrandVisitScene;
import com.tencent.mm.api.IdKey_78503230;
import com.tencent.wework.common.controller.CommonAppConvMenuActivity;
import com.tencent.wework.common.controller.CommonAppConvMenuHideEnterAppActivity;
import com.tencent.wework.common.launch.CustomCameraActivity_Param;
import com.tencent.wework.common.model.DocForwardParams;
import com.tencent.wework.common.utils.CommonDialogUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.codeview.CodeLanguage;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.enterprise.mail.api.AttachInfo;
import com.tencent.wework.foundation.model.pb.ExtraLinkProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WeAppMessageProto;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.api.Params;
import com.tencent.wework.msg.controller.CustomCameraActivity;
import com.tencent.wework.msg.controller.ExternalGroupManagerDistributeFragment;
import com.tencent.wework.msg.controller.ExternalGroupManagerEntranceNotEditSettingActivity;
import com.tencent.wework.msg.controller.ExternalGroupManagerEntranceSettingActivity;
import com.tencent.wework.msg.controller.MultiCorpNotificationActivity;
import com.tencent.wework.msg.controller.MultiCorpNotificationActivityV2;
import com.tencent.wework.msg.controller.MultipleMessageExpressionPreviewAcitivty;
import com.tencent.wework.msg.controller.ShowHighLightCodeActivity;
import com.tencent.wework.msg.controller.ShowImageController;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.ImageMessageItem;
import com.tencent.wework.msg.model.LinkMessageItem;
import com.tencent.wework.msg.model.LocationMessageItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.msg.model.VideoMessageItem;
import com.tencent.wework.msg.utils.ForwardDialogUtil;
import com.tencent.wework.msg.views.MessageListDynamicExpressionBaseItemView;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.wedoc.api.IOnDocForwardParamsReady;
import com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.weworklocal.foundation.callback.IConversationListCallback;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.List;
import unnamed.ContactChooseService;
import unnamed.CollectUrlChecker;
import unnamed.FileListCallback;
import unnamed.FileCheckUtil;
import unnamed.ForwardDialogListener;
import unnamed.H5Opener;
import unnamed.ImageDataItem;
import unnamed.ImageDataListBuilder;
import unnamed.LinkMessageConverter;
import unnamed.Logger3;
import unnamed.MailVideoItem;
import unnamed.AppBrandManager;
import unnamed.AttendanceHelper;
import unnamed.Router;
import unnamed.SendOptions;
import unnamed.StringChecks;
import unnamed.StringRes10;
import unnamed.ToastUtil;
import unnamed.VideoCollectionItem;
import unnamed.WwLog;

public class MsgApiImpl implements IMsg {

    @Override // com.tencent.wework.msg.api.IMsg
    public void reset() {
        // The conversation cache and the message manager are cleared first, and the engine is
        // reset last.
        ConversationEngine.getInstance().clearCache();
        MessageManager.getInstance().clear();
        ConversationEngine.getInstance().reset();
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public Intent obtainIntent_ShowImageByImagePath(Context ctx, String path, long msgId, long seq, long timetamp, long date, int from, boolean bToEditPage) {
        Intent intent = ShowImageController.obtainIntentByPath(ctx, path, msgId, seq, 0L, date, from, null);
        intent.putExtra("extra_nav_to_edit", bToEditPage);
        return intent;
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public Intent obtainIntent_ShowImageByImageFileId2(String imageId, String middleImageId, String largeImageId, long msgId, long seq, byte[] fileAesKey, boolean original, long date, long fileSize, int from, int imageType, byte[] thumbKey, byte[] midKey, byte[] largeKey, byte[] originalKey, int compressType, boolean bToEditPage, String webUrl) {
        // This file-id variant always passes an empty local path. The raw AES key travels as a
        // separate "file_aeskey" extra, added on top of the intent that the other variant builds.
        Intent intent = obtainIntent_ShowImageByImageFileId(imageId, middleImageId, largeImageId, msgId, seq, "", original, date, fileSize, from, imageType, thumbKey, midKey, largeKey, originalKey, compressType, bToEditPage, webUrl);
        intent.putExtra("file_aeskey", fileAesKey);
        return intent;
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public Intent obtainIntent_ShowImageByImageFileId(String imageId, String middleImageId, String largeImageId, long msgId, long seq, String filePath, boolean original, long date, long fileSize, int from, int imageType, byte[] thumbKey, byte[] midKey, byte[] largeKey, byte[] originalKey, int compressType, boolean bToEditPage, String webUrl) {
        Intent intent = ShowImageController.obtainIntentByFileId(imageId, middleImageId, largeImageId, msgId, seq, filePath, original, date, fileSize, from, imageType, thumbKey, midKey, largeKey, originalKey, compressType, true);
        intent.putExtra("extra_nav_to_edit", bToEditPage);
        intent.putExtra("image_url", webUrl);
        return intent;
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public Intent obtainShowImageIntent(Activity activity, String image_id, int launchActionType, int fromType, boolean isShowTopBar, boolean bNewTask, boolean isAction) {
        Intent intent = new Intent(activity, ShowImageController.class);
        intent.putExtra("image_id", image_id);
        intent.putExtra("launch_action_type", launchActionType);
        intent.putExtra("image_message_from_type", fromType);
        intent.putExtra("has_top_bar", isShowTopBar);
        if (bNewTask) {
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK (0x10000000). It is added only when the
            // caller asks for a new task.
            intent.addFlags(268435456);
        }
        if (isAction) {
            // The action is set only on request. Without it, the intent is explicit and names
            // ShowImageController alone.
            intent.setAction("com.tencent.wework.showImage");
        }
        return intent;
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void obtainIntentForConvData_ExternalGroupManagerDistributeActivity(Activity activity, Conversation conversation, String stepChannel, byte[] distributeList, String defaultGroupName, String heardersString, boolean isFromGroupCreate) {
        ExternalGroupManagerDistributeFragment.Companion.start(activity, conversation, stepChannel, distributeList, defaultGroupName, heardersString, isFromGroupCreate);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public Intent obtainIntent_ShowHighLightCodeActivity(Activity activity, String code, int language) {
        ShowHighLightCodeActivity.Args args = new ShowHighLightCodeActivity.Args();
        args.code = code;
        // The numeric language id is resolved through the CodeLanguage map before being stored in
        // the args.
        args.language = (CodeLanguage) CodeLanguage.getCodeLanguageMap().get(language);
        return ShowHighLightCodeActivity.obtainIntent(WwUtil.appContext, args);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public Intent obtainIntentForConvData_ExternalGroupManagerEntranceSettingActivity(Context context, Conversation conversation, String initHeaders, byte[] defaultGroupIds) {
        return ExternalGroupManagerEntranceSettingActivity.buildLaunchIntent(context, ExternalGroupManagerEntranceSettingActivity.class, conversation, initHeaders, defaultGroupIds);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public Intent obtainIntentForConvData_ExternalGroupManagerEntranceNotEditSettingActivity(Context context, Conversation conversation, String initHeaders, byte[] defaultGroupIds) {
        return ExternalGroupManagerEntranceNotEditSettingActivity.obtainLaunchIntent(context, ExternalGroupManagerEntranceNotEditSettingActivity.class, conversation, initHeaders, defaultGroupIds);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public Intent obtainIntent_AppConversationMenuActivity(Context context, long businessId) {
        Intent intent = new Intent(context, CommonAppConvMenuActivity.class);
        intent.putExtra("extra_common_app_businessid", businessId);
        return intent;
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public Intent obtainIntent_AppConversationMenuNoEnterAppActivity(Context context, long businessId) {
        Intent intent = new Intent(context, CommonAppConvMenuHideEnterAppActivity.class);
        intent.putExtra("extra_common_app_businessid", businessId);
        return intent;
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public Intent obtainIntentCustomCameraActivity(Activity activity, CustomCameraActivity_Param param, boolean needCompress, String compressQuality, int compressBitrate, int compressFps, float compressResolution) {
        Intent intent = new Intent(activity, CustomCameraActivity.class);
        intent.putExtra("key_camera_scenes", 2);
        intent.putExtra("key_camera_is_from_jsapi", param.isFromJsapi);
        intent.putExtra("param", param);
        intent.putExtra("key_video_need_compress", needCompress);
        intent.putExtra("key_video_compress_quality", compressQuality);
        intent.putExtra("key_video_compress_bitrate", compressBitrate);
        intent.putExtra("key_video_compress_fps", compressFps);
        intent.putExtra("key_video_compress_resolution", compressResolution);
        return intent;
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public String parseAsStringMessage(byte[] content) {
        return MessageItem.parseAsStringMessage(content);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public WwRichmessage.AppCardMessage parseAsAppCardMessage(byte[] content) {
        return MessageItem.parseAsAppCardMessage(content);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public WwRichmessage.NewsMsg parseAsNewsMsg(WwMessage.Message msg) {
        return MessageItem.parseAsNewsMsg(msg);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public ExtraLinkProto.ExtraMessageLink parseAsExtraMessageLink(WwMessage.Message msg) {
        return MessageItem.parseAsExtraMessageLink(msg);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public WwRichmessage.API_MeetingCard parseAsMeetingCard(byte[] content) {
        return MessageItem.parseAsMeetingCard(content);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public WwRichmessage.API_TextCard parseAsTextCard(byte[] content) {
        return MessageItem.parseAsTextCard(content);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public WwRichmessage.API_RichMsg parseAsRichMessage(byte[] content) {
        return MessageItem.parseAsRichMessage(content);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public CharSequence parseAtMessage(WwRichmessage.AtMessage atMsg, Paint textPaint) {
        return MessageItem.parseAtMessage(atMsg, textPaint);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public WwRichmessageBase.RichMessage parseRichMessage(Intent intent) {
        return MessageManager.parseRichMessage(intent);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void preRequestFileMessageList(long conversationId, Message msg, int count, boolean isReverse, FileListCallback listener) {
        MessageManager.getInstance().preRequestFileMessageList(conversationId, msg, count, isReverse, listener);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void onActivityResult_CollectionPreviewActivity(Activity activity, Intent data, int requestCode, WwRichmessage.FileMessage fileMessage, String fileInfo) {
        // Only request code 102 is handled. Any other code returns without reading the intent.
        if (requestCode == 102) {
            List<User> users = new ArrayList<>();
            // Contacts of type 1 are users and are gathered for conversation lookup. Type 3 items
            // are sent to straight away, using their item id as the conversation id. Every other
            // type is skipped.
            IContactItem[] items = ContactChooseService.get().getSelectedResultFromIntent(data);
            SendOptions sendOptions = new SendOptions(MessageManager.parseRichMessage(data));
            sendOptions.readFromIntent(data, "select_extra_key_message_source_type");
            // The rich message is taken out and then cleared from the options. Each send below
            // passes it as its own argument, alongside options that no longer carry it.
            WwRichmessageBase.RichMessage richMessage = sendOptions.getRichMessage();
            sendOptions.setRichMessage(null);
            for (IContactItem contactItem : items) {
                int ctype = contactItem.getType();
                if (ctype != 1) {
                    if (ctype == 3) {
                        long id = contactItem.getItemId();
                        sendCsvFile(activity, id, fileMessage, fileInfo);
                        // The rich message goes out only after the file send to the same
                        // conversation has been started, and only when the intent carried one.
                        if (richMessage != null) {
                            MessageManager.sendRichMessage(activity, id, richMessage, sendOptions, null);
                        }
                    }
                } else {
                    users.add(contactItem.getUser());
                }
            }
            // Op 0 or -1 puts every chosen user into one shared conversation through a single
            // findOrCreateConversation call. Any other op gives each user a separate one-to-one
            // conversation. For example, three users with op 0 make one call with a three-user
            // array, while op 1 makes three calls with one user each.
            int recentForwardMessageOp = ContactChooseService.get().getForwardOpTypeFromIntent(data);
            if (!WwUtil.isEmpty(users)) {
                if (recentForwardMessageOp == 0 || recentForwardMessageOp == -1) {
                    User[] userArray = (User[]) users.toArray(new User[users.size()]);
                    ICommonConversationOperateCallback listener = new ICommonConversationOperateCallback() {
                        @Override // com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback
                        public void onResult(int result, Conversation conversation, String selectedUserNames) {
                            // Results 0 and 6 both count as success. A success with a null
                            // conversation sends nothing and shows no error. Any other result goes
                            // to the shared error display.
                            if (result == 0 || result == 6) {
                                if (conversation != null) {
                                    // The listener runs later. It captures activity, file message,
                                    // info text, rich message and options from the enclosing call,
                                    // so these must stay usable until the conversation lookup
                                    // completes.
                                    MsgApiImpl.this.sendCsvFile(activity, ConversationItem.getLocalId(conversation), fileMessage, fileInfo);
                                    if (richMessage != null) {
                                        MessageManager.sendRichMessage(activity, ConversationItem.getLocalId(conversation), richMessage, sendOptions, null);
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            ConversationEngine.getInstance();
                            ConversationEngine.showOperateError(activity, result, selectedUserNames, Boolean.TRUE);
                        }
                    };
                    ConversationEngine.getInstance().findOrCreateConversation(userArray, listener);
                    // Returning here keeps the per-user loop below from running, so each selected
                    // user gets the file once, not twice.
                    return;
                }
                // Every user gets a separate listener. A failure for one user shows its own error
                // and does not stop the sends to the others.
                for (User user2 : users) {
                    User[] userArray2 = {user2};
                    ICommonConversationOperateCallback listener2 = new ICommonConversationOperateCallback() {
                        @Override // com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback
                        public void onResult(int result, Conversation conversation, String selectedUserNames) {
                            if (result == 0 || result == 6) {
                                if (conversation != null) {
                                    MsgApiImpl.this.sendCsvFile(activity, ConversationItem.getLocalId(conversation), fileMessage, fileInfo);
                                    if (richMessage != null) {
                                        MessageManager.sendRichMessage(activity, ConversationItem.getLocalId(conversation), richMessage, sendOptions, null);
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            ConversationEngine.getInstance();
                            ConversationEngine.showOperateError(activity, result, selectedUserNames, Boolean.TRUE);
                        }
                    };
                    ConversationEngine.getInstance().findOrCreateConversation(userArray2, listener2);
                }
            }
        }
    }

    /**
     * Sends the stored file to a local conversation id. If no cached ConversationItem exists for
     * the id, it returns without sending and without reporting anything, even though the message
     * has already been built.
     */
    public void sendCsvFile(Activity activity, long cid, WwRichmessage.FileMessage rawFileMsg, String briefName) {
        Message message = MessageManager.buildFileMessage(15, rawFileMsg);
        ConversationItem ci2 = ConversationEngine.getInstance().getConversationItem(cid);
        if (ci2 == null) {
            return;
        }
        MessageManager.sendMessage(activity, ci2.getConversation(), message, null, new ISendMessageCallback() {
            @Override // com.tencent.weworklocal.foundation.callback.ISendMessageCallback
            public void onProgress(Message msg, long uploadedBytes, long totalBytes) {
            }

            @Override // com.tencent.weworklocal.foundation.callback.ISendMessageCallback
            public void onResult(int errCode, Conversation conversation, Message msg) {
                if (errCode == 0) {
                    SS.report(79503303, "form_forward", 1);
                    ToastUtil.show(briefName, 0);
                }
            }
        });
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void onFavoriteFileSelected(final Activity activity, WwRichmessage.FileMessage fileMessage, long conversationId, boolean isForwardToPtPersonalSpace, ForwardDialogListener listener) {
        String okText = WwUtil.getString(StringRes10.dialog_ok);
        String cancelText = WwUtil.getString(StringRes10.dialog_cancel);
        String title = WwUtil.getString(StringRes10.forward_dialog_title);
        final CommonDialogUtil.Param param = new CommonDialogUtil.Param();
        param.setCanCancelOutside(false);
        param.setTitle(title);
        // A null file name becomes empty, so the dialog text and the doc title derived from it are
        // never null.
        param.setTextInfo(StringChecks.nullToEmpty(fileMessage.fileName));
        param.setOkText(okText);
        param.setCancelText(cancelText);
        ConversationItem ci2 = ConversationEngine.getInstance().getConversationItem(conversationId);
        CommonDialogUtil.Param.PhotoImageKeys keys = new CommonDialogUtil.Param.PhotoImageKeys(ci2.getPhotoUrlList(), ci2.isGroupOrSaas(), ci2.getPhotoType());
        keys.setDesc(ci2.getName());
        param.addPhotoImage(keys);
        DocForwardParams docForwardParams = new DocForwardParams();
        docForwardParams.docCreatorVid = ci2.getCreatorId();
        docForwardParams.docId = "";
        // The file id is filled only when forwarding to the personal space. Otherwise it keeps its
        // default, and the empty-id check in onReady then hides the file tips.
        if (isForwardToPtPersonalSpace) {
            docForwardParams.fileId = StringUtil.bytesToString(fileMessage.extra);
            Logger3.v("MsgApiImpl", "ww306_support_file_tracing fileId", docForwardParams.fileId);
        }
        // This is the file name already turned to empty for null, so the doc title is never null.
        docForwardParams.docTitle = param.getTextInfo();
        docForwardParams.thumbUrl = "";
        docForwardParams.docType = 0;
        docForwardParams.isFile = true;
        // The forward dialog only appears once the doc params are ready. Every setting on param
        // that is read in onReady must be in place before this call.
        CollectUrlChecker.get().getDocForwardParams(docForwardParams, new IOnDocForwardParamsReady() {
            @Override // com.tencent.wework.wedoc.api.IOnDocForwardParamsReady
            public void onReady(DocForwardParams params) {
                param.setDocForwardParams(params);
                param.setDocPermissionMsg(true);
                // File tips are shown only when the finished params carry a non-empty fileId.
                param.setShowQyFileTips(StringChecks.isNotEmpty(params.fileId));
                ForwardDialogUtil.showForwardDialog(activity, param, listener);
            }
        });
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void previewDynamicExpressionFromMixedDetailView(Activity activity, IMsgItem msgItem) {
        MessageListDynamicExpressionBaseItemView.startPreviewActivity(activity, MultipleMessageExpressionPreviewAcitivty.class, MessageItem.safeCast(msgItem));
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void previewLocationFromMultiMessage(Activity activity, IMsgItem msgItem) {
        LocationMessageItem locMsgItem = (LocationMessageItem) WwUtil.cast(msgItem);
        AttendanceHelper.get().startMultipleMessageShowLocationActivity(activity, locMsgItem, 1, locMsgItem.getLocationDataItem());
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public boolean previewMultiMessageImage(Context context, IMsgItem msgItem, IMsgItem childMsgItem) {
        return MessageManager.previewMultiMessageImage(context, MessageItem.safeCast(msgItem), MessageItem.safeCast(childMsgItem));
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public boolean sendImageMessage(long conversationId, String filePath, int scene, SendOptions sendOptions, ISendMessageCallback callback) {
        return MessageManager.getInstance().sendImageMessage(conversationId, filePath, scene, 0, sendOptions, callback);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public boolean sendFileMessage(Context context, long conversationId, String filePath, boolean needOrignal, SendOptions opt) {
        return MessageManager.getInstance().sendFileMessage(context, conversationId, filePath, needOrignal, opt);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public Intent obtainIntent_MultiCorpNotificationActivity(Context ctx, Params params) {
        // When the new conversation list fragment is supported, the V2 notification screen is
        // used. Otherwise the older screen is used.
        if (isSupportNewConversationListFragment()) {
            return MultiCorpNotificationActivityV2.Companion.obtainIntent(ctx, params);
        }
        return MultiCorpNotificationActivity.obtainIntent(ctx, params);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void openH5Url(String url) {
        // Null or empty URLs are ignored, since TextUtils.isEmpty covers both.
        if (!TextUtils.isEmpty(url)) {
            new H5Opener(null).open(url);
        }
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void previewVideoForMail(Activity activity, Object attachInfo) {
        // attachInfo must be an AttachInfo. Any other type throws a ClassCastException here,
        // before anything is shown.
        AttachInfo info = (AttachInfo) attachInfo;
        List<ImageDataItem> imageItems = new ArrayList<>();
        MailVideoItem mailVideoItem = new MailVideoItem(info, 1);
        imageItems.add(mailVideoItem);
        // The single video item is handed to the shared list builder before the viewer intent is
        // started.
        ImageDataListBuilder.getInstance().setDataList(imageItems);
        Intent intent = ShowImageController.obtainVideoIntent(activity, mailVideoItem.getPath(), "", mailVideoItem.getVideoPath(), "", mailVideoItem.getSize(), mailVideoItem.getEncryptSize(), new byte[0], mailVideoItem.getContentType(), 4, mailVideoItem.getEncryptInfo().mEncryptKey, mailVideoItem.getEncryptInfo().mRandomKey, mailVideoItem.getEncryptInfo().mSessionId, false);
        WwUtil.startActivity(activity, intent);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void previewVideoForCollection(Context context, WwRichmessage.VideoMessage videoMessage, int videoWidth, int videoHeight, boolean needMosaic, String videoPreviewPath, String extraSrcLocalPath, String extraKey, String extraIV, byte[] mid) {
        List<ImageDataItem> imageItems = new ArrayList<>();
        VideoCollectionItem collectionItem = new VideoCollectionItem(videoMessage, videoWidth, videoHeight);
        collectionItem.setNeedMosaic(needMosaic);
        imageItems.add(collectionItem);
        // As with mail video, the one-item list is registered with the builder before the viewer
        // intent is started.
        ImageDataListBuilder.getInstance().setDataList(imageItems);
        Intent intent = ShowImageController.obtainVideoIntent(context, videoPreviewPath, extraSrcLocalPath, extraKey, extraIV, videoMessage.size, MessageItem.getFileEncryptSize(videoMessage), mid, videoHeight, videoWidth, videoMessage.encryptKey, videoMessage.randomKey, videoMessage.sessionId, false);
        WwUtil.startActivity(context, intent);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void previewWxApp_CustomerServiceCreateGroupSendMsgActivity(Context context, LinkMessageProto.LinkMessage msg) {
        WeAppMessageProto.WeAppMessage wxApp = getWeAppMessage(msg);
        // A link message that does not yield a WeAppMessage is ignored without feedback.
        if (wxApp != null) {
            try {
                // The Activity cast sits inside the try. A Context that is not an Activity
                // therefore throws a ClassCastException, which is swallowed, and nothing is
                // launched. Any failure in building or launching the route is dropped the same
                // way.
                Router.get().obtain(wxApp.username, wxApp.appid).pkgType(wxApp.pkginfoType).version(wxApp.version).enterPath(wxApp.pagepath).visitScene(AppBrandVisitScene.transformScene(LinkMessageConverter.buildSceneNote(wxApp.appid, wxApp.pagepath), 1123)).fromScene(IdKey_78503230.FromScene.BIZ).observeOn(AppBrandManager.get().new_WebUrlFutureCallback((Activity) context, StringChecks.nullToEmpty(msg.linkUrl))).launch(context);
            } catch (Exception e) {
            }
        }
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void previewWxApp(Context context, WeAppMessageProto.WeAppMessage wxApp, String h5Url) {
        if (wxApp != null) {
            try {
                // Same route as the link-message variant, but the fallback web URL comes from the
                // caller instead of the link's URL. Exceptions, including a failed Activity cast,
                // are swallowed here too.
                Router.get().obtain(wxApp.username, wxApp.appid).pkgType(wxApp.pkginfoType).version(wxApp.version).enterPath(wxApp.pagepath).visitScene(AppBrandVisitScene.transformScene(LinkMessageConverter.buildSceneNote(wxApp.appid, wxApp.pagepath), 1123)).fromScene(IdKey_78503230.FromScene.BIZ).observeOn(AppBrandManager.get().new_WebUrlFutureCallback((Activity) context, h5Url)).launch(context);
            } catch (Exception e) {
            }
        }
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public boolean onclick_EnterpriseCustomerMassMessageDetialHeaderView(Context context, IMsgItem msgItem) {
        // Returns true whenever the item type is handled, whether it is an image, a link or a
        // video. A link item whose entity is null still returns true without opening anything. Any
        // other type returns false, so the caller can handle it.
        if (msgItem instanceof ImageMessageItem) {
            ImageMessageItem imageMsgItem = (ImageMessageItem) msgItem;
            previewImage(context, imageMsgItem);
            return true;
        } else if (msgItem instanceof LinkMessageItem) {
            LinkMessageItem linkMsgItem = (LinkMessageItem) msgItem;
            LinkMessageProto.LinkMessage linkMsg = linkMsgItem.getMessageEntity();
            if (linkMsg == null) {
                return true;
            }
            // A link that is a mini program message opens the mini program. Every other link opens
            // as a URL.
            if (MessageItem.isWeiXinAppMsg(linkMsg)) {
                previewWxapp(context, linkMsgItem);
            } else {
                previewUrl(context, linkMsgItem);
            }
            return true;
        } else if (msgItem instanceof VideoMessageItem) {
            previewVideo_CustomerServiceCreateGroupSendMsgActivity((VideoMessageItem) msgItem);
            return true;
        } else {
            return false;
        }
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void openPreviewByFileCheck_FileCheckUtil(long conversationId, IMsgItem msgItem, Runnable pluginRunnable) {
        FileCheckUtil.openPreview(conversationId, MessageItem.safeCast(msgItem), pluginRunnable);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void preLoadBizMailHistoryMessage(boolean isNewMail) {
        try {
            WwLog.log("MsgApiImpl", "preLoadBizMailHistoryMessage isNewMail: " + isNewMail);
            LocalJNI.ConversationKeyList list = new LocalJNI.ConversationKeyList();
            list.converationKeyList = new LocalJNI.ConversationKey[1];
            // The list always holds exactly one key. Which key it is depends on isNewMail.
            list.converationKeyList[0] = new ConversationID(3, isNewMail ? 11008L : 10004L).toConversationKey();
            ConversationService.getService().GetConversationListByKey(list, new IConversationListCallback() {
                @Override // com.tencent.weworklocal.foundation.callback.IConversationListCallback
                public void onResult(int result, Conversation[] convlist) {
                    WwLog.log("MsgApiImpl", "getMessageList errorCode is " + result);
                    // A null or empty result list, or a null first conversation, ends the preload
                    // with only a log entry.
                    if (convlist == null || convlist.length == 0) {
                        WwLog.log("MsgApiImpl", "getMessageList onResult is null");
                        return;
                    }
                    Conversation conversation = convlist[0];
                    if (conversation == null) {
                        WwLog.log("MsgApiImpl", "getMessageList mailConversation is null");
                        return;
                    }
                    WwMessage.Message msg = conversation.getLastMessage();
                    // History is requested only when the conversation has no last message yet. If
                    // a last message already exists, only its id is logged.
                    if (msg != null) {
                        WwLog.log("MsgApiImpl", "getMessageList fetchLastMessage msg id is " + msg.id);
                        return;
                    }
                    ConversationService.getService().GetHistoryMessage(conversation, null, 15, false, null);
                }
            });
        } catch (Exception ex) {
            WwLog.log("MsgApiImpl", "preLoadMailHistoryMessage exception e is " + ex);
        }
    }
}
