package unnamed;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.api.LocationDataItem;
import com.tencent.weworklocal.foundation.observer.IMessageObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Wraps one stored favorite. The fields mirror WWCollectionData, and the -1 defaults remain
 * whenever the stored data could not be parsed.
 */
public class CollectionEntity implements CollectionItem
{
	public int m_favStatus      = -1;
	public int fromType         = -1;
	public int contentType      = -1;
	public long conversationId  = -1;
	public long origMsgIds      = -1;
	public long senderId        = -1;
	public long time            = -1;
	public int filterType       = -1;
	public WwCollection.WWCollectionContent content;

	public IMsgItem firstItem, fallbackItem;

	public ArrayList<IMsgItem> items;

	public WwCollection.WWCollectionExtraSearchData searchData;

	public WwRichmessage.VideoMessage videoMessage;
	public WwRichmessage.FileMessage fileMessage;
	public WwRichmessage.EmotionMessage emotionMessage;
	public WwRichmessage.LocationMessage locationMessage;
	public ArrayList<ForwardMessageProto.ForwardMessage> forwardMessages;
	public ForwardItem[] attachments;
	public String title = "";

	public HashMap<String, WwCollection.WWFavMap> favMaps;
	public List<WwCollection.WWFavMap> favMapList2;
	public List<Long> ids;
	public long totalSize;

	public boolean encrypted = false;

	public int index = -1;
	public int count = 0;
	public long conversationFwId = 0;

	public WwCollection.senderInfo senderInfo = null;

	public ExtraInfo ext = null;

	public int m_localId;

	public WwCollection.WWFavMapList favMapList;

	public void removeMessageObserver(IMessageObserver observer)
	{
		if (firstItem != null) {
			firstItem.getOriginalMessage().RemoveObserver(observer);
		}
	}

	@Override
	public WwCollection.WWCollectionData toCollectionData(boolean keepOriginalTime)
	{
		// Only entries with at least one content element can be serialized. Otherwise null is
		// returned and the caller gets nothing to save.
		if (content != null && content.contentList.length > 0)
		{
			WwCollection.WWCollectionData data = new WwCollection.WWCollectionData();
			data.content = MessageNano.toByteArray(content);
			data.contentType = contentType;
			data.conversationId = conversationId;
			data.fromType = fromType;
			data.origMsgIds = origMsgIds;
			data.senderId = senderId;
			// Always written as version 3, whatever version the entry was loaded with.
			data.dataVersion = 3;
			// Stored time is in seconds. When the original is not kept, the current time replaces
			// it, so 1700000000123 ms becomes 1700000000.
			if (keepOriginalTime)
			{
				data.time = time;
			} else
			{
				// seconds
				data.time = System.currentTimeMillis() / 1000L;
			}
			data.filterType = filterType;
			// Left unset when there is no search data, so the proto keeps its own default.
			if (searchData != null)
			{
				data.extraSearchData = searchData;
			}
			return data;
		}
		return null;
	}

	@Override
	public IMsgItem getDisplayMessage()
	{
		// Content types 4, 36 and 123 are rebuilt as a forward item from this entry. All other
		// entries return firstItem only when fromType is 1, else fallbackItem.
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

	@Override
	public CharSequence getTitle()
	{
		CharSequence fromName = getConversationName();
		// firstItem must be set here. Anonymous messages show the message title instead of the
		// conversation name.
		if (this.firstItem.isAnonymousMessage())
		{
			fromName = this.firstItem.getTitle();
		}

		return WwUtil.formatStringRes(StringRes3.favoriteTitleFormat, fromName);
	}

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
			case 6: {
				StringBuilder builder = new StringBuilder();
				// Requires attachments to be set. Each entry becomes "name: text " with a trailing
				// space, for example "Ann: hi Bob: ok ". The name prefix is dropped when neither
				// the live lookup nor the stored name gives one.
				for (ForwardItem forwardItem : attachments) {
					long userId = forwardItem.userId;
					String userName = ConversationManager.getInstance().getUserNameWithoutUpdate(userId, 9, 0L, true);
					if (TextUtils.isEmpty(userName)) {
						userName = StringUtil.bytesToStringOrNull(forwardItem.userName);
					}
					if (!(userName == null || userName.isEmpty())) {
						builder.append(userName).append(": ");
					}

					// Type 2 entries use their raw content; all others use their display text.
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

	@Override
	public WwCollection.WWCollectionItemExtraParam getExtraParam() {
	    WwCollection.WWCollectionItemExtraParam param = new WwCollection.WWCollectionItemExtraParam();
	    // Returns null, not an empty parameter, when there are no fav maps. The array keeps the
	    // list order.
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
	 * Observers go on the original message and must be removed through removeMessageObserver. Both
	 * calls do nothing while firstItem is null.
	 */
	public void addMessageObserver(IMessageObserver observer)
	{
		if (firstItem != null) {
			firstItem.getOriginalMessage().AddObserver(observer);
		}
	}

	public final void addId(long id)
	{
		// The id list is created on first use, so ids stays null until something is added.
		if (ids == null) {
			ids = new ArrayList<>();
		}
		ids.add(id);
	}

	public final WwCollection.WWCollectionExtraSearchData buildExtraSearchData(String[] fileNames, String[] searchText, WwCollection.WWCollectionUserBriefInfo[] brief, WwCollection.WWCollectionConvBriefInfo[] convInfos) {
		WwCollection.WWCollectionExtraSearchData searchData = new WwCollection.WWCollectionExtraSearchData();
		searchData.fileName = fileNames;
		searchData.fullSearchText = searchText;
		searchData.convBriefInfos = convInfos;
		searchData.userBriefInfos = brief;
		return searchData;
	}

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

		// Matching is by suffix and case-sensitive, so "A.DOC" falls through to the catch-all
		// value. Documents are checked before archives, so a name matching both gets 1.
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

	public final String getConversationName()
	{
		// Looked up by local id first, then by remote id, because conversationId may hold either.
		ConversationItem2 convItem = ConversationManager.getInstance().getConversationItem(this.conversationId);
		if (convItem == null)
		{
			convItem = ConversationManager.getInstance().getConversationItemByRemoteId(this.conversationId);
		}
		// The sender's name is the fallback for every branch below, and the prefix when a group is
		// unknown.
		String convName = ConversationManager.getInstance().getUserNameWithoutUpdate(this.firstItem.getSenderId(), 9, 0L, true);

		// For group chats the stored group name is preferred. A group with no name falls back to
		// names built from the collection.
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
						// A non-empty group remark is returned at once when the name is not
						// synced. Otherwise the conversation's own name is used, then the untitled
						// label.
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
				// For an unknown group, the name saved in the search data is used. Failing that,
				// the sender name plus "-" and a suffix label.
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
        // 0 stands for "no message loaded".
        return this.firstItem != null ? this.firstItem.getContentType() : 0;
	}

	public IMsgItem getMessageItem()
	{
		// Unlike getDisplayMessage, type 123 is not rebuilt here. It comes back as firstItem or
		// fallbackItem.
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

	public boolean isEncryptFail()
	{
        // True only for an encrypted message whose decryption failed, and false when there is no
        // first message.
        return firstItem != null && firstItem.isEncryptMessage() && firstItem.isEncryptFail();
	}

	public CollectionEntity(WwCollection.WWCollectionItem favDb, boolean preFetchIconMessageforGroup)
	{
		this(favDb, preFetchIconMessageforGroup, true);
	}

	public CollectionEntity(WwCollection.WWCollectionItem favDb, boolean preFetchIconMessageforGroup, boolean includeEmptyItems, ExtraInfo extra)
	{
		super();

		// Local id and fav status are set before parsing, so they survive even when the data
		// cannot be read.
		m_localId = favDb.localId;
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

		// On unreadable data the entity keeps its defaults: content, favMaps and items stay null.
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
			// A bad fav map list is only logged; the entity still loads without it.
			favMapList = WwCollection.WWFavMapList.parseFrom(favDb.favMapList);
		} catch (Exception e)
		{
			Logger2.error("CollectionEntity", "exception e=", e);
		}

		WwCollection.WWFavMap[] oldFavMaps;
		if (null != favMapList && null != (oldFavMaps = favMapList.favMap) && oldFavMaps.length > 0)
		{
			// Each map is keyed by both its mail id and its picture url, so one map may sit under
			// two keys. A later map with the same key replaces an earlier one. Failed saves are
			// logged but still stored.
			for (WwCollection.WWFavMap oldFavMap : oldFavMaps)
			{
				if (!StringUtil.isNullOrEmpty(oldFavMap.orgMailId))
				{
					favMaps.put(oldFavMap.orgMailId, oldFavMap);
				}
				if (!StringUtil.isNullOrEmpty(oldFavMap.orgPicUrl)) {
					favMaps.put(oldFavMap.orgPicUrl, oldFavMap);
				}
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
		// count takes the conversation type from the proto.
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
			// If this parse fails, content stays null and toCollectionData later returns null.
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

		// Runs last because it reads the fields set above.
		parseCollectionContents(preFetchIconMessageforGroup, includeEmptyItems, favDb.serverId, userInfos);
	}

	public CollectionEntity(IMsgItem item, long localConversationId, long msgId)
	{
		super();
		// Builds a favorite from a forwarded message. content holds exactly one serialized
		// message, filled in at the end.
		contentType = 6;

		firstItem = item;
		content = new WwCollection.WWCollectionContent();
		content.contentList = new byte[1][];
		ForwardMessageProto.ForwardMessages forwardMessages = item.getForwardMessages();
		// One user entry per forwarded message, kept at the same index.
		WwCollection.WWCollectionUserBriefInfo[] users = new WwCollection.WWCollectionUserBriefInfo[forwardMessages.messages.length];

		ArrayList<String> albumFileNames = new ArrayList<>();
		ArrayList<String> searchTextVec = new ArrayList<>();

		WwCollection.WWCollectionConvBriefInfo[] convInfos = new WwCollection.WWCollectionConvBriefInfo[1];
		WwCollection.WWCollectionConvBriefInfo convInfo = new WwCollection.WWCollectionConvBriefInfo();
		ConversationItem2 conv = ConversationManager.getInstance().getConversationItem(localConversationId);
		// Without a remote id, the single conversation slot stays null.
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
			// With conversation type 6, the name carried in the message is used when the looked-up
			// name is empty.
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
						// Only the first rich message part feeds the search text, so the parts
						// array must not be empty.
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
					// Added even when there is no rich message, giving an empty entry.
					searchTextVec.add(spannableStringBuilder.toString());
					break;
				}
				case 9:
				case 16:
				case 21:
				case 50: {

					WwRichmessage.FileMessage fileMsg = fm.getExtension(ForwardMessageProto.fILEMESSAGE);

					byte[] directKey = null;
					// Only type 16 passes its AES key directly; the other types in this group pass
					// null.
					if (fm.contenttype == 16 && null != fileMsg.aesKey)
					{
						directKey = fileMsg.aesKey;
					}

					// A file counts as encrypted only when both the random key and the encrypt key
					// are non-empty. The item's own encryption also marks it.
					boolean isEncrypted = fileMsg.randomKey != null
							&& fileMsg.randomKey.length > 0
							&& fileMsg.encryptKey != null
							&& fileMsg.encryptKey.length > 0;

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
						// Only this group and the thumbnail group add file names to the search
						// data.
						albumFileNames.add(StringUtil.bytesToString(fileMsg.fileName));
					}

					byte[] directKey = null;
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
					// This group also passes the mid and small thumbnail ids.
					addFile(
							fileMsg.fileId,
							fileMsg.midThumbnailFileId,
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
					// Types 17 and 23 pass the AES key directly.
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
							videoMsg.thumbnailFileId,
							videoMsg.previewImgUrl,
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

		// Mixed items become type 123. Others are 4, or 80 when the source item is 80.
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
		// The send time is narrowed to int for the proto field.
		proto.sendTime = (int) item.getSendTime();
		proto.content = MessageNano.toByteArray(forwardMessages);
		proto.remoteId = item.getRemoteId();
		if (item.getMessageExtra() != null) {
			proto.extras = item.getMessageExtra();
		}
		proto.extraContent = MessageHelper.getInstance().generateExtraContentFromMessage(item);
		// A source network is attached only when firstItem has none. extraContent is created first
		// so setExtension has a target.
		if (MessageHelper.getInstance().getMessageSourceNet(firstItem) == null) {
			WwMessage.ExtraSourceNet extraSourceNet = new WwMessage.ExtraSourceNet();
			extraSourceNet.netStatus = MessageHelper.getInstance().getCurrentNetType_CrossNetworkLimitManager();
			if (proto.extraContent == null) {
				proto.extraContent = new WwMessage.ExtraContent();
			}
			proto.extraContent.setExtension(WwMessage.sOURCENET, extraSourceNet);
		}
		byte[] bytes = MessageNano.toByteArray(proto);

		origMsgIds = msgId;
		content.contentList[0] = bytes;
		if (conv != null) {
			// Without a conversation, conversationId stays -1.
			conversationId = conv.getRemoteId();
		}
		fromType = 0;
		// The sender is taken from the first forwarded message, so an empty message list throws
		// here.
		senderId = forwardMessages.messages[0].uin;
	}
}
