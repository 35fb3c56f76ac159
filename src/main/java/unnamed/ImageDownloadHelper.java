/*
 * A singleton that gets images by address from three sources: the memory and disk cache in
 * imageCache, local file addresses that are read directly, and network downloads built as
 * DownloadTask objects. Requests that arrive together are merged by the logic id taken from the
 * attachment id. requestsById holds the first request in flight, and callbacksById collects the
 * callbacks waiting on it. The listener from createDownloadListener clears both maps when the task
 * succeeds, fails or is aborted. A finished download is committed to the disk cache under the hash
 * of its address, then decoded, rotated and handed to the callbacks, either posted to the main
 * thread or called directly. getInstance rebuilds the cache whenever it is closed or its directory
 * has vanished.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.tencent.moai.downloader.exception.DownloadTaskError;
import com.tencent.qqmail.download.BaseDownloadManager;
import com.tencent.qqmail.model.MailManagerDefines;
import com.tencent.qqmail.protocol.DataCollector;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.qmnetwork.OKHttpClientFactory;
import com.tencent.wework.common.utils.WwUtil;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

public class ImageDownloadHelper extends BaseDownloadManager {

  private static final String TAG = "ImageDownloadManager";

  /**
   * Created by the first getInstance call. isCacheClosed and reloadImageCache dereference it
   * directly, so they need that call to have happened first.
   */
  public static ImageDownloadHelper instance;
  /**
   * Maps a logic id to the request whose task is in flight. registerCallback inserts with
   * putIfAbsent, so only the first request per id starts a task. The listener removes the entry on
   * success, abort or a reported failure.
   */
  public final ConcurrentHashMap<Long, AttachInfo2> requestsById
      = new ConcurrentHashMap<>();
  /**
   * Maps a logic id to the callbacks waiting on that task. The code here reads and changes these
   * ArrayLists only while holding this map's lock, because ArrayList itself is not thread-safe.
   */
  public final ConcurrentHashMap<Long, ArrayList<ImageCallback>> callbacksById
      = new ConcurrentHashMap<>();
  /**
   * Replaced by reloadImageCache; the methods here read the field again on each call.
   */
  public ImageCache2 imageCache;


  /**
   * Each call checks the cache before returning. A closed or missing disk cache is rebuilt. An
   * open cache whose directory has vanished from the file system is closed and rebuilt, and
   * ImageDiskCache is reset too.
   */
  public static ImageDownloadHelper getInstance() {

    if(instance != null) {

      if(ImageDownloadHelper.isCacheClosed()) {

        ImageDownloadHelper.reloadImageCache();

      } else {

        File path = instance.imageCache.getDiskCacheDir();
        // getDiskCacheDir may return null, and then the directory check is skipped and the current
        // cache is kept.
        if(path != null && !path.exists()) {
          // the cache directory is gone, reopen the cache
          QMLog.log(Log.WARN, TAG, "System cache exception, close image cache and reload");
          try {
            // Closing releases the old cache before it is replaced; if close throws an
            // IOException, delete is called on it instead.
            instance.imageCache.getDiskCache().close();
          } catch (IOException e) {
            instance.imageCache.getDiskCache().delete();
          }
          ImageDownloadHelper.reloadImageCache();
          // ImageDiskCache is its own singleton, so it is reset in a separate step after this
          // cache is rebuilt.
          ImageDiskCache.getInstance().reset();
        }
      }

    } else {
      // The constructor builds and initialises imageCache, so a newly created instance needs no
      // health check.
      instance = new ImageDownloadHelper();
    }
    return instance;
  }

  public static boolean isCacheClosed() {
    // Expects instance to be set. A null disk cache counts as closed, so a cache that never opened
    // is reloaded just like one that was closed.
    return instance.imageCache.getDiskCache() == null || instance.imageCache.getDiskCache().isClosed();
  }

  public ImageDownloadHelper() {
    super();

    // The platform ActivityManager is reached through WwUtil.appContext, so that context must be
    // set before the first instance is created.
    ActivityManager activityManager = (ActivityManager) WwUtil.appContext
        .getSystemService(Context.ACTIVITY_SERVICE);
    int memoryClass = activityManager.getMemoryClass();
    ImageCache2.ImageCacheBuilder builder = new ImageCache2.ImageCacheBuilder();
    // A quarter of the memory class, turned from megabytes into kilobytes: a 256 MB class gives
    // 256 * 1024 / 4 = 65536.
    builder.memoryCacheSize = memoryClass * 1024 / 4;
    imageCache = new ImageCache2(builder);
    imageCache.init();
  }


  /**
   * Returns at once; DownloadWithCallbackTask runs on the background executor.
   */
  public void downloadWithCallback(final String url, final ImageCallback callback) {
    BackgroundExecutor.runInBackground(  new DownloadWithCallbackTask(this, url, callback));
  }

  /**
   * Accepts a download's response headers unless they look like a JSON body. Only the first value
   * of each header is read, by exact key, and it is lower-cased; a missing header reads as an
   * empty string. The content type is stored on the request before the decision, so it is kept
   * even when the check fails.
   */
  public static boolean checkImageHeader(AttachInfo2 attInfo, Map<String, List<String>> headerFields) {
    List<String> list = headerFields.get("Content-Type");
    String contentType = "";
    if ((list != null) && (list.size() > 0)) {
      contentType = list.get(0).toLowerCase();
    }
    list = headerFields.get("Content-Disposition");
    String contentDisposition = "";
    if ((list != null) && (list.size() > 0)) {
      contentDisposition = list.get(0).toLowerCase();
    }
    attInfo.setContentType(contentType);
    // The last clause lets any type without json pass. Rejection therefore needs a json type and a
    // disposition containing none of the listed words. For example, application/json with no
    // Content-Disposition returns false, the same with Content-Disposition inline returns true,
    // and text/html returns true.
    if (contentType.contains("image") || contentDisposition.contains("attachment")
        || contentDisposition.contains("attach")
        || contentDisposition.contains("inline") || !contentType.contains("json")) {
      return true;
    }

    QMLog.log(Log.ERROR, TAG, "check header error:" + headerFields);
    return false;
  }

  /**
   * Used instead of checkImageHeader when no image check is wanted. It records the lower-cased
   * first Content-Type value, or empty if there is none, and always accepts the response.
   */
  public static boolean applyContentType(AttachInfo2 attInfo, Map<String, List<String>> headerFields) {
    List<String> list = headerFields.get("Content-Type");
    String contentType = "";
    if ((list != null) && (list.size() > 0)) {
      contentType = list.get(0).toLowerCase();
    }
    attInfo.setContentType(contentType);
    return true;
  }

  public void putBitmapInMemory(final String url, final Bitmap bitmap) {
    if(imageCache != null) {
      imageCache.putBitmapToMemory(url, bitmap);
    }
  }

  public void putBitmapOnDisk(final String url, final Bitmap bitmap) {
    if(imageCache != null) {
      imageCache.putBitmap(url, bitmap);
    }
  }

  /**
   * Handles addresses that name a local file and reports whether it did. True means the request
   * was taken over here: by a background LocalFileTask when the file exists, or by a main-thread
   * error callback when it does not. False means the address is not a file reference, and
   * preloadImage then downloads it.
   */
  public final boolean loadLocalBitmap(final AttachInfo2 attInfo) {
    String url = attInfo.getUrl();
    final String key = StringUtils2.hashKey(url);
    File tempLocal;
    try {
      // File(URI) accepts only an absolute, hierarchical file URI with no authority, query or
      // fragment. Other schemes, relative strings and malformed text throw here, and the prefix
      // checks below then get a chance.
      tempLocal = new File(new URI(url));
    } catch(URISyntaxException | IllegalArgumentException e) {
      tempLocal = null;
    }
    try {
      if(tempLocal == null && url.startsWith("file:///")) {
        tempLocal = new File(url.substring(7));
      } else if (tempLocal == null && url.startsWith("file://localhost")) {
        tempLocal = new File(url.substring(16));
      }
      if(tempLocal != null) {
        final File localFile = tempLocal;
        final String u = url;
        if(localFile.exists()) { // if file exists, process it
          BackgroundExecutor.runInBackground(new LocalFileTask(this, localFile, key, attInfo, u));
        } else {
          // return error
          QMLog.log(Log.ERROR, TAG, "getLocalBitmap null");
          // The missing-file error is posted to the main thread with the label fromDisk, the same
          // label downloadFromDisk uses.
          BackgroundExecutor.runOnMainThread(  new Runnable() {
            @Override
            public void run() {
              if(attInfo.getCallback() != null) {
                attInfo.getCallback().onErrorInMainThread(u, "fromDisk");
              }
            }
          });
        }
        // True is returned whether or not the file exists, so preloadImage does not start a
        // network download for a file address.
        return true;
      }
    }
    catch(IllegalArgumentException illegalArgumentException){
      // not a usable local path
    }
    return false;
  }

  /**
   * Loads a cached download at the requested res through ImageDiskCache. getCachedFile finds the
   * file by the same address hash the listener uses when it commits a download. With no cache
   * file, or no disk cache, the callback gets a fromDisk error on the main thread.
   */
  public final void downloadFromDisk(final String url, final int res, final ImageCallback callback) {
    final ImageDiskCache imageDiskCache = ImageDiskCache.getInstance();
    final File cacheFile = this.getCachedFile(url);
    if(cacheFile != null && cacheFile.exists()) {
      final String cpath = cacheFile.getAbsolutePath();
      imageDiskCache.loadBitmap(url, cpath, "", res,
          new DiskLoadCallback(this, imageDiskCache, url, res, callback, cacheFile));
    } else {
      BackgroundExecutor.runOnMainThread(  new Runnable() {
        @Override
        public void run() {
          if(callback != null) {
            callback.onErrorInMainThread(url, "fromDisk");
          }
        }
      });
    }
  }

  public final void startDownload(final AttachInfo2 attInfo) {

    String url = attInfo.getUrl();
    try {
      String prodKey = StringUtils2.hashKey(url);
      // The cache file name for the hashed address becomes the task's file name in
      // createDownloadTask, so this must run before the task is built. If the disk cache is
      // missing or edit fails, the exception is swallowed and the earlier cache key is kept.
      attInfo.setCacheKey(imageCache.getDiskCache().edit(prodKey).getFile(0, true).getName());
    } catch(Exception e) {
      // the cache key stays unset
    }
    ArrayList<String> list = new ArrayList<String>();
    list.add(MailManagerDefines.CGI_VIEWFILE);
    AttachUtils.addCgiPaths(attInfo, list);

    // Registering first makes requests for one logic id share a single task. The caller's callback
    // is queued either way, and only the first caller goes on to build and start a task. A request
    // with no attach id skips this merging and goes on to build its own task.
    if (registerCallback(attInfo)) {
      return; // already downloading
    }

    final DownloadTask downloadTask = createDownloadTask(attInfo);
    // Stored on the request so that abortDownload can reach it through requestsById.
    attInfo.setDownloadTask(downloadTask);

    // When checkAccountBeforeDownload refuses, the task is built but not started.
    if (!checkAccountBeforeDownload(attInfo)) {
      return;
    }

    downloadTask.start();
  }

  /**
   * Delivers an image at the requested res from the first source that has it. A live bitmap from
   * ImageDiskCache is returned on the main thread. With neither a cached path nor a disk cache
   * entry, the image is downloaded and then loaded from disk. Otherwise a CompressTask works from
   * what is already stored. Invalid requests are dropped without any callback.
   */
  public void loadImage(final AttachInfo2 attInfo, final int res) {

    if(!AttachUtils.isValid(attInfo)) {
      return;
    }

    final String url = attInfo.getUrl();
    final String prodKey = StringUtils2.hashKey(url);
    final ImageDiskCache imageDiskCache = ImageDiskCache.getInstance();
    Bitmap bitmap = imageDiskCache.getBitmap(url, res);
    final String blob = imageDiskCache.getCachedPath(url, res);
    // A recycled bitmap cannot be drawn, so it counts as a miss.
    if(bitmap != null && !bitmap.isRecycled()) {
      BackgroundExecutor.runOnMainThread(  new Runnable() {
        @Override
        public void run() {
          if(attInfo.getCallback() != null) {
            attInfo.getCallback().onSuccessInMainThread(url, bitmap,
                ImageDownloadHelper.getImageCache(ImageDownloadHelper.this).getDiskCachePath(prodKey));
          }
        }
      });
    } else if(StringUtils.isBlank(blob) && !imageCache.hasDiskCache(prodKey)) {
      // The download runs on a copy that carries only the address and identifiers.
      // registerCallback therefore queues the copy's wrapper callback, not the caller's, and the
      // caller's callback is reached only through the wrapper.
      AttachInfo2 newAtt = new AttachInfo2();
      newAtt.setUrl(attInfo.getUrl());
      newAtt.setAttachId(attInfo.getAttachId());
      newAtt.setFileName(attInfo.getFileName());
      newAtt.setAccountId(attInfo.getAccountId());
      newAtt.setMailId(attInfo.getMailId());
      newAtt.setCallback(new ImageCallback() {

        @Override
        public void onErrorInMainThread(String photoUrl, Object errorObj) {
          QMLog.log(Log.ERROR, TAG,
              "download image fail url:" + photoUrl + ", error:" + (errorObj == null ? "" : errorObj.toString()));
          // Errors are posted to the main thread again before they reach the caller's callback.
          // The caller then hears them on the main thread even when the listener calls the wrapper
          // directly.
          BackgroundExecutor.runOnMainThread(  new Runnable() {
            @Override
            public void run() {
              if(attInfo.getCallback() != null) {
                attInfo.getCallback().onErrorInMainThread(photoUrl, errorObj);
              }
            }
          });
        }

        @Override
        public void onProgressInMainThread(String photoUrl, long current,
            long total) {
        }

        @Override
        public void onSuccessInMainThread(String photoUrl, Bitmap bitmap, String path) {
          QMLog.log(Log.INFO, TAG, "download image success, start to compress:" + path);
          // The downloaded bitmap is ignored. The image is read again from the disk cache so it
          // comes back at the requested res, and the caller's callback gets that result.
          ImageDownloadHelper.this.downloadFromDisk(photoUrl, res, attInfo.getCallback());
        }
      });
      startDownload(newAtt);
    } else {
      // Reached when a cached path or disk entry exists but no live bitmap was found; the stored
      // data is processed in the background.
      BackgroundExecutor.runInBackground(  new CompressTask(this, blob, imageDiskCache, url, res, attInfo, prodKey));
    }
  }

  /**
   * 0 not cached or loading, 2 disk
   */
  public int preloadImage(final AttachInfo2 attInfo) {
    if(!AttachUtils.isValid(attInfo)) return 0;

    final String url = attInfo.getUrl();
    final String prodKey = StringUtils2.hashKey(url);
    // A disk hit returns 2 after DiskCacheTask is queued, so loading goes on after this method
    // returns.
    if(imageCache.hasDiskCache(prodKey)) {
      // load from the disk cache
      BackgroundExecutor.runInBackground(new DiskCacheTask(this, prodKey, url, attInfo));
      return 2;
    }

    // check if is a local file url
    if(loadLocalBitmap(attInfo)) {
      return 0;
    }

    // startDownload runs on the background executor, so 0 is returned before registration or any
    // network work has happened.
    BackgroundExecutor.runInBackground(  new Runnable() {
      @Override
      public void run() {
        startDownload(attInfo);
      }
    });
    return 0;
  }

  /**
   * Looks up the memory cache using the file path itself as the key, not its hash. On a miss it
   * decodes the file and stores the bitmap under that same path key so the next call can find it.
   * Returns null when the file is missing, and whatever decodeFile gives otherwise.
   */
  public Bitmap getBitmapFromFile(String path) {
    Bitmap bitmap = imageCache.getBitmapFromMemory(path);
    if(bitmap != null) {
      return bitmap;
    }
    File file = new File(path);
    if(file.exists()) {
      bitmap = BitmapUtil3.decodeFile(file.getAbsolutePath(), 1, 1f);
      if(bitmap != null && !bitmap.isRecycled()) {
        imageCache.putBitmap(path, bitmap);
      }
      return bitmap;
    } else {
      return null;
    }
  }

  public Bitmap getBitmapFromMemory(String path) {
    return imageCache.getBitmapFromMemory(path);
  }

  public String getCachedFilePath(final String localUrl) {
    String prodKey = StringUtils2.hashKey(localUrl);
    return imageCache.getDiskCachePath(prodKey);
  }

  /**
   * Turns an img src from HTML into the disk cache path it would be stored under. Entities are
   * unescaped first, so &amp; becomes &. Addresses that match the image proxy pattern get the
   * account id appended, so the hash covers the address with the account id included.
   */
  public String getHtmlImagePath(int acctId, String src) {
    String url = StringEscapeUtils.unescapeHtml4(src);
    if(HtmlPatterns.IMAGE_PROXY_PATTERN.matcher(url).find()) {
      url = com.tencent.qqmail.utilities.qmnetwork.UrlHelper.appendAccountId(url, acctId);
    }
    String localUrl = getCachedFilePath(url);
    return localUrl;
  }

  // return null if not exists
  public File getCachedFile(String localUrl) {
    // Locks on the current cache object while fetching the disk cache and the file for the hashed
    // address. Returns null when the disk cache has not been opened.
    synchronized(imageCache) {
      String prodKey = StringUtils2.hashKey(localUrl);
      DiskCacheFile cache = imageCache.getDiskCache();
      if(cache != null) {
        File f = cache.getCacheFile(prodKey);
        return f;
      }
    }
    return null;
  }

  // return a bitmap
  public Bitmap getBitmap(String localUrl) {
    String prodKey = StringUtils2.hashKey(localUrl);
    return getBitmapOrLoad(prodKey);
  }

  /**
   * Takes the already hashed address. A memory hit that is not recycled wins. Otherwise a disk
   * entry is decoded and stored back. With no disk entry, the memory lookup's result is returned
   * as it was.
   */
  public Bitmap getBitmapOrLoad(String prodKey) {
    Bitmap bitmap = imageCache.getBitmapFromMemory(prodKey);
    if(bitmap != null && !bitmap.isRecycled()) {
      return bitmap;
    }
    if(imageCache.hasDiskCache(prodKey)) {
      bitmap = imageCache.getBitmapFromDisk(prodKey);
      imageCache.putBitmap(prodKey, bitmap);
      return bitmap;
    }
    return bitmap;
  }

  /**
   * Queues the request's callback under its logic id and claims the id for download. Returns true
   * when another request already holds the id, which tells startDownload not to start a second
   * task.
   */
  public final boolean registerCallback(AttachInfo2 attInfo) {
    if (attInfo == null) return false;
    // Without an attach id there is no logic id to share. False lets the caller download on its
    // own, and its callback is not queued here.
    if (StringUtils2.isEmpty(attInfo.getAttachId())) return false;
    long logicId = AttachUtils.getLogicId(attInfo.getAttachId());
    synchronized (callbacksById) {
      ArrayList<ImageCallback> callbacks = callbacksById.get(logicId);
      if (callbacks == null) {
        callbacks = new ArrayList<ImageCallback>();
        callbacksById.put(logicId, callbacks);
      }
      // A null callback is skipped but the id is still claimed. The same callback passed twice is
      // queued twice and will be called twice.
      if (attInfo.getCallback() !=  null) {
        callbacks.add(attInfo.getCallback());
      }
    }
    // putIfAbsent makes the claim atomic. Of two callers racing for id 42, one sees null and gets
    // status 0 and false; the other gets true. The callback list is filled before the claim, so
    // the losing caller is still notified of the winner's success or failure.
    boolean downloading = requestsById.putIfAbsent(logicId, attInfo) != null;
    if (!downloading) {
      attInfo.setStatus(0);
    } else {
      return true; // already downloading
    }
    return false;
  }

  public boolean isImageCached(String localUrl) {
    String prodKey = StringUtils2.hashKey(localUrl);
    return imageCache.hasDiskCache(prodKey);
  }

  public int getCacheState(String localUrl) {
    if (StringUtils2.isEmpty(localUrl)) {
      return 0;
    }
    return getCacheStateByKey(StringUtils2.hashKey(localUrl));
  }

  public int getCacheStateByKey(String prodKey) {
    // Memory is checked before disk, so an image held in both reports 1.
    if (imageCache.getBitmapFromMemory(prodKey) != null) {
      return 1; // memory
    } else if (imageCache.hasDiskCache(prodKey)) {
      return 2; // file
    }
    return 0; // not cached
  }

  public void clearMemoryEntry(String localUrl) {
    if(imageCache != null) {
      imageCache.removeFromMemory(localUrl);
    }
  }

  /**
   * Builds the network task for a request. The cache key set by startDownload names the file
   * written into the image cache directory. The logic id set on the task is the id every listener
   * event is checked against.
   */
  @Override
  public DownloadTask createDownloadTask(final AttachInfo2 attInfo) {
    attInfo.setDownloadType(2);

    DownloadTask downloadTask = new DownloadTask();

    downloadTask.setUrl(AttachUtils.getDownloadUrl(attInfo));
    downloadTask.setFileName(attInfo.getCacheKey());
    downloadTask.setFilePath(AppConfig2.getImageCacheDir() + downloadTask.getFileName());
    downloadTask.setOverwrite(true);
    downloadTask.setLogicId(AttachUtils.getLogicId(attInfo.getAttachId()));
    downloadTask.setDownloadListener(createDownloadListener(attInfo));
    downloadTask.setCookie(AttachDownloadManager.getCookie(attInfo));
    if (attInfo.getRequestHeaders() != null) {
      downloadTask.setRequestHeaders(attInfo.getRequestHeaders());
    }
    // download header check
    if (!AttachUtils.needImageHeaderCheck(attInfo)) {
      // needImageHeaderCheck false gives a check that only records the content type and accepts
      // everything. True gives checkImageHeader, which can reject a JSON response.
      downloadTask.setHeaderCheck(createContentTypeHandler(attInfo));
    } else {
      downloadTask.setHeaderCheck(createImageHeaderCheck(attInfo));
    }

    // Addresses containing one particular host string are fetched through an OkHttp downloader
    // built on the client from OKHttpClientFactory; for all other addresses the downloader is left
    // unset here.
    if(downloadTask.getUrl().contains("corp-intranet.example")) {
      OKHttpClientFactory.Companion okHttpClientFactory = OKHttpClientFactory.Companion;
      OkHttpClient okHttpCLient = okHttpClientFactory.getClient();
      downloadTask.setDownloader(new OkHttpDownloader(okHttpCLient));
    }
    return downloadTask;
  }

  public void abortDownload(String attachId) {
    // Only a request still in requestsById can be aborted. After success, abort or a reported
    // failure the entry is gone and this does nothing.
    AttachInfo2 attInfo = requestsById.get(AttachUtils.getLogicId(attachId));
    if (attInfo != null) {
      DownloadTask downloadTask = attInfo.getDownloadTask();
      if (downloadTask != null) {
        downloadTask.abort();
      }
    }
  }

  public final HeaderCheck createImageHeaderCheck(final AttachInfo2 attInfo) {
    return headerFields -> ImageDownloadHelper.checkImageHeader(attInfo, headerFields);
  }

  public final HeaderCheck createContentTypeHandler(final AttachInfo2 attInfo) {
    return headerFields -> ImageDownloadHelper.applyContentType(attInfo, headerFields);
  }

  /**
   * Each event first checks that its task id equals the logic id from this request's attach id,
   * and ignores the event otherwise. Callbacks are then found in callbacksById by that id, so one
   * listener serves every caller registered for the same attachment.
   */
  public final DownloadListener createDownloadListener(final AttachInfo2 attInfo) {
    return new DownloadListener() {
      @Override
      public void onStart(long logicId, String url) {
      }

      @Override
      public void onProgress(final long taskId, final String url, final long currentFileLength,
          final long totalFileLength) {
        long logicId = AttachUtils.getLogicId(attInfo.getAttachId());
        if (taskId != logicId) return;
        // When isCallbackOnMainThread is false, the callbacks run on the thread that reported
        // progress, despite their method names.
        if(attInfo.isCallbackOnMainThread()) {
          BackgroundExecutor.runOnMainThread(  new Runnable() {
            @Override
            public void run() {
              synchronized (callbacksById) {
                ArrayList<ImageCallback> callbacks = callbacksById.get(taskId);
                if (callbacks != null && callbacks.size() > 0) {
                  for (ImageCallback callback : callbacks) {
                    callback.onProgressInMainThread(attInfo.getUrl(), currentFileLength, totalFileLength);
                  }
                }
              }
            }
          });
        } else {
          synchronized (callbacksById) {
            ArrayList<ImageCallback> callbacks = callbacksById.get(taskId);
            if (callbacks != null && callbacks.size() > 0) {
              for (ImageCallback callback : callbacks) {
                callback.onProgressInMainThread(attInfo.getUrl(), currentFileLength, totalFileLength);
              }
            }
          }
        }
      }

      @Override
      public void onSuccess(final long taskId, final String url, final String path) {
        QMLog.log(Log.INFO, TAG, "image download success:" + url + ", path:" + path);
        long logicId = AttachUtils.getLogicId(attInfo.getAttachId());
        if (taskId != logicId) return;
        // Committing the edit makes the downloaded file part of the disk cache. The cache key then
        // changes from the file name set in startDownload to the hashed address. If commit throws,
        // the earlier key stays and is used for the file lookup below.
        try {
          String prodKey = StringUtils2.hashKey(attInfo.getUrl());
          imageCache.getDiskCache().edit(prodKey).commit();
          attInfo.setCacheKey(prodKey);
        } catch(IOException e) {
          QMLog.log(Log.ERROR, TAG, e.getMessage());
        }
        final File imageFile = imageCache.getDiskCache().getCacheFile(attInfo.getCacheKey());

        // A missing or zero-length file fails the download, and a zero-length file is also deleted
        // before failing.
        boolean isImageFile = (imageFile != null && imageFile.exists() && imageFile.length() != 0);
        if(!isImageFile) {
          QMLog.log(Log.ERROR, TAG, "image download file null:" + (imageFile == null));
          if(imageFile != null && imageFile.length() == 0) {
            QMLog.log(Log.ERROR, TAG, "downloadImage file zero error " + attInfo.getUrl()
                + "," + imageFile.getName());
            imageFile.delete();
          }
          onFail(taskId, attInfo.getUrl(), new DownloadTaskError(2, "", "download error"));
          return;
        }

        QMLog.log(Log.INFO, TAG, "image size: " + imageFile.length());
        Bitmap bitmap = null;
        try {
          // Decode and rotation failures are swallowed separately: a decode failure leaves bitmap
          // null, while a rotation failure keeps the unrotated bitmap.
          bitmap = BitmapUtil3.decodeFile(imageFile.getAbsolutePath(), 1, 1f);
          try {
            int degree = BitmapUtil3.getRotationDegree(null, imageFile.getAbsolutePath());
            bitmap = BitmapUtil3.rotate(bitmap, degree);
          } catch(Exception e) { // catch exception to skip rotate
          }

        } catch(Exception e) { // decoding failed, skip rotate
        }
        if(bitmap != null) {
          try {
            // The bitmap is stored under the current cache key and the disk cache is flushed. An
            // IOException here is ignored, and the callbacks still run.
            imageCache.putBitmap(attInfo.getCacheKey(), bitmap);
            imageCache.getDiskCache().flush();
          } catch(IOException e) {
          }
        } else {
          // A null bitmap is accepted only when the content type contains svg, and then the
          // callbacks get a null bitmap together with the file path. Any other file that cannot be
          // decoded is deleted and failed.
          if (attInfo.getContentType().contains("svg")) {
            QMLog.log(Log.INFO, TAG, "downloadImage file is svg " + attInfo.getUrl() + "," + imageFile.getName());
          } else {
            QMLog.log(Log.ERROR, TAG, "downloadImage file is not image " + attInfo.getUrl() + "," + imageFile.getName());
            imageFile.delete();
            onFail(taskId, attInfo.getUrl(), new DownloadTaskError(2, "", "download error"));
            return;
          }
        }
        final Bitmap bm = bitmap;


        // Success callbacks get the bitmap and the absolute file path. The list is removed
        // afterwards, so a later request for the same id starts with fresh callbacks.
        if(attInfo.isCallbackOnMainThread()) {
          BackgroundExecutor.runOnMainThread(  new Runnable() {
            @Override
            public void run() {
              synchronized (callbacksById) {
                ArrayList<ImageCallback> callbacks = callbacksById.get(taskId);
                if (callbacks != null && callbacks.size() > 0) {
                  for (ImageCallback callback : callbacks) {
                    callback.onSuccessInMainThread(attInfo.getUrl(), bm, imageFile.getAbsolutePath());
                  }
                  callbacksById.remove(taskId);
                }
              }
            }
          });
        } else {
          synchronized (callbacksById) {
            ArrayList<ImageCallback> callbacks = callbacksById.get(taskId);
            if (callbacks != null && callbacks.size() > 0) {
              for (ImageCallback callback : callbacks) {
                callback.onSuccessInMainThread(attInfo.getUrl(), bm, imageFile.getAbsolutePath());
              }
              callbacksById.remove(taskId);
            }
          }
        }
        // Removed after the callbacks are called or posted, which frees the id for a new download.
        requestsById.remove(taskId);
      }

      @Override
      public void onAbort(long taskId, String url) {
        QMLog.log(Log.ERROR, TAG, "attach download abort:" + url);
        long logicId = AttachUtils.getLogicId(attInfo.getAttachId());
        if (taskId != logicId) return;
        // Abort sets status 6 and drops the queued callbacks without calling them, so callers
        // waiting on this id are not notified.
        attInfo.setStatus(6);
        synchronized (callbacksById) {
          callbacksById.remove(taskId);
        }
        requestsById.remove(taskId);
      }

      @Override
      public void onFail(final long taskId, final String url, DownloadTaskError downloadTaskError) {
        QMLog.log(Log.ERROR, TAG, "download image fail:" + url);
        long logicId = AttachUtils.getLogicId(attInfo.getAttachId());
        if (taskId != logicId) return;
        // ret starts as the reported error and may be replaced by a parsed one below.
        DownloadTaskError ret = downloadTaskError;
        if (downloadTaskError != null) {
          // For error code 6 the message is passed to parseDownloadError, and a non-null result
          // replaces ret.
          if (downloadTaskError.getErrorCode() == 6) {
            DownloadTaskError  task_error = parseDownloadError(attInfo, downloadTaskError.getMessage());
            if (task_error != null) {
              QMLog.log(Log.ERROR, TAG, "download cgi error:" + task_error.getErrorCode()
                  + ", " + task_error.getDescription() + ", " + task_error.getMessage());
              // When the parsed code is -1002 and tryAutoLogin returns true, the method returns
              // before notifying anyone or clearing either map, so the request stays registered
              // with its callbacks queued.
              if (task_error.getErrorCode() == -1002
                  && tryAutoLogin(attInfo)) {
                return;
              }
              ret = task_error;
            }
          } else if (downloadTaskError.getErrorCode() == 5) {
            // Code 5 only adds a detail event to the statistics; the error itself is passed on
            // unchanged.
            DataCollector.logDetailEvent("DetailEvent_SSL_Error", 0, -1, downloadTaskError.getMessage());
          }
        }

        if(attInfo.isCallbackOnMainThread()) {
          // ret is reassigned above, so the posted runnable needs this final copy.
          final DownloadTaskError tempret = ret;
          BackgroundExecutor.runOnMainThread(  new Runnable() {
            @Override
            public void run() {
              synchronized (callbacksById) {
                ArrayList<ImageCallback> callbacks = callbacksById.get(taskId);
                if (callbacks != null && callbacks.size() > 0) {
                  for (ImageCallback callback : callbacks) {
                    callback.onErrorInMainThread(attInfo.getUrl(), tempret);
                  }
                  callbacksById.remove(taskId);
                }
              }
            }
          });
        } else {
          synchronized (callbacksById) {
            ArrayList<ImageCallback> callbacks = callbacksById.get(taskId);
            if (callbacks != null && callbacks.size() > 0) {
              for (ImageCallback callback : callbacks) {
                callback.onErrorInMainThread(attInfo.getUrl(), ret);
              }
              callbacksById.remove(taskId);
            }
          }
        }
        // As in onSuccess, the id is released after the callbacks are handed off.
        requestsById.remove(taskId);
        // log mail receive loss
        if (AccountManager.getInstance().getAccountList().isWeworkAccount(attInfo.getAccountId()))
        {
          // For accounts the account list flags, failures are counted separately for view-file and
          // thumbnail addresses, matched by a substring of the reported url.
          if (url.contains("mail-gateway.example/read/viewfile")) {
            ImageStatistics.logViewFileError(attInfo.getAccountId());
          } else if (url.contains("mail-gateway.example/attach/thumbnail")) {
            ImageStatistics.logThumbnailError(attInfo.getAccountId());
          }
        }

      }

      @Override
      public void onReceiveHeader(long taskId, boolean isRedirect, long contentLength, long statusCode) {
      }
    };
  }


  /**
   * These accessors expose the helper's maps and cache to code that holds an instance. The two
   * maps are returned as raw types, so callers get no element type checks.
   */
  public static ConcurrentHashMap getRequestMap(final ImageDownloadHelper instance) {
    return instance.requestsById;
  }

  public static ConcurrentHashMap getCallbackMap(final ImageDownloadHelper instance) {
    return instance.callbacksById;
  }

  public static ImageCache2 getImageCache(final ImageDownloadHelper instance) {
    return instance.imageCache;
  }

  /**
   * Uses the same quarter-of-memory-class sizing as the constructor and replaces
   * instance.imageCache, so instance must already exist. When the directory has vanished,
   * getInstance closes or deletes the old disk cache before calling this.
   */
  public static void reloadImageCache() {
    ActivityManager activityManager = (ActivityManager) WwUtil.appContext
        .getSystemService(Context.ACTIVITY_SERVICE);
    int memoryClass = activityManager.getMemoryClass();
    ImageCache2.ImageCacheBuilder builder = new ImageCache2.ImageCacheBuilder();
    builder.memoryCacheSize = memoryClass * 1024 / 4;
    instance.imageCache = new ImageCache2(builder);
    instance.imageCache.init();
  }

  /**
   * Static forwarders that call downloadFromDisk and startDownload on the given instance.
   */
  public static void downloadHelper(final ImageDownloadHelper instance, final String modifiedUrl, final int res, final ImageCallback callback) {
    instance.downloadFromDisk(modifiedUrl, res, callback);
  }

  public static void startDownloadHelper(final ImageDownloadHelper instance, final AttachInfo2 attInfo) {
    instance.startDownload(attInfo);
  }



  /**
   * Same as getInstance, so it runs the same cache checks on every call.
   */
  public static ImageDownloadHelper shared() {
    return getInstance();
  }

  /** Where the image of the address is cached: 1 in memory, 2 on disk, 0 not cached. */
  public int getImageStatus(String url) {
    return getCacheState(url);
  }

  /** Downloads the image of the request's address; the request's callback hears when it is done. */
  public void download(final AttachDownloadTask request) {
    // onDone is called on both success and error, so the request learns that the download ended
    // but not how; progress is ignored.
    downloadWithCallback(request.getUrl(), new ImageCallback() {
      @Override
      public void onErrorInMainThread(String url, Object error) {
        request.onDone();
      }

      @Override
      public void onProgressInMainThread(String url, long current, long total) {
      }

      @Override
      public void onSuccessInMainThread(String url, Bitmap bitmap, String path) {
        request.onDone();
      }
    });
  }

  /** Reads the image file at the path off the main thread; the callback hears the bitmap, or null. */
  public void loadLocalImage(final String path, final java.util.function.Consumer<Bitmap> callback) {
    // The callback runs on the background executor's thread, not the main thread, so any UI work
    // inside it has to be posted back.
    BackgroundExecutor.runInBackground(() -> callback.accept(getBitmapFromFile(path)));
  }
}
