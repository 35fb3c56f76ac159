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
import android.content.ClipData;
import android.graphics.Paint;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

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
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.controller.CommonAppConvMenuActivity;
import com.tencent.wework.common.controller.CommonAppConvMenuHideEnterAppActivity;
import com.tencent.wework.common.controller.FileDownloadEngine;
import com.tencent.wework.common.controller.JumpEmptyActivity;
import com.tencent.wework.common.controller.MeetingAppIntroActivity;
import com.tencent.wework.common.controller.PreviewFileParems$Param;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.msg.controller.TbsClickListenerActivity;
import com.tencent.wework.common.launch.CustomAlbumLauncher;
import com.tencent.wework.common.launch.CustomCameraActivity_Param;
import com.tencent.wework.common.launch.CustomPicCorp_Param;
import com.tencent.wework.common.model.DocForwardParams;
import com.tencent.wework.common.model.ImageEncryptPack;
import com.tencent.wework.common.model.ResourceBaseKey;
import com.tencent.wework.common.model.ResourceKey;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.CommonDialogUtil;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.views.BaseLinearLayout;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.views.codeview.CodeLanguage;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.SelectFactoryConstant$ForwardParam;
import com.tencent.wework.contact.api.SelectFactoryConstant;
import com.tencent.wework.drawer.controller.DrawerBottom;
import com.tencent.wework.enterprise.mail.api.AttachInfo;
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
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.msg.api.HelpBarParam;
import com.tencent.wework.msg.api.LocationDataItem;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.msg.api.MessageListActivity_LocatePositionAction;
import com.tencent.wework.msg.api.Params;
import com.tencent.wework.msg.api.WechatImageData;
import com.tencent.wework.msg.api.WechatVideoData;
import com.tencent.wework.msg.controller.AlbumPreviewActivity;
import com.tencent.wework.msg.controller.AnnouncementSettingActivity;
import com.tencent.wework.msg.controller.AvatarSelectAlbumActivity;
import com.tencent.wework.msg.controller.ChooseFileFragment;
import com.tencent.wework.msg.controller.CommonAppConversationDetailActivity;
import com.tencent.wework.msg.controller.ConversationListActivity;
import com.tencent.wework.msg.controller.ConversationListFragment;
import com.tencent.wework.msg.controller.ConversationListFragmentV2;
import com.tencent.wework.msg.controller.CustomAlbumActivity;
import com.tencent.wework.msg.controller.CustomCameraActivity2;
import com.tencent.wework.msg.controller.CustomCameraActivity;
import com.tencent.wework.msg.controller.CustomDynamicExpressionDisplayActivity;
import com.tencent.wework.msg.controller.CustomPicCropActivity;
import com.tencent.wework.msg.controller.CustomerMemberDeDuplicationGroupDetailActivity;
import com.tencent.wework.msg.controller.CutVideoActivity;
import com.tencent.wework.msg.controller.ExpressionPreviewAcitivty;
import com.tencent.wework.msg.controller.ExternalGroupManagerActivity;
import com.tencent.wework.msg.controller.ExternalGroupManagerDistributeFragment;
import com.tencent.wework.msg.controller.ExternalGroupManagerEntranceNotEditSettingActivity;
import com.tencent.wework.msg.controller.ExternalGroupManagerEntranceSettingActivity;
import com.tencent.wework.msg.controller.FileDownloadPreviewActivity;
import com.tencent.wework.msg.controller.GroupManagerActivity;
import com.tencent.wework.msg.controller.GroupMemberActivity;
import com.tencent.wework.msg.controller.GroupRobotAssistantSettingTipsActivity;
import com.tencent.wework.msg.controller.GroupSavedListActivity;
import com.tencent.wework.msg.controller.GroupSettingActivity;
import com.tencent.wework.msg.controller.HelpBarAddEditActivity;
import com.tencent.wework.msg.controller.HelpBarSettingActivity;
import com.tencent.wework.msg.controller.MailMessageListActivity;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.wework.msg.controller.MessageListAddMemberShareMessageSelectActivity;
import com.tencent.wework.msg.controller.MessageListFragment;
import com.tencent.wework.msg.controller.MessageListInputDialogHelperActivity;
import com.tencent.wework.msg.controller.MultiCorpNotificationActivity;
import com.tencent.wework.msg.controller.MultiCorpNotificationActivityV2;
import com.tencent.wework.msg.controller.MultipleMessageExpressionPreviewAcitivty;
import com.tencent.wework.msg.controller.NetworkDetectActivity;
import com.tencent.wework.msg.controller.NoNetworkTipsActivity;
import com.tencent.wework.msg.controller.QrScanResultActivity;
import com.tencent.wework.msg.controller.SensitiveWordsConfigGuideActivity;
import com.tencent.wework.msg.controller.SettingFontSizeFragment;
import com.tencent.wework.msg.controller.ShowHighLightCodeActivity;
import com.tencent.wework.msg.controller.ShowMultiHeadActivity;
import com.tencent.wework.msg.controller.WechatFileDownloadPreviewActivity;
import com.tencent.wework.msg.controller.funview.FunViewDataAnalysis;
import com.tencent.wework.msg.controller.funview.interaction.FunViewHandlerHelper;
import com.tencent.wework.msg.groupnotification.RichGrpNotificationPreviewActivity;
import com.tencent.wework.msg.model.AddMemberShareMessageHelper;
import com.tencent.wework.msg.model.ChatRecordSaveChatEnterCheckModel;
import com.tencent.wework.msg.model.ConversationEngine;
import com.tencent.wework.msg.model.ConversationItem;
import com.tencent.wework.msg.model.ConversationMemberManager;
import com.tencent.wework.msg.model.ConversationUtil;
import com.tencent.wework.msg.model.FileMessageItem;
import com.tencent.wework.msg.model.ForwardMessageItem;
import com.tencent.wework.msg.model.GroupNotificationCardMessageItem;
import com.tencent.wework.msg.model.GroupSettingEngine;
import com.tencent.wework.msg.model.LocationMessageItem;
import com.tencent.wework.msg.model.MarkDownMessageItem;
import com.tencent.wework.msg.model.MessageBaseItem;
import com.tencent.wework.msg.model.MessageEditBarHelper;
import com.tencent.wework.msg.model.MultipleMessageItem;
import com.tencent.wework.msg.model.QuoteTextMessageItem;
import com.tencent.wework.msg.model.RichTextMessageItem;
import com.tencent.wework.msg.model.ToolPanelFloatingHelper;
import com.tencent.wework.msg.model.VoiceMessageItem;
import com.tencent.wework.msg.model.WechatFileMessageItem;
import com.tencent.wework.msg.model.WechatImageMessageItem;
import com.tencent.wework.msg.model.WechatVideoMessageItem;
import com.tencent.wework.msg.utils.ForwardDialogUtil;
import com.tencent.wework.msg.utils.IDialogDelegate;
import com.tencent.wework.msg.views.CollectionMultipleMessageView;
import com.tencent.wework.msg.views.HScrollExpressionPanel;
import com.tencent.wework.msg.views.MessageCombinationListFooterView;
import com.tencent.wework.msg.views.MessageCombinationListHeaderView;
import com.tencent.wework.msg.views.MessageItemTextView;
import com.tencent.wework.msg.views.MessageListAppAdminIncomingItemView;
import com.tencent.wework.msg.views.MessageListBaseItemView;
import com.tencent.wework.msg.views.MessageListDynamicExpressionBaseItemView;
import com.tencent.wework.msg.views.MessageListDynamicExpressionContentView;
import com.tencent.wework.msg.views.MessageListFileView;
import com.tencent.wework.msg.views.MessageListImageBaseItemView;
import com.tencent.wework.msg.views.MessageListInfoItemView;
import com.tencent.wework.msg.views.MessageListLinkBaseItemView;
import com.tencent.wework.msg.views.MessageListLinkContentItemView;
import com.tencent.wework.msg.views.MessageListMarkDownIncomingItemView;
import com.tencent.wework.msg.views.MessageListReferenceContentView;
import com.tencent.wework.msg.views.MessageListVideoContentView;
import com.tencent.wework.msg.views.floatwindow.floatwindow.EmergencyNotifyLayout;
import com.tencent.wework.msg.views.floatwindow.floatwindow.IEmergencyNotifyLayout;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.wedoc.api.IOnDocForwardParamsReady;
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
import com.tencent.weworklocal.foundation.logic.OpenApiService;
import com.tencent.weworklocal.foundation.model.Mail;
import com.tencent.weworklocal.foundation.model.ModelConverterUtil;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.model.pb.WwLocalRichMesage;
import com.tencent.weworklocal.foundation.observer.IConversationListObserver;
import com.tencent.weworklocal.msg.api.AddMemberShareMessageHelperDefine$SelectType;
import com.tencent.weworklocal.msg.api.HelpBarAddEditLinkData;
import com.tencent.wxfun.business.BusinessTreeListener;
import com.tencent.wxfun.business.configuration.FontOffset;
import com.tencent.wxfun.business.interaction.IInteractionDataHelper;
import com.tencent.wxfun.json.JSONObject;
import com.tencent.wxfun.platform.view.BaseFunView;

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
import conv_proto.ConvProto;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicReference;
import rx.Observable;
import unnamed.AbilityManager;
import unnamed.AccountManager2;
import unnamed.AccountManager3;
import unnamed.ActivityResultCodec;
import unnamed.ActivityStack;
import unnamed.AlbumHelper;
import unnamed.AlbumPagerAdapter;
import unnamed.AlbumSelection;
import unnamed.AlbumViewPagerAdapter;
import unnamed.AppBrandManager;
import unnamed.AppInfoListener;
import unnamed.AppOpenManager;
import unnamed.AttendanceHelper;
import unnamed.AuditManager;
import unnamed.BytesUtil;
import unnamed.CalendarMeetingParam;
import unnamed.CastUtil;
import unnamed.ChatBriefHelper;
import unnamed.ChatPickParam;
import unnamed.ClipboardHelper;
import unnamed.CloudDiskHelperMessage;
import unnamed.CloudFileInfo;
import unnamed.CollectUrlChecker;
import unnamed.CollectionItem;
import unnamed.CollectionUtil;
import unnamed.CommonMemberGridAdapter;
import unnamed.CommonMemberGridAdapterBase;
import unnamed.ConfigManager2;
import unnamed.ContactChooseService;
import unnamed.ContactInfo;
import unnamed.ContactNavigator;
import unnamed.ConversationCacheManager;
import unnamed.ConversationDraftCache;
import unnamed.ConversationFilter;
import unnamed.ConversationFolderHelper;
import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.ConversationNickInfo;
import unnamed.ConversationOpener;
import unnamed.ConversationOptions;
import unnamed.CorpAppDetailCallback;
import unnamed.CorpAppFilter;
import unnamed.CorpAppGroupListCallback;
import unnamed.CorpManager;
import unnamed.CrossNetworkLimitCallback;
import unnamed.CrossNetworkLimitManager;
import unnamed.CustomAlbumEngine;
import unnamed.DebugConfig;
import unnamed.DebugHelper;
import unnamed.DebugSettings;
import unnamed.DefaultSmileyCreator;
import unnamed.DepartmentCache;
import unnamed.DialogHelper;
import unnamed.DimenRes2;
import unnamed.DisplayUtils;
import unnamed.DocInfo;
import unnamed.DocPermissionForwardDialogHelper;
import unnamed.DrawerManager;
import unnamed.EditSpanHost;
import unnamed.EncryptHelper;
import unnamed.EnterpriseAppQuery;
import unnamed.ExpressionConfig;
import unnamed.ExpressionSpan;
import unnamed.FeatureFlags2;
import unnamed.FeatureSwitch2;
import unnamed.FileCardHelper;
import unnamed.FileCheckBuilder;
import unnamed.FileCheckCache;
import unnamed.FileCheckDialogs;
import unnamed.FileCheckListenerRegistry;
import unnamed.FileCheckResult;
import unnamed.FileCheckRetryCallback;
import unnamed.FileCheckUtil;
import unnamed.FileListCallback;
import unnamed.FileMessageInfo;
import unnamed.FileUrlSource;
import unnamed.FontShiftUtil;
import unnamed.ForwardCheckResult;
import unnamed.ForwardDialogCallback;
import unnamed.ForwardDialogListener;
import unnamed.ForwardInterceptor;
import unnamed.ForwardListener;
import unnamed.ForwardMessageHelper;
import unnamed.FunViewManager;
import unnamed.GlideImageLoader;
import unnamed.GroupNoticeSplitter;
import unnamed.GroupNotificationCardHelper;
import unnamed.GroupRestrictionHelper;
import unnamed.H5Opener;
import unnamed.IListViewSnapshotHelper;
import unnamed.ImageDataFunction;
import unnamed.ImageFileId;
import unnamed.ImageLoadCallback3;
import unnamed.ImageResourceView;
import unnamed.ImageShowItem;
import unnamed.ImageShowParam;
import unnamed.ImageUrlHelper;
import unnamed.ImageViewerLauncher;
import unnamed.InjectorRegistrar;
import unnamed.KeyWordsFilterHelper;
import unnamed.LayoutRes5;
import unnamed.LinkOpener;
import unnamed.ListUtil;
import unnamed.ListViewSnapshotHelper;
import unnamed.Logger3;
import unnamed.MailFileCardHelper;
import unnamed.MailFileHelper;
import unnamed.MailRecvListAdapter;
import unnamed.MailRecvListAdapterBase;
import unnamed.MailVideoItem;
import unnamed.MarkdownConfig;
import unnamed.MarkdownListener;
import unnamed.MarkdownUtil;
import unnamed.MeetingCardSendingState;
import unnamed.MessageCacheManager;
import unnamed.MessageFragmentListener;
import unnamed.MessageHelper;
import unnamed.MessageItemShowImageData;
import unnamed.MessageItemView;
import unnamed.MessageLimitChecker;
import unnamed.MessageLimitListener;
import unnamed.MessageListAdapter;
import unnamed.MsgUiInjector;
import unnamed.MultiMessageSummary;
import unnamed.OnMessageLinkClickListener;
import unnamed.OpenApiEngine;
import unnamed.PathShowImageData;
import unnamed.QuoteTextHelper;
import unnamed.SaasUrlConverter;
import unnamed.SearchSource;
import unnamed.SendCallback;
import unnamed.SendMessageParserRegistry;
import unnamed.SendOptions;
import unnamed.ShareHandler;
import unnamed.ShareImageInfo;
import unnamed.ShareItemHandler;
import unnamed.ShareParamCallback;
import unnamed.ShareRequest;
import unnamed.ShowImageEntry;
import unnamed.ShowMultiHeadParam;
import unnamed.SightVideoHelper;
import unnamed.SimpleOnMessageLinkClickListener;
import unnamed.SmileyCreator;
import unnamed.SpecialMessageHelper;
import unnamed.StatusBarUtil;
import unnamed.StorageCleanMockProgressEngine;
import unnamed.StringChecks;
import unnamed.StringRes10;
import unnamed.StringRes;
import unnamed.StringUtil2;
import unnamed.TencentDocumentHelper;
import unnamed.TencentMeetingManager;
import unnamed.TextChangeDispatcher;
import unnamed.TextMessageSummary;
import unnamed.ThirdShareCallback;
import unnamed.ToastUtil;
import unnamed.TraceLog;
import unnamed.UrlImageShowData;
import unnamed.UserAbstract;
import unnamed.UserIdUtil;
import unnamed.UserPickParam;
import unnamed.UserPickerParams;
import unnamed.UserService;
import unnamed.VideoCollectionItem;
import unnamed.VideoCompressHelper;
import unnamed.VideoCompressUtil;
import unnamed.VideoDataItem;
import unnamed.VideoMessageShowImageData;
import unnamed.VideoShowImageItem;
import unnamed.VoiceMessageTransformHelper;
import unnamed.VoiceTransCallback;
import unnamed.VoipCardHelper;
import unnamed.WebAppConversationItem;
import unnamed.WechatFileHelper;
import unnamed.WechatInterflowChecker;
import unnamed.WechatSupportHelper;
import unnamed.WeworkStringUtil;
import unnamed.WwlMessageUtils;
import unnamed.WxVideoSoLoader;

/**
 * Implements IMsg mostly by delegating to MessageItem, MessageManager and related helpers.
 * IMsgItem arguments are converted to MessageItem before delegation.
 *
 * IMsg bridge onto the concrete message classes. Most getters check the item's type and return
 * null or "" when it does not match. getFlag, getSendTime and getWechatVideoUrl cast without a
 * check and require the matching type.
 *
 * Bridges the IMsg interface to MessageItem and the message controllers. Most predicates delegate
 * to static MessageItem checks, and the remaining methods build dialog params or Intents.
 *
 * Implements IMsg mostly by delegating to the message manager, activities and views. Setters
 * guarded by instanceof do nothing for a view of another type. Those using direct casts have no
 * such guard.
 *
 * Implements IMsg by forwarding each call to MessageItem, MessageManager, the activities and the
 * helper singletons. Only a few methods add logic of their own: the room-notice card, encrypted
 * video size, WeApp lookup, code-message check and forward dialog. Any change to a callee's
 * signature or meaning passes straight through to IMsg callers.
 *
 * Implements IMsg by handing each call to MessageItem, MessageManager, MessageListActivity,
 * ShowImageController or CommonImagePagerActivity. Along the way it adapts IMsgItem arguments to
 * MessageItem, mostly through safeCast.
 *
 * Implements IMsg by forwarding nearly every call to a message-layer singleton or static helper.
 * Only the image viewer launch and the robot message listener hold logic of their own.
 *
 * Implements IMsg by handing every call to a static helper or shared instance in the msg module.
 * The class has no fields, so it keeps no state, and each call asks the singleton for its current
 * instance again.
 *
 * Implementation of IMsg that holds no state of its own. Every method either forwards to a
 * message-module class, returns a fixed value, or does an instanceof test. Changing a return value
 * here changes what every IMsg caller sees.
 *
 * Implements IMsg by handing every call to a class in the message module. It holds no fields of
 * its own, so one instance can be shared freely. Callers depend only on IMsg and never on the
 * concrete classes named here.
 *
 * Implements IMsg by forwarding each call to the message module's singletons, static helpers and
 * activities. It keeps no state of its own. Several methods cast IMsgItem straight to MessageItem
 * or MultipleMessageItem, so only those implementations may be passed there. Any other type throws
 * ClassCastException.
 */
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
        ArrayList extensions = new ArrayList(9);
        extensions.add(ForwardMessageProto.rICHMESSAGE);
        extensions.add(ForwardMessageProto.vIDEOMESSAGE);
        extensions.add(ForwardMessageProto.fILEMESSAGE);
        extensions.add(ForwardMessageProto.lOCATIONMESSAGE);
        extensions.add(ForwardMessageProto.lINKMESSAGE);
        extensions.add(ForwardMessageProto.eMOTIONMESSAGE);
        extensions.add(ForwardMessageProto.fORWARDMESSAGES);
        extensions.add(ForwardMessageProto.bYTEMESSAGES);
        extensions.add(ForwardMessageProto.sIGNALE2EMESSAGES);
        return extensions;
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
                public void onResult(int errorCode, Conversation[] conversationArr) {
                    WwMail.NewMailTips temp;
                    WwLog.logInfo("MsgApiImpl", "getMessageList errorCode is " + errorCode);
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
                            public void onResult(int historyErrorCode, Message[] messageArr) {
                                WwLog.logInfo("MsgApiImpl", "getMessageList GetHistoryMessage errorCode is " + historyErrorCode);
                                if (messageArr == null || messageArr.length == 0) {
                                    WwLog.logInfo("MsgApiImpl", "getMessageList GetHistoryMessage onResult is null");
                                    mailTipsCallback.onMailTips(null);
                                    return;
                                }
                                for (Message message : messageArr) {
                                    if (message != null) {
                                        WwMail.NewMailTips historyTips = MessageItem.buildTemp(message).getMail();
                                        WwLog.logInfo("MsgApiImpl", "getMessageList GetHistoryMessage temp1 is " + historyTips);
                                        if (historyTips != null) {
                                            mailTipsCallback.onMailTips(historyTips);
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
        List<ImageDataItem> imageList = new ArrayList<>();
        MsgEncryptPack msgEncryptPack = new MsgEncryptPack();
        // The AES key travels as a string, both in the pack and in the intent below.
        msgEncryptPack.mAesKey = StringUtil2.bytesToString(messageEntity.aesKey);
        msgEncryptPack.mEncryptKey = imageMessageItem.getFileEncryptKey();
        msgEncryptPack.mRandomKey = imageMessageItem.getFileRandomKey();
        msgEncryptPack.mSessionId = imageMessageItem.getFileSessionId();
        imageList.add(new FileImageShowData(imageMessageItem.getFileId(), imageMessageItem.getmMidThumbnailFileId(), imageMessageItem.getmThumbnailFileId(), messageEntity.size, MessageItem.getFileEncryptSize(messageEntity), messageEntity.isHd, 14, msgEncryptPack, imageMessageItem.getMd5(), 3));
        // The image list is staged in the shared builder before the viewer activity is started.
        ImageDataListBuilder.getInstance().setFileImageList(imageList, 2);
        WwUtil.startActivitySimple(context, ShowImageController.buildFileImageIntent(imageMessageItem.getFileId(), imageMessageItem.getmMidThumbnailFileId(), imageMessageItem.getmThumbnailFileId(), messageEntity.size, MessageItem.getFileEncryptSize(messageEntity), StringUtil2.bytesToString(messageEntity.aesKey), messageEntity.isHd, 0L, 0L, 0, 3, messageEntity.encryptKey, messageEntity.randomKey, messageEntity.sessionId, messageEntity.md5, 14, false));
    }

    private void previewUrl(Context context, LinkMessageItem linkMessageItem) {
        LinkMessageProto.LinkMessage messageEntity = linkMessageItem.getMessageEntity();
        // Nothing opens when the link entity is missing.
        if (messageEntity != null) {
            JsWebLauncher.openUrl(context, "", StringUtil2.bytesToString(messageEntity.linkUrl));
        }
    }

    private static void previewVideo_CustomerServiceCreateGroupSendMsgActivity(VideoMessageItem videoMessageItem) {
        WwRichmessage.VideoMessage videoMessage = videoMessageItem.getVideoMessage();
        if (videoMessage == null) {
            WwLog.logAssert("MsgApiImpl", "previewCollection videoMessage == null");
            return;
        }
        String videoId = StringUtil.bytesToString(videoMessage.videoId);
        byte[] aesKey = new byte[0];
        // The AES key is passed only for content types 17 and 23. Every other type gets an empty
        // array, not null.
        int contentType = videoMessageItem.getContentType();
        if (contentType == 17 || contentType == 23) {
            aesKey = videoMessage.aesKey;
        }
        String previewImgUrl = StringUtil.bytesToString(videoMessage.previewImgUrl);
        List<ImageDataItem> imageList = new ArrayList<>();
        imageList.add(new VideoImageData(videoMessage, 1, contentType));
        ImageDataListBuilder.getInstance().setVideoImageList(imageList);
        // Starts the viewer from the application context, since no caller context is passed in.
        Context context = WwUtil.appContext;
        WwUtil.startActivitySimple(context, ShowImageController.buildVideoIntent(context, previewImgUrl, videoId, StringUtil.bytesToString(videoMessage.url), StringUtil.bytesToString(videoMessage.thumbnailFileId), videoMessage.size, MessageItem.getFileEncryptSize(videoMessage), aesKey, contentType, 1, videoMessage.encryptKey, videoMessage.randomKey, videoMessage.sessionId, false));
    }

    private void previewWxapp(final Context context, LinkMessageItem linkMessageItem) {
        LinkMessageProto.LinkMessage messageEntity = linkMessageItem.getMessageEntity();
        WeAppMessageProto.WeAppMessage weAppMessage = LinkMessageConverter.getWeAppMessage(messageEntity);
        if (weAppMessage != null) {
            // Any failure is swallowed and nothing opens. This includes a context that is not an
            // Activity, because of the cast inside the chain.
            try {
                Router.get().obtain(weAppMessage.username, weAppMessage.appid).pkgType(weAppMessage.pkginfoType).version(weAppMessage.version).enterPath(weAppMessage.pagepath).visitScene(AppBrandVisitScene.transformScene(LinkMessageConverter.buildSceneNote(weAppMessage.appid, weAppMessage.pagepath), 1123)).fromScene(IdKey_78503230.FromScene.BIZ).observeOn(WebUrlCallbackFactory.getInstance().new_WebUrlFutureCallback((Activity) context, StringUtil2.bytesToString(messageEntity.linkUrl))).launch(context);
            } catch (Exception unused) {
            }
        }
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public Intent CommonImagePagerActivity_obtainIntent(Activity activity, String path, boolean editable) {
        return CommonImagePagerActivity.obtainIntent(activity, new String[]{path}, null, 0, editable, StringUtil.startsWith(path, "http://", false), false, new Bundle());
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
    public Intent adjustIntentForForward(Activity activity, Object params, Intent intent, boolean hasFile, boolean stripFlags) {
        // Any other parameter type leaves the intent untouched, and stripFlags is then ignored.
        if (!(params instanceof CommonSelectFragment_CommonSelectParams)) {
            return intent;
        }
        Intent forwardIntent = MessageManager.buildForwardSelectIntent(activity, (CommonSelectFragment_CommonSelectParams) params, intent, hasFile);
        if (stripFlags) {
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
    public int bannerTypeToListDefaultImage(int bannerType) {
        int defaultImage = DrawableIds.list_default_image;
        CustomerServiceToolsPanelHelper.Companion companion = CustomerServiceToolsPanelHelper.Companion;
        // Banner types without a mapped image fall back to the generic list placeholder.
        return companion.getBannerDefaultImages().containsKey(Integer.valueOf(bannerType)) ? companion.getBannerDefaultImages().get(Integer.valueOf(bannerType)).intValue() : defaultImage;
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void bindMessageListAnnouncementItemView(View view, Object item) {
        // Both types are checked, so a mismatched view or item is silently ignored.
        if ((view instanceof MessageListAnnouncementItemView) && (item instanceof IAnnounceItem)) {
            MessageListAnnouncementItemView messageListAnnouncementItemView = (MessageListAnnouncementItemView) view;
            IAnnounceItem iAnnounceItem = (IAnnounceItem) item;
            messageListAnnouncementItemView.setAnnouncementInfo(iAnnounceItem);
            messageListAnnouncementItemView.setTime(iAnnounceItem.getTime());
        }
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void bindMessageListIncomingTextItemView(View view, String content, String time, int imageResId, int position) {
        // The cast is unchecked, so any other view type throws ClassCastException. The
        // announcement binder above checks its types instead.
        MessageListIncomingTextItemView messageListIncomingTextItemView = (MessageListIncomingTextItemView) view;
        messageListIncomingTextItemView.setContent(content);
        messageListIncomingTextItemView.setImageResource(imageResId);
        // Disabling the text and removing the long-click listener keeps this item from offering
        // the usual message actions.
        messageListIncomingTextItemView.getMessageContentTV().setEnabled(false);
        messageListIncomingTextItemView.getMessageContentTV().setOnLongClickListener(null);
        // Only the first item (position == 0) gets top padding. The bottom padding is 17 dp converted
        // with the system display metrics; at density 2.0 that is 34 px.
        view.setPadding(0, position == 0 ? WwUtil.getDimensionPixelSize(DimenIds.message_list_top_padding) : 0, 0, Math.round(TypedValue.applyDimension(1, 17.0f, Resources.getSystem().getDisplayMetrics())));
        messageListIncomingTextItemView.setTime(time);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void bindMessageListSimpleAppAdminIncomingItemView(View view, String topic, String subject, String actionText, int actionType, String time) {
        // Unchecked cast, as in the incoming-text binder.
        MessageListSimpleAppAdminIncomingItemView messageListSimpleAppAdminIncomingItemView = (MessageListSimpleAppAdminIncomingItemView) view;
        messageListSimpleAppAdminIncomingItemView.setTopic(topic);
        messageListSimpleAppAdminIncomingItemView.setSubject(subject);
        messageListSimpleAppAdminIncomingItemView.setActionData(actionText, actionType);
        messageListSimpleAppAdminIncomingItemView.setTime(time);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public List<IMsgItem> build(long conversationId, int conversationType, Message message) {
        // Copies into a fresh list so the caller gets a List<IMsgItem> it owns.
        ArrayList items = new ArrayList();
        items.addAll(MessageItem.build(conversationId, conversationType, message));
        return items;
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public WwRichmessage.FileMessage buildFileMessage(String path, int width, int height, int voiceTime) {
        return MessageManager.buildFileMessage(path, width, height, voiceTime);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public WwRichmessage.FileMessage buildQyDiskFileMessage(String fileId, String url, String fileName, long size) {
        // The trailing argument is always null here.
        return MessageManager.buildFileMessage(fileId, url, fileName, size, null);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public IMsgItem buildTemp(Message message) {
        return MessageItem.buildTemp(message);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public WwRichmessageBase.RichMessage buildTextualMessage(CharSequence text) {
        return MessageManager.toRichMessage(text);
    }

    /**
     * Scales content down to width maxWidth while keeping the aspect ratio. Returns null when scaling is
     * off, a dimension is not positive, or the width already fits. Example: 800x600 with maxWidth = 400
     * gives (400, 300), since 400 * 600 / 800 = 300.
     */
    @Override // com.tencent.wework.msg.api.IMsg
    public Point calculateContentScalSize(int width, int height, int maxWidth, boolean scaleEnabled) {
        if (!scaleEnabled || width <= 0 || height <= 0 || width <= maxWidth) {
            return null;
        }
        Point point = new Point(width, height);
        point.x = maxWidth;
        // The 1.0f forces float math so the int product is not truncated before rounding.
        point.y = Math.round((maxWidth * 1.0f * height) / width);
        return point;
    }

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
                            conversationItem = ConversationManager.get().getConversationItem(item.getItemId());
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
                        public void onCheckResult(int resultCode, ForwardCheckResult iResult) {
                            // Only result code 0 continues. Any other code ends here without a
                            // dialog or any further callback.
                            if (resultCode == 0) {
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
        if (ListUtil.isEmptyList(forwardMessages)) {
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
    public IMsgItem createBaseItem(IMsgItem item, WwConversation.Conversation conversation, Message message, int subKey) {
        return MessageItem.createBaseItem(MessageItem.safeCast(item), conversation, message, subKey);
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
        return MessageLimitChecker.getInstance().check(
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
        GroupNotificationCardHelper.INSTANCE.drawNotificationCard(layout, items, context, new ArrayList<>(), new HashMap<>(), shouldCheck, new MessageItem<>());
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
        final Message appointMsg = MessageManager.generateAppointmentMessage(message);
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
            photoImg.setConversationID(conversationItem2.getConversationID());
            photoImg.setDesc(conversationItem2.getName());
            params.addPhotoImage(photoImg);
            params.setOkText(positiveText);
            params.setCancelText(negativeText);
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
    public IMsgItem getMessageItem(long conversationId, long messageId) {
        return MessageManager.getInstance().getMessageItem(conversationId, messageId);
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
    public String getPathFromGlideCache(String srcUrl, String videoSrcUrl, String voiceSrcUrl) {
        return MessageItem.getPathFromGlideCache(srcUrl, videoSrcUrl, voiceSrcUrl);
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
    public Intent getStartIntent_MessageListActivity(long conversationId) {
        return MessageListActivity.getStartIntent(conversationId);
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
        return LinkMessageConverter.getWeAppMessage(linkMessage);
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
    public void globalUpdateImageDataList(List<Long> ids, List<ForwardMessageProto.ForwardMessage> messages, int sourceType) {
        ImageDataListBuilder.getInstance();
        List<ImageDataItem> imageDataItems = ImageDataListBuilder.buildImageDataList(ids, messages, sourceType);
        MessageHelper.getInstance().updateImageDataList(imageDataItems, 2);
    }

    /**
     * Returns true only once a share confirmation has been started; the dialog itself comes later
     * through ThirdShareConfirmCallback. It returns false for an empty contact array, a null
     * request, or selections that yield no photo entry at all. request must be a ShareRequest and
     * contactItems must really be an IContactItem[] array, because both casts are unchecked and throw on
     * any other type.
     */
    @Override
    public boolean handleThirdShareSelectConfirmNew(Activity activity, Object request, Object[] contactItems, int mode, ThirdShareCallback thirdShareCallback) {
        ShareRequest shareRequest = (ShareRequest) request;
        IContactItem[] iContactItemArr = (IContactItem[]) contactItems;
        if (!WwUtil.isEmptyArray(iContactItemArr) && shareRequest != null) {
            CommonDialogUtil.Param dialogParam = new CommonDialogUtil.Param();
            dialogParam.setTitle(WwUtil.getStringRes(StringRes10.share_confirm_title));
            dialogParam.setOkText(WwUtil.getStringRes(StringRes10.share_confirm_send));
            dialogParam.setCancelText(WwUtil.getStringRes(StringRes10.share_confirm_cancel));
            List<CommonDialogUtil.Param.PhotoImageKeys> photoKeys = new ArrayList();
            CommonDialogUtil.Param.PhotoImageKeys mergedUserKeys = new CommonDialogUtil.Param.PhotoImageKeys();
            StringBuilder sb = new StringBuilder();
            // Sets drop a user or conversation that was picked twice. Their iteration order is
            // unspecified, so the order of the merged names and of the per-user entries can vary
            // between calls.
            Collection<User> userSet = new HashSet();
            Collection<Conversation> conversationSet = new HashSet();
            for (IContactItem iContactItem : iContactItemArr) {
                if (iContactItem != null) {
                    // Only type 1 (a user) and type 3 (a conversation carried as a
                    // ConversationItem2) contribute; all other types are ignored. A conversation
                    // item still gets a photo entry when its Conversation is null, but only
                    // non-null conversations go into the set handed to checkShareTargets.
                    switch (iContactItem.getType()) {
                        case 1:
                            if (iContactItem.getUser() != null) {
                                userSet.add(iContactItem.getUser());
                                break;
                            }
                            break;
                        case 3:
                            if (iContactItem.getExtraData() == null || !(iContactItem.getExtraData() instanceof ConversationItem2)) {
                                break;
                            } else {
                                ConversationItem2 conversationItem = (ConversationItem2) iContactItem.getExtraData();
                                CommonDialogUtil.Param.PhotoImageKeys conversationKeys = new CommonDialogUtil.Param.PhotoImageKeys(conversationItem.getPhotoUrl(), conversationItem.getMemberPhotoUrls(), conversationItem.getPhotoType());
                                conversationKeys.setDesc(conversationItem.getName());
                                conversationKeys.setConversationID(conversationItem.getConversationID());
                                photoKeys.add(conversationKeys);
                                if (conversationItem.getConversation() != null) {
                                    conversationSet.add(conversationItem.getConversation());
                                    break;
                                } else {
                                    break;
                                }
                            }
                    }
                }
            }
            if (!WwUtil.isCollectionEmpty(userSet)) {
                // A mode of 0 or -1 folds all selected users into one merged photo entry. Any
                // other value gives each user an entry of their own.
                if (mode == 0 || mode == -1) {
                    // All users share one photo entry with their names joined.
                    for (User user : userSet) {
                        mergedUserKeys.addKey(new ResourceKey(7, user.getHeadUrl()), true);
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
                    Iterator it = userSet.iterator();
                    while (it.hasNext()) {
                        User user = (User) it.next();
                        CommonDialogUtil.Param.PhotoImageKeys userKeys = new CommonDialogUtil.Param.PhotoImageKeys();
                        userKeys.addKey(new ResourceKey(7, user.getHeadUrl()), false);
                        userKeys.setDesc(user.getName());
                        photoKeys.add(userKeys);
                    }
                }
            }
            // The merged entry is added after all conversation entries, so users always appear
            // after conversations. It is added only if at least one user key went in.
            if (mergedUserKeys.getKeyCount() > 0) {
                mergedUserKeys.setDesc(sb.toString());
                photoKeys.add(mergedUserKeys);
            }
            // A selection made only of unsupported or empty contacts ends here, before the dialog
            // parameters or share targets are touched.
            if (WwUtil.isCollectionEmpty(photoKeys)) {
                return false;
            }
            dialogParam.addPhotoImages(photoKeys);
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
                        CharSequence imagePrefix = textMessageSummary.summary = WwUtil.getStringRes(StringRes10.share_image_prefix);
                        // The prefix is not doubled. If the name already starts with it, the name
                        // is used as it stands; otherwise the prefix and name are joined with a
                        // space. The video, link and app cases follow the same rule.
                        if (imageName != null && imageName.startsWith(imagePrefix.toString())) {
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
                        String filePath = shareRequest.filePath;
                        fileMessageInfo.filePath = filePath;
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
                        fileMessageInfo.fileSizeText = FileUtil.formatFileSize(fileMessageInfo.fileSize < 1 ? FileUtil.getFileSize(filePath) : fileMessageInfo.fileSize);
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
                        dialogParam.setContent(resourceKey);
                        // The single-file flag is set only when the list holds exactly one file.
                        // fileList must be non-null for this share type, since its size is read
                        // without a check.
                        dialogParam.setSingleFile(shareRequest.fileList.size() == 1);
                        break;
                    case 4:
                        TextMessageSummary videoSummary = new TextMessageSummary();
                        String videoName = TextUtils.isEmpty(shareRequest.displayName) ? FileUtil.getFileName(shareRequest.filePath) : shareRequest.displayName;
                        CharSequence videoPrefix = videoSummary.summary = WwUtil.getStringRes(StringRes10.share_video_prefix);
                        if (videoName != null && videoName.startsWith(videoPrefix.toString())) {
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
                        String linkTitle = shareRequest.title;
                        CharSequence linkPrefix = linkSummary.summary = WwUtil.getStringRes(StringRes10.share_link_prefix);
                        if (linkTitle != null && linkTitle.startsWith(linkPrefix.toString())) {
                            linkSummary.summary = linkTitle;
                        } else {
                            linkSummary.summary = joinStrWithSpace(linkSummary.summary.toString(), linkTitle);
                        }
                        dialogParam.setContent(linkSummary.summary);
                        break;
                    case 6:
                        MultiMessageSummary multiSummary = new MultiMessageSummary();
                        String recordTitle = shareRequest.title;
                        String stringRes = WwUtil.getStringRes(StringRes10.share_chat_record_prefix);
                        // The chat-record title gets the prefix unless it already starts with it,
                        // and the suffix unless it already ends with it. A title that already has
                        // both is left unchanged.
                        if (recordTitle == null || !recordTitle.startsWith(stringRes)) {
                            stringRes = joinStrWithSpace(stringRes, recordTitle);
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
                        CharSequence content = "";
                        int lineIndex = 0;
                        while (true) {
                            // A null summaryLines array counts as zero lines. Empty lines are
                            // skipped and the rest are joined by line breaks with none leading.
                            // For example, {"a", "", "b"} gives "a", a line break, then "b"; no
                            // usable lines gives "".
                            if (lineIndex < (multiSummary.summaryLines == null ? 0 : multiSummary.summaryLines.length)) {
                                CharSequence line = multiSummary.summaryLines[lineIndex];
                                if (!TextUtils.isEmpty(line)) {
                                    if (TextUtils.isEmpty(content)) {
                                        content = TextUtils.concat(new CharSequence[]{line});
                                    } else {
                                        content = TextUtils.concat(new CharSequence[]{content, TextUtil.lineBreak(), line});
                                    }
                                }
                                lineIndex++;
                            } else {
                                dialogParam.setContent(content);
                                break;
                            }
                        }
                        break;
                    case 7:
                        TextMessageSummary appSummary = new TextMessageSummary();
                        String appTitle = shareRequest.title;
                        CharSequence appPrefix = appSummary.summary = WwUtil.getStringRes(StringRes10.share_app_prefix);
                        if (appTitle != null && appTitle.startsWith(appPrefix.toString())) {
                            appSummary.summary = appTitle;
                        } else {
                            appSummary.summary = joinStrWithSpace(appSummary.summary.toString(), appTitle);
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
            MessageCacheManager.getInstance().checkShareTargets(activity, userSet, conversationSet, false, new ThirdShareConfirmCallback(this, dialogParam, userSet, conversationSet, activity, shareRequest, thirdShareCallback));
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
        List<ForwardMessageProto.ForwardMessage> docMessages = new LinkedList<>();
        List<ForwardMessageProto.ForwardMessage> collectionMessages = new LinkedList<>();
        FileCheckBuilder.collectDocMessages(forwardMessages, docMessages, 3);
        FileCheckBuilder.collectCollectionMessages(forwardMessages, collectionMessages, 3);
        TraceLog.d("MsgApiImpl", "pickDocMessageFromForward", docMessages.size(), "collectioMessageList.size()", collectionMessages.size());
        return docMessages.size() > 0 || collectionMessages.size() > 0;
    }

  @Override
  public boolean hasForceReceipt(int msgType)
  {
    return MessageItem.hasForceReceipt(msgType);
  }

  /**
   * The cast assumes a MessageItem. Any other IMsgItem implementation throws ClassCastException
   * here, unlike the instanceof-guarded methods below.
   */
  @Override
  public boolean hasReceiption(IMsgItem msgItem)
  {
    return ((MessageItem)msgItem).hasReceiption();
  }

  /**
   * The panel is set up only when the view is an HScrollExpressionPanel and the activity is a
   * MessageFragmentListener. In every other case the call does nothing.
   */
  @Override
  public void initExpressionPanel_CloudDiskCommentActivity(View contentView, Activity activity)
  {
    if ((contentView instanceof HScrollExpressionPanel) && (activity instanceof MessageFragmentListener))
    {
      HScrollExpressionPanel expressionPanel = (HScrollExpressionPanel)contentView;
      // The panel spans the full screen width, with the column count taken from ExpressionConfig.
      expressionPanel.initByItemHeight(99, ExpressionConfig.columnCount, 100, (int) com.tencent.wework.common.utils.ScreenUtil.getScreenWidth(), 0);
      SmileyCreator smileyCreator = new DefaultSmileyCreator();
      expressionPanel.setSmileyCreator(smileyCreator);
      smileyCreator.init();
      expressionPanel.setOnExpressionSelectedListener((MessageFragmentListener)activity);
    }
  }

  /**
   * Encryption fields are copied field by field into a new MsgEncryptPack. The AES key and the
   * three file ids are converted from bytes with BytesUtil.getString, while the other keys pass
   * through unchanged.
   */
  @Override
  public ImageDataItem initFileIdShowImageData(WwRichmessage.FileMessage fileMessage, int originalMode)
  {
    MsgEncryptPack encryptPack = new MsgEncryptPack();
    encryptPack.mAesKey = BytesUtil.getString(fileMessage.aesKey);
    encryptPack.mEncryptKey = fileMessage.encryptKey;
    encryptPack.mRandomKey = fileMessage.randomKey;
    encryptPack.mSessionId = fileMessage.sessionId;
    FileImageShowData fileData = new FileImageShowData(BytesUtil.getString(fileMessage.fileId), BytesUtil.getString(fileMessage.midThumbnailFileId), BytesUtil.getString(fileMessage.thumbnailFileId), fileMessage.size, MessageItem.getFileEncryptSize(fileMessage), fileMessage.isHd, originalMode, encryptPack, fileMessage.md5, 13);
    return fileData;
  }

  @Override
  public ResourceBaseKey initResourceKey(int messageType, CharSequence value)
  {
    return new ResourceKey(messageType, value);
  }

  /**
   * The answer follows the current switch. While the new list is enabled, a
   * ConversationListFragment returns false, and while it is disabled, a ConversationListFragmentV2
   * returns false.
   */
  @Override
  public boolean instanceofConversationListFragment(Fragment fragment)
  {
    if (isSupportNewConversationListFragment())
    {
      if ((fragment instanceof ConversationListFragmentV2)) {
        return true;
      }
      return false;
    }
    if ((fragment instanceof ConversationListFragment)) {
      return true;
    }
    return false;
  }

  @Override
  public boolean isAnnounce(Message msg)
  {
    return MessageItem.isAnnounce(msg);
  }

  @Override
  public boolean isAnonymousMessage(Message msg)
  {
    return MessageItem.isAnonymousMessage(msg);
  }

  @Override
  public boolean isAppAdmin(Message msg)
  {
    return MessageItem.isAppAdmin(msg);
  }

  @Override
  public boolean isAppConversation(int convType)
  {
    return MessageItem.isAppConversation(convType);
  }

  @Override
  public boolean isApply(Message msg)
  {
    return MessageItem.isApply(msg);
  }

  @Override
  public boolean isAvailable(int type)
  {
    return MessageItem.isAvailable(type);
  }

  @Override
  public boolean isCalendarSchedule(Message msg)
  {
    return MessageItem.isCalendarSchedule(msg);
  }

  @Override
  public boolean isClockReminder(int convType)
  {
    return MessageItem.isClockReminder(convType);
  }

  @Override
  public boolean isCloseCloudServiceOpenTips(int msgType)
  {
    return MessageItem.isCloseCloudServiceOpenTips(msgType);
  }

  @Override
  public boolean isCodeMessage(WwRichmessageBase.Message message)
  {
    return MessageItem.isCodeMessage(message);
  }

  @Override
  public boolean isColleagueBBS(Message msg)
  {
    return MessageItem.isColleagueBBS(msg);
  }

  /**
   * True if any of the four document checks matches. Later checks are skipped once one returns
   * true.
   */
  @Override
  public boolean isDocMsg(LinkMessageProto.LinkMessage linkMessage)
  {
    return (isTcnt2DocumentMessage(linkMessage)) || (isTcntDocMessage(linkMessage)) || (isMailDocumentMessage(linkMessage)) || (isMergedDocumentMessage(linkMessage));
  }

  @Override
  public boolean isExpired(long expired)
  {
    return MessageItem.isExpired(expired);
  }

  @Override
  public boolean isFileMessage(int messageType)
  {
    return MessageItem.isFileMessage(messageType);
  }

  @Override
  public boolean isHadBurn(WwMessage.Message message)
  {
    return MessageItem.isHadBurn(message);
  }

  @Override
  public boolean isHistoryForwardMessages(WwMessage.Message message)
  {
    return MessageItem.isHistoryForwardMessages(message);
  }

  @Override
  public boolean isImageMessage(int convType)
  {
    return MessageItem.isImageMessage(convType);
  }

  @Override
  public boolean isMail(Message msg)
  {
    return MessageItem.isMail(msg);
  }

  /**
   * Any IMsgItem that is not a MessageItem is reported as not markdown.
   */
  @Override
  public boolean isMarkDownMessage(IMsgItem msgItem)
  {
    if ((msgItem instanceof MessageItem)) {
      return ((MessageItem)msgItem).isMarkDownMessage();
    }
    return false;
  }

  @Override
  public boolean isMergeForwardMessagesNeedFilterOutContact(ForwardMessageProto.ForwardMessages messages)
  {
    // The three collectors share one list and stop at the first that adds anything. The list
    // starts empty and a collector that finds nothing leaves it empty, so each size check reflects
    // only that collector. Reordering changes which collectors run, not the result.
    List<ForwardMessageProto.ForwardMessage> forwardMessageList = new LinkedList<>();
    FileCheckBuilder.collectContactMessages(messages, forwardMessageList, 3);
    if (forwardMessageList.size() > 0) {
      return true;
    }
    FileCheckBuilder.collectContactLinkMessages(messages, forwardMessageList, 3);
    if (forwardMessageList.size() > 0) {
      return true;
    }
    FileCheckBuilder.collectContactMergedMessages(messages, forwardMessageList, 3);
    if (forwardMessageList.size() > 0) {
      return true;
    }
    return false;
  }

  /**
   * Checks run cheapest-veto first, and each one can only veto. A logged-in user with a non-empty
   * country code other than "86" never sees the entry. A missing user model or an empty code
   * passes this check.
   */
  @Override
  public boolean isMsgPanelHasRedEnvelopeEntry(ConversationItem2 item2)
  {
    UserInfoModel model = AccountManager3.get().getLoginUserInfo();
    if ((model != null) && (!StringUtil.isEmpty(model.getCountryCode())) && (!"86".equals(model.getCountryCode()))) {
      return false;
    }
    // Outside the Tencent corp, the current corp must exist and have hasHongbao set. Tencent skips
    // this check entirely.
    if ((!CorpManager.get().isTencent()) && ((CorpManager.get().getCurrentCorpInfo() == null) || (!CorpManager.get().getCurrentCorpInfo().hasHongbao))) {
      return false;
    }
    // The corp option must parse to a non-zero int. A missing, empty or non-numeric value is
    // logged and treated as 0, which hides the entry.
    String option = ConfigManager2.get().getCorpConfigOption("enable_wwwx_hongbao");
    int enabled;
    try
    {
      enabled = Integer.parseInt(option);
    }
    catch (Exception e)
    {
      WwLog.error("MsgApiImpl", "checkRedPackageInExternal", e.getMessage());
      enabled = 0;
    }
    if (enabled == 0) {
      return false;
    }
    // This reads the current corp info again, after the option check, so the corp must also carry
    // bEnableWwwxHongbao.
    if ((CorpManager.get().getCurrentCorpInfo() == null) || (!CorpManager.get().getCurrentCorpInfo().bEnableWwwxHongbao)) {
      return false;
    }
    // With no conversation, the corp-level checks alone decide, and the answer is yes.
    if (item2 == null) {
      return true;
    }
    // One-to-one conversations need nothing more. Group or SaaS conversations also need bit 4 set
    // in the conversation's new flag.
    if (!item2.isGroupOrSaas()) {
      return true;
    }
    if (!WwUtil.hasFlag(4L, getConvNewFlag(item2))) {
      return false;
    }
    return true;
  }

  @Override
  public boolean isNewUserItem(int msgType)
  {
    return MessageItem.isNewUserItem(msgType);
  }

  @Override
  public boolean isOutFileSendFail(WwMessage.Message message)
  {
    return MessageItem.isOutFileSendFail(message);
  }

  @Override
  public boolean isOutgoing(long flags)
  {
    return MessageItem.isOutgoing(flags);
  }

  @Override
  public boolean isPVMergeReminder(Message msg)
  {
    return MessageItem.isPVMergeReminder(msg);
  }

  @Override
  public boolean isPstn(Message msg)
  {
    return MessageItem.isPstn(msg);
  }

  @Override
  public boolean isReadBurnReading(WwMessage.Message message)
  {
    return MessageItem.isReadBurnReading(message);
  }

  @Override
  public boolean isReceiptionAcked(Message msg)
  {
    return MessageItem.isReceiptionAcked(msg);
  }

  @Override
  public boolean isRedEnvelopeMsg(Message msg)
  {
    return MessageItem.isRedEnvelopeMsg(msg);
  }

  @Override
  public boolean isRevokeNotrace(WwMessage.Message message)
  {
    return MessageItem.isRevokeNotrace(message);
  }

  @Override
  public boolean isRevoked(WwMessage.Message message)
  {
    return MessageItem.isRevoked(message);
  }

  @Override
  public boolean isRevokedByAck(WwMessage.Message message)
  {
    return MessageItem.isRevokedByAck(message);
  }

  @Override
  public boolean isRoomApplyMessage(WwMessage.Message message)
  {
    return MessageItem.isRoomApplyMessage(message);
  }

  @Override
  public boolean isRoomChangeTips(WwMessage.Message message)
  {
    return MessageItem.isRoomChangeTips(message);
  }

  @Override
  public boolean isRoomNoticeTips(int msgType)
  {
    return MessageItem.isRoomNoticeTips(msgType);
  }

  @Override
  public boolean isSetTopRoomMsg(WwMessage.Message message)
  {
    return MessageItem.isSetTopRoomMsg(message);
  }

  /**
   * The result needs both appService values and isShouldShowApp to be true. wedriveIsOpen is only
   * written to the log, and it does not affect the return value.
   */
  @Override
  public boolean isSupportFileTracing()
  {
    boolean wedriveIsOpen = AppOpenManager.getInstance().IsAppOpened(11006L);
    boolean isShouldShowApp = OpenApiService.getService().isShouldShowApp(11006L);
    // The log labels appear in a different order from the values next to them. Read each label as
    // naming the value that follows it.
    Logger3.v("MsgApiImpl", new Object[] { "ww306_support_file_tracing ", Boolean.valueOf(WwUtil.appService.getDeviceGuid()), "isDiskfileTracing", Boolean.valueOf(WwUtil.appService.getAppInstallTimes()), "wedriveIsOpen", Boolean.valueOf(wedriveIsOpen), "isShouldShowApp", Boolean.valueOf(isShouldShowApp) });
    if ((WwUtil.appService.getDeviceGuid()) && (WwUtil.appService.getAppInstallTimes()) && (isShouldShowApp)) {
      return true;
    }
    return false;
  }

  /**
   * The new list is used only when the feature switch is on and the corp value
   * "disable_new_conversation_list" is 0 or below. For example, a corp value of 1 turns it off
   * even with the switch on.
   */
  @Override
  public boolean isSupportNewConversationListFragment()
  {
    int disableNewConversationList = ConfigManager2.get().getCorpInfoIntValue("disable_new_conversation_list");
    boolean enableFeature = FeatureSwitch2.NEW_CONVERSATION_LIST.get().booleanValue();
    if ((!enableFeature) || (disableNewConversationList > 0)) {
      return false;
    }
    return true;
  }

  @Override
  public boolean isTextControl(int msgType)
  {
    return MessageItem.isTextControl(msgType);
  }

  @Override
  public boolean isTextMessage(int convType)
  {
    return MessageItem.isTextMessage(convType);
  }

  @Override
  public boolean isUserItem(Message msg)
  {
    return MessageItem.isUserItem(msg);
  }

  @Override
  public boolean isVoiceMessage(int convType)
  {
    return MessageItem.isVoiceMessage(convType);
  }

  /**
   * Any Throwable raised while reading the message or its info is swallowed and reported as false.
   * A MessageItem with no message also returns false.
   */
  @Override
  public boolean isWeAppMessage(IMsgItem msgItem)
  {
    try
    {
      if (((msgItem instanceof MessageItem)) && (((MessageItem)msgItem).getMessage() != null) && (((MessageItem)msgItem).getMessage().getInfo().contentType == 78)) {
        return true;
      }
    }
    catch (Throwable e) {}
    return false;
  }

  /**
   * Both the content type and the concrete class must match. A WechatVideoMessageItem whose
   * content type is not a WeChat video still returns false.
   */
  public boolean isWechatVideo(IMsgItem msgItem)
  {
    if ((MessageItem.isWechatVideo(msgItem.getContentType())) && ((msgItem instanceof WechatVideoMessageItem))) {
      return true;
    }
    return false;
  }

  @Override
  public boolean isWxTimeLine(Message msg)
  {
    return MessageItem.isWxTimeLine(msg);
  }

  /**
   * Any IMsgItem that is not a MessageItem is reported as having no HD version.
   */
  @Override
  public boolean ismIsHasHd(IMsgItem msgItem)
  {
    if ((msgItem instanceof MessageItem)) {
      return ((MessageItem)msgItem).ismIsHasHd();
    }
    return false;
  }

  /**
   * An unknown conversation id returns a Param with no title, text or buttons set. It is not null.
   */
  @Override
  public Parcelable makeForwardParam(String title, ConversationID conversationId, String textInfo, String inputText, String inputHint, String okText, String cancelText)
  {
    ConversationItem2 conversationItem2 = ConversationManager.get().getConversationItem(conversationId);
    CommonDialogUtil.Param param = new CommonDialogUtil.Param();
    if (conversationItem2 == null) {
      return param;
    }
    CommonDialogUtil.Param.PhotoImageKeys keys = new CommonDialogUtil.Param.PhotoImageKeys();
    List<String> photoUrlList = WwUtil.convertList(conversationItem2.getPhotoUrlList());
    // Each photo URL becomes a ResourceKey of message type 1, with a null URL turned into "". The
    // conversation's group-or-SaaS state is passed with every key.
    for (String each : photoUrlList)
    {
      ResourceKey resourceKey = new ResourceKey();
      resourceKey.mValue = StringUtil.nullToEmpty(each);
      resourceKey.mMessageType = 1;
      keys.addKey(resourceKey, conversationItem2.isGroupOrSaas());
    }
    keys.setDesc(conversationItem2.getName());
    param.addPhotoImage(keys);
    param.setTitle(title);
    param.setTextInfo(textInfo);
    param.setInputText(inputText);
    param.setInputHint(inputHint);
    param.setOkText(okText);
    param.setCancelText(cancelText);
    return param;
  }

  /**
   * The single result text is wrapped in a one-item list for buildForwardText. The avatar block is
   * added only when the conversation id is found.
   */
  @Override
  public Parcelable makeForwardParam_RemotePullTask(long conversationId, String resultText)
  {
    String okStr = WwUtil.getString(StringRes10.forward_ok);
    String cancelStr = WwUtil.getString(StringRes10.forward_cancel);
    String hintStr = WwUtil.getString(StringRes10.forward_title);
    CommonDialogUtil.Param param = new CommonDialogUtil.Param();
    param.setTitle(hintStr);
    ArrayList<String> forwardMsg = new ArrayList<>();
    forwardMsg.add(resultText);
    param.setTextInfo(MessageListFragment.buildForwardText(forwardMsg));
    param.setOkText(okStr);
    param.setCancelText(cancelStr);
    ConversationItem conversation = ConversationEngine.getInstance().getConversationById(conversationId);
    if (conversation != null)
    {
      CommonDialogUtil.Param.PhotoImageKeys keys = new CommonDialogUtil.Param.PhotoImageKeys(conversation.getPhotoUrlList(), conversation.isGroupOrSaas(), conversation.getConversationType());
      keys.setDesc(conversation.getName());
      param.addPhotoImage(keys);
    }
    return param;
  }

  /**
   * Delegates to the overload with false as the final flag.
   */
  @Override
  public Parcelable makeForwardParam_SendMessageToConvIPC(ConversationItem2 conversationItem, String icon, String url, long conversationId)
  {
    return makeForwardParam_SendMessageToConvIPC(ConversationItem.toConversationItem(conversationItem), icon, url, conversationId, false);
  }

  @Override
  public Parcelable makeForwardParam_openEnterpriseChatId(ConversationItem2 conv, String title, String thumbUrl, boolean miniProgramNickName, String description)
  {
    CommonDialogUtil.Param param = new CommonDialogUtil.Param();
    CommonDialogUtil.Param.PhotoImageKeys keys = new CommonDialogUtil.Param.PhotoImageKeys(conv.getPhotoUrlList(), conv.isGroupOrSaas(), conv.getConversationType());
    keys.setConversationID(conv.getConversationID());
    keys.setDesc(conv.getName());
    param.addPhotoImage(keys);
    String prefix = WwUtil.getString(StringRes10.link_prefix);
    // The link prefix is added at most once. For example, "Doc" becomes prefix + "Doc", while a
    // title that already starts with the prefix is kept as is.
    if ((title == null) || (!title.startsWith(prefix))) {
      title = prefix + StringUtil.nullToEmpty(title);
    }
    String cancelStr = WwUtil.getString(StringRes10.forward_cancel);
    String okStr = WwUtil.getString(StringRes10.forward_ok);
    String hintStr = WwUtil.getString(StringRes10.forward_title);
    param.setTitle(hintStr);
    param.setTextInfo(title);
    param.setOkText(okStr);
    param.setCancelText(cancelStr);
    param.setWxaThumbUrl(thumbUrl);
    param.setWxa(miniProgramNickName);
    param.setWxaTitle(description);
    param.setNeedAppendText(false);
    return param;
  }

  /**
   * Avatar keys are built with the group flag fixed at false, whatever the conversation type.
   */
  @Override
  public Parcelable makeFowardParam_AppStore(List<String> avatarUrls, int conversationType, String desc, String resultText)
  {
    CommonDialogUtil.Param param = new CommonDialogUtil.Param();
    param.setTitle(WwUtil.getString(StringRes10.forward_title));
    CommonDialogUtil.Param.PhotoImageKeys keys = new CommonDialogUtil.Param.PhotoImageKeys(avatarUrls, false, conversationType);
    keys.setDesc(desc);
    param.addPhotoImage(keys);
    param.setTextInfo(resultText);
    param.setNeedAppendText(true);
    param.setOkText(WwUtil.getString(StringRes10.forward_ok));
    param.setCancelText(WwUtil.getString(StringRes10.forward_cancel));
    return param;
  }

  /**
   * Same layout as the app store variant, except that the caller supplies the title.
   */
  @Override
  public Parcelable makeFowardParam_FaceRecord(List<String> avatarUrls, int conversationType, String title, String desc, String resultText)
  {
    CommonDialogUtil.Param param = new CommonDialogUtil.Param();
    param.setTitle(title);
    CommonDialogUtil.Param.PhotoImageKeys keys = new CommonDialogUtil.Param.PhotoImageKeys(avatarUrls, false, conversationType);
    keys.setDesc(desc);
    param.addPhotoImage(keys);
    param.setTextInfo(resultText);
    param.setNeedAppendText(true);
    param.setOkText(WwUtil.getString(StringRes10.forward_ok));
    param.setCancelText(WwUtil.getString(StringRes10.forward_cancel));
    return param;
  }

  /**
   * The title count is the sum of both arrays. For example, 2 selected users and 3 chat users give
   * 5. Both arrays must be non-null.
   */
  @Override
  public Parcelable makeFowardParam_JSUpdataChat(User[] usersResult, User[] chatUsersResult, ConversationItem2 conversation)
  {
    CommonDialogUtil.Param param = new CommonDialogUtil.Param();
    param.setTitle(WwUtil.getFormatString(StringRes10.selected_users_title, usersResult.length + chatUsersResult.length));
    // Selected users come first, followed by chat users. Duplicates across the two arrays are
    // kept.
    List<User> users = WwUtil.arrayToList(usersResult);
    users.addAll(WwUtil.arrayToList(chatUsersResult));
    param.users = ((User[])users.toArray(new User[0]));
    if (conversation != null) {
      param.userTips = conversation.getUserTips();
    }
    // A missing conversation or empty tips falls back to the default text. Whichever text remains
    // is then wrapped by the user_tips_format string.
    if (TextUtils.isEmpty(param.userTips)) {
      param.userTips = WwUtil.getString(StringRes10.default_user_tips);
    }
    param.userTips = WwUtil.getFormatString(StringRes10.user_tips_format, param.userTips);
    param.setNeedAppendText(false);
    param.setOkText(WwUtil.getString(StringRes10.confirm_ok));
    param.setCancelText(WwUtil.getString(StringRes10.confirm_cancel));
    return param;
  }

  @Override
  public Parcelable makeParam_doSendMsgWithChatId_1(String defText, ConversationItem2 conv, LinkMessageProto.LinkMessage message)
  {
    CommonDialogUtil.Param param = new CommonDialogUtil.Param();
    CommonDialogUtil.Param.PhotoImageKeys keys = new CommonDialogUtil.Param.PhotoImageKeys(conv.getPhotoUrlList(), conv.isGroupOrSaas(), conv.getConversationType());
    keys.setConversationID(conv.getConversationID());
    keys.setDesc(conv.getName());
    param.addPhotoImage(keys);
    String cancelStr = WwUtil.getString(StringRes10.forward_cancel);
    String okStr = WwUtil.getString(StringRes10.forward_ok);
    String hintStr = WwUtil.getString(StringRes10.forward_title);
    param.setTitle(hintStr);
    param.setTextInfo(defText);
    param.setOkText(okStr);
    param.setCancelText(cancelStr);
    param.setWxaThumbUrl(StringUtil.decodeUtf8(message.imageUrl));
    param.setWxa(false);
    param.setWxaTitle(StringUtil.decodeUtf8(message.title));
    param.setNeedAppendText(false);
    return param;
  }

  /**
   * A non-Param object is returned unchanged. A Param is modified in place, so the caller's object
   * is the one returned, with its title, text, buttons and mini-program fields overwritten.
   */
  @Override
  public Parcelable makeParam_doSendMsgWithChatId_2(String resultSummary, Parcelable parcelable, LinkMessageProto.LinkMessage message)
  {
    if (!(parcelable instanceof CommonDialogUtil.Param)) {
      return parcelable;
    }
    CommonDialogUtil.Param param = (CommonDialogUtil.Param)parcelable;
    String cancelStr = WwUtil.getString(StringRes10.forward_cancel);
    String okStr = WwUtil.getString(StringRes10.forward_ok);
    String hintStr = WwUtil.getString(StringRes10.forward_title);
    param.setTitle(hintStr);
    param.setTextInfo(resultSummary);
    param.setOkText(okStr);
    param.setCancelText(cancelStr);
    param.setWxaThumbUrl(StringUtil.decodeUtf8(message.imageUrl));
    param.setWxa(false);
    param.setWxaTitle(StringUtil.decodeUtf8(message.title));
    param.setNeedAppendText(false);
    return param;
  }

  @Override
  public IMsgItem newMarkDownMessageItemWithExtendData(WwOpenapi.SectionsEvent.ExtendData extendData)
  {
    MarkDownMessageItem markDownMessageItem = new MarkDownMessageItem();
    markDownMessageItem.setExtendData(extendData);
    return markDownMessageItem;
  }

  @Override
  public IMsgItem newMessageItem()
  {
    return new MessageItem<>();
  }

  /**
   * The raw id is wrapped in a ConversationID before it is stored under "conversation_id".
   */
  @Override
  public Intent obtainExternalGroupManagerActivityIntent(Activity curActivity, long conversationId)
  {
    Intent intent = new Intent();
    intent.setClass(curActivity, ExternalGroupManagerActivity.class);
    intent.putExtra("conversation_id", new ConversationID(conversationId));
    return intent;
  }

  @Override
  public Intent obtainFaceRecognitionIntent(Context context, boolean bGroupOrSaas, long conversationId, long messageId, int status)
  {
    return CustomCameraActivity.obtainIntent(context, bGroupOrSaas, conversationId, messageId, status);
  }

  @Override
  public Intent obtainIntentByImageFileIds(String[] imageFileIds, int curIndex, boolean isSupportSendMsg)
  {
    return ShowImageController.obtainIntentByFileIds(imageFileIds, curIndex, isSupportSendMsg);
  }

  @Override
  public Intent obtainIntentByImageMsgId(long convId, long serverIds, long localId, long entryMsgServerId, int entryMsgId)
  {
    return ShowImageController.obtainIntentByMsgId(convId, serverIds, localId, entryMsgServerId, entryMsgId);
  }

  /**
   * The image list travels through the ImageDataListBuilder singleton, not through the Intent. It
   * is stored when the Intent is built, keyed by the launch action type.
   */
  @Override
  public Intent obtainIntentByParam(Context context, ImageShowParam showParam)
  {
    Intent intentImageController = new Intent(context, ShowImageController.class);
    intentImageController.putExtra("popupAnimation", showParam.popupAnimation);
    intentImageController.putExtra("launch_action_type", showParam.launchActionType);
    intentImageController.putExtra("image_message_from_type", showParam.imageMessageFromType);
    intentImageController.putExtra("OFF_SCREEN_PAGE_LIMIT", showParam.offScreenPageLimit);
    intentImageController.putExtra("original_file_name", showParam.originalFileName);
    intentImageController.putExtra("OFF_SCREEN_PAGE_LIMIT", showParam.offScreenPageLimit);
    intentImageController.putExtra("has_top_bar", showParam.hasTopBar);
    intentImageController.putExtra("animate_type", showParam.animateType);
    intentImageController.putExtra("water_mask", showParam.waterMask);
    intentImageController.putExtra("show_index", showParam.showIndex);
    intentImageController.putExtra("video_show_delete_btn", showParam.videoShowDeleteBtn);
    intentImageController.putExtra("video_show_delete_confirm_dialog", showParam.videoShowDeleteConfirmDialog);
    intentImageController.putExtra("hide_cloud_disk_file_desc_tips", showParam.hideCloudDiskFileDescTips);
    intentImageController.putExtra("bottom_btn_title", showParam.bottomBtnTitle);
    intentImageController.putExtra("extra_show_long_click_menu", showParam.showLongClickMenu);
    // The callback is stored as the value ActivityResultCodec.encode returns, not as the object
    // itself.
    intentImageController.putExtra("bottom_btn_action_callback", ActivityResultCodec.encode(showParam.bottomBtnActionCallback));
    intentImageController.putExtra("extra_nav_to_edit", showParam.navToEdit);
    intentImageController.putExtra("image_message_action_type", showParam.imageMessageActionType);
    intentImageController.putExtra("image_url_array_init_index", showParam.imageUrlArrayInitIndex);
    ImageDataListBuilder.getInstance().setImageData(showParam.imageDataList, showParam.launchActionType);
    return intentImageController;
  }

    @Override // com.tencent.wework.msg.api.IMsg
    public void reset() {
        // The conversation cache and the message manager are cleared first, and the engine is
        // reset last.
        ConversationEngine.getInstance().clearCache();
        MessageManager.getInstance().clearCache();
        ConversationEngine.getInstance().reset();
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public Intent obtainIntent_ShowImageByImagePath(Context ctx, String path, long msgId, long seq, long timetamp, long date, int from, boolean bToEditPage) {
        Intent intent = ShowImageController.obtainIntentByPath(ctx, path, msgId, seq, 0L, date, from, null);
        intent.putExtra("extra_nav_to_edit", bToEditPage);
        return intent;
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public Intent obtainIntent_ShowImageByImageFileId2(String imageId, String middleImageId, String largeImageId, long msgId, long seq, byte[] fileAesKey, boolean original, long date, long fileSize, int from, int imageType, byte[] thumbKey, byte[] midKey, byte[] largeKey, byte[] originalKey, int compressType, boolean bToEditPage, String webUrl) {
        // This file-id variant always passes an empty local path. The raw AES key travels as a
        // separate "file_aeskey" extra, added on top of the intent that the other variant builds.
        Intent intent = obtainIntent_ShowImageByImageFileId(imageId, middleImageId, largeImageId, msgId, seq, "", original, date, fileSize, from, imageType, thumbKey, midKey, largeKey, originalKey, compressType, bToEditPage, webUrl);
        intent.putExtra("file_aeskey", fileAesKey);
        return intent;
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public Intent obtainIntent_ShowImageByImageFileId(String imageId, String middleImageId, String largeImageId, long msgId, long seq, String filePath, boolean original, long date, long fileSize, int from, int imageType, byte[] thumbKey, byte[] midKey, byte[] largeKey, byte[] originalKey, int compressType, boolean bToEditPage, String webUrl) {
        Intent intent = ShowImageController.obtainIntentByFileId(imageId, middleImageId, largeImageId, msgId, seq, filePath, original, date, fileSize, from, imageType, thumbKey, midKey, largeKey, originalKey, compressType, true);
        intent.putExtra("extra_nav_to_edit", bToEditPage);
        intent.putExtra("image_url", webUrl);
        return intent;
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public Intent obtainShowImageIntent(Activity activity, String image_id, int launchActionType, int fromType, boolean isShowTopBar, boolean bNewTask, boolean isAction) {
        Intent intent = new Intent(activity, ShowImageController.class);
        intent.putExtra("image_id", image_id);
        intent.putExtra("launch_action_type", launchActionType);
        intent.putExtra("image_message_from_type", fromType);
        intent.putExtra("has_top_bar", isShowTopBar);
        if (bNewTask) {
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK (0x10000000). It is added only when the
            // caller asks for a new task.
            intent.addFlags(268435456);
        }
        if (isAction) {
            // The action is set only on request. Without it, the intent is explicit and names
            // ShowImageController alone.
            intent.setAction("com.tencent.wework.showImage");
        }
        return intent;
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void obtainIntentForConvData_ExternalGroupManagerDistributeActivity(Activity activity, Conversation conversation, String stepChannel, byte[] distributeList, String defaultGroupName, String heardersString, boolean isFromGroupCreate) {
        ExternalGroupManagerDistributeFragment.Companion.start(activity, conversation, stepChannel, distributeList, defaultGroupName, heardersString, isFromGroupCreate);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public Intent obtainIntent_ShowHighLightCodeActivity(Activity activity, String code, int language) {
        ShowHighLightCodeActivity.Args args = new ShowHighLightCodeActivity.Args();
        args.code = code;
        // The numeric language id is resolved through the CodeLanguage map before being stored in
        // the args.
        args.language = (CodeLanguage) CodeLanguage.getCodeLanguageMap().get(language);
        return ShowHighLightCodeActivity.obtainIntent(WwUtil.appContext, args);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public Intent obtainIntentForConvData_ExternalGroupManagerEntranceSettingActivity(Context context, Conversation conversation, String initHeaders, byte[] defaultGroupIds) {
        return ExternalGroupManagerEntranceSettingActivity.buildLaunchIntent(context, ExternalGroupManagerEntranceSettingActivity.class, conversation, initHeaders, defaultGroupIds);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public Intent obtainIntentForConvData_ExternalGroupManagerEntranceNotEditSettingActivity(Context context, Conversation conversation, String initHeaders, byte[] defaultGroupIds) {
        return ExternalGroupManagerEntranceNotEditSettingActivity.obtainLaunchIntent(context, ExternalGroupManagerEntranceNotEditSettingActivity.class, conversation, initHeaders, defaultGroupIds);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public Intent obtainIntent_AppConversationMenuActivity(Context context, long businessId) {
        Intent intent = new Intent(context, CommonAppConvMenuActivity.class);
        intent.putExtra("extra_common_app_businessid", businessId);
        return intent;
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public Intent obtainIntent_AppConversationMenuNoEnterAppActivity(Context context, long businessId) {
        Intent intent = new Intent(context, CommonAppConvMenuHideEnterAppActivity.class);
        intent.putExtra("extra_common_app_businessid", businessId);
        return intent;
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public Intent obtainIntentCustomCameraActivity(Activity activity, CustomCameraActivity_Param param, boolean needCompress, String compressQuality, int compressBitrate, int compressFps, float compressResolution) {
        Intent intent = new Intent(activity, CustomCameraActivity.class);
        intent.putExtra("key_camera_scenes", 2);
        intent.putExtra("key_camera_is_from_jsapi", param.isFromJsapi);
        intent.putExtra("param", param);
        intent.putExtra("key_video_need_compress", needCompress);
        intent.putExtra("key_video_compress_quality", compressQuality);
        intent.putExtra("key_video_compress_bitrate", compressBitrate);
        intent.putExtra("key_video_compress_fps", compressFps);
        intent.putExtra("key_video_compress_resolution", compressResolution);
        return intent;
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public String parseAsStringMessage(byte[] content) {
        return MessageItem.parseAsStringMessage(content);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public WwRichmessage.AppCardMessage parseAsAppCardMessage(byte[] content) {
        return MessageItem.parseAsAppCardMessage(content);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public WwRichmessage.NewsMsg parseAsNewsMsg(WwMessage.Message msg) {
        return MessageItem.parseAsNewsMsg(msg);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public ExtraLinkProto.ExtraMessageLink parseAsExtraMessageLink(WwMessage.Message msg) {
        return MessageItem.parseAsExtraMessageLink(msg);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public WwRichmessage.API_MeetingCard parseAsMeetingCard(byte[] content) {
        return MessageItem.parseAsMeetingCard(content);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public WwRichmessage.API_TextCard parseAsTextCard(byte[] content) {
        return MessageItem.parseAsTextCard(content);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public WwRichmessage.API_RichMsg parseAsRichMessage(byte[] content) {
        return MessageItem.parseAsRichMessage(content);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public CharSequence parseAtMessage(WwRichmessage.AtMessage atMsg, Paint textPaint) {
        return MessageItem.parseAtMessage(atMsg, textPaint);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public WwRichmessageBase.RichMessage parseRichMessage(Intent intent) {
        return MessageManager.parseRichMessageExtra(intent);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void preRequestFileMessageList(long conversationId, Message msg, int count, boolean isReverse, FileListCallback listener) {
        MessageManager.getInstance().preRequestFileMessageList(conversationId, msg, count, isReverse, listener);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void onActivityResult_CollectionPreviewActivity(Activity activity, Intent data, int requestCode, WwRichmessage.FileMessage fileMessage, String fileInfo) {
        // Only request code 102 is handled. Any other code returns without reading the intent.
        if (requestCode == 102) {
            List<User> users = new ArrayList<>();
            // Contacts of type 1 are users and are gathered for conversation lookup. Type 3 items
            // are sent to straight away, using their item id as the conversation id. Every other
            // type is skipped.
            IContactItem[] items = ContactChooseService.get().getSelectedResultFromIntent(data);
            SendOptions sendOptions = new SendOptions(MessageManager.parseRichMessageExtra(data));
            sendOptions.readFromIntent(data, "select_extra_key_message_source_type");
            // The rich message is taken out and then cleared from the options. Each send below
            // passes it as its own argument, alongside options that no longer carry it.
            WwRichmessageBase.RichMessage richMessage = sendOptions.getRichMessage();
            sendOptions.setRichMessage(null);
            for (IContactItem contactItem : items) {
                int ctype = contactItem.getType();
                if (ctype != 1) {
                    if (ctype == 3) {
                        long id = contactItem.getItemId();
                        sendCsvFile(activity, id, fileMessage, fileInfo);
                        // The rich message goes out only after the file send to the same
                        // conversation has been started, and only when the intent carried one.
                        if (richMessage != null) {
                            MessageManager.sendRichTextMessage(activity, id, richMessage, sendOptions, null);
                        }
                    }
                } else {
                    users.add(contactItem.getUser());
                }
            }
            // Op 0 or -1 puts every chosen user into one shared conversation through a single
            // createConversation call. Any other op gives each user a separate one-to-one
            // conversation. For example, three users with op 0 make one call with a three-user
            // array, while op 1 makes three calls with one user each.
            int recentForwardMessageOp = ContactChooseService.get().getForwardOpTypeFromIntent(data);
            if (!WwUtil.isEmpty(users)) {
                if (recentForwardMessageOp == 0 || recentForwardMessageOp == -1) {
                    User[] userArray = (User[]) users.toArray(new User[users.size()]);
                    ICommonConversationOperateCallback listener = new ICommonConversationOperateCallback() {
                        @Override // com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback
                        public void onResult(int result, Conversation conversation, String selectedUserNames) {
                            // Results 0 and 6 both count as success. A success with a null
                            // conversation sends nothing and shows no error. Any other result goes
                            // to the shared error display.
                            if (result == 0 || result == 6) {
                                if (conversation != null) {
                                    // The listener runs later. It captures activity, file message,
                                    // info text, rich message and options from the enclosing call,
                                    // so these must stay usable until the conversation lookup
                                    // completes.
                                    MsgApiImpl.this.sendCsvFile(activity, ConversationItem.getLocalId(conversation), fileMessage, fileInfo);
                                    if (richMessage != null) {
                                        MessageManager.sendRichTextMessage(activity, ConversationItem.getLocalId(conversation), richMessage, sendOptions, null);
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            ConversationEngine.getInstance();
                            ConversationEngine.showCreateConversationError(activity, result, selectedUserNames, Boolean.TRUE);
                        }
                    };
                    ConversationEngine.getInstance().createConversation(userArray, listener);
                    // Returning here keeps the per-user loop below from running, so each selected
                    // user gets the file once, not twice.
                    return;
                }
                // Every user gets a separate listener. A failure for one user shows its own error
                // and does not stop the sends to the others.
                for (User user : users) {
                    User[] userArray = {user};
                    ICommonConversationOperateCallback listener = new ICommonConversationOperateCallback() {
                        @Override // com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback
                        public void onResult(int result, Conversation conversation, String selectedUserNames) {
                            if (result == 0 || result == 6) {
                                if (conversation != null) {
                                    MsgApiImpl.this.sendCsvFile(activity, ConversationItem.getLocalId(conversation), fileMessage, fileInfo);
                                    if (richMessage != null) {
                                        MessageManager.sendRichTextMessage(activity, ConversationItem.getLocalId(conversation), richMessage, sendOptions, null);
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            ConversationEngine.getInstance();
                            ConversationEngine.showCreateConversationError(activity, result, selectedUserNames, Boolean.TRUE);
                        }
                    };
                    ConversationEngine.getInstance().createConversation(userArray, listener);
                }
            }
        }
    }

    /**
     * Sends the stored file to a local conversation id. If no cached ConversationItem exists for
     * the id, it returns without sending and without reporting anything, even though the message
     * has already been built.
     */
    public void sendCsvFile(Activity activity, long cid, WwRichmessage.FileMessage rawFileMsg, String briefName) {
        Message message = MessageManager.buildMessage(15, rawFileMsg);
        ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(cid);
        if (conversationItem == null) {
            return;
        }
        MessageManager.sendMessage(activity, conversationItem.getConversation(), message, null, new ISendMessageCallback() {
            @Override // com.tencent.weworklocal.foundation.callback.ISendMessageCallback
            public void onProgress(Message msg, long uploadedBytes, long totalBytes) {
            }

            @Override // com.tencent.weworklocal.foundation.callback.ISendMessageCallback
            public void onResult(int errCode, Conversation conversation, Message msg) {
                if (errCode == 0) {
                    SS.report(79503303, "form_forward", 1);
                    ToastUtil.show(briefName, 0);
                }
            }
        });
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void onFavoriteFileSelected(final Activity activity, WwRichmessage.FileMessage fileMessage, long conversationId, boolean isForwardToPtPersonalSpace, ForwardDialogListener listener) {
        String okText = WwUtil.getString(StringRes10.dialog_ok);
        String cancelText = WwUtil.getString(StringRes10.dialog_cancel);
        String title = WwUtil.getString(StringRes10.forward_dialog_title);
        final CommonDialogUtil.Param param = new CommonDialogUtil.Param();
        param.setCanCancelOutside(false);
        param.setTitle(title);
        // A null file name becomes empty, so the dialog text and the doc title derived from it are
        // never null.
        param.setTextInfo(StringChecks.nullToEmpty(fileMessage.fileName));
        param.setOkText(okText);
        param.setCancelText(cancelText);
        ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (conversationItem == null) {
            Logger3.logAssert("MsgApiImpl", "onFavoriteFileSelected conversationItem == null");
            return;
        }
        CommonDialogUtil.Param.PhotoImageKeys keys = new CommonDialogUtil.Param.PhotoImageKeys(conversationItem.getPhotoUrlList(), conversationItem.isGroupOrSaas(), conversationItem.getPhotoType());
        keys.setDesc(conversationItem.getName());
        param.addPhotoImage(keys);
        DocForwardParams docForwardParams = new DocForwardParams();
        docForwardParams.docCreatorVid = conversationItem.getCreatorId();
        docForwardParams.docId = "";
        // The file id is filled only when forwarding to the personal space. Otherwise it keeps its
        // default, and the empty-id check in onReady then hides the file tips.
        if (isForwardToPtPersonalSpace) {
            docForwardParams.fileId = StringUtil.bytesToString(fileMessage.extra);
            Logger3.v("MsgApiImpl", "ww306_support_file_tracing fileId", docForwardParams.fileId);
        }
        // This is the file name already turned to empty for null, so the doc title is never null.
        docForwardParams.docTitle = param.getTextInfo();
        docForwardParams.thumbUrl = "";
        docForwardParams.docType = 0;
        docForwardParams.isFile = true;
        // The forward dialog only appears once the doc params are ready. Every setting on param
        // that is read in onReady must be in place before this call.
        CollectUrlChecker.get().getDocForwardParams(docForwardParams, new IOnDocForwardParamsReady() {
            @Override // com.tencent.wework.wedoc.api.IOnDocForwardParamsReady
            public void onReady(DocForwardParams params) {
                param.setDocForwardParams(params);
                param.setDocPermissionMsg(true);
                // File tips are shown only when the finished params carry a non-empty fileId.
                param.setShowQyFileTips(StringChecks.isNotEmpty(params.fileId));
                ForwardDialogUtil.startForwardDialog(activity, param, listener);
            }
        });
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void previewDynamicExpressionFromMixedDetailView(Activity activity, IMsgItem msgItem) {
        MessageListDynamicExpressionBaseItemView.startPreviewActivity(activity, MultipleMessageExpressionPreviewAcitivty.class, MessageItem.safeCast(msgItem));
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void previewLocationFromMultiMessage(Activity activity, IMsgItem msgItem) {
        LocationMessageItem locMsgItem = (LocationMessageItem) WwUtil.cast(msgItem);
        AttendanceHelper.get().startMultipleMessageShowLocationActivity(activity, locMsgItem, 1, locMsgItem.getLocationDataItem());
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public boolean previewMultiMessageImage(Context context, IMsgItem msgItem, IMsgItem childMsgItem) {
        return MessageManager.previewMultiMessageImage(context, MessageItem.safeCast(msgItem), MessageItem.safeCast(childMsgItem));
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public boolean sendImageMessage(long conversationId, String filePath, int scene, SendOptions sendOptions, ISendMessageCallback callback) {
        return MessageManager.getInstance().sendImageMessage(conversationId, filePath, scene, 0, sendOptions, callback);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public boolean sendFileMessage(Context context, long conversationId, String filePath, boolean needOrignal, SendOptions opt) {
        return MessageManager.getInstance().sendFileMessage(context, conversationId, filePath, needOrignal, opt);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public Intent obtainIntent_MultiCorpNotificationActivity(Context ctx, Params params) {
        // When the new conversation list fragment is supported, the V2 notification screen is
        // used. Otherwise the older screen is used.
        if (isSupportNewConversationListFragment()) {
            return MultiCorpNotificationActivityV2.Companion.obtainIntent(ctx, params);
        }
        return MultiCorpNotificationActivity.obtainIntent(ctx, params);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void openH5Url(String url) {
        // Null or empty URLs are ignored, since TextUtils.isEmpty covers both.
        if (!TextUtils.isEmpty(url)) {
            new H5Opener(null).open(url);
        }
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void previewVideoForMail(Activity activity, Object attachInfo) {
        // attachInfo must be an AttachInfo. Any other type throws a ClassCastException here,
        // before anything is shown.
        AttachInfo info = (AttachInfo) attachInfo;
        List<ImageDataItem> imageItems = new ArrayList<>();
        MailVideoItem mailVideoItem = new MailVideoItem(info, 1);
        imageItems.add(mailVideoItem);
        // The single video item is handed to the shared list builder before the viewer intent is
        // started.
        ImageDataListBuilder.getInstance().setDataList(imageItems);
        Intent intent = ShowImageController.obtainVideoIntent(activity, mailVideoItem.getPath(), "", mailVideoItem.getVideoPath(), "", mailVideoItem.getSize(), mailVideoItem.getEncryptSize(), new byte[0], mailVideoItem.getContentType(), 4, mailVideoItem.getEncryptInfo().mEncryptKey, mailVideoItem.getEncryptInfo().mRandomKey, mailVideoItem.getEncryptInfo().mSessionId, false);
        WwUtil.startActivity(activity, intent);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void previewVideoForCollection(Context context, WwRichmessage.VideoMessage videoMessage, int videoWidth, int videoHeight, boolean needMosaic, String videoPreviewPath, String extraSrcLocalPath, String extraKey, String extraIV, byte[] mid) {
        List<ImageDataItem> imageItems = new ArrayList<>();
        VideoCollectionItem collectionItem = new VideoCollectionItem(videoMessage, videoWidth, videoHeight);
        collectionItem.setNeedMosaic(needMosaic);
        imageItems.add(collectionItem);
        // As with mail video, the one-item list is registered with the builder before the viewer
        // intent is started.
        ImageDataListBuilder.getInstance().setDataList(imageItems);
        Intent intent = ShowImageController.obtainVideoIntent(context, videoPreviewPath, extraSrcLocalPath, extraKey, extraIV, videoMessage.size, MessageItem.getFileEncryptSize(videoMessage), mid, videoHeight, videoWidth, videoMessage.encryptKey, videoMessage.randomKey, videoMessage.sessionId, false);
        WwUtil.startActivity(context, intent);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void previewWxApp_CustomerServiceCreateGroupSendMsgActivity(Context context, LinkMessageProto.LinkMessage msg) {
        WeAppMessageProto.WeAppMessage wxApp = getWeAppMessage(msg);
        // A link message that does not yield a WeAppMessage is ignored without feedback.
        if (wxApp != null) {
            try {
                // The Activity cast sits inside the try. A Context that is not an Activity
                // therefore throws a ClassCastException, which is swallowed, and nothing is
                // launched. Any failure in building or launching the route is dropped the same
                // way.
                Router.get().obtain(wxApp.username, wxApp.appid).pkgType(wxApp.pkginfoType).version(wxApp.version).enterPath(wxApp.pagepath).visitScene(AppBrandVisitScene.transformScene(LinkMessageConverter.buildSceneNote(wxApp.appid, wxApp.pagepath), 1123)).fromScene(IdKey_78503230.FromScene.BIZ).observeOn(AppBrandManager.get().new_WebUrlFutureCallback((Activity) context, StringChecks.nullToEmpty(msg.linkUrl))).launch(context);
            } catch (Exception e) {
            }
        }
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void previewWxApp(Context context, WeAppMessageProto.WeAppMessage wxApp, String h5Url) {
        if (wxApp != null) {
            try {
                // Same route as the link-message variant, but the fallback web URL comes from the
                // caller instead of the link's URL. Exceptions, including a failed Activity cast,
                // are swallowed here too.
                Router.get().obtain(wxApp.username, wxApp.appid).pkgType(wxApp.pkginfoType).version(wxApp.version).enterPath(wxApp.pagepath).visitScene(AppBrandVisitScene.transformScene(LinkMessageConverter.buildSceneNote(wxApp.appid, wxApp.pagepath), 1123)).fromScene(IdKey_78503230.FromScene.BIZ).observeOn(AppBrandManager.get().new_WebUrlFutureCallback((Activity) context, h5Url)).launch(context);
            } catch (Exception e) {
            }
        }
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public boolean onclick_EnterpriseCustomerMassMessageDetialHeaderView(Context context, IMsgItem msgItem) {
        // Returns true whenever the item type is handled, whether it is an image, a link or a
        // video. A link item whose entity is null still returns true without opening anything. Any
        // other type returns false, so the caller can handle it.
        if (msgItem instanceof ImageMessageItem) {
            ImageMessageItem imageMsgItem = (ImageMessageItem) msgItem;
            previewImage(context, imageMsgItem);
            return true;
        } else if (msgItem instanceof LinkMessageItem) {
            LinkMessageItem linkMsgItem = (LinkMessageItem) msgItem;
            LinkMessageProto.LinkMessage linkMsg = linkMsgItem.getMessageEntity();
            if (linkMsg == null) {
                return true;
            }
            // A link that is a mini program message opens the mini program. Every other link opens
            // as a URL.
            if (MessageItem.isWeiXinAppMsg(linkMsg)) {
                previewWxapp(context, linkMsgItem);
            } else {
                previewUrl(context, linkMsgItem);
            }
            return true;
        } else if (msgItem instanceof VideoMessageItem) {
            previewVideo_CustomerServiceCreateGroupSendMsgActivity((VideoMessageItem) msgItem);
            return true;
        } else {
            return false;
        }
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void openPreviewByFileCheck_FileCheckUtil(long conversationId, IMsgItem msgItem, Runnable pluginRunnable) {
        FileCheckUtil.openPreview(conversationId, MessageItem.safeCast(msgItem), pluginRunnable);
    }

    @Override // com.tencent.wework.msg.api.IMsg
    public void preLoadBizMailHistoryMessage(boolean isNewMail) {
        try {
            WwLog.log("MsgApiImpl", "preLoadBizMailHistoryMessage isNewMail: " + isNewMail);
            LocalJNI.ConversationKeyList list = new LocalJNI.ConversationKeyList();
            list.converationKeyList = new LocalJNI.ConversationKey[1];
            // The list always holds exactly one key. Which key it is depends on isNewMail.
            list.converationKeyList[0] = new ConversationID(3, isNewMail ? 11008L : 10004L).toConversationKey();
            ConversationService.getService().GetConversationListByKey(list, new IConversationListCallback() {
                @Override // com.tencent.weworklocal.foundation.callback.IConversationListCallback
                public void onResult(int result, Conversation[] convlist) {
                    WwLog.log("MsgApiImpl", "getMessageList errorCode is " + result);
                    // A null or empty result list, or a null first conversation, ends the preload
                    // with only a log entry.
                    if (convlist == null || convlist.length == 0) {
                        WwLog.log("MsgApiImpl", "getMessageList onResult is null");
                        return;
                    }
                    Conversation conversation = convlist[0];
                    if (conversation == null) {
                        WwLog.log("MsgApiImpl", "getMessageList mailConversation is null");
                        return;
                    }
                    WwMessage.Message msg = conversation.getLastMessage();
                    // History is requested only when the conversation has no last message yet. If
                    // a last message already exists, only its id is logged.
                    if (msg != null) {
                        WwLog.log("MsgApiImpl", "getMessageList fetchLastMessage msg id is " + msg.id);
                        return;
                    }
                    ConversationService.getService().GetHistoryMessage(conversation, null, 15, false, null);
                }
            });
        } catch (Exception ex) {
            WwLog.log("MsgApiImpl", "preLoadMailHistoryMessage exception e is " + ex);
        }
    }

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
                        // The plain text is passed through StringUtil.toUtf8Bytes before it
                        // becomes the message body. The content type is set on the proto before it
                        // is wrapped in a Message.
                        msg.content = StringUtil.toUtf8Bytes(content);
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

            String infoStr = TextUtils.concat((CollectUrlChecker.getInstance().getDocTypeDesc(type)) , mOrgPublicText).toString();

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
		int label = 1;
		for (ShareImageInfo imageInfo : sharePicPathList) {
			// Only sourceType 0 builds an encrypted local-file entry carrying the AES key and file
			// key. Every other value, including unknown ones, is shown as a URL image.
			if (imageInfo.sourceType == 0) {
				MsgEncryptPack encryptPack = new MsgEncryptPack();
				encryptPack.mAesKey = imageInfo.aesKey;
				// The trailing 11 matches image_message_from_type 11 set on the Intent below and
				// the 11 in the URL branch. Change them together.
				imageData = new FileImageShowData(imageInfo.path, null, null, imageInfo.fileKey, 0L, true, 14, encryptPack, null, 11);
				imageData.setLabel(String.valueOf(label++));
				dataList.add(imageData);
			} else {
				urlImageShowData = new UrlImageShowData(imageInfo.path, 0L, 0L, 0L, 0L, 11);
				dataList.add(urlImageShowData);
				urlImageShowData.setLabel(String.valueOf(label++));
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

    @Override
    public IMsgItem createItem(IMsgItem imi, WwConversation.Conversation conv, Message msg) {
        // The interface item is converted to MessageItem before it is handed to
        // MessageItem.createItem.
        MessageItem item = MessageItem.safeCast(imi);
        return MessageItem.createItem(item, conv, msg);
    }

    @Override
    public WwMessageLimit.MessageLimitResp doLimitMessageLimit_MessageLimitManager(long cid, IMsgItem imi, IMsgItem fiMsgItem, boolean showTip) {
        // Both the message and the forwarded item are converted before the limit check. The result
        // comes back unchanged from MessageLimitChecker.
        MessageItem msgItem = MessageItem.safeCast(imi);
        MessageItem forwardItem = MessageItem.safeCast(fiMsgItem);
        return MessageLimitChecker.getInstance().getLimitResp(cid, msgItem, forwardItem, showTip);
    }

    @Override
    public void drawGroupNotificationCard(BaseLinearLayout content, ArrayList<RoomDocNoticeProto.RoomDocNoticeItem> cardItems, Context ct, boolean isSetAction, Long firstConfirmTime, boolean isTypeRoomnotice) {
        // A fresh MessageItem is built on every call only to carry the remote id and flag into
        // drawCard. Nothing stores it or ties it to a conversation.
        MessageItem item = new MessageItem();
        // When isTypeRoomnotice is false, the item keeps its default remote id and flag, and
        // firstConfirmTime is not read.
        if (isTypeRoomnotice) {
            item.setRemoteId(firstConfirmTime);
            // 0x40000000: marks the temporary item as a room notice
            item.setFlag(1073741824);
        }
        // The empty list and map are new on every call, so nothing drawCard puts into them
        // outlives the call.
        GroupNotificationCardHelper.instance.drawNotificationCard(content, cardItems, ct, new ArrayList<>(), new HashMap<>(), isSetAction, item);
    }

    @Override
    public void formatExpressionText(Spannable text, float textsize) {
        QuoteTextHelper.formatText(text, textsize);
    }

    @Override
    public boolean forwardImageMessageByLocalPath(Context ctx, User[] toUsers, String imgPath, ICommonConversationOperateCallback rpcCallback) {
        return MessageManager.forwardImageByLocalPath(ctx, toUsers, imgPath, rpcCallback);
    }

    @Override
    public CharSequence generateContent(RoomTipProto.RoomTipsList roomTipsList, long cid) {
        return MessageItem.generateContent(roomTipsList, cid);
    }

    @Override
    public CharSequence generateSummary(LinkMessageProto.LinkMessage linku, boolean parseAsContent) {
        return MessageItem.generateSummary(linku, parseAsContent);
    }

    @Override
    public String getAppInfo(Message message) {
        return MessageItem.getAppInfo(message);
    }

    @Override
    public int getConversationType(WwMessage.Message msg) {
        return MessageItem.getConversationType(msg);
    }

    @Override
    public long getFileEncryptSize(WwRichmessage.VideoMessage video) {
        // A null video reports a size of 0 instead of throwing.
        if (null == video)
            return 0;
        // An encryptSize of 0 means no encrypted size was set, so the plain size is used. For
        // example, encryptSize 0 with size 2048 gives 2048, while encryptSize 2064 gives 2064
        // whatever size holds.
        return video.encryptSize != 0 ? video.encryptSize : video.size;
    }

    @Override
    public int getFlag(WwMessage.Message msg) {
        return MessageItem.getFlag(msg);
    }

    @Override
    public String getForwardMessageTitle(String itemTitle, String itemContent) {
        return MessageItem.getForwardMessageTitle(itemTitle, itemContent);
    }

    @Override
    public String getImageMessageMD5(Message message) {
        return MessageItem.getImageMessageMD5(message);
    }

    @Override
    public long getMessageFlag(WwMessage.Message msg) {
        return MessageItem.getMessageFlag(msg);
    }

    @Override
    public MessageID getMessageID(Message msg) {
        return MessageItem.getMessageID(msg);
    }

    @Override
    public long getMessageId(WwMessage.Message msg) {
        return MessageItem.getMessageId(msg);
    }

    @Override
    public IMsgItem getMessageItem(long cID, long mID, int subID) {
        return MessageManager.getInstance().getMessageItemBySub(cID, mID, subID);
    }

    @Override
    public List<IMsgItem> getMessageList(long cID) {
        // The manager returns MessageItem objects, and these are converted back to the IMsgItem
        // interface for callers.
        return MessageItem.safeCastListInterface(MessageManager.getInstance().getMessageList(cID));
    }

    @Override
    public long getMessageRemoteId(WwMessage.Message msg) {
        return MessageItem.getMessageRemoteId(msg);
    }

    @Override
    public WwMessage.ExtraSourceNet getMessageSourceNet(WwMessage.Message msg) {
        return MessageItem.getMessageSourceNet(msg);
    }

    @Override
    public int getMessageSourceNetStatus(WwMessage.Message msg) {
        return MessageItem.getMessageSourceNetStatus(msg);
    }

    @Override
    public int getMessageType(Message message) {
        return MessageItem.getMessageType(message);
    }

    @Override
    public byte[] getOriginalContent(Message message) {
        return MessageItem.getOriginalContent(message);
    }

    @Override
    public String getPathFromGlideCache(String url) {
        return MessageItem.getPathFromGlideCache(url);
    }

    @Override
    public int getSendTime(WwMessage.Message msg) {
        return MessageItem.getSendTime(msg);
    }

    @Override
    public long getSenderId(WwMessage.Message msg) {
        return MessageItem.getSenderId(msg);
    }

    @Override
    public Intent getStartIntent_MessageListActivity(long cID, long mID, boolean fnotify, boolean fsearch) {
        return MessageListActivity.getStartIntent(cID, mID, fnotify, fsearch);
    }

    @Override
    public UserAbstract getUser(long conversationId, long userId, boolean isDeleted, IGetUserByIdCallback rpcCallback) {
        return ConversationEngine.getInstance().getUser(conversationId, userId, isDeleted, rpcCallback);
    }

    @Override
    public WeAppMessageProto.WeAppMessage getWeAppMessage(IMsgItem item) {
        // Returns null unless the item is a MessageItem whose entity is a LinkMessage. Null, other
        // IMsgItem types and non-link entities all give null.
        if(item instanceof MessageItem){
            MessageItem messageItem = (MessageItem)item;
            if(messageItem.getMessageEntity() instanceof LinkMessageProto.LinkMessage){
                // Hands the link entity to the LinkMessage overload. This method only narrows the
                // type.
                return getWeAppMessage((LinkMessageProto.LinkMessage)messageItem.getMessageEntity());
            }
        }
        return null;
    }

    @Override
    public boolean hasClock(WwMessage.Message msg) {
        return MessageItem.hasClock(msg);
    }

    @Override
    public boolean hasForceReceipt(WwMessage.Message msg) {
        return MessageItem.hasForceReceipt(msg);
    }

    @Override
    public boolean hasReceiption(int contentFlags) {
        return MessageItem.hasReceiption(contentFlags);
    }

    @Override
    public ResourceBaseKey initResourceKey(Mail mail, int ntype) {
        // The concrete ResourceKey is returned through its base type ResourceBaseKey.
        return new ResourceKey(mail, ntype);
    }

    @Override
    public boolean isAnnounce(WwMessage.Message msg) {
        return MessageItem.isAnnounce(msg);
    }

    @Override
    public boolean isAnonymousMessage(WwMessage.Message msg) {
        return MessageItem.isAnonymousMessage(msg);
    }

    @Override
    public boolean isAppAdmin(WwMessage.Message msg) {
        return MessageItem.isAppAdmin(msg);
    }

    @Override
    public boolean isAppConversation(Message msg) {
        return MessageItem.isAppConversation(msg);
    }

    @Override
    public boolean isApply(WwMessage.Message msg) {
        return MessageItem.isApply(msg);
    }

    @Override
    public boolean isAvailable(WwMessage.Message msg) {
        return MessageItem.isAvailable(msg);
    }

    @Override
    public boolean isCalendarSchedule(WwMessage.Message msg) {
        return MessageItem.isCalendarSchedule(msg);
    }

    @Override
    public boolean isClockReminder(WwMessage.Message msg) {
        return MessageItem.isClockReminder(msg);
    }

    @Override
    public boolean isCloseCloudServiceOpenTips(WwMessage.Message msg) {
        return MessageItem.isCloseCloudServiceOpenTips(msg);
    }

    @Override
    public boolean isCodeMessage(IMsgItem item) {
        // A null item is not a code message.
        if (null != item) {
            // Only rich-text items are examined. Every other item type returns false.
            if (item instanceof RichTextMessageItem) {
                MessageItem richItem = (RichTextMessageItem) item;
                // The entity of a RichTextMessageItem is cast to RichMessage. Any other entity
                // type would throw ClassCastException here.
                WwRichmessageBase.RichMessage richMessage = (WwRichmessageBase.RichMessage) richItem.getMessageEntity();
                // Only a rich message with exactly one part can count as code. Zero parts or
                // several parts return false.
                if (richMessage.messages.length == 1) {
                    // The entity is read and cast again here. It is the same object as richMessage
                    // above, so the two must stay in step.
                    return MessageItem.isCodeMessage(((WwRichmessageBase.RichMessage) richItem.getMessageEntity()).messages[0]);
                }
            }
        }
        return false;
    }

    @Override
    public boolean isColleagueBBS(WwMessage.Message msg) {
        return MessageItem.isColleagueBBS(msg);
    }

    @Override
    public boolean isExpired(WwMessage.Message msg) {
        return MessageItem.isExpired(msg);
    }

    @Override
    public boolean isFileMessage(WwRichmessage.FileMessage file) {
        return MessageItem.isFileMessage(file);
    }

    @Override
    public boolean isHadBurn(int flag) {
        return MessageItem.isHadBurn(flag);
    }

    @Override
    public boolean isHistoryForwardMessages(ForwardMessageProto.ForwardMessages forwardMessages) {
        return MessageItem.isHistoryForwardMessages(forwardMessages);
    }

    @Override
    public boolean isImageMessage(WwRichmessage.FileMessage file) {
        return MessageItem.isImageMessage(file);
    }

    @Override
    public boolean isMail(WwMessage.Message msg) {
        return MessageItem.isMail(msg);
    }

    @Override
    public boolean isNewUserItem(WwMessage.Message msg) {
        return MessageItem.isNewUserItem(msg);
    }

    @Override
    public boolean isOutFileSendFail(int msgType) {
        return MessageItem.isOutFileSendFail(msgType);
    }

    @Override
    public boolean isOutgoing(WwMessage.Message msg) {
        return MessageItem.isOutgoing(msg);
    }

    @Override
    public boolean isPVMergeReminder(WwMessage.Message msg) {
        return MessageItem.isPVMergeReminder(msg);
    }

    @Override
    public boolean isPstn(WwMessage.Message msg) {
        return MessageItem.isPstn(msg);
    }

    @Override
    public boolean isReadBurnReading(int flag) {
        return MessageItem.isReadBurnReading(flag);
    }

    @Override
    public boolean isReceiptionAcked(WwMessage.Message msg) {
        return MessageItem.isReceiptionAcked(msg);
    }

    @Override
    public boolean isRedEnvelopeMsg(WwMessage.Message msg) {
        return MessageItem.isRedEnvelopeMsg(msg);
    }

    @Override
    public boolean isRevokeNotrace(Message msg) {
        return MessageItem.isRevokeNotrace(msg);
    }

    @Override
    public boolean isRevoked(Message msg) {
        return MessageItem.isRevoked(msg);
    }

    @Override
    public boolean isRevokedByAck(Message msg) {
        return MessageItem.isRevokedByAck(msg);
    }

    @Override
    public boolean isRoomApplyMessage(int msgContentType) {
        return MessageItem.isRoomApplyMessage(msgContentType);
    }

    @Override
    public boolean isRoomChangeTips(int msgType) {
        return MessageItem.isRoomChangeTips(msgType);
    }

    @Override
    public boolean isRoomNoticeTips(WwMessage.Message msg) {
        return MessageItem.isRoomNoticeTips(msg);
    }

    @Override
    public boolean isSetTopRoomMsg(int msgType) {
        return MessageItem.isSetTopRoomMsg(msgType);
    }

    @Override
    public boolean isTextControl(WwMessage.Message msg) {
        return MessageItem.isTextControl(msg);
    }

    @Override
    public boolean isTextMessage(WwMessage.Message msg) {
        return MessageItem.isTextMessage(msg);
    }

    @Override
    public boolean isUserItem(int f) {
        return MessageItem.isUserItem(f);
    }

    @Override
    public boolean isVoiceMessage(Message message) {
        return MessageItem.isVoiceMessage(message);
    }

    @Override
    public boolean isWechatVideo(int contentType) {
        return MessageItem.isWechatVideo(contentType);
    }

    @Override
    public boolean isWxTimeLine(WwMessage.Message msg) {
        return MessageItem.isWxTimeLine(msg);
    }

    /**
     * Builds the confirmation dialog parameters for forwarding a mini-program card to one
     * conversation. The result is returned as Parcelable so it can travel in an Intent or Bundle.
     * conv is dereferenced at once, so it must not be null.
     */
    @Override
    public Parcelable makeForwardParam_SendMessageToConvIPC(ConversationItem conv, String title, String url, long size, boolean isBatch) {
        CommonDialogUtil.Param param = new CommonDialogUtil.Param();
        param.setTitle(WwUtil.getStringRes(StringRes.forward_dialog_title));

        // Photo, member photos and photo type together let the dialog draw a single or composite
        // avatar for the target conversation.
        CommonDialogUtil.Param.PhotoImageKeys photoImageKeys = new CommonDialogUtil.Param.PhotoImageKeys(conv.getPhotoUrl(), conv.getMemberPhotoUrls(), conv.getPhotoType());
        // The conversation id and display name go with the photo entry, so the dialog can label
        // the target.
        photoImageKeys.setConversationID(conv.getConversationId());
        photoImageKeys.setDesc(conv.getName());
        param.addPhotoImage(photoImageKeys);

        param.setWxaTitle(title);
        param.setWxaThumbUrl(url);
        param.setWxaThumbSize(size);
        // The Wxa flag is always set here. The title, thumb URL and thumb size above are the
        // fields that go with it.
        param.setWxa(true);
        // isBatch is passed straight to setNeedAppendText.
        param.setNeedAppendText(isBatch);
        // The OK and cancel labels are read from string resources on each call.
        param.setOkText(WwUtil.getStringRes(StringRes.dialog_ok));
        param.setCancelText(WwUtil.getStringRes(StringRes.dialog_cancel));

        return param;
    }

    @Override
    public IMsgItem newMessageItem(int contentType) {
        // The item's concrete type is chosen by SpecialMessageHelper from contentType.
        return SpecialMessageHelper.createMessageItem(contentType);
    }

    @Override
    public Intent obtainFaceRecognitionIntent(Context ctx, boolean isFrontCamera, boolean keepScreenOn) {
        return CustomCameraActivity.obtainFaceRecognitionIntent(ctx, isFrontCamera, keepScreenOn);
    }

    @Override
    public Intent obtainIntentByImageFileIds(String[] ids, int index, String activityTitle, ImageDataFunction<ImageDataItem, Activity> loadingDrawable, boolean hideDownloadButton) {
        return ShowImageController.obtainIntentByImageFileIds(ids, index, activityTitle, loadingDrawable, hideDownloadButton);
    }

    @Override
    public Intent obtainIntentByImageMsgId(IMsgItem item, int index) {
        // The conversation id, message id and sub id all come from the same item. A fixed 0L is
        // passed between the message id and the sub id.
        return ShowImageController.obtainIntentByImageMsgId(MessageItem.safeCast(item).getConversationId(), MessageItem.safeCast(item).getId(), 0L, MessageItem.safeCast(item).getSubId(), index);
    }

    @Override
    public void openPreviewByFileCheck_FileCheckUtil(long conversationId, IMsgItem item, IMsgItem checkItem, Runnable runnable) {
        // The IMsg name says "open preview", but this method only calls checkBeforeSend with both
        // converted items and the runnable. Whether and when runnable runs is decided there.
        FileCheckUtil.checkBeforeSend(conversationId, MessageItem.safeCast(item), MessageItem.safeCast(checkItem), runnable);
    }

    @Override
    public WwRichmessage.AppCardMessage parseAsAppCardMessage(WwMessage.Message message) {
        return MessageItem.parseAsAppCardMessage(message);
    }

    @Override
    public ExtraLinkProto.ExtraMessageLink parseAsExtraMessageLink(Message msg) {
        return MessageItem.parseAsExtraMessageLink(msg);
    }

    @Override
    public WwRichmessage.API_MeetingCard parseAsMeetingCard(WwMessage.Message msg) {
        return MessageItem.parseAsMeetingCard(msg);
    }

    @Override
    public WwRichmessage.NewsMsg parseAsNewsMsg(byte[] msg) {
        return MessageItem.parseAsNewsMsg(msg);
    }

    @Override
    public WwRichmessage.API_RichMsg parseAsRichMessage(WwMessage.Message msg) {
        return MessageItem.parseAsRichMessage(msg);
    }

    @Override
    public String parseAsStringMessage(WwMessage.Message msg) {
        return MessageItem.parseAsStringMessage(msg);
    }

    @Override
    public WwRichmessage.API_TextCard parseAsTextCard(WwMessage.Message msg) {
        return MessageItem.parseAsTextCard(msg);
    }

    @Override
    public CharSequence parseAtMessage(ConversationID conversationId, WwRichmessage.AtMessage atMessage, Paint textPaint) {
        return MessageItem.parseAtMessage(conversationId, atMessage, textPaint);
    }

    @Override
    public CharSequence parseRichMessage(long conversationId, WwRichmessageBase.RichMessage richMessage, Paint textPaint) {
        return MessageItem.parseRichMessage(conversationId, richMessage, textPaint);
    }

    @Override
    public boolean sendImageMessage(long cID, String localPath) {
        return MessageManager.getInstance().sendImageMessage(cID, localPath);
    }

    @Override
    public void sendMessage(Context ctx, Conversation conversation, Message message, SendOptions area, ISendMessageCallback rpcCallback) {
        MessageManager.sendMessage(ctx, conversation, message, area, rpcCallback);
    }

    @Override
    public boolean sendTextualMessage(Context ctx, long conversationId, WwRichmessageBase.RichMessage message, SendOptions area, ISendMessageCallback rpcCallback) {
        return MessageManager.sendRichTextMessage(ctx, conversationId, message, area, rpcCallback);
    }

    @Override
    public void startActivityByConversation_MessageListActivity(long conversationId, int openType, boolean openKeyboard) {
        MessageListActivity.startByConversation(conversationId, openType, openKeyboard);
    }

    @Override
    public void startActivityByIdWithoutClearTop_MessageListActivity(long conversationId, long messageId, long subId, int msgType, boolean isFromSearch) {
        MessageListActivity.startByIdWithoutClearTop(conversationId, messageId, subId, msgType, isFromSearch);
    }

    @Override
    public void startActivityById_MessageListActivity(Context ctx, long conversationId, long conversationLocalId, Message message, boolean fnotify, boolean fsearch, boolean rollback, boolean enableProtect, Integer mtype, Integer locFlag) {
        MessageListActivity.startById(ctx, conversationId, conversationLocalId, message, fnotify, fsearch, rollback, enableProtect, mtype, locFlag);
    }

    @Override
    public void startActivityByImagePath(String path) {
        // Every caller gets the same fixed second and third arguments. Only the path varies.
        ShowImageController.startByImagePath(path, "", true);
    }

    @Override
    public boolean startActivityByUser_MessageListActivity(User user, ConversationOptions conversationOptions, boolean highLightAtMessage, int openMode) {
        return MessageListActivity.startByUser(user, conversationOptions, highLightAtMessage, openMode);
    }

    @Override
    public boolean startActivityByUser_MessageListActivity2(User[] user, ConversationOptions conversationOptions, int openMode) {
        return MessageListActivity.startByUsers(user, conversationOptions, openMode);
    }

    @Override
    public void startActivityByVideoId_ShowImageController(String videoId, String videoName, String thumb, long messageId, long conversationId, byte[] encryptkeyThumb, int thumbWidth, int thumbHeight, byte[] encryptkeyDoc, byte[] encryptIV, byte[] fileName, boolean showSaveImageSection, boolean canRotate) {
        // An empty string is inserted after thumb. All other arguments pass through in order.
        ShowImageController.startByVideoId(videoId, videoName, thumb, "", messageId, conversationId, encryptkeyThumb, thumbWidth, thumbHeight, encryptkeyDoc, encryptIV, fileName, showSaveImageSection, canRotate);
    }

    @Override
    public void startActivityByVideoPath_ShowImageController(String localPath, String thumb, long cid, long mid, int subId, boolean hideDownload, long encryptSize, long encryptType, PreviewFileParems$Param extra) {
        ShowImageController.startByVideoPath(localPath, thumb, cid, mid, subId, hideDownload, encryptSize, encryptType, extra);
    }

    @Override
    public void startActivityByWechatData_ShowImageController(WechatImageData imgData, WechatVideoData vdata, String thumb, String videoImgUrl, String videoUrl, String encryptv6, long messageId, long conversationId, byte[] key, int encryptSize, int encryptType, byte[] iv, byte[] fileName, byte[] extra, boolean showSaveImageSection) {
        ShowImageController.startByWechatData(imgData, vdata, thumb, videoImgUrl, videoUrl, encryptv6, messageId, conversationId, key, encryptSize, encryptType, iv, fileName, extra, showSaveImageSection);
    }

    @Override
    public boolean startCommonImagePagerActivity(Activity activity, int pos, String[] url, ImageEncryptPack[] pack, int sourceType, boolean showSaveToAlbumSection, boolean hideDownloadButton, boolean rotateScreen) {
        // A trailing true is always added, so callers cannot choose that last argument.
        return CommonImagePagerActivity.start(activity, pos, url, pack, sourceType, showSaveToAlbumSection, hideDownloadButton, rotateScreen, true);
    }

    @Override
    public void startMessageListActivityByIdWithoutClearTop(long cID, long mID, long fileMsgID, boolean includeReference, MessageListActivity_LocatePositionAction locatePositionAction) {
        MessageListActivity.startByIdWithoutClearTopAndLocate(cID, mID, fileMsgID, includeReference, locatePositionAction);
    }

    @Override
    public void startWechatFileDownloadPreviewActivityFromCollection_WechatFileDownloadPreviewActivity(IMsgItem item, Activity ctx, int rc, Intent transferIntent) {
        // The item is converted to MessageItem before the preview activity receives it.
        WechatFileDownloadPreviewActivity.startFromCollection(MessageItem.safeCast(item), ctx, rc, transferIntent);
    }

    @Override
    public void start_FileDownloadPreviewActivity(Activity a, long conversationId, long messageId, long fileSize, long fileType, int isReference, String fileId, long encryptSize, long encryptVersion, String fileSha, int safeCheck, byte[] safeCheckData, int safeCheckDataSize, byte[] safeCheckKey, byte[] fileKey, byte[] fileIV, byte[] fileAES, boolean hideSaveButton, Intent transferIntent) {
        FileDownloadPreviewActivity.start(a, conversationId, messageId, fileSize, fileType, isReference, fileId, encryptSize, encryptVersion, fileSha, safeCheck, safeCheckData, safeCheckDataSize, safeCheckKey, fileKey, fileIV, fileAES, hideSaveButton, transferIntent);
    }

    @Override
    public LinkMessageProto.LinkMessage[] transformMessage(WwLocalRichMesage.TemplateCard card) {
        return MessageItem.transformMessage(card);
    }

    @Override
    public void trimForwardMessage(ForwardMessageProto.ForwardMessages msg, int scene) {
        // Despite the IMsg name "trim", this hands the whole set to
        // MessageManager.sendForwardMessages with the given scene.
        MessageManager.sendForwardMessages(msg, scene);
    }

    @Override
    public void updateImageDataList(List<ImageDataItem> list, int getImageListSize) {
        // getImageListSize is passed unchanged to the shared ImageDataListBuilder instance, which
        // updates its state from the list.
        ImageDataListBuilder.getInstance().update(list, getImageListSize);
    }

    @Override
    public IMsgItem buildTemp(Long conversationId, WwMessage.Message message) {
        // conversationId is a boxed Long and is passed to buildTemp without any null check here.
        return MessageItem.buildTemp(conversationId, message);
    }

    @Override
    public boolean check_CrossNetworkLimitManager(Context context, ForwardMessageProto.ForwardMessage forwardMessage) {
        // The cross-network check result is returned as is, and the context is passed along for
        // whatever the manager does with it.
        return CrossNetworkLimitManager.getInstance().check(context, forwardMessage);
    }

    @Override
    public IMsgItem buildTemp(Long conversationId, int messageId, byte[] messageNonUserData) {
        return MessageItem.buildTemp(conversationId, messageId, messageNonUserData);
    }

    @Override
    public IMsgItem buildTemp(int messageId, byte[] messageNonUserData) {
        return MessageItem.buildTemp(messageId, messageNonUserData);
    }

    @Override
    public IMsgItem buildTemp(WwMessage.Message message) {
        return MessageItem.buildTemp(message);
    }

    @Override
    public void sendMessage(Context context, Long conversationId, Message msg, SendOptions options, ISendMessageCallback callback) {
        // A null msg always ends the call, but checkSelfExit is asked only when a context is
        // given, so a null context skips that check and goes on to the conversation lookup. On
        // either early return the callback is never called, so a caller waiting on it gets no
        // result.
        if (msg == null || (context != null && checkSelfExit(context, conversationId))) {
            WwLog.log("MsgApiImpl", "sendMessage", "null");
            return;
        }
        final ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(conversationId);
        // An unknown conversationId also returns without calling the callback. The send goes out
        // only through the conversation held by the engine's item, not through the raw id.
        if (conversationItem == null) {
            WwLog.log("MsgApiImpl", "sendMessage", "conversation is nul");
            return;
        }
        MessageManager.sendMessage(context, conversationItem.getConversation(), msg, options, callback);
    }

    @Override
    public void sendMessage(Context context, User[] users, MessageNano messageNano, int msgType, SendOptions options, ISendMessageCallback callback) {
        MessageManager.mergeForwardToUsers(context, users, messageNano, msgType, options, callback);
    }

    @Override
    public void sendMessage(Conversation conversationIds, MessageNano messageNano, int msgType, SendOptions options, ISendMessageCallback callback) {
        MessageManager.sendNanoMessage(conversationIds, messageNano, msgType, options, callback);
    }

    @Override
    public void sendMessage(Conversation conversationIds, MessageNano messageNano, int msgType, ISendMessageCallback callback) {
        // This overload is the one above with null options.
        MessageManager.sendNanoMessage(conversationIds, messageNano, msgType, null, callback);
    }

    @Override
    public boolean sendFileMessage(long conversationIdSource, String filePath, boolean isImg) {
        return MessageManager.getInstance().sendFile(conversationIdSource, filePath, isImg);
    }

    @Override
    public boolean sendFileMessage(long conversationIdSource, byte[] data, byte[] fingerPrint, long isImg) {
        return MessageManager.getInstance().sendFileMessageBytes(conversationIdSource, data, fingerPrint, isImg);
    }

    @Override
    public boolean sendFileMessage(Context context, long conversationId, byte[] data, byte[] sesstionId, byte[] randKey, long fileDataSize, SendOptions options) {
        return MessageManager.getInstance().sendFileWithAesKey(context, conversationId, data, sesstionId, randKey, fileDataSize, options);
    }

    @Override
    public boolean sendFileMessage(Context context, long conversationId, byte[] data, byte[] sesstionId, long fileDataSize, SendOptions options) {
        return MessageManager.getInstance().sendFileBytes(context, conversationId, data, sesstionId, fileDataSize, options);
    }

    @Override
    public boolean sendFileMessage(Context context, long conVerSationId, Message message, String fileData, String aesKey, SendOptions options) {
        return MessageManager.getInstance().sendMessageWithFile(context, conVerSationId, message, fileData, aesKey, options);
    }

    @Override
    public boolean forwardMessage(Context context, User[] users, IMsgItem item, SendOptions options, ISendMessageCallback callback) {
        // This is a plain cast, unlike the safeCast used by the other forward overloads. An
        // IMsgItem that is not a MessageItem throws ClassCastException here.
        return MessageManager.getInstance().forwardToUsers(context, users, (MessageItem) item, options, callback);
    }

    @Override
    public boolean forwardMessage(Context context, User[] users, IMsgItem item, ISendMessageCallback callback) {
        // This overload forwards with null options to the overload that takes SendOptions.
        return forwardMessage(context, users, item, null, callback);
    }

    @Override
    public boolean forwardMessage(Context context, User[] users, List<IMsgItem> itemList, SendOptions options) {
        // The raw List cast checks nothing. Elements are handed on as they are, and a
        // non-MessageItem element only fails where the callee treats it as a MessageItem.
        return MessageManager.getInstance().forwardMessage(context, users, (List) itemList, options);
    }

    @Override
    public boolean forwardMessage(Activity activity, User[] users, IMsgItem item, SendOptions options) {
        // safeCast adapts the IMsgItem for MessageManager. This is the same conversion used by the
        // other Activity-based forward overloads.
        return MessageManager.getInstance().forwardItemWithOp(activity, users, MessageItem.safeCast(item), options);
    }

    @Override
    public boolean forwardMessage(Activity activity, long cid, IMsgItem item, SendOptions options) {
        return MessageManager.getInstance().forwardItem(activity, cid, MessageItem.safeCast(item), options);
    }

    @Override
    public boolean forwardMessage(Activity activity, User[] users, IMsgItem item) {
        return MessageManager.getInstance().forwardItemToUsers(activity, users, MessageItem.safeCast(item));
    }

    @Override
    public boolean forwardMessage(Activity activity, Intent pendingIntent, IMsgItem item) {
        return MessageManager.forwardSingleItem(activity, pendingIntent, MessageItem.safeCast(item));
    }

    /**
     * A null items list becomes an empty list rather than null. Each element goes through
     * safeCast, so the forwarded list has the same size and order as the input.
     */
    @Override
    public boolean forwardMessage(Activity activity, Intent pendingIntent, List<IMsgItem> items, boolean sort, int msgType) {
        List<MessageItem> itemList = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                itemList.add(MessageItem.safeCast(items.get(i)));
            }
        }
        MessageManager.getInstance();
        return MessageManager.forwardMessages(activity, pendingIntent, itemList, sort, msgType);
    }

    @Override
    public boolean forwardMessage(Activity activity, Intent pendingIntent) {
        return MessageManager.handleForwardIntent(activity, pendingIntent);
    }

    @Override
    public void forwardMessage(Context context, Message msg, int conversationType, String name) {
        // The three trailing arguments before the option are always null here. The option is null
        // as well, which makes this the no-option form of the overload below.
        ConversationUtil.forwardMessage(context, msg, conversationType, name, null, null, null);
    }

    @Override
    public void forwardMessage(Context context, Message msg, int conversationType, String name, SelectFactoryConstant$ForwardParam option) {
        // Same as the overload above, except the forward option is passed through.
        ConversationUtil.forwardMessage(context, msg, conversationType, name, null, null, option);
    }

    @Override
    public boolean sendTextualMessage(long cid, WwRichmessageBase.RichMessage textualMessage, SendOptions options, ISendMessageCallback callback) {
        return MessageManager.sendTextualMessage(cid, textualMessage, options, callback);

    }

    @Override
    public boolean sendImageMessage(long cid, String filePath, SendOptions options) {
        return MessageManager.getInstance().sendMessageWithOp(cid, filePath, options);
    }

    /**
     * videoMessage must be non-null because its size and keys are read while building the intent.
     * The shared image data list is replaced by a one-element list holding only this video. That
     * replacement happens before the intent is built and started.
     */
    @Override
    public void previewVideoForCollection(Context context, WwRichmessage.VideoMessage videoMessage, int fromType, int peerType, boolean isCollect, String cid, String collectId, String uniqueKey, String duration, byte[] authData, boolean unused, int callerId) {
        List<ImageDataItem> videoDataItems = new ArrayList<>();
        VideoDataItem videoDataItem = new VideoDataItem(videoMessage, fromType, peerType);
        videoDataItem.setCollect(isCollect);
        videoDataItems.add(videoDataItem);
        ImageDataListBuilder.getInstance().setDataList(videoDataItems);
        Intent intent = ShowImageController.obtainVideoPreviewIntent(context, cid, collectId, uniqueKey, duration, videoMessage.size,
                MessageItem.getFileEncryptSize(videoMessage), authData, peerType, fromType,
                videoMessage.encryptKey, videoMessage.randomKey, videoMessage.sessionId,
                unused);
        // A callerId of zero or below starts the preview with a plain startActivity on the given
        // context. Only a positive callerId goes through WwUtil.startActivityForResult.
        if (callerId > 0) {
            // started for a result, so it must not run in a new task
            intent.setFlags(intent.getFlags() & (~Intent.FLAG_ACTIVITY_NEW_TASK));
            WwUtil.startActivityForResult(context, callerId, intent);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public boolean startActivityByUser_MessageListActivity(User[] users, UserPickParam userPickParam, int type) {
        return MessageListActivity.startByUser(users, userPickParam, type);
    }

    @Override
    public boolean startActivityByUser_MessageListActivity(User user, ChatPickParam chatPickParam, boolean isNewChat, int type, boolean needJump) {
        return MessageListActivity.startByUser(user, chatPickParam, isNewChat, type, needJump);
    }

    @Override
    public boolean startActivityByUser_MessageListActivity(String tips, User[] users, long cid, ChatPickParam chatPickParam, int type) {
        return MessageListActivity.startByUser(tips, users, cid, chatPickParam, type);
    }

    @Override
    public boolean startActivityByUser_MessageListActivity(Context activity, String tips, User[] users, long cid, ChatPickParam chatPickParam, int type) {
        return MessageListActivity.startByUser(tips, users, cid, chatPickParam, type);
    }

    @Override
    public boolean startActivityByUser_MessageListActivity(User[] users, String tips, String from, UserPickParam userPickParam, int type) {
        return MessageListActivity.startByUser(users, tips, from, userPickParam, type);
    }

    /**
     * users must be non-null because its length sizes the copy. The result keeps the same length
     * and index order. Any entry that is not a local User is logged by remote id and left as null
     * at its index, so MessageListActivity.startByUser can receive an array containing null slots.
     */
    @Override
    public boolean startActivityByUser_MessageListActivity(Context activity, String tips, IUser[] users, long cid, UserPickParam userPickParam, int type) {
        User[] newUsers = new User[users.length];
        for (int i = 0; i < users.length; i++) {
            if (users[i] instanceof User) {
                newUsers[i] = (User) users[i];
            } else {
                Logger3.log("MsgApiImpl", "startActivityByUser_MessageListActivity cast IUser to local have saas data",
                        users[i].getRemoteId());
            }
        }
        return MessageListActivity.startByUser(activity, tips, newUsers, cid, userPickParam, type);
    }

    @Override
    public void startActivityByConversation_MessageListActivity(long cvid, boolean isFlash) {
        MessageListActivity.startByConversation(cvid, isFlash);
    }

    @Override
    public void startActivityById_MessageListActivity(Context context, long cvid, long fromMessageId, Message messageCondition, boolean from, boolean isOrigWindow, boolean reverse, boolean byOrder, boolean pvFlag, Integer pvPhysicSelfResourceId, Integer pvPhysicOtherResource) {
        MessageListActivity.startById(context, cvid, fromMessageId, messageCondition, from, isOrigWindow, reverse, byOrder, pvFlag, pvPhysicSelfResourceId, pvPhysicOtherResource);
    }

    @Override
    public boolean isRevoked(int conversationStatus) {
        return MessageItem.isRevoked(conversationStatus);
    }

    @Override
    public boolean isRevokedByAck(int conversationStatus) {
        return MessageItem.isRevokedByAck(conversationStatus);
    }

    @Override
    public boolean isRevokeNotrace(int conversationStatus) {
        return MessageItem.isRevokeNotrace(conversationStatus);
    }

    @Override
    public boolean isReceiptionAcked(int conversationStatus) {
        return MessageItem.isReceiptionAcked(conversationStatus);
    }

    @Override
    public boolean isRedEnvelopeMsg(int conversationStatus) {
        return MessageItem.isRedEnvelopeMsg(conversationStatus);
    }

    @Override
    public boolean isExpired(Message message) {
        return MessageItem.isExpired(message);
    }

    @Override
    public boolean isAnnounce(int msgType, long conversationId) {

        return MessageItem.isAnnounce(msgType, conversationId);
    }

    @Override
    public boolean isMarkDownMessage(int msgType) {
        return MessageItem.isMarkDownMessage(msgType);
    }

    @Override
    public boolean isPVMergeReminder(int msgType) {
        return MessageItem.isPVMergeReminder(msgType);
    }

    @Override
    public boolean isAppConversation(WwMessage.Message message) {
        return MessageItem.isAppConversation(message);
    }

    @Override
    public boolean isDocMsg(IMsgItem messageItem) {
        // A null item is never a document. A non-null item needs a link message, and it counts as
        // a document if that message carries any of the three document extensions or the helper
        // marks it as a collection message.
        if (messageItem == null) return false;

        return messageItem.getLinkMessage() != null && (
                messageItem.getLinkMessage().hasExtension(LinkMessageProto.nEWTCNTDOCUMENTMESSAGE)
                        || messageItem.getLinkMessage().hasExtension(LinkMessageProto.mAILTCNTDOCUMENTMESSAGE)
                        || messageItem.getLinkMessage().hasExtension(LinkMessageProto.mERGEDOCUMENTMESSAGE)
                        || MessageHelper.getInstance().isCollectionMsg(messageItem.getLinkMessage()));
    }

    @Override
    public int getFlag(Message msg) {
        return MessageItem.getFlag(msg);
    }

    @Override
    public WwRichmessageBase.RichMessage parseRichMessage(byte[] rawData) {
        return MessageManager.parseRichMessage(rawData);
    }

    @Override
    public CharSequence parseRichMessage(long cid, WwRichmessageBase.RichMessage message, Paint paint, boolean withClickAction) {
        return MessageItem.parseRichMessage(cid, message, paint, withClickAction);
    }

    @Override
    public String getPathFromGlideCache(FileUrlSource model) {
        return MessageItem.getPathFromGlideCache(model);
    }

    @Override
    public String getPathFromGlideCache(ImageFileId imageFileId) {
        return MessageItem.getPathFromGlideCache(imageFileId);
    }

    @Override
    public WwMessage.ExtraSourceNet getMessageSourceNet(Message msg) {
        return MessageItem.getMessageSourceNet(msg);
    }

    @Override
    public int getMessageSourceNetStatus(ForwardMessageProto.ForwardMessage msg) {
        return MessageItem.getMessageSourceNetStatus(msg);
    }

    @Override
    public boolean hasReceiption(WwMessage.Message message) {
        return MessageItem.hasReceiption(message);
    }

    @Override
    public boolean isImageMessage(WwMessage.Message message) {
        return MessageItem.isImageMessage(message);
    }

    @Override
    public boolean isImageMessage(Message message) {
        return MessageItem.isImageMessage(message);
    }

    @Override
    public boolean isVoiceMessage(WwRichmessage.FileMessage message) {
        return MessageItem.isVoiceMessage(message);
    }

    @Override
    public boolean isOutgoing(Message message) {
        return MessageItem.isOutgoing(message);
    }

    @Override
    public boolean isAvailable(Message message) {
        return MessageItem.isAvailable(message);
    }

    @Override
    public boolean isClockReminder(Message message) {
        return MessageItem.isClockReminder(message);
    }

    @Override
    public CharSequence generateContent(WwRichmessage.ClockArriveMessage message) {
        return MessageItem.generateContent(message);
    }

    @Override
    public CharSequence generateSummary(WwRichmessage.ClockArriveMessage message) {
        return MessageItem.generateSummary(message);
    }

    @Override
    public void formatExpressionText(EditSpanHost editText, Spannable text) {
        MessageManager.applyEmojiSpans(editText, text);
    }

    /**
     * text must be non-null. It is flattened with toString before formatting, so spans already on
     * the input are not passed to ExpressionConfig.formatText.
     */
    @Override
    public CharSequence formatExpressionText(CharSequence text) {
        return ExpressionConfig.formatText(text.toString());
    }

    @Override
    public boolean isWeAppMessage(int msgType) {
        return MessageItem.isWeAppMessage(msgType);
    }

    @Override
    public IMsgItem getMessageItem(long conversationId, long messageId, long clientId, int rnState) {
        return MessageManager.getInstance().getMessageItem(conversationId, messageId, clientId, rnState);
    }

    @Override
    public CharSequence generateSummary(RoomTipProto.RoomTipsList roomTips, long cid) {
        return MessageItem.generateSummary(roomTips, cid);
    }

    /**
     * The items are copied into a new ArrayList. The caller therefore always gets its own mutable
     * List typed as IMsgItem, separate from whatever MessageItem.build returns.
     */
    @Override
    public List<IMsgItem> build(IMsgItem lastItem, WwConversation.Conversation conversation, Message msg) {
        final List<IMsgItem> items = new ArrayList<>();
        items.addAll(MessageItem.build(MessageItem.safeCast(lastItem), conversation, msg));
        return items;
    }

    /**
     * pb is converted twice, once per helper. The file-based list is pushed with 4 first, then the
     * image-based list with 2. Each call gets its own converted list, so the two helpers never
     * share one.
     */
    @Override
    public void globalUpdateImageDataList(List<ForwardMessageProto.ForwardMessage> pb, int type) {
        List<ImageDataItem> itemList = MessageHelper.getInstance().revertForwardMessageToShowImageDataFile(WwUtil.convertList(pb), type);
        MessageHelper.getInstance().updateImageDataList(itemList, 4);
        List<ImageDataItem> itemList2 = MessageHelper.getInstance().revertForwardMessageToShowImageDataImage(WwUtil.convertList(pb), type);
        MessageHelper.getInstance().updateImageDataList(itemList2, 2);
    }

    @Override
    public Point updateScaledImageSize(int width, int height) {
        return MessageListImageBaseItemView.updateScaledImageSize(width, height);
    }

    @Override
    public Intent obtainIntent_ShowImageByImageFileId(String peerId, String name, String authData, long cid, long msgId, String u, boolean sign, long doomTs, long packId, int msgType, int msgStatus, byte[] encryptKey, byte[] randKey, byte[] sessionId, byte[] fingerPrint, int contentLength) {
        // The final argument is always true here. Callers of this method cannot choose it.
        return ShowImageController.obtainIntentByImageFileId(peerId, name, authData, cid, msgId, u, sign, doomTs, packId, msgType, msgStatus, encryptKey, randKey, sessionId, fingerPrint, contentLength, true);
    }

    @Override
    public boolean startActivityByImagePath(String[] imageDataList, int startIndex) {
        return ShowImageController.startByImagePath(imageDataList, startIndex);
    }

    @Override
    public boolean startActivityByImagePath(String[] imageDataList, String[] thumbnailDataList, int startIndex, int listType, boolean retry) {
        return ShowImageController.startByImagePath(imageDataList, thumbnailDataList, startIndex, listType, retry);
    }

    @Override
    public boolean startCommonImagePagerActivity(Activity activity, int startImageIndex, String[] imagePathList, ImageEncryptPack[] imageEncryptPackList, int type, boolean isGroup, boolean needSimpleDialog, boolean canSaveSimple, boolean forForward) {
        return CommonImagePagerActivity.start(activity, startImageIndex, imagePathList, imageEncryptPackList, type, isGroup, needSimpleDialog, canSaveSimple, forForward);
    }

    @Override
    public boolean startCommonImagePagerActivity(Activity activity, int startImageIndex, String[] imagePathList, ImageEncryptPack[] imageEncryptPackList, int type, boolean isGroup, boolean needSimpleDialog, Bundle bundle) {
        return CommonImagePagerActivity.start(activity, startImageIndex, imagePathList, imageEncryptPackList, type, isGroup, needSimpleDialog, bundle);
    }

    @Override
    public boolean startCommonImagePagerActivity(Activity activity, int startImageIndex, String[] imagePathList, ImageEncryptPack[] imageEncryptPackList, int type, boolean isGroup, Bundle bundle) {
        return CommonImagePagerActivity.start(activity, startImageIndex, imagePathList, imageEncryptPackList, type, isGroup, bundle);
    }

    @Override
    public boolean startCommonImagePagerActivity(Activity activity, int startImageIndex, String[] imagePathList, int type, boolean isGroup, boolean needSimpleDialog, boolean canSaveSimple, boolean forForward) {
        return CommonImagePagerActivity.start(activity, startImageIndex, imagePathList, type, isGroup, needSimpleDialog, canSaveSimple, forForward);

    }

    @Override
    public boolean startCommonImagePagerActivity(Activity activity, int startImageIndex, String[] imagePathList, int type, boolean isGroup, boolean needSimpleDialog, boolean canSaveSimple) {
        return CommonImagePagerActivity.start(activity, startImageIndex, imagePathList, type, isGroup, needSimpleDialog, canSaveSimple);
    }

    @Override
    public IMsgItem createItem(IMsgItem old, WwConversation.Conversation conversation, Message msg, int notifyFlag, byte[] nonUserData) {
        // The old item is adapted with safeCast before MessageItem builds the replacement.
        return MessageItem.createItem(MessageItem.safeCast(old), conversation, msg, notifyFlag, nonUserData);
    }

    @Override
    public IMsgItem createBaseItem(IMsgItem old, int rnState, long conversationId, Message msg, int noJump) {
        return MessageItem.createBaseItem(MessageItem.safeCast(old), rnState, conversationId, msg, noJump);
    }

    @Override
    public IMsgItem createBaseItem(IMsgItem old, long packetId, WwMessage.Message msg, int rnState, long localId, long originId) {
        return MessageItem.createBaseItem(MessageItem.safeCast(old), packetId, msg, rnState, localId, originId);
    }

    @Override
    public IMsgItem newMessageItem(IMsgItem old) {
        // The new item is constructed from the old one after safeCast. It is a new MessageItem
        // instance, not the same object passed in.
        return new MessageItem<>(MessageItem.safeCast(old));
    }

    @Override
    public LinkMessageProto.LinkMessage transformMessage(String jsonMessage, String title, String desc, String imageURL) {
        return MessageItem.transformMessage(jsonMessage, title, desc, imageURL);
    }

    @Override
    public LinkMessageProto.LinkMessage transformMessage(byte[] data, byte[] icon, byte[] ip, byte[] brief) {
        return MessageItem.transformMessage(data, icon, ip, brief);
    }

    @Override
    public LinkMessageProto.LinkMessage transformMessage(byte[] data, byte[] icon, byte[] ip) {
        return MessageItem.transformMessage(data, icon, ip);
    }

    @Override
    public LinkMessageProto.LinkMessage transformMessage(WwRichmessage.NewsMsg data, long cid) {
        return MessageItem.transformMessage(data, cid);
    }

    @Override
    public LinkMessageProto.LinkMessage[] transformMessage(WwRichmessage.Card card) {
        return MessageItem.transformMessage(card);
    }

    @Override
    public LinkMessageProto.LinkMessage transformMessage(WwLocalRichMesage.TemplateCard templateCard, long cid) {
        return MessageItem.transformMessage(templateCard, cid);
    }

    @Override
    public LinkMessageProto.LinkMessage transformMessage(WwRichmessage.API_TextCard card) {
        return MessageItem.transformMessage(card);
    }

    @Override
    public LinkMessageProto.LinkMessage transformMessage(WwRichmessage.Card message, long userCid) {
        return MessageItem.transformMessage(message, userCid);
    }

    /**
     * Opens the image viewer for a mixed list of images and videos. Entry types: 0 and 4 are
     * encrypted files, 2 is a local video path, 3 and 5 are remote video ids, and any other value
     * is a plain image URL. The items go to the ImageDataListBuilder singleton rather than into
     * the intent, so they must be set before the activity starts.
     */
    @Override
    public void startShowImageControllerForAppstore(Context context, ArrayList<ShowImageEntry> entryArrayList, int forwardInfo, int showIndex, boolean showOriginal) {
        List<ImageDataItem> listShowImgs = new ArrayList<>();
        Intent intentImage = new Intent(context, ShowImageController.class);
        // Starts true. Any video entry turns it off for the whole list, and nothing turns it back
        // on.
        intentImage.putExtra("show_index", true);
        // Starts at 1 and becomes 5 as soon as any video entry is seen. It stays 5 even if images
        // follow.
        int iLaunctActionType = 1;
        // Index labels count only image entries and are 1-based. For entries [image, video, image]
        // the labels are "1" and "2", and the video gets no label.
        int iIndex = 1;
        for (ShowImageEntry entry : entryArrayList) {
            // Types 0 and 4 build the same FileImageShowData, with the AES key and md5 taken from
            // the entry. They differ only in the int passed after the "true" flag.
            if (entry.type == 0) {
                MsgEncryptPack encryptPack = new MsgEncryptPack();
                encryptPack.mAesKey = entry.aesKey;

                FileImageShowData showData = new FileImageShowData(entry.value, null, null, entry.size, 0L, true, 14, encryptPack, UserIdUtil.toBytes(entry.md5), forwardInfo);
                showData.setIndexLabel(iIndex + "");
                listShowImgs.add(showData);
                iIndex++;
            } else if (entry.type == 4) {
                MsgEncryptPack encryptPack = new MsgEncryptPack();
                encryptPack.mAesKey = entry.aesKey;
                FileImageShowData showData = new FileImageShowData(entry.value, null, null, entry.size, 0L, true, 19, encryptPack, UserIdUtil.toBytes(entry.md5), forwardInfo);
                showData.setIndexLabel(iIndex + "");
                listShowImgs.add(showData);
                iIndex++;
            } else if (entry.type == 3) {
                // Several video entries share one intent, so this key ends up holding the value of
                // the last video in the list.
                intentImage.putExtra("video_id", entry.value);
                intentImage.putExtra("show_index", false);
                WwRichmessage.VideoMessage pbVideo = new WwRichmessage.VideoMessage();
                pbVideo.videoId = UserIdUtil.toBytes(entry.value);
                pbVideo.md5 = UserIdUtil.toBytes(entry.md5);
                pbVideo.size = entry.size;


                VideoShowImageItem videoMsgItem = new VideoShowImageItem(pbVideo, forwardInfo, 17);
                videoMsgItem.setTranscodeFlag(showOriginal);
                listShowImgs.add(videoMsgItem);
                iLaunctActionType = 5;
            } else if (entry.type == 2) {
                // The local path is stored under both keys. Like video_id, it is overwritten by
                // any later type 2 entry.
                intentImage.putExtra("video_path", entry.value);
                intentImage.putExtra("image_message_local_url", entry.value);
                intentImage.putExtra("show_index", false);
                // This can return null. In that case no item is added, but the launch type still
                // becomes 5, and every later item sits one position lower than its entry in
                // entryArrayList.
                WwRichmessage.VideoMessage pbVideo = MessageManager.buildVideoMessage(entry.value, entry.md5);
                if (pbVideo != null) {
                    VideoShowImageItem videoMsgItem =
                            new VideoShowImageItem(pbVideo, forwardInfo, 17);
                    videoMsgItem.setTranscodeFlag(showOriginal);
                    listShowImgs.add(videoMsgItem);
                }
                iLaunctActionType = 5;
            } else if (entry.type == 5) {
                intentImage.putExtra("video_id", entry.value);
                intentImage.putExtra("show_index", false);
                WwRichmessage.VideoMessage pbVideo = new WwRichmessage.VideoMessage();
                pbVideo.videoId = UserIdUtil.toBytes(entry.value);
                pbVideo.md5 = UserIdUtil.toBytes(entry.md5);
                pbVideo.size = entry.size;


                VideoShowImageItem videoMsgItem = new VideoShowImageItem(pbVideo, forwardInfo, 5);
                videoMsgItem.setTranscodeFlag(showOriginal);
                listShowImgs.add(videoMsgItem);
                iLaunctActionType = 5;
            } else {
                // Fallback for every other type: the value is treated as an image URL and all size
                // and time fields are 0.
                ImageShowItem item = new ImageShowItem(entry.value, 0L, 0L, 0L, 0L, forwardInfo);
                listShowImgs.add(item);
                item.setIndex(iIndex + "");
                iIndex++;
            }
        }

        // Must run before startActivity, because the viewer reads its items from this singleton
        // and not from the intent.
        ImageDataListBuilder.getInstance().setShowImageList(listShowImgs, iLaunctActionType);
        intentImage.putExtra("launch_action_type", iLaunctActionType);
        intentImage.putExtra("has_top_bar", false);
        intentImage.putExtra("extra_show_long_click_menu", true);
        intentImage.putExtra("popupAnimation", true);
        intentImage.putExtra("image_has_hd", true);
        // This index is applied to listShowImgs, so it lines up with entryArrayList only when no
        // type 2 entry was dropped.
        intentImage.putExtra("image_url_array_init_index", showIndex);
        intentImage.putExtra("image_message_from_type", forwardInfo);
        // Needed because the context may be an Application or Service. Starting an activity from a
        // non-Activity context without a new task is rejected by the framework.
        intentImage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentImage.setAction("com.tencent.wework.showImage");
        context.startActivity(intentImage);
    }

    private String joinStrWithSpace(String prefix, String text) {
        return prefix + " " + text;
    }

    private static void notifyMailTips(ICommonTypedResultCallback cb, WwMail.NewMailTips tips) {

        cb.onResult(0, null, tips);
    }

    @Override
    public void AddMemebersMergeWxFriend(List<User> users, List<User> wxFriends, String inviteMessage, ConversationService.IConversationAddMemberOperateCallback iConversationAddMemberOperateCallback) {
        GroupSettingEngine.getInstance2().addMembersMergeWxFriend(users,wxFriends,inviteMessage,null,iConversationAddMemberOperateCallback);
    }

    @Override
    public void CancelMessageAlert(Message message, ICancelMessageAlertCallback iCancelMessageAlertCallback) {
        MessageManager.getInstance().cancelMessageAlert(message,iCancelMessageAlertCallback);
    }

    @Override
    public void ChatRecordSaveChatEnterCheckModel_checkForScheme(Activity activity, String scheme, String conversationId, String messageId) {
        ChatRecordSaveChatEnterCheckModel.companion.checkForScheme(activity,scheme,conversationId,messageId);
    }

    /**
     * Always decrypts with the favourites session id. Use DecryptMessage_MessageEncryptUtil to
     * supply other key bytes.
     */
    @Override
    public void DecryptMessage(Message message, DecryptMsgCallback decryptMsgCallback) {
        FeatureFlags2.decryptMessage(FeatureFlags2.getFavSessionId(),message,decryptMsgCallback);
    }

    @Override
    public void DecryptMessage_MessageEncryptUtil(byte[] bytes, Message message, DecryptMsgCallback decryptMsgCallback) {
        FeatureFlags2.decryptMessage(bytes,message,decryptMsgCallback);
    }

    @Override
    public void ExpressionPreviewAcitivty_start(Context context, int flag_emotion,String gif_url) {
        ExpressionPreviewAcitivty.start(context,flag_emotion, gif_url);
    }

    @Override
    public void FetchAllCorpAppDetailListFromDBToCache(GetAppDetailListCallback cb) {
        OpenApiEngine.loadAllCorpAppDetailsToCache(cb);
    }

    @Override
    public void FetchNewAllCorpAppDetailListOnlyFromDBToCache(CorpAppFilter enterpriseAppQuery) {
        OpenApiEngine.fetchNewAllCorpAppList(enterpriseAppQuery);
    }

    @Override
    public byte[] GetFavSessionId_MessageEncryptUtil() {
        return  FeatureFlags2.getFavSessionId();
    }

    @Override
    public boolean IsEncryptEnable() {
        return  unnamed.EncryptionChecker.isEncryptEnabled();
    }

    @Override
    public boolean IsEncryptMessage(Message message) {
        return FeatureFlags2.isEncrypted(message);
    }

    @Override
    public boolean IsMessageDecryptFail(WwMessage.Message message) {
        return FeatureFlags2.isMessageDecryptFail(message);
    }

    @Override
    public boolean IsMessageDecryptSucc(Message message) {
        return  FeatureFlags2.isDecryptSucc(message);
    }

    @Override
    public boolean MessageEditBarHelper_escapeText(Editable editable) {
        return MessageEditBarHelper.Companion.escapeText(editable);
    }

    @Override
    public boolean MessageEditBarHelper_formatImage(Spannable spannable) {
        return MessageEditBarHelper.Companion.formatImageSpans(spannable);
    }

    @Override
    public Message MessageManager_buildImageMessage(String str) {
        return null;
    }

    @Override
    public void SendCaptcha(SendCaptchaCallback sendCaptchaCallback) {
           FeatureFlags2.sendCaptcha(sendCaptchaCallback);
    }

    @Override
    public boolean SightVideoJava_isLoadedSo() {
        return SightVideoHelper.isLoadedSo();
    }

    @Override
    public void TranslateVoiceText(String syncKey, byte[] bytes, long duration, VoiceTransCallback voiceTransCallback) {
       VoiceMessageTransformHelper.requestVoiceText(syncKey,bytes,duration,voiceTransCallback);
    }

    @Override
    public void VerifyCaptcha(String typed, CaptchaCallback captchaCallback) {
         FeatureFlags2.verifyCaptcha(typed,captchaCallback);
    }

    @Override
    public void addAutoRecycleListener_FileCheckListenerManager(FileCheckRetryCallback fileCheckRetryCallback) {
        FileCheckListenerRegistry.getInstance().addListener(fileCheckRetryCallback);
    }

    @Override
    public void addConversationListObserver(IConversationListObserver iConversationListObserver) {
        ConversationEngine.getInstance().addConversationListObserver(iConversationListObserver);
    }

    @Override
    public void addForwardMessage(Collection<IMsgItem> items) {
       MessageCacheManager.getInstance().addMessages(items);
    }

    @Override
    public void addSendMessageDelegate(int type, ForwardListener forwardListener) {
         MessageManager.addForwardListener(type,forwardListener);
    }

    @Override
    public void backupIntent_ShowImageEngine(Intent intent) {
        ImageDataListBuilder.getInstance().backupIntent(intent);
    }

    @Override
    public long bannerTypeToBusinissIdOrAppId_CustomerServiceToolsPanelHelper(int bannerType) {
        return CustomerServiceToolsPanelHelper.Companion.getBusinessId(bannerType);
    }

    @Override
    public WwRichmessage.AppCardMessage buildAppCardMessage(int type, CharSequence jumpLink, CharSequence title, CharSequence imageLink, String text) {
        return MessageManager.buildAppCardMessage(type, jumpLink, title, imageLink, text);
    }

    @Override
    public WwRichmessage.FileMessage buildCloudDiskFileMessage(CloudFileInfo cloudFileInfo, String attachmentId, long spaceId) {
        return MessageManager.buildCloudDiskFileMessage(cloudFileInfo, attachmentId, spaceId);
    }

    @Override
    public LinkMessageProto.LinkMessage buildCollectionLinkMsg(VoteProtocol.WWVoteCardMsg wwVoteCardMsg, String url) {
        return MessageManager.buildVoteLinkMessage(wwVoteCardMsg, url);
    }

    @Override
    public List<HashMap<String, String>> buildDoubtDialogContent_FileCheckBuilder(Crtxcgi.CheckFileStatus[] checkFileStatuses) {
        return FileCheckBuilder.buildVirusDlpTips(checkFileStatuses);
    }

    @Override
    public String buildDoubtTitle_FileCheckBuilder(Crtxcgi.CheckFileStatus[] checkFileStatuses) {
        return FileCheckBuilder.getVirusErrorText(checkFileStatuses);
    }

    @Override
    public HashMap<String, String> buildForbiddenDialogContent_FileCheckBuilder(Crtxcgi.CheckFileStatus[] checkFileStatuses) {
        return FileCheckBuilder.buildStatusErrorMap(checkFileStatuses);
    }

    @Override
    public String buildForbiddenTitle_FileCheckBuilder(Crtxcgi.CheckFileStatus[] checkFileStatuses) {
        return FileCheckBuilder.getDlpErrorText(checkFileStatuses);
    }

    @Override
    public Message buildForwardMessage(List<ForwardMessageProto.ForwardMessage> forwardMessageList, String title, boolean forFavorites) {
        return MessageManager.buildForwardMessage(forwardMessageList,title,forFavorites);
    }

    @Override
    public Message buildForwardMessageItem(List<IMsgItem> forwardItemList, String title, boolean is2Person, boolean forFavorites) {
        return MessageManager.createMergedMessage(CastUtil.castList(forwardItemList, MessageItem.class), title);
    }

    @Override
    public LinkMessageProto.LinkMessage buildLinkMessage(String title, String content, String extra, String link, byte[] image) {
        return MessageManager.buildLinkMessage(title, content, extra,link,image);
    }

    /**
     * Only the context is used. The result is always the incoming markdown view, whatever the
     * conversation or message.
     */
    @Override
    public MessageItemView buildMarkDownMessageItemView(Context context, ConversationItem2 conversationItem, IMsgItem msgItem) {
        return new MessageListMarkDownIncomingItemView(context);
    }

    @Override
    public Message buildMessage(int baseMessageID, MessageNano pbMessage) {
        return MessageManager.buildMessage(baseMessageID, pbMessage);
    }

    @Override
    public IMsgItem buildMessageItemForCollection(long time, MessageNano messageNano) {
        return MessageItem.buildMessageItemForCollection(time,messageNano);
    }

    /**
     * The returned listener holds the helper passed in here. Every click goes through it, not
     * through any conversation context.
     */
    @Override
    public BusinessTreeListener buildRobotMsgInteractionListener(final IInteractionDataHelper iInteractionDataHelper) {
        return new BusinessTreeListener() {
            @Override
            public void onActionClicked(OnClickType onClickType, JSONObject jsonObject, BaseFunView baseFunView) {
                // Clicks without "interaction_type" are ignored. When it is present, its value is
                // copied into "type" on the caller's own JSONObject, replacing any existing
                // "type". A value that is not an int becomes -1.
                if(jsonObject.has("interaction_type")){
                    jsonObject.put("type",jsonObject.optInt("interaction_type",-1));
                    FunViewHandlerHelper.companion.handleInteraction(null,jsonObject,baseFunView,null,iInteractionDataHelper,null);
                }
            }

            @Override
            public void onAtPersonClicked(OnClickType onClickType, String s, BaseFunView baseFunView) {
                // The payload must be a numeric user id. A parse failure, or any error opening the
                // contact page, is swallowed, so the click does nothing.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        // There is no activity argument here, so the current top activity hosts
                        // the contact page.
                        ContactNavigator.getInstance().startContactDetailActivity(WwUtil.getTopActivity(),
                                4, 0, Long.parseLong(s));
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onLinkClicked(OnClickType onClickType, String s, BaseFunView baseFunView) {
                // Null or empty links are ignored. Any other string goes to LinkOpener unchecked.
                if (!TextUtils.isEmpty(s)) {
                    new LinkOpener(null).openLink(s);
                }
            }
        };
    }

    @Override
    public LinkMessageProto.LinkMessage buildSaasLinkMessage(String title, String content, String extra, String link, byte[] image) {
        return ModelConverterUtil.mergeFrom(new LinkMessageProto.LinkMessage(),MessageManager.buildLinkMessage(title, content, extra,link,image));
    }

    @Override
    public WwRichmessage.VideoMessage buildVideoMessage(String thumbUrl, String videoPath) {
        return MessageManager.buildVideoMessage(thumbUrl, videoPath);
    }

    @Override
    public ConversationItem2 buildWebAppConversationItem(long businesseId, long appId, int appType) {
        return new WebAppConversationItem(businesseId,appId,appType);
    }

    /**
     * The flag switches conversation caching on or off. Clearing what is already cached is done
     * separately by clearCacheConversation.
     */
    @Override
    public void cacheConversation(boolean pin) {
        ConversationCacheManager.getInstance().setEnabled(pin);
    }

    @Override
    public boolean canAutoShowDialog_FileCheckManager(FileCheckResult fileCheckResult) {
        return FileCheckCache.getInstance().canAutoShow(fileCheckResult);
    }

    @Override
    public boolean canSetEnterpriseMessageReceiveType() {
        return OpenApiEngine.hasEnterpriseMessageReceiveType();
    }

    @Override
    public void changeFloatingViewOnForegroundChanged_ToolPanelFloatingHelper(Activity activity, boolean foreground) {
         ToolPanelFloatingHelper.Companion.getInstance().onForegroundChanged(activity,foreground);
    }

    /**
     * Performs the same call as checkAndInjectCloseButtonOnTopBar_ToolPanelFloatingHelper. Both
     * names are kept because both are declared by IMsg.
     */
    @Override
    public void checkAndInjectCloseButtonOnTopBar_ToolPanel(Activity activity) {
        ToolPanelFloatingHelper.Companion.getInstance().injectCloseButton(activity);
    }

    @Override
    public void checkAndInjectCloseButtonOnTopBar_ToolPanelFloatingHelper(Activity activity) {
         ToolPanelFloatingHelper.Companion.getInstance().injectCloseButton(activity);
    }

    @Override
    public void checkAndInjectCloseButtonWithTopBar_ToolPanel(Activity activity, TopBarView view) {
        ToolPanelFloatingHelper.Companion.getInstance().injectCloseButtonWithTopBar(activity, view);
    }

    @Override
    public void checkAndRecordDrawerActivity_DrawerManager(Class<? extends Activity> activityClass, int taskId) {
        DrawerManager.INSTANCE.recordActivity(activityClass, taskId);
    }

    @Override
    public void checkFileStatus(Activity act, IMsgItem msg, ICommonResultCallback callback) {
        // The item must be a MessageItem. Any other IMsgItem implementation throws
        // ClassCastException here.
        WechatFileHelper.checkFileStatus(act,(MessageItem)msg,callback);
    }

    @Override
    public boolean checkInviteMemberForExternalConversation(Context context, long vid, Collection<User> userCollection, ICommonResultCallback callback) {
        return ConversationMemberManager.checkInviteMemberForExternalConversation(context,vid,userCollection,callback);
    }

    @Override
    public String checkMemberRestrictionForCreateWechatInterflowGroup(Context context, int userCorpId) {
        return WechatFileHelper.getCreateGroupRestriction(context,userCorpId);
    }

    @Override
    public String checkMemberRestrictionForInviteWechatInterflowGroup(Context context, ConversationID conversationId, int userCorpId) {
        return WechatFileHelper.getInviteRestriction(context, conversationId, userCorpId);
    }

    @Override
    public boolean checkMessageSendValidity(Context context, long vid) {
        return MessageManager.isMessageSendValid(context,vid);
    }

    @Override
    public boolean checkSelfExit(Context context, long wechatConversationId) {
        return MessageManager.checkSelfExit(context,wechatConversationId);
    }

    @Override
    public boolean checkShareHistoryMessages(Context context, List<IMsgItem> iMsgItemList, ICommonResultCallback iCommonResultCallback) {
        // Goes through safeCastList, unlike checkFileStatus, which casts directly.
        return MessageManager.checkShareHistoryMessages(context, MessageItem.safeCastList(iMsgItemList),iCommonResultCallback);
    }

    @Override
    public void check_KeyWordsFilterHelper(ConversationID conversationID, String text, int scene, ICommonStringsCallback iCommonStringsCallback, String extra, String extra2) {
       KeyWordsFilterHelper.getInstance().checkKeyWords(conversationID,text,scene,iCommonStringsCallback,extra,extra2);
    }

    @Override
    public void check_MessageForwardHelper(Context context, Collection<User> users, Collection<Conversation> conversations, boolean fromMessage, SendCallback sendCallback) {
        MessageCacheManager.getInstance().checkMessageForward(context,users,conversations,fromMessage,sendCallback);
    }

    @Override
    public void clearAllTransform_VoiceMessageTransformHelper() {
         VoiceMessageTransformHelper.getInstance().clearAllTransform();
    }

    @Override
    public void clearCache() {
       MessageManager.getInstance().clearCache();
    }

    @Override
    public void clearCacheConversation() {
          ConversationCacheManager.getInstance().clear();
    }

    @Override
    public void clearCache_ExpressionManager() {
        ExpressionConfig.clearCache();
    }

    @Override
    public void clearList_AddMemberShareMessageHelper() {
       AddMemberShareMessageHelper.Companion.getInstance().clearList();
    }

    @Override
    public void clearSelctedAuthType() {
         DocPermissionForwardDialogHelper.INSTANCE.resetSelectedAuth();
    }

    @Override
    public void clear_AddMemberShareMessageHelper() {
        AddMemberShareMessageHelper.Companion.getInstance().clear();
    }

    @Override
    public List<ImageDataItem> convertFileIdToShowImageData(List<String> fileIds, int forWardinfo, int messageCreateTime, int senderId) {
        return ImageDataListBuilder.fromFileIds(fileIds,forWardinfo,messageCreateTime,senderId);
    }

    @Override
    public List<ImageDataItem> convertFileMessageToShowImageData(List<WwRichmessage.FileMessage> list, int forWardinfo, int messageCreateTime, int senderId) {
        return ImageDataListBuilder.fromFileMessages(list,forWardinfo,messageCreateTime,senderId);
    }

    @Override
    public Observable<String> convertLocalUrlToSaasUrl(String localUrl) {
       return SaasUrlConverter.toSaasUrl(localUrl);
    }

    @Override
    public String convertToCH_ExpressionManager(String text) {
        return ExpressionConfig.toCh(text);
    }

    @Override
    public List<ImageDataItem> convertVideoToShowImageData(List<WwRichmessage.VideoMessage> list, int forwardinfo) {
        return ImageDataListBuilder.fromVideos(list,forwardinfo);
    }

    @Override
    public List<ImageDataItem> convertWebUrlToShowImageData(List<String> list, int messageCreateTime, int senderId) {
        return ImageDataListBuilder.fromWebUrls(list,messageCreateTime,senderId);
    }

    @Override
    public String copyFileToTempFileCache(String filePath) {
       return FileDownloadEngine.copyDataPathToTemp(filePath);
    }

    @Override
    public IMsgItem createCloudDiskMessageItem(WwRichmessage.FileMessage fileMessage, int type) {
         return MessageItem.createCloudDiskMessageItem(fileMessage,type);
    }

    @Override
    public IMsgItem createCloudDiskMessageItemNew(WwRichmessage.FileMessage fileMessage, int type) {
        return MessageItem.createCloudDiskMessageItemNew(fileMessage,type);
    }

    @Override
    public IMsgItem createEmotionMessageItem(WwRichmessage.EmotionMessage msg) {
        return MessageItem.createEmotionMessageItem(msg);
    }

    @Override
    public IMsgItem createLocationMessageBaseItemForForward(WwRichmessage.LocationMessage msg) {
        return MessageItem.createLocationMessageBaseItemForForward(msg);
    }

    @Override
    public IMsgItem createRichTextMessageItem(Message message) {
        // Wraps the message in a fresh RichTextMessageItem with a null second argument. Every call
        // returns a new item.
        return MessageItem.createItem(new RichTextMessageItem(), null, message);
    }

    @Override
    public boolean deleteGlideCacheByUrl_GlideImgLoader(String url) {
        return GlideImageLoader.deleteCachedFileSafely(url);
    }

    @Override
    public boolean deleteMessage(Context context, Conversation conversation, Message message, ICommonResultCallback iCommonResultCallback) {
        return MessageManager.getInstance().sendMessageInConversation(context,conversation,message,iCommonResultCallback);
    }

    @Override
    public void downloadWechatImage(int orgMessageType, String conversationId, String msgId, String md5, long filesize, String chatId, String aesKey, IProgressCallback progressCallback, ICommonResultCallback resultCallback) {
        WechatFileHelper.downloadWechatImage(orgMessageType,conversationId,msgId,md5,filesize,chatId,aesKey,progressCallback,resultCallback);
    }

    @Override
    public boolean enableDownload(int wechatConversationId) {
        return MessageItem.enableDownload(wechatConversationId);
    }

    @Override
    public void fetchAllNewCorpAppDetailListFromDBToCache(EnterpriseAppQuery enterpriseAppQuery) {
         OpenApiEngine.fetchEnterpriseAppListFromDb(enterpriseAppQuery);
    }

    @Override
    public void fetchAppInfoByAppId(long appId, AppInfoListener cb) {
        OpenApiEngine.fetchAppInfoByAppId(appId,cb);
    }

    @Override
    public void fetchWxKfServiceHistory(MiniCustomerService.GetWxKfServiceHistoryReq req, ICommonPbParsedDataCallback<MiniCustomerService.GetWxKfServiceHistoryRsp> cb) {

    }

    @Override
    public Message fillConversationIdRealMessage(long businessId, Message message) {
        return MessageManager.setMessageConversationId(businessId,message);
    }

    @Override
    public void fillForwardMessage(ForwardMessageProto.ForwardMessage forwardMessage, ForwardMessageProto.ForwardMessage forwardMessage2) {
        MultipleMessageItem.fillForwardMessage(forwardMessage, forwardMessage2);
    }

    @Override
    public Message fillRealMessage(long id, Message message) {
        return MessageManager.fillRealMessage(id, message);
    }

    @Override
    public List<Crtxcgi.CheckFileStatus> filterCheckResult_FileCheckUtil(Crtxcgi.CheckFileStatus[] checkFileStatusArr, ForwardMessageProto.ForwardMessage... forwardMessageArr) {
        return FileCheckUtil.filterCheckResult(checkFileStatusArr, forwardMessageArr);
    }

    @Override
    public List<? extends ConversationItem2> filterFolder(List<ConversationItem2> list, ConversationID conversationID) {
        // The incoming list is turned into the ConversationItem list form before filtering.
        // Callers pass ConversationItem2 values and get a list typed by the wildcard back.
        return ConversationFolderHelper.filterFolder(ConversationItem.toConversationItemList(list), conversationID);
    }

    @Override
    public List<IMsgItem> filterOneByOneForwardMessageItem(Collection<IMsgItem> items) {
        // The double cast is unchecked because of erasure. Elements are not checked here, so an
        // IMsgItem that is not a MessageItem only fails later, inside MessageManager, when it is
        // read as one. The raw List return is likewise unchecked.
        return (List) MessageManager.filterForwardableItems((Collection<MessageItem>) (Collection) items);
    }

    @Override
    public void formatExpressionText_WeworkStringUtil(Spannable spannable, float size, EditSpanHost editSpanHost) {
        WeworkStringUtil.formatExpressionText(spannable, size, editSpanHost);
    }

    @Override
    public CharSequence formatLocalMessageSummary(CharSequence message, String senderName) {
        return MessageItem.formatLocalMessageSummary(message, senderName);
    }

    @Override
    public CharSequence formatMessageTitle(CharSequence title, long conversationId, long corpId, String remark, int limitWidth, int maxLength) {
        return MessageItem.formatMessageTitle(title, conversationId, corpId, remark, limitWidth, maxLength);
    }

    @Override
    public boolean forwardFileMessageByLocalPath(Context context, User[] users, List<String> filePaths, SendOptions sendOptions, ICommonConversationOperateCallback iCommonConversationOperateCallback) {
        return MessageManager.forwardFileMessageByLocalPath2(context, users, filePaths, sendOptions, iCommonConversationOperateCallback);
    }

    @Override
    public void forwardHelperReset() {
        // Clears the forward cache that getForwardMessage, getForwardMessageItemList and
        // getForwardMessageList read from.
        MessageCacheManager.getInstance().reset();
    }

    @Override
    public boolean forwardMessageSingle(Activity activity, Intent intent, IMsgItem iMsgItem, boolean serializable, int opType) {
        return MessageManager.forwardMessageSingle(activity, intent, iMsgItem, serializable, opType);
    }

    @Override
    public boolean forwardMessage_MessageManager(Context context, long conversationId, IMsgItem iMsgItem, long sourceId, SendOptions sendOptions, ISendMessageCallback iSendMessageCallback) {
        // Every forward through this entry point runs prepareForwardMessage first. Keep it ahead
        // of forwardMessage so the send sees the prepared state.
        MessageManager.prepareForwardMessage();
        return MessageManager.forwardMessage(context, conversationId, iMsgItem, sourceId, sendOptions, iSendMessageCallback);
    }

    @Override
    public Spanned fromMarkdown(String markdown, TextView textView, Html.ImageGetter imageGetter, MarkdownConfig markdownConfig, MarkdownListener markdownListener) {
        return MarkdownUtil.fromMarkdown(markdown, textView, imageGetter, markdownConfig, markdownListener);
    }

    @Override
    public CharSequence generateClockArriveMessageContent(long clockMS) {
        return MessageItem.generateClockArriveMessageContent(clockMS);
    }

    @Override
    public CharSequence generateConversationDraft(WwMessage.Message message, Paint paint) {
        return MessageItem.generateConversationDraft(message, paint);
    }

    @Override
    public WwMessage.ExtraQuoteMessage generateConversationDraftQuoteMsg(WwMessage.Message message) {
        return MessageItem.generateConversationDraftQuoteMsg(message);
    }

    @Override
    public WwMessage.ExtraContent generateExtraContentFromMessage(IMsgItem iMsgItem) {
        // The item goes through MessageItem.safeCast rather than a direct cast, unlike the plain
        // getters further down.
        return MessageItem.generateExtraContentFromMessage(MessageItem.safeCast(iMsgItem));
    }

    @Override
    public CharSequence generateForwardContent(long id, ForwardMessageProto.ForwardMessage forwardMessage, boolean flag) {
        return MessageItem.generateForwardContent(id, forwardMessage, flag);
    }

    @Override
    public CharSequence generateForwardMessageSummaryForMulti(List<IMsgItem> list, boolean isHistory) {
        return MessageItem.generateForwardMessageSummaryForMulti((List) list, isHistory);
    }

    @Override
    public CharSequence generateForwardSingleMessageSummaryForMulti(long id, IMsgItem iMsgItem) {
        return MessageItem.generateForwardSingleMessageSummaryForMulti(id, MessageItem.safeCast(iMsgItem));
    }

    @Override
    public CharSequence generateMessageContent(WwRichmessage.ClockMessage clockMessage) {
        return MessageItem.generateMessageContent(clockMessage);
    }

    @Override
    public CharSequence generateMessageSummary(long conversationId, WwMessage.Message message, boolean hasReceipt, String nameTag) {
        return MessageItem.generateMessageSummary(conversationId, message, hasReceipt, nameTag);
    }

    @Override
    public CharSequence generateRichMessageSummary(long id, WwRichmessageBase.RichMessage richMessage) {
        return MessageItem.generateRichMessageSummary(id, richMessage);
    }

    @Override
    public SendOptions generateSendExtraInfo(Intent intent) {
        return MessageManager.buildSendExtraInfo(intent);
    }

    @Override
    public CharSequence generateSingleForwardMessageSummaryForMulti(IMsgItem iMsgItem) {
        return MessageItem.generateSingleForwardMessageSummaryForMulti(MessageItem.safeCast(iMsgItem));
    }

    @Override
    public Intent generateWxKfQuickReplyForwardIntent(long id, WwCustomer.AttachmentData attachmentData, CharSequence charSequence) {
        // Always returns null here, so callers must handle a missing intent.
        return null;
    }

    @Override
    public Class getAlbumPreviewActivityClass() {
        // Returns the class object only, so callers can build an Intent without referring to the
        // controller class themselves.
        return AlbumPreviewActivity.class;
    }

    @Override
    public String getAnnouncePushTips(Message message) {
        return MessageItem.getAnnouncePushTips(message);
    }

    @Override
    public WwOpenapi.WSNewCorpAppDetail getAppDetailInfoFromCache(long appId) {
        return OpenApiEngine.getCachedOneCorpAppDetail(appId);
    }

    @Override
    public void getAppInfoFromNative(long appId, AppInfoListener appInfoCallback) {
        OpenApiEngine.fetchAppInfoFromCache(appId, appInfoCallback);
    }

    @Override
    public Class getAvatarSelectAlbumActivityClass() {
        return AvatarSelectAlbumActivity.class;
    }

    @Override
    public Intent getBackUpIntent_ShowImageEngine() {
        return ImageDataListBuilder.getInstance().getBackUpIntent();
    }

    @Override
    public WwOpenapi.WSNewCorpAppDetail getCachedOneCorpAppDetail(long appId) {
        return OpenApiEngine.getCachedOneCorpAppDetail(appId);
    }

    @Override
    public int getCheckResultCode_FileCheckManager(FileCheckResult fileCheckResult) {
        // Reads from the shared FileCheckCache instance using a key from
        // getTaskKey_FileCheckManager.
        return FileCheckCache.getInstance().getCheckResultCode(fileCheckResult);
    }

    @Override
    public Crtxcgi.CheckFileStatus[] getCheckResult_FileCheckManager(FileCheckResult fileCheckResult) {
        return FileCheckCache.getInstance().getCheckResult(fileCheckResult);
    }

    @Override
    public ClipData getClipData() {
        return ClipboardHelper.getInstance().getClipData();
    }

    @Override
    public String getClipDisableWords() {
        return ClipboardHelper.getInstance().getClipDisableWords();
    }

    @Override
    public int getCollectionCardIcon(String url) {
        return LinkMessageConverter.getCollectionCardIcon(url);
    }

    @Override
    public View getCollectionMultipleMessageView(Context context) {
        // Builds a new view on every call; nothing is cached or reused.
        return new CollectionMultipleMessageView(context);
    }

    @Override
    public String getCompressVideoPath() {
        return VideoCompressUtil.getCompressVideoPath();
    }

    @Override
    public long getConversationId() {
        // This and the other group getters read the shared GroupSettingEngine instance. They
        // describe whichever conversation that engine currently holds, not one chosen by the
        // caller.
        return GroupSettingEngine.getInstance2().getConversationId();
    }

    @Override
    public ConversationItem2 getConversationItem(int type, long remoteId) {
        return ConversationEngine.getInstance().getConversationItem(type, remoteId);
    }

    @Override
    public ConversationItem2 getConversationItemByRemoteId(long remoteId) {
        return ConversationEngine.getInstance().getConversationItemByRemoteId(remoteId);
    }

    @Override
    public int getConversationListFragmentLayoutId() {
        return LayoutRes5.conversation_list_fragment;
    }

    @Override
    public List<WwConversation.ConvMember> getConversationMembers() {
        // Members of the conversation held by GroupSettingEngine, the same one getConversationId
        // reports.
        return GroupSettingEngine.getInstance2().getMemberList();
    }

    @Override
    public long getConversationRemoteId(WwMessage.Message message) {
        return MessageItem.getConversationRemoteId(message);
    }

    @Override
    public User getConversationUserById(long remoteId) {
        return GroupSettingEngine.getInstance2().getUserById(remoteId);
    }

    @Override
    public void getCorpAppGroupList(CorpAppGroupListCallback corpAppGroupListCallback) {
        OpenApiEngine.getCorpAppGroupList(corpAppGroupListCallback);
    }

    @Override
    public int getCount_AddMemberShareMessageHelper() {
        return AddMemberShareMessageHelper.Companion.getInstance().getCount();
    }

    @Override
    public int getCurrentNetType_CrossNetworkLimitManager() {
        return CrossNetworkLimitManager.getInstance().getCurrentNetType();
    }

    @Override
    public long getCurrentViewForwardMessageId_FileCheckUtil() {
        return FileCheckUtil.getCurrentViewForwardMessageId();
    }

    @Override
    public Class getCustomAlbumActivityClass() {
        return CustomAlbumActivity.class;
    }

    @Override
    public Intent getCustomPicCropIntent(Context context, CustomPicCorp_Param customPicCorp_Param) {
        return CustomPicCropActivity.getStartIntent(context, customPicCorp_Param);
    }

    @Override
    public Boolean getDebugForceReadState() {
        return DebugSettings.forceReadState;
    }

    @Override
    public String getDisplayName_UserAbstract(User user) {
        // A ContactInfo wrapper is built from the user on each call, only to read the display
        // name.
        return new ContactInfo(user).getDisplayName();
    }

    @Override
    public DocInfo getDocInfoFromSpan(CharSequence text) {
        return TextChangeDispatcher.INSTANCE.getDocInfoFromSpan(text);
    }

    @Override
    public WwRichmessage.TcntDocumentMessage getDocMsg(LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.toTcntDocument(linkMessage);
    }

    @Override
    public IEmergencyNotifyLayout getEmergencyNotifyLayout() {
        return EmergencyNotifyLayout.getInstance();
    }

    @Override
    public EmojiInfo getEmojiInfo(IMsgItem iMsgItem) {
        // This goes through the interface method, so unlike the neighbouring getters it works for
        // any IMsgItem implementation. A null item still throws.
        return iMsgItem.getEmojiInfo();
    }

    @Override
    public WwRichmessage.EmotionMessage getEmotionMsg(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).getEmotionMsg();
    }

    @Override
    public ExpressionSpan getExpressionSpan(CharSequence code, int size) {
        return ExpressionConfig.getInstance().getExpressionSpan(code, size);
    }

    @Override
    public byte[] getFakeCollectionMsgAppinfo(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).getFakeCollectionMsgAppinfo();
    }

    @Override
    public String getFeedUrl(Team.FeedInfo feedInfo) {
        return MessageManager.getFeedCoverUrl(feedInfo);
    }

    @Override
    public int getFileCheckTypeByMergeMessageLimit_FileCheckManager(int limitValue, boolean group, boolean fileCheckConfig) {
        return FileCheckCache.getInstance().getFileCheckTypeByMergeMessageLimit(limitValue, group, fileCheckConfig);
    }

    @Override
    public ConversationNickInfo<String, byte[]> getFileIdAndAesKey(String fileIdAndAesKey) {
        // Parses the string into a pair holding the file id as a String and the AES key as bytes.
        return ForwardDialogUtil.parseFileIdAndAesKey(fileIdAndAesKey);
    }

    @Override
    public String getFileMsgLocalPath(WwRichmessage.FileMessage fileMessage, int type, boolean forceOriginalImage) {
        return MessageManager.getFileMsgLocalPath(fileMessage, type, forceOriginalImage);
    }

    @Override
    public long getFileSize_FileCheckUtil(WwRichmessage.FileMessage fileMessage) {
        return FileCheckUtil.getFileSize(fileMessage);
    }

    @Override
    public String getFileTypeStr(IMsgItem iMsgItem) {
        return MessageItem.getFileTypeStr(MessageItem.safeCast(iMsgItem));
    }

    @Override
    public IMsgItem getForwardMessage() {
        return MessageCacheManager.getInstance().getForwardMessage();
    }

    @Override
    public List<IMsgItem> getForwardMessageItemList() {
        // Raw cast of the cached list. The element type is not checked, so whatever the cache
        // holds is handed out as IMsgItem.
        return (List) MessageCacheManager.getInstance().getForwardMessageItemList();
    }

    @Override
    public List<Message> getForwardMessageList() {
        return MessageCacheManager.getInstance().getForwardMessageList();
    }

    @Override
    public String getForwardMessageName(long conversationId, ForwardMessageProto.ForwardMessage forwardMessage) {
        return MessageItem.getForwardMessageName(conversationId, forwardMessage);
    }

    @Override
    public ResourceBaseKey getForwardSummary(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).getForwardSummary();
    }

    @Override
    public long getFromCorp(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).getFromCorp();
    }

    @Override
    public int getGroupAdminCountLimit() {
        // Static on GroupSettingEngine, so unlike the other group getters it does not depend on
        // the loaded conversation.
        return GroupSettingEngine.getRoomAdminLimit();
    }

    @Override
    public DepartmentCache<WwConversation.ConvMember> getGroupAdminMembers() {
        return DepartmentCache.of(GroupSettingEngine.getInstance2().getAdminMap());
    }

    @Override
    public long getGroupConversationCreatorId() {
        return GroupSettingEngine.getInstance2().getOwnerVid();
    }

    @Override
    public int getGroupMemberMaxLimit() {
        return GroupSettingEngine.getInstance2().getUnsetId();
    }

    @Override
    public boolean getIsSupportForwardMessageMergeForward() {
        return MessageManager.forwardEnabled;
    }

    @Override
    public Class getJumpEmptyActivityClass() {
        return JumpEmptyActivity.class;
    }

    @Override
    public LocationDataItem getLocationDataItem(IMsgItem iMsgItem) {
        // The item must be a LocationMessageItem, not just any MessageItem, or the cast throws
        // ClassCastException.
        return ((LocationMessageItem) iMsgItem).getLocationDataItem();
    }

    @Override
    public WwRichmessage.TcntDocumentMessage getMailDocumentMessage(LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.getMailDocumentMessage(linkMessage);
    }

    @Override
    public int getMailFileCardLayout() {
        return LayoutRes5.mail_file_card;
    }

    @Override
    public String getMailFileCardSummary(WwRichmessage.FileMessage fileMessage) {
        return MailFileHelper.getFileCardSummary(fileMessage, "");
    }

    @Override
    public int getMarkdownDefaultColor() {
        return MarkdownUtil.getDefaultColor();
    }

    @Override
    public SuperFragment getMedicalNewNotificationFragment() {
        return AbilityManager.getInstance().initMedicalNewNotificationFragment();
    }

    @Override
    public int getMemberCount_ConversationItem(Conversation conversation) {
        return ConversationItem.getMemberCount(conversation);
    }

    @Override
    public int getMemberNumber() {
        return GroupSettingEngine.getInstance2().getMemberCount();
    }

    @Override
    public String getMergeForwardMessageName(long conversationId) {
        return MessageManager.getMergeForwardMessageName(conversationId);
    }

    @Override
    public Message getMessage(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).getMessage();
    }

    @Override
    public MessageNano getMessageEntity(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).getMessageEntity();
    }

    @Override
    public WwMessage.MessageExtras getMessageExtra(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).getMessageExtra();
    }

    @Override
    public Class getMessageListActivityClass() {
        return MessageListActivity.class;
    }

    @Override
    public int getMsgContentType(LinkMessageProto.LinkMessage linkMessage) {
        // Ignores the link message and always returns 13, whatever its content.
        return 13;
    }

    @Override
    public Class getNetworkDetectActivityClass() {
        return NetworkDetectActivity.class;
    }

    @Override
    public void getOneCorpAppDetailByAppId(long appId, CorpAppDetailCallback corpAppDetailCallback) {
        OpenApiEngine.fetchOneCorpAppDetailByAppId(appId, corpAppDetailCallback);
    }

    @Override
    public int getOpenApiReportUtil_WORKBENCH_TYPE_H5() {
        // Fixed constant 1; the input-free getter is all the caller gets for this workbench type.
        return 1;
    }

    @Override
    public int getOpenApiReportUtil_WORKBENCH_TYPE_ORIGIN() {
        // Fixed constant 0, distinct from the H5 value returned above.
        return 0;
    }

    @Override
    public String getPathFromGlideCacheByPath(String existingPath) {
        return MessageItem.getPathFromGlideCacheByPath(existingPath);
    }

    @Override
    public String getPhotoUrl_UserAbstract(User user) {
        // Same per-call ContactInfo wrapper as getDisplayName_UserAbstract, read for the photo
        // URL.
        return new ContactInfo(user).getPhotoUrl();
    }

    @Override
    public String getPstnCardNoticeDescription(WwMessage.Message message) {
        return MessageItem.getPstnCardNoticeDescription(message);
    }

    @Override
    public int getResId_common_leave_message() {
        return StringRes10.common_leave_message;
    }

    @Override
    public int getResourceId_message_att_video_live() {
        return StringRes10.message_att_video_live;
    }

    @Override
    public void getSdkVerifyInfo(GetSdkVerifyInfoCallback getSdkVerifyInfoCallback) {
        FeatureFlags2.getSdkVerifyInfo(getSdkVerifyInfoCallback);
    }

    @Override
    public int getSelctedAuthType() {
        return DocPermissionForwardDialogHelper.INSTANCE.getSelectedAuthType();
    }

    @Override
    public AddMemberShareMessageHelperDefine$SelectType getSelectType_AddMemberShareMessageHelper() {
        // Passes null as the argument to getSelectType; the result depends only on the helper's
        // own state.
        return AddMemberShareMessageHelper.Companion.getInstance().getSelectType(null);
    }

    @Override
    public long getSeqence(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).getSeqence();
    }

    @Override
    public List<ConversationItem2> getSortedConversationList() {
        // The engine's list is handed to CastUtil with ConversationItem2 as the target element
        // type before it reaches callers.
        return CastUtil.castList(ConversationEngine.getInstance().getSortedConversationList(), ConversationItem2.class);
    }

    @Override
    public List<IMsgItem> getSortedList_AddMemberShareMessageHelper() {
        return CastUtil.cast(AddMemberShareMessageHelper.Companion.getInstance().getSortedList(), List.class);
    }

    @Override
    public Intent getStartIntent(long conversationId, long messageId, long subId, Message message, boolean fromNotification, boolean fromSearch, boolean flag3, int scene, boolean flag4) {
        return MessageListActivity.getStartIntent(conversationId, messageId, subId, message, fromNotification, fromSearch, flag3, scene, flag4);
    }

    @Override
    public Intent getStartIntent_B2BHelpBarSettingActivity(Context context, int value, HelpBarParam helpBarParam) {
        // Always returns null in this implementation; callers must not start an activity from the
        // result without a null check.
        return null;
    }

    @Override
    public Intent getStartIntent_CustomerServiceHelpBarSettingActivity(Context context, int value, HelpBarParam helpBarParam) {
        // Always returns null in this implementation, as for the B2B help bar setting intent.
        return null;
    }

    @Override
    public Intent getStartIntent_HelpBarSettingActivity(int fromType) {
        return HelpBarSettingActivity.getStartIntent(fromType);
    }

    @Override
    public int getStatus(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).getStatus();
    }

    @Override
    public float getStorageCleanMockProgress_StorageCleanMockProgressEngine() {
        return StorageCleanMockProgressEngine.getInstance().getMockProgress();
    }

    @Override
    public IMsgItem getSubMessageItem(long conversationId, long messageId, long subIndex) {
        return MultipleMessageItem.getSubMessageItem(conversationId, messageId, subIndex);
    }

    @Override
    public FileCheckResult getTaskKey_FileCheckManager(long messageId, String taskId, boolean skipDownload) {
        // Static helper on FileCheckCache, unlike the instance-based file check getters above. It
        // builds the key that getCheckResult_FileCheckManager and
        // getCheckResultCode_FileCheckManager look up.
        return FileCheckCache.createCheckTask(messageId, taskId, skipDownload);
    }

    @Override
    public Class<? extends Activity> getTbsClickListenerActivityClass() {
        return TbsClickListenerActivity.class;
    }

    @Override
    public WwRichmessage.TcntDocumentMessage getTcnt2DocumentMessage(LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.getTcnt2DocumentMessage(linkMessage);
    }

    @Override
    public WwRichmessage.TcntDocumentMessage getTcntDocumentMessage(LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.getDocumentMessage(linkMessage);
    }

    @Override
    public String getTempCompressImg(String sourcePath, int maxEdge, boolean alwaysReturnNew, int quality) {
        // Returns the path produced by compressImageIfNeeded; its name says it may skip
        // compression.
        return CustomAlbumEngine.compressImageIfNeeded(sourcePath, maxEdge, alwaysReturnNew, quality);
    }

    @Override
    public String getTempImagePath(String originPath) {
        // Builds a compress path from the given name, distinct from the cache path built by
        // getTempImagePathByName.
        return CustomAlbumEngine.buildCompressPath(originPath);
    }

    @Override
    public String getTempImagePathByName(String key) {
        // Builds a cache path from the given name, distinct from the compress path built by
        // getTempImagePath.
        return CustomAlbumEngine.buildCachePath(key);
    }

    @Override
    public IMsgItem getTempMessageItem() {
        return MessageManager.getTempMessageItem();
    }

    @Override
    public String getTextWatermark() {
        return CorpManager.getInstance().getTextWatermark();
    }

    @Override
    public String getTimeDesc(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).getTimeDesc();
    }

    @Override
    public int getUnreadMsgCount() {
        return ConversationEngine.getInstance().getUnreadCount();
    }

    @Override
    public String getUrlHost(String url) {
        return TextChangeDispatcher.INSTANCE.getUrlHost(url);
    }

    @Override
    public String[] getVideoMsgLocalPath(WwRichmessage.VideoMessage videoMessage, int contentType) {
        return MessageManager.getVideoLocalPaths(videoMessage, contentType);
    }

    @Override
    public String getVideoName(String path) {
        return MessageItem.getVideoName(path);
    }

    /**
     * The vid of whoever is logged in at call time is passed along. The same pair of file ids can
     * therefore resolve to a different path after an account switch.
     */
    @Override
    public String getVideoThumbnailPath(String fileId, String fallbackFileId) {
        return AlbumHelper.getThumbPath(fileId, fallbackFileId, AccountManager3.getInstance().getVid());
    }

    /**
     * The photo key is a literal, while the video key is read from
     * CustomCameraActivity.resultExtra. The literal must be kept equal by hand to the key under
     * which the camera result stores the photo URL.
     */
    @Override
    public String get_CustomCameraActivity_ResultExtra_EXTRA_PHOTO_URL() {
        return "extra_photo_url";
    }

    @Override
    public String get_CustomCameraActivity_ResultExtra_EXTRA_VIDEO_URL() {
        return CustomCameraActivity.resultExtra.videoUrl;
    }

    /**
     * Literal intent-extra key. Whoever writes the selected album URI must use exactly this
     * string, or the reader gets nothing.
     */
    @Override
    public String get_EXTRA_KEY_ALBUM_SELECT_URI_AvatarSelectAlbumActivity() {
        return "extra_key_album_select_uri";
    }

    /**
     * Fixed value 3, independent of any other constant in this class.
     */
    @Override
    public int get_FORWARD_DEEPTH() {
        return 3;
    }

    @Override
    public int get_LARGE_VERTIAL_MARGIIN() {
        return MessageListAdapter.LARGE_VERTICAL_MARGIN;
    }

    /**
     * Literal tag string. Code looking the tag up must use the same spelling.
     */
    @Override
    public String get_TAG_FileMsgSizeAssigned() {
        return "FileMsgSizeAssigned";
    }

    @Override
    public String get_TEMP_IMAGE_CACHE_ROOT_PATH_CustomAlbumEngine() {
        return CustomAlbumEngine.cacheRoot;
    }

    /**
     * Pairs with the topic from get_ToolPanelFloatingHelper_eventTopic. Senders and listeners must
     * agree on both the topic string and this code. The value 3 here has no tie to the 3 returned
     * by get_FORWARD_DEEPTH.
     */
    @Override
    public int get_ToolPanelFloatingHelper_eventCodePreBackToMsg() {
        return 3;
    }

    /**
     * The topic is a literal and must match exactly, case included, on both sides of the event.
     */
    @Override
    public String get_ToolPanelFloatingHelper_eventTopic() {
        return "MessageListToolPanel";
    }

    @Override
    public int get_message_item_image_content_max_width_ResId() {
        return DimenRes2.messageItemImageContentMaxWidth;
    }

    /**
     * ConversationItem2 is converted with ConversationItem.toConversation before opening. The
     * opener never sees the ConversationItem2 itself.
     */
    @Override
    public void handleConvOpen(Fragment owner, ConversationItem2 inConv, Message msg, boolean needTop) {
        ConversationOpener.open(owner, ConversationItem.toConversation(inConv), msg, needTop);
    }

    /**
     * Same conversion as handleConvOpen. The emergency prompt is set on the converted conversation
     * through the shared ConversationEngine instance.
     */
    @Override
    public void handleEmergencyPrompt(ConversationItem2 inConv) {
        ConversationEngine.getInstance().setEmergencyPrompt(ConversationItem.toConversation(inConv));
    }

    @Override
    public void handleGoBackground_ClipboardHelper(boolean background) {
        ClipboardHelper.getInstance().onBackground(background);
    }

    @Override
    public boolean handleTouchEvent(View view, MotionEvent motionEvent) {
        return TextChangeDispatcher.INSTANCE.dispatchTouch(view, motionEvent);
    }

    @Override
    public boolean handleWechatChannels(Context context, LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.handleChannels(context, linkMessage);
    }

    @Override
    public boolean hasChanged_AddMemberShareMessageHelper() {
        return AddMemberShareMessageHelper.Companion.getInstance().hasChanged();
    }

    @Override
    public boolean hasWholeStaffConversation() {
        return ConversationEngine.getInstance().hasWholeStaff();
    }

    @Override
    public void hideFloatingView_ToolPanelFloatingHelper(boolean animate) {
        ToolPanelFloatingHelper.Companion.getInstance().hideFloatingView(animate);
    }

    @Override
    public void imageAsyncLoad(ImageView imageView, String url, ImageLoadCallback3 callback) {
        InjectorRegistrar.loadImage(imageView, url, callback);
    }

    @Override
    public boolean inTaskList(int taskId) {
        return DrawerManager.INSTANCE.hasTask(taskId);
    }

    /**
     * The AlbumSelection list goes through a raw List cast. The adapter receives the caller's list
     * object without a copy being made here.
     */
    @Override
    public AlbumPagerAdapter initAlbumViewPagerAdapter(Activity activity, ArrayList<AlbumSelection> selections) {
        return new AlbumViewPagerAdapter((Context) activity, (List) selections);
    }

    @Override
    public CommonMemberGridAdapterBase initCommonMemberGridAdapter(Activity activity) {
        return new CommonMemberGridAdapter(activity);
    }

    @Override
    public void initDocSpanEdit(EditText editText, int spanType) {
        TextChangeDispatcher.INSTANCE.initSpanEdit(editText, spanType);
    }

    @Override
    public MailRecvListAdapterBase initMailRecvListAdapter(Context context, long mailId) {
        return new MailRecvListAdapter(context, mailId);
    }

    /**
     * The IMsgItem is cast to MessageItem before the image data is built. Passing any other
     * implementation throws ClassCastException.
     */
    @Override
    public ImageDataItem initMessageItemShowImageData(IMsgItem iMsgItem, int width, int height) {
        return new MessageItemShowImageData((MessageItem) iMsgItem, width, height);
    }

    @Override
    public View initMessageListAnnouncementItemView(Context context) {
        return new MessageListAnnouncementItemView(context);
    }

    @Override
    public View initMessageListDynamicExpressionContentView(Context context) {
        return new MessageListDynamicExpressionContentView(context);
    }

    @Override
    public View initMessageListFileView(Context context) {
        return new MessageListFileView(context);
    }

    @Override
    public View initMessageListIncomingTextItemView(Context context) {
        return new MessageListIncomingTextItemView(context);
    }

    @Override
    public View initMessageListInfoItemView(Context context) {
        return new MessageListInfoItemView(context);
    }

    @Override
    public View initMessageListLinkContentItemView(Context context) {
        return new MessageListLinkContentItemView(context);
    }

    @Override
    public View initMessageListReferenceContentView(Context context) {
        return new MessageListReferenceContentView(context);
    }

    @Override
    public View initMessageListSimpleAppAdminIncomingItemView(Context context) {
        return new MessageListSimpleAppAdminIncomingItemView(context);
    }

    @Override
    public IMsgItem initMsgItem() {
        return new MessageItem();
    }

    @Override
    public ImageDataItem initPathShowImageData(String path, long first, long second, long third, long fourth, int mode) {
        return new PathShowImageData(path, first, second, third, fourth, mode);
    }

    @Override
    public SuperFragment initSettingFontSizeFragment() {
        return new SettingFontSizeFragment();
    }

    @Override
    public OnMessageLinkClickListener initSimpleOnMessageLinkClickListener(Activity activity) {
        return new SimpleOnMessageLinkClickListener(activity);
    }

    @Override
    public UserAbstract initUserAbstract() {
        return new ContactInfo();
    }

    @Override
    public ImageDataItem initVideoMessageShowImageData(WwRichmessage.VideoMessage videoMessage, int width, int height) {
        return new VideoMessageShowImageData(videoMessage, width, height);
    }

    /**
     * Returns the loader's result, so a false value reaches the caller directly.
     */
    @Override
    public boolean initWXVideoSoLib() {
        return WxVideoSoLoader.load();
    }

    @Override
    public void init_AddMemberShareMessageHelper(ConversationID conversationID) {
        AddMemberShareMessageHelper.Companion.getInstance().init(conversationID);
    }

    @Override
    public void injectMsgUI() {
        MsgUiInjector.instance.inject();
    }

    @Override
    public boolean isAppBrandMessage(LinkMessageProto.LinkMessage linkMessage) {
        return MessageItem.isAppBrandMessage(linkMessage);
    }

    /**
     * Uses LinkMessageConverter.isAppBrand. isAppBrandMessage above goes through MessageItem
     * instead, and the two may disagree.
     */
    @Override
    public boolean isAppBrandSubType(LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.isAppBrandLink(linkMessage);
    }

    @Override
    public boolean isApplyComm(WwMessage.Message message) {
        return MessageItem.isApplyComm(message);
    }

    @Override
    public boolean isAtMeIncentiveRedEnvelope(WwRedenvelopes.HongBaoMsgContent hongBaoMsgContent) {
        return MessageItem.isAtMeIncentiveRedEnvelope(hongBaoMsgContent);
    }

    @Override
    public boolean isAtMeIncentiveRedEnvelopeMsg(WwMessage.Message message) {
        return MessageItem.isAtMeIncentiveRedEnvelopeMsg(message);
    }

    /**
     * The result is both returned directly and reported through a callback. The callback is handed
     * to MessageManager unchanged.
     */
    @Override
    public boolean isB2BServiceToolPanelSurpport(long id, ICommonBooleanCallback iCommonBooleanCallback) {
        return MessageManager.getInstance().canShareMessage(id, iCommonBooleanCallback);
    }

    /**
     * Only files that MessageManager.isSmallGifFile accepts can be sent as a GIF emoji.
     */
    @Override
    public boolean isCanGifPicEmojiSend(String path) {
        return MessageManager.isSmallGifFile(path);
    }

    @Override
    public boolean isCard(Message message) {
        return MessageItem.isCard(message);
    }

    @Override
    public boolean isChatApplyMessage(int type) {
        return MessageItem.isChatApplyMessage(type);
    }

    @Override
    public boolean isChatDenyMessage(int type) {
        return MessageItem.isChatDenyMessage(type);
    }

    /**
     * True if either collection check matches. The media check runs only when the link check is
     * false.
     */
    @Override
    public boolean isCollectionMsg(LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.isCollectionLink(linkMessage) || LinkMessageConverter.isCollectionMedia(linkMessage);
    }

    @Override
    public boolean isContentType(Message message, int type) {
        return MessageItem.isContentType(message, type);
    }

    @Override
    public boolean isConversationInitializing() {
        return ConversationEngine.getInstance().isConversationInitializing();
    }

    /**
     * safeCast is used instead of a direct cast, so the check leaves the conversion of
     * non-MessageItem items to MessageItem.safeCast.
     */
    @Override
    public boolean isCrossNetworkLimited(IMsgItem iMsgItem) {
        return MessageItem.isCrossNetworkLimited(MessageItem.safeCast(iMsgItem));
    }

    @Override
    public boolean isCurrentDrawerTask_DrawerManager(int taskId) {
        return DrawerManager.INSTANCE.isCurrentTask(taskId);
    }

    @Override
    public boolean isCustomExpression(WwRichmessage.EmotionMessage emotionMessage) {
        return MessageItem.isCustomExpression(emotionMessage);
    }

    /**
     * Uses isDocumentLink. isDocumentMessage below calls isDocumentLinkMsg, a separate converter
     * check.
     */
    @Override
    public boolean isDocument(LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.isDocumentLink(linkMessage);
    }

    @Override
    public boolean isDocumentMessage(LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.isDocumentLink(linkMessage);
    }

    /**
     * Plain instanceof, so a null argument gives false.
     */
    @Override
    public boolean isDrawerBottom(Object obj) {
        return obj instanceof DrawerBottom;
    }

    @Override
    public boolean isDynamicExpression(int type) {
        return MessageItem.isDynamicExpression(type);
    }

    /**
     * The external conversation list is read from the shared ConversationEngine at call time. A
     * null list is passed to CollectionUtil.isEmpty as is.
     */
    @Override
    public boolean isEmptyExternalConversationItems() {
        return CollectionUtil.isEmpty(ConversationEngine.getInstance().getExternalItems());
    }

    /**
     * The item must really be a QuoteTextMessageItem. Any other IMsgItem throws
     * ClassCastException, and a null item throws NullPointerException. Callers should check
     * isInstanceOfQuoteTextMessageItem first.
     */
    @Override
    public boolean isEmptyReplyMsg(IMsgItem iMsgItem) {
        return ((QuoteTextMessageItem) iMsgItem).isEmptyReplyMsg();
    }

    /**
     * Plain cast, unlike the safeCast used by isCrossNetworkLimited and isSupportMergeForward. Any
     * IMsgItem that is not a MessageItem throws ClassCastException here.
     */
    @Override
    public boolean isEncryptFail(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).isEncryptFail();
    }

    /**
     * Same precondition as isEncryptFail: the item must be a MessageItem, or the cast throws.
     */
    @Override
    public boolean isEncryptMessage(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).isEncryptMessage();
    }

    @Override
    public boolean isExpiredImageUrl(String url) {
        return ImageUrlHelper.isExpired(url);
    }

    @Override
    public boolean isExternalOpenApiConv(ForwardMessageProto.ForwardMessage forwardMessage) {
        return ForwardMessageHelper.isExternalOpenApi(forwardMessage);
    }

    @Override
    public boolean isFileIdModePic(int type) {
        return MessageItem.isFileIdModePic(type);
    }

    @Override
    public boolean isFileIdModeVideoThumbnailPic(int type) {
        return MessageItem.isFileIdModeVideoThumbnailPic(type);
    }

    /**
     * The result comes back as an Observable rather than a plain boolean. A true value means the
     * file message is treated as invalid or expired.
     */
    @Override
    public Observable<Boolean> isFileMessageInValid_MessageManager(IMsgItem iMsgItem) {
        return MessageManager.checkFileExpired(MessageItem.safeCast(iMsgItem));
    }

    /**
     * The direct cast requires a MessageItem. Only isCrossNetworkLimited,
     * isFileMessageInValid_MessageManager and the two forward checks go through safeCast.
     */
    @Override
    public boolean isFileViewType(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).isFileViewType();
    }

    @Override
    public boolean isForwardMessage(int type) {
        return MessageItem.isForwardMessage(type);
    }

    @Override
    public boolean isFromColleagueBbs(LinkMessageProto.LinkMessage linkMessage) {
        return MessageItem.isFromColleagueBbs(linkMessage);
    }

    @Override
    public boolean isFtnPic(int type) {
        return MessageItem.isFtnPic(type);
    }

    @Override
    public boolean isFtnVideoThumbnailPic(int type) {
        return MessageItem.isFtnVideoThumbnailPic(type);
    }

    /**
     * Takes no conversation argument. The answer reflects whatever conversation
     * GroupSettingEngine.getInstance2() currently holds.
     */
    @Override
    public boolean isGroupAdmin() {
        return GroupSettingEngine.getInstance2().isGroupManager();
    }

    @Override
    public boolean isGroupNotice(WwMessage.Message message) {
        return MessageItem.isGroupNotice(message);
    }

    /**
     * Reads from the same GroupSettingEngine instance as isGroupAdmin, so both refer to the same
     * current group.
     */
    @Override
    public boolean isGroupSubAdmin(long vid) {
        return GroupSettingEngine.getInstance2().isSubAdminMember(vid);
    }

    /**
     * Direct cast. A non-MessageItem argument throws ClassCastException.
     */
    @Override
    public boolean isHistoryForwarMessages(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).isHistoryForwarMessages();
    }

    @Override
    public boolean isHomePage(String url, String homeUrl) {
        return LinkMessageConverter.isHomePageUrl(url, homeUrl);
    }

    @Override
    public boolean isILinkMeetingVoipCardSendingStatus() {
        return VoipCardHelper.isSendingStatus();
    }

    /**
     * Direct cast. A non-MessageItem argument throws ClassCastException.
     */
    @Override
    public boolean isImageViewType(IMsgItem iMsgItem) {
        return ((MessageItem) iMsgItem).isImageViewType();
    }

    /**
     * Despite the name, this is not an instanceof test. Any item whose getEmojiInfo() is non-null
     * counts as a dynamic expression, whatever its class. A null item throws NullPointerException.
     */
    @Override
    public boolean isInstanceOfDynamicExpressionMessageItem(IMsgItem iMsgItem) {
        return iMsgItem.getEmojiInfo() != null;
    }

    @Override
    public boolean isInstanceOfFileMessageItem(IMsgItem iMsgItem) {
        return iMsgItem instanceof FileMessageItem;
    }

    @Override
    public boolean isInstanceOfForwardMessage(IMsgItem iMsgItem) {
        return iMsgItem instanceof ForwardMessageItem;
    }

    @Override
    public boolean isInstanceOfImageItem(IMsgItem iMsgItem) {
        return iMsgItem instanceof ImageMessageItem;
    }

    @Override
    public boolean isInstanceOfLinkMessageItem(IMsgItem iMsgItem) {
        return iMsgItem instanceof LinkMessageItem;
    }

    @Override
    public boolean isInstanceOfLocationMessageIem(IMsgItem iMsgItem) {
        return iMsgItem instanceof LocationMessageItem;
    }

    @Override
    public boolean isInstanceOfMessageListDynamicExpressionContentView(View view) {
        return view instanceof MessageListDynamicExpressionContentView;
    }

    @Override
    public boolean isInstanceOfMessageListFileView(View view) {
        return view instanceof MessageListFileView;
    }

    @Override
    public boolean isInstanceOfMessageListLinkContentItemView(View view) {
        return view instanceof MessageListLinkContentItemView;
    }

    @Override
    public boolean isInstanceOfMessageListReferenceContentView(View view) {
        return view instanceof MessageListReferenceContentView;
    }

    @Override
    public boolean isInstanceOfMessageListVideContentView(View view) {
        return view instanceof MessageListVideoContentView;
    }

    @Override
    public boolean isInstanceOfQuoteTextMessageItem(IMsgItem iMsgItem) {
        return iMsgItem instanceof QuoteTextMessageItem;
    }

    @Override
    public boolean isInstanceOfRichTxtMessageItem(IMsgItem iMsgItem) {
        return iMsgItem instanceof RichTextMessageItem;
    }

    @Override
    public boolean isInstanceOfVideoMessageItem(IMsgItem iMsgItem) {
        return iMsgItem instanceof VideoMessageItem;
    }

    @Override
    public boolean isInstanceOfWechatFileMessageItem(IMsgItem iMsgItem) {
        return iMsgItem instanceof WechatFileMessageItem;
    }

    @Override
    public boolean isInstanceOfWechatImageMessageItem(IMsgItem iMsgItem) {
        return iMsgItem instanceof WechatImageMessageItem;
    }

    @Override
    public boolean isLimitActionByMessageLimit_MessageLimitManager(IMsgItem iMsgItem, boolean notify) {
        return MessageLimitChecker.getInstance().isLimitAction(iMsgItem, notify);
    }

    @Override
    public boolean isLink(int type) {
        return MessageItem.isLink(type);
    }

    @Override
    public boolean isLocalDynamicExpression(EmojiInfo emojiInfo) {
        return ExpressionConfig.getInstance().isLocalDynamic(emojiInfo);
    }

    @Override
    public boolean isLocation(int type) {
        return MessageItem.isLocation(type);
    }

    @Override
    public boolean isLoginUser(long vid) {
        return MessageItem.isLoginUser(vid);
    }

    @Override
    public boolean isMailDocumentMessage(LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.isMailDocLink(linkMessage);
    }

    /**
     * Only the single type code 80 counts. No MessageItem helper is consulted, so a change to
     * markdown type codes elsewhere will not reach this check.
     */
    @Override
    public boolean isMarkDown(int type) {
        return type == 80;
    }

    @Override
    public boolean isMeetingMissCall(Message message) {
        return MessageItem.isMeetingMissCall(message);
    }

    @Override
    public boolean isMeetingMsg(int type) {
        return MessageItem.isMeetingMsg(type);
    }

    @Override
    public boolean isMergedDocumentMessage(LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.isMainDocument(linkMessage);
    }

    /**
     * Plain instanceof, so a null context gives false.
     */
    @Override
    public boolean isMessageListActivity(Context context) {
        return context instanceof MessageListActivity;
    }

    @Override
    public boolean isMessageListAppAdminIncomingItemView(View view) {
        return view instanceof MessageListAppAdminIncomingItemView;
    }

    @Override
    public boolean isMessageListIncomingTextItemView(View view) {
        return view instanceof MessageListIncomingTextItemView;
    }

    /**
     * Always false. Nothing is consulted.
     */
    @Override
    public boolean isMiniServiceManagableForMember() {
        return false;
    }

    @Override
    public boolean isMultiPVMergeMsg(WwMessage.Message message) {
        return MessageItem.isMultiPVMergeMsg(message);
    }

    @Override
    public boolean isOpenEncrypt() {
        return EncryptHelper.isEnabled();
    }

    @Override
    public boolean isOtherCorpMsg(WwMessage.Message message) {
        return MessageItem.isOtherCorpMsg(message);
    }

    @Override
    public boolean isP2PImage(int type) {
        return MessageItem.isP2PImage(type);
    }

    @Override
    public boolean isPass_MessageLimitManager(FileCheckResult fileCheckResult) {
        return MessageLimitChecker.getInstance().isPass(fileCheckResult);
    }

    @Override
    public boolean isPersonalCard(Message message) {
        return MessageItem.isPersonalCard(message);
    }

    @Override
    public boolean isPersonalCardMessage(int type) {
        return MessageItem.isPersonalCardMessage(type);
    }

    @Override
    public boolean isPicTxtMessage(int type) {
        return MessageItem.isPicTxtMessage(type);
    }

    @Override
    public boolean isQyDiskFile(int type) {
        return MessageItem.isQyDiskFile(type);
    }

    @Override
    public boolean isReceiptModeStartMessage(int type) {
        return MessageItem.isReceiptModeStartMessage(type);
    }

    @Override
    public boolean isReceiption(int type) {
        return MessageItem.isReceiption(type);
    }

    /**
     * Delegates to isSecretFileMessageItemByType. isSecretFileType below uses the different helper
     * isSecretFileMessage, so the two must not be swapped.
     */
    @Override
    public boolean isSecretFileMessageItemByType(int type) {
        return MessageItem.isSecretFileMessageItemByType(type);
    }

    /**
     * Uses isSecretFileMessage, not the ...ItemByType variant above.
     */
    @Override
    public boolean isSecretFileType(int type) {
        return MessageItem.isSecretFileMessage(type);
    }

    /**
     * Always false, and the item argument is ignored. Secret images are classified only through
     * isSecretImageType.
     */
    @Override
    public boolean isSecretImageItem(IMsgItem iMsgItem) {
        return false;
    }

    @Override
    public boolean isSecretImageType(int type) {
        return MessageItem.isSecretImageMessage(type);
    }

    @Override
    public boolean isSecretVideoType(int type) {
        return MessageItem.isSecretVideoMessage(type);
    }

    /**
     * Always false. Nothing is consulted.
     */
    @Override
    public boolean isSelfKf_MiniCustomerServiceManager() {
        return false;
    }

    @Override
    public boolean isSelfMessage(Message[] messages) {
        return MessageItem.isSelfMessage(messages);
    }

    @Override
    public boolean isSelfSend(WwMessage.Message message) {
        return MessageItem.isSelfSend(message);
    }

    @Override
    public boolean isSend_FileCheckManager(IMsgItem iMsgItem) {
        return FileCheckCache.isSend(iMsgItem);
    }

    @Override
    public boolean isServiceNotification(int type, long senderId) {
        return MessageItem.isServiceNotification(type, senderId);
    }

    @Override
    public boolean isSpecialWechatGroupSupported() {
        return ImageUrlHelper.isSpecialWechatGroupSupported();
    }

    @Override
    public boolean isStudentGroupConversation(long conversationId) {
        return ConversationEngine.getInstance().isStudentGroup(conversationId);
    }

    /**
     * Always false. Nothing is consulted.
     */
    @Override
    public boolean isSupportAddFromWechatEntry() {
        return false;
    }

    @Override
    public boolean isSupportMailCardStyle(WwRichmessage.FileMessage fileMessage) {
        return FileCardHelper.isSupportMailCard(fileMessage);
    }

    @Override
    public boolean isSupportMergeForward(IMsgItem iMsgItem) {
        return MessageItem.isSupportMergeForward(MessageItem.safeCast(iMsgItem));
    }

    /**
     * Uses safeCast like isSupportMergeForward, so both forward checks receive the item after
     * MessageItem.safeCast.
     */
    @Override
    public boolean isSupportOneByOneForward(IMsgItem iMsgItem) {
        return MessageItem.isSupportOneByOneForward(MessageItem.safeCast(iMsgItem));
    }

    @Override
    public boolean isWechatGroupSupported() {
        return WechatSupportHelper.isGroupSupported();
    }

    @Override
    public boolean isWechatID(String id) {
        return WechatSupportHelper.isWechatId(id);
    }

    @Override
    public boolean isWechatUrl(String url) {
        return WechatSupportHelper.isWechatUrl(url);
    }

    @Override
    public boolean isWechatAddMemberV3Enable() {
        return WechatSupportHelper.isAddMemberV3Enabled();
    }

    /**
     * Decides per forwarded message. Callers with several messages must ask once for each.
     */
    @Override
    public boolean needLimit_CrossNetworkLimitManager(ForwardMessageProto.ForwardMessage forwardMessage) {
        return CrossNetworkLimitManager.getInstance().needLimit(forwardMessage);
    }

    /**
     * Both collections go to ForwardDialogUtil together, so the answer covers the users and the
     * conversations as one set.
     */
    @Override
    public boolean needShowExternalShareTips(Collection<User> users, Collection<Conversation> conversations) {
        return ForwardDialogUtil.needsExternalShareTips(users, conversations);
    }

    /**
     * The three checks below take the same conversationId and toUsers pair. Each is its own call
     * into GroupSettingEngine, and none depends on the result of another.
     */
    @Override
    public boolean needCreateNewConversation(long conversationId, Collection<User> toUsers) {
        return GroupSettingEngine.needCreateNewConversation(conversationId, toUsers);
    }

    @Override
    public boolean needCreateExternalConversation(long conversationId, Collection<User> toUsers) {
        return GroupSettingEngine.needCreateExternalConversation(conversationId, toUsers);
    }

    @Override
    public boolean needCheckAndCreateCrossDeployConversation(long conversationId, Collection<User> toUsers) {
        return GroupSettingEngine.needCheckAndCreateCrossDeployConversation(conversationId, toUsers);
    }

    /**
     * Marks by messageId alone. markVoiceMsgRead below also needs networkId and voiceStatus.
     */
    @Override
    public void markRead(long messageId) {
        MessageManager.getInstance().markRead(messageId);
    }

    @Override
    public void markVoiceMsgRead(long networkId, long messageId, int voiceStatus) {
        MessageManager.getInstance().markVoiceMessageRead(networkId, messageId, voiceStatus);
    }

    @Override
    public boolean isWholeStaffConversationEnabled() {
        return ConversationEngine.getInstance().isWholeStaffConversationEnabled();
    }

    /**
     * Reads state held by MeetingCardSendingState, so the answer can change between calls. Read it
     * again rather than caching it.
     */
    @Override
    public boolean isTencentMeetingCardSendingStatus() {
        return MeetingCardSendingState.isSending();
    }

    /**
     * Each factory below creates a new instance on every call, so no two callers ever share an
     * item. The declared type is IMsgItem, so callers needing the concrete class must cast.
     */
    @Override
    public IMsgItem newDocNoticeMessageItem() {
        return new GroupNotificationCardMessageItem();
    }

    @Override
    public IMsgItem newRichTextMessageItem() {
        return new RichTextMessageItem();
    }

    @Override
    public IMsgItem newVoiceMessageItem() {
        return new VoiceMessageItem();
    }

    @Override
    public IMsgItem newImageMessageItem() {
        return new ImageMessageItem();
    }

    @Override
    public IMsgItem newVideoMessageItem() {
        return new VideoMessageItem();
    }

    @Override
    public IMsgItem newMarkDownMessageItem() {
        return new MarkDownMessageItem();
    }

    @Override
    public IMsgItem newLocationMessageItem() {
        return new LocationMessageItem();
    }

    @Override
    public IMsgItem newLinkMessageItem() {
        return new LinkMessageItem();
    }

    @Override
    public IMsgItem newFileMessageItem() {
        return new FileMessageItem();
    }

    @Override
    public IMsgItem newForwardMessageItem() {
        return new ForwardMessageItem();
    }

    @Override
    public IMsgItem newMultipleMessageItem() {
        return new MultipleMessageItem();
    }

    @Override
    public IMsgItem newWechatImageMessageItem() {
        return new WechatImageMessageItem();
    }

    @Override
    public IMsgItem newWechatFileMessageItem() {
        return new WechatFileMessageItem();
    }

    @Override
    public IMsgItem newWechatVideoMessageItem() {
        return new WechatVideoMessageItem();
    }

    /**
     * A new view per call with the given activity as its Context. Holding it after that activity
     * is destroyed keeps the activity in memory.
     */
    @Override
    public View new_MessageCombinationListHeaderView(Activity activity) {
        return new MessageCombinationListHeaderView(activity);
    }

    /**
     * Same rule as the header view: new per call and tied to the activity passed in.
     */
    @Override
    public View new_MessageCombinationListFooterView(Activity activity) {
        return new MessageCombinationListFooterView(activity);
    }

    /**
     * Returns a fresh helper each time rather than a shared one.
     */
    @Override
    public IListViewSnapshotHelper new_ListViewSnapshotHelper() {
        return new ListViewSnapshotHelper();
    }

    @Override
    public void moveBindTaskToFront_ToolPanelFloatingHelper(Context context) {
        ToolPanelFloatingHelper.Companion.getInstance().moveBindTaskToFront(context);
    }

    @Override
    public Parcelable makeForwardParam_SendLocalImage(String f, List<ConversationItem2> li, String u, String extra1, String extra2, String extra3, int flag, String extra4, String extra5) {
        return null;
    }

    @Override
    public Parcelable makeForwardParam_SendLocalImage(String f, Object[] arr, String u, String extra1, String extra2, String extra3, int flag, String extra4, String extra5) {
        return null;
    }

    @Override
    public Parcelable makeForwardParam_SendLocalImage(String f, ConversationID cid, String u, String extra1, String extra2, String extra3, int flag, String extra4, String extra5) {
        return null;
    }

    @Override
    public WwRichmessageBase.RichMessage normalizeMessage(WwRichmessageBase.RichMessage m) {
        return MessageItem.normalizeMessage(m);
    }

    @Override
    public boolean isWechatAppMessage(int type) {
        return MessageItem.isWechatAppMessage(type);
    }

    @Override
    public boolean isWechatFile(int type) {
        return MessageItem.isWechatFile(type);
    }

    @Override
    public boolean isWechatImage(int messageType) {
        return MessageItem.isWechatImage(messageType);
    }

    @Override
    public boolean isTextMessageSupportIntentSpan(WwMessage.Message message) {
        return MessageItem.isTextMessageSupportIntentSpan(message);
    }

    @Override
    public boolean isVideoMessage(int type) {
        return MessageItem.isVideoMessage(type);
    }

    @Override
    public boolean isWeiXinAppMsg(LinkMessageProto.LinkMessage linkMessage) {
        return MessageItem.isWeiXinAppMsg(linkMessage);
    }

    @Override
    public boolean isSupportTencentMeeting() {
        return TencentMeetingManager.Companion.isSupportTencentMeeting();
    }

    @Override
    public boolean isSystemItem(int messageType) {
        return MessageItem.isSystemItem(messageType);
    }

    @Override
    public boolean isSystemAddMemberMessage(int messageType) {
        return MessageItem.isSystemAddMemberMessage(messageType);
    }

    @Override
    public boolean isTcnt2DocumentMessage(LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.isTcnt2DocumentMessage(linkMessage);
    }

    @Override
    public boolean isTcntDocMessage(LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.isTcntDocLink(linkMessage);
    }

    @Override
    public boolean isTcntDocumentMessage(LinkMessageProto.LinkMessage linkMessage) {
        return LinkMessageConverter.isTcntDocumentMessage(linkMessage);
    }

    @Override
    public WwRichmessage.RTXNotifyMessage parseAsRTXNotifyMessage(WwMessage.Message message) {
        return MessageItem.parseAsRTXNotifyMessage(message);
    }

    @Override
    public WwRichmessage.ClockMessage parseAsClockMessage(WwRichmessageBase.Message message) {
        return MessageItem.parseAsClockMessage(message);
    }

    @Override
    public WwRichmessage.ClockArriveMessage parseAsClockArriveMessage(WwMessage.Message message) {
        return MessageItem.parseAsClockArriveMessage(message);
    }

    @Override
    public WwMessage.ExtraClockMessage parseAsExtraClockMessage(WwMessage.Message message) {
        return MessageItem.parseAsExtraClockMessage(message);
    }

    @Override
    public WwRichmessage.FileMessage parseAsFileMessage(WwMessage.Message message) {
        return MessageItem.parseAsFileMessage(message);
    }

    @Override
    public WwRichmessage.CloudServiceOpenTips parseAsCloudServiceOpenTips(WwMessage.Message message) {
        return MessageItem.parseAsCloudServiceOpenTips(message);
    }

    @Override
    public ForwardMessageProto.ForwardMessages parseAsForwardMessages(WwMessage.Message message) {
        return MessageItem.parseAsForwardMessages(message);
    }

    @Override
    public TeamCommon.ApplicationRecord parseAsApplicationRecord(WwRichmessage.InviteMessage message) {
        return MessageItem.parseAsApplicationRecord(message);
    }

    @Override
    public WwRichmessage.OutFileSendFailMsg parseAsOutFileSendFailMessage(WwMessage.Message message) {
        return MessageItem.parseAsOutFileSendFailMessage(message);
    }

    /**
     * Reads results back from an intent, typically the one delivered to onActivityResult. It does
     * not start anything.
     */
    @Override
    public String[] obtainPostEditImagePaths_CommonImagePagerActivity(Intent intent) {
        return CommonImagePagerActivity.obtainPostEditImagePaths(intent);
    }

    /**
     * Like the method above, this only reads results out of an intent that has come back.
     */
    @Override
    public List<String> obtainSelectedImagePathList(Intent intent) {
        return CustomAlbumLauncher.obtainSelectedImagePathList(intent);
    }

    /**
     * toString() turns the helper's CharSequence into a plain String, so any spans it carried are
     * dropped before the caller sees them. A null result from the helper would throw a
     * NullPointerException here.
     */
    @Override
    public CharSequence parseAsTextMessageForMessageContent(WwRichmessageBase.Message message) {
        return MessageItem.parseAsTextMessageForMessageContent(message).toString();
    }

    /**
     * Unlike the method above, this returns the helper's CharSequence as it is, with no conversion
     * to String.
     */
    @Override
    public CharSequence parseAsTextMessageForMessageContentWithOrignalvalue(WwRichmessageBase.Message message, AtomicReference<String> name, WwMessage.ExtraContent extraContent) {
        return MessageItem.parseAsTextMessageForMessageContentWithOrignalvalue(message, name, extraContent);
    }

    @Override
    public Intent obtainIntent_GroupSavedListActivity(Activity activity) {
        return GroupSavedListActivity.obtainIntent(activity);
    }

    @Override
    public Intent obtainIntent_MeetingAppIntroActivity(Context context, long conversationId) {
        return MeetingAppIntroActivity.obtainIntent(context, conversationId);
    }

    /**
     * Forwards the app-background event. Nothing else here reacts to it.
     */
    @Override
    public void onAppEnterBackground() {
        FunViewDataAnalysis.Companion.getInstance().onAppEnterBackground();
    }

    @Override
    public WwMessage.ExtraQuoteMessage parseAsExtraQuoteMessage(WwMessage.Message m) {
        return MessageItem.parseAsExtraQuoteMessage(m);
    }

    @Override
    public WwRichmessage.LocationMessage parseAsLocationMessages(WwMessage.Message message) {
        return MessageItem.parseAsLocationMessages(message);
    }

    @Override
    public String parseAsTextMessageForHighLight(Message message, String keyword) {
        return MessageItem.parseAsTextMessageForHighLight(message, keyword);
    }

    @Override
    public WwRichmessage.ChatApplicationMsg parseChatApplicationMsg(WwMessage.Message m) {
        return MessageItem.parseChatApplicationMsg(m);
    }

    @Override
    public RoomTipProto.RoomTipsList parseAsRoomChangeTipsMessage(WwMessage.Message m) {
        return MessageItem.parseAsRoomChangeTipsMessage(m);
    }

    @Override
    public Intent obtainGroupSettingActivityIntent(Context context, long convId) {
        return GroupSettingActivity.obtainIntent(context, convId);
    }

    /**
     * convId is a boxed Long and is handed on untouched, so a null is not unboxed here.
     * ChooseFileFragment alone decides what a null id means.
     */
    @Override
    public Intent obtainIntent_ChooseFileFragment(Context context, Long convId, int maxCount) {
        return ChooseFileFragment.obtainIntent(context, convId, maxCount);
    }

    /**
     * The intent comes from CustomCameraActivity2. obtainWxappIntent_CustomCameraActivity below
     * goes through CustomCameraActivity instead; the two share only the parameter type.
     */
    @Override
    public Intent obtainIntent_CustomCameraActivity(Context context, CustomCameraActivity_Param param) {
        return CustomCameraActivity2.obtainIntent(context, param);
    }

    /**
     * A bare explicit intent with no extras. If context is not an Activity, the caller must add
     * FLAG_ACTIVITY_NEW_TASK before starting it, as Android requires for any activity started from
     * a non-Activity context.
     */
    @Override
    public Intent obtainIntent_AvatarSelectAlbumActivity(Context context) {
        return new Intent(context, AvatarSelectAlbumActivity.class);
    }

    @Override
    public Intent obtainIntent_MessageListAddMemberShareMessageActivity(Context context, ConversationID conversationID, Message message) {
        return MessageListAddMemberShareMessageSelectActivity.Companion.obtainIntent(context, conversationID, message);
    }

    /**
     * Bare explicit intent with no extras. The same FLAG_ACTIVITY_NEW_TASK rule applies when
     * context is not an Activity.
     */
    @Override
    public Intent obtainIntent_SensitiveWordsConfigGuideActivity(Context context) {
        return new Intent(context, SensitiveWordsConfigGuideActivity.class);
    }

    @Override
    public WwRichmessage.EmotionMessage parseAsEmojiMessage(WwMessage.Message m) {
        return MessageItem.parseAsEmojiMessage(m);
    }

    /**
     * This takes raw bytes. parsePersonalCardMessage below takes a whole WwMessage.Message and
     * returns the same type, so callers holding the message should use that one.
     */
    @Override
    public WwRichmessage.PersonalCard parseAsPersonalCardMessage(byte[] data) {
        return MessageItem.parseAsPersonalCardMessage(data);
    }

    @Override
    public Intent obtainIntent_ShowMultiHeadActivity(Context context, ShowMultiHeadParam dialogParam) {
        return ShowMultiHeadActivity.obtainIntent(context, dialogParam);
    }

    @Override
    public WwRichmessage.VideoMessage parseAsVideoMessage(WwMessage.Message m) {
        return MessageItem.parseAsVideoMessage(m);
    }

    @Override
    public Intent obtainIntentForChatRecordDetailActivity(Activity activity) {
        return ChatBriefHelper.getInstance().obtainIntent_ChatRecordDetailActivity(activity);
    }

    /**
     * The trailing false is fixed, so every intent built through this interface gets the same
     * value for that last argument. The other arguments are forwarded in declaration order, so
     * keep both lists aligned if either signature changes.
     */
    @Override
    public Intent obtainVideoIntent_ShowImageController(Context context, String fileId, String path, String roomId,
                                                        String message, long width, long height, byte[] extras, int msgId, int duration,
                                                        byte[] data, byte[] message2, byte[] message3) {
        return ShowImageController.obtainVideoIntent(context, fileId, path, roomId, message, width, height, extras, msgId, duration, data, message2, message3, false);
    }

    @Override
    public Intent obtainIntentByImagePathOrVideoId(List<ImageDataItem> imageDataItems, int startIndex, int select) {
        return ShowImageController.obtainIntentByImagePathOrVideoId(imageDataItems, startIndex, select);
    }

    @Override
    public Intent obtainIntentByImagePath(String[] strings, int startIndex, int select) {
        return ShowImageController.obtainIntentByImagePath(strings, startIndex, select);
    }

    @Override
    public Intent obtainIntentByImageFileIdData(List<ImageDataItem> imageDataItems, int startIndex) {
        return ShowImageController.obtainIntentByImageFileIdData(imageDataItems, startIndex);
    }

    /**
     * Returns nothing, unlike the other ShowImageController delegates here. Any effect happens
     * inside the helper using the given context.
     */
    @Override
    public void obtainIntentForSetting_ShowImageController(Context context, String gid, String title) {
        ShowImageController.obtainIntentForSetting(context, gid, title);
    }

    @Override
    public Intent obtainCloudDiskImageFileIntent(Activity activity, String fileId, String fid, String did, long messageId, int width, int height,
                                                 int mtime, boolean r) {
        return ShowImageController.obtainCloudDiskImageFileIntent(activity, fileId, fid, did, messageId, width, height, mtime, r);
    }

    /**
     * All twenty arguments are passed through in the same order. A reordering on either side that
     * keeps the types compatible, such as swapping two longs, would compile and silently mix up
     * the values.
     */
    @Override
    public void openPreview_FileDownloadPreviewActivity(Activity activity, long conversationId, long messageId, long remoteMessageId, long senderId, int messageType, String fileName, long fileSize,
                                                        long sendTime, String fileId, int fileType, byte[] aesKey, int encryptType, byte[] md5, byte[] sha1, byte[] extra, WwRichmessage.FileMessage fileMessage,
                                                        int scene, boolean isOut, boolean hasReaded) {
        FileDownloadPreviewActivity.openPreview(activity, conversationId, messageId, remoteMessageId, senderId, messageType, fileName, fileSize, sendTime, fileId, fileType, aesKey, encryptType, md5, sha1, extra, fileMessage, scene, isOut, hasReaded);
    }

    @Override
    public String parseTencentDocumentUrl(String linkType, String linkUrl, String coverUrl) {
        return TencentDocumentHelper.parseTencentDocumentUrl(linkType, linkUrl, coverUrl);
    }

    @Override
    public Intent obtainIntent_CutVideoActivity(Context context, CustomCameraActivity_Param param) {
        return CutVideoActivity.Companion.obtainIntent(context, param);
    }

    @Override
    public Intent obtainIntent_PreviewVideoActivity(Context context, CustomCameraActivity_Param param) {
        return null;
    }

    /**
     * Forwards all three arguments unchanged. The list and the int go to FileCheckBuilder exactly
     * as received.
     */
    @Override
    public void pickGroupNoticeMessageFromForward_FileCheckBuilder(ForwardMessageProto.ForwardMessages forwardMessages,
                                                                   List<ForwardMessageProto.ForwardMessage> bList, int d) {
        FileCheckBuilder.pickGroupNoticeMessageFromForward(forwardMessages, bList, d);
    }

    /**
     * Same pass-through shape as the group-notice variant above, with the file messages as the
     * source.
     */
    @Override
    public void pickFileMessageFromForward_FileCheckBuilder(ForwardMessageProto.ForwardMessages file, List<ForwardMessageProto.ForwardMessage> pickedList, int c) {
        FileCheckBuilder.pickFileMessageFromForward(file, pickedList, c);
    }

    /**
     * Bare explicit intent with no extras. The same FLAG_ACTIVITY_NEW_TASK rule applies when
     * context is not an Activity.
     */
    @Override
    public Intent obtainIntent_NoNetworkTipsActivity(Context context) {
        return new Intent(context, NoNetworkTipsActivity.class);
    }

    /**
     * Builds its intent through CustomCameraActivity, not CustomCameraActivity2 as
     * obtainIntent_CustomCameraActivity does.
     */
    @Override
    public Intent obtainWxappIntent_CustomCameraActivity(Context context, CustomCameraActivity_Param param) {
        return CustomCameraActivity.obtainWxappIntent(context, param);
    }

    @Override
    public AdminMessageProto.AdminMessage parseAsAdminMessage(WwMessage.Message message) {
        return MessageItem.parseAsAdminMessage(message);
    }

    /**
     * aLong is boxed and passed through as is. A null is never unboxed in this method.
     */
    @Override
    public Intent obtainIntent_RichGrpNotificationPreviewActivity(Context context, Long conversationId, String noticeBuffer) {
        return RichGrpNotificationPreviewActivity.Companion.obtainIntent(context, conversationId, noticeBuffer);
    }

    @Override
    public Intent obtainIntent_GroupMemberActivity(Context context, long conversationId, int source) {
        return GroupMemberActivity.obtainIntent(context, conversationId, source);
    }

    @Override
    public WwPvmerge.PVMergeMultiConvMsg parsePVMergeMultiConvMessage(WwMessage.Message msg) {
        return MessageItem.parsePVMergeMultiConvMessage(msg);
    }

    @Override
    public WwPvmerge.PVMergeSingleConvMsg parsePVMergeSingleConvMessage(WwMessage.Message msg) {
        return MessageItem.parsePVMergeSingleConvMessage(msg);
    }

    /**
     * Message-level counterpart of parseAsPersonalCardMessage(byte[]).
     */
    @Override
    public WwRichmessage.PersonalCard parsePersonalCardMessage(WwMessage.Message msg) {
        return MessageItem.parsePersonalCardMessage(msg);
    }

    /**
     * Reads a result out of an intent that has come back; it does not start the camera.
     */
    @Override
    public String parsePhotoUrlFromIntent_CustomCameraActivity(Intent intent) {
        return CustomCameraActivity.parsePhotoUrlFromIntent(intent);
    }

    @Override
    public WwRichmessage.AtMessage parseAsAtMessage(WwRichmessageBase.Message message) {
        return MessageItem.parseAsAtMessage(message);
    }

    /**
     * conversationId is passed along with the tips list, so the same list can yield different text
     * for different conversations.
     */
    @Override
    public String parseMultiRoomTipsToErrorMsg(RoomTipProto.MultiRoomTipsList multiRoomTipsList, long conversationId) {
        return GroupSettingEngine.parseMultiRoomTipsToErrorMsg(multiRoomTipsList, conversationId);
    }

    /**
     * Unlike obtainIntent_AvatarSelectAlbumActivity above, this intent is built by
     * AvatarSelectAlbumActivity itself and may carry extras.
     */
    @Override
    public Intent obtainUpLoadIdIntent_AvatarSelectAlbumActivity(Context context) {
        return AvatarSelectAlbumActivity.obtainUpLoadIdIntent(context);
    }

    @Override
    public CloudDiskHelperMessage parseCloudDiskHelperAppMsg(WwMessage.Message m) {
        return MessageItem.parseCloudDiskHelperAppMsg(m);
    }

    /**
     * Returns nothing; the outcome reaches the caller only through callback.
     */
    @Override
    public void pickMessage(long convId, long messageId, IPickMessageCallback callback) {
        MessageManager.pickMessage(convId, messageId, callback);
    }

    /**
     * wrappedConversationUid is handed on as a separate string alongside conversation and is not
     * derived from it here. The caller must keep the two consistent.
     */
    @Override
    public Intent obtainIntentForConvData_CustomerMemberDeDuplicationGroupDetailActivity(
            Context context, Conversation conversation, String wrappedConversationUid,
            WwCrmRoom.RoomData roomData) {
        return CustomerMemberDeDuplicationGroupDetailActivity.obtainIntent(context, conversation, wrappedConversationUid, roomData);
    }

    /**
     * Takes the activity whose task is about to be left. Call it before the back navigation, not
     * after.
     */
    @Override
    public void preTaskActivityBack_DrawerManager(Activity activity) {
        DrawerManager.Companion.preTaskActivityBack(activity);
    }

    /**
     * The array cast checks the runtime type of the array itself, not its elements. arr must have
     * been created as IContactItem[] or as an array of a subtype. Otherwise a ClassCastException
     * is thrown, even when every element is an IContactItem. A null arr passes the cast unchanged.
     */
    @Override
    public void onForward(Activity activity, Object[] contactItems, int converType, ICommonTypedResultCallback<IConversation> iCommonTypedResultCallback) {
        MessageManager.forwardToContacts(activity, (IContactItem[]) contactItems, converType, iCommonTypedResultCallback);
    }

    @Override
    public void previewCharRecordFromMixedView(Activity activity, IMsgItem iMsgItem) {
        ChatBriefHelper.getInstance().startChatRecordDetailActivity(activity, iMsgItem);
    }

    @Override
    public void previewLinkMessageFromMixedView(Activity activity, IMsgItem iMsgItem) {
        // null is passed as the third argument to openLinkPreview, and the item is converted with
        // WwUtil.cast.
        MessageListLinkBaseItemView.openLinkPreview(activity, (LinkMessageItem) WwUtil.cast(iMsgItem), null);
    }

    @Override
    public boolean previewMailAttachment(Activity activity, Mail mail, int attachIndex, String pathIfNotSaved, boolean openWaterMask) {
        return FileDownloadEngine.previewMailAttachment(activity, mail, attachIndex, pathIfNotSaved, openWaterMask);
    }

    @Override
    public void previewMessageItem_CustomerServiceCreateGroupSendMsgActivity(Context context, IMsgItem iMsgItem, boolean z) {
    }

    @Override
    public String priseSpanToText(CharSequence text) {
        // toString() turns the converted text into a plain String, so any spans in the result are
        // dropped.
        return TextChangeDispatcher.INSTANCE.spanToText(text).toString();
    }

    @Override
    public void queryCheckResult_FileCheckManager(FileCheckResult fileCheckResult, boolean register, final FileCheckRetryCallback fileCheckRetryCallback) {
        FileCheckCache.getInstance().queryCheckResult(fileCheckResult, register, fileCheckRetryCallback);
    }

    @Override
    public void queryMessageManagerTypeNeedParentMessage_FileCheckUtil(long conversationId, CommonResultCallBack commonResultCallBack, IMsgItem... iMsgItemArr) {
        // Varargs arrive as an empty array, never null, when no items are passed. The items are
        // converted with safeCastArray before the check.
        FileCheckUtil.checkFilesByConversationId(conversationId, commonResultCallBack, MessageItem.safeCastArray(iMsgItemArr));
    }

    @Override
    public void queryMessageManagerType_FileCheckUtil(long conversationId, CommonResultCallBack commonResultCallBack, IMsgItem... iMsgItemArr) {
        // Same conversion as the variant above, but the check goes through checkFiles rather than
        // the by-conversation check.
        FileCheckUtil.checkFiles(conversationId, commonResultCallBack, MessageItem.safeCastArray(iMsgItemArr));
    }

    @Override
    public byte[] reBuildForwardMessageWithContent(IMsgItem iMsgItem, byte[] content, ConversationItem2 conversationItem2) {
        // Both the item and the conversation are converted to the module's own types before the
        // content bytes are rebuilt.
        return MessageItem.reBuildForwardMessageWithContent(MessageItem.safeCast(iMsgItem), content, ConversationItem.fromItem2(conversationItem2));
    }

    @Override
    public List<String> recentStaticExpressionNames() {
        return ExpressionConfig.getInstance().getStaticExpressionNames();
    }

    @Override
    public void recordCurrentViewForwardMessageId_FileCheckUtil(long messageId) {
        FileCheckUtil.setMessageId(messageId);
    }

    @Override
    public void recordDrawerActivityReportId(long id, int taskId) {
        DrawerManager.INSTANCE.recordId(id, taskId);
    }

    @Override
    public void recordMainTaskId_DrawerManager(int taskId) {
        DrawerManager.INSTANCE.setTaskId(taskId);
    }

    @Override
    public void refreshBadge() {
        ConversationEngine.getInstance().refreshBadgeCount();
    }

    @Override
    public void refreshCachedMessage() {
        MessageManager.getInstance().refreshCachedMessages();
    }

    @Override
    public void refreshFunViewTree(String key) {
        FunViewManager.INSTANCE.refreshTree(key);
    }

    @Override
    public void refreshMessageContent(long conversationId) {
        MessageManager.getInstance().refreshMessageContent(conversationId);
    }

    /**
     * Direct cast: the item must be a MessageItem. Null fails when refreshContent() is called on
     * it.
     */
    @Override
    public void refreshMessageItemContent(IMsgItem iMsgItem) {
        ((MessageItem) iMsgItem).refreshContent();
    }

    /**
     * The item must be a MultipleMessageItem, not just any MessageItem, or the cast throws.
     */
    @Override
    public void refreshMultipleMessageItemInfo(IMsgItem iMsgItem) {
        ((MultipleMessageItem) iMsgItem).refreshContent();
    }

    @Override
    public void refreshSpecialUserByIdWithScene() {
        // Both remote ids are refreshed in one request. Results are handled only in the callback,
        // so this method returns before any user or conversation changes.
        long[] jArr = {1688850522843493L, 1688852792312821L};
        UserService.getInstance().refreshSpecialUserByIdWithScene(jArr, 11, 0L, new IGetUserByIdCallback() {
            @Override
            public void onResult(int errorCode, User[] array) {
                // A nonzero error code or an empty result array leaves every cached user and
                // conversation as it was; nothing is partially applied.
                if (errorCode != 0 || WwUtil.isEmptyArray(array)) {
                    return;
                }
                for (User user : array) {
                    Logger3.DEBUG("MsgApiImpl", "refreshSpecialUsers errorCode", errorCode, "id", user.getRemoteId(), "name", user.getName(), "eng", user.getEnglishName(), "real", user.getRealName(), "remark", user.getColleagueRealRemark());
                    // The engine's user entry is replaced first and keyed by the user's remote id,
                    // before the matching conversation is looked up.
                    ConversationEngine.getInstance().updateUser(user, user.getRemoteId());
                    // A conversation is updated only if one is already cached under the id built
                    // from this user's remote id. If the lookup returns null, only the user record
                    // changes.
                    ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(ConversationID.create(0, 0L, user.getRemoteId()));
                    if (conversationItem != null) {
                        // The name is set after update(), so whatever update() derives from the
                        // conversation, the name that stays is the freshly fetched user name.
                        conversationItem.update(conversationItem.getConversation());
                        conversationItem.setName(user.getName());
                    }
                }
            }
        });
    }

    @Override
    public void registerClipEvents_ClipboardHelper() {
        // Pairs with unregisterClipEvents(). Both act on the single ClipboardHelper instance.
        ClipboardHelper.getInstance().register();
    }

    @Override
    public void registerListener_MessageLimitListenerManager(MessageLimitListener messageLimitListener) {
        // The listener is kept by ConversationDraftCache. Remove it through
        // unRegisterListener_MessageLimitListenerManager on the same instance so it does not stay
        // registered.
        ConversationDraftCache.getInstance().addListener(messageLimitListener);
    }

    @Override
    public long remoteIdToLocalId(long remoteId) {
        return ConversationEngine.getInstance().convertToLocalId(remoteId);
    }

    @Override
    public void removeConversationListObserver(IConversationListObserver iConversationListObserver) {
        ConversationEngine.getInstance().removeObserver(iConversationListObserver);
    }

    @Override
    public void removeFunViewDataObserver(String key) {
        FunViewManager.INSTANCE.removeDataObserver(key);
    }

    @Override
    public void removeSendMessageDelegate(int type, ForwardListener forwardListener) {
        // Removal matches on both the int and the listener. Pass the same pair that was used when
        // adding.
        MessageManager.removeListener(type, forwardListener);
    }

    @Override
    public void remove_StorageCleanMockProgressEngine() {
        // Releases the singleton engine. trigger_StorageCleanMockProgressEngine acts on the same
        // getInstance() result.
        StorageCleanMockProgressEngine.getInstance().release();
    }

    @Override
    public CharSequence replaceLinkHtmlByIntentSpan(CharSequence charSequence, boolean canClick) {
        return MessageItem.replaceLinkHtmlByIntentSpan(charSequence, canClick);
    }

    @Override
    public void reportSendFileInMail_AuditManager(String mailId, List<String> files) {
        AuditManager.reportSendFile(mailId, files);
    }

    @Override
    public List<ImageDataItem> revertForwardMessageToShowImageDataFile(List<ForwardMessageProto.ForwardMessage> list, int sourceType) {
        // init() runs before every build, so a call never builds on what an earlier call left in
        // the builder. Keep init() first.
        ImageDataListBuilder.init();
        return ImageDataListBuilder.buildShowImageDataFiles(list, sourceType);
    }

    @Override
    public List<ImageDataItem> revertForwardMessageToShowImageDataImage(List<ForwardMessageProto.ForwardMessage> list, int sourceType) {
        // Same order as the file variant: init() first, then the image list is built from the same
        // list and int.
        ImageDataListBuilder.init();
        return ImageDataListBuilder.buildShowImageDataImages(list, sourceType);
    }

    @Override
    public boolean sIsMixedMessageItem(IMsgItem iMsgItem) {
        // The cast lets null through unchanged, so the static check receives null rather than this
        // method throwing.
        return MessageItem.sIsMixedMessageItem((MessageItem) iMsgItem);
    }

    @Override
    public void saveLogPath() {
        FileCheckUtil.loadSharedItemId();
    }

    @Override
    public boolean sendChatApplyMessage2(long localConversationId, CharSequence applyText) {
        return MessageManager.getInstance().sendChatApplyMessage(localConversationId, applyText);
    }

    @Override
    public boolean sendCollectionMessage(Context context, long conversationLocalId, RTXReplaceProtocol.CollectDetail collectDetail) {
        return MessageManager.getInstance().sendCollectCard(context, conversationLocalId, collectDetail);
    }

    @Override
    public boolean sendCollectionOpMessage(Context context, long conversationLocalId, RTXReplaceProtocol.CollectDetail collectDetail, long confirmer) {
        return MessageManager.getInstance().sendCollectOpAck(context, conversationLocalId, collectDetail, confirmer);
    }

    @Override
    public boolean sendImageMessage(Context context, long j, String str, SendOptions sendOptions) {
        return false;
    }

    @Override
    public void sendMessageSerial(Context context, Conversation conversation, Message message, ISendMessageCallback iSendMessageCallback) {
        MessageManager.sendMessageSerial(context, conversation, message, iSendMessageCallback);
    }

    @Override
    public boolean sendTextualMessageSerial(long conversationId, WwRichmessageBase.RichMessage richMessage, SendOptions sendOptions, ISendMessageCallback iSendMessageCallback) {
        return MessageManager.sendTextualRichMessage(conversationId, richMessage, sendOptions, iSendMessageCallback);
    }

    @Override
    public void setConversation(long conversationId) {
        // Uses getInstance2(), not getInstance(). The conversation is set on that instance.
        GroupSettingEngine.getInstance2().setConversation(conversationId);
    }

    @Override
    public void setConversationInitializing(boolean initializing) {
        ConversationEngine.getInstance().setInitializing(initializing);
    }

    @Override
    public void setDebugForceReadState(boolean forceRead) {
        // Writes a static field directly. The value is process-wide and every later reader in this
        // process sees it.
        DebugSettings.forceReadState = forceRead;
    }

    @Override
    public void setDebugVideoNotCompress(boolean notCompress) {
        // Process-wide static flag, read by whoever checks DebugSettings.videoNotCompress after
        // this call.
        DebugSettings.videoNotCompress = notCompress;
    }

    @Override
    public void setDetial_EnterpriseCustomerMassMessageDetialHeaderView(IMsgItem iMsgItem, View view, View view2, View view3, View view4, int i, int i2, int i3) {
    }

    @Override
    public void setDocThumb(PhotoImageView photoImageView, WwRichmessage.TcntDocumentMessage tcntDocumentMessage) {
        DocPermissionForwardDialogHelper.INSTANCE.loadDocThumbFromMessage(photoImageView, tcntDocumentMessage);
    }

    @Override
    public void setEncryptLocalSwitch(boolean on) {
        com.tencent.weworklocal.foundation.logic.MessageEncryptService.setEncryptLocalSwitch(on, true);
    }

    @Override
    public void setForceThirdEncryptFalied(boolean force) {
        com.tencent.weworklocal.foundation.logic.MessageEncryptService.setForceThirdEncryptFalied(force);
    }

    @Override
    public void setForwardMessage(IMsgItem iMsgItem) {
        // The item goes through safeCast rather than a direct cast before it is stored as the
        // forward message.
        MessageCacheManager.getInstance().setForward(MessageItem.safeCast(iMsgItem));
    }

    @Override
    public void setIsFromDebug_DebugHelper(boolean fromDebug) {
        // Process-wide static flag on DebugHelper. It stays set until changed again.
        DebugHelper.isFromDebug = fromDebug;
    }

    @Override
    public void setIsSupportForwardMessageMergeForward(boolean enabled) {
        // Sets a static field on MessageManager, so the value applies to every caller in the
        // process.
        MessageManager.forwardEnabled = enabled;
    }

    @Override
    public void setMailFileCardViewData(View view, int position, WwRichmessage.FileMessage fileMessage) {
        // null is passed as the last argument to bind.
        MailFileCardHelper.bind(view, position, fileMessage, null);
    }

    @Override
    public void setMessage(IMsgItem iMsgItem, Message message) {
        // Unlike the other setters here, a null item or message is ignored and nothing is changed.
        if (iMsgItem == null || message == null) {
            return;
        }
        ((MessageItem) iMsgItem).setMessage(message);
    }

    /**
     * Direct cast: a non-MessageItem throws ClassCastException, and a null item throws
     * NullPointerException when the method is called on it.
     */
    @Override
    public void setMessageEntity(IMsgItem iMsgItem, MessageNano messageNano) {
        ((MessageItem) iMsgItem).setMessageEntity(messageNano);
    }

    @Override
    public void setMessageItemSenderName(IMsgItem iMsgItem, String senderName) {
        ((MessageItem) iMsgItem).setSenderName(senderName);
    }

    @Override
    public void setShowMessageLimitDialogActivity_MessageLimitManager(Activity activity) {
        MessageLimitChecker.getInstance().showLimitDialog(activity);
    }

    @Override
    public void setTempImportantMsgUnreadCount(boolean unread) {
        ConversationEngine.getInstance().setTempImportantUnread(unread);
    }

    /**
     * Null passes the cast and is handed on as the current item.
     */
    @Override
    public void setTempMessageItem(IMsgItem iMsgItem) {
        MessageManager.setCurrentMessageItem((MessageItem) iMsgItem);
    }

    @Override
    public void setUserCommonApp(int type, long[] appIds, ICommonResultDataISBsCallback iCommonResultDataISBsCallback) {
        OpenApiEngine.setUserCommonApps(type, appIds, iCommonResultDataISBsCallback);
    }

    @Override
    public void setVideoContent(IMsgItem iMsgItem, WwRichmessage.VideoMessage videoMessage) {
        ((MessageItem) iMsgItem).setVideoContent(videoMessage);
    }

    @Override
    public void setWholeStaffConversationEnabled(boolean enabled, SetConversationOpenCallback setConversationOpenCallback) {
        ConversationEngine.getInstance().setWholeStaffEnabled(enabled, setConversationOpenCallback);
    }

    @Override
    public boolean shouldShowVerifyPage() {
        return FeatureFlags2.shouldShowVerify();
    }

    @Override
    public void showCustomerAttributionBoardIntroducePage(Context context, long j) {
    }

    @Override
    public void showFileNotExistDialog_FileCheckDialogManager(String fileName) {
        FileCheckDialogs.showFileNotExist(fileName);
    }

    @Override
    public void showFloatingView_ToolPanelFloatingHelper(boolean visible) {
        ToolPanelFloatingHelper.Companion.getInstance().setFloatingVisible(visible);
    }

    /**
     * The Parcelable must be a CommonDialogUtil.Param. Any other Parcelable throws
     * ClassCastException before the dialog starts.
     */
    @Override
    public void showForwardDialog(Activity activity, Parcelable parcelable, ForwardDialogCallback forwardDialogCallback) {
        ForwardDialogUtil.startForwardDialog(activity, (CommonDialogUtil.Param) parcelable, forwardDialogCallback);
    }

    /**
     * Same cast rule as showForwardDialog. This overload takes a Context, so the caller need not
     * hold an Activity.
     */
    @Override
    public void showForwardDialogUtil(Context context, Parcelable parcelable, ForwardDialogCallback forwardDialogCallback) {
        ForwardDialogUtil.startForwardDialog(context, (CommonDialogUtil.Param) parcelable, forwardDialogCallback);
    }

    @Override
    public void showMessageDeletedPrompt(Context context) {
        MessageManager.showNoticeDialog(context);
    }

    @Override
    public void showMessageNotifation(Intent intent, String tag, CharSequence title, CharSequence text, List<String> avatarUrls, long conversationId, int unreadCount, long time, boolean sound, boolean vibrate) {
        ConversationEngine.getInstance().showNotification(intent, tag, title, text, avatarUrls, conversationId, unreadCount, time, sound, vibrate);
    }

    @Override
    public void showNeedDownloadDialog_FileCheckDialogManager(String fileName, Runnable runnable) {
        FileCheckDialogs.showNeedDownload(fileName, runnable);
    }

    @Override
    public void startActivityByAudioId_ShowImageController(String previewPath, String fileId, String thumbnailFileId, String fileName, long size, long encryptSize, byte[] aesKey, int contentType, int fromType, byte[] encryptKey, byte[] randomKey, byte[] sessionId) {
        ShowImageController.openByAudioId(previewPath, fileId, thumbnailFileId, fileName, size, encryptSize, aesKey, contentType, fromType, encryptKey, randomKey, sessionId);
    }

    /**
     * Goes through startNotClearTop, so the start differs from a clear-top start of
     * MessageListActivity.
     */
    @Override
    public void startActivityByConversationNotClearTop_MessageListActivity(long conversationId, int openType, boolean openKeyboard, boolean isFlash) {
        MessageListActivity.startNotClearTop(conversationId, openType, openKeyboard, isFlash);
    }

    @Override
    public void startActivityByImageFileId_ShowImageController(String fileId, String midThumbnailFileId, String thumbnailFileId, long size, long encryptSize, byte[] aesKey, boolean hasHd, long conversationId, long messageId, int subId, int contentType, byte[] encryptKey, byte[] randomKey, byte[] sessionId, int fromType, boolean secret) {
        ShowImageController.openByImageFileId(fileId, midThumbnailFileId, thumbnailFileId, size, encryptSize, aesKey, hasHd, conversationId, messageId, subId, contentType, encryptKey, randomKey, sessionId, fromType, secret);
    }

    @Override
    public void startActivityByImageMsgId_ShowImageController(long conversationId, long messageId, long remoteId, long subId, int fromType) {
        ShowImageController.openByImageMsgId(conversationId, messageId, remoteId, subId, fromType);
    }

    @Override
    public void startActivityByImagePath_ShowImageController(String path, long conversationId, long messageId, long subId, int fromType) {
        ShowImageController.openByImagePath(path, conversationId, messageId, subId, fromType);
    }

    @Override
    public void startActivityByUserFromSearch_MessageListActivity(User user, SearchSource searchSource, boolean highlight, int openMode) {
        MessageListActivity.startFromUserSearch(user, searchSource, highlight, openMode);
    }

    @Override
    public boolean startActivityByUserWithCalendarOrMeeting_MessageListActivity(Context context, User[] userArr, String title, String shoutText, ConvProto.RoomExtInfo roomExtInfo, boolean forInviteRooms, CalendarMeetingParam calendarMeetingParam, int inviteFrom) {
        // The parameter order differs from the callee's: title and shoutText come before the users
        // there, and 0L, null and 0 fill the slots this interface does not expose. Keep this
        // mapping in step if either signature changes.
        return MessageListActivity.startWithCalendarOrMeeting(context, title, shoutText, userArr, 0L, null, 0, roomExtInfo, forInviteRooms, calendarMeetingParam, inviteFrom);
    }

    @Override
    public void startActivityForResult_CommonAppConvMenuActivity(Activity activity, long businessId, int requestCode) {
        CommonAppConvMenuActivity.startForResult(activity, businessId, requestCode);
    }

    @Override
    public void startActivityFromJsApi_ShowImageController(String[] hidePreviewMenuList, String[] urls, String requestHeaders, int index, int fromType, boolean openWaterMask) {
        ShowImageController.openFromJsApi(hidePreviewMenuList, urls, requestHeaders, index, fromType, openWaterMask);
    }

    @Override
    public void startActivity_CommonAppConvMenuActivity(Activity activity, long businessId) {
        CommonAppConvMenuActivity.start(activity, businessId);
    }

    @Override
    public void startAnnouncementSettingActivity(Context context, long conversationId) {
        AnnouncementSettingActivity.start(context, conversationId);
    }

    @Override
    public void startCommonAppConversationDetailActivity(Context context, long conversationId) {
        // null is passed as the second argument to createIntent. Only the context and the id are
        // supplied.
        WwUtil.startActivitySimple(context, CommonAppConversationDetailActivity.createIntent(context, null, conversationId));
    }

    @Override
    public void startConversationListActivity(Context context, ConversationID conversationID) {
        ConversationListActivity.start(context, conversationID);
    }

    @Override
    public void startFeedbackConversation_MessageListActivity() {
        MessageListActivity.startFeedback();
    }

    @Override
    public void startGroupRobotAssistantSettingTipsActivity() {
    }

    @Override
    public void startGroupRobotAssistantSettingTipsActivity(Context context) {
        GroupRobotAssistantSettingTipsActivity.start(context);
    }

    @Override
    public void startHelpBarAddEditActivityFromList(HelpBarAddEditLinkData helpBarAddEditLinkData) {
        HelpBarAddEditActivity.start(helpBarAddEditLinkData);
    }

    @Override
    public void startMailMessageListActivity() {
        MailMessageListActivity.start();
    }

    @Override
    public void startMessageListInputDialogHelperActivity(Context context, IDialogDelegate iDialogDelegate) {
        MessageListInputDialogHelperActivity.Companion.start(context, iDialogDelegate);
    }

    @Override
    public void startMyCustomerServiceConversation(int i) {
    }

    @Override
    public void startQrScanResultActivity(Context context, String result) {
        QrScanResultActivity.start(context, result);
    }

    @Override
    public void startVipMemberInfoActivity(Activity activity, User user, long j, UserSceneType userSceneType) {
    }

    @Override
    public void startVipMemberInfoActivity(Context context, User user) {
    }

    @Override
    public void start_CustomDynamicExpressionDisplayActivity(Activity activity, int groupIndex) {
        CustomDynamicExpressionDisplayActivity.start(activity, groupIndex);
    }

    @Override
    public String toFileidURI(String fileId) {
        return CommonImagePagerActivity.buildFileIdUri(fileId);
    }

    @Override
    public String toTrimFileidURI(String str) {
        return null;
    }

    @Override
    public SpannableStringBuilder transShareDocInfoToSpan(String text, Sharecodeinfo.DocShareInfo[] docShareInfoArr) {
        return TextChangeDispatcher.INSTANCE.transShareDocInfoToSpan(text, docShareInfoArr);
    }

    @Override
    public int transformImageMessageType(WwRichmessage.FileMessage fileMessage) {
        return MessageManager.getFileSendType(fileMessage);
    }

    @Override
    public IMsgItem transformSaasMessage_WwlMessageUtils(IMsgItem iMsgItem) {
        // The item goes through safeCast before transforming. The result is returned as IMsgItem.
        return WwlMessageUtils.transformSaas(MessageItem.safeCast(iMsgItem));
    }

    @Override
    public void trigger_StorageCleanMockProgressEngine(long durationMs) {
        // Works on the same singleton that remove_StorageCleanMockProgressEngine releases.
        StorageCleanMockProgressEngine.getInstance().trigger(durationMs);
    }

    @Override
    public void trimForwardMessage_MessageManager(List<ForwardMessageProto.ForwardMessage> list, int depth, int maxDepth) {
        MessageManager.trimForwardMessageList(list, depth, maxDepth);
    }

    @Override
    public void unRegisterListener_MessageLimitListenerManager(MessageLimitListener messageLimitListener) {
        // Removes a listener added through registerListener_MessageLimitListenerManager. Both go
        // to the same cache instance.
        ConversationDraftCache.getInstance().removeListener(messageLimitListener);
    }

    @Override
    public void unregisterClipEvents() {
        // Undoes registerClipEvents_ClipboardHelper() on the same ClipboardHelper instance.
        ClipboardHelper.getInstance().unregister();
    }

    @Override
    public void updateCheckState_FileCheckManager(FileCheckResult fileCheckResult, int code, Crtxcgi.CheckFileStatus[] checkFileStatusArr, boolean autoShow) {
        FileCheckCache.getInstance().updateCheckState(fileCheckResult, code, checkFileStatusArr, autoShow);
    }

    @Override
    public void updateDocThumb(String thumbUrl) {
        DocPermissionForwardDialogHelper.INSTANCE.fetchDocThumb(thumbUrl);
    }

    @Override
    public void updateKeyWords_KeyWordsFilterHelper() {
        KeyWordsFilterHelper.getInstance().updateKeyWords();
    }

    /**
     * The item must be a MessageItem. All three values go to updateTimeDesc in the order given.
     */
    @Override
    public void updateTimeDesc(IMsgItem iMsgItem, long currentMessageTime, boolean isGroup, boolean isOpen) {
        ((MessageItem) iMsgItem).updateTimeDesc(currentMessageTime, isGroup, isOpen);
    }

    @Override
    public boolean videoCompress_compressing(String srcPath, String dstPath) {
        return VideoCompressHelper.isCompressing(srcPath, dstPath);
    }

    @Override
    public String videoCompress_getCompressVideoPath(String srcPath) {
        return VideoCompressHelper.getCompressVideoPath(srcPath);
    }

    @Override
    public boolean videoCompress_needCompress(long size) {
        return VideoCompressHelper.needCompress(size);
    }

    /** Hands the mail conversation's newest tips (null when there are none) to the caller: 0 found, 1 none. */
    private void onMailTipsReceived(ICommonTypedResultCallback<WwMail.NewMailTips> callback, WwMail.NewMailTips tips) {
        if (callback != null) {
            callback.onResult(tips == null ? 1 : 0, "", tips);
        }
    }
}
