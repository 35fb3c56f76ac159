package com.tencent.wework.cloudlive.api;

import android.content.Context;
import android.content.Intent;

/** The live-broadcast module's API (found through MK.service). */
public interface ICloudLive {
    Intent obtainIntent_appWelcomeActivity(Context context);

    void jumpToDetailOrLivingRoom(android.app.Activity activity, long livingId);

    boolean isCloudLiveUrl(String url);

    void enterLiveDetail(android.app.Activity activity, long livingId);

    void enterLiveRoom(android.app.Activity activity, long livingId);

    void enterLiveRoom(android.app.Activity activity, long livingId, long conversationId, int conversationType);

    void enterLiveRoom(android.app.Activity activity, long livingId, long conversationId, int conversationType, boolean checkUpcomingLive);

    void enterLiveRoom(android.app.Activity activity, long livingId, long conversationId, int conversationType, boolean checkUpcomingLive, int enSceneId);

    boolean isCloudLiveActivity(android.app.Activity activity);

    void demoTest(String url);

    void startLiveAppointmentActivity(android.app.Activity activity, int liveSubjectType, long subjectId, int inSource);

    void startLiveAppointmentActivity(android.app.Activity activity, int liveSubjectType, int inSource, long subjectId, int enSceneId);

    void beginVideoLiveCheck(Context context, com.tencent.weworklocal.foundation.callback.ICommonResultCallback callback);

    long getLivingIdFromUrl(String url);

    void handleQrCode(android.app.Activity activity, String url);

    boolean isGroupLiving();

    void jumpToLiveMemberShareStatPage(Context context, Long id);

    void jumpToLiveShareStatPage(Context context, Long id);

    Intent obtainIntent_LiveInviteMemberShareDetailActivity(Context context, long livingId,
            com.tencent.wework.foundation.model.pb.GroupliveCgi.ShowLiveSalesMessage message);

    Intent obtainIntent_appEduWelcomeActivity(Context context);

    int getLiveStatus();

    void startLiveCategoryDialog(Context context, unnamed.JsCallback callback);

    long getLivingId();

    void starNativetLive(android.app.Activity activity, TrtcVideoRoomParams videoRoomParams);

    String getLiveFormatTime(long startTime, long endTime);

    String getLiveFormatTime(long endTime);

    void onCloudLiveChooseWechatAppChoosed(java.util.List<CloudLiveChooseWeChatAppLinkData> list);

    void startLiveSalePreviewActivity(android.app.Activity activity);

    void startCloudLiveChooseWechatAppEditActivityFromList(CloudLiveChooseWeChatAppLinkData data);

    void startLive(Context context);

    void clearEngine();

    unnamed.CloudLiveWatchDog getCloudLiveWatchDog();
}
