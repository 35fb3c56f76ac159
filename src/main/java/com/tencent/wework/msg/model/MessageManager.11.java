package com.tencent.wework.msg.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.encript.WwFileCrypto;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.foundation.model.pb.VoipConference;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.msg.controller.MessageListFragment;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.pb.WwLocalRichMesage;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import unnamed.ForwardListener;
import unnamed.ToastUtil;
import unnamed.LinkMessageEncoder;
import unnamed.SendOptions;
import unnamed.MessageDelegate;
import unnamed.Logger3;
import unnamed.StringRes10;

@SuppressLint({"NewApi"})
public class MessageManager extends KTMessageManager implements MessageDelegate, Handler.Callback {

	public static String TAG = "MessageManager";

	public static MessageID emptyMessageId = new MessageID();
	public static SparseArray<List<ForwardListener>> contentTypeHandlers = new SparseArray<List<ForwardListener>>();

	public final String[] configPackages = new String[] { "com.wework.config" };
	public HashMap<String, ArrayList<WeakReference<EmojiCallback>>> listenersByKey;

	public interface EmojiCallback {
		void onEmojiProgress(String key, int progress, int total);
		void onEmojiLoaded(EmojiInfo emoji);
	}

	// Builds the outgoing payload for targetItem by content type and hands it to forwardMessages.
	// Returns false on every rejection and true once the item has been handed over. Outcomes after
	// that arrive through callback.
	public boolean forwardMessage(final Context context, final long conversationId, final MessageItem targetItem, final long appid, SendOptions options, final ISendMessageCallback callback) {
		if (targetItem == null || (context != null && checkConversationAvailable(context, conversationId)))  {

			Logger3.warn(TAG, "forwardMessage", "null");
			return false;
		}
		if (!targetItem.isSupportForward()) {
			Logger3.warn(TAG, "forwardMessage", "not support", targetItem.getContentType(), targetItem.getId());
			return false;
		} else if (!isMessageSendValid(context, conversationId)) {
			return false;
		} else {
			ConversationItem destItem = ConversationEngine.getInstance().getConversationItem(conversationId);
			if (destItem == null) {

				Logger3.warn(TAG, "forwardMessage", "conversation is nul");
				return false;
			}
			if (targetItem.isExpired()) {
				ToastUtil.showResourceToast(StringRes10.message_expired);
				return false;
			}

			Logger3.info(TAG, "forwardMessage", "selectSubId", appid, targetItem.toString());
			byte[] content = null;
			byte[][] appData = null;

			long fileSize = 0;  //文件大小（仅文件消息取值，其它消息类型取0）
			boolean needShowFileLimitNotice = false;  //是否需要提示文件大小限制
			boolean needShowWavLimitNotice = false;   //是否需要提示部分文件类型的大小限制
			boolean needShowPictureLimitNotice = false;   //是否需要提示视频大小限制

			boolean needRemoveEmptyReplyPrefix = false;

			// Per-type encoding applies only to new-user items that are not chat-apply items. All
			// others fall back to their rich message or quoted text.
			if (!targetItem.isChatApplyMessageItem() && targetItem.isNewUserItem()) {
				switch (targetItem.getContentType()) {
					case 4:
					case 36:
					case 123: {
						ForwardMessageProto.ForwardMessages messages = targetItem.getForwardMessages();
						if (messages != null) {
							ForwardMessageProto.ForwardMessages forwardMessages = messages;
							try {
								// The byte round trip makes a separate copy, so setting
								// messageTitle leaves the item's own messages untouched. If
								// parseFrom throws, forwardMessages still holds the original and
								// is sent without a title. If messages.messages is empty, the
								// index throws after the copy is made, and the copy is sent
								// without a title.
								forwardMessages = ForwardMessageProto.ForwardMessages.parseFrom(MessageNano.toByteArray(messages));
								if (ConversationTypeHelper.needForwardTitle(messages.messages[0].convType)) {
									forwardMessages.messageTitle = MessageItem.getForwardMessageTitle(WwUtil.getStringRes(StringRes10.forward_chat_history), messages.isHistoryForward).getBytes();
								}
							} catch (Exception e) {
								// 复制失败时转发原消息
							} finally {
								// This runs whether or not the copy or the title step threw, so
								// this case always yields content when messages is non-null.
								if (forwardMessages != null) {
									content = MessageNano.toByteArray(forwardMessages);
								}
							}
							// Tells forwardMessages to drop an empty reply prefix for forwarded
							// history.
							needRemoveEmptyReplyPrefix = true;
						}
						break;
					}
					case 6: {
						WwRichmessage.LocationMessage location = targetItem.getLocationMessage();
						if (location != null) {
							content = MessageNano.toByteArray(location);
						}
						break;
					}
					case 7:
					case 8:
					case 14:
					case 15:
					case 19:
					case 20:
					case 48:
					case 49:
					case 101:
					case 102:
					case 221: {
						WwRichmessage.FileMessage fileMsg = targetItem.getFileContent();
						if (fileMsg != null) {
							if (shouldClearEncryptSize(targetItem, destItem)) {
								fileMsg.encryptSize = 0;
							}
							updateFileMessagePath(fileMsg, targetItem.getContentType());
							content = MessageNano.toByteArray(fileMsg);
							fileSize = fileMsg.size;
							// 104857600 = 100 × 1024 × 1024 bytes. This only picks the notice
							// shown in the dialog. The hard size stop is isFileSizeOverLimit
							// below.
							needShowFileLimitNotice = fileSize > 104857600L;
							int contentType = targetItem.getContentType();
							// 6291456 = 6 × 1024 × 1024 bytes. The notice applies to content types
							// 7, 14, 19 and 48 only.
							needShowWavLimitNotice = (contentType == 7 || contentType == 14 || contentType == 19 || contentType == 48)
									&& fileMsg.size > 6291456L;
						}
						break;
					}
					case 31:
					case 33: {
						if (targetItem.getCardMsg() != null) {
							WwRichmessage.Card card = targetItem.getCardMsg();
							if (card != null) {
								// With appid >= 0 the card becomes one link for that appid in
								// content. With a negative appid each converted link is encoded
								// into its own appData slot.
								if (appid >= 0) {
                                    LinkMessageProto.LinkMessage link = MessageItem.transformMessage(card, appid);
									content = LinkMessageEncoder.encode(link, destItem.getLinkEncodeParam());
								} else {
                                    LinkMessageProto.LinkMessage[] links = MessageItem.transformMessage(card);
									int size = WwUtil.getArraySize(links);
									if (size > 0) {
                                        appData = new byte[size][];
										for (int i = 0; i < size; i++) {
											appData[i] = LinkMessageEncoder.encode(links[i], destItem.getLinkEncodeParam());
										}
									}
								}
							}
						}
						break;
					}
					case 32: {
						WwRichmessage.Card card = targetItem.getCardMsg();
						if (card != null) {
							WwRichmessageBase.RichMessage message = MessageManager.parseRichMessage(StringUtil.bytesToString(card.text));
							if (message != null) {
								content = MessageNano.toByteArray(message);
							}
						}
						break;
					}
					case 29:
					case 104: {
						WwRichmessage.EmotionMessage emotion = targetItem.getEmotionMsg();
						if (emotion != null) {
							content = MessageNano.toByteArray(emotion);
						}
						break;
					}
					case 41: {
						WwRichmessage.PersonalCard personalCard = targetItem.getPersonalCard();
						if (personalCard != null) {
							content = MessageNano.toByteArray(personalCard);
						}
						break;
					}
					case 45: {
                        WwRichmessageBase.RichMessage pbRichMessage = MessageManager.parseRichMessage(MessageManager.getRedEnvelopeWishText(targetItem.getLishiMsg()));
						if (pbRichMessage != null) {
							content = MessageNano.toByteArray(pbRichMessage);
						}
						break;
					}
					case 13:
					case 78: {
						content = LinkMessageEncoder.encode(targetItem.getLinkMessage(), destItem.getLinkEncodeParam());
						break;
					}
					case 62: {
						// 不支持转发
						break;
					}
					case 63: {
						WwRichmessage.ChatApplicationMsg msg = targetItem.getChatApplicationMsg();
						// When msg is null an empty rich message is still built. The item
						// therefore passes the unsupported-message check and is forwarded with
						// empty text.
						String chatMsg = "";
						if (msg != null) {
							String appName = ConversationEngine.getInstance().getDisplayName(msg.vid, 0L);
							String text0 = String.format(WwUtil.getStringRes(StringRes10.chat_application_from), appName);
							// Puts the message body on its own line under the "from" text.
							String text1 = System.getProperty("line.separator") + getTextFromRichMessage(msg.content); //消息体
							chatMsg = text0 + text1;
						}
						WwRichmessageBase.RichMessage pbRichMessage = MessageManager.buildRichMessage(chatMsg, new SendOptions());
						content = MessageNano.toByteArray(pbRichMessage);
						break;
					}
					case 5:
					case 17:
					case 22:
					case 23:
					case 51:
					case 103: {
						WwRichmessage.VideoMessage videoMsg = targetItem.getVideoMessage();
						if (videoMsg != null) {
							updateVideoMessagePath(videoMsg, targetItem.getContentType());
							content = MessageNano.toByteArray(videoMsg);

							// 20971520 = 20 × 1024 × 1024 bytes, measured on the video message
							// size.
							needShowPictureLimitNotice = videoMsg.size > 20971520L;
						}
						break;
					}
					case 80: {
						if (targetItem.getMessageEntity() instanceof WwRichmessage.Markdown) {
							WwRichmessage.Markdown markdown = (WwRichmessage.Markdown)targetItem.getMessageEntity();
							if (markdown != null) {
								WwRichmessageBase.RichMessage richMessage = MessageManager.parseRichMessage(StringUtil.bytesToString(markdown.content));
								content = MessageNano.toByteArray(richMessage);
							}
						}
						break;
					}
					case 533: {//语音会议预约
						if (targetItem.getMessageEntity() instanceof VoipConference.PFShowMeetingAppointMessage) {
							VoipConference.PFShowMeetingAppointMessage appointMsg = (VoipConference.PFShowMeetingAppointMessage)targetItem.getMessageEntity();
							StringBuilder sbMsg = new StringBuilder();
							if (appointMsg.meetingAppoint != null) {
								if (appointMsg.meetingAppoint.bOpenVideo == 1) {
									sbMsg.append(WwUtil.getStringRes(StringRes10.meeting_appoint_video));
								} else {
									sbMsg.append(WwUtil.getStringRes(StringRes10.meeting_appoint_voice));
								}
                                WwRichmessageBase.RichMessage richMessage = MessageManager.parseRichMessage(sbMsg);
								if (richMessage != null) {
									content = MessageNano.toByteArray(richMessage);
								}
							}
						}
						break;
					}
					case 601: {  //自定义卡片消息
						MessageNano messageEntity = targetItem.getMessageEntity();
						if (messageEntity instanceof WwLocalRichMesage.TemplateCard) {
							WwLocalRichMesage.TemplateCard card = (WwLocalRichMesage.TemplateCard) messageEntity;

							if (appid < 0) {
                                LinkMessageProto.LinkMessage[] links = MessageItem.transformMessage(card);
								int size = WwUtil.getArraySize(links);
								if (size > 0) {
									appData = new byte[size][];
									for (int i = 0; i < size; i++) {
										appData[i] = LinkMessageEncoder.encode(links[i], destItem.getLinkEncodeParam());
									}
								}
							} else {
                                LinkMessageProto.LinkMessage link = MessageItem.transformMessage(card, appid);
								content = LinkMessageEncoder.encode(link, destItem.getLinkEncodeParam());
							}
						}
						break;
					}
					case 35: {
						MessageNano messageEntity = targetItem.getMessageEntity();
						if (messageEntity instanceof WwRichmessage.NewsMsg) {
							WwRichmessage.NewsMsg card = (WwRichmessage.NewsMsg) messageEntity;

							if (appid < 0) {
                                LinkMessageProto.LinkMessage[] links = MessageItem.transformMessage(card);
								int size = WwUtil.getArraySize(links);
								if (size > 0) {
									appData = new byte[size][];
									for (int i = 0; i < size; i++) {
										appData[i] = LinkMessageEncoder.encode(links[i], destItem.getLinkEncodeParam());
									}
								}
							} else {
                                LinkMessageProto.LinkMessage link = MessageItem.transformMessage(card, appid);
								content = LinkMessageEncoder.encode(link, destItem.getLinkEncodeParam());
							}
						}
						break;
					}
					case 38: {
						MessageNano messageEntity = targetItem.getMessageEntity();
						if (messageEntity instanceof WwRichmessage.API_TextCard) {
							WwRichmessage.API_TextCard card = (WwRichmessage.API_TextCard) messageEntity;
                            LinkMessageProto.LinkMessage link = MessageItem.transformMessage(card);
							content = LinkMessageEncoder.encode(link, destItem.getLinkEncodeParam());
						}
						break;
					}
					case 37: {
						MessageNano messageEntity = targetItem.getMessageEntity();
						if (messageEntity instanceof WwRichmessage.API_RichMsg) {
							WwRichmessage.API_RichMsg msg = (WwRichmessage.API_RichMsg) messageEntity;
							WwRichmessageBase.RichMessage message = parseRichMessage(StringUtil.bytesToString(msg.msg));
							if (message != null) {
								content = MessageNano.toByteArray(message);
							}
						}
						break;
					}

					// Any content type not listed must have a MessageNano entity, because the cast
					// is unchecked.
					default: {
						Object msg = targetItem.getMessageEntity();
						if (msg != null) {
							content = MessageNano.toByteArray((MessageNano) msg);
						}
						break;
					}
				}
			} else if (targetItem.getRichMessage() != null) {
				// The item's rich message is rewritten in place before it is read below, so the
				// change stays on the item.
				if (targetItem instanceof RichTextMessageItem) {
					RichTextMessageItem item = (RichTextMessageItem) targetItem;
					if (item.isHitForwardOpenapi()) {
						item.updateRichMessageContent(item.getForwardMessage());
						item.removeEssageLink();
					}
				}
				WwRichmessageBase.RichMessage message = MessageItem.normalizeMessage(targetItem.getRichMessage());
				content = MessageNano.toByteArray(message);
			} else if (targetItem.getMessageEntity() instanceof WwRichmessageBase.RichMessage) {
				WwRichmessageBase.RichMessage message = MessageItem.normalizeMessage((WwRichmessageBase.RichMessage)targetItem.getMessageEntity());
				content = MessageNano.toByteArray(message);
			} else if (targetItem.getRichMessage() != null) {
				WwRichmessageBase.RichMessage message = MessageItem.normalizeMessage(targetItem.getRichMessage());
				content = MessageNano.toByteArray(message);
			} else if (targetItem instanceof QuoteTextMessageItem) {
                WwRichmessageBase.RichMessage message = MessageManager.parseRichMessage(targetItem.getContent());
				if (targetItem.isEmptyReplyMsg()) {
                    message = MessageManager.parseRichMessage(WwUtil.getStringRes(StringRes10.reply_empty_content));
				}
				if (message != null) {
					content = MessageNano.toByteArray(message);
				}
			}
			// Every case that found nothing leaves both payloads null, including case 62 and link
			// lists of size zero. Such items are logged and rejected here, before any dialog is
			// shown.
			if (content == null && appData == null)  {

				Logger3.warn(TAG, "forwardMessage", "unsupported message", targetItem.getContentType());
				return false;
			}
			// Size notices are only considered for conversations that need send-limit checks. A
			// true result from showNoticeDialog ends the forward.
			if (ConversationEngine.getInstance().shouldCheckSendLimit(conversationId)) {
				ConversationItem item = ConversationEngine.getInstance().getConversationItem(conversationId);
				//添加转发Dialog
				if (MessageManager.showNoticeDialog(context, needShowFileLimitNotice, needShowPictureLimitNotice, needShowWavLimitNotice,
						item != null && item.isEnterpriseMember())) {
					return false;
				}
			}
			// fileSize stays 0 for every non-file type, so this check only bites on file messages.
			if (MessageListFragment.isFileSizeOverLimit(context, fileSize)) {
				return false;
			}

			// A single content payload is wrapped as a one-element appData, so forwardMessages
			// always receives its payload through appData. Every case sets either content or
			// appData, never both.
			if (content != null) {
				appData = new byte[][] {
						content
				};
			}

			// The flag is set on the source item's extra content before sending, so the item
			// itself keeps it afterwards.
			if (targetItem.getContentType() == 570 || targetItem.getContentType() == 656) {
				targetItem.getMessageExtraContent().setExtension(WwMessage.isForwardNotice, Boolean.TRUE);
			}
			forwardMessages(context,targetItem, options, callback, destItem, appData, needRemoveEmptyReplyPrefix);
			return true;
		}
	}

	// Registers listener under emojiId, held weakly so registration never keeps it alive. An empty
	// or null id is ignored. The map is created on first use.
	public void addListener(String emojiId, EmojiCallback listener) {
		if (StringUtil.isNullOrEmpty(emojiId)) {
			return;
		}

		if (listenersByKey == null) {
			listenersByKey = new HashMap<String, ArrayList<WeakReference<EmojiCallback>>>();
		}

		ArrayList<WeakReference<EmojiCallback>> listeners;
		if (listenersByKey.get(emojiId) == null) {
			listeners = new ArrayList<WeakReference<EmojiCallback>>();
		} else {
			listeners = listenersByKey.get(emojiId);
		}

		// Duplicates are matched by identity against live referents. Cleared references stay in
		// the list and are skipped.
		for (WeakReference<EmojiCallback> l : listeners) {
			if (l != null && l.get() == listener) {
				return;
			}
		}
		listeners.add(new WeakReference<EmojiCallback>(listener));
		// The put only matters for a newly created list. For an existing list it stores the same
		// object again.
		listenersByKey.put(emojiId, listeners);
	}

	public final RTXReplaceProtocol.WWCollectOpAckMsg buildCollectOpAckMsg(RTXReplaceProtocol.CollectDetail detail, long opvid) {
		RTXReplaceProtocol.WWCollectOpAckMsg msg = new RTXReplaceProtocol.WWCollectOpAckMsg();
		msg.detail = detail;
		msg.opvid = opvid;
		return msg;
	}

	// Returns false and shows a toast when the video message cannot be built. Otherwise returns
	// what doSendVideoMessage returns.
	public boolean sendVideoMessage(long conversationId, final String videoPath, final String thumbnailPath) {
		WwRichmessage.VideoMessage message = buildVideoMessage(videoPath, thumbnailPath);
		if (message == null) {
			ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringRes10.video_build_failed), 1);
			Logger3.error(TAG, "sendVideoMessage", "buildVideoMessage return null");
			return false;
		}
		return doSendVideoMessage(conversationId, message, new ISendMessageCallback() {
			@Override
			public void onResult(int resultCode, Conversation conversation, Message message) {
				Logger3.info(MessageManager.getTag(), "sendVideoMessage errorCode: ", resultCode, " filePath: ", videoPath, " thunmbnailPath: ", thumbnailPath,
						(message != null && message.getInfo() != null) ? message.getInfo().contentType : -1);
				// The message is reported only on result code 0.
				if (resultCode == 0) {
					MessageManager.reportMessage(message, videoPath, thumbnailPath);
				}
			}

			@Override
			public void onProgress(Message message, long sendSize, long totalSize) {

				Logger3.info(MessageManager.getTag(), "sendVideoMessage onProgress now: ", sendSize, " total: ", totalSize);
				// Upload progress is broadcast on the message-list topic so the list can update
				// the video item.
				WwUtil.getEventDispatcher().dispatch("topic_message_list_video_upload", 101, (int)sendSize, (int)totalSize,
						message);
			}
		});
	}

	// Re-registers the decrypt entry only when url is already the decrypt path derived from its
	// own file name's download location.
	public final void restoreFile(String url) {
		String fileName = FileUtil.getFileName(url);
		String encryptPath = FileUtil.getDownloadFilePath(null, fileName, false);

		String decryptPath = WwFileCrypto.getFileDecryptPath(encryptPath, FileUtil.getFileCacheSubdir());
		if (decryptPath.equals(url)) {
			WwFileCrypto.updateDecryptEntry(encryptPath, url);
		}
	}

}
