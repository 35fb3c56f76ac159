package com.tencent.weworklocal.foundation.logic;

import com.tencent.wework.foundation.model.pb.WwConversation;

import java.util.AbstractMap;
import java.util.List;

/** What the engine asks of the app: device, paths, network and the app's answers to engine events. */
public interface IWeworkLocalServiceApi {
    String getOs();
    int getPushType();
    String getLanguage();
    String getDevice();
    String getDeviceId();
    String getFileLocalPath(byte[] fileRemotePath, int type);
    String getVideoLocalPath(byte[] fileRemotePath, int type);
    boolean isDebug();
    String createImageThumbnailPath(String path);
    String createImageMidthumbnailPath(String path);
    String createVideothumbnailPath(String path);
    boolean addImageToDiskCache(String cacheKey, String imagePath);
    String getManufaturer();
    String getTotalStorage();
    String getTotalMem();
    String getModel();
    String getZipFileContent(int feedID);
    String getCrashFileContent();
    String getMonitorFileContent();
    void deleteMonitorFileContent();
    String getMailServerConfigPath();
    String getNetworkStatusInfo();
    String getDeviceStatusInfo();
    String getNetworkDetectZipLogPath();
    String getWifiBssid();
    String getClientIp();
    int getNetType();
    boolean isOnlyIntranalNetwork();
    boolean startAlarm(int alarmType, int triggerAfter);
    boolean stopAlarm(int alarmType);
    boolean isAppForeground();
    void addMiniteErrorReport(int timestamp, String onlineID, int isSuccess, String url, int serverCode, String serverMsg, String serverIP, int serverPort, int errorCode, String errorMsg, String meetBackground, String seq, int status);
    String getAppVersion();
    void initServiceEngine();
    void addCommonRecordByCorpid(int commonId, String data, String url);
    void addCommonRecordByGid(int commonId, String data, String url);
    void addCommonRecordByVid(int commonId, String data, String url);
    void addCommonRecordByVid2(int commonId, String data, long vid, String url);
    void addCommonRecordPbById(int commonId, String data, long vid, String url);
    void addOssLogInfo(String commonId);
    void addOssPbLogInfo(int commonId, byte[] data);
    void echoNetworkInfo(String networkInfo);
    String getRom();
    String getNewAppVersion();
    String getConversationNameByRemoteId(long remoteId);
    String getConversationPhotoByRemoteId(long remoteId);
    void chatTaskDoUploadCdnBin(long requestID, boolean isRawFile, String remotePath, String mediaType, String checksum, String sha1, String md5, int thumbWidth, long fileSize, String thumbData);
    void chatTaskDoRenewCdnBin(long requestID, String businessID, String[] configUrlArr, int[] serverTime);
    WwConversation.Conversation getConversationBySessionId(String sessionId);
    WwConversation.Conversation getConversationByRemoteId(long remoteId);
    String debugGetFdUsage();
    byte[] getSDKSignBuff(byte[] byteArrayObj);
    String get_backward_local_path(byte[] docID, int ext);
    List<AbstractMap.SimpleEntry<Integer, String>> get_forward_local_path(byte[] md5);
    boolean isNetCapabilityValidated();
}
