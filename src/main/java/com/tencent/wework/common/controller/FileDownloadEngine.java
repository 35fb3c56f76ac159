/*
 * Works out where downloaded message, mail and cloud-disk files are stored, reports how far a
 * download has got, and opens a stored file in a suitable viewer. The path helpers build each
 * location from the user's download root, a hash of the file key and the file name (optionally
 * prefixed with its size), and most other methods call them before they touch a file. The preview
 * methods choose a route by lowercased extension: archive, image, video, audio, mail, code, small
 * text, then a document reader. Legacy office files and TIFF files are converted first. The
 * document-reader routes build a menu from the hide and show lists plus corp policy, and their
 * close callbacks remove the watermark, the activity and any temporary files. Shared state is
 * static: lazily built extension lists, the MIME map, a small extension cache and the single live
 * preview activity that finishPreviewActivity closes.
 */
package com.tencent.wework.common.controller;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.Pair;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;

import androidx.core.content.FileProvider;

import com.lowagie.text.pdf.PdfWriter;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.tbs.reader.TbsFileInterfaceImpl;
import com.tencent.wework.common.XFileActivity;
import com.tencent.wework.common.encript.WwFileCrypto;
import com.tencent.wework.common.imgcache.ImageCache;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.FileUtilLocal;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.JavaCoroutine;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.api.callback.IFtnDownloadCallback;
import com.tencent.wework.foundation.api.callback.IFtnProgressCallback;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.msg.controller.FileDownloadPreviewActivity;
import com.tencent.wework.msg.controller.ShowHighLightCodeActivity;
import com.tencent.wework.msg.controller.ShowImageController;
import com.tencent.wework.msg.controller.TbsClickListenerActivity;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.logic.MailService;
import com.tencent.weworklocal.foundation.model.FtnTransmissionJob;
import com.tencent.weworklocal.foundation.model.Mail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.beyka.tiffbitmapfactory.TiffBitmapFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import unnamed.PdfImage;
import unnamed.MeetingSettings;
import unnamed.PackageUtil;
import unnamed.AlbumHelper;
import unnamed.ToastUtil;
import unnamed.PdfDocument;
import unnamed.ImageSize;
import unnamed.PermissionHelper;
import unnamed.FileTransferEngine;
import unnamed.ThreadUtil;
import unnamed.CalendarHelper;
import unnamed.ConfigManager2;
import unnamed.FileExtConfig;
import unnamed.ActivityStack;
import unnamed.CryptoUtil;
import unnamed.FileCacheManager;
import unnamed.MailPluginManager2;
import unnamed.FileHasher;
import unnamed.DialogHelper;
import unnamed.FlutterIntentFactory;
import unnamed.FileMenuActions;
import unnamed.AppFlags;
import unnamed.Logger3;
import unnamed.DrawableRes5;
import unnamed.FeedbackService;
import unnamed.FileCheckCache;
import unnamed.ColorRes10;
import unnamed.ImageFileCache;
import unnamed.EngineFactory;
import unnamed.CorpManager;
import unnamed.WaterMaskHost;
import unnamed.SensitiveInfoHook;
import unnamed.StringRes10;
import unnamed.WwLog;
import unnamed.RandomUtil;
import unnamed.FileCacheManager2;
import unnamed.StringChecks;
import unnamed.ActivityHolder;
import unnamed.AccountManager3;

/**
 * The class is abstract only because of the two download-query methods near the end. getInstance
 * obtains a concrete engine from the factory. Downloads and state queries go through that
 * instance, while most path and preview helpers are static and need no instance.
 */
public abstract class FileDownloadEngine
{
  /**
   * Set by getInstance on its first call and returned unchanged after that.
   */
  public static FileDownloadEngine instance;
  /**
   * Filled lazily by the constructor, getMimeType and getExtensionFromMime, so the static helpers
   * work before any engine instance exists.
   */
  public static MimeTypeMap mimeTypeMap;
  /**
   * These four lists start as null and are built by their getters (getVideoExts, getImageExts,
   * getXmlExts, getApkExts). Read them through the getters rather than the fields.
   */
  public static List<String> videoExts;
  public static List<String> imageExts;
  public static List<String> xmlExts;
  public static List<String> apkExts;
  public static List<String> audioExts;
  /**
   * Built on first use by getMimeTypeFromExt. isQbPreviewable treats its key set as the extensions
   * the document reader handles, so adding a key here widens what previews through the reader.
   */
  public static Map<String, String> mtMimeTypes;
  public static Set<String> officeExts = new HashSet<String>() {{
      add("doc");
      add("xls");
      add("ppt");
      add("docx");
      add("xlsx");
      add("pptx");
      add("txt");
      add("epub");
      add("pdf");
      add("log");
    }
  };

  /**
   * When isXFileEnabled is true, only these extensions reach XFileActivity. canPreviewWithQb
   * matches them exactly, while previewByXFileActivity ignores case.
   */
  public static final Set<String> xFileExts = new HashSet<>(
      Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "wps", "et", "dps"));
  /**
   * Loaded from FileExtConfig by getQbSupportedExts, and loaded again on each call while it is
   * null or empty.
   */
  public static List<String> qbSupportedExts = null;
  /**
   * Read only by isPreviewableExt, which matches exactly, so the extension must already be
   * lowercase.
   */
  public static Set<String> previewableExts = new HashSet<String>()
  {{
    add("doc");
    add("docx");
    add("ppt");
    add("pptx");
    add("xls");
    add("xlsx");
    add("pdf");
    add("txt");
    add("epub");
  }};

  /**
   * Maps a file path to the extension its caller supplied. previewKnownFileForResult fills it, and
   * getExtFromPathOrCache falls back to it for paths without an extension. Past ten entries the
   * least recently used path is dropped.
   */
  public static final LruCache<String, String> extCache = new LruCache<>(10);

  /**
   * getMenuItemState picks a constant by index into values(), so this order (hide = 0,
   * undetermined = 1, show = 2) is part of the logic and must not change.
   */
  public enum MenuItemState {
    MENU_ITEM_HIDE, MENU_ITEM_UNDETERMINED, MENU_ITEM_SHOW;
  }

  /**
   * Only makes sure the shared MIME map is set before instance methods use it.
   */
  public FileDownloadEngine()
  {
    if (mimeTypeMap == null) {
      mimeTypeMap = MimeTypeMap.getSingleton();
    }
  }

  public static FileDownloadEngine getInstance()
  {
    // The first call creates the engine through the factory, and every later call returns that
    // same object.
    if (instance == null) {
      instance = EngineFactory.createFileDownloadEngine();
    }
    return instance;
  }

  /**
   * Prefers the size-qualified copy and falls back to the plain name without checking that it
   * exists. For ("report.pdf", 2048) it first tries the path built from "2048/report.pdf". If that
   * file is absent it returns the path for "report.pdf" whether or not that file exists.
   */
  public static String findDecodedFileEx(String fileId, String fileName, long fileSize, boolean needDecript) {
    String fileNameWithSize = buildFileNameWithSize(fileName, fileSize);
    String fileNWSPath = FileDownloadEngine.getDownloadPath(fileId, fileNameWithSize, needDecript);
    if (FileUtil.isFileExist(fileNWSPath)) {
      return fileNWSPath;
    }
    return FileDownloadEngine.getDownloadPath(fileId, fileName, needDecript);
  }

  /**
   * The decrypted path variant: needDecript is fixed to true.
   */
  public static String findDecodedFile(String fileId, String fileName, long fileSize) {
    return findDecodedFileEx(fileId, fileName, fileSize, true);
  }

  /**
   * Same two-step lookup as findDecodedFileEx, but through getDownloadFilePath with decryption on.
   * The fallback plain path is likewise returned unchecked.
   */
  public static String findDownloadFile(String fileId, String fileName, long fileSize) {
    String fileNameWithSize = buildFileNameWithSize(fileName, fileSize);
    String fileNWSPath = FileDownloadEngine.getDownloadFilePath(fileId, fileNameWithSize, true);
    if (FileUtil.isFileExist(fileNWSPath)) {
      return fileNWSPath;
    }
    return FileDownloadEngine.getDownloadFilePath(fileId, fileName, true);
  }

  /**
   * All five conditions must hold: the url is non-empty, the signing feature is on, the lowercased
   * and trimmed url begins with "http", the url contains the download cgi path, and the corp
   * config carries a non-empty download key.
   */
  public static boolean isSignableDownloadUrl(String url, Corpinfo.CorpConfig corpConfig) {
    if (TextUtils.isEmpty(url)) return false;
    if (!WwUtil.appService.isDownloadSignEnabled()) return false;

    // Lowercasing and trimming only change this local copy. The md5 in addFileDownloadSignHeader
    // is taken over the url exactly as the caller passed it.
    url = url.toLowerCase().trim();

    return url.indexOf("http") == 0
        && url.contains("cgi-bin/downloadfile")
        && corpConfig != null
        && !WwUtil.isEmptyBytes(corpConfig.fileDownloadKey);
  }

  /**
   * Returns a fresh map, which is empty when the url does not qualify for signing.
   */
  public static Map<String, String> getFileDownloadSignHeaders(String url, Corpinfo.CorpConfig corpConfig) {
    return addFileDownloadSignHeader(url, corpConfig, null);
  }

  /**
   * Adds one header to the given map, or to a new map when null is passed, and returns that map. A
   * url that does not qualify leaves the map unchanged.
   */
  public static Map<String, String> addFileDownloadSignHeader(String url, Corpinfo.CorpConfig corpConfig, Map<String, String> headers) {
    if (headers == null) {
      headers = new HashMap<>();
    }
    if (!isSignableDownloadUrl(url, corpConfig)) {
      return headers;
    }
    try {
      // The signed text is "t=<unix seconds>&n=<16 random chars>&m=<md5 of url>". Because of the
      // time and the random part, two calls for the same url produce different headers.
      long t = System.currentTimeMillis() / 1000L;
      String n = RandomUtil.randomString(16);
      String m = FileHasher.md5(url.getBytes());
      byte[] sidParams = String.format("t=%s&n=%s&m=%s", Long.valueOf(t), n, m).getBytes();
      // Encrypted with the corp's download key and then string-encoded into the header value.
      byte[] encrypt = CryptoUtil.encrypt(sidParams, corpConfig.fileDownloadKey);

      headers.put("FileDownSid", StringUtil.encodeToString(encrypt));
    } catch (Exception e) {
      Logger3.error("FileDownloadEngine", e);
    }
    return headers;
  }

  /**
   * Tries three lookups in turn and returns the first non-empty result, or null or empty if all
   * three fail. The argument is looked up as an extension: "pdf" resolves in the first step. A
   * full file name can only match in the later steps, which work from the name.
   */
  public static String getMimeType(String fileName)
  {
    if (mimeTypeMap == null) {
      mimeTypeMap = MimeTypeMap.getSingleton();
    }
    String type = null;
    // Despite its name, this variable holds the whole lowercased input, not just the part after
    // the dot.
    String extension = fileName.toLowerCase();

    type = mimeTypeMap.getMimeTypeFromExtension(extension);
    if (TextUtils.isEmpty(type))
    {
      // The second lookup uses the JDK file-name map on File(input).getName(), so a path here
      // reduces to its last segment.
      type = getMimeTypeFromUrlConn(new File(extension));
      Logger3.debug("FileDownloadEngine", "getMimeType2", type);
    }

    if (TextUtils.isEmpty(type)) {
      // The last lookup asks the content resolver about a file URI under this app's provider
      // authority.
      type = getMimeTypeFromProvider(WwUtil.appContext, new File(extension), WwUtil.appContext.getPackageName() + ".fileprovider");
      Logger3.debug("FileDownloadEngine", "getMimeType1", type);
    }

    return type;
  }

  /**
   * Returns null for a null MIME type, otherwise whatever the platform map gives, which may also
   * be null.
   */
  public static String getExtensionFromMime(String mime)
  {
    if (mimeTypeMap == null) {
      mimeTypeMap = MimeTypeMap.getSingleton();
    }
    if (mime == null) return null;

    String extension = mimeTypeMap.getExtensionFromMimeType(mime);
    return extension;
  }

  public static String getMimeTypeFromProvider(Context context, File file, String providerAuthorities)
  {
    // From API 24 the URI comes from FileProvider under the given authority; earlier versions use
    // a plain file URI.
    Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context, providerAuthorities, file) : Uri.fromFile(file);
    String type = context.getContentResolver().getType(uri);

    return type;
  }

  public static String getMimeTypeFromUrlConn(File file) {
    String contentType = null;
    try
    {
      FileNameMap fileNameMap = URLConnection.getFileNameMap();
      // '#' characters are removed from the name before the lookup, and any exception makes the
      // result null.
      String fileName = file.getName().replace("#", "");
      contentType = fileNameMap.getContentTypeFor(fileName);
    }
    catch (Exception e) {
      Logger3.warn("FileDownloadEngine", "getMimeType2 fileName and e: ", file.getName(), e);
      contentType = null;
    }
    return contentType;
  }

  /**
   * The path is the download root, then the login user id, then a hash of the file key, with a
   * trailing slash. Callers can therefore append a name directly, and each user gets separate
   * folders for the same file id.
   */
  public static String getDownloadDir(String fileId)
  {
    String path = ImageCache.getFileKey(fileId);
    return getFileCacheDirPrefix() + AccountManager3.get().getLoginUserId() + "/" + StringUtil.getHashString(path).toString() + "/";
  }

  public boolean canOpenWithOtherAppInstance(String fileId, String fileName, long fileTotalSize, byte[] fileValidateKey)
  {
    // The id goes in the filePath slot, which getFileState does not read. The method answers true
    // for state 258 (a running job) or 257 (a stored file of exactly the expected length).
    int state = getFileStateSimple(fileId, fileId, fileName, fileTotalSize, fileValidateKey);
    return (state == 258) || (state == 257);
  }

  /**
   * Uses the file id itself as the file name under the cache root.
   */
  public static String getCachedFilePath(String fileId) {
    String path = ImageCache.getFileKey(fileId);
    String filePath = FileTransferEngine.buildDownloadPath(getFileCacheDirPrefix(), path, fileId);
    String warnString = "getDownloadFilePath: " + fileId;
    return filePath;
  }

  /**
   * Returns the raw cache path, or with encodeout the decrypted-path form from WwFileCrypto. If
   * that lookup throws, the raw path is returned instead.
   */
  public static String getDownloadFilePath(String fileId, String fileName, boolean encodeout) {
    String path = ImageCache.getFileKey(fileId);
    String validFileName = FileUtil.getValidFileName(fileName);

    String downloadFilePath = FileTransferEngine.buildDownloadPath(getFileCacheDirPrefix(), path, validFileName);
    String warnString = "getDownloadFilePath: " + fileId + ", " + fileName + ", " + downloadFilePath + ", needDecript:" + encodeout;
    Logger3.debug("FileDownloadEngine", warnString);

    if(encodeout) {
      try {
        String cachePath = WwFileCrypto.getFileDecryptPath(downloadFilePath, FileUtil.getCurrentUserKey());
        return cachePath;
      }
      catch (Exception ex) {
        return downloadFilePath;
      }
    } else {
      return downloadFilePath;
    }
  }

  /**
   * The same path as getDownloadFilePath, delivered through the action. With encodeout the crypto
   * helper delivers the result. Without it, a non-null action is called at once on the caller's
   * thread.
   */
  public static void getDownloadFilePathAsync(String fileId, String fileName, boolean encodeout, Action1<String> action, boolean needSetPreviewingMessage) {
    String path = ImageCache.getFileKey(fileId);
    String validFileName = FileUtil.getValidFileName(fileName);
    String downloadFilePath = FileTransferEngine.buildDownloadPath(getFileCacheDirPrefix(), path, validFileName);
    String warnString = "getDownloadFilePathAsync: " + fileId + ", " + fileName + ", " + downloadFilePath + ", needDecript:" + encodeout;
    Logger3.debug("FileDownloadEngine", warnString);

    if(encodeout) {
      WwFileCrypto.getFileDecryptPathAsync(fileId, downloadFilePath, action, needSetPreviewingMessage);
    } else {
      if(action != null) {
        action.call(downloadFilePath);
      }
    }
  }

  /**
   * True only when the plain-path file exists, fileSize is positive, and the stored length equals
   * either fileSize or the encrypted length WwFileCrypto computes for it. A size of zero or less
   * always gives false.
   */
  public static boolean isDownloadComplete(String fileId, String fileName, long fileSize) {
    String filePath = getFilePath(fileId, fileName);
    boolean bFileExist = FileUtil.isFileExist(filePath);
    boolean isDecodedFile = false;
    if (bFileExist && (fileSize > 0)) {
      long fileExistSize = FileUtil.getFileSize(filePath);
      if (fileExistSize == fileSize) {
        isDecodedFile = true;
      } else {
        if (fileExistSize == WwFileCrypto.getEncryptedLength(fileSize, true, filePath)) {
          isDecodedFile = true;
        }
      }
    }
    return isDecodedFile;
  }

  public static String getFileUrl(String fileId, String fileName)
  {
    return FileTransferEngine.getFileUrl(fileId, fileName);
  }

  public static String getFilePath(String fileId, String fileName)
  {
    return getDownloadPath(fileId, fileName, false);
  }

  /**
   * The temporary name is the plain download path with a fixed suffix. getFileState checks for
   * this file to tell whether a transfer is partway done.
   */
  public static String getCdnTempPath(String fileId, String decodedFileName) {
    return getFilePath(fileId, decodedFileName) + ".cdncomtdl";
  }

  /**
   * The download root for the current user key; every cache and temp path in the class starts from
   * here.
   */
  public static String getFileCacheDirPrefix() {
    return FileUtil.getDownloadRootDir(FileUtil.getCurrentUserKey());
  }

  /**
   * The video name is derived from the file id alone, so the same id always maps to the same video
   * path.
   */
  public static String getVideoFilePath(String fileId) {
    return getFilePath(fileId, MessageItem.getVideoName(fileId));
  }

  /**
   * Downloads to a decrypted working path, then stores the result encrypted at the regular path.
   * The listener hears about completion only after that encryption step has finished.
   */
  public void downloadVoiceMessage(final String fileId, String fileName, int fileType, long totalBytes, byte[] sha, byte[] aesKey, byte[] fileValidateKey, byte[] md5, String downloadUrlSuffix, String fileUrl, final FileTransferEngine.DownloadListener listener) {
    final String filePath = getFilePath(fileId, fileName);
    // The working path is tagged "voicemsg", which keeps it apart from other decrypted paths of
    // the same file.
    final String decodedFilePath = WwFileCrypto.getFileDecryptPathWithTag(filePath, FileUtil.getCurrentUserKey(), "voicemsg");

    FileTransferEngine.getInstance().startDownload(fileId, fileType, totalBytes, decodedFilePath, sha, aesKey, fileValidateKey, md5, "", "", new FileTransferEngine.DownloadListener() {
      @Override
      public void onFileDownloaded(String downloadedFileId, int errorCode) {
        Logger3.info("FileDownloadEngine", "onDownloadCompleted, errorCode: " + errorCode);

        // Encryption runs even when errorCode reports a failure. The listener is notified
        // afterwards with the transfer's original error code, not the encryption result.
        WwFileCrypto.encryptFileAsync(decodedFilePath, filePath, encryptRet -> {
          // The plain working copy is removed only when encryption succeeded, so a failed
          // encryption leaves the readable copy in place.
          if (encryptRet) {
            FileUtil.deleteFile(decodedFilePath);
          }

          Logger3.info("FileDownloadEngine", "onDownloadCompleted, errorCode: " + errorCode
              + ", filePath: " + filePath,
              ", encryptRet: " + encryptRet);

          if(listener != null) {
            listener.onFileDownloaded(downloadedFileId, errorCode);
          }
        });
      }

      @Override
      public void onDownloadProgressChanged(String progressFileId, long fileUploadedBytes, long fileTotalBytes){
        // Progress is forwarded unchanged, under the id the transfer engine reports.
        if (listener != null) listener.onDownloadProgressChanged(progressFileId, fileUploadedBytes, fileTotalBytes);
      }
    });
  }

  /**
   * Reached through the current profile each time, so it follows profile switches. It requires
   * that a profile is loaded.
   */
  public final ConversationService getConversationService() {
    return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService();
  }

  public void suspendDownload(String fileId, final String fileName, int fileTotalSize) {
    Logger3.info("FileDownloadEngine", "suspendDownload", fileId);
    FileTransferEngine.getInstance().suspendDownload(fileId, fileName, fileTotalSize);
  }

  /**
   * Clears every store of each listed file: the download folders through hasCachedFile, the two
   * file caches and the cache manager. A null or empty array returns true.
   */
  public boolean deleteDownloadFilesByIds(byte[][] fileIds) {
    try {
      if (fileIds == null || fileIds.length == 0) {
        Logger3.warn("FileDownloadEngine", "deleteDownloadFileByFileIds is fileIds null");
        return true;
      }

      int len = fileIds.length;
      boolean ret = true;
      List<Boolean> retList = new ArrayList<>();
      StringBuffer fileIdsStr = new StringBuffer();
      for (int i = 0; i < len; ++i) {
        byte[] fileIdBytes = fileIds[i];
        // Null or empty ids are skipped. If every entry is skipped, the result stays true.
        if (fileIdBytes == null || fileIdBytes.length == 0) {
          Logger3.warn("FileDownloadEngine", "fileId is null.");
          continue;
        }

        String fileId = StringUtil.toUtf8String(fileIdBytes);
        if (!TextUtils.isEmpty(fileId)) {
          fileIdsStr.append(fileId);
          fileIdsStr.append("|");

          retList.contains(hasCachedFile(fileId));
          retList.contains(FileCacheManager2.getInstance().deleteFile(fileId));
          retList.contains(ImageFileCache.getInstance().deleteFile(fileId));
          // Only the cache manager's answer is kept in ret, so the value returned is that result
          // for the last id processed. Earlier failures do not lower it.
          ret = FileCacheManager.get().deleteCache(fileId);
          retList.contains(ret);
        }
      }

      return ret;
    } catch (Throwable t) {
      Logger3.warn("FileDownloadEngine", "deleteDownloadFileByFileIds ", t);
      return false;
    }
  }

  /**
   * Callers must pass a non-null extension, because the isQbPreviewable call in the log line
   * lowercases it.
   */
  public static boolean canPreviewWithQb(String fileExtName) {
    boolean canQbPreview = TbsFileInterfaceImpl.canOpenFileExt(fileExtName);
    boolean isQbPreview = isQbPreviewable(fileExtName);
    Logger3.info("FileDownloadEngine", "isSupportQbFilePreview", fileExtName, canQbPreview, isQbPreview,
        isXFileEnabled(), xFileExts.contains(fileExtName));

    // With XFile on, the reader SDK's own answer is ignored and only the fixed XFile list counts.
    // Otherwise the SDK must accept the extension and mtMimeTypes must contain it.
    if (isXFileEnabled()) {
      return xFileExts.contains(fileExtName);
    }

    boolean isWPPType = isQbPreview;
    return canQbPreview && isWPPType;
  }

  /**
   * Returns false when the path is empty or missing. In every other case it returns true or the
   * result of starting an activity. Showing the policy dialog also counts as handled.
   */
  public static boolean previewUnknownFile(Activity activity, String fileName, long msgId, int msgsubId, long convId) {
    if (!TextUtils.isEmpty(fileName) && FileUtil.isFileExist(fileName)) {
      Intent intent;
      if (!CorpManager.get().isSecureAllowToOtherAgent()) {
        // Without corp permission for other apps, the file must be an ofd or reader-previewable
        // type and the configured app must be installed. Failing either check shows the policy
        // dialog instead.
        if (!isOfdOrQbPreviewable(fileName) || !canOpenWithOtherApp()) {
          Logger3.info("FileDownloadEngine", "previewUnknownFile() secureAllowDialogTips: ", "isFileExist:",
              FileUtil.isFileExist(fileName), "isQQBrowserSupportCanPreview:", isQbPreviewable(FileUtil.getFileExtName(fileName)),
              "isSecureAllowToOtherAgent:", CorpManager.get().isSecureAllowToOtherAgent());
          showSecureAllowDialog(activity, fileName);
          return true;
        }
        intent = getOpenByOtherAppIntent(fileName);
      } else {
        // With corp permission, the system chooser is used and the related message and
        // conversation ids travel as extras.
        intent = getSystemOpenIntent(fileName);
        intent.putExtra("extra_related_message_id", msgId);
        intent.putExtra("extra_related_message_sub_id", msgsubId);
        intent.putExtra("extra_related_conv_id", convId);
      }
      Logger3.info("FileDownloadEngine", "previewUnknownFile", intent.toString());
      boolean ret = WwUtil.startActivitySafely(intent);
      return ret;
    }
    return false;
  }

  /**
   * Builds an explicit VIEW intent for the app and activity the corp configured. The file is
   * passed as a URI and the sender's package name travels in a bundle. Returns null, after a
   * toast, when the file does not exist.
   */
  public static Intent getOpenByOtherAppIntent(String filePath) {
    Logger3.info("FileDownloadEngine", "getOpenByOtherSpecialAppIntent open by other app file=" + filePath);
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString("ThirdPackage", WwUtil.appContext.getPackageName());
    intent.addFlags(268435456);

    intent.setAction(Intent.ACTION_VIEW);

    // Package and class come from corp settings, so the intent targets exactly one component
    // instead of offering a chooser.
    intent.setClassName(CorpManager.get().getOpenOtherAppPkgName(), CorpManager.get().getOpenOtherAppClsName());

    // The path is first mapped to one FileUtil considers accessible, and the existence check uses
    // that mapped path.
    filePath = FileUtil.getAccessiblePath(filePath);

    File file = new File(filePath);
    boolean isExist = file.exists();
    if (!isExist) {
      ToastUtil.showTextToast("打开失败，文件不存在！", 0);
      return null;
    }
    Uri uri = FileUtil.getFileUri(filePath);
    intent.setData(uri);
    // Flag value 3 is added alongside the data URI so the receiving app can open it.
    intent.addFlags(3);
    intent.putExtras(bundle);

    return intent;
  }

  /**
   * Returns true once a viewer is started and false only for an empty or missing path. The checks
   * run in order: archives, images, highlighted code, audio, and finally the SDK preview.
   */
  public static boolean previewFileByPath(Activity activity, String path) {
    if (!TextUtils.isEmpty(path) && FileUtil.isFileExist(path)) {
      String pathExtName = FileUtil.getFileExtName(path);
      if (isCompressedExt(pathExtName)) {
        CompressedFileViewerActivity.Param param = new CompressedFileViewerActivity.Param(path, false,
            CorpManager.get().isMailboxWatermarkEnabled(), new String[0]);
        CompressedFileViewerActivity.Companion companion = CompressedFileViewerActivity.Companion;
        Intent intent = companion.createIntent(activity, param);
        activity.startActivity(intent);
        return true;
      } else if (isImageExt(pathExtName)) {
        ShowImageController.showImage(path, "", true);
        return true;
      } else if (isHighlightCodeExt(pathExtName)) {
        ShowHighLightCodeActivity.Param param = new ShowHighLightCodeActivity.Param();
        param.filePath = path;
        Intent intent = ShowHighLightCodeActivity.createIntent(activity, param);
        WwUtil.startActivitySafely(intent);
        SS.reportPreview(pathExtName, 0);
        return true;
      } else if (FileUtil.getFileType(path) == FileUtil.FileType.audio) {
        int fromType = 130;
        // For audio the file size is passed in the play-seconds slot too.
        long playsec = FileUtil.getFileSize(path);
        long filesize = FileUtil.getFileSize(path);
        ShowImageController.showVideo("", path, playsec, filesize, fromType, CorpManager.get().isFileWatermarkEnabled(), 0L, 0L, null);
        return true;
      } else {
        int fromType = 130;
        // Files under "/data" are first copied to the cache folder (kept if already there), so the
        // preview activity reads a copy.
        return previewFileByActivity(activity, copyFromDataDirIfNeeded(path), 0L, 0, 0L, false, false, fromType);
      }
    }
    return false;
  }

  /**
   * Closes any open SDK preview first, so only one PreviewFileUsingSDKActivity is alive. Always
   * returns true once the activity is started.
   */
  public static boolean previewFileByActivity(Activity activity, String path, long msgId, int msgSubId, long convId, boolean bShowToast, boolean bSetReviewing, int fromType) {
    finishPreviewActivity();
    PreviewFileParems$Param param = new PreviewFileParems$Param();
    param.filePath = path;
    param.messageId = msgId;
    param.messageSubId = msgSubId;
    param.conversationId = convId;
    param.needShowToastIfCannotOpen = bShowToast;
    param.needSetPreviewingMessage = bSetReviewing;
    param.fromType = fromType;

    Intent intent = PreviewFileUsingSDKActivity.createIntent(activity, param);
    activity.startActivity(intent);
    return true;
  }

  /**
   * Like previewKnownFile but driven by plain arguments and an intent whose extras fill the code
   * viewer's size, name and icon fields. Returns false when the path is empty or missing.
   */
  public static boolean previewKnownFileWithIntent(Activity activity, String generateMessageID, String path, long convId, long msgId, long messageRemoteId, long msgSubId, int fromType, Intent intent) {
    boolean isFileExist = FileUtil.isFileExist(path);
    if (TextUtils.isEmpty(path) || !isFileExist) {
      WwLog.warn("FileDownloadEngine", "previewKnownFile fail isFileExist is not exist: ", path);
      return false;
    }

    String fileExtName = FileUtil.getFileExtName(path);
    // A missing extension becomes "" so the checks below run without null and the file falls
    // through to the SDK preview.
    if (TextUtils.isEmpty(fileExtName)) {
      WwLog.warn("FileDownloadEngine", "previewKnownFile fail fileExtName is null filePath: ", path);
      fileExtName = "";
    }
    fileExtName = fileExtName.toLowerCase();

    if (isImageExt(fileExtName)) {
      ShowImageController.showImageWithIntent(activity, path, convId, msgId, messageRemoteId, msgSubId, fromType, intent);
      WwLog.info("FileDownloadEngine", "previewKnownFile isImageTypeCanPreview fileExtName: ", fileExtName, path);
      return true;
    } else if (isVideoExt(fileExtName)) {
      long playsec = FileUtil.getFileSize(path);
      long filesize2 = FileUtil.getFileSize(path);
      String defaultIcon = "";
      // A failing thumbnail lookup is ignored and the video opens with an empty icon.
      try {
        defaultIcon = AlbumHelper.getVideoThumbPath(ImageCache.getFileKey(path), path, true, AccountManager3.get().getVid());
      } catch (Exception e) {
      }
      ShowImageController.showVideo(defaultIcon, path, playsec, filesize2, fromType, CorpManager.get().isFileWatermarkEnabled(), convId, msgId, null);
      return true;
    } else if (FileUtil.getFileType(path) == FileUtil.FileType.audio) {
      long playsec = FileUtil.getFileSize(path);
      long filesize2 = FileUtil.getFileSize(path);
      ShowImageController.showVideo("", path, playsec, filesize2, fromType, CorpManager.get().isFileWatermarkEnabled(), convId, msgId, null);
      return true;
    } else if (isEmlWithContent(fileExtName, path)) {
      startMailReader(path, activity, msgId, convId);
      return true;
    } else if (isHighlightCodeExt(fileExtName)) {
      ShowHighLightCodeActivity.Param param = new ShowHighLightCodeActivity.Param();
      param.filePath = path;
      param.conversationId = convId;
      param.messageId = msgId;
      param.messageRemoteId = messageRemoteId;
      param.messageSubId = (int) msgSubId;
      param.fromType = fromType;
      param.generateMessageId = generateMessageID;
      if (intent != null) {
        param.fileSize = intent.getLongExtra("extra_key_file_size", 0L);
        param.fileName = intent.getStringExtra("extra_key_file_name");
        param.fileTypeResource = intent.getIntExtra("extra_key_file_type_resource", 0);
      }
      Intent intent2 = ShowHighLightCodeActivity.createIntent(activity, param);
      WwUtil.startActivitySafely(intent2);
      SS.reportPreview(fileExtName, 0);
      return true;
    }

    // Anything not matched above goes to the SDK preview with previewing-message marking on.
    // msgSubId is narrowed to int here.
    return previewWithSdkActivity(activity, path, msgId, (int) msgSubId, convId, false, true);
  }

  public static boolean previewWithSdkActivity(Activity activity, String filePath,
      long messageId, int messageSubId, long conversationId, boolean bShowToast, boolean bSetPrewingMessage) {
    finishPreviewActivity();
    PreviewFileParems$Param param = new PreviewFileParems$Param();
    param.filePath = filePath;
    param.messageId = messageId;
    param.messageSubId = messageSubId;
    param.conversationId = conversationId;
    param.needShowToastIfCannotOpen = bShowToast;
    param.needSetPreviewingMessage = bSetPrewingMessage;

    Intent intent = PreviewFileUsingSDKActivity.createIntent(activity, param);
    activity.startActivity(intent);
    return true;
  }

  /**
   * The main preview router. It picks a viewer by lowercased extension, converting legacy office
   * and TIFF files on the way, and returns whether something was started. A missing file, or one
   * FileCheckCache lists as invalid, returns false at once.
   */
  public static boolean previewKnownFile(final Activity activity, PreviewFileParems$Param param) {
    boolean isFileExist = FileUtil.isFileExist(param.filePath);
    if (!isFileExist || FileCheckCache.getInstance().isInvalid(param.filePath)) {
      Logger3.warn("FileDownloadEngine", "previewKnownFile fail isFileExist is not exist: ", param.filePath);
      return false;
    }

    String fileExtName = FileUtil.getFileExtName(param.filePath);
    if (TextUtils.isEmpty(fileExtName)) {
      Logger3.warn("FileDownloadEngine", "previewKnownFile fail fileExtName is null filePath: ", param.filePath);
      fileExtName = "";
    }
    fileExtName = fileExtName.toLowerCase();

    // apk files are handed to the installer rather than previewed.
    if (isApk(fileExtName)) {
      String apkPath = param.filePath;
      WwUtil.installApk(apkPath);
      return true;
    } else if (isCompressedExt(fileExtName)) {
      CompressedFileViewerActivity.Param paramItem = new CompressedFileViewerActivity.Param(param.filePath,
          param.isSecretFile, param.openWaterMask, param.hidePreviewMenuList);
      CompressedFileViewerActivity.Companion companion = CompressedFileViewerActivity.Companion;
      Intent intent = companion.createIntent(activity, paramItem);
      activity.startActivity(intent);
      return true;
    } else if (isImageExt(fileExtName)) {
      ShowImageController.showImageByParam(param);
      Logger3.debug("FileDownloadEngine", "previewKnownFile isImageTypeCanPreview fileExtName: ", fileExtName, param.filePath);
      return true;
    } else if (isVideoExt(fileExtName)) {
      String thumbPath = "";
      try {
        thumbPath = AlbumHelper.getVideoThumbPath(ImageCache.getFileKey(param.filePath), param.filePath,
            !param.isQyCloudDiskFile, AccountManager3.get().getVid());
      } catch (Exception e) {
      }
      ShowImageController.showVideo(thumbPath, param.filePath, FileUtil.getFileSize(param.filePath), FileUtil.getFileSize(param.filePath),
          param.fromType, param.openWaterMask, param.conversationId, param.messageId, param);
      return true;
    } else if (FileUtil.getFileType(param.filePath) == FileUtil.FileType.audio) {
      long playsec = FileUtil.getFileSize(param.filePath);
      long filesize = FileUtil.getFileSize(param.filePath);
      ShowImageController.showVideo("", param.filePath, playsec, filesize, param.fromType,
          param.openWaterMask, param.conversationId, param.messageId, param);
      return true;
    }

    // Legacy office files are swapped for a copy with a standard extension, for example "x.et" for
    // one ending in ".xls". Only param.filePath changes; fileExtName keeps the old extension for
    // the checks below.
    if (isWpsExt(fileExtName)) {
      param.filePath = convertLegacyOfficeFile(param.filePath, fileExtName);
    }

    // The TIFF route converts the pages to a PDF in the background and returns true straight away.
    // The conversion starts only because subscribe() is called.
    if (isTiffExt(fileExtName)) {
      previewTifAsync(activity, param.filePath).doOnNext(new Action1<String>() {
        @Override
        public void call(String tifFilePath) {
          if (StringUtil.isNullOrEmpty(tifFilePath)) {
            ToastUtil.showResToast(StringRes10.preview_failed, 1);
            return;
          }
          PreviewFileParems$Param paramItem = new PreviewFileParems$Param();
          paramItem.filePath = tifFilePath;
          paramItem.fromType = 9;
          // The finished PDF re-enters this method with fromType 9 and only its path set, so it
          // goes through the same routing as any other file. An empty result shows a toast
          // instead.
          FileDownloadEngine.previewKnownFile(activity, paramItem);
        }
      }).subscribe();

      return true;
    }

    if (isEmlWithContent(fileExtName, param.filePath)) {
      startMailReader(param.filePath, activity, param.messageId, param.conversationId);
      return true;
    }

    if (isSmallTextFile(fileExtName, param.filePath)) {
      FeedbackService.get().startWebActivity_CommonWebViewActivity("", param.filePath, param.messageId,
          param.messageRemoteId, (int) param.messageSubId, param.conversationId, param.fromType, 0,
          param.openWaterMask);
      Logger3.debug("FileDownloadEngine", "previewKnownFile isTxtTypeCanPreview fileExtName: ", fileExtName, param.filePath);
      return true;
    }

    // With previewUnknownFileType set, the file goes straight to the SDK activity with
    // previewing-message marking on. Otherwise the reader is tried, and only a successful open
    // marks the message as previewed.
    if (param.previewUnknownFileType) {
      param.needSetPreviewingMessage = true;
      return previewKnownFileUsingNewActivity(activity, param);
    } else {
      boolean isX5Support = previewByX5(activity, false, param);
      if (isX5Support) {
        MessageManager.markPreviewed(param.messageId, (int) param.messageSubId);
        return true;
      }
    }

    return false;
  }

  /**
   * The for-result variant. Starts each viewer with the request code where it can. Returns false
   * when the file is missing, when no extension can be found, or when any viewer throws.
   */
  public static boolean previewKnownFileForResult(Activity activity, int requestCode, PreviewFileParems$Param param) {
    final String filePath = param.filePath;
    if (TextUtils.isEmpty(filePath) || !FileUtil.isFileExist(filePath)) {
      Logger3.warn("FileDownloadEngine", "previewKnownFile fail isFileExist is not exist: ", filePath);
      return false;
    }

    // A caller-supplied extension wins. The path's own extension is used only when none was given,
    // and if that is empty too the method gives up.
    if (TextUtils.isEmpty(param.fileExtName)) {
      param.fileExtName = FileUtil.getFileExtName(param.filePath);
    }
    if (TextUtils.isEmpty(param.fileExtName)) {
      Logger3.warn("FileDownloadEngine", "previewKnownFile fail fileExtName is null filePath: ", filePath);
      return false;
    }

    if (isCompressedExt(param.fileExtName)) {
      CompressedFileViewerActivity.Param paramItem = new CompressedFileViewerActivity.Param(param.filePath,
          param.isSecretFile, param.openWaterMask, param.hidePreviewMenuList);
      CompressedFileViewerActivity.Companion companion = CompressedFileViewerActivity.Companion;
      Intent intent = companion.createIntent(activity, paramItem);
      activity.startActivity(intent);
      return true;
    } else {
      if (filePath != null) {
        // The extension is remembered for this path, so later lookups through
        // getExtFromPathOrCache work even when the path has no extension of its own.
        extCache.put(filePath, param.fileExtName);
      }
      try {
        if (isImageExt(param.fileExtName)) {
          ShowImageController.showImageForResult(param, activity, requestCode);
          return true;
        } else if (isVideoExt(param.fileExtName)) {
          String thumbPath = AlbumHelper.getVideoThumbPath(ImageCache.getFileKey(param.filePath), param.filePath,
              !param.isQyCloudDiskFile, AccountManager3.get().getVid());
          ShowImageController.showVideo(thumbPath, param.filePath, FileUtil.getFileSize(param.filePath),
              FileUtil.getFileSize(param.filePath), param.fromType, param.openWaterMask, param.conversationId, param.messageId,
              param);
          return true;
        } else if (FileUtil.getFileType(param.filePath) == FileUtil.FileType.audio) {
          long playsec = FileUtil.getFileSize(param.filePath);
          long filesize = FileUtil.getFileSize(param.filePath);
          ShowImageController.showVideo("", param.filePath, playsec, filesize, param.fromType, param.openWaterMask,
              param.conversationId, param.messageId, param);
          return true;
        } else if (isSmallTextFile(param.fileExtName, param.filePath)) {
          Intent intent = FeedbackService.get().obtainIntent_CommonWebViewActivity(activity);
          intent.putExtra("extra_web_title", "");
          intent.putExtra("extra_web_url", param.filePath);
          intent.putExtra("extra_related_message_id", param.messageId);
          intent.putExtra("extra_related_message_sub_id", param.messageSubId);
          intent.putExtra("extra_related_conv_id", param.conversationId);
          intent.putExtra("extra_from_type", param.fromType);
          intent.addFlags(268435456);
          activity.startActivityForResult(intent, requestCode);
          Logger3.debug("FileDownloadEngine", "previewKnownFileForResult isTxtTypeCanPreview fileExtName: ", param.fileExtName,
              param.filePath);
          return true;
        } else {
          // Anything else goes to the SDK activity with previewing-message marking on.
          param.needSetPreviewingMessage = true;
          return previewKnownFileUsingNewActivity(activity, param);
        }
      } catch (Exception e) {
        Logger3.warn("FileDownloadEngine", "previewKnownFileForResult e: ", e);
        return false;
      }
    }
  }

  /**
   * Asks the current profile's mail service where the attachment at that index is saved. The index
   * must be within attachList.
   */
  public static String getMailAttachmentSavePath(Mail mail, int attachIndex) {
    return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService()
        .GetMailAttachmentSavePath(mail.getInfo().attachList[attachIndex]);
  }

  /**
   * A negative attachIndex means the attachment is not saved, and pathIfNotSaved is used instead.
   * Routing otherwise follows previewKnownFile, with mail-aware image, video and text viewers.
   */
  public static boolean previewMailAttachment(final Activity activity, final Mail mail, final int attachIndex, String pathIfNotSaved, final boolean openWaterMask) {
    MailService mailService = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService();
    String attachPath = (attachIndex >= 0) ? mailService.GetMailAttachmentSavePath(mail.getInfo().attachList[attachIndex])
        : pathIfNotSaved;
    if (TextUtils.isEmpty(attachPath)) return false;
    boolean isFileExist = FileUtil.isFileExist(attachPath);
    if (!isFileExist) return false;

    final String fileExtName = FileUtil.getFileExtName(attachPath);

    if (isCompressedExt(fileExtName)) {
      CompressedFileViewerActivity.Param param = new CompressedFileViewerActivity.Param(attachPath, false, openWaterMask,
          new String[0]);
      CompressedFileViewerActivity.Companion companion = CompressedFileViewerActivity.Companion;
      Intent intent = companion.createIntent(activity, param);
      activity.startActivity(intent);
      return true;
    } else if (isImageExt(fileExtName)) {
      ShowImageController.showMailImage(mail, attachIndex, attachPath);
      return true;
    } else if (isVideoExt(fileExtName)) {
      long vid = AccountManager3.get().getVid();
      // The thumbnail folder and the video path both go through getAccessiblePath before reaching
      // the player.
      String vdir = AlbumHelper.getVideoThumbDir(ImageCache.getFileKey(attachPath), attachPath, vid);
      String icon = FileUtil.getAccessiblePath(vdir);
      String videoPath = FileUtil.getAccessiblePath(attachPath);
      ShowImageController.showMailVideo(mail, attachIndex, videoPath, icon, videoPath, FileUtil.getFileSize(videoPath),
          FileUtil.getFileSize(videoPath), 9, openWaterMask, 0L, 0L);
      return true;
    } else if (FileUtil.getFileType(attachPath) == FileUtil.FileType.audio) {
      String videoPath = attachPath;
      ShowImageController.showMailVideo(mail, attachIndex, videoPath, "", videoPath,
          FileUtil.getFileSize(videoPath), FileUtil.getFileSize(videoPath), 9,
          openWaterMask, 0L, 0L);
      return true;
    }

    String filePath = attachPath;
    // The conversion matches the extension as given, not lowercased. convertLegacyOfficeFile
    // appends an extension only for its listed spellings.
    if (isWpsExt(fileExtName)) {
      filePath = convertLegacyOfficeFile(attachPath, fileExtName);
    }

    final String originalPath = attachPath;
    // The PDF built from the TIFF keeps the original attachment path, the watermark choice and the
    // extension, and re-enters previewKnownFile with fromType 9.
    if (isTiffExt(fileExtName)) {
      previewTifAsync(activity, filePath).doOnNext(new Action1<String>() {
        @Override
        public void call(String tifFilePath) {
          if (StringUtil.isNullOrEmpty(tifFilePath)) {
            ToastUtil.showResToast(StringRes10.preview_failed, 1);
            return;
          }
          PreviewFileParems$Param param = new PreviewFileParems$Param();
          param.filePath = tifFilePath;
          param.originalPath = originalPath;
          param.openWaterMask = openWaterMask;
          param.fromType = 9;
          param.fileExtName = fileExtName;
          FileDownloadEngine.previewKnownFile(activity, param);
        }
      }).subscribe();

      return true;
    }

    boolean ret = false;

    if (isSmallTextFile(fileExtName, filePath)) {
      FeedbackService.get().startWebActivity_CommonWebViewActivity("", mail, attachIndex, filePath);
      return true;
    }

    // Attachments under "/data" are copied afresh each time (deleteIfExist is true) before the SDK
    // activity opens them.
    String tempPath = copyFromDataDir(filePath, true);

    PreviewFileParems$Param param = new PreviewFileParems$Param();
    param.filePath = tempPath;
    param.originalPath = attachPath;
    // On this final route the watermark follows the corp mailbox setting, not the openWaterMask
    // argument.
    param.openWaterMask = CorpManager.get().isMailboxWatermarkEnabled();
    ret = previewKnownFileUsingNewActivity(activity, param);
    return ret;
  }

  /**
   * Opens only non-empty eml attachments in the mail reader and returns false for anything else.
   * Needs a valid attachIndex.
   */
  public static boolean previewEmlMailAttachment(final Activity activity, final Mail mail, final int attachIndex) {
    MailService mailService = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService();
    String attachPath = mailService.GetMailAttachmentSavePath(mail.getInfo().attachList[attachIndex]);
    if (TextUtils.isEmpty(attachPath)) return false;

    boolean isFileExist = FileUtil.isFileExist(attachPath);
    if (!isFileExist) return false;

    boolean ret = false;

    if (StringUtil.isBlank(attachPath)) return false;

    String fileExtName = FileUtil.getFileExtName(attachPath);
    if (isEmlWithContent(fileExtName, attachPath)) {
      return startMailReader(attachPath, activity, -1L, -1L);
    }
    return ret;
  }

  /**
   * Only paths beginning with "/data" are copied, into the "voicemsg" cache folder for that path
   * plus the file name. For "/storage/a.pdf" the input comes back unchanged, and null also comes
   * back as null.
   */
  public static String copyFromDataDir(String filePath, boolean deleteIfExist) {
    String tempPath = filePath;
    if (filePath != null && filePath.indexOf("/data") == 0) {
      tempPath = getVoiceCachePath(filePath);
      String fileName = FileUtil.getFileName(filePath);
      tempPath += fileName;

      // Without deleteIfExist an existing copy is reused. With it, the old copy is deleted and the
      // file copied again.
      if (!FileUtil.isFileExist(tempPath) || deleteIfExist) {
        if (deleteIfExist && FileUtil.isFileExist(tempPath)) FileUtil.deleteFile(tempPath);
        FileUtil.copyFile(filePath, tempPath);
      }
    }
    return tempPath;
  }

  public static String copyFromDataDirIfNeeded(String filePath) {
    return copyFromDataDir(filePath, false);
  }

  /**
   * Lowercases before the lookup, so the extension must not be null.
   */
  public static boolean isInApkExts(String fileExtName) {
    return getApkExts().contains(fileExtName.toLowerCase());
  }

  /**
   * Files from a mini-program (isFromWxa) go to one of five preview activities chosen by wxaType.
   * Everything else closes the current SDK preview and starts a new one. Returns false when no
   * intent can be built or the activity is null.
   */
  public static boolean previewKnownFileUsingNewActivity(final Activity activity, PreviewFileParems$Param param) {
    // wxaType must not be null here, because a switch on a null String throws.
    if (param.isFromWxa) {
      Intent intent = createWxaPreviewIntent(param.wxaType, activity, param);
      if (intent == null) return false;

      if (activity != null) {
        intent.addFlags(268435456);
        activity.startActivity(intent);
        return true;
      }
      return false;
    } else {
      finishPreviewActivity();
      if (activity != null) {
        Intent intent = PreviewFileUsingSDKActivity.createIntent(activity, param);
        if (intent == null) {
          return false;
        }
        activity.startActivity(intent);
        String extName = FileUtil.getFileExtName(param.filePath);
        // When called from FileDownloadPreviewActivity, the caller is finished only for
        // reader-previewable extensions, and the result reports that check. Other callers get
        // true.
        if (activity instanceof FileDownloadPreviewActivity) {
          boolean qbSupportFile = isQbPreviewable(extName);
          if (qbSupportFile) {
            activity.finish();
          }
          return qbSupportFile;
        }
      } else {
        Logger3.error("FileDownloadEngine", "previewKnownFileUsingNewActivity activity is null");
        return false;
      }
      return true;
    }
  }

  /**
   * Does nothing unless the static reference is set. Each teardown step has its own try, so a
   * failing finish still lets the XFile activities be cleared and the reference reset.
   */
  public static void finishPreviewActivity() {
    if (PreviewFileUsingSDKActivity.sPreviewFileUsingSDKActivity != null) {
      Logger3.info("FileDownloadEngine", "FileDownloadEngine.previewKnownFileUsingNewActivity", "activity is exists");
      try {
        PreviewFileUsingSDKActivity.sPreviewFileUsingSDKActivity.finish();
      } catch (Throwable throwable) {
        Logger3.error("FileDownloadEngine", "FileDownloadEngine.previewKnownFileUsingNewActivity finish failed", throwable);
      }
      try {
        ActivityStack.get().clearActivityByClass(XFileActivity.class);
      } catch (Throwable throwable) {
        Logger3.error("FileDownloadEngine", "FileDownloadEngine.previewKnownFileUsingNewActivity clearActivityByClass finsih failed", throwable);
      }

      // Clearing the reference makes later calls no-ops until a new preview activity sets it
      // again.
      PreviewFileUsingSDKActivity.sPreviewFileUsingSDKActivity = null;
    }
  }

  /**
   * "0" to "4" each select their own activity class; any other value, and "0", use the first.
   */
  public static Intent createWxaPreviewIntent(String wxaType, Activity activity, PreviewFileParems$Param param) {
    Intent intent;
    switch (wxaType) {
      case "0":
        intent = PreviewFileUsingSDKActivity0.createIntent(activity, param);
        break;
      case "1":
        intent = PreviewFileUsingSDKActivity1.createIntent(activity, param);
        break;
      case "2":
        intent = PreviewFileUsingSDKActivity2.createIntent(activity, param);
        break;
      case "3":
        intent = PreviewFileUsingSDKActivity3.createIntent(activity, param);
        break;
      case "4":
        intent = PreviewFileUsingSDKActivity4.createIntent(activity, param);
        break;
      default:
        intent = PreviewFileUsingSDKActivity0.createIntent(activity, param);
    }
    return intent;
  }

  /**
   * Opens the reader from the top context and always reports true. Only attPath reaches the
   * reader.
   */
  public static boolean openMailReader(String attPath, long messageId, Context context, int attachIndex, long conversationId) {
    MailPluginManager2.get().startReadMailActivity(WwUtil.getTopContext(), attPath, false);
    return true;
  }

  public static boolean startMailReader(String attPath, Context context, long messageId, long conversationId) {
    return openMailReader(attPath, messageId, context, -1, conversationId);
  }

  /**
   * Any PreviewFileUsingSDKActivity caller is removed from the stack first, so the dialog appears
   * over whatever activity is then on top.
   */
  public static void showSecureAllowDialog(Activity activity, String filePath) {
    if (activity instanceof PreviewFileUsingSDKActivity) {
      ActivityStack.get().clearActivity(activity);
    }

    // The top activity may be null; the log records "activity null" and the dialog call still gets
    // null.
    Activity topActivity = ActivityHolder.INSTANCE.getTopActivity();
    String topActivityName = topActivity != null ? topActivity.getClass().getSimpleName() : "activity null";
    Logger3.info("FileDownloadEngine", "secureAllowDialogTips activity name is " + topActivityName + ",filePath:" + filePath);
    DialogHelper.showAlertDialog(topActivity,
        WwUtil.getString(StringRes10.secure_dialog_title),
        WwUtil.getString(StringRes10.secure_dialog_message),
        WwUtil.getString(StringRes10.secure_dialog_confirm), null);
  }

  /**
   * The same name always gives the same path: root, user id, hash of "temp", then a hash of the
   * name. getTiffBitmaps relies on this to reuse pages it already wrote.
   */
  public static String getTempDirPath(String name) {
    return getFileCacheDirPrefix() + AccountManager3.get().getLoginUserId() + "/" + StringUtil.getHashString("temp").toString() + "/" + StringUtil.getHashString(name).toString();
  }

  public static void shareFileToOthers(String path) {
    try {
      if (!TextUtils.isEmpty(path)) {
        FileUtil.isFileExist(path);
      }
      String fileExtName = FileUtil.getFileExtName(path);
      String mimeType = getMimeType(fileExtName);
      if (TextUtils.isEmpty(mimeType)) mimeType = "*/*";

      Intent intent = FileUtil.getViewIntent(path, mimeType);
      intent.putExtra(Intent.EXTRA_STREAM, FileUtil.getFileUri(path));
      intent.setAction(Intent.ACTION_SEND);
      WwUtil.startActivitySafely(Intent.createChooser(intent, ""));
    } catch (Throwable t) {
    }
  }

  /**
   * Copies "/data" files to the deterministic temp path for their file name; other paths are
   * returned as they are. The path must not be null.
   */
  public static String copyDataPathToTemp(String filePath) {
    String tempPath = filePath;
    if (filePath.indexOf("/data") == 0) {
      String tempFileDirPath = getTempDirPath(FileUtil.getFileName(filePath));
      FileUtil.copyFile(filePath, tempFileDirPath);
      tempPath = tempFileDirPath;
    }
    return tempPath;
  }

  /**
   * Adds a hash of the current time in milliseconds as an extra folder, so repeated calls with the
   * same name normally give distinct paths.
   */
  public static String getUniqueTempPath(String name) {
    return getFileCacheDirPrefix() + AccountManager3.get().getLoginUserId() + "/" + StringUtil.getHashString("temp").toString() + "/" + StringUtil.getHashString("" + System.currentTimeMillis()).toString() + "/" + StringUtil.getHashString(name).toString();
  }

  /**
   * 删除某一个fileId对应的所有文件
   */
  public static boolean hasCachedFile(String fileId) {
    // Both the hashed download folder and its "voicemsg" decrypt-tagged counterpart are emptied.
    String cachePrefix = getDownloadDir(fileId);
    String cachePrefixLegacy = getVoiceCachePath(fileId);
    boolean b1 = deleteDirectoryContents(cachePrefix);
    boolean b2 = deleteDirectoryContents(cachePrefixLegacy);
    // True if either cleanup reports true. A missing folder counts as true.
    return b1 || b2;
  }

  /**
   * Deletes the files directly inside the folder, not the folder itself. Returns the result of the
   * last deletion, and true when the folder is missing or empty.
   */
  public static boolean deleteDirectoryContents(String path) {
    File file = new File(path);
    boolean result = true;
    if (file.exists()) {
      File[] files = file.listFiles();
      if (files != null && files.length > 0) {
        for (File f : files) {
          if (f == null) continue;
          result = FileUtil.deleteFile(f.getAbsolutePath());
        }
      }
    }
    return result;
  }

  /**
   * Always asks the transfer engine to create its temporary download file; getDownloadPathEx lets
   * callers choose.
   */
  public static String getDownloadPath(String fileId, String origFileName, boolean encodeToReturn) {
    return FileTransferEngine.getDownloadPath(fileId, origFileName, true, encodeToReturn);
  }

  public static String getDownloadPathEx(String fileId, String origFileName, boolean createDownloadTempFileToReturn, boolean encodeToReturn) {
    return FileTransferEngine.getDownloadPath(fileId, origFileName, createDownloadTempFileToReturn, encodeToReturn);
  }

  /**
   * Checks the path under the local file name first, then under the name converted by
   * toSaasFileName. A file must exist and be non-empty to win. If neither does, the local path is
   * returned anyway.
   */
  public static String getLocalAndSaasDownloadFilePath(WwRichmessage.FileMessage message, String fileId) {
    String localFilePath = getDownloadPath(fileId, StringUtil.toUtf8String(message.fileName), true);
    if (FileUtil.isFileExist(localFilePath) && new File(localFilePath).length() > 0L) {
      return localFilePath;
    }
    String saasFilePath = FileTransferEngine.getDownloadPath(fileId, StringUtil.toSaasFileName(message.fileName), false, true);
    if (FileUtil.isFileExist(saasFilePath) && new File(saasFilePath).length() > 0L) {
      return saasFilePath;
    }
    Logger3.log(3, "FileDownloadEngine",
        "getLocalAndSaasDownloadFilePath, fileId: " + fileId + ", localFilePath: " + localFilePath + ", saasFilePath: " + saasFilePath);
    return localFilePath;
  }

  /**
   * SHOW is always visible and HIDE never is. UNDETERMINED follows the given policy flag.
   */
  public static boolean isMenuItemVisible(MenuItemState menuItemState, boolean isSecureOpenOtherAllow) {
    return (menuItemState == MenuItemState.MENU_ITEM_SHOW)
        || (isSecureOpenOtherAllow && menuItemState != MenuItemState.MENU_ITEM_HIDE);
  }

  public static MenuItemState getMenuItemState(String hideMenuItems, String showMenuItems, String menuItem) {
    if (StringUtil.isBlank(menuItem)) {
      return MenuItemState.MENU_ITEM_UNDETERMINED;
    }
    // hidden items start one step lower, shown items one step higher
    int stateIndex;
    if (!StringUtil.isBlank(hideMenuItems) && hideMenuItems.contains(menuItem)) {
      stateIndex = 0;
    } else {
      stateIndex = 1;
    }
    if (!StringUtil.isBlank(showMenuItems) && showMenuItems.contains(menuItem)) {
      stateIndex = stateIndex + 1;
    }
    // With hide "[previewMenuItem:favorite]" and show "null", favorite gives index 0, HIDE. Listed
    // only in show gives 2, SHOW. Listed in both, or in neither, gives 1, UNDETERMINED. The lists
    // are matched by substring on their Arrays.toString text.
    return MenuItemState.values()[stateIndex];
  }

  /**
   * Builds the reader's item-flag bits by OR-ing three optional values. It starts from 268435456
   * only when other apps are allowed and the SDK is below 24.
   */
  public static long getPreviewItemShowFlag(String hideMenuItems, String showMenuItems) {
    long itemShowFlag;
    if (CorpManager.get().isSecureAllowToOtherAgent() && Build.VERSION.SDK_INT < 24) {
      itemShowFlag = 268435456L;
    } else {
      itemShowFlag = 0L;
    }
    // For example, with other apps allowed on SDK 23 and nothing hidden, all three bits are set.
    // With other apps disallowed and nothing listed, both items stay UNDETERMINED and the result
    // is 0.
    if (isMenuItemVisible(getMenuItemState(hideMenuItems, showMenuItems, "previewMenuItem:openWithOtherApp"),
        CorpManager.get().isSecureAllowToOtherAgent())) {
      itemShowFlag |= 0x1000000L;
    }
    return isMenuItemVisible(getMenuItemState(hideMenuItems, showMenuItems, "previewMenuItem:recentFileList"),
        CorpManager.get().isSecureAllowToOtherAgent()) ? itemShowFlag | 0x100000L : itemShowFlag;
  }

  /**
   * Handles the reader's callback. It acts only for a Bundle argument, action 7000 or 15, and
   * typeId 1. Then it closes the reader, removes the watermark, optionally finishes the activity,
   * and deletes flagged temporary files.
   */
  public static void onX5CallbackAction(PreviewFileParems$Param previewFileParams, final Activity activity, final boolean finishActivity, Integer callbackResule, Object valueCallbackInfo, Object originUrl) {
    Logger3.info("FileDownloadEngine", "previewX5KnownFile onCallBackAction actionType=" + callbackResule, "args=" + valueCallbackInfo, "result="
        + originUrl);
    if (valueCallbackInfo instanceof Bundle && (callbackResule.intValue() == 7000 || callbackResule.intValue() == 15)) {
      try {
        int typeId = ((Bundle) valueCallbackInfo).getInt("typeId");
        if (1 == typeId) {
          TbsFileInterfaceImpl.getInstance().closeFileReader();
          if (previewFileParams.openWaterMask && activity instanceof SuperActivity) {
            ((SuperActivity) activity).clearWaterMaskWindow();
          }
          if (finishActivity) {
            activity.finish();
          }
          if (FeedbackService.get().isJsWebActivity(activity) || activity instanceof PreviewFileUsingSDKActivity) {
            // Only web-style activities and the SDK preview publish the static event after
            // closing.
            WwUtil.getSingletonHelper().publish("TOPIC_STATIC_EVENT", 1000, 0, 0, null);
          }

          if (previewFileParams.needDeletedAfterPreview) {
            Logger3.info("FileDownloadEngine", "after preview file size=" + FileUtil.getFileSize(previewFileParams.filePath));
            boolean resultOfDeleteFile = FileUtil.deleteFile(previewFileParams.filePath);

            // The temp folder is found again from the file path with getHashedCacheDir, the same
            // call previewByX5 used to create it, so both sides name the same folder.
            File dirTmp = new File(getHashedCacheDir(previewFileParams.filePath));
            boolean resultOfDeleteTmpDir = FileUtil.deleteDir(dirTmp);
            Logger3.info("FileDownloadEngine", "resultOfDeleteFile: " + resultOfDeleteFile
                + ", path:" + previewFileParams.filePath
                + ", resultOfDeleteTmpDir:" + resultOfDeleteTmpDir
                + ", dir: " + getHashedCacheDir(previewFileParams.filePath));
          }
          // Resetting the static reference keeps finishPreviewActivity from closing an activity
          // that is already gone.
          PreviewFileUsingSDKActivity.sPreviewFileUsingSDKActivity = null;
        }
      } catch (Throwable t) {
        Logger3.warn("FileDownloadEngine", "previewX5KnownFile onCallBackAction err=" + t.getMessage());
      }
    }
  }

  /**
   * Tries the in-process file reader and returns true only when it opens (result 0). It sends
   * XFile setups to previewByXFileActivity and legacy setups to previewByX5OldMode. It refuses
   * unsupported extensions, a denied watermark, disabled features or a null activity.
   */
  public static boolean previewByX5(final Activity activity, final boolean finishActivity, final PreviewFileParems$Param param) {
    if (isXFileEnabled()) {
      return previewByXFileActivity(activity, param, finishActivity);
    }
    String fileExtName = param.fileExtName;
    if (TextUtils.isEmpty(fileExtName)) {
      fileExtName = FileUtil.getFileExtName(param.filePath);
    }
    boolean canPreviewWithQb = canPreviewWithQb(fileExtName);
    if (!canPreviewWithQb) {
      Logger3.logArgs(4, "FileDownloadEngine", "previewX5KnownFile qb unsupport", fileExtName);
      return false;
    }

    // A preview that needs a watermark is refused outright when the watermark cannot be shown.
    if (param.openWaterMask) {
      boolean isCanOpenWatermark = PermissionHelper.canShowWatermark();
      if (!isCanOpenWatermark) {
        return false;
      }
    }
    if (WwUtil.appService.useLegacyX5Preview()) {
      return previewByX5OldMode(activity, finishActivity, param);
    }
    ActivityStack.get().forceInitFilePreviewSdk();
    try {
      boolean isCanPreviewFile = AppFlags.x5Enabled && !WwUtil.appService.isFilePreviewDisabled();
      if (!isCanPreviewFile) {
        return false;
      }

      if (activity == null) {
        Logger3.debug("FileDownloadEngine", "previewX5KnownFile activity is null");
        return false;
      }

      Bundle extraParams = new Bundle();
      extraParams.putString("filePath", param.filePath);
      extraParams.putString("fileExt", fileExtName);
      // A temp folder keyed by the path's hash. mkdir creates only the last level, so the parent
      // temp folder must already exist.
      String tempPath = getHashedCacheDir(param.filePath);
      File tempDir = new File(tempPath);
      if (!tempDir.exists()) {
        tempDir.mkdir();
      }
      extraParams.putString("tempPath", tempPath);
      extraParams.putBoolean("file_reader_enable_long_press_menu", true);
      extraParams.putBoolean("local", true);
      extraParams.putInt("style", 1);
      extraParams.putString("file_reader_top_bar_bg_color", WwUtil.getString(ColorRes10.top_bar_bg));

      JSONObject jsonViewData = new JSONObject();
      jsonViewData.put("pkgName", WwUtil.processPackageName);
      // The click target passed to the reader is TbsClickListenerActivity in this process's
      // package, and thirdCtx carries the message ids back to it.
      jsonViewData.put("className", TbsClickListenerActivity.class.getCanonicalName());

      JSONObject jsonThirdCtx = new JSONObject();
      jsonThirdCtx.put("originalPath", param.originalPath);
      jsonThirdCtx.put("conversationId", param.conversationId);
      jsonThirdCtx.put("messageId", param.messageId);
      jsonThirdCtx.put("messageSubId", param.messageSubId);
      jsonThirdCtx.put(TbsClickListenerActivity.Keys.FROM_TYPE, param.fromType);
      jsonViewData.put("thirdCtx", jsonThirdCtx);

      // Arrays.toString of a null list gives "null", which contains no menu key, so a missing list
      // leaves every item UNDETERMINED.
      long itemShowFlag = getPreviewItemShowFlag(Arrays.toString(param.hidePreviewMenuList), Arrays.toString(param.showPreviewMenuList));
      // buildPreviewMenuJson adds the open-with-other-app entry only when its flag bit (0x1000000)
      // is absent here, so that entry is not offered twice.
      JSONArray jsonArray = buildPreviewMenuJson(param, (0x1000000L & itemShowFlag) == 0L);
      // hasMenu is false only when no flag bit is set and the JSON list is empty.
      boolean hasMenu = !(itemShowFlag == 0L && jsonArray.length() <= 0);
      jsonViewData.put("itemShowFlag", itemShowFlag);
      jsonViewData.put("menuItems", jsonArray);
      extraParams.putString("menuData", jsonViewData.toString());
      extraParams.putBoolean("file_reader_force_view_show", true);
      // Secret files never get the top-bar menu button, even when menu items exist.
      if (!param.isSecretFile && hasMenu) {
        extraParams.putBoolean("file_reader_top_bar_right_button_show", true);
      } else {
        extraParams.putBoolean("file_reader_top_bar_right_button_show", false);
      }

      Logger3.log(4, "FileDownloadEngine", "previewX5KnownFile extraParams：" + extraParams);

      int ret = TbsFileInterfaceImpl.getInstance().openFileReader(activity, extraParams,
          (actionType, args, result) -> onX5CallbackAction(param, activity, finishActivity, actionType, args, result), null);

      // A watermark window is shown only after a successful open, and also for secret files.
      if (ret == 0 && (param.openWaterMask || param.isSecretFile) && activity instanceof SuperActivity) {
        ((SuperActivity) activity).showWaterMaskWindow();
      }
      Logger3.log(4, "FileDownloadEngine",
          "previewX5KnownFile ret: " + ret + ", tbsVersion:" + QbSdk.getTbsVersion(activity)
              + ", miniQbVersion:" + QbSdk.getMiniQBVersion(activity) + ",filePath:" + param.filePath);
      return ret == 0;
    } catch (Throwable t) {
      Logger3.warn("FileDownloadEngine", "previewX5KnownFile t: ", t);
      return false;
    }
  }

  /**
   * Opens the file through the SDK's startMiniQBToLoadUrl call with a menu built here rather than
   * by buildPreviewMenuJson. Returns true on result 0. Any other result resets a stored webview
   * setting and returns false.
   */
  public static boolean previewByX5OldMode(final Activity activity, final boolean finishActivity, final PreviewFileParems$Param param) {
    ActivityStack.get().forceInitX5();
    try {
      boolean isCanPreviewFile = AppFlags.x5Enabled && !WwUtil.appService.isFilePreviewDisabled();
      if (!isCanPreviewFile) {
        return false;
      }

      if (activity == null) {
        Logger3.debug("FileDownloadEngine", "previewX5KnownFileUserOldMode activity is null");
        return false;
      }

      Map<String, String> extraParams = new HashMap<>();
      int bgColor = WwUtil.getColor(ColorRes10.top_bar_bg);
      // toHexString of the colour int gives its hex digits, for example 0xFF1A2B3C becomes
      // "#ff1a2b3c", with alpha first.
      String topBarBgColor = "#" + Integer.toHexString(bgColor);
      extraParams.put("local", "true");
      extraParams.put("style", "1");
      extraParams.put("topBarBgColor", topBarBgColor);

      JSONObject jsonViewData = new JSONObject();
      JSONArray jsonArray = new JSONArray();

      jsonViewData.put("pkgName", "com.tencent.weworklocal");
      jsonViewData.put("className", "com.tencent.wework.common.controller.TbsClickListenerActivity");

      JSONObject jsonThirdCtx = new JSONObject();
      jsonThirdCtx.put("originalPath", param.originalPath);
      jsonThirdCtx.put("conversationId", param.conversationId);
      jsonThirdCtx.put("messageId", param.messageId);
      jsonThirdCtx.put("messageSubId", param.messageSubId);

      jsonViewData.put("thirdCtx", jsonThirdCtx);

      JSONObject menuItemJson = null;
      boolean isSecureAllowToOtherAgent = CorpManager.get().isSecureAllowToOtherAgent();
      // With corp permission and a non-secret file, the path is replaced (param is changed) and no
      // itemShowFlag is sent. Otherwise the flag is 0 and id 1 is offered only when the configured
      // app is installed.
      if (isSecureAllowToOtherAgent && !param.isSecretFile) {
        param.filePath = FileUtil.getAccessiblePath(param.filePath);
      } else {
        jsonViewData.put("itemShowFlag", 0L);
        boolean isOpenOtherAppTempAllow = PackageUtil.isInstalled(CorpManager.get().getOpenOtherAppPkgName());
        if (isOpenOtherAppTempAllow && !param.isSecretFile) {
          menuItemJson = new JSONObject();
          menuItemJson.put("iconResId", DrawableRes5.ic_open_with_other);
          menuItemJson.put("id", 1);
          menuItemJson.put("text", WwUtil.appContext.getString(StringRes10.open_with_other_app));
          jsonArray.put(menuItemJson);
        }
      }
      if (!param.isSecretFile && CorpManager.get().isSecureAllowToSendMail()) {
        menuItemJson = new JSONObject();
        menuItemJson.put("iconResId", DrawableRes5.ic_mail);
        menuItemJson.put("id", 3);
        menuItemJson.put("text", WwUtil.appContext.getString(StringRes10.send_by_mail));
        jsonArray.put(menuItemJson);
      }

      if (!param.isSecretFile && CorpManager.get().isSecureAllowShareToWx()) {
        menuItemJson = new JSONObject();
        menuItemJson.put("iconResId", DrawableRes5.ic_wechat);
        menuItemJson.put("id", 0);
        menuItemJson.put("text", WwUtil.appContext.getString(StringRes10.share_to_wechat));
        jsonArray.put(menuItemJson);
      }

      // The favourite item (id 4) is added even for secret files, unlike the other items.
      menuItemJson = new JSONObject();
      menuItemJson.put("iconResId", DrawableRes5.ic_favorite);
      menuItemJson.put("id", 4);
      menuItemJson.put("text", WwUtil.appContext.getString(StringRes10.add_favorite));
      jsonArray.put(menuItemJson);

      if (!param.isSecretFile) {
        menuItemJson = new JSONObject();
        menuItemJson.put("iconResId", DrawableRes5.ic_forward);
        menuItemJson.put("id", 2);
        menuItemJson.put("text", WwUtil.appContext.getString(StringRes10.forward_to_chat));
        jsonArray.put(menuItemJson);
      }

      jsonViewData.put("menuItems", jsonArray);

      extraParams.put("menuData", jsonViewData.toString());

      Logger3.log(4, "FileDownloadEngine", "previewX5KnownFileUserOldMode extraParams：" + extraParams);

      int ret = QbSdk.startMiniQBToLoadUrl(activity, param.filePath, extraParams, new ValueCallback<String>() {
        @Override
        public void onReceiveValue(String s) {
          Logger3.info("FileDownloadEngine", "previewX5KnownFileUserOldMode onReceiveValue value: ", s);
          // Only a message containing "fileReaderClosed" triggers cleanup. Errors during cleanup
          // are ignored.
          if (s != null && s.contains("fileReaderClosed")) {
            try {
              if (param.openWaterMask && activity instanceof SuperActivity) {
                ((SuperActivity) activity).clearWaterMaskWindow();
              }
              if (finishActivity) {
                activity.finish();
              }
              PreviewFileUsingSDKActivity.sPreviewFileUsingSDKActivity = null;
            } catch (Throwable throwable) {
            }
          }
        }
      });

      if (ret == 0 && param.openWaterMask && activity instanceof SuperActivity) {
        ((SuperActivity) activity).showWaterMaskWindow();
      }
      Logger3.log(4, "FileDownloadEngine",
          "previewX5KnownFileUserOldMode ret: " + ret + ", tbsVersion:" + QbSdk.getTbsVersion(activity)
              + ", miniQbVersion:" + QbSdk.getMiniQBVersion(activity) + ",filePath:" + param.filePath);
      if (ret == 0) {
        return true;
      }
      boolean tbsCoreInited = QbSdk.isTbsCoreInited();
      Logger3.log(4, "FileDownloadEngine", "previewX5KnownFileUserOldMode QbSdk.isTbsCoreInited(): " + tbsCoreInited);
      // A failed open writes false to the "webview_force_use_system" setting before returning.
      MeetingSettings.getInstance().getEditor().putBoolean("webview_force_use_system", false);
      return false;
    } catch (Throwable t) {
      Logger3.warn("FileDownloadEngine", "previewX5KnownFileUserOldMode t: ", t);
      return false;
    }
  }

  /**
   * Opens the file in XFileActivity when either the caller's extension or the path's matches the
   * XFile list, ignoring case. Returns false only for a null activity or an unsupported file.
   */
  public static boolean previewByXFileActivity(final Activity activity, final PreviewFileParems$Param param, final boolean finishActivity) {
    if (activity == null) {
      return false;
    }
    boolean supported = false;
    for (String extension : xFileExts) {
      if (extension.equalsIgnoreCase(param.fileExtName)
          || extension.equalsIgnoreCase(FileUtil.getFileExtName(param.filePath))) {
        supported = true;
      }
    }
    if (!supported) {
      new StringBuilder().append("previewXFileKnownFile is not supported, path=").append(param.filePath).append(", ext=")
          .append(param.fileExtName);
      return false;
    }

    final XFileActivity.Param xParam = new XFileActivity.Param();
    xParam.filePath = param.filePath;
    xParam.fileExt = param.fileExtName;
    try {
      if (!param.isSecretFile) {
        // Secret files get no menu items. A JSON error only leaves the menu unset.
        xParam.menuItems = buildPreviewMenuJson(param, true);
      }
    } catch (JSONException e) {
      Logger3.log(6, "FileDownloadEngine", e.getMessage());
    }
    xParam.openWaterMask = param.openWaterMask;
    xParam.callback = new XFileActivity.Callback() {
      @Override
      public void onReceiveValue(Context context, int action, String resultMsg) {
        Logger3.log(4, "FileDownloadEngine", "onReceiveValue " + action + ", " + resultMsg);
        // Action 200 or -200, or a message naming a closed reader or the default browser, counts
        // as the viewer closing.
        if (action == -200
            || action == 200
            || resultMsg.contains("fileReaderClosed")
            || resultMsg.contains("TbsReaderDialogClosed")
            || resultMsg.contains("default browser")) {
          try {
            if (activity != null) {
              if (activity instanceof WaterMaskHost) {
                ((WaterMaskHost) activity).hideWaterMask();
              }
              if (finishActivity) {
                activity.finish();
              }
              if (FeedbackService.get().isJsWebActivity(activity) || activity instanceof PreviewFileUsingSDKActivity) {
                WwUtil.getSingletonHelper().publish("TOPIC_STATIC_EVENT", 1000, 0, 0, null);
              }
            }
            // -200 hands the file over to previewUnknownFile on the top activity. Other close
            // events delete the file and its temp folder when needDeletedAfterPreview is set.
            if (action == -200) {
              FileDownloadEngine.previewUnknownFile(ActivityHolder.INSTANCE.getTopActivity(), param.filePath, param.messageId,
                (int) param.messageSubId, param.conversationId);
            } else {
              if (param.needDeletedAfterPreview) {
                boolean resultOfDeleteFile = FileUtil.deleteFile(param.filePath);
                File dirTmp = new File(getHashedCacheDir(param.filePath));
                boolean resultOfDeleteTmpDir = FileUtil.deleteDir(dirTmp);
                Logger3.info("FileDownloadEngine", "resultOfDeleteFile: " + resultOfDeleteFile
                    + ", path:" + param.filePath
                    + ", resultOfDeleteTmpDir:" + resultOfDeleteTmpDir
                    + ", dir: " + getHashedCacheDir(param.filePath));
              }
            }
          } catch (Throwable tr) {
          }
        }
      }

      @Override
      public void onMenuItemClick(SuperActivity activity, int action) {
        // The ids here match those buildPreviewMenuJson assigns: 0 share, 1 other app, 2 forward,
        // 3 mail, 4 favourite, 6 save locally, 7 cloud disk. Other ids do nothing.
        switch (action) {
          case 0: {  // share to WeChat
            FileMenuActions.shareToWechat(activity, xParam.filePath);
            break;
          }
          case 1: {  // open with other app
            FileMenuActions.openWithOtherApp(xParam.filePath);
            break;
          }
          case 2: {  // forward to a conversation
            FileMenuActions.forwardToConversation(activity, xParam.filePath, param.fromType, 0, param.conversationId, param.messageId);
            break;
          }
          case 3: {  // send by mail
            CalendarHelper.get().sendMail(activity, null, null, null, null, null, Collections.singletonList(xParam.filePath));
            break;
          }
          case 4: {  // favorite
            FileMenuActions.favorite(activity, xParam.filePath, param.conversationId, param.messageId, (int) param.messageSubId);
            break;
          }
          case 6: {  // save to local
            FileMenuActions.saveToLocal(activity, xParam.filePath, false);
            break;
          }
          case 7: {  // save to cloud disk
            FileMenuActions.saveToCloudDisk(activity, param.conversationId, xParam.filePath, param.fromType, param.messageId);
            break;
          }
        }
      }

      @Override
      public void onActivityResult(SuperActivity activity, int resultCode, int requestCode, Intent data) {
        // Only a successful result with request code 0 is passed on to FileMenuActions.
        if (resultCode != Activity.RESULT_OK) {
          return;
        }
        if (requestCode == 0) {
          FileMenuActions.handleActivityResult(activity, param.conversationId, param.filePath, param.messageId, data);
        }
      }
    };
    Intent intent = XFileActivity.createIntent(activity, xParam);
    WwUtil.startActivityFrom(activity, intent);
    // The host is told the watermark is showing as soon as the activity starts.
    if (activity instanceof WaterMaskHost) {
      ((WaterMaskHost) activity).setWaterMaskShown(true);
    }
    return true;
  }

  /**
   * A true "enable_xfile" config option makes the answer false. Otherwise the xFileSwitch flag
   * decides.
   */
  public static boolean isXFileEnabled() {
    boolean hasValue = ConfigManager2.get().getConfigOptionBooleanValue("enable_xfile");
    if (hasValue) {
      return false;
    }
    boolean enable = AppFlags.xFileSwitch.getValue().booleanValue();
    if (enable) {
      return true;
    }
    return false;
  }

  /**
   * Builds the preview menu items in a fixed order, each as icon, id and text. Each item is
   * checked against the hide and show lists and, where it applies, the matching corp permission.
   */
  public static JSONArray buildPreviewMenuJson(PreviewFileParems$Param param, boolean isSecureAllowToOtherAgent) throws JSONException {
    JSONArray jsonArray = new JSONArray();
    String hideMenuItems = Arrays.toString(param.hidePreviewMenuList);
    String showMenuItems = Arrays.toString(param.showPreviewMenuList);
    JSONObject menuItemJson;

    MenuItemState openWithOtherAppState = getMenuItemState(hideMenuItems, showMenuItems, "previewMenuItem:openWithOtherApp");
    // The open-with-other-app item needs the flag argument. Beyond that it must either be visible
    // under corp policy, or be not hidden with the configured app installed.
    if (isSecureAllowToOtherAgent && (isMenuItemVisible(openWithOtherAppState, CorpManager.get().isSecureAllowToOtherAgent())
        || (openWithOtherAppState != MenuItemState.MENU_ITEM_HIDE && canOpenWithOtherApp()))) {
      menuItemJson = new JSONObject();
      menuItemJson.put("iconResId", DrawableRes5.ic_open_with_other);
      menuItemJson.put("id", 1);
      menuItemJson.put("text", WwUtil.appContext.getString(StringRes10.open_with_other_app));
      jsonArray.put(menuItemJson);
    }
    MenuItemState savedState = getMenuItemState(hideMenuItems, showMenuItems, "previewMenuItem:saveToLocal");
    if (isMenuItemVisible(savedState, CorpManager.get().isSecureAllowToOtherAgent())) {
      menuItemJson = new JSONObject();
      menuItemJson.put("iconResId", DrawableRes5.ic_save_local);
      menuItemJson.put("id", 6);
      menuItemJson.put("text", WwUtil.appContext.getString(StringRes10.save_to_local));
      jsonArray.put(menuItemJson);
    }

    MenuItemState sendMail = getMenuItemState(hideMenuItems, showMenuItems, "previewMenuItem:share:email");
    if (isMenuItemVisible(sendMail, CorpManager.get().isSecureAllowToSendMail())
    ) {
      menuItemJson = new JSONObject();
      menuItemJson.put("iconResId", DrawableRes5.ic_mail);
      menuItemJson.put("id", 3);
      menuItemJson.put("text", WwUtil.appContext.getString(StringRes10.send_by_mail));
      jsonArray.put(menuItemJson);
    }

    MenuItemState shareToWeChat = getMenuItemState(hideMenuItems, showMenuItems, "previewMenuItem:share:wechat");
    if (isMenuItemVisible(shareToWeChat, CorpManager.get().isSecureAllowShareToWx())
    ) {
      menuItemJson = new JSONObject();
      menuItemJson.put("iconResId", DrawableRes5.ic_wechat);
      menuItemJson.put("id", 0);
      menuItemJson.put("text", WwUtil.appContext.getString(StringRes10.share_to_wechat));
      jsonArray.put(menuItemJson);
    }

    MenuItemState favorite = getMenuItemState(hideMenuItems, showMenuItems, "previewMenuItem:favorite");
    // Favourite is never offered for fromType 13.
    if (favorite != MenuItemState.MENU_ITEM_HIDE && param.fromType != 13) {
      menuItemJson = new JSONObject();
      menuItemJson.put("iconResId", DrawableRes5.ic_favorite);
      menuItemJson.put("id", 4);
      menuItemJson.put("text", WwUtil.appContext.getString(StringRes10.add_favorite));
      jsonArray.put(menuItemJson);
    }

    // Forwarding and the cloud-disk item ignore corp policy and are dropped only when the hide
    // list names them.
    MenuItemState appMessage = getMenuItemState(hideMenuItems, showMenuItems, "previewMenuItem:share:appMessage");
    if (appMessage != MenuItemState.MENU_ITEM_HIDE) {
      menuItemJson = new JSONObject();
      menuItemJson.put("iconResId", DrawableRes5.ic_forward);
      menuItemJson.put("id", 2);
      menuItemJson.put("text", WwUtil.appContext.getString(StringRes10.forward_to_chat));
      jsonArray.put(menuItemJson);
    }

    MenuItemState saveToLocal = getMenuItemState(hideMenuItems, showMenuItems, "previewMenuItem:saveToQYDisk");
    if (saveToLocal != MenuItemState.MENU_ITEM_HIDE) {
      // The cloud-disk item also needs fromType 11, 1 or 130 and the cloud-disk app to be enabled.
      // fromType 1 gets the alternative icon.
      if (
          (param.fromType == 11
              || param.fromType == 1
              || param.fromType == 130
          ) && FlutterIntentFactory.get().isCloudDiskAppEnabled()
      ) {
        menuItemJson = new JSONObject();
        if (param.fromType == 1) {
          menuItemJson.put("iconResId", DrawableRes5.ic_cloud_disk_alt);
        } else {
          menuItemJson.put("iconResId", DrawableRes5.ic_cloud_disk);
        }
        menuItemJson.put("id", 7);
        menuItemJson.put("text", FlutterIntentFactory.get().ReplaceNameWithAdministrator(
            WwUtil.getString(StringRes10.save_to_cloud_disk)));
        jsonArray.put(menuItemJson);
      }
    }

    return jsonArray;
  }

  /**
   * The same path always gives the same folder under the temp root, named by the absolute value of
   * the path's hash code.
   */
  public static String getHashedCacheDir(String path) {
    return FileUtilLocal.getTempDir() + Math.abs(path.hashCode());
  }

  public static String resolveHashedCacheDir(String path) {
    return getHashedCacheDir(path);
  }

  /**
   * Converts a TIFF to an encrypted PDF and emits its path, or "" on any error. Nothing runs until
   * the caller subscribes.
   */
  public static Observable<String> previewTifAsync(final Activity activity, final String filePath) {
    return Observable.create(new Observable.OnSubscribe<Void>() {
      @Override
      public void call(Subscriber<? super Void> subscriber) {
        // The progress dialog is shown on the main thread, and the conversion itself runs on the
        // IO scheduler.
        SuperActivity.showProgress(activity, WwUtil.getString(StringRes10.processing));
        subscriber.onNext(null);
        subscriber.onCompleted();
      }
    }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(ThreadUtil.getIoScheduler())
        .flatMap(new Func1<Void, Observable<String>>() {
          @Override
          public Observable<String> call(Void v) {
            return Observable.create(new Observable.OnSubscribe<String>() {
              @Override
              public void call(Subscriber<? super String> subscriber) {
                ImageUtils.prepareFile(filePath);
                // Each page becomes a JPEG in the temp folder, named after the file without its
                // extension. The pages are then merged into one PDF with the same base name.
                String pdfPath = FileDownloadEngine.createPdfFromImages(
                    FileDownloadEngine.getTiffPages(filePath, FileUtil.getFileNameNoExt(filePath)),
                    FileUtil.getFileNameNoExt(filePath));
                // The PDF is encrypted in place before its path is emitted.
                WwFileCrypto.encryptFile(pdfPath, pdfPath);
                subscriber.onNext(pdfPath);
                subscriber.onCompleted();
              }
            });
          }
        }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<String>() {
          @Override
          public void call(String pdfPath) {
            // The dialog is dismissed on the main thread on success too, not only in the error
            // handler.
            SuperActivity.dismissProgress(activity);
          }
        }).doOnError(new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            Logger3.logThrowable(5, "FileDownloadEngine", "previewTifFile", throwable);
            SuperActivity.dismissProgress(activity);
          }
        }).onErrorReturn(new Func1<Throwable, String>() {
          @Override
          public String call(Throwable throwable) {
            // Errors become "", which callers treat as a failed preview and answer with a toast.
            return "";
          }
        });
  }

  /**
   * Merges the images, in order, into one PDF at a temp path named after name, or a timestamp when
   * name is empty. Returns "" for null or empty input. A failure partway is logged, and the path
   * is still returned.
   */
  public static String mergeImagesToPdf(String[] imagePaths, String name) {
    if (imagePaths != null && imagePaths.length != 0) {
      String pdfPath = getTempDirPath(getNameOrTimestamp(name) + ".pdf");
      int index = 0;
      FileOutputStream out = null;
      try {
        PdfImage firstImage = PdfImage.fromFile(imagePaths[0]);
        PdfDocument document = new PdfDocument(firstImage);
        out = new FileOutputStream(pdfPath);
        PdfWriter.getInstance(document, out);
        document.open();
        int length = imagePaths.length;
        for (; index < length; index++) {
          PdfImage image = PdfImage.fromFile(imagePaths[index]);
          // Each page takes the size of its own image, and the image is placed at the origin so it
          // fills the page.
          document.setPageSize(image);
          document.newPage();
          image.setAbsolutePosition(0.0F, 0.0F);
          document.add(image);
        }
        document.close();
      } catch (Exception e) {
        Logger3.logThrowable(4, "FileDownloadEngine", e.getMessage(), e);
      } finally {
        // The stream is closed even when building the document fails.
        if (out != null) {
          try {
            out.close();
          } catch (IOException ignored) {
          }
        }
      }
      return pdfPath;
    }
    return "";
  }

  public static String createPdfFromImages(String[] imagePaths, String name) {
    return mergeImagesToPdf(imagePaths, name);
  }

  /**
   * Writes each TIFF page as a JPEG in the temp folder and returns their paths. Returns an empty
   * array when the page count cannot be read or anything throws.
   */
  public static String[] getTiffBitmaps(String filePath, String name) {
    try {
      File file = new File(filePath);
      TiffBitmapFactory.Options options = new TiffBitmapFactory.Options();
      // The first decode reads only bounds, to get the page count. -1 means the file could not be
      // read.
      options.inJustDecodeBounds = true;
      TiffBitmapFactory.decodeFile(file, options);
      int dirCount = options.outDirectoryCount;
      Logger3.log(4, "FileDownloadEngine", "dirCount: " + dirCount);
      if (dirCount == -1) {
        Logger3.log(6, "FileDownloadEngine", "getTiffBitmaps fail!");
        return new String[0];
      }
      String[] pagePaths = new String[dirCount];
      for (int i = 0; i < dirCount; i++) {
        String pagePath = getTempDirPath(getNameOrTimestamp(name) + "_" + i);
        // A page file left by an earlier run is reused (encrypted in place) instead of being
        // decoded again.
        if (FileUtil.isFileExist(pagePath)) {
          WwFileCrypto.encryptFile(pagePath, pagePath);
          pagePaths[i] = pagePath;
        } else {
          options.inDirectoryNumber = i;
          TiffBitmapFactory.decodeFile(file, options);
          int outWidth = options.outWidth;
          int outHeight = options.outHeight;
          int maxSize = ImageSize.MAX;
          int sampleSize;
          // The sample size doubles until either half-dimension divided by it is no larger than
          // MAX. For a page 4×MAX wide and 3×MAX tall, the halves are 2×MAX and 1.5×MAX. Size 2
          // gives MAX and 0.75×MAX, so the loop stops and the page is decoded at half size.
          if (outHeight > maxSize || outWidth > maxSize) {
            int halfHeight = outHeight / 2;
            int halfWidth = outWidth / 2;
            sampleSize = 1;
            do {
              sampleSize *= 2;
            } while (halfHeight / sampleSize > ImageSize.MAX && halfWidth / sampleSize > ImageSize.MAX);
          } else {
            sampleSize = 1;
          }
          options.inJustDecodeBounds = false;
          options.inSampleSize = sampleSize;
          Bitmap bitmap = TiffBitmapFactory.decodeFile(file, options);
          if (bitmap == null) {
            Logger3.log(6, "FileDownloadEngine", "getTiffBitmaps decodeFile null");
          }
          ImageUtils.saveBitmap(pagePath, Bitmap.CompressFormat.JPEG, 100, bitmap);
          pagePaths[i] = pagePath;
        }
      }
      return pagePaths;
    } catch (Throwable t) {
      Logger3.logThrowable(4, "FileDownloadEngine", "getTiffBitmaps", t);
      return new String[0];
    }
  }

  public static String[] getTiffPages(String filePath, String name) {
    return getTiffBitmaps(filePath, name);
  }

  /**
   * The ratio of bytes on disk to totalSize, taken from the finished file if present or else from
   * the transfer's temporary file. It is 0 when neither exists or totalSize is zero or less. The
   * value is not capped at 1.
   */
  public float getFileProgress(String fileId, String fileName, long totalSize) {
    long fileExistSize = 0L;
    String filePath = getFilePath(fileId, fileName);
    float progress;
    if ((FileUtil.isFileExist(filePath)) && (totalSize > 0L)) {
      fileExistSize = FileUtil.getFileSize(filePath);
      progress = (float) fileExistSize / totalSize;
    } else {
      String tempPath = getVoiceTempPath(filePath);
      if (!FileUtil.isFileExist(tempPath) || totalSize <= 0L) {
        progress = 0.0F;
      } else {
        fileExistSize = FileUtil.getFileSize(tempPath);
        progress = (float) fileExistSize / totalSize;
      }
    }
    Logger3.debug("FileDownloadEngine", "getFileState", fileId, fileName, "  progress: ", Float.valueOf(progress));
    return progress;
  }

  /**
   * Classifies a path into 0, 1, 2, 3, 4 or 5. An empty path or extension gives 0, and the checks
   * run in a fixed order. For example, "a.docx" with X5 on goes past the first checks and returns
   * 2, while an extension with no known MIME type returns 0.
   */
  public int getFileOpenType(String filePath) {
    if (TextUtils.isEmpty(filePath)) {
      Logger3.warn("FileDownloadEngine", "getFileOpenType fail isFilePath is null filePath: ", filePath);
      return 0;
    }
    String fileExtName = FileUtil.getFileExtName(filePath);
    if (TextUtils.isEmpty(fileExtName)) {
      Logger3.warn("FileDownloadEngine", "getFileOpenType fail fileExtName is null filePath: ", filePath);
      return 0;
    }
    fileExtName = fileExtName.toLowerCase();
    // Extensions from the configured list take precedence over every later check.
    if (isQbSupportedExt(fileExtName)) {
      return 4;
    }
    if (isImageExt(fileExtName)) {
      return 1;
    }
    if (isEmlExt(fileExtName)) {
      return 1;
    }
    if (FileUtil.isInternalPreviewFile(filePath)) {
      return 1;
    }
    // The remaining checks run when the extension is neither reader-previewable nor a legacy
    // office type, or when X5 is off and a specific package is not installed. Everything else
    // returns 2.
    if ((!isQbPreviewable(fileExtName) && !isWpsExt(fileExtName))
        || (!AppFlags.x5Enabled && !PackageUtil.isInstalled("com.tencent.mtt"))) {
      if (isSmallTextFile(fileExtName, filePath)) {
        return 1;
      }
      if (isInApkExts(fileExtName)) {
        return 5;
      }
      // getMimeType gets the whole path here, so only its later lookups can match. An audio
      // extension gives "" from getMimeTypeFromExt, which is not null, so it does not return 0.
      if (getMimeType(filePath) == null && getMimeTypeFromExt(fileExtName) == null) {
        return 0;
      }
      if (isCompressedFile(filePath)) {
        return 1;
      }
      return 3;
    }
    return 2;
  }

  /**
   * State starts at 259. With no transfer job, the stored length is compared to the expected
   * length, and an oversized file is deleted and answered with 256. With a job, a running one
   * gives 258 and a stopped one 256. A manual stop keeps 259.
   */
  public int getFileState(String fileId, String filePath, String fileName, long fileTotalSize, byte[] fileValidateKey, String originalPath, boolean encodeOutput) {
    Logger3.debug("FileDownloadEngine", "getFileState", fileId, fileName, fileTotalSize, fileValidateKey);
    FtnTransmissionJob job = getConversationService().FtnQueryDownload(fileId);
    int fileState = 259;
    if (job == null) {
      String cdnTempPath = getCdnTempPath(fileId, fileName);
      String originalFilePath = getFilePath(fileId, fileName);
      String oldTempPath = getVoiceTempPath(originalFilePath);
      String fileNWSPath = getFilePath(fileId, buildFileNameWithSize(fileName, fileTotalSize));

      if (FileUtil.isFileExist(originalFilePath)) {
        long fileExistSize = FileUtil.getFileSize(originalFilePath);
        long encryptedLength = WwFileCrypto.getEncryptedLength(fileTotalSize, encodeOutput, originalFilePath);
        // Only the encrypted length is compared on this path. A stored file exactly that long
        // gives 257, a longer one is deleted and gives 256, and a shorter one stays 259.
        if (fileExistSize == encryptedLength) {
          fileState = 257;
        } else if (fileExistSize >= encryptedLength) {
          if (fileExistSize > encryptedLength) {
            FileUtil.deleteFile(originalFilePath);
            Logger3.warn("FileDownloadEngine", "delete error file getFileState fileExistSize: ", fileExistSize, " fileTotalSize: ", fileTotalSize);
          }
          fileState = 256;
        }

        Logger3.debug("FileDownloadEngine", "job is null isFileExist getFileState", fileState, fileExistSize, fileTotalSize);
      } else if (!FileUtil.isFileExist(cdnTempPath) && !FileUtil.isFileExist(oldTempPath)) {
        if (FileUtil.isFileExist(fileNWSPath)) {
          long fileExistSize = FileUtil.getFileSize(fileNWSPath);
          long encryptedLength = WwFileCrypto.getEncryptedLength(fileTotalSize, encodeOutput, fileNWSPath);
          // The size-qualified copy also counts as complete at the plain size. For a total of
          // 1000, a 1000-byte copy gives 257 at once.
          if (fileExistSize == fileTotalSize || fileExistSize == encryptedLength) {
            return 257;
          }
          if (fileExistSize < encryptedLength) {
            return fileState;
          }
          if (fileExistSize > encryptedLength) {
            FileUtil.deleteFile(fileNWSPath);
            Logger3.warn("FileDownloadEngine", "delete error file getFileState fileExistSize: ", fileExistSize, " fileTotalSize: ", fileTotalSize);
          }
        } else {
          Logger3.debug("FileDownloadEngine", "job is null else getFileState", 256);
        }
        // With no size-qualified copy, or after deleting an oversized one, the state becomes 256.
        fileState = 256;
      }
    } else {
      if (!job.isManualStopped) {
        if (job.isRunning) {
          fileState = 258;
        } else {
          fileState = 256;
        }
      }
      Logger3.debug("FileDownloadEngine", "has job getFileState", fileState);
    }
    return fileState;
  }

  /**
   * The extension must be exactly "eml", lowercase, and the file non-empty.
   */
  public static boolean isEmlWithContent(String fileName, String filePath) {
    return !StringUtil.isBlank(fileName) && fileName.equals("eml") && FileUtil.getFileSize(filePath) > 0L;
  }

  /**
   * The arguments shift one place: fileName fills getFileState's unused filePath slot and
   * fileTitle becomes the file name. The call passes a null originalPath and turns encrypted-size
   * checks on.
   */
  public int getFileStateSimple(String fileId, String fileName, String fileTitle, long fileTotalSize, byte[] fileValidateKey) {
    return getFileState(fileId, fileName, fileTitle, fileTotalSize, fileValidateKey, null, true);
  }

  /**
   * The decrypt-tagged form of the file's download folder. copyFromDataDir appends a file name to
   * it directly.
   */
  public static String getVoiceCachePath(String fileId) {
    return WwFileCrypto.getFileDecryptPathWithTag(getDownloadDir(fileId), FileUtil.getCurrentUserKey(), "voicemsg");
  }

  /**
   * Asks the conversation service for the temporary name of the decrypt-tagged path.
   * getFileProgress and getFileState look for that file.
   */
  public static String getVoiceTempPath(String filePath) {
    String decryptPath = WwFileCrypto.getFileDecryptPathWithTag(filePath, FileUtil.getCurrentUserKey(), "voicemsg");
    return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
        .GetConversationService().getDownloadTemporaryPath(decryptPath);
  }

  /**
   * Uses the extension from the path if it has one. Only an extension-less path falls back to the
   * one cached for it.
   */
  public static String getExtFromPathOrCache(String filePath) {
    String ext = FileUtil.getFileExtName(filePath);
    if (filePath != null && TextUtils.isEmpty(ext)) {
      String extFromCache = extCache.get(filePath);
      if (extFromCache != null) {
        ext = extFromCache;
      }
    }
    return ext;
  }

  public static boolean isEmlExt(String fileName) {
    return !StringUtil.isBlank(fileName) && fileName.equals("eml");
  }

  public static boolean isApk(String fileName) {
    return !StringUtil.isBlank(fileName) && fileName.equals("apk");
  }

  public static boolean isTiffExt(String fileExtName) {
    return !StringUtil.isBlank(fileExtName) && (fileExtName.equals("tif") || fileExtName.equals("tiff"));
  }

  /**
   * Only xml files under 102400 bytes (100 × 1024) count. The extension must already be lowercase.
   */
  public static boolean isSmallTextFile(String fileExtName, String filePath) {
    return getXmlExts().contains(fileExtName) && FileUtil.getFileSize(filePath) < 102400L;
  }

  /**
   * Lowercases first, so "ZIP" matches, but the extension must not be null.
   */
  public static boolean isCompressedExt(String fileExtName) {
    fileExtName = fileExtName.toLowerCase();
    return fileExtName.equals("zip") ||
        fileExtName.equals("rar") ||
        fileExtName.equals("gz") ||
        fileExtName.equals("7z") ||
        fileExtName.equals("tar");
  }

  public static boolean isCompressedFile(String filePath) {
    String fileExtName = FileUtil.getFileExtName(filePath);
    return isCompressedExt(fileExtName);
  }

  /**
   * Built once on first call and shared afterwards.
   */
  public static List<String> getVideoExts() {
    if (videoExts == null) {
      videoExts = new ArrayList<String>();
      videoExts.add("mov");
      videoExts.add("mp4");
      videoExts.add("avi");
      videoExts.add("wmv");
      videoExts.add("rmvb");
      videoExts.add("3gp");
      videoExts.add("m4v");
      videoExts.add("rm");
      videoExts.add("mpg");
      videoExts.add("f4v");
      videoExts.add("asf");
      videoExts.add("asx");
      videoExts.add("mpeg");
      videoExts.add("mpe");
      videoExts.add("dat");
      videoExts.add("vob");
      videoExts.add("flv");
    }

    return videoExts;
  }

  public static boolean isVideoExt(String fileExtName) {
    return getVideoExts().contains(fileExtName.toLowerCase());
  }

  public static List<String> getImageExts() {
    if (imageExts == null) {
      imageExts = new ArrayList<String>();
      imageExts.add("png");
      imageExts.add("gif");
      imageExts.add("jpg");
      imageExts.add("jpeg");
      imageExts.add("png");
      imageExts.add("bmp");
    }

    return imageExts;
  }

  public static List<String> getXmlExts() {
    if (xmlExts == null) {
      xmlExts = new ArrayList<String>();
      xmlExts.add("xml");
    }

    return xmlExts;
  }

  public static List<String> getApkExts() {
    if (apkExts == null) {
      apkExts = new ArrayList<String>();
      apkExts.add("apk");
    }

    return apkExts;
  }

  public static List<String> getAudioExts() {
    if (audioExts == null) {
      audioExts = new ArrayList<>();
      audioExts.add("wav");
    }
    return audioExts;
  }

  /**
   * Returns the "mtt/" pseudo type for an extension in the table, null for an unknown one, and ""
   * for an audio extension. The audio check comes first, so "wav" gives "" although the table
   * lists it.
   */
  public static String getMimeTypeFromExt(String fileExtName) {
    if (mtMimeTypes == null) {
      mtMimeTypes = new HashMap<>();
      mtMimeTypes.put("gz", "mtt/gz");
      mtMimeTypes.put("tar", "mtt/tar");
      mtMimeTypes.put("bz2", "mtt/bz2");
      mtMimeTypes.put("zip", "mtt/zip");
      mtMimeTypes.put("rar", "mtt/rar");
      mtMimeTypes.put("7z", "mtt/7z");

      mtMimeTypes.put("doc", "mtt/doc");
      mtMimeTypes.put("xls", "mtt/xls");
      mtMimeTypes.put("ppt", "mtt/ppt");
      mtMimeTypes.put("docx", "mtt/docx");
      mtMimeTypes.put("xlsx", "mtt/xlsx");
      mtMimeTypes.put("pptx", "mtt/pptx");
      mtMimeTypes.put("txt", "mtt/txt");
      mtMimeTypes.put("epub", "mtt/epub");
      mtMimeTypes.put("pdf", "mtt/pdf");
      mtMimeTypes.put("chm", "mtt/chm");

      mtMimeTypes.put("html", "mtt/html");
      mtMimeTypes.put("htm", "mtt/htm");
      mtMimeTypes.put("mht", "mtt/mht");

      mtMimeTypes.put("xml", "mtt/xml");
      mtMimeTypes.put("url", "mtt/url");
      mtMimeTypes.put("ini", "mtt/ini");
      mtMimeTypes.put("log", "mtt/log");
      mtMimeTypes.put("bat", "mtt/bat");
      mtMimeTypes.put("php", "mtt/php");
      mtMimeTypes.put("js", "mtt/js");
      mtMimeTypes.put("lrc", "mtt/lrc");

      mtMimeTypes.put("jpg", "mtt/jpg");
      mtMimeTypes.put("jpeg", "mtt/jpeg");
      mtMimeTypes.put("png", "mtt/png");
      mtMimeTypes.put("gif", "mtt/gif");
      mtMimeTypes.put("bmp", "mtt/bmp");
      mtMimeTypes.put("wepg", "mtt/wepg");
      mtMimeTypes.put("tif", "mtt/tif");
      mtMimeTypes.put("tiff", "mtt/tiff");
      mtMimeTypes.put("webp", "mtt/webp");

      mtMimeTypes.put("mp3", "mtt/mp3");
      mtMimeTypes.put("m4a", "mtt/m4a");
      mtMimeTypes.put("acc", "mtt/acc");
      mtMimeTypes.put("amr", "mtt/amr");
      mtMimeTypes.put("wav", "mtt/wav");
      mtMimeTypes.put("ogg", "mtt/ogg");
      mtMimeTypes.put("mid", "mtt/mid");
      mtMimeTypes.put("ra", "mtt/ra");
      mtMimeTypes.put("wma", "mtt/wma");
      mtMimeTypes.put("mpga", "mtt/mpga");
      mtMimeTypes.put("ape", "mtt/ape");
      mtMimeTypes.put("flac", "mtt/flac");

      mtMimeTypes.put("torrent", "mtt/torrent");

      mtMimeTypes.put("rtsp", "mtt/rtsp");
      mtMimeTypes.put("rtp", "mtt/rtp");
      mtMimeTypes.put("sdp", "mtt/sdp");
      mtMimeTypes.put("rtmp", "mtt/rtmp");
      mtMimeTypes.put("m3u8", "mtt/m3u8");
      mtMimeTypes.put("mp4", "mtt/mp4");
      mtMimeTypes.put("flv", "mtt/flv");
      mtMimeTypes.put("avi", "mtt/avi");
      mtMimeTypes.put("3gp", "mtt/3gp");
      mtMimeTypes.put("3gpp", "mtt/3gpp");
      mtMimeTypes.put("webm", "mtt/webm");
      mtMimeTypes.put("ts", "mtt/ts");
      mtMimeTypes.put("ogv", "mtt/ogv");
      mtMimeTypes.put("asf", "mtt/asf");
      mtMimeTypes.put("wmv", "mtt/wmv");
      mtMimeTypes.put("rmvb", "mtt/rmvb");
      mtMimeTypes.put("rm", "mtt/rm");
      mtMimeTypes.put("f4v", "mtt/f4v");
      mtMimeTypes.put("dat", "mtt/dat");
      mtMimeTypes.put("mov", "mtt/mov");
      mtMimeTypes.put("mpg", "mtt/mpg");
      mtMimeTypes.put("mkv", "mtt/mkv");
      mtMimeTypes.put("mpeg", "mtt/mpeg");
      mtMimeTypes.put("mpeg1", "mtt/mpeg1");
      mtMimeTypes.put("mpeg2", "mtt/mpeg2");
      mtMimeTypes.put("xvid", "mtt/xvid");
      mtMimeTypes.put("dvd", "mtt/dvd");
      mtMimeTypes.put("vcd", "mtt/vcd");
      mtMimeTypes.put("vod", "mtt/vod");
      mtMimeTypes.put("divx", "mtt/divx");
    }
    if (getAudioExts().contains(fileExtName)) return "";

    return mtMimeTypes.get(fileExtName);
  }

  /**
   * Fills the table on first use, then answers by key membership, excluding audio. The extension
   * must not be null.
   */
  public static boolean isQbPreviewable(String fileExtName) {
    fileExtName = fileExtName.toLowerCase();
    if (mtMimeTypes == null) {
      getMimeTypeFromExt(fileExtName);
    }
    if (getAudioExts().contains(fileExtName)) {
      return false;
    }
    return mtMimeTypes.containsKey(fileExtName);
  }

  /**
   * "ofd" is accepted here in addition to the reader's own extensions.
   */
  public static boolean isOfdOrQbPreviewable(String fileName) {
    String ext = FileUtil.getFileExtName(fileName);
    return StringUtil.isSame(ext, "ofd") || isQbPreviewable(ext);
  }

  public static List<String> getQbSupportedExts() {
    List<String> exts = qbSupportedExts;
    if (exts == null || exts.isEmpty()) {
      qbSupportedExts = FileExtConfig.getExtList();
    }

    return qbSupportedExts;
  }

  public static boolean isQbSupportedExt(String fileExtName) {
    return getQbSupportedExts().contains(fileExtName.toLowerCase());
  }

  public static boolean isPreviewableExt(String fileExtName) {
    return previewableExts.contains(fileExtName);
  }

  /**
   * Lowercase matches for every spelling except wps, which also matches in any case, such as
   * "Wps".
   */
  public static boolean isWpsExt(String fileExtName) {
    return !StringUtil.isBlank(fileExtName) && (fileExtName.equals("et") ||
        fileExtName.equals("ett") ||
        fileExtName.equals("dps") ||
        fileExtName.equals("dpt") ||
        fileExtName.equalsIgnoreCase("wps") ||
        fileExtName.equals("wpt"));
  }

  /**
   * Copies the file to a converted path with the matching standard extension, or reuses that copy
   * if present, and encrypts it in place. Any spelling other than "wps" or "WPS" falls to the
   * default case and gets no extension added. If the copy fails, the original path is returned.
   */
  public static String convertLegacyOfficeFile(String filePath, String fileExtName) {
    String newFilePath = FileUtilLocal.getConvertedPath(filePath);

    switch (fileExtName) {
      case "et":
      case "ett":
        newFilePath += ".xls";
        break;
      case "WPS":
      case "wps":
      case "wpt":
        newFilePath += ".doc";
        break;
      case "dps":
      case "dpt":
        newFilePath += ".ppt";
        break;
      default:
        break;
    }

    if (FileUtil.isFileExist(newFilePath) || FileUtil.copyFile(filePath, newFilePath)) {
      WwFileCrypto.encryptFile(newFilePath, newFilePath);
      filePath = newFilePath;
    }

    return filePath;
  }

  public static boolean isImageExt(String fileExtName) {
    return getImageExts().contains(fileExtName.toLowerCase());
  }

  public static boolean isHighlightCodeExt(String fileName) {
    boolean b = FileUtil.getCodeExtList().contains(fileName.toLowerCase());
    return b;
  }

  public static Intent getSystemOpenIntent(String filePath) {
    Logger3.info("FileDownloadEngine", "getSystemOpenIntent open by other app file=" + filePath);

    String extName = FileUtil.getFileExtName(filePath);
    String mimeType = getMimeType(extName);
    if (TextUtils.isEmpty(mimeType)) mimeType = "*/*";
    Intent intent = FileUtil.getViewIntent(filePath, mimeType);
    return createChooserIntent(intent);
  }

  /**
   * From API 24 every activity of this app that can handle the intent is listed in
   * EXTRA_EXCLUDE_COMPONENTS, so the chooser offers only other apps.
   */
  public static Intent createChooserIntent(Intent targetIntent) {
    if (targetIntent == null) return null;

    Intent chooser = Intent.createChooser(targetIntent, "");

    if (Build.VERSION.SDK_INT >= 24) {
      List<ResolveInfo> ltResolveInfos = (List<ResolveInfo>) SensitiveInfoHook.queryIntentActivities(
          WwUtil.appContext.getPackageManager(), targetIntent, 0);

      List<ComponentName> ltComponentNames = new ArrayList<ComponentName>();
      for (ResolveInfo resolveInfo : ltResolveInfos) {
        String resolvePackageName = resolveInfo.activityInfo.packageName;
        String targetPackageName = WwUtil.appContext.getPackageName();
        // The match is on a substring ignoring case, so a package whose name contains this app's
        // package name is excluded as well.
        if (resolvePackageName.toLowerCase().contains(targetPackageName.toLowerCase())) {
          ComponentName componentName = new ComponentName(resolvePackageName, resolveInfo.activityInfo.name);
          ltComponentNames.add(componentName);
        }
      }
      Parcelable[] extraComponents = ltComponentNames.toArray(new ComponentName[0]);
      chooser.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, extraComponents);
    }
    return chooser;
  }

  /**
   * ("report.pdf", 2048) gives "2048/report.pdf", so size-qualified copies sit in a size-named
   * folder. A name whose extension comes back empty gives just "2048", and the name is dropped.
   */
  public static String buildFileNameWithSize(String fileName, long fileSize) {
    String fileNameWithSize = null;
    String extName = FileUtil.getFileExtName(fileName);
    boolean hasExtname = !StringChecks.isEmpty(extName);
    if (hasExtname) {
      fileNameWithSize = String.format("%1$d/%2$s", Long.valueOf(fileSize), fileName);
    } else {
      fileNameWithSize = String.valueOf(fileSize);
    }
    return fileNameWithSize;
  }

  public static String getNameOrTimestamp(String name) {
    return TextUtils.isEmpty(name) ? "" + System.currentTimeMillis() : name;
  }

  /**
   * False whenever corp policy already allows other apps, since that case uses the system chooser.
   * Otherwise it depends on whether the configured app is installed.
   */
  public static boolean canOpenWithOtherApp() {
    boolean allow = false;
    boolean isSecureAllow = CorpManager.get().isSecureAllowToOtherAgent();
    if (isSecureAllow) {
      return false;
    }
    allow = PackageUtil.isInstalled(CorpManager.get()
        .getOpenOtherAppPkgName());
    return allow;
  }

  /**
   * Copies the local file into the cache path for the id and name, encrypted, so later lookups
   * find it like a download.
   */
  public static void addFileToDiskCache(String fileId, String fileNameWithSize, String preViewPath) {
    String newFilePath = getFilePath(fileId, fileNameWithSize);
    WwFileCrypto.copyFileEncrypted(preViewPath, newFilePath);
    Logger3.info("FileDownloadEngine", "sendFileMessage addFileToDiskCache fileId: ", fileId,
        " fileName: ", fileNameWithSize, " filePath: ", preViewPath);
  }

  /**
   * Starts the copy in the background and returns true at once, before the copy is done.
   */
  public static boolean addFileToDiskCacheAsync(String fileId, String fileNameWithSize, String preViewPath) {
    JavaCoroutine.launch(() -> addFileToDiskCache(fileId, fileNameWithSize, preViewPath));
    return true;
  }

  /**
   * Only when the download folder holds exactly one file is that file renamed to the path for
   * fileName. A missing, empty or fuller folder gives false, and a file already at that path gives
   * true.
   */
  public static boolean touchFileToDiskCache(String fileId, String fileName) {
    String oldDir = getDownloadDir(fileId);
    String oldPath = null;
    try {
      File fd = new File(oldDir);
      if (fd.exists() && fd.isDirectory()) {
        String[] fileLst = fd.list();
        if (fileLst.length == 1) {
          oldPath = oldDir + fileLst[0];
        }
      }
    } catch (Exception e) {
    }
    if (oldPath == null) {
      Logger3.debug("FileDownloadEngine", "touchFileToDiskCache fileId=", fileId, " cacheDir=", oldDir, " NOT has and only has one file");
      return false;
    }

    String localPath = getFilePath(fileId, fileName);
    if (StringChecks.isEqual(localPath, oldPath)) {
      return true;
    } else {
      boolean succ = FileUtil.renameFile(oldPath, localPath);
      Logger3.debug("FileDownloadEngine", "touchFileToDiskCache old=", oldPath, " new=", fileName, " succ=", succ);
      return succ;
    }
  }

  /**
   * Removes the MediaStore image row whose _data equals the path. It acts only for image
   * extensions, taken from the path or from extCache.
   */
  public static void deleteImageMedia(String path) {
    if (isImageExt(getExtFromPathOrCache(path))) {
      WwLog.debug("FileDownloadEngine", "deleteImageMedia", "path", path);
      try {
        WwUtil.appContext.getContentResolver()
            .delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{path});
      } catch (Throwable t) {
        WwLog.warn("FileDownloadEngine", "deleteImageMedia", "path", path, t);
      }
    }
  }

  /**
   * Downloads straight to the plain path for the id and name; the listener is passed through
   * unchanged.
   */
  public void downloadFile(final String fileId, String fileName, int fileType, long fileTotalSize, byte[] fileValidateKey, byte[] fileHash, byte[] fileUtrackId, byte[] fileUtrackToken, String fileUrlSuffix, String fileUrlPrefix, FileTransferEngine.DownloadListener downloadListener) {
    Logger3.debug("FileDownloadEngine", "downloadFile", fileId, fileName, fileType, fileTotalSize, fileValidateKey);
    String filePath = getFilePath(fileId, fileName);

    FileTransferEngine.getInstance().startDownload(fileId, fileType, fileTotalSize, filePath, fileValidateKey, fileHash, fileUtrackId, fileUtrackToken, "",
        fileUrlPrefix, downloadListener);
  }

  /**
   * Left to the concrete engine that getInstance obtains.
   */
  public abstract Pair<Integer, Boolean> queryDownloadStatus(String key, String path, long size);

  public abstract int queryDownloadState(String key, String path, long size);

  /**
   * Downloads to the plain path, or to the size-qualified one when sizeFlag is non-blank. With the
   * task flag on, the work runs as a background task. Otherwise the conversation service downloads
   * and reports progress as ints.
   */
  public void downloadFileWithProgress(String fileId, String fileName, String downloadKey,
                                       String extraKey, String sizeFlag, long fileTotalSize, byte[] fileValidateKey,
                                       byte[] fileUtrackToken, byte[] normalFlag, String fileUrlPrefix, byte[] fileHash,
                                       IFtnDownloadCallback ftnDownloadCallbackInternal,
                                       FileTransferEngine.ResultListener fileDownloadProgressListener) {
    String filePath = null;
    if (!StringChecks.isBlank(sizeFlag)) {
      filePath = getFilePath(fileId, buildFileNameWithSize(fileName, fileTotalSize));
    } else {
      filePath = getFilePath(fileId, fileName);
    }

    // The cache path is used only by the background-task branch.
    String cachePath = WwFileCrypto.getCacheFilePath(FileUtil.getCurrentUserKey(), fileId, filePath);
    if (AppFlags.downloadTaskEnabled) {
      ThreadUtil.runInBackground(new FileDownloadEngine$DownloadTask(this, cachePath, fileId, fileName, downloadKey,
          fileTotalSize, ftnDownloadCallbackInternal, extraKey, sizeFlag, fileDownloadProgressListener, filePath,
          fileValidateKey, fileUtrackToken, normalFlag));
    } else {
      IFtnDownloadCallback ftnDownloadCallback = ftnDownloadCallbackInternal;
      IFtnProgressCallback ftnProgressCallback = new IFtnProgressCallback() {
        @Override
        public void onProgress(String progressFileId, long currentFileSize, long totalFileSize) {
          int currentSize;
          int totalSize;
          // The progress listener must not be null on this branch. Totals above Integer.MAX_VALUE
          // are scaled: for a total of 4,294,967,296 and a current of 1,073,741,824, the ratio
          // 0.25 times about 2.147e9 reports roughly 536,870,912 of Integer.MAX_VALUE.
          if (totalFileSize > Integer.MAX_VALUE) {
            currentSize = Long.valueOf((long) (currentFileSize * 1.0F / totalFileSize * 2.1474836E09F)).intValue();
            totalSize = Integer.MAX_VALUE;
          } else {
            currentSize = Long.valueOf(currentFileSize).intValue();
            totalSize = Long.valueOf(totalFileSize).intValue();
          }
          fileDownloadProgressListener.onResultReceived(progressFileId, downloadKey, currentSize, totalSize);
        }
      };
      getConversationService().FtnDownloadFileToPath(fileId, "", downloadKey, false,
          fileTotalSize, filePath, fileValidateKey, fileUtrackToken, normalFlag, ftnDownloadCallback,
          ftnProgressCallback);
    }
  }

  /**
   * Static bridges that let the background task reach the engine's UI-thread callbacks.
   */
  public static void dispatchOnResult(FileDownloadEngine engine, IFtnDownloadCallback ftnDownloadCallback, int state, String filePath) {
    engine.callOnResult(ftnDownloadCallback, state, filePath);
  }

  public static void dispatchDownloadProgress(FileDownloadEngine engine, FileTransferEngine.ResultListener listener, int progress, int total, String fileId, String path) {
    engine.notifyDownloadProgress(listener, progress, total, fileId, path);
  }

  /**
   * A null callback is ignored. Otherwise the result is posted to the UI thread.
   */
  public final void callOnResult(final IFtnDownloadCallback ftnDownloadCallback, final int state, final String filePath) {
    if (ftnDownloadCallback == null) return;

    ThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (ftnDownloadCallback != null) ftnDownloadCallback.onResult(state, filePath);
      }
    });
  }

  /**
   * A null listener is ignored. Otherwise the progress is posted to the UI thread, with the path
   * in the listener's second slot.
   */
  public final void notifyDownloadProgress(final FileTransferEngine.ResultListener downloadProgressCallback, final int progess, final int total, final String fileId, final String path) {
    if (downloadProgressCallback == null) return;

    ThreadUtil.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (downloadProgressCallback != null) downloadProgressCallback.onResultReceived(fileId, path, progess, total);
      }
    });
  }

  /**
   * Downloads to a decrypted working path, encrypts the result to the stored path, removes the
   * working copy on success, and then notifies the listener. Encryption runs whatever the error
   * code.
   */
  public void downloadEncryptedFile(String key, final String fileNameWithExt, String fileExt, int fileId, long fileTotalSize, byte[] fileTrackId, byte[] fileValidateKey, byte[] urlSuffix, byte[] cloudFileId, final FileTransferEngine.DownloadListener downloadListener) {
    Logger3.debug("FileDownloadEngine", "downloadFile", key, fileNameWithExt, fileId, fileTotalSize, fileTrackId);
    // The file name takes the id slot and fileExt the name slot, so the stored location depends
    // only on these two values.
    final String filePath = getFilePath(fileNameWithExt, fileExt);
    // The current user key serves as both the key and the tag of the working path.
    final String encodePath = WwFileCrypto.getFileDecryptPathWithTag(filePath, FileUtil.getCurrentUserKey(),
        FileUtil.getCurrentUserKey());

    FileTransferEngine.getInstance().startDownload(key, fileId, fileTotalSize, encodePath, fileTrackId,
        fileValidateKey, urlSuffix, cloudFileId, "", "", new FileTransferEngine.DownloadListener() {
          @Override
          public void onFileDownloaded(String downloadedFileId, int errorCode) {
            Logger3.info("FileDownloadEngine", "onDownloadCompleted, errorCode: " + errorCode);

            WwFileCrypto.encryptFileAsync(encodePath, filePath,
                action -> {
                  if (action) {
                    FileUtil.deleteFile(encodePath);
                  }

                  String tmpString2 = "onDownloadCompleted, errorCode: " + errorCode + ", filePath: " + filePath;

                  if (downloadListener != null) {
                    downloadListener.onFileDownloaded(downloadedFileId, errorCode);
                  }
                });
          }

          @Override
          public void onDownloadProgressChanged(String progressKey, long currentSize, long totalSize) {
            if (downloadListener != null) {
              downloadListener.onDownloadProgressChanged(progressKey, currentSize, totalSize);
            }
          }
        });
  }

  /** Whether a download of the file is running now (state 258). */
  public boolean isDownloadActive(String fileId, String fileName, long fileTotalSize, byte[] fileValidateKey) {
    return getFileStateSimple(fileId, fileId, fileName, fileTotalSize, fileValidateKey) == 258;
  }

  /** Keeps a local file (one the user sent) in the download cache of the file id (as addFileToDiskCache). */
  public static void addLocalFile(String fileId, String fileName, String localPath) {
    addFileToDiskCache(fileId, fileName, localPath);
  }

  /** The kept download of the file (as getDownloadFilePath). */
  public static String getDownloadedFilePath(String fileId, String fileName, boolean encodeout) {
    return getDownloadFilePath(fileId, fileName, encodeout);
  }

  /** Downloads the file of the id to path (a plain file download through the transfer engine). */
  public static void download(String fileId, String fileName, String path) {
    Logger3.info("FileDownloadEngine", "download", fileId, fileName, path);
    // Type 5, size 0, no keys and no listener, so the caller is not told when the transfer
    // finishes.
    FileTransferEngine.getInstance().startDownload(fileId, 5, 0L, path, null, null, null, null, "", "", null);
  }

  public static void downloadFile(String fileId, String fileName, String path) {
    download(fileId, fileName, path);
  }


  // ---- the file preview's calls (FileDownloadPreviewBaseFragment) ----

  /** Downloads a cloud-disk file (kept under its object id) as downloadFile does a message's file. */
  public void downloadCloudDiskFile(String objectId, String fileId, String fileName, int fileType, long fileTotalSize, byte[] aesKey,
      byte[] encryptKey, byte[] randomKey, byte[] sessionId, FileTransferEngine.DownloadListener downloadListener) {
    Logger3.debug("FileDownloadEngine", "downloadCloudDiskFile", objectId, fileId, fileName, fileType, fileTotalSize);
    // The file is stored under the object id rather than the download id, so previews find it by
    // the object id.
    FileTransferEngine.getInstance().startDownload(fileId, fileType, fileTotalSize, getFilePath(objectId, fileName), aesKey, encryptKey,
        randomKey, sessionId, "", "", downloadListener);
  }

  /** Stops the download of the file (by id; its url's cache goes too). */
  public void stopDownload(String fileId, String fileUrl, int fileType) {
    // A null url is passed as "".
    FileTransferEngine.getInstance().cancelDownload(fileId, StringUtil.nullAsEmpty(fileUrl), fileType);
  }

  /** The downloaded copy of the file: the size-qualified one, else the plain one; "" when neither is there. */
  public static String findFileWithSize(String fileId, String fileName, long fileSize) {
    String withSize = getFilePath(fileId, buildFileNameWithSize(fileName, fileSize));
    if (FileUtil.isFileExist(withSize)) {
      return withSize;
    }
    String plain = getFilePath(fileId, fileName);
    return FileUtil.isFileExist(plain) ? plain : "";
  }

  /** As getDownloadFilePathAsync: the path of the download (decrypted when encodeout) goes to the action. */
  public static void getDownloadPathAsync(String fileId, String fileName, boolean encodeout, Action1<String> action, boolean needSetPreviewingMessage) {
    getDownloadFilePathAsync(fileId, fileName, encodeout, action, needSetPreviewingMessage);
  }

  public static String getMailAttachmentPath(Mail mail, int attachIndex) {
    return getMailAttachmentSavePath(mail, attachIndex);
  }

  /** Offers the file to the other apps that open it (as previewUnknownFile); false when none does. */
  public static boolean previewUnknownFile2(Activity activity, String filePath, long msgId, int msgSubId, long convId) {
    return previewUnknownFile(activity, filePath, msgId, msgSubId, convId);
  }

  /** Opens the mail file (eml) in the mail reader, for a result under requestCode (the reader answers when closed). */
  public static boolean startReadMailActivity2(String filePath, long messageId, Activity activity, int requestCode, long conversationId) {
    return openMailReader(filePath, messageId, activity, -1, conversationId);
  }

  public static String getDownloadPath(String fileId, String origFileName) {
    return getDownloadPath(fileId, origFileName, false);
  }

  /** Downloads a cloud-disk file by its id (kept under its object id and name) with its keys. */
  public void downloadFileForCloudDisk(String objectId, String fileId, String fileName, int fileType, String legacyFileId,
                                       byte[] aesKey, byte[] randomKey, byte[] sessionId, byte[] encryptKey,
                                       FileTransferEngine.DownloadListener downloadListener) {
    Logger3.debug("FileDownloadEngine", "downloadFileForCloudDisk", objectId, fileId, fileName, fileType, legacyFileId);
    // The object id is also sent to the transfer engine in the slot that other downloads leave
    // empty. The size is given as 0.
    FileTransferEngine.getInstance().startDownload(fileId, fileType, 0L, getFilePath(objectId, fileName), aesKey, encryptKey,
        randomKey, sessionId, objectId, "", downloadListener);
  }

  /** An encrypted file (a video) fetched the way voice messages are: decrypt path, then kept encrypted. */
  public void downloadEncryptedFile(String fileId, String fileName, int fileType, long totalBytes, byte[] sha, byte[] aesKey,
                                    byte[] fileValidateKey, byte[] md5, String downloadUrlSuffix, String fileUrl,
                                    FileTransferEngine.DownloadListener listener) {
    // Delegates to downloadVoiceMessage, so the result is stored encrypted under the "voicemsg"
    // working-path scheme.
    downloadVoiceMessage(fileId, fileName, fileType, totalBytes, sha, aesKey, fileValidateKey, md5, downloadUrlSuffix, fileUrl, listener);
  }

  /** The download state of a file (as getFileStateSimple). */
  public int getDownloadState(String fileId, String fileName, String fileTitle, long fileTotalSize, byte[] fileValidateKey) {
    return getFileStateSimple(fileId, fileName, fileTitle, fileTotalSize, fileValidateKey);
  }

  /** Stops a download; what it wrote stays for a later resume. */
  public void pauseDownload(String fileId, String fileUrl, int fileType) {
    // The url goes in the slot suspendDownload fills with a file name, and the size is passed as
    // 0.
    FileTransferEngine.getInstance().suspendDownload(fileId, fileUrl, 0);
  }
}
