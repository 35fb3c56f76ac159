package com.tencent.wework.msg.temp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.TextUtils;

import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.launch.CustomAlbumLauncher;
import com.tencent.wework.common.model.DocForwardParams;
import com.tencent.wework.common.model.ResourceBaseKey;
import com.tencent.wework.common.model.ResourceKey;
import com.tencent.wework.common.utils.CommonDialogUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.BaseLinearLayout;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.SelectFactoryConstant$ForwardParam;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.RoomDocNoticeProto;
import com.tencent.wework.foundation.model.pb.RoomTipProto;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwMessageLimit;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.msg.utils.ForwardDialogUtil;
import com.tencent.weworklocal.foundation.callback.Function2;
import com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import unnamed.MessageLimitChecker;
import unnamed.ConversationItem2;
import unnamed.ForwardCheckResult;
import unnamed.SendCallback;
import unnamed.UserService;
import unnamed.ToastUtil;
import unnamed.CrossNetworkLimitManager;
import unnamed.WechatInterflowChecker;
import unnamed.MessageHelper;
import unnamed.ShareRequest;
import unnamed.ForwardDialogCallback;
import unnamed.GroupNotificationCardHelper;
import unnamed.ShareItemHandler;
import unnamed.QuoteTextHelper;
import unnamed.DialogHelper;
import unnamed.ListUtil;
import unnamed.CrossNetworkLimitCallback;
import unnamed.ForwardInterceptor;
import unnamed.SendOptions;
import unnamed.AccountManager2;
import unnamed.CollectUrlChecker;
import unnamed.Logger3;
import unnamed.SendMessageParserRegistry;
import unnamed.StringRes10;
import unnamed.CollectionItem;
import unnamed.WwLog;
import unnamed.MessageCacheManager;
import unnamed.StringChecks;
import unnamed.AccountManager3;

/**
 * Implements IMsg mostly by delegating to MessageItem, MessageManager and related helpers.
 * IMsgItem arguments are converted to MessageItem before delegation.
 */
public class MsgApiImpl
        implements IMsg {

    /**
     * Returns true whenever at least one target was collected, even if a warning dialog is shown
     * instead. The forward dialog itself opens later, only after the asynchronous target check.
     */
    @Override
    public boolean checkAndShowMsgForwardMultiConfirm(
            Activity activity,
            Intent intent,
            final boolean isSingleForward, // 单选还是多选
            List<? extends Object> selectedItems,
            String content, // 文件名等
            final boolean mergeKeys, // 用户image keys合并
            final boolean warnOnMultiTarget,
            final Function2<List<User>, List<Conversation>, Boolean> filterCallback,
            final ForwardDialogCallback dialogCallback
    ) {
        CharSequence defaultTips = intent.getCharSequenceExtra("extra_key_select_tips");

        String picMeidaId = intent.getStringExtra("select_extra_key_forward_single_pic_msg_url");
        long picSize = intent.getLongExtra("select_extra_key_forward_single_pic_msg_size", 0);
        byte[] enKey = intent.getByteArrayExtra("select_extra_key_forward_single_pic_encrypt_enkey");
        byte[] randomKey = intent.getByteArrayExtra("select_extra_key_forward_single_pic_encrypt_randomkey");
        byte[] sessionId = intent.getByteArrayExtra("select_extra_key_forward_single_pic_encrypt_sessionid");

        String wxaTitle = intent.getStringExtra("select_extra_key_forward_wxa_title");
        String wxaThumbKey = intent.getStringExtra("select_extra_key_forward_wxa_thumb_url");
        String wxaThumbFileId = intent.getStringExtra("select_extra_key_forward_wxa_thumb_file_id");
        long wxaThumbSize = intent.getLongExtra("select_extra_key_forward_wxa_thumb_size", 0);
        byte[] wxaThumbAESKey = intent.getByteArrayExtra("select_extra_key_forward_wxa_thumb_aes_key");
        boolean isWxaMediaMsg = intent.getBooleanExtra("select_extra_key_forward_is_wxa", false);
        boolean isSaasMediaMsg = intent.getBooleanExtra("select_extra_key_forward_is_saas", false);

        final boolean isDocPermissionMsg = intent.getBooleanExtra("select_extra_key_forward_is_doc_permission", false);
        boolean isFromExternalAuthDoc = intent.getBooleanExtra("select_extra_key_show_tips_forward_to_external_folder", false);
        DocForwardParams docForwardParams = intent.getParcelableExtra("select_extra_key_forward_doc_permission_msg");
        Logger3.log("MsgApiImpl", "ww306_support_file_tracing checkAndShowMsgForwardMultiConfirm  isDocPermissionMsg", isDocPermissionMsg);
        Logger3.log("MsgApiImpl", "ww306_support_file_tracing checkAndShowMsgForwardMultiConfirm  docForwardParams == null ", docForwardParams == null);

        ResourceKey key;

        final Parcelable summary = intent.getParcelableExtra("select_extra_key_forward_summary");
        // Key sources are tried in this order: a ResourceKey summary, then the media param, then a
        // ResourceBaseKey summary. From a ResourceBaseKey, only the message type and path are
        // carried over.
        if (summary instanceof ResourceKey) {
            key = (ResourceKey) summary;
        } else if (intent.getParcelableExtra("select_extra_key_media_param")
                instanceof CommonSelectFragment_CommonSelectParams.CommonMediaParam) {
            key = new ResourceKey(intent.
                    <CommonSelectFragment_CommonSelectParams.CommonMediaParam>getParcelableExtra
                            ("select_extra_key_media_param"));
        } else if (summary instanceof ResourceBaseKey) {
            ResourceBaseKey summaryKey = (ResourceBaseKey) summary;
            key = new ResourceKey();
            key.mMessageType = summaryKey.mMessageType;
            key.mPath = summaryKey.mPath;
        } else {
            key = null;
        }

        // An image key overrides the single-picture extras read from the intent. Any other key
        // type replaces the tip text with its value.
        if (key != null) {
            if (MessageItem.isImageMessage(key.mMessageType)) {
                picMeidaId = key.mValue;
                picSize = key.mSize;
                enKey = key.mEncryptKey;
                randomKey = key.mRandomKey;
                sessionId = key.mSessionId;
            } else {
                defaultTips = StringUtil.toCharSequence(key.mValue);
            }
        }

        // Empty tips, including those from a non-image key with an empty value, fall back to the
        // caller's content.
        final CharSequence textInfo = TextUtils.isEmpty(defaultTips) ? StringUtil.toCharSequence(content) : defaultTips;

        final CommonDialogUtil.Param param = new CommonDialogUtil.Param();

        final List<CommonDialogUtil.Param.PhotoImageKeys> imageKeys = new ArrayList<>();

        final StringBuilder userNames = new StringBuilder();
        // selected conversations
        final List<Conversation> conversationList = new ArrayList<>();
        // selected users
        final List<User> userList = new ArrayList<>();

        boolean hasSaasUser = false;
        boolean hasPartnerDeployInfo = false;
        boolean hasQyMail = false;

        CommonDialogUtil.Param.PhotoImageKeys imageItem;

        for (Object o : selectedItems) {
            if (o instanceof IContactItem) {
                final IContactItem item = (IContactItem) o;
                switch (item.getType()) {
                    case 1: {
                        final String name = item.getUser().getDisplayName();

                        // A user with an empty display name still gets a head key but adds nothing
                        // to the name list.
                        if (!TextUtils.isEmpty(name)) {
                            if (userNames.length() > 0) {
                                userNames.append(WwUtil.getStringRes(StringRes10.contact_name_separator));
                            }

                            userNames.append(name);
                        }

                        // When keys are merged, every selected user shares the first
                        // PhotoImageKeys entry, so any number of users counts as a single target.
                        // Otherwise each user adds one entry.
                        if (mergeKeys) {
                            imageItem = WwUtil.getFirstElement(imageKeys);

                            if (imageItem == null) {
                                imageItem = new CommonDialogUtil.Param.PhotoImageKeys();
                                imageKeys.add(imageItem);
                            }
                        } else {
                            imageItem = new CommonDialogUtil.Param.PhotoImageKeys();
                            imageKeys.add(imageItem);
                        }

                        final ResourceKey headKey =
                                new ResourceKey(7, item.getUser().getHeadUrl(),
                                        item.getUser().getRemoteId(),
                                        item.getUser().getCorpId());

                        imageItem.addKey(headKey, mergeKeys);
                        // The description is the running name list, not this user's name. Without
                        // merging, users A then B give entries described "A" and "A<separator>B".
                        // With merging, the one shared entry ends up described with every name.
                        imageItem.setDesc(userNames.toString());

                        userList.add(item.getUser());
                        // The SaaS, cross-deploy and file-assistant flags are sticky. Once any
                        // target sets one, later targets cannot clear it.
                        if (!hasSaasUser) {
                            hasSaasUser = item.getUser().isOnlySaasUser();
                        }
                        if (!hasPartnerDeployInfo) {
                            hasPartnerDeployInfo = item.getUser().isCrossDeployUser();
                        }

                        break;
                    }
                    case 3: {
                        // Items whose data is not a ConversationItem2, including null data, are
                        // skipped silently.
                        if (!(item.getData() instanceof ConversationItem2)) {
                            continue;
                        }
                        ConversationItem2 conversationItem = (ConversationItem2) item.getData();
                        if (conversationItem == null) {
                            conversationItem = ConversationEngine.getInstance().getConversationItem(item.getItemId());
                            if (conversationItem == null) {
                                continue;
                            }
                        }

                        final CommonDialogUtil.Param.PhotoImageKeys headKeys =
                                new CommonDialogUtil.Param.PhotoImageKeys(
                                        conversationItem.getPhotoUrl(),
                                        conversationItem.getPhotoUrls(),
                                        conversationItem.getPhotoResourceKeys());

                        headKeys.setConversationID(conversationItem.getConversationID());

                        final String groupName = MessageHelper.getInstance().getGroupRemark(conversationItem);

                        // prefer the group remark, fall back to the conversation name
                        if (!TextUtils.isEmpty(groupName)) {
                            headKeys.setDesc(groupName);
                        } else {
                            headKeys.setDesc(conversationItem.getName());
                        }

                        param.addPhotoImage(headKeys);

                        conversationList.add(conversationItem.getConversation());

                        if (!hasSaasUser) {
                            hasSaasUser = conversationItem.hasSaasUser();
                        }
                        if (!hasPartnerDeployInfo) {
                            hasPartnerDeployInfo = conversationItem.hasCrossDeployUser();
                        }
                        if (!hasQyMail) {
                            hasQyMail = conversationItem.isFileAssistant();
                        }
                        break;
                    }
                }
            }
        }

        if (imageKeys.size() > 0) {
            param.addPhotoImages(imageKeys);
        }

        // No usable target produced a photo entry, so no dialog is shown and the caller gets
        // false.
        if (param.getPhotoImageCount() < 1) {
            return false;
        }

        // Update dialog texts
        final String hintCancel = WwUtil.getStringRes(StringRes10.common_cancel);
        // The count shown on the button is the number of photo entries, not of users. Merged users
        // therefore add only one.
        final String hintOk = isSingleForward ? WwUtil.getStringRes(StringRes10.common_send)
                : String.format(WwUtil.getStringRes(StringRes10.forward_send_count_format),
                String.valueOf(param.getPhotoImageCount()));
        final String hintTitle = WwUtil.getStringRes(param.getPhotoImageCount() > 1
                ? StringRes10.forward_multi_target_title : StringRes10.forward_single_target_title);

        param.setTitle(hintTitle);
        param.setTextInfo(textInfo);
        param.setOkText(hintOk);
        param.setCancelText(hintCancel);

        param.setWxaThumbUrl(wxaThumbKey);
        param.setWxaThumbFileId(wxaThumbFileId);
        param.setWxaThumbSize(wxaThumbSize);
        // A null or empty AES key leaves the param's existing value untouched.
        if (wxaThumbAESKey != null && wxaThumbAESKey.length > 0) {
            param.setWxaThumbAESKey(wxaThumbAESKey);
        }
        param.setWxa(isWxaMediaMsg);
        param.setSaas(isSaasMediaMsg);
        param.setWxaTitle(wxaTitle);
        // With no key from the intent, a key of type 7, the same type used for user head keys, is
        // built from the single-picture extras. These may all be null or 0.
        if (key == null) {
            key = new ResourceKey(7, picMeidaId);
            key.mEncryptKey = enKey;
            key.mRandomKey = randomKey;
            key.mSessionId = sessionId;
            key.mSize = picSize;
        }
        param.setContent(key);

        // Only one branch runs, in this order: the multi-user warning, then the SaaS
        // external-folder tip, then the forward check. The first two show an informational dialog
        // and never open the forward dialog, yet the method still returns true.
        if (userList.size() > 1 && warnOnMultiTarget) {
            DialogHelper.showDialog(activity,
                    WwUtil.getStringRes(StringRes10.forward_multi_user_warning),
                    null,
                    WwUtil.getStringRes(StringRes10.common_confirm),
                    null,
                    null);
        } else if (hasSaasUser && isFromExternalAuthDoc) {
            DialogHelper.showDialog(activity,
                    null,
                    WwUtil.getStringRes(StringRes10.forward_external_folder_saas_tips),
                    WwUtil.getStringRes(StringRes10.common_got_it),
                    null,
                    null);
        } else {
            // The file-assistant flag is dropped when more than one conversation is selected. It
            // can only suppress the doc-permission settings on a single-conversation forward.
            if (conversationList.size() > 1) {
                hasQyMail = false;
            }
            WwLog.logDebug("MsgApiImpl", "ww306_support_file_tracing hasSaasUser ", hasSaasUser, " hasCrossDeplyUser ", hasPartnerDeployInfo, " hasFileAssistant ", hasQyMail);
            // Doc-permission settings are attached only when no target is a SaaS user, a
            // cross-deploy user, or a single file-assistant conversation.
            if (!hasSaasUser && !hasPartnerDeployInfo && !hasQyMail) {
                param.setDocPermissionMsg(isDocPermissionMsg);
                param.setDocForwardParams(docForwardParams);
                // The file tip depends on the file id being valid, and only for file docs. For
                // other docs the param keeps its default.
                if (docForwardParams != null && docForwardParams.isFile) {
                    param.setShowQyFileTips(StringChecks.isValid(docForwardParams.fileId));
                }
            }
            final SelectFactoryConstant$ForwardParam forwardParam = intent.getParcelableExtra("select_extra_key_forward_param");
            if (forwardParam != null) {
                param.setTextInfoSuffixResId(forwardParam.textInfoSuffix);
                param.setUserNameSuffixString(forwardParam.userNameSuffix);
                param.setUserNameSuffixStringColor(forwardParam.userNameSuffixColor);
            }
            MessageCacheManager.getInstance().checkForwardTargets(activity, userList,
                    conversationList,
                    false,
                    new SendCallback() {
                        @Override
                        public void onCheckResult(int i, ForwardCheckResult iResult) {
                            // Only result code 0 continues. Any other code ends here without a
                            // dialog or any further callback.
                            if (i == 0) {
                                // filterCallback runs only after the asynchronous target check
                                // succeeds, not while the dialog is being built.
                                param.setShowExternalShareTips(filterCallback.apply(userList, conversationList));
                                // The interceptor may take over the forward. In that case the
                                // confirm dialog is not opened at all.
                                if (ForwardInterceptor.intercept(activity,
                                        (List) WwUtil.castTo(MessageCacheManager.getInstance().getForwardItems()),
                                        conversationList)) {
                                    return;
                                }
                                ForwardDialogUtil.startForwardDialog(activity, param, dialogCallback);
                            }
                        }
                    });
        }
        return true;
    }

    @Override
    public int checkConversationItemType(ConversationItem2 item) {
        // Checks run in this order, so the first match wins. Null or unmatched items give 0,
        // internal group 1, external group 2, external single chat 3 and app conversation 4. A
        // single chat that is not external gives 0.
        final int type;
        if (item == null) {
            type = 0;
        } else if (item.isInternalGroup()) {
            type = 1;
        } else if (item.isExternalGroup()) {
            type = 2;
        } else if (item.isSingleChat()
                && item.isExternalContactChat()) {
            type = 3;
        } else if (item.isAppConversation()) {
            type = 4;
        } else {
            type = 0;
        }
        return type;
    }

    @Override
    public boolean checkExternalFileMessageAvailable_MessageManager(Context context, long vid, Object collectionObj) {
        // collectionObj must be a CollectionItem, or the cast throws ClassCastException.
        return MessageManager.isOverSizeLimit(context, vid, (CollectionItem) collectionObj);
    }

    @Override
    public String checkMemberRestrictionForWechatInterflowGroup(Context context, ConversationID id, int memberCount) {
        return WechatInterflowChecker.checkMemberRestriction(context, id, memberCount);
    }

    @Override
    public void checkUserForCreateExternalGroupOnClick(Context context,
                                                       long cid,
                                                       Collection<User> users,
                                                       final ICommonResultCallback resultCallback) {
        final ConversationItem conversation = ConversationEngine.getInstance().getConversationItem(cid);
        final Collection<Long> existMembers = new HashSet<>();

        if (conversation != null) {
            // For a single chat the logged-in user's vid is added explicitly. The HashSet keeps it
            // from being counted twice if the member list already holds it.
            if (conversation.isSingleChat()) {
                existMembers.add(AccountManager2.getLoginVid());
                existMembers.addAll(conversation.getMemberVids());
            } else {
                existMembers.addAll(conversation.getMemberVids());
            }
            WwLog.devLog("MsgApiImpl", "checkUserForCreateExternalGroupOnClick existMembers count", existMembers.size());
        }

        boolean bInterflowGroupCheckResult = true;
        // The interflow restriction is checked only when a WeChat user is among the existing
        // members or the selected users.
        if (UserService.getInstance().hasWechat(existMembers) ||
                UserService.getInstance().hasWechat(WwUtil.copyToList(users))) {
            // The member count is the sum of existing members and selected users, not their union.
            // For example, 3 existing members and 2 selected users give 5. An empty restriction
            // message means the check passed.
            bInterflowGroupCheckResult =
                    TextUtils.isEmpty(
                            checkMemberRestrictionForCreateWechatInterflowGroup(context, existMembers.size() + WwUtil.getCollectionSize(users)));
        }

        boolean bFlag = false;
        if (bInterflowGroupCheckResult && checkInviteMemberForExternalConversation(context,
                cid,
                users,
                new ICommonResultCallback() {
                    @Override
                    public void onResult(int code) {
                        if (code == 0) {
                            ToastUtil.showNormalToast(WwUtil.getStringRes(StringRes10.invite_member_success_toast));
                        }
                        if (resultCallback != null) {
                            resultCallback.onResult(code);
                        }
                    }
                })) {
            bFlag = true;
        }

        // When the invite check returns true, resultCallback also receives 0 here, in addition to
        // whatever code the inner callback delivers. If the interflow check fails, the invite
        // check is skipped and resultCallback is never called.
        if (bFlag && resultCallback != null) {
            resultCallback.onResult(0);
        }

    }

    @Override
    public void check_CrossNetworkLimitManager(Context context, IMsgItem msgItem,
                                               int pass, CrossNetworkLimitCallback callback) {
        CrossNetworkLimitManager.getInstance().check(context, MessageItem.safeCast(msgItem), pass, callback);
    }

    /**
     * Returns the remark if it is non-empty, otherwise the name, otherwise "". For example, ("A",
     * "B") gives "B", ("A", "") gives "A" and (null, null) gives "".
     */
    @Override
    public String chooseConvNameOrRemark(String name, String remark) {
        final boolean nameEmpty = TextUtils.isEmpty(name);
        final boolean remarkEmpty = TextUtils.isEmpty(remark);
        if (nameEmpty || remarkEmpty) {
            if (nameEmpty && !remarkEmpty) {
                name = remark;
            } //1, 0
            else if (!nameEmpty && remarkEmpty) {
                remark = name;
            } else { //1, 1
                remark = name = "";
            }
        }
        return remark;
    }

    @Override
    public WwMessage.Message convertForwardMessageToMessage(List<Extension> extensions, ForwardMessageProto.ForwardMessage forwardMessage) {
        // Returns null for null arguments and for messages that carry none of the given
        // extensions.
        if (extensions == null || forwardMessage == null) {
            return null;
        }

        // The first extension in list order that is present on the message wins. Its serialized
        // bytes become the content, and the content type is copied unchanged.
        for (Extension ex : extensions) {
            MessageNano contentObject = (MessageNano) forwardMessage.getExtension(ex);
            if (contentObject != null) {
                final WwMessage.Message message = new WwMessage.Message();
                message.contentType = forwardMessage.contenttype;
                message.content = MessageNano.toByteArray(contentObject);

                return message;
            }
        }

        return null;
    }

    @Override
    public List<WwMessage.Message> convertForwardMessagesToMessages(List<ForwardMessageProto.ForwardMessage> forwardMessages) {
        // Null or empty input gives an immutable empty list. Messages with no known extension are
        // dropped, so the result may be shorter than the input.
        if (ListUtil.isEmpty(forwardMessages)) {
            return Collections.emptyList();
        }

        final List<WwMessage.Message> messages = new ArrayList<>(forwardMessages.size());
        WwMessage.Message message;
        // The extension list is fetched once and reused for every message in the batch.
        final List<Extension> extensions = getForwardMessageExtensions();

        for (ForwardMessageProto.ForwardMessage msg : forwardMessages) {
            message = convertForwardMessageToMessage(extensions, msg);
            if (message != null) {
                messages.add(message);
            }
        }

        return messages;
    }

    @Override
    public IMsgItem createBaseItem(IMsgItem item, WwConversation.Conversation conversation, Message message, int flag) {
        return MessageItem.createBaseItem(MessageItem.safeCast(item), conversation, message, flag);
    }

    @Override
    public IMsgItem createCollectionMessageItem(IMsgItem item, long vid, WwMessage.Message message, int category, long nSourceVid, long nInnerMsgId) {
        // item must be a MessageItem. The direct cast throws ClassCastException otherwise, unlike
        // safeCast used elsewhere.
        return MessageItem.createCollectionMessageItem((MessageItem) item, vid, message, category, nSourceVid, nInnerMsgId);
    }

    @Override
    public IMsgItem createItem(IMsgItem item, WwConversation.Conversation conversation, Message message, byte[] appinfo) {
        return MessageItem.createItem(MessageItem.safeCast(item), conversation, message, appinfo);
    }

    @Override
    public WwMessageLimit.MessageLimitResp doLimitMessageLimit_MessageLimitManager(ConversationItem2 conversationItem, IMsgItem target, IMsgItem quoteTarget, boolean bShouldListen) {
        return MessageLimitChecker.getInstance().checkLimit(
                ConversationItem.toConversationItem(conversationItem),
                MessageItem.safeCast(target),
                MessageItem.safeCast(quoteTarget),
                bShouldListen);
    }

    @Override
    public void doSelectToSend_WeDocListActivity(Activity that, ConversationItem2 conversationItem, int type, String docName, String docID, String ownerID, String url, Long owner, ForwardDialogCallback sendCallback) {
        final CommonDialogUtil.Param param = new CommonDialogUtil.Param();

        if (conversationItem != null) {
            final CommonDialogUtil.Param.PhotoImageKeys headKeys = new CommonDialogUtil.Param.PhotoImageKeys(
                    conversationItem.getPhotoUrl(),
                    conversationItem.getPhotoUrls(),
                    conversationItem.getPhotoResourceKeys());
            headKeys.setConversationID(conversationItem.getConversationID());
            headKeys.setDesc(conversationItem.getName());
            param.addPhotoImage(headKeys);

            final String hintOk = WwUtil.getStringRes(StringRes10.common_send);
            final String hintCancel = WwUtil.getStringRes(StringRes10.common_cancel);
            final String hintTitle = WwUtil.getStringRes(StringRes10.forward_single_target_title);
            final String textInfo = TextUtils.concat(CollectUrlChecker.getInstance().getDocTypeDesc(type), docName).toString();

            param.setOkText(hintOk);
            param.setCancelText(hintCancel);
            param.setTitle(hintTitle);
            param.setTextInfo(textInfo);
            // For fast-authorization doc URLs, a share URL is requested first. The param, activity
            // and sendCallback go to the share-URL callback instead of the dialog being opened
            // here.
            if ((CollectUrlChecker.getInstance().isTcnt2DocUrl(url) || CollectUrlChecker.getInstance().isTencentOfficeUrl(url))
                    && CollectUrlChecker.getInstance().shouldFastAuthorization(type, url)) {
                // owner is unboxed on this path, so a null owner throws NullPointerException.
                final boolean bIsOwner = owner.longValue() == AccountManager3.getInstance().getVid();
                CollectUrlChecker.getInstance().getShareUrl(bIsOwner, docID, ownerID, new MsgApiImpl$ShareUrlCallback(this, type, docName, docID, owner, param, that, sendCallback));
            } else {
                ForwardDialogUtil.startForwardDialog(that, param, sendCallback);
            }
        } else {
            // With no conversation, only an assertion is logged, and sendCallback is never
            // invoked.
            WwLog.logAssert("MsgApiImpl", "onItemClicked in select conversationItem == null");
        }
    }

    @Override
    public void doUsePicInAlbum(Activity activity, int requestCode) {
        // The picker is configured for scanning: no camera, no video, no preview bottom bar, no
        // expression preview.
        final Intent intent = CustomAlbumLauncher.createIntent(activity, WwUtil.getStringRes(StringRes10.common_confirm), "", 1, false, 1);
        intent.putExtra("extra_key_preview_has_bottom_bar", false);
        intent.putExtra("extra_key_is_preview_for_expression", false);
        intent.putExtra("extra_key_use_for_scan", true);
        intent.putExtra("extra_key_has_video", false);
        intent.putExtra("extra_key_has_camera", false);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void drawGroupNotificationCard(BaseLinearLayout layout, ArrayList<RoomDocNoticeProto.RoomDocNoticeItem> items, Context context, boolean shouldCheck) {
        // Fresh empty collections and a new MessageItem are passed on every call, so no state
        // carries over between draws.
        GroupNotificationCardHelper.INSTANCE.draw(layout, items, context, new ArrayList<>(), new HashMap<>(), shouldCheck, new MessageItem<>());
    }

    @Override
    public void fillShareItem(Object object) {
        ShareRequest request;
        // Anything other than a ShareRequest is ignored.
        if (!(object instanceof ShareRequest)) {
            return;
        }

        request = (ShareRequest) object;
        ShareItemHandler bridge = SendMessageParserRegistry.DEFAULT.getHandler(request.shareType);
        // A share type with no registered handler leaves the request unchanged.
        if (bridge != null) {
            bridge.fill(request);
        }
    }

    @Override
    public void formatExpressionText(Spannable textSpan, ConfigurableTextView view) {
        QuoteTextHelper.formatExpression(textSpan, view);
    }

    @Override
    public boolean forwardImageMessageByLocalPath(Context context, User[] users, String localPath, SendOptions options, ICommonConversationOperateCallback callback) {
        return MessageManager.forwardImageMessageByLocalPath2(context, users, localPath, options, callback);
    }

    @Override
    public boolean forwardMessage(Context context, long convId, IMsgItem item, long targetConvId, SendOptions options, ISendMessageCallback callback) {
        return MessageManager.getInstance().forwardMessage(context, convId, MessageItem.safeCast(item), targetConvId, options, callback);
    }

    @Override
    public CharSequence generateContent(long convId, RoomTipProto.RoomTipsList tipsList) {
        return MessageItem.generateContent(convId, tipsList);
    }

    @Override
    public CharSequence generateSummary(LinkMessageProto.LinkMessage review) {
        return MessageItem.generateSummary(review);
    }

    @Override
    public byte[] getAppInfo(IMsgItem item) {
        // item must be a MessageItem, or the cast throws.
        return ((MessageItem) item).getAppInfo();
    }

    @Override
    public IMsgItem getAppointMessageItem(long cid, Message message) {
        final Message appointMsg = MessageManager.prependAppointmentTime(message);
        // Returns null when no appointment message can be produced.
        return appointMsg != null ? MessageItem.buildTemp(cid, appointMsg.getInfo()) : null;
    }

    @Override
    public int getConversationType(Message message) {
        return MessageItem.getConversationType(message);
    }

    @Override
    public Parcelable getDialogUtilParamsForCloudDisk(ConversationItem2 conversationItem, String textOK, String textCancel, String title, String textInfo, boolean needAppendDocName) {
        final CommonDialogUtil.Param param = new CommonDialogUtil.Param();
        // A null conversation still returns an empty Param rather than null.
        if (conversationItem != null) {
            final CommonDialogUtil.Param.PhotoImageKeys headKeys = new CommonDialogUtil.Param.PhotoImageKeys(
                    conversationItem.getPhotoUrl(),
                    conversationItem.getPhotoUrls(),
                    conversationItem.getPhotoResourceKeys());
            headKeys.setConversationID(conversationItem.getConversationID());
            headKeys.setDesc(conversationItem.getName());
            param.addPhotoImage(headKeys);

            param.setOkText(textOK);
            param.setCancelText(textCancel);
            param.setTitle(title);
            param.setTextInfo(textInfo);
            param.setNeedAppendText(needAppendDocName);
            return param;
        } else {
            return param;
        }
    }
}
