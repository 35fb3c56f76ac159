package com.tencent.wework.meeting.api;

/** The meeting module's API; MeetingApiImpl implements it. */
public interface IMeeting {
    boolean shouldHidenMeetingEntrance();

    /** The meeting's watch of the app's foreground; null when no meeting kind is enabled. */
    unnamed.MeetingForeBackgroundWatchDog createMeetingForeBackgroundWatchDog();

    /** Reports how the native (Oboe) audio fared: a count, the key, a value and the error text. */
    void commonOboeAudioOssReport(int count, String key, int timeValue, String desc);

    /** Starts a call of the param's members through the call module. */
    void startILinkVoIP(ILinkVoIPCreateParam param);

    /** A line of the meeting popups' list: its text and what a tap does. */
    class IndicativeButtonItem {
        public CharSequence title;
        public kotlin.jvm.functions.Function0<kotlin.Unit> onClick;
    }

    /** A menu line of the meeting popups. */
    class MenuItem extends IndicativeButtonItem {
    }

    /** A text line (a link to a detail page) of the meeting popups. */
    class TextItem extends MenuItem {
    }

    /** The popup's framed button. */
    class WButtonItem {
        public CharSequence title;
        public kotlin.jvm.functions.Function0<kotlin.Unit> onClick;
    }

    /** The popup's secondary button. */
    class SecondaryButtonItem extends WButtonItem {
    }

    /** The popup's text button. */
    class TextButtonItem {
        public CharSequence title;
        public kotlin.jvm.functions.Function0<kotlin.Unit> onClick;
    }

    /** The popup's primary button. */
    class PrimaryButtonItem extends TextButtonItem {
    }

    /** A line of a business alert's list. */
    class DialogButton extends IndicativeButtonItem {
    }

    /** A business alert's main action. */
    class PrimaryAction extends WButtonItem {
    }

    /** A business alert's second action. */
    class SecondaryAction extends SecondaryButtonItem {
    }

    /** A business alert's cancel action. */
    class CancelAction extends TextButtonItem {
    }

    /** The popup's check box ("don't show again" and the like): its text and whether it is ticked. */
    class CheckBoxItem {
        public CharSequence title;
        public boolean checked;
    }
    /** Meetings may be used in the corp; false after telling the user they may not. */
    boolean checkMeetingEnableAndNotice();

    /** Joins the meeting of the code (UTF-8 text). */
    default void enterMeeting(android.content.Context context, byte[] meetingCode, long sceneId) {
        enterMeeting(context, meetingCode == null ? "" : new String(meetingCode, java.nio.charset.StandardCharsets.UTF_8), 0L, sceneId);
    }

    /** Joins the meeting of the code (or of the id, when the code is empty). */
    void enterMeeting(android.content.Context context, String meetingCode, long meetingId);

    /** Joins the meeting of the code from the conversation (or scene) given. */
    void enterMeeting(android.content.Context context, String meetingCode, long meetingId, long convId);

    /** Opens the meeting's detail page. */
    void startMeetingDetailActivity(MeetingInfoDetailActivity_Param param);

    void setEnterMeetingConversation(long convId);

    void startMeetingHomeActivity();

    /**
     * Asks before a call is entered from a conversation (scene), then runs onConfirm. With no call
     * of the meeting module going on there is nothing to ask about: onConfirm runs at once.
     */
    default void showEnterVoipConfirmDialog(android.app.Activity activity, CharSequence tip, long scene, Runnable onConfirm) {
        if (onConfirm != null) {
            onConfirm.run();
        }
    }

    /** Opens a meeting's page for a link the meeting module knows; false when it is not such a link. */
    default boolean checkJumpToMeetingDetail(String url) {
        return false;
    }

    /** The most members a quick meeting takes (setting "meeting.quickMaxMembers"). */
    default int quickMeetingMaxMemberSize() {
        return (int) stubs.engine.EngineStore.get().getLong("meeting.quickMaxMembers", 300);
    }

    /**
     * The suffix shown after an outside user's name: "@" and their corp's name; "" for a colleague or a user
     * of no known corp. The engine holds the corp with the user, so options is never told of a later name.
     */
    default String getSuffixOfUser(com.tencent.weworklocal.foundation.model.User user, unnamed.UserSuffixOptions options) {
        if (user == null || unnamed.ContactInfo.isInnerContact(user)) {
            return "";
        }
        String corpName = user.getCorpName();
        return corpName == null || corpName.isEmpty() ? "" : "@" + corpName;
    }

    // The rest of what MeetingApiImpl answers for the other modules.
    android.content.Intent MeetingWaterMarkConfigActivity_obtainIntent(android.content.Context context, com.tencent.wework.meeting.api.TencentMeetingConfigParam param);
    boolean checkMeetingExceed(String code, android.content.Context context);
    boolean checkMeetingNoPermission(String code, android.content.Context context);
    boolean checkMeetingSpam(String code, android.content.Context context);
    boolean checkRecognizedTextMsgShowCardStyle(com.tencent.weworklocal.foundation.model.Message message);
    boolean checkStartMeetingDetail(com.tencent.wework.enterprise.api.CalendarEventDetailActivity_Params eventParams);
    void doInviteMember(int userIndex);
    void enterLocalMeetingByJSON(android.content.Context context, String appParams);
    void enterMeetingForTencentDoc(android.content.Context context, unnamed.TencentDocEnterParam param, unnamed.TencentDocCallback docCallback);
    void forwardMeetingCardToConversation(com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol.ShareMeetingReq shareMeetingRequest);
    void getLocalTMLogs();
    org.jdeferred.Promise getTMInfoAsync();
    String getTMSDKBuildId();
    String getTMSDKVersion();
    org.jdeferred.Promise<String, String, Void> handleMeetingJsCallNative(String apiName);
    void handleShowMeetingActionSheetIntentSpan(android.content.Intent intent);
    void importToTxDoc(android.app.Activity activity, unnamed.ImportDocParam importDocParam);
    void initTencentMeetingObserver(String id, boolean flag);
    boolean isAlwaysRecognizeMeetingLink(String url);
    boolean isAlwaysRecognizeMeetingMessage(com.tencent.weworklocal.foundation.model.Message message);
    boolean isHandleMeetingByOtherDevice(long meetingId);
    boolean isInILinkMeeting();
    Boolean isInMeeting();
    boolean isMeetingLocked();
    boolean isShowEnterMeetingGuide();
    boolean isStatusIdle();
    boolean isTencentMeetingCode(String url);
    boolean isTencentMeetingH5Link(String url);
    boolean isTencentMeetingLink(String url);
    boolean isWebinar(com.tencent.wework.foundation.model.pb.TencentMeetingProtocol.TmMeetingRecordItem item);
    void jumpWeMeetAppBySchema(android.content.Context context, String schema);
    void jumpWeMeetAppBySchemaFromMail(android.content.Context context, long meetingId, String schema);
    void markEnterMeetingGuideShow();
    android.content.Intent obtainIntent_MeetingHomeActivity(android.content.Context context);
    android.content.Intent obtainNewMeetingProfileView(android.app.Activity activity, com.tencent.wework.meeting.api.TencentMeetingProfileParam profileParam);
    org.jdeferred.Promise<com.google.protobuf.nano.MessageNano, com.tencent.wework.foundation.callback.CgiError, Void> preloadAndLogin(String params);
    void quickMeeting(android.app.Activity activity);
    int reCallMemberByIndex(long index);
    void setEnterMeetingCallback(unnamed.EnterMeetingCallback callback);
    void setMeetingHomeFromType(int type);
    void shareMeetingForJsapi(android.app.Activity activity, com.tencent.wework.meeting.api.MeetingCopyLinkJsapi_Param param);
    void showActionSheetByTencentMeetingCode(String code, String text);
    boolean showEnterMeetingConfirmDialog(android.content.Context ctx, unnamed.EnterMeetingParam origParam, boolean autoJoinNavigate, unnamed.MeetingOpenCallback callback);
    void showScheduleMeetingView(android.app.Activity activity, int scene);
    org.jdeferred.Promise<Object, com.tencent.wework.foundation.callback.CgiError, Void> startContactProfileActivity(String contactId, long contactType);
    void startMeeting(android.content.Context context, java.util.ArrayList<Long> memberIds, com.tencent.wework.foundation.model.pb.TencentMeetingProtocol.CreateExtInfo extInfo);
    void startMeetingDebugView();
    void startMeetingDetailActivityForTencentDoc(android.content.Context context, unnamed.TencentDocDetailParam param, unnamed.TencentDocCallback docCallback);
    void startMeetingForGroupConversation(android.content.Context context, long convId, unnamed.GroupConvCallback convCallback, boolean isGroupConv);
    void startMeetingSelectListFragmentForTencentDoc(android.content.Context context, unnamed.TencentDocSelectParam param, unnamed.SelectListCallback callback);
    void startMeetingWebinarSignFragment(android.content.Context context);
    void startNewTencentMeetingHomeFragment(android.content.Context context);
    void startTencentMeetingQrCodeActivity(long meetingId);
    String toUint64String(long uin64);
    void updateTencentMeetingLookAt();
    String getSuffixOfUser(com.tencent.weworklocal.foundation.model.User user, boolean flag, unnamed.UserSuffixOptions options);
    boolean isInILinkMeeting(long meetingId, String meetingCode);
    String toUint64String(Long convId);
    void jumpWeMeetAppBySchema(android.content.Context context, String schema, long meetingId, long convId);
    void startMeeting(android.content.Context context, unnamed.MeetingVidParam vidParam);
    void enterMeeting(android.content.Context context, unnamed.EnterMeetingParam param);
    void jumpWeMeetAppBySchema(android.content.Context context, com.tencent.wework.meeting.api.SchemeMeeting_Param schemeMeetingParam);
    void AskAudioPermission(com.tencent.wework.foundation.model.ILinkMeetingPermissionPromise promise);
    void AskVideoPermission(com.tencent.wework.foundation.model.ILinkMeetingPermissionPromise promise);
    com.tencent.wework.foundation.model.pb.IlinkliveModel.ILinkDeviceInfo GetDeviceInfo();
    boolean IsAvailableMakeIlinkMt();
    boolean canChangeMediaAuth(int authType);
    void changeMediaAuth( int authType, long meetingId, String meetingCode, String contactId);
    boolean checkAndStartExclusiveDialog();
    void checkAndStartRecoveryVoIPDialog(android.app.Activity activity);
    boolean checkMiniMeetingAndNotice();
    boolean checkNoActiveVoiceCallBeforeAccountChange(android.content.Context context, kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> callback, int scene);
    void clearRecoveryVoIPParams();
    com.tencent.wework.foundation.model.pb.AudioStreamModel.AudioManagerConfiguration getAudioManagerConfiguration();
    com.tencent.wework.foundation.model.pb.AudioStreamModel.AudioStreamConfiguration getAudioStreamConfiguration(int type);
    void getDeviceWxworkMeetingStatus(String meetingCode, String contactId, long meetingId, unnamed.MeetingStatusCallback statusCallback);
    String getMediaAuthContent(int type);
    unnamed.MeetingKV getMeetingKV();
    org.jdeferred.Promise<Integer, Void, Void> getOnMeetingStatus( com.tencent.wework.foundation.model.pb.TencentMeetingProtocol.AttendInstance attendInstance, String meeting_code, long meeting_id);
    int getUpgradedVoipSelectMaxSize();
    String get_group_meeting_addr(android.content.Context context);
    String get_group_meeting_create_all_memebers(android.content.Context context);
    void goToMeetingAdvancedMallWithUrl(android.content.Context context, String url);
    boolean hasVoipNotiWindowShowing();
    void initILinkMeetingObserver(String userVid, boolean hasInview);
    void initILinkSDK();
    void initILinkVoipObserver();
    boolean isConvTencentMeeting(long convId);
    boolean isConvTencentMeetingPersonLimitEnable(int personCount);
    boolean isInTencentMeeting();
    boolean isMeetingEnable();
    boolean isMeetingFreeTagClickable();
    boolean isMeetingInviteCallActivity(android.app.Activity activity);
    org.jdeferred.Promise<Boolean, Exception, Void> isSameMeeting(String meetingCode , long meetingId);
    boolean isShowEnterMeetingGuideWithExtraMeetingMsg(com.tencent.weworklocal.foundation.model.Message message);
    boolean isVoipMeetingAppointShareUrl(String url);
    void joinILinkVoIP(android.content.Context context, unnamed.ILinkJoinParam iLinkParam);
    void joinMeetingForTencentDoc(android.content.Context context, unnamed.TencentDocJoinParam joinParam, unnamed.TencentDocCallback callback);
    void jumpToVoipMeetingDetailByAppointShareLink(android.content.Context context, String url);
    void meetingAdvancedFuncJoinCheck(unnamed.MeetingAdvancedParam param);
    android.content.Intent obtainIntent_MeetingHistoryActivity(com.tencent.wework.meeting.api.MeetingHistoryActivity_Param param, android.content.Context context);
    android.content.Intent obtainIntent_ViewMeetingByCreatorActivity(com.tencent.wework.meeting.api.ViewMeetingByCreatorActivity_Param param, android.content.Context context);
    android.content.Intent obtainIntent_ViewMeetingByUserActivity(com.tencent.wework.meeting.api.ViewMeetingByUserActivity_Param param, android.content.Context context);
    android.content.Intent obtainIntent_VoipMeetingByCreatorActivity(com.tencent.wework.meeting.api.ViewMeetingByCreatorActivity_Param param, android.content.Context context);
    android.content.Intent obtainIntent_VoipMeetingByUserActivity(com.tencent.wework.meeting.api.ViewMeetingByUserActivity_Param param, android.content.Context context);
    void onRoomNeedPlayAlert(int alertType, com.tencent.wework.foundation.model.ILinkMeetingRoomAlertPromise promise);
    void onlyShowChangeMediaAuth(android.app.Activity activity, int type, unnamed.MediaAuthCallback mediaAuthCallback);
    void reCallMemberForILinkMeeting(long meetingId, long memberId);
    void setAudioStreamConfiguration(com.tencent.wework.foundation.model.pb.AudioStreamModel.AudioStreamConfiguration configuration);
    void setMeetingKV(String key, Object value);
    void showChangeMediaAuth(android.app.Activity activity, int type, long mettingid, String code, String corpid, unnamed.MediaAuthCallback mediaAuthCallback);
    void showMeetingAdvancedLimitDialog(unnamed.MeetingAdvancedParam advancedParam);
    void showMeetingFreeIntroducePage(android.content.Context context, String url);
    void showMissedCallMeetingNotification(android.content.Context context, com.tencent.wework.foundation.model.pb.TencentMeetingProtocol.TxhyMeetingRingMsg msg);
    void showVoipMissedCallMeetingNotification(android.content.Context context, Boolean isLimitTimeIssued, CharSequence title, long meetingId, long createTime, String meetingCode);
    void showWBusinessAlertInfoDialog(android.content.Context context, int dialogType, CharSequence title, java.util.List<com.tencent.wework.meeting.api.IMeeting.DialogButton> list, com.tencent.wework.meeting.api.IMeeting.PrimaryAction action, com.tencent.wework.meeting.api.IMeeting.SecondaryAction secondaryAction, com.tencent.wework.meeting.api.IMeeting.CancelAction cancelAction, android.widget.PopupWindow.OnDismissListener listener, android.widget.PopupWindow.OnDismissListener listener2);
    void startHistoricalMeetingListView();
    void startILinkVoipWithSelectVid(com.tencent.wework.meeting.api.ILinkVoIPCreateParam param);
    void startMemberSelectedForILinkMeeting(long meetingId);
    void startMultiMediaDialog(android.app.Activity activity, com.tencent.wework.foundation.model.pb.TencentMeetingProtocol.MeetingMediaItem[] items, int index);
    void startWebinarsGuestPage(android.content.Context context, com.tencent.wework.meeting.api.WebinarsGuest_Param param);
    void switchCurrentMeeting2Minized();
    Long toUint64(String meetingText);
}
