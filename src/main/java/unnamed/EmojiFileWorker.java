/*
 * Resolves emoji files to local paths through one disk cache that every instance shares in the
 * static diskCache field. A lookup uses the file id as its key when one is given, and the url
 * otherwise. On a hit the path is answered at once. On a miss an EmojiLoadTask fetches the bytes
 * off the main thread, stores them through saveToDisk and hands the path to the callback in
 * onPostExecute. Cache upkeep (init, flush, close, clear) runs on CacheOpTask, selected by one of
 * the CACHEOP codes, while load tasks wait on cacheLock for as long as pauseWork is set.
 */
package unnamed;

import android.content.res.Resources;
import android.text.TextUtils;

import com.tencent.wework.common.cache.FileCache;
import com.tencent.wework.common.imgcache.AsyncTask;
import com.tencent.wework.common.utils.WwUtil;

/** emoji文件加载: 先读磁盘缓存，再通过后台任务加载并写入缓存 */
public class EmojiFileWorker {
  private static final String LOG_TAG = "EmojiFile";
  /**
   * Static, so the first worker constructed decides the cache parameters for all workers.
   */
  public static FileCache diskCache;
  public boolean exitTasksEarly = false;
  public boolean pauseWork = false;
  public final Object cacheLock = new Object();
  public final Object diskLock = new Object();
  public Resources resources = WwUtil.appContext.getResources();
  /**
   * 10 * 1024 * 1024 = 10,485,760 bytes, the disk cache size that buildCacheOptions requests.
   */
  private static final int DEFAULT_CACHE_SIZE = 10 * 1024 * 1024;
  /**
   * Each loadFile call overwrites this: it is true when that call got a non-empty fileId.
   */
  public boolean fileIdProvided = false;

  public EmojiFileWorker(FileCache.CacheParams cacheParams) {
    initDiskCache(cacheParams);
  }

  public class CacheOpTask extends AsyncTask<Object, Void, Void> {

    @Override
    public Void doInBackground(Object... params) {
      // params[0] must be one of the CACHEOP codes boxed as an Integer; any other value matches no
      // case and the task does nothing.
      switch ((Integer) params[0]) {
        case CACHEOP_FLUSHCACHE:
          {
            flushCache();
            break;
          }

        case CACHEOP_INIT:
          {
            initDiskCacheInternal();
            break;
          }
        case CACHEOP_CLOSE:
          {
            closeCache();
            break;
          }
        case CACHEOP_CLEAR:
          {
            clearCache();
            break;
          }
      }
      return null;
    }
  }

  public static FileCache.CacheParams buildCacheOptions() {
    FileCache.CacheParams cacheParams = new FileCache.CacheParams("emojimsg");
    cacheParams.diskCacheEnabled = true;
    cacheParams.diskCacheSize = DEFAULT_CACHE_SIZE;
    return cacheParams;
  }

  public final void initDiskCache(FileCache.CacheParams cacheParams) {
    // Does nothing when a cache already exists, so only the first worker's params take effect; the
    // disk setup itself is queued on CacheOpTask rather than run on the calling thread.
    if (diskCache == null) {
      diskCache = new FileCache(cacheParams);
      new CacheOpTask().execute(CACHEOP_INIT);
    }
  }

  /** Constants for cache task */
  protected static final int CACHEOP_FLUSHCACHE = 0;
  /**
   * CLEAR is 2 and CLOSE is 3; the switch in CacheOpTask matches by value, not by declaration
   * order.
   */
  protected static final int CACHEOP_INIT = 1;
  protected static final int CACHEOP_CLOSE = 3;
  protected static final int CACHEOP_CLEAR = 2;

  public void flushCache() {
    if (diskCache != null) {
      diskCache.flush();
    }
  }

  public void closeCache() {
    if (diskCache != null) {
      diskCache.close();
      // Clearing the shared reference lets initDiskCache build a fresh FileCache the next time a
      // worker is constructed.
      diskCache = null;
    }
  }

  public void clearCache() {
    if (diskCache != null) {
      diskCache.flush();
    }
  }

  public void initDiskCacheInternal() {
    if (diskCache != null) {
      try {
        diskCache.initDiskCache();

      } catch (Exception e) {
        // A failed disk setup is only logged; diskCache stays set, so later lookups still go to
        // it.
        LogUtil.warn(LOG_TAG, "ImageWorker:initDiskCacheInternal:", e);
      }
    }
  }

  public void loadFile(
      final String url,
      final String fileId,
      byte[] data,
      final ImageLoadCallback2 callback) {
    // 文件下载的使用fileId优先
    LogUtil.i(LOG_TAG, "loadFile url: ", url, " fileid:",fileId);
    // Example: fileId "f1" with url "u1" gives key "f1"; a null or empty fileId with url "u1"
    // gives "u1"; with both missing the method returns without calling the callback.
    String tempUrl = TextUtils.isEmpty(fileId) ? url : fileId;

    if (tempUrl == null) {
      return;
    }

    EmojiLoadTask task = null;
    final String urlKey = tempUrl;
    String filepath = null;
    fileIdProvided = !TextUtils.isEmpty(fileId);
    if (diskCache != null) {
      filepath = diskCache.getFilePath(true, urlKey);
    }
    // A cache hit reports the path at once and no task runs.
    if (filepath != null && filepath.length() > 0) {
      callback.onFileLoaded(tempUrl, filepath);
      return;
    }
    // On a miss the callback fires later from onPostExecute, with the same key and either the
    // saved path or null.
    task = new EmojiLoadTask(callback);
    task.data = data;
    task.execute(tempUrl);
  }


  /**
   * Unlike loadFile, a hit returns the path directly and does not call the callback; a miss
   * returns null and the callback later receives the outcome.
   */
  public String getFilePathOrLoad(String url, ImageLoadCallback2 callback) {
    if (url == null) {
      return null;
    }

    String filepath = null;
    String urlKey = url;
    if (diskCache != null) {
      filepath = diskCache.getFilePath(true, urlKey);
    }
    if (filepath != null && filepath.length() > 0) {
      return filepath;
    }

    EmojiLoadTask task = new EmojiLoadTask(callback);
    // With this flag the task fetches bytes through readLocalData instead of downloadData, and no
    // preset data is passed along.
    task.setNetworkOnly(true);
    task.execute(url);
    return null;
  }

  public class EmojiLoadTask extends AsyncTask<String, Void, String> {
    public boolean networkOnly = false;
    public final ImageLoadCallback2 callback;
    public byte[] data;
    public String currentUrl;

    public EmojiLoadTask(ImageLoadCallback2 callback) {
      this.callback = callback;
    }

    @Override
    public String doInBackground(String... params) {
      try {
        // The wait happens inside the lock because Object.wait needs the monitor; the loop checks
        // pauseWork again after each wake, so the task only goes on once work resumes or the task
        // is cancelled.
        synchronized (getCacheLock(EmojiFileWorker.this)) {
          // Wait here if work is paused and the task is not cancelled
          while (EmojiFileWorker.this.pauseWork && !isCancelled()) {
            try {
              getCacheLock(EmojiFileWorker.this).wait();
            } catch (Exception e) {
              LogUtil.warn(LOG_TAG, "doInBackground :", e);
            }
          }
        }
        currentUrl = params[0];
        byte[] resData = null;
        if (isNetworkOnly()) {
          resData = readLocalData(currentUrl);
        } else {
          // Both fetch methods throw unless a subclass overrides them; that throwable is caught
          // below, so the task then yields null.
          resData = downloadData(currentUrl, data);
        }
        // Writes are serialised on diskLock so that concurrent tasks never add to the cache at the
        // same time.
        synchronized (getDiskLock(EmojiFileWorker.this)) {
          if (resData != null) {
            return saveToDisk(currentUrl, resData);
          }
        }
      } catch (Throwable e) {
        // Any failure ends in a null path, which onPostExecute reports to the callback.
        LogUtil.warn("jdoe", e);
      }
      return null;
    }

    public final String saveToDisk(String filedid, byte[] fileData) {
      if (fileData == null
          || getDiskCache() == null) {
        return null;
      }
      // The returned uri is only logged; the path handed back comes from a fresh getFilePath
      // lookup for the same key.
      String fileUri = getDiskCache().addToCache(filedid, fileData, false);
      String filePath = getDiskCache().getFilePath(true, filedid);

      LogUtil.debug(
          LOG_TAG,
          "saveDataToDisk uri: " + fileUri + ", value: " + fileData + ", decriptPath: " + filePath);
      return filePath;
    }

    /** 任务取消时唤醒等待中的任务 */
    @Override
    public void onCancelled(String filePath) {
      super.onCancelled(filePath);
      try {
        synchronized (getCacheLock(EmojiFileWorker.this)) {
          // Wakes every task blocked in the pause loop, so a cancelled one can see isCancelled and
          // leave.
          getCacheLock(EmojiFileWorker.this).notifyAll();
        }
      } catch (Exception e) {
        LogUtil.warn(LOG_TAG, "onCancelled" + e.getMessage());
      }
    }

    @Override
    public void onPostExecute(String filePath) {
      String result = filePath;
      // A file that was saved stays in the cache, but the callback still gets null when the task
      // was cancelled or exitTasksEarly is set.
      if (isCancelled() || isExitTasksEarly(EmojiFileWorker.this)) {
        result = null;
        LogUtil.warn(
            LOG_TAG,
            "onPostExecute isCancelled() or mExitTasksEarly: ",
            isExitTasksEarly(EmojiFileWorker.this));
      }

      if (callback != null) {
        // currentUrl holds the cache key chosen by the caller, which is the file id when loadFile
        // got one.
        callback.onFileLoaded(currentUrl, result);
      }
    }

    public boolean isNetworkOnly() {
      return networkOnly;
    }

    public void setNetworkOnly(boolean networkOnly) {
      this.networkOnly = networkOnly;
    }
  }

  public static Object getDiskLock(EmojiFileWorker emojiFileWorker) {
    return emojiFileWorker.diskLock;
  }

  public static boolean isExitTasksEarly(EmojiFileWorker emojiFileWorker) {
    return emojiFileWorker.exitTasksEarly;
  }

  public static Object getCacheLock(EmojiFileWorker emojiFileWorker) {
    return emojiFileWorker.cacheLock;
  }

  /**
   * Returns the shared cache, which is null before any worker is built or after closeCache.
   */
  public static FileCache getDiskCache() {
    return diskCache;
  }

  // 未覆盖时抛出 NullPointerException
  public byte[] downloadData(String a, byte[] b) {
    throw null;
  }

  public byte[] readLocalData(String a) {
    throw null;
  }
}
