package com.tencent.wework.msg.model;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.util.Pair;

import com.google.common.primitives.Longs;
import com.google.gson.Gson;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.pb.emoji.storage.EmojiInfoBuilder;
import com.tencent.wework.common.controller.FileDownloadEngine;
import com.tencent.wework.common.controller.JumpEmptyActivity;
import com.tencent.wework.common.encript.WwFileCrypto;
import com.tencent.wework.common.imgcache.ImageCache;
import com.tencent.wework.common.model.ResourceKey;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.FileUtilLocal;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.AdminMessageProto;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.wework.foundation.model.pb.Common;
import com.tencent.wework.foundation.model.pb.ExtraLinkProto;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.RoomTipProto;
import com.tencent.wework.foundation.model.pb.TeamCommon;
import com.tencent.wework.foundation.model.pb.WeAppMessageProto;
import com.tencent.wework.foundation.model.pb.WeDriveCtrlMessageProto;
import com.tencent.wework.foundation.model.pb.WwAnnouncement;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IChatPermissionHelper;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.api.LocationDataItem;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.msg.views.MessageListDynamicExpressionBaseItemView;
import com.tencent.wework.msg.views.SystemTextMessageItem;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.wework.wxapi.WXSDKEngine;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.ModelConverterUtil;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.model.pb.WwEmergency;
import com.tencent.weworklocal.foundation.model.pb.WwLocalRichMesage;
import com.tencent.weworklocal.foundation.observer.IMessageObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import unnamed.AbilityManager;
import unnamed.AbstractJsonCard;
import unnamed.AccountManager;
import unnamed.AccountManager2;
import unnamed.AccountManager3;
import unnamed.ActivityStack;
import unnamed.ActivityTracker;
import unnamed.AppFlags;
import unnamed.AppLogger;
import unnamed.AppSwitches;
import unnamed.AttendanceHelper;
import unnamed.AudioPlayer;
import unnamed.Base64Util;
import unnamed.BuildFlags;
import unnamed.ByteCipher;
import unnamed.CalendarHelper;
import unnamed.CardActionInfo;
import unnamed.CardBackground;
import unnamed.CastUtil;
import unnamed.CloudDiskHelperMessage;
import unnamed.ColleagueBbsEngine;
import unnamed.CollectUrlChecker;
import unnamed.ColorRes;
import unnamed.ColorRes10;
import unnamed.ColorRes9;
import unnamed.ConfigManager2;
import unnamed.ContactInfo;
import unnamed.ContactNavigator;
import unnamed.ConversationIdHelper;
import unnamed.ConversationManager;
import unnamed.CorpAppCache;
import unnamed.CorpManager;
import unnamed.CrossNetworkPolicy;
import unnamed.DataHolder;
import unnamed.DebugLog;
import unnamed.DebugToggles;
import unnamed.DimenRes2;
import unnamed.DrawableRes;
import unnamed.DrawableRes5;
import unnamed.EmojiDirUtil;
import unnamed.Enterprise;
import unnamed.ExpressionConfig;
import unnamed.FeatureFlags;
import unnamed.FeatureFlags2;
import unnamed.FeatureToggles;
import unnamed.FileCacheManager;
import unnamed.FileCacheManager2;
import unnamed.FileCheckCache;
import unnamed.FileTransferEngine;
import unnamed.FileUrlSource;
import unnamed.H5MessageInfo;
import unnamed.HorizontalContentInfo;
import unnamed.IconRes;
import unnamed.ImageFileId;
import unnamed.ImageTextAreaInfo;
import unnamed.JournalManager;
import unnamed.JumpInfo;
import unnamed.JumpItem;
import unnamed.LinkMessageConverter;
import unnamed.LinkTextFormatter;
import unnamed.LogUtil;
import unnamed.Logger3;
import unnamed.LoginStateChecker;
import unnamed.MessageBuildContext;
import unnamed.MessageBuilder;
import unnamed.MessageBuilderRegistry;
import unnamed.MessageContentProvider;
import unnamed.MessageHelper;
import unnamed.MessageItemFactory;
import unnamed.MessageLimitChecker;
import unnamed.MessagePatterns;
import unnamed.MessageUpdateHelper;
import unnamed.NameCardManager;
import unnamed.NameSpanListener;
import unnamed.NetStatusManager;
import unnamed.OpenApiEngine;
import unnamed.PatternConstants;
import unnamed.PlainTextHelper;
import unnamed.PstnCardParser;
import unnamed.PstnConfig;
import unnamed.RefreshResult;
import unnamed.RevokedMessageInfo;
import unnamed.RoomNoticeTips;
import unnamed.RoomRuleHelper;
import unnamed.SaasLoginManager;
import unnamed.SpanUtil;
import unnamed.SpecialMessageHelper;
import unnamed.StringChecks;
import unnamed.StringRes;
import unnamed.StringRes10;
import unnamed.StringUtil2;
import unnamed.TaskIdGenerator;
import unnamed.TextChangeDispatcher;
import unnamed.TextFormatUtil;
import unnamed.TimeFormatUtil;
import unnamed.TimeFormatUtil2;
import unnamed.UserAbstract;
import unnamed.UserIdUtil;
import unnamed.UserService;
import unnamed.VersionChecker2;
import unnamed.VerticalContentInfo;
import unnamed.VerticalContentItem;
import unnamed.VoiceMessageTransformHelper;
import unnamed.WechatContactManager;
import unnamed.WwLog;

/**
 * Carries a message's parsed content; the generate methods fill these public fields from the
 * protobuf payload.
 *
 * View model for one chat message: the generate* methods decode the protobuf payload into the
 * public display fields (viewType, content, file and media fields) that the list reads directly.
 *
 * Message model that also observes message updates and supplies display content; the static
 * helpers build system-message text from raw protobuf messages and treat null input as "no match"
 * or an empty string.
 *
 * Message model that also acts as a message observer and content provider. The static parseAs
 * helpers below return null instead of throwing when the payload does not decode.
 *
 * Holds one chat message and the static helpers that turn its protobuf payloads into display or
 * search text. The helpers log or swallow malformed data and return null or an empty value instead
 * of throwing.
 *
* <p><code>MessageItem</code> is a message item model, define basic methods and properties.</p>  
 *
 * 消息数据实体类
 *
 * 会话中的单条消息
 *
 * One display row for a chat message. The static build method maps a Message's content type to the
 * matching subclass and payload setter.
 *
 * Display model for one chat message. Its generateContent overloads copy fields from protobuf
 * payloads into shared fields: content, announcementSenderName, url and the block lists. The
 * field blockList starts as an empty list.
 * The no-argument constructor sets linkBlocks, horizontalContentList, jumpLinks and
 * forwardContents to empty lists.
 *
 * One flat holder for every message kind. Each content type fills only the fields it uses and the
 * rest keep their defaults. Many interface getters read the same field, so writing one field
 * changes what each of those getters reports.
 *
 * Display and state fields for one chat message, plus the predicates that classify it by content
 * type, view type and flag bits. Most setters store values as given. setTitle, setSummary and
 * setContent normalize their input first.
 */
public class MessageItem<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver, MessageContentProvider {

    /**
     * Three string slots per row, collected in textEntries.
     */
    public static class TextEntry {
        public String first;
        public String second;
        public String third;
    }

    /**
     * Side output of getModifyRoomMemberMessage. The code tells the caller which extra tip
     * applies: 103 and 104 for WeChat and tag invites by the login user, 106 when time holds
     * fromVid, and 107 when text holds an alternative corp text.
     *
     * Filled by generateCommonExternalCorpInfo, which sets code 107 and the text.
     *
     * Plain holder for a room-invite entry's code, display text, enabled state, time and invite
     * payload. It has no validation or defaults beyond Java's.
     *
     * Holds the state of a room invite. inviteRoomMessage has no accessor and is read directly.
     *
   * A plain holder for a room invite's state, code, text and time.
     *
     * Plain holder for a room invite's code, text, time and enabled flag, plus the invite message
     * it came from.
     */
    public static class RoomInviteInfo {
        public int code;
        public CharSequence text;
        public boolean enabled;
        public long time;
        public WwMessage.ExtraInviteRoomMessage inviteRoomMessage;

        public int getCode() {
            return code;
        }

        public CharSequence getText() {
            return text;
        }

        public long getTime() {
            return time;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setText(CharSequence text) {
            this.text = text;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    /**
     * start is inclusive and end exclusive, both offsets into the text the match was made on.
     */
    public static class IdCountText {
        public int end;
        public int start;
        public String text;

        public IdCountText(int start, int end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }

    /**
     * 系统消息解析结果
     */
    public static class SystemMessageResult extends RoomInviteInfo {
        /**
         * Filled in by the generateSystemMessage overload, which fills it as the room invite info
         * it is: type is the invite code, extraText the invite text, targetId the time field,
         * flag the enabled mark. inviteRoomMessage is the only field the caller sets beforehand.
         */
        public int getType() {
            return code;
        }

        public CharSequence getExtraText() {
            return text;
        }

        public long getTargetId() {
            return time;
        }

        public boolean isFlag() {
            return enabled;
        }

        public void setType(int type) {
            this.code = type;
        }

        public void setFlag(boolean flag) {
            this.enabled = flag;
        }

        public void setExtraText(CharSequence extraText) {
            this.text = extraText;
        }

        public void setTargetId(long targetId) {
            this.time = targetId;
        }
    }

    public static class InviteRoomTip {
        public int type;
        public CharSequence text;
        public long id;
        public WwMessage.ExtraInviteRoomMessage inviteRoomMessage;
        public boolean enabled;

        public int getType() {
            return type;
        }

        public CharSequence getText() {
            return text;
        }

        public long getId() {
            return id;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setText(CharSequence text) {
            this.text = text;
        }

        public void setId(long id) {
            this.id = id;
        }
    }

    /**
     * Mutable summary holder. inviteRoomMessage is public and has no accessor.
     */
    public static class SummaryInfo {
        public int type;
        public CharSequence text;
        public long id;
        public WwMessage.ExtraInviteRoomMessage inviteRoomMessage;
        public boolean enabled;

        public int getType() {
            return type;
        }

        public CharSequence getText() {
            return text;
        }

        public long getId() {
            return id;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setType(int value) {
            type = value;
        }

        public void setEnabled(boolean value) {
            enabled = value;
        }

        public void setText(CharSequence value) {
            text = value;
        }

        public void setId(long value) {
            id = value;
        }
    }

    /**
     * Plain holder for the title, subtitle and url used to summarise a forwarded message.
     *
     * One entry of a forwarded-message summary, with a title, a subtitle and a url.
     */
    public static class ForwardSummaryParts {
        public String title;
        public String subtitle;
        public String url;
    }

    public static boolean sFlagPrimary;
    public static boolean sFlagSecondary;
    /**
     * Shared by all build calls. Only consulted for user items outside the rich-text path, keyed
     * by contentType.
     */
    public static final MessageBuilderRegistry builderRegistry = new MessageBuilderRegistry();
    public static int[] specialContentTypes;

    public boolean allReceipted; //接收者回执是否全部已读
    public boolean hadReadBurn;
    public boolean hasHd;
    /**
     * Returned by getmVoiceTime.
     */
    public int readState;            // 语音消息
    public boolean hasReceiptMode;
    public long conversationKey;
    /**
     * Stays -1 until set and is what getMessageReceiver returns.
     */
    public long deadline = -1L;
    /**
     * Returned by getFileSessionId.
     */
    public byte[] contentBytes;
    public byte[] originalContentBytes;
    public String emotionName;
    public byte[] fileRandomKey;
    /**
     * Returned as is by getAppCardMessageIconUrl, which may be null. getAnnouncementID,
     * getExtraUrl and getVideoUrl turn null into an empty string.
     */
    public String appCardMessageIconUrl;
    /**
     * Read by getAuthInfo and getmAesKey, and as text by getLoginType, so all three see the same
     * value.
     */
    public byte[] aesKey;
    public String h5Link;
    public boolean hasRoomHistory;
    public byte[] extraInfoBytes;
    public long emotionId;
    public int emotionCategory;
    public String jumpUrl;
    public int emotionBackgroundResId;
    public EmojiInfo emojiInfo;
    public WwRichmessage.EmotionMessage emotionMessage;
    public WwRichmessage.PersonalCard personalCard;
    public CloudDiskHelperMessage cloudDiskHelperMsg;
    public WwRichmessage.ChatApplicationMsg chatApplicationMsg;
    public WwRichmessage.BurnMessage burnMessage;
    public WwRichmessage.OutFileSendFailMsg outFileFailMessage;
    public WwRichmessage.CloudServiceOpenTips cloudServiceOpenTips;
    public WwLocalRichMesage.TemplateCard templateCard;
    public int cardStyle;
    public WeDriveCtrlMessageProto.WeDriveCtrlMessage weDriveCtrlMessage;
    public CharSequence atDesc;
    public boolean isEdited; //接收者回执是否全部未读
    public int fileTypeImageId;      // 文件类型
    public ImageTextAreaInfo imageTextArea = new ImageTextAreaInfo();
    public CardActionInfo cardAction = new CardActionInfo();
    public CardBackground cardBackground = new CardBackground();
    public int messageType = 0;
    public CharSequence title = null;
    public String photoUrl = null;
    public int photoDefaultResId = 0;
    public long lastTime = 0L;
    public String timeDesc = null;
    /**
     * Returned by getAnnouncementPicUrl, getAppCardMessageLinkUrl and getUrl as is. getFileUrl
     * maps null or empty to "".
     */
    public String url = null;
    public Point picSize = null;
    /**
     * Backs getAnnouncementAbstract, getAppCardMessageDescription and getFileSizeDesc, and through
     * that getDescription.
     */
    public String description = null;
    public CharSequence clockDesc = null;
    public boolean isSecretFlag = false;
    public int extraType = 0;
    public long extraId = 0L;
    public String extras = null;
    public int clockState = 0;
  /**
   * 发送消息出错的错误码
   */
    public long sendErrorCode = 0L;
    public boolean isCollection = false;
    public byte[] appInfo = null;
    public WwRichmessageBase.RichMessage richMessage = null;
    public WwRichmessage.FileMessage fileMessage = null;
    public ForwardMessageProto.ForwardMessages forwardMessages = null;
    public WwRichmessage.LocationMessage locationMessage = null;
    public LocationDataItem locationData = null;
    public LinkMessageProto.LinkMessage linkMessage = null;
    public WwRichmessage.VideoMessage videoMessage = null;
    public AdminMessageProto.AdminMessage adminMessage = null;
    public WwPvmerge.PVMergeSingleConvMsg pvMergeMessage = null;
    public WwMail.NewMailTips mailTips = null;
    public WwRichmessage.ModifyEmailMessage modifyEmailMessage = null;
    public WwRichmessage.Card card = null;
    public TeamCommon.ApplicationRecord applicationRecord = null;
    public WwRichmessage.ApplyMessage applyMessage = null;
    public WwRichmessage.AppMessage appMessage = null;
    public MessageNano messageEntity = null;
  public byte[] originalData = null; // original message data
    public int atMeCount = 0;
    public int atAllCount = 0;
    public User user = null;
    public boolean isSecret = false;
    public boolean contentRefreshed = false;
    public boolean invitedBySelf = false;
    public long[] atRemoteIds = null;
    public long[] memberVids = null;
    /**
     * Bit set tested by the static flag helpers below, such as hasForceReceipt and isAvailable.
     *
     * Also written by setReceiptionAckState and returned by getReceiptionAckSendState, so those
     * methods and this field share one value.
     */
    public int extraFlags = 0;
    public int selectedIndex = -1;

    /**
     * Filled only for room-apply system tips, from needApplyVids. Otherwise it stays null.
     */
    public long[] memberIds = null;
    public List<Long> extraMemberIds = null;
    public long forwardContentsCount = 0L;
    public List<CharSequence> forwardContents = null;
    // -1 until this item has been registered as observer of its message
    public int lastIndex = -1;
    public int decryptRet = 0;
    public WwRedenvelopes.HongBaoMsgContent hongBaoContent = null; //红包
    /**
     * Must be set before getRedEnvelopeAckSysMessageContent is called; while it is null, that
     * method returns an empty string.
     */
    public WwRedenvelopes.HongBaoAckedMsgContent hongBaoAckedContent = null;
    public WwRedenvelopes.LiShiMsgContent liShiContent = null;
    public String senderName = null;
    public long fromCorp = 0L;
    public WwMessage.ExtraSourceApp extraSourceApp = null;
    public WwMessage.ExtraInviteRoomMessage extraInviteRoom = null;   // 成员邀请进群相关信息
    public int inviteType = 0;
    public int pvMergeSingleConvRecordType = 0;
    public int acceptOrRejectPlatform = 0;
    public int durationSec = 0;
    public int joinConvMethod = 0;
    public String acceptOrRejectImei = null;
    public String extraValueStr = null;
    public int extraValueInt = 0;
    /**
     * Stays -1 until set. Both getAppCardMessageType and getExtraContentType return it.
     */
    public int appCardMessageType = -1;
    /**
     * Backs getAnnouncementSenderName, getAppCardMessageSubject and getExtraContent.
     */
    public CharSequence announcementSenderName = null;
    public int extraState = 0;// 消息的扩展状态
    public CharSequence announcementTitle = null;
    public String announcementUrl = null;
    public int announcementAttachmentCount = 0;	// > 0 代表需要认证
    public CharSequence localMeetingId = null;
    public int meetingState = 0;
    public CharSequence meetingCode = null;
    public CharSequence docAuthor = null;	// 文档作者
    public boolean isSendErrorByDigest = false;
    public boolean sentByM2 = false;
    public boolean isLastOfSendlog = false;
    public boolean hasReceiption = false;
    public WwRichmessage.CheckinPushMessage checkinPushMessage = null;
    /**
     * Created on first use by random(int) and kept for later calls.
     */
    public Random random = null;
    public long cachedTimestamp = -1L;
    public ArrayList<TextEntry> textEntries;
    public List<VerticalContentInfo> linkBlocks;
    public List<HorizontalContentInfo> horizontalContentList;
    public List<JumpInfo> jumpLinks;
    /**
     * Static, so this one flag is shared by every item and thread.
     */
    public static boolean ignoreUnnecessaryOperation;
    public long fileSize;
    public String fileId;
    /**
     * Returned by getMd5.
     */
    public byte[] rawContent;
  /**
   * 文件接受状态
   */
    public int fileState;
    public long timeStamp = 0L;
    public WwMail.NewMailTips newMailTips = null;
    public int timeOut = 0;
    public WwRedenvelopes.LiShiMsgContent liShiMsgContent = null;
    public WwMessage.ExtraInviteRoomMessage inviteRoomMessage = null;
    public int recordType = 0;
    public int recordStatus = 0;
    public CharSequence md5 = null;
    public boolean emojiFlag = false;
    public static int formatArgs;
    public int bgResource;
    public byte[] encryptKey;
    public int videoDuration = 0;
    public String durationString = null;
    public String thumbnailFileId;      // thumbnail file id
    public int autoLinkMask = 0;
    public String ftnUrl;
    public long devInfo = 0l; // 发送设备信息
    /**
     * Returned by getReceiptEntryType.
     */
    public int decryptRet2 = 0;
    /**
     * Returned by both getAppAdminInviteButtonTitle and getSubDesc.
     */
    public CharSequence buttonText = null;
    public byte[] fileHash;
    public CharSequence displayName = null;
    public String linkUrl = null;
    public User senderUser = null;
    public List<Long> idList = null;
    public static boolean sKeepSizeText;
    public static int[] sIds;
    public boolean mSystemFlag;
    public long mFileSize;
    public long mEncryptSize;
    public byte[] mSessionId;
    public byte[] mEncryptKey;
    public String mFileId;
    public byte[] mRandomKey;
    public String mThumbnailFileId;
    public byte[] mMd5;
    public String mMidThumbnailFileId;
    public boolean mIsHd;
    public byte[] mAesKey;
    public long mJumpTargetId;
    public int mFileTypeImageRes;
    public int mFileTypeBgRes;
    public WwRichmessage.ChatApplicationMsg mChatApplicationMsg;
    public WwLocalRichMesage.TemplateCard mTemplateCard;
    public WeDriveCtrlMessageProto.WeDriveCtrlMessage mWeDriveCtrlMessage;
    public boolean mHasBackground;
    public int mFileState;
    public DataHolder mDataHolder = new DataHolder();
    public String mUrl = null;
    public Point mPicSize = null;
    public String mFileSizeText = null;
    public boolean mIsComplex = false;
    public byte[] mAppInfo = null;
    // 系统消息的原始内容
    public byte[] mSystemContent = null;
    public boolean mHasExtraData = false;
    public long[] mIdArray = null;
    public int mSubStatus = 0;
    public List<Long> mIdList = null;
    public long mExtraId = 0L;
    /**
     * Set to 256 by the link and system message handling above.
     */
    public int mLinkMask = 0;
    public WwMessage.ExtraInviteRoomMessage mInviteRoomMessage = null;
    public String mLocalFilePath = null;
    /**
     * -1 means no link action has been chosen yet.
     */
    public int mLinkActionType = -1;
    public CharSequence mExtraText = null;
    public boolean mIsHandled = false;
    private static final String TAG = "MessageItem";
    public long fileEncryptSize;
    public String imageFileId;
    public MessageNano extraEntity = null;
    public boolean hasReceipt = false;
    public WwRedenvelopes.HongBaoMsgContent hongBaoMsgContent = null;
    public int decryptStatus;
    public String localFilePath = null;
  /**
   * 算出来的显示文本
   */
  public CharSequence displayText;
  public boolean isMentionAll = false;
    public boolean voiceUnread = false;//语音文件是否未读
  public DataHolder emergencyMainPicTxt = new DataHolder();
    /**
     * Filled only for room-apply system tips, from forbidVids. Otherwise it stays null.
     */
  public long[] forbidVids = null;
  public List<Long> unreadMemberIds = new ArrayList<>();
  public List<Long> readMemberIds = new ArrayList<>();
  public int receiptModeType = 0;
  public int cumtPress = 0;
    /**
     * Static and shared by every item; when true, refreshContent skips refreshQuoteInfo.
     */
  public static boolean ignoreUnnecessaryOperationCached;
  public List<Long> memberIds3 = null;
    public int extraSubState = 0;
    public WwMessage.ExtraSourceApp sourceApp = null;
    public int displayState = 0;
    public int displaySubState = 0;
    public String extraText = null;
    public boolean receiptionAcked = false;
    public int extraStatus = 0;
    public int itemIndex = -1;
    public byte[] fileDecryptionKey;
    public byte[] loginType;
    public CharSequence mLocalMeetingId = null;
    public int action = 0;
    public ArrayList<ForwardSummaryParts> blockList = new ArrayList<>();
    public List<Long> memberIds2 = null;
    public byte[] fileEncryptKey;
    /**
     * Returned by getExtraValue.
     */
    public long expireTime;
    public int pvMergeValidPlatform = 0;
    public ArrayList<ForwardSummaryParts> messageItemInfoList;
    public List<VerticalContentItem> verticalContentList;
    public List<JumpItem> jumpList;
    // 是否是组合消息类型
    public boolean complex = false;
    public boolean isRead = false;
    public boolean stateFlag = false;
    public byte[] payloadBytes;

    static {
        // Each registration maps the listed content type codes to a builder. The builder reuses
        // params.item when the caller passed one, and otherwise stores a new typed item there so
        // the caller sees the same instance.
        builderRegistry.register(new MessageBuilder() {
            @Override
            public MessageItem build(MessageBuildContext context, MessageBuilder.MessageBuildParams params) {
                if (params.item == null) {
                    params.item = new ImageMessageItem();
                }
                return MessageItem.createItem(params.item, params.conversation, params.message);
            }
        }, new int[]{7, 14, 19, 48});
        builderRegistry.register(new MessageBuilder() {
            @Override
            public MessageItem build(MessageBuildContext context, MessageBuilder.MessageBuildParams params) {
                if (params.item == null) {
                    params.item = new VideoMessageItem();
                }
                return MessageItem.createItem(params.item, params.conversation, params.message);
            }
        }, new int[]{5, 17, 23, 22, 51});
        builderRegistry.register(new MessageBuilder() {
            @Override
            public MessageItem build(MessageBuildContext context, MessageBuilder.MessageBuildParams params) {
                if (params.item == null) {
                    params.item = new VoiceMessageItem();
                }
                return MessageItem.createItem(params.item, params.conversation, params.message);
            }
        }, new int[]{9, 16, 21, 50});
        // Unlike the image, video and voice builders, this one swallows any exception from
        // createItem, logs it and returns null. A malformed link message therefore yields no item
        // instead of failing the build.
        builderRegistry.register(new MessageBuilder() {
            @Override
            public MessageItem build(MessageBuildContext context, MessageBuilder.MessageBuildParams params) {
                MessageItem item;
                try {
                    if (params.item == null) {
                        params.item = new LinkMessageItem();
                    }
                    item = MessageItem.createItem(params.item, params.conversation, params.message);
                } catch (Exception e) {
                    WwLog.logWarnDev("MessageItem", "build", 13, e);
                    item = null;
                }
                return item;
            }
        }, new int[]{13, 78});
        // When this builder creates the item and the parsed entity is a ForwardMessages marked
        // isMixedMessage, the message is parsed a second time into a MultipleMessageItem. A
        // caller-supplied item is never swapped, even if mixed. If the second createItem throws,
        // the ForwardMessageItem from the first pass is returned. If the first pass throws, the
        // result is null. params.item keeps the ForwardMessageItem in both cases.
        builderRegistry.register(new MessageBuilder() {
            @Override
            public MessageItem build(MessageBuildContext context, MessageBuilder.MessageBuildParams params) {
                MessageItem item = null;
                try {
                    boolean createdHere;
                    if (params.item == null) {
                        params.item = new ForwardMessageItem();
                        createdHere = true;
                    } else {
                        createdHere = false;
                    }
                    item = MessageItem.createItem(params.item, params.conversation, params.message);
                    // a mixed forward message is rebuilt as a multiple message item
                    if (createdHere && item instanceof ForwardMessageItem
                            && item.getMessageEntity() instanceof ForwardMessageProto.ForwardMessages
                            && ((ForwardMessageProto.ForwardMessages) item.getMessageEntity()).isMixedMessage) {
                        item = MessageItem.createItem(new MultipleMessageItem(), params.conversation, params.message);
                    }
                } catch (Exception e) {
                    WwLog.logWarnDev("MessageItem", "build", 4, e);
                }
                return item;
            }
        }, new int[]{4, 36});
        // These codes are kept apart and not registered with any builder here.
        specialContentTypes = new int[]{8, 15, 20, 49, 102};
    }

    /**
     * Field initializers run first and set these lists to null, so the constructor body is what
     * leaves every list empty and non-null.
     */
    public MessageItem() {
        this.memberIds = new long[0];
        this.extraMemberIds = new ArrayList<>();
        this.forwardContents = new ArrayList<>();
        this.textEntries = new ArrayList<>();
        this.linkBlocks = new ArrayList<>();
        this.horizontalContentList = new ArrayList<>();
        this.jumpLinks = new ArrayList<>();
    }

    /**
     * Wraps the raw id and type in a fresh Conversation. The remote id and fwId are copied only
     * when the message and its info are present. Otherwise the conversation carries only id and
     * type.
     */
    public static List<MessageItem> build(long conversationId, int conversationType, Message message) {
        WwConversation.Conversation conversation = new WwConversation.Conversation();
        conversation.id = conversationId;
        conversation.type = conversationType;
        if (message != null && message.getInfo() != null) {
            conversation.remoteId = message.getInfo().conversationId;
            if (conversation.extras == null) {
                conversation.extras = new WwConversation.Extras();
            }

            conversation.fwId = message.getInfo().asId;
        }

        return build((MessageItem) null, conversation, message);
    }

    /**
     * Returns null when the conversation is unknown. The conversation's remote id is used as
     * conversation id, remote conversation id and sender. A LinkMessage gets content type 13 and a
     * RichMessage gets 0. Any other entity leaves the content type and content unset.
     */
    public static MessageItem buildMessageItemForCollection(long conversationId, MessageNano item) {
        ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (conversationItem == null) {
            return null;
        } else {
            MessageItem messageItem = new MessageItem<>();
            messageItem.setConversationId(conversationItem.getRemoteId());
            messageItem.setRemoteConversationId(conversationItem.getRemoteId());
            // Milliseconds divided by 1000 give seconds, which the int cast holds only up to
            // 2147483647.
            messageItem.setSendTime((int) (System.currentTimeMillis() / 1000L));
            messageItem.setSenderId(conversationItem.getRemoteId());
            messageItem.setMessageType(conversationItem.getConversationType());
            if (item instanceof LinkMessageProto.LinkMessage) {
                messageItem.setContentType(13);
                messageItem.setLinkMessages((LinkMessageProto.LinkMessage) item);
            } else if (item instanceof WwRichmessageBase.RichMessage) {
                WwRichmessageBase.RichMessage richMessage = (WwRichmessageBase.RichMessage) item;
                messageItem.setContentType(0);
                messageItem.setRichMessage(richMessage);
            }

            return messageItem;
        }
    }

    public static MessageItem buildTemp(int contentType, byte[] content) {
        return buildTemp((Long) null, contentType, content);
    }

    /**
     * Returns null when the message or its info is null. Otherwise it fills the given item, or a
     * new one, with the sub id, conversation and message.
     */
    public static MessageItem createBaseItem(MessageItem messageItem, WwConversation.Conversation conversation, Message originMessage,
                                             int subKey) {
        if (originMessage == null) {
            return null;
        } else if (originMessage.getInfo() == null) {
            return null;
        } else {
            if (messageItem == null) {
                messageItem = new MessageItem<>();
            }

            messageItem.setSubId(subKey);
            messageItem.setFromConversation(conversation);
            messageItem.setOriginalMessage(originMessage);
            return messageItem;
        }
    }

    /**
     * fileMessage must be non-null because its extra field is read. The sender is the logged-in
     * user, and the send time is in seconds.
     */
    public static MessageItem createCloudDiskMessageItem(WwRichmessage.FileMessage fileMessage, int contentType) {
        MessageItem messageItem = MessageItemFactory.newCloudDiskItem();
        messageItem.setContentType(contentType);
        messageItem.setFileContent(fileMessage);
        messageItem.setSenderId(AccountManager.getInstance().getLoginUserId());
        messageItem.setSendTime(System.currentTimeMillis() / 1000L);
        messageItem.setAppInfo(fileMessage.extra);
        return messageItem;
    }

    /**
     * Copies a wire message into an item wrapped around a new local Message. The sender and send
     * time fall back to the given defaults only when the message holds 0.
     */
    public static MessageItem createCollectionMessageItem(MessageItem messageItem, long conversationId, WwMessage.Message message,
                                                          int subId, long defaultSenderId, long defaultSendTime) {
        if (message == null) {
            return null;
        }
        if (message == null) {
            return null;
        }
        if (messageItem == null) {
            messageItem = new MessageItem<>();
        }
        Message localMessage = Message.NewMessage();
        localMessage.setInfo(message);
        messageItem.setMessage(localMessage);
        messageItem.setDevInfo(message.devinfo);
        messageItem.setLocalId(message.id);
        messageItem.setSubId(subId);
        messageItem.setRemoteId(message.remoteId);
        messageItem.setConversationType(message.convType);
        messageItem.setRemoteConversationId(message.conversationId);
        messageItem.setConversationId(conversationId);
        messageItem.setSequence(message.seq);
        long sender = message.sender;
        messageItem.setSenderId(sender != 0L ? sender : defaultSenderId);
        // A sender name already on the item is kept. Otherwise a message without extras gets an
        // empty name rather than null.
        if (TextUtils.isEmpty(messageItem.getSenderName())) {
            WwMessage.MessageExtras senderExtras = message.extras;
            messageItem.setSenderName(senderExtras == null ? "" : senderExtras.sendername);
        }
        messageItem.setContentType(message.contentType);
        int sendTime = message.sendTime;
        messageItem.setSendTime(sendTime != 0 ? sendTime : defaultSendTime);
        messageItem.setFileUrl(message.url);
        messageItem.setAppInfo(message.appinfo);
        messageItem.setStauts(message.state);
        messageItem.updateTimeDesc(0L, false, true);
        messageItem.setFlag(message.flag);
        WwMessage.MessageExtras extras = message.extras;
        // decryptRet stays at its current value when the message has no extras.
        if (extras != null) {
            messageItem.setDecryptRet(extras.decryptRet);
        }
        return messageItem;
    }

    /**
     * Content type 29 is set before the emoji content so the item is typed when the content is
     * applied.
     */
    public static MessageItem createEmotionMessageItem(WwRichmessage.EmotionMessage emotionMessage) {
        MessageItem messageItem = new MessageItem<>();
        messageItem.setContentType(29);
        messageItem.setEmojiContent(emotionMessage, false, true);
        return messageItem;
    }

    public static MessageItem createItem(MessageItem messageItem, WwConversation.Conversation conversation, Message message, byte[] content) {
        return createItem(messageItem, conversation, message, 0, content);
    }

    /**
     * Builds a standalone item for forwarding from a location alone. The location is serialized
     * into a synthetic message with content type 6 and no conversation, and the content is
     * refreshed after the location is set. Null input returns null.
     */
    public static MessageItem createLocationMessageBaseItemForForward(WwRichmessage.LocationMessage locationMessage) {
        if (locationMessage == null) {
            return null;
        }
        Message localMessage = Message.NewMessage();
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = 6;
        info.content = MessageNano.toByteArray(locationMessage);
        localMessage.setInfo(info);
        MessageItem messageItem = createBaseItem(0L, 0, localMessage);
        messageItem.setLocationMessages(locationMessage);
        messageItem.refreshContent();
        return messageItem;
    }

    /**
     * For external conversations only a sender prefix is added, using the self name when the
     * current user sent the message. Other conversations are looked up by remote id, and the
     * member name falls back to the given conversationId when that lookup fails.
     */
    private static CharSequence formatConvergeSummary(long conversationId, WwMessage.Message message, String displayName, CharSequence summary) {
        if (ConversationItem.isExternalConversationType(message.convType)) {
            summary = formatLocalMessageSummary(summary, isSelfSend(message) ? WwUtil.getString(StringRes10.selfSenderName) : displayName);
        } else {
            WwConversation.Conversation conversation = ConversationEngine.getInstance().getConversation(message.conversationId);
            String senderPersonName;
            if (isSelfSend(message)) {
                senderPersonName = WwUtil.getString(StringRes10.selfSenderName);
            } else {
                if (conversation != null) {
                    senderPersonName = ConversationEngine.getInstance().getMemberName(message.sender, conversation.id);
                } else {
                    senderPersonName = ConversationEngine.getInstance().getMemberName(message.sender, conversationId);
                }
                new StringBuilder().append("formatExternalConvergeSummary, senderPersonName: ").append(senderPersonName)
                        .append(", msg.sender: ").append(message.sender).append(", conversationId: ").append(conversationId);
            }

            // The default group name replaces the display name only when both the conversation
            // name and the given display name are empty.
            if (conversation != null && TextUtils.isEmpty(conversation.name) && TextUtils.isEmpty(displayName)) {
                displayName = WwUtil.getString(StringRes10.defaultGroupName);
            }

            // System items get a display-name prefix only when one exists. Other items always get
            // both display name and sender name.
            if (isSystemItem(message)) {
                if (!TextUtils.isEmpty(displayName)) {
                    summary = SpannableStringBuilder.valueOf(WwUtil.getFormattedString(StringRes10.systemSummaryFormat, displayName)).append(summary);
                }
            } else {
                summary = SpannableStringBuilder.valueOf(WwUtil.getFormattedString(StringRes10.convergeSummaryFormat, displayName, senderPersonName)).append(summary);
            }
        }

        return summary;
    }

    /**
     * With a real SaaS login the converge format is used. Otherwise the summary is replaced
     * outright by a fixed customer-service text or a fixed external text, and the original summary
     * is dropped.
     */
    private static CharSequence formatExternalConvergeSummary(long conversationId, WwMessage.Message message, String senderName,
                                                              CharSequence msgSummary) {
        if (SaasLoginManager.getInstance().isSaasRealLogin()) {
            msgSummary = formatConvergeSummary(conversationId, message, senderName, msgSummary);
        } else if (!DebugToggles.isNotSpecialVersion() && ConfigManager2.getInstance().canStartCustomerService()) {
            msgSummary = WwUtil.getString(StringRes10.customerServiceSummary);
        } else {
            msgSummary = WwUtil.getString(StringRes10.externalMessageSummary);
        }

        return msgSummary;
    }

    /**
     * Joins the names of the corps in corpIds that have a name, colours them, and can add a unit
     * suffix. Example: three named corps with maxNum 2 give two names, and since corpCount 3
     * exceeds the remaining maxNum, the count form with 3 follows. One named corp with maxNum 5
     * gives that name with the plain suffix.
     */
    private static CharSequence formatExternalUserCorpNames(Set<Long> corpIds, boolean isShowUnit, int maxNum) {
        SpannableStringBuilder sb = SpannableStringBuilder.valueOf("");
        int corpCount = WwUtil.getCollectionSize(corpIds);
        if (!WwUtil.isCollectionEmpty(corpIds)) {
            // Brief info for all ids is refreshed in one call before the loop reads each entry
            // back one by one.
            CorpManager.getInstance().updateBriefCorpInfo(Longs.toArray(corpIds), null);
            for (Long id : corpIds) {
                long corpId = id;
                GrandLogin.CorpBriefInfo briefCorpInfo = CorpManager.getInstance().getBriefCorpInfo(corpId, null);
                if (briefCorpInfo != null && !TextUtils.isEmpty(briefCorpInfo.corpName)) {
                    // The length cap is checked before appending, so the result can pass 1000
                    // characters by one separator and one name.
                    if (sb.length() > 1000) {
                        break;
                    }

                    // stop at the first named corp once the limit is used up
                    if (maxNum <= 0) {
                        --maxNum;
                        break;
                    }

                    // The separator goes only between names, never before the first.
                    if (sb.length() > 0) {
                        sb.append(WwUtil.getString(StringRes10.corpNameSeparator));
                    }

                    sb.append(briefCorpInfo.corpName);
                    --maxNum;
                }
            }
        }

        if (!TextUtils.isEmpty(sb)) {
            StringUtil.setForegroundColor(sb, 0, sb.length(), WwUtil.getColor(ColorRes10.corpNameColor));
            if (isShowUnit) {
                sb.append(WwUtil.getString(StringRes10.textSeparator));
                // maxNum has been decremented once per appended name, so this compares the total
                // corp count with what is left of the limit, not with the number shown.
                if (corpCount > maxNum) {
                    sb.append(WwUtil.getString(StringRes10.corpCountPrefix)).append(WwUtil.getFormattedString(StringRes10.corpCountFormat, corpCount));
                } else {
                    sb.append(WwUtil.getString(StringRes10.corpNameSuffix));
                }
            }
        }

        return sb;
    }

    /**
     * The sender and corp labels wrap the corp text only when the normalized sender name is
     * non-empty and the conversation is not a red-packet room. Otherwise only the corp text is
     * returned.
     */
    private static CharSequence formatExternalUserInfo(CharSequence senderName, String corpName, long conversationId) {
        senderName = StringUtil.normalizeText(senderName);
        CharSequence result = StringUtil.toDisplayText(corpName);
        ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(conversationId);
        boolean isConverge = conversationItem != null && conversationItem.isRedPacketRoom();
        if (!TextUtils.isEmpty(senderName) && !isConverge) {
            result = TextUtils.concat(new CharSequence[]{WwUtil.getString(StringRes10.senderLabel), WwUtil.getString(StringRes10.textSeparator), senderName, WwUtil.getString(StringRes10.corpLabel), WwUtil.getString(StringRes10.textSeparator), result, WwUtil.getString(StringRes10.textSeparator)});
        }

        return result;
    }

    /**
     * The sender prefix is added only for a non-empty sender name. Otherwise the message is
     * returned as given.
     */
    public static CharSequence formatLocalMessageSummary(CharSequence message, String senderName) {
        if (!TextUtils.isEmpty(senderName)) {
            SpannableStringBuilder msgDesc = SpannableStringBuilder.valueOf(WwUtil.getFormattedString(StringRes10.localSummaryFormat, senderName));
            message = msgDesc.append(message);
        }

        return message;
    }

    /**
     * Team-owner conversations use the external format and admin-assistant conversations the
     * converge format. All others get a sender prefix only when the summary is non-empty.
     */
    private static CharSequence formatMessageSummary(long conversationId, WwMessage.Message message, String senderName, CharSequence summary) {
        ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(conversationId);
        if ((conversationItem != null) && conversationItem.isTeamOwner()) {
            summary = formatExternalConvergeSummary(conversationId, message, senderName, summary);
        } else if ((conversationItem != null) && conversationItem.isAdminAssistant()) {
            summary = formatConvergeSummary(conversationId, message, senderName, summary);
        } else if (!TextUtils.isEmpty(summary)) {
            summary = formatLocalMessageSummary(summary, senderName);
        }

        return summary;
    }

    public static CharSequence formatMessageTitle(CharSequence title, long conversationId, long corpId, String remark, int limitWidth, int maxLength) {
        CharSequence msgDesc = title;
        if (!TextUtils.isEmpty(title) && !CorpManager.getInstance().isSelfCorp(corpId)) {
            ContactInfo contactInfo = ConversationEngine.getInstance().getContactInfo(conversationId);
            if (contactInfo != null && contactInfo.getUser() != null) {
                String maskedCorpName = CorpManager.getInstance().getMaskedCorpName(contactInfo.getUser(), false, remark);
                if (!TextUtils.isEmpty(maskedCorpName)) {
                    if (limitWidth > 0) {
                        msgDesc = TextUtils.concat(new CharSequence[]{title, " ", StringUtil.ellipsize(TextUtils.concat(new CharSequence[]{"@", maskedCorpName}), limitWidth)});
                    } else {
                        msgDesc = TextUtils.concat(new CharSequence[]{title, " @", maskedCorpName});
                    }
                }
            }
        }

        return msgDesc;
    }

    /**
     * Returns an empty string when the sender is unknown. Admin users show only the admin label,
     * without their own name. SaaS and external users get a tag and separator before the name.
     */
    public static String formatSystemMessageDescription(long conversationId, long senderId) {
        StringBuilder stringBuilder = new StringBuilder();
        UserAbstract user = AccountManager3.getInstance().getUser(senderId);
        if (user != null) {
            String sendName = getMsgSendName(conversationId, senderId);
            if (user.isAdminUser()) {
                stringBuilder.append(WwUtil.getString(StringRes10.adminSenderName));
            } else if (user.isSaasUser()) {
                stringBuilder.append(WwUtil.getFormattedString(StringRes10.corpTagFormat, WwUtil.getString(StringRes10.saasUserTag)));
                stringBuilder.append(WwUtil.getFormattedString(StringRes10.senderSeparatorFormat, new Object[]{"", ""}));
                stringBuilder.append(sendName);
            } else if (user.isExternal()) {
                stringBuilder.append(WwUtil.getFormattedString(StringRes10.corpTagFormat, CorpManager.getInstance().getExternalCorpShortName(user.getUser(), user.getCorpId())));
                stringBuilder.append(WwUtil.getFormattedString(StringRes10.senderSeparatorFormat, new Object[]{"", ""}));
                stringBuilder.append(sendName);
            } else {
                stringBuilder.append(sendName);
            }
        }

        return stringBuilder.toString();
    }

    /**
     * A null message yields empty text.
     */
    private static CharSequence generateAppAdminSummary(AdminMessageProto.AdminMessage adminMessage) {
        CharSequence message = "";
        if (adminMessage == null) {
            return message;
        } else {
            if (adminMessage.contentType != 1001) {
                message = StringUtil.toText(adminMessage.title);
            } else {
                message = StringUtil.toText(adminMessage.title);
            }

            return message;
        }
    }

    /**
     * Apply types 1 and 2 take msg.title. Real-comm messages and types 101 through 9999999 take
     * the commMsg title, and a null commMsg leaves the title as it was. Any other type leaves the
     * title untouched.
     */
    private void generateApplyContent(WwRichmessage.ApplyMessage msg) {
        if (msg != null) {
            int applyType;
            if (!msg.isRealComm) {
                applyType = msg.applyType;
                if (applyType == 1) {
                    formatArgs = 27;
                    this.title = StringUtil.toText(msg.title);
                } else if (applyType == 2) {
                    formatArgs = 28;
                    this.title = StringUtil.toText(msg.title);
                } else if (applyType > 100 && applyType < 10000000) {
                    this.formatArgs = 65;
                    if (msg.commMsg != null) {
                        this.title = StringUtil.toText(msg.commMsg.commTitle);
                    }
                }
            } else {
                this.formatArgs = 65;
                if (msg.commMsg != null) {
                    this.title = StringUtil.toText(msg.commMsg.commTitle);
                }
            }
        }

    }

    /**
     * Types 1 and 2 use msg.title. Other non-real-comm types prefer the commMsg title and fall
     * back to msg.title. A null message gives empty text.
     */
    private static CharSequence generateApplySummary(WwRichmessage.ApplyMessage msg) {
        CharSequence result = "";
        if (msg == null) {
            return result;
        } else {
            if (msg.isRealComm) {
                result = StringUtil.toText(msg.commMsg.commTitle);
            } else {
                int applyType = msg.applyType;
                if (applyType != 1 && applyType != 2) {
                    if (msg.commMsg != null) {
                        result = StringUtil.toText(msg.commMsg.commTitle);
                    } else {
                        result = StringUtil.toText(msg.title);
                    }
                } else {
                    result = StringUtil.toText(msg.title);
                }
            }

            return result;
        }
    }

    /**
     * A null card is logged and displayText is left unchanged. Only msgType 5 takes the card text.
     */
    private void generateCardMsgContent() {
        final WwRichmessage.Card card = this.card;
        if (card == null) {
            Logger3.error("MessageItem", "generateCardMsgContent", "arg is null");
            return;
        }
        if (this.msgType == 5) {
            this.displayText = StringUtil.bytesToString(card.text);
        }
    }

    /**
     * A parse failure or any other content type gives "". Type 32 uses the card text. Types 31 and
     * 33 use the first item's title, or "" when there are no items.
     */
    public static CharSequence generateCardSummary(final WwMessage.Message message) {
        WwRichmessage.Card parseFrom;
        try {
            parseFrom = WwRichmessage.Card.parseFrom(message.content);
        }
        catch (Exception ex) {
            Logger3.v("MessageItem", "generateSummary error", ex.getMessage());
            parseFrom = null;
        }
        String summary = "";
        if (parseFrom == null) {
            return "";
        }
        final int contentType = message.contentType;
        if (contentType == 32) {
            summary = StringUtil.bytesToString(parseFrom.text);
        }
        else if (contentType == 31 || contentType == 33) {
            final WwRichmessage.Card.Item[] items = parseFrom.items;
            if (items != null && items.length > 0) {
                summary = StringUtil.bytesToString(items[0].title);
            }
        }
        return summary;
    }

    /**
     * Expects messageEntity to hold a RichMessage; the cast sits outside the try. Only the first
     * part with contentType 0 sets displayText. If there is none, displayText keeps its earlier
     * value, and that value still gets the suffix and flag when non-empty.
     */
    private void generateCheckInNotificationMessage() {
        final MessageNano messageEntity = this.messageEntity;
        if (messageEntity == null) {
            Logger3.d("MessageItem", "generateCheckInNotificationMessage", "null == mMessageEntity");
            return;
        }
        final WwRichmessageBase.RichMessage richMessage = (WwRichmessageBase.RichMessage) messageEntity;
        try {
            // the first text part of the rich message becomes the display text
            for (final WwRichmessageBase.Message part : richMessage.messages) {
                if (part.contentType == 0) {
                    this.displayText = parseAsTextMessageForMessageContent(part);
                    break;
                }
            }
            if (!TextUtils.isEmpty(this.displayText)) {
                // Appending the check-in tip and setting bit 0x100 happen together, and only for
                // non-empty text.
                this.displayText = TextUtils.concat(this.displayText, WwUtil.formatStringRes(StringRes10.checkinTipFormat, WwUtil.formatArg));
                this.extraFlags |= 0x100;
            }
        }
        catch (Exception ex) {
            Logger3.v("MessageItem", "generateCheckInNotificationMessage", ex);
        }
    }

    /**
     * Expects checkinPushMessage to be non-null. Sets msgType to 26 after filling the title and
     * text.
     */
    private void generateCheckinPushContent() {
        this.title = StringUtil.bytesToString(this.checkinPushMessage.title);
        this.displayText = StringUtil.bytesToString(this.checkinPushMessage.text);
        this.msgType = 26;
    }

    /**
     * n is converted into the item's timestamp. A clock that is both private and public gets state
     * 1, since private is tested first. Only state 2 adds the public label before the two
     * separators and the formatted time.
     */
    private void generateClockContent(final int n) {
        this.setTimeStamp(TimeFormatUtil.toTimeStamp(n));
        final boolean publicClock = this.isPublicClock();
        String charSequence = "";
        if (!publicClock && !this.isPrivateClock()) {
            this.setClockState(0);
        }
        else if (this.isPrivateClock()) {
            this.setClockState(1);
        }
        else if (this.isPublicClock()) {
            this.setClockState(2);
            charSequence = StringUtil.asString(TextUtils.concat("", WwUtil.getStringRes(StringRes10.publicClockLabel)));
        }
        this.setClockDesc(StringUtil.asString(TextUtils.concat(new CharSequence[] { charSequence, WwUtil.getStringRes(StringRes10.clockSeparator), WwUtil.getStringRes(StringRes10.clockSeparator), TimeFormatUtil.formatTime(this.timeStamp, false, true) })));
    }

    /**
     * Returns "" for empty text. The external tag is left out when the text already contains the
     * keyword. When roomInviteInfo is given, it receives code 107 and the built text.
     */
    private static CharSequence generateCommonExternalCorpInfo(final RoomInviteInfo roomInviteInfo, final CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return "";
        }
        String corpName;
        if (TextUtils.indexOf(charSequence, WwUtil.getStringRes(StringRes10.externalCorpKeyword)) >= 0) {
            corpName = "";
        }
        else {
            corpName = WwUtil.formatStringRes(StringRes10.externalCorpTagFormat, "");
        }
        final CharSequence displayText = TextUtils.concat(new CharSequence[] { WwUtil.formatStringRes(StringRes10.externalCorpInfoFormat, corpName), charSequence, WwUtil.getStringRes(StringRes10.externalCorpInfoEnd) });
        if (roomInviteInfo != null) {
            roomInviteInfo.setCode(107);
            roomInviteInfo.setText(displayText);
        }
        return displayText;
    }

    /**
     * Returns "" for a null message. If the rich content fails to parse, the body stays "" but a
     * clock or receipt prefix can still be added. A clock takes precedence over a receipt.
     */
    public static CharSequence generateConversationDraft(final WwMessage.Message message, final Paint paint) {
        CharSequence draft = "";
        if (message == null) {
            return "";
        }
        long clockTimeStamp = 0L;
        try {
            draft = parseRichMessage(0L, WwRichmessageBase.RichMessage.parseFrom(message.content), paint);
        }
        catch (Exception ex) {
            Logger3.v("MessageItem", "generateConversationDraft", ex);
        }
        // clockTimeStamp stays 0 when the clock extra is missing. It is in seconds and is
        // multiplied by 1000 for formatting, so 60 becomes 60000.
        if (hasClock(message)) {
            final WwMessage.ExtraClockMessage extraClockMessage = parseAsExtraClockMessage(message);
            if (extraClockMessage != null) {
                clockTimeStamp = extraClockMessage.clockTimeStamp;
            }
            final String prefix = WwUtil.formatStringRes(StringRes10.clockDraftFormat, TimeFormatUtil.formatDateTime(1000L * clockTimeStamp, false));
            // Without a Paint the prefix is plain string text. With one, MessageManager builds it
            // from the same timestamp.
            if (paint == null) {
                draft = TextUtils.concat(new CharSequence[] { prefix, draft });
            }
            else {
                draft = TextUtils.concat(new CharSequence[] { MessageManager.buildClockDraftPrefix(clockTimeStamp), draft });
            }
        }
        else if (hasReceiption(message)) {
            final String prefix = WwUtil.getStringRes(StringRes10.receiptLabel);
            if (paint == null) {
                draft = TextUtils.concat(new CharSequence[] { prefix, draft });
            }
            else {
                draft = TextUtils.concat(new CharSequence[] { MessageManager.buildReceiptDraftPrefix(), draft });
            }
        }
        return draft;
    }

    /**
     * Returns null unless the message is a quote message.
     */
    public static WwMessage.ExtraQuoteMessage generateConversationDraftQuoteMsg(final WwMessage.Message message) {
        if (message == null) {
            return null;
        }
        if (QuotableMessageItem.isQuoteMessage(message)) {
            return parseAsExtraQuoteMessage(message);
        }
        return null;
    }

    /**
     * Copies the emotion's fields into this item and returns the display text. An empty
     * description becomes the emotion label in square brackets. The url is replaced only by a
     * non-empty one.
     */
    private CharSequence generateDynamicEmotionContent(final WwRichmessage.EmotionMessage emotionMessage) {
        if (emotionMessage == null) {
            return "";
        }
        final String emotionUrl = StringUtil.bytesToString(emotionMessage.url);
        if (!TextUtils.isEmpty(emotionUrl)) {
            this.url = emotionUrl;
        }
        this.fileSize = emotionMessage.size;
        this.fileId = StringUtil.bytesToString(emotionMessage.fileId);
        this.aesKey = emotionMessage.aesKey;
        this.displayText = StringUtil.bytesToString(emotionMessage.description);
        if (this.displayText.equals("")) {
            this.displayText = "[" + WwUtil.getStringRes(StringRes10.emotionLabel) + "]";
        }
        this.md5 = StringUtil.bytesToString(emotionMessage.md5);
        this.description = StringUtil.bytesToStringOrNull(emotionMessage.description);
        // An existing Point is updated in place rather than replaced, so any holder of picSize
        // sees the new size.
        final Point picSize = this.picSize;
        if (picSize == null) {
            this.picSize = new Point(emotionMessage.width, emotionMessage.height);
        }
        else {
            picSize.x = emotionMessage.width;
            picSize.y = emotionMessage.height;
        }
        final int width = this.picSize.x;
        // Non-positive sizes fall back to the expression view's defaults. This applies to picSize
        // only: emojiInfo below still gets the raw width and height.
        if (width <= 0) {
            Logger3.v("MessageItem", "doRefreshContent mPicSize.x", width);
            this.picSize.x = MessageListDynamicExpressionBaseItemView.defaultWidth;
        }
        final int height = this.picSize.y;
        if (height <= 0) {
            Logger3.v("MessageItem", "doRefreshContent mPicSize.y", height);
            this.picSize.y = MessageListDynamicExpressionBaseItemView.defaultHeight;
        }
        // emojiInfo is built once per item. Later calls only refresh its size and file state, so
        // emojiFlag and isFromSaas keep their first values.
        if (this.emojiInfo == null) {
            this.emojiInfo = EmojiInfoBuilder.build(emotionMessage, this.emojiFlag);
            this.emojiInfo.isFromSaas = this.getMessage() != null && this.getMessage().isSaasMessage();
        }
        this.emojiInfo.setImageWidth(emotionMessage.width);
        this.emojiInfo.setImageHeight(emotionMessage.height);
        // The file state is mirrored into both this item and emojiInfo.
        this.fileState = this.emojiInfo.file_state = emotionMessage.fileState;
        new StringBuilder().append("generateDynamicEmotionContent, file_state:").append(this.emojiInfo.file_state);
        return this.displayText;
    }

    /**
     * Returns null when there is no extra content or when the copy fails to parse.
     */
    public static WwMessage.ExtraContent generateExtraContentFromMessage(final MessageItem messageItem) {
        final WwMessage.ExtraContent messageExtraContent = messageItem.getMessageExtraContent();
        if (messageExtraContent == null) {
            return null;
        }
        // a copy made through serialization, so the item's own extra content stays untouched
        final byte[] bytes = MessageNano.toByteArray(messageExtraContent);
        try {
            return WwMessage.ExtraContent.parseFrom(bytes);
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * n is the conversation id, used for the sender-name lookup and the SaaS check. The result is
     * "name: " followed by a per-type summary, or just the summary when no name is found. The
     * StringBuilder itself is returned.
     */
    public static CharSequence generateForwardContent(final long n, final ForwardMessageProto.ForwardMessage forwardMessage, final boolean b) {
        if (forwardMessage == null) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        String senderName = getForwardMessageName(n, forwardMessage);
        if (TextUtils.isEmpty(senderName)) {
            senderName = forwardMessage.senderName;
        }
        if (!TextUtils.isEmpty(senderName)) {
            sb.append(senderName);
            sb.append(": ");
        }
        switch (forwardMessage.contenttype) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 26:
            case 29:
            case 80:
            case 104: {
                final WwRichmessageBase.RichMessage richMessage = forwardMessage.getExtension(ForwardMessageProto.rICHMESSAGE);
                // The receipt label is shown only when the corp lacks forced continuous receipts,
                // the message is a receipt and the conversation is not SaaS.
                if (!CorpManager.getInstance().isSupportForceContinuousReceipt() && forwardMessage.isReceipt && !ConversationManager.getInstance().isSaasConversation(n)) {
                    sb.append(WwUtil.getStringRes(StringRes10.receiptLabel));
                }
                sb.append(generateRichMessageSummary(n, richMessage));
                break;
            }
            case 4:
            case 36:
                sb.append(WwUtil.getStringRes(StringRes10.cardLabel));
                break;
            case 5:
            case 17:
            case 22:
            case 23:
            case 51:
            case 103: {
                sb.append(WwUtil.getStringRes(StringRes10.videoLabel));
                // The video label is always appended. The check below only logs when a WeChat
                // video has neither a usable url/key set nor a usable preview set; it never
                // changes the text.
                if (!isWechatVideo(forwardMessage.contenttype)) {
                    break;
                }
                final WwRichmessage.VideoMessage videoMessage = forwardMessage.getExtension(ForwardMessageProto.vIDEOMESSAGE);
                if (videoMessage != null && (WwUtil.isEmptyBytes(videoMessage.url) && WwUtil.isEmptyBytes(videoMessage.aesKey) && WwUtil.isEmptyBytes(videoMessage.wechatAuthKey) || WwUtil.isEmptyBytes(videoMessage.previewImgUrl) && WwUtil.isEmptyBytes(videoMessage.previewImgAesKey) && WwUtil.isEmptyBytes(videoMessage.wechatAuthKey))) {
                    Logger3.v("MessageItem", "generateForwardContent contenttype", forwardMessage.contenttype, "url size", WwUtil.byteArrayLength(videoMessage.url), "aeskey size", WwUtil.byteArrayLength(videoMessage.aesKey), "auth key size", WwUtil.byteArrayLength(videoMessage.wechatAuthKey), "size", videoMessage.size);
                    Logger3.v("MessageItem", "generateForwardContent preview url size", WwUtil.byteArrayLength(videoMessage.previewImgUrl), "preview aeskey size", WwUtil.byteArrayLength(videoMessage.previewImgAesKey), "previewImgSize", videoMessage.previewImgSize);
                }
                break;
            }
            case 6:
                sb.append(WwUtil.getStringRes(StringRes10.locationLabel));
                break;
            case 7:
            case 14:
            case 19:
            case 48:
            case 101: {
                sb.append(WwUtil.getStringRes(StringRes10.imageLabel));
                // As with video, this only logs WeChat images without url, key and auth key. The
                // label is already appended.
                if (!isWechatImage(forwardMessage.contenttype)) {
                    break;
                }
                final WwRichmessage.FileMessage fileMessage = forwardMessage.getExtension(ForwardMessageProto.fILEMESSAGE);
                if (fileMessage != null && WwUtil.isEmptyBytes(fileMessage.url) && WwUtil.isEmptyBytes(fileMessage.aesKey) && WwUtil.isEmptyBytes(fileMessage.wechatAuthKey)) {
                    Logger3.v("MessageItem", "generateForwardContent contenttype", forwardMessage.contenttype, "fileName", StringUtil.bytesToStringOrNull(fileMessage.fileName), "url size", WwUtil.byteArrayLength(fileMessage.url), "aeskey size", WwUtil.byteArrayLength(fileMessage.aesKey), "auth key size", WwUtil.byteArrayLength(fileMessage.wechatAuthKey), "size", fileMessage.size);
                }
                break;
            }
            case 8:
            case 15:
            case 20:
            case 34:
            case 49:
            case 102:
            case 221: {
                final WwRichmessage.FileMessage fileMessage = forwardMessage.getExtension(ForwardMessageProto.fILEMESSAGE);
                // With no file extension nothing beyond the name prefix is appended for these
                // types.
                if (fileMessage != null) {
                    if (isWechatFile(forwardMessage.contenttype) && WwUtil.isEmptyBytes(fileMessage.url) && WwUtil.isEmptyBytes(fileMessage.aesKey) && WwUtil.isEmptyBytes(fileMessage.wechatAuthKey)) {
                        Logger3.v("MessageItem", "generateForwardContent contenttype", forwardMessage.contenttype, "fileName", StringUtil.bytesToStringOrNull(fileMessage.fileName), "url size", WwUtil.byteArrayLength(fileMessage.url), "aeskey size", WwUtil.byteArrayLength(fileMessage.aesKey), "auth key size", WwUtil.byteArrayLength(fileMessage.wechatAuthKey));
                    }
                    sb.append(WwUtil.formatStringRes(StringRes10.fileLabelFormat, StringUtil.bytesToString(fileMessage.fileName)));
                }
                break;
            }
            case 9:
            case 16:
            case 21:
            case 50:
                sb.append(WwUtil.getStringRes(StringRes10.voiceLabel));
                break;
            case 13: {
                final LinkMessageProto.LinkMessage linkMessage = forwardMessage.getExtension(ForwardMessageProto.lINKMESSAGE);
                if (linkMessage == null) {
                    break;
                }
                if (LinkMessageConverter.isMainDocument(linkMessage)) {
                    final WwRichmessage.TcntDocumentMessage tcntDocumentMessage = LinkMessageConverter.getDocumentMessage(linkMessage);
                    final String mainidDesc = StringUtil.bytesToString(tcntDocumentMessage.mainidDesc);
                    // The main document's mainidDesc is preferred, with the title used when it is
                    // empty.
                    final String docName = StringUtil.isNullOrEmpty(mainidDesc) ? StringUtil.bytesToString(tcntDocumentMessage.title) : mainidDesc;
                    sb.append(WwUtil.getStringRes(StringRes10.documentLabel) + docName);
                    break;
                }
                if (!LinkMessageConverter.isSheetDocument(linkMessage) && !LinkMessageConverter.isDocument(linkMessage) && !LinkMessageConverter.isFormDocument(linkMessage) && !LinkMessageConverter.isDriveDocument(linkMessage)) {
                    // For ordinary links, b selects the bare description over the link label plus
                    // title.
                    sb.append(b ? StringUtil.bytesToString(linkMessage.description) : TextUtils.concat(WwUtil.getStringRes(StringRes10.linkLabel), StringUtil.bytesToString(linkMessage.title)).toString());
                    break;
                }
                WwRichmessage.TcntDocumentMessage tcntDocumentMessage;
                if (LinkMessageConverter.isSheetDocument(linkMessage)) {
                    tcntDocumentMessage = LinkMessageConverter.getSheetDocumentMessage(linkMessage);
                }
                else if (LinkMessageConverter.isDocument(linkMessage)) {
                    tcntDocumentMessage = LinkMessageConverter.getDocumentMessage(linkMessage);
                }
                else if (LinkMessageConverter.isFormDocument(linkMessage)) {
                    tcntDocumentMessage = LinkMessageConverter.getFormDocumentMessage(linkMessage);
                }
                else {
                    tcntDocumentMessage = LinkMessageConverter.getDriveDocumentMessage(linkMessage);
                }
                sb.append(WwUtil.formatText(CollectUrlChecker.getInstance().getDocTypeDesc(tcntDocumentMessage.docType) + StringUtil.bytesToString(tcntDocumentMessage.title)));
                break;
            }
            case 62:
                // The calendar summary is built from the resolved sender name.
                sb.append(generateCalendarCardSummary(senderName));
                break;
            case 78: {
                sb.append(WwUtil.getStringRes(StringRes10.weAppLabel));
                final LinkMessageProto.LinkMessage linkMessage = forwardMessage.getExtension(ForwardMessageProto.lINKMESSAGE);
                if (linkMessage != null) {
                    final WeAppMessageProto.WeAppMessage weAppMessage = LinkMessageConverter.getWeAppMessage(linkMessage);
                    if (weAppMessage != null) {
                        sb.append(weAppMessage.title);
                    }
                }
                break;
            }
            case 123: {
                final ForwardMessageProto.ForwardMessages forwardMessages = forwardMessage.getExtension(ForwardMessageProto.fORWARDMESSAGES);
                if (forwardMessages == null) {
                    sb.append(WwUtil.getStringRes(StringRes10.chatRecordLabel));
                    break;
                }
                // A nested chat record is summarized by building a temporary item. The plain
                // chat-record label is used when the extension is missing or no item is built.
                final MessageItem temp = buildTemp(forwardMessage.contenttype, forwardMessages);
                if (temp == null) {
                    sb.append(WwUtil.getStringRes(StringRes10.chatRecordLabel));
                    break;
                }
                sb.append(temp.getSummary());
                break;
            }
            case 202:
                sb.append(WwUtil.getStringRes(StringRes10.noticeLabel));
                break;
            case 570:
            case 656:
                sb.append(WwUtil.getStringRes(StringRes10.appMessageLabel));
                break;
            default:
                sb.append(WwUtil.getStringRes(StringRes10.unsupportedLabel));
                break;
        }
        return sb;
    }

    /**
     * n is the message count placed into the count line, returned after the title.
     */
    public static CharSequence[] generateForwardMessageSummaryForMulti(final int n) {
        return new CharSequence[] { WwUtil.getStringRes(StringRes10.forwardTitle), WwUtil.formatStringRes(StringRes10.forwardCountFormat, n) };
    }

    /**
     * The item's own summary comes first. Only when it is empty does the first forwarded message
     * (looked up with conversation 0) or the original message's summary (with conversation n) fill
     * it in.
     */
    public static CharSequence generateForwardSingleMessageSummaryForMulti(final long n, final MessageItem messageItem) {
        if (messageItem == null) {
            return "";
        }
        final StringBuilder sb = new StringBuilder(generateSingleForwardMessageSummaryForMulti(messageItem));
        final List<ForwardMessageProto.ForwardMessage> forwardList = MessageManager.getForwardMessages(messageItem);
        if (!WwUtil.isCollectionEmpty(forwardList)) {
            if (sb.length() < 1) {
                sb.append(generateForwardContent(0L, forwardList.get(0), false));
            }
        }
        else {
            try {
                if (sb.length() < 1) {
                    sb.append(generateMessageSummary(n, messageItem.getOriginalMessage().getInfo(), false, ""));
                }
            }
            catch (Throwable t) {
                // the summary stays as it is when the original message cannot be read
            }
        }
        return sb;
    }

    /**
     * A null link leaves displayText and description as they were.
     */
    private void generateLinkMessageForColleagueBbs(final LinkMessageProto.LinkMessage linkMessage) {
        if (linkMessage != null) {
            this.displayText = StringUtil.bytesToString(linkMessage.title);
            this.description = StringUtil.bytesToString(linkMessage.description);
        }
    }

    /**
     * If parsing fails, liShiMsgContent keeps its previous value (possibly null) and msgType is
     * not set to 55. displayText is still rebuilt from whatever liShiMsgContent then holds.
     */
    private void generateLishiMsgContent() {
        try {
            this.liShiMsgContent = WwRedenvelopes.LiShiMsgContent.parseFrom(this.message.getInfo().content);
            this.msgType = 55;
        }
        catch (Exception ex) {
            Logger3.error("MessageItem", "generateWrapLishiMsgContent error", ex.getMessage());
        }
        this.displayText = MessageManager.generateLishiSummary(this.liShiMsgContent);
    }

    /**
     * A null message clears the location. The location label is used only when displayText is null
     * or blank.
     */
    private void generateLocationContent(final WwRichmessage.LocationMessage locationMessage) {
        if (locationMessage == null) {
            this.locationData = null;
            return;
        }
        this.locationData = LocationDataItem.fromLocationMessage(locationMessage);
        final CharSequence text = this.displayText;
        if (text == null || text.toString().trim().equals("")) {
            this.displayText = WwUtil.getStringRes(StringRes10.locationLabel);
        }
    }

    /**
     * Keeps the mail time and the item's send time in step. A positive receive time fills sendTime
     * only when sendTime is not positive. A non-positive receive time takes sendTime, cast to int,
     * so a value beyond int range keeps only its low 32 bits. For example, recvTime 0 and sendTime
     * 500 give recvTime 500. Expects mailTips to be non-null.
     */
    private void generateMailContent() {
        final WwMail.NewMailTips tips = this.mailTips;
        final int recvTime = tips.recvTime;
        if (recvTime > 0 && this.sendTime <= 0L) {
            this.sendTime = recvTime;
        }
        if (recvTime <= 0) {
            tips.recvTime = (int) this.sendTime;
        }
    }

    /**
     * Returns "" when the vid matches no known enterprise. A non-empty content selects the content
     * wording over the plain one.
     */
    private static CharSequence generateOtherCorpMsgSummary(final WwRichmessage.OtherCorpMsg otherCorpMsg) {
        if (otherCorpMsg == null) {
            return "";
        }
        final long vid = otherCorpMsg.vid;
        final Enterprise enterpriseByVid = CorpManager.getInstance().getEnterpriseByVid(vid);
        if (enterpriseByVid != null && otherCorpMsg.content != null && otherCorpMsg.content.length > 0) {
            return WwUtil.formatStringRes(StringRes10.otherCorpContentFormat, enterpriseByVid.getName());
        }
        if (enterpriseByVid != null) {
            return WwUtil.formatStringRes(StringRes10.otherCorpFormat, enterpriseByVid.getName());
        }
        return "";
    }

    /**
     * A null message returns "" and leaves every field unchanged. Otherwise the wording becomes
     * both displayText and the return value.
     */
    private CharSequence generatePVMergeSingleConvContent(final WwPvmerge.PVMergeSingleConvMsg msg) {
        if (msg == null) {
            return "";
        }
        final String wording = msg.recordwording;
        this.displayText = wording;
        this.inviteType = msg.invitetype;
        this.recordType = msg.recordtype;
        this.acceptOrRejectImei = msg.acceptOrRejectImei;
        this.acceptOrRejectPlatform = msg.acceptOrRejectPlatform;
        return wording;
    }

    /**
     * Returns null when neither vid list has entries, so callers must handle a missing text. The
     * deny variant swaps both the prefix and the suffix, never just one.
     */
    private static String generateSystemRoomRuleMessage(byte[] content, long roomId) {
        String retText = null;
        WwRichmessage.CreateRoomNoChatRightNotify notify = RoomRuleHelper.getInstance().analysisMsgContent(content);
        long[] showVidList = RoomRuleHelper.getInstance().conactVids(notify.needApplyVids, notify.forbidVids);
        if (null != showVidList && 0 != showVidList.length) {
            String title = parseSystemMsgUserName(RoomRuleHelper.getInstance().longToString(showVidList),
                    roomId, WwUtil.asLongList(0L), true);
            String titlePrefix = WwUtil.getString(StringRes10.room_rule_prefix);
            String titleSuffix = WwUtil.getString(StringRes10.room_rule_suffix);
            boolean showDeny = RoomRuleHelper.getInstance().checkShowDenyText(notify);
            if (showDeny) {
                titlePrefix = WwUtil.getString(StringRes10.room_rule_deny_prefix);
                titleSuffix = WwUtil.getString(StringRes10.room_rule_deny_suffix);
            }
            retText = titlePrefix + title + titleSuffix;
        }
        return retText;
    }

    private void generateRichMessageContent() {
        if (null == this.richMessage) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // The content is rebuilt from scratch here, and each incoming part that @s the login user
        // adds one below, so the count starts again at zero.
        atMeCount = 0;
        if (!hasClock()) {
            setClockState(0);
        }
        // stop after an image or file part
        boolean content_refreshed = false;
        // viewType is overwritten by every part visited, so the last part processed decides the
        // bubble layout. An image or file part ends the loop, so it is always the final one.
        for (int n = 0; n < this.richMessage.messages.length
                && (content_refreshed == false); ++n) {
            WwRichmessageBase.Message message = this.richMessage.messages[n];
            switch (message.contentType) {
                case 0:
                case 3:
                case 64: {
                    this.viewType = isOutgoing() ? 0 : 5;
                    builder.append(parseAsTextMessageForMessageContent(message));
                    break;
                }

                case 5: {
                    this.viewType = isOutgoing() ? 0 : 5;
                    // If parsing fails, atMessage stays null. Nothing is counted for it, but
                    // parseAtMessage is still called with the null so the part keeps its place in
                    // the text.
                    WwRichmessage.AtMessage atMessage = null;
                    try {
                        atMessage = WwRichmessage.AtMessage.parseFrom(message.data);
                    } catch (Exception ex) {
                        Logger3.verbose("MessageItem", "generateRichMessageContent", "CONTENT_AT", ex);
                    }

                    if (!isOutgoing() && null != atMessage) {
                        // The login user is checked first. A uin of 0 counts as @all only when it
                        // does not match the login user.
                        if (isLoginUser(atMessage.uin)) {
                            this.atMeCount++;
                        } else if (0L == atMessage.uin) {
                            this.atAllCount++;
                        }
                    }
                    builder.append(parseAtMessage(
                            getConversationID(), atMessage, null));
                    break;
                }
                case 2: {
                    this.viewType = isOutgoing() ? 2 : 7;
                    WwRichmessage.FileMessage fileMessage = null;
                    try {
                        fileMessage = WwRichmessage.FileMessage.parseFrom(message.data);
                    } catch (Exception ex) {
                        Logger3.verbose("MessageItem", "generateRichMessageContent", message.contentType, ex);
                    }
                    builder.append(generateFileContent(fileMessage));

                    content_refreshed = true;
                    break;
                }

                case 1: {
                    this.viewType = isOutgoing() ? 1 : 6;
                    WwRichmessage.FileMessage fileMessage = null;
                    try {
                        fileMessage = WwRichmessage.FileMessage.parseFrom(message.data);
                    } catch (Exception ex) {
                        Logger3.verbose("MessageItem", "generateRichMessageContent", message.contentType, ex);
                    }
                    generateImageContent(fileMessage);
                    builder.append(StringUtil.imageContent(this.url, this.picSize));
                    content_refreshed = true;
                    break;
                }

                // A clock part adds nothing to the builder. Its text goes through generateContent
                // instead, and only when the item already has a clock.
                case 8: {
                    // refresh status if is clock.
                    if (hasClock()) {
                        generateContent(parseAsClockMessage(message));
                    }
                    break;
                }

                default: {
                    this.viewType = isOutgoing() ? 0 : 5;
                    builder.append(getUnsupportMessageTip(message.contentType));
                    break;
                }
            }
        }
        this.content = builder;

        // 文本消息，且自动分析链接是打开的，那么自动转换成可点击的textview。
        boolean needTransToIntentSpan = isTextMessage() && isTextMessageSupportIntentSpan();

        // The notice prefix is inserted at position 0 before the intent-span pass below, so that
        // pass also covers the prefix. The HTML form of the prefix is used only when that pass
        // will run.
        if (isGroupNotice()) {
            if (needTransToIntentSpan) {
                Spanned noti_prefix = Html.fromHtml(WwUtil.getString(StringRes10.group_notice_prefix_html));
                this.content = builder.insert(0, noti_prefix);
            } else {
                this.content = builder.insert(0, StringUtil.colorize(
                        WwUtil.getString(StringRes10.group_notice_prefix),
                        ColorRes9.notice_prefix_color));
            }
        }

        if (needTransToIntentSpan) {
            this.content = replaceLinkHtmlByIntentSpan(this.content, true);
            // This bit is set only when the intent-span replacement actually ran.
            this.autoLinkMask |= 0x100;
        }
    }

    private void generateRedEnvelopeMsgContent() {
        try {
            // If parsing throws, hongBaoContent and viewType keep their earlier values. The
            // generic content text below is set either way.
            this.hongBaoContent = WwRedenvelopes.HongBaoMsgContent.parseFrom(message.getInfo().content);
            if (this.hongBaoContent.hongbaotype == 2) {
                this.viewType = isOutgoing() ? 37 : 38;
            } else {
                this.viewType = isOutgoing() ? 35 : 36;
            }
        } catch (Exception e) {
            Logger3.error("MessageItem", "generateRedEnvelopeMsgContent error", e.getMessage());
        }
        content = WwUtil.getString(StringRes10.red_envelope_content);
    }

    /**
     * Returns "" when the payload cannot be parsed. An @-incentive envelope always gets the @
     * summary, whatever its type. A type other than 1, 2 or 3 leaves typeDescription null, so only
     * the wishing text is returned.
     */
    public static CharSequence generateRedEnvelopeSummary(WwMessage.Message message) {
        WwRedenvelopes.HongBaoMsgContent hongBaoMsgContent = null;
        try {
            hongBaoMsgContent = WwRedenvelopes.HongBaoMsgContent.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.verbose("MessageItem", "generateRedEnvelopeSummary error", e.getMessage());
        }
        if (hongBaoMsgContent == null) {
            return "";
        }

        String wishing = StringUtil.bytesToString(hongBaoMsgContent.wishing);
        String typeDescription = null;
        switch (hongBaoMsgContent.hongbaotype) {
            case 1:
                typeDescription = WwUtil.formatString(StringRes10.red_envelope_summary_format,
                        WwUtil.getString(StringRes10.red_envelope_type1_name));
                break;
            case 2:
                typeDescription = WwUtil.formatString(StringRes10.red_envelope_summary_format,
                        WwUtil.getString(StringRes10.red_envelope_type2_name));
                break;
            case 3:
                typeDescription = WwUtil.formatString(StringRes10.red_envelope_summary_format,
                        WwUtil.getString(StringRes10.red_envelope_type3_name));
                break;
        }
        if (isAtMeIncentiveRedEnvelope(hongBaoMsgContent)) { //at激励作用的红包消息的提示显示
            String sender = ConversationEngine.getInstance().getMemberName(message.sender, message.conversationId);
            if (sender == null) {
                // The sender name may be missing; an empty name keeps the formatted text free of
                // "null".
                sender = "";
            }
            return WwUtil.formatString(StringRes10.at_me_red_envelope_summary, sender);
        }
        if (!StringUtil.isEmpty(typeDescription)) {
            return String.format("%s%s", typeDescription, wishing);
        }
        return wishing;
    }

    private static CharSequence generateRoomDismissMsg(WwMessage.Message message) {
        if (null == message) {
            return "";
        }
        // Only content type 1023 carries a dismiss payload; anything else yields "".
        if (message.contentType != 1023) {
            return "";
        }
        WwRichmessage.DismissRoomContent content = null;
        try {
            content = WwRichmessage.DismissRoomContent.parseFrom(message.content);
        } catch (Exception e) {
            // 解析失败
            Logger3.error("MessageItem", e.getMessage());
        }

        if (content == null) {
            return "";
        }
        final String summaryDiff;
        // The admin counts as the current user if it matches either of the two vid sources.
        if (content.adminVid == AccountManager3.getInstance().getVid()
                || content.adminVid == AccountManager2.getCurrentVid()) {
            ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(
                    ConversationID.fromMessage(message));
            if (conversationItem != null && conversationItem.usesAlternateDismissTip()) {
                summaryDiff = WwUtil.getString(StringRes10.room_dismissed_by_me_alt);
            } else {
                summaryDiff = WwUtil.getString(StringRes10.room_dismissed_by_me);
            }
        } else {
            String adminName = ConversationEngine.getInstance().getMemberName(content.adminVid, message.conversationId);
            UserAbstract user = ConversationManager.getInstance().getUser(content.adminVid, message.conversationId);
            // The app wording is used only when the user, its inner user and the API flag are all
            // present; otherwise the admin wording is used.
            if (user != null && user.getUser() != null && user.getUser().isConversationApi()) {
                summaryDiff = WwUtil.formatString(StringRes10.room_dismissed_by_app, adminName);
            } else {
                summaryDiff = WwUtil.formatString(StringRes10.room_dismissed_by_admin, adminName);
            }
        }
        return summaryDiff;

    }

    //根据 RTXNotifyMessage 生成提示显示内容
    private static CharSequence generateSummary(WwRichmessage.RTXNotifyMessage msg) {
        final String defaultSummary = "";
        if (null == msg) {
            return defaultSummary;
        }

        final String contentText;

        // Type 1001 shows the title, type 1008 shows a formatted invite with the name, and every
        // other type shows the raw content.
        switch (msg.type) {
            case 1001:
                contentText = StringUtil.bytesToString(msg.title);
                break;

            case 1008:
                contentText = WwUtil.formatString(StringRes10.rtx_invite_summary, msg.name);
                break;

            default:
                contentText = StringUtil.bytesToString(msg.content);
                break;
        }

        return contentText;
    }

    public static String getAnnouncePushTips(Message message) {
        // Returns null for non-announcements and for announcements without extras. If parsing
        // fails, the tip is still formatted, with a null subject and sender name.
        if (!isAnnounce(message) || message.getInfo().extras == null) {
            return null;
        }

        String sendername = null;
        String subject = null;
        try {
            WwAnnouncement.AnnounceInfo announce = WwAnnouncement.AnnounceInfo.parseFrom(message.getInfo().content);
            subject = StringUtil.bytesToString(announce.subject);
            sendername = message.getInfo().extras.sendername;
        } catch (Exception e) {
            Logger3.error("MessageItem", "getAnnouncePushTips error", e);
        }
        return WwUtil.formatString(StringRes10.announce_push_tips,
                sendername, subject);
    }

    /**
     * Gets WwMessage.Message flag.
     */
    public static int getFlag(WwMessage.Message message) {

        return message == null ? 0 : message.flag;
    }

    private static CharSequence generateTaskSummary(WwMessage.Message message) {
        final String defaultSummary = "";

        WwRichmessage.API_TaskCard taskCard = null;
        try {
            taskCard = WwRichmessage.API_TaskCard.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.verbose("MessageItem", "generateSummary error", e.getMessage());
        }

        if (taskCard == null) {
            return defaultSummary;
        }

        // Only content type 46 with a title gives text; every other case returns "".
        switch (message.contentType) {
            case 46:
                if (taskCard.title != null) {
                    return StringUtil.bytesToString(taskCard.title);
                }
                break;
        }
        return defaultSummary;
    }

    private void generateVideoContent(WwRichmessage.VideoMessage videoMessage) {
        if (videoMessage == null) {
            return;
        }

        final String url = StringUtil.bytesToString(videoMessage.previewImgUrl);
        // An empty preview URL leaves the current image URL unchanged.
        if (!TextUtils.isEmpty(url)) {
            updataImageUrl(url);
        }

        final String app_icon_url = StringUtil.bytesToString(videoMessage.url);
        if (!TextUtils.isEmpty(app_icon_url)) {
            this.appCardMessageIconUrl = app_icon_url;
        }

        this.thumbnailFileId = StringUtil.bytesToString(videoMessage.thumbnailFileId);
        // Without a thumbnail id, the preview URL is used as the thumbnail key.
        if (TextUtils.isEmpty(this.thumbnailFileId)) {
            this.thumbnailFileId = StringUtil.bytesToString(videoMessage.previewImgUrl);
        }

        this.fileSize = videoMessage.size;
        this.fileId = StringUtil.bytesToString(videoMessage.videoId);

        Logger3.log(Log.INFO, "MessageItem", "generateVideoContent, mFileId: " + this.fileId);

        this.conversationKey = videoMessage.encryptSize;
        this.encryptKey = videoMessage.encryptKey;
        this.fileRandomKey = videoMessage.randomKey;
        this.contentBytes = videoMessage.sessionId;
        this.content = getVideoName(this.fileId);
        this.aesKey = videoMessage.aesKey;
        this.description = StringUtil.formatFileSize(this.fileSize);

        // An existing Point is updated in place, so any holder of this.picSize sees the new size.
        if (null == this.picSize) {
            this.picSize = new Point(videoMessage.videoWidth, videoMessage.videoHeight);
        } else {
            this.picSize.x = videoMessage.videoWidth;
            this.picSize.y = videoMessage.videoHeight;
        }

        this.videoDuration = videoMessage.videoDuration;
        this.durationString = generateVideoDurationString(this.videoDuration);

        this.fileState = videoMessage.fileState;
    }

    /**
     * Hours appear only when non-zero and are not padded. Minutes and seconds are always two
     * digits. For example, 3725 gives "1:02:05", 65 gives "01:05", and 0 is shown as "00:01".
     */
    private String generateVideoDurationString(int sec) {
        StringBuilder stringBuilder = new StringBuilder();

        int hour = sec / 3600;
        int min = (sec - hour * 3600) / 60;
        int second = sec - hour * 3600 - min * 60;
        // 视频时长为0秒时，显示为00:01
        if (sec == 0) {
            second = 1;
        }

        if (hour > 0) {
            stringBuilder.append(String.format("%d:", hour));
        }
        stringBuilder.append(String.format("%02d:", min));
        stringBuilder.append(String.format("%02d", second));

        return stringBuilder.toString();
    }

    private CharSequence generateVoiceContent(WwRichmessage.FileMessage fileMessage) {
        if (fileMessage == null) {
            return "";
        }

        final String url = StringUtil.bytesToString(fileMessage.url);
        // An empty URL keeps the previous this.url. The resource lookups below use the local url,
        // which may be empty, not the field.
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }

        this.fileSize = fileMessage.size;
        this.fileId = StringUtil.bytesToString(fileMessage.fileId);

        Logger3.log(Log.DEBUG, "MessageItem", "generateVoiceContent, mFileId: " + this.fileId + ", mFileSize: " + this.fileSize);

        this.conversationKey = fileMessage.encryptSize;
        this.encryptKey = fileMessage.encryptKey;
        this.fileRandomKey = fileMessage.randomKey;
        this.contentBytes = fileMessage.sessionId;
        this.content = StringUtil.bytesToString(fileMessage.fileName);
        this.aesKey = fileMessage.aesKey;
        this.fileTypeImageId = getFileTypeImageResource(url);
        this.bgResource = getFileTypeBgResource(url);
        // The voice length is capped at 60, so a voiceTime of 75 is stored as 60.
        this.readState = Math.min(fileMessage.voiceTime, 60);
        this.rawContent = fileMessage.md5;
        this.fileState = fileMessage.fileState;

        return this.content;
    }

    /**
     * url must not be null, because getFileExtension calls isEmpty on it. A non-empty url returns
     * its file name. An empty one yields the cache name of key plus ".mp3".
     */
    public static String getAudioName(String url, String key) {
        String fileType = getFileExtension(url);
        Logger3.debug("MessageItem", "getFileExtension ", fileType);
        if (!TextUtils.isEmpty(url)) {
            return FileUtil.getFileName(url);
        }

        return String.format(fileType, ImageCache.toCacheName(key));
    }

    /**
     * Returns a format pattern with a %s slot, not a bare extension. For example, "a/b/c.amr"
     * gives "%s.amr". A url that is empty or has no dot gives "%s.mp3".
     */
    public static String getFileExtension(String url) {
        String fileExtension = "%s.mp3";
        if (url.isEmpty()) {
            return fileExtension;
        }
        int index = url.lastIndexOf(".");
        if (index == -1) {
            return fileExtension;
        }
        fileExtension = "%s" + url.substring(index);
        return fileExtension;
    }

    public static int getConversationType(Message message) {
        return message != null ? getConversationType(message.getInfo()) : 0;
    }

    /**
     * Gets Message content id.
     */
    public static long getMessageId(WwMessage.Message message) {
        // -1 marks a missing message, so a null message gives a MessageID of (-1, -1).
        if (message == null) {
            return -1;
        }
        return message.id;
    }

    /**
     * Gets Message remote id.
     */
    public static long getMessageRemoteId(WwMessage.Message message) {
        if (message == null) {
            return -1;
        }
        return message.remoteId;
    }

    /**
     * get MessageID contain message id and message remote id.
     */
    public static MessageID getMessageID(WwMessage.Message message) {
        return new MessageID(getMessageId(message),
                getMessageRemoteId(message));
    }

    /**
     * Gets Message content type.
     */
    public static int getMessageType(WwMessage.Message message) {
        // A null message returns -1, which no real content type in this class uses.
        if (message == null) {
            return -1;
        }
        return message.contentType;
    }

    public static long getMessageFlag(Message message) {
        return message != null ? getMessageFlag(message.getInfo()) : 0;
    }

    /**
     * Name order: the user's display name, then the name carried in the forward, then the
     * conversation name. The conversation name is used only if the conversation is available and
     * of the same type. For an external open-API conversation, senderName always wins, even if it
     * is empty.
     */
    public static String getForwardMessageName(long conversation_id, ForwardMessageProto.ForwardMessage forwardMessage) {
        if (null == forwardMessage) {
            return "";
        }

        UserAbstract user_entity = ConversationManager.getInstance().getUser(forwardMessage.uin, conversation_id);

        // A sender from another corp is only logged; the lookup continues the same way.
        if (forwardMessage.corpId != AccountManager3.getInstance().getCorpId() && null != user_entity) {
            Logger3.verbose("MessageItem", "getForwardMessageName", forwardMessage.conversationId,
                    forwardMessage.uin, forwardMessage.corpId, forwardMessage.wechatOpenid, user_entity.getDisplayName());
        }
        String senderName = null;
        if (null != user_entity && !TextUtils.isEmpty(user_entity.getDisplayName())) {
            senderName = user_entity.getDisplayName();
        } else {
            senderName = forwardMessage.name;
        }
        if (TextUtils.isEmpty(senderName)) {
            ConversationItem conItem = ConversationEngine.getInstance().getConversationItemById(
                    forwardMessage.conversationId);
            if (conItem != null && !conItem.isUnavailable() && conItem.getConversationType() == forwardMessage.convType) {
                senderName = conItem.getName();
            }
        }

        if (MessageHelper.getInstance().isExternalOpenApiConv(forwardMessage)) {
            senderName = forwardMessage.senderName;
        }

        return senderName;
    }

    /**
     * Only location (content type 6), file and forward items produce text. Other items, and a null
     * item, give an empty result.
     */
    public static CharSequence generateSingleForwardMessageSummaryForMulti(MessageItem item) {
        StringBuilder result = new StringBuilder();
        if (null != item) {
            if (item.getLocationMessage() != null && item.getContentType() == 6) {
                result.append(WwUtil.formatString(StringRes10.summary_tag_format, WwUtil.getString(StringRes10.location_tag))
                        + StringUtil.bytesToString(item.getLocationMessage().title));
            } else if (item.isFileMessage()) {
                result.append(WwUtil.formatString(StringRes10.summary_tag_format, WwUtil.getString(StringRes10.file_tag)) + item.getContent());
            } else if (item.isForwardMessage()) {
                result.append(WwUtil.getString(StringRes10.forward_message_tag) + item.getExtraContent());
            }
        }
        return result;
    }

    private WwMessage.ExtraMsgImageName getExtraMsgImageName() {
        WwMessage.ExtraMsgImageName imgexName = null;

        try {
            // Returns null when there is no message, no extra content, or the extension lookup
            // throws.
            if (message != null && message.getInfo().extraContent != null) {
                imgexName = message.getInfo().extraContent.getExtension(WwMessage.eXTRAMSGIMAGENAME);
            }
        } catch (Exception e) {
            Logger3.error("MessageItem", e);
        }
        return imgexName;
    }

    /**
     * 获取消息的MD5对象
     */
    public static String getImageMessageMD5(WwMessage.Message message) {

        // Null messages, non-image messages and unparseable payloads all return "".
        if (message == null) {
            return "";
        }

        if (!isImageMessage(message)) {
            return "";
        }

        WwRichmessage.FileMessage fileMsg = null;
        try {
            fileMsg = WwRichmessage.FileMessage.parseFrom(message.content);
            return StringUtil.bytesToString(fileMsg.md5);
        } catch (Exception e) {
            Logger3.verbose("MessageItem", "getImageMessageMD5", e);
        }

        return "";
    }

    public static String getFileTypeStr(MessageItem message) {
        // A null item falls back to the generic file tag.
        if (message == null) {
            return WwUtil.getString(StringRes10.file_tag);
        }

        String file_type_description = null;
        if (message.isImageMessage()) {
            file_type_description = WwUtil.getString(StringRes10.image_tag);
        } else if (message.isVideoMessage()) {
            file_type_description = WwUtil.getString(StringRes10.video_tag);
        } else {
            file_type_description = WwUtil.getString(StringRes10.file_tag);
        }

        return file_type_description;
    }

    private static String getAppUserModifiedName(long uId, long convId, String sender) {
        // The prefix is added only for an app user that sent in a room and is flagged as
        // conversation API. Otherwise the sender is returned unchanged.
        if (MessageBaseItem.isMessageItemAppUserSendInRoom(convId, uId)) {
            UserAbstract app = ConversationManager.getInstance().getUser(uId, convId);
            if (null != app && app.getUser().isConversationApi()) {
                return WwUtil.getString(StringRes10.app_user_name_prefix) + sender;
            }
        }

        return sender;
    }

    /**
     * Builds the system text for room member changes (1002, 1003, 1004, 1006, 1020, 1021, 1095)
     * and may fill roomInviteInfo as a side effect. Any other content type yields an empty string.
     */
    private static CharSequence getModifyRoomMemberMessage(final long emsgRId, final long senderId,
                                                           final int contentType, final String content, final boolean keepHiddenCardMessage,
                                                           RoomInviteInfo roomInviteInfo, String senderName) {
        String[] contents = splitMsgContent(content);
        int inviteType = 0;
        long fromVid = 0L;
        WwMessage.ExtraInviteRoomMessage extraInviteRoomMessage = null;
        // Invite details are read only for 1002 and 1006. For every other type, inviteType and
        // fromVid stay 0, so the invite-type branches below never match.
        if ((contentType == 1002 || contentType == 1006) && roomInviteInfo != null) {
            extraInviteRoomMessage = roomInviteInfo.inviteRoomMessage;
            if (extraInviteRoomMessage != null) {
                inviteType = extraInviteRoomMessage.inviteType;
                fromVid = extraInviteRoomMessage.vid;
            }
        }
        String userNames = parseSystemMsgUserName(contents, emsgRId, WwUtil.toVidList(fromVid), null);
        Logger3.log(3, "MessageItem", "getModifyRoomMemberMessage contents: " + WwUtil.joinToString(contents) + " userNames: " + userNames);
        String wxName = "";
        // The WeChat nickname is kept for the text below. Code 103 is set only when the login user
        // sent the invite and isWxInstalled returns true.
        if (null != roomInviteInfo && null != roomInviteInfo.inviteRoomMessage && inviteType == 1) {
            wxName = roomInviteInfo.inviteRoomMessage.wxNickName;
            if (isLoginUser(senderId) && WXSDKEngine.getInstance().isWxInstalled()) {
                roomInviteInfo.setText(WwUtil.getStringRes(StringRes10.wxInviteTip));
                roomInviteInfo.setCode(103);
            }
        } else if (null != roomInviteInfo && inviteType == 2 && isLoginUser(senderId)) {
            ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(emsgRId);

            // The tag-invite tip is shown only to a manager, matched by login user id or local
            // vid. Other senders get an empty text but still get code 104.
            if (conversationItem != null && (conversationItem.isManager(AccountManager3.getInstance().getLoginUserId())
                    || conversationItem.isManager(AccountManager2.getLocalVid()))) {
                roomInviteInfo.setText(WwUtil.getStringRes(StringRes10.mccTagInviteTip));
            } else {
                roomInviteInfo.setText("");
            }
            roomInviteInfo.setCode(104);
        } else if (null != roomInviteInfo && inviteType == 3 && isLoginUser(senderId)) {
            // For invite type 3, the vid field carries a time value, so it is stored as time, not
            // as a member.
            roomInviteInfo.setTime(fromVid);
            roomInviteInfo.setCode(106);
        }

        Logger3.d("MessageItem", "getModifyRoomMemberMessage", "inviteType", inviteType, "fromVid", fromVid, contentType);

        ConversationItem item = ConversationEngine.getInstance().getConversationItem(emsgRId);
        boolean isRedPackageEnable = null != item && item.isRedEnvelopeEnabled();

        // External builds may get their text from ExternalGroupBaseMessageItem. An empty result
        // falls through to the regular text below.
        if (WwUtil.buildInfo.isExternalVersion()) {
            if (null != item && (item.isExternal() || item.getRemoteId() == 11002L) && contents != null && contents.length > 0) {
                Conversation mode;
                mode = item.getConversation();
                String externalMessage;
                externalMessage = ExternalGroupBaseMessageItem.getExternalModifyRoomMemberMessage(contentType, inviteType, mode, contents, senderId);
                if (!TextUtils.isEmpty(externalMessage)) {
                    Logger3.d("MessageItem", "externalMessage: " + externalMessage);
                    return externalMessage;
                }
            }
        }

        CharSequence retValue;
        // Type 1006 is handled by the outer else branches further down, not by this switch.
        if (contentType != 1006) {
            if (contentType == 1095) {
                CharSequence corpName = formatExternalUserCorpNames(emsgRId, contents, false, 32767);
                String names = parseSystemMsgUserName(contents, emsgRId, null, null);
                retValue = TextUtils.concat(WwUtil.getStringRes(StringRes10.corpMemberJoinPrefix), corpName,
                        WwUtil.getStringRes(StringRes10.corpMemberJoinMiddle), names,
                        WwUtil.getStringRes(StringRes10.corpMemberJoinSuffix));
            } else if (contentType == 1020) {
                if (WwUtil.arrayContains(contents, String.valueOf(AccountManager3.getInstance().getCurrentVid()))) {
                    retValue = WwUtil.getStringRes(StringRes10.roomMemberChangeSelfTip);
                } else {
                    retValue = WwUtil.formatStringRes(StringRes10.roomMemberChangeFormat, userNames);
                }
            } else if (contentType == 1021) {
                retValue = WwUtil.formatStringRes(StringRes10.roomMemberUpdateFormat, userNames);
            } else {
                switch (contentType) {
                    case 1002: {
                        // Self-join: joining is allowed, contents holds exactly one id, and that
                        // id equals the sender. This also enables the invite info.
                        if (ConversationEngine.getInstance().isSelfJoinAllowed(emsgRId) && 1 == contents.length
                                && StringUtil.isDigits(contents[0]) && Long.valueOf(contents[0]) == senderId) {
                            retValue = WwUtil.formatStringRes(StringRes10.selfJoinFormat, userNames);
                            if (roomInviteInfo != null) {
                                roomInviteInfo.setEnabled(true);
                            }
                            break;
                        }
                        // Two corp-name forms: limit 32767 for the message text, and limit 3 for
                        // the shorter corp info handed to generateCommonExternalCorpInfo.
                        CharSequence corpName = formatExternalUserCorpNames(emsgRId, contents, true, 32767);
                        CharSequence elseCorpName = formatExternalUserCorpNames(emsgRId, contents, true, 3);
                        final boolean containsMe = WwUtil.arrayContains(contents,
                                String.valueOf(AccountManager3.getInstance().getVid()));
                        if (inviteType == 1) {
                            // set when the text has to be built from the external corp info
                            boolean needCorpText;
                            // An empty content sent by the login user means the user joined by
                            // themselves, so the self-join tip is used.
                            if (!TextUtils.isEmpty(content) || !isLoginUser(senderId)) {
                                if (isLoginUser(senderId) && !TextUtils.isEmpty(wxName)) {
                                    if (TextUtils.isEmpty(corpName)) {
                                        retValue = WwUtil.formatStringRes(StringRes10.wxInviteFormat, senderName,
                                                WwUtil.formatStringRes(StringRes10.wxNickNameFormat, userNames, wxName));
                                        needCorpText = false;
                                    } else {
                                        retValue = "";
                                        needCorpText = true;
                                    }
                                } else if (TextUtils.isEmpty(corpName) || containsMe) {
                                    retValue = WwUtil.formatStringRes(StringRes10.wxInviteFormat, senderName, userNames);
                                    if (containsMe) {
                                        generateCommonExternalCorpInfo(roomInviteInfo, elseCorpName);
                                    }
                                    needCorpText = false;
                                } else {
                                    retValue = "";
                                    needCorpText = true;
                                }
                            } else {
                                retValue = WwUtil.getStringRes(StringRes10.wxSelfJoinTip);
                                needCorpText = false;
                            }
                            // The corp form replaces retValue completely. The external-member
                            // notice is appended only when red envelopes are disabled in this
                            // conversation.
                            if (needCorpText) {
                                retValue = TextUtils.concat(senderName, WwUtil.getStringRes(StringRes10.wxInviteCorpPrefix),
                                        formatExternalUserInfo(corpName, userNames, emsgRId),
                                        WwUtil.getStringRes(StringRes10.wxInviteCorpSuffix),
                                        isRedPackageEnable ? "" : WwUtil.getStringRes(StringRes10.externalMemberNotice));
                            }
                        } else if (inviteType == 2) {
                            // Self detection here uses the vid list in contents. The 1006 branch
                            // below uses a substring search of content instead.
                            if (null != content && containsMe) {
                                retValue = WwUtil.getStringRes(StringRes10.mccTagSelfJoinTip);
                                if (!TextUtils.isEmpty(corpName)) {
                                    generateCommonExternalCorpInfo(roomInviteInfo, elseCorpName);
                                }
                            } else if (TextUtils.isEmpty(corpName)) {
                                retValue = WwUtil.formatStringRes(StringRes10.mccTagInviteFormat, senderName, userNames);
                            } else {
                                retValue = TextUtils.concat(
                                        WwUtil.getStringRes(StringRes10.mccTagCorpPrefix),
                                        corpName,
                                        userNames,
                                        WwUtil.formatStringRes(StringRes10.mccTagInviteFormat, senderName, ", "),
                                        WwUtil.getStringRes(StringRes10.externalMemberNotice));
                            }
                        } else if (containsMe) {
                            retValue = WwUtil.formatStringRes(StringRes10.inviteFormat, senderName, userNames);
                            generateCommonExternalCorpInfo(roomInviteInfo, elseCorpName);
                        } else {
                            final String tmpNames = parseSystemMsgUserName(contents, emsgRId, WwUtil.toVidList(fromVid), Boolean.TRUE);
                            final String inviteFromAppText = WwUtil.formatStringRes(StringRes10.inviteFormat, senderName, tmpNames);
                            String pendingText = "";
                            if (!TextUtils.isEmpty(tmpNames)) {
                                pendingText = inviteFromAppText;
                            }
                            // 生成roomInviteInfo.text
                            if (null != roomInviteInfo && !TextUtils.isEmpty(SpannableStringBuilder.valueOf(corpName))) {
                                CharSequence corpInfo = formatExternalUserInfo(corpName,
                                        parseSystemMsgUserName(contents, emsgRId, WwUtil.toVidList(fromVid), Boolean.FALSE), emsgRId);
                                retValue = TextUtils.concat(senderName, WwUtil.getStringRes(StringRes10.inviteCorpPrefix), corpInfo,
                                        WwUtil.getStringRes(StringRes10.inviteCorpSuffix));
                                if (!TextUtils.isEmpty(corpName) && !isRedPackageEnable) {
                                    retValue = TextUtils.concat(retValue, WwUtil.getStringRes(StringRes10.externalMemberNotice));
                                }
                                // When a plain invite text exists, it stays the message text, and
                                // the corp text moves to roomInviteInfo under code 107.
                                if (!TextUtils.isEmpty(pendingText)) {
                                    roomInviteInfo.setCode(107);
                                    roomInviteInfo.setText(retValue);
                                    retValue = pendingText;
                                }
                            } else {
                                retValue = pendingText;
                            }
                            // Never returns empty for an ordinary invite. When no names were
                            // resolved, it falls back to the format filled with the filtered
                            // names.
                            if (TextUtils.isEmpty(retValue)) {
                                retValue = inviteFromAppText;
                            }
                        }
                        // Hidden card messages get plain text, so any spans from the concatenated
                        // parts are dropped.
                        if (keepHiddenCardMessage) {
                            retValue = StringUtil.toPlainText(retValue);
                        }
                        break;
                    }
                    case 1003:
                        // String.format is used here, unlike the WwUtil format helpers elsewhere
                        // in this method.
                        retValue = String.format(WwUtil.getStringRes(StringRes10.roomManagerChangeFormat), senderName, userNames);
                        break;
                    case 1004:
                        retValue = String.format(WwUtil.getStringRes(StringRes10.roomOwnerChangeFormat), senderName, userNames);
                        break;
                    default:
                        retValue = "";
                        break;
                }
            }
        } else if (!TextUtils.isEmpty(userNames)) {
            if (inviteType == 1) {
                if (isLoginUser(senderId) && !TextUtils.isEmpty(wxName)) {
                    retValue = WwUtil.formatStringRes(StringRes10.wxInviteFormat, senderName,
                            WwUtil.formatStringRes(StringRes10.wxNickNameFormat, userNames, wxName));
                } else {
                    retValue = WwUtil.formatStringRes(StringRes10.wxInviteFormat, senderName, userNames);
                }
            } else if (inviteType == 2) {
                // The message counts as self-joined when content contains the login user id or the
                // local vid as a substring.
                if (null == content || !(content.contains("" + AccountManager3.getInstance().getLoginUserId()) ||
                        content.contains("" + AccountManager2.getLocalVid()))) {
                    retValue = WwUtil.formatStringRes(StringRes10.mccTagInviteFormat, senderName, userNames);
                } else {
                    retValue = WwUtil.getStringRes(StringRes10.mccTagSelfJoinTip);
                }
            } else {
                retValue = "";
                String inviteFromAppText = WwUtil.formatStringRes(StringRes10.inviteFormat, senderName, userNames);
                final String tmpNames = parseSystemMsgUserName(contents, emsgRId, WwUtil.toVidList(fromVid), Boolean.TRUE);
                if (!TextUtils.isEmpty(tmpNames)) {
                    // A positive fromVid adds the inviting member's display name to the text.
                    if (fromVid > 0L) {
                        inviteFromAppText = WwUtil.formatStringRes(StringRes10.inviteFromMemberFormat, senderName, tmpNames,
                                ConversationEngine.getInstance().getDisplayName(fromVid, emsgRId));
                    } else {
                        inviteFromAppText = WwUtil.formatStringRes(StringRes10.inviteFormat, senderName, tmpNames);
                    }
                    retValue = inviteFromAppText;
                }

                if (null != roomInviteInfo) {
                    CharSequence corpName = formatExternalUserCorpNames(emsgRId, contents, true, 32767);
                    if (!TextUtils.isEmpty(SpannableStringBuilder.valueOf(corpName))) {
                        String names = parseSystemMsgUserName(contents, emsgRId, WwUtil.toVidList(fromVid), Boolean.FALSE);
                        CharSequence corpInfo = formatExternalUserInfo(corpName, names, emsgRId);
                        CharSequence generateText = TextUtils.concat(senderName, WwUtil.getStringRes(StringRes10.inviteCorpPrefix),
                                corpInfo, WwUtil.getStringRes(StringRes10.inviteCorpSuffix));
                        if (!TextUtils.isEmpty(corpName) && !isRedPackageEnable) {
                            generateText = TextUtils.concat(generateText, WwUtil.getStringRes(StringRes10.externalMemberNotice));
                        }

                        // The corp text becomes the message only when no plain invite text exists.
                        // Otherwise it is kept as the code 107 alternative.
                        if (TextUtils.isEmpty(retValue)) {
                            retValue = generateText;
                        } else {
                            roomInviteInfo.setCode(107);
                            roomInviteInfo.setText(generateText);
                        }
                    }
                }

                if (TextUtils.isEmpty(retValue)) {
                    retValue = inviteFromAppText;
                }
            }
        } else if (TextUtils.isEmpty(content) && inviteType == 1 && isLoginUser(senderId)) {
            retValue = WwUtil.getStringRes(StringRes10.wxSelfJoinTip);
        } else {
            retValue = "";
        }

        Logger3.d("MessageItem", "getModifyRoomMemberMessage, ret: " + retValue);
        return retValue;
    }

    /**
     * Messages sent by the current user show the fixed self name instead of a display name.
     */
    private static String getMsgSendName(long conversationRemoteId,
                                         WwMessage.Message message) {
        final boolean isSelf = MessageItem.isSelfSend(message);
        return isSelf ? WwUtil.getStringRes(StringRes10.selfName) : ConversationEngine.getInstance().getDisplayName(message.sender, conversationRemoteId);
    }

    /**
     * Never returns null. A null message or null content gives an empty array.
     */
    public static
    byte[] getOriginalContent(final
                              WwMessage.Message message) {
        byte[] content = (null != message) ? message.content : null;
        if (content == null) {
            content = new byte[0];
        }
        return content;
    }

    /**
     * Returns an empty string unless this is a PV-merge system message whose info parses.
     * Otherwise it returns the record wording.
     */
    private CharSequence getPVMergeMultiMessageContent() {
        if (!isSystemPVMergeMultiMessage()) {
            return "";
        }
        final WwPvmerge.PVMergeMultiConvMsg conversationMsgParam =
                MessageItem.parsePVMergeMultiConvMessage(message.getInfo());
        if (null == conversationMsgParam) {
            return "";
        }
        return conversationMsgParam.recordwording;
    }

    /**
     * Lookup order is the image URL, then the video URL, then the voice URL. The first non-empty
     * cached path wins.
     */
    public static String getPathFromGlideCache(String srcUrl, String videoSrcUrl, String voiceSrcUrl) {
        String existingPath = FileCacheManager.getInstance().getCachedPath(srcUrl);
        if (TextUtils.isEmpty(existingPath)) {
            existingPath = FileCacheManager.getInstance().getCachedPath(videoSrcUrl);
        }
        if (TextUtils.isEmpty(existingPath)) {
            existingPath = FileCacheManager.getInstance().getCachedPath(voiceSrcUrl);
        }
        return existingPath;
    }

    public static String getPathFromGlideCacheByPath(String existingPath) {
        // A missing or empty file, with length 0 or less, is returned unchanged without any
        // decryption.
        if (FileUtil.getFileLength(existingPath) <= 0) {
            return existingPath;
        }
        final String imageCacheDirPath = FileUtilLocal.getImageCacheDirName();
        // Each decrypt step takes the previous step's output as its input: image cache dir, then
        // "cps_video", then "voicemsg". The last path is returned.
        final String imageCachePath = WwFileCrypto.decryptFileToDir(imageCacheDirPath,
                FileUtil.getFileName(existingPath), existingPath);
        final String videoCacheDirPath = "cps_video";
        final String videoCachePath = WwFileCrypto.decryptFileToDir(videoCacheDirPath,
                FileUtil.getFileName(imageCachePath), imageCachePath);
        final String voicemsgCacheDirPath = "voicemsg";
        final String voicemsgCachePath = WwFileCrypto.decryptFileToDir(voicemsgCacheDirPath,
                FileUtil.getFileName(videoCachePath), videoCachePath);
        return voicemsgCachePath;
    }

    /**
     * Lookup order is fileId, then ftnUrl, then thumbnailFileId. The first non-empty local path
     * wins.
     */
    private String getPathFromImageCacheEngine() {
        String existingPath = FileCacheManager2.getInstance().getLocalPath(fileId, 0, true);
        if (TextUtils.isEmpty(existingPath)) {
            existingPath = FileCacheManager2.getInstance().getLocalPath(ftnUrl, 0, true);
        }
        if (TextUtils.isEmpty(existingPath)) {
            existingPath = FileCacheManager2.getInstance().getLocalPath(thumbnailFileId, 0, true);
        }
        return existingPath;
    }

    public static String getPstnCardNoticeDescription(final WwMessage.Message message) {
        if (null != message && isPstn(message)) {
            // Any failure while parsing the card or reading its fields gives an empty description
            // instead of throwing.
            try {
                return PstnCardParser.parse(message.content).notice.description;
            } catch (Exception e) {
                Logger3.v("MessageItem", "getPstnCardNoticeDescription", e);
                return "";
            }
        }

        return "";
    }

    /**
     * Converts a link item range into char offsets within text. endPos is inclusive, so 1 is
     * added, and the end is capped at length. Leading and trailing newlines are then trimmed off
     * the range.
     */
    private Pair<Integer, Integer> getRealPos(final ExtraLinkProto.ExtraMessageLink.Item item, final String text, int length) {
        int start = item.startPos;
        int end = 0;
        end = Math.min(item.endPos + 1, length);
        if (item.startPos < end) {

            // startPos counts code points, so each surrogate pair before it adds one char.
            // Example: one emoji in the first five chars gives codePointCount(0, 5) = 4, so start
            // and end both shift right by 1.
            if (item.startPos > text.codePointCount(0, item.startPos)) {
                start += (item.startPos - text.codePointCount(0, item.startPos));
                end += (item.startPos - text.codePointCount(0, item.startPos));
            }

            final CharSequence tmp = TextUtils.substring(text, start, end);
            int len = tmp.length();
            // Skips newlines at the front of the range so the link span does not begin on a line
            // break.
            for (int tmpStart = 0; tmpStart < len; ++tmpStart) {
                if (tmp.charAt(tmpStart) != '\n') {
                    break;
                }
                start++;
            }

            // Skips newlines at the back of the range, in the same way.
            for (int tmpEnd = len - 1; tmpEnd >= 0; --tmpEnd) {
                if (tmp.charAt(tmpEnd) != '\n') {
                    break;
                }
                end--;
            }
        }
        return new Pair<Integer, Integer>(start, end);
    }

    /**
     * Receiver side of a 1013 red-envelope ack. If the current user sent the ack, or subtype is 1,
     * the self name is used. Otherwise the sender's display name is used, falling back to
     * extras.sendername when blank.
     */
    private static CharSequence getRedEnvelopeAckMsgReceiverName(WwMessage.Message message, final long
            conversationId) {
        if (null != message && message.contentType == 1013) {
            final boolean isSelf = message.sender == AccountManager3.getInstance().getVid();

            if (isSelf) {
                return WwUtil.getStringRes(StringRes10.selfName);
            } else {
                // A parse failure leaves the content null, which is handled like any subtype other
                // than 1.
                WwRedenvelopes.HongBaoAckedMsgContent acknowledgedMsgContent = null;
                try {
                    acknowledgedMsgContent = WwRedenvelopes.HongBaoAckedMsgContent.parseFrom(message.content);
                } catch (Exception e) {
                    Logger3.error("MessageItem", e.getMessage());
                    acknowledgedMsgContent = null;
                }
                String receiverRawName = ConversationEngine.getInstance().getDisplayName(message.sender, conversationId);
                if (StringUtil.isBlank(receiverRawName) && null != message.extras) {
                    receiverRawName = message.extras.sendername;
                }
                if (null != acknowledgedMsgContent && acknowledgedMsgContent.subtype == 1) {
                    return WwUtil.getStringRes(StringRes10.selfName);
                } else {
                    return receiverRawName;
                }
            }
        }
        return "";
    }

    /**
     * Sender side of the same ack, mirroring the receiver rule. Subtype 1 names the message
     * sender, any other subtype uses the self name, and the current user as sender gets
     * selfSenderName.
     */
    private static CharSequence getRedEnvelopeAckMsgSenderName(WwMessage.Message message,
                                                               final long conversationId) {
        if (null != message && message.contentType == 1013) {
            final boolean isSelf = message.sender == AccountManager3.getInstance().getVid();

            if (isSelf) {
                return WwUtil.getStringRes(StringRes10.selfSenderName);
            } else {
                WwRedenvelopes.HongBaoAckedMsgContent acknowledgedMsgContent = null;
                try {
                    acknowledgedMsgContent = WwRedenvelopes.HongBaoAckedMsgContent.parseFrom(message.content);
                } catch (Exception e) {
                    Logger3.error("MessageItem", e.getMessage());
                    acknowledgedMsgContent = null;
                }
                if (null != acknowledgedMsgContent && acknowledgedMsgContent.subtype == 1) {
                    String senderRawName = ConversationEngine.getInstance().getDisplayName(message.sender, conversationId);
                    if (StringUtil.isBlank(senderRawName) && null != message.extras) {
                        senderRawName = message.extras.sendername;
                    }
                    return senderRawName;
                } else {
                    return WwUtil.getStringRes(StringRes10.selfName);
                }
            }
        }
        return "";
    }

    private CharSequence getRedEnvelopeAckSysMessageContent(long conversationId) {
        if (!isSystemRedEnvelopeAckMessage() || null == hongBaoAckedContent) {
            return "";
        }
        final CharSequence senderName = getRedEnvelopeAckMsgSenderName(message.getInfo(), conversationId);
        final CharSequence receiverName = getRedEnvelopeAckMsgReceiverName(message.getInfo(), conversationId);

        CharSequence link = TextUtils.concat(
                "",
                WwUtil.formatStringRes(StringRes10.redEnvelopeLinkFormat, WwUtil.processPackageName, getConversationId(), getLocalId()));
        // Each name is limited to 34 by StringChecks.truncate before formatting, so long names do
        // not stretch the line.
        CharSequence content =
                new SpannableStringBuilder(WwUtil.formatStringRes(StringRes10.redEnvelopeAckFormat,
                        StringChecks.truncate(((String) receiverName),
                                34),
                        StringChecks.truncate(((String) senderName),
                                34), link));

        // The extra tip is appended only for ack subtype 3 when the envelope subtype is not 3.
        if (hongBaoAckedContent.subtype == 3
                && hongBaoAckedContent.subhongbaotype != 3) {
            ((SpannableStringBuilder) content).append(", ");
            ((SpannableStringBuilder) content).append(WwUtil.getStringRes(StringRes10.redEnvelopeAckExtraTip));
        }
        return content;
    }

    /**
     * Summary form of the ack text. Names are not truncated, and a fixed red-envelope label
     * replaces the link.
     */
    private static CharSequence getRedEnvelopeAckSysMessageSummary(WwMessage.Message message, final long
            conversationId) {
        if (null != message && message.contentType == 1013) {
            final CharSequence senderName = getRedEnvelopeAckMsgSenderName(message, conversationId);
            final CharSequence receiverName = getRedEnvelopeAckMsgReceiverName(message, conversationId);

            CharSequence content =
                    WwUtil.formatStringRes(StringRes10.redEnvelopeAckFormat, receiverName, senderName, WwUtil.getStringRes(StringRes10.redEnvelopeLabel));

            return content;
        } else {
            return "";
        }
    }

    private CharSequence getRoomDismissMessageContent() {
        if (!isSystemRoomDismissMessage()) {
            return "";
        }
        return MessageItem.generateRoomDismissMsg(message.getInfo());
    }

    /**
     * Returns 0 for a null message.
     */
    public static long getSenderId(final Message message) {
        long senderId = 0;
        if (null != message) {
            senderId = getSenderId(message.getInfo());
        }
        return senderId;
    }

    /**
     * Uses the engine's tip for the type when it has one. Otherwise a generic tip is used, and
     * non-publish builds also append the numeric content type.
     */
    public static String getUnsupportMessageTip(final int
                                                        contentType) {
        String tipText = ConversationEngine.getUnsupportedTip(contentType);
        if (TextUtils.isEmpty(tipText)) {
            tipText = TextUtils.concat(WwUtil.getStringRes(StringRes10.unsupportedMessageTip),
                    (DebugToggles.isPublish) ? "" : String.valueOf(contentType)).toString();
        }
        return tipText;
    }

    public static boolean hasForceReceipt(final int extraFlags) {
        // 131072 is bit 17 (1 << 17).
        return WwUtil.hasBitFlag(extraFlags, 131072);
    }

    public static boolean isAnnounce(final Message message) {
        if (null == message) {
            return false;
        }
        return isAnnounce(message.getInfo());
    }

    private static boolean isAnonymousMessage(int extFlag, long senderId) {
        // Anonymous when bit 11 (2048) is set, or when the sender id itself is anonymous.
        return WwUtil.hasBitFlag(extFlag, 2048)
                || ContactInfo.isAnonymous(senderId);
    }

    public static boolean isAppAdmin(final Message message) {
        if (null == message) {
            return false;
        }
        return isAppAdmin(message.getInfo());
    }

    public static boolean isApply(final Message message) {
        if (null == message) {
            return false;
        }
        return isApply(message.getInfo());
    }

    /**
     * True only for envelope type 3 whose target list contains the current user's vid.
     */
    public static boolean isAtMeIncentiveRedEnvelope(final WwRedenvelopes.HongBaoMsgContent hongbaoContent) {
        if (null == hongbaoContent || null == hongbaoContent.tovidlist) {
            return false;
        }
        if (hongbaoContent.hongbaotype != 3) {
            return false;
        }
        for (int i = 0; i < hongbaoContent.tovidlist.length; ++i) {
            if (hongbaoContent.tovidlist[i] == AccountManager3.getInstance().getVid()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAtMeIncentiveRedEnvelopeMsg(final WwMessage.Message message) {
        if (null == message) {
            return false;
        }
        // Only content type 26 carries a red envelope here. A parse failure returns false.
        if (message.contentType != 26) {
            return false;
        }
        WwRedenvelopes.HongBaoMsgContent hongbaoMsgContent = null;
        try {
            hongbaoMsgContent = WwRedenvelopes.HongBaoMsgContent.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.v("MessageItem", "generateRedEnvelopeSummary error", e.getMessage());
        }
        if (null == hongbaoMsgContent) {
            return false;
        }
        return isAtMeIncentiveRedEnvelope(hongbaoMsgContent);
    }

    public static boolean isAvailable(int extFlag) {
        // Available only while bit 0 is clear.
        return !WwUtil.hasBitFlag(extFlag, 1);
    }

    public static boolean isBizMail(final Message message) {
        if (null == message) {
            return false;
        }
        return isBizMail(message.getInfo());
    }

    public static boolean isCalendarSchedule(final Message message) {
        if (null == message) {
            return false;
        }
        return isCalendarSchedule(message.getInfo());
    }

    public static boolean isCard(final Message message) {
        if (null == message) {
            return false;
        }
        // Content types 31, 32 and 33 are the card types.
        return message.getInfo().contentType == 33 ||
                message.getInfo().contentType == 32 ||
                message.getInfo().contentType == 31;
    }

    public static boolean isClockReminder(final WwMessage.Message message) {
        if (null == message) {
            return false;
        }
        return isClockReminder(message.contentType);
    }

    public static boolean isCodeMessage(WwRichmessageBase.Message message) {
        if (message != null && message.contentType == 0) {

            try {
                // the parsed text is not used
                WwRichmessage.TextMessage.parseFrom(message.data);
            } catch (Exception e) {
                Logger3.d("MessageItem", "parseAsTextMessageForMessageContent", message.contentType, e);
            }
        }
        return false;
    }

    public static boolean isColleagueBBS(Message message) {
        if (message == null) {
            return false;
        }
        return isColleagueBBS(message.getInfo());
    }

    /**
     * Uses find(), so a meeting code anywhere inside the text counts, not only a full match. Empty
     * or null text, and any exception from the matcher, give false.
     */
    public static boolean isContainsTencentMeetingCode(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            Matcher matcher = PatternConstants.MEETING_CODE_PATTERN.matcher(text);
            return matcher.find();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A message without extras is never treated as expired. Only the send error code in extras
     * decides.
     */
    public static boolean isExpired(WwMessage.Message message) {
        if (message != null && message.extras != null) {
            return isExpired(message.extras.sendErrorCode);
        }
        return false;
    }

    /**
     * A user the conversation manager does not know about is reported as not external.
     */
    private static boolean isExternal(long userRemoteId) {
        UserAbstract u = ConversationManager.getInstance().getUser(userRemoteId);
        return u != null ? u.isExternal() : false;
    }

    public static boolean isHadBurn(WwMessage.Message message) {
        if (message == null) {
            return false;
        }
        return isHadBurn(message.flag);
    }

    /**
     * A null message or undecodable content yields null from the parser, so the result is false
     * rather than an exception.
     */
    public static boolean isHistoryForwardMessages(WwMessage.Message message) {
        ForwardMessageProto.ForwardMessages forwardMessages = MessageItem.parseAsForwardMessages(message);
        if (forwardMessages == null) {
            return false;
        }
        return (forwardMessages != null && forwardMessages.isHistoryForward);
    }

    public static boolean isMail(Message message) {
        if (message == null) {
            return false;
        }
        return isMail(message.getInfo());
    }

    /**
     * Anything thrown while building the message entity, including Errors, is swallowed and
     * reported as false.
     */
    public static boolean isMarkDownMessage(MessageItem messageItem) {
        if (messageItem == null) {
            return false;
        }

        try {
            Object messageObj = messageItem.getMessageEntity();
            return (messageObj instanceof WwRichmessage.Markdown);
        } catch (Throwable ignored) {
        }

        return false;
    }

    public static boolean isMeetingSysHeadNotify(Message message) {
        if (message == null) {
            return false;
        }
        return isMeetingSysHeadNotify(message.getInfo());
    }

    /**
     * 是否有消息由任一已登录账号发送
     */
    public static boolean isMultiCorpAccountSelfMessage(Message[] messages) {
        // Elements of the array must be non-null. A null element would fail on getInfo() before
        // the sender is checked.
        if (messages == null || messages.length < 1) {
            return false;
        }

        // The sender id is boxed for contains(), so the match relies on Long.equals against the
        // ids of every logged-in profile, not only the current one.
        List<Long> vidList = Application.getInstance().GetProfileManager().GetLoginProfileListVidList();

        for (Message msg : messages) {
            if (msg.getInfo() != null && vidList.contains(msg.getInfo().sender)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Type 1029 needs observing even when the message is not a user item.
     */
    private boolean isNeedObserver(Message msg) {
        int type = getMessageType(msg);
        return isUserItem(msg) || 1029 == type;
    }

    public static boolean isOutFileSendFail(WwMessage.Message message) {
        if (message == null) {
            return false;
        }
        return isOutFileSendFail(message.contentType);
    }

    public static boolean isOutgoing(long user) {
        return isLoginUser(user);
    }

    public static boolean isPstn(Message message) {
        if (message == null) {
            return false;
        }
        return isPstn(message.getInfo());
    }

    public static boolean isPVMergeReminder(Message message) {
        if (message == null) {
            return false;
        }
        return isPVMergeReminder(message.getInfo());
    }

    /**
     * An unknown conversation id counts as not personal. Only conversation type 0 returns true.
     */
    private static boolean isPersonConversation(long cid) {
        ConversationItem cv = ConversationEngine.getInstance().getConversationItem(cid);
        if (cv == null) {
            return false;
        }

        return cv.getConversationType() == 0;
    }

    public static boolean isReadBurnReading(WwMessage.Message notifyMessage) {
        if (notifyMessage == null) {
            return false;
        }

        return isReadBurnReading(notifyMessage.flag);
    }

    public static boolean isReceiptionAcked(Message message) {
        if (message == null) {
            return false;
        }
        return isReceiptionAcked(message.getInfo());
    }

    /**
     * There is no null check here, unlike the sibling helpers, so the caller must pass a non-null
     * message.
     */
    public static boolean isRedEnvelopeMsg(Message message) {
        return isRedEnvelopeMsg(message.getInfo());
    }

    public static boolean isRevoked(WwMessage.Message message) {
        if (message == null) {
            return false;
        }
        return isRevoked(message.flag);
    }

    public static boolean isRevokedByAck(WwMessage.Message message) {
        if (message == null) {
            return false;
        }
        return isRevokedByAck(message.flag);
    }

    public static boolean isRevokeNotrace(WwMessage.Message message) {
        if (message == null) {
            return false;
        }
        return isRevokeNotrace(message.flag);
    }

    public static boolean isRoomChangeTips(WwMessage.Message message) {
        if (message == null) {
            return false;
        }
        return isRoomChangeTips(message.contentType);
    }

    /**
     * Only the current login user is checked, unlike isMultiCorpAccountSelfMessage, which checks
     * every logged-in profile. Null elements are not allowed.
     */
    public static boolean isSelfMessage(Message[] messages) {
        if (messages == null || messages.length < 1) {
            return false;
        }

        for (Message msg : messages) {
            if (msg.getInfo() != null && isLoginUser(msg.getInfo().sender)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isSetTopRoomMsg(WwMessage.Message message) {
        if (message == null) {
            return false;
        }
        return isSetTopRoomMsg(message.contentType);
    }

    /**
     * Allow-list of message types. Any type not listed and not accepted by the app-card, PV-merge
     * or special-message helpers returns false, so a new type must be added here to be supported.
     * Each call logs its type.
     */
    public static boolean isSupportUserItem(int type) {
        Logger3.d("MessageItem", "isSupportUserItem(): type=", type);

        return (type == 0 ||
                        type == 1 ||
                        type == 2 ||
                        type == 3 ||
                        type == 8 ||
                        type == 7 ||
                        type == 4 ||
                        type == 36 ||
                        type == 9 ||
                        type == 5 ||
                        type == 6 ||
                        type == 13 ||
                        type == 14 ||
                        type == 15 ||
                        type == 34 ||
                        type == 16 ||
                        type == 17 ||
                        type == 23 ||
                        type == 19 ||
                        type == 20 ||
                        type == 49 ||
                        type == 21 ||
                        type == 50 ||
                        type == 22 ||
                        type == 51 ||
                        type == 48 ||
                        type == 221 ||
                        type == 512 ||
                        type == 520 ||
                        type == 501 ||
                        type == 502 ||
                        type == 10 ||
                        type == 18 ||
                        type == 56 ||
                        isSupportAppCardMsg(type) ||
                        type == 28 ||
                        type == 29 ||
                        type == 104 ||
                        type == 26 ||
                        type == 33 ||
                        type == 31 ||
                        type == 32 ||
                        type == 35 ||
                        type == 46 ||
                        type == 38 ||
                        type == 37 ||
                        type == 41 ||
                        type == 42 ||
                        type == 43 ||
                        type == 45 ||
                        isSupportPvMergeMsg(type) || // 合并单聊消息
                        type == 52 ||
                        type == 54 ||
                        type == 55 ||
                        type == 61 ||
                        type == 62 ||
                        type == 63 ||
                        type == 64 ||
                        type == 202 ||
                        SpecialMessageHelper.isSupportedType(type) ||
                        type == 78 ||
                        type == 80 ||
                        type == 79 ||
                        type == 97 ||
                        type == 98 ||
                        type == 99 ||
                        type == 100 ||
                        type == 600 ||
                        type == 601 ||
                        type == 515 ||
                        type == 10004 ||
                        type == 93);
    }

    public static boolean isTextMessageSupportIntentSpan(WwMessage.Message message) {
        if (message == null) {
            return false;
        }
        // Checks run from most to least specific. This fixed conversation always qualifies,
        // whatever its content type.
        if (message.conversationId == 1688852792312821L) {
            return true;
        }
        // In conversation type 1, a message from an app user qualifies even if it is not a text
        // message.
        if (message.convType == 1 && User.isAppUser(message.sender)) {
            return true;
        }
        // Content types 43 and 45 qualify in any conversation type.
        if (message.contentType == 43
                || message.contentType == 45) {
            return true;
        }
        // Everything else must be a text message in a conversation type that supports intent
        // spans.
        return isTextMessage(message) && ConversationItem.isSupportIntentSpanConvType(message.convType);
    }

    public static boolean isWechatAppMessage(int contentType) {
        return isWechatFile(contentType) || isWechatImage(contentType) || isWechatVideo(contentType);
    }

    public static boolean isWxTimeLine(Message message) {
        if (message == null) {
            return false;
        }
        return isWxTimeLine(message.getInfo());
    }

    /**
     * Only type 78 can be refused. Every other type, a missing link message, a missing
     * mini-program extension, or any exception while reading them results in true, so forwarding
     * stays allowed.
     */
    private boolean isWxaMessageSupportMergeForward() {
        if (this.contentType == 78) {
            try {
                LinkMessageProto.LinkMessage linkMessage = getLinkMessage();
                if (linkMessage != null) {
                    // 链接消息禁止转发
                    if (linkMessage.disallowForward) {
                        return false;
                    }

                    // This extension is checked only when the link itself permits forwarding. A
                    // link-level ban always wins.
                    WeAppMessageProto.WeAppMessage weAppMessage = linkMessage.getExtension(LinkMessageProto.wEAPPMESSAGE);
                    if (weAppMessage != null) {
                        // 小程序禁止转发
                        return !weAppMessage.disallowForward;
                    }
                }
            } catch (Throwable ignored) {

            }
        }

        return true;
    }

    /**
     * Never returns null. A null or empty input yields a fresh RichMessage whose messages field is
     * left at its default.
     */
    public static WwRichmessageBase.RichMessage normalizeMessage(WwRichmessageBase.RichMessage richMessage) {
        WwRichmessageBase.RichMessage messages = new WwRichmessageBase.RichMessage();
        if (richMessage == null || WwUtil.isArrayEmpty(richMessage.messages)) {
            return messages;
        }

        int length = richMessage.messages.length;
        // The output has the same length as the input, so indexes line up. A null entry stays null
        // at the same position.
        WwRichmessageBase.Message[] newMessages = new WwRichmessageBase.Message[length];

        for (int index = 0; index < length; index++) {
            WwRichmessageBase.Message message = richMessage.messages[index];
            if (message == null) {
                continue;
            }

            // Only content type 5 is rewritten. All other entries are the same objects as in the
            // input, not copies.
            if (message.contentType != 5) {
                newMessages[index] = message;
            } else {
                // An entry of type 5 is turned into a type-0 text message carrying its plain-text
                // rendering. For example, [text, type5, null] becomes [same text, new text, null].
                try {
                    newMessages[index] = new WwRichmessageBase.Message();
                    newMessages[index].contentType = 0;// kContentText
                    newMessages[index].data = MessageNano.toByteArray(MessageManager.buildTextMessage(StringUtil.toPlainString(parseAtMessage(parseAsAtMessage(message), null))));
                } catch (Exception e) {
                    Logger3.v("MessageItem", "normalizeMessage", e);
                    // If conversion fails, the original type-5 entry is kept, so the output may
                    // still contain type 5.
                    newMessages[index] = message;
                }
            }
        }

        messages.messages = newMessages;
        return messages;
    }

    /**
     * The content is decoded twice: first as an urgent card, then its inner content as the
     * emergency message. A null message or any Throwable from either step gives null.
     */
    private static WwEmergency.EmergencyMsg pareAsEmergencyMsg(WwMessage.Message message) {
        try {
            if (null != message) {
                WwEmergency.UrgentMsgCard urgentMsgCard = WwEmergency.UrgentMsgCard.parseFrom(message.content);
                return WwEmergency.EmergencyMsg.parseFrom(urgentMsgCard.content);
            }
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Builds a one-line summary of the form "sender:[保密]subject". For example, sender "A", a
     * secret notice and subject "S" give "A:[保密]S". Null or undecodable content gives "".
     */
    private static String parseAnnounceDataMessage(WwMessage.Message message) {
        if (null == message) {
            return "";
        }

        WwAnnouncement.AnnounceInfo announceInfo = null;
        try {
            announceInfo = WwAnnouncement.AnnounceInfo.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.warn("MessageItem", "parseAnnounceDataMessage", e.getMessage());
        }

        if (null == announceInfo) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        String senderName = StringUtil.safeString(announceInfo.sendername);
        if (StringUtil.isNullOrEmpty(senderName)) {
            // The display name is used only when the announcement carries no sender name of its
            // own.
            senderName = ConversationEngine.getInstance().getDisplayName(message.sender, message.conversationId);
        }

        // 公告发布者

        if (!StringUtil.isNullOrEmpty(senderName)) {
            sb.append(senderName);
        }

        // The colon is added only when a sender name was appended, so an unnamed notice does not
        // start with ":".
        if (sb.length() > 0) {
            sb.append(":");
        }

        // 公告是否为保密公告
        if (ConfigManager2.getInstance().isSecret_AnnouncementDataManager(announceInfo.issecret)) {
            sb.append("[保密]");
        }

        // 公告标题
        String subject = StringUtil.safeString(announceInfo.subject);
        if (StringUtil.isNullOrEmpty(subject)) {
            // An empty subject is replaced by the resource text for "no subject" before appending.
            subject = WwUtil.getString(StringRes10.announcement_no_subject);
        }

        if (!StringUtil.isNullOrEmpty(subject)) {
            sb.append(subject);
        }

        return sb.toString();
    }

    /**
     * A null message throws inside the try and is caught, so it returns null like bad content. The
     * same holds for the other parsers here that read message.content without a guard.
     */
    public static AdminMessageProto.AdminMessage parseAsAdminMessage(WwMessage.Message message) {
        AdminMessageProto.AdminMessage adminMessage = null;

        try {
            adminMessage = AdminMessageProto.AdminMessage.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsAdminMessage", e);
        }

        return adminMessage;
    }

    public static WwRichmessage.AppCardMessage parseAsAppCardMessage(byte[] data) {
        WwRichmessage.AppCardMessage cardMessage = null;

        try {
            cardMessage = WwRichmessage.AppCardMessage.parseFrom(data);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsAppCardMessage", e);
        }

        return cardMessage;
    }

    /**
     * A null invite returns null without logging. Otherwise a record that fails to decode is
     * logged and null is returned.
     */
    public static TeamCommon.ApplicationRecord parseAsApplicationRecord(WwRichmessage.InviteMessage inviteMessage) {
        if (inviteMessage == null) {
            return null;
        }

        TeamCommon.ApplicationRecord record = null;

        try {
            record = TeamCommon.ApplicationRecord.parseFrom(inviteMessage.record);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsApplicationRecord", e);
        }

        return record;
    }

    private static WwRichmessage.ApplyMessage parseAsApplyMessage(WwMessage.Message message) {
        WwRichmessage.ApplyMessage info = null;
        try {
            info = WwRichmessage.ApplyMessage.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsAdminMessage", e);
        }

        return info;
    }

    public static WwRichmessage.AtMessage parseAsAtMessage(WwRichmessageBase.Message message) {
        WwRichmessage.AtMessage atMessage = null;

        try {
            atMessage = WwRichmessage.AtMessage.parseFrom(message.data);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsAtMessage", e);
        }

        return atMessage;
    }

    private static WwRichmessage.CheckinPushMessage parseAsAttendanceSummaryMessage(WwMessage.Message message) {
        try {
            return WwRichmessage.CheckinPushMessage.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsJournalSumNotifyContentMessage", e);
        }

        return null;
    }

    public static WwRichmessage.ClockArriveMessage parseAsClockArriveMessage(WwMessage.Message message) {
        WwRichmessage.ClockArriveMessage arriveMessage = null;

        try {
            arriveMessage = WwRichmessage.ClockArriveMessage.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsClockArriveMessage", e);
        }

        return arriveMessage;
    }

    public static WwRichmessage.ClockMessage parseAsClockMessage(WwRichmessageBase.Message message) {
        WwRichmessage.ClockMessage clockMessage = null;

        try {
            clockMessage = WwRichmessage.ClockMessage.parseFrom(message.data);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsClockMessage", e);
        }

        return clockMessage;
    }

    public static WwRichmessage.CloudServiceOpenTips parseAsCloudServiceOpenTips(WwMessage.Message message) {
        WwRichmessage.CloudServiceOpenTips object = null;
        try {
            object = WwRichmessage.CloudServiceOpenTips.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsCloudServiceOpenTips", e);
        }

        return object;
    }

    public static WwRichmessage.EmotionMessage parseAsEmojiMessage(WwMessage.Message message) {
        WwRichmessage.EmotionMessage emotionMessage = null;

        try {
            emotionMessage = WwRichmessage.EmotionMessage.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsVideoMessage ", e);
        }

        return emotionMessage;
    }

    /**
     * A null extraContent throws inside the try and is caught, giving null. The log records the
     * message rather than the exception.
     */
    public static WwMessage.ExtraClockMessage parseAsExtraClockMessage(WwMessage.Message message) {
        WwMessage.ExtraClockMessage clockMessage = null;
        try {
            clockMessage = message.extraContent.getExtension(WwMessage.eXTRACLOCK);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsExtraClockMessage", message);
        }

        return clockMessage;
    }

    public static ExtraLinkProto.ExtraMessageLink parseAsExtraMessageLink(WwMessage.Message message) {
        ExtraLinkProto.ExtraMessageLink extraMessageLink = null;
        try {
            extraMessageLink = message.extraContent.getExtension(WwMessage.mESSAGELINK);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsExtraMessageLink", message);
        }

        return extraMessageLink;
    }

    /**
     * Unlike the clock and link variants, this one checks extraContent for null explicitly before
     * reading the extension.
     */
    public static WwMessage.ExtraQuoteMessage parseAsExtraQuoteMessage(WwMessage.Message message) {
        WwMessage.ExtraQuoteMessage extraQuoteMessage = null;
        try {
            ExtendableMessageNano extraContent = message.extraContent;
            if (extraContent != null) {
                extraQuoteMessage = (WwMessage.ExtraQuoteMessage) extraContent.getExtension(WwMessage.qUOTEMESSAGE);
            }
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsExtraQuoteMessage", message);
        }

        return extraQuoteMessage;
    }

    public static WwRichmessage.FileMessage parseAsFileMessage(WwMessage.Message message) {
        try {
            return WwRichmessage.FileMessage.parseFrom(message.content);
        } catch (Exception e1) {
            Logger3.v("MessageItem", "build", "kContentImage", e1);
        }
        return null;
    }

    public static ForwardMessageProto.ForwardMessages parseAsForwardMessages(WwMessage.Message message) {
        ForwardMessageProto.ForwardMessages forwardMessages = null;

        try {
            forwardMessages = ForwardMessageProto.ForwardMessages.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsForwardMessages", e);
        }

        return forwardMessages;
    }

    /**
     * Even after a successful parse, the result can be null when the payload has no notify part.
     * The debug log records whether that happened.
     */
    private static WwJournal.JournalSumNotifyContent parseAsJournalSumNotifyContentMessage(WwMessage.Message message) {
        try {
            WwJournal.JournalAppMsgContent contentMsg = WwJournal.JournalAppMsgContent.parseFrom(message.content);

            Logger3.v("MessageItem", "parseAsJournalSumNotifyContentMessage subtype=", contentMsg.subtype,
                    " content=[null]?", contentMsg.notify == null);

            return contentMsg.notify;
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsJournalSumNotifyContentMessage", e);
        }
        return null;
    }

    private static LinkMessageProto.LinkMessage parseAsLinkMessages(WwMessage.Message message) {
        LinkMessageProto.LinkMessage linkMessages = null;

        try {
            linkMessages = LinkMessageProto.LinkMessage.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsForwardMessages", e);
        }

        return linkMessages;
    }

    private static WwRedenvelopes.LiShiMsgContent parseAsLishiMessage(WwMessage.Message message) {
        WwRedenvelopes.LiShiMsgContent lishiMessage = null;

        try {
            lishiMessage = WwRedenvelopes.LiShiMsgContent.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsLishiMessage", e);
        }

        return lishiMessage;
    }

    public static WwRichmessage.LocationMessage parseAsLocationMessages(WwMessage.Message message) {
        WwRichmessage.LocationMessage locationMessage = null;

        try {
            locationMessage = WwRichmessage.LocationMessage.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsForwardMessages", e);
        }

        return locationMessage;
    }

    /**
     * Null data returns null without an attempt to parse and without a log entry. Only decode
     * failures are logged.
     */
    public static WwRichmessage.API_MeetingCard parseAsMeetingCard(byte[] data) {
        WwRichmessage.API_MeetingCard sMeetingCard = null;

        try {
            if (data != null) {
                sMeetingCard = WwRichmessage.API_MeetingCard.parseFrom(data);
            }
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsMeetingCard", e);
        }

        return sMeetingCard;
    }

    /**
     * A null message short-circuits to null before the byte-array overload is called.
     */
    public static WwRichmessage.NewsMsg parseAsNewsMsg(WwMessage.Message message) {
        return (null == message) ? null : parseAsNewsMsg(message.content);
    }

    public static WwRichmessage.OutFileSendFailMsg parseAsOutFileSendFailMessage(WwMessage.Message message) {
        WwRichmessage.OutFileSendFailMsg msg = null;

        try {
            msg = WwRichmessage.OutFileSendFailMsg.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsClockArriveMessage", e);
        }

        return msg;
    }

    /**
     * Null data returns null without logging. Decode failures are logged and also return null.
     */
    public static WwRichmessage.PersonalCard parseAsPersonalCardMessage(byte[] data) {
        WwRichmessage.PersonalCard card = null;

        try {
            if (data != null) {
                card = WwRichmessage.PersonalCard.parseFrom(data);
            }
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsRichMessage", e);
        }

        return card;
    }

    public static WwRichmessage.RTXNotifyMessage parseAsRTXNotifyMessage(WwMessage.Message message) {
        WwRichmessage.RTXNotifyMessage rtxNotifyMessage = null;

        try {
            rtxNotifyMessage = WwRichmessage.RTXNotifyMessage.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.v("MessageItem", "parseAsAdminMessage", e);
        }

        return rtxNotifyMessage;
    }

    /**
     * Null or malformed data gives null. The error is logged, not thrown.
     */
    public static WwRichmessage.API_RichMsg parseAsRichMessage(byte[] data) {
        if (data != null) {
            try {
                return WwRichmessage.API_RichMsg.parseFrom(data);
            } catch (Exception e) {
                Logger3.logError("MessageItem", "parseAsRichMessage", e);
            }
        }
        return null;
    }

    /**
     * Any failure, including a null message, is logged and gives null.
     */
    public static RoomTipProto.RoomTipsList parseAsRoomChangeTipsMessage(WwMessage.Message messageItem) {
        RoomTipProto.RoomTipsList roomTipsList = null;
        try {
            roomTipsList = RoomTipProto.RoomTipsList.parseFrom(messageItem.content);

        } catch (Exception e) {
            Logger3.logError("MessageItem", "parseAsRoomChangeTipsMessage", e);
        }
        return roomTipsList;
    }

    public static RoomNoticeTips parseAsRoomNoticeTipsMessage(WwMessage.Message messageItem) {
        // Never returns null. A parse failure or an empty title leaves a RoomNoticeTips with no
        // text set.
        final RoomNoticeTips tipsList = new RoomNoticeTips();
        WwRichmessageBase.RichMessage richMessage = null;
        try {
            richMessage = WwRichmessageBase.RichMessage.parseFrom(messageItem.content);
        } catch (Exception e) {
            Logger3.logError("MessageItem", "parseAsRoomNoticeTipsMessage", e);
        }

        if (richMessage != null) {
            String titleStr = StringUtil.toPlainString(parseRichMessage(0, richMessage, null, false));
            if (!TextUtils.isEmpty(titleStr)) {
                tipsList.setText(titleStr);
            }
        }
        return tipsList;
    }

    /**
     * A null payload gives "" rather than null.
     */
    public static String parseAsStringMessage(byte[] data) {
        if (data == null) {
            return "";
        }
        return StringUtil.bytesToString(data);
    }

    public static WwRichmessage.API_TextCard parseAsTextCard(byte[] data) {
        if (data != null) {
            try {
                return WwRichmessage.API_TextCard.parseFrom(data);
            } catch (Exception e) {
                Logger3.logError("MessageItem", "parseAsTextCard", e);
            }
        }
        return null;
    }

    /**
     * Collects the searchable text of a message for keyword highlighting. A null message, null
     * info or a non-user content type gives "". An exception that escapes the per-type parsing
     * ends the work, and the text gathered so far is returned.
     */
    public static String parseAsTextMessageForHighLight(Message messageItem, String keyword) {
        if (messageItem == null) {
            return "";
        }
        WwMessage.Message info = messageItem.getInfo();
        if (info == null) {
            return "";
        }

        if (!MessageItem.isUserItem(info.contentType)) {
            return "";
        }

        StringBuilder highLightedText = new StringBuilder();
        try {
            if (MessageItem.isNewUserItem(info.contentType)) {
                switch (info.contentType) {
                    case 13:
                        // A top-level link message adds its prefix and title regardless of the
                        // keyword. Only forwarded content is filtered by the keyword.
                        LinkMessageProto.LinkMessage content = LinkMessageProto.LinkMessage.parseFrom(info.content);
                        if (content != null) {
                            final String validTitle = StringUtil.toValidString(content.title);

                            if (MessageHelper.getInstance().isDocMsg(content)) {
                                WwRichmessage.TcntDocumentMessage tcntDocMsg = MessageHelper.getInstance().getDocMsg(content);
                                highLightedText.append(CollectUrlChecker.getInstance().getDocTypeDesc(tcntDocMsg.docType));
                            } else {
                                final String defaultTitle = WwUtil.getString(StringRes10.linkTitlePrefix);
                                highLightedText.append(defaultTitle);
                            }

                            highLightedText.append(validTitle);
                        }

                        break;

                    case 4:
                    case 36:
                        ForwardMessageProto.ForwardMessages forwardMessages = ForwardMessageProto.ForwardMessages
                                .parseFrom(info.content);
                        final String title;

                        title = StringUtil.toValidString(forwardMessages.messageTitle);
                        String realTitle = title + WwUtil.getString(StringRes10.forwardTitleSuffix);
                        // keyword goes into contains here and in the forwarded items, so it must
                        // not be null. A NullPointerException would land in the outer catch,
                        // leaving partial text.
                        if (realTitle.contains(keyword)) {
                            highLightedText.append(realTitle);
                            highLightedText.append(" ");
                        }
                        // Only link items and rich-text items inside a forward add text. Other
                        // item types are skipped.
                        for (ForwardMessageProto.ForwardMessage item : forwardMessages.messages) {
                            switch (item.contenttype) {
                                case 13:
                                    final LinkMessageProto.LinkMessage linkMessage = item
                                            .getExtension(ForwardMessageProto.lINKMESSAGE);
                                    if (linkMessage != null) {
                                        final String validTitle = StringUtil.toValidString(linkMessage.title);
                                        if (validTitle.contains(keyword)) {
                                            if (MessageHelper.getInstance()
                                                    .isDocMsg(linkMessage)) {
                                                WwRichmessage.TcntDocumentMessage tcntDocMsg = MessageHelper
                                                        .getInstance().getDocMsg(linkMessage);
                                                highLightedText.append(CollectUrlChecker
                                                        .getInstance()
                                                        .getDocTypeDesc(tcntDocMsg.docType));
                                            } else {
                                                final String defaultTitle = WwUtil.getString(StringRes10.linkTitlePrefix);
                                                highLightedText.append(defaultTitle);
                                            }
                                            highLightedText.append(validTitle);
                                        }
                                    }
                                    break;
                                case 0: {
                                    WwRichmessageBase.RichMessage richMessage = item
                                            .getExtension(ForwardMessageProto.rICHMESSAGE);
                                    if (richMessage != null) {
                                        for (WwRichmessageBase.Message forwardItem : richMessage.messages) {
                                            if (forwardItem == null)
                                                continue;
                                            switch (forwardItem.contentType) {
                                                // Inside a forwarded rich message, only text-like
                                                // parts (0, 3, 9) are searched. A part that fails to
                                                // parse counts as empty text.
                                                case 0:
                                                case 3:
                                                case 9:
                                                    String textContent = "";
                                                    try {
                                                        textContent = StringUtil.toValidString(WwRichmessage.TextMessage
                                                                .parseFrom(forwardItem.data).content);
                                                    } catch (Exception e) {
                                                        WwLog.logWarnDev(
                                                                "MessageItem",
                                                                "parseAsTextMessageForHighLight message.contentType",
                                                                info.contentType, e);
                                                    }
                                                    final String validName = StringUtil
                                                            .toPlainString(textContent);
                                                    if (validName.contains(keyword)) {
                                                        highLightedText.append(validName.trim());
                                                        highLightedText.append(" ");
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                    break;
                                }
                                default:
                                    continue;
                            }
                        }
                        break;

                    case 8:
                    case 15:
                    case 20:
                    case 34:
                    case 49:
                        WwRichmessage.FileMessage file = null;
                        try {
                            file = WwRichmessage.FileMessage.parseFrom(info.content);
                        } catch (Exception e) {
                            Logger3.logWarn("MessageItem", "parseAsTextMessageForHighLight", "kContentFile",
                                    e);
                        }

                        if (file != null) {
                            final String fileName = StringUtil.bytesToString(file.fileName);
                            highLightedText.append(fileName);
                        }
                        break;

                    case 10:
                        if (isAnnounce(messageItem)) {
                            String announceText = parseAnnounceDataMessage(info);
                            highLightedText.append(announceText);
                        } else if (isMail(messageItem)) {
                            try {
                                WwMail.NewMailTips notify = WwMail.NewMailTips.parseFrom(info.content);
                                highLightedText.append(MessageItem.parseMailMessage(notify));
                            } catch (Exception e) {
                                Logger3.logInfo("MessageItem", "parseAsTextMessageForHighLight MailMessage error", e.getMessage());
                            }
                        }

                        break;

                    // Other user-item types fall back to the general summary, but only when
                    // buildTemp returns a template. Throwable is caught so that a failure here
                    // still returns the text collected.
                    default:
                        try {
                            if (buildTemp(info) != null) {
                                highLightedText.append(generateMessageSummary(0L, info, hasReceiption(info), ""));
                            }
                        } catch (Throwable e) {
                            Logger3.logInfo("MessageItem", "parseAsTextMessageForHighLight err ", e);
                        }
                        break;
                }

            } else {
                // Non-new items are read as rich text. File names and text parts are appended back
                // to back, with no separator and no keyword filter.
                final WwRichmessageBase.RichMessage richMessage = WwRichmessageBase.RichMessage
                        .parseFrom(info.content);
                for (WwRichmessageBase.Message message : richMessage.messages) {
                    if (message == null) {
                        continue;
                    }
                    int messageType = message.contentType;
                    switch (messageType) {
                        case 2:
                            WwRichmessage.FileMessage file = null;
                            try {
                                file = WwRichmessage.FileMessage.parseFrom(message.data);
                            } catch (Exception e) {
                                Logger3.logWarn("MessageItem", "parseAsTextMessageForHighLight", message.contentType,
                                        e);
                            }

                            if (file != null) {
                                final String filename = StringUtil.bytesToString(file.fileName);
                                highLightedText.append(filename);
                            }

                            break;

                        case 0:
                        case 3:
                        case 9:
                            WwRichmessage.TextMessage text = null;
                            try {
                                text = WwRichmessage.TextMessage.parseFrom(message.data);
                            } catch (Exception e) {
                                Logger3.logWarn("MessageItem", "parseAsTextMessageForHighLight", message.contentType,
                                        e);
                            }

                            if (text != null) {
                                highLightedText.append(StringUtil.bytesToString(text.content));
                            }

                            break;

                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            Logger3.logError("MessageItem", "parseAsTextMessageForHighLight", e);
        }
        return highLightedText.toString();
    }

    /**
     * Renders one rich-text part. Only types 64, 0, 3 and 9 produce output. Any other type, a null
     * part or a failed parse gives an empty result.
     */
    public static CharSequence parseAsTextMessageForMessageContent(
            WwRichmessageBase.Message richItem) {
        if (richItem == null) {
            return "";
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        switch (richItem.contentType) {
            case 64:
            case 0:
            case 3:
            case 9:
                WwRichmessage.TextMessage text = null;
                try {
                    text = WwRichmessage.TextMessage.parseFrom(richItem.data);
                } catch (Exception e) {
                    Logger3.logWarn("MessageItem", "parseAsTextMessageForMessageContent", richItem.contentType,
                            e);
                }

                if (text == null) {
                    return "";
                }

                final String content = StringUtil.decodeString(text.content, false);
                // Type 3 text is turned into expression spans at the expression size. If that
                // yields nothing, the plain text is used.
                if (3 == richItem.contentType) {
                    CharSequence cs = ExpressionConfig.getInstance().buildSpannable(content,
                            WwUtil.getDimensionPixelSize(DimenRes2.expressionSize));
                    if (TextUtils.isEmpty(cs)) {
                        spannable.append(content);
                    } else {
                        spannable.append(cs);
                    }

                } else {
                    spannable.append(content);
                }

                break;

            default:
                break;
        }
        return spannable;
    }

    public static CharSequence parseAsTextMessageForMessageContentWithOrignalvalue(
            WwRichmessageBase.Message richItem, AtomicReference<String> originalContentAtomic, WwMessage.ExtraContent extraContent) {
        // Delegates with null for the fourth argument.
        return parseAsTextMessageForMessageContentWithOrignalvalue(richItem, originalContentAtomic, extraContent, null);
    }

    public static WwRichmessage.VideoMessage parseAsVideoMessage(WwMessage.Message messageItem) {
        WwRichmessage.VideoMessage videoMessageProto = null;
        try {
            videoMessageProto = WwRichmessage.VideoMessage.parseFrom(messageItem.content);
        } catch (Exception e) {
            Logger3.logError("MessageItem", "parseAsVideoMessage ", e);
        }
        return videoMessageProto;
    }

    public static CharSequence parseAtMessage(ConversationID sessionInfo,
                                              WwRichmessage.AtMessage atMessageProto, Paint paint) {
        if (atMessageProto == null) {
            return "";
        }
        CharSequence content = MessageManager.formatAtMessageForEdit(atMessageProto.uin, sessionInfo, paint);
        return content;
    }

    public static CloudDiskHelperMessage parseCloudDiskHelperAppMsg(WwMessage.Message msgItem) {
        if (msgItem == null) {
            return null;
        }

        try {
            return CloudDiskHelperMessage.parseFrom(msgItem.content);
        } catch (Exception e) {
            Logger3.logError("MessageItem", "parseCloudDiskHelperAppMsg", e);
        }

        return null;
    }

    /**
     * Builds the conversation summary for a colleague BBS notice. Null info gives "".
     */
    private static String parseColleagueBBSMessage(
            ColleagueBbsProtocol.ConvAbstractInfo abstractInfo, long conversationId) {

        if (abstractInfo == null) {
            return "";
        }

        int noticeType = abstractInfo.noticetype;
        String content = "";
        String title = "";

        ColleagueBbsProtocol.BBSUserInfo userInfo = abstractInfo.userInfo;
        if (userInfo != null) {
            if (userInfo.isAnonymous) {
                content = userInfo.name;
            } else {
                // When the name is not cached, an async lookup starts and this call goes on with
                // the empty name. The callback only updates users for the conversation, so a later
                // render can show the name.
                content = ConversationEngine.getInstance().getUserName(userInfo.userId, true);
                if (StringChecks.isEmpty(content)) {
                    UserService.getInstance().getUserByIdWithScene(new long[]{userInfo.userId},
                            4, 0L, new IGetUserByIdCallback() {
                                @Override
                                public void onResult(int code, User[] users) {
                                    ConversationEngine.getInstance().updateUsers(users, conversationId, true);
                                }
                            });
                }
            }
        }


        // A new post (type 3) with no title returns a generic text, including the board name when
        // one is set. The poster's name is not used in that case.
        if (3 == noticeType) {
            title = abstractInfo.title;
            if (StringChecks.isEmpty(title)) {
                String bbsName = AccountManager3.getInstance().getBbsName();
                if (StringChecks.isEmpty(bbsName)) {
                    return WwUtil.getString(StringRes10.bbsNewPostDefault);
                } else {
                    return WwUtil.formatString(StringRes10.bbsNewPostFormat, bbsName);
                }
            }

        } else {
            title = abstractInfo.content;
        }

        // Types 1, 2 and 5 share the reply text. A type not listed here returns the title or
        // content alone.
        if (1 == noticeType || 2 == noticeType || 5 == noticeType) {
            return WwUtil.formatString(StringRes10.bbsReplyNoticeFormat, content, title);

        } else if (3 == noticeType) {
            return WwUtil.formatString(StringRes10.bbsPostNoticeFormat, content, title);

        } else if (4 == noticeType) {
            return WwUtil.formatString(StringRes10.bbsPinNoticeFormat, content, title);
        }

        return title;
    }

    private static String parseMailMessage(WwMail.NewMailTips notify) {
        if (notify == null) {
            return "";
        }
        String subject = StringUtil.bytesToString(notify.subject);
        String sender = StringUtil.bytesToString(notify.senderName);
        if (!StringChecks.isEmpty(subject)) {
            // Line breaks are stripped so the summary stays on one line. A subject that is empty
            // after this gets the no-subject text.
            subject = subject.replace("\n", "");
            subject = subject.replace("\r", "");
        }
        if (StringChecks.isEmpty(subject)) {
            subject = WwUtil.getString(StringRes10.mailNoSubject);
        }

        sender = CalendarHelper.getInstance().parseSenderName(sender);
        return WwUtil.formatString(StringRes10.mailSummaryFormat, sender, subject);
    }

    /**
     * A parse failure gives "" without logging.
     */
    private static CharSequence parseModifyMailMessage(WwMessage.Message item) {
        try  {
            WwRichmessage.ModifyEmailMessage msg = WwRichmessage.ModifyEmailMessage.parseFrom(item.content);
            return StringUtil.bytesToString(msg.content);
        }
        catch (Exception e) {
            //Do Nothing
        }
        return "";
    }

    private static WwRichmessage.OtherCorpMsg parseOtherCorpMessage(WwMessage.Message message) {
        WwRichmessage.OtherCorpMsg otherCorpMsg = null;
        try {
            // Only content type 2059 is parsed. Other types and parse failures return null without
            // logging.
            if (message.contentType == 2059) {
                otherCorpMsg = WwRichmessage.OtherCorpMsg.parseFrom(message.content);
            }
        } catch (Exception e) {

        }
        return otherCorpMsg;
    }

    public static WwPvmerge.PVMergeMultiConvMsg parsePVMergeMultiConvMessage(
            WwMessage.Message messageItem) {
        WwPvmerge.PVMergeMultiConvMsg content = null;
        try {
            content = WwPvmerge.PVMergeMultiConvMsg.parseFrom(messageItem.content);
        } catch (Exception e) {
            Logger3.logError("MessageItem", "parsePVMergeMultiConvMessage", e);
        }
        return content;
    }

    public static WwPvmerge.PVMergeSingleConvMsg parsePVMergeSingleConvMessage(
            WwMessage.Message messageItem) {
        WwPvmerge.PVMergeSingleConvMsg content = null;
        try {
            content = WwPvmerge.PVMergeSingleConvMsg.parseFrom(messageItem.content);
        } catch (Exception e) {
            Logger3.logError("MessageItem", "parsePVMergeSingleConvMessage", e);
        }
        return content;
    }

    private static GrandLogin.VirtualRecommCorpVidInfo parseRecommNewCorpMessage(
            WwMessage.Message messageItem) {
        GrandLogin.VirtualRecommCorpVidInfo recommNewCorpMessage = null;
        try {
            recommNewCorpMessage = GrandLogin.VirtualRecommCorpVidInfo.parseFrom(messageItem.content);
        } catch (Exception e) {
            Logger3.logError("MessageItem", "parseRecommNewCorpMessage", e);
        }
        return recommNewCorpMessage;
    }

    /**
     * subType is set to 39 before parsing, so it holds even when originalData is null or
     * malformed. In that case hongBaoAckedContent keeps its earlier value. originalData must be
     * filled before this runs.
     */
    private void parseRedEnvelopeAckSystemMessage() {
        this.subType = 39;
        try {
            this.hongBaoAckedContent = WwRedenvelopes.HongBaoAckedMsgContent
                    .parseFrom(this.originalData);
        } catch (Exception e) {
            Logger3.logError("MessageItem", "parseRedEnvelopeAckSystemMessage redEnv Ack error", e);
        }
    }

    /**
     * 解析富文本消息
     */
    public static CharSequence parseRichMessage(long conversationId,
                                                WwRichmessageBase.RichMessage content, Paint paint) {
        // Passes true as the last argument. parseAsRoomNoticeTipsMessage calls the same overload
        // with false.
        return parseRichMessage(conversationId, content, paint, true);
    }

    /**
     * Builds the list of user names shown in a system message from string ids, looking at no more
     * than the first 20. Null or empty ids give "". Ids that are not numeric, or whose name cannot
     * be resolved, are left out.
     */
    private static String parseSystemMsgUserName(String[] ids, long conversationID,
                                                 Collection<Long> exceptUserIds, Boolean isExternal) {
        Logger3.logDebug("MessageItem", "parseSystemMsgUserName", "conversationId", conversationID,
                "content", WwUtil.arrayToString(ids), "exceptUserIds", exceptUserIds);
        if ((ids == null) || (ids.length == 0)) {
            return "";
        }
        // A lone id that is the logged-in user gets its own fixed text. This happens before
        // exceptUserIds or isExternal are applied.
        if ((ids.length == 1) && MessageItem.isLoginUser(Long.valueOf(ids[0]))) {
            final String noUserValidateStr = WwUtil.getString(StringRes10.systemMsgSelfOnly);
            return noUserValidateStr;
        }
        final StringBuffer userNameStr = new StringBuffer();
        final String commaChar = WwUtil.getString(StringRes10.nameSeparator);
        String youUserName = "";
        boolean containsSelf = false;
        final StringBuilder tailUserNames = new StringBuilder();
        for (int i = 0; i < ids.length && i < 20; i++) {
            if (!StringUtil.isNumeric(ids[i])) {
                continue;
            }
            long userId = Long.valueOf(ids[i]);
            if (WwUtil.contains(exceptUserIds, userId)) {
                continue;
            }
            // When isExternal is set, ids whose external status equals the flag are skipped, so
            // only the other group is kept. Null turns this filter off.
            if (isExternal != null && isExternal == MessageItem.isExternal(userId)) {
                continue;
            }
            // The logged-in user is never put into the list. Its name is remembered and appended
            // after every other part, so it always ends the string.
            if (isLoginUser(userId)) {
                youUserName = WwUtil.getString(StringRes10.selfName);
                containsSelf = true;
                if (i >= 20) {
                    break;
                }
            } else {
                String sb = ConversationEngine.getInstance()
                        .getUserNameInConversation(userId, conversationID);
                if ((sb == null) || sb.equals("")) {
                    continue;
                }
                // Cross-deploy users are collected into a separate tail, each followed by the
                // separator. The tail is added after the local names.
                if (CorpManager.getInstance().isOtherCrossDeploy(userId, conversationID)) {
                    tailUserNames.append(sb);
                    tailUserNames.append(commaChar);
                } else {
                    // The joiner depends on the position in ids, not on which names survive. The
                    // last id, or the 20th when there are more than 20, is joined with "、"; all
                    // earlier ones use nameSeparator. For example, three resolved others give A,
                    // sep, B, "、", C. If the last id is filtered out, no "、" appears.
                    if (i < (ids.length - 1) && i < 19) {
                        if (!TextUtils.isEmpty(userNameStr)) {
                            userNameStr.append(WwUtil.getString(StringRes10.nameSeparator));
                        }
                        userNameStr.append(sb);
                    } else if (i == ids.length - 1 || ids.length > 20 && i == 19) {
                        if (!TextUtils.isEmpty(userNameStr)) {
                            userNameStr.append("、");
                        }
                        userNameStr.append(sb);
                    }
                }
                // With more than 20 ids, the loop ends after the first resolved non-self user
                // handled once the logged-in user has been seen. Later ids are not read.
                if (ids.length > 20 && containsSelf) {
                    break;
                }
            }
        }

        if (tailUserNames.length() > 0) {
            if (userNameStr.length() > 0) {
                userNameStr.append(WwUtil.getString(StringRes10.crossDeployJoiner));
            } else {
                userNameStr.append(WwUtil.getString(StringRes10.crossDeployPrefix));
            }
            // The tail always ends with a separator at this point. Its last character is removed
            // before it is appended.
            userNameStr.append(tailUserNames.substring(0, tailUserNames.length() - 1));
        }

        // The "more" suffix is added only when more than 20 ids were given and at least one name
        // was written. It comes before the logged-in user's name.
        if ((!TextUtils.isEmpty(userNameStr)) && (ids.length > 20)) {
            userNameStr.append(WwUtil.getString(StringRes10.moreUsersSuffix));
        }
        userNameStr.append(youUserName);

        return userNameStr.toString();
    }

    public static CharSequence parseVoiceSummary(WwMessage.Message messageItem) {
        CharSequence result = WwUtil.getString(StringRes10.voiceSummary);
        if (messageItem == null) {
            return result;
        }
        // The summary turns red only for an unread voice message from someone else. Read or
        // outgoing messages, and a null message, get plain text.
        if (isVoiceUnread(messageItem.flag) && !isOutgoing(messageItem.sender)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(result);
            builder.setSpan(new ForegroundColorSpan(Color.RED), 0, result.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return builder;
        }

        return result;
    }

    /**
     * Returns length uppercase letters, each 65 plus 0..25, so 'A' to 'Z'. A length of 0 or less
     * gives "". The generator is created on first use, seeded with the current time, and reused
     * afterwards.
     */
    private String random(int length) {
        final StringBuilder sb = new StringBuilder();
        try {
            if (null == random) {
                long seed = System.currentTimeMillis();
                random = new Random(seed);
            }

            for (int i = 0; i < length; i++) {
                sb.append(String.format("%c", random.nextInt(26) + 65));
            }
        } catch (Exception e) {
            // Do Nothing
        }

        return sb.toString();
    }

    // Tags every forwarded message with the network it came from, when that differs from the target conversation.
    public static byte[] reBuildForwardMessageWithContent(MessageItem item, byte[] content, ConversationItem conversationItem) {
        byte[] result = content;
        if (item != null && content != null && content.length != 0) {
            // When the item's own info already holds forwarded messages, those are rewritten and
            // the base result is the item's original content, not the content argument. Otherwise
            // the content argument is parsed, and a parse failure is ignored.
            ForwardMessageProto.ForwardMessages forwardMessages = parseAsForwardMessages(item.getMessageInfo());
            if (forwardMessages != null && forwardMessages.messages != null && forwardMessages.messages.length != 0) {
                result = getOriginalContent(item.getMessage());
            } else {
                try {
                    forwardMessages = ForwardMessageProto.ForwardMessages.parseFrom(content);
                } catch (Exception e) {
                }
            }
            if (forwardMessages != null) {
                ForwardMessageProto.ForwardMessage[] messages = forwardMessages.messages;
                if (messages != null && messages.length != 0) {
                    boolean changed = false;
                    for (int i = 0; i < messages.length; i++) {
                        ForwardMessageProto.ForwardMessage forwardMessage = messages[i];
                        long conversationId = forwardMessage.conversationId;
                        // conversationItem is only read here, so it may be null only when there is
                        // no message to visit.
                        long remoteId = conversationItem.getRemoteId();
                        Integer netStatus;
                        // Local source with a non-zero non-local target gives 1, and non-local
                        // source with a non-zero local target gives 0. A non-local source
                        // otherwise keeps its existing tag, or takes the current network status. A
                        // local source otherwise gets null and is left as is.
                        if (ConversationEngine.getInstance().isLocalConversation(conversationId) && remoteId != 0L
                                && !ConversationEngine.getInstance().isLocalConversation(remoteId)) {
                            netStatus = 1;
                        } else if (!ConversationEngine.getInstance().isLocalConversation(conversationId) && remoteId != 0L
                                && ConversationEngine.getInstance().isLocalConversation(remoteId)) {
                            netStatus = 0;
                        } else if (!ConversationEngine.getInstance().isLocalConversation(conversationId)) {
                            Extension<ForwardMessageProto.ForwardMessage, WwRichmessage.MessageSourceNet> sourceNetExtension = ForwardMessageProto.fORWARDSOURCENET;
                            WwRichmessage.MessageSourceNet sourceNet;
                            if (forwardMessage.hasExtension(sourceNetExtension)) {
                                sourceNet = forwardMessage.getExtension(sourceNetExtension);
                            } else {
                                sourceNet = null;
                            }
                            netStatus = sourceNet == null ? NetStatusManager.getInstance().getNetStatus() : sourceNet.netStatus;
                        } else {
                            netStatus = null;
                        }
                        if (netStatus != null) {
                            WwRichmessage.MessageSourceNet net = new WwRichmessage.MessageSourceNet();
                            net.netStatus = netStatus;
                            forwardMessage.setExtension(ForwardMessageProto.fORWARDSOURCENET, net);
                            // Any non-null status counts as a change, even one equal to the
                            // existing tag, so the container is re-serialized whenever a message
                            // is non-local.
                            changed = true;
                        }
                    }
                    if (changed) {
                        result = MessageNano.toByteArray(forwardMessages);
                    }
                }
            }
            return result;
        }
        // Null item, or null or empty content, yields null rather than the input.
        return null;
    }

    public static MessageItem safeCast(final IMsgItem item) {
        return CastUtil.cast(item, MessageItem.class);
    }

    private void removeObserver() {
        // lastIndex starts at -1 and is set to 0 here, so only a positive index removes the
        // observer, and a second call does nothing.
        if (super.message != null && this.lastIndex > 0) {
            super.message.RemoveObserver(this);
            this.lastIndex = 0;
        }
    }

    private static CharSequence replaceDivHtmlBySpan(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return "";
        }
        Matcher matcher = MessagePatterns.divPattern.matcher(charSequence);
        CharSequence replace = charSequence;
        while (matcher.find()) {
            try {
                String origin = matcher.group();
                String color = matcher.group(1);
                CharSequence label = matcher.group(2);
                // Groups 1 and 2 are tried first, then 3 for a label without colour, then 4 with 5
                // or 6. If every label group is null, the builder below throws, and that match is
                // logged and skipped.
                if (color == null && label == null) {
                    label = matcher.group(3);
                }
                if (color == null) {
                    if (label == null) {
                        color = matcher.group(4);
                        label = matcher.group(5);
                        if (label == null) {
                            label = matcher.group(6);
                        }
                    }
                }
                if (TextUtils.equals(color, WwUtil.getStringRes(StringRes10.tag_underline))) {
                    label = StringUtil.applyColor(label, ColorRes9.first_color);
                } else {
                    if (TextUtils.equals(color, WwUtil.getStringRes(StringRes10.tag_italic))) {
                        label = StringUtil.applyColor(label, ColorRes9.second_color);
                    } else {
                        if (TextUtils.equals(color, WwUtil.getStringRes(StringRes10.tag_bold))) {
                            label = StringUtil.applyColor(label, ColorRes9.third_color);
                        } else {
                            if (TextUtils.equals(color, WwUtil.getStringRes(StringRes10.tag_strike))) {
                                label = StringUtil.applyColor(label, ColorRes9.fifth_color);
                            } else {
                                // A colour matching none of these strings leaves the label
                                // uncoloured.
                                if (TextUtils.equals(color, WwUtil.getStringRes(StringRes10.tag_color))) {
                                    label = StringUtil.applyColor(label, ColorRes9.fourth_color);
                                }
                            }
                        }
                    }
                }
                final SpannableStringBuilder ssb = new SpannableStringBuilder(label);
                String[] keys = new String[] { origin };
                // The first occurrence is looked up in the already-edited text. Only a match not
                // at position 0 and not preceded by a space char gets a leading space.
                int index = TextUtils.indexOf(replace, origin);
                if (index > 0) {
                    char prev = replace.charAt(index - 1);
                    int preIndex = StringUtil.getSpaceChars().indexOf(prev);
                    if (preIndex < 0) {
                        ssb.insert(0, StringUtil.getSpaceChars());
                    }
                }
                // matcher.end() is an offset into the original text, so the following character is
                // read from charSequence, not replace.
                if (matcher.end() < charSequence.length()) {
                    char lastChar = charSequence.charAt(matcher.end());
                    int nextIndex = StringUtil.getSpaceChars().indexOf(lastChar);
                    if (nextIndex < 0) {
                        ssb.append(UserIdUtil.getSpace());
                    }
                }
                replace = TextUtils.replace(replace, keys, new CharSequence[] { ssb });
            } catch (Exception e) {
                Logger3.logWarnDev("MessageItem", "replaceDivHtmlBySpan", e);
            }
        }
        return replace;
    }

    public static CharSequence replaceKFMenuByIntentSpan(CharSequence input, boolean enableClick) {
        try {
            Matcher matcher = MessagePatterns.kefuMenuPattern.matcher(StringUtil.toStringSafe(input));
            SpannableStringBuilder builder = null;
            int tag = 0;
            while (matcher.find()) {
                if (builder == null) {
                    builder = new SpannableStringBuilder(input);
                }
                String anchorTag = matcher.group();
                if (enableClick) {
                    // Only these three attributes are read. A missing one becomes an empty value
                    // in the localjump link.
                    Pair tab = StringUtil.parseHtmlTag(anchorTag, "a", Arrays.asList(new String[]{"data-miniprogram-appid", "data-miniprogram-nickname", "data-miniprogram-path"}));
                    String menuLink = TextFormatUtil.format("", String.format("localjump://kefumenu?data-miniprogram-appid=%1$s&data-miniprogram-nickname=%2$s&data-miniprogram-path=%3$s", new Object[]{StringUtil.toStringSafe((CharSequence)((Map) tab.second).get("data-miniprogram-appid")), StringUtil.toStringSafe((CharSequence)((Map) tab.second).get("data-miniprogram-nickname")), StringUtil.toStringSafe((CharSequence)((Map) tab.second).get("data-miniprogram-path"))}).toString(), 0, (String) tab.first);
                    int res = DrawableRes5.kefu_icon_res;
                    SpannableStringBuilder iconSpan = SpannableStringBuilder.valueOf(StringUtil.buildIconText(res, "\ufff8" + res + tag, 1)).append(' ').append(menuLink);
                    tag++;
                    builder = builder.replace(matcher.start(), matcher.end(), iconSpan);
                } else {
                    Pair tab2 = StringUtil.parseHtmlTag(anchorTag, "a", (List) null);
                    builder = builder.replace(matcher.start(), matcher.end(), (CharSequence) tab2.first);
                }
                // The matcher is rebuilt on the edited text so start() and end() refer to the
                // builder's current offsets. The next find() rescans from the beginning, so the
                // loop only ends if the inserted text does not match kefuMenuPattern again.
                matcher = MessagePatterns.kefuMenuPattern.matcher(StringUtil.toStringSafe(builder));
            }
            // On an exception, builder is never assigned back, so the original input is returned.
            if (builder != null) {
                input = builder;
            }
        } catch (Exception e) {
        }
        return input;
    }

    public static CharSequence replaceLinkHtmlByIntentSpan(CharSequence charSequence, boolean canClick) {
        if (!TextUtils.isEmpty(charSequence)) {
            Pattern[] linkPatterns = new Pattern[2];
            linkPatterns[0] = MessagePatterns.linkPattern1;
            linkPatterns[1] = MessagePatterns.linkPattern2;
            CharSequence replace = charSequence;
            for (final Pattern pattern : linkPatterns) {
                boolean replaced = false;
                Matcher matcher = pattern.matcher(charSequence);
                while (matcher.find()) {
                    replaced = true;
                    Logger3.logVerbose("MessageItem", "replaceLinkHtmlByIntentSpan", "canClick", canClick, "cs", charSequence);
                    Logger3.logVerbose("MessageItem", "replaceLinkHtmlByIntentSpan", "groupCount", matcher.groupCount());
                    String origin = null;
                    String content = null;
                    String link = null;
                    try {
                        origin = matcher.group();
                        link = matcher.group(1);
                        content = matcher.group(2);
                        content = StringUtil.normalizeText(content);
                    } catch (Exception error) {
                        Logger3.logWarnDev("MessageItem", "replaceLinkHtmlByIntentSpan", error);
                    } finally {
                        // This runs even when group extraction failed, so link, content or origin
                        // may be null. A tag is only rewritten when link is non-empty, acceptUrl
                        // returns false, and both content and origin are non-empty.
                        boolean bAllowed = ActivityTracker.getInstance().acceptUrl(link);
                        if (!TextUtils.isEmpty(link) && !bAllowed) {
                            if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(origin)) {
                                String intentString = content;
                                // Without canClick the tag is reduced to its plain content text.
                                if (canClick) {
                                    intentString = TextFormatUtil.format("", link, 0, content);
                                }
                                replace = TextUtils.replace(replace, new String[] { origin }, new String[] { intentString });
                                Logger3.logVerbose("MessageItem", "replaceLinkHtmlByIntentSpan", "origin", origin, "link", link, "content", content, "intentString", intentString, "ret", replace);
                            }
                        }
                    }
                }
                // Once one pattern has matched, later patterns are skipped. Every pattern is
                // matched against the original text, while edits go into replace.
                if (replaced) {
                    break;
                }
            }
            // Non-empty results always go through br, nbsp and div handling. Empty input yields
            // "", never null.
            return replaceSpecailHtmlLabel(replace);
        }
        return "";
    }

    public static CharSequence replaceLinkMeetingCodeByIntentSpan(CharSequence charSequence, boolean canClick) {
        if (TextUtils.isEmpty(charSequence)) {
            return "";
        }
        Pattern pattern = MessagePatterns.meetingCodePattern;
        CharSequence newCs = charSequence;
        try {
            Matcher matcher = pattern.matcher(newCs);
            List<IdCountText> idCountTextList = new LinkedList<>();
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                int groupCount = matcher.groupCount();
                Logger3.logVerbose("MessageItem", "replaceLinkMeetingCodeByIntentSpan", "canClick", canClick, "cs", charSequence, "start", start, "end", end, "groupCount", groupCount);
                String origin = null;
                String link = null;
                try {
                    origin = matcher.group();
                    // Needs capture group 3. If it throws, link stays null and the match is
                    // skipped in the finally block.
                    link = "wwmeetcode://meetinginfo?code=".concat(matcher.group(3));
                } catch (Exception error) {
                    Logger3.logWarnDev("MessageItem", "replaceLinkMeetingCodeByIntentSpan", error.getMessage());
                } finally {
                    if (!TextUtils.isEmpty(origin) && !TextUtils.isEmpty(link)) {
                        String intentString = origin;
                        if (canClick) {
                            String originBase64 = "";
                            if (origin != null) {
                                try {
                                    // Uses the platform default charset. If encoding fails, the
                                    // empty string is passed on as the key.
                                    originBase64 = Base64Util.encode(origin.getBytes());
                                } catch (Exception exception) {
                                    Logger3.logWarnDev("MessageItem", "replaceLinkMeetingCodeByIntentSpan base64 error", exception.getMessage());
                                }
                            }
                            intentString = TextFormatUtil.format(originBase64, link, 0, origin);
                        }
                        IdCountText intentTemp = new IdCountText(start, end, intentString);
                        idCountTextList.add(intentTemp);
                        Logger3.logVerbose("MessageItem", "replaceLinkMeetingCodeByIntentSpan", "origin", origin, "link", link, "intentString", intentString);
                    }
                }
            }
            // Replacements are applied from the last match backwards so the start/end offsets of
            // earlier matches stay valid. For matches at [2,5) and [10,14), replacing [10,14)
            // first leaves [2,5) unchanged.
            Collections.reverse(idCountTextList);
            for (IdCountText intentTemp : idCountTextList) {
                CharSequence left = newCs.subSequence(0, intentTemp.start);
                CharSequence right = newCs.subSequence(intentTemp.end, newCs.length());
                newCs = TextUtils.concat(new CharSequence[] { left, intentTemp.text, right });
            }
            DebugLog.logDebug("MessageItem", "replaceLinkMeetingCodeByIntentSpan", "ret", newCs);
        } catch (Exception exception) {
            DebugLog.logError("MessageItem", "replaceLinkMeetingCodeByIntentSpan error", exception.getMessage());
            // Any failure returns the input unchanged, discarding replacements already made.
            return charSequence;
        }
        return newCs;
    }

    public static CharSequence replaceSpecailHtmlLabel(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return "";
        }
        try {
            String[] brs = new String[] { "<br>", "<br/>", "</br>", "<br />" };
            String[] nbsps = new String[] { "&nbsp;" };
            String sp = StringUtil.getSpaceChars();
            String[] sps = new String[brs.length];
            for (int i = 0; i < sps.length; i++) {
                sps[i] = sp;
            }
            String[] nstp = new String[nbsps.length];
            for (int i = 0; i < nstp.length; i++) {
                nstp[i] = WwUtil.getStringRes(StringRes10.nbsp_text);
            }
            for (int i = 0; i < brs.length; i++) {
                String br = brs[i];
                // Each pass replaces every <br> form at once. The loop repeats until this form no
                // longer occurs.
                while (TextUtils.indexOf(charSequence, br) > -1) {
                    charSequence = TextUtils.replace(charSequence, brs, sps);
                }
            }
            for (int i = 0; i < nbsps.length; i++) {
                String nbsp = nbsps[i];
                while (TextUtils.indexOf(charSequence, nbsp) > -1) {
                    charSequence = TextUtils.replace(charSequence, nbsps, nstp);
                }
            }
        } catch (Throwable throwable) {
            Logger3.logWarnDev("MessageItem", "replaceSpecailHtmlLabel", throwable);
        }
        // Div replacement always runs, even after a failure above, on whatever text was reached.
        return replaceDivHtmlBySpan(charSequence);
    }

    private void setApplyMessage(WwRichmessage.ApplyMessage applyMessage) {
        // Every setter stores its value first so that refreshContent sees it.
        this.applyMessage = applyMessage;
        refreshContent();
    }

    private void setCardContent(WwRichmessage.Card card) {
        this.card = card;
        refreshContent();
    }

    private void setChatApplicationMsg(WwRichmessage.ChatApplicationMsg chatApplicationMsg) {
        this.chatApplicationMsg = chatApplicationMsg;
        refreshContent();
    }

    private void setCloudDiskHelperMsg(CloudDiskHelperMessage cloudDiskHelperMsg) {
        this.cloudDiskHelperMsg = cloudDiskHelperMsg;
        refreshContent();
    }

    private void setCloudServiceOpenTips(WwRichmessage.CloudServiceOpenTips cloudServiceOpenTips) {
        this.cloudServiceOpenTips = cloudServiceOpenTips;
        refreshContent();
    }

    private void setFileUrl(String url) {
        // An empty or null URL leaves the current image URL unchanged.
        if (!TextUtils.isEmpty(url)) {
            updataImageUrl(url);
        }
    }

    private void setModifyMail(WwRichmessage.ModifyEmailMessage modifyEmailMessage) {
        this.modifyEmailMessage = modifyEmailMessage;
        refreshContent();
    }

    private void setPersonalCard(WwRichmessage.PersonalCard personalCard) {
        this.personalCard = personalCard;
        refreshContent();
    }

    private void setReadBurnMsg(WwRichmessage.BurnMessage burnMessage) {
        this.burnMessage = burnMessage;
        refreshContent();
    }

    private void setTaskContent(WwRichmessage.API_TaskCard apiTaskCard) {
        // The task card is kept in messageEntity, not in a dedicated field.
        this.messageEntity = apiTaskCard;
        refreshContent();
    }

    public static String[] splitMsgContent(String input) {
        // Null or empty input gives an empty array. split drops trailing empty parts, so "a;;b;"
        // gives ["a", "", "b"].
        return TextUtils.isEmpty(input) ? new String[0] : input.split(";");
    }

    public static LinkMessageProto.LinkMessage[] transformMessage(WwRichmessage.NewsMsg newsMsg) {
        if (newsMsg == null || WwUtil.isEmptyArray(newsMsg.articles)) {
            // Returns null, not an empty array, when there are no articles. Each article becomes
            // one link message at the same index.
            return null;
        }
        int size = WwUtil.getArraySize(newsMsg.articles);
        LinkMessageProto.LinkMessage[] linkMessages = new LinkMessageProto.LinkMessage[size];
        for (int i = 0; i < size; i++) {
            linkMessages[i] = MessageItem.transformMessage(newsMsg.articles[i].title, newsMsg.articles[i].description, newsMsg.articles[i].url, newsMsg.articles[i].picurl);
        }
        return linkMessages;
    }

    public static String trimKFMenuText(CharSequence text) {
        try {
            return StringUtil.toStringSafe(SpannableStringBuilder.valueOf(text)).replaceAll("\ufff8\\d+? ", "");
        } catch (Exception e) {
            return StringUtil.toStringSafe(text);
        }
    }

    private void updateMessageExtraReceiveId() {
        if (super.message == null) {
            return;
        }
        WwMessage.Message message = super.message.getInfo();
        if (message == null) {
            return;
        }
        WwMessage.MessageExtras messageExtras = message.extras;
        if (messageExtras == null) {
            return;
        }
        // When the message, its info or its extras is missing, deadline keeps its previous value,
        // initially -1.
        this.deadline = messageExtras.receiver;
    }

    /**
     * Works out the sender's name, senderUser, a default avatar drawable and a photo url, in that
     * order.
     */
    private void updateNameAndPhotoUrl()
    {
        if (isAnonymousMessage())
        {
            WwUtil.getStringRes(StringRes10.anonymous_name);
        }
        else
        {
            updateNameFromUserAbstract();
        }
        if (isLoginUser(getSenderId()) && LoginStateChecker.isLoggedIn())
        {
            senderUser = AccountManager3.getInstance().getLoginUser();
        }
        else
        {
            // senderUser is filled in for every message, anonymous ones included, because the
            // user-info avatar branch below reads it.
            senderUser = ConversationEngine.getInstance().getUser(senderId, new UserSceneType(getConversationId()), false);
        }
        String url = "";
        // The first branch that applies wins, so their order sets priority. An anonymous message
        // never gets an app or user photo even in an app conversation. Most branches only pick a
        // drawable and leave url empty.
        if (isAnonymousMessage())
        {
            photoDefaultResId = DrawableRes5.avatar_anonymous;
        }
        else if (AttendanceHelper.getInstance().isAttendanceMessage(message))
        {
            photoDefaultResId = DrawableRes5.avatar_attendance;
        }
        else if (ConversationItem.isHelperConversation(getConversationType(), getRemoteConversationId()))
        {
            photoDefaultResId = DrawableRes5.avatar_helper;
        }
        else if (isServiceNotification())
        {
            photoDefaultResId = DrawableRes5.avatar_service_notification;
        }
        else if (ConversationItem.isSpecifiedConversation(getConversationType(), getRemoteConversationId(), 10041L))
        {
            photoDefaultResId = DrawableRes5.avatar_builtin_app;
        }
        else if (isAppConversation() && !isOutgoing())
        {
            url = ConversationEngine.getInstance().getAppPhotoUrl(getConversationId(), false);
            photoDefaultResId = DrawableRes5.avatar_app_default;
        }
        else if (ConversationItem.isNoticeConversation(getConversationType(), getRemoteConversationId()))
        {
            photoDefaultResId = DrawableRes5.avatar_notice;
        }
        else if (ConversationTypeUtil.isAppMessageType(getConversationType()) && User.isAppUser(senderId))
        {
            WwOpenapi.WSNewCorpAppDetail detail = OpenApiEngine.getCachedOneCorpAppDetail(senderId);
            // With app details available, both the displayed name and the image come from them.
            // Without details, only the photo is looked up by sender id and the name is left as it
            // was.
            if (detail != null)
            {
                displayName = StringUtil.bytesToString(detail.name);
                url = StringUtil.bytesToString(detail.imgid);
            }
            else
            {
                url = ConversationEngine.getInstance().getAppPhotoUrl(getSenderId(), true);
            }
            photoDefaultResId = DrawableRes5.avatar_app_default;
        }
        else if (isRTXTeam())
        {
            photoDefaultResId = DrawableRes5.avatar_rtx_team;
        }
        else if (ConversationItem.isOfficialConversation(getConversationType(), getRemoteConversationId()))
        {
            photoDefaultResId = WwUtil.useAlternateAvatar ? DrawableRes5.avatar_official_alt : DrawableRes5.avatar_official;
        }
        else if (ConversationItem.isMeetingConversation(getConversationType(), getRemoteConversationId()))
        {
            if (ConfigManager2.getInstance().miniMeetingEnable())
            {
                photoDefaultResId = DrawableRes5.avatar_mini_meeting;
            }
            else
            {
                photoDefaultResId = DrawableRes5.avatar_meeting;
            }
        }
        else if (ConversationItem.isAssistantConversation(getConversationType(), getRemoteConversationId()))
        {
            photoDefaultResId = DrawableRes5.avatar_assistant;
        }
        else if (WwUtil.appConfig.useUserInfoAvatar() && MessageModelSettings.getInstance().isUserInfoAvatarEnabled())
        {
            // All of senderUser, the looked-up user, its user and its info must be non-null. If
            // any is null, url stays empty and the lookup below supplies the photo.
            if (senderUser != null)
            {
                UserAbstract user = ConversationManager.getInstance().getUser(senderUser.getRemoteId());
                if (user != null && user.getUser() != null && user.getUser().getInfo() != null)
                {
                    url = StringUtil.bytesToString(user.getUser().getInfo().avatorUrl);
                }
            }
        }
        else
        {
            url = ConversationEngine.getInstance().getUserPhotoUrl(senderId, getConversationId());
            ConversationItem item = ConversationEngine.getInstance().getConversationItem(getConversationID());
            // photoDefaultResId is 0 until a branch picks a drawable, so "< 1" means none has been
            // chosen yet. The conversation's own default is used only for user-type conversations.
            if (item != null && photoDefaultResId < 1 && ConversationEngine.isUserConversationType(item.getType()))
            {
                photoDefaultResId = item.getDefaultPhotoResId();
            }
        }
        // an explicit name and image attached to the message take precedence
        WwMessage.ExtraMsgImageName extraMsgImageName = getExtraMsgImageName();
        // The title set here overrides the name set earlier from the user, and the image replaces
        // any url picked above.
        if (extraMsgImageName != null)
        {
            setTitle(StringUtil.bytesToString(extraMsgImageName.name));
            url = StringUtil.bytesToString(extraMsgImageName.image);
        }
        // This runs only when no photo url was found, for example after a branch that set only a
        // drawable. Corp apps use the cached image id, with null turned into "". Other
        // conversations use the conversation photo only when no default drawable was chosen.
        if (StringUtil.isEmpty(url))
        {
            ConversationItem item = ConversationEngine.getInstance().findConversation(3, getRemoteConversationId(), 0L);
            if (item != null)
            {
                if (item.isCorpApp())
                {
                    url = StringUtil.nullToEmpty(CorpAppCache.getInstance().getCachedOneCorpAppImageId(getRemoteConversationId()));
                }
                else if (photoDefaultResId < 1)
                {
                    url = item.getPhotoUrl();
                }
            }
        }
        setPhotoUrl(url);
    }

    /**
     * When no user is found, the title and corp stay as they were.
     */
    private void updateNameFromUserAbstract()
    {
        UserAbstract user = ConversationManager.getInstance().getUser(senderId, getConversationId());
        if (user != null)
        {
            String name = user.getDisplayName(getConversationID(), true);
            setFromCorp(user.getCorpId());
            setTitle(name);
        }
    }

    private void updateOriginalMessage(Message newMessage)
    {
        // A different message object resets lastIndex, so the new message gets this item as its
        // observer too. Passing the same object again keeps the current state.
        if (message != newMessage)
        {
            lastIndex = -1;
            message = newMessage;
        }
        // Registration is skipped for conversation id -342354 and for messages that do not need
        // observing. lastIndex is set to 1 afterwards, so a later call for the same message never
        // adds this item twice.
        if (-342354L != getConversationId() && message != null && lastIndex < 0 && isNeedObserver(newMessage))
        {
            message.AddObserver(this);
            lastIndex = 1;
        }
    }

    @Override
    public boolean IsImportantContactMsg()
    {
        // Only user items can count as important. The star flag comes from the current profile's
        // settings for userId.
        return isUserItem()
                && Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings()
                        .isContactStar(senderId);
    }

    @Override
    public RefreshResult doRefreshContent()
    {
        RefreshResult retContentResult = new RefreshResult();
        // Only new user items that are not chat apply messages are routed by content type.
        // Everything else goes through the rich message path. viewType mostly comes in
        // outgoing/incoming pairs, so each case checks isOutgoing.
        if (isNewUserItem() && !isChatApplyMessageItem())
        {
            switch (contentType)
            {
            case 25:
                generateContent((WwRichmessage.AppCardMessage) messageEntity);
                break;
            case 26:
                generateRedEnvelopeMsgContent();
                break;
            case 28:
                content = StringUtil.bytesToString(modifyEmailMessage.content);
                break;
            case 29:
                viewType = isOutgoing() ? 34 : 33;
                generateDynamicEmotionContent(emotionMessage);
                break;
            case 45:
                generateLishiMsgContent();
                break;
            case 46:
                generateContent((WwRichmessage.API_TaskCard) messageEntity);
                break;
            case 4:
            case 36:// forward
                viewType = isOutgoing() ? 12 : 13;
                generateForwardContent(forwardMessages);
                break;
            case 5:
            case 17:
            case 22:
            case 23:
            case 51:// video
                viewType = isOutgoing() ? 10 : 11;
                generateVideoContent(videoMessage);
                retContentResult.setSummary(WwUtil.getStringRes(StringRes10.video_summary));
                break;
            case 6:// location
                viewType = isOutgoing() ? 15 : 14;
                generateLocationContent(locationMessage);
                break;
            case 7:
            case 14:
            case 19:
            case 48:// image
                viewType = isOutgoing() ? 1 : 6;
                generateImageContent(fileMessage);
                break;
            case 8:
            case 15:
            case 20:
            case 34:
            case 49:// file
                viewType = isOutgoing() ? 2 : 7;
                generateFileContent(fileMessage);
                break;
            case 9:
            case 16:
            case 21:
            case 50:// voice
                viewType = isOutgoing() ? 3 : 9;
                generateVoiceContent(fileMessage);
                retContentResult.setSummary(parseVoiceSummary(getMessageInfo()));
                break;
            case 10:
                if (isMail(message))
                {
                    generateMailContent();
                }
                else if (AttendanceHelper.getInstance().isAttendanceMessage(message))
                {
                    generateCheckinPushContent();
                }
                break;
            case 18:
            case 56:
                generateApplyContent(applyMessage);
                break;
            case 78:
                // Without app brand support this leaves early with the unsupported tip as both
                // content and summary, shown as a plain outgoing (0) or incoming (5) item.
                if (!ActivityStack.getInstance().isAppbrandSupport())
                {
                    viewType = !isOutgoing() ? 5 : 0;
                    retContentResult.setSummary(content = WwUtil.getStringRes(StringRes10.unsupported_message_tip));
                    return retContentResult;
                }
                viewType = 361;
                break;
            case 93:
                generateContent((WwEmergency.EmergencyMsg) messageEntity);
                retContentResult.setSummary(content);
                break;
            case 104:
                viewType = isOutgoing() ? 121 : 122;
                generateDynamicEmotionContent(emotionMessage);
                break;
            case 145:
                viewType = isOutgoing() ? 292 : 291;
                break;
            case 202:
                viewType = isOutgoing() ? 357 : 356;
                break;
            case 501:// admin msg
                generateContent(adminMessage);
                break;
            case 502:
                generateContent((WwRichmessage.RTXNotifyMessage) WwUtil.castTo(messageEntity));
                break;
            case 515:
                viewType = 181;
                break;
            case 516:
                viewType = isOutgoing() ? 295 : 296;
                break;
            case 573:
                viewType = 263;
                break;
            case 600:
                viewType = 361;
                break;
            case 601:
                viewType = 363;
                generateContent((WwLocalRichMesage.TemplateCard) messageEntity);
                retContentResult.setSummary(content);
                break;
            case 1096:
                viewType = 354;
                break;
            case 1097:
                viewType = 355;
                break;
            case 10004:
                generateContent((WwRichmessage.API_MeetingCard) messageEntity);
                retContentResult.setSummary(content);
                break;
            case 31:
            case 33:
                viewType = 44;
                break;
            case 32:
                viewType = 5;
                generateCardMsgContent();
                break;
            case 35:
                viewType = 45;
                generateContent((WwRichmessage.NewsMsg) messageEntity);
                break;
            case 37:
                generateContent((WwRichmessage.API_RichMsg) messageEntity);
                break;
            case 38:
                generateContent((WwRichmessage.API_TextCard) messageEntity);
                retContentResult.setSummary(content);
                break;
            case 41:
                viewType = isOutgoing() ? 49 : 48;
                generatePersonalCardContent();
                break;
            case 42:
                viewType = 51;
                break;
            case 43:
                viewType = 5;
                generateCheckInNotificationMessage();
                break;
            case 52:
                viewType = 63;
                break;
            case 54:
                viewType = 68;
                break;
            case 55:
                viewType = 69;
                break;
            case 61:
                viewType = 351;
                break;
            case 62:
                viewType = isOutgoing() ? 350 : 349;
                break;
            case 63:
                viewType = 352;
                break;
            // Unknown content types fall back to the plain text view types with the
            // unsupported-message tip. No summary is set, so the returned result stays empty.
            default:
                viewType = !isOutgoing() ? 5 : 0;
                content = getUnsupportMessageTip(contentType);
                break;
            }
        }
        else
        {
            generateRichMessageContent();
        }
        return retContentResult;
    }

    public void downloadVoiceFile()
    {

        // Without a file id there is nothing to fetch.
        if (TextUtils.isEmpty(fileId))
        {
            return;
        }

        // SaaS messages and local file keys use the generic file download with the legacy type
        // mapping and the content bytes as text. All others use the voice download path. Both
        // paths use fileId as both of the first two key arguments.
        if (getMessage().isSaasMessage() || FileTransferEngine.isLocalFileKey(fileId))
        {
            // A download already running for this file is not started a second time.
            if (FileDownloadEngine.getInstance().isDownloadActive(fileId, fileId, fileSize, aesKey))
            {
                return;
            }

            // When the limit check returns true, no download starts.
            if (MessageLimitChecker.getInstance().checkLimit(this, false))
            {
                return;
            }
            FileDownloadEngine.getInstance().downloadFile(fileId, fileId,
                    FileTransferEngine.contentTypeToFileTypeLegacy(contentType), getFileEncryptSize(), aesKey, fileHash,
                    fileRandomKey, rawContent, "", StringUtil.bytesToString(contentBytes), null);
        }
        else
        {
            if (FileDownloadEngine.getInstance().isDownloadActive(fileId, fileId, fileSize, aesKey))
            {
                return;
            }
            if (MessageLimitChecker.getInstance().checkLimit(this, false))
            {
                return;
            }
            FileDownloadEngine.getInstance().downloadVoiceMessage(fileId, fileId,
                    FileTransferEngine.contentTypeToFileType(contentType), getFileEncryptSize(), aesKey, fileHash,
                    fileRandomKey, rawContent, "", "", null);
        }

    }

    @Override
    public boolean equals(Object o)
    {
        boolean isEqual = super.equals(o);
        if (o instanceof MessageItem)
        {
            @SuppressWarnings("unchecked")
            MessageItem<MessageNano> item = (MessageItem<MessageNano>) o;
            // When o is a MessageItem, this result replaces super.equals entirely. Two items match
            // on equal local id and sub id, or on equal sub id and the same remote id. The remote
            // id only counts when it is above 0, so two items that both have remote id 0 never
            // match through it.
            isEqual = (item.getLocalId() == getLocalId() && item.getSubId() == getSubId())
                    || (getRemoteId() > 0 && item.getRemoteId() == getRemoteId() && item.getSubId() == getSubId());
        }
        return isEqual;
    }

    @Override
    public void finalize() throws Throwable
    {
        // This undoes the AddObserver call made in updateOriginalMessage, so the message stops
        // holding this item as an observer.
        if (message != null)
        {
            message.RemoveObserver(this);
        }

        super.finalize();
    }

    public void generateContent(WwRichmessage.API_TextCard card)
    {
        // A null card only logs. viewType and content keep their earlier values.
        if (card == null)
        {
            Logger3.logVerbose("MessageItem", "generateContent", "API_TextCard", "null");
            return;
        }
        viewType = 47;
        // Only the title is passed through formatText before the HTML labels are replaced. The
        // description gets the replacement only, and the button text and url are used as they are.
        content = replaceSpecailHtmlLabel(StringUtil.formatText(StringUtil.bytesToString(card.title)));
        description = replaceSpecailHtmlLabel(StringUtil.bytesToString(card.description)).toString();
        buttonText = StringUtil.bytesToString(card.btnTxt);
        linkUrl = StringUtil.bytesToString(card.url);
    }

    public void generateExtraContent(String text) {
        try {
            ExtraLinkProto.ExtraMessageLink link = parseAsExtraMessageLink(message);
            if (link != null) {
                ExtraLinkProto.ExtraMessageLink.Item[] items = link.items;
                if (items != null && items.length >= 1) {
                    // A null argument means the current content read as a plain string, so any
                    // spans already in mContent are not kept.
                    if (text == null) {
                        text = String.valueOf(this.content);
                    }
                    int length = StringUtil.getLength(text);
                    // Empty text has nothing to link, and mContent is left as it was.
                    if (length < 1) {
                        return;
                    }
                    // This is set before any item is handled, so the mask is on whenever the link
                    // list and the text are non-empty, even if no item yields a link.
                    mLinkMask = 256;
                    String[] linkTexts = new String[link.items.length];
                    String[] placeholders = new String[link.items.length];
                    StringBuffer buffer = new StringBuffer(text);
                    // 先把每个链接区间替换为等长的随机占位串
                    for (int i = 0; i < link.items.length; i++) {
                        ExtraLinkProto.ExtraMessageLink.Item item = link.items[i];
                        if (item.endPos > item.startPos) {
                            Pair<Integer, Integer> realPos = getRealPos(link.items[i], text, length);
                            if (realPos.first.intValue() < realPos.second.intValue()) {
                                linkTexts[i] = TextUtils.substring(text, realPos.first.intValue(),
                                        realPos.second.intValue());
                                placeholders[i] = random(linkTexts[i].length());
                                buffer.replace(realPos.first.intValue(), realPos.second.intValue(), placeholders[i]);
                            }
                        }
                    }
                    this.content = buffer.toString();
                    for (int i = 0; i < link.items.length; i++) {
                        ExtraLinkProto.ExtraMessageLink.Item item = link.items[i];
                        // Processing stops at the first item that was not cut out in the loop
                        // above, and every later item keeps its placeholder in mContent.
                        if (TextUtils.isEmpty(linkTexts[i])) {
                            return;
                        }
                        int linkType = item.linkType;
                        boolean handled;
                        if (linkType == 8) {
                            SpannableStringBuilder builder = new SpannableStringBuilder(StringChecks.orEmpty(text));
                            String linkText = LinkTextFormatter.formatPlainLink(linkTexts[i]);
                            Pair<Integer, Integer> realPos = getRealPos(link.items[i], text, length);
                            builder.replace(realPos.first.intValue(), realPos.second.intValue(), linkText);
                            this.content = builder;
                            // Handling a type 8 link also asks the current profile to update its
                            // corp config.
                            Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings()
                                    .UpdateCorpConfig();
                            handled = true;
                        } else if (linkType == 21) {
                            SpannableStringBuilder builder = new SpannableStringBuilder(StringChecks.orEmpty(text));
                            String linkText = LinkTextFormatter.formatPlainLink(linkTexts[i]);
                            Pair<Integer, Integer> realPos = getRealPos(link.items[i], text, length);
                            builder.replace(realPos.first.intValue(), realPos.second.intValue(), linkText);
                            this.content = builder;
                            mLinkActionType = 120;
                            mWeDriveCtrlMessage = item.wedriveCtrlMsg;
                            handled = true;
                        } else if (!WwUtil.isEmpty(item.jumpUrl)) {
                            String jumpUrl = StringUtil.toStringSafe(item.jumpUrl);
                            handled = false;
                            if (jumpUrl.length() > 0) {
                                Uri uri = Uri.parse(jumpUrl);
                                String scheme = uri.getScheme();
                                // Schemes and the authority are compared ignoring case, and
                                // "wxwork" also needs the host "jump". Any other scheme leaves
                                // handled false and falls through to highlighting.
                                if (StringUtil.equalsIgnoreCase(scheme, "http")) {
                                    mLinkActionType = 101;
                                    String linkText = LinkTextFormatter.formatLink("", jumpUrl, 1, linkTexts[i]);
                                    this.content = StringUtil2.replace(this.content, placeholders[i], linkText);
                                    handled = true;
                                } else if (StringUtil.equalsIgnoreCase(scheme, "wework")) {
                                    String authority = uri.getAuthority();
                                    if (StringUtil.equalsIgnoreCase(authority, "notfriend")) {
                                        mLinkActionType = 102;
                                        String linkText = LinkTextFormatter.formatPlainLink(linkTexts[i]);
                                        StringBuilder builder = new StringBuilder(StringChecks.orEmpty(this.content));
                                        builder.replace(builder.lastIndexOf(placeholders[i]), builder.lastIndexOf(placeholders[i]) + placeholders[i].length(), linkText);
                                        this.content = builder.toString();
                                        handled = true;
                                    } else if (StringUtil.equalsIgnoreCase(authority, "authorization")) {
                                        mLinkActionType = 109;
                                        // The localized authorization text replaces the message's
                                        // own link text only when both checks pass.
                                        if (FeatureToggles.isEnabled() && VersionChecker2.isSupported()) {
                                            linkTexts[i] = WwUtil.getString(StringRes10.authorizationLink);
                                        }
                                        String linkText = LinkTextFormatter.formatPlainLink(linkTexts[i]);
                                        StringBuilder builder = new StringBuilder(StringChecks.orEmpty(this.content));
                                        builder.replace(builder.lastIndexOf(placeholders[i]), builder.lastIndexOf(placeholders[i]) + placeholders[i].length(), linkText);
                                        this.content = builder.toString();
                                        handled = true;
                                    }
                                } else if (StringUtil.equalsIgnoreCase(scheme, "wwkefu")) {
                                    mLinkActionType = 101;
                                    String linkText = LinkTextFormatter.formatLink("", jumpUrl, 1, linkTexts[i]);
                                    this.content = StringUtil2.replace(this.content, placeholders[i], linkText);
                                    handled = true;
                                } else if (StringUtil.equalsIgnoreCase(scheme, "wxwork")
                                        && StringUtil.isSame(uri.getHost(), "jump")) {
                                    mLinkActionType = 113;
                                    String linkText = LinkTextFormatter.formatLink("", jumpUrl, 0, linkTexts[i]);
                                    StringBuilder builder = new StringBuilder(StringChecks.orEmpty(this.content));
                                    builder.replace(builder.lastIndexOf(placeholders[i]), builder.lastIndexOf(placeholders[i]) + placeholders[i].length(), linkText);
                                    this.content = builder.toString();
                                    handled = true;
                                }
                            }
                        } else {
                            handled = false;
                        }
                        // 未识别的链接只做高亮显示
                        if (!handled) {
                            SpannableStringBuilder builder = new SpannableStringBuilder(StringChecks.orEmpty(text));
                            // Content type 1039 gets its own highlight color. An unrecognised link
                            // is only colored, and mLinkActionType keeps whatever value it already
                            // had.
                            CharSequence colored = getContentType() == 1039
                                    ? StringUtil.colorize(linkTexts[i], ColorRes10.linkHighlightAlt)
                                    : StringUtil.colorize(linkTexts[i], ColorRes10.linkHighlight);
                            Pair<Integer, Integer> realPos = getRealPos(link.items[i], text, length);
                            builder.replace(realPos.first.intValue(), realPos.second.intValue(), colored);
                            SpannableStringBuilder result = new SpannableStringBuilder();
                            result.append(builder);
                            this.content = result;
                        }
                    }
                }
            }
            return;
        } catch (Throwable e) {
            this.content = text;
        }
    }

    public CharSequence generateFileContent(WwRichmessage.FileMessage message) {
        // A null message yields an empty string and leaves every field unchanged.
        if (message == null) {
            return "";
        }
        String url = StringUtil.toStringSafe(message.url);
        if (!TextUtils.isEmpty(url)) {
            mUrl = url;
        }
        // A zero size in the message falls back to the size on disk at mUrl when that file exists.
        // mUrl keeps its earlier value when the message carries no url.
        if ((mFileSize = message.size) == 0L && !TextUtils.isEmpty(mUrl) && FileUtil.exists(mUrl)) {
            mFileSize = FileUtil.getFileSize(mUrl);
        }
        mFileId = StringUtil.toStringSafe(message.fileId);
        // isFileMessageFinished, getAuthInfo and the download calls read the unprefixed fields.
        fileId = mFileId;
        fileSize = mFileSize;
        Logger3.log(3, "MessageItem", "generateFileContent, mFileId: " + mFileId + ", mFileSize: " + mFileSize);
        mEncryptSize = message.encryptSize;
        mEncryptKey = message.encryptKey;
        mRandomKey = message.randomKey;
        mSessionId = message.sessionId;
        mAesKey = message.aesKey;
        aesKey = mAesKey;
        content = StringUtil.toStringSafe(message.fileName);
        mMd5 = message.md5;
        // Flag bit 1 overrides the extension-based icon and background.
        if (WwUtil.hasFlag(message.flags, 1)) {
            mFileTypeImageRes = IconRes.fileIconSpecial;
            mFileTypeBgRes = DrawableRes5.fileBgSpecial;
        } else {
            mFileTypeImageRes = getFileTypeImageResource(StringUtil.getFileExtension(content).toString());
            mFileTypeBgRes = getFileTypeBgResource(StringUtil.getFileExtension(content).toString());
        }
        mIsComplex = message.iscomplex;
        mFileState = message.fileState;
        // The file name becomes the content and is returned as the display text.
        return content;
    }

    public void generateImageContent(WwRichmessage.FileMessage message) {
        if (message == null) {
            return;
        }
        String url = StringUtil.toStringSafe(message.url);
        if (!TextUtils.isEmpty(url)) {
            updataImageUrl(url);
        }
        mIsHd = message.isHd;
        mFileId = StringUtil.toStringSafe(message.fileId);
        mThumbnailFileId = StringUtil.toStringSafe(message.thumbnailFileId);
        mMidThumbnailFileId = StringUtil.toStringSafe(message.midThumbnailFileId);
        mEncryptSize = message.encryptSize;
        mEncryptKey = message.encryptKey;
        mRandomKey = message.randomKey;
        mSessionId = message.sessionId;
        mAesKey = message.aesKey;
        mFileSize = message.size;
        Logger3.log(3, "MessageItem", "generateImageContent, mFileId: " + mFileId + ", mFileSize: " + mFileSize);
        mMd5 = message.md5;
        // An existing Point is updated in place, so anything holding mPicSize sees the new size.
        Point point = mPicSize;
        if (point == null) {
            mPicSize = new Point(message.width, message.height);
        } else {
            point.x = message.width;
            point.y = message.height;
        }
        // For images the content is the localized image label, and the file name goes to
        // mExtraText.
        content = WwUtil.getString(StringRes10.imageMessage);
        mExtraText = StringUtil.toStringSafe(message.fileName);
        mFileSizeText = FileUtil.formatFileSize(message.size);
        mFileState = message.fileState;
        if (!sKeepSizeText) {
            mFileSizeText = FileUtil.formatFileSize(message.size);
        }
    }

    @Override
    public CharSequence generateMessageSummary(WwMessage.Message message, boolean hasReceiption, String sender,
            CharSequence summary, long conversationId, WwConversation.Conversation conversation) {
        // Only conversationId, message, the receipt flag and sender are used; summary and
        // conversation are ignored.
        return generateMessageSummary(conversationId, message, hasReceiption, sender);
    }

    public boolean generateSystemMessage() {
        try {
            boolean clockReminder = isClockReminder();
            String emptySuffix = "";
            WwRichmessage.OutFileSendFailMsg failMsg = null;
            WwRichmessage.CloudServiceOpenTips tips = null;
            boolean result = true;
            String summary;
            // The first chain picks the display type and summary, and the first matching check
            // wins, so a clock reminder is never treated as any later kind.
            if (clockReminder) {
                this.mDisplayType = 29;
                WwRichmessage.ClockArriveMessage clockMessage = null;
                try {
                    clockMessage = WwRichmessage.ClockArriveMessage.parseFrom(mSystemContent);
                } catch (Exception e) {
                    Logger3.error("MessageItem", "generateSystemMessage", e);
                }
                if (clockMessage != null) {
                    refRemoteMsgId = clockMessage.msgid;
                    summary = StringUtil.toPlainString(generateContent(clockMessage));
                } else {
                    // 解析失败时内容为被提醒消息的id
                    String msgIdText = StringUtil.toStringSafe(mSystemContent);
                    // Only a numeric string is taken as the referenced id; otherwise mRefMsgId
                    // keeps its earlier value.
                    if (StringUtil.isNumeric(msgIdText)) {
                        refRemoteMsgId = Long.valueOf(msgIdText);
                    }
                    summary = StringUtil.toPlainString(
                            generateClockArriveMessageContent(TimeFormatUtil.convertTime(sendTime)));
                }
            } else if (isReceiption()) {
                this.mDisplayType = 8;
                String msgIdText = StringUtil.toStringSafe(mSystemContent);
                if (StringUtil.isNumeric(msgIdText)) {
                    refRemoteMsgId = Long.valueOf(msgIdText);
                }
                summary = parseAsStringMessage(mSystemContent);
            } else if (isSystemAddMemberMessage()) {
                this.mDisplayType = 16;
                summary = parseAsStringMessage(mSystemContent);
            } else if (isSystemRedEnvelopeAckMessage()) {
                parseRedEnvelopeAckSystemMessage();
                // Red envelope acks get no summary here; their content is built in the second
                // chain.
                summary = "";
            } else if (isRoomChangeTips()) {
                this.mDisplayType = 4;
                RoomTipProto.RoomTipsList list = null;
                try {
                    list = RoomTipProto.RoomTipsList.parseFrom(mSystemContent);
                } catch (Exception e) {
                    Logger3.error("MessageItem", "generateSystemMessage RoomTipsList: ", e);
                }
                CharSequence sequence = generateContent(list, getConversationId());
                summary = StringUtil.toPlainString(sequence);
            } else if (isReceiptModeStartMessage()) {
                this.mDisplayType = 56;
                summary = parseAsStringMessage(mSystemContent);
            } else if (isOutFileSendFail()) {
                this.mDisplayType = 358;
                try {
                    failMsg = WwRichmessage.OutFileSendFailMsg.parseFrom(mSystemContent);
                    setOutFileSendFailMsg(failMsg);
                } catch (Exception e) {
                    Logger3.error("MessageItem", "generateSystemMessage failMsg: ", e);
                }
                summary = StringUtil.toPlainString(generateSummary(failMsg));
            } else if (isCloseCloudServiceOpenTips()) {
                this.mDisplayType = 361;
                try {
                    tips = WwRichmessage.CloudServiceOpenTips.parseFrom(mSystemContent);
                    setCloudServiceOpenTips(tips);
                } catch (Exception e) {
                    Logger3.error("MessageItem", "generateSystemMessage failMsg: ", e);
                }
                summary = StringUtil.toPlainString(generateSummary(tips));
            } else {
                this.mDisplayType = 4;
                summary = parseAsStringMessage(mSystemContent);
            }
            // This second chain sets mContent. Only its last branch can make the method return
            // false, which happens when the built content is empty.
            if (isSystemRedEnvelopeAckMessage()) {
                content = getRedEnvelopeAckSysMessageContent(getConversationId());
            } else if (isSystemPVMergeMultiMessage()) {
                content = getPVMergeMultiMessageContent();
            } else if (isSystemRoomDismissMessage()) {
                content = getRoomDismissMessageContent();
            } else if (isChatApplyMessage(getContentType())) {
                this.mDisplayType = 353;
                content = String.valueOf(getContentType());
            } else if (isRoomApplyMessage(getContentType())) {
                this.mDisplayType = 354;
            } else if (isChatDenyMessage(getContentType())) {
                this.mDisplayType = 355;
                content = summary;
            } else {
                // inviteMessage goes in. Type, extra text, target id and flag come back filled in
                // by the overload.
                SystemMessageResult messageResult = new SystemMessageResult();
                messageResult.inviteRoomMessage = this.mInviteRoomMessage;
                content = generateSystemMessage(getConversationId(), senderId, contentType, summary, false,
                        messageResult);
                mSystemFlag = messageResult.isFlag();
                int type = messageResult.getType();
                String suffix;
                // Types 100 and 104 add a full-width stop "。" unless the content already ends with
                // one, then append the extra text. For example, "A joined" becomes "A joined。"
                // followed by the extra text.
                if (type != 100) {
                    switch (type) {
                        case 104:
                            suffix = !StringUtil.toPlainString(content).endsWith("\u3002") ? "\u3002" : emptySuffix;
                            content = TextUtils.concat(content, suffix, messageResult.getExtraText());
                            mLinkActionType = messageResult.getType();
                            break;
                        case 105:
                            mLinkActionType = messageResult.getType();
                            mLinkMask = 256;
                            break;
                        case 106:
                            mLinkActionType = messageResult.getType();
                            mJumpTargetId = messageResult.getTargetId();
                            this.mDisplayType = 16;
                            break;
                        case 107:
                            // A 107 result is ignored entirely in VIP conversations. A non-zero
                            // target id gives display type 16. Otherwise, only content type 1006
                            // with an invite of type 4 maps to 129, using the invite's room id.
                            if (!isVipConv()) {
                                mExtraText = messageResult.getExtraText();
                                mLinkActionType = messageResult.getType();
                                if (messageResult.getTargetId() != 0L) {
                                    this.mDisplayType = 16;
                                    mJumpTargetId = messageResult.getTargetId();
                                } else if (contentType == 1006) {
                                    WwMessage.ExtraInviteRoomMessage inviteMessage = messageResult.inviteRoomMessage;
                                    if (inviteMessage != null && inviteMessage.inviteType == 4) {
                                        this.mDisplayType = 129;
                                        mJumpTargetId = inviteMessage.roomId;
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    suffix = !StringUtil.toPlainString(content).endsWith("\u3002") ? "\u3002" : emptySuffix;
                    content = TextUtils.concat(content, suffix, messageResult.getExtraText());
                    mLinkActionType = messageResult.getType();
                }
                result = !TextUtils.isEmpty(content);
            }
            // Link spans are applied to every system message, using the plain text of the final
            // mContent.
            generateExtraContent(null);
            return result;
        } catch (Throwable undeclared$) {
            // Checked exceptions are passed on through rethrow$ without being declared.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public byte[] getAppInfo() {
        return mAppInfo;
    }

    @Override
    public String getAttachPath() {
        // Null until the file message is finished.
        if (!isFileMessageFinished()) {
            return null;
        }
        String path;
        if (isFileMessageFinished()) {
            String fileId = mFileId;
            boolean useCache = true;
            CharSequence text;
            // The download path for the file id and name counts only if the file there is
            // non-empty.
            if (fileId != null && (text = this.content) != null) {
                path = FileDownloadEngine.getDownloadPath(fileId, text.toString(), true);
                if (FileUtil.getFileSize(path) > 0L) {
                    return path;
                }
            } else {
                path = null;
            }
            // A local copy is tried after the download path.
            String localPath = mLocalFilePath;
            if (localPath != null && FileUtil.exists(localPath)) {
                return mLocalFilePath;
            }
            if (isFtnPic(contentType)) {
                path = getPathFromGlideCache(mFileId, mMidThumbnailFileId, mThumbnailFileId);
                if (!FileUtil.exists(path)) {
                    path = getPathFromImageCacheEngine();
                }
            } else {
                // Type 7 looks up by mUrl and skips the first cache. Other types look up by
                // mFileId in both caches.
                int type = contentType;
                String key;
                if (type == 7) {
                    key = mUrl;
                } else {
                    key = mFileId;
                }
                if (type == 7) {
                    useCache = false;
                }
                if (useCache) {
                    path = FileCacheManager.getInstance().getCachedPath(key);
                }
                if (!FileUtil.exists(path)) {
                    path = FileCacheManager2.getInstance().getFilePath(key, useCache);
                }
            }
        } else {
            path = null;
        }
        // If nothing is found yet, the video url is tried, then the voice file named by the
        // content.
        if (!FileUtil.exists(path)) {
            path = getVideoUrl();
        }
        if (!FileUtil.exists(path) && this.content != null) {
            path = AudioPlayer.getInstance().getVoiceMsgFilePath(this.content.toString());
        }
        // Only a non-empty file is returned. Its path goes through getDecryptedPath for the root
        // directory, then "cps_video", then "voicemsg", each step taking the previous result.
        if (FileUtil.getFileSize(path) > 0L) {
            String localPath = WwFileCrypto.decryptFileToDir(FileUtilLocal.getRootDir(), FileUtil.getFileName(path), path);
            String videoPath = WwFileCrypto.decryptFileToDir("cps_video", FileUtil.getFileName(localPath), localPath);
            return WwFileCrypto.decryptFileToDir("voicemsg", FileUtil.getFileName(videoPath), videoPath);
        }
        return null;
    }

    public final int getBackgroundResource() {
        // Zero means no background.
        return mHasBackground ? DrawableRes5.messageBg : 0;
    }

    @Override
    public String getBaseForwardSummary() {
        // When no summary is cached, one is generated with an empty sender.
        return StringUtil.toPlainString(TextUtils.isEmpty(getSummary())
                ? generateMessageSummary(getConversationId(), message.getInfo(), hasReceiption(), "") : getSummary());
    }

    @Override
    public String getDotExtName() {
        int type = contentType;
        String ext;
        // Types 7, 14, 19 and 48 always give ".png". Types 8, 15, 20 and 49 take the last
        // extension of the file name, dot included; for example, "report.v2.pdf" gives ".pdf".
        // Content without a dot, empty content and any other type give "".
        if (type != 7 && type != 14 && type != 19 && type != 48) {
            if (type != 8 && type != 15 && type != 20 && type != 49 || TextUtils.isEmpty(content)) {
                ext = "";
            } else {
                int dotIndex = content.toString().lastIndexOf(".");
                ext = dotIndex >= 0 ? content.toString().substring(dotIndex, content.length()) : "";
            }
        } else {
            ext = ".png";
        }
        Logger3.debug("MessageItem", "NetSceneShareDoc getDotExtName ext: ", ext, " mContentType: ", contentType);
        return ext;
    }

    @Override
    public String getExtName() {
        // Type 102 is given an extension here, though getName and getFileIdType do not list it.
        int type = this.contentType;
        String ext = "";
        switch (type) {
            case 7:
            case 14:
            case 19:
            case 48:
                ext = "png";
                break;
            case 8:
            case 15:
            case 20:
            case 49:
            case 102:
                if (!TextUtils.isEmpty(this.content)) {
                    // Keeps everything after the last dot, so "report.pdf" gives "pdf". With no
                    // dot, lastIndexOf returns -1 and the start becomes 0, so "README" comes back
                    // whole as its own extension.
                    ext = this.content.toString().substring(this.content.toString().lastIndexOf(".") + 1, this.content.length());
                }
                break;
        }
        Logger3.debug(TAG, "NetSceneShareDoc getExtName ext: ", ext, " mContentType: ", Integer.valueOf(this.contentType));
        return ext;
    }

    @Override
    public byte[] getFakeCollectionMsgAppinfo() {
        // Returns an empty array rather than null when any level is missing.
        if (this.message == null || this.message.getInfo() == null || this.message.getInfo().fakeCollectionMsgAppinfo == null) {
            return new byte[0];
        }
        return this.message.getInfo().fakeCollectionMsgAppinfo;
    }

    @Override
    @Deprecated
    public WwRichmessage.FileMessage getFileContent() {
        if (getMessageEntity() instanceof WwRichmessage.FileMessage) {
            return (WwRichmessage.FileMessage) getMessageEntity();
        }
        // Never null. A fresh empty FileMessage is returned for other entities, so changes to it
        // are not kept.
        return new WwRichmessage.FileMessage();
    }

    @Override
    public long getFileEncryptSize() {
        // Zero is taken as "unknown", so the plain file size is used instead.
        if (this.fileEncryptSize == 0) {
            return this.fileSize;
        }
        return this.fileEncryptSize;
    }

    @Override
    public int getFileIdType() {
        // Type 8 maps to 1, the image-like types to 3, and anything else to -1.
        int type = this.contentType;
        int fileIdType = -1;
        switch (type) {
            case 7:
                fileIdType = 3;
                break;
            case 8:
                fileIdType = 1;
                break;
            case 14:
            case 15:
            case 19:
            case 20:
            case 48:
            case 49:
                fileIdType = 3;
                break;
        }
        Logger3.debug(TAG, "NetSceneShareDoc getFileIdType: ", Integer.valueOf(fileIdType), " mContentType: ", Integer.valueOf(this.contentType));
        return fileIdType;
    }

    public String getFileMessageH5Str(int i) {
        // Type 34 and unfinished files get the generic label. Otherwise text must be non-null,
        // since its file name is HTML-encoded into the line.
        return (i == 34 || !isFileMessageFinished()) ? "<div style=\"color:#262626;\">[文件]</div>" : String.format("<div style=\"color:#262626;\">[文件: %s] 可在邮件附件查看</div>", TextUtils.htmlEncode(this.content.toString()));
    }

    @Override
    public String getForwardMessageTitle() {
        if (this.forwardMessages == null) {
            return null;
        }
        return StringUtil.asString(this.forwardMessages.messageTitle);
    }

    @Override
    public ResourceKey getForwardSummary() {
        ResourceKey resourceKey = new ResourceKey();
        resourceKey.mValue = getBaseForwardSummary();
        return resourceKey;
    }

    public String getImageMessageH5Str(int imageIndex) {
        String imageUrl = this.url;
        if (imageUrl != null && this.contentType != 14 && this.contentType != 48) {
            imageUrl = String.format("%s/0", imageUrl);
        } else if (isFileMessageFinished()) {
            // A positive imageIndex numbers the image, as in "[图片2]". Zero or less gives the bare label.
            return imageIndex > 0 ? String.format("<div style=\"color:#262626;\">[图片%1$s] 可在邮件附件查看</div>", Integer.valueOf(imageIndex)) : String.format("<div style=\"color:#262626;\">[图片] 可在邮件附件查看</div>", new Object[0]);
        }
        // Reached when there is no url and the file is not finished.
        if (imageUrl == null) {
            return String.format("<div style=\"color:#262626;\">[无效图片]</div>", new Object[0]);
        }
        // The url is HTML-encoded once and used for both href and src. The "%%" in the template
        // yields a literal "%".
        String encodedUrl = TextUtils.htmlEncode(imageUrl);
        return String.format("<div><a href=\"%s\"><img style=\"max-width:100%% !important;\" src=\"%s\"/></a></div>", encodedUrl, encodedUrl);
    }

    @Override
    public int getImageSizeType() {
        // 0 for FTN pictures, 3 when an HD version exists, otherwise 2.
        return isFtnPic(getContentType()) ? 0 : ismIsHasHd() ? 3 : 2;
    }

    @Override
    public long getInviteMemberId() {
        try {
            // Takes the first element of the split content. Any failure along the way, such as a
            // missing message or info or a non-numeric value, returns -1.
            return Long.parseLong(splitMsgContent(parseAsStringMessage(message.getInfo()))[0]);
        } catch (Throwable th) {
            return -1L;
        }
    }

    public long[] getInviteMemberIds() {
        try {
            // Each element goes through parseLongSafe. A failure anywhere else in this path
            // returns an empty array rather than null.
            String[] splitMsgContent = splitMsgContent(parseAsStringMessage(message.getInfo()));
            ArrayList memberIds = new ArrayList();
            for (String idText : splitMsgContent) {
                memberIds.add(Long.valueOf(WwUtil.parseLongSafe(idText)));
            }
            return WwUtil.toLongArray(memberIds);
        } catch (Throwable th) {
            return new long[0];
        }
    }

    @Override
    public LinkMessageProto.LinkMessage getLinkMessage() {
        // Cached on first success. Later calls return the cached value even if getMessageEntity()
        // would now give something else.
        if (this.linkMessage == null && (getMessageEntity() instanceof LinkMessageProto.LinkMessage)) {
            this.linkMessage = (LinkMessageProto.LinkMessage) getMessageEntity();
        }
        return this.linkMessage;
    }

    @Override
    public Common.GovUnitInfo getMainUnitInfo() {
        Common.GovUnitInfo govUnitInfo = null;
        ContactInfo contactInfo = ConversationEngine.getInstance().getContactInfo(getSenderId());
        if (!(contactInfo == null || contactInfo.getUser() == null)) {
            govUnitInfo = contactInfo.getUser().getMainUnitInfo();
        }
        return govUnitInfo;
    }

    public CharSequence getMainUnitName() {
        ContactInfo contactInfo = ConversationEngine.getInstance().getContactInfo(getSenderId());
        // SaaS-only users report no unit name, the same as a missing contact.
        if (contactInfo == null || contactInfo.getUser() == null || contactInfo.getUser().isOnlySaasUser()) {
            return null;
        }
        return contactInfo.getUser().getMainUnitName();
    }

    @Override
    public WwMessage.MessageExtras getMessageExtra() {
        if (this.message != null && this.message.getInfo() != null) {
            return this.message.getInfo().extras;
        }
        return null;
    }

    @Override
    public WwMessage.ExtraContent getMessageExtraContent() {
        if (this.message != null && this.message.getInfo() != null) {
            return this.message.getInfo().extraContent;
        }
        return null;
    }

    @Override
    public WwMessage.ExtraSourceNet getMessageSourceNet() {
        return getMessageSourceNet(this);
    }

    @Override
    public int getMessageSourceNetStatus() {
        return getMessageSourceNetStatus(this);
    }

    @Override
    public String getName() {
        int type = this.contentType;
        String name = "";
        switch (type) {
            case 7:
            case 14:
            case 19:
            case 48:
                name = WwUtil.getStringRes(StringRes10.fileLabel);
                break;
            case 8:
            case 15:
            case 20:
            case 49:
                if (!TextUtils.isEmpty(this.content)) {
                    name = this.content.toString();
                    break;
                }
                break;
        }
        Logger3.debug(TAG, "NetSceneShareDoc getFileName name: ", name, " mContentType: ", Integer.valueOf(this.contentType));
        return name;
    }

    @Override
    public String getNameWithoutExt() {
        String name = getName();
        String extSuffix = "." + getExtName();
        // Strips "." plus the extension only when the name really ends with it. When getExtName
        // returned the whole dotless name, the suffix is ".README", which cannot match, so the
        // name is kept. Type 102 gets an extension but an empty name here, so it stays "".
        return (name == null || !name.endsWith(extSuffix)) ? name : name.substring(0, name.length() - extSuffix.length());
    }

    @Override
    public Message getOriginalMessage(boolean convertFile) {
        // Rewrites the stored info in place, and only when its contentType differs from this
        // item's. The content is re-encoded from getFileContent(), and the change is pushed back
        // through setInfo.
        if (convertFile && this.message != null && getFileContent() != null && isFileMessage()) {
            WwMessage.Message info = this.message.getInfo();
            if (info.contentType != getContentType()) {
                info.contentType = getContentType();
                info.content = MessageNano.toByteArray(getFileContent());
                this.message.setInfo(info);
            }
        }
        return this.message;
    }

    @Override
    public CharSequence getQuoteSummary() {
        CharSequence formatText = StringUtil2.formatText(this.content);
        if (StringUtil.length(formatText) > 500) {
            formatText = formatText.subSequence(0, 500);
        }
        return formatText;
    }

    @Override
    public QyDiskProto.QyFileForwardInfo getQyFileForwardInfo() {
        if (!isFileMessage()) {
            return null;
        }
        try {
            // The content is parsed afresh from the stored message. A missing message or bad bytes
            // are logged and give null.
            WwRichmessage.FileMessage parseFrom = WwRichmessage.FileMessage.parseFrom(this.message.getInfo().content);
            if (isFromQyDiskFileMessage()) {
                return QyDiskProto.QyFileForwardInfo.parseFrom(parseFrom.qyFileForwardInfo);
            }
            return null;
        } catch (Exception e) {
            WwLog.logException(TAG, "getQyFileForwardInfo() Exception. ", e);
            return null;
        }
    }

    @Override
    public int getRevokTime() {
        WwMessage.MessageExtras messageExtra = getMessageExtra();
        if (messageExtra != null) {
            // 0 when there are no extras.
            return (int) messageExtra.revokeTime;
        }
        return 0;
    }

    @Override
    public byte[] getRoomCode() {
        return this.inviteRoomMessage == null ? null : this.inviteRoomMessage.roomCode;
    }

    @Override
    public WwMessage.ExtraContent getSaasMessageExtraContent() {
        // Returned only when the message carries a SaaS message. Otherwise null even if
        // extraContent is set.
        if (this.message != null && this.message.hasSaasMessage() && this.message.getInfo() != null) {
            return this.message.getInfo().extraContent;
        }
        return null;
    }

    @Override
    public WwRichmessage.API_TaskCard getTaskMsg() {
        if (this.extraEntity instanceof WwRichmessage.API_TaskCard) {
            return (WwRichmessage.API_TaskCard) this.extraEntity;
        }
        return null;
    }

    @Override
    public int getTcntDocMessageType() {
        if (this.contentType != 13 || getMessageEntity() == null || !(getMessageEntity() instanceof LinkMessageProto.LinkMessage)) {
            return 0;
        }
        WwRichmessage.TcntDocumentMessage tcntDocument = LinkMessageConverter.toTcntDocument((LinkMessageProto.LinkMessage) getMessageEntity());
        if (tcntDocument == null) {
            return 0;
        }
        return tcntDocument.docType;
    }

    public String getTextMessageH5Str() {
        if (this.content == null) {
            return null;
        }
        String encodedText = TextUtils.htmlEncode(this.content.toString());
        // The receipt prefix appears only when the corp does not force continuous receipts and
        // this message has a receipt. Null text gives null, not an empty div.
        return (CorpManager.getInstance().isSupportForceContinuousReceipt() || !hasReceiption()) ? String.format("<div style=\"color:#262626;\">%s</div>", encodedText) : String.format("<div style=\"color:#262626;\">[回执消息]%s</div>", encodedText);
    }

    @Override
    public CharSequence getTitleSuffix() {
        ContactInfo contactInfo = ConversationEngine.getInstance().getContactInfo(getSenderId());
        if (contactInfo == null || contactInfo.getUser() == null) {
            return "";
        }
        // Only used for the sender's own corp: the cross-deploy label plus corp name, or empty.
        CharSequence concat = contactInfo.isCrossDeployContact() ? TextUtils.concat(WwUtil.getStringRes(StringRes10.crossDeployLabel), contactInfo.getUser().getCrossDeployCorpName()) : "";
        if (!CorpManager.getInstance().isSelfCorp(getFromCorp())) {
            // For other corps, the stranger label comes first, then the WeChat suffix, then the
            // masked corp name. nullToEmpty means this never returns null.
            return StringUtil.nullToEmpty(WechatContactManager.getInstance().isWechatStranger(contactInfo.getUserId()) ? WwUtil.getStringRes(StringRes10.strangerLabel) : contactInfo.isWechatUser() ? ContactNavigator.getInstance().adaptWechatSuffix() : CorpManager.getInstance().getMaskedCorpName(contactInfo.getUser(), false, ""));
        }
        return StringUtil.nullToEmpty(concat);
    }

    @Override
    public int getTitleSuffixColorResId() {
        int i = ColorRes10.colorDefault;
        ContactInfo contactInfo = ConversationEngine.getInstance().getContactInfo(getSenderId());
        if (contactInfo != null) {
            if (contactInfo.isWechatUser()) {
                i = ColorRes10.colorWechat;
            } else if (!contactInfo.isExternal() && contactInfo.isCrossDeployContact()) {
                i = ColorRes10.colorExternal;
            }
        }
        return i;
    }

    @Override
    public CharSequence getTitleWithCorpSuffix(String str, int i, int i2) {
        return formatMessageTitle(getTitle(), getSenderId(), getFromCorp(), str, i, i2);
    }

    @Override
    public String getUrlOrFileId() {
        // A non-empty fileId is preferred over url. If both are missing the result is "", never
        // null.
        String urlOrFileId = (this.fileId == null || this.fileId.length() <= 0) ? this.url : this.fileId;
        if (urlOrFileId == null) {
            urlOrFileId = "";
        }
        Logger3.debug(TAG, "NetSceneShareDoc getUrlOrFileId: ", urlOrFileId, " mContentType: ", Integer.valueOf(this.contentType));
        return urlOrFileId;
    }

    @Override
    public String getmThumbnailFileId() {
        Logger3.info(TAG, "getmThumbnailFileId", this.thumbnailFileId);
        return this.thumbnailFileId;
    }

    @Override
    public boolean hasClock() {
        return isPrivateClock() || isPublicClock();
    }

    @Override
    public boolean hasReceiption() {
        return this.hasReceiption;
    }

    @Override
    public boolean interceptGetUnitInfo() {
        // Checks senderUser directly, unlike the contact lookups used for the unit name.
        return this.senderUser != null && this.senderUser.isOnlySaasUser();
    }

    @Override
    public boolean isAppBrandMessage() {
        if (this.contentType == 13 && getMessageEntity() != null && (getMessageEntity() instanceof LinkMessageProto.LinkMessage)) {
            return LinkMessageConverter.isAppBrandLink((LinkMessageProto.LinkMessage) getMessageEntity());
        }
        return false;
    }

    @Override
    public boolean isAppConversation() {
        return isAppConversation(getConversationType());
    }

    @Override
    public boolean isAtMeRedEnvelope() {
        return this.hongBaoContent != null && this.hongBaoContent.tovidlist != null && isAtMeIncentiveRedEnvelope(this.hongBaoContent);
    }

    @Override
    public boolean isCalendarCardMessage() {
        // Covers content types 515 and 516. For CalEventShareBaseMessageItem, meeting-detail cards
        // are left out.
        if ((this instanceof CalEventShareBaseMessageItem ? !((CalEventShareBaseMessageItem) this).isMeetingDetailCard() : true) && (getContentType() == 516 || getContentType() == 515)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isCanFavorite() {
        // Types 26 and 34 are always favoritable and skip the checks below. Unlisted types never
        // are.
        switch (this.contentType) {
            case 26:
            case 34:
                return true;
            case 0:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 31:
            case 32:
            case 33:
            case 35:
            case 36:
            case 37:
            case 38:
            case 45:
            case 48:
            case 49:
            case 50:
            case 51:
            case 64:
            case 80:
            case 221:
            case 570:
            case 601:
            case 656:
            case 10004:
                // outgoing messages can only be favorited once their send status is 2
                return !(NameCardManager.getInstance().isNameCardLinkMessage(this) || (isEncryptMessage() && !isMessageDecryptSucc()) || isReadBurn() || isFileSecret()) && !(isOutgoing() && this.status != 2);
            default:
                return false;
        }
    }

    @Override
    public boolean isChatApplyMessageItem() {
        return isChatApplyMessageItem(this.contentType);
    }

    @Override
    public boolean isCloseCloudServiceOpenTips() {
        return 600 == this.contentType;
    }

    @Override
    public boolean isCross() {
        ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(getConversationId());
        return conversationItem != null && conversationItem.isCrossDeploy();
    }

    @Override
    public boolean isCrossNetworkLimited() {
        return isCrossNetworkLimited(this);
    }

    @Override
    public boolean isDocumentMessage() {
        if (this.contentType == 13 && getMessageEntity() != null && (getMessageEntity() instanceof LinkMessageProto.LinkMessage)) {
            return LinkMessageConverter.isDocumentLink((LinkMessageProto.LinkMessage) getMessageEntity());
        }
        return false;
    }

    @Override
    public boolean isEmergencyNotify() {
        // Only in conversation type 6, with content type 601 or 93.
        return (getConversationType() == 6 && getContentType() == 601) || (getConversationType() == 6 && getContentType() == 93);
    }

    @Override
    public boolean isEncryptMessage() {
        if (this.message != null) {
            // Prefers the parsed message and falls back to the raw one when there is none.
            return FeatureFlags2.isEncrypted(this.message);
        }
        return FeatureFlags2.isEncryptedRaw(this.message);
    }

    public boolean isEncryptMessageSendFail() {
        // Every level is null-checked, so a message without extras counts as not failed.
        return this.message != null && this.message.getInfo() != null && this.message.getInfo().extras != null && this.message.getInfo().extras.sendErrorCode == 30;
    }

    @Override
    public boolean isFileMessage() {
        return isFileMessage(this.contentType);
    }

    @Override
    public boolean isFileMessageFinished() {
        // The order matters. An existing local copy wins outright. With a fileId, non-image types
        // ask the download engine, which needs text to be non-null. The image types 7/14/19/48
        // fall through to the cache checks below.
        if (this.localFilePath != null && FileUtil.fileExists(this.localFilePath)) {
            return true;
        }
        if (this.fileId != null) {
            switch (this.contentType) {
                case 7:
                case 14:
                case 19:
                case 48:
                    break;
                default:
                    return FileDownloadEngine.isDownloadComplete(this.fileId, this.content.toString(), this.fileSize);
            }
        }
        if (isFtnPic(this.contentType)) {
            // An FTN picture counts as finished if any one of its three ids is cached.
            return FileCacheManager2.getInstance().isCachedFile(this.fileId, 0, true) || FileCacheManager2.getInstance().isCachedFile(this.imageFileId, 0, true) || FileCacheManager2.getInstance().isCachedFile(this.thumbnailFileId, 0, true);
        }
        // Type 7 is looked up by url and everything else by fileId. The second argument is false
        // only for type 7.
        return FileCacheManager2.getInstance().getCachedFile(this.contentType == 7 ? this.url : this.fileId, this.contentType != 7) != null;
    }

    @Override
    public boolean isFileSecret() {
        return isFileMessage() && this.fileMessage != null && this.fileMessage.safeflag == 1;
    }

    public boolean isFromFeedbackConv() {
        ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(getConversationId());
        if (conversationItem == null || !conversationItem.isNewFeedback()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isGroupNotice() {
        return isGroupNotice(getFlag());
    }

    @Override
    public boolean isImageMessage() {
        return isImageMessage(this.contentType);
    }

    public boolean isKFMenu() {
        if (getMessageExtraContent() != null && getMessageExtraContent().hasExtension(WwMessage.isKfMenuMsg)) {
            return getMessageExtraContent().getExtension(WwMessage.isKfMenuMsg).booleanValue();
        }
        return false;
    }

    @Override
    public boolean isLinkMessageSupportMergeForward() {
        if (this.contentType == 13) {
            try {
                // Called only to fill the cached linkMessage. Any parse failure is swallowed, and
                // the answer is always true.
                getLinkMessage();
            } catch (Exception ignored) {
            }
        }
        return true;
    }

    public boolean isMessageDecryptSucc() {
        // Same fallback, using decryptStatus when no parsed message exists.
        return this.message != null ? FeatureFlags2.isDecryptSucc(this.message) : FeatureFlags2.isDecryptSuccRaw(this.decryptStatus);
    }

    public boolean isMultipleMessage() {
        // && binds tighter than ||, so type 123 is multiple whatever its forward messages are.
        return 123 == this.contentType || getForwardMessages() != null && getForwardMessages().isMixedMessage;
    }

    @Override
    public boolean isNativeMessage() {
        WwMessage.MessageExtras messageExtra = getMessageExtra();
        if (messageExtra != null) {
            return messageExtra.isNativeSendMessage;
        }
        return false;
    }

    @Override
    public boolean isNewUserItem() {
        return isNewUserItem(this.contentType);
    }

    @Override
    public boolean isSecretFileData() {
        return isSecretFileData(this.contentType, getFlag());
    }

    @Override
    public boolean isSelfSend() {
        return isLoginUser(getSenderId());
    }

    @Override
    public boolean isSupportForward() {
        // The checks run in order. A revoked message never forwards. A name-card link forwards
        // even if the file is secret. A secret file blocks every later rule.
        if (isRevoked()) {
            return false;
        }
        if (NameCardManager.getInstance().isNameCardLinkMessage(this)) {
            return true;
        }
        if (isFileSecret()) {
            return false;
        }
        return isSupportOneByOneForward(this) || isSupportMergeForward() || (this.contentType == 13 || this.contentType == 4 || this.contentType == 36 || this.contentType == 41 || this.contentType == 63 || this.contentType == 145 || this.contentType == 516 || this.contentType == 579 || this.contentType == 581 || this.contentType == 78);
    }

    @Override
    public boolean isSupportMergeForward() {
        // Name-card links and read-burn messages never merge-forward. isSupportForward and
        // isSupportMultiSelect both inherit this.
        if (NameCardManager.getInstance().isNameCardLinkMessage(this) || isReadBurn()) {
            return false;
        }
        return isSupportMergeForward(this);
    }

    @Override
    public boolean isSupportMultiSelect() {
        switch (getContentType()) {
            case 16:
            case 18:
            case 40:
            case 54:
            case 62:
            case 89:
            case 213:
            case 501:
            case 516:
            case 579:
            case 581:
                return true;
            default:
                return isSupportMergeForward();
        }
    }

  @Override
  public boolean isSupportOriginalForward() {
    int msgType = getContentType();

    // These are the content types, plus multiple messages and announcements, that can be forwarded
    // as the original message. Any other type returns false.
    if (msgType == 0 ||
            msgType == 1 ||
            msgType == 2 ||
            msgType == 3 ||
            msgType == 8 ||
            msgType == 7 ||
            msgType == 15 ||
            msgType == 14 ||
            msgType == 20 ||
            msgType == 49 ||
            msgType == 19 ||
            msgType == 48 ||
            msgType == 5 ||
            msgType == 17 ||
            msgType == 23 ||
            msgType == 22 ||
            msgType == 51 ||
            msgType == 6 ||
            MessageTypeHelper.isExtendedType(msgType) ||
            msgType == 13 ||
            msgType == 29 ||
            msgType == 104 ||
            msgType == 35 ||
            msgType == 601 ||
            msgType == 33 ||
            msgType == 31 ||
            msgType == 32 ||
            msgType == 38 ||
            msgType == 10004 ||
            msgType == 37 ||
            msgType == 41 ||
            msgType == 45 ||
            msgType == 42 ||
            msgType == 221 ||
            msgType == 78 ||
            msgType == 80 ||
            isMultipleMessage() ||
            msgType == 579 ||
            msgType == 581 ||
            msgType == 516 ||
            msgType == 570 ||
            msgType == 656 ||
            msgType == 594 ||
            isAnnounce()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean isSupportSendMail() {
    // Read-burn messages are rejected first, then the excluded content types, and only then the
    // view type is checked.
    if (isReadBurn()) {
      return false;
    }
    // 名片、私密文件及部分消息类型不支持发送到邮件
    if (NameCardManager.getInstance().isNameCardLinkMessage(this) || isFileSecret() || contentType == 26 ||
        contentType == 34 || contentType == 516 || contentType == 515
        || contentType == 579 || contentType == 145 || contentType == 41) {
      return false;
    }
    int viewType = getViewType();
    if(viewType == 2 ||
            viewType == 3 ||
            viewType == 6 ||
            viewType == 7 ||
            viewType == 9 ||
            viewType == 10 ||
            viewType == 11
    ){
      // 附件类消息需有附件路径才可发送
      return !StringUtil.isEmpty(getAttachPath());
    }
    // These view types can never be sent to mail.
    if(viewType == 48 ||
            viewType == 49 ||
            viewType == 12 ||
            viewType == 13){
      return false;
    }
    return true;
  }

  @Override
  public boolean isSupportOriginalMergeForward() {
    return isSupportOriginalMergeForward(this);
  }

  @Override
  public boolean isTcntOrMailDocDisscussMessage() {
    // Only content type 13 whose entity is a LinkMessage can qualify. Every other case returns
    // false.
    if (this.contentType != 13 || getMessageEntity() == null || !(getMessageEntity() instanceof LinkMessageProto.LinkMessage)) {
      return false;
    } else {
      return LinkMessageConverter.isDocDiscussLink((LinkMessageProto.LinkMessage) getMessageEntity());
    }
  }

  @Override
  public boolean isTcntOrMailDocMessage() {
    if (this.contentType != 13 || getMessageEntity() == null || !(getMessageEntity() instanceof LinkMessageProto.LinkMessage)) {
      return false;
    } else {
      return LinkMessageConverter.isTcntDocLink((LinkMessageProto.LinkMessage) getMessageEntity())
          || LinkMessageConverter.isMailDocLink((LinkMessageProto.LinkMessage) getMessageEntity())
          || LinkMessageConverter.isTcntSheetLink((LinkMessageProto.LinkMessage) getMessageEntity())
          || LinkMessageConverter.isTcntFormLink((LinkMessageProto.LinkMessage) getMessageEntity());
    }
  }

  @Override
  public boolean isSystemItem()
  {
    return isSystemItem(contentType);
  }

  @Override
  public boolean isTextMessage() {
    return isTextMessage(contentType);
  }

  @Override
  public boolean isUserItem()
  {
    return isUserItem(contentType);
  }

  @Override
  public boolean isVipConv() {
    // Returns false when the conversation is not found.
    ConversationItem conv = ConversationEngine.getInstance().getConversationItem(getConversationId());
    if (conv != null) {
      return conv.isVip();
    }
    return false;
  }

  @Override
  public boolean isVoiceMessage() {
    return isVoiceMessage(contentType);
  }

  @Override
  public void onMsgUpdate(Message msg) {
    if (msg != null && msg.getInfo() != null) {
      // The clock state is captured before build overwrites this item, so the clock-changed event
      // below can compare the old and new state.
      boolean oldHasClock = hasClock();
      build(this,null,msg);

      if (isRevoked()) {
        String base64 = Base64Util.encode(MessageNano.toByteArray(msg.getInfo()));
        AppLogger.e("MessageItem", "onMsgUpdate revoke msg base64 encode str is " + base64);
      }

      VoiceMessageTransformHelper.getInstance().onMessageTransformStateChanged(getConversationID(), msg);
      MessageUpdateHelper.getInstance().onMessageUpdate(getConversationID(),msg);

      new StringBuilder().append("onMsgUpdate isAvailable:").append(isAvailable()).append(",isRevoked:").append(this.isRevoked()).append(",hasReceiption:").append(hasReceiption()).append(",hasClock:").append(hasClock());

      // The flag is applied again from the fresh info after build, so hasReceiption, checked
      // below, reflects the updated message.
      setFlag(msg.getInfo().flag);
      WwUtil.getSingletonHelper().publish("topic_message_list_update", 116, 0, 0, getConversationId());

      if (isRevoked()) {
        RevokedMessageInfo info = new RevokedMessageInfo();
        info.setId(getId());
        info.setSubId(getSubId());
        info.setSenderId(getSenderId());
        info.setRemoteId(getRemoteId());
        info.setContentType(contentType);
        WwUtil.getSingletonHelper().publish("topic_message_list_message_revoke", 104, 0, 0, info);
        // The revoke event is published first, and only then does this item stop observing. A
        // revoked item gets no further updates.
        removeObserver();
      }
      if (hasReceiption()) {
        WwUtil.getSingletonHelper().publish("topic_message_list_message_receipted", 106, 0, 0, msg.getInfo().id);
      }
      // The event is skipped only when no clock was present before and none is present now.
      // Adding, removing or keeping a clock all publish it.
      if (oldHasClock != hasClock() || hasClock()) {
        WwUtil.getSingletonHelper().publish("topic_message_list_clock_changed", 109, 0, 0, null);
      }
    } else {
      new StringBuilder().append("onMsgUpdate message is null").append(msg == null?false:true);
    }
  }

  @Override
  public void setRtxNotifyMessage(WwRichmessage.RTXNotifyMessage message) {
    this.messageEntity = message;
    // Each payload setter refreshes the content, so the displayed text follows the new payload.
    refreshContent();
  }

  @Override
  public final boolean refreshContent() {
    return refreshContent(false);
  }

  @Override
  public void setAdminMessage(AdminMessageProto.AdminMessage message) {
    this.adminMessage = message;
    refreshContent();
  }

  @Override
  public void setCheckinPush(WwRichmessage.CheckinPushMessage msg) {
    this.checkinPushMessage = msg;
    refreshContent();
  }

  @Override
  public void setEmojiContent(WwRichmessage.EmotionMessage emotionMessage, boolean refreshContent, boolean fromCloseEmojiGroup) {
    EmojiInfo emojiInfo;

    // A null message is replaced with an empty one so its fields can be read below.
    if (emotionMessage == null)
      emotionMessage = new WwRichmessage.EmotionMessage();

    this.emotionMessage = emotionMessage;

    // Emoji info is looked up only for type 2. For any other type, the previously stored emojiInfo
    // is kept.
    if (this.emotionMessage.type == 2) {
      this.emojiInfo = EmojiDirUtil.getInstance().getEmojiInfo(this.emotionMessage);
    }

    emojiInfo = this.emojiInfo;
    if (emojiInfo != null) {
      emojiInfo.setImageWidth(this.emotionMessage.width);
      emojiInfo.setImageHeight(this.emotionMessage.height);

      // isFromSaas follows the current message and is false when there is no message.
      if (getMessage() != null && getMessage().isSaasMessage())
        emojiInfo.isFromSaas = true;
      else
        emojiInfo.isFromSaas = false;
    }

    // This logs the case where no emoji info could be resolved for the content.
    if (this.emojiInfo == null) {
      LogUtil.log(5, "MessageItem", "setEmojiContent, " + this.emotionMessage.type + ", " + StringUtil.toSafeString(this.emotionMessage.groupId) + ", " + StringUtil.toSafeString(this.emotionMessage.md5) + ", " + this.emojiInfo + ", " + StringUtil.toSafeString(this.emotionMessage.url) + ", " + fromCloseEmojiGroup);
    }

    this.emojiFlag = fromCloseEmojiGroup;

    if (refreshContent)
      refreshContent();
  }

  @Override
  public void setEmojiInfo(EmojiInfo emojiInfo) {
    // emojiInfo must not be null, because it is dereferenced right away.
    LogUtil.d("MessageItem", "setEmojiInfo", emojiInfo.toString());
    this.emojiInfo = emojiInfo;

    if (getMessage() != null && getMessage().isSaasMessage())
      emojiInfo.isFromSaas = true;
    else
      emojiInfo.isFromSaas = false;
  }

  @Override
  @Deprecated
  public void setFileContent(WwRichmessage.FileMessage fileContent) {
    // The field is set even if setting the entity fails, since any exception from that call is
    // ignored.
    this.fileMessage = fileContent;
    try {
      setMessageEntity((T)fileContent);
    } catch (Exception e) {
    }
  }

  @Override
  @Deprecated
  public void setVideoContent(WwRichmessage.VideoMessage videoContent) {
    this.videoMessage = videoContent;
    try {
      setMessageEntity((T)videoContent);
    } catch (Exception e) {
    }
  }

  @Override
  public void setFlag(int flag) {
    this.flag = flag;
    // Bit 0x2 of the flag marks a message that carries a receipt. Always set the flag through this
    // method rather than assigning the field, because it also recomputes hasReceiption,
    // receiptionAcked and the voice flag.
    hasReceiption = ((0x2 & flag) != 0);
    receiptionAcked = isReceiptionAcked(flag);
    updateVoiceFlag();
  }

  @Override
  public void setForwardMessages(ForwardMessageProto.ForwardMessages msgs) {
    this.forwardMessages = msgs;
    refreshContent();
  }

  @Override
  public void setLinkMessages(LinkMessageProto.LinkMessage msgs) {
    this.linkMessage = msgs;
    refreshContent();
  }

  @Override
  public void setLocationMessages(WwRichmessage.LocationMessage msgs) {
    this.locationMessage = msgs;
    refreshContent();
  }

  @Override
  public void setMail(WwMail.NewMailTips mailTips)
  {
    this.mailTips = mailTips;
    refreshContent();
  }

  @Override
  public void setMessage(Message msg) {
    if (msg == null) {
      return;
    }
    // The fields below are all read from originalMessage, so it has to be replaced first. If the
    // new info is null, only the stored message changes and every other field keeps its old value.
    updateOriginalMessage(msg);
    WwMessage.Message origMsg = message.getInfo();
    if (origMsg == null)
      return;

    setRemoteConversationId(origMsg.conversationId);
    setLocalId(origMsg.id);
    setRemoteId(origMsg.remoteId);
    setConversationType(origMsg.convType);
    setSequence(origMsg.seq);
    setSenderId(origMsg.sender);
    setDevInfo(origMsg.devinfo);
    setContentType(origMsg.contentType);
    // setFlag must run before updateMessageExtra, because updateMessageExtra reads hasReceiption
    // to decide whether to build the receipt text.
    setFlag(origMsg.flag);
    setSendTime(origMsg.sendTime);
    setFileUrl(origMsg.url);
    setAppInfo(origMsg.appinfo);
    setStauts(origMsg.state);
    setReceiptionAckState(origMsg.ackSendState);
    updateMessageExtra();
  }

  @Override
  public void setOriginalMessage(Message msg) {
    if (msg == null) {
      return;
    }
    updateOriginalMessage(msg);
    WwMessage.Message origMsg = message.getInfo();
    if (origMsg == null)
      return;

    setRemoteConversationId(origMsg.conversationId);
    setLocalId(origMsg.id);
    setRemoteId(origMsg.remoteId);
    // This matches setMessage except that convType goes through setMessageType instead of
    // setConversationType.
    setMessageType(origMsg.convType);
    setSequence(origMsg.seq);
    setSenderId(origMsg.sender);
    setDevInfo(origMsg.devinfo);
    setContentType(origMsg.contentType);
    setFlag(origMsg.flag);
    setSendTime(origMsg.sendTime);
    setFileUrl(origMsg.url);
    setAppInfo(origMsg.appinfo);
    setStauts(origMsg.state);
    setReceiptionAckState(origMsg.ackSendState);
    updateMessageExtra();
  }

  public final boolean setMessageEntity(T content) {
    this.messageEntity = content;
    // A failure in onSetMessageEntity is ignored, so the content is still refreshed. The result is
    // that of refreshContent.
    try {
      onSetMessageEntity();
    } catch (Throwable e) {
    }
    return refreshContent();
  }

  public final boolean setOriginalData(byte[] originalData) {
    this.originalData = originalData;
    MessageNano content = null;
    try {
      // If the data can't be parsed, content stays null and the entity is then set to null.
      content = (MessageNano) WwUtil.unwrap(parseMessage(originalData));
    } catch (Throwable e) {
    }

    boolean result = false;
    // Any exception thrown while setting the entity makes this method return false.
    try {
      result = setMessageEntity((T)content);
    } catch (Throwable e) {
    }
    return result;
  }

  @Override
  public void setPVMergeSingleConvMessage(WwPvmerge.PVMergeSingleConvMsg msg) {
    this.pvMergeMessage = msg;
    refreshContent();
  }

  @Override
  public void setRichMessage(WwRichmessageBase.RichMessage richMessage) {
    this.richMessage = richMessage;
    refreshContent();
  }

  @Override
  public void setSystemRoomRuleMessages(long[] memberIds, long[] forbidVids)
  {
    // Unlike the other setters, this one does not refresh the content.
    this.memberIds = memberIds;
    this.forbidVids = forbidVids;
  }

  @Override
  public void setVoiceContent(WwRichmessage.FileMessage voiceContent) {
    // The voice payload is stored as file content, and its download starts only afterwards.
    setFileContent(voiceContent);
    downloadVoiceFile();
  }

  @Override
  public String toString(boolean singleLine) {
       return StringUtil.concat("ConversationId:" + getConversationId(), "\nRemoteConversationId:" + getRemoteConversationId(),
    "\nLocalId:" + getId(), "\nRemoteId:" + getRemoteId(), "\nMessageSubId::" + getSubId(),
    "\nSenderId:" + getSenderId(), "\nContentType:" + getContentType(), "\nViewType:" + getViewType(), "\nmRefRemoteMsgId:" +  this.refRemoteMsgId,  "\ngetFlag: 0x" + Integer.toHexString(getFlag()),
    "\nvid:" + AccountManager.getInstance().getLoginUserId(), "\nisOutgoing:" + isOutgoing() , "\nSendTime:" + getSendTime(),
    "\nMessageState:" + getStatus(), "\nPhotoUrl:" + getPhotoUrl(), "\nFileUrl:" + getFileUrl(), "\nFileSize:" + getFileSize(),
    "\nPicWidth:" + getPicWidth() , "\nPicHeight:" + getPicHeight() , "\nVideoUrl:" + getVideoUrl(),
    "\nReceiptionAckSendState:" + getReceiptionAckSendState(),
    "\nhasReceiption:" + hasReceiption(),
    "\nisReceiptionAcked:" + isReceiptionAcked(),
    "\nIsVoiceUnread:" + voiceUnread,
    "\nisRevoked:" + isRevoked(),
    "\ngetClockState:" + getClockState(),
    "\ngetClockDesc:" + getClockDesc(),
    "\ngetDisplaySeqenceNo:" + getDisplaySeqenceNo(),
    "\ncontent:" + StringUtil.abbreviate(getContent(), 3),
    "\nmd5:" + TaskIdGenerator.toHex(getMd5()),
    "\nappInfo:" + StringUtil.toSafeString(this.appInfo),
    "\nmFileState:" + this.fileState,
    "\nThumbnailFileId:" + getmThumbnailFileId(),
    "\nFileId:" + getFileId());
  }

  @Override
  public String toString_aboutSort() {
    String result = " senderId: " + getSenderId() + " contentType: " + getContentType() + " displaySequenceNo: " + getDisplaySeqenceNo() + " remoteId: " + getRemoteId() + " sendTime: " + getSendTime() + " localId: " + getLocalId() + " subId: " + getSubId() + " displayNo: " + getDisplaySeqenceNo();
    return result;
  }

  /**
   *  16 字节的 aesKey 转为 base64 编码
   */
  @Override
  public void transferAesKeyToBase64() {
    if(fileMessage != null){
      byte[] aesKey = fileMessage.aesKey;
      // Only a key of exactly 16 bytes is converted. A key of any other length is left unchanged.
      if(aesKey.length == 16){
        fileMessage.aesKey = ByteCipher.encode(aesKey, 2);
        // The converted key is stored again through setFileContent, so the message entity sees it
        // too.
        setFileContent(fileMessage);
      }
    }

    if(message != null){
      WwMessage.Message message = this.message.getInfo();
      WwRichmessage.FileMessage _fileMessage = null;
      try{
          // If the content can't be parsed, the original message is left untouched.
          _fileMessage = WwRichmessage.FileMessage.parseFrom(this.message.getInfo().content);
      } catch (InvalidProtocolBufferNanoException e){
      }

      if (_fileMessage != null){
        byte[] aesKey = _fileMessage.aesKey;
        if(aesKey.length == 16){
            _fileMessage.aesKey = ByteCipher.encode(aesKey, 2);
        }
        // The original message content is written back even when its key was not 16 bytes long and
        // so was not converted.
        message.content = MessageNano.toByteArray(_fileMessage);
        this.message.setInfo(message);
      }
    }
  }

  @Override
  public void updateMessageExtra() {
    if (message == null)
      return;
    WwMessage.Message origMsg = message.getInfo();
    if (origMsg == null) {
      return;
    }
    WwMessage.MessageExtras msgExtras = origMsg.extras;
    if (msgExtras == null)
      return;

    this.sendErrorCode = msgExtras.sendErrorCode;
    setDecryptRet(msgExtras.decryptRet);
    // Derived receipt fields are reset before they are recomputed, so a later update never keeps
    // values from an earlier one.
    selectedIndex = -1;
    allReceipted = false;
    isEdited = false;
    cardStyle = 0;
    unreadMemberIds.clear();
    readMemberIds.clear();
    int textColor = 0;

    // 计算回执提示文本、颜色与样式
    if (hasReceiption) {
      SpannableStringBuilder spannableStr = new SpannableStringBuilder();
      if (isOutgoing()) {
        ConversationItem conversationItem = ConversationEngine.getInstance().findConversationItem(getConversationID());
        long[] unreaduins = msgExtras.unreaduins;
        if (unreaduins != null) {
          for (Long uin : unreaduins) {
            // Only ids that are still members of the conversation are kept. If the conversation
            // can't be found, both lists stay empty.
            if (conversationItem != null && conversationItem.containsMember(uin))
              unreadMemberIds.add(uin);
          }
          // This is the number of unread members that were kept. It stays -1 when the extras carry
          // no unread list.
          selectedIndex = WwUtil.sizeOf(unreadMemberIds);
        }

        long[] readuins = msgExtras.readuins;
        if (readuins != null) {
          for (Long uin : readuins) {
            if (conversationItem != null && conversationItem.containsMember(uin))
              readMemberIds.add(uin);
          }
        }
        // Receipt mode is on when the message has a forced receipt, or when the account supports
        // either kind of continuous receipt.
        if ((!hasForceReceipt()) && (!AccountManager.getInstance().isSupportForceContinuousReceipt())&& (!AccountManager.getInstance().isSupportAttachmentContinuousReceipt())) {
          hasReceiptMode = false;
        } else {
          hasReceiptMode = true;
        }
        // With some members unread, the text shows an unread prompt or a read count. With none
        // unread, it shows read or all read. A negative count leaves the text empty.
        if (getSentReceiptionUnreadCount() > 0) {
          // In receipt mode with nobody having read yet, the item is marked as edited and gets the
          // forced or plain unread wording.
          if ((this.hasReceiptMode) && (getSentReceiptionReadCount() == 0)) {
            if (AccountManager.getInstance().isSupportForceContinuousReceipt()) {
              spannableStr.append(WwUtil.getString(StringRes.receipt_force_unread));
              textColor = WwUtil.getColor(ColorRes.receipt_normal);
            } else {
              spannableStr.append(WwUtil.getString(StringRes.receipt_unread));
              textColor = WwUtil.getColor(ColorRes.receipt_highlight);
              this.cardStyle = DrawableRes.receipt_bg_highlight;
            }
            isEdited = true;
          } else {
            textColor = WwUtil.getColor(ColorRes.receipt_normal);
            if (getConversationType() == 0) {
              spannableStr.append(WwUtil.getString(StringRes.receipt_unread));
              this.cardStyle = DrawableRes.receipt_bg_normal;
              textColor = WwUtil.getColor(ColorRes.receipt_normal);
            } else if (1 == getConversationType()) {
              if (this.hasReceiptMode) {
                spannableStr.append(WwUtil.formatString(StringRes.receipt_read_count, new Object[]{getSentReceiptionReadCount()}));
                this.cardStyle = DrawableRes.receipt_bg_normal;
              } else if (getSentReceiptionReadCount() > 0) {
                spannableStr.append(WwUtil.formatString(StringRes.receipt_read_count, new Object[]{getSentReceiptionReadCount()}));
                this.cardStyle = DrawableRes.receipt_bg_normal;
                textColor = WwUtil.getColor(ColorRes.receipt_normal);
              } else {
                spannableStr.append(WwUtil.getString(StringRes.receipt_unread));
                this.cardStyle = DrawableRes.receipt_bg_normal;
                textColor = WwUtil.getColor(ColorRes.receipt_normal);
              }
            }

            // An account-level continuous receipt setting overrides the card style chosen above.
            if (AccountManager.getInstance().isSupportForceContinuousReceipt()) {
              this.cardStyle = DrawableRes.receipt_bg_highlight;
            } else if (AccountManager.getInstance().isSupportAttachmentContinuousReceipt()) {
              this.cardStyle = DrawableRes.receipt_bg_normal;
            }
          }
        } else if (getSentReceiptionUnreadCount() == 0) {
          if (getConversationType() == 0) {
            spannableStr.append(WwUtil.getString(StringRes.receipt_read));
            this.cardStyle = DrawableRes.receipt_bg_normal;
          } else if (1 == getConversationType()) {
            spannableStr.append(WwUtil.getString(StringRes.receipt_all_read));
            this.cardStyle = DrawableRes.receipt_bg_normal;
          }

          allReceipted = true;
          if (AccountManager.getInstance().isSupportForceContinuousReceipt()) {
            this.cardStyle = DrawableRes.receipt_bg_highlight;
            textColor = WwUtil.getColor(ColorRes.receipt_highlight);
          } else if (AccountManager.getInstance().isSupportAttachmentContinuousReceipt()) {
            this.cardStyle = DrawableRes.receipt_bg_normal;
            textColor = WwUtil.getColor(ColorRes.receipt_highlight);
          } else {
            textColor = WwUtil.getColor(ColorRes.receipt_normal);
          }
        }
      } else {
        // An incoming message with a receipt always gets the highlighted acknowledge prompt.
        textColor = WwUtil.getColor(ColorRes.receipt_highlight);
        spannableStr.append(WwUtil.getString(StringRes.receipt_ack));
        this.cardStyle = DrawableRes.receipt_bg_highlight;
      }

      // One color is applied over the whole text. Without a receipt, displayText becomes an empty
      // string, not null.
      SpannableStringBuilder strBuilder = SpannableStringBuilder.valueOf(SpanUtil.applyColor(spannableStr, textColor));
      displayText = strBuilder;
    } else {
      displayText = "";
    }
    if (hasClock()) {
      this.generateContent(this.parseAsExtraClockMessage(origMsg));
    }

    if (origMsg.extraContent != null) {
      extraSourceApp = origMsg.extraContent.getExtension(WwMessage.sOURCEAPP);
      extraInviteRoom = origMsg.extraContent.getExtension(WwMessage.eXTRAINVITEROOM);
    }

    // receiptModeType is recomputed only for outgoing messages and keeps its previous value for
    // incoming ones. It is 3 for a receipt-mode conversation with the entry flag set, 2 for one
    // without it, 1 when receipts are enabled, and 0 otherwise.
    if (isOutgoing()) {
      if (ConversationEngine.isReceiptModeConversation(getConversationType()))
      {
        if (msgExtras.receiptModeEntry)
          receiptModeType = 3;
        else
          receiptModeType = 2;
      }
      else
        if (ConversationEngine.isReceiptEnabled())
        receiptModeType = 1;
      else
        receiptModeType = 0;
    }

    // This is reset before the extension check, so it goes back to false once the extension is
    // gone.
    hasRoomHistory = false;

    ExtendableMessageNano content = getMessageExtraContent();

    if (content != null) {
      hasRoomHistory = content.hasExtension(WwMessage.roomhistorymsg);
    }
  }

  @Override
  public void updateTimeDesc(long time)
  {
    // Negative times are ignored and leave the previous description in place.
    if (time < 0L)
      return;
    updateTimeDesc(time, true, false);
  }

  /**
   * A null nano gives an empty content array rather than null, so parsers see zero bytes.
   */
  public static MessageItem buildTemp(int contentType, MessageNano nano)
  {
    WwMessage.Message message = new WwMessage.Message();
    message.contentType = contentType;
    message.content = nano == null ? new byte[0] : MessageNano.toByteArray(nano);
    return buildTemp(message);
  }

  public static MessageItem createItem(MessageItem item, WwConversation.Conversation conversation, Message message)
  {
    // Uses flag 0 and the message's original content.
    return createItem(item, conversation, message, 0, getOriginalContent(message));
  }

  /**
   * Builds the one-line conversation summary for a message; a null message yields an empty string.
   * Each content family has its own branch, and most fall through to the common trimming and
   * system-tag step at the end.
   */
  public static CharSequence generateMessageSummary(long conversationId, WwMessage.Message msg, boolean hasReceipt, String nameTag) {
    if (msg == null) {
      return "";
    }

    // The static flag is raised only while the temporary item is built, then lowered so later item
    // construction runs normally. Being static, it is shared by every caller during that window.
    ignoreUnnecessaryOperationCached = true;
    MessageItem temp = MessageItem.buildTemp(ConversationIdHelper.resolve(conversationId, msg), msg);
    ignoreUnnecessaryOperationCached = false;

    if (temp != null) {
      CharSequence summary = temp.getSummary();
      if (!TextUtils.isEmpty(summary)) {
        // Local edition keeps the type 1043 summary as is, without the conversation formatting
        // applied below.
        if (WwUtil.config.isLocalEdition() && temp.getContentType() == 1043) {
          return summary;
        }
        return formatMessageSummary(conversationId, msg, nameTag, summary);
      }
    }

    CharSequence summary = "";
    boolean is_system_item;

    // The assignment inside the condition always runs because it is the left operand of &&. The
    // restricted tip applies only to non-system, non-revoked messages and returns before any
    // type-specific summary.
    boolean is_common_message = ((is_system_item = MessageItem.isSystemItem(msg)) == false) &&
        (MessageItem.isRevoked(msg) == false) && FeatureFlags2.isRestricted(msg);
    if (is_common_message) {
      if (MessageItem.isOutgoing(msg)) {
        summary = WwUtil.getString(StringRes10.outgoingRestrictedTip);
      } else {
        summary = WwUtil.getString(StringRes10.incomingRestrictedTip);
      }

      return summary;
    }

    // Any failure while parsing an attendance message yields an empty summary instead of trying
    // the later branches.
    if (!is_system_item && AttendanceHelper.get().isAttendanceMessage(msg)) {
      try {
        switch (msg.contentType) {
          case 10:
            WwRichmessage.CheckinPushMessage push_msg = WwRichmessage.CheckinPushMessage.parseFrom(msg.content);
            return StringUtil.nullToEmpty(push_msg.title);

          case 13:
            // a check-in share link keeps its summary and goes on through the checks below
            LinkMessageProto.LinkMessage link_msg = MessageItem.parseAsLinkMessages(msg);
            if (AttendanceHelper.get().isCheckInResultShareLinkMessage(link_msg)) {
              summary = MessageItem.generateSummary(link_msg);
            }
            break;

          case 55:
            return MessageItem.generateSummary(MessageItem.parseAsAttendanceSummaryMessage(msg));

          default:
            WwRichmessageBase.RichMessage rich_msg = WwRichmessageBase.RichMessage.parseFrom(msg.content);
            return MessageItem.parseRichMessage(conversationId, rich_msg, new Paint());
        }
      } catch (Throwable e) {
        return "";
      }
    }

    // Announcements return here even when parsing failed, giving an empty summary.
    if (!is_system_item && MessageItem.isAnnounce(msg)) {
      try {
        summary = MessageItem.parseAnnounceDataMessage(msg);
      } catch (Exception e) {
        Logger3.warn("MessageItem", "parse announcemsg error");
      }

      return summary;
    }

    // If the PSTN summary throws, summary stays empty and control continues to the revoke and type
    // checks below.
    if (msg.contentType == 12) {
      try {
        return PstnConfig.get().getMessageSummary(msg, conversationId);
      } catch (Exception e) {
        Logger3.warn("MessageItem", "parse pstncallog error");
      }
    } else if ((msg.contentType == 10) && (MessageItem.isMail(msg) || MessageItem.isBizMail(msg))) {
      try {
        WwMail.NewMailTips mail_info = WwMail.NewMailTips.parseFrom(msg.content);
        summary = MessageItem.parseMailMessage(mail_info);
      } catch (Exception e) {
        Logger3.error("MessageItem", e);
      }

      if (!TextUtils.isEmpty(summary)) {
        return formatLocalMessageSummary(summary, nameTag);
      }
    } else if ((msg.contentType == 10) && MessageItem.isColleagueBBS(msg) && AppFlags.toggle100) {
      // With no content, the summary falls back to the BBS name, or to the default text when that
      // name is blank.
      if (msg.content == null || msg.content.length == 0) {
        String company_name = AccountManager3.get().getBbsName();
        if (StringChecks.isBlank(company_name)) {
          return WwUtil.getString(StringRes10.bbsDefaultSummary);
        }
        return WwUtil.formatString(StringRes10.bbsNamedSummary, company_name);
      }

      try {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // One span object is reused for both tips. A Spannable keeps one range per span object, so
        // the second setSpan moves the range rather than adding one. Both calls start at 0, so the
        // final range covers every tip appended so far. SPAN_INCLUSIVE_EXCLUSIVE does not grow
        // over text appended at the end, so the abstract added below stays unhighlighted.
        TextAppearanceSpan red_span = new TextAppearanceSpan(WwUtil.context, ColorRes9.highlight);
        if (AccountManager3.get().isProfileExist()) {
          ColleagueBbsProtocol.NoticeUnReadDigest digest = ColleagueBbsService.getService().getNoticeUnreadCount();
          if (digest.replyMeCount > 0L) {
            builder.append(WwUtil.getString(StringRes10.bbsReplyMeTip));
            builder.setSpan(red_span, 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
          }

          if (digest.commentMeCount > 0) {
            builder.append(WwUtil.getString(StringRes10.bbsCommentMeTip));
            builder.setSpan(red_span, 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
          }
        }

        ColleagueBbsProtocol.ConvAbstractInfo abstract_info = ColleagueBbsProtocol.ConvAbstractInfo.parseFrom(msg.content);
        // Summary is assigned only after the parse succeeds. If parsing throws, the tips already
        // in the builder are dropped and summary stays empty.
        summary = builder.append(MessageItem.parseColleagueBBSMessage(abstract_info, conversationId));
      } catch (Exception e) {
        Logger3.error("MessageItem", e);
      }

      if (!TextUtils.isEmpty(summary)) {
        return formatLocalMessageSummary(summary, nameTag);
      }
    } else if (!is_system_item && (MessageItem.isApply(msg) || MessageItem.isApplyComm(msg))) {
      try {
        summary = MessageItem.generateApplySummary(MessageItem.parseAsApplyMessage(msg));
      } catch (Exception e) {
        Logger3.error("MessageItem", e);
      }

      if (!TextUtils.isEmpty(summary)) {
        return formatLocalMessageSummary(summary, nameTag);
      }
    }

    // Only the first matching case applies. Revoked-by-ack is tested before other-corp and plain
    // revoke.
    if (MessageItem.isRevokedByAck(msg)) {
      if (MessageItem.isSelfSend(msg)) {
        summary = WwUtil.formatString(StringRes10.revokedByAckFormat, WwUtil.getString(StringRes10.selfName));
      } else {
        summary = WwUtil.formatString(StringRes10.revokedByAckFormat,
            ConversationEngine.getInstance().getUserName(msg.sender, conversationId));
      }
    } else if (MessageItem.isOtherCorpMsg(msg)) {
      try {
        summary = MessageItem.generateOtherCorpMsgSummary(MessageItem.parseOtherCorpMessage(msg));
      } catch (Exception e) {
      }
    } else if (MessageItem.isRevoked(msg)) {
      String send_name = MessageItem.getMsgSendName(conversationId, msg);
      // A revoked message with no sender name takes the conversation's display name, but only for
      // external folders and emergency notifications.
      if (TextUtils.isEmpty(send_name)) {
        ConversationItem conv_item = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (conv_item != null && (conv_item.isExternalFolder() || conv_item.isEmergencyNotify())) {
          send_name = conv_item.getDisplayName2();
        }
      }

      summary = WwUtil.formatString(StringRes10.revokedFormat, send_name);
    } else if (MessageItem.isSupportUserItem(msg)) {
      CharSequence item_summary = "";

      // New user items, other than chat-apply items, are summarized by content type; everything
      // else is parsed as a rich message.
      if (MessageItem.isNewUserItem(msg) && !MessageItem.isChatApplyMessageItem(msg)) {
        switch (msg.contentType) {
          case 4:
          case 36:
            if (MessageItem.isHistoryForwardMessages(msg)) {
              item_summary = WwUtil.getString(StringRes10.historyForwardSummary);
            } else {
              item_summary = WwUtil.getString(StringRes10.forwardSummary);
            }
            break;

          case 5:
          case 17:
          case 22:
          case 23:
          case 51:
          case 103:
            item_summary = WwUtil.getString(StringRes10.contentType5Summary);
            break;

          case 6:
            item_summary = WwUtil.getString(StringRes10.contentType6Summary);
            break;

          case 7:
          case 14:
          case 19:
          case 48:
          case 101:
            item_summary = WwUtil.getString(StringRes10.contentType7Summary);
            break;

          case 8:
          case 15:
          case 20:
          case 34:
          case 49:
          case 221:
            try {
              WwRichmessage.FileMessage file_msg = WwRichmessage.FileMessage.parseFrom(msg.content);
              item_summary = WwUtil.formatString(StringRes10.fileSummaryFormat, MessageItem.parseFileMessage(file_msg));
            } catch (Exception e) {
              Logger3.error("MessageItem", "generateMessageSummary", "kContentFile", e);
              item_summary = WwUtil.getString(StringRes10.fileSummaryFallback);
            }
            break;

          case 9:
          case 16:
          case 21:
          case 50:
            item_summary = MessageItem.parseVoiceSummary(msg);
            break;

          case 13:
            LinkMessageProto.LinkMessage link_msg = MessageItem.parseAsLinkMessages(msg);
            if (NameCardManager.get().isNameCardLinkMessage(link_msg)) {
              item_summary = WwUtil.formatString(StringRes10.nameCardSummaryFormat, MessageItem.generateSummary(link_msg));
            } else if (AttendanceHelper.get().isCheckInResultShareLinkMessage(link_msg)) {
              item_summary = MessageItem.generateSummary(link_msg);
            } else if (JournalManager.get().isJournalLinkMessage(link_msg)) {
              item_summary = MessageItem.generateSummary(link_msg);
            } else {
              item_summary = TextUtils.concat(WwUtil.getString(StringRes10.linkSummaryPrefix),
                  MessageItem.generateSummary(link_msg));
            }
            break;

          case 25:
            item_summary = MessageItem.generateSummary(MessageItem.parseAsAppCardMessage(msg));
            break;

          case 26:
            item_summary = MessageItem.generateRedEnvelopeSummary(msg);
            break;

          case 28:
            item_summary = MessageItem.parseModifyMailMessage(msg);
            break;

          case 29:
          case 104:
            item_summary = MessageItem.generateSummary(MessageItem.parseAsEmojiMessage(msg));
            break;

          case 31:
          case 32:
          case 33:
            item_summary = MessageItem.generateCardSummary(msg);
            break;

          case 35:
            item_summary = MessageItem.generateSummary(MessageItem.parseAsNewsMsg(msg));
            break;

          case 37:
            item_summary = MessageItem.generateSummary(MessageItem.parseAsRichMessage(msg));
            break;

          case 38:
            item_summary = MessageItem.generateSummary(MessageItem.parseAsTextCard(msg));
            break;

          case 41:
            item_summary = MessageItem.generateSummary(MessageItem.parsePersonalCardMessage(msg));
            break;

          case 42:
            item_summary = MessageItem.generateSummary(MessageItem.parseCloudDiskHelperAppMsg(msg));
            break;

          case 43:
            try {
              item_summary = MessageItem.generateRichMessageSummary(conversationId,
                  WwRichmessageBase.RichMessage.parseFrom(msg.content));
            } catch (Exception e) {
              Logger3.error("MessageItem", "generateMessageSummary", e);
              // Summary still holds what the earlier steps left: usually empty, or the check-in
              // link summary from the attendance step.
              item_summary = summary;
            }
            break;

          case 45:
            item_summary = MessageItem.generateSummary(MessageItem.parseAsLishiMessage(msg));
            break;

          case 46:
            item_summary = MessageItem.generateTaskSummary(msg);
            break;

          case 52:
            item_summary = MessageItem.generateSummary(MessageItem.parseRecommNewCorpMessage(msg));
            break;

          case 54:
            item_summary = MessageItem.generateSummary(MessageItem.parseAsJournalSumNotifyContentMessage(msg));
            break;

          case 56:
            item_summary = MessageItem.generateApplySummary(MessageItem.parseAsApplyMessage(msg));
            break;

          case 61:
            // Type 61 shows only what earlier steps put in summary, normally nothing.
            item_summary = summary;
            break;

          case 62:
            item_summary = MessageItem.generateCalendarCardSummary(ConversationEngine.getInstance()
                .getUserName(msg.sender, msg.conversationId));
            // The calendar summary already names the sender, so no name tag is passed to
            // formatMessageSummary below.
            nameTag = "";
            break;

          case 63:
            item_summary = MessageItem.generateSummary(conversationId, MessageItem.parseChatApplicationMsg(msg));
            break;

          case 93:
            item_summary = MessageItem.generateSummary(MessageItem.pareAsEmergencyMsg(msg));
            break;

          // Types 97 and 99 leave the item summary empty.
          case 97:
          case 99:
            break;

          case 202:
            item_summary = WwUtil.getString(StringRes10.contentType202Summary);
            break;

          case 501:
            item_summary = MessageItem.generateAppAdminSummary(MessageItem.parseAsAdminMessage(msg));
            break;

          case 502:
            item_summary = MessageItem.generateSummary(MessageItem.parseAsRTXNotifyMessage(msg));
            break;

          case 600:
            item_summary = MessageItem.generateSummary(MessageItem.parseAsCloudServiceOpenTips(msg));
            break;

          case 10004:
            item_summary = MessageItem.generateSummary(MessageItem.parseAsMeetingCard(msg));
            break;

          default:
            item_summary = MessageItem.getUnsupportMessageTip(msg.contentType);
            break;
        }
      } else {
        try {
          WwRichmessageBase.RichMessage rich_msg = WwRichmessageBase.RichMessage.parseFrom(msg.content);
          // The receipt tip is prefixed only when forced continuous receipt is unsupported, the
          // caller wants receipts, the message carries one, it was not sent by this user, and the
          // conversation is not SaaS. Otherwise summary keeps its earlier value as the prefix.
          if (!CorpManager.get().isSupportForceContinuousReceipt() && hasReceipt &&
              MessageItem.hasReceiption(msg) && !MessageItem.isSelfSend(msg) &&
              (ConversationManager.get().isSaasConversation(conversationId) == false)) {
            summary = WwUtil.getString(StringRes10.receiptTip);
          }
          item_summary = TextUtils.concat(summary,
              MessageItem.generateRichMessageSummary(ConversationIdHelper.resolve(conversationId, msg), rich_msg));
          // The intent-span rewrite has its own try, so a failure there keeps the plain rich
          // summary instead of falling back to the outer catch.
          try {
            if (MessageItem.isTextMessageSupportIntentSpan(msg)) {
              item_summary = replaceLinkHtmlByIntentSpan(item_summary, false);
            }
          } catch (Exception e) {
            Logger3.error("MessageItem", "generateMessageSummary", e);
          }
        } catch (Exception e) {
          // On a parse failure only the prefix in summary remains.
          item_summary = summary;
          Logger3.error("MessageItem", "generateMessageSummary", e);
        }
      }

      summary = formatMessageSummary(conversationId, msg, nameTag, item_summary);
    } else if (MessageItem.isSystemItem(msg)) {
      if (MessageItem.isChatApplyMessage(msg.contentType)) {
        summary = MessageManager.getInstance().getChatApplyTips(null, msg.contentType, 0L).toString();
      } else if (MessageItem.isRoomApplyMessage(msg.contentType)) {
        summary = MessageItem.generateSystemRoomRuleMessage(msg.content, conversationId);
      } else {
        String content;
        if (MessageItem.isClockReminder(msg)) {
          content = StringUtil.toStringOrEmpty(MessageItem.generateSummary(MessageItem.parseAsClockArriveMessage(msg)));
        } else if (MessageItem.isRoomChangeTips(msg)) {
          content = StringUtil.toStringOrEmpty(
              MessageItem.generateSummary(MessageItem.parseAsRoomChangeTipsMessage(msg), conversationId));
        } else if (MessageItem.isOutFileSendFail(msg)) {
          content = StringUtil.toStringOrEmpty(MessageItem.generateSummary(MessageItem.parseAsOutFileSendFailMessage(msg)));
        } else if (MessageItem.isCloseCloudServiceOpenTips(msg)) {
          content = StringUtil.toStringOrEmpty(MessageItem.generateSummary(MessageItem.parseAsCloudServiceOpenTips(msg)));
        } else {
          content = MessageItem.parseAsStringMessage(msg);
        }

        ConversationItem conv_item = ConversationEngine.getInstance().getConversationItem(conversationId);
        // In a team-owner conversation outside SaaS login, the customer-service tip replaces the
        // content parsed above, which then goes unused.
        if ((conv_item != null) && conv_item.isTeamOwner() && !SaasLoginManager.get().isSaasLogin()) {
          if (!AppFlags.isNotSpecialVersion() && ConfigManager2.get().canStartCustomerService()) {
            summary = WwUtil.getString(StringRes10.customerServiceTip);
          } else {
            summary = WwUtil.getString(StringRes10.customerServiceFallbackTip);
          }
        } else if (msg.contentType == 1013) {
          summary = getRedEnvelopeAckSysMessageSummary(msg, conversationId);
        } else if (MessageItem.isMultiPVMergeMsg(msg)) {
          summary = MessageItem.generateSummary(MessageItem.parsePVMergeMultiConvMessage(msg));
        } else if (msg.contentType == 1023) {
          summary = MessageItem.generateRoomDismissMsg(msg);
        } else {
          RoomInviteInfo room_info = new RoomInviteInfo();

          // Without extra content, inviteRoomMessage stays null when passed to
          // generateSystemMessage.
          if (msg.extraContent != null) {
            room_info.inviteRoomMessage = ((WwMessage.ExtraInviteRoomMessage) msg.extraContent
                .getExtension(WwMessage.eXTRAINVITEROOM));
          }

          summary = MessageItem.generateSystemMessage(ConversationIdHelper.resolve(conversationId, msg), msg.sender,
              msg.contentType, content, true, room_info);
        }
      }

    } else {

      // Messages matching no branch get the unsupported-type tip for their message type.
      int msg_type = MessageItem.getMessageType(msg);
      summary = MessageItem.getUnsupportMessageTip(msg_type);
    }


    // Only paths that reach this point are trimmed and have their HTML labels replaced; the early
    // returns above skip it.
    summary = StringUtil.trimText(isTextMessageSupportIntentSpan(msg) ? replaceSpecailHtmlLabel(summary) : summary);

    ConversationItem item = ConversationEngine.getInstance().getConversationItem(conversationId);

    is_system_item = MessageItem.isSystemItem(msg);

    // System items in team-owner or admin-assistant conversations get the name tag prefixed. An
    // unnamed conversation uses the default group name as the tag, and single-type conversations
    // return untagged. The conversation here is looked up by msg.conversationId, not by the
    // conversationId argument.
    if ((is_system_item) && (item != null) && ((item.isTeamOwner()) || (item.isAdminAssistant()))) {
      WwConversation.Conversation conv = ConversationEngine.getInstance().getConversation(msg.conversationId);
      if ((conv != null) && (TextUtils.isEmpty(conv.name))) {
        nameTag = WwUtil.getString(StringRes10.defaultGroupName);
      }

      if (ConversationItem.isSingleType(msg.convType)) {
        return summary;
      }

      summary = SpannableStringBuilder.valueOf(WwUtil.formatString(StringRes10.systemSummaryFormat, nameTag, summary));
    }

    return summary;
  }

  public static String getAppInfo(Message message)
  {
    // A null message or info gives an empty string.
    return message != null && message.getInfo() != null ? StringUtil.decodeString(message.getInfo().appinfo) : "";
  }

  public static int getConversationType(WwMessage.Message message)
  {
    return message != null ? message.convType : 0;
  }

  public static int getFlag(Message message)
  {
    if (message == null)
      return 0;
    return getFlag(message.getInfo());
  }

  public static long getMessageFlag(WwMessage.Message message)
  {
    // A null message gives -1 here, while getFlag returns 0 for null.
    if (message == null)
      return -1L;
    return message.flag;
  }

  public static MessageID getMessageID(Message message)
  {
    return new MessageID(getMessageId(message), getMessageRemoteId(message));
  }

  public static long getMessageId(Message message)
  {
    // A null message gives id 0.
    return message != null ? getMessageId(message.getInfo()) : 0L;
  }

    /**
     * A null message gives 0.
     */
    public static long getMessageRemoteId(Message message) {
        if (null != message) {
            return getMessageRemoteId(message.getInfo());
        }
        return 0L;
    }

    public static WwMessage.ExtraSourceNet getMessageSourceNet(MessageItem item) {
        WwMessage.Message entity;
        if (item != null) {
            Message originMessage = item.getOriginalMessage();
            if (originMessage != null) {
                entity = originMessage.getInfo();
            } else {
                entity = null;
            }
            if (entity != null && entity.extraContent != null && entity.extraContent.hasExtension(WwMessage.sOURCENET)) {
                WwMessage.ExtraSourceNet extraSourceNet = entity.extraContent.getExtension(WwMessage.sOURCENET);
                return extraSourceNet;
            }
            return null;
        }
        return null;
    }

    /**
     * Any exception while reading the source net is swallowed. 0 is returned both then and when no
     * source net is attached.
     */
    public static int getMessageSourceNetStatus(MessageItem item) {
        try {
            WwMessage.ExtraSourceNet sourceNetInfo = getMessageSourceNet(item);
            if (sourceNetInfo != null) {
                return sourceNetInfo.netStatus;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * A null message gives -1, which callers can tell apart from a real type.
     */
    public static int getMessageType(Message message) {
        if (null != message) {
            return getMessageType(message.getInfo());
        }
        return -1;
    }

    /**
     * Never returns null: a null message or missing content gives an empty array.
     */
    public static byte[] getOriginalContent(Message message) {
        byte[] originContent = null;
        if (message != null) {
            originContent = getOriginalContent(message.getInfo());
        }
        if (originContent == null) {
            return new byte[0];
        }
        return originContent;
    }

    public static long getSenderId(WwMessage.Message entity) {
        if (null != entity) {
            return entity.sender;
        }
        return 0L;
    }

    public static boolean hasClock(Message message) {
        if (message == null) {
            return false;
        }
        return hasClock(message.getInfo());
    }

    public static boolean hasForceReceipt(WwMessage.Message entity) {
        int flag = getFlag(entity);
        return hasForceReceipt(flag);
    }

    public static boolean hasReceiption(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        int flag = entity.flag;
        return hasReceiption(flag);
    }

    public static boolean isAnnounce(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        int type = entity.convType;
        long cid = entity.conversationId;
        return isAnnounce(type, cid);
    }

    public static boolean isAnonymousMessage(Message message) {
        if (message != null) {
            return isAnonymousMessage(message.getInfo());
        }
        return false;
    }

    public static boolean isAppAdmin(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        int contentType = entity.contentType;
        // Content type 0 counts here as well as 501.
        return contentType == 501 || contentType == 0;
    }

    public static boolean isAppConversation(Message message) {
        if (message != null) {
            return isAppConversation(message.getInfo());
        }
        return false;
    }

    public static boolean isApply(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        // Both the conversation type and the fixed conversation id must match; the same pattern
        // holds for the other fixed-id checks below.
        return entity.convType == 3 && entity.conversationId == 10017;
    }

    public static boolean isAvailable(WwMessage.Message entity) {
        if (entity != null) {
            return isAvailable(entity.flag);
        }
        return false;
    }

    public static boolean isBizMail(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        return entity.convType == 3 && entity.conversationId == 11008;
    }

    public static boolean isCalendarSchedule(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        return entity.convType == 3 && entity.conversationId == 10049;
    }

    private static boolean isChatApplyMessageItem(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        return isChatApplyMessageItem(entity.contentType);
    }

    public static boolean isClockReminder(Message message) {
        if (message == null) {
            return false;
        }
        return isClockReminder(message.getInfo());
    }

    public static boolean isCloseCloudServiceOpenTips(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        return isCloseCloudServiceOpenTips(entity.contentType);
    }

    public static boolean isColleagueBBS(WwMessage.Message entity) {
        // While the feature flag is off, no message counts as a colleague BBS item.
        if (entity == null || !FeatureFlags.colleagueBbsEnabled) {
            return false;
        }
        return entity.convType == 3 && entity.conversationId == 10034;
    }

    /**
     * Cross items are never limited. Other items are limited when the limit checker fires for an
     * item absent from FileCheckCache, or when CrossNetworkPolicy restricts them. The checker may
     * run even for cross items, since it is consulted before isCross. msgItem must not be null
     * because isCross is always called.
     */
    public static boolean isCrossNetworkLimited(MessageItem msgItem) {
        boolean mustSend = true;
        if (!FileCheckCache.contains(msgItem) && MessageLimitChecker.getInstance().shouldLimit(msgItem, false)) {
            mustSend = false;
        }
        return !msgItem.isCross() && (!mustSend || CrossNetworkPolicy.getInstance().isRestricted(msgItem));
    }

    /**
     * Null, voice and image messages are not file messages; any other message is.
     */
    public static boolean isFileMessage(WwRichmessage.FileMessage message) {
        return (message == null || isVoiceMessage(message) || isImageMessage(message)) ? false : true;
    }

    private static boolean isGroupNotice(int flag) {
        return WwUtil.hasBit(flag, 65536L);
    }

    public static boolean isHadBurn(int flag) {
        return WwUtil.isBitSet(flag, 524288);
    }

    public static boolean isImageMessage(WwMessage.Message entity) {
        if (entity != null) {
            return isImageMessage(entity.contentType);
        }
        return false;
    }

    public static boolean isMail(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        return entity.convType == 3 && entity.conversationId == 10004;
    }

    public static boolean isMeetingSysHeadNotify(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        // All three fields must match, unlike the other fixed-id checks, which ignore the content
        // type.
        return entity.convType == 105 && entity.conversationId == 10193 && entity.contentType == 584;
    }

    public static boolean isNewUserItem(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        return isNewUserItem(entity.contentType);
    }

    public static boolean isOutgoing(WwMessage.Message entity) {
        if (entity != null) {
            return isOutgoing(entity.sender);
        }
        return false;
    }

    public static boolean isPVMergeReminder(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        return isPVMergeReminder(entity.contentType);
    }

    public static boolean isPstn(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        return entity.contentType == 12;
    }

    public static boolean isReadBurnReading(int flag) {
        return WwUtil.isBitSet(flag, 1048576);
    }

    public static boolean isReceiptionAcked(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        int flag = entity.flag;
        return isReceiptionAcked(flag);
    }

    public static boolean isRevokeNotrace(Message message) {
        if (message == null) {
            return false;
        }
        return isRevokeNotrace(message.getInfo());
    }

    public static boolean isRevoked(Message message) {
        if (message == null) {
            return false;
        }
        return isRevoked(message.getInfo());
    }

    public static boolean isRevokedByAck(Message message) {
        if (message == null) {
            return false;
        }
        return isRevokedByAck(message.getInfo());
    }

    /**
     * Video content never counts as secret file data, whatever the flag holds.
     */
    public static boolean isSecretFileData(int contentType, int flag) {
        if (isVideoMessage(contentType)) {
            return false;
        }
        return WwUtil.isBitSet(flag, 1073741824);
    }

    public static boolean isSelfSend(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        return isLoginUser(entity.sender);
    }

    /**
     * Null and revoked items never qualify. Types 13 and 78 defer to the item's own checks. Any
     * type not listed falls back to isAnnounce, so an unlisted type qualifies only for
     * announcements.
     */
    public static boolean isSupportOriginalMergeForward(MessageItem item) {
        if (item == null || item.isRevoked()) {
            return false;
        }
        int contentType = item.getContentType();
        switch (contentType) {
            case 0:
            case 2:
            case 17:
            case 29:
            case 51:
                return true;
            case 13:
                return item.isLinkMessageSupportMergeForward();
            case 14:
            case 15:
                return true;
            case 80:
            case 123:
            case 213:
            case 221:
                return true;
            case 19:
            case 20:
            case 22:
            case 23:
            case 48:
            case 49:
                return true;
            default:
                switch (contentType) {
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        return true;
                    default:
                        switch (contentType) {
                            case 31:
                            case 32:
                            case 33:
                                return true;
                            default:
                                switch (contentType) {
                                    case 35:
                                    case 36:
                                    case 37:
                                    case 38:
                                        return true;
                                    default:
                                        switch (contentType) {
                                            case 78:
                                                return item.isWxaMessageSupportMergeForward();
                                            case 101:
                                            case 102:
                                            case 103:
                                            case 104:
                                                return true;
                                            default:
                                                return item.isAnnounce();
                                        }
                                }
                        }
                }
        }
    }

    private static boolean isSystemItem(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        return isSystemItem(entity.contentType);
    }

    public static boolean isTextMessage(WwMessage.Message entity) {
        if (entity != null) {
            return isTextMessage(entity.contentType);
        }
        return false;
    }

    public static boolean isUserItem(Message message) {
        if (message == null) {
            return false;
        }
        return isUserItem(message.getInfo());
    }

    public static boolean isVoiceMessage(Message message) {
        if (message != null) {
            return isVoiceMessage(getMessageType(message));
        }
        return false;
    }

    public static boolean isWxTimeLine(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        return entity.convType == 3 && entity.conversationId == 10086;
    }

    public static WwRichmessage.NewsMsg parseAsNewsMsg(byte[] content) {
        if (content != null) {
            try {
                return WwRichmessage.NewsMsg.parseFrom(content);
            } catch (Exception e) {
                Logger3.v("MessageItem", "parseAsNewsMsg", e);
            }
        }
        return null;
    }

    public static String parseAsStringMessage(WwMessage.Message entity) {
        if (entity == null) {
            return "";
        }
        return parseAsStringMessage(entity.content);
    }

    /**
     * Only content types 0, 3 and 9 are parsed. Type 11 yields a nickname span and every other
     * type an empty builder. On a parse failure "" is returned and name is left untouched.
     */
    public static CharSequence parseAsTextMessageForMessageContentWithOrignalvalue(WwRichmessageBase.Message msg, AtomicReference<String> name, WwMessage.ExtraContent extraContent, ConversationID cidEntry) {
        if (msg == null) {
            return "";
        }
        SpannableStringBuilder message = new SpannableStringBuilder();
        WwRichmessage.TextMessage textMessage = null;
        int contentType = msg.contentType;
        if (contentType != 0 && contentType != 3 && contentType != 9) {
            if (contentType == 11) {
                message.append(AbilityManager.getInstance().getNickNameSpan(null, WwUtil.getColor(ColorRes10.nickNameColor)));
            }
            return message;
        }
        try {
            textMessage = WwRichmessage.TextMessage.parseFrom(msg.data);
        } catch (Exception e) {
            Logger3.d("MessageItem", "parseAsTextMessageForMessageContent", msg.contentType, e);
        }
        if (textMessage == null) {
            return "";
        }
        String sourceMessage = StringUtil2.bytesToString(textMessage.content);
        // name receives the decoded text before normalization, so callers get the unformatted
        // original. name must not be null once parsing succeeds.
        name.set(sourceMessage);
        String text = StringUtil.normalizeText(sourceMessage, false);
        if (3 == contentType) {
            CharSequence expressionText = ExpressionConfig.getInstance().parseExpression(text, WwUtil.getDimensionPixelSize(DimenRes2.expressionSize));
            // If expression parsing yields nothing, the normalized text is used as is.
            if (TextUtils.isEmpty(expressionText)) {
                message.append(text);
            } else {
                message.append(expressionText);
            }
        } else if (contentType == 0) {
            // Only type 0 text passes through TextChangeDispatcher, which also receives the extra
            // content.
            CharSequence convertString = TextChangeDispatcher.INSTANCE.convert(text, extraContent);
            message.append(convertString);
        } else {
            message.append(text);
        }
        return message;
    }

    public static CharSequence parseAtMessage(ConversationID cidEntry, WwRichmessage.AtMessage atMessage, Paint paint, NameSpanListener callback) {
        if (atMessage == null) {
            return "";
        }
        return MessageManager.buildConversationNameSpan(atMessage.uin, cidEntry, paint, callback);
    }

    /**
     * Builds a one-line summary from the sub messages in order. Text pieces (types 0, 64, 3, 9)
     * and a parsed @ piece (5) append to what is there. Every other type sets the flag, so the
     * next piece starts from an empty builder. The result is the last run of adjacent text and @
     * pieces, or the placeholder of the last non-text piece. For example, [text "a", image, text
     * "c"] gives "c", while [text "c", image] gives the image summary. An empty messages array
     * returns an empty builder.
     */
    public static CharSequence parseRichMessage(long cid, WwRichmessageBase.RichMessage richMessage, Paint paint, boolean isRevoke) {
        if (richMessage == null) {
            return "";
        }
        SpannableStringBuilder msg = new SpannableStringBuilder();
        int i = 0;
        // whether the summary is cleared before the next sub message is appended
        boolean firstClear = true;
        while (true) {
            WwRichmessageBase.Message[] messageArr = richMessage.messages;
            if (i < messageArr.length) {
                WwRichmessageBase.Message subMessage = messageArr[i];
                if (firstClear) {
                    msg.clear();
                }
                int contentType = subMessage.contentType;
                boolean firstClear2 = true;
                // Only types 0 and 64 are trimmed for revoked messages; types 3 and 9 are appended
                // untrimmed.
                if (contentType == 0 || contentType == 64) {
                    if (isRevoke) {
                        msg.append(parseAsTextMessageForMessageContent(subMessage).toString().trim());
                    } else {
                        msg.append(parseAsTextMessageForMessageContent(subMessage).toString());
                    }
                    firstClear2 = false;
                } else if (contentType == 1) {
                    msg.clear();
                    msg.append(WwUtil.getString(StringRes10.imageSummary));
                } else if (contentType == 2) {
                    // The builder is cleared before parsing, so a file piece that fails to parse
                    // leaves the summary empty rather than keeping earlier text.
                    try {
                        msg.clear();
                        WwRichmessage.FileMessage fileMsg = WwRichmessage.FileMessage.parseFrom(subMessage.data);
                        msg.append(WwUtil.formatString(StringRes10.fileSummaryFormat, parseFileMessage(fileMsg)));
                    } catch (Exception e) {
                        Logger3.v("MessageItem", "generateRichMessageSummary", "CONTENT_FILE", e);
                    }
                } else if (contentType == 3) {
                    msg.append(parseAsTextMessageForMessageContent(subMessage));
                    firstClear2 = false;
                } else if (contentType == 5) {
                    // If parsing fails, nothing is appended and the flag stays true, so the next
                    // piece wipes the text gathered so far.
                    try {
                        WwRichmessage.AtMessage atMsg = WwRichmessage.AtMessage.parseFrom(subMessage.data);
                        msg.append(parseAtMessage(new ConversationID(cid), atMsg, paint));
                        firstClear2 = false;
                    } catch (Exception e2) {
                        Logger3.v("MessageItem", "generateRichMessageSummary", "CONTENT_AT", e2);
                    }
                } else if (contentType == 6) {
                    msg.clear();
                    msg.append(parseVoiceSummary(null));
                } else if (contentType == 7) {
                    msg.clear();
                    msg.append(WwUtil.getString(StringRes10.videoSummary));
                } else if (contentType == 9) {
                    msg.append(parseAsTextMessageForMessageContent(subMessage));
                    firstClear2 = false;
                } else if (contentType != 8) {
                    msg.clear();
                    msg.append(getUnsupportMessageTip(subMessage.contentType));
                }
                firstClear = firstClear2;
                i++;
            } else {
                return msg;
            }
        }
    }

    /**
     * Returns false only when generateSystemMessage fails. Every other path returns true,
     * including one where doRefreshContent throws. The view type is set first so each branch can
     * override it.
     */
    private final boolean refreshContent(boolean skipRevokeCheck) {
        setViewType(getViewType(isOutgoing()));
        boolean result = true;
        // skipRevokeCheck lets a caller refresh the content of a revoked item instead of marking
        // it revoked.
        if (!skipRevokeCheck && isRevoked()) {
            markRevoked();
        } else if (isSystemItem()) {
            result = generateSystemMessage();
            // A failed system message, a type flagged by SpecialMessageHelper, or an externally
            // created system item also goes through the regular content refresh.
            if (!result || SpecialMessageHelper.needsContentRefresh(getContentType()) || isExternalCreateSys()) {
                RefreshResult refreshResult = null;
                // Any Throwable from the quote or content refresh is swallowed, so
                // generateExtraContent below still runs.
                try {
                    setViewType(getViewType(isOutgoing()));
                    // The static flag is shared by every item; while it is set, quote info is not
                    // refreshed in either branch.
                    if (!ignoreUnnecessaryOperationCached) {
                        refreshQuoteInfo();
                    }
                    refreshResult = doRefreshContent();
                } catch (Throwable e) {
                }
                // An empty summary from the refresh never overwrites the one generateSystemMessage
                // produced.
                if (refreshResult != null && !TextUtils.isEmpty(refreshResult.getSummary())) {
                    setSummary(refreshResult.getSummary());
                }
                generateExtraContent(null);
            }
        } else if (isAnnounce()) {
            // messageEntity must hold an AnnounceInfo here, or the cast throws ClassCastException.
            generateContent((WwAnnouncement.AnnounceInfo) messageEntity);
        } else if (isEncryptFail()) {
            // Uses the same 71 outgoing / 70 incoming view types as createItem, so both entry
            // points agree.
            if (isOutgoing()) {
                viewType = 71;
            } else {
                viewType = 70;
            }
            updateNameAndPhotoUrl();
        } else {
            updateNameAndPhotoUrl();
            if (isSupportUserItem()) {
                RefreshResult refreshResult;
                // On a Throwable the summary keeps its previous value and the method returns true.
                try {
                    if (!ignoreUnnecessaryOperationCached) {
                        refreshQuoteInfo();
                    }
                    refreshResult = doRefreshContent();
                } catch (Throwable e) {
                    return result;
                }
                if (refreshResult != null && !TextUtils.isEmpty(refreshResult.getSummary())) {
                    setSummary(refreshResult.getSummary());
                }
            } else {
                Logger3.d("MessageItem", "MessageItem unsupport type :", contentType);
                // Unsupported types get view type 0 when outgoing and 5 when incoming, and the
                // summary becomes the unsupported-type tip.
                viewType = !isOutgoing() ? 5 : 0;
                summary = getUnsupportMessageTip(contentType);
            }
        }
        return result;
    }

    public static IMsgItem safeCast(MessageItem messageItem) {
        return CastUtil.safeCast(messageItem, IMsgItem.class);
    }

    @Override
    public String getH5RepresentString(H5MessageInfo messageInfo, int serviceId) {
        switch (getContentType()) {
            case 26:
                return "<div style=\"color:#262626;\">[红包]</div>";
            case 45:
                return getTextMessageH5Str();
            default:
                return null;
        }
    }

    /**
     * Unchecked: a mismatch between T and the stored entity surfaces as ClassCastException where
     * the caller uses the result.
     */
    @Override
    public T getMessageEntity() {
        return (T) WwUtil.uncheckedCast(this.messageEntity);
    }

    @Override
    public CharSequence getTitleWithCorpSuffix(String conversationName) {
        return getTitleWithCorpSuffix(conversationName, ColorRes9.corpSuffixColor, -1);
    }

    @Override
    public boolean isMarkDownMessage() {
        return this.contentType == 80;
    }

    @Override
    public boolean isOutFileSendFail() {
        return 1500 == this.contentType;
    }

    @Override
    public boolean isRoomChangeTips() {
        return 1022 == this.contentType;
    }

    @Override
    public boolean isSetTopRoomMsg() {
        return isSetTopRoomMsg(this.contentType);
    }

    @Override
    public void updateTimeDesc(long currentMessageTime, boolean isGroup, boolean isOpen) {
        // Send times are in seconds and are multiplied by 1000 for formatting. A label is shown
        // only when the send time differs from currentMessageTime by more than 300 seconds, or
        // when currentMessageTime is 0. For example, a send time of 1000 gives "" against 1200 and
        // a label against 1400. A negative send time always clears the label.
        if (getSendTime() >= 0L && (Math.abs(currentMessageTime - getSendTime()) > 300L || 0L == currentMessageTime)) {
            // An existing label is kept. Later calls with a different isGroup or isOpen do not
            // reformat it until it has been cleared.
            if (TextUtils.isEmpty(this.timeDesc)) {
                this.timeDesc = TimeFormatUtil2.formatMessageTime(getSendTime() * 1000L, isGroup, isOpen);
            }
        } else {
            this.timeDesc = "";
        }
    }

    /**
     * Returns null when createBaseItem does. Encrypt-fail items get view type 71 when outgoing and
     * 70 when incoming, matching refreshContent. The raw content is stored on every created item,
     * encrypt-fail or not.
     */
    public static MessageItem createItem(MessageItem parent, WwConversation.Conversation conv, Message msg, int viewPosition, byte[] rawContent) {
        MessageItem item = createBaseItem(parent, conv, msg, viewPosition);
        if (item != null) {
            if (item.isEncryptFail()) {
                if (item.isOutgoing()) {
                    item.setViewType(71);
                } else {
                    item.setViewType(70);
                }
            }
            item.setOriginalData(rawContent);
        }
        return item;
    }

    /**
     * A null or empty list gives "", and only the first message decides the title. Without
     * history, or with a null first element, the message count is shown. For history, a single
     * conversation uses a fixed title and any other conversation uses the first message's
     * conversation name.
     */
    public static CharSequence generateForwardMessageSummaryForMulti(List<MessageItem> selectedMessages, boolean isHistory) {
        if (WwUtil.isEmpty(selectedMessages)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (isHistory) {
            sb.append(WwUtil.getString(StringRes10.forwardHistoryPrefix));
        } else {
            sb.append(WwUtil.getString(StringRes10.forwardMessagesPrefix));
        }
        MessageBaseItem sourceUser = (MessageItem) WwUtil.getFirst(selectedMessages);
        if (!isHistory || sourceUser == null) {
            sb.append(WwUtil.formatString(StringRes10.forwardCountFormat, Integer.valueOf(WwUtil.getSize(selectedMessages))));
        } else if (ConversationTypeUtil.isSingleConversation(sourceUser.getConversationType())) {
            sb.append(TextUtils.concat(WwUtil.getString(StringRes10.forwardTitleStart), WwUtil.getString(StringRes10.forwardTitleEnd)));
        } else {
            sb.append(getForwardMessageTitle(MessageManager.getConversationName(sourceUser.getConversationId()), false));
        }
        return sb;
    }

    /**
     * An encryptSize of 0 falls back to the plain size: encryptSize 0 with size 2048 returns 2048.
     */
    public static long getFileEncryptSize(WwRichmessage.VideoMessage msg) {
        if (msg == null) {
            return 0L;
        }
        long encryptSize = msg.encryptSize;
        if (encryptSize != 0) {
            return encryptSize;
        }
        return msg.size;
    }

    public static String getForwardMessageTitle(String conversationName, boolean isRoom) {
        return getForwardMessageTitle(conversationName, WwUtil.getString(isRoom ? StringRes10.roomChatHistoryTitle : StringRes10.chatHistoryTitle));
    }

    /**
     * Either of the two bits counts as a clock.
     */
    public static boolean hasClock(WwMessage.Message entity) {
        int flag = getFlag(entity);
        return WwUtil.isBitSet(flag, 64) || WwUtil.isBitSet(flag, 128);
    }

    public static boolean isAnonymousMessage(WwMessage.Message entity) {
        if (entity != null) {
            return isAnonymousMessage(entity.flag, entity.sender);
        }
        return false;
    }

    public static boolean isAppConversation(WwMessage.Message entity) {
        return entity != null && 3 == entity.convType;
    }

    /**
     * Unlike the entity overload, a null message counts as available.
     */
    public static boolean isAvailable(Message message) {
        if (message != null) {
            return isAvailable(message.getInfo());
        }
        return true;
    }

    public static boolean isExpired(Message message) {
        if (message != null) {
            return isExpired(message.getInfo());
        }
        return false;
    }

    public static boolean isGroupNotice(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        int flag = entity.flag;
        return isGroupNotice(flag);
    }

    public static boolean isHistoryForwardMessages(ForwardMessageProto.ForwardMessages forwardMessages) {
        // A null container is treated as not a history forward.
        if (forwardMessages == null) {
            return false;
        }
        return forwardMessages.isHistoryForward;
    }

    public static boolean isImageMessage(Message message) {
        return isImageMessage(message.getInfo());
    }

    public static boolean isOutgoing(Message message) {
        // A null message counts as incoming.
        if (message != null) {
            return isOutgoing(message.getInfo());
        }
        return false;
    }

    public static boolean isRedEnvelopeMsg(WwMessage.Message message) {
        boolean isRedEnvelope = false;
        if (message == null) {
            return false;
        }
        if (message.contentType == 26) {
            isRedEnvelope = true;
        }
        return isRedEnvelope;
    }

    public static boolean isRevokeNotrace(int flag) {
        return WwUtil.hasFlag(flag, 134217728L);
    }

    public static boolean isRevoked(int flag) {
        return WwUtil.hasFlag(flag, 32L);
    }

    public static boolean isRevokedByAck(int flag) {
        return WwUtil.hasFlag(flag, 4128L);
    }

    public static boolean isSupportMergeForward(MessageItem item) {
        boolean supported = false;
        if (item == null || item.isRevoked()) {
            return false;
        }
        int type = item.contentType;
        // Type 13 is in the list below, but it only gets there when the link itself allows merge
        // forward.
        if (type == 13 && !item.isLinkMessageSupportMergeForward()) {
            return false;
        }
        if (item.isFileSecret()) {
            return false;
        }
        if (item.isEncryptMessage() && !item.isMessageDecryptSucc()) {
            return false;
        }
        // The check order matters. Revoked items, link messages that refuse merge forward, secret
        // files and encrypted messages that failed to decrypt are all rejected before this type
        // list is consulted. Forward types outside the list pass through isForwardMessage.
        if (type == 0 || type == 1 || type == 2 || type == 3 || type == 8 || type == 7 || type == 5 || type == 6 || type == 13 || type == 14 || type == 15 || type == 34 || type == 17 || type == 23 || type == 19 || type == 20 || type == 49 || type == 22 || type == 51 || type == 48 || type == 221 || type == 25 || type == 29 || type == 104 || type == 26 || type == 31 || type == 33 || type == 32 || type == 35 || type == 601 || type == 38 || type == 10004 || type == 37 || type == 45 || type == 62 || type == 64 || type == 78 || type == 80 || type == 102 || type == 101 || type == 103 || type == 93 || type == 123 || isForwardMessage(type)) {
            supported = true;
        }
        return supported;
    }

    private static boolean isUserItem(WwMessage.Message message) {
        if (message == null) {
            return false;
        }
        return isUserItem(message.contentType);
    }

    public static boolean isVoiceMessage(WwRichmessage.FileMessage fileMessage) {
        // Only a positive voice duration marks a voice message. Null, zero or negative durations
        // give false.
        if (fileMessage == null || fileMessage.voiceTime <= 0) {
            return false;
        }
        return true;
    }

    public static WwRichmessage.AppCardMessage parseAsAppCardMessage(WwMessage.Message message) {
        if (message != null) {
            return parseAsAppCardMessage(message.content);
        }
        return null;
    }

    public static ExtraLinkProto.ExtraMessageLink parseAsExtraMessageLink(Message message) {
        if (message != null) {
            return parseAsExtraMessageLink(message.getInfo());
        }
        return null;
    }

    public static WwRichmessage.API_MeetingCard parseAsMeetingCard(WwMessage.Message message) {
        if (message != null) {
            return parseAsMeetingCard(message.content);
        }
        return null;
    }

    public static WwRichmessage.API_RichMsg parseAsRichMessage(WwMessage.Message message) {
        if (message != null) {
            return parseAsRichMessage(message.content);
        }
        return null;
    }

    public static WwRichmessage.API_TextCard parseAsTextCard(WwMessage.Message message) {
        if (message != null) {
            return parseAsTextCard(message.content);
        }
        return null;
    }

    /**
     * Returns an empty string, not null, so callers can append the result directly.
     */
    public static CharSequence parseAtMessage(WwRichmessage.AtMessage atMessage, Paint paint) {
        if (atMessage == null) {
            return "";
        }
        return MessageManager.formatAtMessageForEdit(atMessage.uin, null, paint);
    }

    @Override
    public int getMessageType() {
        return this.messageType;
    }

    @Override
    public long getSenderId() {
        return this.senderId;
    }

    @Override
    public final boolean hasForceReceipt() {
        return hasForceReceipt(getFlag());
    }

    @Override
    public boolean isAnnounce() {
        return isAnnounce(getConversationType(), getRemoteConversationId());
    }

    @Override
    public boolean isClockReminder() {
        return 1010 == this.contentType;
    }

    @Override
    public boolean isHadBurn() {
        return isHadBurn(getFlag());
    }

    @Override
    public boolean isReadBurnReading() {
        return isReadBurnReading(getFlag());
    }

    @Override
    public boolean isReceiptionAcked() {
        return this.receiptionAcked;
    }

    public static int getMessageSourceNetStatus(WwMessage.Message message) {
        if (message != null) {
            try {
                // There is no hasExtension check here, so an absent extension also ends in the
                // catch and yields 0.
                ExtendableMessageNano extraContent = message.extraContent;
                if (extraContent != null) {
                    return ((WwMessage.ExtraSourceNet) extraContent.getExtension(WwMessage.sOURCENET)).netStatus;
                }
            } catch (Exception e) {
                // missing or unreadable extension: use the default status
            }
        }
        return 0;
    }

    private static String getMsgSendName(long conversationId, long userId) {
        // The name is looked up before the login-user check, even though the login user always
        // gets the fixed self label.
        String name = ConversationEngine.getInstance().getSenderName(userId, conversationId);
        if (isLoginUser(userId)) {
            return WwUtil.getString(StringRes.message_sender_self);
        }
        // The cross-deploy prefix is added only to a non-empty name, so a missing name never shows
        // the prefix alone.
        if (!TextUtils.isEmpty(name) && CorpManager.getInstance().isOtherCrossDeploy(userId, conversationId)) {
            return TextUtils.concat(new CharSequence[]{WwUtil.getString(StringRes.message_sender_cross_deploy_prefix), name}).toString();
        }
        // For app users, the cached app detail name wins. While no detail is cached, the plain
        // sender name is used.
        if (!User.isAppUser(userId)) {
            return name;
        }
        WwOpenapi.WSNewCorpAppDetail info = OpenApiEngine.getCachedNewOneCorpAppDetail(userId);
        if (info != null) {
            return StringUtil.bytesToString(info.name);
        }
        return name;
    }

    public static boolean isAppBrandMessage(LinkMessageProto.LinkMessage linkMessage) {
        // A null link message counts as not an app-brand message.
        if (linkMessage == null ? false : linkMessage.hasExtension(LinkMessageProto.wEAPPMESSAGE)) {
            return true;
        }
        return false;
    }

    public static boolean isImageMessage(WwRichmessage.FileMessage fileMessage) {
        // Both sides are widened to long before multiplying, so large dimensions cannot overflow
        // int. A zero or negative product counts as not an image.
        if (fileMessage == null || ((long) fileMessage.width) * ((long) fileMessage.height) <= 0) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isAnonymousMessage() {
        return isAnonymousMessage(this.flag, this.senderId);
    }

    @Override
    public boolean isAvailable() {
        return isAvailable(this.flag);
    }

    @Override
    public boolean isExpired() {
        return isExpired(getSendErrorCode());
    }

    @Override
    public boolean isOutgoing() {
        return isOutgoing(this.senderId);
    }

    private static CharSequence generateSummary(WwRedenvelopes.LiShiMsgContent content) {
        // A null content gives an empty summary.
        if (content != null) {
            return StringUtil.bytesToString(content.wishing);
        }
        return "";
    }

    public static long getFileEncryptSize(WwRichmessage.FileMessage fileMessage) {
        if (fileMessage == null) {
            return 0;
        }
        // An encryptSize of 0 means it is not set, so the plain size is used. A null message gives
        // 0.
        if (fileMessage.encryptSize != 0) {
            return fileMessage.encryptSize;
        }
        return fileMessage.size;
    }

    /**
     * A null message gives an empty string, not null.
     */
    public static String getImageMessageMD5(Message imageMessage) {
        if (imageMessage != null) {
            return getImageMessageMD5(imageMessage.getInfo());
        }
        return "";
    }

    private static boolean isSupportUserItem(WwMessage.Message it) {
        if (it != null) {
            return isSupportUserItem(it.contentType);
        }
        return false;
    }

    public static LinkMessageProto.LinkMessage[] transformMessage(WwLocalRichMesage.TemplateCard card) {
        // The result always has exactly one element, which stays null when the card is null.
        LinkMessageProto.LinkMessage[] messages = new LinkMessageProto.LinkMessage[1];
        if (card != null) {
            WwLocalRichMesage.MainTitle mainTitle = card.mainTitle;
            String defaultTitle = "";
            String desc;
            if (mainTitle != null && !TextUtils.isEmpty(mainTitle.desc)) {
                desc = card.mainTitle.desc;
            } else {
                desc = "";
            }
            // no title description: fall back to the image text area, then the first vertical content item
            if (TextUtils.isEmpty(desc)) {
                WwLocalRichMesage.ImageTextArea imageTextArea = card.imageTextArea;
                String areaDesc;
                // Only null is checked here, so an empty image-area description is taken as is and
                // the vertical list is not consulted.
                if (imageTextArea != null && (areaDesc = imageTextArea.desc) != null) {
                    desc = areaDesc;
                } else {
                    WwLocalRichMesage.VerticalContentList[] verticalContentList = card.verticalContentList;
                    // Only the first vertical item is used, and its title is preferred over its
                    // desc.
                    if (verticalContentList.length > 0 && verticalContentList[0] != null) {
                        if (verticalContentList[0].title != null) {
                            desc = verticalContentList[0].title;
                        } else if (verticalContentList[0].desc != null) {
                            desc = verticalContentList[0].desc;
                        }
                    }
                }
            }
            WwLocalRichMesage.CardAction cardAction = card.cardAction;
            // Missing parts become empty strings, so each getBytes call below always has a string.
            // getBytes uses the platform default charset.
            String linkUrl = cardAction != null && !TextUtils.isEmpty(cardAction.url) ? card.cardAction.url : "";
            WwLocalRichMesage.CardImage cardImage = card.cardImage;
            String imageUrl = cardImage != null && !TextUtils.isEmpty(cardImage.url) ? card.cardImage.url : "";
            WwLocalRichMesage.MainTitle cardTitle = card.mainTitle;
            messages[0] = transformMessage((cardTitle != null && !TextUtils.isEmpty(cardTitle.title)
                    ? card.mainTitle.title : defaultTitle).getBytes(), desc.getBytes(), linkUrl.getBytes(), imageUrl.getBytes());
        }
        return messages;
    }

    public boolean isTextMessageSupportIntentSpan() {
        Message it = this.message;
        return it != null && isTextMessageSupportIntentSpan(it.getInfo());
    }

    public static MessageItem buildTemp(int contentType, MessageNano nano, byte[] extraContent) {
        WwMessage.Message message = new WwMessage.Message();
        message.contentType = contentType;
        // A null nano becomes empty content bytes rather than null.
        message.content = nano == null ? new byte[0] : MessageNano.toByteArray(nano);
        try {
            // A failed parse, including null input, is only logged at debug level, and the message
            // is built without extra content.
            message.extraContent = WwMessage.ExtraContent.parseFrom(extraContent);
        } catch (Exception e) {
            Logger3.d("MessageItem", "buildTemp", e.getMessage());
        }
        return buildTemp(null, message);
    }

    private static MessageItem createBaseItem(long id, int type, Message message) {
        return createBaseItem(id, type, message, 0);
    }

    private static CharSequence generateSummary(GrandLogin.VirtualRecommCorpVidInfo info) {
        GrandLogin.CorpBriefInfo corpBrifeInfo;
        String corpFullName;
        // A missing info or brief info still yields a formatted summary, with an empty corp name.
        if (info != null && (corpBrifeInfo = info.corpBrifeInfo) != null) {
            corpFullName = StringUtil.bytesToString(corpBrifeInfo.corpFullName);
        } else {
            corpFullName = "";
        }
        return WwUtil.getFormattedString(StringRes.virtual_recommend_corp_summary, corpFullName);
    }

    public static String getForwardMessageTitle(String title, String suffix) {
        // The title is formatted only when both parts are non-empty and the title does not already
        // end with the suffix, so the suffix is never doubled. Otherwise the title comes back
        // unchanged, including null or empty.
        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(suffix) && !title.endsWith(suffix)
                ? WwUtil.getFormattedString(StringRes.forward_message_title, title, suffix) : title;
    }

    public static WwMessage.ExtraSourceNet getMessageSourceNet(WwMessage.Message message) {
        if (message != null) {
            ExtendableMessageNano extraContent = message.extraContent;
            if (extraContent != null) {
                Extension<WwMessage.ExtraContent, WwMessage.ExtraSourceNet> sOURCENET = WwMessage.sOURCENET;
                // An absent extension gives null instead of a default ExtraSourceNet.
                if (extraContent.hasExtension(sOURCENET)) {
                    return message.extraContent.getExtension(sOURCENET);
                }
            }
        }
        return null;
    }

    public static String getPathFromGlideCache(String path) {
        return getPathFromGlideCacheByPath(FileCacheManager.getInstance().getCacheFilePath(path));
    }

    private boolean isSupportUserItem() {
        return isSupportUserItem(this.contentType);
    }

    @Override
    public void updateTimeDesc() {
        updateTimeDesc(lastTime);
    }

    private static MessageItem createBaseItem(long id, int type, Message message, int extra) {
        // A null message gives a null item rather than an empty one.
        if (message == null) {
            return null;
        }
        return createBaseItem(null, type, id, message, extra);
    }

    public static int getMessageSourceNetStatus(ForwardMessageProto.ForwardMessage message) {
        if (message != null) {
            try {
                Extension<ForwardMessageProto.ForwardMessage, WwRichmessage.MessageSourceNet> fORWARDSOURCENET = ForwardMessageProto.fORWARDSOURCENET;
                // With the presence check, the catch only has to cover an unreadable payload.
                if (message.hasExtension(fORWARDSOURCENET)) {
                    return ((WwRichmessage.MessageSourceNet) message.getExtension(fORWARDSOURCENET)).netStatus;
                }
            } catch (Exception e) {
                // missing or unreadable extension: use the default status
            }
        }
        return 0;
    }

    /**
     * The copy carries only the header fields listed below plus extraText. Content, rawContent,
     * lastTime, receipt state and the other fields keep their defaults. Returns null for a null
     * item.
     */
    public static MessageItem createBaseItem(MessageItem item) {
        if (item == null) {
            return null;
        }
        MessageItem copy = new MessageItem<>();
        copy.setLocalId(item.getLocalId());
        copy.setSubId(item.getSubId());
        copy.setRemoteId(item.getRemoteId());
        copy.setMessageType(item.getMessageType());
        copy.setConversationId(item.getConversationId());
        copy.setSequence(item.getSeqence());
        copy.setSenderId(item.getSenderId());
        copy.setContentType(item.getContentType());
        copy.setSendTime(item.getSendTime());
        copy.setFileUrl(item.getFileUrl());
        copy.setExtraState(item.hasExtraState());
        copy.setAppInfo(item.getAppInfo());
        copy.setStauts(item.getStatus());
        copy.extraText = item.extraText;
        // Runs last, after every copied field has been set.
        copy.updateMessageExtraReceiveId();
        return copy;
    }

    public static WwMessage.ExtraSourceNet getMessageSourceNet(Message message) {
        if (message == null) {
            return null;
        }
        WwMessage.Message info = message.getInfo();
        if (info != null) {
            ExtendableMessageNano extraContent = info.extraContent;
            if (extraContent != null) {
                Extension<WwMessage.ExtraContent, WwMessage.ExtraSourceNet> sOURCENET = WwMessage.sOURCENET;
                if (extraContent.hasExtension(sOURCENET)) {
                    return info.extraContent.getExtension(sOURCENET);
                }
            }
        }
        return null;
    }

    public static String getPathFromGlideCache(ImageFileId fileId) {
        return getPathFromGlideCacheByPath(FileCacheManager.getInstance().getCacheFilePathById(fileId));
    }

    private static CharSequence generateSummary(WwJournal.JournalSumNotifyContent content) {
        // A null content gives an empty summary, while a present content returns its title
        // unchanged.
        if (content == null) {
            return "";
        }
        return content.title;
    }

    @Override
    public Message getOriginalMessage(boolean convertFile, boolean forceFileType) {
        // The conversion rewrites the wrapped info in place and stores it back, so every later
        // caller of this method or of originalMessage sees the new contentType and content. It
        // only runs when conversion is requested, the original and the file content exist, and
        // this is a file message.
        if (convertFile && message != null && getFileContent() != null && isFileMessage()) {
            WwMessage.Message info = message.getInfo();
            // Files from the disk, or a forced file type, are always rewritten as type 15. Any
            // other file is rewritten only when its stored contentType differs from this item's,
            // so repeated calls do not re-serialize the same content.
            if (!isFromQyDiskFileMessage() && !forceFileType) {
                if (info.contentType != getContentType()) {
                    info.contentType = getContentType();
                    info.content = MessageNano.toByteArray(getFileContent());
                    message.setInfo(info);
                }
            } else {
                info.contentType = 15;
                info.content = MessageNano.toByteArray(getFileContent());
                message.setInfo(info);
            }
        }
        return message;
    }

    /**
     * Turns one Message into a list of display items, never null. The list is empty when message
     * or its info is null. When item is non-null, that same instance is reused, either handed to
     * createItem or refreshed with updateBaseItem, instead of allocating a new one. In the
     * rich-segment loop, that same instance is passed to every createItem call.
     */
    public static List<MessageItem> build(MessageItem item, WwConversation.Conversation conv, Message message) {
        // The capacity is only a sizing hint. The list grows past 50 if a rich message has more
        // segments.
        ArrayList<MessageItem> msgItemList = new ArrayList<>(50);
        if (message == null) {
            return msgItemList;
        }

        WwMessage.Message info = message.getInfo();
        if (info == null) {
            return msgItemList;
        }

        long convID = ConversationItem.getConversationId(conv);
        int convType = ConversationItem.getConversationType(conv);

        MessageBuildContext ctx = new MessageBuildContext();
        MessageBuilder.MessageBuildParams params = new MessageBuilder.MessageBuildParams();
        params.item = item;
        params.conversation = conv;
        params.message = message;
        params.info = info;
        params.conversationId = convID;
        params.conversationType = convType;
        // For user items, the segmented rich-text path is taken for non-new user items and for
        // chat-apply messages. All other user items are resolved by contentType.
        if (isUserItem(info)) {
            if (!isNewUserItem(info) || isChatApplyMessageItem(info)) {
                WwRichmessageBase.RichMessage richMessage;
                try {
                    // A parse failure is logged and treated like an absent rich message, so it
                    // falls through to the plain-text handling below.
                    richMessage = WwRichmessageBase.RichMessage.parseFrom(info.content);
                } catch (Exception e) {
                    Logger3.v("MessageItem", "generate", e);
                    richMessage = null;
                }
                if (richMessage == null) {
                    // Plain text yields a single item at index 0 built from the raw content.
                    // Non-text content yields an item only when the caller supplied one, otherwise
                    // an empty list.
                    if (PlainTextHelper.isPlainText(info)) {
                        MessageItem textItem = createItem(item == null
                                ? QuotableMessageItem.isQuoteMessage(info) ? new QuoteTextMessageItem()
                                : new RichTextMessageItem() : item, conv, message, 0, info.content);
                        textItem.refreshContent();
                        msgItemList.add(textItem);
                    } else if (item != null) {
                        msgItemList.add(createItem(item, conv, message, 0, info.content));
                    }
                    return msgItemList;
                }
                // Consecutive text-like segments are merged into one item; every other segment closes them and adds an item of its own.
                WwRichmessageBase.RichMessage pendingMessage = new WwRichmessageBase.RichMessage();
                List<WwRichmessageBase.Message> pendingSegments = new ArrayList<>();
                // subIndex starts at -1 and is bumped before each emitted item, so the first item
                // gets 0. Example: segments [text, text, image, text] give the merged text pair
                // index 0, the image index 1 and the trailing text index 2. It is bumped even when
                // the created item is invisible and dropped, so indices in the result can skip.
                int subIndex = -1;
                for (int i = 0; i < richMessage.messages.length; i++) {
                    WwRichmessageBase.Message segment = richMessage.messages[i];
                    // Text-like segment types are buffered for merging. Every other type goes to
                    // the default branch.
                    switch (segment.contentType) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                        case 64:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                            pendingSegments.add(segment);
                            break;
                        default: {
                            // Pending text is flushed before the non-text segment so the output
                            // keeps the original segment order.
                            if (pendingSegments.size() > 0) {
                                pendingMessage.messages = pendingSegments.toArray(new WwRichmessageBase.Message[pendingSegments.size()]);
                                subIndex++;
                                MessageItem segmentItem = createItem(item == null
                                        ? QuotableMessageItem.isQuoteMessage(info) ? new QuoteTextMessageItem()
                                        : new RichTextMessageItem() : item, conv, message, subIndex,
                                        MessageNano.toByteArray(pendingMessage));
                                if (segmentItem != null && !segmentItem.isInvisible()) {
                                    msgItemList.add(segmentItem);
                                }
                                pendingSegments.clear();
                            }
                            WwRichmessageBase.RichMessage segmentMessage = new WwRichmessageBase.RichMessage();
                            segmentMessage.messages = new WwRichmessageBase.Message[]{segment};
                            subIndex++;
                            MessageItem segmentItem = createItem(item == null
                                    ? QuotableMessageItem.isQuoteMessage(info) ? new QuoteTextMessageItem()
                                    : new RichTextMessageItem() : item, conv, message, subIndex,
                                    MessageNano.toByteArray(segmentMessage));
                            if (segmentItem != null && !segmentItem.isInvisible()) {
                                msgItemList.add(segmentItem);
                            }
                            // Starts a new container so the trailing group, which later gets
                            // setRichMessage, is a different object from any group already
                            // flushed.
                            pendingMessage = new WwRichmessageBase.RichMessage();
                            break;
                        }
                    }
                }
                // With no trailing text and no quote, the only extra item is a revoked marker at
                // the next index. Otherwise the list holds just the segments already emitted.
                // Quote messages skip this exit and always get a trailing item, even with zero
                // pending segments.
                if (pendingSegments.size() <= 0 && !QuotableMessageItem.isQuoteMessage(info)) {
                    if (isRevoked(message)) {
                        if (item == null) {
                            // A newly created revoked marker is marked revoked explicitly. A
                            // caller-supplied item is only refreshed from the message.
                            item = createBaseItem(convID, convType, message, subIndex + 1);
                            item.markRevoked();
                        } else {
                            item.updateBaseItem(message);
                        }
                        item.refreshContent();
                        msgItemList.add(item);
                    }
                    return msgItemList;
                }
                // For quote messages this array may be empty when the rich message ended on a
                // non-text segment.
                pendingMessage.messages = pendingSegments.toArray(new WwRichmessageBase.Message[pendingSegments.size()]);
                if (item == null) {
                    if (QuotableMessageItem.isQuoteMessage(info)) {
                        item = new QuoteTextMessageItem();
                    } else {
                        item = new RichTextMessageItem();
                    }
                }
                // Takes the index after the last emitted segment. setRichMessage is applied only
                // when the item will be shown.
                MessageItem textItem = createItem(item, conv, message, subIndex + 1, MessageNano.toByteArray(pendingMessage));
                // An invisible trailing item is dropped silently. The list still holds the earlier
                // segments.
                if (textItem != null && !textItem.isInvisible()) {
                    textItem.setRichMessage(pendingMessage);
                    msgItemList.add(textItem);
                }
                return msgItemList;
            }
            // The registry is tried first. The switch below runs only when there is no builder for
            // this contentType, or the builder returned null or an invisible item. A case that
            // leaves messageItem untouched keeps whatever the builder returned.
            MessageBuilder messageBuilder = builderRegistry.builders.get(info.contentType);
            MessageItem messageItem = null;
            if (messageBuilder != null) {
                messageItem = messageBuilder.build(ctx, params);
            }
            if (messageItem != null && !messageItem.isInvisible()) {
                msgItemList.add(messageItem);
            } else {
                switch (info.contentType) {
                    case 4:
                    case 36: {
                        try {
                            boolean needCreate = false;
                            ForwardMessageProto.ForwardMessages forwardMsg = parseAsForwardMessages(info);
                            if (item == null) {
                                item = new ForwardMessageItem();
                                needCreate = true;
                            }

                            messageItem = createItem(item, conv, message);
                            // The entity is swapped to a MultipleMessageItem only when this method
                            // created the forward item itself and the entity is a mixed message. A
                            // caller-supplied item is never replaced.
                            if (needCreate && messageItem instanceof ForwardMessageItem
                                    && messageItem.getMessageEntity() instanceof ForwardMessageProto.ForwardMessages
                                    && ((ForwardMessageProto.ForwardMessages) messageItem.getMessageEntity()).isMixedMessage) {
                                messageItem = createItem(new MultipleMessageItem(), conv, message);
                            }

                            // Parsing happens before any item is created, so a parse failure
                            // leaves messageItem unset and nothing is added for this case.
                            messageItem.setForwardMessages(forwardMsg);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "build", 4, e);
                        }
                        break;
                    }
                    case 6:
                        try {
                            WwRichmessage.LocationMessage locationMsg = parseAsLocationMessages(info);
                            if (item == null) {
                                item = new LocationMessageItem();
                            }
                            messageItem = createItem(item, conv, message);
                            messageItem.setLocationMessages(locationMsg);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "build", 4, e);
                        }
                        break;
                    case 8:
                    case 15:
                    case 20:
                    case 34:
                    case 49:
                    case 221:
                        try {
                            WwRichmessage.FileMessage fileMsg = parseAsFileMessage(info);
                            if (item == null) {
                                item = new FileMessageItem();
                            }
                            messageItem = createItem(item, conv, message);
                            messageItem.setFileContent(fileMsg);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "build", "kContentFile", e);
                        }
                        break;
                    case 9:
                    case 16:
                    case 21:
                    case 50:
                        try {
                            WwRichmessage.FileMessage fileMsg = parseAsFileMessage(info);
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            messageItem.setVoiceContent(fileMsg);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "build", "kVoice", e);
                        }
                        break;
                    case 10:
                        // The checks run in this order and the first match wins. If none match,
                        // messageItem keeps the builder's result, possibly null.
                        if (isMail(message)) {
                            try {
                                WwMail.NewMailTips mail = WwMail.NewMailTips.parseFrom(info.content);
                                if (item == null) {
                                    item = createBaseItem(convID, convType, message);
                                    messageItem = item;
                                } else {
                                    messageItem = item;
                                    item.updateBaseItem(message);
                                }
                                messageItem.setMail(mail);
                            } catch (Exception e) {
                                // ignored
                            }
                        } else if (isBizMail(message)) {
                            try {
                                WwMail.NewMailTips mail = WwMail.NewMailTips.parseFrom(info.content);
                                if (item == null) {
                                    item = createBaseItem(convID, convType, message);
                                    messageItem = item;
                                } else {
                                    messageItem = item;
                                    item.updateBaseItem(message);
                                }
                                messageItem.setMail(mail);
                            } catch (Exception e) {
                                // ignored
                            }
                        } else if (AttendanceHelper.getInstance().isAttendanceMessage(message)) {
                            // Only this branch catches Throwable. The others catch Exception.
                            try {
                                WwRichmessage.CheckinPushMessage checkinPushMessage = WwRichmessage.CheckinPushMessage.parseFrom(info.content);
                                if (item == null) {
                                    item = createBaseItem(convID, convType, message);
                                    messageItem = item;
                                } else {
                                    messageItem = item;
                                    item.updateBaseItem(message);
                                }
                                messageItem.setCheckinPush(checkinPushMessage);
                            } catch (Throwable e) {
                                // ignored
                            }
                        } else if (isAnnounce(message)) {
                            try {
                                WwAnnouncement.AnnounceInfo announcement = WwAnnouncement.AnnounceInfo.parseFrom(info.content);
                                if (item == null) {
                                    item = createBaseItem(convID, convType, message);
                                    messageItem = item;
                                } else {
                                    messageItem = item;
                                    item.updateBaseItem(message);
                                }
                                messageItem.setMessageEntity(announcement);
                            } catch (Exception e) {
                                Logger3.v("MessageItem", "Announcement", e);
                            }
                        }
                        break;
                    case 13:
                        try {
                            LinkMessageProto.LinkMessage linkMsg = parseAsLinkMessages(info);
                            if (item == null) {
                                item = new LinkMessageItem();
                            }
                            messageItem = createItem(item, conv, message);
                            messageItem.setLinkMessages(linkMsg);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "build", 4, e);
                        }
                        break;
                    case 18:
                        try {
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            // The base item is set up before parsing, so a parse failure still
                            // yields an item, only without its apply message. Compare the cases
                            // that parse first.
                            WwRichmessage.ApplyMessage applyMsg = WwRichmessage.ApplyMessage.parseFrom(info.content);
                            messageItem.setApplyMessage(applyMsg);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kApplyNotify", convType, e);
                        }
                        break;
                    case 25:
                        if (item == null) {
                            item = createBaseItem(convID, convType, message);
                        } else {
                            item.updateBaseItem(message);
                        }
                        // No try here: anything parseAsAppCardMessage throws propagates out of
                        // build.
                        item.setMessageEntity(parseAsAppCardMessage(info));
                        messageItem = item;
                        break;
                    case 26:
                        try {
                            if (item == null) {
                                item = new GeneralRedPacketMessageItem();
                            }
                            messageItem = createItem(item, conv, message);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "build contentType kHongBaoMsg", Integer.valueOf(info.contentType), e);
                        }
                        break;
                    case 28:
                        try {
                            WwRichmessage.ModifyEmailMessage modifyEmailMsg = WwRichmessage.ModifyEmailMessage.parseFrom(info.content);
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            messageItem.setModifyMail(modifyEmailMsg);
                        } catch (Exception e) {
                            // ignored
                        }
                        break;
                    case 29:
                    case 104:
                        // Parsed outside any try, so an exception propagates out of build.
                        WwRichmessage.EmotionMessage emotionMsg = parseAsEmojiMessage(info);
                        if (item == null) {
                            item = createBaseItem(convID, convType, message);
                        } else {
                            item.updateBaseItem(message);
                        }
                        messageItem = item;
                        messageItem.setEmojiContent(emotionMsg, true, false);
                        break;
                    case 31:
                    case 32:
                    case 33:
                        try {
                            // An app user sending in a room gets a typed item with a header built
                            // by createItem. Everyone else gets a base item carrying the parsed
                            // card.
                            if (MessageBaseItem.isMessageItemAppUserSendInRoom(convID, getSenderId(message))) {
                                if (item == null) {
                                    item = new AppCardMessageWithHeadItem();
                                }
                                messageItem = createItem(item, conv, message);
                            } else {
                                WwRichmessage.Card card = WwRichmessage.Card.parseFrom(info.content);
                                if (item == null) {
                                    item = createBaseItem(convID, convType, message);
                                    messageItem = item;
                                } else {
                                    messageItem = item;
                                    item.updateBaseItem(message);
                                }
                                messageItem.setCardContent(card);
                            }
                        } catch (Exception e) {
                            // ignored
                        }
                        break;
                    case 35:
                        try {
                            // Same sender split as the card cases: a header item for an app user
                            // in the room, otherwise a base item with the parsed news entity.
                            if (MessageBaseItem.isMessageItemAppUserSendInRoom(convID, getSenderId(message))) {
                                if (item == null) {
                                    item = new AppCardNewsCardMessageWithHeadItem();
                                }
                                messageItem = createItem(item, conv, message);
                            } else {
                                WwRichmessage.NewsMsg newsMsg = WwRichmessage.NewsMsg.parseFrom(info.content);
                                if (item == null) {
                                    item = createBaseItem(convID, convType, message);
                                    messageItem = item;
                                } else {
                                    messageItem = item;
                                    item.updateBaseItem(message);
                                }
                                messageItem.setMessageEntity(newsMsg);
                            }
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kAppNews", e);
                        }
                        break;
                    case 37:
                        try {
                            WwRichmessage.API_RichMsg textCardMsg = parseAsRichMessage(info.content);
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            messageItem.setMessageEntity(textCardMsg);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kAppTextCard", e);
                        }
                        break;
                    case 38:
                        try {
                            // Same sender split: a header item for an app user in the room,
                            // otherwise a base item with the parsed text card.
                            if (MessageBaseItem.isMessageItemAppUserSendInRoom(convID, getSenderId(message))) {
                                if (item == null) {
                                    item = new AppCardTextCardMessageWithHeadItem();
                                }
                                messageItem = createItem(item, conv, message);
                            } else {
                                WwRichmessage.API_TextCard textCardMsg = WwRichmessage.API_TextCard.parseFrom(info.content);
                                if (item == null) {
                                    item = createBaseItem(convID, convType, message);
                                    messageItem = item;
                                } else {
                                    messageItem = item;
                                    item.updateBaseItem(message);
                                }
                                messageItem.setMessageEntity(textCardMsg);
                            }
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kAppTextCard", e);
                        }
                        break;
                    case 41:
                        try {
                            WwRichmessage.PersonalCard personalCard = WwRichmessage.PersonalCard.parseFrom(info.content);
                            if (item == null) {
                                item = new PersonalCardMessageItem();
                            }
                            messageItem = createItem(item, conv, message);
                            messageItem.setPersonalCard(personalCard);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kPersonalCard", e);
                        }
                        break;
                    case 42:
                        try {
                            CloudDiskHelperMessage cloudDiskMsg = CloudDiskHelperMessage.parse(info.content);
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            messageItem.setCloudDiskHelperMsg(cloudDiskMsg);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kCloudDisk", e);
                        }
                        break;
                    case 43:
                        try {
                            WwRichmessageBase.RichMessage richMsg = WwRichmessageBase.RichMessage.parseFrom(info.content);
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            messageItem.setMessageEntity(richMsg);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kCheckinNotice", e);
                        }
                        break;
                    case 46:
                        try {
                            WwRichmessage.API_TaskCard taskCardMsg = WwRichmessage.API_TaskCard.parseFrom(info.content);
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            messageItem.setTaskContent(taskCardMsg);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kAppTaskCard", e);
                        }
                        break;
                    case 52:
                        try {
                            GrandLogin.VirtualRecommCorpVidInfo corpVidInfo = GrandLogin.VirtualRecommCorpVidInfo.parseFrom(info.content);
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            messageItem.setMessageEntity(corpVidInfo);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kRecommendNewCorpCard", e);
                        }
                        break;
                    case 54:
                        try {
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            // The item is created before the parse inside the argument, so a
                            // failed parse still leaves a base item without an entity.
                            messageItem.setMessageEntity(parseAsJournalSumNotifyContentMessage(info));
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kLogReport", Integer.valueOf(convType), e);
                        }
                        break;
                    case 55:
                        try {
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            // As above, a failed parse still leaves a base item without an entity.
                            messageItem.setMessageEntity(parseAsAttendanceSummaryMessage(info));
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kLogReport", Integer.valueOf(convType), e);
                        }
                        break;
                    case 56:
                        try {
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            // As above, the base item survives a failed parse without its apply
                            // message.
                            messageItem.setApplyMessage(WwRichmessage.ApplyMessage.parseFrom(info.content));
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kCommApplyNotify", Integer.valueOf(convType), e);
                        }
                        break;
                    // These types deliberately build nothing here. Only a registry result, if any,
                    // reaches the list.
                    case 61:
                    case 62:
                    case 1096:
                        break;
                    case 63:
                        try {
                            WwRichmessage.ChatApplicationMsg msg = WwRichmessage.ChatApplicationMsg.parseFrom(info.content);
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            messageItem.setChatApplicationMsg(msg);
                        } catch (Exception e) {
                            // ignored
                        }
                        break;
                    case 78:
                        try {
                            // Without app-brand support this falls back to a plain base item whose
                            // content is refreshed immediately.
                            if (ActivityStack.getInstance().isAppbrandSupport()) {
                                if (item == null) {
                                    item = new LinkMessageItem();
                                }
                                messageItem = createItem(item, conv, message);
                            } else {
                                messageItem = createBaseItem(convID, convType, message);
                                messageItem.refreshContent();
                            }
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "build", 13, e);
                        }
                        break;
                    case 79:
                        // Not wrapped in try, unlike the previous case. The same fallback applies
                        // without app-brand support.
                        if (ActivityStack.getInstance().isAppbrandSupport()) {
                            if (item == null) {
                                item = new WeAppTemplateCardMessageItem();
                            }
                            messageItem = createItem(item, conv, message);
                        } else {
                            messageItem = createBaseItem(convID, convType, message);
                            messageItem.refreshContent();
                        }
                        break;
                    case 80:
                        // A new factory is built per call. It receives the same context and params
                        // the registry builders get.
                        messageItem = new MessageItemFactory().build(ctx, params);
                        break;
                    case 93:
                        try {
                            WwEmergency.EmergencyMsg emergency = pareAsEmergencyMsg(info);
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            messageItem.setMessageEntity(emergency);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kEmergencyCard", e);
                        }
                        break;
                    case 202:
                        try {
                            WwRichmessage.BurnMessage burnMsg = WwRichmessage.BurnMessage.parseFrom(info.content);
                            if (item == null) {
                                messageItem = createBaseItem(convID, convType, message);
                            } else {
                                item.updateBaseItem(message);
                                messageItem = item;
                            }
                            // Even when parsing fails, the catch below still produces a base item
                            // without burn content, so this type always yields an item.
                            messageItem.setReadBurnMsg(burnMsg);
                        } catch (Exception e) {
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                            } else {
                                item.updateBaseItem(message);
                            }
                            messageItem = item;
                        }
                        break;
                    case 501:
                        if (item == null) {
                            item = createBaseItem(convID, convType, message);
                        } else {
                            item.updateBaseItem(message);
                        }
                        // Always true after the branch above. The admin message is set
                        // unconditionally in practice.
                        if (item != null) {
                            item.setAdminMessage(parseAsAdminMessage(info));
                        }
                        messageItem = item;
                        break;
                    case 502:
                        try {
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            // As above, the base item survives a failed parse without its notify
                            // message.
                            messageItem.setRtxNotifyMessage(parseAsRTXNotifyMessage(info));
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kRTXTeam", Integer.valueOf(info.contentType), e);
                        }
                        break;
                    case 600:
                        try {
                            WwRichmessage.CloudServiceOpenTips tips = WwRichmessage.CloudServiceOpenTips.parseFrom(info.content);
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            messageItem.setCloudServiceOpenTips(tips);
                        } catch (Exception e) {
                            // ignored
                        }
                        break;
                    case 601:
                        try {
                            WwLocalRichMesage.TemplateCard tips = WwLocalRichMesage.TemplateCard.parseFrom(info.content);
                            if (item == null) {
                                item = createBaseItem(convID, convType, message);
                                messageItem = item;
                            } else {
                                messageItem = item;
                                item.updateBaseItem(message);
                            }
                            messageItem.setMessageEntity(tips);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "kComplexTemplateCard", e);
                        }
                        break;
                    case 10004:
                        try {
                            // Reuses the text-card header item class for the app-user-in-room
                            // case. Otherwise the meeting card is parsed into a base item.
                            if (MessageBaseItem.isMessageItemAppUserSendInRoom(convID, getSenderId(message))) {
                                if (item == null) {
                                    item = new AppCardTextCardMessageWithHeadItem();
                                }
                                messageItem = createItem(item, conv, message);
                            } else {
                                WwRichmessage.API_MeetingCard meetingCard = WwRichmessage.API_MeetingCard.parseFrom(info.content);
                                if (item == null) {
                                    item = createBaseItem(convID, convType, message);
                                    messageItem = item;
                                } else {
                                    messageItem = item;
                                    item.updateBaseItem(message);
                                }
                                messageItem.setMessageEntity(meetingCard);
                            }
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "E_CONTENT_APP_MeetingCard", e);
                        }
                        break;
                    default:
                        try {
                            // A caller-supplied item is reused as-is. Otherwise special types get
                            // a dedicated item and anything else is logged and shown as
                            // unsupported.
                            if (item == null) {
                                if (SpecialMessageHelper.isSpecialUserMessage(info.contentType)) {
                                    item = SpecialMessageHelper.createSpecialItem(info, conv);
                                } else {
                                    Logger3.v("MessageItem", "build, 不支持的消息", "contentType", info.contentType, "convType", info.convType);
                                    item = new UnsupportMessageItem();
                                }
                            }
                            messageItem = createItem(item, conv, message);
                        } catch (Exception e) {
                            Logger3.v("MessageItem", "other message", Integer.valueOf(info.contentType), e);
                        }
                        break;
                }
                // Only null is filtered here. Unlike the registry and rich paths, visibility is
                // not rechecked.
                if (messageItem != null) {
                    msgItemList.add(messageItem);
                }
            }
        } else if (isSystemItem(info)) {
            MessageItem messageItem = null;
            // System items are matched in this order: text control, room change, room notice, room
            // apply, then special or base.
            if (isTextControl(info)) {
                if (item == null) {
                    item = new SystemTextMessageItem();
                }
                messageItem = createItem(item, conv, message, info.content);
            } else if (isRoomChangeTips(info)) {
                if (item == null) {
                    item = new SystemRoomChangeInfoMessageItem();
                }
                messageItem = createItem(item, conv, message, info.content);
            } else if (isRoomNoticeTips(info)) {
                if (item == null) {
                    item = new SystemRoomNoticeInfoMessageItem();
                }
                messageItem = createItem(item, conv, message, info.content);
            } else if (isRoomApplyMessage(info)) {
                // Room-apply tips always get a fresh base item, even when the caller passed one.
                messageItem = createBaseItem(convID, convType, message);
                try {
                    WwRichmessage.CreateRoomNoChatRightNotify msg = WwRichmessage.CreateRoomNoChatRightNotify.parseFrom(message.getInfo().content);
                    messageItem.memberIds = msg.needApplyVids;
                    messageItem.forbidVids = msg.forbidVids;
                } catch (InvalidProtocolBufferNanoException ex) {
                    // the content may also be stored as JSON
                    try {
                        Gson gson = new Gson();
                        // Fallback when the bytes are not a valid protobuf: read them as JSON. If
                        // this also fails, memberIds and forbidVids stay at their null defaults
                        // and the item is still kept.
                        IChatPermissionHelper.RoomPermission config = gson.fromJson(new String(message.getInfo().content), IChatPermissionHelper.RoomPermission.class);
                        messageItem.memberIds = config.getNeedApplyVids();
                        messageItem.forbidVids = config.getForbidVids();
                    } catch (Exception e) {
                        // ignore
                    }
                }
                if (messageItem != null) {
                    messageItem.contentType = info.contentType;
                    // The view type is fixed for room-apply tips, whatever item class
                    // createBaseItem produced.
                    messageItem.viewType = 354;
                    messageItem.setOriginalData(info.content);
                    // A byte array's toString is its type-and-identity string, never empty, so
                    // this item always passes the non-empty content check at the end of the system
                    // branch.
                    messageItem.setContent(info.content.toString());
                }
            } else {
                // Special system types reuse a caller item. Otherwise they get one from
                // SpecialMessageHelper.
                if (SpecialMessageHelper.isSpecialSystemMessage(info.contentType)) {
                    if (item == null) {
                        item = SpecialMessageHelper.createSpecialItem(info, conv);
                    }
                    messageItem = createItem(item, conv, message);
                } else {
                    if (item == null) {
                        messageItem = createBaseItem(convID, convType, message);
                    } else {
                        item.updateBaseItem(message);
                        messageItem = item;
                    }
                }
                if (messageItem != null) {
                    // Keeps the raw bytes on every non-room-apply system item that was produced.
                    messageItem.setOriginalData(info.content);
                }
            }
            // System items are added only when they have non-empty content. Null or empty content
            // drops the message.
            if (messageItem != null && !TextUtils.isEmpty(messageItem.getContent())) {
                msgItemList.add(messageItem);
            }
        }
        return msgItemList;
    }

    public static CharSequence generateSummary(WwRichmessage.NewsMsg newsMsg) {
        // Only the first article's title is used, and an empty article array gives "".
        if (newsMsg == null || newsMsg.articles.length <= 0) return "";
        return StringUtil.trimText(StringUtil.bytesToString(newsMsg.articles[0].title));
    }

    public static CharSequence generateSummary(WwRichmessage.Markdown markdown) {
        if (markdown == null) return "";
        return StringUtil.bytesToString(markdown.content);
    }

    private static CharSequence generateSummary(WwEmergency.EmergencyMsg emergencyMsg) {
        if (emergencyMsg == null) return "";
        return StringUtil.bytesToString(emergencyMsg.title);
    }

    public static CharSequence generateSummary(WwRichmessage.ClockArriveMessage clockArriveMessage) {
        return generateContent(clockArriveMessage);
    }

    public static CharSequence generateSummary(RoomTipProto.RoomTipsList roomTipsList, long remoteId) {
        return generateContent(roomTipsList, remoteId);
    }

    /**
     * An empty description puts the default description into the summary format. A given
     * description is formatted without the extra formatText pass.
     */
    public static CharSequence generateSummary(WwRichmessage.EmotionMessage emotionImageMessage) {
        if (emotionImageMessage == null) return "";
        String desc = StringUtil.decodeBytes(emotionImageMessage.description);
        if (TextUtils.isEmpty(desc)) {
            desc = WwUtil.formatText(WwUtil.formatStringRes(StringRes10.emotionSummaryFormat,
                    WwUtil.getStringRes(StringRes10.emotionDefaultDescription)));
        } else {
            desc = WwUtil.formatStringRes(StringRes10.emotionSummaryFormat, desc);
        }
        return desc;
    }

    public static CharSequence generateSummary(WwRichmessage.API_MeetingCard api_meetingCard) {
        return api_meetingCard != null ? StringUtil.trimText(StringUtil.decodeBytes(api_meetingCard.title)) : "";
    }

    public static CharSequence generateSummary(WwRichmessage.API_TextCard api_textCard) {
        return api_textCard != null ? StringUtil.trimText(StringUtil.decodeBytes(api_textCard.title)) : "";
    }

    /**
     * remoteId is not used, and the summary comes from the card alone.
     */
    public static CharSequence generateSummary(AbstractJsonCard abstractJsonCard, long remoteId) {
        return abstractJsonCard.getSummary();
    }

    private static CharSequence generateSummary(WwRichmessage.AppCardMessage appCardMessage) {
        return appCardMessage != null ? WwUtil.getStringRes(StringRes10.appCardSummary) : "";
    }

    private static CharSequence generateSummary(WwRichmessage.OutFileSendFailMsg msg) {
        return msg != null ? StringUtil2.toText(msg.text) : "";
    }

    private void generateContent(AdminMessageProto.AdminMessage adminMessage) {
        if (adminMessage == null) {
            Logger3.v("MessageItem", "generateContent", AdminMessageProto.AdminMessage.class.getSimpleName(),
                    "null");
            return;
        }

        // Stored first because both the icon choice below and the extraState test read it. The
        // value -1 stays in place until an admin or RTX message assigns a type.
        appCardMessageType = adminMessage.contentType;

        String iconUrl = StringUtil.bytesToString(adminMessage.avatarUrl);
        // Only type 1005 gets summary 20 and the corp-logo fallback. Every other type uses the
        // given URL as is and summary 19.
        if (appCardMessageType != 1005) {
            appCardMessageIconUrl = iconUrl;
            summaryResId = 19;
        } else {
            boolean hasIcon = !StringUtil.isBlank(iconUrl);
            // fall back to the corp logo when no icon is given and no H5 page is used
            appCardMessageIconUrl = !adminMessage.needH5 && !hasIcon
                    ? CorpManager.getInstance().getCurrentCorpLogoUrl() : iconUrl;
            summaryResId = 20;
        }

        content = StringUtil.bytesToString(adminMessage.title);
        announcementSenderName = StringUtil.bytesToString(adminMessage.subject);
        description = StringUtil.bytesToString(adminMessage.description);
        url = StringUtil.bytesToString(adminMessage.link);

        buttonText = StringUtil.bytesToString(adminMessage.buttionTitle);

        // An empty or missing button title falls back to the default label.
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = WwUtil.getStringRes(StringRes10.adminMessageDefaultButtonTitle);
        }

        loginType = adminMessage.logintype;

        // The count is 1 only when loginType has bytes and does not read "none". A null or empty
        // loginType gives 0, and so does "none".
        announcementAttachmentCount = (WwUtil.byteArrayLength(loginType) != 0 && !TextUtils.equals(
                "none", StringUtil.bytesToString(loginType))) ? 1 : 0;

        // An empty string, never null, when no H5 page is needed.
        h5Link = adminMessage.needH5 ? StringUtil.bytesToString(adminMessage.h5Link) : "";

        cardStyle = DrawableRes5.adminMessageCardStyle;

        // Computed only after appCardMessageIconUrl is set above, because type 1007 counts only
        // when that URL is non-empty. It is true only for positive types outside 1002, 1006, 1010,
        // 1011, 1012 and 1014. For example, 1005 gives true, 1007 with an empty icon URL gives
        // false, and 0 gives false.
        int contentType = appCardMessageType;

        boolean extraState = contentType > 0
                && contentType != 1006
                && contentType != 1002
                && contentType != 1012
                && contentType != 1010
                && contentType != 1011
                && contentType != 1014
                && (contentType != 1007 || !TextUtils.isEmpty(appCardMessageIconUrl));

        setExtraState(extraState);

        applicationRecord = parseAsApplicationRecord(
                adminMessage.getExtension(AdminMessageProto.iNVITEMESSAGE));

        appMessage = adminMessage.getExtension(AdminMessageProto.aPPMESSAGE);
    }

    /**
     * The description is used only when includeDescription is set and the title is empty.
     */
    public static CharSequence generateSummary(LinkMessageProto.LinkMessage linkMessage,
            boolean includeDescription) {
        if (linkMessage == null) {
            return "";
        }
        CharSequence title = StringUtil.bytesToString(linkMessage.title);
        if (includeDescription && title.length() == 0) {
            return StringUtil.bytesToString(linkMessage.description);
        }
        return title;
    }

    public static CharSequence generateSummary(LinkMessageProto.LinkMessage linkMessage) {
        return linkMessage == null ? "" : StringUtil.bytesToString(linkMessage.title);
    }

    /**
     * mainTitle, cardAction and cardImage must be present. An empty main description falls back to
     * the image-text title, then to the first vertical entry's desc. Strings are encoded with the
     * platform default charset.
     */
    public static LinkMessageProto.LinkMessage transformMessage(WwLocalRichMesage.TemplateCard templateCard,
            long currentCorpId) {

        if (templateCard == null) {
            return null;
        }

        String desc = templateCard.mainTitle.desc;
        if (TextUtils.isEmpty(desc)) {
            if (templateCard.imageTextArea != null && templateCard.imageTextArea.title != null) {
                desc = templateCard.imageTextArea.title;
            } else if (templateCard.verticalContentList[0] != null
                    && templateCard.verticalContentList[0].desc != null) {
                desc = templateCard.verticalContentList[0].desc;
            }
        }
        return transformMessage(templateCard.mainTitle.title.getBytes(), desc.getBytes(),
                templateCard.cardAction.url.getBytes(), templateCard.cardImage.url.getBytes());
    }

    /**
     * remoteId acts as an index into items: 2 with three items gives item 2, while 3 or a negative
     * value gives null. The description is always an empty array.
     */
    public static LinkMessageProto.LinkMessage transformMessage(WwRichmessage.Card card, long remoteId) {
        if (card == null || WwUtil.isEmptyArray(card.items)) {
            return null;
        }
        int length = WwUtil.getArraySize(card.items);
        for (int i = 0; i < length; i++) {
            if (i == remoteId) {
                return transformMessage(card.items[i].title, card.items[i].appJumpUrl,
                        card.items[i].picUrl);
            }
        }
        return null;
    }

    /**
     * One link per item, in the same order. Returns null for a null or empty card.
     */
    public static LinkMessageProto.LinkMessage[] transformMessage(WwRichmessage.Card card) {
        if (card == null || WwUtil.isEmptyArray(card.items)) {
            return null;
        }
        int arraySize = WwUtil.getArraySize(card.items);
        LinkMessageProto.LinkMessage[] links = new LinkMessageProto.LinkMessage[arraySize];
        for (int i = 0; i < arraySize; i++) {
            links[i] = transformMessage(card.items[i].title, card.items[i].appJumpUrl,
                    card.items[i].picUrl);
        }
        return links;
    }

    /**
     * Same index rule as the Card overload, but the article's description is kept. With three
     * articles, a remoteId of 5 gives null.
     */
    public static LinkMessageProto.LinkMessage transformMessage(WwRichmessage.NewsMsg newsMsg, long remoteId) {

        if (newsMsg == null || WwUtil.isEmptyArray(newsMsg.articles)) {
            return null;
        }

        int length = WwUtil.getArraySize(newsMsg.articles);

        for (int i = 0; i < length; i++) {
            if (i == remoteId) {

                return transformMessage(newsMsg.articles[i].title, newsMsg.articles[i].description,
                        newsMsg.articles[i].url, newsMsg.articles[i].picurl);
            }
        }

        return null;
    }

    /**
     * HTML labels in the description are replaced before encoding. The image URL is an empty
     * array.
     */
    public static LinkMessageProto.LinkMessage transformMessage(WwRichmessage.API_TextCard api_textCard) {
        if (api_textCard == null) {
            return null;
        }
        CharSequence description = StringUtil.bytesToString(api_textCard.description);
        description = replaceSpecailHtmlLabel(description);
        return transformMessage(api_textCard.title, String.valueOf(description).getBytes(),
                api_textCard.url, new byte[]{});
    }

    public static LinkMessageProto.LinkMessage transformMessage(String title, String description,
            String linkUrl, String imageUrl) {
        byte[] titleBytes = StringUtil2.toBytes(title);
        byte[] description_ = StringUtil2.toBytes(description);
        byte[] linkUrlBytes = StringUtil2.toBytes(linkUrl);
        byte[] imgUrlBytes = StringUtil2.toBytes(imageUrl);

        return transformMessage(titleBytes, description_, linkUrlBytes, imgUrlBytes);
    }

    /**
     * The arrays are stored as given, not copied, so later changes to them show in the link.
     */
    public static LinkMessageProto.LinkMessage transformMessage(byte[] title, byte[] description, byte[] linkUrl,
            byte[] imageUrl) {
        LinkMessageProto.LinkMessage link = new LinkMessageProto.LinkMessage();
        link.title = title;
        link.description = description;
        link.linkUrl = linkUrl;
        link.imageUrl = imageUrl;
        return link;
    }

    /**
     * The description is an empty array rather than null.
     */
    public static LinkMessageProto.LinkMessage transformMessage(byte[] title, byte[] linkUrl, byte[] imageUrl) {
        return transformMessage(title, new byte[]{}, linkUrl, imageUrl);
    }

    private static CharSequence generateSummary(WwRichmessage.API_RichMsg api_richMsg) {
        return api_richMsg != null ? replaceLinkHtmlByIntentSpan(StringUtil.decodeBytes(api_richMsg.msg), false) : "";
    }

    @Override
    public String toString() {
        // Output depends on BuildFlags.isPublish.
        return toString(BuildFlags.isPublish);
    }

    public static MessageItem buildTemp(WwMessage.Message m) {

        return buildTemp(null, m);
    }

    /**
     * The wrapper message carries only the content type and raw content, and every other field
     * keeps its default.
     */
    public static MessageItem buildTemp(Long conversationId, int messageType, byte[] rawMessageInfo) {
        WwMessage.Message msg = new WwMessage.Message();

        msg.contentType = messageType;

        msg.content = rawMessageInfo;

        return buildTemp(conversationId, msg);
    }

    /**
     * Returns the first item that build produces, or null when it produces none. With no
     * conversation id, the fixed value -342354 is used.
     */
    public static MessageItem buildTemp(Long conversationId, WwMessage.Message m) {

        Message newMessage = Message.NewMessage();
        newMessage.setInfo(m);

        // a fixed placeholder conversation id is used when none is given
        List<MessageItem> builds = build((conversationId == null) ? -342354L : conversationId.longValue(),
                getConversationType(m), newMessage);
        return WwUtil.isCollectionEmpty(builds) ? null : builds.get(0);
    }

    public static MessageItem buildTemp(Message m) {
        return (m != null) ? buildTemp(m.getInfo()) : null;
    }

    /**
     * Returns null when m or its info is null. Otherwise it reuses result, or makes a new item,
     * and sets only the ids and the original message.
     */
    public static MessageItem createBaseItem(MessageItem result, int conversationType,
            long conversationId, Message m, int subId) {

        if (m == null) {
            return null;
        }

        if (m.getInfo() == null) {
            return null;
        }

        if (result == null) {
            result = new MessageItem<>();
        }

        result.setSubId(subId);
        result.setConversationId(conversationId);
        result.setConversationType(conversationType);

        result.setOriginalMessage(m);

        return result;
    }

    /**
     * A zero sender falls back to inputFromId, and a zero send time falls back to sendTimeMillis.
     * decryptRet is copied only when extras exist. A given result is filled in place rather than
     * replaced.
     */
    public static MessageItem createBaseItem(MessageItem result, long conversationId,
            WwMessage.Message msg, int subId, long inputFromId, long sendTimeMillis) {

        if (msg == null) return null;

        if (result == null) {
            result = new MessageItem<>();
        }

        Message data = Message.NewMessage();
        data.setInfo(msg);
        result.setOriginalMessage(data);
        result.setDevInfo(msg.devinfo);
        result.setLocalId(msg.id);
        result.setSubId(subId);
        result.setRemoteId(msg.remoteId);
        result.setMessageType(msg.convType);
        result.setRemoteConversationId(msg.conversationId);
        result.setConversationId(conversationId);
        result.setSequence(msg.seq);
        result.setSenderId(msg.sender != 0L ? msg.sender : inputFromId);
        result.setContentType(msg.contentType);
        result.setSendTime(msg.sendTime != 0 ? msg.sendTime : sendTimeMillis);
        result.setFileUrl(msg.url);
        result.setAppInfo(msg.appinfo);
        result.setStauts(msg.state);
        result.updateTimeDesc(0L, false, true);
        result.setFlag(msg.flag);

        if (msg.extras != null) {
            result.setDecryptRet(msg.extras.decryptRet);
        }

        return result;
    }

    private static CharSequence generateSummary(CloudDiskHelperMessage cloudDiskHelperMessage) {
        if (cloudDiskHelperMessage == null) return "";
        return StringUtil.bytesToString(cloudDiskHelperMessage.title);
    }

    /**
     * The sender's display name is resolved within the given conversation before it is formatted.
     */
    private static CharSequence generateSummary(long conversatinoId, WwRichmessage.ChatApplicationMsg chatContentMessage) {
        String summary;
        if (chatContentMessage != null) {

            summary = ConversationEngine.getInstance().getDisplayName(chatContentMessage.vid, conversatinoId);
            summary = String.format(WwUtil.getStringRes(StringRes10.chatApplicationSummaryFormat), summary);
        } else {
            summary = "";
        }
        return summary;
    }

    private static CharSequence generateSummary(WwRichmessage.CloudServiceOpenTips cloudServiceOpenTips) {
        return cloudServiceOpenTips != null ? StringUtil2.toText(cloudServiceOpenTips.title) : "";
    }

    /**
     * A null card still returns the format with an empty name, not "".
     */
    private static CharSequence generateSummary(WwRichmessage.PersonalCard personalCard) {
        String summary = "";
        if (personalCard != null) {
            summary = StringUtil.bytesToString(personalCard.name);
        }
        return WwUtil.formatStringRes(StringRes10.personalCardSummaryFormat, summary);
    }

    private static CharSequence generateSummary(WwRichmessage.CheckinPushMessage checkinPushMessage) {
        if (checkinPushMessage == null) return "";
        return StringUtil.bytesToString(checkinPushMessage.title);
    }

    /**
     * Types 5 and 6 share one summary. Types 7, 8 and 3 each have their own, and any other type
     * gets the generic text.
     */
    private static CharSequence generateSummary(WwPvmerge.PVMergeSingleConvMsg pVMergeSingleConvMsg) {
        String summary;
        if (pVMergeSingleConvMsg != null) {
            int inviteType = pVMergeSingleConvMsg.invitetype;
            if (7 == inviteType) {
                summary = WwUtil.getStringRes(StringRes10.pvMergeSingleConvSummaryType7);
            } else if (8 == inviteType) {
                summary = WwUtil.getStringRes(StringRes10.pvMergeSingleConvSummaryType8);
            } else if (3 == inviteType) {
                summary = WwUtil.getStringRes(StringRes10.pvMergeSingleConvSummaryType3);
            } else if (5 == inviteType || 6 == inviteType) {
                summary = WwUtil.getStringRes(StringRes10.pvMergeSingleConvSummaryType5);
                StringBuilder sb = new StringBuilder();
                sb.append("inviteType ");
                sb.append(inviteType);
            } else {
                summary = WwUtil.getStringRes(StringRes10.pvMergeSingleConvSummary);
            }
        } else {
            summary = "";
        }
        return summary;
    }

    /**
     * Invite type 3 gets the invite summary, and all others the generic one.
     */
    private static CharSequence generateSummary(WwPvmerge.PVMergeMultiConvMsg pVMergeMultiConvMsg) {
        if (pVMergeMultiConvMsg == null) return "";
        return 3 == pVMergeMultiConvMsg.invitetype ?
                WwUtil.getStringRes(StringRes10.pvMergeMultiConvInviteSummary) :
                WwUtil.getStringRes(StringRes10.pvMergeMultiConvSummary);
    }

    /**
     * When the current user's vid is in vids, the set takes the conversation's member ids and
     * drops the current corp id. Otherwise it collects the corp id of each external contact among
     * the numeric vids and skips non-numeric ones. The TreeSet sorts the ids and collapses
     * duplicates. A null vids, or a missing conversation in the first branch, passes an empty set
     * on.
     */
    private static CharSequence formatExternalUserCorpNames(long localConversationId,
            String[] vids, boolean b, int color) {

        SpannableStringBuilder builder = SpannableStringBuilder.valueOf("");
        ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(localConversationId);
        Set<Long> corpIds = new TreeSet<>();
        if (vids != null) {
            String mySvid = String.valueOf(AccountManager3.getInstance().getVid());
            boolean containsSelf = WwUtil.arrayContains(vids, mySvid);
            if (containsSelf) {
                if (conversationItem != null) {
                    corpIds.addAll(conversationItem.getMemberIds());
                    corpIds.remove(AccountManager3.getInstance().getCorpId());
                }
            } else {
                for (String vid : vids) {
                    if (StringUtil.isNumeric(vid)) {
                        long svid = Long.valueOf(vid);
                        boolean isSaas = conversationItem == null ? false
                                : conversationItem.isSaasConversation();
                        ContactInfo contact = ConversationEngine.getInstance().getContact(svid, isSaas);
                        if (contact != null && contact.isExternal()) {
                            corpIds.add(contact.getCorpId());
                        }
                    }
                }
            }
        }

        builder.append(formatExternalUserCorpNames(corpIds, b, color));
        return builder;
    }

    public static String getPathFromGlideCache(FileUrlSource source) {
        return getPathFromGlideCacheByPath(FileCacheManager.getInstance().getCachePath(source));
    }

    /**
     * The title is trimmed before HTML labels are replaced. The meeting id and code are trimmed
     * but keep their markup.
     */
    public void generateContent(WwRichmessage.API_MeetingCard api_meetingCard) {
        if (api_meetingCard == null) {
            Logger3.v("MessageItem", "generateContent", "API_MeetingCard", "null");
            return;
        }

        summaryResId = 364;
        content = replaceSpecailHtmlLabel(StringUtil.trimText(StringUtil.bytesToString(api_meetingCard.title)));
        announcementSenderName = replaceSpecailHtmlLabel(StringUtil.bytesToString(api_meetingCard.description));

        mLocalMeetingId = StringUtil.trimText(StringUtil.bytesToString(api_meetingCard.meetingId));
        action = api_meetingCard.action;
        meetingCode = StringUtil.trimText(StringUtil.bytesToString(api_meetingCard.meetingCode));
    }

    private void generateContent(WwRichmessage.API_TaskCard api_taskCard) {
        if (api_taskCard == null) {
            Logger3.v("MessageItem", "generateContent", "API_TaskCard", "null");
            return;
        }

        summaryResId = 46;
        content = StringUtil.bytesToString(api_taskCard.title);
        // The title is cut to at most 64 by StringUtil.truncate.
        content = StringUtil.truncate(content, 64);
        announcementSenderName = replaceSpecailHtmlLabel(StringUtil.bytesToString(api_taskCard.description));
    }

    private void generateContent(WwAnnouncement.AnnounceInfo announceInfo) {
        if (announceInfo == null) {
            Logger3.v("MessageItem", "generateContent", "WwAnnouncement.AnnounceInfo null");
            return;
        }

        summaryResId = 50;
        content = StringUtil.bytesToString(announceInfo.subject);
        // A secret announcement gets its subject wrapped in the secret format.
        if (ConfigManager2.getInstance().isSecret_AnnouncementDataManager(announceInfo.issecret)) {
            content = WwUtil.formatStringRes(StringRes10.secretAnnouncementSubjectFormat, content);
        }
        announcementSenderName = StringUtil.bytesToString(announceInfo.sendername);
        description = StringUtil.bytesToString(announceInfo.abstract_);
        url = StringUtil.bytesToString(announceInfo.picUrl);
        // This field holds the announcement id as text here, not an icon URL.
        appCardMessageIconUrl = String.valueOf(announceInfo.announceid);
        announcementAttachmentCount = WwUtil.getArraySize(announceInfo.attachments);
    }

    private void generateContent(WwRichmessage.API_RichMsg api_richMsg) {
        if (api_richMsg == null) {
            Logger3.v("MessageItem", "generateContent", "API_RichMsg", "null");
            return;
        }

        summaryResId = 5;

        // announcementSenderName keeps the raw text, while content gets the copy whose link markup
        // is turned into intent spans.
        CharSequence msg = announcementSenderName = StringUtil.bytesToString(api_richMsg.msg);
        msg = replaceLinkHtmlByIntentSpan(msg, true);
        content = msg;

        // ORs the bit into the existing mask and keeps bits already set. The RTX cases instead
        // assign 256 and replace the mask.
        autoLinkMask |= 0x100;
    }

    /**
     * A null message returns without touching content. Otherwise content is always replaced, and
     * types 1008 and unknown ones leave it as an empty builder.
     */
    private void generateContent(WwRichmessage.RTXNotifyMessage rtxNotifyMessage) {

        if (rtxNotifyMessage == null) return;
        appCardMessageType = rtxNotifyMessage.type;

        SpannableStringBuilder builder = new SpannableStringBuilder();
        switch (appCardMessageType) {
            case 1001:
            case 1003: {
                summaryResId = 25;
                title = StringUtil.bytesToString(rtxNotifyMessage.title);
                // Only these two types copy corpVerifyStatus into extraState.
                extraState = rtxNotifyMessage.corpVerifyStatus;
                builder.append(
                        StringUtil.bytesToString(rtxNotifyMessage.content));
                break;
            }
            case 1002: {
                summaryResId = 5;
                builder.append(
                        title = StringUtil.bytesToString(rtxNotifyMessage.content));
                builder.append(
                        WwUtil.formatStringRes(StringRes10.rtxNotifyLinkFormat, WwUtil.processPackageName));
                autoLinkMask = 256;
                break;
            }
            // With devCheckInfo present the title field is shown, otherwise the content field.
            // Either way the text is also the body.
            case 1004: {
                if (rtxNotifyMessage.devCheckInfo != null) {
                    summaryResId = 359;
                    title = StringUtil.bytesToString(rtxNotifyMessage.title);
                } else {
                    title = StringUtil.bytesToString(rtxNotifyMessage.content);
                    summaryResId = 5;
                }
                builder.append(title);
                break;
            }
            case 1005:
            case 1006: {
                summaryResId = 5;
                builder.append(
                        title = StringUtil.bytesToString(rtxNotifyMessage.content));
                // 1005 uses the alternate link format and 1006 the regular one.
                if (appCardMessageType == 1005) {
                    builder.append(WwUtil.formatStringRes(StringRes10.rtxNotifyAltLinkFormat,
                            WwUtil.processPackageName));
                } else {
                    builder.append(
                            WwUtil.formatStringRes(StringRes10.rtxNotifyLinkFormat, WwUtil.processPackageName));
                }
                autoLinkMask = 256;
                break;
            }
            case 1007: {
                summaryResId = 5;
                builder.append(
                        title = StringUtil.bytesToString(rtxNotifyMessage.content));
                builder.append(
                        JumpEmptyActivity.buildJumpLink(10001, 11,
                                WwUtil.getStringRes(StringRes10.adminMessageJumpTitle)));
                autoLinkMask = 256;
                break;
            }
            case 1008: {
                summaryResId = 64;
                break;
            }
            case 1010: {
                summaryResId = 123;
                // A space separates the text from the formatted link.
                builder.append(
                        title = StringUtil.bytesToString(rtxNotifyMessage.content)).append(" ");
                builder.append(
                        LinkTextFormatter.formatLink(WwUtil.getStringRes(StringRes10.rtxNotifyType1010LinkText)));
                autoLinkMask = 256;
                break;
            }
            case 1011: {
                summaryResId = 360;
                title = StringUtil.bytesToString(rtxNotifyMessage.title);
                builder.append(
                        StringUtil.bytesToString(rtxNotifyMessage.content)).append(" ");
                builder.append(
                        LinkTextFormatter.formatLink(WwUtil.getStringRes(StringRes10.rtxNotifyType1011LinkText)));
                autoLinkMask = 256;
                break;
            }
            default: {
                summaryResId = 5;
                break;
            }
        }
        content = builder;
    }

    /**
     * Copies only the local and remote ids, subId, conversation type and conversation id. All
     * content fields keep their defaults, and item must be non-null.
     */
    public MessageItem(MessageItem item) {
        setLocalId(item.getLocalId());
        setRemoteId(item.getRemoteId());
        setSubId(item.getSubId());
        setConversationType(item.getConversationType());
        setConversationId(item.getConversationId());
    }

    public static boolean isIgnoreUnnecessaryOperation() {
        return ignoreUnnecessaryOperation;
    }

    public static boolean isOutFileSendFail(int msgType) {
        return 1500 == msgType;
    }

    public static boolean isCloseCloudServiceOpenTips(int msgType) {
        return 600 == msgType;
    }

    public static boolean isExceedIDCFileSizeLimit(int failType) {
        return failType == 3;
    }

    public static boolean isRoomChangeTips(int msgType) {
        return 1022 == msgType;
    }

    /**
     * Room-change, out-file-fail and cloud-service tips return their content unchanged. They are
     * checked before the sender test, so they render even with no sender. Every other type needs a
     * sender vid of at least 1, or the result is an empty string.
     */
    private static CharSequence generateSystemMessage(long gid, long iSenderVid, int msgType, final String sContent,
                                                      boolean isAcked, final RoomInviteInfo retInviteInfo) {
        if (isRoomChangeTips(msgType)) {
            return sContent;
        } else if (isOutFileSendFail(msgType)) {
            return sContent;
        } else if (isCloseCloudServiceOpenTips(msgType)) {
            return sContent;
        }

        if (iSenderVid < 1L) {
            return "";
        }

        CharSequence descriContent = "";

        String sendName = getMsgSendName(gid, iSenderVid);

        // 1001 combines the sender description with the escaped content. 1005 uses only the
        // sender's name and ignores sContent.
        if (1001 == msgType || 1005 == msgType) {
            if (1001 == msgType) {
                descriContent = String.format(WwUtil.getString(StringRes10.roomTip),
                        formatSystemMessageDescription(gid, iSenderVid),
                        StringUtil.toDisplayText(sContent));
            } else if (1005 == msgType) {
                descriContent = String.format(WwUtil.getString(StringRes10.roomTipWithSender), sendName);
            }
        } else if (1002 == msgType
                || 1003 == msgType
                || 1004 == msgType
                || 1006 == msgType
                || 1020 == msgType
                || 1021 == msgType
                || 1095 == msgType) {
            // Member-change types return straight from the helper, which builds the text and may
            // fill retInviteInfo itself.
            return getModifyRoomMemberMessage(gid, iSenderVid, msgType, sContent, isAcked, retInviteInfo, sendName);
        } else if (isReceiption(msgType)) {
            CharSequence item = null;
            int readCount = 0;
            if (isAcked) {
                item = WwUtil.getString(StringRes10.receiptAcked);
            } else {
                // Unacked receipts get a leading space and a link built from gid and sContent.
                // Acked receipts get plain text with no link.
                item = TextUtils.concat(" ",
                        WwUtil.formatString(StringRes10.receiptLink, WwUtil.linkScheme, Long.valueOf(gid),
                                sContent, String.valueOf(readCount)));
            }
            descriContent = new SpannableStringBuilder(
                    WwUtil.formatString(StringRes10.receiptMessage, sendName, item));
        } else if (1008 == msgType) {
            descriContent = WwUtil.formatString(StringRes10.senderTip, sendName);
        } else if (1010 == msgType) {
            CharSequence content = null;
            if (isAcked) {
                content = WwUtil.formatString(StringRes10.clockReminder, sContent);
            } else {
                content = WwUtil.formatString(StringRes10.clockReminder, sContent);
            }
            descriContent = content;
        } else if (1014 == msgType) {
            descriContent = WwUtil.getString(StringRes10.systemTip);
        } else if (1016 == msgType
                || 1017 == msgType) {
            String content = StringUtil.unescape(sContent);
            descriContent = StringUtil.orDefault(content, "");

            // retInviteInfo is an output parameter. With the switch off, it receives code 100 and
            // the invite text, and only when the caller passed one.
            if (!AppSwitches.enabled) {
                if (retInviteInfo != null) {
                    retInviteInfo.setCode(100);
                    retInviteInfo.setText(WwUtil.getString(StringRes10.inviteTip));
                }
            }
        } else if (1019 == msgType) {
            // The tip is built only when the conversation is known locally. Otherwise the result
            // stays empty.
            if (ConversationEngine.getInstance().getConversation(gid) != null) {
                // Empty or "0" means no duration was given. Any other value must be a decimal
                // integer, since Integer.valueOf parses it.
                if (TextUtils.isEmpty(sContent) || TextUtils.equals(sContent, "0")) {
                    descriContent = WwUtil.getString(StringRes10.receiptModeStarted);
                } else {
                    // the content holds seconds, the tip shows minutes
                    int minutes = (int) (Integer.valueOf(sContent).intValue() / 60L);
                    // Code 105 is set only for the user's own start, never for someone else's.
                    if (isOutgoing(iSenderVid)) {
                        descriContent = WwUtil.formatString(StringRes10.receiptModeStartedBySelf, minutes);
                        if (retInviteInfo != null) {
                            retInviteInfo.setCode(105);
                        }
                    } else {
                        descriContent = WwUtil.formatString(StringRes10.receiptModeStartedByOther, sendName, minutes);
                    }
                }
            }
        } else if (1034 == msgType) {
            if (isOutgoing(iSenderVid)) {
                descriContent = WwUtil.getString(StringRes10.outgoingStatusTip);
            } else {
                descriContent = WwUtil.getString(StringRes10.incomingStatusTip);
            }
        } else {
            // Any type not listed above falls through to the unsupported-message tip.
            descriContent = getUnsupportMessageTip(msgType);
        }

        return descriContent;
    }

    private static boolean isChatApplyMessageItem(int msgType) {
        return msgType == 64;
    }

    public static boolean isChatApplyMessage(int msgType) {
        // The range 1090..1094 is inclusive. 1097 is also what isChatDenyMessage matches, so a
        // deny message counts as an apply message too. 1095 is handled as a member change instead.
        return (msgType >= 1090 && msgType <= 1094) || msgType == 1097;
    }

    public static boolean isChatDenyMessage(int msgType) {
        return msgType == 1097;
    }

    public static boolean isMultipleMessage(int conType) {
        return 123 == conType;
    }

    public static boolean isPicTxtMessage(int conType) {
        return 123 == conType;
    }

    public static boolean isImageMessage(int msgType) {
        return 1 == msgType
                || 7 == msgType
                || 14 == msgType
                || 19 == msgType
                || 48 == msgType
                || 101 == msgType;
    }

    public static boolean isFileIdModeVideoThumbnailPic(int subMsgType) {
        // Matches 23 or 51.
        return subMsgType == 23 || isFtnVideoThumbnailPic(subMsgType);
    }

    public static boolean isFileIdModePic(int subMsgContentType) {
        // Matches 14, 19 or 48, and isImageMessage includes all three. So every file-id-mode
        // picture is also an image message.
        return subMsgContentType == 14 || isFtnPic(subMsgContentType);
    }

    public static boolean isFtnPic(int msgContentType) {
        return msgContentType == 19 || msgContentType == 48;
    }

    public static boolean isFtnVideoThumbnailPic(int msgContentType) {
        return msgContentType == 51;
    }

    public static boolean isP2PImage(int contentType) {
        return false;
    }

    public static boolean isPVMergeReminder(int msgContentType) {
        // 1018 and 1015 are the values isMultiPVMergeMsg checks on a full message. 40 and 30 count
        // as merge reminders only here.
        boolean isReminder = 1018 == msgContentType
                || 1015 == msgContentType
                || 40 == msgContentType
                || 30 == msgContentType;
        return isReminder;
    }

    public static boolean isMultiPVMergeMsg(final WwMessage.Message msg) {
        if (msg == null) {
            return false;
        }

        int msgCntType = msg.contentType;
        if (msgCntType == 1018 || msgCntType == 1015) {
            return true;
        }

        return false;
    }

    public static boolean isClockReminder(int msgContentType) {
        return 1010 == msgContentType;
    }

    public static boolean isReceiptionAcked(int msgSubType) {
        // Only bit 0x10 matters. 0x13 gives true, and 0x0F gives false.
        return (msgSubType & 0x10) != 0;
    }

    public static boolean isAppConversation(int conType) {
        return 6 == conType;
    }

    public static boolean isInstanceOfWechatFileMessageItem(MessageItem mi) {
        return mi instanceof WechatFileMessageItem;
    }

    public static boolean isCollectMessage(int msgSubType) {
        return (msgSubType == 86);
    }

    public static boolean isMarkDownMessage(int msgSubType) {
        return (80 == msgSubType);
    }

    public static boolean isForwardMessage(int msgSubType) {
        return (4 == msgSubType || 36 == msgSubType);
    }

    public static boolean isFileMessage(int msgSubType) {
        // 221 is the value isQyDiskFile tests, so those disk files also count as file messages.
        int[] types = new int[]{8, 15, 20, 49, 221, 49, 102};
        for (int type : types) {
            if (msgSubType == type) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLocation(int msgContentType) {
        return 6 == msgContentType;
    }

    public static boolean isLink(int msgContentType) {
        return 13 == msgContentType;
    }

    public static boolean isQyDiskFile(int msgSubType) {
        return msgSubType == 221;
    }

    public static boolean isRedEnvelopeMsg(int subMsgContentType) {
        return subMsgContentType == 26;
    }

    public static boolean isMeetingMsg(int msgContentType) {
        return msgContentType == 87 || msgContentType == 533;
    }

    public static boolean isGroupNotificationDocMsg(int msgContentType) {
        return msgContentType == 570 || msgContentType == 656;
    }

    public static boolean isDynamicExpression(int msgContentType) {
        return 29 == msgContentType || 104 == msgContentType;
    }

    public static boolean isCustomExpression(WwRichmessage.EmotionMessage msg) {
        return msg != null && 2 == msg.sourceType;
    }

    public static boolean isPersonalCardMessage(int msgContentType) {
        return msgContentType == 41;
    }

    public static boolean isPersonalCard(Message message) {
        if (message == null) {
            return false;
        }
        // A null message gives false, but a null getInfo() result is not absorbed here, unlike in
        // isContentType.
        return message.getInfo().contentType == 41;
    }

    public static boolean isContentType(Message message, int contentType) {
        boolean result = false;
        try {
            if (message.getInfo().contentType == contentType) {
                result = true;
            }
        } catch (Exception e) {
            // a missing message or info counts as another type
        }
        return result;
    }

    public static boolean isMeetingMissCall(Message message) {
        boolean result = false;
        try {
            if (message.getInfo().contentType == 96) {
                result = true;
            }
        } catch (Exception e) {
            // a missing message or info counts as no missed call
        }
        return result;
    }

    public static boolean isNewUserItem(int itemType) {
        // Both ranges include their ends except 1000. So 4, 999, 10000 and 11000 match, while 3,
        // 1000, 9999 and 11001 do not.
        return (itemType >= 4 && itemType < 1000) || (itemType > 9999 && itemType <= 11000);
    }

    public static boolean isInTransmitting(int state) {
        return state == 1;
    }

    public static boolean isExpired(long status) {
        return 15L == status;
    }

    public static boolean isAnnounce(int convType, long conversationId) {
        // A match needs both the conversation type and the fixed id. The same id under another
        // type does not match.
        return convType == 3 && conversationId == 10001L;
    }

    public static boolean isApplyComm(WwMessage.Message message) {
        if (message == null) {
            return false;
        }
        return message.convType == 3 && message.conversationId == 10040L;
    }

    public static boolean isOtherCorpMsg(WwMessage.Message message) {
        if (message == null) {
            return false;
        }
        return message.convType == 3 && message.conversationId == 10090L;
    }

    public static boolean isFromColleagueBbs(LinkMessageProto.LinkMessage message) {
        return message != null && ColleagueBbsEngine.getInstance().getPostIdFromLinkMessage(message) != null;
    }

    public static boolean isLoginUser(long vid) {
        // Either account source matching the vid is enough.
        return AccountManager3.getInstance().getLoginUserId() == vid || AccountManager2.getLoginVid() == vid;
    }

    private boolean isExternalCreateSys() {
        // True only for contentType 1006 with an invite of type 4. A null extraInviteRoom gives
        // false.
        if (contentType == 1006) {
            WwMessage.ExtraInviteRoomMessage inviteRoom = this.extraInviteRoom;
            if (inviteRoom != null && inviteRoom.inviteType == 4) {
                return true;
            }
        }
        return false;
    }

    private boolean isRTXTeam() {
        return getRemoteId() == 1688852792312821L;
    }

    /**
     * A null payload returns early and leaves the previous content and forwardContents untouched.
     * Otherwise forwardContents must be non-null, since it is cleared first.
     */
    private void generateForwardContent(ForwardMessageProto.ForwardMessages msg) {
        if (msg == null) {
            return;
        }
        forwardContents.clear();

        String utf8Title = StringUtil.toDisplayText(StringUtil.decodeUtf8(msg.messageTitle)).toString();

        setExtraState(msg.isHistoryForward);

        announcementSenderName = getForwardMessageTitle(utf8Title, msg.isHistoryForward);

        ForwardMessageProto.ForwardMessage[] fms = msg.messages;
        StringBuilder contentSb = new StringBuilder();
        try {
            // At most the first four forwarded messages are summarised, with a line separator
            // between entries. Six messages give four entries and three separators.
            for (int i = 0; i < Math.min(fms.length, 4); i++) {
                if (contentSb.length() > 0) {
                    contentSb.append(StringUtil.lineSeparator());
                }
                CharSequence content = null;
                ForwardMessageProto.ForwardMessage fm = fms[i];
                content = generateForwardContent(getConversationId(), fm, false);
                forwardContents.add(content);
                contentSb.append(content);
            }

        } catch (Exception e) {
            Logger3.v("MessageItem", "generateForwardContent", e);
        }

        // content is assigned even after a failure, so it may hold only part of the summary, or
        // nothing.
        content = contentSb;
    }

    public static CharSequence generateRichMessageSummary(long cid, WwRichmessageBase.RichMessage richmessage) {
        return parseRichMessage(cid, richmessage, null);
    }

    private void generateContent(WwMessage.ExtraClockMessage msg) {
        if (msg == null) {
            return;
        }
        generateClockContent(msg.clockTimeStamp);
    }

    private void generateContent(WwRichmessage.ClockMessage msg) {
        if (msg == null) {
            return;
        }
        generateClockContent(msg.clockTimeStamp);
    }

    /**
     * The parameter order selects the variant. (long, list) may prefix the cross-deploy marker,
     * while (list, long) never does. A null list gives an empty buffer.
     */
    public static CharSequence generateContent(long conversationId, RoomTipProto.RoomTipsList msg) {
        boolean isDemoCorpRoom = false;
        StringBuffer sb = new StringBuffer();
        if (msg != null) {
            RoomTipProto.RoomTips[] roomTips = msg.tipslist;
            for (RoomTipProto.RoomTips tip : roomTips) {
                if (tip.vid != null && tip.vid.length > 0) {
                    for (int i = 0; i < tip.vid.length; i++) {
                        String vname = ConversationEngine.getInstance().getDisplayName(tip.vid[i],
                                conversationId, false, StringRes10.selfName);
                        if (!StringUtil.isNullOrEmpty(vname)) {
                            // the cross deploy prefix is added only once
                            if (!isDemoCorpRoom) {
                                ContactInfo contact =
                                        ConversationEngine.getInstance().getContactInfo(tip.vid[i]);
                                if (contact != null
                                        && contact.getUser() != null
                                        && contact.getUser().isCrossDeployUser()) {
                                    sb.append(WwUtil.getString(StringRes10.crossDeployPrefix));
                                    isDemoCorpRoom = true;
                                }
                            }
                            // Names resolving to null or empty are skipped. Each tip's text
                            // follows its own names directly.
                            if (i < tip.vid.length - 1) {
                                sb.append(vname);
                                sb.append(WwUtil.getString(StringRes10.nameSeparator));
                            } else if (i == tip.vid.length - 1) {
                                sb.append(vname);
                            }
                        }
                    }
                }
                if (StringUtil.isNullOrEmpty(tip.tips) == false) {
                    sb.append(tip.tips);
                }
            }
        }
        return sb;
    }

    public static CharSequence generateContent(RoomTipProto.RoomTipsList msg, long conversationId) {
        StringBuffer sb = new StringBuffer();
        if (msg != null) {
            RoomTipProto.RoomTips[] roomTips = msg.tipslist;
            for (RoomTipProto.RoomTips tip : roomTips) {
                if (tip.vid != null && tip.vid.length > 0) {
                    for (int i = 0; i < tip.vid.length; i++) {
                        String vname = ConversationEngine.getInstance().getDisplayName(tip.vid[i],
                                conversationId, false, StringRes10.selfName);
                        if (!StringUtil.isNullOrEmpty(vname)) {
                            if (i < tip.vid.length - 1) {
                                sb.append(vname);
                                // Names are joined by the ideographic comma. Names "A" and "B"
                                // with tip text "x" give "A、Bx".
                                sb.append("\u3001");
                            } else if (i == tip.vid.length - 1) {
                                sb.append(vname);
                            }
                        }
                    }
                }
                if (StringUtil.isNullOrEmpty(tip.tips) == false) {
                    sb.append(tip.tips);
                }

            }
        }
        return sb;
    }

    public static CharSequence generateClockArriveMessageContent(long clockMS) {
        return TimeFormatUtil2.formatDateTime(clockMS, true, false, false, true, 2);
    }

    public static CharSequence generateContent(WwRichmessage.ClockArriveMessage cam) {
        if (cam == null) {
            // A null message gives an empty string rather than a formatted time.
            return "";
        }
        return generateClockArriveMessageContent(TimeFormatUtil.toMillis(cam.timeStamp));
    }

    public static CharSequence generateMessageContent(WwRichmessage.ClockMessage cm) {
        if (cm == null) {
            return "";
        }
        // Only the date is shown here, while the clock-arrive variant formats date and time.
        return TimeFormatUtil.formatDate(TimeFormatUtil.toMillis(cm.clockTimeStamp));
    }

    public void generateContent(WwEmergency.EmergencyMsg msg) {
        if (msg == null) {
            return;
        }
        viewType = 47;
        // The title is trimmed but the body is not. The body goes into announcementSenderName,
        // which holds secondary text for several message kinds.
        content = replaceSpecailHtmlLabel(StringUtil.trimText(StringUtil.decodeUtf8(msg.title)));
        announcementSenderName = replaceSpecailHtmlLabel(StringUtil.decodeUtf8(msg.content));
    }

    private void generateContent(WwRichmessage.AppCardMessage msg) {
        if (msg == null) {
            return;
        }
        appCardMessageType = msg.cardtype;
        if (appCardMessageType != 1) {
            viewType = isOutgoing() ? 31 : 32;
        } else {
            viewType = isOutgoing() ? 31 : 32;
        }
        content = generateAppCardMessageTitle(msg);
        cardStyle = DrawableRes5.appCard;
        // announcementSenderName holds the card subject, and url holds the raw card info rather
        // than a web link.
        announcementSenderName = StringUtil.decodeUtf8(msg.subject);
        description = StringUtil.decodeUtf8(msg.description);
        appCardMessageIconUrl = StringUtil.decodeUtf8(msg.iconUrl);
        url = StringUtil.decodeUtf8(msg.cardinfo);
    }

    public static MessageItem createCloudDiskMessageItemNew(WwRichmessage.FileMessage message, int contentType) {
        return buildTemp(contentType, message);
    }

    private static CharSequence generateAppCardMessageTitle(WwRichmessage.AppCardMessage msg) {
        return (msg != null) ? StringUtil.decodeUtf8(msg.title) : "";
    }

    private static CharSequence generateCalendarCardSummary(String title) {
        String summary = String.format(WwUtil.getString(StringRes10.calendarCardSummary), title);
        return summary;
    }

    private void generatePersonalCardContent() {
    }

    public void generateContent(WwRichmessage.NewsMsg msg) {
        if (msg == null) {
            return;
        }
        WwRichmessage.NewsMsg.Article[] articals = msg.articles;

        // An empty article array returns before the clear, so blocks from an earlier payload stay
        // in place.
        if (WwUtil.isArrayEmpty(articals)) {
            return;
        }
        // 往blockList中插入数据之前，必须先清空blockList中的历史数据
        blockList.clear();
        for (int i = 0; i < articals.length; i++) {
            WwRichmessage.NewsMsg.Article artical = articals[i];
            // The first article fills the item's own title, description, button, link and icon
            // fields. Every later article becomes a block.
            if (i == 0) {
                String utf8TitleText = StringUtil.decodeUtf8(artical.title);
                content = StringUtil.trimText(utf8TitleText);
                announcementSenderName = StringUtil.decodeUtf8(artical.description);
                buttonText = StringUtil.decodeUtf8(artical.btnTxt);
                url = StringUtil.decodeUtf8(artical.url);
                appCardMessageIconUrl = StringUtil.decodeUtf8(artical.picurl);

            } else {
                ForwardSummaryParts block = new ForwardSummaryParts();
                block.title = StringUtil.decodeUtf8(artical.title);
                // The block subtitle is taken from the article's picture url, decoded as bytes
                // rather than UTF-8.
                String subTitle = StringUtil.decodeBytes(artical.picurl);
                block.subtitle = subTitle;
                Logger3.d("MessageItem", "generateContent", "WwRichmessage.NewsMsg2", "mMainInfo",
                        block.title, "mSubInfo", subTitle);
                block.url = StringUtil.decodeUtf8(artical.url);
                blockList.add(block);
            }
        }
    }

    public void generateContent(WwLocalRichMesage.TemplateCard msg) {
        if (msg == null) {
            return;
        }
        // The payload is kept by reference alongside the copied fields.
        templateCard = msg;
        // 主标题
        if (msg.mainTitle != null) {
            // The chained assignment puts the same title into both content and the main
            // picture-text holder. The description line does the same.
            content = emergencyMainPicTxt.title = msg.mainTitle.title;
            announcementSenderName = emergencyMainPicTxt.desc = msg.mainTitle.desc;
        }
        // 主图
        if (msg.cardImage != null) {
            emergencyMainPicTxt.imageUrl = msg.cardImage.url;
            emergencyMainPicTxt.aspectRatio = msg.cardImage.aspectRatio;
        }
        // imageTextArea and cardAction are updated in place. A card without these sections keeps
        // the values from an earlier card.
        if (msg.imageTextArea != null) {
            imageTextArea.appid = msg.imageTextArea.appid;
            imageTextArea.type = msg.imageTextArea.type;
            imageTextArea.url = msg.imageTextArea.url;
            imageTextArea.imageUrl = msg.imageTextArea.imageUrl;
            imageTextArea.pagepath = msg.imageTextArea.pagepath;
            imageTextArea.title = msg.imageTextArea.title;
            imageTextArea.desc = msg.imageTextArea.desc;

        }
        // Each list is replaced only when the incoming array is non-empty. An empty or missing
        // array leaves the previous entries. Each list field must be non-null before its clear
        // call.
        if (!WwUtil.isArrayEmpty(msg.verticalContentList)) {
            linkBlocks.clear();
            for (WwLocalRichMesage.VerticalContentList contentList : msg.verticalContentList) {
                VerticalContentInfo block = new VerticalContentInfo();
                block.title = contentList.title;
                block.desc = contentList.desc;
                linkBlocks.add(block);
            }
        }
        if (!WwUtil.isArrayEmpty(msg.horizontalContentList)) {
            // 往horizontalContentList中插入数据之前，必须先清空horizontalContentList中的历史数据
            horizontalContentList.clear();
            for (WwLocalRichMesage.HorizontalContentList hcList : msg.horizontalContentList) {
                HorizontalContentInfo cf = new HorizontalContentInfo();
                cf.type = hcList.type;
                cf.keyname = hcList.keyname;
                cf.value = hcList.value;
                cf.url = hcList.url;
                cf.userid = hcList.userid;
                horizontalContentList.add(cf);
            }
        }
        if (!WwUtil.isArrayEmpty(msg.jumpList)) {
            jumpLinks.clear();
            for (WwLocalRichMesage.JumpList jc : msg.jumpList) {
                JumpInfo jumpInfo = new JumpInfo();
                jumpInfo.type = jc.type;
                jumpInfo.title = jc.title;
                jumpInfo.url = jc.url;
                jumpInfo.appid = jc.appid;
                jumpInfo.pagepath = jc.pagepath;
                jumpLinks.add(jumpInfo);
            }
        }
        if (msg.cardAction != null) {
            CardActionInfo cardActionInfo = cardAction;
            cardActionInfo.type = msg.cardAction.type;
            cardActionInfo.url = msg.cardAction.url;
            cardActionInfo.appid = msg.cardAction.appid;
            cardActionInfo.pagepath = msg.cardAction.pagepath;
        }
    }

    public static boolean enableMoreOperation(int convType) {
        return convType == 0 || convType == 3;
    }

    public static boolean enableDownload(int convType) {
        return convType == 0;
    }

    /**
     * A null message gives -1, so callers can tell it apart from a real send time.
     */
    public static int getSendTime(final WwMessage.Message msg) {
        int result = -1;
        if (msg != null) {
            result = msg.sendTime;
        }
        return result;
    }

    /**
     * A null message gives 0.
     */
    public static long getConversationRemoteId(WwMessage.Message message) {
        long result = 0;
        if (message != null) {
            result = message.conversationId;
        }
        return result;
    }

    private int getFileTypeBgResource(String fileName) {
        return ActivityStack.getInstance().getFileTypeBgResource(fileName);
    }

    private int getFileTypeImageResource(String fileName) {
        return ActivityStack.getInstance().getFileTypeImageResource(fileName);
    }

    private int getSentReceiptionUnreadCount() {
        return selectedIndex;
    }

    public static boolean isRoomNoticeTips(int msgType) {
        return 1026 == msgType;
    }

    public static boolean isReceiption(int msgType) {
        return 1007 == msgType;
    }

    public static boolean isReceiptModeStartMessage(int msgContentType) {
        return 1019 == msgContentType;
    }

    /**
     * Only bit 2 matters. 3 gives true, and 4 gives false.
     */
    public static boolean hasReceiption(int contentFlages) {
        return ((contentFlages & 2) != 0);
    }

    public static boolean isRoomApplyMessage(int msgContentType)
    {
        return 1096 == msgContentType;
    }

    /**
     * A null message gives false instead of throwing.
     */
    public static boolean isRoomApplyMessage(final WwMessage.Message msg)
    {
        boolean isRoomApplyMsg = false;
        if(msg != null)
        {
            if(isRoomApplyMessage(msg.contentType))
            {
                isRoomApplyMsg = true;
            }
        }

        return isRoomApplyMsg;
    }

    public static String getVideoName(String path) {
        // The name depends only on the hash key of the path, with ".mp4" appended, whatever the
        // source extension.
        return String.format("%s.mp4", ImageCache.hashKey(path));
    }

    public static boolean isRoomNoticeTips(WwMessage.Message message) {
        // A null message is never a room notice tip.
        return message != null ? isRoomNoticeTips(message.contentType) : false;
    }

    public static boolean isSecretFileMessage(int contentType) {
        return contentType == 651 || contentType == 654;
    }

    public static boolean isSecretFileMessageItemByType(int i) {
        // The union of the other secret predicates: the file types from isSecretFileMessage (651,
        // 654), the image type (653) and the video types (652, 655).
        return i == 651 || i == 652 || i == 653 || i == 655 || i == 654;
    }

    public static boolean isSecretImageMessage(int contentType) {
        return contentType == 653;
    }

    public static boolean isSecretVideoMessage(int contentType) {
        return contentType == 652 || contentType == 655;
    }

    public static boolean isServiceNotification(int contenttype, long param) {
        // Both the content type and the param must match; either one alone is not enough.
        return 3 == contenttype && 10025 == param;
    }

    public static boolean isSetTopRoomMsg(int msgType) {
        return 1052 == msgType;
    }

    private static boolean isSupportAppCardMsg(int contentType) {
        return false;
    }

    /**
     * A null item cannot be forwarded; otherwise the item's own isSupportOriginalForward decides.
     */
    public static boolean isSupportOneByOneForward(MessageItem messageItem) {
        if (messageItem == null) {
            return false;
        }
        return messageItem.isSupportOriginalForward();
    }

    private static boolean isSupportPvMergeMsg(int contentType) {
        return contentType == 40 || contentType == 30;
    }

    public static boolean isSystemAddMemberMessage(int contenttype) {
        return 1002 == contenttype;
    }

    public static boolean isSystemItem(int contentType) {
        // Both ranges are exclusive at the low end, and the first is exclusive at the top too, so
        // 1000 and 1999 are not system items. 11000 is not a system item either, while 12000 is.
        return (contentType > 1000 && contentType < 1999) || (contentType > 11000 && contentType <= 12000);
    }

    public static boolean isTextControl(int i) {
        return 1011 == i;
    }

    public static boolean isTextControl(WwMessage.Message message) {
        // A null message is not a text control.
        return message != null ? isTextControl(message.contentType) : false;
    }

    public static boolean isTextMessage(int i) {
        return i == 0 || 2 == i;
    }

    public static boolean isTransferMoneyMsg(WwMessage.Message message) {
        // A null message is not a transfer; otherwise either of the two types matches.
        return message == null ? false : message.contentType == 574 || message.contentType == 575;
    }

    public static boolean isTransmittingError(int i) {
        return i == 2;
    }

    public static boolean isUserItem(int i) {
        // Covers 0 to 999 and 10000 to 11000 inclusive. 1000 falls in neither this nor
        // isSystemItem, and 11000 counts as a user item rather than a system item.
        return (i >= 0 && i < 1000) || (i > 9999 && i <= 11000);
    }

    public static boolean isVideoMessage(int contentType) {
        // 103 is also matched by isWechatVideo, so a message of that type passes both checks.
        return 5 == contentType || 17 == contentType || 23 == contentType || 22 == contentType || 51 == contentType || 103 == contentType;
    }

    public static boolean isVoiceMessage(int contentType) {
        return 9 == contentType || 16 == contentType || 21 == contentType || 50 == contentType;
    }

    // A voice message counts as unread while bit 4 of its flags is not set.
    private static boolean isVoiceUnread(int messageFlags) {
        // Only the 4 bit is tested. Flags 5 have it set and read as heard; flags 3 do not and read
        // as unread.
        return (messageFlags & 4) == 0;
    }

    public static boolean isWeAppMessage(int contentType) {
        return contentType == 78;
    }

    public static boolean isWechatFile(int contentType) {
        return contentType == 102;
    }

    public static boolean isWechatImage(int contentType) {
        return contentType == 101;
    }

    public static boolean isWechatVideo(int contentType) {
        return contentType == 103;
    }

    public static boolean isWeiXinAppMsg(LinkMessageProto.LinkMessage linkMessage) {
        return linkMessage != null && linkMessage.hasExtension(LinkMessageProto.wEAPPMESSAGE);
    }

    public static FileMessageItem newFileMessageItem() {
        return new FileMessageItem();
    }

    public static ImageMessageItem newImageMessageItem() {
        return new ImageMessageItem();
    }

    public static VideoMessageItem newVideoMessageItem() {
        return new VideoMessageItem();
    }

    public static VoiceMessageItem newVoiceMessageItem() {
        return new VoiceMessageItem();
    }

    public static WwRichmessage.ChatApplicationMsg parseChatApplicationMsg(WwMessage.Message message) {
        if (message != null) {
            try {
                // Any failure while parsing, including malformed content, is swallowed and the
                // method returns null. Callers cannot tell a bad payload from a null message.
                return WwRichmessage.ChatApplicationMsg.parseFrom(message.content);
            } catch (Throwable th) {
            }
        }
        return null;
    }

    private static String parseFileMessage(WwRichmessage.FileMessage fileMessage) {
        // A missing file message gives an empty name rather than null.
        return fileMessage == null ? "" : StringUtil.bytesToString(fileMessage.fileName);
    }

    public static WwRichmessage.PersonalCard parsePersonalCardMessage(WwMessage.Message message) {
        if (message != null) {
            return parseAsPersonalCardMessage(message.content);
        }
        return null;
    }

    public static boolean sIsMixedMessageItem(MessageItem message) {
        try {
            // A null item or any exception from getContentType yields false instead of
            // propagating.
            return isPicTxtMessage(message.getContentType());
        } catch (Throwable th) {
            return false;
        }
    }

    public static MessageItem[] safeCastArray(IMsgItem[] objs) {
        // The constructor reference lets castArray allocate a MessageItem array of the right
        // length, since a generic array cannot be created directly.
        return CastUtil.castArray(objs, MessageItem.class, size -> new MessageItem[size]);
    }

    public static List<MessageItem> safeCastList(List<IMsgItem> list) {
        return CastUtil.castList(list, MessageItem.class);
    }

    public static List<IMsgItem> safeCastListInterface(List<MessageItem> list) {
        return CastUtil.castList(list, IMsgItem.class);
    }

    private void setAppInfo(byte[] appInfo) {
        this.appInfo = appInfo;
    }

    private void setClockDesc(CharSequence charSequence) {
        this.clockDesc = charSequence;
    }

    private void setDecryptRet(int i) {
        this.decryptRet = i;
    }

    private void setOutFileSendFailMsg(WwRichmessage.OutFileSendFailMsg outFileSendFailMsg) {
        this.outFileFailMessage = outFileSendFailMsg;
    }

    private void setReceiptionAckState(int receiptionAckState) {
        this.extraFlags = receiptionAckState;
    }

    private void updateBaseItem(Message message) {
        // Rebuilds the base fields from message while passing this item's own conversation type,
        // id and sub id.
        createBaseItem(this, getConversationType(), getConversationId(), message, getSubId());
    }

    private void updateVoiceFlag() {
        // Derived from messageFlags, so run this after every change to messageFlags or voiceUnread
        // goes stale.
        this.voiceUnread = isVoiceUnread(this.flag);
    }

    @Override
    public final void addAutoLinkMask(int mask) {
        // Bits are only ever added, never cleared. Adding 1 and then 4 leaves 5, and adding the
        // same mask twice changes nothing.
        this.autoLinkMask |= mask;
    }

    public T buildMockData() {
        return null;
    }

    @Override
    public String getAnnouncementAbstract() {
        return StringUtil.toNonNullString(this.description);
    }

    @Override
    public int getAnnouncementAttachmentCount() {
        return this.announcementAttachmentCount;
    }

    @Override
    public String getAnnouncementID() {
        return StringUtil.toNonNullString(this.appCardMessageIconUrl);
    }

    @Override
    public String getAnnouncementPicUrl() {
        return StringUtil.toNonNullString(this.url);
    }

    @Override
    public String getAnnouncementSenderName() {
        return StringUtil.toNonNullString(this.announcementSenderName);
    }

    @Override
    public String getAnnouncementTitle() {
        return StringUtil.toNonNullString(this.content);
    }

    @Override
    public CharSequence getAppAdminInviteButtonTitle() {
        return this.buttonText;
    }

    @Override
    public CharSequence getAppCardMessageDescription() {
        return this.description;
    }

    @Override
    public String getAppCardMessageIconUrl() {
        return this.appCardMessageIconUrl;
    }

    @Override
    public String getAppCardMessageLinkUrl() {
        return this.url;
    }

    @Override
    public CharSequence getAppCardMessageSubject() {
        return this.announcementSenderName;
    }

    @Override
    public CharSequence getAppCardMessageTitle() {
        return this.content;
    }

    @Override
    public int getAppCardMessageType() {
        return this.appCardMessageType;
    }

    @Override
    public WwRichmessage.AppMessage getAppMessage() {
        return this.appMessage;
    }

    @Override
    public TeamCommon.ApplicationRecord getApplicationRecord() {
        return this.applicationRecord;
    }

    @Override
    public int getAtAllCount() {
        return this.atAllCount;
    }

    @Override
    public int getAtMeCount() {
        return this.atMeCount;
    }

    @Override
    public byte[] getAuthInfo() {
        return this.aesKey;
    }

    @Override
    public int getAutoLinkMask() {
        return this.autoLinkMask;
    }

    public CardActionInfo getCardAction() {
        return this.cardAction;
    }

    @Override
    public WwRichmessage.Card getCardMsg() {
        return this.card;
    }

    @Override
    public WwRichmessage.ChatApplicationMsg getChatApplicationMsg() {
        return this.chatApplicationMsg;
    }

    @Override
    public CharSequence getClockDesc() {
        return StringUtil.nonNull(this.clockDesc);
    }

    @Override
    public int getClockState() {
        return this.clockState;
    }

    @Override
    public CloudDiskHelperMessage getCloudDiskHelperMsg() {
        return this.cloudDiskHelperMsg;
    }

    @Override
    public WwRichmessage.CloudServiceOpenTips getCloudServiceOpenTips() {
        return this.cloudServiceOpenTips;
    }

    @Override
    public String getCopyContent() {
        return "";
    }

    @Override
    public int getDefaultIcon() {
        return this.cardStyle;
    }

    @Override
    public String getDescription() {
        // Delegates to getFileSizeDesc, so a subclass overriding that method changes this one too.
        return getFileSizeDesc();
    }

    @Override
    public long getDevInfo() {
        return this.devInfo;
    }

    public final String getDocAuthor() {
        return StringUtil.toNonNullString(this.docAuthor);
    }

    public DataHolder getEmergencyMainPicTxt() {
        return this.emergencyMainPicTxt;
    }

    @Override
    public EmojiInfo getEmojiInfo() {
        return this.emojiInfo;
    }

    @Override
    public WwRichmessage.EmotionMessage getEmotionMsg() {
        return this.emotionMessage;
    }

    @Override
    public CharSequence getExtraContent() {
        return StringUtil.nonNull(this.announcementSenderName);
    }

    @Override
    public int getExtraContentType() {
        return this.appCardMessageType;
    }

    @Override
    public int getExtraState() {
        return this.extraState;
    }

    @Override
    public String getExtraUrl() {
        return StringUtil.nonNull(this.appCardMessageIconUrl).toString();
    }

    @Override
    public long getExtraValue() {
        return this.expireTime;
    }

    @Override
    public String getExtraValueStr() {
        return this.extraValueStr;
    }

    @Override
    public byte[] getFileEncryptKey() {
        return this.fileEncryptKey;
    }

    @Override
    public String getFileId() {
        return StringUtil.nonNull(this.fileId).toString();
    }

    @Override
    public byte[] getFileRandomKey() {
        return this.fileRandomKey;
    }

    @Override
    public byte[] getFileSessionId() {
        return this.contentBytes;
    }

    @Override
    public long getFileSize() {
        return this.fileSize;
    }

    @Override
    public String getFileSizeDesc() {
        return this.description;
    }

    @Override
    public int getFileState() {
        return this.fileState;
    }

    @Override
    public int getFileTypeBgId() {
        return this.bgResource;
    }

    @Override
    public int getFileTypeImageId() {
        return this.fileTypeImageId;
    }

    @Override
    public String getFileUrl() {
        return TextUtils.isEmpty(this.url) ? "" : this.url;
    }

    @Override
    public ForwardMessageProto.ForwardMessages getForwardMessages() {
        return this.forwardMessages;
    }

    @Override
    public long getFromCorp() {
        return this.fromCorp;
    }

    @Override
    public String getH5Link() {
        return StringUtil.toNonNullString(this.h5Link);
    }

    public List<HorizontalContentInfo> getHorizontalContentList() {
        return this.horizontalContentList;
    }

    public ImageTextAreaInfo getImageTextArea() {
        return this.imageTextArea;
    }

    public WwMessage.ExtraInviteRoomMessage getInviteRoomMsg() {
        return this.extraInviteRoom;
    }

    public List<JumpItem> getJumpList() {
        return this.jumpList;
    }

    @Override
    public WwRedenvelopes.LiShiMsgContent getLishiMsg() {
        return this.liShiMsgContent;
    }

    @Override
    public LocationDataItem getLocationDataItem() {
        return this.locationData;
    }

    @Override
    public WwRichmessage.LocationMessage getLocationMessage() {
        return this.locationMessage;
    }

    @Override
    public String getLoginType() {
        return StringUtil.bytesToString(this.aesKey);
    }

    @Override
    public WwMail.NewMailTips getMail() {
        return this.mailTips;
    }

    @Override
    public byte[] getMd5() {
        return this.rawContent;
    }

    @Override
    public final int getMeetingAction() {
        return this.action;
    }

    @Override
    public String getMeetingCode() {
        return StringUtil.toNonNullString(this.meetingCode);
    }

    public List<ForwardSummaryParts> getMessageItemInfoList() {
        return this.messageItemInfoList;
    }

    @Override
    public long getMessageReceiver() {
        return this.deadline;
    }

    @Override
    public WwRichmessage.ModifyEmailMessage getModMail() {
        return this.modifyEmailMessage;
    }

    @Override
    public final byte[] getOriginalData() {
        // Never returns null: an unset field gives a new empty array. Otherwise the stored array
        // itself comes back, so changes by the caller reach this item.
        return this.originalData == null ? new byte[0] : this.originalData;
    }

    @Override
    public WwRichmessage.OutFileSendFailMsg getOutFileSendFailMsg() {
        return this.outFileFailMessage;
    }

    @Override
    public String getPVMergeSingleConvImei() {
        return this.acceptOrRejectImei;
    }

    @Override
    public int getPVMergeSingleConvInviteType() {
        return this.inviteType;
    }

    @Override
    public int getPVMergeSingleConvPlatform() {
        return this.acceptOrRejectPlatform;
    }

    @Override
    public int getPVMergeSingleConvRecordType() {
        return this.pvMergeSingleConvRecordType;
    }

    @Override
    public CharSequence getPVMergeSingleConvRecordWording() {
        // Shares titleText with getAnnouncementTitle and getAppCardMessageTitle.
        return this.content;
    }

    @Override
    public int getPVMergeValidPlatform() {
        return this.pvMergeValidPlatform;
    }

    @Override
    public WwRichmessage.PersonalCard getPersonalCard() {
        return this.personalCard;
    }

    @Override
    public int getPhotoDefaultResId() {
        return this.photoDefaultResId;
    }

    @Override
    public String getPhotoUrl() {
        return this.photoUrl;
    }

    @Override
    public int getPicHeight() {
        // Zero when no picture size has been set; getPicWidth behaves the same.
        return this.picSize == null ? 0 : this.picSize.y;
    }

    public final Point getPicSize() {
        return this.picSize;
    }

    @Override
    public int getPicWidth() {
        return this.picSize == null ? 0 : this.picSize.x;
    }

    @Override
    public CharSequence getPreviewContent() {
        return getContent();
    }

    @Override
    public WwRichmessage.BurnMessage getReadBurnMsg() {
        return this.burnMessage;
    }

    @Override
    public CharSequence getReceiptDetailSummary() {
        return getSummary();
    }

    @Override
    public final int getReceiptEntryType() {
        return this.decryptRet2;
    }

    @Override
    public final CharSequence getReceiptStatusInfo() {
        return StringUtil.nonNull(this.displayText);
    }

    @Override
    public int getReceiptionAckSendState() {
        return this.extraFlags;
    }

    @Override
    public WwRedenvelopes.HongBaoAckedMsgContent getRedEnvAckMsg() {
        return this.hongBaoAckedContent;
    }

    @Override
    public WwRedenvelopes.HongBaoMsgContent getRedEnvelopeMsg() {
        return this.hongBaoContent;
    }

    @Override
    public List<CharSequence> getReferenceContent() {
        return this.forwardContents;
    }

    @Override
    public WwRichmessageBase.RichMessage getRichMessage() {
        return this.richMessage;
    }

    @Override
    public WwRichmessage.RTXNotifyMessage getRtxMessage() {
        return (WwRichmessage.RTXNotifyMessage) WwUtil.castTo(this.messageEntity);
    }

    @Override
    public LinkMessageProto.LinkMessage getSaasLinkMessage() {
        return ModelConverterUtil.mergeFrom(new LinkMessageProto.LinkMessage(), getLinkMessage());
    }

    @Override
    public CharSequence getSearchSummary() {
        return StringUtil2.toDisplayText(parseAsTextMessageForHighLight(getOriginalMessage(), ContactNavigator.getInstance().getKeyword_GlobalSearchFragment()));
    }

    @Override
    public long getSendErrorCode() {
        return this.sendErrorCode;
    }

    @Override
    public String getSenderName() {
        return StringUtil.toNonNullString(this.senderName);
    }

    @Override
    public int getSentReceiptionReadCount() {
        // Counts readMemberIds, the same list getSentReceiptionReadUserIdList returns, so the count
        // matches that list.
        return WwUtil.getCollectionSize(this.readMemberIds);
    }

    @Override
    public List<Long> getSentReceiptionReadUserIdList() {
        return this.readMemberIds;
    }

    @Override
    public List<Long> getSentReceiptionUnreadUserIdList() {
        return this.unreadMemberIds;
    }

    @Override
    public WwMessage.ExtraSourceApp getSourceApp() {
        return this.extraSourceApp;
    }

    @Override
    public List<IMsgItem> getSplitedMessageItemList() {
        // The list is fixed-size and empty; add or remove on it throws
        // UnsupportedOperationException.
        return Arrays.asList(new IMsgItem[0]);
    }

    @Override
    public CharSequence getSubDesc() {
        return this.buttonText;
    }

    @Override
    public CharSequence getSummary() {
        return StringUtil2.toDisplayText(this.summary);
    }

    @Override
    public long[] getSystemNeedAppluVids() {
        return this.memberIds;
    }

    @Override
    public long[] getSystemNeedForbidVids() {
        return this.forbidVids;
    }

    @Override
    public String getTimeDesc() {
        return StringUtil.nonNull(this.timeDesc).toString();
    }

    @Override
    public long getTimeStamp() {
        return this.timeStamp;
    }

    @Override
    public CharSequence getTitle() {
        // Null and empty titles both come back as "".
        return TextUtils.isEmpty(this.title) ? "" : this.title;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public User getUser() {
        return this.user;
    }

    public List<VerticalContentItem> getVerticalContentList() {
        return this.verticalContentList;
    }

    @Override
    public WwRichmessage.VideoMessage getVideoContent() {
        return this.videoMessage;
    }

    @Override
    public int getVideoDuration() {
        return this.videoDuration;
    }

    @Override
    public String getVideoDurationDesc() {
        return this.durationString;
    }

    @Override
    @Deprecated
    public WwRichmessage.VideoMessage getVideoMessage() {
        // Returns null instead of throwing when the entity is not a VideoMessage. This reads
        // messageEntity, not the videoMessage field that getVideoContent returns.
        return getMessageEntity() instanceof WwRichmessage.VideoMessage ? (WwRichmessage.VideoMessage) getMessageEntity() : null;
    }

    @Override
    public String getVideoUrl() {
        return StringUtil.toNonNullString(this.appCardMessageIconUrl);
    }

    @Override
    public int getViewType(boolean forwardMode) {
        return this.viewType;
    }

    @Override
    public WeDriveCtrlMessageProto.WeDriveCtrlMessage getWeDriveCtrlMessage() {
        return this.weDriveCtrlMessage;
    }

    @Override
    public WwRichmessage.ApplyMessage getWorkFlowApplyInfo() {
        return this.applyMessage;
    }

    @Override
    public byte[] getmAesKey() {
        return this.aesKey;
    }

    @Override
    public final String getmLocalMeetingId() {
        return StringUtil.toNonNullString(this.mLocalMeetingId);
    }

    @Override
    public String getmMidThumbnailFileId() {
        return this.ftnUrl;
    }

    @Override
    public int getmVoiceTime() {
        return this.readState;
    }

    @Override
    public boolean hasExtraState() {
        // Only positive values count. Zero and negative states both read as having none.
        return this.extraState > 0;
    }

    @Override
    public boolean isAppNoRecvNewsControl(int i) {
        return i == 1039;
    }

    @Override
    public boolean isApproved() {
        // 16777216 is 1 << 24, a single bit of the flag word.
        return WwUtil.hasBitFlag(getFlag(), 16777216);
    }

    public boolean isAudioViewType() {
        // Decided from the file type of titleText alone, not from the content type.
        return FileUtil.getFileType(StringUtil.nonNull(this.content).toString()) == FileUtil.FileType.audio;
    }

    @Override
    public boolean isCanBatchFavorite() {
        // Follows isCanFavorite, so batch favoriting is allowed exactly when a single favorite is.
        return isCanFavorite();
    }

    @Override
    public boolean isColleagueBbs() {
        return isColleagueBBS(this.message);
    }

    @Override
    public boolean ismIsHasHd() {
        return hasHd;
    }

    @Override
    public boolean ismIsVoiceUnread() {
        return voiceUnread;
    }

    public boolean isCollectMessage() {
        return (getContentType() == 86);
    }

    @Override
    public boolean isMeetingMessage() {
        return (getContentType() == 87);
    }

    @Override
    public boolean isSystemRoomDismissMessage() {
        return (1023 == getContentType());
    }

    @Override
    public boolean isSystemRedEnvelopeAckMessage() {
        return (1013 == getContentType());
    }

    @Override
    public boolean isSystemPVMergeMultiMessage() {
        // Either of the two content types counts as a merged multi-message.
        return getContentType() == 1018 || getContentType() == 1015;
    }

    @Override
    public boolean isReadBurn() {
        // Read-burn is a single bit of getFlag(). 262144 is 1 << 18, so a flag of 262144 | 64
        // means both read-burn and a private clock.
        return WwUtil.hasFlag(getFlag(), 262144);
    }

    @Override
    public final boolean isReceiptReadPreferred() {
        return hasReceiptMode;
    }

    @Override
    public final boolean isReceiptAllUnRead() {
        return isEdited;
    }

    @Override
    public final boolean isReceiptAllRead() {
        return allReceipted;
    }

    @Override
    public final boolean isFromReceiptMode() {
        // This reads the flags field directly instead of getFlag(). 16384 is 1 << 14.
        return WwUtil.hasFlag(flag, 16384);
    }

    @Override
    public boolean isReceiptModeStartMessage() {
        return isReceiptModeStartMessage(contentType);
    }

    @Override
    public boolean isReceiption() {
        return isReceiption(getContentType());
    }

    @Override
    public boolean isEncryptFail() {
        // Only encrypted messages can fail. A plain message never reports a decrypt failure.
        return isEncryptMessage() && !isMessageDecryptSucc();
    }

    @Override
    public boolean isEncryptFileMessage() {
        if (isEncryptMessage()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isFileP2PMsg() {
        return (getContentType() == 34);
    }

    @Override
    public boolean isHistoryForwarMessages() {
        return hasExtraState();
    }

    @Override
    public boolean isPrivateClock() {
        return WwUtil.hasFlag(getFlag(), 64);
    }

    @Override
    public boolean isPublicClock() {
        return WwUtil.hasFlag(getFlag(), 128);
    }

    public final void setPicSize(Point size) {
        this.picSize = size;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public void setDevInfo(long devInfo) {
        this.devInfo = devInfo;
    }

    @Override
    public void setClockState(int clockState) {
        this.clockState = clockState;
    }

    @Override
    public void setIgnoreUnnecessaryOperation(boolean ignore) {
        // Both fields are static, so this setting applies to every MessageItem at once. After this
        // call the two fields always hold the same value.
        ignoreUnnecessaryOperation = ignore;
        ignoreUnnecessaryOperationCached = ignore;
    }

    @Override
    public final void setAutoLinkMask(int mask) {
        this.autoLinkMask = mask;
    }

    @Override
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public void setFileId(String id) {
        this.fileId = id;
    }

    @Override
    public void setSummary(CharSequence summary) {
        // The summary is stored only in its normalized form.
        this.summary = StringUtil2.normalizeSummary(summary);
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null or empty title is stored as "", so after this setter title is never null.
        this.title = TextUtils.isEmpty(title) ? "" : title;
    }

    @Override
    public void setContent(CharSequence content) {
        // The content is stored only in its normalized form, as with the summary.
        this.content = StringUtil.normalizeContent(content);
    }

    @Override
    public void setPhotoUrl(String url) {
        this.photoUrl = url;
    }

    @Override
    public void setPhotoDefaultResId(int defaultResId) {
        this.photoDefaultResId = defaultResId;
    }

    @Override
    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    @Override
    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void updataImageUrl(String url) {
        this.url = url;
    }

    @Override
    public void setImageContent(WwRichmessage.FileMessage fileInfo) {
        setFileContent(fileInfo);
    }

    @Override
    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    @Override
    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public boolean isComplex() {
        return complex;
    }

    @Override
    public boolean isInvisible() {
        // In this class a message is never invisible.
        return false;
    }

    public boolean isInvitedBySelf() {
        return invitedBySelf;
    }

    public boolean isSharedHistoryMessage() {
        return hasRoomHistory;
    }

    @Override
    public boolean isLink() {
        return isLink(getContentType());
    }

    @Override
    public boolean needAuth() {
        // Only a positive count needs auth. Zero and negative counts mean no auth.
        return announcementAttachmentCount > 0;
    }

    @Override
    public boolean isLocation() {
        return isLocation(getContentType());
    }

    @Override
    public boolean isVideoViewType() {
        // The video, image and file view-type sets do not overlap, so at most one of these three
        // checks is true for any viewType.
        return (viewType == 10 || viewType == 11 || viewType == 120 || viewType == 119);
    }

    @Override
    public boolean isImageViewType() {
        return (viewType == 1 || viewType == 6 || viewType == 115 || viewType == 116);
    }

    @Override
    public boolean isFileViewType() {
        return (viewType == 2 || viewType == 7 || viewType == 118 || viewType == 117);
    }

    @Override
    public boolean isPersonalCardMsg() {
        return getContentType() == 41;
    }

    @Override
    public boolean isRedEnvlopeMsg() {
        return getContentType() == 26;
    }

    public boolean isQyDiskFile() {
        return getContentType() == 221;
    }

    @Override
    public boolean isFromQyDiskFileMessage() {
        // 221 is also the isQyDiskFile type, so every message passing that check passes this one
        // too, as do 530 and 531.
        return getContentType() == 221 || getContentType() == 530 || getContentType() == 531;
    }

    @Override
    public boolean isEmotionMessage() {
        return isDynamicExpression(contentType);
    }

    @Override
    public boolean isForwardMessage() {
        return isForwardMessage(contentType);
    }

    @Override
    public boolean isVideoMessage() {
        return isVideoMessage(contentType);
    }

    public boolean isVoipCardMessage() {
        return getContentType() == 594;
    }

    @Override
    public boolean isWeAppMessage() {
        return getContentType() == 78;
    }

    @Override
    public boolean isWeworkNotifyMessage() {
        return 502 == contentType;
    }

    @Override
    public boolean isNativeMessageAndSelf() {
        // True only for native messages sent by this user.
        return isNativeMessage() && isSelfSend();
    }

    @Override
    public boolean isServiceNotification() {
        return isServiceNotification(getConversationType(), getRemoteConversationId());
    }

    @Override
    public boolean isUnreadMail() {
        // Any nonzero mail flag counts as unread.
        return getMail().flag != 0;
    }

    public boolean isSupportMailForward() {
        // Only revoked messages are refused for mail forwarding.
        boolean result = !isRevoked();
        return result;
    }

    public void onSetMessageEntity() {
    }

    @Override
    public void onMessageStateChange(Message message, int state) {
    }

    @Override
    public void onSendProgress(Message message, long progress, long total) {
    }

    /**
     * The base class parses nothing and returns null. Callers must handle null unless a subclass
     * overrides this.
     */
    public MessageNano parseMessage(byte[] data) throws InvalidProtocolBufferNanoException {
        return null;
    }

    @Override
    public final boolean resumeContent() {
        // This always asks refreshContent for the resume path (true). It is final, so subclasses
        // cannot change that.
        return refreshContent(true);
    }

    @Override
    public void setFromCorp(long fromCorp) {
        this.fromCorp = fromCorp;
    }

    /**
     * Silent-play state is kept in contentRefreshed. Any other write to that field also changes
     * what this returns.
     */
    public boolean isSilentPlay() {
        return contentRefreshed;
    }

    public void setSilentPlay(boolean silentPlay) {
        this.contentRefreshed = silentPlay;
    }

    @Override
    public boolean isDynamicExpression() {
        return isDynamicExpression(getContentType());
    }

    @Override
    public boolean isHadReadBurn() {
        return hadReadBurn;
    }

    @Override
    public void setIsHadReadBurn(boolean isHadReadBurn) {
        this.hadReadBurn = isHadReadBurn;
    }

    @Override
    public boolean isSystemAddMemberMessage() {
        return isSystemAddMemberMessage(getContentType());
    }

    @Override
    public void setExtraState(boolean isExtraMessage) {
        // Through this setter, extraState only ever holds 0 or 1. isHistoryForwarMessages reads it
        // back through hasExtraState.
        this.extraState = isExtraMessage ? 1 : 0;
    }

    @Override
    public void setAesKey(byte[] aesKey) {
        this.aesKey = aesKey;
    }

    public void setDocAuthor(CharSequence docAuthor) {
        this.docAuthor = docAuthor;
    }

    @Override
    public boolean isSaas() {
        // This is true if the underlying message is SaaS or markIsSaas(true) was called.
        // markIsSaas(false) cannot clear the first case.
        return getMessage().isSaasMessage() || isSecret;
    }

    @Override
    public void markIsSaas(boolean isSecret) {
        this.isSecret = isSecret;
    }

    /** WeChat pictures (101) and videos (103) get their own items: the CDN copy and preview they carry. */
    static {
        builderRegistry.register(new MessageBuilder() {
            @Override
            public MessageItem build(MessageBuildContext context, MessageBuilder.MessageBuildParams params) {
                if (params.item == null) {
                    params.item = new unnamed.ImageMsgItem();
                }
                return MessageItem.createItem(params.item, params.conversation, params.message);
            }
        }, new int[]{101});
        builderRegistry.register(new MessageBuilder() {
            @Override
            public MessageItem build(MessageBuildContext context, MessageBuilder.MessageBuildParams params) {
                if (params.item == null) {
                    params.item = new unnamed.VideoMsgItem();
                }
                return MessageItem.createItem(params.item, params.conversation, params.message);
            }
        }, new int[]{103});
    }

    /** A reply (quoting text) whose own text is empty or blank. */
    public boolean isEmptyReplyMsg() {
        return this instanceof QuoteTextMessageItem && TextUtils.isEmpty(getContent() == null ? null : getContent().toString().trim());
    }


    /** Content types that item kinds add to the revokable ones (RevokeTypeUtil's). */
    public static final RevokeTypeRegistry revokeTypeRegistry = new RevokeTypeRegistry();

    public static final class RevokeTypeRegistry {
        public final android.util.SparseBooleanArray types = new android.util.SparseBooleanArray();
    }

    /**
     * The summary lines of a chat record of the messages: its title, then up to three of its messages as
     * "sender: summary". No messages: the title and a count of 0.
     */
    public static CharSequence[] generateForwardMessageSummaryForMulti(List<MessageItem> messages) {
        if (messages == null || messages.isEmpty()) {
            return generateForwardMessageSummaryForMulti(0);
        }
        List<CharSequence> lines = new ArrayList<>();
        lines.add(WwUtil.getStringRes(StringRes10.forwardTitle));
        for (MessageItem item : messages) {
            if (lines.size() > 3) {
                break;
            }
            if (item == null) {
                continue;
            }
            String sender = item.getSenderName();
            CharSequence summary = item.getSummary();
            lines.add(TextUtils.isEmpty(sender) ? (summary == null ? "" : summary) : TextUtils.concat(sender, ": ", summary == null ? "" : summary));
        }
        return lines.toArray(new CharSequence[0]);
    }


    /** A calendar event's notice (515) is shown as its card. */
    static {
        builderRegistry.register(new MessageBuilder() {
            @Override
            public MessageItem build(MessageBuildContext context, MessageBuilder.MessageBuildParams params) {
                if (params.item == null) {
                    params.item = new CalEventNoticeCardMessageItem();
                }
                return MessageItem.createItem(params.item, params.conversation, params.message);
            }
        }, new int[]{515});
        // A shared calendar event (516) is built as its share card's item.
        builderRegistry.register(new MessageBuilder() {
            @Override
            public MessageItem build(MessageBuildContext context, MessageBuilder.MessageBuildParams params) {
                if (params.item == null) {
                    params.item = new CalEventShareNewMessageItem();
                }
                return MessageItem.createItem(params.item, params.conversation, params.message);
            }
        }, new int[]{516});
    }
}
