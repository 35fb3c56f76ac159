package com.tencent.wework.msg.temp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.CommonImagePagerActivity;
import com.tencent.wework.common.utils.CommonDialogUtil;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.foundation.model.pb.Sharecodeinfo;
import com.tencent.wework.foundation.model.pb.Tcntdoc;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IMsg;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.api.MessageListActivity_LocatePositionAction;
import com.tencent.wework.msg.api.MsgEncryptPack;
import com.tencent.wework.msg.api.WechatImageData;
import com.tencent.wework.msg.api.WechatVideoData;
import com.tencent.wework.msg.controller.FileDownloadPreviewActivity;
import com.tencent.wework.msg.controller.GroupManagerActivity;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.wework.msg.controller.ShowImageController;
import com.tencent.wework.msg.controller.WechatFileDownloadPreviewActivity;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.FileMessageItem;
import com.tencent.wework.msg.model.ImageMessageItem;
import com.tencent.wework.msg.model.LinkMessageItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.MultipleMessageItem;
import com.tencent.wework.msg.model.RichTextMessageItem;
import com.tencent.wework.msg.model.VideoMessageItem;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.msg.views.CollectionMultipleMessageView;
import com.tencent.wework.msg.views.HScrollExpressionPanel;
import com.tencent.wework.msg.views.MessageCombinationListFooterView;
import com.tencent.wework.msg.views.MessageCombinationListHeaderView;
import com.tencent.wework.msg.views.MessageItemTextView;
import com.tencent.wework.msg.views.MessageListDynamicExpressionBaseItemView;
import com.tencent.wework.msg.views.MessageListDynamicExpressionContentView;
import com.tencent.wework.msg.views.MessageListFileView;
import com.tencent.wework.msg.views.MessageListImageBaseItemView;
import com.tencent.wework.msg.views.MessageListInfoItemView;
import com.tencent.wework.msg.views.MessageListLinkContentItemView;
import com.tencent.wework.msg.views.MessageListReferenceContentView;
import com.tencent.wework.msg.views.MessageListVideoContentView;
import com.tencent.weworklocal.foundation.callback.IConversationListCallback;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.List;
import unnamed.ConversationFilter;
import unnamed.UserPickerParams;
import unnamed.CrossNetworkLimitManager;
import unnamed.UrlImageShowData;
import unnamed.GroupRestrictionHelper;
import unnamed.MessageHelper;
import unnamed.ForwardDialogCallback;
import unnamed.FileImageShowData;
import unnamed.ShareImageInfo;
import unnamed.SendOptions;
import unnamed.DocOpener;
import unnamed.ImageDataListBuilder;
import unnamed.CorpManager;
import unnamed.StringUtil2;
import unnamed.StringRes10;
import unnamed.StatusBarUtil;
import unnamed.ImageDataItem;
import unnamed.ImageViewerLauncher;
import unnamed.Logger3;
import unnamed.ImageResourceView;

/**
 * Implements IMsg mostly by delegating to the message manager, activities and views. Setters
 * guarded by instanceof do nothing for a view of another type. Those using direct casts have no
 * such guard.
 */
public class MsgApiImpl implements IMsg {

	@Override
	public boolean sendMeetingMessage(Context context, long conversationId, RTXReplaceProtocol.MeetingInfo meetingInfo) {
		// This is the same call as sendOnlineMeetingMessage apart from the int argument (87 here,
		// 124 there). Keep both methods in step.
		return MessageManager.getInstance().sendMeetingMessage( context, 87,
				conversationId, meetingInfo);
	}

	@Override
	public void sendMessage(Context context, Conversation conversation, final MessageNano message,
			final int messageTag, final SendOptions sendOptions, final ISendMessageCallback sendMessageCallback) {
		MessageManager.sendPbMessage(context, conversation, message, messageTag, sendOptions, sendMessageCallback);
	}

	@Override
	public void sendMsgByMailPlugin(final Context context, final String content) {
		// With a null context nothing is looked up or sent. The call only logs and returns.
		if (context == null) {
			Logger3.logInfo("MsgApiImpl", "sendMsgByMailPlugin context is null android return.");
			return;
		}

		Logger3.logInfo("MsgApiImpl", "sendMsgByMailPlugin content is ", content);
		// The mail conversation id is fixed. It is paired with the int 3 to form the
		// ConversationID that is looked up below.
		long mailConversationId = Long.valueOf(10004L).longValue();

		final ConversationID conversationID = new ConversationID( 3,
				mailConversationId);

		LocalJNI.ConversationKeyList conversationKeyList = new LocalJNI.ConversationKeyList();
		conversationKeyList.converationKeyList = new LocalJNI.ConversationKey[] { conversationID
				.toConversationKey() };

		// The lookup is asynchronous, so this method returns before anything is sent. The caller
		// gets no status: every outcome below, including failure, is only logged.
		ConversationService.getService().GetConversationListByKey( conversationKeyList,
				new IConversationListCallback() {

                    @Override
                    public void onResult( final int errorCode, final Conversation[] conversations) {
                        Logger3.logInfo("MsgApiImpl", "sendMsgByMailPlugin errorCode is ", errorCode);
                        // A nonzero errorCode, a null array or an empty array each end the send
                        // silently. Only the first conversation returned is used, because the key
                        // list holds a single key.
                        if (errorCode != 0 || conversations == null || conversations.length == 0) {
                            Logger3.logInfo("MsgApiImpl","sendMsgByMailPlugin conversations return ");
                            return;
                        }
                        final Conversation mailConversation = conversations[0];
                        if (mailConversation == null) {
                            Logger3.logInfo("MsgApiImpl", "sendMsgByMailPlugin mailConversation return ");
                            return;
                        }

                        Message message = null;
                        WwMessage.Message msg = new WwMessage.Message();
                        msg.contentType = 2334;
                        // The plain text is passed through StringUtil.encodeContent before it
                        // becomes the message body. The content type is set on the proto before it
                        // is wrapped in a Message.
                        msg.content = StringUtil.encodeContent(content);
                        message = Message.NewMessage();
                        message.setInfo(msg);

                        // Both callbacks below only log. Progress and the final errorCode are not
                        // passed on.
                        MsgApiImpl.this.sendMessage(context, mailConversation, message, null,
                            new ISendMessageCallback() {

                                @Override
                                public void onProgress( final Message progressMessage, final long currentBytes,
                                        final long totalBytes) {
                                    Logger3.logInfo("MsgApiImpl","sendMsgByMailPlugin onProgress ");
                                }

                                @Override
                                public void onResult( final int errorCode, final Conversation conversation,
                                        final Message message) {
                                    Logger3.logInfo("MsgApiImpl", "sendMsgByMailPlugin errorCode onResult is ", errorCode);
                                }
                    		});
                    }
                });
	}

	@Override
	public boolean sendOnlineMeetingMessage(Context context, long conversationId, RTXReplaceProtocol.MeetingInfo meetingInfo) {
		return MessageManager.getInstance().sendMeetingMessage( context, 124,
				conversationId, meetingInfo);
	}

	@Override
	public boolean sendTextualMessage(Context context, long conversationId, CharSequence content, boolean fromDraft) {
		return MessageManager.sendTextMessage(context, conversationId, content, fromDraft);
	}

	@Override
	public void setDataToCollectionMultipleMessageView(IMsgItem item, int forwardFromType, View view) {
        if (view instanceof CollectionMultipleMessageView){
            WwConversation.Conversation cinfo = new WwConversation.Conversation();
            // A temporary conversation with an empty WwConversation.Conversation info is bound,
            // since no real conversation is available here.
            Conversation conversation = Conversation.getTemp();
            conversation.setInfo(cinfo);
            CollectionMultipleMessageView collectionMultipleMessageView = (CollectionMultipleMessageView)view;
            collectionMultipleMessageView.setFromType(forwardFromType);
            collectionMultipleMessageView.bindData(ConversationItem.fromConversation(conversation), MessageItem.safeCast(item));
        }
	}

	@Override
	public void setHeight_HScrollExpressionPanel(View view, int height) {
        if (!(view instanceof HScrollExpressionPanel)) {
            return;
        }
        HScrollExpressionPanel mPanelExpressionInstalled = ((HScrollExpressionPanel) view);
        mPanelExpressionInstalled.setHeight(height);
	}

	@Override
	public void setImageResource(View view, int resId) {
		if (view instanceof ImageResourceView){
			((ImageResourceView)view).setImageResource(resId);
		}
	}

	@Override
	public void setMessageCombinationListHeaderAndFooterStyle(IMsgItem item,
															  View headerView, View footerView, boolean isWeworkStyle, String conversationName, String coName) {
		// Both views must have the expected types, or neither is touched. Styling is set first and
		// refresh comes last so the changes are applied.
		if (headerView instanceof MessageCombinationListHeaderView && footerView instanceof MessageCombinationListFooterView){
			MessageCombinationListFooterView footer = ((MessageCombinationListFooterView) footerView);
			MessageCombinationListHeaderView header = ((MessageCombinationListHeaderView) headerView);

            if (isWeworkStyle) {
				// A null item counts as not history forwarded.
				boolean isHistoryMessages = (item != null) ? item.isHistoryForwarMessages() : false;
				header.setTitle(MessageHelper.getInstance().getForwardMessageTitle( conversationName, isHistoryMessages), 5);
                // The subtitle embeds the current corp's short name.
                header.setSubTitle(WwUtil.formatStringRes(StringRes10.combination_header_subtitle, CorpManager.getInstance().getCurrentCorpShortName()));
                header.setTitleVisible(true);
                footer.setWeworkLogoStyle(true);
            } else {
                header.setTitleVisible(false);

                footer.setWeworkLogoStyle(false);
            }

            header.refresh();
            footer.refresh();
		}
	}

	@Override
	public void setMessageCombinationListHeaderViewContent(View view,
			String content) {
		if (view instanceof MessageCombinationListHeaderView){
			((MessageCombinationListHeaderView)view).setConent(content);
		}
	}

	@Override
	public void setMessageListBaseItemViewImageContent(View view, IMsgItem item, int width) {
		//修正图片显示的尺寸
        //如果有预览尺寸限制的话, 再根据预览尺寸精确计算显示尺寸
		ImageMessageItem imageMessageItem = WwUtil.castTo(item);
		PhotoImageView imageView = WwUtil.castTo(view);
		//解析一个显示宽高最合适的尺寸比例
		Point limitSize = width > 0 ? calculateContentScalSize(imageMessageItem.getPicWidth(),imageMessageItem.getPicHeight(),width, true) : null;
		Point showSize = limitSize == null? MessageListImageBaseItemView.getDisplaySize(imageMessageItem.getPicWidth(),imageMessageItem.getPicHeight()):
				MessageListImageBaseItemView.getScaledSize(imageMessageItem.getPicWidth(),imageMessageItem.getPicHeight(),limitSize.x,limitSize.y);

		//设置预计大小
        StatusBarUtil.setSize(imageView, showSize.x, showSize.y);

		MessageListImageBaseItemView.setImageContent(imageView, imageMessageItem);

	}

	@Override
	public void setMessageListDynamicExpressionContentViewInfo(View view,
			IMsgItem item) {
        // An item without emoji info leaves the view as it is. The item itself must not be null.
        if (item.getEmojiInfo() == null) {
            return;
        }
        final MessageListDynamicExpressionContentView mlderb = WwUtil.castTo(view);

        MessageListDynamicExpressionBaseItemView.applySize(mlderb, item.getPicWidth(), item.getPicHeight());

        // The progress range is fixed at 0 to 1.
        MessageListDynamicExpressionBaseItemView.applyProgressRange(mlderb, 0L, 1L);

        // Outgoing items get the full update flag. Incoming ones do not.
        boolean isExpressionFullUpdate = item.isOutgoing();
        mlderb.setEmojiInfo(item.getEmojiInfo(), isExpressionFullUpdate);
	}

	@Override
	public void setMessageListFileViewInfos(View view, IMsgItem item) {
		FileMessageItem fileMessageItem = WwUtil.castTo(item);
		// A direct cast: a view of any other type throws ClassCastException.
		MessageListFileView messageListFileView = (MessageListFileView) view;
		messageListFileView.setFileTypeImage(fileMessageItem.getFileTypeImageId());
		messageListFileView.setFileTitle(StringUtil2.toDisplayTitle(fileMessageItem.getContent()));
		messageListFileView.setFileDetail(FileUtil.formatSizeWithUnit(fileMessageItem.getFileSize()));
	}

	@Override
	public void setMessageListImageBaseItemViewVideoContent(View view, IMsgItem item) {
		VideoMessageItem videoItem = WwUtil.castTo(item);
		MessageListVideoContentView videoView = WwUtil.castTo(view);
		// Videos always use the unlimited display size. There is no width parameter here, unlike
		// the image methods.
		Point size = MessageListImageBaseItemView.getDisplaySize( videoItem.getPicWidth(),videoItem.getPicHeight());
		StatusBarUtil.setSize(videoView.getPhotoImageView(), size.x, size.y);
		videoView.setSize(videoItem.getFileSizeDesc());
		videoView.setDuration(videoItem.getVideoDurationDesc());
		MessageListImageBaseItemView.setVideoContent( videoView.getPhotoImageView(), videoItem);
	}

	@Override
	public void setMessageListInfoItemViewContent(View view, String content) {
		if (view instanceof MessageListInfoItemView){
			((MessageListInfoItemView)view).setContent(content);
		}
	}

	@Override
	public void setMessageListLinkContentItemViewData(View view, IMsgItem item) {
		MessageListLinkContentItemView messageLinkView = WwUtil.castTo(view);
		// The item is cast directly to LinkMessageItem, so any other item type throws
		// ClassCastException.
		messageLinkView.setData(((LinkMessageItem) item).getMessageEntity());
	}

	@Override
	public void setMessageListRefrenceContentViewInfos(View view,
			IMsgItem item) {
		MessageListReferenceContentView messageListReferenceContentView = WwUtil.castTo(view);
		messageListReferenceContentView.setContent(item.getContent());
		messageListReferenceContentView.setTitle(item.getExtraContent());
	}

	@Override
	public void setRichTextMessageItemIsFromMyFavorite(IMsgItem item) {
		if (item instanceof RichTextMessageItem){
			// Any exception from setIsFromFavorite is swallowed. Items that are not
			// RichTextMessageItem are ignored.
			try{
				((RichTextMessageItem) item).setIsFromFavorite(true);
			}catch (Exception e){}
		}
	}

	@Override
	public void setRichTextViewContent(View view, IMsgItem item) {
		RichTextMessageItem richTextMessageItem = WwUtil.castTo(item);
		MessageItemTextView messageItemTextView = WwUtil.castTo(view);
		messageItemTextView.setText(MultipleMessageItem.formatDisplayText(richTextMessageItem.getContent()));
	}

	@Override
	public void showImageProxyFromCollection(Context context,
			long conversationId, long messageId, long statId, int startIndex,
			boolean isOriginalImage, List<IMsgItem> itemList) {
		// The items are copied into a new ArrayList, so the builder never receives the caller's
		// list. A null itemList throws here.
		ArrayList<IMsgItem> imgList = new ArrayList<IMsgItem>();
		for (IMsgItem item : itemList) {
			imgList.add(item);
		}
        ImageViewerLauncher.Builder launcher = ImageViewerLauncher.create(context);
        launcher.launchActionType = 1;
        launcher.messageFromType = 5;
        launcher.hasTopBar = false;
        launcher.showLongClickMenu = true;
        launcher.imageType = 1;
        launcher.conversationId = conversationId;
        launcher.messageId = messageId;
        launcher.statId = statId;
        launcher.position = startIndex;
        launcher.isHd = isOriginalImage;

        ImageDataListBuilder.getInstance();
        // The list is built from the messageFromType and launchActionType already set on the
        // launcher. Those fields must be assigned before this line.
        launcher.imageDataList = ImageDataListBuilder.buildList(imgList, launcher.messageFromType, launcher.launchActionType);
        launcher.build().show();
	}

	@Override
	public void showSendDialog_PreviewMoreMenuHelper(long conversationid,Activity context, boolean canDownload, String title,String description, Sharecodeinfo.ShareCodeInfo sci,
															Tcntdoc.QQDocItem qdi,String mOrgPublicText, ForwardDialogCallback callback) {
        CommonDialogUtil.Param param = new CommonDialogUtil.Param();
        
        ConversationItem mConversationItem = ConversationEngine.getInstance().getConversationItem( conversationid);
        if (mConversationItem != null) {
            CommonDialogUtil.Param.PhotoImageKeys keys = new CommonDialogUtil.Param.PhotoImageKeys(mConversationItem.getPhotoUrlList(),mConversationItem.isGroupOrSaas(), mConversationItem.getIconUrl());
            keys.setConversationID(mConversationItem.getConversationId());
            keys.setDesc(mConversationItem.getName());
            param.addPhotoImage(keys);

            String okBtnStr = WwUtil.getStringRes(StringRes10.send_dialog_ok);
            String cancelBtnStr = WwUtil.getStringRes(StringRes10.send_dialog_cancel);
            String titleStr = WwUtil.getStringRes(StringRes10.send_dialog_title);

            // A share-code doc type takes precedence over a QQDocItem type when both are given.
            // With neither, type stays 0 and that value is passed to getDocTypeDesc.
            int type = 0;
            if (sci != null) {
                type = sci.docType;
            } else if (qdi != null) {
                type = qdi.doctype;
            }

            String infoStr = TextUtils.concat((DocOpener.getInstance().getDocTypeDesc(type)) , mOrgPublicText).toString();

            param.setOkText(okBtnStr);
            param.setCancelText(cancelBtnStr);
            param.setTitle(titleStr);
            param.setTextInfo(infoStr);

            showForwardDialogUtil(context, param, callback);
        } else {
        	// When the conversation is not found, no dialog is shown and the callback is never
        	// invoked. Only an assert-level log records it.
        	Logger3.logAssert("MsgApiImpl","onItemClicked in select conversationItem == null");
		}
	}

	@Override
	public void startActivityByConversation_MessageListActivity(Context context, long conversationId ,boolean showUnreadMessageCounts) {
		MessageListActivity.launchByConversation(context, conversationId,showUnreadMessageCounts);
	}

	@Override
	public void startActivityByIdWithoutClearTop_MessageListActivity( long conversationId, long locatedMessageId, long fromType,
			boolean isNeedGroupNewSession, MessageListActivity_LocatePositionAction locatePositionAction) {
		MessageListActivity.launchWithoutClearTop(conversationId, locatedMessageId, fromType, isNeedGroupNewSession,
				locatePositionAction);
	}

	@Override
	public void startActivityById_MessageListActivity(Context context,
			long conversationId, long partitionCreateTime, Message incomingMessage, boolean bFromSock) {
		MessageListActivity.launchById(context, conversationId, partitionCreateTime, incomingMessage, bFromSock);
	}

	@Override
	public void startActivityByImagePath(Context context, String imgPath, long mUri, long mInternalMessageType,
			long fromType, long conversationId, int flag, Intent intent) {
		ShowImageController.launchByImagePath(context, imgPath, mUri, mInternalMessageType, fromType, conversationId, flag, intent);
	}

	@Override
	public boolean startActivityByUser_MessageListActivity(Context context, String conversationName,
			final User[] users, long fromType, ConversationFilter fileter,
			int forwardFromType) {
		return MessageListActivity.launchByUsers(context, conversationName, users, fromType, fileter, forwardFromType);
	}

	@Override
	public boolean startActivityByUser_MessageListActivity2(
			User currentUser, UserPickerParams params, boolean bCanJump, int forwardFromType) {
		return MessageListActivity.launchByUserPicker(currentUser, params, bCanJump, forwardFromType);
	}

	@Override
	public void startActivityByVideoId_ShowImageController(String usVideoCtrlId, String usVideoCacheFile,
			String usVideoBitmapTxt, long usVideoSize, long nFileType, byte[] usVideoBit,int nDuration, int nTransferStatus, byte[] usVideoAESEncodedStr, byte[] usVideoIv, byte[] usVideoURLhash) {
		ShowImageController.launchByVideoId(usVideoCtrlId, usVideoCacheFile, usVideoBitmapTxt, usVideoSize, nFileType,
				usVideoBit, nDuration, nTransferStatus, usVideoAESEncodedStr, usVideoIv, usVideoURLhash);
	}

	@Override
	public void startActivityByVideoPath_ShowImageController(
			String usVideoCacheFile, String usVideoCtrlId, long usVideoLength,
			long usVideoSize, int nVideoType) {
		ShowImageController.launchByVideoPath( usVideoCacheFile, usVideoCtrlId, usVideoLength, usVideoSize, nVideoType);
	}

	@Override
	public void startActivityByWechatData_ShowImageController(long conversationId, long fromUserId, int localPosition,
															  WechatImageData puData, final WechatVideoData videoData, int weworkImageDataSize, boolean isShowSaveButton) {
		ShowImageController.launchByWechatData(conversationId, fromUserId, localPosition, puData, videoData, weworkImageDataSize, isShowSaveButton);
	}

	@Override
	public boolean startCommonImagePagerActivity(Activity context, int index, final String[] imageUrls,
			int historyPositionIndex, boolean fromFullScreen, Bundle extras,
			boolean showSendBtn) {
		return CommonImagePagerActivity.startPager(context, index, imageUrls, historyPositionIndex, fromFullScreen, extras,showSendBtn);
	}

	@Override
	public void startGroupManagerActivity(Context context, ConversationID conversationID, boolean isStreamAutoJoin) {
		Intent intent = GroupManagerActivity.obtainIntent(context);
		// These extra keys must match the ones read by the receiving activity.
		intent.putExtra("conversation_id", conversationID);
		intent.putExtra("stream_auto_join", isStreamAutoJoin);
		WwUtil.startActivitySimple(context, intent);
	}

	@Override
	public void startMessageListActivityByIdWithoutClearTop(long myLoginUserId, long conversationId, long locatedMessageId, boolean isFromPushNotification) {
		MessageListActivity.launchByIdSimple( myLoginUserId,conversationId, locatedMessageId, isFromPushNotification);
	}

	@Override
	public void startShowImageControllerForAppstore(Context context,
			ArrayList<ShareImageInfo> sharePicPathList) {
		List<ImageDataItem> dataList = new ArrayList<ImageDataItem>();
		FileImageShowData imageData;
		UrlImageShowData urlImageShowData;
		// One counter labels both kinds of entry in list order. With three entries, a file, a URL
		// and a file, the labels are "1", "2" and "3", so the numbers stay continuous across the
		// two branches.
		int i = 1;
		for (ShareImageInfo localInfo : sharePicPathList) {
			// Only sourceType 0 builds an encrypted local-file entry carrying the AES key and file
			// key. Every other value, including unknown ones, is shown as a URL image.
			if (localInfo.sourceType == 0) {
				MsgEncryptPack encryptPack = new MsgEncryptPack();
				encryptPack.mAesKey = localInfo.aesKey;
				// The trailing 11 matches image_message_from_type 11 set on the Intent below and
				// the 11 in the URL branch. Change them together.
				imageData = new FileImageShowData(localInfo.path, null, null, localInfo.fileKey, 0L, true, 14, encryptPack, null, 11);
				imageData.setLabel(String.valueOf(i++));
				dataList.add(imageData);
			} else {
				urlImageShowData = new UrlImageShowData(localInfo.path, 0L, 0L, 0L, 0L, 11);
				dataList.add(urlImageShowData);
				urlImageShowData.setLabel(String.valueOf(i++));
			}
		}

		// The image list reaches ShowImageController through the shared ImageDataListBuilder, not
		// through the Intent, so it is stored here before startActivity. The 1 passed with it
		// matches launch_action_type 1 on the Intent.
		ImageDataListBuilder.getInstance().setDataList(dataList, 1);
		Intent intent = new Intent( context, ShowImageController.class);
		intent.putExtra("launch_action_type", 1);
		intent.putExtra("has_top_bar", true);
		intent.putExtra("extra_show_long_click_menu", true);
		intent.putExtra("popupAnimation", true);
		intent.putExtra("image_has_hd", true);
		intent.putExtra("image_message_from_type", 11);
		// 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK (0x10000000). Android requires it when
		// startActivity is called on a Context that is not an Activity, and this method accepts
		// any Context.
		intent.addFlags(268435456);
		intent.setAction("com.tencent.wework.showImage");
		context.startActivity(intent);
	}

	@Override
	public void startWechatFileDownloadPreviewActivityFromCollection_WechatFileDownloadPreviewActivity(IMsgItem item,
			Activity context, int statId, int statSubId, long multiMessagesId) {
		WechatFileDownloadPreviewActivity.launch(MessageItem.safeCast(item), context, statId, statSubId, multiMessagesId);
	}

	@Override
	public void start_FileDownloadPreviewActivity(Activity context, long multiMessagesId,long conversationId , long dbId,long timestamp, int cdnFlag, String fileName,
			long fileSize, long fileCdnKey, String fileAESKey,
			int nMessagePriority, byte[] usUrlHash, int num, byte[] aesKey, byte[] iv,
			byte[] digest, int sourceType) {
		FileDownloadPreviewActivity
				.launch(context, multiMessagesId, conversationId, dbId, timestamp, cdnFlag, fileName, fileSize, fileCdnKey, fileAESKey, nMessagePriority, usUrlHash, num, aesKey, iv, digest, sourceType);
	}

	@Override
	public LinkMessageProto.LinkMessage[] transformMessage(WwRichmessage.NewsMsg newsMsg) {
		return MessageItem.transformMessage(newsMsg);
	}

	@Override
	public void trimForwardMessage(ForwardMessageProto.ForwardMessages forwardMessages) {
		// Whatever the name suggests, the forward messages are passed to
		// MessageManager.sendForwardMessages with the int 3.
		MessageManager.sendForwardMessages( forwardMessages, 3);
	}

    @Override
    public void updateImageDataList(List<ImageDataItem> list) {
        ImageDataListBuilder.getInstance().updateList(list);
    }

    /**
     * This resizes the image view only and never binds image content. It relies on the same width
     * rule: width 0 or less means no limit.
     */
    @Override
    public void updateScaledImageSize(View view, IMsgItem item, int width) {
        ImageMessageItem imageMessageItem = WwUtil.castTo(item);
        PhotoImageView imageView = WwUtil.castTo(view);
        Point originSize = new Point(imageMessageItem.getPicWidth(),imageMessageItem.getPicHeight());
        //解析一个显示宽高最合适的尺寸比例
        Point limitSize = width > 0 ? calculateContentScalSize(originSize.x, originSize.y, width, true) : null;
        Point showSize = limitSize == null ?
                MessageListImageBaseItemView.getDisplaySize(originSize.x, originSize.y) :
                MessageListImageBaseItemView.getScaledSize(originSize.x, originSize.y, limitSize.x, limitSize.y);

        //设置预计大小
        StatusBarUtil.setSize(imageView, showSize.x, showSize.y);
    }

	@Override
	public Message buildFileMessage(String content) {
		return MessageManager.createFileMessage(content);
	}

    @Override
    public WwRichmessage.FileMessage buildQyDiskFileMessage(
            String filename, String fileThumbUrl, String rmd5, long filesize, byte[] thumbUrlAesKey) {
        return MessageManager.buildFileMessage(filename, fileThumbUrl, rmd5, filesize, thumbUrlAesKey);
    }

	@Override
	public IMsgItem buildTemp(int contentType, MessageNano content) {
		return MessageItem.buildTemp(contentType, content);
	}

	@Override
	public WwRichmessageBase.RichMessage buildTextualMessage(CharSequence content,
			SendOptions sendOptions) {
		return MessageManager.buildRichMessage( content, sendOptions);
	}

	@Override
	public String checkMemberRestrictionForWechatInterflowGroup(Context context, int requestType) {
		return GroupRestrictionHelper.checkRestriction( context, requestType);
	}

	@Override
	public boolean check_CrossNetworkLimitManager(Context context, IMsgItem item) {
		return CrossNetworkLimitManager.getInstance().check(context, MessageItem.safeCast(item));
	}

	@Override
	public IMsgItem createBaseItem(IMsgItem item) {
		return MessageItem.createBaseItem(MessageItem.safeCast(item));
	}
}
