/*
 * Converts between stored favorite records and chat message items, in both directions. The
 * stored-record constructors parse the record and index its saved file maps in favMaps by original
 * file id and by picture url. They then copy the header fields and call parseCollectionContents,
 * which builds display items per stored message and swaps stored file ids, urls and keys for the
 * favorite's copies; parseForwardMessages does the same inside forward lists and refreshes
 * attachments through buildForwardItems. The message constructors go the other way: they serialize
 * one or more items into content.contentList[0], build searchData, and record each file through
 * addFile, makeFavIdMap and addFavMap into favMapList2 and totalSize, which getExtraParam packs.
 * toCollectionData writes the header back, and the display getters pick firstItem or fallbackItem
 * by type and fromType.
 */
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
import com.google.protobuf.nano.WireFormatNano;
import com.tencent.wework.msg.api.IFileDownload;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.model.pb.RoomDocNoticeProto;
import com.tencent.weworklocal.foundation.utils.PbConverterToSaasUtilHelper;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.msg.api.LocationDataItem;
import com.tencent.weworklocal.foundation.observer.IMessageObserver;
import com.tencent.weworklocal.foundation.utils.PbConverterToLocalUtilHelper;
import com.google.protobuf.nano.Extension;
import com.tencent.wework.common.utils.NumberUtil;

/**
 * Fields keep their -1, null or empty defaults when the collection data cannot be parsed, so
 * callers must tolerate an entity that has only localId and fromFavState set.
 *
 * Wraps one stored favorite. The fields mirror WWCollectionData, and the -1 defaults remain
 * whenever the stored data could not be parsed.
 *
 * Holds the parsed content of one collection item: its title, the kept forward messages, the
 * attachments built from them, and favMaps, which maps an old file id, or for type 7 a picture
 * url, to its WWFavMap entry.
 *
 * A collection entry with its content, search data and attachments; the list constructor fills it
 * from chat messages. The emotion-message constructor fills it from a single emotion message.
 *
 * The (IMsgItem, int) constructor builds one collected entry from a single message item. It
 * serializes the message into content, fills the classification fields and builds searchData; the
 * other fields keep their defaults unless set elsewhere.
 */
public class CollectionEntity implements Entity, CollectionItem {

    /**
     * -1 marks "not set", here and in the fields below. The (IMsgItem, int) constructor overwrites
     * fromType, conversationId, origMsgIds, senderId and time, but contentType and filterType only
     * for content types it recognizes.
     *
     * 类型
     */
    public int contentType = -1;
    /***
     * 会话ID, 远端唯一标志
     */
    public long conversationId = -1;
    /***
     * 消息ID
     */
    public long origMsgIds = -1;
    /***
     * 发送人
     */
    public long senderId = -1;
    /***
     * 消息时间
     */
    public long time = -1;
    /***
     * 消息类型
     */
    public int filterType = -1;
    /***
     * 收藏内容
     */
    public WwCollection.WWCollectionContent content = null;
    /**
     * Set by the message constructors to the source item, or by parseCollectionContents to
     * items.get(0). getTitle, getSummary and getConversationName call methods on it directly, so
     * they need an entry that has at least one parsed or source item.
     */
    public IMsgItem firstItem = null;
    /**
     * parseCollectionContents reassigns this for every message that passes its filters, so
     * afterwards it holds the second item of the last such message. For image, voice, location,
     * link, markdown, doc notice and rich text it is the same object as that message's entry in
     * items; for file, video and forward cases it is a separate item; for emotion messages it
     * becomes null.
     */
    public IMsgItem fallbackItem = null;
   	/**
   	 * Filled only by the four-argument stored-record constructor. The three-argument one parses
   	 * its map list into a local and leaves this unset, and the list constructor sets it to null.
   	 */
   	public WwCollection.WWFavMapList favMapList;
    /**
     * 收藏和文件id的映射; 收藏图片缩略图映射表
     *
     * Keyed by original file ids, urls and "/0" preview urls. Every remapping branch reads it, so
     * it must be set before parsing such entries; otherwise the lookup throws inside that entry's
     * try block.
     */
    public HashMap<String, WwCollection.WWFavMap> favMaps;

    /***
     * 消息的收藏
     */
    public ArrayList<IMsgItem> items = null;

    /***
     * 收藏消息的搜索标志
     */
    public WwCollection.WWCollectionExtraSearchData searchData = null;

    /**
     * The last video message handled by parseCollectionContents, after its id, key, preview url
     * and thumbnail were rewritten from favMaps.
     */
    public WwRichmessage.VideoMessage videoMessage = null;
    /**
     * The last file message handled by parseCollectionContents, with its id and key already
     * remapped; getFileMessage returns it. The list constructor resets it to null.
     */
    public WwRichmessage.FileMessage fileMessage = null;
    public WwRichmessage.EmotionMessage emotionMessage = null;
    /** 位置消息 */
    public WwRichmessage.LocationMessage locationMessage = null;
    /***
     * 消息; 转发消息的收藏
     */
    public ArrayList<ForwardMessageProto.ForwardMessage> forwardMessages = null;

    /**
     * Rebuilt by parseForwardMessages from the whole input array, including messages its filters
     * dropped; each call replaces the previous array. getSummary iterates it when contentType is
     * 6.
     */
    public ForwardItem[] attachments = null;
    /**
     * 标题
     *
     * The (IMsgItem, int) constructor declares a local array with the same name, which shadows this
     * field, so that constructor leaves it as "".
     */
    public String title = "";
    /**
     * Maps created while collecting, in the order addFavMap is called; getExtraParam serializes
     * them. Nothing merges entries, so a type-48 image can contribute three maps, and a 102 file
     * can be recorded twice by the (IMsgItem, int) constructor.
     */
    public List<WwCollection.WWFavMap> favMapList2 = null;
    /**
     * parseCollectionContents only ever sets this flag to true and never clears it. Once any entry
     * maps to an encrypted type, it stays true for the whole record and across later calls.
     */
	public boolean encrypted;
    public int index = -1;
    /**
     * Set from the stored item's localId by the three-argument constructor and by setLocalId, both
     * through an int cast that keeps only the low 32 bits. The four-argument constructor writes
     * m_localId instead, leaving this 0. parseCollectionContents copies it into each emoji's
     * mCollectionId.
     */
    public int localId;
    /**
     * The (IMsgItem, int) constructor adds to this only for content types 101 and 102, once per
     * message.
     */
    public long totalSize;
    /**
     * Copied from the stored data only by the four-argument constructor; the emotion-message
     * constructor resets it to 0.
     */
    public long conversationFwId = 0;
    /**
     * 0 for entries built by the list, forward-item and emotion constructors; the (IMsgItem, int)
     * constructor stores its argument. After their forward-type check, getDisplayMessage and
     * getMessageItem return firstItem when this is 1 and fallbackItem otherwise.
     */
    public int fromType = -1;
    /**
     * isFaved of the stored item, written by the three-argument constructor only; the
     * four-argument one fills m_favStatus instead and leaves this at -1.
     */
    public int fromFavState = -1;
    /**
     * addFile calls addId with each recorded file's size, and the emotion constructor with the
     * emotion's size, so this list holds byte sizes in call order. addFavMap and
     * addFavMapFromBytes do not append here.
     */
    public List<Long> ids = null;
	/**
	 * The four-argument constructor stores the stored data's conversationType here;
	 * toCollectionData does not write it back.
	 */
	public int count = 0;
	public WwCollection.senderInfo senderInfo = null;
    public CollectionExtra extra = null;
    /**
     * 扩展数据
     */
    public ExtraInfo ext = null;

    private static final String TAG = "CollectionEntity";
    public int UserType;
    public int saveRet;
    public int state;
	/**
	 * Receives isFaved from the four-argument constructor, while fromFavState keeps -1 there.
	 */
	public int m_favStatus      = -1;

	/**
	 * The four-argument constructor's copy of the stored localId, cast to int like localId.
	 */
	public int m_localId;
    /**
     * Set by the list constructor from System.currentTimeMillis(), so it is in milliseconds,
     * unlike time, which the other constructors store in seconds.
     */
    public long createTime;
    public long serverId;
    public IMsgItem sourceItem;
    /**
     * Separate from favMaps: getFavMaps and every lookup in this class use favMaps, and the list
     * constructor only resets this one to null.
     */
    public HashMap<String, WwCollection.WWFavMap> favMap;
    public boolean selected;
    public long fileSize;
    public CollectionObserver observer;
    public IMsgItem lastItem;
    public WwRichmessage.EmotionMessage emotionMsg;
    public String summary;
    public int sourceType;
    public int status;
    public CollectionExtraInfo extraInfo;
    public int flag = 0;

    /**
     * Rebuilds an entry from a stored record. The order is required: favMaps is filled before
     * parseCollectionContents because every remapping branch reads it, and ext is left null so no
     * content type is filtered. needSearchData becomes the mapFileIds flag and hasAndSaveExtraData
     * the useLocalFile flag. With the first false and the second true, image and voice ids stay as
     * stored while file ids are still remapped.
     */
    public CollectionEntity(WwCollection.WWCollectionItem bean, boolean needSearchData, boolean hasAndSaveExtraData) {
    	this.localId = (int) bean.localId;
    	this.fromFavState = bean.isFaved;

		WwCollection.WWCollectionData data = null;
		try {
			// Corrupt bytes make parseFrom throw; the failure is logged and becomes the early
			// return below.
			data = WwCollection.WWCollectionData.parseFrom(bean.data);
		} catch (Exception e) {
		  	Logger.d("CollectionEntity", "exception e=", e);
		}

		if (data == null) {
			return;
		}

		// favMaps has no initializer, so on a newly built object this check is always true and the
		// map starts empty.
		if (favMaps == null) {
			favMaps = new HashMap<String, WwCollection.WWFavMap>();
		}
		WwCollection.WWFavMapList mapList = null;
		// A corrupt favMapList is logged and treated as absent: parsing continues, every lookup
		// returns null, and each message keeps its original ids and keys.
		try {
			mapList = WwCollection.WWFavMapList.parseFrom(bean.favMapList);
		} catch (Exception e) {
		  	Logger.d("CollectionEntity", "exception e=", e);
		  	mapList = null;
		}
		if (mapList != null && mapList.favMap != null && mapList.favMap.length > 0) {
			// Each map is registered under its original file id and under its original picture url
			// when these are non-empty, so one map can be reached by either key. A later map with
			// the same key replaces an earlier one; two maps whose orgMailId is "a" leave only the
			// second under "a".
			for (WwCollection.WWFavMap map : mapList.favMap) {
				if (!StringUtil.isNullOrEmpty(map.orgMailId))
					favMaps.put(map.orgMailId, map);
				if (!StringUtil.isNullOrEmpty(map.orgPicUrl))
					favMaps.put(map.orgPicUrl, map);
			}
		}
		
		// These copies must come before parseCollectionContents, which passes conversationId,
		// senderId and time to every item it creates.
		this.contentType = data.contentType;
		this.conversationId = data.conversationId;
		this.fromType = data.fromType;
		this.filterType = data.filterType;
		this.origMsgIds = data.origMsgIds;
		this.senderId = data.senderId;
		this.time = data.time;
		this.searchData = data.extraSearchData;
		try {
			// If content fails to parse it stays null and parseCollectionContents returns at once,
			// leaving items, firstItem and fallbackItem null.
			this.content = WwCollection.WWCollectionContent.parseFrom(data.content);
		} catch (Exception e) {
		  	Logger.d("CollectionEntity", "exception e=", e);
		}
		// Sender names are taken from searchData.userBriefInfos by position; without search data
		// no names are set on the items.
		this.parseCollectionContents(needSearchData, hasAndSaveExtraData, bean.serverId, this.searchData == null ? null : this.searchData.userBriefInfos);
    }
    
    /**
     * Reads only the first conversation brief info. Returns "" when the search data is null, the
     * array is empty, its first slot is null, or that slot's name is null or empty.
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
    
    /**
     * Tries the number as a local conversation id first, then as a remote id; this class passes
     * both a remote id (getConversationName) and a local one (the list constructor). Returns ""
     * when neither lookup finds a conversation.
     */
    public static String getConversationCollectionNames(long conversationId) {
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
     * Summarizes forwarded messages for display: one ForwardItem per message up to the cap, in
     * input order. Item i takes its fallback sender name from searchData.userBriefInfos[i], so the
     * brief infos must be listed in the same order as forwardMsgs. A type missing from the switch
     * still yields an item that carries only senderName. forwardMsgs must not be null.
     */
    public static ForwardItem[] buildForwardItems(ForwardMessageProto.ForwardMessage[] forwardMsgs, WwCollection.WWCollectionExtraSearchData searchData) {
    	ArrayList<ForwardItem> list = new ArrayList<ForwardItem>();
    	// at most 9999 forwarded messages are summarized
    	int length = forwardMsgs.length > 9999 ? 9999 : forwardMsgs.length;
    	for(int i = 0; i < length ; ++i) {
    		ForwardItem item = new ForwardItem();
    		ForwardMessageProto.ForwardMessage msg = forwardMsgs[i];
    		WwCollection.WWCollectionUserBriefInfo oneInfo = null;
    		// getArrayLength bounds the index, so when there are fewer brief infos than messages
    		// the later items get no fallback name.
    		if(searchData != null && i < WwUtil.getArrayLength(searchData.userBriefInfos)) {
    			oneInfo = searchData.userBriefInfos[i];
    		}
            // The assignment inside the condition sets senderName from msg.name first; the brief
            // info's userName is used only when that name is empty.
            if(TextUtils.isEmpty(item.senderName = msg.name)) {
            	if(oneInfo != null && oneInfo.userName.length() > 0)
                    item.senderName = oneInfo.userName;
            }
            // Raw content types are folded into a few display types. For example 14, 19, 48 and
            // 101 all become 7 with the literal summary "FileImgMessage", and 16, 21 and 50 become
            // 9.
            switch(msg.contenttype) {
            case 0:
            case 2:
				WwRichmessageBase.RichMessage richMsg = msg.getExtension(ForwardMessageProto.rICHMESSAGE);
                // When the rich message extension is missing, the item keeps its default
                // contentType and gets no summary.
                if(richMsg == null) {
                    Logger.v("CollectionEntity", "WwMessage.kRichText richMsg == null");
                }
                else {
					int msgCount = richMsg.messages.length;

					SpannableStringBuilder strBuilder = new SpannableStringBuilder();
					// The receipt prefix is added only when the corp does not support forced
					// continuous receipt and this message is flagged as a receipt.
					if (!CorpManager.getInstance().isSupportForceContinuousReceipt())
					{
						if (msg.isReceipt)
						{
							String receiptString = WwUtil.getResString(StringRes3.receiptPrefix);
							strBuilder.append(receiptString);
						}
					}

                    // Sub-messages are concatenated in order. Only types 0 and 3, parsed as text,
                    // and type 5, parsed as a mention, contribute; other sub-types add nothing.
                    // For [text "hi", image, mention] the summary is "hi" followed by the mention
                    // text.
                    for(int j = 0; j < msgCount; ++j) {
						WwRichmessageBase.Message message = richMsg.messages[j];

						switch(message.contentType) {
						case 0:
						case 3:
							try {
	                            // extraDatas is parsed again for every sub-message. If it carries
	                            // the doc share code extension, the variant that also takes
	                            // extraContent is used, and the reference it fills is not read
	                            // here. If parsing throws, the catch falls back to the plain text
	                            // parse, so the summary still gets the text.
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
							// An unparsable mention leaves atMessage null, and null is handed to
							// parseAtMessage as is.
							WwRichmessage.AtMessage atMessage = null;
							try {
								atMessage = WwRichmessage.AtMessage.parseFrom(message.data);
							} catch (Exception e) {
							}
							strBuilder.append(MessageHelper.getInstance().parseAtMessage(atMessage, null));
							break;
						}
                    }
					item.senderUin = msg.uin;
					item.summary = strBuilder;
					// Both raw types 0 and 2 end up as display type 2, with the sender uin copied.
					item.contentType = 2;
                }
                break;
            case 7:
            case 14:
            case 19:
            case 48:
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
                // Mail-card file messages are summarized through getMailFileCardSummary; other
                // files use the file name, with toSafeString covering a missing name.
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
                item.contentType = 2;
                break;
            case 34:
                item.senderUin = msg.uin;
                // The file name is bracketed, so "report.pdf" becomes "[report.pdf]"; a missing
                // file extension falls back to a resource string. The display type is 0.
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
                item.contentType = 0;
                break;
            case 4:
            case 36:
                item.senderUin = msg.uin;
                item.summary = WwUtil.getResString(StringRes3.contentType4Summary);
                item.contentType = 4;
                break;
            case 80:
                // Only the first sub-message of the rich message is summarized, so this type needs
                // the extension present with at least one message.
                WwRichmessageBase.Message firstMessage = msg.getExtension(ForwardMessageProto.rICHMESSAGE).messages[0];
                item.senderUin = msg.uin;
                item.summary = MessageHelper.getInstance().parseAsTextMessageForMessageContent(firstMessage);
                item.contentType = 80;
                break;
            case 123:
                item.senderUin = msg.uin;
                // The summary comes from a temporary item built over the nested forward list. If
                // that list is empty, the build returns null, or its summary is empty, a formatted
                // resource string is used instead.
                ForwardMessageProto.ForwardMessages forwardMessages = msg.getExtension(ForwardMessageProto.fORWARDMESSAGES);
                if(forwardMessages!=null&& !WwUtil.isArrayEmpty(forwardMessages.messages)) {
                    IMsgItem fwItem = MessageHelper.getInstance().buildTemp(123, forwardMessages);
                    if (fwItem != null)
                        item.summary = fwItem.getSummary();
                }

                if (TextUtils.isEmpty(item.summary)) {
                    item.summary = WwUtil.formatStringRes(StringRes3.forwardSummaryFormat, WwUtil.getResString(StringRes3.forwardSummaryName));
                }
                item.contentType = 123;
                break;
			case 570:
			case 656:
				item.senderUin = msg.uin;
				item.summary = WwUtil.getResString(StringRes3.contentType570Summary);
				// These two keep their raw type as the display type, with a shared resource
				// summary.
				item.contentType = msg.contenttype;
				break;
            case 13:
                // Only links that MessageHelper recognizes as documents get a summary: the
                // document type description followed by the title. Other links keep no summary.
                LinkMessageProto.LinkMessage docLink = msg.getExtension(ForwardMessageProto.lINKMESSAGE);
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
				// The app message's title becomes the summary when one can be extracted from the
				// link; otherwise there is none.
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
     * Builds an EmojiInfo for a stored favorite whose first message is type 29, resolving its
     * picture and cover urls through the favorite's maps. Returns null for a null item, for any
     * parse failure (including a corrupt map list, which the constructors ignore instead), for an
     * empty content list, for any other type, and when building throws.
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
		// A local map built the same way as favMaps in the constructors, keyed by original file id
		// and original picture url; it is not stored on any object.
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
		if (content.contentList.length > 0)
		{
			// Only the first stored message is examined; later ones are ignored.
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
					EmojiInfo info = com.tencent.pb.emoji.storage.EmojiInfoBuilder.build(emoMsg, true);
					String emoUrl = StringUtil.toSafeString(emoMsg.url);
					String fileId = StringUtil.toSafeString(emoMsg.fileId);
					String aesKeyStr = StringUtil.toSafeString(emoMsg.aesKey);
					String picUrl = emoUrl;
					String coverPicUrl = "";
					boolean useAgeEmoticon = emoUrl.endsWith("/0");
					// Picture url resolution: a map found by file id with a non-empty newPicUrl
					// wins, then a map found by the original url; otherwise the original url is
					// kept and the miss is logged. For example fileId "f" mapped to newPicUrl "n"
					// and coverPicUrl "c" yields picUrl "n" and cover "c".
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

					info.setEmoUrl(picUrl);
					// Cover precedence: the map's coverPicUrl, then the message's staticUrl, then
					// the resolved picture url. With an empty map cover and staticUrl "s" the
					// cover is "s"; with both empty it is the picture url itself.
					String coverUrl = StringUtil.toSafeString(emoMsg.staticUrl);
					if (!StringUtil.isNullOrEmpty(coverPicUrl)) {
						coverUrl = coverPicUrl;
					}
					coverUrl = StringUtil.isNullOrEmpty(coverUrl) ? picUrl : coverUrl;
					info.setCoverUrl(coverUrl);
					if (StringUtil.isNullOrEmpty(info.getCoverUrl())) {
						Logger.v("CollectionEntity", "getEmojiInfo collection no cover", info.getEmoUrl());
					}

					// Links the emoji to this favorite's local id and points it at the emoji
					// directory before returning it.
					info.mCollectionId = bean.localId;
					info.setDirPath(EmojiDirUtil.getEmojiDir());
					return info;
				} catch (Exception e) {
					Logger.d("CollectionEntity", "getEmojiInfo3 exp e=", e);
				}
			}
			return null;
		}
		return null;
	}

    /**
     * Suffix tests are case sensitive, so "a.ZIP" returns false; a null or empty name also returns
     * false. The suffix list matches the archive test in getFileType.
     */
    public final boolean isArchive(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        return name.endsWith(".zip") || name.endsWith(".rar") || name.endsWith(".7z") || name.endsWith(".tar") || name.endsWith(".gz") || name.endsWith(".bz2") || name.endsWith(".xz") || name.endsWith(".lzh") || name.endsWith(".iso") || name.endsWith(".cab");
    }

    /**
     * Logs the first two arguments in full but only the lengths of the third and fourth, with null
     * counted as 0. Callers in this class pass the key string third and the url fourth, so both
     * appear in the log only as lengths.
     */
    public final void logFileLoad(String srcpath, String dstpath, String orgMailId, String aeskey, long msgContentType) {
        Logger3.log("CollectionEntity", "FILE_LOAD_OR_DOWNLOAD parseMsg ", srcpath, dstpath, orgMailId == null ? 0 : orgMailId.length(), aeskey == null ? 0 : aeskey.length(), msgContentType);
    }

    /**
     * Records one file: its maps through makeFavIdMap, then its size into totalSize and ids. A
     * file with neither a file id nor a dir or url is skipped entirely and adds nothing to
     * totalSize. Maps are marked for collection, outside multi-quote and with no new picture url;
     * coverPicUrlByte is forwarded and ends up in emotionpicmd5.
     */
    public final void addFile(byte[] fileIdByte, byte[] newFileIdByte, byte[] emotionMd5Byte, byte[] dirByte, long fileSize, int msgContentType, byte[] aeskeyByte, byte[] coverPicUrlByte, boolean thirdEncrypy) {
        if ((fileIdByte != null && fileIdByte.length > 0) || (dirByte != null && dirByte.length > 0)) {
            makeFavIdMap(fileIdByte, newFileIdByte, emotionMd5Byte, dirByte, fileSize, msgContentType, aeskeyByte, true, false, null, coverPicUrlByte, thirdEncrypy);
            this.totalSize += fileSize;
            addId(fileSize);
        }
    }

    /**
     * Chooses which ids become maps. Type 48 adds three, one per array passed as file id, new file
     * id and md5 (addFile callers pass the full, mid-thumbnail and thumbnail ids there), each with
     * an empty dir. Type 51 adds two, without a key. Other types add one map keyed by the file id
     * with the dir as picture url, and nothing when both dir and file id are empty. Sizes are
     * counted by callers.
     */
    public final void makeFavIdMap(byte[] fileIdByte, byte[] newFileIdByte, byte[] emotionMd5Byte, byte[] dirByte, long totalsize, int msgContentType, byte[] aeskeyByte, boolean forCollection, boolean inMultiQuoteCollection, byte[] newPicUrlByte, byte[] coverPicUrlByte, boolean thirdEncrypy) {
        Logger3.d("CollectionEntity", "makeFavIdMapWithNoSizeOp fileId: ", fileIdByte == null ? 0 : fileIdByte.length, " url: ", dirByte == null ? 0 : dirByte.length, " aeskey: ", aeskeyByte == null ? 0 : aeskeyByte.length, " thirdEncrypy: ", thirdEncrypy);
        if (msgContentType == 48) {
            addFavMap(fileIdByte, "", aeskeyByte, null, msgContentType, forCollection, inMultiQuoteCollection, newPicUrlByte, coverPicUrlByte, thirdEncrypy);
            addFavMap(newFileIdByte, "", aeskeyByte, null, msgContentType, forCollection, inMultiQuoteCollection, newPicUrlByte, coverPicUrlByte, thirdEncrypy);
            addFavMap(emotionMd5Byte, "", aeskeyByte, null, msgContentType, forCollection, inMultiQuoteCollection, newPicUrlByte, coverPicUrlByte, thirdEncrypy);
        } else if (msgContentType == 51) {
            addFavMap(fileIdByte, "", null, null, msgContentType, forCollection, inMultiQuoteCollection, newPicUrlByte, coverPicUrlByte, thirdEncrypy);
            addFavMap(emotionMd5Byte, "", null, null, msgContentType, forCollection, inMultiQuoteCollection, newPicUrlByte, coverPicUrlByte, thirdEncrypy);
        } else if (dirByte != null && dirByte.length > 0) {
            addFavMap(fileIdByte, StringUtil.bytesToString(dirByte), aeskeyByte, null, msgContentType, forCollection, inMultiQuoteCollection, newPicUrlByte, coverPicUrlByte, thirdEncrypy);
        } else if (fileIdByte != null && fileIdByte.length > 0) {
            addFavMap(fileIdByte, StringUtil.bytesToString(dirByte), aeskeyByte, null, msgContentType, forCollection, inMultiQuoteCollection, newPicUrlByte, coverPicUrlByte, thirdEncrypy);
        }
    }

    /**
     * Builds one WWFavMap and appends it to favMapList2; favMaps and totalSize are not touched.
     * collectionPicType is 1 when forCollection is true, else 2. In a multi-quote collection a url
     * dir is copied to newPicUrl and newPicUrlByte becomes the cover, which setCoverPic writes
     * again for type 29. The key is stored only when non-empty, and coverPicUrlByte lands in
     * emotionpicmd5, so callers passing an md5 there fill that field.
     */
    public final void addFavMap(byte[] fileIdByte, String dirByte, byte[] aeskeyByte, byte[] wxauthBlob, int msgContentType, boolean forCollection, boolean inMultiQuoteCollection, byte[] newPicUrlByte, byte[] coverPicUrlByte, boolean thirdEncrypy) {
        if (this.favMapList2 == null) {
            this.favMapList2 = new ArrayList<>();
        }
        WwCollection.WWFavMap mm = new WwCollection.WWFavMap();
        mm.orgMailId = StringUtil.bytesToString(fileIdByte);
        String dirTemp = StringUtil.safeString(dirByte);
        mm.orgPicUrl = dirTemp;
        mm.thirdEncrypy = thirdEncrypy ? 1 : 0;
        if (aeskeyByte != null && aeskeyByte.length > 0) {
            mm.aeskey = aeskeyByte;
        }
        mm.msgContentType = msgContentType;
        mm.collectionPicType = forCollection ? 1 : 2;
        if (inMultiQuoteCollection && WwUtil.isUrl(dirTemp)) {
            mm.newPicUrl = mm.orgPicUrl;
            if (newPicUrlByte != null) {
                mm.coverPicUrl = StringUtil.bytesToString(newPicUrlByte);
            }
        }
        if (msgContentType == 29) {
            setCoverPic(inMultiQuoteCollection, mm, newPicUrlByte);
        }
        mm.wxauthkey = StringUtil2.bytesToString(wxauthBlob);
        mm.emotionpicmd5 = StringUtil.bytesToString(coverPicUrlByte);
        this.favMapList2.add(mm);
    }

    /**
     * Null arrays become empty ones before the map is built, so the map is filled from empty data
     * instead of null. The newPicUrlByte argument is forwarded in the md5 slot and ends up in
     * emotionpicmd5. size is added to totalSize here but not appended to ids.
     */
    public final void addFavMapFromBytes(byte[] fileIdByte, byte[] dirByte, long size, byte[] aeskeyByte, byte[] wxauthBlob, int msgContentType, byte[] newPicUrlByte, boolean thirdEncrypy) {
        if (fileIdByte == null) {
            fileIdByte = new byte[0];
        }
        if (aeskeyByte == null) {
            aeskeyByte = new byte[0];
        }
        if (wxauthBlob == null) {
            wxauthBlob = new byte[0];
        }
        if (newPicUrlByte == null) {
            newPicUrlByte = new byte[0];
        }
        addFavMap(fileIdByte, StringUtil2.bytesToString(dirByte), aeskeyByte, wxauthBlob, msgContentType, true, false, null, newPicUrlByte, thirdEncrypy);
        this.totalSize += size;
    }

    /**
     * Returns the first matching group in a fixed order: AUDIO, ARCHIVE, EMAIL, EXCEL, FLASH,
     * HTML, IMAGE, KEY, NUMBERS, PAGE, PDF, PPT, PSD, TEXT, VIDEO, DOC, else UNKNOWN. Suffix tests
     * are case sensitive, with only a few upper-case forms listed, so "clip.MP4" is UNKNOWN while
     * "clip.MOV" is VIDEO. "a.tar.gz" is ARCHIVE because only the end of the name is tested.
     */
    public static int getFileType(String name) {
        int result = FileTypes.UNKNOWN;
        if (TextUtils.isEmpty(name)) {
            return result;
        }
        if (name.endsWith(".mp3") || name.endsWith(".m4a") || name.endsWith(".m4r") || name.endsWith(".wav") || name.endsWith(".aiff") || name.endsWith(".wma") || name.endsWith(".mpv") || name.endsWith(".amr") || name.endsWith(".ape") || name.endsWith(".cue") || name.endsWith(".WAV") || name.endsWith(".AIFF") || name.endsWith(".AU") || name.endsWith(".MP3") || name.endsWith(".MIDI") || name.endsWith(".realaudio") || name.endsWith(".vqf") || name.endsWith(".oggvorbis") || name.endsWith(".flac") || name.endsWith(".aac")) {
            return FileTypes.AUDIO;
        }
        if (name.endsWith(".zip") || name.endsWith(".rar") || name.endsWith(".7z") || name.endsWith(".tar") || name.endsWith(".gz") || name.endsWith(".bz2") || name.endsWith(".xz") || name.endsWith(".lzh") || name.endsWith(".cab") || name.endsWith(".iso")) {
            return FileTypes.ARCHIVE;
        }
        if (name.endsWith(".eml")) {
            return FileTypes.EMAIL;
        }
        if (name.endsWith(".xls") || name.endsWith(".xlsx") || name.endsWith(".xlsm") || name.endsWith(".xlt") || name.endsWith(".xltm") || name.endsWith(".xlsb") || name.endsWith(".et") || name.endsWith(".ett") || name.endsWith(".xltx") || name.endsWith(".xlam")) {
            return FileTypes.EXCEL;
        }
        if (name.endsWith(".swf")) {
            return FileTypes.FLASH;
        }
        if (name.endsWith(".htm") || name.endsWith(".html") || name.endsWith(".xhtml") || name.endsWith(".mht")) {
            return FileTypes.HTML;
        }
        if (name.endsWith(".png") || name.endsWith(".gif") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".bmp") || name.endsWith(".tif") || name.endsWith(".tiff") || name.endsWith(".ico") || name.endsWith(".raw") || name.endsWith(".eps") || name.endsWith(".pcx") || name.endsWith(".svg")) {
            return FileTypes.IMAGE;
        }
        if (name.endsWith(".key")) {
            return FileTypes.KEY;
        }
        if (name.endsWith(".numbers")) {
            return FileTypes.NUMBERS;
        }
        if (name.endsWith(".page") || name.endsWith(".pages")) {
            return FileTypes.PAGE;
        }
        if (name.endsWith(".pdf")) {
            return FileTypes.PDF;
        }
        if (name.endsWith(".ppt") || name.endsWith(".pptx") || name.endsWith(".pps") || name.endsWith(".pot") || name.endsWith(".pptm") || name.endsWith(".potm") || name.endsWith(".ppam") || name.endsWith(".ppsx") || name.endsWith(".ppsm") || name.endsWith(".sldx") || name.endsWith(".sldm") || name.endsWith(".thmx") || name.endsWith(".dps") || name.endsWith(".dpt") || name.endsWith(".potx")) {
            return FileTypes.PPT;
        }
        if (name.endsWith(".psd")) {
            return FileTypes.PSD;
        }
        if (name.endsWith(".txt") || name.endsWith(".log")) {
            return FileTypes.TEXT;
        }
        if (name.endsWith(".mov") || name.endsWith(".mp4") || name.endsWith(".avi") || name.endsWith(".wmv") || name.endsWith(".rmvb") || name.endsWith(".3gp") || name.endsWith(".m4v") || name.endsWith(".rm") || name.endsWith(".mpg") || name.endsWith(".mkv") || name.endsWith(".f4v") || name.endsWith(".MOV") || name.endsWith(".asf") || name.endsWith(".asx") || name.endsWith(".mpeg") || name.endsWith(".mpe") || name.endsWith(".dat") || name.endsWith(".vob") || name.endsWith(".flv")) {
            return FileTypes.VIDEO;
        }
        if (name.endsWith(".doc") || name.endsWith(".docx") || name.endsWith(".dot") || name.endsWith(".dotx") || name.endsWith(".docm") || name.endsWith(".dotm") || name.endsWith(".wps") || name.endsWith(".wpt") || name.endsWith(".rtf")) {
            return FileTypes.DOC;
        }
        return result;
    }

    @Override
    public boolean isEncrypted() {
        return encrypted;
    }

    // 解析转发消息，并用收藏映射中的新 id 替换文件、图片和视频资源
    public final ForwardMessageProto.ForwardMessages parseForwardMessages(
            final ForwardMessageProto.ForwardMessages forwardMessages, final long ts, boolean bExtraDownload) {

        // Rewrites file, image, voice and video entries of a forward list to the ids, urls and
        // keys found in favMaps, so favMaps must be set first. Returns null for a null or empty
        // input. Side effects: title takes the list's title, this.forwardMessages grows by one
        // entry per kept message and is never cleared, so two calls append twice, and attachments
        // is rebuilt. bExtraDownload, the useLocalFile flag from parseCollectionContents, lets
        // files whose getFileState is 257 keep their original ids.
        final ForwardMessageProto.ForwardMessages ret = new ForwardMessageProto.ForwardMessages();
        if (forwardMessages == null || forwardMessages.messages.length <= 0) {
            return null;
        }

        // title is overwritten even when no message survives the filters below.
        title = StringUtil.bytesToString(forwardMessages.messageTitle);

        if (this.forwardMessages == null) {
            this.forwardMessages = new ArrayList<ForwardMessageProto.ForwardMessage>();
        }

        // fmList feeds the returned list; this.forwardMessages gets a parallel entry per kept
        // message, which can be a different object when bExtraDownload applies.
        final ArrayList<ForwardMessageProto.ForwardMessage> fmList = new ArrayList<ForwardMessageProto.ForwardMessage>();

        //是否是会话记录.
        ret.isHistoryForward = forwardMessages.isHistoryForward;

        for (final ForwardMessageProto.ForwardMessage forwardMessage : forwardMessages.messages) {
            // Drops 1000 to 9999 and everything from 11000 up; for example 1500 and 12000 are
            // skipped, while 10500 passes this test and still has to meet the list below.
            if (forwardMessage.contenttype >= 1000
                    && forwardMessage.contenttype <= 9999
                    || forwardMessage.contenttype >= 11000) {
                continue;
            }

            // 只处理以下类型
            if (!(forwardMessage.contenttype == 2
                    || forwardMessage.contenttype == 7
                    || forwardMessage.contenttype == 8
                    || forwardMessage.contenttype == 9
                    || forwardMessage.contenttype == 5
                    || forwardMessage.contenttype == 6
                    || forwardMessage.contenttype == 0
                    || forwardMessage.contenttype == 13
                    || forwardMessage.contenttype == 78
                    || forwardMessage.contenttype == 15
                    || forwardMessage.contenttype == 16
                    || forwardMessage.contenttype == 17
                    || forwardMessage.contenttype == 23
                    || forwardMessage.contenttype == 14
                    || forwardMessage.contenttype == 19
                    || forwardMessage.contenttype == 48
                    || forwardMessage.contenttype == 20
                    || forwardMessage.contenttype == 221
                    || forwardMessage.contenttype == 49
                    || forwardMessage.contenttype == 21
                    || forwardMessage.contenttype == 50
                    || forwardMessage.contenttype == 22
                    || forwardMessage.contenttype == 51
                    || forwardMessage.contenttype == 26
                    || forwardMessage.contenttype == 34
                    || forwardMessage.contenttype == 80
                    || forwardMessage.contenttype == 123
                    || forwardMessage.contenttype == 570
                    || forwardMessage.contenttype == 656
                    || MessageHelper.getInstance().isDynamicExpression(forwardMessage.contenttype)
                    || MessageHelper.getInstance().isWechatAppMessage(forwardMessage.contenttype)
                    || MessageHelper.getInstance().isForwardMessage(forwardMessage.contenttype))) {
                // Types 4, 36, 29 and 104 have cases in the switch below but are not in this list,
                // so they reach it only when one of the three MessageHelper predicates accepts
                // them.
                continue;
            }

            // 不需要重建的消息直接使用
            if (forwardMessage.contenttype != 8
                    && forwardMessage.contenttype != 9
                    && forwardMessage.contenttype != 5
                    && forwardMessage.contenttype != 7
                    && forwardMessage.contenttype != 15
                    && forwardMessage.contenttype != 16
                    && forwardMessage.contenttype != 17
                    && forwardMessage.contenttype != 23
                    && forwardMessage.contenttype != 14
                    && forwardMessage.contenttype != 19
                    && forwardMessage.contenttype != 48
                    && forwardMessage.contenttype != 20
                    && forwardMessage.contenttype != 221
                    && forwardMessage.contenttype != 49
                    && forwardMessage.contenttype != 22
                    && forwardMessage.contenttype != 51
                    && forwardMessage.contenttype != 21
                    && forwardMessage.contenttype != 50
                    && forwardMessage.contenttype != 26
                    && forwardMessage.contenttype != 34
                    && forwardMessage.contenttype != 123
                    && forwardMessage.contenttype != 570
                    && forwardMessage.contenttype != 656
                    && !MessageHelper.getInstance().isDynamicExpression(forwardMessage.contenttype)
                    && !MessageHelper.getInstance().isWechatAppMessage(forwardMessage.contenttype)
                    && !MessageHelper.getInstance().isForwardMessage(forwardMessage.contenttype)) {
                // Of the listed types only 0, 2, 6, 13 and 78 arrive here, unless a predicate also
                // claims them; they go into both lists unchanged, as the same object.
                fmList.add(forwardMessage);
                this.forwardMessages.add(forwardMessage);
                continue;
            }

            // Rebuilt messages start as a fresh object with the header fields copied; the payload
            // extension is attached per type below.
            final ForwardMessageProto.ForwardMessage tempForwardMessage = new ForwardMessageProto.ForwardMessage();

            if (forwardMessage.hasExtension(ForwardMessageProto.fORWARDSOURCENET)) {
                WwRichmessage.MessageSourceNet msgSourceNet = forwardMessage.getExtension(ForwardMessageProto.fORWARDSOURCENET);
                tempForwardMessage.setExtension(ForwardMessageProto.fORWARDSOURCENET, msgSourceNet);
            }

            tempForwardMessage.contenttype = forwardMessage.contenttype;
            tempForwardMessage.uin = forwardMessage.uin;
            tempForwardMessage.time = forwardMessage.time;
            tempForwardMessage.conversationId = forwardMessage.conversationId;
            tempForwardMessage.corpId = forwardMessage.corpId;
            tempForwardMessage.corpName = forwardMessage.corpName;

            // Starts true; each case that rewrites or replaces the payload sets it false. After
            // the switch it decides, together with bExtraDownload, whether this.forwardMessages
            // receives the original message or the rebuilt one.
            boolean ignoreFilePassword = true;

            switch (forwardMessage.contenttype) {
                case 4:
                case 36:
                // The original message goes into fmList. ignoreFilePassword stays true, so
                // this.forwardMessages gets the original only when bExtraDownload is set, and
                // otherwise the rebuilt copy, which has the header fields but no nested list.
                case 123: {
                    fmList.add(forwardMessage);
                    break;
                }

                // 带文件的消息转成文本
                case 34: {
                    // Becomes text type 0 showing "[name]", or a resource string when the file
                    // extension is missing.
                    StringBuilder sb = new StringBuilder();
                    final WwRichmessage.FileMessage fileMessage = forwardMessage.getExtension(ForwardMessageProto.fILEMESSAGE);
                    if (fileMessage == null) {
                        sb.append(WwUtil.getStringRes(R.string.file_content_is_invalid));
                    } else {
                        sb.append("[");
                        sb.append(StringUtil.bytesToString(fileMessage.fileName));
                        sb.append("]");
                    }

                    final WwRichmessageBase.RichMessage richMsg = MessageHelper.getInstance().buildTextualMessage(sb);
                    tempForwardMessage.contenttype = 0;
                    tempForwardMessage.setExtension(ForwardMessageProto.rICHMESSAGE, richMsg);
                    fmList.add(tempForwardMessage);
                    ignoreFilePassword = false;
                    break;
                }
                case 26: {
                    // Replaced by a resource-string text message of type 2.
                    final StringBuilder sb = new StringBuilder();
                    sb.append(WwUtil.getStringRes(R.string.new_content_is_invalid));
                    final WwRichmessageBase.RichMessage richMsg = MessageHelper.getInstance().buildTextualMessage(sb);
                    tempForwardMessage.contenttype = 2;
                    tempForwardMessage.setExtension(ForwardMessageProto.rICHMESSAGE, richMsg);
                    fmList.add(tempForwardMessage);
                    ignoreFilePassword = false;
                    break;
                }

                case 29:
                case 104: {
                    // Both types are stored as 29 with the emotion extension carried over as is;
                    // no ids are remapped.
                    tempForwardMessage.setExtension(ForwardMessageProto.eMOTIONMESSAGE,
                            forwardMessage.getExtension(ForwardMessageProto.eMOTIONMESSAGE));
                    tempForwardMessage.contenttype = 29;
                    fmList.add(tempForwardMessage);
                    break;
                }

                case 80: {
                    tempForwardMessage.setExtension(ForwardMessageProto.rICHMESSAGE,
                            forwardMessage.getExtension(ForwardMessageProto.rICHMESSAGE));
                    tempForwardMessage.contenttype = 80;
                    fmList.add(tempForwardMessage);
                    break;
                }

                case 570:
                case 656: {
                    // The bytes payload is carried over unchanged and the raw type is kept.
                    final WwRichmessage.BytesMessage bytesMessage = forwardMessage.getExtension(ForwardMessageProto.bYTEMESSAGES);
                    tempForwardMessage.contenttype = forwardMessage.contenttype;
                    tempForwardMessage.setExtension(ForwardMessageProto.bYTEMESSAGES, bytesMessage);
                    fmList.add(tempForwardMessage);
                    break;
                }

                case 9:
                case 16:
                case 21:
                case 50: {
                    // Voice: the file id is looked up directly. A map with a non-empty newMailId
                    // replaces id and key, and the type when its msgContentType is positive; map
                    // "A" with newMailId "B" and type 16 gives a type-16 message with file id "B"
                    // and the map's key. Without such a map the message is kept. The rebuilt copy
                    // is always used.
                    WwRichmessage.FileMessage tempFilemsg = forwardMessage.getExtension(ForwardMessageProto.fILEMESSAGE);
                    final String oldFileId = StringUtil.bytesToString(tempFilemsg.fileId);

                    final WwCollection.WWFavMap favMap = favMaps.get(oldFileId);

                    String newMailId = oldFileId;

                    if (favMap != null && !StringUtil.isNullOrEmpty(favMap.newMailId)) {
                        if (favMap.msgContentType > 0) {
                            tempForwardMessage.contenttype = favMap.msgContentType;
                        }
                        newMailId = favMap.newMailId;
                    }

                    if (favMap != null && !StringUtil.isNullOrEmpty(favMap.newMailId)) {
                        tempFilemsg.fileId = newMailId.getBytes();
                        tempFilemsg.aesKey = favMap.aeskey;
                        tempFilemsg.fileName = tempFilemsg.fileName;
                        Logger3.log(TAG, MessageHelper.getInstance().get_TAG_FileMsgSizeAssigned(), "parseForwardMsgs 1420 size", tempFilemsg.size);
                        tempFilemsg.size = tempFilemsg.size;
                        tempFilemsg.width = tempFilemsg.width;
                        tempFilemsg.height = tempFilemsg.height;
                        tempFilemsg.voiceTime = tempFilemsg.voiceTime;
                    }

                    tempForwardMessage.setExtension(ForwardMessageProto.fILEMESSAGE, tempFilemsg);
                    ignoreFilePassword = false;
                    fmList.add(tempForwardMessage);

                    logFileLoad("fowardMsg" + forwardMessage.contenttype,
                            StringUtil.bytesToString(tempFilemsg.fileId),
                            StringUtil.bytesToString(tempFilemsg.aesKey),
                            StringUtil.bytesToString(tempFilemsg.url),
                            ts);
                    break;
                }

                case 8:
                case 15:
                case 20:
                case 49:
                case 221: {
                    WwRichmessage.FileMessage tempfilemsg = forwardMessage.getExtension(ForwardMessageProto.fILEMESSAGE);
                    final String oldFileId = StringUtil.bytesToString(tempfilemsg.fileId);

                    String newMailId = oldFileId;
                    byte[] newAesKey = tempfilemsg.aesKey;

                    // Files switch to the favorite copy only when getFileState for the original
                    // does not return 257 and a map with a non-empty newMailId exists; then id,
                    // key and possibly type are replaced. Otherwise ignoreFilePassword is true and
                    // the original ids stay.
                    final WwCollection.WWFavMap favMap = favMaps.get(oldFileId);
                    // 本地文件状态不是 257 时，改用收藏映射中的新 id
                    if (FileDownloadManager.getInstance().getFileState(oldFileId, oldFileId, StringUtil.bytesToString(tempfilemsg.fileName), tempfilemsg.size, tempfilemsg.aesKey) != 257
                            && favMap != null && !StringUtil.isNullOrEmpty(favMap.newMailId)) {
                        if (favMap.msgContentType > 0) {
                            tempForwardMessage.contenttype = favMap.msgContentType;
                        }
                        newMailId = favMap.newMailId;
                        newAesKey = favMap.aeskey;
                        ignoreFilePassword = false;
                    } else {
                        ignoreFilePassword = true;
                    }

                    // With bExtraDownload and no remapping, fmList gets a header clone carrying
                    // the original file message, and this.forwardMessages later gets the original
                    // message. In every other case the id and key chosen above are written and the
                    // rebuilt copy is used.
                    if (bExtraDownload && ignoreFilePassword) {
                        ForwardMessageProto.ForwardMessage clone = new ForwardMessageProto.ForwardMessage();
                        clone.contenttype = forwardMessage.contenttype;
                        clone.uin = forwardMessage.uin;
                        clone.time = forwardMessage.time;
                        clone.corpId = forwardMessage.corpId;
                        clone.corpName = forwardMessage.corpName;

                        clone.setExtension(ForwardMessageProto.fILEMESSAGE, tempfilemsg);
                        fmList.add(clone);

                        tempForwardMessage.setExtension(ForwardMessageProto.fILEMESSAGE, tempfilemsg);
                    } else {
                        tempfilemsg.aesKey = newAesKey;
                        tempfilemsg.fileId = newMailId.getBytes();
                        tempfilemsg.fileName = tempfilemsg.fileName;
                        Logger3.log(TAG, MessageHelper.getInstance().get_TAG_FileMsgSizeAssigned(), "parseForwardMsgs 1292 size", tempfilemsg.size);
                        tempfilemsg.size = tempfilemsg.size;

                        tempForwardMessage.setExtension(ForwardMessageProto.fILEMESSAGE, tempfilemsg);
                        fmList.add(tempForwardMessage);
                    }

                    logFileLoad("fowardMsg" + forwardMessage.contenttype,
                            StringUtil.bytesToString(tempfilemsg.fileId),
                            StringUtil.bytesToString(tempfilemsg.aesKey),
                            StringUtil.bytesToString(tempfilemsg.url),
                            ts);
                    break;
                }

                case 7:
                case 14:
                case 19:
                case 48: {
                    final WwRichmessage.FileMessage tempFilemsg = forwardMessage.getExtension(ForwardMessageProto.fILEMESSAGE);
                    String picUrl = StringUtil.bytesToString(tempFilemsg.url);
                    final String url = picUrl.endsWith("/0") ? picUrl : picUrl + "/0";

                    if (forwardMessage.contenttype == 48) {
                        final WwCollection.WWFavMap fileFavMap = favMaps.get(StringUtil.bytesToString(tempFilemsg.fileId));
                        final WwCollection.WWFavMap midFavMap = favMaps.get(StringUtil.bytesToString(tempFilemsg.midThumbnailFileId));
                        final WwCollection.WWFavMap thumbFavMap = favMaps.get(StringUtil.bytesToString(tempFilemsg.thumbnailFileId));

                        // For 48 the url is cleared and the full, mid-thumbnail and thumbnail ids
                        // are each replaced independently when their own map has a non-empty
                        // newMailId; the key and type stay.
                        tempFilemsg.url = new byte[0];
                        tempFilemsg.aesKey = tempFilemsg.aesKey;
                        tempFilemsg.fileName = tempFilemsg.fileName;
                        Logger3.log(TAG, MessageHelper.getInstance().get_TAG_FileMsgSizeAssigned(), "parseForwardMsgs 1333 size", tempFilemsg.size);
                        tempFilemsg.size = tempFilemsg.size;
                        tempFilemsg.width = tempFilemsg.width;
                        tempFilemsg.height = tempFilemsg.height;
                        tempFilemsg.voiceTime = tempFilemsg.voiceTime;
                        tempFilemsg.fileId = tempFilemsg.fileId;
                        if (fileFavMap != null && fileFavMap.newMailId != null && fileFavMap.newMailId.length() > 0) {
                            tempFilemsg.fileId = StringUtil.stringToBytes(fileFavMap.newMailId);
                        }
                        tempFilemsg.midThumbnailFileId = tempFilemsg.midThumbnailFileId;
                        if (midFavMap != null && midFavMap.newMailId != null && midFavMap.newMailId.length() > 0) {
                            tempFilemsg.midThumbnailFileId = midFavMap.newMailId;
                        }
                        tempFilemsg.thumbnailFileId = tempFilemsg.thumbnailFileId;
                        if (thumbFavMap != null && thumbFavMap.newMailId != null && thumbFavMap.newMailId.length() > 0) {
                            tempFilemsg.thumbnailFileId = StringUtil.stringToBytes(thumbFavMap.newMailId);
                        }
                        tempForwardMessage.contenttype = 48;
                    } else {
                        WwCollection.WWFavMap favMap;
                        if (forwardMessage.contenttype != 14 && forwardMessage.contenttype != 19) {
                            favMap = favMaps.get(url);
                        } else {
                            favMap = favMaps.get(StringUtil.bytesToString(tempFilemsg.fileId));
                        }

                        // With bExtraDownload false any found map is applied; with it true only a
                        // map that has a newPicUrl. Applying sets the new url and the map's key,
                        // and the map's type when positive.
                        if (favMap != null && (!bExtraDownload || !StringUtil.isNullOrEmpty(favMap.newPicUrl))) {
                            picUrl = favMap.newPicUrl;
                            tempFilemsg.url = picUrl.getBytes();
                            tempFilemsg.aesKey = favMap.aeskey;
                            tempFilemsg.fileName = tempFilemsg.fileName;
                            Logger3.log(TAG, MessageHelper.getInstance().get_TAG_FileMsgSizeAssigned(), "parseForwardMsgs 1367 size", tempFilemsg.size);
                            tempFilemsg.size = tempFilemsg.size;
                            tempFilemsg.width = tempFilemsg.width;
                            tempFilemsg.height = tempFilemsg.height;
                            tempFilemsg.voiceTime = tempFilemsg.voiceTime;

                            if (favMap.msgContentType > 0) {
                                tempForwardMessage.contenttype = favMap.msgContentType;
                            }
                        }

                        // A map of type 48 further replaces the three ids with the map's full, mid
                        // and thumb image ids. picUrl here is the new url if the block above ran,
                        // else the original url without the added "/0".
                        if (favMap != null && favMap.msgContentType == 48) {
                            tempFilemsg.url = picUrl.getBytes();
                            tempFilemsg.aesKey = favMap.aeskey;
                            tempFilemsg.fileName = tempFilemsg.fileName;
                            Logger3.log(TAG, MessageHelper.getInstance().get_TAG_FileMsgSizeAssigned(), "parseForwardMsgs 1381 size", tempFilemsg.size);
                            tempFilemsg.size = tempFilemsg.size;
                            tempFilemsg.width = tempFilemsg.width;
                            tempFilemsg.height = tempFilemsg.height;
                            tempFilemsg.voiceTime = tempFilemsg.voiceTime;
                            tempFilemsg.fileId = StringUtil.stringToBytes(favMap.newPicMailIdFULLSIZEIMAGE);
                            tempFilemsg.midThumbnailFileId = favMap.newPicMailIdIMAGE;
                            tempFilemsg.thumbnailFileId = StringUtil.stringToBytes(favMap.newPicMailIdTHUMBIMAGE);

                            if (favMap.msgContentType > 0) {
                                tempForwardMessage.contenttype = favMap.msgContentType;
                            }
                        }
                    }

                    tempForwardMessage.setExtension(ForwardMessageProto.fILEMESSAGE, tempFilemsg);
                    fmList.add(tempForwardMessage);
                    ignoreFilePassword = false;

                    logFileLoad("fowardMsg" + forwardMessage.contenttype,
                            StringUtil.bytesToString(tempFilemsg.fileId),
                            StringUtil.bytesToString(tempFilemsg.aesKey),
                            StringUtil.bytesToString(tempFilemsg.url),
                            ts);
                    break;
                }

                case 5:
                case 17:
                case 22:
                case 23:
                case 51:
                case 103: {
                    // Video: maps are looked up by video id and by the raw preview url, not
                    // normalized here. Nothing is remapped when getFileState for the video returns
                    // 257, which leaves ignoreFilePassword true.
                    final WwRichmessage.VideoMessage tempFileMessage = forwardMessage.getExtension(ForwardMessageProto.vIDEOMESSAGE);

                    final String oldVideoId = StringUtil.bytesToString(tempFileMessage.videoId);
                    final String oldPoster = StringUtil.bytesToString(tempFileMessage.thumbnailFileId);
                    final String oldPreviewImgUrl = StringUtil.bytesToString(tempFileMessage.previewImgUrl);
                    final byte[] oldAesKey = tempFileMessage.aesKey;

                    // 获取对应收藏新的ID
                    WwCollection.WWFavMap videoidfavMap = favMaps.get(oldVideoId);
                    WwCollection.WWFavMap picfavMap = favMaps.get(oldPreviewImgUrl);

                    String newVideoId = oldVideoId;
                    String newPoster = oldPoster;
                    byte[] newAesKey = oldAesKey;

                    IFileDownload fileDownload = FileDownloadManager.getInstance();
                    int fileState = fileDownload.getFileState(oldVideoId, oldVideoId, oldVideoId, tempFileMessage.size, oldAesKey);
                    if (fileState != 257) {
                        // For 51 the id and poster come from maps on the video id and thumbnail
                        // id; the original key is kept.
                        if (forwardMessage.contenttype == 51) {
                            // 获取对应收藏新的ID
                            final WwCollection.WWFavMap spidfavMap = favMaps.get(StringUtil.bytesToString(tempFileMessage.videoId));
                            final WwCollection.WWFavMap postfavMap = favMaps.get(StringUtil.bytesToString(tempFileMessage.thumbnailFileId));

                            tempForwardMessage.contenttype = 51;

                            if (spidfavMap != null && spidfavMap.newMailId != null && spidfavMap.newMailId.length() > 0) {
                                newVideoId = spidfavMap.newMailId;
                            }
                            if (postfavMap != null && postfavMap.newMailId != null && postfavMap.newMailId.length() > 0) {
                                newPoster = postfavMap.newMailId;
                            }
                            ignoreFilePassword = false;
                        } else {
                            // For 23 the video-id map must have both newPicUrl and newMailId; it
                            // then supplies the id and the preview url, and the type becomes 5.
                            // The flag is cleared even when no map matches, so the rebuilt copy is
                            // used.
                            if (forwardMessage.contenttype == 23) {
                                if (favMaps.get(oldVideoId) != null
                                        && !StringUtil.isNullOrEmpty(favMaps.get(oldVideoId).newPicUrl)
                                        && !StringUtil.isNullOrEmpty(favMaps.get(oldVideoId).newMailId)) {
                                    videoidfavMap = favMaps.get(oldVideoId);
                                    picfavMap = favMaps.get(oldVideoId);
                                    newVideoId = videoidfavMap.newMailId;
                                    tempForwardMessage.contenttype = 5;
                                }
                                ignoreFilePassword = false;
                            } else if (videoidfavMap != null && !StringUtil.isNullOrEmpty(videoidfavMap.newMailId)) {
                                newAesKey = videoidfavMap.aeskey;
                                if (videoidfavMap.msgContentType > 0) {
                                    tempForwardMessage.contenttype = videoidfavMap.msgContentType;
                                }
                                newVideoId = videoidfavMap.newMailId;
                                ignoreFilePassword = false;
                            }

                            // A map of type 51, taken from the video id or else the preview url,
                            // overrides id and poster with its thumb image id regardless of what
                            // was chosen above.
                            WwCollection.WWFavMap favMap = videoidfavMap != null ? videoidfavMap : picfavMap;
                            if (favMap != null && favMap.msgContentType == 51) {
                                tempForwardMessage.contenttype = favMap.msgContentType;
                                newVideoId = favMap.newMailId;
                                newPoster = favMap.newPicMailIdTHUMBIMAGE;
                                ignoreFilePassword = false;
                            }
                        }
                    }

                    // With bExtraDownload and no remapping, fmList gets a header clone with the
                    // unmodified video message.
                    if (bExtraDownload && ignoreFilePassword) {
                        // 填充视频资源
                        final ForwardMessageProto.ForwardMessage clone = new ForwardMessageProto.ForwardMessage();
                        clone.contenttype = forwardMessage.contenttype;
                        clone.uin = forwardMessage.uin;
                        clone.time = forwardMessage.time;
                        clone.corpId = forwardMessage.corpId;
                        clone.corpName = forwardMessage.corpName;

                        clone.setExtension(ForwardMessageProto.vIDEOMESSAGE, tempFileMessage);
                        tempForwardMessage.setExtension(ForwardMessageProto.vIDEOMESSAGE, tempFileMessage);

                        fmList.add(clone);
                    } else {
                        tempFileMessage.videoId = newVideoId.getBytes();
                        tempFileMessage.size = tempFileMessage.size;

                        tempFileMessage.aesKey = newAesKey;
                        tempFileMessage.videoWidth = tempFileMessage.videoWidth;
                        tempFileMessage.videoHeight = tempFileMessage.videoHeight;
                        tempFileMessage.videoDuration = tempFileMessage.videoDuration;
                        // The preview url is taken only from picfavMap, the preview-url map or the
                        // video-id map for 23; without one it becomes "" and the original preview
                        // is not kept.
                        tempFileMessage.previewImgUrl = picfavMap != null && picfavMap.newPicUrl != null ? picfavMap.newPicUrl : "";
                        tempFileMessage.url = tempFileMessage.url;
                        tempFileMessage.thumbnailFileId = newPoster;
                        tempForwardMessage.setExtension(ForwardMessageProto.vIDEOMESSAGE, tempFileMessage);
                        fmList.add(tempForwardMessage);
                    }

                    logFileLoad("fowardMsg" + forwardMessage.contenttype,
                            StringUtil.bytesToString(tempFileMessage.videoId),
                            StringUtil.bytesToString(tempFileMessage.aesKey),
                            StringUtil.bytesToString(tempFileMessage.previewImgUrl),
                            ts);
                    break;
                }

                default:
                    break;
            }

            // this.forwardMessages receives the original message only when bExtraDownload is set
            // and no remapping happened, matching the clone that fmList got in that case.
            if (bExtraDownload && ignoreFilePassword) {
                this.forwardMessages.add(forwardMessage);
            } else {
                this.forwardMessages.add(tempForwardMessage);
            }
        }

        // When no message survives, ret.messages keeps its default value.
        if (fmList.size() > 0) {
            ret.messages = new ForwardMessageProto.ForwardMessage[fmList.size()];
            ret.messages = fmList.toArray(ret.messages);
        }

        // attachments are summarized from the full input list, including dropped messages, with
        // sender names from the current searchData.
        this.attachments = buildForwardItems(forwardMessages.messages, searchData);

        return ret;
    }

    /**
     * Turns each stored message into display items. For each entry it converts the bytes, skips
     * unparsable, filtered and unsupported types, then builds mItem, appended to items with a
     * sender name, and mSecondItem, which becomes fallbackItem. mapFileIds and useLocalFile decide
     * which ids are remapped from favMaps, which must be filled first. items is appended to, not
     * reset, and firstItem becomes items.get(0) at the end. Failures inside a type case are logged
     * and affect only that entry.
     */
    public final void parseCollectionContents(boolean mapFileIds, boolean useLocalFile, long sourceId, WwCollection.WWCollectionUserBriefInfo userinfos[]) {
        WwCollection.WWCollectionContent favMsgContent = content;
        if (favMsgContent != null) {
            byte contentList[][] = favMsgContent.contentList;
            if (contentList.length > 0) {
                // i counts named items, not stored messages: it advances only when a name is
                // assigned. For stored [text, unsupported, image] with two brief infos, the text
                // gets the first name and the image the second.
                int i = 0;
                for (byte contentBytes[] : contentList) {
                    IMsgItem mItem = null;
                    IMsgItem mSecondItem = null;
                    WwMessage.Message impMessage = null;
                    try {
                        // A message that fails to parse or convert leaves impMessage null and is
                        // skipped without touching items or fallbackItem.
                        impMessage = PbConverterToSaasUtilHelper.convertPbToSaasForMessage(WwMessage.Message.parseFrom(contentBytes), false);
                    } catch (Exception exception) {
                        Logger3.d("CollectionEntity", "exception e=", exception);
                    }
                    // ext, when set, filters content types out before any item is built; the
                    // three-argument constructor leaves it null.
                    if (impMessage != null && (ext == null || !ext.isFiltered(impMessage.contentType))) {
                        int contentType = impMessage.contentType;
                        if (contentType != 2 && contentType != 7 && contentType != 8 && contentType != 9 && contentType != 5 && contentType != 6 && contentType != 0 && contentType != 13 && contentType != 15 && contentType != 16 && contentType != 17 && contentType != 23 && contentType != 4 && contentType != 36 && contentType != 14 && contentType != 19 && contentType != 48 && contentType != 20 && contentType != 49 && contentType != 21 && contentType != 50 && contentType != 22 && contentType != 51 && contentType != 29 && contentType != 102 && contentType != 101 && contentType != 103 && contentType != 80 && contentType != 221 && contentType != 123 && contentType != 570 && contentType != 656) {
                            continue;
                        }
                        // Types for which isNewUserItem is true get typed items below; the rest
                        // are parsed as rich text.
                        if (MessageHelper.getMsgApi().isNewUserItem(impMessage.contentType)) {
                            switch (contentType) {
                                case 4:
                                case 36:
                                    try {
                                        // Two items from one message: mSecondItem gets the list
                                        // rewritten by parseForwardMessages, mItem the list as
                                        // stored. parseForwardMessages runs first and also resets
                                        // title and attachments and appends to
                                        // this.forwardMessages.
                                        mSecondItem = MessageHelper.getMsgApi().createBaseItem(null, conversationId, impMessage, 0, senderId, time);
                                        ForwardMessageProto.ForwardMessages forwardMsgs = ForwardMessageProto.ForwardMessages.parseFrom(impMessage.content);
                                        mSecondItem.setForwardMessages(parseForwardMessages(forwardMsgs, sourceId, useLocalFile));
                                        mItem = MessageHelper.getMsgApi().createBaseItem(null, conversationId, impMessage, 0, senderId, time);
                                        mItem.setForwardMessages(forwardMsgs);
                                    } catch (Exception e) {
                                        Logger3.d("CollectionEntity", "exception e=", e);
                                    }
                                    break;

                                case 7:
                                case 14:
                                case 19:
                                case 48:
                                case 101:
                                    IMsgItem imageSecondItem = null;
                                    // 101 uses dedicated item factories; the others get plain
                                    // image items. imageSecondItem becomes mSecondItem only when
                                    // an exception is thrown; on success mSecondItem is mItem.
                                    if (contentType == 101) {
                                        mItem = MessageHelper.getMsgApi().newWechatImageMessageItem();
                                        imageSecondItem = MessageHelper.getMsgApi().newWechatImageMessageItem();
                                    }
                                    try {
                                        WwRichmessage.FileMessage imageMessage = MessageHelper.getMsgApi().parseAsFileMessage(impMessage);
                                        if (mItem == null) {
                                            mItem = MessageHelper.getMsgApi().newImageMessageItem();
                                        }
                                        if (imageSecondItem == null) {
                                            imageSecondItem = MessageHelper.getMsgApi().newImageMessageItem();
                                        }
                                        mItem = MessageHelper.getMsgApi().createBaseItem(mItem, conversationId, impMessage, 0, senderId, time);
                                        // Ids are rewritten when mapFileIds is true or
                                        // useLocalFile is false; with mapFileIds false and
                                        // useLocalFile true the stored ids are shown as is.
                                        if (mapFileIds || !useLocalFile) {
                                            if (impMessage.contentType == 48) {
                                                // For 48 each of the three ids is replaced by its
                                                // own map's newMailId when present, the url is
                                                // cleared, and the item is set to 48 with encrypted
                                                // true even when no map matched.
                                                WwCollection.WWFavMap targetMap = favMaps.get(StringUtil.bytesToStr(imageMessage.fileId));
                                                WwCollection.WWFavMap targetMap_Mid = favMaps.get(StringUtil.bytesToStr(imageMessage.midThumbnailFileId));
                                                WwCollection.WWFavMap targetMap_Thum = favMaps.get(StringUtil.bytesToStr(imageMessage.thumbnailFileId));
                                                mItem.setContentType(48);
                                                encrypted = true;
                                                Logger3.d("parseMsg", "after targetMap.newPicUrl used kContentImageWWFTNEncrypt");
                                                imageMessage.aesKey = imageMessage.aesKey;
                                                imageMessage.url = new byte[0];
                                                imageMessage.fileName = imageMessage.fileName;
                                                Logger3.logWithTag("CollectionEntity", MessageHelper.getMsgApi().get_TAG_FileMsgSizeAssigned(), "parseMsg 676 size", imageMessage.size);
                                                imageMessage.size = imageMessage.size;
                                                imageMessage.width = imageMessage.width;
                                                imageMessage.height = imageMessage.height;
                                                imageMessage.voiceTime = 0;
                                                imageMessage.fileId = imageMessage.fileId;
                                                if (targetMap != null && targetMap.newMailId != null && targetMap.newMailId.length() > 0) {
                                                    imageMessage.fileId = StringUtil.strToBytes(targetMap.newMailId);
                                                }
                                                imageMessage.thumbnailFileId = imageMessage.thumbnailFileId;
                                                if (targetMap_Thum != null && targetMap_Thum.newMailId != null && targetMap_Thum.newMailId.length() > 0) {
                                                    imageMessage.thumbnailFileId = StringUtil.strToBytes(targetMap_Thum.newMailId);
                                                }
                                                imageMessage.midThumbnailFileId = imageMessage.midThumbnailFileId;
                                                if (targetMap_Mid != null && targetMap_Mid.newMailId != null && targetMap_Mid.newMailId.length() > 0) {
                                                    imageMessage.midThumbnailFileId = targetMap_Mid.newMailId;
                                                }
                                            } else {
                                                WwCollection.WWFavMap targetMap;
                                                // Other images are looked up by url as stored,
                                                // without the "/0" normalization of the forward
                                                // path, or by file id for 14 and 19. A map with a
                                                // newPicUrl supplies the url and its key; the item
                                                // type changes, and encrypted is set, only when the
                                                // map's type is positive.
                                                if (impMessage.contentType != 14 && impMessage.contentType != 19) {
                                                    targetMap = favMaps.get(StringUtil.bytesToStr(imageMessage.url));
                                                } else {
                                                    targetMap = favMaps.get(StringUtil.bytesToStr(imageMessage.fileId));
                                                }
                                                byte imageAesKey[] = imageMessage.aesKey;
                                                if (targetMap != null && !StringUtil.isEmpty(targetMap.newPicUrl)) {
                                                    imageAesKey = targetMap.aeskey;
                                                    if (targetMap.msgContentType > 0) {
                                                        mItem.setContentType(targetMap.msgContentType);
                                                        encrypted = true;
                                                    }
                                                    Logger3.d("parseMsg", "before targetMap.newPicUrl used baseMsg.contentType: ", impMessage.contentType, targetMap.msgContentType);
                                                    imageMessage.aesKey = imageAesKey;
                                                    imageMessage.url = targetMap.newPicUrl.getBytes();
                                                    imageMessage.fileName = imageMessage.fileName;
                                                    Logger3.logWithTag("CollectionEntity", MessageHelper.getMsgApi().get_TAG_FileMsgSizeAssigned(), "parseMsg 714 size", imageMessage.size);
                                                    imageMessage.size = imageMessage.size;
                                                    imageMessage.width = imageMessage.width;
                                                    imageMessage.height = imageMessage.height;
                                                    imageMessage.voiceTime = 0;
                                                }
                                                // A map of type 48 also supplies the three image ids
                                                // and sets the item to 48; the key is the map's if
                                                // the block above ran, else the stored one.
                                                if (targetMap != null && targetMap.msgContentType == 48) {
                                                    mItem.setContentType(targetMap.msgContentType);
                                                    encrypted = true;
                                                    Logger3.d("parseMsg", "after targetMap.newPicUrl used", impMessage.contentType);
                                                    imageMessage.aesKey = imageAesKey;
                                                    imageMessage.url = imageMessage.url;
                                                    imageMessage.fileName = imageMessage.fileName;
                                                    Logger3.logWithTag("CollectionEntity", MessageHelper.getMsgApi().get_TAG_FileMsgSizeAssigned(), "parseMsg 730 size", imageMessage.size);
                                                    imageMessage.size = imageMessage.size;
                                                    imageMessage.width = imageMessage.width;
                                                    imageMessage.height = imageMessage.height;
                                                    imageMessage.voiceTime = 0;
                                                    imageMessage.fileId = StringUtil.strToBytes(targetMap.newPicMailIdFULLSIZEIMAGE);
                                                    imageMessage.thumbnailFileId = StringUtil.strToBytes(targetMap.newPicMailIdTHUMBIMAGE);
                                                    imageMessage.midThumbnailFileId = targetMap.newPicMailIdIMAGE;
                                                }
                                            }
                                        }
                                        logFileLoad(String.valueOf(impMessage.contentType), StringUtil.bytesToStr(imageMessage.fileId), StringUtil.bytesToStr(imageMessage.aesKey), StringUtil.bytesToStr(imageMessage.url), sourceId);
                                        mItem.setImageContent(imageMessage);
                                        mSecondItem = mItem;
                                    } catch (Exception e) {
                                        Logger3.d("CollectionEntity", "exception e=", e);
                                        mSecondItem = imageSecondItem;
                                    }
                                    break;

                                case 8:
                                case 15:
                                case 20:
                                case 49:
                                case 102:
                                case 221:
                                    // 102 uses dedicated item factories. Both items exist before
                                    // parsing, so if parsing throws, the bare items still reach
                                    // items and fallbackItem.
                                    if (contentType == 102) {
                                        mItem = MessageHelper.getMsgApi().newWechatFileMessageItem();
                                        mSecondItem = MessageHelper.getMsgApi().newWechatFileMessageItem();
                                    }
                                    if (mItem == null) {
                                        mItem = MessageHelper.getMsgApi().newFileMessageItem();
                                    }
                                    if (mSecondItem == null) {
                                        mSecondItem = MessageHelper.getMsgApi().newFileMessageItem();
                                    }
                                    try {
                                        // Files are remapped regardless of mapFileIds and
                                        // useLocalFile: a map with a non-empty newMailId supplies
                                        // the id, its key only when non-empty, and the type when
                                        // positive. For example a map with an empty aeskey keeps
                                        // the stored key.
                                        WwRichmessage.FileMessage parsedFile = MessageHelper.getMsgApi().parseAsFileMessage(impMessage);
                                        mItem = MessageHelper.getMsgApi().createBaseItem(mItem, conversationId, impMessage, 0, senderId, time);
                                        byte fileaeskey[] = parsedFile.aesKey;
                                        // state is 1 when getFileState returns 257 for the stored
                                        // file, else 0.
                                        int state = FileDownloadManager.getInstance().getFileState(StringUtil.bytesToStr(parsedFile.fileId), StringUtil.bytesToStr(parsedFile.fileId), StringUtil.bytesToStr(parsedFile.fileName), parsedFile.size, parsedFile.aesKey) != 257 ? 0 : 1;
                                        //根据fileId找到favMap，再找到newMailId
                                        String realfileid = StringUtil.bytesToStr(parsedFile.fileId);
                                        WwCollection.WWFavMap fileFavMapMsg = favMaps.get(realfileid);
                                        if (fileFavMapMsg != null && !StringUtil.isEmpty(fileFavMapMsg.newMailId)) {
                                            fileaeskey = (fileFavMapMsg.aeskey != null && fileFavMapMsg.aeskey.length != 0) ? fileFavMapMsg.aeskey : fileaeskey;
                                            if (fileFavMapMsg.msgContentType > 0) {
                                                mItem.setContentType(fileFavMapMsg.msgContentType);
                                                encrypted = true;
                                            }
                                            realfileid = fileFavMapMsg.newMailId;
                                        }
                                        // fileMessage and parsedFile are one object from here
                                        // on. The id and key written below, and the zeroed width
                                        // and height, are therefore also seen through
                                        // parsedFile.
                                        fileMessage = parsedFile;
                                        parsedFile.fileId = realfileid.getBytes();
                                        fileMessage.aesKey = fileaeskey;
                                        fileMessage.fileName = parsedFile.fileName;
                                        Logger3.logWithTag("CollectionEntity", MessageHelper.getMsgApi().get_TAG_FileMsgSizeAssigned(), "parseMsg 783 size", parsedFile.size);
                                        fileMessage.size = parsedFile.size;
                                        fileMessage.width = 0;
                                        fileMessage.height = 0;
                                        fileMessage.voiceTime = 0;
                                        // mSecondItem copies mItem's content type, which a map may
                                        // have changed, and shares the same file message.
                                        mSecondItem = MessageHelper.getMsgApi().createBaseItem(mSecondItem, conversationId, impMessage, 0, senderId, time);
                                        mSecondItem.setContentType(mItem.getContentType());
                                        mSecondItem.setFileContent(fileMessage);
                                        // With fileMessage and parsedFile one object, both
                                        // branches hand mItem the same message; they differ only
                                        // in which fields are logged.
                                        if (useLocalFile && state == 1) {
                                            mItem.setFileContent(parsedFile);
                                            logFileLoad(String.valueOf(impMessage.contentType), StringUtil.bytesToStr(parsedFile.fileId), StringUtil.bytesToStr(parsedFile.aesKey), StringUtil.bytesToStr(parsedFile.url), sourceId);
                                        } else {
                                            mItem.setFileContent(fileMessage);
                                            logFileLoad(String.valueOf(impMessage.contentType), StringUtil.bytesToStr(fileMessage.fileId), StringUtil.bytesToStr(fileMessage.aesKey), StringUtil.bytesToStr(fileMessage.url), sourceId);
                                        }
                                    } catch (Exception e) {
                                        Logger3.d("CollectionEntity", "exception e=", e);
                                    }
                                    break;

                                case 9:
                                case 16:
                                case 21:
                                case 50:
                                    try {
                                        // Voice: the map lookup always runs and can change the
                                        // item's type and set encrypted, but the id and key are
                                        // written into the message only when mapFileIds is true.
                                        mItem = MessageHelper.getMsgApi().createBaseItem(MessageHelper.getMsgApi().newVoiceMessageItem(), conversationId, impMessage, 0, senderId, time);
                                        WwRichmessage.FileMessage voiceMessage = WwRichmessage.FileMessage.parseFrom(impMessage.content);
                                        String voiceFileId = StringUtil.bytesToStr(voiceMessage.fileId);
                                        byte voiceAesKey[] = voiceMessage.aesKey;
                                        if (favMaps.get(voiceFileId) != null && !StringUtil.isEmpty(favMaps.get(voiceFileId).newMailId)) {
                                            voiceAesKey = favMaps.get(voiceFileId).aeskey;
                                            if (favMaps.get(voiceFileId).msgContentType > 0) {
                                                mItem.setContentType(favMaps.get(voiceFileId).msgContentType);
                                                encrypted = true;
                                            }
                                            voiceFileId = favMaps.get(voiceFileId).newMailId;
                                        }
                                        if (mapFileIds) {
                                            voiceMessage.fileId = voiceFileId.getBytes();
                                            voiceMessage.aesKey = voiceAesKey;
                                            voiceMessage.fileName = voiceMessage.fileName;
                                            Logger3.logWithTag("CollectionEntity", MessageHelper.getMsgApi().get_TAG_FileMsgSizeAssigned(), "parseMsg 955 size", voiceMessage.size);
                                            voiceMessage.size = voiceMessage.size;
                                            voiceMessage.width = voiceMessage.width;
                                            voiceMessage.height = voiceMessage.height;
                                            voiceMessage.voiceTime = voiceMessage.voiceTime;
                                        }
                                        mItem.setFileContent(voiceMessage);
                                        logFileLoad(String.valueOf(impMessage.contentType), StringUtil.bytesToStr(voiceMessage.fileId), StringUtil.bytesToStr(voiceMessage.aesKey), "", sourceId);
                                        mSecondItem = mItem;
                                    } catch (Exception e) {
                                        Logger3.d("CollectionEntity", "exception e=", e);
                                    }
                                    break;

                                case 5:
                                case 17:
                                case 22:
                                case 23:
                                case 51:
                                case 103:
                                    // 103 uses dedicated item factories; the others get plain
                                    // video items inside the try.
                                    if (contentType == 103) {
                                        mItem = MessageHelper.getMsgApi().newWechatVideoMessageItem();
                                        mSecondItem = MessageHelper.getMsgApi().newWechatVideoMessageItem();
                                    }
                                    try {
                                        WwRichmessage.VideoMessage parsedVideo = WwRichmessage.VideoMessage.parseFrom(impMessage.content);
                                        boolean isdowned = false;
                                        String previewUrl = StringUtil.bytesToStr(parsedVideo.previewImgUrl);
                                        String videoId = StringUtil.bytesToStr(parsedVideo.videoId);
                                        byte fileaeskey[] = parsedVideo.aesKey;
                                        String videoThumUrl = StringUtil.bytesToStr(parsedVideo.thumbnailFileId);
                                        IMsgItem videoItem = mItem;
                                        if (videoItem == null) {
                                            videoItem = MessageHelper.getMsgApi().newVideoMessageItem();
                                        }
                                        mItem = MessageHelper.getMsgApi().createBaseItem(videoItem, conversationId, impMessage, 0, senderId, time);

                                        int dlstate = FileDownloadManager.getInstance().getFileState(videoId, videoId, MessageHelper.getMsgApi().getVideoName(videoId), parsedVideo.size, fileaeskey);
                                        // isdowned is true when getFileState returns 257; together
                                        // with useLocalFile it selects the branch at the end.
                                        isdowned = dlstate == 257 ? true : false;
                                        String smallVideoUrl = previewUrl;
                                        if (!previewUrl.endsWith("/0")) {
                                            smallVideoUrl = previewUrl + "/0";
                                        }
                                        // 51: the key is cleared to an empty array, and id and
                                        // thumbnail come from their own maps when those have a
                                        // newMailId.
                                        if (impMessage.contentType == 51) {
                                            WwCollection.WWFavMap targetMap = favMaps.get(StringUtil.bytesToStr(parsedVideo.videoId));
                                            WwCollection.WWFavMap targetMap_Thum = favMaps.get(StringUtil.bytesToStr(parsedVideo.thumbnailFileId));
                                            fileaeskey = new byte[0];
                                            if (targetMap != null && targetMap.newMailId != null && targetMap.newMailId.length() > 0) {
                                                videoId = targetMap.newMailId;
                                            }
                                            if (targetMap_Thum != null && targetMap_Thum.newMailId != null && targetMap_Thum.newMailId.length() > 0) {
                                                videoThumUrl = targetMap_Thum.newMailId;
                                            }
                                            mItem.setContentType(51);
                                            encrypted = true;
                                        } else {
                                            // 23 needs a video-id map with both newPicUrl and
                                            // newMailId, which then supplies preview url and id
                                            // and makes the item 5. Other types take the preview
                                            // from the normalized-url map, and id, key and
                                            // positive type from the video-id map.
                                            if (impMessage.contentType == 23) {
                                                if (favMaps.get(videoId) != null && !StringUtil.isEmpty(favMaps.get(videoId).newPicUrl) && !StringUtil.isEmpty(favMaps.get(videoId).newMailId)) {
                                                    previewUrl = favMaps.get(videoId).newPicUrl;
                                                    videoId = favMaps.get(videoId).newMailId;
                                                    mItem.setContentType(5);
                                                    encrypted = true;
                                                }
                                            } else {
                                                if (favMaps.get(smallVideoUrl) != null && !StringUtil.isEmpty(favMaps.get(smallVideoUrl).newPicUrl)) {
                                                    previewUrl = favMaps.get(smallVideoUrl).newPicUrl;
                                                }
                                                if (favMaps.get(videoId) != null && !StringUtil.isEmpty(favMaps.get(videoId).newMailId)) {
                                                    fileaeskey = favMaps.get(videoId).aeskey;
                                                    if (favMaps.get(videoId).msgContentType > 0) {
                                                        mItem.setContentType(favMaps.get(videoId).msgContentType);
                                                        encrypted = true;
                                                    }
                                                    videoId = favMaps.get(videoId).newMailId;
                                                }
                                            }
                                            // This lookup uses videoId after any replacement
                                            // above, then the normalized preview url; a map of
                                            // type 51 there overrides id and thumbnail and makes
                                            // the item 51. For stored id "V" mapped to newMailId
                                            // "W", the lookup tries "W" first.
                                            WwCollection.WWFavMap target = favMaps.get(videoId);
                                            if (target == null) {
                                                target = favMaps.get(smallVideoUrl);
                                            }
                                            if (target != null) {
                                                int msgContentType = target.msgContentType;
                                                if (51 == msgContentType) {
                                                    videoId = target.newMailId;
                                                    videoThumUrl = target.newPicMailIdTHUMBIMAGE;
                                                    mItem.setContentType(msgContentType);
                                                    this.encrypted = true;
                                                }
                                            }
                                        }
                                        // parsedVideo, the videoMessage field and msgContent in
                                        // the downloaded branch are one object. Later writes to
                                        // any of them change all three.
                                        videoMessage = parsedVideo;
                                        videoMessage.videoId = videoId.getBytes();
                                        videoMessage.aesKey = fileaeskey;
                                        videoMessage.size = parsedVideo.size;
                                        videoMessage.videoWidth = parsedVideo.videoWidth;
                                        videoMessage.videoHeight = parsedVideo.videoHeight;
                                        videoMessage.videoDuration = parsedVideo.videoDuration;
                                        videoMessage.previewImgUrl = previewUrl;
                                        videoMessage.thumbnailFileId = videoThumUrl;
                                        videoMessage.url = parsedVideo.url;
                                        // mSecondItem shares the same video message and copies
                                        // mItem's possibly changed type.
                                        IMsgItem secondVideoItem = mSecondItem;
                                        if (secondVideoItem == null) {
                                            secondVideoItem = MessageHelper.getMsgApi().newVideoMessageItem();
                                        }
                                        mSecondItem = MessageHelper.getMsgApi().createBaseItem(secondVideoItem, conversationId, impMessage, 0, senderId, time);
                                        mSecondItem.setContentType(mItem.getContentType());
                                        mSecondItem.setVideoContent(videoMessage);
                                        // Unless the video is downloaded and useLocalFile is set,
                                        // mItem gets the remapped message directly.
                                        if (!useLocalFile || !isdowned) {
                                            logFileLoad(String.valueOf(impMessage.contentType), StringUtil.bytesToStr(videoMessage.videoId), StringUtil.bytesToStr(videoMessage.aesKey), StringUtil.bytesToStr(videoMessage.previewImgUrl), sourceId);
                                            mItem.setVideoContent(videoMessage);
                                        } else {
                                            // a downloaded video prefers its local preview file
                                            WwRichmessage.VideoMessage msgContent = parsedVideo;
                                            String ret = StringUtil.bytesToStr(parsedVideo.previewImgUrl);
                                            if (FileUtil.fileExists(ret)) {
                                                previewUrl = ret;
                                            }
                                            msgContent.previewImgUrl = previewUrl;
                                            logFileLoad(String.valueOf(impMessage.contentType), StringUtil.bytesToStr(msgContent.videoId), StringUtil.bytesToStr(msgContent.aesKey), previewUrl, sourceId);
                                            mItem.setVideoContent(msgContent);
                                        }
                                    } catch (Exception e) {
                                        Logger3.d("CollectionEntity", "exception e=", e);
                                    }
                                    break;

                                case 6: // '\006'

                                    try {
                                        // Overwrites the locationMessage field, so after parsing
                                        // it holds the last location in the record.
                                        locationMessage = WwRichmessage.LocationMessage.parseFrom(impMessage.content);
                                        mItem = MessageHelper.getMsgApi().createBaseItem(null, conversationId, impMessage, 0, senderId, time);
                                        mItem.setLocationMessages(locationMessage);
                                        mSecondItem = mItem;
                                    } catch (Exception e) {
                                        Logger3.d("CollectionEntity", "exception e=", e);
                                    }
                                    break;

                                case 13:
                                    try {
                                        LinkMessageProto.LinkMessage linkMessage = LinkMessageProto.LinkMessage.parseFrom(impMessage.content);
                                        mItem = MessageHelper.getMsgApi().createBaseItem(null, conversationId, impMessage, 0, senderId, time);
                                        mItem.setLinkMessages(linkMessage);
                                        mSecondItem = mItem;
                                    } catch (Exception e) {
                                        Logger3.d("CollectionEntity", "exception e=", e);
                                    }
                                    break;

                                case 29:
                                case 104:
                                    try {
                                        // The emoji info comes from the item built from the stored
                                        // message; urls are resolved through favMaps only when
                                        // mapFileIds is true.
                                        WwRichmessage.EmotionMessage emoMsg = MessageHelper.getMsgApi().parseAsEmojiMessage(impMessage);

                                        // mSecondItem is not set for emotions, so fallbackItem
                                        // becomes null when an emotion is the last message parsed.
                                        mItem = MessageHelper.getMsgApi().createBaseItem(null, conversationId, impMessage, 0, senderId, time);
                                        mItem.setEmojiContent(emoMsg, true, true);
                                        EmojiInfo emoInfo = mItem.getEmojiInfo();
                                        emoInfo.setFileState(emoMsg.fileState);
                                        String emoUrl = StringUtil.bytesToStr(emoMsg.url);
                                        String fileStringId = StringUtil.bytesToStr(emoMsg.fileId);
                                        String coverUrl = "";

                                        if (mapFileIds) {
                                            WwCollection.WWFavMap targetMap;
                                            // A map found by file id with a non-empty newMailId
                                            // supplies the url from its newMailId, the cover and
                                            // saveRet; otherwise a map found by the stored url
                                            // with a newPicUrl supplies url, cover and saveRet. A
                                            // positive saveRet sets encrypted, and the saveRet
                                            // field keeps the last value copied.
                                            if (favMaps.get(fileStringId) != null && (!StringUtil.isEmpty(favMaps.get(fileStringId).newMailId))) {
                                                emoUrl = favMaps.get(fileStringId).newMailId;
                                                coverUrl = (!StringUtil.isEmpty(favMaps.get(fileStringId).coverPicUrl)) ?
                                                        favMaps.get(fileStringId).coverPicUrl : "";
                                                if (favMaps.get(fileStringId).saveRet > 0) {
                                                    this.encrypted = true;
                                                }
                                                saveRet = favMaps.get(fileStringId).saveRet;
                                            } else if (!StringUtil.isEmpty(emoUrl) && (targetMap = favMaps.get(emoUrl)) != null && !StringUtil.isEmpty(targetMap.newPicUrl)) {
                                                //如果 fileID 匹配结果为空，使用 emoUrl 再匹配一次
                                                coverUrl = (!StringUtil.isEmpty(targetMap.coverPicUrl)) ?
                                                        targetMap.coverPicUrl : "";
                                                if (targetMap.saveRet > 0) {
                                                    this.encrypted = true;
                                                }
                                                saveRet = targetMap.saveRet;
                                                emoUrl = targetMap.newPicUrl;
                                            } else {
                                                Logger3.log(5,
                                                        "CollectionEntity",
                                                        (new StringBuilder()).append("parseMsg collection err, fileId: ").append(fileStringId).append(" previewUrl: ").append(emoUrl).toString());
                                            }
                                            emoInfo.setEmoUrl(emoUrl);
                                        }
                                        // Cover precedence: the map's cover, then the stored
                                        // staticUrl, else emoUrl itself. With map cover "" and
                                        // staticUrl "s", emoUrl becomes "s" and is set as the
                                        // cover; the emoji url set earlier is not changed by this.
                                        String staticPreviewUrl = StringUtil.bytesToStr(emoMsg.staticUrl);
                                        if (StringUtil.isEmpty(coverUrl)) {
                                            Logger3.d("CollectionEntity", "parseMsg collection use static url");
                                            coverUrl = staticPreviewUrl;
                                        }
                                        if (StringUtil.isEmpty(coverUrl)) {
                                            Logger3.d("CollectionEntity", "parseMsg collection use emo url");
                                        } else {
                                            emoUrl = coverUrl;
                                        }
                                        Logger3.d("CollectionEntity", "parseMsg collection coverUrl:", emoUrl);
                                        emoInfo.setCoverUrl(emoUrl);
                                        if (StringUtil.isEmpty(emoInfo.getCoverUrl())) {
                                            Logger3.v("CollectionEntity", "parseMsg collection no cover", emoInfo.getEmoUrl());
                                        }
                                        // Uses localId, which only the three-argument constructor
                                        // and setLocalId fill.
                                        emoInfo.mCollectionId = localId;
                                        mItem.setEmojiInfo(emoInfo);
                                    } catch (Exception e) {
                                        Logger3.d("CollectionEntity", "exception e=", e);
                                    }
                                    break;
                                case 570:
                                case 656:
                                    try {
                                        IMsgItem docMsgItem = null;
                                        // Failures are swallowed without logging; if parsing
                                        // throws, mItem stays null and no item is added.
                                        RoomDocNoticeProto.RoomDocNotice roomDocNotice = RoomDocNoticeProto.RoomDocNotice.parseFrom(impMessage.content);
                                        mItem = MessageHelper.getMsgApi().newDocNoticeMessageItem();
                                        docMsgItem = MessageHelper.getMsgApi().createCollectionMessageItem(mItem, conversationId, impMessage, 0, senderId, time);
                                        mItem = docMsgItem;
                                        MessageHelper.getMsgApi().setMessageEntity(docMsgItem, roomDocNotice);
                                        mSecondItem = docMsgItem;
                                    } catch (Exception e) {

                                    }
                                    break;
                                case 80:
                                    try {
                                        // The markdown is parsed from the stored bytes and
                                        // attached as the item's entity.
                                        WwRichmessage.Markdown markdown = WwRichmessage.Markdown.parseFrom(impMessage.content);
                                        mItem = MessageHelper.getMsgApi().newMarkDownMessageItem();
                                        mItem = MessageHelper.getMsgApi().createCollectionMessageItem(mItem, conversationId, impMessage, 0, senderId, time);
                                        MessageHelper.getMsgApi().setMessageEntity(mItem, markdown);
                                        mSecondItem = mItem;
                                    } catch (Exception e) {
                                        WwLog.logDebug("CollectionEntity", "exception e=", e);
                                    }
                                    break;
                                case 123:
                                    try {
                                        // mSecondItem is assigned before the steps that can throw,
                                        // so a failure still leaves a bare item as fallbackItem.
                                        // As for 4 and 36, mSecondItem receives the list rewritten
                                        // by parseForwardMessages and mItem the stored list; both
                                        // are refreshed after the entity is set.
                                        IMsgItem oldMultiFwdMsgItem = MessageHelper.getMsgApi().newMultipleMessageItem();
                                        mSecondItem = oldMultiFwdMsgItem;
                                        oldMultiFwdMsgItem = MessageHelper.getMsgApi().createCollectionMessageItem(oldMultiFwdMsgItem,
                                                conversationId, impMessage, 0, senderId, time);
                                        mSecondItem = oldMultiFwdMsgItem;
                                        ForwardMessageProto.ForwardMessages forwardMessages = ForwardMessageProto.ForwardMessages.parseFrom(impMessage.content);
                                        ForwardMessageProto.ForwardMessages messages = parseForwardMessages(forwardMessages, sourceId, useLocalFile);
                                        MessageHelper.getMsgApi().setMessageEntity(oldMultiFwdMsgItem, messages);
                                        MessageHelper.getMsgApi().refreshMultipleMessageItemInfo(oldMultiFwdMsgItem);
                                        IMsgItem newMultiFwdMsgItem = MessageHelper.getMsgApi().newMultipleMessageItem();
                                        mItem = newMultiFwdMsgItem;
                                        newMultiFwdMsgItem = MessageHelper.getMsgApi().createCollectionMessageItem(newMultiFwdMsgItem,
                                                conversationId, impMessage, 0, senderId, time);
                                        mItem = newMultiFwdMsgItem;
                                        MessageHelper.getMsgApi().setMessageEntity(newMultiFwdMsgItem, forwardMessages);
                                        MessageHelper.getMsgApi().refreshMultipleMessageItemInfo(newMultiFwdMsgItem);
                                    } catch (Exception e) {
                                        WwLog.logDebug("CollectionEntity", "exception e=", e);
                                    }
                                    break;
                                default:
                                    // Types that pass both filters but have no case above get a
                                    // base item whose content is refreshed.
                                    try {
                                        mItem = MessageHelper.getMsgApi().createBaseItem(null, conversationId, impMessage, 0, senderId, time);
                                    } catch (Exception e) {
                                        Logger3.d("CollectionEntity", "exception e=", e);
                                    }
                                    if (mItem != null) {
                                        mItem.refreshContent();
                                    }
                                    mSecondItem = mItem;
                                    break;
                            }
                        } else {
                            WwRichmessageBase.RichMessage richMessage = null;
                            try {
                                richMessage = WwRichmessageBase.RichMessage.parseFrom(impMessage.content);
                            } catch (Exception e) {
                                Logger3.d("CollectionEntity", "exception e=", e);
                            }
                            if (richMessage == null) {
                                // stops parsing the remaining contents
                                break;
                            }
                            // Rich-text items are marked as coming from the favorites before the
                            // parsed rich message is attached.
                            mItem = MessageHelper.getMsgApi().newRichTextMessageItem();
                            mItem = MessageHelper.getMsgApi().createBaseItem(mItem, conversationId, impMessage, 0, senderId, time);
                            MessageHelper.getMsgApi().setRichTextMessageItemIsFromMyFavorite(mItem);
                            MessageHelper.getMsgApi().setMessageEntity(mItem, richMessage);
                            mSecondItem = mItem;
                        }

                        // items is created even when mItem is null, so it can end up empty rather
                        // than null.
                        if (items == null) {
                            items = new ArrayList<>();
                        }
                        if (mItem != null) {
                            // Only items that are added consume a brief info.
                            if (i < WwUtil.getArraySize(userinfos)) {
                                mItem.setSenderName(userinfos[i].userName);
                                i++;
                            }
                            items.add(mItem);
                        }
                        fallbackItem = mSecondItem;
                    }
                }

                // firstItem keeps its previous value when no item was added.
                if (items != null && items.size() > 0) {
                    firstItem = items.get(0);
                }
            }
        }
    }

	/**
	 * Detaches observer from the first item's original message; does nothing when there is no
	 * first item. Pairs with addMessageObserver.
	 */
	public void removeMessageObserver(IMessageObserver observer)
	{
		if (firstItem != null) {
			firstItem.getOriginalMessage().RemoveObserver(observer);
		}
	}

	/**
	 * Serializes the entry back to stored data, or returns null when there is no content or its
	 * list is empty. dataVersion is fixed at 3, and conversationFwId, senderInfo and count are not
	 * written. With keepOriginalTime false, time is the current time in seconds, so 5,000 ms
	 * becomes 5.
	 */
	@Override
	public WwCollection.WWCollectionData toCollectionData(boolean keepOriginalTime)
	{
		if (content != null && content.contentList.length > 0)
		{
			WwCollection.WWCollectionData data = new WwCollection.WWCollectionData();
			data.content = MessageNano.toByteArray(content);
			data.contentType = contentType;
			data.conversationId = conversationId;
			data.fromType = fromType;
			data.origMsgIds = origMsgIds;
			data.senderId = senderId;
			data.dataVersion = 3;
			if (keepOriginalTime)
			{
				data.time = time;
			} else
			{
				// seconds
				data.time = System.currentTimeMillis() / 1000L;
			}
			data.filterType = filterType;
			// extraSearchData keeps its default when searchData is null.
			if (searchData != null)
			{
				data.extraSearchData = searchData;
			}
			return data;
		}
		return null;
	}

	/**
	 * Forward types 4, 36 and 123 get a new forward item from FavoriteManager on every call.
	 * Otherwise fromType 1 returns firstItem and anything else returns fallbackItem, which may be
	 * null.
	 */
	@Override
	public IMsgItem getDisplayMessage()
	{
		if (firstItem != null && (firstItem.getContentType() == 4 || firstItem.getContentType() == 36 || firstItem.getContentType() == 123))
		{
			return FavoriteManager.getInstance().buildForwardMessageItem(this);
		}
		if (fromType == 1)
		{
			return firstItem;
		}
		return fallbackItem;
	}

	/**
	 * Formats the favorite title around the conversation name, or around the item's own title for
	 * anonymous messages. Requires a non-null firstItem, which getConversationName also uses.
	 */
	@Override
	public CharSequence getTitle()
	{
		CharSequence fromName = getConversationName();
		if (this.firstItem.isAnonymousMessage())
		{
			fromName = this.firstItem.getTitle();
		}

		return WwUtil.formatStringRes(StringRes3.favoriteTitleFormat, fromName);
	}

	/**
	 * Switches on the entry's own collection code, not a message type: the (IMsgItem, int)
	 * constructor sets 1 for message types 0, 2 and 80, 2 for images, 3 for voice, 4 for video, 5
	 * for files, 7 for location and 8 for links, and the forward constructors set 6. Codes 9, 12
	 * and -1 give "". Cases 1, 5, 7 and 8 read firstItem, and 6 reads attachments.
	 */
	@Override
	public CharSequence getSummary()
	{
		CharSequence summary = "";
		switch (contentType)
		{
			case 1:
				summary = firstItem.getContent();
				break;
			case 2:
				summary = WwUtil.getStringRes(StringRes3.imageLabel);
				break;
			case 3:
				summary = WwUtil.getStringRes(StringRes3.voiceLabel);
				break;
			case 4:
				summary = WwUtil.getStringRes(StringRes3.videoLabel);
				break;
			case 5:
				summary = StringUtil.bytesToString(firstItem.getFileContent().fileName);
				break;
			// Joins each attachment as "name: text " with a trailing space, so two attachments
			// give "A: hi B: [doc] ". The name comes from the user directory by userId, else from
			// the item's userName bytes; items of type 2 contribute content and the others their
			// display text.
			case 6: {
				StringBuilder builder = new StringBuilder();
				for (ForwardItem forwardItem : attachments) {
					long userId = forwardItem.userId;
					String userName = ConversationManager.getInstance().getUserNameWithoutUpdate(userId, 9, 0L, true);
					if (TextUtils.isEmpty(userName)) {
						userName = StringUtil.bytesToStringOrNull(forwardItem.userName);
					}
					if (!(userName == null || userName.isEmpty())) {
						builder.append(userName).append(": ");
					}

					if (forwardItem.type == 2) {
						builder.append(forwardItem.content);
					} else {
						builder.append(forwardItem.getDisplayText());
					}
					builder.append(" ");
				}
				summary = builder.toString();
				break;
			}
			case 7:
				LocationDataItem item = LocationDataItem.fromLocationMessage(firstItem.getLocationMessage());
				summary = item.getDescription();
				break;
			case 8:
				summary = StringUtil.bytesToString(firstItem.getLinkMessage().title);
				break;
			default:
				break;
		}
		return summary;
	}

	/**
	 * Packs favMapList2 and totalSize into one param; returns null when no maps were recorded,
	 * even if totalSize is non-zero. Two maps and 300 bytes give a two-element map list and size
	 * 300.
	 */
	@Override
	public WwCollection.WWCollectionItemExtraParam getExtraParam() {
	    WwCollection.WWCollectionItemExtraParam param = new WwCollection.WWCollectionItemExtraParam();
	    if (favMapList2 != null && favMapList2.size() > 0) {
	        WwCollection.WWFavMapList list = new WwCollection.WWFavMapList();
	        list.favMap = new WwCollection.WWFavMap[favMapList2.size()];
	        int index = 0;
	        for (WwCollection.WWFavMap map : favMapList2) {
                list.favMap[index] = map;
                index += 1;
            }
	        param.favMapList = MessageNano.toByteArray(list);
	        param.size = totalSize;
            return param;
        }else{
	        return null;
        }
    }

	/**
	 * Attaches observer to the first item's original message; does nothing when there is no first
	 * item.
	 */
	public void addMessageObserver(IMessageObserver observer)
	{
		if (firstItem != null) {
			firstItem.getOriginalMessage().AddObserver(observer);
		}
	}

	/**
	 * Creates the list on first use; duplicate values are kept.
	 */
	public final void addId(long id)
	{
		if (ids == null) {
			ids = new ArrayList<>();
		}
		ids.add(id);
	}

	/**
	 * Stores the arrays as given; null slots, such as an unfilled conversation info, stay null.
	 */
	public final WwCollection.WWCollectionExtraSearchData buildExtraSearchData(String[] fileNames, String[] searchText, WwCollection.WWCollectionUserBriefInfo[] brief, WwCollection.WWCollectionConvBriefInfo[] convInfos) {
		WwCollection.WWCollectionExtraSearchData searchData = new WwCollection.WWCollectionExtraSearchData();
		searchData.fileName = fileNames;
		searchData.fullSearchText = searchText;
		searchData.convBriefInfos = convInfos;
		searchData.userBriefInfos = brief;
		return searchData;
	}

	/**
	 * Sets filterType from the first item's file name: 1 for office names (which include ".txt"),
	 * 4 for archives, 1073741823 otherwise or for an empty name. Leaves it unchanged when there is
	 * no item or no file content. "a.txt" gives 1, "a.zip" 4 and "a.pdf" 1073741823.
	 */
	public final void checkFileFilterType(IMsgItem firstItem) {
		Logger3.debug("CollectionEntity", "checkFileFilterType()..");

		if (firstItem == null) {
			return;
		}
		WwRichmessage.FileMessage fileMessage = firstItem.getFileContent();
		if (fileMessage == null) {
			return;
		}
		String fileName = StringUtil.bytesToString(fileMessage.fileName);
		Logger3.debug("CollectionEntity", "checkFileFilterType().. fileName=", fileName);

		if (StringUtil.isNullOrEmpty(fileName)) {
			filterType = 1073741823;
			return;

		}
		// documents
		if (isOfficeFile(fileName)) {
			filterType = 1;
			return;
		}

		// archives
		if (isArchive(fileName)) {
			filterType = 4;
			return;
		}
		filterType = 1073741823;
	}

	/**
	 * Starts from the sender's user name. When the message type or the conversation's type is 1
	 * and the conversation is known, a synced name is returned as is; an unsynced one yields the
	 * group remark, else getName, else an untitled resource, and an empty name falls back to the
	 * collection names. Unknown conversations use the name saved in searchData, else
	 * "sender-suffix". Other entries prefer a non-empty conversation name. Requires a non-null
	 * firstItem.
	 */
	public final String getConversationName()
	{
		ConversationItem2 convItem = ConversationManager.getInstance().getConversationItem(this.conversationId);
		if (convItem == null)
		{
			convItem = ConversationManager.getInstance().getConversationItemByRemoteId(this.conversationId);
		}
		String convName = ConversationManager.getInstance().getUserNameWithoutUpdate(this.firstItem.getSenderId(), 9, 0L, true);

		if (this.firstItem.getMessageType() == 1 || (convItem != null && 1 == convItem.getConversationType()))
		{
			if (convItem != null)
			{
				if (StringUtil.isNullOrEmpty(convItem.getDetail().getInfo().name))
				{
					convName = getConversationCollectionNames(this.conversationId);
				} else
				{
					convName = convItem.getDetail().getInfo().name;
					// 优先显示群聊备注
					if (!convItem.isNameSynced())
					{
						convName = MessageHelper.getInstance().getGroupRemark(convItem);
					}
					if (!StringUtil.isNullOrEmpty(convName))
					{
						return convName;
					}
					convName = convItem.getName();
					if (StringUtil.isNullOrEmpty(convName))
					{
						convName = WwUtil.getStringRes(StringRes3.untitledConv);
					}
				}
			} else
			{
				String savedName = getConvName(this.searchData);
				if (StringUtil.isNullOrEmpty(savedName))
				{
					return convName + "-" + WwUtil.getStringRes(StringRes3.unknownConvSuffix);
				}
				convName = savedName;
			}
		} else if (convItem != null && !StringUtil.isNullOrEmpty(convItem.getName()))
		{
			convName = convItem.getName();
		}

		return convName;
	}

	public int getItemContentType()
	{
        // 0 when there is no first item.
        return this.firstItem != null ? this.firstItem.getContentType() : 0;
	}

	/**
	 * Like getDisplayMessage, except that type 123 is not routed to FavoriteManager and is
	 * returned by fromType.
	 */
	public IMsgItem getMessageItem()
	{
		if (this.firstItem != null && (this.firstItem.getContentType() == 4 || this.firstItem.getContentType() == 36))
		{
			return FavoriteManager.getInstance().buildForwardMessageItem(this);
		}
        if (this.fromType == 1)
        {
			return this.firstItem;
		}
		return this.fallbackItem;
	}

	/**
	 * Case-sensitive suffix test; besides office formats it accepts ".txt" and several other
	 * document suffixes, but not ".pdf". A null or empty name returns false.
	 */
	public final boolean isOfficeFile(String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return false;
		}

		return fileName.endsWith(".doc") || fileName.endsWith(".docx") || fileName.endsWith(".docm") || fileName.endsWith(".dotx") || fileName.endsWith(".dotm")
				|| fileName.endsWith(".txt")

				|| fileName.endsWith(".ppt") || fileName.endsWith(".pptx") || fileName.endsWith(".pptm") || fileName.endsWith(".pot") || fileName.endsWith(".potx")
				|| fileName.endsWith(".potm") || fileName.endsWith(".ppam") || fileName.endsWith(".ppsx") || fileName.endsWith(".ppsm") || fileName.endsWith(".sldx")
				|| fileName.endsWith(".sldm") || fileName.endsWith(".thmx")

				|| fileName.endsWith(".xls") || fileName.endsWith(".xlsx") || fileName.endsWith(".xlsm") || fileName.endsWith(".xltx") || fileName.endsWith(".xltm")
				|| fileName.endsWith(".xlsb") || fileName.endsWith(".xlam") || fileName.endsWith(".wps") || fileName.endsWith(".wpt") || fileName.endsWith(".doc")
				|| fileName.endsWith(".dot") || fileName.endsWith(".rtf") || fileName.endsWith(".dps") || fileName.endsWith(".dpt") || fileName.endsWith(".ppt")
				|| fileName.endsWith(".pot") || fileName.endsWith(".pps") || fileName.endsWith(".et") || fileName.endsWith(".ett") || fileName.endsWith(".xls")
				|| fileName.endsWith(".xlt");
	}

	/**
	 * True only when there is a first item that reports both isEncryptMessage and isEncryptFail.
	 */
	public boolean isEncryptFail()
	{
        return firstItem != null && firstItem.isEncryptMessage() && firstItem.isEncryptFail();
	}

	/**
	 * Delegates to the three-argument constructor with the last flag true, which becomes
	 * useLocalFile; ext stays null.
	 */
	public CollectionEntity(WwCollection.WWCollectionItem favDb, boolean preFetchIconMessageforGroup)
	{
		this(favDb, preFetchIconMessageforGroup, true);
	}

	/**
	 * Same steps as the three-argument constructor, with differences: it writes m_localId and
	 * m_favStatus, so localId stays 0 and fromFavState -1, and it sets ext before
	 * parseCollectionContents, which reads it to filter types. It also keeps favMapList, count,
	 * conversationFwId and senderInfo, and logs maps that failed to save. includeEmptyItems is
	 * passed as useLocalFile.
	 */
	public CollectionEntity(WwCollection.WWCollectionItem favDb, boolean preFetchIconMessageforGroup, boolean includeEmptyItems, ExtraInfo extra)
	{
		super();

		m_localId = (int) favDb.localId;
		m_favStatus = favDb.isFaved;

		WwCollection.WWCollectionData proto = null;
		try
		{
			proto = WwCollection.WWCollectionData.parseFrom(favDb.data);
		} catch (Exception e)
		{
			Logger2.error("CollectionEntity", "exception e=", e);
			proto = null;
		}

		if (null == proto)
		{
			return;
		}

		if (null == favMaps)
		{
			favMaps = new HashMap<>();
		}
		try
		{
			favMapList = WwCollection.WWFavMapList.parseFrom(favDb.favMapList);
		} catch (Exception e)
		{
			Logger2.error("CollectionEntity", "exception e=", e);
		}

		WwCollection.WWFavMap[] oldFavMaps;
		if (null != favMapList && null != (oldFavMaps = favMapList.favMap) && oldFavMaps.length > 0)
		{
			for (WwCollection.WWFavMap oldFavMap : oldFavMaps)
			{
				if (!StringUtil.isNullOrEmpty(oldFavMap.orgMailId))
				{
					favMaps.put(oldFavMap.orgMailId, oldFavMap);
				}
				if (!StringUtil.isNullOrEmpty(oldFavMap.orgPicUrl)) {
					favMaps.put(oldFavMap.orgPicUrl, oldFavMap);
				}
				// A map is logged when its saveRet is non-zero or it has neither a new id nor a
				// new url; it is registered either way.
				if (oldFavMap.saveRet != 0 || (StringUtil.isNullOrEmpty(oldFavMap.newMailId) && StringUtil.isNullOrEmpty(oldFavMap.newPicUrl)))
				{
					Logger2.info("CollectionEntity", "CollectionEntity parse err type:", oldFavMap.msgContentType,
							" saveRet:", oldFavMap.saveRet, " mailidis:", oldFavMap.orgMailId, " mailUrlis:", oldFavMap.orgPicUrl,
							" aeskey:", StringUtil.bytesToLogString(oldFavMap.aeskey));
				}
			}
		}

		contentType = proto.contentType;
		conversationId = proto.conversationId;
		count = proto.conversationType;
		conversationFwId = proto.conversationFwId;
		fromType = proto.fromType;
		filterType = proto.filterType;
		origMsgIds = proto.origMsgIds;
		senderId = proto.senderId;
		time = proto.time;
		searchData = proto.extraSearchData;
		senderInfo = proto.senderInfo;

		try
		{
			content = WwCollection.WWCollectionContent.parseFrom(proto.content);
		} catch (Exception e)
		{
			Logger2.error("CollectionEntity", "exception e=", e);
		}

		ext = extra;

		WwCollection.WWCollectionUserBriefInfo[] userInfos = null;
		if (null != searchData)
		{
			userInfos = searchData.userBriefInfos;
		}

		parseCollectionContents(preFetchIconMessageforGroup, includeEmptyItems, favDb.serverId, userInfos);
	}

	/**
	 * Collects one item that carries a forward list as a single entry with contentType 6.
	 * item.getForwardMessages() must be non-null with at least one message, since senderId is read
	 * from its first message. Brief infos, search text and file names are gathered per message,
	 * files are recorded through addFile, and the item is serialized as one stored message. time
	 * is not set and stays -1.
	 */
	public CollectionEntity(IMsgItem item, long localConversationId, long msgId)
	{
		super();
		contentType = 6;

		firstItem = item;
		content = new WwCollection.WWCollectionContent();
		content.contentList = new byte[1][];
		ForwardMessageProto.ForwardMessages forwardMessages = item.getForwardMessages();
		// One brief info per forwarded message, filled at the same index, so buildForwardItems can
		// later pair them by position.
		WwCollection.WWCollectionUserBriefInfo[] users = new WwCollection.WWCollectionUserBriefInfo[forwardMessages.messages.length];

		ArrayList<String> albumFileNames = new ArrayList<>();
		ArrayList<String> searchTextVec = new ArrayList<>();

		WwCollection.WWCollectionConvBriefInfo[] convInfos = new WwCollection.WWCollectionConvBriefInfo[1];
		WwCollection.WWCollectionConvBriefInfo convInfo = new WwCollection.WWCollectionConvBriefInfo();
		ConversationItem2 conv = ConversationManager.getInstance().getConversationItem(localConversationId);
		// convInfos[0] is filled only for a conversation with a remote id; otherwise the slot
		// stays null.
		if (null != conv && conv.hasRemoteId())
		{
			convInfo.convId = conv.getRemoteId();
			convInfo.convName = conv.getDetail().getInfo().name;
			convInfos[0] = convInfo;
		}

		for (int i = 0; i < forwardMessages.messages.length; i++)
		{

			ForwardMessageProto.ForwardMessage fm = forwardMessages.messages[i];
			UserInfoModel user = UserInfoModel.createUserInfo(ConversationManager.getInstance().getUserWithoutUpate(fm.uin), null);
			WwCollection.WWCollectionUserBriefInfo tmp = new WwCollection.WWCollectionUserBriefInfo();
			tmp.userEngName = user.englishName != null ? user.englishName : "";
			tmp.userName = user.zhName != null ? user.zhName : "";
			tmp.userId = fm.uin;
			// When the directory has no name for the sender and the message's convType is 6, the
			// sender name carried by the message is used.
			if (fm.convType == 6 && !StringUtil.isNullOrEmpty(fm.senderName))
			{
				if (tmp.userName == null || tmp.userName.length() <= 0)
				{
					// fall back to the sender name carried by the message
					tmp.userName = fm.senderName;
				}
			}

			users[i] = tmp;
			switch (fm.contenttype) {
				case 0:
				case 2: {
					WwRichmessageBase.RichMessage richmessage = fm.getExtension(ForwardMessageProto.rICHMESSAGE);
					SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
					if (richmessage != null)
					{
						// Only the first sub-message is summarized here, and sub-types other than
						// 0, 3 and 5 give a resource string. A missing rich message still adds an
						// empty string.
						WwRichmessageBase.Message message = richmessage.messages[0];
						switch (message.contentType) {
							case 0:
							case 3:
								spannableStringBuilder.append(MessageHelper.getInstance().parseAsTextMessageForMessageContent(message));
								break;
							case 5:
								WwRichmessage.AtMessage at = null;
								try
								{
									at = WwRichmessage.AtMessage.parseFrom(message.data);
								} catch (Exception e)
								{
									// unparsable data is handled as a null at-message
								}

								spannableStringBuilder.append(MessageHelper.getInstance().parseAtMessage(at, null));
								break;
							default:
								spannableStringBuilder.append(WwUtil.getStringRes(StringRes3.unsupportedType));
								break;
						}
					}
					searchTextVec.add(spannableStringBuilder.toString());
					break;
				}
				case 9:
				case 16:
				case 21:
				case 50: {

					WwRichmessage.FileMessage fileMsg = fm.getExtension(ForwardMessageProto.fILEMESSAGE);

					byte[] directKey = null;
					// Only type 16 passes its key; other voice types record none.
					if (fm.contenttype == 16 && null != fileMsg.aesKey)
					{
						directKey = fileMsg.aesKey;
					}

					// The random key and the encrypt key must both be non-empty; this, or the
					// item's own encrypted flag, is recorded as thirdEncrypy.
					boolean isEncrypted = fileMsg.randomKey != null
							&& fileMsg.randomKey.length > 0
							&& fileMsg.encryptKey != null
							&& fileMsg.encryptKey.length > 0;

					// With no dir passed, a voice message is recorded only when it has a file id.
					addFile(
							fileMsg.fileId,
							null,
							null,
							null,
							fileMsg.size,
							fm.contenttype,
							directKey,
							null,
							item.isEncryptMessage() || isEncrypted
					);
					break;
				}
				case 8:
				case 15:
				case 20:
				case 49: {

					WwRichmessage.FileMessage fileMsg = fm.getExtension(ForwardMessageProto.fILEMESSAGE);
					if (fileMsg != null)
					{
						// File names from both file and image messages are kept for search.
						albumFileNames.add(StringUtil.bytesToString(fileMsg.fileName));
					}

					byte[] directKey = null;
					// Only type 15 passes its key.
					if (fm.contenttype == 15)
					{
						if (null != fileMsg.aesKey)
						{
							directKey = fileMsg.aesKey;
						}
					}
					boolean isEncrypted = fileMsg.randomKey != null
							&& fileMsg.randomKey.length > 0
							&& fileMsg.encryptKey != null
							&& fileMsg.encryptKey.length > 0;
					addFile(
							fileMsg.fileId,
							null,
							null,
							fileMsg.url,
							fileMsg.size,
							fm.contenttype,
							directKey,
							null,
							item.isEncryptMessage() || isEncrypted
					);
					break;
				}
				case 7:
				case 14:
				case 19:
				case 48: {

					WwRichmessage.FileMessage fileMsg = fm.getExtension(ForwardMessageProto.fILEMESSAGE);
					if (fileMsg != null)
					{
						albumFileNames.add(StringUtil.bytesToString(fileMsg.fileName));
					}

					byte[] directKey = null;
					if (fm.contenttype == 14 && null != fileMsg.aesKey)
					{
						directKey = fileMsg.aesKey;
					}
					boolean isEncrypted = fileMsg.randomKey != null
							&& fileMsg.randomKey.length > 0
							&& fileMsg.encryptKey != null
							&& fileMsg.encryptKey.length > 0;
					// The mid-thumbnail and thumbnail ids fill the second and third slots, which
					// makeFavIdMap records separately for 48; for other image types the url is the
					// dir. Only 14 passes its key.
					addFile(
							fileMsg.fileId,
							StringUtil.strToBytes(fileMsg.midThumbnailFileId),
							fileMsg.thumbnailFileId,
							fileMsg.url,
							fileMsg.size,
							fm.contenttype,
							directKey,
							null,
							item.isEncryptMessage() || isEncrypted
					);
					break;
				}
				case 6: {
					WwRichmessage.LocationMessage loactionMsg = fm.getExtension(ForwardMessageProto.lOCATIONMESSAGE);
					searchTextVec.add(StringUtil.bytesToString(loactionMsg.address));
					break;
				}
				case 5:
				case 17:
				case 22:
				case 23:
				case 51: {
					WwRichmessage.VideoMessage videoMsg = fm.getExtension(ForwardMessageProto.vIDEOMESSAGE);
					byte[] directKey = null;
					// 17 and 23 pass their key; the thumbnail id and preview url fill the third
					// and fourth slots.
					if ((fm.contenttype == 17 || fm.contenttype == 23)
							&& null != videoMsg.aesKey)
					{
						directKey = videoMsg.aesKey;
					}
					boolean isEncrypted = videoMsg.randomKey != null
							&& videoMsg.randomKey.length > 0
							&& videoMsg.encryptKey != null
							&& videoMsg.encryptKey.length > 0;
					addFile(
							videoMsg.videoId,
							null,
							StringUtil.strToBytes(videoMsg.thumbnailFileId),
							StringUtil.strToBytes(videoMsg.previewImgUrl),
							videoMsg.size,
							fm.contenttype,
							directKey,
							null,
							item.isEncryptMessage() || isEncrypted
					);
					break;
				}
				default:
					break;
			}
		}

		// file name list
		String[] fileNameList = new String[albumFileNames.size()];
		albumFileNames.toArray(fileNameList);
		// text list
		String[] textList = new String[searchTextVec.size()];
		searchTextVec.toArray(textList);
		searchData = buildExtraSearchData(fileNameList, textList, users, convInfos);

		WwMessage.Message proto = new WwMessage.Message();

		// Mixed items are stored as 123; the others as 4, or 80 when the item itself is 80.
		if (MessageHelper.getInstance().sIsMixedMessageItem(item)) {
		    // 嵌套转发
		    proto.contentType = 123;
        }else{
            proto.contentType = 4;
            if (item.getContentType() == 80) {
                proto.contentType = 80;
            }
        }

		proto.convType = item.getMessageType();
		proto.conversationId = item.getRemoteConversationId();
		proto.sender = item.getSenderId();
		proto.sendTime = (int) item.getSendTime();
		proto.content = MessageNano.toByteArray(forwardMessages);
		proto.remoteId = item.getRemoteId();
		if (item.getMessageExtra() != null) {
			proto.extras = item.getMessageExtra();
		}
		proto.extraContent = MessageHelper.getInstance().generateExtraContentFromMessage(item);
		// A source net is attached only when the item has none, using the current network status.
		if (MessageHelper.getInstance().getMessageSourceNet(firstItem) == null) {
			WwMessage.ExtraSourceNet extraSourceNet = new WwMessage.ExtraSourceNet();
			extraSourceNet.netStatus = MessageHelper.getInstance().getCurrentNetType_CrossNetworkLimitManager();
			if (proto.extraContent == null) {
				proto.extraContent = new WwMessage.ExtraContent();
			}
			proto.extraContent.setExtension(WwMessage.sOURCENET, extraSourceNet);
		}
		byte[] bytes = MessageNano.toByteArray(proto);

		// conversationId becomes the remote id only when the conversation was found; otherwise it
		// stays -1.
		origMsgIds = msgId;
		content.contentList[0] = bytes;
		if (conv != null) {
			conversationId = conv.getRemoteId();
		}
		fromType = 0;
		senderId = forwardMessages.messages[0].uin;
	}

    /**
     * Collects a selection of messages as one forward-list entry. list must be an ArrayList, since
     * it is cast and kept as items, so the caller's list is shared. A null or empty list leaves
     * only the reset fields. Each kept message becomes a forward message with sender brief info,
     * search text or file names, and file maps; the list and the conversation title are serialized
     * into one stored message.
     */
    public CollectionEntity(List<IMsgItem> list, long sceneId) {
        this.contentType = -1;
        this.conversationId = -1L;
        this.createTime = -1L;
        this.senderId = -1L;
        this.serverId = -1L;
        this.index = -1;
        this.content = null;
        this.firstItem = null;
        this.sourceItem = null;
        this.items = null;
        this.searchData = null;
        this.videoMessage = null;
        this.fileMessage = null;
        this.emotionMessage = null;
        this.locationMessage = null;
        this.forwardMessages = null;
        this.attachments = null;
        this.title = "";
        this.favMap = null;
        this.favMapList = null;
        this.origMsgIds = -1L;
        this.totalSize = 0L;
        this.selected = false;
        this.filterType = -1;
        this.count = 0;
        this.fileSize = 0L;
        this.senderInfo = null;
        this.observer = null;
        if (list != null && list.size() > 0) {
            this.firstItem = list.get(0);
            this.items = (ArrayList) list;
            this.contentType = 6;
            this.content = new WwCollection.WWCollectionContent();
            this.content.contentList = new byte[1][];
            WwCollection.WWCollectionConvBriefInfo[] convBriefInfos = new WwCollection.WWCollectionConvBriefInfo[1];
            WwCollection.WWCollectionConvBriefInfo convBriefInfoModel = new WwCollection.WWCollectionConvBriefInfo();
            ConversationItem2 conversationItem2Lookup = ConversationManager.getInstance().getConversationItem(sceneId);
            if (conversationItem2Lookup != null && conversationItem2Lookup.isRemoteConversation()) {
                convBriefInfoModel.convId = conversationItem2Lookup.getRemoteId();
                convBriefInfoModel.convName = conversationItem2Lookup.getConversation().getInfo().name;
                convBriefInfos[0] = convBriefInfoModel;
            }
            ArrayList<String> fileNameList = new ArrayList<>();
            ArrayList<String> textList = new ArrayList<>();
            WwCollection.WWCollectionUserBriefInfo[] userBriefInfos = new WwCollection.WWCollectionUserBriefInfo[list.size()];
            ForwardMessageProto.ForwardMessages forwardMessages = new ForwardMessageProto.ForwardMessages();
            ArrayList<ForwardMessageProto.ForwardMessage> forwardMessageList = new ArrayList<>();
            // i counts kept messages only, so when messages are excluded the trailing brief-info
            // slots stay null and the slots no longer line up with list positions.
            int i = 0;
            for (IMsgItem msgItem : list) {
                // Content types 1000..9999 and from 11000 upward are not collected
                if ((msgItem.getContentType() < 1000 || msgItem.getContentType() > 9999) && 11000 > msgItem.getContentType()) {
                    UserInfoModel userInfo = UserInfoModel.createUserInfo(ConversationManager.getInstance().getUserWithoutUpate(msgItem.getSenderId()), null);
                    WwCollection.WWCollectionUserBriefInfo userBriefInfo = new WwCollection.WWCollectionUserBriefInfo();
                    userBriefInfo.userId = msgItem.getSenderId();
                    String engName = userInfo.englishName;
                    if (engName == null) {
                        engName = "";
                    }
                    userBriefInfo.userEngName = engName;
                    String userName = userInfo.zhName;
                    if (userName == null) {
                        userName = "";
                    }
                    userBriefInfo.userName = userName;
                    // An empty user name falls back to the conversation's name when the
                    // conversation was found.
                    if (userName.length() < 1 && conversationItem2Lookup != null) {
                        userBriefInfo.userName = conversationItem2Lookup.getName();
                    }
                    userBriefInfos[i] = userBriefInfo;
                    ForwardMessageProto.ForwardMessage forwardMessage = new ForwardMessageProto.ForwardMessage();
                    forwardMessage.contenttype = msgItem.getContentType();
                    forwardMessage.uin = msgItem.getSenderId();
                    forwardMessage.time = (int) msgItem.getSendTime();
                    forwardMessage.isReceipt = msgItem.hasReceiption();
                    forwardMessage.convType = msgItem.getConversationType();
                    forwardMessage.conversationId = msgItem.getRemoteConversationId();
                    // When the scene's conversation is found, every forwarded message gets its
                    // name and avatar as sender name and avatar.
                    if (conversationItem2Lookup != null) {
                        forwardMessage.senderName = conversationItem2Lookup.getName();
                        forwardMessage.senderAvatarUrl = conversationItem2Lookup.getAvatarUrl();
                    }
                    forwardMessage.corpId = msgItem.getFromCorp();
                    forwardMessage.corpName = StringUtil.stringToBytes(CorpManager.getInstance().getCorpName(msgItem.getFromCorp()));
                    // If the extra content cannot be serialized, the failure is logged and
                    // extraDatas keeps its default.
                    try {
                        forwardMessage.extraDatas = MessageNano.toByteArray(msgItem.getMessage().getInfo().extraContent);
                    } catch (Throwable th2) {
                        Logger3.v("CollectionEntity", "CollectionEntity parse", th2.getMessage());
                    }
                    WwRichmessage.MessageSourceNet messageSourceNet = new WwRichmessage.MessageSourceNet();
                    // Source net is 1 for an external scene; otherwise the message's own status,
                    // or the current one when it has none.
                    if (ConversationManager.getInstance().isExternal(sceneId)) {
                        messageSourceNet.netStatus = 1;
                    } else {
                        WwMessage.ExtraSourceNet sourceNet = msgItem.getMessageSourceNet();
                        if (sourceNet != null) {
                            messageSourceNet.netStatus = sourceNet.netStatus;
                        } else {
                            messageSourceNet.netStatus = MessageHelper.getInstance().getCurrentNetType_CrossNetworkLimitManager();
                        }
                    }
                    forwardMessage.setExtension(ForwardMessageProto.fORWARDSOURCENET, messageSourceNet);
                    int contentType = msgItem.getContentType();
                    switch (contentType) {
                        case 0:
                        case 2:
                            // Joins all sub-messages into one summary: text parts as text,
                            // mentions through parseAtMessage, other parts as a resource string.
                            // For [text "a", image, mention] the summary is "a", the placeholder,
                            // then the mention text.
                            if (MessageHelper.getInstance().getMessageEntity(msgItem) instanceof WwRichmessageBase.RichMessage) {
                                WwRichmessageBase.RichMessage richMessage = (WwRichmessageBase.RichMessage) MessageHelper.getInstance().getMessageEntity(msgItem);
                                forwardMessage.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                if (richMessage != null) {
                                    int subIndex = 0;
                                    WwRichmessageBase.Message subMessage = null;
                                    while (true) {
                                        WwRichmessageBase.Message[] subMessages = richMessage.messages;
                                        if (subIndex >= subMessages.length) {
                                            break;
                                        }
                                        try {
                                            subMessage = subMessages[subIndex];
                                        } catch (Exception e) {
                                        }
                                        if (subMessage == null) {
                                            break;
                                        }
                                        int subContentType = subMessage.contentType;
                                        if (subContentType != 0 && subContentType != 3) {
                                            if (subContentType != 5) {
                                                builder.append(WwUtil.getStringRes(StringRes3.nonTextPartSummary));
                                            } else {
                                                WwRichmessage.AtMessage atMessage = null;
                                                try {
                                                    atMessage = WwRichmessage.AtMessage.parseFrom(subMessage.data);
                                                } catch (Exception e) {
                                                }
                                                builder.append(MessageHelper.getInstance().parseAtMessage(atMessage, null));
                                            }
                                        } else {
                                            try {
                                                // If reading the extension throws, the plain text
                                                // parse is used instead.
                                                if (msgItem.getMessage().getInfo().extraContent.getExtension(WwMessage.textMsgDocShareCodeInfo) != null) {
                                                    AtomicReference<String> reference = new AtomicReference<>();
                                                    builder.append(MessageHelper.getInstance().parseAsTextMessageForMessageContentWithOrignalvalue(subMessage, reference, msgItem.getMessage().getInfo().extraContent));
                                                } else {
                                                    builder.append(MessageHelper.getInstance().parseAsTextMessageForMessageContent(subMessage));
                                                }
                                            } catch (Throwable th) {
                                                Logger3.v("CollectionEntity", "CollectionEntity parse err", th.getMessage());
                                                builder.append(MessageHelper.getInstance().parseAsTextMessageForMessageContent(subMessage));
                                            }
                                        }
                                        subIndex++;
                                    }
                                }
                                // One summary string per rich message; text summaries go to
                                // textList, file names to fileNameList.
                                textList.add(builder.toString());
                                break;
                            }
                            // Not a rich message: handled like a forwarded message below
                        case 4:
                        case 36:
                        case 123:
                            ForwardMessageProto.ForwardMessages itemForwardMessages = msgItem.getForwardMessages();
                            if (itemForwardMessages != null) {
                                // Nested forward lists are trimmed with get_FORWARD_DEEPTH() minus
                                // one before being embedded.
                                MessageHelper.getInstance().trimForwardMessage(itemForwardMessages, MessageHelper.getInstance().get_FORWARD_DEEPTH() - 1);
                                forwardMessage.setExtension(ForwardMessageProto.fORWARDMESSAGES, itemForwardMessages);
                            }
                            break;
                        case 6:
                            WwRichmessage.LocationMessage locationMessage = msgItem.getLocationMessage();
                            forwardMessage.setExtension(ForwardMessageProto.lOCATIONMESSAGE, locationMessage);
                            textList.add(msgItem.getLocationDataItem().getDescription());
                            break;
                        case 9:
                        case 16:
                        case 21:
                        case 50: {
                            WwRichmessage.FileMessage fileContent = msgItem.getFileContent();
                            forwardMessage.setExtension(ForwardMessageProto.fILEMESSAGE, fileContent);
                            // Only 16 passes its key; the size is counted through addFile.
                            byte[] aesKey = contentType == 16 ? fileContent.aesKey : null;
                            boolean keyEncrypted = fileContent.randomKey != null && fileContent.randomKey.length > 0 && fileContent.encryptKey != null && fileContent.encryptKey.length > 0;
                            addFile(fileContent.fileId, null, null, null, fileContent.size, msgItem.getContentType(), aesKey, null, msgItem.isEncryptMessage() || keyEncrypted);
                            break;
                        }
                        case 7:
                        case 14:
                        case 19:
                        case 48: {
                            WwRichmessage.FileMessage fileContent = msgItem.getFileContent();
                            forwardMessage.setExtension(ForwardMessageProto.fILEMESSAGE, fileContent);
                            // Only 14 passes its key. Unlike the forward-item constructor, image
                            // file names are not added to fileNameList here.
                            byte[] aesKey = contentType == 14 ? fileContent.aesKey : null;
                            boolean keyEncrypted = fileContent.randomKey != null && fileContent.randomKey.length > 0 && fileContent.encryptKey != null && fileContent.encryptKey.length > 0;
                            addFile(fileContent.fileId, StringUtil.strToBytes(fileContent.midThumbnailFileId), fileContent.thumbnailFileId, fileContent.url, fileContent.size, msgItem.getContentType(), aesKey, null, msgItem.isEncryptMessage() || keyEncrypted);
                            break;
                        }
                        case 8:
                        case 15:
                        case 20:
                        case 49:
                        case 221: {
                            WwRichmessage.FileMessage fileContent = msgItem.getFileContent();
                            forwardMessage.setExtension(ForwardMessageProto.fILEMESSAGE, fileContent);
                            if (fileContent != null) {
                                fileNameList.add(StringUtil.bytesToString(fileContent.fileName));
                            }
                            // Only 15 passes its key; file names of this group go to fileNameList.
                            byte[] aesKey = contentType == 15 ? fileContent.aesKey : null;
                            boolean keyEncrypted = fileContent.randomKey != null && fileContent.randomKey.length > 0 && fileContent.encryptKey != null && fileContent.encryptKey.length > 0;
                            addFile(fileContent.fileId, null, null, fileContent.url, fileContent.size, msgItem.getContentType(), aesKey, null, msgItem.isEncryptMessage() || keyEncrypted);
                            break;
                        }
                        case 13:
                            LinkMessageProto.LinkMessage linkMessage = msgItem.getLinkMessage();
                            forwardMessage.setExtension(ForwardMessageProto.lINKMESSAGE, linkMessage);
                            textList.add(StringUtil.bytesToString(linkMessage.title));
                            break;
                        case 5:
                        case 17:
                        case 22:
                        case 23:
                        case 51: {
                            WwRichmessage.VideoMessage videoMessage = msgItem.getVideoMessage();
                            forwardMessage.setExtension(ForwardMessageProto.vIDEOMESSAGE, videoMessage);
                            // 17 and 23 pass their key; the thumbnail id and preview url fill the
                            // third and fourth slots.
                            byte[] aesKey = (contentType == 17 || contentType == 23) ? videoMessage.aesKey : null;
                            boolean keyEncrypted = videoMessage.randomKey != null && videoMessage.randomKey.length > 0 && videoMessage.encryptKey != null && videoMessage.encryptKey.length > 0;
                            addFile(videoMessage.videoId, null, StringUtil.strToBytes(videoMessage.thumbnailFileId), StringUtil.strToBytes(videoMessage.previewImgUrl), videoMessage.size, msgItem.getContentType(), aesKey, null, msgItem.isEncryptMessage() || keyEncrypted);
                            break;
                        }
                        case 80:
                            // Markdown is embedded as a text rich message but keeps type 80, and
                            // its raw content is added to the search text.
                            if (MessageHelper.getInstance().getMessageEntity(msgItem) instanceof WwRichmessage.Markdown) {
                                WwRichmessage.Markdown markdown = (WwRichmessage.Markdown) MessageHelper.getInstance().getMessageEntity(msgItem);
                                if (markdown != null) {
                                    WwRichmessageBase.RichMessage richMessageBuildTextualMessage = MessageHelper.getInstance().buildTextualMessage(StringUtil.bytesToString(markdown.content));
                                    forwardMessage.setExtension(ForwardMessageProto.rICHMESSAGE, richMessageBuildTextualMessage);
                                    forwardMessage.contenttype = 80;
                                    textList.add(StringUtil.bytesToString(markdown.content));
                                }
                            }
                            break;
                        case 101: {
                            WwRichmessage.FileMessage fileContent = msgItem.getFileContent();
                            if (fileContent != null) {
                                // 101 is recorded with addFavMap directly, using the url as
                                // picture url and an empty file id; neither totalSize nor ids
                                // change. 102 records the url as the file id and adds its size to
                                // totalSize; 103 goes through addFavMapFromBytes, which adds its
                                // size.
                                addFavMap(new byte[0], StringUtil.bytesToString(fileContent.url), fileContent.aesKey, fileContent.wechatAuthKey, contentType, true, false, null, fileContent.md5, MessageHelper.getInstance().isEncryptMessage(msgItem));
                            }
                            forwardMessage.setExtension(ForwardMessageProto.fILEMESSAGE, fileContent);
                            break;
                        }
                        case 102: {
                            WwRichmessage.FileMessage fileContent = msgItem.getFileContent();
                            if (fileContent != null) {
                                addFavMap(fileContent.url, null, fileContent.aesKey, fileContent.wechatAuthKey, contentType, true, false, null, fileContent.md5, MessageHelper.getInstance().isEncryptMessage(msgItem));
                                this.totalSize += fileContent.size;
                            }
                            forwardMessage.setExtension(ForwardMessageProto.fILEMESSAGE, fileContent);
                            break;
                        }
                        case 103: {
                            WwRichmessage.VideoMessage videoMessage = msgItem.getVideoMessage();
                            if (videoMessage != null) {
                                addFavMapFromBytes(videoMessage.url, videoMessage.previewImgUrl, videoMessage.size, videoMessage.aesKey, videoMessage.wechatAuthKey, contentType, videoMessage.md5, MessageHelper.getInstance().isEncryptMessage(msgItem));
                            }
                            forwardMessage.setExtension(ForwardMessageProto.vIDEOMESSAGE, videoMessage);
                            break;
                        }
                        case 570:
                        case 656:
                            // The doc notice is carried as serialized bytes with its raw type, and
                            // a resource string is added as search text.
                            RoomDocNoticeProto.RoomDocNotice roomDocNotice = (RoomDocNoticeProto.RoomDocNotice) msgItem.getMessageEntity();
                            WwRichmessage.BytesMessage bytesMessage = new WwRichmessage.BytesMessage();
                            bytesMessage.content = MessageNano.toByteArray(roomDocNotice);
                            forwardMessage.setExtension(ForwardMessageProto.bYTEMESSAGES, bytesMessage);
                            forwardMessage.contenttype = contentType;
                            textList.add(WwUtil.getStringRes(StringRes3.roomDocNoticeSummary));
                            break;
                        default:
                            break;
                    }
                    forwardMessageList.add(forwardMessage);
                    i++;
                }
            }
            // If every message was excluded, messages keeps its default value.
            if (forwardMessageList.size() > 0) {
                forwardMessages.messages = new ForwardMessageProto.ForwardMessage[forwardMessageList.size()];
                forwardMessages.messages = (ForwardMessageProto.ForwardMessage[]) forwardMessageList.toArray(forwardMessages.messages);
            }
            // The title is the conversation's info name, or the collection names for the scene
            // when that is empty or missing.
            String string = (conversationItem2Lookup == null || conversationItem2Lookup.getConversation() == null || conversationItem2Lookup.getConversation().getInfo() == null) ? "" : conversationItem2Lookup.getConversation().getInfo().name;
            if (StringUtil.isEmpty(string)) {
                string = getConversationCollectionNames(sceneId);
            }
            forwardMessages.messageTitle = string.getBytes();
            String[] fileNames = new String[fileNameList.size()];
            String[] texts = new String[textList.size()];
            this.searchData = buildExtraSearchData(fileNameList.toArray(fileNames), textList.toArray(texts), userBriefInfos, convBriefInfos);
            WwMessage.Message message = new WwMessage.Message();
            // The outer type is always 4 here, unlike the forward-item constructor; the message is
            // converted to the local format before it is stored.
            message.contentType = 4;
            message.convType = this.firstItem.getMessageType();
            message.conversationId = this.firstItem.getRemoteConversationId();
            message.sender = this.firstItem.getSenderId();
            message.sendTime = (int) this.firstItem.getSendTime();
            message.content = MessageNano.toByteArray(forwardMessages);
            message.remoteId = this.firstItem.getRemoteId();
            if (this.firstItem.getMessageExtra() != null) {
                message.extras = this.firstItem.getMessageExtra();
            }
            message.extraContent = MessageHelper.getInstance().generateExtraContentFromMessage(this.firstItem);
            if (message.extraContent == null) {
                message.extraContent = new WwMessage.ExtraContent();
            }
            // A source net is added only when the first item has none.
            if (MessageHelper.getInstance().getMessageSourceNet(this.firstItem) == null) {
                WwMessage.ExtraSourceNet extraSourceNet = new WwMessage.ExtraSourceNet();
                extraSourceNet.netStatus = MessageHelper.getInstance().getCurrentNetType_CrossNetworkLimitManager();
                message.extraContent.setExtension(WwMessage.sOURCENET, extraSourceNet);
            }
            byte[] bArrConvertToLocalPbForMessage = MessageNano.toByteArray(PbConverterToLocalUtilHelper.convertToLocalPbForMessage(message));
            // createTime is in milliseconds; time is not set and stays -1.
            this.createTime = System.currentTimeMillis();
            this.content.contentList[0] = bArrConvertToLocalPbForMessage;
            // conversationId and senderId come from the first list entry even when that entry was
            // excluded from the forward list.
            this.conversationId = list.get(0).getRemoteConversationId();
            this.fromType = 0;
            this.senderId = list.get(0).getSenderId();
        }
    }

    // Builds a collection entry from an emotion message.
    public CollectionEntity(WwRichmessage.EmotionMessage emotionMessage, boolean isVideo, boolean useOriginal) {
        // The stored message and the favorite map are built from the emotion message of the item
        // MessageHelper creates, while the md5 in appinfo and the recorded size come from the
        // argument.
        contentType = -1;
        conversationId = -1L;
        origMsgIds = -1L;
        senderId = -1L;
        time = -1L;
        filterType = -1;
        content = null;
        firstItem = null;
        lastItem = null;
        items = null;
        searchData = null;
        videoMessage = null;
        fileMessage = null;
        emotionMsg = null;
        locationMessage = null;
        forwardMessages = null;
        attachments = null;
        summary = "";
        favMaps = null;
        favMapList2 = null;
        ids = null;
        totalSize = 0L;
        this.selected = false;
        sourceType = -1;
        status = 0;
        conversationFwId = 0L;
        senderInfo = null;
        extraInfo = null;
        ConversationItem2 findConv;
        IMsgItem firstItem = MessageHelper.getInstance().createEmotionMessageItem(emotionMessage);
        this.firstItem = firstItem;
        // The brief infos are filled in but not kept
        WwCollection.WWCollectionUserBriefInfo userBrief = new WwCollection.WWCollectionUserBriefInfo();
        WwCollection.WWCollectionConvBriefInfo convBrief = new WwCollection.WWCollectionConvBriefInfo();
        findConv = ConversationManager.getInstance().getConversationItem(firstItem.getConversationId());
        if (findConv != null && findConv.hasConvInfo()) {
            convBrief.convId = firstItem.getRemoteId();
            convBrief.convName = findConv.getConversation().getInfo().name;
        }
        UserInfoModel baseInfo = UserInfoModel.from(ConversationManager.getInstance().getUserWithoutUpate(firstItem.getSenderId()), null);
        if (baseInfo != null && !StringUtil.isEmpty(baseInfo.englishName)) {
            userBrief.userId = firstItem.getSenderId();
            userBrief.userEngName = baseInfo.englishName;
            userBrief.userName = baseInfo.zhName;
        }
        WwMessage.Message message = new WwMessage.Message();
        message.contentType = firstItem.getContentType();
        message.id = firstItem.getLocalId();
        message.remoteId = firstItem.getRemoteId();
        message.convType = this.firstItem.getMessageType();
        message.conversationId = firstItem.getRemoteConversationId();
        message.seq = firstItem.getSeqence();
        message.sender = firstItem.getSenderId();
        message.sendTime = (int) firstItem.getSendTime();
        message.url = "";
        message.flag = firstItem.getFlag();
        byte[] md5 = emotionMessage.md5;
        if (md5 != null) {
            message.appinfo = md5;
        }
        message.state = firstItem.getStatus();
        if (firstItem.getMessageExtra() != null) {
            message.extras = firstItem.getMessageExtra();
        }
        WwRichmessage.EmotionMessage emotionMessage2 = firstItem.getEmotionMsg();
        // With an empty dir, type 29 falls to the file-id branch of makeFavIdMap: one map keyed by
        // the file id, collectionPicType 1 when isVideo is true, and with useOriginal the
        // staticUrl stored as its cover through setCoverPic; md5 lands in emotionpicmd5. Nothing
        // is added when the file id is empty.
        makeFavIdMap(emotionMessage2.fileId, null, null, new byte[0], emotionMessage2.size, 29, emotionMessage2.aesKey, isVideo, useOriginal, emotionMessage2.staticUrl, emotionMessage2.md5, false);
        message.content = MessageNano.toByteArray(emotionMessage2);
        // The same codes the (IMsgItem, int) constructor assigns to emotion messages.
        this.contentType = 9;
        this.filterType = 512;
        byte[] messageBytes = MessageNano.toByteArray(message);
        this.content = new WwCollection.WWCollectionContent();
        this.content.contentList = new byte[1][];
        this.content.contentList[0] = messageBytes;
        this.conversationId = firstItem.getRemoteConversationId();
        this.fromType = 0;
        new ArrayList<IMsgItem>().add(firstItem);
        this.origMsgIds = firstItem.getRemoteId();
        this.senderId = firstItem.getSenderId();
        // time is the collection time in seconds, not the message's send time.
        this.time = System.currentTimeMillis() / 1000L;
        // The argument's size becomes totalSize and is appended to ids; makeFavIdMap does not
        // count it.
        addId(this.totalSize = emotionMessage.size);
    }

    public CollectionEntity(IMsgItem msgItem, int fromType) {
        this.firstItem = msgItem;
        // title and summary are one-slot arrays filled by the classification switch and passed to
        // buildExtraSearchData as file names and search text; mail cards widen summary to three
        // slots.
        String[] title = new String[1];
        String[] summary = new String[1];
        WwCollection.WWCollectionUserBriefInfo[] userInfos = new WwCollection.WWCollectionUserBriefInfo[1];
        WwCollection.WWCollectionUserBriefInfo userInfo = new WwCollection.WWCollectionUserBriefInfo();
        WwCollection.WWCollectionConvBriefInfo[] convInfos = new WwCollection.WWCollectionConvBriefInfo[1];
        WwCollection.WWCollectionConvBriefInfo convInfo = new WwCollection.WWCollectionConvBriefInfo();
        // 会话信息
        ConversationItem2 convItem = ConversationManager.getInstance()
                .getConversationItem(msgItem.getConversationId());
        // A conversation info is recorded only for external conversations or when fromType is 1;
        // its id is the conversation's remote id for fromType 1 and the message's remote id
        // otherwise.
        if (convItem != null && (convItem.isExternalConv() || fromType == 1)) {
            // 填充需要的数据
            convInfo.convId = (fromType == 1 ? convItem
                    .getRemoteId() : msgItem.getRemoteId());
            convInfo.convName = convItem.getConvData().getInfo().name;
            convInfos[0] = convInfo;
        }
        UserInfoModel userModel = UserInfoModel.createUserInfo(ConversationManager.getInstance()
                .getUserWithoutUpate(msgItem.getSenderId()), null);
        // userInfos[0] is filled only when a user model exists.
        if (userModel != null) {
            // 填充扩展数据
            userInfo.userId = msgItem.getSenderId();
            userInfo.userEngName = StringUtil.toSafeString(userModel.englishName);
            userInfo.userName = StringUtil.toSafeString(userModel.zhName);
            userInfos[0] = userInfo;
        }
        // An empty user name falls back to the conversation's name, looking the conversation up by
        // remote id when the local lookup failed.
        if (TextUtils.isEmpty(userInfo.userName)) {
            if (convItem == null) {
                convItem = ConversationManager.getInstance().getConversationItemByRemoteId(
                        msgItem.getConversationId());
            }
            if (convItem != null) {
                userInfo.userName = convItem.getName();
            }
        }
        // 填充内容
        WwMessage.Message msg = new WwMessage.Message();
        msg.contentType = msgItem.getContentType();
        msg.id = msgItem.getLocalId();
        msg.remoteId = msgItem.getRemoteId();
        msg.convType = this.firstItem.getMessageType();
        msg.conversationId = msgItem.getRemoteConversationId();
        msg.seq = msgItem.getSeqence();
        msg.sender = msgItem.getSenderId();
        msg.sendTime = (int) msgItem.getSendTime();
        msg.url = msgItem.getFileUrl();
        msg.flag = msgItem.getFlag();
        msg.devinfo = msgItem.getDevInfo();
        if (msgItem.getAppInfo() != null) {
            msg.appinfo = msgItem.getAppInfo();
        }
        msg.state = msgItem.getStatus();
        if (msgItem.getMessageExtra() != null) {
            msg.extras = msgItem.getMessageExtra();
        }
        // add extra content
        msg.extraContent = MessageHelper.getInstance().generateExtraContentFromMessage(msgItem);

        // add extra sourcenet
        WwMessage.ExtraSourceNet sourceNet = MessageHelper.getInstance().getMessageSourceNet(msgItem);
        WwMessage.ExtraSourceNet curSourceNet = new WwMessage.ExtraSourceNet();
        // External conversations record source net 1; others their own status, or the current one
        // when they have none.
        if (ConversationManager.getInstance().isExternal(msg.conversationId)) {
            curSourceNet.netStatus = 1;
        } else {
            curSourceNet.netStatus = (null == sourceNet)
                    ? MessageHelper.getInstance().getCurrentNetType_CrossNetworkLimitManager()
                    : sourceNet.netStatus;
        }
        if (null == msg.extraContent) {
            msg.extraContent = new WwMessage.ExtraContent();
        }
        msg.extraContent.setExtension(WwMessage.sOURCENET, curSourceNet);

        msg.fakeCollectionMsgAppinfo = msgItem.getFakeCollectionMsgAppinfo();

        // 未识别的新类型消息会被转成文本富文本, 此时不再计算类型
        boolean needConvertToRichMsg = false;
        // Two passes: this switch serializes the typed payload and records files, and the switch
        // below sets contentType, filterType and the search text. For a type-15 file, addFile
        // records it with its key here, then the second switch sets 5 and 1 and takes the file
        // name as title.
        if (MessageHelper.getInstance().isNewUserItem(msgItem.getContentType())) {
            int msgType = msgItem.getContentType();
            switch (msgType) {
                case 29: {
                    WwRichmessage.EmotionMessage msgEmotion = msgItem.getEmotionMsg();
                    // The url is passed as the dir, so the map is keyed by file id with the url as
                    // picture url, and md5 lands in emotionpicmd5. No cover is set because the
                    // call is not multi-quote, and no size is counted for emotions here.
                    makeFavIdMap(msgEmotion.fileId, null, null, msgEmotion.url, msgEmotion.size, 29,
                            msgEmotion.aesKey, true, false, msgEmotion.staticUrl, msgEmotion.md5, false);
                    msg.content = MessageNano.toByteArray(msgEmotion);
                    break;
                }
                case 80: {
                    WwRichmessage.Markdown markdown = (WwRichmessage.Markdown) (MessageHelper.getInstance()
                            .getMessageEntity(msgItem));
                    if (null != markdown) {
                        msg.content = MessageNano.toByteArray(markdown);
                    }
                    break;
                }
                case 4:
                case 36:
                case 123:
                case 570:
                case 656: {
                    msg.content = MessageNano.toByteArray(MessageHelper.getInstance()
                            .getMessageEntity(msgItem));
                    break;
                }
                case 5: {
                    WwRichmessage.VideoMessage videoMsg = msgItem.getVideoMessage();
                    msg.content = MessageNano.toByteArray(videoMsg);
                    // Type 5 is recorded without a key.
                    addFile(videoMsg.videoId, null, StringUtil.strToBytes(videoMsg.thumbnailFileId), StringUtil.strToBytes(videoMsg.previewImgUrl),
                            videoMsg.size, msgItem.getContentType(), null, null, msgItem.isEncryptMessage());
                    break;
                }
                case 6: {
                    msg.content = MessageNano.toByteArray(msgItem.getLocationMessage());
                    break;
                }
                case 13: {
                    msg.content = MessageNano.toByteArray(msgItem.getLinkMessage());
                    break;
                }
                // 视频，语音
                case 17:
                case 22:
                case 23:
                case 51: {
                    WwRichmessage.VideoMessage videoMsg = msgItem.getVideoMessage();
                    if (null == videoMsg) {
                        break;
                    }
                    byte[] aesKey = videoMsg.aesKey;
                    msg.content = MessageNano.toByteArray(videoMsg);

                    boolean isGroup = (videoMsg.randomKey != null
                            && videoMsg.randomKey.length > 0)
                            && (videoMsg.encryptKey != null && videoMsg.encryptKey.length > 0);

                    addFile(videoMsg.videoId, null, StringUtil.strToBytes(videoMsg.thumbnailFileId), StringUtil.strToBytes(videoMsg.previewImgUrl),
                            videoMsg.size, msgItem.getContentType(), aesKey, null,
                            msgItem.isEncryptMessage() || isGroup);
                    break;
                }
                // 文件，图片
                case 7:
                case 8:
                case 9:
                case 14:
                case 15:
                case 16:
                case 19:
                case 20:
                case 21:
                case 48:
                case 49:
                case 50:
                case 221: {
                    WwRichmessage.FileMessage fileMsg = msgItem.getFileContent();

                    byte[] aesKey = null;
                    // Only 14, 15, 16 and 20 pass their key.
                    if ((15 == msgType || 14 == msgType || 16 == msgType || 20 == msgType)
                            && null != fileMsg.aesKey) {
                        aesKey = fileMsg.aesKey;
                    }

                    boolean isGroup = (fileMsg.randomKey != null
                            && fileMsg.randomKey.length > 0)
                            && (fileMsg.encryptKey != null && fileMsg.encryptKey.length > 0);

                    addFile(fileMsg.fileId, StringUtil.strToBytes(fileMsg.midThumbnailFileId),
                            fileMsg.thumbnailFileId, fileMsg.url, fileMsg.size, msgItem
                                    .getContentType(), aesKey,
                            null, msgItem.isEncryptMessage() || isGroup);
                    msg.content = MessageNano.toByteArray(fileMsg);
                    break;
                }
                case 101: {
                    WwRichmessage.FileMessage fileMsg = msgItem.getFileContent();
                    if (null == fileMsg) {
                        break;
                    }
                    msg.content = MessageNano.toByteArray(fileMsg);
                    // Two maps are recorded, one per url with its own key and md5, both with an
                    // empty file id; the size goes to totalSize but not to ids.
                    addFavMap(new byte[0], StringUtil.bytesToUrlString(fileMsg.url), fileMsg.aesKey,
                            fileMsg.wechatAuthKey, msgType, true, false, null, fileMsg.md5,
                            MessageHelper.getInstance().isEncryptMessage(msgItem));
                    addFavMap(new byte[0], StringUtil.bytesToUrlString(fileMsg.wechatCdnLdUrl),
                            fileMsg.wechatCdnLdAeskey, fileMsg.wechatAuthKey, msgType, true, false, null,
                            fileMsg.wechatCdnLdMd5, MessageHelper.getInstance().isEncryptMessage(msgItem));
                    totalSize += fileMsg.size;
                    break;
                }
                case 102: {
                    WwRichmessage.FileMessage fileMsg = msgItem.getFileContent();
                    if (null == fileMsg) {
                        break;
                    }
                    msg.content = MessageNano.toByteArray(fileMsg);
                    // The url is recorded as the file id, and the size goes to totalSize.
                    addFavMap(fileMsg.url, null, fileMsg.aesKey, fileMsg.wechatAuthKey, msgType,
                            true, false, null, fileMsg.md5, MessageHelper.getInstance().isEncryptMessage(msgItem));
                    totalSize += fileMsg.size;
                    break;
                }
                case 103: {
                    WwRichmessage.VideoMessage pbVideoMsg = MessageHelper.getInstance().getPbVideoMessage(msgItem);
                    if (null == pbVideoMsg) {
                        break;
                    }
                    msg.content = MessageNano.toByteArray(pbVideoMsg);
                    addFavMapFromBytes(pbVideoMsg.url, pbVideoMsg.previewImgUrl, pbVideoMsg.size,
                            pbVideoMsg.aesKey, pbVideoMsg.wechatAuthKey, msgType, pbVideoMsg.md5,
                            MessageHelper.getInstance().isEncryptMessage(msgItem));
                    break;
                }
                default: {
                    // 转成富文本的通用处理
                    msg.contentType = 2;
                    StringBuilder sb = new StringBuilder();
                    sb.append(msgItem.getContent());
                    WwRichmessage.TextMessage tm = new WwRichmessage.TextMessage();
                    tm.content = sb.toString().getBytes();
                    WwRichmessageBase.Message tmpMsg = new WwRichmessageBase.Message();
                    tmpMsg.contentType = 0;
                    tmpMsg.data = MessageNano.toByteArray(tm);
                    WwRichmessageBase.RichMessage tmpRm = new WwRichmessageBase.RichMessage();
                    tmpRm.messages = new WwRichmessageBase.Message[1];
                    tmpRm.messages[0] = tmpMsg;
                    msg.content = MessageNano.toByteArray(tmpRm);
                    contentType = 1;
                    filterType = 1;
                    needConvertToRichMsg = true;
                    break;
                }
            }
        } else if (null != msgItem.getRichMessage()) {
            // Items outside isNewUserItem store their rich message, or else their entity.
            msg.content = MessageNano.toByteArray(msgItem.getRichMessage());
        } else {
            msg.content = MessageNano.toByteArray(MessageHelper.getInstance().getMessageEntity(msgItem));
        }
        // 计算收藏类型和摘要
        if (!needConvertToRichMsg) {
            switch (msgItem.getContentType()) {
                case 0:
                case 2: {
                    // Text summarizes only the first sub-message: text parts as text, a mention
                    // through parseAtMessage, anything else as a resource string.
                    contentType = 1;
                    filterType = 1;
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    if (MessageHelper.getInstance().getMessageEntity(msgItem) instanceof WwRichmessageBase.RichMessage) {
                        WwRichmessageBase.RichMessage richMessage = (WwRichmessageBase.RichMessage) MessageHelper
                                .getInstance().getMessageEntity(msgItem);
                        if (richMessage != null) {
                            WwRichmessageBase.Message firstMsg = richMessage.messages[0];
                            int firstType = firstMsg.contentType;
                            if (firstType != 0 && firstType != 3) {
                                if (firstType != 5) {
                                    builder.append(WwUtil.getString(StringRes.otherMessageSummary));
                                } else {
                                    WwRichmessage.AtMessage atMessage = null;
                                    try {
                                        atMessage = WwRichmessage.AtMessage.parseFrom(firstMsg.data);
                                    } catch (Exception e) {
                                        // 解析失败时按空消息处理
                                    }
                                    builder.append(MessageHelper.getInstance().parseAtMessage(atMessage, null));
                                }
                            } else {
                                builder.append(MessageHelper.getInstance()
                                        .parseAsTextMessageForMessageContent(firstMsg));
                            }
                        }
                    }
                    summary[0] = builder.toString();
                    break;
                }
                case 29:
                case 104: {
                    contentType = 9;
                    filterType = 512;
                    break;
                }
                case 80: {
                    contentType = 1;
                    filterType = 1;
                    if (MessageHelper.getInstance().getMessageEntity(msgItem) instanceof WwRichmessage.Markdown) {
                        WwRichmessage.Markdown markdown = (WwRichmessage.Markdown) MessageHelper.getInstance()
                                .getMessageEntity(msgItem);
                        if (markdown != null) {
                            summary[0] = StringUtil.bytesToString(markdown.content);
                        }
                    }
                    break;
                }
                case 8:
                case 15:
                case 20:
                case 49:
                case 102:
                case 221: {
                    contentType = 5;
                    filterType = 1;
                    WwRichmessage.FileMessage fileMsg = msgItem.getFileContent();
                    if (fileMsg != null) {
                        title[0] = StringUtil.bytesToString(fileMsg.fileName);
                        // 邮件卡片
                        if (MessageHelper.getInstance().isSupportMailCardStyle(fileMsg)) {
                            // Mail-card files get a three-slot summary: card summary, abstract and
                            // sender name.
                            summary = new String[3];
                            summary[0] = MessageHelper.getInstance().getMailFileCardSummary(fileMsg);
                            Extension<WwRichmessage.FileMessage, WwRichmessage.MailCardExtension> mailCard = WwRichmessage.mailCard;
                            summary[1] = StringUtil.bytesToString(fileMsg.getExtension(mailCard).abstract_);
                            summary[2] = StringUtil.bytesToString(fileMsg.getExtension(mailCard).senderName);
                        }
                    }
                    // Runs only when the first switch has not already mapped this file.
                    if (!MessageHelper.getInstance().isNewUserItem(msgItem.getContentType()) || msgItem.getContentType() == 102) {
                        processFileItem(msgItem);
                    }
                    break;
                }
                case 570:
                case 656: {
                    contentType = 12;
                    filterType = 1024;
                    break;
                }
                case 5:
                case 17:
                case 22:
                case 23:
                case 51:
                case 103: {
                    contentType = 4;
                    // Videos get filter 128 when fromType is 1, the same value as images, and 16
                    // otherwise.
                    if (fromType == 1) {
                        filterType = 128;
                    } else {
                        filterType = 16;
                    }
                    break;
                }
                case 6: {
                    contentType = 7;
                    filterType = 64;
                    WwRichmessage.LocationMessage locationMsg = msgItem.getLocationMessage();
                    if (locationMsg != null) {
                        summary[0] = StringUtil.bytesToString(locationMsg.address);
                    }
                    break;
                }
                case 7:
                case 14:
                case 19:
                case 48:
                case 101: {
                    contentType = 2;
                    filterType = 128;
                    break;
                }
                case 9:
                case 16:
                case 21:
                case 50: {
                    contentType = 3;
                    filterType = 8;
                    break;
                }
                case 13: {
                    contentType = 8;
                    filterType = 256;
                    LinkMessageProto.LinkMessage linkMsg = msgItem.getLinkMessage();
                    if (linkMsg != null) {
                        summary[0] = StringUtil.bytesToString(linkMsg.title);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        /***
         * 收藏对应的内容
         */
        byte[] data = MessageNano.toByteArray(msg);

        // The single serialized message is the entry's only stored content.
        content = new WwCollection.WWCollectionContent();
        content.contentList = new byte[1][];
        content.contentList[0] = data;

        // 会话ID
        conversationId = msgItem.getRemoteConversationId();
        this.fromType = fromType;
        ArrayList<IMsgItem> array = new ArrayList<IMsgItem>();
        array.add(msgItem);
        origMsgIds = msgItem.getRemoteId();
        // title[0] may still be null for types that set no title, and buildExtraSearchData keeps
        // such null entries.
        senderId = msgItem.getSenderId();
        // Send time is in seconds and is stored in seconds, like every other path.
        time = msgItem.getSendTime();
        // 收藏标签
        searchData = buildExtraSearchData(title, summary, userInfos, convInfos);
    }

    /**
     * Delegates to NumberUtil.parseInt, so its handling of bad input applies.
     */
    public static int toInt(String s) {
        return NumberUtil.parseInt(s);
    }

    /**
     * Writes the cover only when isSet is true and realUrl is non-null; otherwise the map is left
     * as it is.
     */
    public final void setCoverPic(boolean isSet, WwCollection.WWFavMap favMap, byte[] realUrl) {
        if (isSet) {
            if (null != realUrl) {
                favMap.coverPicUrl = StringUtil.bytesToString(realUrl);
            }
        }
    }

    @Override
    public int getFromType() {
        return fromType;
    }

    /**
     * Same value as getContent.
     */
    @Override
    public IMsgItem getFirstItem() {
        return firstItem;
    }

    /**
     * Same value as getOriginalContent; null for entries built from messages, since only
     * parseCollectionContents sets it.
     */
    @Override
    public IMsgItem getFallbackItem() {
        return fallbackItem;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public int getContentType() {
        return contentType;
    }

    /**
     * Returns localId, which stays 0 for entries from the four-argument constructor unless
     * setLocalId is called.
     */
    @Override
    public long getLocalId() {
        return localId;
    }

    @Override
    public WwRichmessage.FileMessage getFileMessage() {
        return fileMessage;
    }

    @Override
    public HashMap<String, WwCollection.WWFavMap> getFavMaps() {
        // Returns the lookup map itself; it is null for entries not built from a parsable stored
        // record.
        return favMaps;
    }

    /** The file's ids, kept in the favourite's map so the favourite holds its own copy (the size is counted by the caller). */
    public final void processFileItem(IMsgItem msgItem) {
        // Passes the stored key unconditionally and no md5; the size is not counted here.
        WwRichmessage.FileMessage fileMsg = msgItem.getFileContent();
        if (fileMsg == null) {
            return;
        }
        boolean isGroup = (fileMsg.randomKey != null && fileMsg.randomKey.length > 0)
                && (fileMsg.encryptKey != null && fileMsg.encryptKey.length > 0);
        makeFavIdMap(fileMsg.fileId, StringUtil.strToBytes(fileMsg.midThumbnailFileId), fileMsg.thumbnailFileId, fileMsg.url,
                fileMsg.size, msgItem.getContentType(), fileMsg.aesKey, true, false, null, null,
                msgItem.isEncryptMessage() || isGroup);
    }

    /** addFavMapFromBytes for a video whose preview url is text. */
    public final void addFavMapFromBytes(byte[] fileIdByte, String dir, long size, byte[] aeskeyByte, byte[] wxauthBlob, int msgContentType, byte[] newPicUrlByte, boolean thirdEncrypy) {
        // The text preview url is turned into bytes before delegating to the byte-array overload.
        addFavMapFromBytes(fileIdByte, StringUtil.strToBytes(dir), size, aeskeyByte, wxauthBlob, msgContentType, newPicUrlByte, thirdEncrypy);
    }

    @Override
    public int getType() {
        // Same value as getFromType.
        return fromType;
    }

    @Override
    public IMsgItem getContent() {
        return firstItem;
    }

    @Override
    public IMsgItem getOriginalContent() {
        return fallbackItem;
    }

    @Override
    public void setLocalId(long localId) {
        // The int cast keeps only the low 32 bits of the id.
        this.localId = (int) localId;
    }

    /** The type icon of a file by its name or path (its extension). */
    public static int getFileTypeImageResource(String filePath) {
        // A null path is passed on as "".
        return com.tencent.wework.common.utils.WeworkUtil2.getFileIconResId(filePath == null ? "" : filePath);
    }

    /** The type icon of a file shown in a popup, by its extension (".pdf" or "pdf"). */
    public static int getPopFileTypeImageResource(String extension) {
        // Turns a bare or dotted extension into a file name: ".pdf" and "pdf" become "file.pdf",
        // "a.pdf" is kept, and null or "" becomes "file.".
        String ext = extension == null ? "" : extension;
        return getFileTypeImageResource(ext.startsWith(".") ? "file" + ext : ext.contains(".") ? ext : "file." + ext);
    }
}
