/*
 * Adds these methods to those of IWeworkServiceApi, and none of them has a default body, so an
 * implementation must supply every one, including what it answers for null or empty paths. Several
 * methods return nothing: addCommonRecordByCorpid, addCommonRecordByGid, addCommonRecordByVid,
 * addCommonRecordByVid2, addCommonRecordPbById, addMiniteErrorReport, addOssLogInfo,
 * addOssPbLogInfo, chatTaskDoRenewCdnBin, chatTaskDoUploadCdnBin, deleteMonitorFileContent,
 * echoNetworkInfo and initServiceEngine.
 */
package com.tencent.weworklocal.foundation.logic;

import com.tencent.wework.foundation.model.pb.WwConversation;
import java.util.AbstractMap;
import java.util.List;

/**
 * What the local engine asks of the app, beside what the SaaS engine asks: the Application's static entry points, which the engine calls, hand on to the
 * implementation given to initWeworkServiceEngine.
 */
public interface IWeworkLocalServiceApi extends com.tencent.wework.foundation.logic.IWeworkServiceApi {
    void addCommonRecordByCorpid(int commonId, String data, String url);

    void addCommonRecordByGid(int commonId, String data, String url);

    void addCommonRecordByVid(int commonId, String data, String url);

    /**
     * Unlike addCommonRecordByVid, this takes the vid as an explicit long argument.
     */
    void addCommonRecordByVid2(int commonId, String data, long vid, String url);

    void addCommonRecordPbById(int commonId, String data, long vid, String url);

    boolean addImageToDiskCache(String cacheKey, String imagePath);

    void addMiniteErrorReport(int timestamp, String onlineID, int isSuccess, String url, int serverCode, String serverMsg, String serverIP, int serverPort, int errorCode, String errorMsg, String meetBackground, String seq, int status);

    void addOssLogInfo(String commonId);

    void addOssPbLogInfo(int commonId, byte[] data);

    void chatTaskDoRenewCdnBin(long requestID, String businessID, String[] configUrlArr, int[] serverTime);

    void chatTaskDoUploadCdnBin(long requestID, boolean isRawFile, String remotePath, String mediaType, String checksum, String sha1, String md5, int thumbWidth, long fileSize, String thumbData);

    String createImageMidthumbnailPath(String path);

    String createImageThumbnailPath(String path);

    String createVideothumbnailPath(String path);

    String debugGetFdUsage();

    void deleteMonitorFileContent();

    void echoNetworkInfo(String networkInfo);

    String getAppVersion();

    String getClientIp();

    WwConversation.Conversation getConversationByRemoteId(long remoteId);

    WwConversation.Conversation getConversationBySessionId(String sessionId);

    String getConversationNameByRemoteId(long remoteId);

    String getConversationPhotoByRemoteId(long remoteId);

    String getCrashFileContent();

    String getDevice();

    String getDeviceId();

    String getDeviceStatusInfo();

    /**
     * The remote path arrives as raw bytes rather than a String, with an int type beside it;
     * getVideoLocalPath takes the same pair.
     */
    String getFileLocalPath(byte[] fileRemotePath, int type);

    String getLanguage();

    String getMailServerConfigPath();

    String getManufaturer();

    String getModel();

    String getMonitorFileContent();

    int getNetType();

    String getNetworkDetectZipLogPath();

    String getNetworkStatusInfo();

    String getNewAppVersion();

    String getOs();

    int getPushType();

    String getRom();

    byte[] getSDKSignBuff(byte[] byteArrayObj);

    String getTotalMem();

    String getTotalStorage();

    String getVideoLocalPath(byte[] fileRemotePath, int type);

    String getWifiBssid();

    String getZipFileContent(int feedID);

    String get_backward_local_path(byte[] docID, int ext);

    /**
     * Returns a list of AbstractMap.SimpleEntry pairs, each an Integer with a String, so one md5
     * can yield several entries.
     */
    List<AbstractMap.SimpleEntry<Integer, String>> get_forward_local_path(byte[] md5);

    void initServiceEngine();

    boolean isAppForeground();

    boolean isDebug();

    boolean isNetCapabilityValidated();

    boolean isOnlyIntranalNetwork();

    /**
     * Both alarm calls report only through their boolean result; the interface does not fix the
     * unit of triggerAfter.
     */
    boolean startAlarm(int alarmType, int triggerAfter);

    boolean stopAlarm(int alarmType);
}
