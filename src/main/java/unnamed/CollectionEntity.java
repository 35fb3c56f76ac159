package unnamed;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WeAppMessageProto;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.IMsgItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Fields keep their -1, null or empty defaults when the collection data cannot be parsed, so
 * callers must tolerate an entity that has only localId and fromFavState set.
 */
public class CollectionEntity implements Entity {

    public int contentType = -1;
    public long conversationId = -1;
    public long origMsgIds = -1;
    public long senderId = -1;
    public long time = -1;
    public int filterType = -1;
    public WwCollection.WWCollectionContent content = null;
    public IMsgItem firstItem = null;
    public IMsgItem fallbackItem = null;
   	public WwCollection.WWFavMapList favMapList;
    public HashMap<String, WwCollection.WWFavMap> favMaps;

    public ArrayList<IMsgItem> items = null;

    public WwCollection.WWCollectionExtraSearchData searchData = null;

    public WwRichmessage.VideoMessage videoMessage = null;
    public WwRichmessage.FileMessage fileMessage = null;
    public WwRichmessage.EmotionMessage emotionMessage = null;
    public WwRichmessage.LocationMessage locationMessage = null;
    public ArrayList<ForwardMessageProto.ForwardMessage> forwardMessages = null;

    public ForwardItem[] attachments = null;
    public String title = "";
    public List<WwCollection.WWFavMap> favMapList2 = null;
	public boolean encrypted;
    public int index = -1;
    public int localId;
    public long totalSize;
    public long conversationFwId = 0;
    public int fromType = -1;
    public int fromFavState = -1;
    public List<Long> ids = null;
	public int count = 0;
	public WwCollection.senderInfo senderInfo = null;
    public CollectionExtra extra = null;

    public CollectionEntity(WwCollection.WWCollectionItem bean, boolean needSearchData, boolean hasAndSaveExtraData) {
    	this.localId = bean.localId;
    	this.fromFavState = bean.isFaved;

		WwCollection.WWCollectionData data = null;
		try {
			data = WwCollection.WWCollectionData.parseFrom(bean.data);
		} catch (Exception e) {
		  	Logger.d("CollectionEntity", "exception e=", e);
		}

		// Returning here also leaves favMaps null, because the map is created only after the data
		// parses.
		if (data == null) {
			return;
		}

		// The same WWFavMap may be stored under both its orgMailId and its orgPicUrl, so one
		// lookup works with either key. A later entry with an equal key replaces an earlier one.
		if (favMaps == null) {
			favMaps = new HashMap<String, WwCollection.WWFavMap>();
		}
		WwCollection.WWFavMapList mapList = null;
		try {
			mapList = WwCollection.WWFavMapList.parseFrom(bean.favMapList);
		} catch (Exception e) {
		  	Logger.d("CollectionEntity", "exception e=", e);
		  	mapList = null;
		}
		if (mapList != null && mapList.favMap != null && mapList.favMap.length > 0) {
			for (WwCollection.WWFavMap map : mapList.favMap) {
				if (!StringUtil.isNullOrEmpty(map.orgMailId))
					favMaps.put(map.orgMailId, map);
				if (!StringUtil.isNullOrEmpty(map.orgPicUrl))
					favMaps.put(map.orgPicUrl, map);
			}
		}
		
		this.contentType = data.contentType;
		this.conversationId = data.conversationId;
		this.fromType = data.fromType;
		this.filterType = data.filterType;
		this.origMsgIds = data.origMsgIds;
		this.senderId = data.senderId;
		this.time = data.time;
		this.searchData = data.extraSearchData;
		// A content parse failure is only logged; content stays null and parseCollectionContents
		// still runs with it.
		try {
			this.content = WwCollection.WWCollectionContent.parseFrom(data.content);
		} catch (Exception e) {
		  	Logger.d("CollectionEntity", "exception e=", e);
		}
		// searchData may be null, so the user brief infos are passed as null rather than read from
		// it.
		this.parseCollectionContents(needSearchData, hasAndSaveExtraData, bean.serverId, this.searchData == null ? null : this.searchData.userBriefInfos);
    }
    
    /**
     * Only the first conversation brief info is used. A null argument, an empty array or an empty
     * name gives "".
     */
    public static String getConvName(WwCollection.WWCollectionExtraSearchData convBriefInfo) {
		String convName = "";
		if(convBriefInfo == null)
			return convName;
    	if (convBriefInfo.convBriefInfos != null && convBriefInfo.convBriefInfos.length > 0) {
    		WwCollection.WWCollectionConvBriefInfo convbrief = convBriefInfo.convBriefInfos[0];
    		if (convbrief != null && convbrief.convName != null && convbrief.convName.length() > 0) {
    			convName = convbrief.convName;
    		}
    	}    	
		return convName;
    }
    
    public static String getConversationCollectionNames(long conversationId) {
        // The id is tried as a local conversation id first, then as a remote id. If neither is
        // found, "" is returned.
        ConversationItem2 item = ConversationManager.getInstance().getConversationItem(conversationId);
        if (item == null) {
            item = ConversationManager.getInstance().getConversationItemByRemoteId(conversationId);
        }
        if (item == null) {
            return "";
        }
        return ConversationManager.getInstance().getCollectionNames(item);

    }

    /**
     * Produces one ForwardItem per forwarded message, in input order, including messages whose
     * type sets no summary. An empty input gives an empty array.
     */
    public static ForwardItem[] buildForwardItems(ForwardMessageProto.ForwardMessage[] forwardMsgs, WwCollection.WWCollectionExtraSearchData searchData) {
    	ArrayList<ForwardItem> list = new ArrayList<ForwardItem>();
    	// at most 9999 forwarded messages are summarized
    	int length = forwardMsgs.length > 9999 ? 9999 : forwardMsgs.length;
    	// With 12000 messages, only the first 9999 are summarized, so the result has 9999 items.
    	for(int i = 0; i < length ; ++i) {
    		ForwardItem item = new ForwardItem();
    		ForwardMessageProto.ForwardMessage msg = forwardMsgs[i];
    		WwCollection.WWCollectionUserBriefInfo oneInfo = null;
    		// Brief infos are matched to messages by position, so entry i is used only when the
    		// array reaches index i.
    		if(searchData != null && i < WwUtil.getArrayLength(searchData.userBriefInfos)) {
    			oneInfo = searchData.userBriefInfos[i];
    		}
            // The sender name is assigned from the message first, and the brief info name is used
            // only when that is empty.
            if(TextUtils.isEmpty(item.senderName = msg.name)) {
            	if(oneInfo != null && oneInfo.userName.length() > 0)
                    item.senderName = oneInfo.userName;
            }
            switch(msg.contenttype) {
            case 0:
            case 2:
				WwRichmessageBase.RichMessage richMsg = msg.getExtension(ForwardMessageProto.rICHMESSAGE);
                if(richMsg == null) {
                    Logger.v("CollectionEntity", "WwMessage.kRichText richMsg == null");
                }
                else {
					int msgCount = richMsg.messages.length;

					SpannableStringBuilder strBuilder = new SpannableStringBuilder();
					// The receipt prefix is added only when the corp does not support forced
					// continuous receipts.
					if (!CorpManager.getInstance().isSupportForceContinuousReceipt())
					{
						if (msg.isReceipt)
						{
							String receiptString = WwUtil.getResString(StringRes3.receiptPrefix);
							strBuilder.append(receiptString);
						}
					}

                    for(int j = 0; j < msgCount; ++j) {
						WwRichmessageBase.Message message = richMsg.messages[j];

						switch(message.contentType) {
						case 0:
						case 3:
							try {
	                            // The extra data belongs to the forwarded message, not the part,
	                            // so it is parsed again for each text part. If it fails to parse,
	                            // the part falls back to plain text parsing.
	                            WwMessage.ExtraContent extraContent = WwMessage.ExtraContent.parseFrom(msg.extraDatas);
	                            if(extraContent.getExtension(WwMessage.textMsgDocShareCodeInfo) != null) {
	                                AtomicReference<String> orignalValueRef = new AtomicReference<String>();
	    							strBuilder.append(MessageHelper.getInstance().parseAsTextMessageForMessageContentWithOrignalvalue(
											message, orignalValueRef, extraContent));
	                            } 	                            
	                            else {
									strBuilder.append(MessageHelper.getInstance().parseAsTextMessageForMessageContent(message));
	                            }
							}
                            catch(Exception e) {
                                WwLog.logWarnDev("CollectionEntity", e);
								strBuilder.append(MessageHelper.getInstance().parseAsTextMessageForMessageContent(message));
                            }
	                        break;
						case 5:
							WwRichmessage.AtMessage atMessage = null;
							try {
								// A part that fails to parse is passed to parseAtMessage as null.
								atMessage = WwRichmessage.AtMessage.parseFrom(message.data);
							} catch (Exception e) {
							}
							strBuilder.append(MessageHelper.getInstance().parseAtMessage(atMessage, null));
							break;
						}
                    }
					item.senderUin = msg.uin;
					item.summary = strBuilder;
					// Rich text items always report contentType 2, whichever of the source types 0
					// or 2 they came from.
					item.contentType = 2;
                }
                break;
            case 7:
            case 14:
            case 19:
            case 48:
            // Several source content types collapse to one summary type per group: 7, 9, 5, 6, 8
            // and 4.
            case 101:
                item.senderUin = msg.uin;
                item.summary = "FileImgMessage";
                item.contentType = 7;
                break;
            case 9:
            case 16:
            case 21:
            case 50:
                item.senderUin = msg.uin;
                item.summary = "VoiceMessage";
                item.contentType = 9;
                break;
            case 5:
            case 17:
            case 22:
            case 23:
            case 51:
            case 103:
                item.senderUin = msg.uin;
                item.summary = "VideoMessage";
                item.contentType = 5;
                break;
            case 6:
                item.senderUin = msg.uin;
                item.summary = "LocationMessage";
                item.contentType = 6;
                break;
            case 8:
            case 15:
            case 20:
            case 49:
            case 102:
			case 221:
                WwRichmessage.FileMessage fileMessage = msg.getExtension(ForwardMessageProto.fILEMESSAGE);
                item.senderUin = msg.uin;
                item.contentType = 8;
                item.summary = MessageHelper.getInstance().isSupportMailCardStyle(fileMessage)
						? MessageHelper.getInstance().getMailFileCardSummary(fileMessage)
						: StringUtil.toSafeString(fileMessage.fileName);
                break;
            case 26:
                item.senderUin = msg.uin;
                item.summary = new StringBuilder().append(WwUtil.getResString(StringRes3.contentType26Summary));
                // Type 26 is summarized as rich text, with contentType 2.
                item.contentType = 2;
                break;
            case 34:
                item.senderUin = msg.uin;
                StringBuilder fileSummary = new StringBuilder();
                WwRichmessage.FileMessage fileMsg = msg.getExtension(ForwardMessageProto.fILEMESSAGE);
                if (fileMsg == null) {
                    fileSummary.append(WwUtil.getResString(StringRes3.fileSummaryFallback));
                } else {
                    fileSummary.append("[");
                    fileSummary.append(StringUtil.toSafeString(fileMsg.fileName));
                    fileSummary.append("]");
                }
                item.summary = fileSummary;
                // Type 34 reports contentType 0, with the file name in brackets or a fallback
                // string when no file extension is present.
                item.contentType = 0;
                break;
            case 4:
            case 36:
                item.senderUin = msg.uin;
                item.summary = WwUtil.getResString(StringRes3.contentType4Summary);
                item.contentType = 4;
                break;
            case 80:
                WwRichmessageBase.Message firstMessage = msg.getExtension(ForwardMessageProto.rICHMESSAGE).messages[0];
                item.senderUin = msg.uin;
                item.summary = MessageHelper.getInstance().parseAsTextMessageForMessageContent(firstMessage);
                item.contentType = 80;
                break;
            case 123:
                item.senderUin = msg.uin;
                ForwardMessageProto.ForwardMessages forwardMessages = msg.getExtension(ForwardMessageProto.fORWARDMESSAGES);
                if(forwardMessages!=null&& !WwUtil.isArrayEmpty(forwardMessages.messages)) {
                    IMsgItem fwItem = MessageHelper.getInstance().buildTemp(123, forwardMessages);
                    if (fwItem != null)
                        item.summary = fwItem.getSummary();
                }

                // Falls back to the formatted generic forward summary when no nested messages
                // exist or the built item gives no summary.
                if (TextUtils.isEmpty(item.summary)) {
                    item.summary = WwUtil.getResFormatString(StringRes3.forwardSummaryFormat, WwUtil.getResString(StringRes3.forwardSummaryName));
                }
                item.contentType = 123;
                break;
			case 570:
			case 656:
				item.senderUin = msg.uin;
				item.summary = WwUtil.getResString(StringRes3.contentType570Summary);
				// Unlike the other cases, these keep the source content type, 570 or 656.
				item.contentType = msg.contenttype;
				break;
            case 13:
                LinkMessageProto.LinkMessage docLink = msg.getExtension(ForwardMessageProto.lINKMESSAGE);
                // The summary is set only for document links, and other links leave it unset.
                if (MessageHelper.getInstance().isDocMsg(docLink)) {
                    WwRichmessage.TcntDocumentMessage docMsg = MessageHelper.getInstance().getDocMsg(docLink);
			        item.summary = CollectUrlChecker.getInstance().getDocTypeDesc(docMsg.docType) + StringUtil.toSafeString(docMsg.title);
                }
                item.senderUin = msg.uin;
                item.contentType = 13;
                break;
			case 78:
				item.senderUin = msg.uin;
				LinkMessageProto.LinkMessage appLink = msg.getExtension(ForwardMessageProto.lINKMESSAGE);
				WeAppMessageProto.WeAppMessage appMsg = MessageHelper.getInstance().getWeAppMessage(appLink);
				if (appMsg != null)
					item.summary = appMsg.title;
				item.contentType = 78;
				break;
            default:
                break;
            }
            list.add(item);
    	}
    	
		ForwardItem[] items = new ForwardItem[list.size()];
		list.toArray(items);
		return items;
    }

    /**
     * Unlike the constructor, any parse failure here returns null instead of leaving partial
     * state.
     */
    public static EmojiInfo getEmojiInfo(WwCollection.WWCollectionItem bean) {
		if (bean == null) {
			return null;
		}
		WwCollection.WWCollectionData data = null;
		try {
			data = WwCollection.WWCollectionData.parseFrom(bean.data);
		} catch (Exception e) {
			Logger.d("CollectionEntity", "exception e=", e);
			return null;
		}
		HashMap<String, WwCollection.WWFavMap> favMaps = new HashMap<String, WwCollection.WWFavMap>();
		WwCollection.WWFavMapList mapList = null;
		try {
			mapList = WwCollection.WWFavMapList.parseFrom(bean.favMapList);
		} catch (Exception e) {
			Logger.d("CollectionEntity", "exception e=", e);
			return null;
		}
		if (mapList != null && mapList.favMap != null && mapList.favMap.length > 0) {
			for (WwCollection.WWFavMap map : mapList.favMap) {
				if (!StringUtil.isNullOrEmpty(map.orgMailId))
					favMaps.put(map.orgMailId, map);
				if (!StringUtil.isNullOrEmpty(map.orgPicUrl))
					favMaps.put(map.orgPicUrl, map);
			}
		}
		
		WwCollection.WWCollectionContent content = null;
		try {
			content = WwCollection.WWCollectionContent.parseFrom(data.content);
		} catch (Exception e) {
			Logger.d("CollectionEntity", "getEmojiInfo1 exception e=", e);
			return null;
		}
		// Only the first content entry is inspected, and only a type 29 message yields an
		// EmojiInfo. Every other case returns null.
		if (content.contentList.length > 0)
		{
			byte[] tmp = content.contentList[0];
			WwMessage.Message message = null;
			try {
				message = WwMessage.Message.parseFrom(tmp);
			}
			catch (Exception e) {
				Logger.d("CollectionEntity", "getEmojiInfo2 exception e=", e);
				return null;
			}
			if (message != null && message.contentType == 29) {
				try {
					WwRichmessage.EmotionMessage emoMsg = MessageHelper.getInstance().parseAsEmojiMessage(message);
					EmojiInfo info = com.tencent.pb.emoji.storage.EmojiInfoHelper.fromEmotionMessage(emoMsg, true);
					String emoUrl = StringUtil.toSafeString(emoMsg.url);
					String fileId = StringUtil.toSafeString(emoMsg.fileId);
					String aesKeyStr = StringUtil.toSafeString(emoMsg.aesKey);
					String picUrl = emoUrl;
					String coverPicUrl = "";
					boolean useAgeEmoticon = emoUrl.endsWith("/0");
					// The fileId key is tried before the original picture URL. A mapped newPicUrl
					// replaces the URL from the message, and its coverPicUrl is taken only in the
					// branch that matched.
					if (favMaps.get(fileId) != null && !StringUtil.isNullOrEmpty(favMaps.get(fileId).newPicUrl)) {
						picUrl = favMaps.get(fileId).newPicUrl;
						if (!StringUtil.isNullOrEmpty(favMaps.get(fileId).coverPicUrl)) {
							coverPicUrl = favMaps.get(fileId).coverPicUrl;
						}
					}
					else if (!StringUtil.isNullOrEmpty(picUrl) && favMaps.get(picUrl) != null && !StringUtil.isNullOrEmpty(favMaps.get(picUrl).newPicUrl)) {
						String newPicUrl = favMaps.get(picUrl).newPicUrl;
						if (!StringUtil.isNullOrEmpty(favMaps.get(picUrl).coverPicUrl)) {
							coverPicUrl = favMaps.get(picUrl).coverPicUrl;
						}
						picUrl = newPicUrl;
					}
					else {
						Logger.v("CollectionEntity", "getEmojiInfo collection err", picUrl);
					}

					// Cover priority is the mapped cover, then the message's staticUrl, then the
					// picture URL itself.
					info.setEmoUrl(picUrl);
					String coverUrl = StringUtil.toSafeString(emoMsg.staticUrl);
					if (!StringUtil.isNullOrEmpty(coverPicUrl)) {
						coverUrl = coverPicUrl;
					}
					coverUrl = StringUtil.isNullOrEmpty(coverUrl) ? picUrl : coverUrl;
					info.setCoverUrl(coverUrl);
					if (StringUtil.isNullOrEmpty(info.getCoverUrl())) {
						Logger.v("CollectionEntity", "getEmojiInfo collection no cover", info.getEmoUrl());
					}

					info.mCollectionId = bean.localId;
					info.setDirPath(EmojiDirUtil.getDirPath());
					return info;
				} catch (Exception e) {
					Logger.d("CollectionEntity", "getEmojiInfo3 exp e=", e);
				}
			}
			return null;
		}
		return null;
	}
}
