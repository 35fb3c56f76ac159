/*
 * Declares the message module's reach for other modules as one flat interface with no fields or
 * constants, so all state lives in its implementations. Its methods build and parse protobuf
 * messages, local Message objects and IMsgItem list items, classify messages by type or flag, and
 * return Intents or start screens. Many operations are overloaded on one name: one form takes the
 * local Message, another the protobuf WwMessage.Message, another a raw type or flag int, and the
 * static type the caller passes picks the form at compile time. Paired setters and getters, such
 * as the forward-selection, temp-item and debug methods, write and read values kept behind the
 * interface.
 */
package com.tencent.wework.msg.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.content.ClipData;
import android.graphics.Paint;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.protobuf.nano.Extension;
import com.tencent.wework.foundation.api.callback.ICommonTypedResultCallback;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WeAppMessageProto;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.controller.PreviewFileParems$Param;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.launch.CustomCameraActivity_Param;
import com.tencent.wework.common.launch.CustomPicCorp_Param;
import com.tencent.wework.common.model.ImageEncryptPack;
import com.tencent.wework.common.model.ResourceBaseKey;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.views.BaseLinearLayout;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.api.SelectFactoryConstant$ForwardParam;
import com.tencent.wework.contact.api.SelectFactoryConstant;
import com.tencent.wework.foundation.api.model.IConversation;
import com.tencent.wework.foundation.api.model.IUser;
import com.tencent.wework.foundation.model.pb.AdminMessageProto;
import com.tencent.wework.foundation.model.pb.Crtxcgi;
import com.tencent.wework.foundation.model.pb.ExtraLinkProto;
import com.tencent.wework.foundation.model.pb.MiniCustomerService;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.foundation.model.pb.RoomDocNoticeProto;
import com.tencent.wework.foundation.model.pb.RoomTipProto;
import com.tencent.wework.foundation.model.pb.Sharecodeinfo;
import com.tencent.wework.foundation.model.pb.Tcntdoc;
import com.tencent.wework.foundation.model.pb.Team;
import com.tencent.wework.foundation.model.pb.TeamCommon;
import com.tencent.wework.foundation.model.pb.VoteProtocol;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwCrmRoom;
import com.tencent.wework.foundation.model.pb.WwCustomer;
import com.tencent.wework.foundation.model.pb.WwMessageLimit;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.msg.api.HelpBarParam;
import com.tencent.wework.msg.api.LocationDataItem;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.msg.api.MessageListActivity_LocatePositionAction;
import com.tencent.wework.msg.api.Params;
import com.tencent.wework.msg.api.WechatImageData;
import com.tencent.wework.msg.api.WechatVideoData;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.utils.IDialogDelegate;
import com.tencent.wework.msg.views.floatwindow.floatwindow.IEmergencyNotifyLayout;
import com.tencent.weworklocal.foundation.callback.CaptchaCallback;
import com.tencent.weworklocal.foundation.callback.CommonResultCallBack;
import com.tencent.weworklocal.foundation.callback.DecryptMsgCallback;
import com.tencent.weworklocal.foundation.callback.Function2;
import com.tencent.weworklocal.foundation.callback.GetAppDetailListCallback;
import com.tencent.weworklocal.foundation.callback.GetSdkVerifyInfoCallback;
import com.tencent.weworklocal.foundation.callback.ICancelMessageAlertCallback;
import com.tencent.weworklocal.foundation.callback.ICommonBooleanCallback;
import com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.weworklocal.foundation.callback.ICommonPbParsedDataCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultDataISBsCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringsCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.callback.IPickMessageCallback;
import com.tencent.weworklocal.foundation.callback.IProgressCallback;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.callback.SendCaptchaCallback;
import com.tencent.weworklocal.foundation.callback.SetConversationOpenCallback;
import com.tencent.weworklocal.foundation.model.Mail;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.model.pb.WwLocalRichMesage;
import com.tencent.weworklocal.foundation.observer.IConversationListObserver;
import com.tencent.weworklocal.msg.api.AddMemberShareMessageHelperDefine$SelectType;
import com.tencent.weworklocal.msg.api.HelpBarAddEditLinkData;
import com.tencent.wxfun.business.BusinessTreeListener;
import com.tencent.wxfun.business.interaction.IInteractionDataHelper;
import java.util.ArrayList;
import java.util.List;
import unnamed.ImageDataItem;
import conv_proto.ConvProto;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import rx.Observable;
import unnamed.AlbumPagerAdapter;
import unnamed.AlbumSelection;
import unnamed.AppInfoListener;
import unnamed.CalendarMeetingParam;
import unnamed.ChatPickParam;
import unnamed.CloudDiskHelperMessage;
import unnamed.CloudFileInfo;
import unnamed.CommonMemberGridAdapterBase;
import unnamed.ConversationFilter;
import unnamed.ConversationItem2;
import unnamed.ConversationNickInfo;
import unnamed.ConversationOptions;
import unnamed.CorpAppDetailCallback;
import unnamed.CorpAppFilter;
import unnamed.CorpAppGroupListCallback;
import unnamed.CrossNetworkLimitCallback;
import unnamed.DepartmentCache;
import unnamed.DocInfo;
import unnamed.EditSpanHost;
import unnamed.EnterpriseAppQuery;
import unnamed.ExpressionSpan;
import unnamed.FileCheckResult;
import unnamed.FileCheckRetryCallback;
import unnamed.FileListCallback;
import unnamed.FileUrlSource;
import unnamed.ForwardDialogCallback;
import unnamed.ForwardDialogListener;
import unnamed.ForwardListener;
import unnamed.IListViewSnapshotHelper;
import unnamed.ImageDataFunction;
import unnamed.ImageFileId;
import unnamed.ImageLoadCallback3;
import unnamed.ImageShowParam;
import unnamed.MailRecvListAdapterBase;
import unnamed.MarkdownConfig;
import unnamed.MarkdownListener;
import unnamed.MessageItemView;
import unnamed.MessageLimitListener;
import unnamed.OnMessageLinkClickListener;
import unnamed.SearchSource;
import unnamed.SendCallback;
import unnamed.SendOptions;
import unnamed.ShareImageInfo;
import unnamed.ShowImageEntry;
import unnamed.ShowMultiHeadParam;
import unnamed.ThirdShareCallback;
import unnamed.UserAbstract;
import unnamed.UserPickParam;
import unnamed.UserPickerParams;
import unnamed.VoiceTransCallback;

/**
 * The message module as other modules reach it (MsgApiImpl implements it; MK hands it out).
 */
public interface IMsg {
    /**
     * Returns an Intent for the pager, whereas the startCommonImagePagerActivity forms return a
     * boolean, so starting the screen and choosing any request code are left to the caller.
     */
    Intent CommonImagePagerActivity_obtainIntent(Activity activity, String path, boolean editable);

    /**
     * No conversation or member list is passed in, so the answer rests on state the implementation
     * already holds when the call is made.
     */
    boolean IsOver200Member();

    /**
     * params is typed Object, so the compiler accepts any value and a wrong kind shows up only at
     * run time. Callers get an Intent back and cannot tell from the signature whether it is the
     * one passed in, so they keep using the returned one.
     */
    Intent adjustIntentForForward(Activity activity, Object params, Intent intent, boolean hasFile, boolean stripFlags);

    /**
     * Maps a banner type int to an int, while
     * bannerTypeToBusinissIdOrAppId_CustomerServiceToolsPanelHelper maps a banner type int to a
     * long.
     */
    int bannerTypeToListDefaultImage(int bannerType);

    /**
     * item is typed Object and the view is a plain View, so neither is checked at compile time and
     * a mismatch shows up only at run time.
     */
    void bindMessageListAnnouncementItemView(View view, Object item);

    /**
     * content and time arrive as Strings, so any formatting of the time happens before the call;
     * imageResId and position are both ints, so swapping them still compiles.
     */
    void bindMessageListIncomingTextItemView(View view, String content, String time, int imageResId, int position);

    /**
     * actionType is an int code set beside four Strings (topic, subject, action text, time); the
     * compiler does not catch a swap among those Strings.
     */
    void bindMessageListSimpleAppAdminIncomingItemView(View view, String topic, String subject, String actionText, int actionType, String time);

    /**
     * Turns one local Message into a List of items; the other build overload works from the
     * previous IMsgItem and a protobuf WwConversation.Conversation instead of a conversation id
     * and type.
     */
    List<IMsgItem> build(long conversationId, int conversationType, Message message);

    /**
     * Two methods share this name with unrelated results: this one returns a protobuf FileMessage
     * built from a path, size and voice length, while buildFileMessage(String) returns a local
     * Message.
     */
    WwRichmessage.FileMessage buildFileMessage(String path, int width, int height, int voiceTime);

    /**
     * The five-argument overload takes a file name, thumbnail URL, MD5 string, size and a byte[]
     * thumbnail key instead of this form's file id and URL; both return a protobuf FileMessage.
     */
    WwRichmessage.FileMessage buildQyDiskFileMessage(String fileId, String url, String fileName, long size);

    /**
     * buildTemp is overloaded on a local Message, a protobuf message with or without a boxed Long
     * conversation id, a content type with a MessageNano, and ids with raw bytes. Each returns one
     * IMsgItem, and buildTemp(null) does not compile because the Message and WwMessage.Message
     * forms both fit.
     */
    IMsgItem buildTemp(Message message);

    /**
     * The text arrives as a CharSequence, so spans on it reach the builder;
     * buildTextualMessage(CharSequence, SendOptions) is the form that also takes send options.
     */
    WwRichmessageBase.RichMessage buildTextualMessage(CharSequence text);

    /**
     * The result is an android.graphics.Point, so both computed numbers come back in its x and y
     * fields; updateScaledImageSize(int, int) returns a Point the same way.
     */
    Point calculateContentScalSize(int width, int height, int maxWidth, boolean scaleEnabled);

    /**
     * selectedItems is List<? extends Object>, so a list of any element type compiles.
     * filterCallback maps the chosen users and conversations to a Boolean through Function2, and
     * dialogCallback is the ForwardDialogCallback the dialog reports to.
     */
    boolean checkAndShowMsgForwardMultiConfirm( Activity activity, Intent intent, final boolean isSingleForward, List<? extends Object> selectedItems, String content, final boolean mergeKeys, final boolean warnOnMultiTarget, final Function2<List<User>, List<Conversation>, Boolean> filterCallback, final ForwardDialogCallback dialogCallback );

    int checkConversationItemType(ConversationItem2 item);

    /**
     * collectionObj is typed Object, so any value compiles and its expected type is checked only
     * at run time.
     */
    boolean checkExternalFileMessageAvailable_MessageManager(Context context, long vid, Object collectionObj);

    /**
     * The conversation comes as a ConversationID, whose equals matches local ids when both are set
     * and otherwise type, local id and remote id together.
     * checkMemberRestrictionForWechatInterflowGroup(Context, int) takes only a request type
     * instead.
     */
    String checkMemberRestrictionForWechatInterflowGroup(Context context, ConversationID id, int memberCount);

    /**
     * Returns void and hands its answer to resultCallback, so code placed after the call cannot
     * rely on the check having finished.
     */
    void checkUserForCreateExternalGroupOnClick(Context context, long cid, Collection<User> users, final ICommonResultCallback resultCallback);

    /**
     * This void form reports through CrossNetworkLimitCallback; the two-argument forms return a
     * boolean instead, one for an IMsgItem and one for a protobuf ForwardMessage.
     */
    void check_CrossNetworkLimitManager(Context context, IMsgItem msgItem, int pass, CrossNetworkLimitCallback callback);

    /**
     * Two Strings of the same type, name then remark, so passing them swapped compiles without
     * complaint.
     */
    String chooseConvNameOrRemark(String name, String remark);

    /**
     * extensions is a list of protobuf nano Extension descriptors passed with the forward message;
     * convertForwardMessagesToMessages is the list form and takes no extensions.
     */
    WwMessage.Message convertForwardMessageToMessage(List<Extension> extensions, ForwardMessageProto.ForwardMessage forwardMessage);

    List<WwMessage.Message> convertForwardMessagesToMessages(List<ForwardMessageProto.ForwardMessage> forwardMessages);

    /**
     * createBaseItem is overloaded: this form takes the protobuf conversation, a local Message and
     * subKey, while the others take just an item, or an rnState with ids. Each starts from an
     * IMsgItem argument and returns an IMsgItem.
     */
    IMsgItem createBaseItem(IMsgItem item, WwConversation.Conversation conversation, Message message, int subKey);

    /**
     * vid, nSourceVid and nInnerMsgId are all longs, so swapping two of them still compiles; keep
     * the declared order.
     */
    IMsgItem createCollectionMessageItem(IMsgItem item, long vid, WwMessage.Message message, int category, long nSourceVid, long nInnerMsgId);

    /**
     * createItem's three forms differ in what follows the local Message: nothing, an appinfo byte
     * array, or a notify flag with non-user bytes.
     */
    IMsgItem createItem(IMsgItem item, WwConversation.Conversation conversation, Message message, byte[] appinfo);

    /**
     * Returns the protobuf MessageLimitResp directly; the other overload names the conversation by
     * a long id instead of a ConversationItem2.
     */
    WwMessageLimit.MessageLimitResp doLimitMessageLimit_MessageLimitManager(ConversationItem2 conversationItem, IMsgItem target, IMsgItem quoteTarget, boolean bShouldListen);

    /**
     * owner is a boxed Long among plain String ids, so it can be null; sendCallback is the
     * ForwardDialogCallback the send reports to.
     */
    void doSelectToSend_WeDocListActivity(Activity that, ConversationItem2 conversationItem, int type, String docName, String docID, String ownerID, String url, Long owner, ForwardDialogCallback sendCallback);

    void doUsePicInAlbum(Activity activity, int requestCode);

    /**
     * items must be an ArrayList, not any List. The other overload adds a boxed Long first confirm
     * time, which can be null, and a room-notice flag.
     */
    void drawGroupNotificationCard(BaseLinearLayout layout, ArrayList<RoomDocNoticeProto.RoomDocNoticeItem> items, Context context, boolean shouldCheck);

    /**
     * object is typed Object, so nothing about the argument is checked at compile time.
     */
    void fillShareItem(Object object);

    /**
     * formatExpressionText has four forms: three return void and take a Spannable, whose spans can
     * be changed in place, and formatExpressionText(CharSequence) returns a CharSequence instead.
     */
    void formatExpressionText(Spannable textSpan, ConfigurableTextView view);

    /**
     * forwardImageMessageByLocalPath(Context, User[], String, ICommonConversationOperateCallback)
     * is this form without SendOptions; both return a boolean besides taking the callback.
     */
    boolean forwardImageMessageByLocalPath(Context context, User[] users, String localPath, SendOptions options, ICommonConversationOperateCallback callback);

    /**
     * forwardMessage has many overloads, by ids, by a User array, or by a pending Intent. This one
     * names both the source and target conversations by long ids, so swapping convId and
     * targetConvId compiles silently.
     */
    boolean forwardMessage(Context context, long convId, IMsgItem item, long targetConvId, SendOptions options, ISendMessageCallback callback);

    /**
     * generateContent(long, RoomTipsList) and generateContent(RoomTipsList, long) take the same
     * two values in opposite order, so the static argument types pick the form.
     */
    CharSequence generateContent(long convId, RoomTipProto.RoomTipsList tipsList);

    /**
     * generateSummary is overloaded on a link message (with or without a parseAsContent flag), a
     * clock-arrive message, and room tips with an id.
     */
    CharSequence generateSummary(LinkMessageProto.LinkMessage review);

    /**
     * Returns byte[], whereas getAppInfo(Message) returns a String; code that switches from an
     * item to a local Message must change the result type too.
     */
    byte[] getAppInfo(IMsgItem item);

    /**
     * cid is a plain long, with no ConversationID wrapper to carry a type or remote id alongside
     * it.
     */
    IMsgItem getAppointMessageItem(long cid, Message message);

    /**
     * Overloaded on both message models: this one takes the local Message,
     * getConversationType(WwMessage.Message) the protobuf one.
     */
    int getConversationType(Message message);

    /**
     * The dialog settings come back as a Parcelable, the type showForwardDialog and
     * showForwardDialogUtil accept, so they can also travel inside an Intent or Bundle.
     */
    Parcelable getDialogUtilParamsForCloudDisk(ConversationItem2 conversationItem, String textOK, String textCancel, String title, String textInfo, boolean needAppendDocName);

    /**
     * The doc form takes four Strings after the conversation item and the cloud-disk form four
     * Strings plus a flag; runs of same-typed Strings are not order-checked.
     */
    Parcelable getDialogUtilParamsForDoc(ConversationItem2 conversationItem2, String positiveText, String negativeText, String title, String text);

    /**
     * Overloaded on the protobuf file message and, in getFileEncryptSize(VideoMessage), the video
     * message; both return a long size.
     */
    long getFileEncryptSize(WwRichmessage.FileMessage fileMessage);

    /**
     * getFlag returns an int for an item, a protobuf or a local message, while getMessageFlag
     * returns a long; isOutgoing(long flags) takes the long kind.
     */
    int getFlag(IMsgItem iMsgItem);

    /**
     * Both getForwardMessageTitle forms take a String first, then a boolean here or a String in
     * the other, so the second argument's type picks the form.
     */
    String getForwardMessageTitle(String currentUser, boolean isCurrentUser);

    ForwardMessageProto.ForwardMessages getForwardMessages(IMsgItem itemList);

    String getFullInfoSummaryContent(IMsgItem iMsgItem);

    int getFunviewFontShiftValue(int wxOffset);

    List<IMsgItem> getGroupNoticeSplitMessageItems(IMsgItem iMsgItem);

    String getGroupRemark(ConversationItem2 conversationItem2);

    String getImageMessageMD5(WwMessage.Message message);

    /**
     * Returns the module's LocationDataItem, while getPbLocationMessage returns the protobuf
     * LocationMessage; getLocationDataItem also takes an IMsgItem and returns a LocationDataItem.
     */
    LocationDataItem getLocationMessage(IMsgItem iMsgItem);

    long getMessageFlag(Message message);

    /**
     * getMessageID (capital ID) returns a MessageID object while getMessageId returns a bare long;
     * Java names are case-sensitive, so these are separate methods, each overloaded on both
     * message models.
     */
    MessageID getMessageID(WwMessage.Message message);

    long getMessageId(Message message);

    /**
     * Returns the protobuf message inside an item; getMessage returns the local Message and
     * getMessageEntity the MessageNano.
     */
    WwMessage.Message getMessageInfo(IMsgItem iMsgItem);

    /**
     * getMessageItem has forms taking a conversation and message id, plus an int sub id, or plus a
     * long client id and int rnState; all ids are bare longs, so argument order matters.
     */
    IMsgItem getMessageItem(long conversationId, long messageId);

    int getMessageItemContentType(View view);

    /**
     * Returns void, so the List argument is where items can come back; pass a mutable list.
     */
    void getMessageItemList(IMsgItem iMsgItem, List<IMsgItem> list);

    String getMessageItemName(View view);

    /**
     * Shares its name with getMessageList(long), yet this form takes a typed callback for mail
     * tips and returns nothing, while the other returns a List of items.
     */
    void getMessageList(ICommonTypedResultCallback<WwMail.NewMailTips> callback);

    /**
     * getMessageRemoteId, getMessageId and getSenderId each have a local and a protobuf form, all
     * returning long.
     */
    long getMessageRemoteId(Message message);

    /**
     * getMessageSourceNet and getMessageSourceNetStatus each accept an item and message models;
     * the status method also has a protobuf ForwardMessage form.
     */
    WwMessage.ExtraSourceNet getMessageSourceNet(IMsgItem iMsgItem);

    int getMessageSourceNetStatus(IMsgItem iMsgItem);

    /**
     * getMessageType takes the protobuf message here and a local Message in its other form; both
     * return int.
     */
    int getMessageType(WwMessage.Message message);

    /**
     * Returns an androidx Fragment; isSupportNewConversationListFragment and
     * instanceofConversationListFragment are the neighbouring checks that take no arguments or a
     * Fragment.
     */
    Fragment getNewConversationListFragment();

    /**
     * getOriginalContent returns raw bytes for either message model.
     */
    byte[] getOriginalContent(WwMessage.Message message);

    /**
     * getPathFromGlideCache is overloaded on three URLs, one URL, a FileUrlSource or an
     * ImageFileId; getPathFromGlideCacheByPath is a separately named form taking an existing path.
     */
    String getPathFromGlideCache(String srcUrl, String videoSrcUrl, String voiceSrcUrl);

    WwRichmessage.LocationMessage getPbLocationMessage(IMsgItem iMsgItem);

    WwRichmessage.VideoMessage getPbVideoMessage(IMsgItem iMsgItem);

    /**
     * Returns long for an item, while getSendTime(WwMessage.Message) returns int, so the two
     * results differ in width when compared.
     */
    long getSendTime(IMsgItem iMsgItem);

    long getSenderId(Message message);

    /**
     * The one-argument form returns an Intent from a conversation id; the four-argument form adds
     * a message id and two booleans, and getStartIntent takes nine arguments.
     */
    Intent getStartIntent_MessageListActivity(long conversationId);

    /**
     * Returns a UserAbstract and also takes an IGetUserByIdCallback, so an answer can come both
     * ways; the other getUser form takes a conversation id and a deleted flag.
     */
    UserAbstract getUser(long userId, UserSceneType userSceneType, IGetUserByIdCallback iGetUserByIdCallback, boolean localOnly);

    String getVideoDurationDesc(IMsgItem iMsgItem);

    /**
     * getWeAppMessage takes a LinkMessage here and an IMsgItem in its other form.
     */
    WeAppMessageProto.WeAppMessage getWeAppMessage(LinkMessageProto.LinkMessage linkMessage);

    /**
     * The getWechat* getters each take one IMsgItem; the video auth and preview keys come back as
     * byte[], while the image keys, MD5s and URLs come back as Strings.
     */
    String getWechatAuthKey(IMsgItem iMsgItem);

    String getWechatCdnLdPicAeskey(IMsgItem iMsgItem);

    String getWechatCdnLdPicMd5(IMsgItem iMsgItem);

    String getWechatCdnLdPicUrl(IMsgItem iMsgItem);

    String getWechatImageMessageItemAuthKey(IMsgItem iMsgItem);

    byte[] getWechatVideoAuthKey(IMsgItem iMsgItem);

    byte[] getWechatVideoPreviewImgAesKey(IMsgItem iMsgItem);

    String getWechatVideoPreviewMd5(IMsgItem iMsgItem);

    String getWechatVideoUrl(IMsgItem iMsgItem);

    /**
     * The other globalUpdateImageDataList form drops the id list and keeps the forward messages
     * and a type int.
     */
    void globalUpdateImageDataList(List<Long> ids, List<ForwardMessageProto.ForwardMessage> messages, int sourceType);

    /**
     * request is Object and contactItems an Object array, so their expected types are not checked
     * at compile time.
     */
    boolean handleThirdShareSelectConfirmNew(Activity activity, Object request, Object[] contactItems, int mode, ThirdShareCallback thirdShareCallback);

    boolean hasClock(Message message);

    boolean hasDocOrCollectionMessageFromForward(ForwardMessageProto.ForwardMessages forwardMessages);

    /**
     * hasForceReceipt takes a message type int here and the protobuf message in its other form, so
     * the caller passes whichever value it already has.
     */
    boolean hasForceReceipt(int msgType);

    /**
     * hasReceiption accepts an item, a content-flags int or a protobuf message;
     * hasReceiption(null) does not compile since two reference forms fit.
     */
    boolean hasReceiption(IMsgItem msgItem);

    void initExpressionPanel_CloudDiskCommentActivity(View contentView, Activity activity);

    /**
     * originalMode is a plain int; the returned ImageDataItem is the same type the convert*
     * methods fill their lists with.
     */
    ImageDataItem initFileIdShowImageData(WwRichmessage.FileMessage fileMessage, int originalMode);

    /**
     * initResourceKey's other form builds the key from a Mail and a type instead of a message type
     * and text.
     */
    ResourceBaseKey initResourceKey(int messageType, CharSequence value);

    boolean instanceofConversationListFragment(Fragment fragment);

    /**
     * isAnnounce is overloaded on a local Message, a protobuf message, and a (msgType,
     * conversationId) pair; as with the other is* checks here, isAnnounce(null) does not compile
     * because two reference forms fit.
     */
    boolean isAnnounce(Message msg);

    boolean isAnonymousMessage(Message msg);

    boolean isAppAdmin(Message msg);

    /**
     * isAppConversation takes a conversation type int here; its other forms take a local or a
     * protobuf message.
     */
    boolean isAppConversation(int convType);

    boolean isApply(Message msg);

    /**
     * isAvailable takes an int type here and a message in its other forms.
     */
    boolean isAvailable(int type);

    boolean isCalendarSchedule(Message msg);

    boolean isClockReminder(int convType);

    boolean isCloseCloudServiceOpenTips(int msgType);

    boolean isCodeMessage(WwRichmessageBase.Message message);

    boolean isColleagueBBS(Message msg);

    boolean isDocMsg(LinkMessageProto.LinkMessage linkMessage);

    /**
     * isExpired takes a long here and a message in its other forms, so an int argument widens to
     * this long form.
     */
    boolean isExpired(long expired);

    boolean isFileMessage(int messageType);

    boolean isHadBurn(WwMessage.Message message);

    boolean isHistoryForwardMessages(WwMessage.Message message);

    /**
     * The int form of isImageMessage; the others take a protobuf FileMessage, a protobuf message
     * or a local Message.
     */
    boolean isImageMessage(int convType);

    boolean isMail(Message msg);

    /**
     * isMarkDownMessage takes an item here and an int type in its other form; isMarkDown(int) is a
     * separate name.
     */
    boolean isMarkDownMessage(IMsgItem msgItem);

    boolean isMergeForwardMessagesNeedFilterOutContact(ForwardMessageProto.ForwardMessages messages);

    boolean isMsgPanelHasRedEnvelopeEntry(ConversationItem2 item2);

    boolean isNewUserItem(int msgType);

    boolean isOutFileSendFail(WwMessage.Message message);

    /**
     * Takes the long flags kind that getMessageFlag returns; the int from getFlag also widens
     * silently into this form.
     */
    boolean isOutgoing(long flags);

    boolean isPVMergeReminder(Message msg);

    boolean isPstn(Message msg);

    /**
     * isReadBurnReading and isHadBurn each have a protobuf message form and an int flag form.
     */
    boolean isReadBurnReading(WwMessage.Message message);

    boolean isReceiptionAcked(Message msg);

    boolean isRedEnvelopeMsg(Message msg);

    boolean isRevokeNotrace(WwMessage.Message message);

    /**
     * isRevoked, isRevokedByAck and isRevokeNotrace each come in protobuf message, local Message
     * and int forms; the int form's parameter is named conversationStatus.
     */
    boolean isRevoked(WwMessage.Message message);

    boolean isRevokedByAck(WwMessage.Message message);

    boolean isRoomApplyMessage(WwMessage.Message message);

    boolean isRoomChangeTips(WwMessage.Message message);

    boolean isRoomNoticeTips(int msgType);

    boolean isSetTopRoomMsg(WwMessage.Message message);

    /**
     * isSupportFileTracing, isSupportNewConversationListFragment and similar checks take nothing,
     * so their answers rest on state the implementation holds.
     */
    boolean isSupportFileTracing();

    boolean isSupportNewConversationListFragment();

    boolean isTextControl(int msgType);

    boolean isTextMessage(int convType);

    boolean isUserItem(Message msg);

    boolean isVoiceMessage(int convType);

    /**
     * isWeAppMessage takes an item here and an int type in its other form.
     */
    boolean isWeAppMessage(IMsgItem msgItem);

    boolean isWxTimeLine(Message msg);

    boolean ismIsHasHd(IMsgItem msgItem);

    /**
     * The make*Param methods return bare Parcelable, so the concrete type is hidden from callers;
     * title, textInfo, inputText, inputHint, okText and cancelText are all Strings, so their order
     * is not checked.
     */
    Parcelable makeForwardParam(String title, ConversationID conversationId, String textInfo, String inputText, String inputHint, String okText, String cancelText);

    Parcelable makeForwardParam_RemotePullTask(long conversationId, String resultText);

    Parcelable makeForwardParam_SendMessageToConvIPC(ConversationItem2 conversationItem, String icon, String url, long conversationId);

    Parcelable makeForwardParam_openEnterpriseChatId(ConversationItem2 conv, String title, String thumbUrl, boolean miniProgramNickName, String description);

    /**
     * avatarUrls is a List of Strings; the FaceRecord form takes the same list with a title before
     * the description.
     */
    Parcelable makeFowardParam_AppStore(List<String> avatarUrls, int conversationType, String desc, String resultText);

    Parcelable makeFowardParam_FaceRecord(List<String> avatarUrls, int conversationType, String title, String desc, String resultText);

    /**
     * Takes two User arrays in a row, so passing them swapped compiles.
     */
    Parcelable makeFowardParam_JSUpdataChat(User[] usersResult, User[] chatUsersResult, ConversationItem2 conversation);

    /**
     * The _1 and _2 forms differ in their first two arguments: default text with a conversation
     * item, or a summary with another Parcelable.
     */
    Parcelable makeParam_doSendMsgWithChatId_1(String defText, ConversationItem2 conv, LinkMessageProto.LinkMessage message);

    Parcelable makeParam_doSendMsgWithChatId_2(String resultSummary, Parcelable parcelable, LinkMessageProto.LinkMessage message);

    IMsgItem newMarkDownMessageItemWithExtendData(WwOpenapi.SectionsEvent.ExtendData extendData);

    /**
     * newMessageItem has no-argument, content-type and copy-from-item forms; newMessageItem(null)
     * resolves to the IMsgItem form, since null cannot be passed as an int.
     */
    IMsgItem newMessageItem();

    Intent obtainExternalGroupManagerActivityIntent(Activity curActivity, long conversationId);

    /**
     * obtainFaceRecognitionIntent's two forms share a leading Context and boolean: this one then
     * takes conversation and message ids and a status, the other a keep-screen-on flag.
     */
    Intent obtainFaceRecognitionIntent(Context context, boolean bGroupOrSaas, long conversationId, long messageId, int status);

    /**
     * Overloaded with a form that takes a title, an ImageDataFunction and a hide-download flag
     * instead of isSupportSendMsg.
     */
    Intent obtainIntentByImageFileIds(String[] imageFileIds, int curIndex, boolean isSupportSendMsg);

    /**
     * This form takes bare ids; obtainIntentByImageMsgId(IMsgItem, int) takes the item and an
     * index instead.
     */
    Intent obtainIntentByImageMsgId(long convId, long serverIds, long localId, long entryMsgServerId, int entryMsgId);

    /**
     * ImageShowParam bundles the show settings in one object, unlike the long positional lists of
     * the obtainIntent_ShowImage* methods.
     */
    Intent obtainIntentByParam(Context context, ImageShowParam showParam);

    /**
     * Takes nothing and returns nothing, so its effect lies in state held by the implementation.
     */
    void reset();

    Intent obtainIntent_ShowImageByImagePath(Context ctx, String path, long msgId, long seq, long timetamp, long date, int from, boolean bToEditPage);

    /**
     * Same as obtainIntent_ShowImageByImageFileId except the sixth argument, a byte[] fileAesKey
     * where that form takes a String filePath; with four byte[] keys in a row, swapping two still
     * compiles.
     */
    Intent obtainIntent_ShowImageByImageFileId2(String imageId, String middleImageId, String largeImageId, long msgId, long seq, byte[] fileAesKey, boolean original, long date, long fileSize, int from, int imageType, byte[] thumbKey, byte[] midKey, byte[] largeKey, byte[] originalKey, int compressType, boolean bToEditPage, String webUrl);

    /**
     * Eighteen positional arguments; thumbKey, midKey, largeKey and originalKey share a type, as
     * do msgId, seq, date and fileSize, so the compiler does not catch a swap.
     */
    Intent obtainIntent_ShowImageByImageFileId(String imageId, String middleImageId, String largeImageId, long msgId, long seq, String filePath, boolean original, long date, long fileSize, int from, int imageType, byte[] thumbKey, byte[] midKey, byte[] largeKey, byte[] originalKey, int compressType, boolean bToEditPage, String webUrl);

    /**
     * Three trailing booleans in a row (top bar, new task, action), so their order is not checked.
     */
    Intent obtainShowImageIntent(Activity activity, String image_id, int launchActionType, int fromType, boolean isShowTopBar, boolean bNewTask, boolean isAction);

    /**
     * Returns void, unlike the obtainIntentForConvData_ methods that return an Intent;
     * distributeList arrives as raw bytes.
     */
    void obtainIntentForConvData_ExternalGroupManagerDistributeActivity(Activity activity, Conversation conversation, String stepChannel, byte[] distributeList, String defaultGroupName, String heardersString, boolean isFromGroupCreate);

    /**
     * language is an int code passed with the code text.
     */
    Intent obtainIntent_ShowHighLightCodeActivity(Activity activity, String code, int language);

    /**
     * The EntranceSetting and EntranceNotEditSetting forms take the same four arguments and both
     * return an Intent.
     */
    Intent obtainIntentForConvData_ExternalGroupManagerEntranceSettingActivity(Context context, Conversation conversation, String initHeaders, byte[] defaultGroupIds);

    Intent obtainIntentForConvData_ExternalGroupManagerEntranceNotEditSettingActivity(Context context, Conversation conversation, String initHeaders, byte[] defaultGroupIds);

    /**
     * The two AppConversationMenu forms take the same (Context, long) arguments and each return an
     * Intent.
     */
    Intent obtainIntent_AppConversationMenuActivity(Context context, long businessId);

    Intent obtainIntent_AppConversationMenuNoEnterAppActivity(Context context, long businessId);

    /**
     * Compression settings arrive as separate values (quality as a String, bitrate and fps as
     * ints, resolution as a float) next to the needCompress flag.
     */
    Intent obtainIntentCustomCameraActivity(Activity activity, CustomCameraActivity_Param param, boolean needCompress, String compressQuality, int compressBitrate, int compressFps, float compressResolution);

    /**
     * The parseAs* family is overloaded on raw content bytes and on the protobuf message:
     * parseAsStringMessage, parseAsAppCardMessage, parseAsMeetingCard, parseAsTextCard and
     * parseAsRichMessage each have both, and parseAsNewsMsg has the message form here and a byte[]
     * form later.
     */
    String parseAsStringMessage(byte[] content);

    WwRichmessage.AppCardMessage parseAsAppCardMessage(byte[] content);

    WwRichmessage.NewsMsg parseAsNewsMsg(WwMessage.Message msg);

    /**
     * parseAsExtraMessageLink instead pairs the protobuf message form with a local Message form.
     */
    ExtraLinkProto.ExtraMessageLink parseAsExtraMessageLink(WwMessage.Message msg);

    WwRichmessage.API_MeetingCard parseAsMeetingCard(byte[] content);

    WwRichmessage.API_TextCard parseAsTextCard(byte[] content);

    WwRichmessage.API_RichMsg parseAsRichMessage(byte[] content);

    /**
     * The other parseAtMessage form adds a leading ConversationID; both take a Paint as well.
     */
    CharSequence parseAtMessage(WwRichmessage.AtMessage atMsg, Paint textPaint);

    /**
     * parseRichMessage returns a protobuf RichMessage from an Intent or raw bytes, but a
     * CharSequence from a conversation id, RichMessage and Paint, with an optional click flag.
     */
    WwRichmessageBase.RichMessage parseRichMessage(Intent intent);

    /**
     * count is an int and isReverse a flag; results reach the FileListCallback, not a return
     * value.
     */
    void preRequestFileMessageList(long conversationId, Message msg, int count, boolean isReverse, FileListCallback listener);

    /**
     * Takes the Intent data and requestCode of an activity result together with the protobuf
     * FileMessage and a fileInfo String.
     */
    void onActivityResult_CollectionPreviewActivity(Activity activity, Intent data, int requestCode, WwRichmessage.FileMessage fileMessage, String fileInfo);

    void onFavoriteFileSelected(final Activity activity, WwRichmessage.FileMessage fileMessage, long conversationId, boolean isForwardToPtPersonalSpace, ForwardDialogListener listener);

    void previewDynamicExpressionFromMixedDetailView(Activity activity, IMsgItem msgItem);

    void previewLocationFromMultiMessage(Activity activity, IMsgItem msgItem);

    boolean previewMultiMessageImage(Context context, IMsgItem msgItem, IMsgItem childMsgItem);

    /**
     * sendImageMessage forms: ids with a path and scene, a path alone, a path with SendOptions,
     * and a Context with SendOptions; all return boolean.
     */
    boolean sendImageMessage(long conversationId, String filePath, int scene, SendOptions sendOptions, ISendMessageCallback callback);

    /**
     * sendFileMessage is overloaded on a path, raw bytes with a fingerprint or session id, or a
     * local Message; the byte-based forms pass keys as adjacent byte[] values, so their order is
     * not checked.
     */
    boolean sendFileMessage(Context context, long conversationId, String filePath, boolean needOrignal, SendOptions opt);

    Intent obtainIntent_MultiCorpNotificationActivity(Context ctx, Params params);

    void openH5Url(String url);

    void previewVideoForMail(Activity activity, Object attachInfo);

    /**
     * Ten positional arguments with two ints for size and four Strings in a row, so a swap among
     * them compiles; the other previewVideoForCollection form takes twelve.
     */
    void previewVideoForCollection(Context context, WwRichmessage.VideoMessage videoMessage, int videoWidth, int videoHeight, boolean needMosaic, String videoPreviewPath, String extraSrcLocalPath, String extraKey, String extraIV, byte[] mid);

    void previewWxApp_CustomerServiceCreateGroupSendMsgActivity(Context context, LinkMessageProto.LinkMessage msg);

    /**
     * previewWxApp takes a WeAppMessage and an H5 URL String; the CustomerService form takes a
     * LinkMessage.
     */
    void previewWxApp(Context context, WeAppMessageProto.WeAppMessage wxApp, String h5Url);

    boolean onclick_EnterpriseCustomerMassMessageDetialHeaderView(Context context, IMsgItem msgItem);

    /**
     * The three-argument form takes a Runnable; the four-argument form adds a second IMsgItem
     * before it.
     */
    void openPreviewByFileCheck_FileCheckUtil(long conversationId, IMsgItem msgItem, Runnable pluginRunnable);

    void preLoadBizMailHistoryMessage(boolean isNewMail);

    /**
     * sendMeetingMessage and sendOnlineMeetingMessage take the same (Context, long, MeetingInfo)
     * arguments and both return boolean.
     */
    boolean sendMeetingMessage(Context context, long conversationId, RTXReplaceProtocol.MeetingInfo meetingInfo);

    /**
     * sendMessage has forms for a Conversation with a MessageNano and int tag, for a local
     * Message, for a boxed Long id, and for a User array; this one puts the Context first and the
     * callback last.
     */
    void sendMessage(Context context, Conversation conversation, final MessageNano message, final int messageTag, final SendOptions sendOptions, final ISendMessageCallback sendMessageCallback);

    void sendMsgByMailPlugin(final Context context, final String content);

    boolean sendOnlineMeetingMessage(Context context, long conversationId, RTXReplaceProtocol.MeetingInfo meetingInfo);

    /**
     * The raw-text form; sendTextualMessage's other forms take a built RichMessage with
     * SendOptions and a callback.
     */
    boolean sendTextualMessage(Context context, long conversationId, CharSequence content, boolean fromDraft);

    void setDataToCollectionMultipleMessageView(IMsgItem item, int forwardFromType, View view);

    void setHeight_HScrollExpressionPanel(View view, int height);

    void setImageResource(View view, int resId);

    /**
     * conversationName and coName are both Strings, so their order is not checked.
     */
    void setMessageCombinationListHeaderAndFooterStyle(IMsgItem item, View headerView, View footerView, boolean isWeworkStyle, String conversationName, String coName);

    void setMessageCombinationListHeaderViewContent(View view, String content);

    void setMessageListBaseItemViewImageContent(View view, IMsgItem item, int width);

    void setMessageListDynamicExpressionContentViewInfo(View view, IMsgItem item);

    void setMessageListFileViewInfos(View view, IMsgItem item);

    void setMessageListImageBaseItemViewVideoContent(View view, IMsgItem item);

    void setMessageListInfoItemViewContent(View view, String content);

    void setMessageListLinkContentItemViewData(View view, IMsgItem item);

    void setMessageListRefrenceContentViewInfos(View view, IMsgItem item);

    void setRichTextMessageItemIsFromMyFavorite(IMsgItem item);

    void setRichTextViewContent(View view, IMsgItem item);

    void showImageProxyFromCollection(Context context, long conversationId, long messageId, long statId, int startIndex, boolean isOriginalImage, List<IMsgItem> itemList);

    void showSendDialog_PreviewMoreMenuHelper(long conversationid,Activity context, boolean canDownload, String title,String description, Sharecodeinfo.ShareCodeInfo sci, Tcntdoc.QQDocItem qdi,String mOrgPublicText, ForwardDialogCallback callback);

    /**
     * startActivityByConversation_MessageListActivity forms: (Context, id, flag), (id, openType,
     * keyboard flag) and (id, flash flag);
     * startActivityByConversationNotClearTop_MessageListActivity is a separate name with all three
     * flags.
     */
    void startActivityByConversation_MessageListActivity(Context context, long conversationId ,boolean showUnreadMessageCounts);

    void startActivityByIdWithoutClearTop_MessageListActivity( long conversationId, long locatedMessageId, long fromType, boolean isNeedGroupNewSession, MessageListActivity_LocatePositionAction locatePositionAction);

    /**
     * Three forms exist; the two longer ones end in boxed Integer arguments, which can be null
     * where a primitive int could not.
     */
    void startActivityById_MessageListActivity(Context context, long conversationId, long partitionCreateTime, Message incomingMessage, boolean bFromSock);

    /**
     * startActivityByImagePath returns void here and in the path-only form, but boolean in the two
     * String-array forms.
     */
    void startActivityByImagePath(Context context, String imgPath, long mUri, long mInternalMessageType, long fromType, long conversationId, int flag, Intent intent);

    /**
     * startActivityByUser_MessageListActivity has many forms mixing a User, a User array or an
     * IUser array with ChatPickParam, UserPickParam, ConversationOptions or a ConversationFilter;
     * each returns boolean, and the static argument types pick one.
     */
    boolean startActivityByUser_MessageListActivity(Context context, String conversationName, final User[] users, long fromType, ConversationFilter fileter, int forwardFromType);

    boolean startActivityByUser_MessageListActivity2( User currentUser, UserPickerParams params, boolean bCanJump, int forwardFromType);

    /**
     * Eleven arguments ending in three byte[] values in a row (usVideoAESEncodedStr, usVideoIv,
     * usVideoURLhash), so their order is not checked.
     */
    void startActivityByVideoId_ShowImageController(String usVideoCtrlId, String usVideoCacheFile, String usVideoBitmapTxt, long usVideoSize, long nFileType, byte[] usVideoBit,int nDuration, int nTransferStatus, byte[] usVideoAESEncodedStr, byte[] usVideoIv, byte[] usVideoURLhash);

    void startActivityByVideoPath_ShowImageController( String usVideoCacheFile, String usVideoCtrlId, long usVideoLength, long usVideoSize, int nVideoType);

    /**
     * WechatImageData and WechatVideoData are separate objects; the other form of this name takes
     * them first, followed by many more values.
     */
    void startActivityByWechatData_ShowImageController(long conversationId, long fromUserId, int localPosition, WechatImageData puData, final WechatVideoData videoData, int weworkImageDataSize, boolean isShowSaveButton);

    /**
     * startCommonImagePagerActivity has several forms differing in whether ImageEncryptPack
     * arrays, a Bundle and trailing flags are passed; runs of adjacent booleans are not checked
     * for order.
     */
    boolean startCommonImagePagerActivity(Activity context, int index, final String[] imageUrls, int historyPositionIndex, boolean fromFullScreen, Bundle extras, boolean showSendBtn);

    /**
     * The ConversationID arrives whole, with its type, local id and remote id; isStreamAutoJoin is
     * a separate flag.
     */
    void startGroupManagerActivity(Context context, ConversationID conversationID, boolean isStreamAutoJoin);

    /**
     * Three longs in a row (login user, conversation, located message), so their order is not
     * checked.
     */
    void startMessageListActivityByIdWithoutClearTop(long myLoginUserId, long conversationId, long locatedMessageId, boolean isFromPushNotification);

    void startShowImageControllerForAppstore(Context context, ArrayList<ShareImageInfo> sharePicPathList);

    /**
     * The other form replaces the three trailing numbers with an int and a transfer Intent.
     */
    void startWechatFileDownloadPreviewActivityFromCollection_WechatFileDownloadPreviewActivity(IMsgItem item, Activity context, int statId, int statSubId, long multiMessagesId);

    /**
     * Seventeen positional arguments including three byte[] keys in a row (aesKey, iv, digest), so
     * their order is not checked; the other start_FileDownloadPreviewActivity form has nineteen.
     */
    void start_FileDownloadPreviewActivity(Activity context, long multiMessagesId,long conversationId , long dbId,long timestamp, int cdnFlag, String fileName, long fileSize, long fileCdnKey, String fileAESKey, int nMessagePriority, byte[] usUrlHash, int num, byte[] aesKey, byte[] iv, byte[] digest, int sourceType);

    /**
     * transformMessage returns an array for a NewsMsg, a TemplateCard or a Card alone, and a
     * single LinkMessage for every other form.
     */
    LinkMessageProto.LinkMessage[] transformMessage(WwRichmessage.NewsMsg newsMsg);

    /**
     * The other form adds a scene int; trimForwardMessage_MessageManager is a separate name
     * working on a List with depth limits.
     */
    void trimForwardMessage(ForwardMessageProto.ForwardMessages forwardMessages);

    /**
     * Takes a List of ImageDataItem; the other form adds an int size.
     */
    void updateImageDataList(List<ImageDataItem> list);

    /**
     * Shares its name with updateScaledImageSize(int, int), which returns a Point instead of
     * acting on a View and item.
     */
    void updateScaledImageSize(View view, IMsgItem item, int width);

    /**
     * Returns a local Message from one String, unlike the protobuf FileMessage of
     * buildFileMessage(String, int, int, int).
     */
    Message buildFileMessage(String content);

    WwRichmessage.FileMessage buildQyDiskFileMessage( String filename, String fileThumbUrl, String rmd5, long filesize, byte[] thumbUrlAesKey);

    IMsgItem buildTemp(int contentType, MessageNano content);

    WwRichmessageBase.RichMessage buildTextualMessage(CharSequence content, SendOptions sendOptions);

    /**
     * Returns a String like the ConversationID form; the Create and Invite restriction checks are
     * separate names that take a corp id int.
     */
    String checkMemberRestrictionForWechatInterflowGroup(Context context, int requestType);

    boolean check_CrossNetworkLimitManager(Context context, IMsgItem item);

    IMsgItem createBaseItem(IMsgItem item);

    IMsgItem createItem(IMsgItem imi, WwConversation.Conversation conv, Message msg);

    WwMessageLimit.MessageLimitResp doLimitMessageLimit_MessageLimitManager(long cid, IMsgItem imi, IMsgItem fiMsgItem, boolean showTip);

    void drawGroupNotificationCard(BaseLinearLayout content, ArrayList<RoomDocNoticeProto.RoomDocNoticeItem> cardItems, Context ct, boolean isSetAction, Long firstConfirmTime, boolean isTypeRoomnotice);

    void formatExpressionText(Spannable text, float textsize);

    boolean forwardImageMessageByLocalPath(Context ctx, User[] toUsers, String imgPath, ICommonConversationOperateCallback rpcCallback);

    CharSequence generateContent(RoomTipProto.RoomTipsList roomTipsList, long cid);

    CharSequence generateSummary(LinkMessageProto.LinkMessage linku, boolean parseAsContent);

    String getAppInfo(Message message);

    int getConversationType(WwMessage.Message msg);

    long getFileEncryptSize(WwRichmessage.VideoMessage video);

    int getFlag(WwMessage.Message msg);

    String getForwardMessageTitle(String itemTitle, String itemContent);

    String getImageMessageMD5(Message message);

    /**
     * Returns long, the same type isOutgoing(long flags) takes.
     */
    long getMessageFlag(WwMessage.Message msg);

    MessageID getMessageID(Message msg);

    long getMessageId(WwMessage.Message msg);

    IMsgItem getMessageItem(long cID, long mID, int subID);

    List<IMsgItem> getMessageList(long cID);

    long getMessageRemoteId(WwMessage.Message msg);

    WwMessage.ExtraSourceNet getMessageSourceNet(WwMessage.Message msg);

    int getMessageSourceNetStatus(WwMessage.Message msg);

    int getMessageType(Message message);

    byte[] getOriginalContent(Message message);

    String getPathFromGlideCache(String url);

    /**
     * Returns int, where getSendTime(IMsgItem) returns long, so a result from this form widens
     * when compared with that one.
     */
    int getSendTime(WwMessage.Message msg);

    long getSenderId(WwMessage.Message msg);

    Intent getStartIntent_MessageListActivity(long cID, long mID, boolean fnotify, boolean fsearch);

    /**
     * conversationId and userId are both longs, so their order is not checked; isDeleted and the
     * callback follow.
     */
    UserAbstract getUser(long conversationId, long userId, boolean isDeleted, IGetUserByIdCallback rpcCallback);

    WeAppMessageProto.WeAppMessage getWeAppMessage(IMsgItem item);

    boolean hasClock(WwMessage.Message msg);

    boolean hasForceReceipt(WwMessage.Message msg);

    boolean hasReceiption(int contentFlags);

    ResourceBaseKey initResourceKey(Mail mail, int ntype);

    boolean isAnnounce(WwMessage.Message msg);

    boolean isAnonymousMessage(WwMessage.Message msg);

    boolean isAppAdmin(WwMessage.Message msg);

    boolean isAppConversation(Message msg);

    boolean isApply(WwMessage.Message msg);

    boolean isAvailable(WwMessage.Message msg);

    boolean isCalendarSchedule(WwMessage.Message msg);

    boolean isClockReminder(WwMessage.Message msg);

    boolean isCloseCloudServiceOpenTips(WwMessage.Message msg);

    /**
     * isCodeMessage takes an item here and a protobuf base Message in its other form.
     */
    boolean isCodeMessage(IMsgItem item);

    boolean isColleagueBBS(WwMessage.Message msg);

    boolean isExpired(WwMessage.Message msg);

    boolean isFileMessage(WwRichmessage.FileMessage file);

    boolean isHadBurn(int flag);

    /**
     * isHistoryForwardMessages takes the protobuf ForwardMessages container here and a protobuf
     * message in its other form; isHistoryForwarMessages is a different name that takes an
     * IMsgItem.
     */
    boolean isHistoryForwardMessages(ForwardMessageProto.ForwardMessages forwardMessages);

    boolean isImageMessage(WwRichmessage.FileMessage file);

    boolean isMail(WwMessage.Message msg);

    boolean isNewUserItem(WwMessage.Message msg);

    boolean isOutFileSendFail(int msgType);

    boolean isOutgoing(WwMessage.Message msg);

    boolean isPVMergeReminder(WwMessage.Message msg);

    boolean isPstn(WwMessage.Message msg);

    boolean isReadBurnReading(int flag);

    boolean isReceiptionAcked(WwMessage.Message msg);

    boolean isRedEnvelopeMsg(WwMessage.Message msg);

    boolean isRevokeNotrace(Message msg);

    boolean isRevoked(Message msg);

    boolean isRevokedByAck(Message msg);

    /**
     * isRoomApplyMessage, isRoomChangeTips, isRoomNoticeTips and isSetTopRoomMsg each have a
     * protobuf message form and an int form.
     */
    boolean isRoomApplyMessage(int msgContentType);

    boolean isRoomChangeTips(int msgType);

    boolean isRoomNoticeTips(WwMessage.Message msg);

    boolean isSetTopRoomMsg(int msgType);

    boolean isTextControl(WwMessage.Message msg);

    boolean isTextMessage(WwMessage.Message msg);

    boolean isUserItem(int f);

    boolean isVoiceMessage(Message message);

    boolean isWechatVideo(int contentType);

    boolean isWxTimeLine(WwMessage.Message msg);

    /**
     * Its other form takes a ConversationItem2 where this one takes a ConversationItem; the two
     * types are distinct.
     */
    Parcelable makeForwardParam_SendMessageToConvIPC(ConversationItem conv, String title, String url, long size, boolean isBatch);

    IMsgItem newMessageItem(int contentType);

    Intent obtainFaceRecognitionIntent(Context ctx, boolean isFrontCamera, boolean keepScreenOn);

    Intent obtainIntentByImageFileIds(String[] ids, int index, String activityTitle, ImageDataFunction<ImageDataItem, Activity> loadingDrawable, boolean hideDownloadButton);

    Intent obtainIntentByImageMsgId(IMsgItem item, int index);

    /**
     * The four-argument form takes a second IMsgItem before the Runnable.
     */
    void openPreviewByFileCheck_FileCheckUtil(long conversationId, IMsgItem item, IMsgItem checkItem, Runnable runnable);

    WwRichmessage.AppCardMessage parseAsAppCardMessage(WwMessage.Message message);

    ExtraLinkProto.ExtraMessageLink parseAsExtraMessageLink(Message msg);

    WwRichmessage.API_MeetingCard parseAsMeetingCard(WwMessage.Message msg);

    WwRichmessage.NewsMsg parseAsNewsMsg(byte[] msg);

    WwRichmessage.API_RichMsg parseAsRichMessage(WwMessage.Message msg);

    String parseAsStringMessage(WwMessage.Message msg);

    WwRichmessage.API_TextCard parseAsTextCard(WwMessage.Message msg);

    CharSequence parseAtMessage(ConversationID conversationId, WwRichmessage.AtMessage atMessage, Paint textPaint);

    CharSequence parseRichMessage(long conversationId, WwRichmessageBase.RichMessage richMessage, Paint textPaint);

    boolean sendImageMessage(long cID, String localPath);

    void sendMessage(Context ctx, Conversation conversation, Message message, SendOptions area, ISendMessageCallback rpcCallback);

    /**
     * The Context form of sendTextualMessage with a RichMessage; sendTextualMessage(long,
     * RichMessage, SendOptions, ISendMessageCallback) is the same without a Context.
     */
    boolean sendTextualMessage(Context ctx, long conversationId, WwRichmessageBase.RichMessage message, SendOptions area, ISendMessageCallback rpcCallback);

    void startActivityByConversation_MessageListActivity(long conversationId, int openType, boolean openKeyboard);

    void startActivityByIdWithoutClearTop_MessageListActivity(long conversationId, long messageId, long subId, int msgType, boolean isFromSearch);

    /**
     * Ten arguments ending in two boxed Integers, which can be null.
     */
    void startActivityById_MessageListActivity(Context ctx, long conversationId, long conversationLocalId, Message message, boolean fnotify, boolean fsearch, boolean rollback, boolean enableProtect, Integer mtype, Integer locFlag);

    void startActivityByImagePath(String path);

    boolean startActivityByUser_MessageListActivity(User user, ConversationOptions conversationOptions, boolean highLightAtMessage, int openMode);

    boolean startActivityByUser_MessageListActivity2(User[] user, ConversationOptions conversationOptions, int openMode);

    /**
     * Thirteen arguments with a run of three byte[] values (encryptkeyDoc, encryptIV, fileName)
     * and three leading Strings, so a swap among them compiles.
     */
    void startActivityByVideoId_ShowImageController(String videoId, String videoName, String thumb, long messageId, long conversationId, byte[] encryptkeyThumb, int thumbWidth, int thumbHeight, byte[] encryptkeyDoc, byte[] encryptIV, byte[] fileName, boolean showSaveImageSection, boolean canRotate);

    void startActivityByVideoPath_ShowImageController(String localPath, String thumb, long cid, long mid, int subId, boolean hideDownload, long encryptSize, long encryptType, PreviewFileParems$Param extra);

    /**
     * Fifteen arguments ending in three byte[] values (iv, fileName, extra) and a flag; messageId
     * and conversationId are adjacent longs.
     */
    void startActivityByWechatData_ShowImageController(WechatImageData imgData, WechatVideoData vdata, String thumb, String videoImgUrl, String videoUrl, String encryptv6, long messageId, long conversationId, byte[] key, int encryptSize, int encryptType, byte[] iv, byte[] fileName, byte[] extra, boolean showSaveImageSection);

    boolean startCommonImagePagerActivity(Activity activity, int pos, String[] url, ImageEncryptPack[] pack, int sourceType, boolean showSaveToAlbumSection, boolean hideDownloadButton, boolean rotateScreen);

    void startMessageListActivityByIdWithoutClearTop(long cID, long mID, long fileMsgID, boolean includeReference, MessageListActivity_LocatePositionAction locatePositionAction);

    void startWechatFileDownloadPreviewActivityFromCollection_WechatFileDownloadPreviewActivity(IMsgItem item, Activity ctx, int rc, Intent transferIntent);

    void start_FileDownloadPreviewActivity(Activity a, long conversationId, long messageId, long fileSize, long fileType, int isReference, String fileId, long encryptSize, long encryptVersion, String fileSha, int safeCheck, byte[] safeCheckData, int safeCheckDataSize, byte[] safeCheckKey, byte[] fileKey, byte[] fileIV, byte[] fileAES, boolean hideSaveButton, Intent transferIntent);

    LinkMessageProto.LinkMessage[] transformMessage(WwLocalRichMesage.TemplateCard card);

    void trimForwardMessage(ForwardMessageProto.ForwardMessages msg, int scene);

    void updateImageDataList(List<ImageDataItem> list, int getImageListSize);

    /**
     * The conversation id is a boxed Long, so a null id compiles here.
     */
    IMsgItem buildTemp(Long conversationId, WwMessage.Message message);

    boolean check_CrossNetworkLimitManager(Context context, ForwardMessageProto.ForwardMessage forwardMessage);

    IMsgItem buildTemp(Long conversationId, int messageId, byte[] messageNonUserData);

    /**
     * buildTemp(int, byte[]) and buildTemp(Long, int, byte[]) differ only by the leading boxed
     * conversation id.
     */
    IMsgItem buildTemp(int messageId, byte[] messageNonUserData);

    IMsgItem buildTemp(WwMessage.Message message);

    /**
     * This sendMessage form names the conversation by a boxed Long.
     */
    void sendMessage(Context context, Long conversationId, Message msg, SendOptions options, ISendMessageCallback callback);

    /**
     * The User[] form sends to users rather than a conversation object; the MessageNano and int
     * type come in the same order as in the Conversation forms.
     */
    void sendMessage(Context context, User[] users, MessageNano messageNano, int msgType, SendOptions options, ISendMessageCallback callback);

    void sendMessage(Conversation conversationIds, MessageNano messageNano, int msgType, SendOptions options, ISendMessageCallback callback);

    /**
     * The shortest sendMessage form: the one above without SendOptions.
     */
    void sendMessage(Conversation conversationIds, MessageNano messageNano, int msgType, ISendMessageCallback callback);

    boolean sendFileMessage(long conversationIdSource, String filePath, boolean isImg);

    /**
     * isImg is a long here but a boolean in sendFileMessage(long, String, boolean).
     */
    boolean sendFileMessage(long conversationIdSource, byte[] data, byte[] fingerPrint, long isImg);

    /**
     * The two Context forms with session ids differ by one byte[] randKey, so adding or dropping
     * an argument picks the other form.
     */
    boolean sendFileMessage(Context context, long conversationId, byte[] data, byte[] sesstionId, byte[] randKey, long fileDataSize, SendOptions options);

    boolean sendFileMessage(Context context, long conversationId, byte[] data, byte[] sesstionId, long fileDataSize, SendOptions options);

    boolean sendFileMessage(Context context, long conVerSationId, Message message, String fileData, String aesKey, SendOptions options);

    /**
     * The User[] forms differ in whether SendOptions, a callback, or a List of items is passed.
     */
    boolean forwardMessage(Context context, User[] users, IMsgItem item, SendOptions options, ISendMessageCallback callback);

    boolean forwardMessage(Context context, User[] users, IMsgItem item, ISendMessageCallback callback);

    /**
     * The List form sends several items to the users and returns one boolean.
     */
    boolean forwardMessage(Context context, User[] users, List<IMsgItem> itemList, SendOptions options);

    boolean forwardMessage(Activity activity, User[] users, IMsgItem item, SendOptions options);

    boolean forwardMessage(Activity activity, long cid, IMsgItem item, SendOptions options);

    boolean forwardMessage(Activity activity, User[] users, IMsgItem item);

    /**
     * The pending-Intent forms carry the target in an Intent instead of users or an id; one of
     * them takes no item at all.
     */
    boolean forwardMessage(Activity activity, Intent pendingIntent, IMsgItem item);

    boolean forwardMessage(Activity activity, Intent pendingIntent, List<IMsgItem> items, boolean sort, int msgType);

    boolean forwardMessage(Activity activity, Intent pendingIntent);

    /**
     * Of the forwardMessage overloads, the two taking (Context, Message, int, String) return void;
     * the others return boolean.
     */
    void forwardMessage(Context context, Message msg, int conversationType, String name);

    void forwardMessage(Context context, Message msg, int conversationType, String name, SelectFactoryConstant$ForwardParam option);

    boolean sendTextualMessage(long cid, WwRichmessageBase.RichMessage textualMessage, SendOptions options, ISendMessageCallback callback);

    boolean sendImageMessage(long cid, String filePath, SendOptions options);

    void previewVideoForCollection(Context context, WwRichmessage.VideoMessage videoMessage, int fromType, int peerType, boolean isCollect, String cid, String collectId, String uniqueKey, String duration, byte[] authData, boolean unused, int callerId);

    boolean startActivityByUser_MessageListActivity(User[] users, UserPickParam userPickParam, int type);

    boolean startActivityByUser_MessageListActivity(User user, ChatPickParam chatPickParam, boolean isNewChat, int type, boolean needJump);

    boolean startActivityByUser_MessageListActivity(String tips, User[] users, long cid, ChatPickParam chatPickParam, int type);

    boolean startActivityByUser_MessageListActivity(Context activity, String tips, User[] users, long cid, ChatPickParam chatPickParam, int type);

    boolean startActivityByUser_MessageListActivity(User[] users, String tips, String from, UserPickParam userPickParam, int type);

    boolean startActivityByUser_MessageListActivity(Context activity, String tips, IUser[] users, long cid, UserPickParam userPickParam, int type);

    void startActivityByConversation_MessageListActivity(long cvid, boolean isFlash);

    /**
     * Eleven arguments ending in two boxed Integers that can be null; five booleans run in a row
     * before them, so their order is not checked.
     */
    void startActivityById_MessageListActivity(Context context, long cvid, long fromMessageId, Message messageCondition, boolean from, boolean isOrigWindow, boolean reverse, boolean byOrder, boolean pvFlag, Integer pvPhysicSelfResourceId, Integer pvPhysicOtherResource);

    /**
     * The int forms of isRevoked, isRevokedByAck, isRevokeNotrace, isReceiptionAcked and
     * isRedEnvelopeMsg all take a value named conversationStatus.
     */
    boolean isRevoked(int conversationStatus);

    boolean isRevokedByAck(int conversationStatus);

    boolean isRevokeNotrace(int conversationStatus);

    boolean isReceiptionAcked(int conversationStatus);

    boolean isRedEnvelopeMsg(int conversationStatus);

    boolean isExpired(Message message);

    /**
     * Takes a message type int and a conversation id long rather than a message.
     */
    boolean isAnnounce(int msgType, long conversationId);

    boolean isMarkDownMessage(int msgType);

    boolean isPVMergeReminder(int msgType);

    boolean isAppConversation(WwMessage.Message message);

    /**
     * isDocMsg takes an item here and a LinkMessage in its other form.
     */
    boolean isDocMsg(IMsgItem messageItem);

    int getFlag(Message msg);

    /**
     * Raw bytes in, protobuf RichMessage out, like parseRichMessage(Intent).
     */
    WwRichmessageBase.RichMessage parseRichMessage(byte[] rawData);

    /**
     * Adds withClickAction to the (long, RichMessage, Paint) form; both return a CharSequence.
     */
    CharSequence parseRichMessage(long cid, WwRichmessageBase.RichMessage message, Paint paint, boolean withClickAction);

    String getPathFromGlideCache(FileUrlSource model);

    String getPathFromGlideCache(ImageFileId imageFileId);

    WwMessage.ExtraSourceNet getMessageSourceNet(Message msg);

    int getMessageSourceNetStatus(ForwardMessageProto.ForwardMessage msg);

    boolean hasReceiption(WwMessage.Message message);

    boolean isImageMessage(WwMessage.Message message);

    boolean isImageMessage(Message message);

    boolean isVoiceMessage(WwRichmessage.FileMessage message);

    boolean isOutgoing(Message message);

    boolean isAvailable(Message message);

    /**
     * isClockReminder has int, protobuf and local forms.
     */
    boolean isClockReminder(Message message);

    /**
     * For a clock-arrive message, generateContent and generateSummary take the same argument and
     * both return a CharSequence; generateClockArriveMessageContent takes a time in milliseconds
     * instead.
     */
    CharSequence generateContent(WwRichmessage.ClockArriveMessage message);

    CharSequence generateSummary(WwRichmessage.ClockArriveMessage message);

    void formatExpressionText(EditSpanHost editText, Spannable text);

    /**
     * The one formatExpressionText form with a return value.
     */
    CharSequence formatExpressionText(CharSequence text);

    boolean isWeAppMessage(int msgType);

    IMsgItem getMessageItem(long conversationId, long messageId, long clientId, int rnState);

    /**
     * Shares the (RoomTipsList, long) order with generateContent(RoomTipsList, long).
     */
    CharSequence generateSummary(RoomTipProto.RoomTipsList roomTips, long cid);

    List<IMsgItem> build(IMsgItem lastItem, WwConversation.Conversation conversation, Message msg);

    void globalUpdateImageDataList(List<ForwardMessageProto.ForwardMessage> pb, int type);

    /**
     * Two ints go in and a Point comes out, both numbers held in its x and y fields.
     */
    Point updateScaledImageSize(int width, int height);

    /**
     * The third obtainIntent_ShowImageByImageFileId form takes sixteen arguments in its own order,
     * including four byte[] values in a row, so it is not interchangeable with the other two.
     */
    Intent obtainIntent_ShowImageByImageFileId(String peerId, String name, String authData, long cid, long msgId, String u, boolean sign, long doomTs, long packId, int msgType, int msgStatus, byte[] encryptKey, byte[] randKey, byte[] sessionId, byte[] fingerPrint, int contentLength);

    /**
     * Returns boolean, like the other String-array form below, which adds thumbnails, a list type
     * and a retry flag.
     */
    boolean startActivityByImagePath(String[] imageDataList, int startIndex);

    boolean startActivityByImagePath(String[] imageDataList, String[] thumbnailDataList, int startIndex, int listType, boolean retry);

    boolean startCommonImagePagerActivity(Activity activity, int startImageIndex, String[] imagePathList, ImageEncryptPack[] imageEncryptPackList, int type, boolean isGroup, boolean needSimpleDialog, boolean canSaveSimple, boolean forForward);

    /**
     * The Bundle forms of startCommonImagePagerActivity take extras as a Bundle in place of
     * trailing flags.
     */
    boolean startCommonImagePagerActivity(Activity activity, int startImageIndex, String[] imagePathList, ImageEncryptPack[] imageEncryptPackList, int type, boolean isGroup, boolean needSimpleDialog, Bundle bundle);

    boolean startCommonImagePagerActivity(Activity activity, int startImageIndex, String[] imagePathList, ImageEncryptPack[] imageEncryptPackList, int type, boolean isGroup, Bundle bundle);

    /**
     * The forms without ImageEncryptPack arrays go straight from the path array to the int type.
     */
    boolean startCommonImagePagerActivity(Activity activity, int startImageIndex, String[] imagePathList, int type, boolean isGroup, boolean needSimpleDialog, boolean canSaveSimple, boolean forForward);

    boolean startCommonImagePagerActivity(Activity activity, int startImageIndex, String[] imagePathList, int type, boolean isGroup, boolean needSimpleDialog, boolean canSaveSimple);

    IMsgItem createItem(IMsgItem old, WwConversation.Conversation conversation, Message msg, int notifyFlag, byte[] nonUserData);

    /**
     * createBaseItem(IMsgItem, int, long, Message, int) and createBaseItem(IMsgItem, long,
     * WwMessage.Message, int, long, long) differ in message model and in where the ints fall.
     */
    IMsgItem createBaseItem(IMsgItem old, int rnState, long conversationId, Message msg, int noJump);

    IMsgItem createBaseItem(IMsgItem old, long packetId, WwMessage.Message msg, int rnState, long localId, long originId);

    IMsgItem newMessageItem(IMsgItem old);

    /**
     * The transformMessage forms taking four or three byte arrays differ by one trailing argument,
     * so dropping it changes which form is called.
     */
    LinkMessageProto.LinkMessage transformMessage(String jsonMessage, String title, String desc, String imageURL);

    LinkMessageProto.LinkMessage transformMessage(byte[] data, byte[] icon, byte[] ip, byte[] brief);

    LinkMessageProto.LinkMessage transformMessage(byte[] data, byte[] icon, byte[] ip);

    /**
     * The (NewsMsg, long), (TemplateCard, long) and (Card, long) forms return one LinkMessage,
     * while the same types alone return arrays.
     */
    LinkMessageProto.LinkMessage transformMessage(WwRichmessage.NewsMsg data, long cid);

    LinkMessageProto.LinkMessage[] transformMessage(WwRichmessage.Card card);

    LinkMessageProto.LinkMessage transformMessage(WwLocalRichMesage.TemplateCard templateCard, long cid);

    LinkMessageProto.LinkMessage transformMessage(WwRichmessage.API_TextCard card);

    LinkMessageProto.LinkMessage transformMessage(WwRichmessage.Card message, long userCid);

    /**
     * Takes a ShowImageEntry list with a forward info int, a start index and an original flag; the
     * two-argument form takes ShareImageInfo entries instead.
     */
    void startShowImageControllerForAppstore(Context context, ArrayList<ShowImageEntry> entryArrayList, int forwardInfo, int showIndex, boolean showOriginal);

    /**
     * The result comes through ConversationService's add-member callback; users and wxFriends are
     * both List<User>, so their order is not checked.
     */
    void AddMemebersMergeWxFriend(List<User> users, List<User> wxFriends, String inviteMessage, ConversationService.IConversationAddMemberOperateCallback iConversationAddMemberOperateCallback);

    void CancelMessageAlert(Message message, ICancelMessageAlertCallback iCancelMessageAlertCallback);

    /**
     * scheme, conversationId and messageId are all Strings here, so their order is not checked.
     */
    void ChatRecordSaveChatEnterCheckModel_checkForScheme(Activity activity, String scheme, String conversationId, String messageId);

    /**
     * DecryptMessage reports through DecryptMsgCallback; DecryptMessage_MessageEncryptUtil takes a
     * byte array before the message.
     */
    void DecryptMessage(Message message, DecryptMsgCallback decryptMsgCallback);

    void DecryptMessage_MessageEncryptUtil(byte[] bytes, Message message, DecryptMsgCallback decryptMsgCallback);

    void ExpressionPreviewAcitivty_start(Context context, int flag_emotion,String gif_url);

    /**
     * The corp app detail fetchers differ in argument: a GetAppDetailListCallback, a
     * CorpAppFilter, or an EnterpriseAppQuery.
     */
    void FetchAllCorpAppDetailListFromDBToCache(GetAppDetailListCallback cb);

    void FetchNewAllCorpAppDetailListOnlyFromDBToCache(CorpAppFilter enterpriseAppQuery);

    byte[] GetFavSessionId_MessageEncryptUtil();

    boolean IsEncryptEnable();

    boolean IsEncryptMessage(Message message);

    boolean IsMessageDecryptFail(WwMessage.Message message);

    boolean IsMessageDecryptSucc(Message message);

    /**
     * Editable and Spannable are mutable, so these two can change the text they are given; each
     * returns a boolean.
     */
    boolean MessageEditBarHelper_escapeText(Editable editable);

    boolean MessageEditBarHelper_formatImage(Spannable spannable);

    Message MessageManager_buildImageMessage(String str);

    void SendCaptcha(SendCaptchaCallback sendCaptchaCallback);

    boolean SightVideoJava_isLoadedSo();

    /**
     * syncKey and the voice bytes go in with a duration; the text comes back through
     * VoiceTransCallback.
     */
    void TranslateVoiceText(String syncKey, byte[] bytes, long duration, VoiceTransCallback voiceTransCallback);

    /**
     * SendCaptcha and VerifyCaptcha each report through their own callback type; VerifyCaptcha
     * takes the typed text.
     */
    void VerifyCaptcha(String typed, CaptchaCallback captchaCallback);

    void addAutoRecycleListener_FileCheckListenerManager(FileCheckRetryCallback fileCheckRetryCallback);

    /**
     * removeConversationListObserver takes the same observer type, so a caller can undo this
     * registration with the instance it added.
     */
    void addConversationListObserver(IConversationListObserver iConversationListObserver);

    /**
     * addForwardMessage takes a Collection while setForwardMessage takes one item;
     * getForwardMessage, getForwardMessageItemList and getForwardMessageList read back an item,
     * items or local Messages.
     */
    void addForwardMessage(Collection<IMsgItem> items);

    /**
     * Delegates are keyed by an int type; removeSendMessageDelegate takes the same type and
     * listener to undo it.
     */
    void addSendMessageDelegate(int type, ForwardListener forwardListener);

    /**
     * getBackUpIntent_ShowImageEngine takes nothing and returns an Intent, the read counterpart of
     * this call.
     */
    void backupIntent_ShowImageEngine(Intent intent);

    long bannerTypeToBusinissIdOrAppId_CustomerServiceToolsPanelHelper(int bannerType);

    /**
     * type is an int code; jumpLink, title and imageLink are CharSequence while text is a String.
     */
    WwRichmessage.AppCardMessage buildAppCardMessage(int type, CharSequence jumpLink, CharSequence title, CharSequence imageLink, String text);

    WwRichmessage.FileMessage buildCloudDiskFileMessage(CloudFileInfo cloudFileInfo, String attachmentId, long spaceId);

    LinkMessageProto.LinkMessage buildCollectionLinkMsg(VoteProtocol.WWVoteCardMsg wwVoteCardMsg, String url);

    /**
     * The doubt dialog content is a List of String maps and the forbidden dialog content one map;
     * both builders and their title forms read the same CheckFileStatus array.
     */
    List<HashMap<String, String>> buildDoubtDialogContent_FileCheckBuilder(Crtxcgi.CheckFileStatus[] checkFileStatuses);

    String buildDoubtTitle_FileCheckBuilder(Crtxcgi.CheckFileStatus[] checkFileStatuses);

    HashMap<String, String> buildForbiddenDialogContent_FileCheckBuilder(Crtxcgi.CheckFileStatus[] checkFileStatuses);

    String buildForbiddenTitle_FileCheckBuilder(Crtxcgi.CheckFileStatus[] checkFileStatuses);

    /**
     * buildForwardMessage works from protobuf ForwardMessage entries and buildForwardMessageItem
     * from IMsgItem entries; both return a local Message and take a forFavorites flag last.
     */
    Message buildForwardMessage(List<ForwardMessageProto.ForwardMessage> forwardMessageList, String title, boolean forFavorites);

    Message buildForwardMessageItem(List<IMsgItem> forwardItemList, String title, boolean is2Person, boolean forFavorites);

    /**
     * buildLinkMessage and buildSaasLinkMessage take the same five arguments (four Strings and an
     * image byte array) and both return a LinkMessage.
     */
    LinkMessageProto.LinkMessage buildLinkMessage(String title, String content, String extra, String link, byte[] image);

    MessageItemView buildMarkDownMessageItemView(Context context, ConversationItem2 conversationItem, IMsgItem msgItem);

    /**
     * baseMessageID is an int next to the MessageNano body; the result is a local Message.
     */
    Message buildMessage(int baseMessageID, MessageNano pbMessage);

    /**
     * time is a long; the body is any MessageNano.
     */
    IMsgItem buildMessageItemForCollection(long time, MessageNano messageNano);

    BusinessTreeListener buildRobotMsgInteractionListener(final IInteractionDataHelper iInteractionDataHelper);

    LinkMessageProto.LinkMessage buildSaasLinkMessage(String title, String content, String extra, String link, byte[] image);

    WwRichmessage.VideoMessage buildVideoMessage(String thumbUrl, String videoPath);

    /**
     * Three ids: two adjacent longs and an int app type, so the longs' order is not checked.
     */
    ConversationItem2 buildWebAppConversationItem(long businesseId, long appId, int appType);

    /**
     * cacheConversation takes a pin flag; clearCacheConversation takes nothing.
     */
    void cacheConversation(boolean pin);

    boolean canAutoShowDialog_FileCheckManager(FileCheckResult fileCheckResult);

    boolean canSetEnterpriseMessageReceiveType();

    void changeFloatingViewOnForegroundChanged_ToolPanelFloatingHelper(Activity activity, boolean foreground);

    /**
     * The close-button injectors take an Activity; the WithTopBar form also takes the TopBarView.
     */
    void checkAndInjectCloseButtonOnTopBar_ToolPanel(Activity activity);

    void checkAndInjectCloseButtonOnTopBar_ToolPanelFloatingHelper(Activity activity);

    void checkAndInjectCloseButtonWithTopBar_ToolPanel(Activity activity, TopBarView view);

    /**
     * Class<? extends Activity> limits the argument to Activity classes at compile time; taskId is
     * an int.
     */
    void checkAndRecordDrawerActivity_DrawerManager(Class<? extends Activity> activityClass, int taskId);

    void checkFileStatus(Activity act, IMsgItem msg, ICommonResultCallback callback);

    /**
     * Returns a boolean and also reports to a callback, so a caller can get an answer both ways.
     */
    boolean checkInviteMemberForExternalConversation(Context context, long vid, Collection<User> userCollection, ICommonResultCallback callback);

    /**
     * The Create and Invite restriction checks both end in a userCorpId int; the Invite form also
     * takes a ConversationID.
     */
    String checkMemberRestrictionForCreateWechatInterflowGroup(Context context, int userCorpId);

    String checkMemberRestrictionForInviteWechatInterflowGroup(Context context, ConversationID conversationId, int userCorpId);

    boolean checkMessageSendValidity(Context context, long vid);

    boolean checkSelfExit(Context context, long wechatConversationId);

    /**
     * Returns a boolean and also reports to ICommonResultCallback.
     */
    boolean checkShareHistoryMessages(Context context, List<IMsgItem> iMsgItemList, ICommonResultCallback iCommonResultCallback);

    /**
     * Results come back through ICommonStringsCallback; extra and extra2 are both Strings, so
     * their order is not checked.
     */
    void check_KeyWordsFilterHelper(ConversationID conversationID, String text, int scene, ICommonStringsCallback iCommonStringsCallback, String extra, String extra2);

    /**
     * Users and conversations come as separate Collections; the result reaches SendCallback.
     */
    void check_MessageForwardHelper(Context context, Collection<User> users, Collection<Conversation> conversations, boolean fromMessage, SendCallback sendCallback);

    void clearAllTransform_VoiceMessageTransformHelper();

    void clearCache();

    void clearCacheConversation();

    void clearCache_ExpressionManager();

    void clearList_AddMemberShareMessageHelper();

    void clearSelctedAuthType();

    void clear_AddMemberShareMessageHelper();

    /**
     * The convert* methods return List<ImageDataItem>; messageCreateTime and senderId are ints
     * here, not longs.
     */
    List<ImageDataItem> convertFileIdToShowImageData(List<String> fileIds, int forWardinfo, int messageCreateTime, int senderId);

    List<ImageDataItem> convertFileMessageToShowImageData(List<WwRichmessage.FileMessage> list, int forWardinfo, int messageCreateTime, int senderId);

    /**
     * Returns an rx Observable, so the converted URL reaches the caller through a subscriber, not
     * the return value.
     */
    Observable<String> convertLocalUrlToSaasUrl(String localUrl);

    String convertToCH_ExpressionManager(String text);

    List<ImageDataItem> convertVideoToShowImageData(List<WwRichmessage.VideoMessage> list, int forwardinfo);

    List<ImageDataItem> convertWebUrlToShowImageData(List<String> list, int messageCreateTime, int senderId);

    String copyFileToTempFileCache(String filePath);

    /**
     * createCloudDiskMessageItem and createCloudDiskMessageItemNew take the same FileMessage and
     * int.
     */
    IMsgItem createCloudDiskMessageItem(WwRichmessage.FileMessage fileMessage, int type);

    IMsgItem createCloudDiskMessageItemNew(WwRichmessage.FileMessage fileMessage, int type);

    IMsgItem createEmotionMessageItem(WwRichmessage.EmotionMessage msg);

    IMsgItem createLocationMessageBaseItemForForward(WwRichmessage.LocationMessage msg);

    IMsgItem createRichTextMessageItem(Message message);

    boolean deleteGlideCacheByUrl_GlideImgLoader(String url);

    /**
     * Takes both the Conversation and the Message, and returns a boolean besides reporting to the
     * callback.
     */
    boolean deleteMessage(Context context, Conversation conversation, Message message, ICommonResultCallback iCommonResultCallback);

    /**
     * Takes both an IProgressCallback and an ICommonResultCallback; conversationId and msgId are
     * Strings here, not longs.
     */
    void downloadWechatImage(int orgMessageType, String conversationId, String msgId, String md5, long filesize, String chatId, String aesKey, IProgressCallback progressCallback, ICommonResultCallback resultCallback);

    boolean enableDownload(int wechatConversationId);

    void fetchAllNewCorpAppDetailListFromDBToCache(EnterpriseAppQuery enterpriseAppQuery);

    void fetchAppInfoByAppId(long appId, AppInfoListener cb);

    void fetchWxKfServiceHistory(MiniCustomerService.GetWxKfServiceHistoryReq req, ICommonPbParsedDataCallback<MiniCustomerService.GetWxKfServiceHistoryRsp> cb);

    /**
     * fillConversationIdRealMessage and fillRealMessage both take a long and a local Message and
     * return a Message.
     */
    Message fillConversationIdRealMessage(long businessId, Message message);

    void fillForwardMessage(ForwardMessageProto.ForwardMessage forwardMessage, ForwardMessageProto.ForwardMessage forwardMessage2);

    Message fillRealMessage(long id, Message message);

    /**
     * The forward messages are varargs after the status array, so a caller can pass none, several,
     * or an array.
     */
    List<Crtxcgi.CheckFileStatus> filterCheckResult_FileCheckUtil(Crtxcgi.CheckFileStatus[] checkFileStatusArr, ForwardMessageProto.ForwardMessage... forwardMessageArr);

    /**
     * Returns List<? extends ConversationItem2>, so callers can read items but cannot add any
     * except null.
     */
    List<? extends ConversationItem2> filterFolder(List<ConversationItem2> list, ConversationID conversationID);

    List<IMsgItem> filterOneByOneForwardMessageItem(Collection<IMsgItem> items);

    void formatExpressionText_WeworkStringUtil(Spannable spannable, float size, EditSpanHost editSpanHost);

    CharSequence formatLocalMessageSummary(CharSequence message, String senderName);

    /**
     * Two trailing ints, limitWidth and maxLength, so their order is not checked; corpId is a long
     * like conversationId.
     */
    CharSequence formatMessageTitle(CharSequence title, long conversationId, long corpId, String remark, int limitWidth, int maxLength);

    /**
     * filePaths is a List of Strings; the result is a boolean plus the callback.
     */
    boolean forwardFileMessageByLocalPath(Context context, User[] users, List<String> filePaths, SendOptions sendOptions, ICommonConversationOperateCallback iCommonConversationOperateCallback);

    void forwardHelperReset();

    /**
     * serializable and opType come after the item; the result is a boolean.
     */
    boolean forwardMessageSingle(Activity activity, Intent intent, IMsgItem iMsgItem, boolean serializable, int opType);

    /**
     * Takes the same argument kinds as forwardMessage(Context, long, IMsgItem, long, SendOptions,
     * ISendMessageCallback).
     */
    boolean forwardMessage_MessageManager(Context context, long conversationId, IMsgItem iMsgItem, long sourceId, SendOptions sendOptions, ISendMessageCallback iSendMessageCallback);

    /**
     * Returns a Spanned; an Html.ImageGetter, MarkdownConfig and MarkdownListener are passed in
     * beside the target TextView.
     */
    Spanned fromMarkdown(String markdown, TextView textView, Html.ImageGetter imageGetter, MarkdownConfig markdownConfig, MarkdownListener markdownListener);

    /**
     * Takes the time in milliseconds as a long.
     */
    CharSequence generateClockArriveMessageContent(long clockMS);

    CharSequence generateConversationDraft(WwMessage.Message message, Paint paint);

    WwMessage.ExtraQuoteMessage generateConversationDraftQuoteMsg(WwMessage.Message message);

    WwMessage.ExtraContent generateExtraContentFromMessage(IMsgItem iMsgItem);

    CharSequence generateForwardContent(long id, ForwardMessageProto.ForwardMessage forwardMessage, boolean flag);

    CharSequence generateForwardMessageSummaryForMulti(List<IMsgItem> list, boolean isHistory);

    CharSequence generateForwardSingleMessageSummaryForMulti(long id, IMsgItem iMsgItem);

    CharSequence generateMessageContent(WwRichmessage.ClockMessage clockMessage);

    CharSequence generateMessageSummary(long conversationId, WwMessage.Message message, boolean hasReceipt, String nameTag);

    CharSequence generateRichMessageSummary(long id, WwRichmessageBase.RichMessage richMessage);

    /**
     * Reads an Intent into SendOptions, the type the send methods take.
     */
    SendOptions generateSendExtraInfo(Intent intent);

    CharSequence generateSingleForwardMessageSummaryForMulti(IMsgItem iMsgItem);

    Intent generateWxKfQuickReplyForwardIntent(long id, WwCustomer.AttachmentData attachmentData, CharSequence charSequence);

    /**
     * Returns a raw Class, so the caller gets no compile-time check that it is an Activity;
     * getTbsClickListenerActivityClass is the one typed Class<? extends Activity>.
     */
    Class getAlbumPreviewActivityClass();

    String getAnnouncePushTips(Message message);

    /**
     * getAppDetailInfoFromCache and getCachedOneCorpAppDetail return a WSNewCorpAppDetail
     * directly; getOneCorpAppDetailByAppId and getAppInfoFromNative answer through callbacks.
     */
    WwOpenapi.WSNewCorpAppDetail getAppDetailInfoFromCache(long appId);

    void getAppInfoFromNative(long appId, AppInfoListener appInfoCallback);

    Class getAvatarSelectAlbumActivityClass();

    Intent getBackUpIntent_ShowImageEngine();

    WwOpenapi.WSNewCorpAppDetail getCachedOneCorpAppDetail(long appId);

    int getCheckResultCode_FileCheckManager(FileCheckResult fileCheckResult);

    Crtxcgi.CheckFileStatus[] getCheckResult_FileCheckManager(FileCheckResult fileCheckResult);

    ClipData getClipData();

    String getClipDisableWords();

    int getCollectionCardIcon(String url);

    View getCollectionMultipleMessageView(Context context);

    String getCompressVideoPath();

    /**
     * A no-argument getter returning a long; setConversation(long) takes the same type.
     */
    long getConversationId();

    /**
     * Takes an int type and a long remote id, the same pair ConversationID(int, long) is built
     * from; getConversationItemByRemoteId takes the id alone.
     */
    ConversationItem2 getConversationItem(int type, long remoteId);

    ConversationItem2 getConversationItemByRemoteId(long remoteId);

    int getConversationListFragmentLayoutId();

    List<WwConversation.ConvMember> getConversationMembers();

    long getConversationRemoteId(WwMessage.Message message);

    User getConversationUserById(long remoteId);

    void getCorpAppGroupList(CorpAppGroupListCallback corpAppGroupListCallback);

    int getCount_AddMemberShareMessageHelper();

    int getCurrentNetType_CrossNetworkLimitManager();

    long getCurrentViewForwardMessageId_FileCheckUtil();

    Class getCustomAlbumActivityClass();

    Intent getCustomPicCropIntent(Context context, CustomPicCorp_Param customPicCorp_Param);

    /**
     * Returns a boxed Boolean while setDebugForceReadState takes a primitive, so the getter can
     * answer null; unboxing that into a boolean throws NullPointerException.
     */
    Boolean getDebugForceReadState();

    String getDisplayName_UserAbstract(User user);

    DocInfo getDocInfoFromSpan(CharSequence text);

    /**
     * getDocMsg, getMailDocumentMessage, getTcnt2DocumentMessage and getTcntDocumentMessage each
     * take a LinkMessage and return a TcntDocumentMessage.
     */
    WwRichmessage.TcntDocumentMessage getDocMsg(LinkMessageProto.LinkMessage linkMessage);

    IEmergencyNotifyLayout getEmergencyNotifyLayout();

    EmojiInfo getEmojiInfo(IMsgItem iMsgItem);

    WwRichmessage.EmotionMessage getEmotionMsg(IMsgItem iMsgItem);

    ExpressionSpan getExpressionSpan(CharSequence code, int size);

    byte[] getFakeCollectionMsgAppinfo(IMsgItem iMsgItem);

    String getFeedUrl(Team.FeedInfo feedInfo);

    int getFileCheckTypeByMergeMessageLimit_FileCheckManager(int limitValue, boolean group, boolean fileCheckConfig);

    /**
     * Returns the two parts its name lists as a ConversationNickInfo of String and byte[], from
     * one String argument.
     */
    ConversationNickInfo<String, byte[]> getFileIdAndAesKey(String fileIdAndAesKey);

    String getFileMsgLocalPath(WwRichmessage.FileMessage fileMessage, int type, boolean forceOriginalImage);

    long getFileSize_FileCheckUtil(WwRichmessage.FileMessage fileMessage);

    String getFileTypeStr(IMsgItem iMsgItem);

    IMsgItem getForwardMessage();

    List<IMsgItem> getForwardMessageItemList();

    List<Message> getForwardMessageList();

    String getForwardMessageName(long conversationId, ForwardMessageProto.ForwardMessage forwardMessage);

    ResourceBaseKey getForwardSummary(IMsgItem iMsgItem);

    long getFromCorp(IMsgItem iMsgItem);

    int getGroupAdminCountLimit();

    DepartmentCache<WwConversation.ConvMember> getGroupAdminMembers();

    long getGroupConversationCreatorId();

    int getGroupMemberMaxLimit();

    boolean getIsSupportForwardMessageMergeForward();

    Class getJumpEmptyActivityClass();

    LocationDataItem getLocationDataItem(IMsgItem iMsgItem);

    WwRichmessage.TcntDocumentMessage getMailDocumentMessage(LinkMessageProto.LinkMessage linkMessage);

    int getMailFileCardLayout();

    String getMailFileCardSummary(WwRichmessage.FileMessage fileMessage);

    int getMarkdownDefaultColor();

    SuperFragment getMedicalNewNotificationFragment();

    int getMemberCount_ConversationItem(Conversation conversation);

    int getMemberNumber();

    String getMergeForwardMessageName(long conversationId);

    /**
     * getMessage and setMessage read and write an item's local Message; getMessageEntity and
     * setMessageEntity do the same for its MessageNano.
     */
    Message getMessage(IMsgItem iMsgItem);

    MessageNano getMessageEntity(IMsgItem iMsgItem);

    WwMessage.MessageExtras getMessageExtra(IMsgItem iMsgItem);

    Class getMessageListActivityClass();

    int getMsgContentType(LinkMessageProto.LinkMessage linkMessage);

    Class getNetworkDetectActivityClass();

    void getOneCorpAppDetailByAppId(long appId, CorpAppDetailCallback corpAppDetailCallback);

    int getOpenApiReportUtil_WORKBENCH_TYPE_H5();

    int getOpenApiReportUtil_WORKBENCH_TYPE_ORIGIN();

    String getPathFromGlideCacheByPath(String existingPath);

    String getPhotoUrl_UserAbstract(User user);

    String getPstnCardNoticeDescription(WwMessage.Message message);

    int getResId_common_leave_message();

    int getResourceId_message_att_video_live();

    void getSdkVerifyInfo(GetSdkVerifyInfoCallback getSdkVerifyInfoCallback);

    /**
     * getSelctedAuthType returns an int; clearSelctedAuthType takes nothing.
     */
    int getSelctedAuthType();

    AddMemberShareMessageHelperDefine$SelectType getSelectType_AddMemberShareMessageHelper();

    long getSeqence(IMsgItem iMsgItem);

    List<ConversationItem2> getSortedConversationList();

    List<IMsgItem> getSortedList_AddMemberShareMessageHelper();

    /**
     * Nine positional arguments, including four booleans, so their order is not checked.
     */
    Intent getStartIntent(long conversationId, long messageId, long subId, Message message, boolean fromNotification, boolean fromSearch, boolean flag3, int scene, boolean flag4);

    /**
     * HelpBarParam has public fields contextState and userIdentity and no constructor arguments,
     * so callers fill them after new HelpBarParam(); the CustomerService form takes the same three
     * arguments.
     */
    Intent getStartIntent_B2BHelpBarSettingActivity(Context context, int value, HelpBarParam helpBarParam);

    Intent getStartIntent_CustomerServiceHelpBarSettingActivity(Context context, int value, HelpBarParam helpBarParam);

    /**
     * Takes only a from-type int, without a Context or HelpBarParam.
     */
    Intent getStartIntent_HelpBarSettingActivity(int fromType);

    int getStatus(IMsgItem iMsgItem);

    float getStorageCleanMockProgress_StorageCleanMockProgressEngine();

    /**
     * subIndex is a long here, while getMessageItem takes its sub id as an int.
     */
    IMsgItem getSubMessageItem(long conversationId, long messageId, long subIndex);

    FileCheckResult getTaskKey_FileCheckManager(long messageId, String taskId, boolean skipDownload);

    Class<? extends Activity> getTbsClickListenerActivityClass();

    WwRichmessage.TcntDocumentMessage getTcnt2DocumentMessage(LinkMessageProto.LinkMessage linkMessage);

    WwRichmessage.TcntDocumentMessage getTcntDocumentMessage(LinkMessageProto.LinkMessage linkMessage);

    String getTempCompressImg(String sourcePath, int maxEdge, boolean alwaysReturnNew, int quality);

    String getTempImagePath(String originPath);

    String getTempImagePathByName(String key);

    /**
     * getTempMessageItem and setTempMessageItem read and write one IMsgItem.
     */
    IMsgItem getTempMessageItem();

    String getTextWatermark();

    /**
     * getTimeDesc takes an item; updateTimeDesc takes the item with the current message time and
     * two flags.
     */
    String getTimeDesc(IMsgItem iMsgItem);

    int getUnreadMsgCount();

    String getUrlHost(String url);

    /**
     * Returns a String array, not a single path.
     */
    String[] getVideoMsgLocalPath(WwRichmessage.VideoMessage videoMessage, int contentType);

    String getVideoName(String path);

    String getVideoThumbnailPath(String fileId, String fallbackFileId);

    /**
     * These get_ methods take no arguments and return a String or int.
     */
    String get_CustomCameraActivity_ResultExtra_EXTRA_PHOTO_URL();

    String get_CustomCameraActivity_ResultExtra_EXTRA_VIDEO_URL();

    String get_EXTRA_KEY_ALBUM_SELECT_URI_AvatarSelectAlbumActivity();

    int get_FORWARD_DEEPTH();

    int get_LARGE_VERTIAL_MARGIIN();

    String get_TAG_FileMsgSizeAssigned();

    String get_TEMP_IMAGE_CACHE_ROOT_PATH_CustomAlbumEngine();

    int get_ToolPanelFloatingHelper_eventCodePreBackToMsg();

    String get_ToolPanelFloatingHelper_eventTopic();

    int get_message_item_image_content_max_width_ResId();

    void handleConvOpen(Fragment owner, ConversationItem2 inConv, Message msg, boolean needTop);

    void handleEmergencyPrompt(ConversationItem2 inConv);

    void handleGoBackground_ClipboardHelper(boolean background);

    /**
     * Returns a boolean from a View and MotionEvent, the same shape as an OnTouchListener's
     * onTouch.
     */
    boolean handleTouchEvent(View view, MotionEvent motionEvent);

    boolean handleWechatChannels(Context context, LinkMessageProto.LinkMessage linkMessage);

    boolean hasChanged_AddMemberShareMessageHelper();

    boolean hasWholeStaffConversation();

    void hideFloatingView_ToolPanelFloatingHelper(boolean animate);

    void imageAsyncLoad(ImageView imageView, String url, ImageLoadCallback3 callback);

    boolean inTaskList(int taskId);

    /**
     * Needs an ArrayList of AlbumSelection, not any List.
     */
    AlbumPagerAdapter initAlbumViewPagerAdapter(Activity activity, ArrayList<AlbumSelection> selections);

    CommonMemberGridAdapterBase initCommonMemberGridAdapter(Activity activity);

    void initDocSpanEdit(EditText editText, int spanType);

    MailRecvListAdapterBase initMailRecvListAdapter(Context context, long mailId);

    ImageDataItem initMessageItemShowImageData(IMsgItem iMsgItem, int width, int height);

    /**
     * The initMessageList*View(Context) factories return plain Views, and the bind and set methods
     * take a View, so the view type is not checked at compile time.
     */
    View initMessageListAnnouncementItemView(Context context);

    View initMessageListDynamicExpressionContentView(Context context);

    View initMessageListFileView(Context context);

    View initMessageListIncomingTextItemView(Context context);

    View initMessageListInfoItemView(Context context);

    View initMessageListLinkContentItemView(Context context);

    View initMessageListReferenceContentView(Context context);

    View initMessageListSimpleAppAdminIncomingItemView(Context context);

    IMsgItem initMsgItem();

    /**
     * Four longs in a row, so their order is not checked; mode is an int.
     */
    ImageDataItem initPathShowImageData(String path, long first, long second, long third, long fourth, int mode);

    SuperFragment initSettingFontSizeFragment();

    OnMessageLinkClickListener initSimpleOnMessageLinkClickListener(Activity activity);

    UserAbstract initUserAbstract();

    ImageDataItem initVideoMessageShowImageData(WwRichmessage.VideoMessage videoMessage, int width, int height);

    boolean initWXVideoSoLib();

    /**
     * The _AddMemberShareMessageHelper methods (init_, clear_, clearList_, getCount_,
     * getSortedList_, hasChanged_, getSelectType_) share a suffix; init_ is the one taking a
     * ConversationID.
     */
    void init_AddMemberShareMessageHelper(ConversationID conversationID);

    void injectMsgUI();

    boolean isAppBrandMessage(LinkMessageProto.LinkMessage linkMessage);

    boolean isAppBrandSubType(LinkMessageProto.LinkMessage linkMessage);

    boolean isApplyComm(WwMessage.Message message);

    boolean isAtMeIncentiveRedEnvelope(WwRedenvelopes.HongBaoMsgContent hongBaoMsgContent);

    boolean isAtMeIncentiveRedEnvelopeMsg(WwMessage.Message message);

    /**
     * Returns a boolean and also takes an ICommonBooleanCallback, so an answer can come both ways.
     */
    boolean isB2BServiceToolPanelSurpport(long id, ICommonBooleanCallback iCommonBooleanCallback);

    boolean isCanGifPicEmojiSend(String path);

    boolean isCard(Message message);

    boolean isChatApplyMessage(int type);

    boolean isChatDenyMessage(int type);

    boolean isCollectionMsg(LinkMessageProto.LinkMessage linkMessage);

    boolean isContentType(Message message, int type);

    boolean isConversationInitializing();

    boolean isCrossNetworkLimited(IMsgItem iMsgItem);

    boolean isCurrentDrawerTask_DrawerManager(int taskId);

    boolean isCustomExpression(WwRichmessage.EmotionMessage emotionMessage);

    boolean isDocument(LinkMessageProto.LinkMessage linkMessage);

    boolean isDocumentMessage(LinkMessageProto.LinkMessage linkMessage);

    boolean isDrawerBottom(Object obj);

    boolean isDynamicExpression(int type);

    boolean isEmptyExternalConversationItems();

    boolean isEmptyReplyMsg(IMsgItem iMsgItem);

    boolean isEncryptFail(IMsgItem iMsgItem);

    boolean isEncryptMessage(IMsgItem iMsgItem);

    boolean isExpiredImageUrl(String url);

    boolean isExternalOpenApiConv(ForwardMessageProto.ForwardMessage forwardMessage);

    boolean isFileIdModePic(int type);

    boolean isFileIdModeVideoThumbnailPic(int type);

    /**
     * Returns an rx Observable<Boolean>, so the answer reaches a subscriber instead of coming back
     * from the call.
     */
    Observable<Boolean> isFileMessageInValid_MessageManager(IMsgItem iMsgItem);

    boolean isFileViewType(IMsgItem iMsgItem);

    boolean isForwardMessage(int type);

    boolean isFromColleagueBbs(LinkMessageProto.LinkMessage linkMessage);

    boolean isFtnPic(int type);

    boolean isFtnVideoThumbnailPic(int type);

    boolean isGroupAdmin();

    boolean isGroupNotice(WwMessage.Message message);

    boolean isGroupSubAdmin(long vid);

    boolean isHistoryForwarMessages(IMsgItem iMsgItem);

    boolean isHomePage(String url, String homeUrl);

    boolean isILinkMeetingVoipCardSendingStatus();

    boolean isImageViewType(IMsgItem iMsgItem);

    /**
     * The isInstanceOf* checks take the general IMsgItem or View; IFileMessageItem,
     * IImageMessageItem, IForwardMessageItem, ILinkMessageItem and IDynamicExpressionMessageItem
     * extend IMsgItem with no methods of their own.
     */
    boolean isInstanceOfDynamicExpressionMessageItem(IMsgItem iMsgItem);

    boolean isInstanceOfFileMessageItem(IMsgItem iMsgItem);

    boolean isInstanceOfForwardMessage(IMsgItem iMsgItem);

    boolean isInstanceOfImageItem(IMsgItem iMsgItem);

    boolean isInstanceOfLinkMessageItem(IMsgItem iMsgItem);

    boolean isInstanceOfLocationMessageIem(IMsgItem iMsgItem);

    boolean isInstanceOfMessageListDynamicExpressionContentView(View view);

    boolean isInstanceOfMessageListFileView(View view);

    boolean isInstanceOfMessageListLinkContentItemView(View view);

    boolean isInstanceOfMessageListReferenceContentView(View view);

    boolean isInstanceOfMessageListVideContentView(View view);

    boolean isInstanceOfQuoteTextMessageItem(IMsgItem iMsgItem);

    boolean isInstanceOfRichTxtMessageItem(IMsgItem iMsgItem);

    boolean isInstanceOfVideoMessageItem(IMsgItem iMsgItem);

    boolean isInstanceOfWechatFileMessageItem(IMsgItem iMsgItem);

    boolean isInstanceOfWechatImageMessageItem(IMsgItem iMsgItem);

    boolean isLimitActionByMessageLimit_MessageLimitManager(IMsgItem iMsgItem, boolean notify);

    boolean isLink(int type);

    boolean isLocalDynamicExpression(EmojiInfo emojiInfo);

    boolean isLocation(int type);

    boolean isLoginUser(long vid);

    boolean isMailDocumentMessage(LinkMessageProto.LinkMessage linkMessage);

    boolean isMarkDown(int type);

    boolean isMeetingMissCall(Message message);

    boolean isMeetingMsg(int type);

    boolean isMergedDocumentMessage(LinkMessageProto.LinkMessage linkMessage);

    boolean isMessageListActivity(Context context);

    boolean isMessageListAppAdminIncomingItemView(View view);

    boolean isMessageListIncomingTextItemView(View view);

    boolean isMiniServiceManagableForMember();

    boolean isMultiPVMergeMsg(WwMessage.Message message);

    boolean isOpenEncrypt();

    boolean isOtherCorpMsg(WwMessage.Message message);

    boolean isP2PImage(int type);

    boolean isPass_MessageLimitManager(FileCheckResult fileCheckResult);

    boolean isPersonalCard(Message message);

    boolean isPersonalCardMessage(int type);

    boolean isPicTxtMessage(int type);

    boolean isQyDiskFile(int type);

    boolean isReceiptModeStartMessage(int type);

    boolean isReceiption(int type);

    boolean isSecretFileMessageItemByType(int type);

    boolean isSecretFileType(int type);

    boolean isSecretImageItem(IMsgItem iMsgItem);

    boolean isSecretImageType(int type);

    boolean isSecretVideoType(int type);

    boolean isSelfKf_MiniCustomerServiceManager();

    /**
     * Takes an array of local Messages and returns one boolean for them.
     */
    boolean isSelfMessage(Message[] messages);

    boolean isSelfSend(WwMessage.Message message);

    boolean isSend_FileCheckManager(IMsgItem iMsgItem);

    boolean isServiceNotification(int type, long senderId);

    boolean isSpecialWechatGroupSupported();

    boolean isStudentGroupConversation(long conversationId);

    boolean isSupportAddFromWechatEntry();

    boolean isSupportMailCardStyle(WwRichmessage.FileMessage fileMessage);

    boolean isSupportMergeForward(IMsgItem iMsgItem);

    boolean isSupportOneByOneForward(IMsgItem iMsgItem);

    boolean isWechatGroupSupported();

    boolean isWechatID(String id);

    boolean isWechatUrl(String url);

    boolean isWechatAddMemberV3Enable();

    boolean needLimit_CrossNetworkLimitManager(ForwardMessageProto.ForwardMessage forwardMessage);

    /**
     * These need* checks take Collection<User>, so any collection of users compiles.
     */
    boolean needShowExternalShareTips(Collection<User> users, Collection<Conversation> conversations);

    boolean needCreateNewConversation(long conversationId, Collection<User> toUsers);

    boolean needCreateExternalConversation(long conversationId, Collection<User> toUsers);

    boolean needCheckAndCreateCrossDeployConversation(long conversationId, Collection<User> toUsers);

    void markRead(long messageId);

    /**
     * networkId and messageId are both longs, so their order is not checked; voiceStatus is an
     * int.
     */
    void markVoiceMsgRead(long networkId, long messageId, int voiceStatus);

    boolean isWholeStaffConversationEnabled();

    boolean isTencentMeetingCardSendingStatus();

    /**
     * The new*MessageItem factories take no arguments and return an IMsgItem.
     */
    IMsgItem newDocNoticeMessageItem();

    IMsgItem newRichTextMessageItem();

    IMsgItem newVoiceMessageItem();

    IMsgItem newImageMessageItem();

    IMsgItem newVideoMessageItem();

    IMsgItem newMarkDownMessageItem();

    IMsgItem newLocationMessageItem();

    IMsgItem newLinkMessageItem();

    IMsgItem newFileMessageItem();

    IMsgItem newForwardMessageItem();

    IMsgItem newMultipleMessageItem();

    IMsgItem newWechatImageMessageItem();

    IMsgItem newWechatFileMessageItem();

    IMsgItem newWechatVideoMessageItem();

    /**
     * The header and footer factories take an Activity and return a View;
     * setMessageCombinationListHeaderAndFooterStyle takes both views.
     */
    View new_MessageCombinationListHeaderView(Activity activity);

    View new_MessageCombinationListFooterView(Activity activity);

    IListViewSnapshotHelper new_ListViewSnapshotHelper();

    void moveBindTaskToFront_ToolPanelFloatingHelper(Context context);

    /**
     * The three makeForwardParam_SendLocalImage forms differ only in their second argument (a List
     * of ConversationItem2, an Object array, or a ConversationID), so a null literal there does
     * not compile, as it fits all three.
     */
    Parcelable makeForwardParam_SendLocalImage(String f, List<ConversationItem2> li, String u, String extra1, String extra2, String extra3, int flag, String extra4, String extra5);

    Parcelable makeForwardParam_SendLocalImage(String f, Object[] arr, String u, String extra1, String extra2, String extra3, int flag, String extra4, String extra5);

    Parcelable makeForwardParam_SendLocalImage(String f, ConversationID cid, String u, String extra1, String extra2, String extra3, int flag, String extra4, String extra5);

    WwRichmessageBase.RichMessage normalizeMessage(WwRichmessageBase.RichMessage m);

    boolean isWechatAppMessage(int type);

    boolean isWechatFile(int type);

    boolean isWechatImage(int messageType);

    boolean isTextMessageSupportIntentSpan(WwMessage.Message message);

    boolean isVideoMessage(int type);

    boolean isWeiXinAppMsg(LinkMessageProto.LinkMessage linkMessage);

    boolean isSupportTencentMeeting();

    boolean isSystemItem(int messageType);

    boolean isSystemAddMemberMessage(int messageType);

    boolean isTcnt2DocumentMessage(LinkMessageProto.LinkMessage linkMessage);

    boolean isTcntDocMessage(LinkMessageProto.LinkMessage linkMessage);

    boolean isTcntDocumentMessage(LinkMessageProto.LinkMessage linkMessage);

    WwRichmessage.RTXNotifyMessage parseAsRTXNotifyMessage(WwMessage.Message message);

    WwRichmessage.ClockMessage parseAsClockMessage(WwRichmessageBase.Message message);

    WwRichmessage.ClockArriveMessage parseAsClockArriveMessage(WwMessage.Message message);

    WwMessage.ExtraClockMessage parseAsExtraClockMessage(WwMessage.Message message);

    WwRichmessage.FileMessage parseAsFileMessage(WwMessage.Message message);

    WwRichmessage.CloudServiceOpenTips parseAsCloudServiceOpenTips(WwMessage.Message message);

    ForwardMessageProto.ForwardMessages parseAsForwardMessages(WwMessage.Message message);

    /**
     * Parses an ApplicationRecord out of an InviteMessage, not a whole message.
     */
    TeamCommon.ApplicationRecord parseAsApplicationRecord(WwRichmessage.InviteMessage message);

    WwRichmessage.OutFileSendFailMsg parseAsOutFileSendFailMessage(WwMessage.Message message);

    /**
     * Both read image paths out of an Intent; one returns a String array and the other a List.
     */
    String[] obtainPostEditImagePaths_CommonImagePagerActivity(Intent intent);

    List<String> obtainSelectedImagePathList(Intent intent);

    CharSequence parseAsTextMessageForMessageContent(WwRichmessageBase.Message message);

    /**
     * name is an AtomicReference<String>, a holder the method can set a String in for the caller
     * to read after the call.
     */
    CharSequence parseAsTextMessageForMessageContentWithOrignalvalue(WwRichmessageBase.Message message, AtomicReference<String> name, WwMessage.ExtraContent extraContent);

    Intent obtainIntent_GroupSavedListActivity(Activity activity);

    Intent obtainIntent_MeetingAppIntroActivity(Context context, long conversationId);

    void onAppEnterBackground();

    WwMessage.ExtraQuoteMessage parseAsExtraQuoteMessage(WwMessage.Message m);

    WwRichmessage.LocationMessage parseAsLocationMessages(WwMessage.Message message);

    String parseAsTextMessageForHighLight(Message message, String keyword);

    WwRichmessage.ChatApplicationMsg parseChatApplicationMsg(WwMessage.Message m);

    RoomTipProto.RoomTipsList parseAsRoomChangeTipsMessage(WwMessage.Message m);

    Intent obtainGroupSettingActivityIntent(Context context, long convId);

    /**
     * convId is a boxed Long, so null compiles; maxCount is an int.
     */
    Intent obtainIntent_ChooseFileFragment(Context context, Long convId, int maxCount);

    Intent obtainIntent_CustomCameraActivity(Context context, CustomCameraActivity_Param param);

    Intent obtainIntent_AvatarSelectAlbumActivity(Context context);

    Intent obtainIntent_MessageListAddMemberShareMessageActivity(Context context, ConversationID conversationID, Message message);

    Intent obtainIntent_SensitiveWordsConfigGuideActivity(Context context);

    WwRichmessage.EmotionMessage parseAsEmojiMessage(WwMessage.Message m);

    WwRichmessage.PersonalCard parseAsPersonalCardMessage(byte[] data);

    Intent obtainIntent_ShowMultiHeadActivity(Context context, ShowMultiHeadParam dialogParam);

    WwRichmessage.VideoMessage parseAsVideoMessage(WwMessage.Message m);

    Intent obtainIntentForChatRecordDetailActivity(Activity activity);

    /**
     * Thirteen arguments: four Strings, two longs, a byte[], two ints and three byte[] values, so
     * a swap among same-typed ones compiles.
     */
    Intent obtainVideoIntent_ShowImageController(Context context, String fileId, String path, String roomId, String message, long width, long height, byte[] extras, int msgId, int duration, byte[] data, byte[] message2, byte[] message3);

    /**
     * obtainIntentByImagePathOrVideoId and obtainIntentByImageFileIdData take List<ImageDataItem>;
     * obtainIntentByImagePath takes a String array.
     */
    Intent obtainIntentByImagePathOrVideoId(List<ImageDataItem> imageDataItems, int startIndex, int select);

    Intent obtainIntentByImagePath(String[] strings, int startIndex, int select);

    Intent obtainIntentByImageFileIdData(List<ImageDataItem> imageDataItems, int startIndex);

    void obtainIntentForSetting_ShowImageController(Context context, String gid, String title);

    /**
     * fileId, fid and did are three Strings in a row, and width, height and mtime three ints, so
     * their order is not checked.
     */
    Intent obtainCloudDiskImageFileIntent(Activity activity, String fileId, String fid, String did, long messageId, int width, int height, int mtime, boolean r);

    /**
     * Twenty positional arguments; four longs open the list and three byte[] values (md5, sha1,
     * extra) run together, so a swap among them compiles.
     */
    void openPreview_FileDownloadPreviewActivity(Activity activity, long conversationId, long messageId, long remoteMessageId, long senderId, int messageType, String fileName, long fileSize, long sendTime, String fileId, int fileType, byte[] aesKey, int encryptType, byte[] md5, byte[] sha1, byte[] extra, WwRichmessage.FileMessage fileMessage, int scene, boolean isOut, boolean hasReaded);

    String parseTencentDocumentUrl(String linkType, String linkUrl, String coverUrl);

    Intent obtainIntent_CutVideoActivity(Context context, CustomCameraActivity_Param param);

    Intent obtainIntent_PreviewVideoActivity(Context context, CustomCameraActivity_Param param);

    void pickGroupNoticeMessageFromForward_FileCheckBuilder(ForwardMessageProto.ForwardMessages forwardMessages, List<ForwardMessageProto.ForwardMessage> bList, int d);

    /**
     * These pick helpers take the ForwardMessages container, a List of ForwardMessage and an int;
     * they return void, so their result can come back through the List argument.
     */
    void pickFileMessageFromForward_FileCheckBuilder(ForwardMessageProto.ForwardMessages file, List<ForwardMessageProto.ForwardMessage> pickedList, int c);

    Intent obtainIntent_NoNetworkTipsActivity(Context context);

    Intent obtainWxappIntent_CustomCameraActivity(Context context, CustomCameraActivity_Param param);

    AdminMessageProto.AdminMessage parseAsAdminMessage(WwMessage.Message message);

    Intent obtainIntent_RichGrpNotificationPreviewActivity(Context context, Long conversationId, String noticeBuffer);

    Intent obtainIntent_GroupMemberActivity(Context context, long conversationId, int source);

    WwPvmerge.PVMergeMultiConvMsg parsePVMergeMultiConvMessage(WwMessage.Message msg);

    WwPvmerge.PVMergeSingleConvMsg parsePVMergeSingleConvMessage(WwMessage.Message msg);

    WwRichmessage.PersonalCard parsePersonalCardMessage(WwMessage.Message msg);

    String parsePhotoUrlFromIntent_CustomCameraActivity(Intent intent);

    WwRichmessage.AtMessage parseAsAtMessage(WwRichmessageBase.Message message);

    String parseMultiRoomTipsToErrorMsg(RoomTipProto.MultiRoomTipsList multiRoomTipsList, long conversationId);

    Intent obtainUpLoadIdIntent_AvatarSelectAlbumActivity(Context context);

    CloudDiskHelperMessage parseCloudDiskHelperAppMsg(WwMessage.Message m);

    /**
     * The picked message reaches IPickMessageCallback; the call returns void.
     */
    void pickMessage(long convId, long messageId, IPickMessageCallback callback);

    Intent obtainIntentForConvData_CustomerMemberDeDuplicationGroupDetailActivity( Context context, Conversation conversation, String wrappedConversationUid, WwCrmRoom.RoomData roomData);

    void preTaskActivityBack_DrawerManager(Activity activity);

    /**
     * contactItems is an Object array, so element types are not checked; the result comes through
     * a typed callback for an IConversation.
     */
    void onForward(Activity activity, Object[] contactItems, int converType, ICommonTypedResultCallback<IConversation> iCommonTypedResultCallback);

    void previewCharRecordFromMixedView(Activity activity, IMsgItem iMsgItem);

    void previewLinkMessageFromMixedView(Activity activity, IMsgItem iMsgItem);

    boolean previewMailAttachment(Activity activity, Mail mail, int attachIndex, String pathIfNotSaved, boolean openWaterMask);

    void previewMessageItem_CustomerServiceCreateGroupSendMsgActivity(Context context, IMsgItem iMsgItem, boolean z);

    String priseSpanToText(CharSequence text);

    void queryCheckResult_FileCheckManager(FileCheckResult fileCheckResult, boolean register, final FileCheckRetryCallback fileCheckRetryCallback);

    /**
     * The items are varargs after the callback, so callers can pass none, several, or an IMsgItem
     * array.
     */
    void queryMessageManagerTypeNeedParentMessage_FileCheckUtil(long conversationId, CommonResultCallBack commonResultCallBack, IMsgItem... iMsgItemArr);

    void queryMessageManagerType_FileCheckUtil(long conversationId, CommonResultCallBack commonResultCallBack, IMsgItem... iMsgItemArr);

    byte[] reBuildForwardMessageWithContent(IMsgItem iMsgItem, byte[] content, ConversationItem2 conversationItem2);

    List<String> recentStaticExpressionNames();

    void recordCurrentViewForwardMessageId_FileCheckUtil(long messageId);

    /**
     * recordDrawerActivityReportId takes a long id and an int task id;
     * recordMainTaskId_DrawerManager takes the task id alone.
     */
    void recordDrawerActivityReportId(long id, int taskId);

    void recordMainTaskId_DrawerManager(int taskId);

    void refreshBadge();

    void refreshCachedMessage();

    /**
     * refreshFunViewTree and removeFunViewDataObserver take the same String key.
     */
    void refreshFunViewTree(String key);

    void refreshMessageContent(long conversationId);

    void refreshMessageItemContent(IMsgItem iMsgItem);

    void refreshMultipleMessageItemInfo(IMsgItem iMsgItem);

    void refreshSpecialUserByIdWithScene();

    /**
     * registerClipEvents_ClipboardHelper registers; unregisterClipEvents is named without the
     * suffix.
     */
    void registerClipEvents_ClipboardHelper();

    /**
     * registerListener_MessageLimitListenerManager and
     * unRegisterListener_MessageLimitListenerManager take the same MessageLimitListener type.
     */
    void registerListener_MessageLimitListenerManager(MessageLimitListener messageLimitListener);

    /**
     * Takes and returns a long; ConversationID keeps both kinds of id side by side through
     * getLocalId and getRemoteId.
     */
    long remoteIdToLocalId(long remoteId);

    void removeConversationListObserver(IConversationListObserver iConversationListObserver);

    void removeFunViewDataObserver(String key);

    void removeSendMessageDelegate(int type, ForwardListener forwardListener);

    void remove_StorageCleanMockProgressEngine();

    CharSequence replaceLinkHtmlByIntentSpan(CharSequence charSequence, boolean canClick);

    void reportSendFileInMail_AuditManager(String mailId, List<String> files);

    /**
     * Both revert forward messages to List<ImageDataItem>, one named for files and one for images,
     * with a source type int.
     */
    List<ImageDataItem> revertForwardMessageToShowImageDataFile(List<ForwardMessageProto.ForwardMessage> list, int sourceType);

    List<ImageDataItem> revertForwardMessageToShowImageDataImage(List<ForwardMessageProto.ForwardMessage> list, int sourceType);

    boolean sIsMixedMessageItem(IMsgItem iMsgItem);

    void saveLogPath();

    boolean sendChatApplyMessage2(long localConversationId, CharSequence applyText);

    /**
     * sendCollectionOpMessage takes the same values as sendCollectionMessage plus a confirmer
     * long.
     */
    boolean sendCollectionMessage(Context context, long conversationLocalId, RTXReplaceProtocol.CollectDetail collectDetail);

    boolean sendCollectionOpMessage(Context context, long conversationLocalId, RTXReplaceProtocol.CollectDetail collectDetail, long confirmer);

    boolean sendImageMessage(Context context, long j, String str, SendOptions sendOptions);

    /**
     * The Serial forms sit beside sendMessage and sendTextualMessage with the same kinds of
     * arguments.
     */
    void sendMessageSerial(Context context, Conversation conversation, Message message, ISendMessageCallback iSendMessageCallback);

    boolean sendTextualMessageSerial(long conversationId, WwRichmessageBase.RichMessage richMessage, SendOptions sendOptions, ISendMessageCallback iSendMessageCallback);

    void setConversation(long conversationId);

    void setConversationInitializing(boolean initializing);

    /**
     * setDebugForceReadState and setDebugVideoNotCompress take primitive booleans; of the two,
     * only setDebugForceReadState has a getter, and that one returns a boxed Boolean.
     */
    void setDebugForceReadState(boolean forceRead);

    void setDebugVideoNotCompress(boolean notCompress);

    /**
     * Four Views and three ints in a row, so their order is not checked.
     */
    void setDetial_EnterpriseCustomerMassMessageDetialHeaderView(IMsgItem iMsgItem, View view, View view2, View view3, View view4, int i, int i2, int i3);

    void setDocThumb(PhotoImageView photoImageView, WwRichmessage.TcntDocumentMessage tcntDocumentMessage);

    void setEncryptLocalSwitch(boolean on);

    void setForceThirdEncryptFalied(boolean force);

    void setForwardMessage(IMsgItem iMsgItem);

    void setIsFromDebug_DebugHelper(boolean fromDebug);

    /**
     * getIsSupportForwardMessageMergeForward reads this boolean back.
     */
    void setIsSupportForwardMessageMergeForward(boolean enabled);

    void setMailFileCardViewData(View view, int position, WwRichmessage.FileMessage fileMessage);

    void setMessage(IMsgItem iMsgItem, Message message);

    void setMessageEntity(IMsgItem iMsgItem, MessageNano messageNano);

    void setMessageItemSenderName(IMsgItem iMsgItem, String senderName);

    void setShowMessageLimitDialogActivity_MessageLimitManager(Activity activity);

    void setTempImportantMsgUnreadCount(boolean unread);

    void setTempMessageItem(IMsgItem iMsgItem);

    /**
     * appIds is a long array; the result comes through ICommonResultDataISBsCallback.
     */
    void setUserCommonApp(int type, long[] appIds, ICommonResultDataISBsCallback iCommonResultDataISBsCallback);

    void setVideoContent(IMsgItem iMsgItem, WwRichmessage.VideoMessage videoMessage);

    /**
     * isWholeStaffConversationEnabled reads the state; this setter reports through
     * SetConversationOpenCallback.
     */
    void setWholeStaffConversationEnabled(boolean enabled, SetConversationOpenCallback setConversationOpenCallback);

    boolean shouldShowVerifyPage();

    void showCustomerAttributionBoardIntroducePage(Context context, long j);

    /**
     * The FileCheckDialogManager dialogs take a file name; showNeedDownloadDialog also takes a
     * Runnable.
     */
    void showFileNotExistDialog_FileCheckDialogManager(String fileName);

    void showFloatingView_ToolPanelFloatingHelper(boolean visible);

    /**
     * showForwardDialog takes an Activity and showForwardDialogUtil a Context; both take the
     * Parcelable params the make* methods return.
     */
    void showForwardDialog(Activity activity, Parcelable parcelable, ForwardDialogCallback forwardDialogCallback);

    void showForwardDialogUtil(Context context, Parcelable parcelable, ForwardDialogCallback forwardDialogCallback);

    void showMessageDeletedPrompt(Context context);

    /**
     * Ten arguments; sound and vibrate are adjacent booleans, and title and text are both
     * CharSequence, so their order is not checked.
     */
    void showMessageNotifation(Intent intent, String tag, CharSequence title, CharSequence text, List<String> avatarUrls, long conversationId, int unreadCount, long time, boolean sound, boolean vibrate);

    void showNeedDownloadDialog_FileCheckDialogManager(String fileName, Runnable runnable);

    void startActivityByAudioId_ShowImageController(String previewPath, String fileId, String thumbnailFileId, String fileName, long size, long encryptSize, byte[] aesKey, int contentType, int fromType, byte[] encryptKey, byte[] randomKey, byte[] sessionId);

    void startActivityByConversationNotClearTop_MessageListActivity(long conversationId, int openType, boolean openKeyboard, boolean isFlash);

    /**
     * Sixteen arguments with three byte[] keys in a row and a trailing secret flag.
     */
    void startActivityByImageFileId_ShowImageController(String fileId, String midThumbnailFileId, String thumbnailFileId, long size, long encryptSize, byte[] aesKey, boolean hasHd, long conversationId, long messageId, int subId, int contentType, byte[] encryptKey, byte[] randomKey, byte[] sessionId, int fromType, boolean secret);

    /**
     * The id longs run together here and in the image-path form below, so their order is not
     * checked.
     */
    void startActivityByImageMsgId_ShowImageController(long conversationId, long messageId, long remoteId, long subId, int fromType);

    void startActivityByImagePath_ShowImageController(String path, long conversationId, long messageId, long subId, int fromType);

    void startActivityByUserFromSearch_MessageListActivity(User user, SearchSource searchSource, boolean highlight, int openMode);

    boolean startActivityByUserWithCalendarOrMeeting_MessageListActivity(Context context, User[] userArr, String title, String shoutText, ConvProto.RoomExtInfo roomExtInfo, boolean forInviteRooms, CalendarMeetingParam calendarMeetingParam, int inviteFrom);

    /**
     * The CommonAppConvMenuActivity starters take an Activity and a businessId; the ForResult form
     * adds a request code.
     */
    void startActivityForResult_CommonAppConvMenuActivity(Activity activity, long businessId, int requestCode);

    /**
     * Two String arrays come first, so their order is not checked.
     */
    void startActivityFromJsApi_ShowImageController(String[] hidePreviewMenuList, String[] urls, String requestHeaders, int index, int fromType, boolean openWaterMask);

    void startActivity_CommonAppConvMenuActivity(Activity activity, long businessId);

    void startAnnouncementSettingActivity(Context context, long conversationId);

    void startCommonAppConversationDetailActivity(Context context, long conversationId);

    void startConversationListActivity(Context context, ConversationID conversationID);

    void startFeedbackConversation_MessageListActivity();

    void startGroupRobotAssistantSettingTipsActivity();

    /**
     * startGroupRobotAssistantSettingTipsActivity has a no-argument form and a Context form.
     */
    void startGroupRobotAssistantSettingTipsActivity(Context context);

    void startHelpBarAddEditActivityFromList(HelpBarAddEditLinkData helpBarAddEditLinkData);

    void startMailMessageListActivity();

    void startMessageListInputDialogHelperActivity(Context context, IDialogDelegate iDialogDelegate);

    void startMyCustomerServiceConversation(int i);

    void startQrScanResultActivity(Context context, String result);

    /**
     * startVipMemberInfoActivity has an Activity form with a scene type and a Context form with
     * only the user.
     */
    void startVipMemberInfoActivity(Activity activity, User user, long j, UserSceneType userSceneType);

    void startVipMemberInfoActivity(Context context, User user);

    void start_CustomDynamicExpressionDisplayActivity(Activity activity, int groupIndex);

    String toFileidURI(String fileId);

    String toTrimFileidURI(String str);

    SpannableStringBuilder transShareDocInfoToSpan(String text, Sharecodeinfo.DocShareInfo[] docShareInfoArr);

    int transformImageMessageType(WwRichmessage.FileMessage fileMessage);

    IMsgItem transformSaasMessage_WwlMessageUtils(IMsgItem iMsgItem);

    /**
     * trigger_StorageCleanMockProgressEngine takes a duration in milliseconds;
     * getStorageCleanMockProgress_StorageCleanMockProgressEngine returns a float and
     * remove_StorageCleanMockProgressEngine takes nothing.
     */
    void trigger_StorageCleanMockProgressEngine(long durationMs);

    /**
     * depth and maxDepth are ints; get_FORWARD_DEEPTH is the no-argument int getter of a depth
     * value.
     */
    void trimForwardMessage_MessageManager(List<ForwardMessageProto.ForwardMessage> list, int depth, int maxDepth);

    void unRegisterListener_MessageLimitListenerManager(MessageLimitListener messageLimitListener);

    void unregisterClipEvents();

    void updateCheckState_FileCheckManager(FileCheckResult fileCheckResult, int code, Crtxcgi.CheckFileStatus[] checkFileStatusArr, boolean autoShow);

    void updateDocThumb(String thumbUrl);

    void updateKeyWords_KeyWordsFilterHelper();

    /**
     * currentMessageTime is a long; isGroup and isOpen are adjacent flags.
     */
    void updateTimeDesc(IMsgItem iMsgItem, long currentMessageTime, boolean isGroup, boolean isOpen);

    /**
     * videoCompress_needCompress takes a long size, videoCompress_getCompressVideoPath a source
     * path, and this one source and destination paths; getCompressVideoPath() takes no path at
     * all.
     */
    boolean videoCompress_compressing(String srcPath, String dstPath);

    String videoCompress_getCompressVideoPath(String srcPath);

    boolean videoCompress_needCompress(long size);
}
