/*
 * Declares every call the engine can make into the app; all are abstract with no defaults, so an
 * implementation must supply each one. Most answer through their return value: strings for ids,
 * paths and settings, booleans for checks, and byte arrays or nano protobuf messages for
 * structured data. The two permission prompts, the meeting-room alert and the weather location
 * request instead take a promise object and return void.
 */
package com.tencent.wework.foundation.logic;

import com.tencent.wework.foundation.model.Conversation;
import com.tencent.wework.foundation.model.ILinkMeetingPermissionPromise;
import com.tencent.wework.foundation.model.ILinkMeetingRoomAlertPromise;
import com.tencent.wework.foundation.model.WeatherAssistantPushLocationPromise;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import java.util.AbstractMap;
import java.util.List;

/**
 * What the engine asks of the app: the Application's static entry points, which the engine calls, hand on to the
 * implementation given to initWeworkServiceEngine.
 */
public interface IWeworkServiceApi {
    String ApiDeviceId();

    /**
     * The call returns void, so any answer to the prompt can only come back through the promise.
     */
    void AskAudioPermission(ILinkMeetingPermissionPromise promise);

    void AskVideoPermission(ILinkMeetingPermissionPromise promise);

    int ChatRecordMigrateFragmentationSize();

    byte[] DiskNativeCommonChannel(byte[] payloadBuff);

    String GetAndroidID();

    String GetArchiveAlertPath();

    /**
     * Returns a generic MessageNano; the signature does not fix the concrete message, so the
     * caller has to know which one to expect.
     */
    com.google.protobuf.nano.MessageNano GetAudioManagerConfiguration();

    com.google.protobuf.nano.MessageNano GetAudioStreamConfiguration(int type);

    byte[] GetBeautyResourceInfo();

    com.google.protobuf.nano.MessageNano GetDeviceInfo();

    String GetFacebookAttributionid();

    String GetOaid();

    String GetSysDevId();

    boolean IsAudioPermissionGranted();

    boolean IsAvailableMakeIlinkMt();

    boolean IsUseNativeAudioEnable();

    /**
     * Like the permission prompts, any answer to the alert goes through the promise rather than a
     * return value.
     */
    void OnRoomNeedPlayAlert(int iAlertType, ILinkMeetingRoomAlertPromise promise);

    void PreDownloadImageWithURL(String strURL);

    void addCommonRecordByCorpid(int categoryId, String type, String value);

    void addCommonRecordByGid(int categoryId, String type, String value);

    void addCommonRecordByVid(int categoryId, String type, String value);

    void addCommonRecordByVid2(int categoryId, String type, long value, String valueExtStr);

    void addCommonRecordPbById(int categoryId, String type, long key, String value);

    void addCommonRecordPbByVid(int categoryId, String type, int value);

    /**
     * Thirteen positional arguments, several of the same type side by side (strings info1 to
     * info5, ints value1 to value3), so an implementation must keep their order exactly.
     */
    void addMiniteErrorReport(int id, String key, int errCode, String errMsg, int subCode, String info1, String info2, int value1, int value2, String info3, String info4, String info5, int value3);

    void addOssLogInfo(String strLog);

    void addOssPbLogInfo(int type, byte[] data);

    void autoCheckinFailNotify(String reason);

    void chatTaskDoRenewCdnBin(long task, String accessKey, String[] uploadIps, int[] indexs);

    void chatTaskDoUploadCdnBin(long task, boolean isWeDrive, String indexs, String filePath, String vid, String fileId, String aesKey, int progress, long len, String cdnUrl);

    String createImageCompressPath(String strPath);

    String createImageMidthumbnailPath(String strPath);

    String createImageThumbnailPath(String strPath);

    String createVideothumbnailPath(String strPath);

    String debugGetFdUsage();

    boolean deleteAppData();

    void deleteJsMonitorFileContent();

    void deleteMonitorFileContent();

    void echoNetworkInfo(String networkInfo);

    byte[] fixImageOrientationByPath(String origFilePath, String desFilePath);

    String getAppId();

    String getAppVersion();

    String getCalLanguage();

    String getChannelId();

    byte[] getConversationAvatarData(Conversation conv);

    String getConversationNameByRemoteId(long conversationId);

    String getConversationPhotoByRemoteId(long conversationId);

    String getDevice();

    String getDeviceId();

    String getDeviceIdOnlyLogin(boolean isOnlyLogin);

    int getDeviceType();

    byte[] getEncryptedClientBuff(String tx);

    /**
     * Like the message path lookups below it, takes the content as serialized bytes plus a cache
     * version number; parsing the bytes is left to the implementation.
     */
    String getFileLocalPath(byte[] imageContent, int iCacheVersion);

    String getImageMessageThumbnailDownloadPath(byte[] imageMessage, int iCacheVersion);

    String getJsMonitorFileContent();

    String getLanguage();

    String getMailServerConfigPath();

    String getManufaturer();

    String getMessageFileDownloadPath(byte[] fileMessage, int iCacheVersion);

    String getMessageLinkDownloadPath(byte[] linkMessage, int iCacheVersion);

    String getMessageVideoDownloadPath(byte[] videoMessage, int iCacheVersion);

    String getModel();

    String getMonitorFileContent();

    int getNetType();

    String getOs();

    String getPackageName();

    /** Where the thumbnail of a video, known by the MD5 of its preview address, is kept. */
    String getVideoThumbnailPath(String previewUrlMd5);

    /**
     * Unlike its neighbours, takes an already parsed VideoMessage rather than serialized bytes.
     */
    String getPreviewUrlLocalPath(WwRichmessage.VideoMessage pbVideoMessage, int iCacheVersion);

    int getPushType();

    String getRom();

    byte[] getSDKSignBuff(byte[] payloadBuff);

    String getSaasCgiWhitelist();

    String getSaasCgiWhitelistForMail();

    long getSystemTimeMilliSec();

    com.google.protobuf.nano.MessageNano getVideoInfo(String strVideoPath);

    String getVideoLocalPath(byte[] imageContent, int iCacheVersion);

    String getWeDriveFileThumbPath(long filesize);

    String getWifiBssid();

    String getZipFileContent(int iError);

    String get_backward_local_path(byte[] richMessage, int iCacheVersion);

    /**
     * Returns a list of Integer and String pairs, where get_backward_local_path returns a single
     * String and also takes a cache version.
     */
    List<AbstractMap.SimpleEntry<Integer, String>> get_forward_local_path(byte[] richMessage);

    boolean is24Hour();

    boolean isAndroidBox();

    boolean isAndroidPad();

    boolean isAppForeground();

    boolean isBetaPackage();

    boolean isDebug();

    boolean isGovernmentApp();

    boolean isRDM();

    boolean isRegularTest();

    boolean isTestMode();

    void onCgiCall(String cgi);

    void onCgiCallStateChange(long client, int state, int errCode);

    void onGetSecretMediaFileThumbPath(String thumbPath, String origPath, byte[] encryptSvrMediaData, String localPath);

    int performDecodePlatform(String key, String value);

    void setDebugPerformanceMonitor(int category, long timeInBegin, long timeInEnd, String key, String value);

    void setPerformanceMonitor(int category, long timeInBegin, long timeInEnd, String key);

    boolean shouldLimitCall(String cgi);

    void showStrongReminder(WwRichmessage.CheckinPushMessage pbMessage, boolean autoCheckin, boolean needStar);

    /**
     * startAlarm and stopAlarm share an integer alarm id; only startAlarm takes a duration in
     * seconds.
     */
    boolean startAlarm(int alarmId, int seconds);

    void startAutoCheckin(long state, int delaySec, byte[] openHwDeviceList);

    /**
     * Also answered through a promise rather than a return value.
     */
    void startRequestLocationForWeatherAssistant(WeatherAssistantPushLocationPromise promise);

    boolean stopAlarm(int alarmId);

    /**
     * The three video compression hooks split the work into a size check, the output path for an
     * input, and the compression from an input to an output path.
     */
    boolean videoCompress_compressing(String inPath, String outPath);

    String videoCompress_getCompressVideoPath(String inPath);

    boolean videoCompress_needCompress(long videoSize);
}
