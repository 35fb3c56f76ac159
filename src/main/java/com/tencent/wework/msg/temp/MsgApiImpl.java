package com.tencent.wework.msg.temp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.google.protobuf.nano.Extension;
import com.tencent.mm.api.AppBrandVisitScene;
import com.tencent.mm.api.IdKey_78503230;
import com.tencent.wework.common.controller.CommonImagePagerActivity;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.foundation.api.callback.ICommonTypedResultCallback;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WeAppMessageProto;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.api.MsgEncryptPack;
import com.tencent.wework.msg.controller.ShowImageController;
import com.tencent.wework.msg.model.CustomerServiceToolsPanelHelper;
import com.tencent.wework.msg.model.ImageMessageItem;
import com.tencent.wework.msg.model.LinkMessageItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.VideoMessageItem;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.msg.views.MessageListAnnouncementItemView;
import com.tencent.wework.msg.views.MessageListIncomingTextItemView;
import com.tencent.wework.msg.views.MessageListSimpleAppAdminIncomingItemView;
import com.tencent.wework.setting.api.IAnnounceItem;
import com.tencent.weworklocal.foundation.callback.IConversationListCallback;
import com.tencent.weworklocal.foundation.callback.IGetHistoryMessageCallback;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.logic.HomeSchoolService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

import java.util.ArrayList;
import java.util.List;
import unnamed.ConversationListItem;
import unnamed.VideoImageData;
import unnamed.MailTipsCallback;
import unnamed.DimenIds;
import unnamed.ActivityTracker;
import unnamed.LinkMessageConverter;
import unnamed.Router;
import unnamed.FileImageShowData;
import unnamed.DrawableIds;
import unnamed.ImageDataListBuilder;
import unnamed.WebUrlCallbackFactory;
import unnamed.AccountManager;
import unnamed.ImageDataItem;
import unnamed.WwLog;
import unnamed.TextUtil;

public class MsgApiImpl implements IMsg {
    /**
     * Returns 0 when the item, its conversation, its info or its extras is missing.
     */
    private long getConvNewFlag(ConversationListItem conversationListItem) {
        if (conversationListItem == null || conversationListItem.getConversation() == null || conversationListItem.getConversation().getInfo() == null || conversationListItem.getConversation().getInfo().extras == null) {
            return 0L;
        }
        return conversationListItem.getConversation().getInfo().extras.newFlag;
    }

    private List<Extension> getForwardMessageExtensions() {
        // The capacity of 9 matches the number of extensions added below.
        ArrayList arrayList = new ArrayList(9);
        arrayList.add(ForwardMessageProto.rICHMESSAGE);
        arrayList.add(ForwardMessageProto.vIDEOMESSAGE);
        arrayList.add(ForwardMessageProto.fILEMESSAGE);
        arrayList.add(ForwardMessageProto.lOCATIONMESSAGE);
        arrayList.add(ForwardMessageProto.lINKMESSAGE);
        arrayList.add(ForwardMessageProto.eMOTIONMESSAGE);
        arrayList.add(ForwardMessageProto.fORWARDMESSAGES);
        arrayList.add(ForwardMessageProto.bYTEMESSAGES);
        arrayList.add(ForwardMessageProto.sIGNALE2EMESSAGES);
        return arrayList;
    }

    /**
     * Resolves new-mail tips for the caller. The callback receives null when nothing is found, on
     * every failure path, and when an exception is thrown while the lookup starts; otherwise it
     * receives the first tips found.
     */
    private void handleGetMailCallback(ICommonTypedResultCallback<WwMail.NewMailTips> iCommonTypedResultCallback) {
        MailTipsCallback mailTipsCallback = newMailTips -> onMailTipsReceived(iCommonTypedResultCallback, newMailTips);
        try {
            LocalJNI.ConversationKeyList conversationKeyList = new LocalJNI.ConversationKeyList();
            // Looks up exactly one conversation by a fixed key; only the first element of the
            // result is used.
            conversationKeyList.converationKeyList = new LocalJNI.ConversationKey[]{new ConversationID(3, 10004L).toConversationKey()};
            ConversationService.getService().GetConversationListByKey(conversationKeyList, new IConversationListCallback() {
                @Override // com.tencent.weworklocal.foundation.callback.IConversationListCallback
                public void onResult(int i, Conversation[] conversationArr) {
                    WwMail.NewMailTips temp;
                    WwLog.logInfo("MsgApiImpl", "getMessageList errorCode is " + i);
                    if (conversationArr == null || conversationArr.length == 0) {
                        WwLog.logInfo("MsgApiImpl", "getMessageList onResult is null");
                        mailTipsCallback.onMailTips(null);
                        return;
                    }
                    final Conversation conversation = conversationArr[0];
                    if (conversation == null) {
                        WwLog.logInfo("MsgApiImpl", "getMessageList mailConversation is null");
                        mailTipsCallback.onMailTips(null);
                        return;
                    }
                    WwMessage.Message lastMessage = conversation.getLastMessage();
                    if (lastMessage != null) {
                        WwLog.logInfo("MsgApiImpl", "getMessageList fetchLastMessage msg id is " + lastMessage.id);
                        temp = MessageItem.buildTemp(null, lastMessage).getMail();
                        WwLog.logInfo("MsgApiImpl", "getMessageList fetchLastMessage temp is " + temp);
                    } else {
                        temp = null;
                    }
                    // The history fetch runs only when the last message carries no mail tips, so
                    // the common case costs a single lookup.
                    if (temp != null) {
                        mailTipsCallback.onMailTips(temp);
                    } else {
                        // Scans up to 20 history messages and stops at the first one that yields
                        // tips. If none of them do, the callback still receives null below.
                        ConversationService.getService().GetHistoryMessage(conversation, null, 20, false, new IGetHistoryMessageCallback() {
                            @Override // com.tencent.weworklocal.foundation.callback.IGetHistoryMessageCallback
                            public void onResult(int i2, Message[] messageArr) {
                                WwLog.logInfo("MsgApiImpl", "getMessageList GetHistoryMessage errorCode is " + i2);
                                if (messageArr == null || messageArr.length == 0) {
                                    WwLog.logInfo("MsgApiImpl", "getMessageList GetHistoryMessage onResult is null");
                                    mailTipsCallback.onMailTips(null);
                                    return;
                                }
                                for (Message message : messageArr) {
                                    if (message != null) {
                                        WwMail.NewMailTips temp2 = MessageItem.buildTemp(message).getMail();
                                        WwLog.logInfo("MsgApiImpl", "getMessageList GetHistoryMessage temp1 is " + temp2);
                                        if (temp2 != null) {
                                            mailTipsCallback.onMailTips(temp2);
                                            return;
                                        }
                                    }
                                }
                                mailTipsCallback.onMailTips(null);
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            WwLog.logInfo("MsgApiImpl", "handleGetMailCallback exception e is " + e);
            mailTipsCallback.onMailTips(null);
        }
    }

    /**
     * Returns -1 when no activity of this class is tracked. Otherwise it is the tracker index of
     * the most recent one.
     */
    private static <T extends Activity> int lastIndexOfTopActivity(Class<T> cls) {
        Activity peekActivity = ActivityTracker.getInstance().peekActivity(cls);
        if (peekActivity == null) {
            return -1;
        }
        return ActivityTracker.getInstance().indexOfActivity(peekActivity);
    }

    private void previewImage(Context context, ImageMessageItem imageMessageItem) {
        WwRichmessage.FileMessage messageEntity = imageMessageItem.getMessageEntity();
        if (messageEntity == null) {
            return;
        }
        // Without a file id the image is shown from its URL, and no encryption pack is built.
        if (StringUtil.isEmpty(imageMessageItem.getFileId())) {
            ShowImageController.showUrlImage(imageMessageItem.getUrl(), "", false);
            return;
        }
        List<ImageDataItem> arrayList = new ArrayList<>();
        MsgEncryptPack msgEncryptPack = new MsgEncryptPack();
        // The AES key travels as a string, both in the pack and in the intent below.
        msgEncryptPack.mAesKey = TextUtil.bytesToString(messageEntity.aesKey);
        msgEncryptPack.mEncryptKey = imageMessageItem.getFileEncryptKey();
        msgEncryptPack.mRandomKey = imageMessageItem.getFileRandomKey();
        msgEncryptPack.mSessionId = imageMessageItem.getFileSessionId();
        arrayList.add(new FileImageShowData(imageMessageItem.getFileId(), imageMessageItem.getmMidThumbnailFileId(), imageMessageItem.getmThumbnailFileId(), messageEntity.size, MessageItem.getFileEncryptSize(messageEntity), messageEntity.isHd, 14, msgEncryptPack, imageMessageItem.getMd5(), 3));
        // The image list is staged in the shared builder before the viewer activity is started.
        ImageDataListBuilder.getInstance().setFileImageList(arrayList, 2);
        WwUtil.startActivitySimple(context, ShowImageController.buildFileImageIntent(imageMessageItem.getFileId(), imageMessageItem.getmMidThumbnailFileId(), imageMessageItem.getmThumbnailFileId(), messageEntity.size, MessageItem.getFileEncryptSize(messageEntity), TextUtil.bytesToString(messageEntity.aesKey), messageEntity.isHd, 0L, 0L, 0, 3, messageEntity.encryptKey, messageEntity.randomKey, messageEntity.sessionId, messageEntity.md5, 14, false));
    }

    private void previewUrl(Context context, LinkMessageItem linkMessageItem) {
        LinkMessageProto.LinkMessage messageEntity = linkMessageItem.getMessageEntity();
        // Nothing opens when the link entity is missing.
        if (messageEntity != null) {
            JsWebLauncher.e(context, "", TextUtil.bytesToString(messageEntity.linkUrl));
        }
    }

    private static void previewVideo_CustomerServiceCreateGroupSendMsgActivity(VideoMessageItem videoMessageItem) {
        WwRichmessage.VideoMessage videoMessage = videoMessageItem.getVideoMessage();
        if (videoMessage == null) {
            WwLog.logAssert("MsgApiImpl", "previewCollection videoMessage == null");
            return;
        }
        String videoId = StringUtil.bytesToString(videoMessage.videoId);
        byte[] bArr = new byte[0];
        // The AES key is passed only for content types 17 and 23. Every other type gets an empty
        // array, not null.
        int contentType = videoMessageItem.getContentType();
        if (contentType == 17 || contentType == 23) {
            bArr = videoMessage.aesKey;
        }
        byte[] aesKey = bArr;
        String previewImgUrl = StringUtil.bytesToString(videoMessage.previewImgUrl);
        List<ImageDataItem> arrayList = new ArrayList<>();
        arrayList.add(new VideoImageData(videoMessage, 1, contentType));
        ImageDataListBuilder.getInstance().setVideoImageList(arrayList);
        // Starts the viewer from the application context, since no caller context is passed in.
        Context context = WwUtil.appContext;
        WwUtil.startActivitySimple(context, ShowImageController.buildVideoIntent(context, previewImgUrl, videoId, StringUtil.bytesToString(videoMessage.url), StringUtil.bytesToString(videoMessage.thumbnailFileId), videoMessage.size, MessageItem.getFileEncryptSize(videoMessage), aesKey, contentType, 1, videoMessage.encryptKey, videoMessage.randomKey, videoMessage.sessionId, false));
    }

    private void previewWxapp(final Context context, LinkMessageItem linkMessageItem) {
        LinkMessageProto.LinkMessage messageEntity = linkMessageItem.getMessageEntity();
        WeAppMessageProto.WeAppMessage weAppMessage = LinkMessageConverter.toWeAppMessage(messageEntity);
        if (weAppMessage != null) {
            // Any failure is swallowed and nothing opens. This includes a context that is not an
            // Activity, because of the cast inside the chain.
            try {
                Router.getInstance().obtain(weAppMessage.username, weAppMessage.appid).pkgType(weAppMessage.pkginfoType).version(weAppMessage.version).enterPath(weAppMessage.pagepath).visitScene(AppBrandVisitScene.transformScene(LinkMessageConverter.getVisitScene(weAppMessage.appid, weAppMessage.pagepath), 1123)).fromScene(IdKey_78503230.FromScene.BIZ).observeOn(WebUrlCallbackFactory.getInstance().new_WebUrlFutureCallback((Activity) context, TextUtil.bytesToString(messageEntity.linkUrl))).launch(context);
            } catch (Exception unused) {
            }
        }
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public Intent CommonImagePagerActivity_obtainIntent(Activity activity, String str, boolean z) {
        return CommonImagePagerActivity.obtainIntent(activity, new String[]{str}, null, 0, z, StringUtil.startsWith(str, "http://", false), false, new Bundle());
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public boolean IsOver200Member() {
        // Only a system value of exactly 1 defers to the home-school service; any other value,
        // including a missing one, is treated as over the limit.
        int systemInfo = AccountManager.getInstance().getSystemInfo("school_special_exceed_limit");
        WwLog.logDebug("MsgApiImpl", "IsOver200Member()", Integer.valueOf(systemInfo));
        if (systemInfo == 1) {
            return HomeSchoolService.getService().IsOver200Member();
        }
        return true;
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public Intent adjustIntentForForward(Activity activity, Object obj, Intent intent, boolean z, boolean z2) {
        // Any other parameter type leaves the intent untouched, and z2 is then ignored.
        if (!(obj instanceof CommonSelectFragment_CommonSelectParams)) {
            return intent;
        }
        Intent forwardIntent = MessageManager.buildForwardIntent(activity, (CommonSelectFragment_CommonSelectParams) obj, intent, z);
        if (z2) {
            WwLog.logWarnDev("MsgApiImpl", "adjustIntentForForward", Integer.toHexString(forwardIntent.getFlags()));
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. From API 26 only that flag is dropped.
            // Older releases clear every flag the forward builder set.
            if (Build.VERSION.SDK_INT >= 26) {
                forwardIntent.removeFlags(268435456);
            } else {
                forwardIntent.setFlags(0);
            }
        }
        return forwardIntent;
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public int bannerTypeToListDefaultImage(int i) {
        int i2 = DrawableIds.list_default_image;
        CustomerServiceToolsPanelHelper.Companion companion = CustomerServiceToolsPanelHelper.Companion;
        // Banner types without a mapped image fall back to the generic list placeholder.
        return companion.getBannerDefaultImages().containsKey(Integer.valueOf(i)) ? companion.getBannerDefaultImages().get(Integer.valueOf(i)).intValue() : i2;
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void bindMessageListAnnouncementItemView(View view, Object obj) {
        // Both types are checked, so a mismatched view or item is silently ignored.
        if ((view instanceof MessageListAnnouncementItemView) && (obj instanceof IAnnounceItem)) {
            MessageListAnnouncementItemView messageListAnnouncementItemView = (MessageListAnnouncementItemView) view;
            IAnnounceItem iAnnounceItem = (IAnnounceItem) obj;
            messageListAnnouncementItemView.setAnnouncementInfo(iAnnounceItem);
            messageListAnnouncementItemView.setTime(iAnnounceItem.getTime());
        }
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void bindMessageListIncomingTextItemView(View view, String str, String str2, int i, int i2) {
        // The cast is unchecked, so any other view type throws ClassCastException. The
        // announcement binder above checks its types instead.
        MessageListIncomingTextItemView messageListIncomingTextItemView = (MessageListIncomingTextItemView) view;
        messageListIncomingTextItemView.setContent(str);
        messageListIncomingTextItemView.setImageResource(i);
        // Disabling the text and removing the long-click listener keeps this item from offering
        // the usual message actions.
        messageListIncomingTextItemView.getMessageContentTV().setEnabled(false);
        messageListIncomingTextItemView.getMessageContentTV().setOnLongClickListener(null);
        // Only the first item (i2 == 0) gets top padding. The bottom padding is 17 dp converted
        // with the system display metrics; at density 2.0 that is 34 px.
        view.setPadding(0, i2 == 0 ? WwUtil.getDimenPixels(DimenIds.message_list_top_padding) : 0, 0, Math.round(TypedValue.applyDimension(1, 17.0f, Resources.getSystem().getDisplayMetrics())));
        messageListIncomingTextItemView.setTime(str2);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void bindMessageListSimpleAppAdminIncomingItemView(View view, String str, String str2, String str3, int i, String str4) {
        // Unchecked cast, as in the incoming-text binder.
        MessageListSimpleAppAdminIncomingItemView messageListSimpleAppAdminIncomingItemView = (MessageListSimpleAppAdminIncomingItemView) view;
        messageListSimpleAppAdminIncomingItemView.setTopic(str);
        messageListSimpleAppAdminIncomingItemView.setSubject(str2);
        messageListSimpleAppAdminIncomingItemView.setActionData(str3, i);
        messageListSimpleAppAdminIncomingItemView.setTime(str4);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public List<IMsgItem> build(long j, int i, Message message) {
        // Copies into a fresh list so the caller gets a List<IMsgItem> it owns.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(MessageItem.build(j, i, message));
        return arrayList;
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public WwRichmessage.FileMessage buildFileMessage(String str, int i, int i2, int i3) {
        return MessageManager.buildFileMessage(str, i, i2, i3);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public WwRichmessage.FileMessage buildQyDiskFileMessage(String str, String str2, String str3, long j) {
        // The trailing argument is always null here.
        return MessageManager.buildQyDiskFileMessage(str, str2, str3, j, null);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public IMsgItem buildTemp(Message message) {
        return MessageItem.buildTemp(message);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public WwRichmessageBase.RichMessage buildTextualMessage(CharSequence charSequence) {
        return MessageManager.buildTextualMessage(charSequence);
    }

    /**
     * Scales content down to width i3 while keeping the aspect ratio. Returns null when scaling is
     * off, a dimension is not positive, or the width already fits. Example: 800x600 with i3 = 400
     * gives (400, 300), since 400 * 600 / 800 = 300.
     */
    @Override // com.tencent.wework.msg.api.IMsg
    public Point calculateContentScalSize(int i, int i2, int i3, boolean z) {
        if (!z || i <= 0 || i2 <= 0 || i <= i3) {
            return null;
        }
        Point point = new Point(i, i2);
        point.x = i3;
        // The 1.0f forces float math so the int product is not truncated before rounding.
        point.y = Math.round((i3 * 1.0f * i2) / i);
        return point;
    }

}
