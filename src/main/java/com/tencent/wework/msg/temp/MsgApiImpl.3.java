package com.tencent.wework.msg.temp;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import com.tencent.wework.common.model.ResourceKey;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.CommonDialogUtil;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.api.callback.ICommonTypedResultCallback;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WeAppMessageProto;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.api.LocationDataItem;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.msg.controller.ConversationListFragment;
import com.tencent.wework.msg.controller.ConversationListFragmentV2;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.GroupNotificationCardMessageItem;
import com.tencent.wework.msg.model.MessageBaseItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.msg.model.MultipleMessageItem;
import com.tencent.wework.msg.model.WechatImageMessageItem;
import com.tencent.wework.msg.model.WechatVideoMessageItem;
import com.tencent.wework.msg.views.MessageListBaseItemView;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.wxfun.business.configuration.FontOffset;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import unnamed.ActivityStack;
import unnamed.ChatBriefHelper;
import unnamed.ConversationItem2;
import unnamed.ExpressionConfig;
import unnamed.FileCheckBuilder;
import unnamed.FileMessageInfo;
import unnamed.FontShiftUtil;
import unnamed.GroupNoticeSplitter;
import unnamed.GroupNotificationCardHelper;
import unnamed.ImageDataItem;
import unnamed.ImageDataListBuilder;
import unnamed.ListUtil;
import unnamed.Logger3;
import unnamed.LinkMessageConverter;
import unnamed.MessageCacheManager;
import unnamed.MessageHelper;
import unnamed.MultiMessageSummary;
import unnamed.ShareHandler;
import unnamed.ShareParamCallback;
import unnamed.ShareRequest;
import unnamed.StringRes10;
import unnamed.TextMessageSummary;
import unnamed.ThirdShareCallback;
import unnamed.TraceLog;
import unnamed.UserAbstract;

/**
 * IMsg bridge onto the concrete message classes. Most getters check the item's type and return
 * null or "" when it does not match. getFlag, getSendTime and getWechatVideoUrl cast without a
 * check and require the matching type.
 */
public class MsgApiImpl
        implements IMsg
{

    /**
     * Returns an empty Param when the conversation is null. In that case the button texts, title
     * and content are not set either, since they are filled only alongside the photo keys.
     */
    @Override
    public Parcelable getDialogUtilParamsForDoc(ConversationItem2 conversationItem2, String positiveText, String negativeText, String title, String text)
    {
        CommonDialogUtil.Param params = new CommonDialogUtil.Param();
        if(conversationItem2 != null) {
            CommonDialogUtil.Param.PhotoImageKeys photoImg = new CommonDialogUtil.Param.PhotoImageKeys(conversationItem2.getPhotoUrl(), conversationItem2.getMemberPhotoUrls(), conversationItem2.getPhotoType());
            photoImg.setConversationId(conversationItem2.getConversationId());
            photoImg.setName(conversationItem2.getName());
            params.setPhotoImageKeys(photoImg);
            params.setPositiveText(positiveText);
            params.setNegativeText(negativeText);
            params.setTitle(title);
            params.setContent(text);
        }
        return params;
    }

    @Override
    public long getFileEncryptSize(WwRichmessage.FileMessage fileMessage) {
        return MessageItem.getFileEncryptSize(fileMessage);
    }

    @Override
    public int getFlag(IMsgItem iMsgItem) {
        // The item must be a MessageItem; anything else makes the cast throw.
        return ((MessageItem) iMsgItem).getFlag();
    }

    @Override
    public String getForwardMessageTitle(String currentUser, boolean isCurrentUser) {
        return MessageItem.getForwardMessageTitle(currentUser, isCurrentUser);
    }

    @Override
    public ForwardMessageProto.ForwardMessages getForwardMessages(IMsgItem itemList) {
        if (itemList instanceof MessageItem) {
            return ((MessageItem) itemList).getForwardMessages();
        }
        return null;
    }

    @Override
    public String getFullInfoSummaryContent(IMsgItem iMsgItem) {
        String fullInfoSummaryContent = "";
        if (iMsgItem instanceof MultipleMessageItem) {
            fullInfoSummaryContent = ((MultipleMessageItem) iMsgItem).getFullInfoSummaryContent();
        }
        return fullInfoSummaryContent;
    }

    @Override
    public int getFunviewFontShiftValue(int wxOffset) {
        // An offset of 0 maps to the system-driven font setting. Every other offset is converted
        // by FontShiftUtil.
        return wxOffset == 0 ? FontOffset.AUTO_SYSTEM.getValue() : FontShiftUtil.toShiftValue(wxOffset);
    }

    @Override
    public List<IMsgItem> getGroupNoticeSplitMessageItems(IMsgItem iMsgItem) {
        List<IMsgItem> result = Collections.emptyList();
        if (iMsgItem instanceof GroupNotificationCardMessageItem) {
            // A matching item gets a new ArrayList of the split items. Any other input gets the
            // shared immutable empty list, which callers must not add to.
            result = new ArrayList<>(GroupNotificationCardHelper.instance.splitMessageItems((GroupNotificationCardMessageItem) iMsgItem, GroupNoticeSplitter.INSTANCE));
        }
        return result;
    }

    @Override
    public String getGroupRemark(ConversationItem2 conversationItem2) {
        // Each link in the chain is checked, so a missing conversation, info or extras yields ""
        // rather than a null dereference.
        return conversationItem2 != null && conversationItem2.getConversation() != null && conversationItem2.getConversation().getInfo() != null && conversationItem2.getConversation().getInfo().extras != null ? StringUtil.safeString(conversationItem2.getConversation().getInfo().extras.roomnameRemark) : "";
    }

    @Override
    public String getImageMessageMD5(WwMessage.Message message) {
        return MessageItem.getImageMessageMD5(message);
    }

    @Override
    public LocationDataItem getLocationMessage(IMsgItem iMsgItem) {
        if (iMsgItem instanceof MessageItem) {
            return LocationDataItem.fromLocationMessage(((MessageItem) iMsgItem).getLocationMessage());
        }
        return null;
    }

    @Override
    public long getMessageFlag(Message message) {
        return MessageItem.getMessageFlag(message);
    }

    @Override
    public MessageID getMessageID(WwMessage.Message message) {
        return MessageItem.getMessageID(message);
    }

    @Override
    public long getMessageId(Message message) {
        return MessageItem.getMessageId(message);
    }

    @Override
    public WwMessage.Message getMessageInfo(IMsgItem iMsgItem) {
        if (iMsgItem instanceof MessageItem) {
            return ((MessageItem) iMsgItem).getMessageInfo();
        }
        return null;
    }

    @Override
    public IMsgItem getMessageItem(long l, long l2) {
        return MessageManager.getInstance().getMessageItem(l, l2);
    }

    /**
     * Climbs from the given view through its parents and returns the first positive content type
     * found on a MessageListBaseItemView. The starting view is checked too. An item view whose
     * item or message info is missing, or whose type is 0, does not stop the climb. The result is
     * 0 for a null view or when nothing matches.
     */
    @Override
    public int getMessageItemContentType(View view) {
        int contentType = 0;
        if (view == null) {
            return 0;
        }
        // Walk up the view tree until a message item view with a content type is found.
        View parentView = view;
        // The window's root view is matched by class name because DecorView is an internal
        // platform class that cannot be referenced directly. The climb ends there even if no item
        // view was met.
        while (!TextUtils.equals(parentView.getClass().getName(), "com.android.internal.policy.DecorView")) {
            Logger3.logDebug("examplelog", "parentView:" + parentView.getClass().getSimpleName());
            if (parentView instanceof MessageListBaseItemView) {
                MessageListBaseItemView itemView = (MessageListBaseItemView) parentView;
                Logger3.logDebug("examplelog", "itemView:" + itemView.getClass().getSimpleName());
                MessageBaseItem item = itemView.getMessageItem();
                int itemContentType = 0;
                if (item != null && item.getMessageInfo() != null) {
                    itemContentType = item.getMessageInfo().contentType;
                }
                Logger3.logDebug("examplelog", "contentType:" + itemContentType);
                if (itemContentType > 0) {
                    contentType = itemContentType;
                }
            }
            if (contentType > 0) {
                break;
            } else if (!(parentView.getParent() instanceof View)) {
                break;
            } else {
                parentView = (View) parentView.getParent();
            }
        }
        return contentType;
    }

    @Override
    public void getMessageItemList(IMsgItem iMsgItem, List<IMsgItem> list) {
        // Appends to the caller's list without clearing it. A null list or a non-multiple item
        // leaves the list untouched.
        if ((iMsgItem instanceof MultipleMessageItem) && list != null) {
            list.addAll(((MultipleMessageItem) iMsgItem).getMessageItemList());
        }
    }

    /**
     * Same climb as getMessageItemContentType. It stops at the first item view whose item is
     * non-null and returns that item's simple class name. It returns "" when no such view sits
     * below the window root.
     */
    @Override
    public String getMessageItemName(View view) {
        String msgItemName = "";
        if (view == null) {
            return "";
        }
        // Walk up the view tree until a message item view with a named item is found.
        View parentView = view;
        while (!TextUtils.equals(parentView.getClass().getName(), "com.android.internal.policy.DecorView")) {
            if (parentView instanceof MessageListBaseItemView) {
                MessageListBaseItemView itemView = (MessageListBaseItemView) parentView;
                String parentViewName;
                MessageItem item = itemView.getMessageItem();
                if (item == null) {
                    parentViewName = "";
                } else {
                    parentViewName = item.getClass().getSimpleName();
                }
                msgItemName = parentViewName;
            }
            if (!StringUtil.isNullOrEmpty(msgItemName)) {
                break;
            } else if (!(parentView.getParent() instanceof View)) {
                break;
            } else {
                parentView = (View) parentView.getParent();
            }
        }
        return msgItemName;
    }

    @Override
    public void getMessageList(ICommonTypedResultCallback<WwMail.NewMailTips> callback) {
        handleGetMailCallback(callback);
    }

    @Override
    public long getMessageRemoteId(Message message) {
        return MessageItem.getMessageRemoteId(message);
    }

    @Override
    public WwMessage.ExtraSourceNet getMessageSourceNet(IMsgItem iMsgItem) {
        return MessageItem.getMessageSourceNet(MessageItem.safeCast(iMsgItem));
    }

    @Override
    public int getMessageSourceNetStatus(IMsgItem iMsgItem) {
        return MessageItem.getMessageSourceNetStatus(MessageItem.safeCast(iMsgItem));
    }

    @Override
    public int getMessageType(WwMessage.Message message) {
        return MessageItem.getMessageType(message);
    }

    @Override
    public Fragment getNewConversationListFragment() {
        if (isSupportNewConversationListFragment()) {
            return new ConversationListFragmentV2();
        }
        return new ConversationListFragment();
    }

    @Override
    public byte[] getOriginalContent(WwMessage.Message message) {
        return MessageItem.getOriginalContent(message);
    }

    @Override
    public String getPathFromGlideCache(String str, String str2, String str3) {
        return MessageItem.getPathFromGlideCache(str, str2, str3);
    }

    @Override
    public WwRichmessage.LocationMessage getPbLocationMessage(IMsgItem iMsgItem) {
        if (iMsgItem instanceof MessageItem) {
            return ((MessageItem) iMsgItem).getLocationMessage();
        }
        return null;
    }

    @Override
    public WwRichmessage.VideoMessage getPbVideoMessage(IMsgItem iMsgItem) {
        if (iMsgItem instanceof MessageItem) {
            return ((MessageItem) iMsgItem).getVideoMessage();
        }
        return null;
    }

    @Override
    public long getSendTime(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).getSendTime();
    }

    @Override
    public long getSenderId(Message message) {
        return MessageItem.getSenderId(message);
    }

    @Override
    public Intent getStartIntent_MessageListActivity(long j) {
        return MessageListActivity.getStartIntent(j);
    }

    @Override
    public UserAbstract getUser(long userId, UserSceneType userSceneType, IGetUserByIdCallback iGetUserByIdCallback, boolean localOnly) {
        return ConversationEngine.getInstance().getUser(userId, userSceneType, iGetUserByIdCallback, localOnly);
    }

    @Override
    public String getVideoDurationDesc(IMsgItem iMsgItem) {
        if (iMsgItem instanceof MessageItem) {
            return ((MessageItem) iMsgItem).getVideoDurationDesc();
        }
        return "";
    }

    @Override
    public WeAppMessageProto.WeAppMessage getWeAppMessage(LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.toWeAppMessage(linkMessage);
    }

    @Override
    public String getWechatAuthKey(IMsgItem iMsgItem) {
        if (isInstanceOfWechatImageMessageItem(iMsgItem)) {
            return ((WechatImageMessageItem) iMsgItem).getWechatAuthKey();
        }
        return "";
    }

    @Override
    public String getWechatCdnLdPicAeskey(IMsgItem iMsgItem) {
        if (isInstanceOfWechatImageMessageItem(iMsgItem)) {
            return ((WechatImageMessageItem) iMsgItem).getWechatCdnLdPicAeskey();
        }
        return "";
    }

    @Override
    public String getWechatCdnLdPicMd5(IMsgItem iMsgItem) {
        if (isInstanceOfWechatImageMessageItem(iMsgItem)) {
            return ((WechatImageMessageItem) iMsgItem).getWechatCdnLdPicMd5();
        }
        return "";
    }

    @Override
    public String getWechatCdnLdPicUrl(IMsgItem iMsgItem) {
        if (isInstanceOfWechatImageMessageItem(iMsgItem)) {
            return ((WechatImageMessageItem) iMsgItem).getWechatCdnLdPicUrl();
        }
        return "";
    }

    @Override
    public String getWechatImageMessageItemAuthKey(IMsgItem iMsgItem) {
        return iMsgItem instanceof WechatImageMessageItem ? ((WechatImageMessageItem) WwUtil.castTo(iMsgItem)).getWechatAuthKey() : "";
    }

    @Override
    public byte[] getWechatVideoAuthKey(IMsgItem iMsgItem) {
        // A null result from castTo yields null here rather than an exception. The two methods
        // below follow the same pattern.
        WechatVideoMessageItem wechatVideoMessageItem = (WechatVideoMessageItem) WwUtil.castTo(iMsgItem);
        if (wechatVideoMessageItem != null) {
            return wechatVideoMessageItem.getWechatAuthKey();
        }
        return null;
    }

    @Override
    public byte[] getWechatVideoPreviewImgAesKey(IMsgItem iMsgItem) {
        WechatVideoMessageItem wechatVideoMessageItem = (WechatVideoMessageItem) WwUtil.castTo(iMsgItem);
        if (wechatVideoMessageItem != null) {
            return wechatVideoMessageItem.getPreviewImgAesKey();
        }
        return null;
    }

    @Override
    public String getWechatVideoPreviewMd5(IMsgItem iMsgItem) {
        WechatVideoMessageItem wechatVideoMessageItem = (WechatVideoMessageItem) WwUtil.castTo(iMsgItem);
        if (wechatVideoMessageItem != null) {
            return wechatVideoMessageItem.getPreviewMd5();
        }
        return "";
    }

    @Override
    public String getWechatVideoUrl(IMsgItem iMsgItem) {
        // The cast result is used without a null check, so the item must be a
        // WechatVideoMessageItem.
        return ((WechatVideoMessageItem) WwUtil.castTo(iMsgItem)).getPreviewUrl();
    }

    @Override
    public void globalUpdateImageDataList(List<Long> list, List<ForwardMessageProto.ForwardMessage> list2, int i) {
        ImageDataListBuilder.getInstance();
        List<ImageDataItem> imageDataItems = ImageDataListBuilder.buildImageDataList(list, list2, i);
        MessageHelper.getInstance().updateImageDataList(imageDataItems, 2);
    }

    /**
     * Returns true only once a share confirmation has been started; the dialog itself comes later
     * through ThirdShareConfirmCallback. It returns false for an empty contact array, a null
     * request, or selections that yield no photo entry at all. obj must be a ShareRequest and
     * objArr must really be an IContactItem[] array, because both casts are unchecked and throw on
     * any other type.
     */
    @Override
    public boolean handleThirdShareSelectConfirmNew(Activity activity, Object obj, Object[] objArr, int i, ThirdShareCallback thirdShareCallback) {
        ShareRequest shareRequest = (ShareRequest) obj;
        IContactItem[] iContactItemArr = (IContactItem[]) objArr;
        if (!WwUtil.isEmptyArray(iContactItemArr) && shareRequest != null) {
            CommonDialogUtil.Param dialogParam = new CommonDialogUtil.Param();
            dialogParam.setTitle(WwUtil.getStringRes(StringRes10.share_confirm_title));
            dialogParam.setPositiveText(WwUtil.getStringRes(StringRes10.share_confirm_send));
            dialogParam.setNegativeText(WwUtil.getStringRes(StringRes10.share_confirm_cancel));
            List<CommonDialogUtil.Param.PhotoImageKeys> arrayList = new ArrayList();
            CommonDialogUtil.Param.PhotoImageKeys mergedUserKeys = new CommonDialogUtil.Param.PhotoImageKeys();
            StringBuilder sb = new StringBuilder();
            // Sets drop a user or conversation that was picked twice. Their iteration order is
            // unspecified, so the order of the merged names and of the per-user entries can vary
            // between calls.
            Collection<User> hashSet = new HashSet();
            Collection<Conversation> hashSet2 = new HashSet();
            for (IContactItem iContactItem : iContactItemArr) {
                if (iContactItem != null) {
                    // Only type 1 (a user) and type 3 (a conversation carried as a
                    // ConversationItem2) contribute; all other types are ignored. A conversation
                    // item still gets a photo entry when its Conversation is null, but only
                    // non-null conversations go into the set handed to checkShareTargets.
                    switch (iContactItem.getType()) {
                        case 1:
                            if (iContactItem.getUser() != null) {
                                hashSet.add(iContactItem.getUser());
                                break;
                            }
                            break;
                        case 3:
                            if (iContactItem.getExtraData() == null || !(iContactItem.getExtraData() instanceof ConversationItem2)) {
                                break;
                            } else {
                                ConversationItem2 conversationItem = (ConversationItem2) iContactItem.getExtraData();
                                CommonDialogUtil.Param.PhotoImageKeys conversationKeys = new CommonDialogUtil.Param.PhotoImageKeys(conversationItem.getPhotoUrl(), conversationItem.getMemberPhotoUrls(), conversationItem.getPhotoType());
                                conversationKeys.setName(conversationItem.getName());
                                conversationKeys.setConversationId(conversationItem.getConversationId());
                                arrayList.add(conversationKeys);
                                if (conversationItem.getConversation() != null) {
                                    hashSet2.add(conversationItem.getConversation());
                                    break;
                                } else {
                                    break;
                                }
                            }
                    }
                }
            }
            if (!WwUtil.isCollectionEmpty(hashSet)) {
                // A mode of 0 or -1 folds all selected users into one merged photo entry. Any
                // other value gives each user an entry of their own.
                if (i == 0 || i == -1) {
                    // All users share one photo entry with their names joined.
                    for (User user : hashSet) {
                        mergedUserKeys.addResourceKey(new ResourceKey(7, user.getHeadUrl()), true);
                        // A separator goes in only between two non-empty names. For example, the
                        // names "A", "" and "B" give "A", the separator, then "B", and the empty
                        // name leaves no gap.
                        if (sb.length() <= 0 || TextUtils.isEmpty(user.getName())) {
                            sb.append(user.getName());
                        } else {
                            sb.append(WwUtil.getStringRes(StringRes10.name_separator));
                            sb.append(user.getName());
                        }
                    }
                } else {
                    Iterator it = hashSet.iterator();
                    while (it.hasNext()) {
                        User user2 = (User) it.next();
                        CommonDialogUtil.Param.PhotoImageKeys userKeys = new CommonDialogUtil.Param.PhotoImageKeys();
                        userKeys.addResourceKey(new ResourceKey(7, user2.getHeadUrl()), false);
                        userKeys.setName(user2.getName());
                        arrayList.add(userKeys);
                    }
                }
            }
            // The merged entry is added after all conversation entries, so users always appear
            // after conversations. It is added only if at least one user key went in.
            if (mergedUserKeys.getKeyCount() > 0) {
                mergedUserKeys.setName(sb.toString());
                arrayList.add(mergedUserKeys);
            }
            // A selection made only of unsupported or empty contacts ends here, before the dialog
            // parameters or share targets are touched.
            if (WwUtil.isCollectionEmpty(arrayList)) {
                return false;
            }
            dialogParam.setPhotoImageKeysList(arrayList);
            ShareHandler shareHandler = shareRequest.shareHandler;
            // When the request carries a handler, the handler fills in the dialog content and the
            // shareType switch is skipped entirely. The handler must implement ShareParamCallback
            // or the cast throws.
            if (shareHandler != null) {
                ((ShareParamCallback) shareHandler).applyDialogParam(dialogParam);
            } else {
                switch (shareRequest.shareType) {
                    case 1:
                        dialogParam.setContent(new TextMessageSummary().summary = ExpressionConfig.parseText(shareRequest.text));
                        break;
                    case 2:
                        TextMessageSummary textMessageSummary = new TextMessageSummary();
                        // A non-empty display name takes priority over the file name taken from
                        // the path.
                        String imageName = TextUtils.isEmpty(shareRequest.displayName) ? FileUtil.getFileName(shareRequest.filePath) : shareRequest.displayName;
                        CharSequence charSequence = textMessageSummary.summary = WwUtil.getStringRes(StringRes10.share_image_prefix);
                        // The prefix is not doubled. If the name already starts with it, the name
                        // is used as it stands; otherwise the prefix and name are joined with a
                        // space. The video, link and app cases follow the same rule.
                        if (imageName != null && imageName.startsWith(charSequence.toString())) {
                            textMessageSummary.summary = imageName;
                        } else {
                            textMessageSummary.summary = joinStrWithSpace(textMessageSummary.summary.toString(), imageName);
                        }
                        dialogParam.setContent(textMessageSummary.summary);
                        break;
                    case 3:
                        if (shareRequest.fileList.size() > 1) {
                            shareRequest.fileList.size();
                        }
                        FileMessageInfo fileMessageInfo = new FileMessageInfo();
                        String str = shareRequest.filePath;
                        fileMessageInfo.filePath = str;
                        fileMessageInfo.resourceValue = shareRequest.resourceValue;
                        fileMessageInfo.resourceId = shareRequest.resourceId;
                        fileMessageInfo.resourceToken = shareRequest.resourceToken;
                        fileMessageInfo.fileSize = shareRequest.fileSize;
                        fileMessageInfo.resourceSize = shareRequest.resourceSize;
                        fileMessageInfo.resourceFlag = shareRequest.resourceFlag;
                        fileMessageInfo.encryptKey = shareRequest.encryptKey;
                        fileMessageInfo.randomKey = shareRequest.randomKey;
                        fileMessageInfo.sessionId = shareRequest.sessionId;
                        // A recorded size below 1 (zero or negative) is treated as unknown, and
                        // the size is read from the file at the path instead.
                        fileMessageInfo.fileSizeText = FileUtil.formatFileSize(fileMessageInfo.fileSize < 1 ? FileUtil.getFileSize(str) : fileMessageInfo.fileSize);
                        fileMessageInfo.fileName = FileUtil.getFileName(shareRequest.filePath);
                        if (!TextUtils.isEmpty(fileMessageInfo.resourceValue)) {
                            fileMessageInfo.messageType = shareRequest.messageType;
                        }
                        ResourceKey resourceKey = new ResourceKey();
                        resourceKey.mPath = fileMessageInfo.filePath;
                        resourceKey.mValue = fileMessageInfo.resourceValue;
                        resourceKey.mSize = fileMessageInfo.resourceSize;
                        resourceKey.mEncryptKey = fileMessageInfo.encryptKey;
                        resourceKey.mRandomKey = fileMessageInfo.randomKey;
                        resourceKey.mSessionId = fileMessageInfo.sessionId;
                        // With no resource value, the key gets message type 7 no matter what the
                        // request says. Otherwise it takes the request's message type, matching
                        // the copy into fileMessageInfo above.
                        if (TextUtils.isEmpty(resourceKey.mValue)) {
                            resourceKey.mMessageType = 7;
                        } else {
                            resourceKey.mMessageType = shareRequest.messageType;
                        }
                        dialogParam.setResourceKey(resourceKey);
                        // The single-file flag is set only when the list holds exactly one file.
                        // fileList must be non-null for this share type, since its size is read
                        // without a check.
                        dialogParam.setSingleFile(shareRequest.fileList.size() == 1);
                        break;
                    case 4:
                        TextMessageSummary videoSummary = new TextMessageSummary();
                        String videoName = TextUtils.isEmpty(shareRequest.displayName) ? FileUtil.getFileName(shareRequest.filePath) : shareRequest.displayName;
                        CharSequence charSequence2 = videoSummary.summary = WwUtil.getStringRes(StringRes10.share_video_prefix);
                        if (videoName != null && videoName.startsWith(charSequence2.toString())) {
                            videoSummary.summary = videoName;
                        } else {
                            videoSummary.summary = joinStrWithSpace(videoSummary.summary.toString(), videoName);
                        }
                        StringBuilder sb2 = new StringBuilder(videoSummary.summary);
                        try {
                            sb2.append(WwUtil.formatStringRes(StringRes10.share_size_format, FileUtil.formatSizeText(FileUtil.getFileSize(shareRequest.filePath))));
                        } catch (Throwable th) {
                            // the size text is optional
                        }
                        dialogParam.setContent(sb2.toString());
                        break;
                    case 5:
                        TextMessageSummary linkSummary = new TextMessageSummary();
                        String str2 = shareRequest.title;
                        CharSequence charSequence3 = linkSummary.summary = WwUtil.getStringRes(StringRes10.share_link_prefix);
                        if (str2 != null && str2.startsWith(charSequence3.toString())) {
                            linkSummary.summary = str2;
                        } else {
                            linkSummary.summary = joinStrWithSpace(linkSummary.summary.toString(), str2);
                        }
                        dialogParam.setContent(linkSummary.summary);
                        break;
                    case 6:
                        MultiMessageSummary multiSummary = new MultiMessageSummary();
                        String str3 = shareRequest.title;
                        String stringRes = WwUtil.getStringRes(StringRes10.share_chat_record_prefix);
                        // The chat-record title gets the prefix unless it already starts with it,
                        // and the suffix unless it already ends with it. A title that already has
                        // both is left unchanged.
                        if (str3 == null || !str3.startsWith(stringRes)) {
                            stringRes = joinStrWithSpace(stringRes, str3);
                        }
                        if (!stringRes.endsWith(WwUtil.getStringRes(StringRes10.chat_record_suffix))) {
                            stringRes = stringRes + WwUtil.getStringRes(StringRes10.chat_record_suffix);
                        }
                        // Multi-messages take priority over forward messages. If neither is
                        // present, summaryLines keeps its initial value.
                        if (!ListUtil.isEmpty(shareRequest.multiMessages)) {
                            multiSummary.summaryLines = MessageItem.generateForwardMessageSummaryForMulti(ListUtil.toList(shareRequest.multiMessages));
                        } else if (shareRequest.forwardMessages != null) {
                            ForwardMessageProto.ForwardMessage[] messages = shareRequest.forwardMessages.toArray(new ForwardMessageProto.ForwardMessage[shareRequest.forwardMessages.size()]);
                            multiSummary.summaryLines = ChatBriefHelper.getInstance().getChatBriefString(messages, null, stringRes, true);
                        }
                        CharSequence charSequence4 = "";
                        int i2 = 0;
                        while (true) {
                            // A null summaryLines array counts as zero lines. Empty lines are
                            // skipped and the rest are joined by line breaks with none leading.
                            // For example, {"a", "", "b"} gives "a", a line break, then "b"; no
                            // usable lines gives "".
                            if (i2 < (multiSummary.summaryLines == null ? 0 : multiSummary.summaryLines.length)) {
                                CharSequence charSequence5 = multiSummary.summaryLines[i2];
                                if (!TextUtils.isEmpty(charSequence5)) {
                                    if (TextUtils.isEmpty(charSequence4)) {
                                        charSequence4 = TextUtils.concat(new CharSequence[]{charSequence5});
                                    } else {
                                        charSequence4 = TextUtils.concat(new CharSequence[]{charSequence4, StringUtil.lineBreak(), charSequence5});
                                    }
                                }
                                i2++;
                            } else {
                                dialogParam.setContent(charSequence4);
                                break;
                            }
                        }
                        break;
                    case 7:
                        TextMessageSummary appSummary = new TextMessageSummary();
                        String str4 = shareRequest.title;
                        CharSequence charSequence6 = appSummary.summary = WwUtil.getStringRes(StringRes10.share_app_prefix);
                        if (str4 != null && str4.startsWith(charSequence6.toString())) {
                            appSummary.summary = str4;
                        } else {
                            appSummary.summary = joinStrWithSpace(appSummary.summary.toString(), str4);
                        }
                        dialogParam.setContent(appSummary.summary);
                        break;
                    case 8:
                        // The link style uses the title and description fields, and no content
                        // text is set. A shareType outside 1 to 8 leaves the content unset too.
                        dialogParam.setLinkStyle(true);
                        dialogParam.setLinkTitle(shareRequest.title);
                        dialogParam.setLinkDescription(shareRequest.description);
                        break;
                }
            }
            // A failure here is only logged, so the target check and confirmation below still run.
            try {
                ActivityStack.getInstance().shareContent2Conversation(activity, 0L, true);
            } catch (Throwable th2) {
                Logger3.logDebug("MsgApiImpl", "handleThirdShareSelectConfirmNew shareContent2Conversation", th2);
            }
            // The callback receives the same user and conversation sets that are checked here,
            // along with the dialog parameters built above.
            MessageCacheManager.getInstance().checkShareTargets(activity, hashSet, hashSet2, false, new ThirdShareConfirmCallback(this, dialogParam, hashSet, hashSet2, activity, shareRequest, thirdShareCallback));
            return true;
        }
        return false;
    }

    @Override
    public boolean hasClock(Message message) {
        return MessageItem.hasClock(message);
    }

    /**
     * The collected lists are used only for their sizes. The result is true if the forward
     * messages contain at least one doc message or at least one collection message.
     */
    @Override
    public boolean hasDocOrCollectionMessageFromForward(ForwardMessageProto.ForwardMessages forwardMessages) {
        List<ForwardMessageProto.ForwardMessage> linkedList = new LinkedList<>();
        List<ForwardMessageProto.ForwardMessage> linkedList2 = new LinkedList<>();
        FileCheckBuilder.collectDocMessages(forwardMessages, linkedList, 3);
        FileCheckBuilder.collectCollectionMessages(forwardMessages, linkedList2, 3);
        TraceLog.d("MsgApiImpl", "pickDocMessageFromForward", linkedList.size(), "collectioMessageList.size()", linkedList2.size());
        return linkedList.size() > 0 || linkedList2.size() > 0;
    }

}
