/*
 * Video pager item that downloads a video through FileDownloadEngine and reports the download on
 * the "topic_download" topic of the singleton helper. Progress and completion go out with the
 * video's uuid. The file state comes from the local copy first; otherwise the engine is asked,
 * with the expected size chosen from thumbnailSize or fileSize. setVideoInfo keeps the message's
 * md5 for later download requests.
 */
package com.tencent.wework.msg.views;

import android.content.Context;

import com.tencent.wework.common.controller.FileDownloadEngine;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;

import unnamed.FileTransferEngine;
import unnamed.ImageMessageInfo;
import unnamed.Logger;
import unnamed.MessageHelper;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;

public class ShowVideoViewPagerSaasItemView extends ShowVideoViewPagerItemView {
  public static final String TAG = ShowVideoViewPagerSaasItemView.class.getSimpleName();
  
  public ShowVideoViewPagerSaasItemView(Context context) {
    super(context);
  }
  
  /**
   * Filled by setVideoInfo and sent as text with each download request.
   */
  public byte[] md5Bytes;
  
  @Override
  public void suspendDownload() {
    // Uses the same legacy file type, derived from messageType, that downloadVideo passes when
    // starting the download.
    FileDownloadEngine.getInstance().suspendDownload(videoId, "", FileTransferEngine.contentTypeToFileTypeLegacy(messageType));
  }
  
  @Override
  public void onTPFEvent(TpfEvent event) {
    TpfEventDispatcher.dispatch(this, event);
  }
  
  @Override
  public String getDownloadFilePath(boolean isChange) {
    String filePath = FileDownloadEngine.getDownloadPathEx(videoId, MessageHelper.getInstance().getVideoName(videoId), false, isChange);
    return filePath;
  }
  
  @Override
  public void downloadVideo() {
    Logger.d(TAG, "downloadFile mVideoId", videoId, "mContentType", messageType, "mVideoEncryptSize", thumbnailSize, "mAesKey", fileHash, "mEncryptKey", StringUtil.toText(aesKey), "mRamdomKey", StringUtil.toText(thumbnailKey), "mSessionId", StringUtil.toText(thumbnailIv), "mMd5", StringUtil.toText(md5Bytes));
    FileDownloadEngine.getInstance().downloadVoiceMessage(videoId, MessageHelper.getInstance().getVideoName(videoId), FileTransferEngine.contentTypeToFileTypeLegacy(this.messageType), this.thumbnailSize, this.fileHash, this.aesKey, this.thumbnailKey, this.thumbnailIv, "", StringUtil.asString(this.md5Bytes), new FileTransferEngine.DownloadListener() {
      @Override
      public void onFileDownloaded(String uuid, int error) {
        // Completion is published with code 2, the error and the uuid; progress below uses code 1.
        WwUtil.getSingletonHelper().publish("topic_download", 2, error, 0, uuid);
        // Failures in scene types 3 and 4 are also logged as errors.
        if (error != 0 && (sceneType == 3 || sceneType == 4)) {
          Logger.error(TAG, "FILE_LOAD_OR_DOWNLOAD video item error, callback null, and src key", uuid);
        }
      }
      
      @Override
      public void onDownloadProgressChanged(String uuid, long progress, long max) {
        int progressInt;
        int maxInt;
        // Totals beyond int range are scaled to fit while keeping the ratio: 3,000,000,000 of
        // 6,000,000,000 becomes about half of Integer.MAX_VALUE, with a max of Integer.MAX_VALUE.
        if (max > Integer.MAX_VALUE) {
          progressInt = Long.valueOf((long) (progress * 1.0f / max * Integer.MAX_VALUE)).intValue();
          maxInt = Integer.MAX_VALUE;
        } else {
          // Totals that fit in an int pass through unchanged.
          progressInt = Long.valueOf(progress).intValue();
          maxInt = Long.valueOf(max).intValue();
        }

        WwUtil.getSingletonHelper().publish("topic_download", 1, progressInt, maxInt, uuid);
      }
    });
  }
  
  public String getVideoLocalPath() {
    String filePath = FileDownloadEngine.getDownloadPathEx(videoId, MessageHelper.getInstance().getVideoName(videoId), true, true);
    Logger.log(3, ShowVideoViewPagerSaasItemView.class.getSimpleName(), "getDownloadFilePath, mVideoId: " + videoId + "， filePath: " + filePath + ", isFileExist: " + FileUtil.isFileExist(filePath));
    return filePath;
  }
  
  @Override
  public int getFileState() {
    String uuid = null;
    long downloadSize;
    // An existing file at videoPath returns state 257 at once without asking the download engine.
    if (!StringUtil.isEmpty(videoPath) && FileUtil.isFileExist(videoPath)) {
      return 257;
    } else {
      boolean isDownloadDir = false;
      // A file at the local download path counts as complete only when its size exactly equals
      // fileSize.
      if (FileUtil.isFileExist(getVideoLocalPath()) && FileUtil.getFileSize(getVideoLocalPath()) == fileSize) {
        isDownloadDir = true;
      }

      downloadSize = this.thumbnailSize; //默认先尝试加密后的大小
      if (this.thumbnailSize <= 0) {
        downloadSize = fileSize;
      } else if (isDownloadDir) { //否则对比文件大小，判断是否下载完成
        downloadSize = fileSize;
      }

      // The engine gets the video id as both keys plus the chosen size. For example, a
      // thumbnailSize of 0 or a complete local file makes it check against fileSize.
      uuid = new String(videoId);
      return FileDownloadEngine.getInstance().getFileStateSimple(uuid, uuid, MessageHelper.getInstance().getVideoName(uuid), downloadSize, fileHash);
    }
  }
  
  @Override
  public void setVideoInfo(ImageMessageInfo info) {
    this.md5Bytes = info.md5;
    super.setVideoInfo(info);
  }
}
