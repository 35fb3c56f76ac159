/*
 * Stores byte arrays and copied files on disk under keys hashed from caller strings. It has two
 * storage paths. One goes through a DiskLruCache: addToCache writes there and getFilePath reads
 * from it. The other writes straight to a hashed path under cacheDir: saveToFileCache and
 * copyAndEncryptFile do this. Every public operation that touches files or the cache holds the
 * shared lock. initDiskCache opens the DiskLruCache, raises diskCacheStarting while it runs, and
 * notifies waiters when it finishes. Until initDiskCache has run, either from the constructor or
 * from the caller, addToCache and getFilePath find no cache and return null.
 */
package com.tencent.wework.common.cache;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.StatFs;

import androidx.fragment.app.Fragment;

import com.tencent.wework.common.imgcache.DiskLruCache;
import com.tencent.wework.common.encript.WwFileCrypto;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.logic.LocalEncryptUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.Logger;
import unnamed.StringChecks;
import unnamed.WwLog;
import unnamed.StorageSpace;
import unnamed.VersionUtil;
import unnamed.PathHashUtil;

public class FileCache
{
  /**
   * Null until initDiskCache opens a cache; close and clearCache set it back to null.
   */
  public DiskLruCache diskLruCache;
  public final Object lock = new Object();
  public CacheParams cacheParams;
  /**
   * Read without the lock in getFilePath, so a caller that arrives during initialisation gets null
   * instead of blocking.
   */
  public boolean diskCacheStarting = false;
  
  public static class RetainFragment
    extends Fragment
  {
    @Override
    public void onCreate(Bundle paramBundle)
    {
      super.onCreate(paramBundle);
      // Keeps this fragment instance across configuration changes instead of recreating it.
      setRetainInstance(true);
    }
  }
  
  public static class CacheParams
  {
    public boolean diskCacheEnabled;
    public File cacheDir;
    public int diskCacheSize;
    public boolean initializeImmediately;
    public String dirName;
    
    public CacheParams(String pathStr)
    {
      // 10 * 1024 * 1024 = 10485760 bytes; initDiskCache opens a smaller cache when the directory
      // has less usable space than this.
      diskCacheSize = (10 * 1024 * 1024);
      diskCacheEnabled = true;
      initializeImmediately = false;
      cacheDir = FileCache.getCacheFile(pathStr);
      // getFilePath later uses dirName as the target directory when it decrypts a cached file; the
      // two-argument constructor leaves it null.
      dirName = pathStr;
      Logger.d("diskCacheDirectoryName", new Object[]{cacheDir});
    }
    
    public CacheParams(String dirName, String filePath)
    {
      diskCacheSize = (10 * 1024 * 1024);
      diskCacheEnabled = true;
      initializeImmediately = false;
      // The sub-directory path and filePath are joined as-is, with no separator added here.
      StringBuffer dbPath = new StringBuffer(FileUtil.getSubDirPath(dirName)).append(filePath);
      cacheDir = new File(dbPath.toString());
      WwLog.i("diskCacheDirectoryName", new Object[]{cacheDir});
    }
  }
  
  public static File getCacheFile(String entityFileName)
  {
    // Same joining as the params constructor, under the "filecache" sub-directory.
    StringBuffer dbPath = new StringBuffer(FileUtil.getSubDirPath("filecache")).append(entityFileName);
    return new File(dbPath.toString());
  }
  
  @TargetApi(9)
  public static long getUsableSpace(File path)
  {
    // From API 9 File.getUsableSpace is used directly; older devices multiply StatFs block size by
    // available blocks.
    if (VersionUtil.isAtLeastGingerbread()) {
      return path.getUsableSpace();
    }
    StatFs stats = new StatFs(path.getPath());
    // The cast to long comes before the multiply, so 4096 bytes * 1000000 blocks gives 4096000000
    // instead of overflowing int.
    return (long) stats.getBlockSize() * stats.getAvailableBlocks();
  }
  
  public static String hashKey(String key)
  {
    try
    {
      // getBytes uses the platform default charset. If MD5 is unavailable, the key's decimal
      // hashCode is used instead, which can be negative, such as "-1234".
      return StringChecks.toHexString(MessageDigest.getInstance("MD5").digest(key.getBytes()));
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException) {}
    return String.valueOf(key.hashCode());
  }
  
  public String addToCache(String imgUrlKey, byte[] imgContent, boolean forceOverWrite)
  {
    String path = null;
    // Rejected before taking the lock, so a null key or null content has no side effects.
    if ((imgUrlKey == null) || (imgContent == null)) {
      return null;
    }
    String localUniqueKey = hashKey(imgUrlKey);
    synchronized (lock)
    {
      if (diskLruCache == null) {
        return null;
      }
      OutputStream out = null;
      DiskLruCache.Editor editor = null;
      DiskLruCache.Snapshot snapshot = null;
      try
      {
        snapshot = diskLruCache.get(localUniqueKey);
        // An existing entry is kept unless forceOverWrite is set; in that case nothing is written
        // and the method falls through to return null.
        if ((snapshot == null) || (forceOverWrite))
        {
          if (snapshot != null) {
            // The old entry is removed first, so the edit starts from an empty value.
            diskLruCache.remove(localUniqueKey);
          }
          // edit can return null, for instance while another edit on the key is open; the result
          // is then null.
          editor = diskLruCache.edit(localUniqueKey);
          if (editor != null)
          {
            out = editor.newOutputStream(0);
            out.write(imgContent);
            editor.commit();
            
            // The path is taken after commit. The encryption call in the log line writes to that
            // same path and passes its result only to the log, so the returned path is the same
            // either way.
            path = editor.getFile(0).getPath();
            
            Logger.d("FileCache", new Object[] { "addBitmapToCache  data:", imgUrlKey, " path: ", path, " encrypt ret=" + WwFileCrypto.encryptFileBlockingPath(path, path) });
            return path;
          }
        }
      }
      catch (IOException e)
      {
        Logger.v("FileCache", "addBitmapToCache - " + e);
      }
      catch (Exception localException)
      {
        Logger.v("FileCache", "addBitmapToCache - " + localException);
      }
      finally
      {
        if (out != null) {
          try
          {
            out.close();
          }
          catch (IOException localIOException) {}
        }
        if (snapshot != null) {
          snapshot.close();
        }
        // path is set only after a successful commit, so only a failed or partial write aborts the
        // edit.
        if ((editor != null) && (path == null)) {
          try
          {
            editor.abort();
          }
          catch (Exception localAbortException) {}
        }
      }
      return null;
    }
  }
  
  public String copyAndEncryptFile(boolean encrypt, String imgUrlKey, String sourcePath, boolean forceOverWrite)
  {
    // cacheDir becomes null when initDiskCache fails, and from then on this method always returns
    // null.
    if ((imgUrlKey == null) || (sourcePath == null) || (cacheParams.cacheDir == null)) {
      return null;
    }
    String localUniqueKey = hashKey(imgUrlKey);
    String destPath = getCacheFilePath(localUniqueKey);
    synchronized (lock)
    {
      try
      {
        WwLog.i("FileCache", "image file copy error", "encryptLocalFile");
        // A failed copy gives null. When encrypting, the path returned by encryptLocalFile becomes
        // the result, and it may differ from destPath.
        if (!FileUtil.copyFile(sourcePath, destPath)) {
          destPath = null;
        } else if (encrypt) {
          destPath = LocalEncryptUtil.encryptLocalFile(destPath);
        }
      }
      catch (Throwable t)
      {
        WwLog.i("FileCache", "encryptLocalFile error", t.getMessage());
        destPath = null;
      }
      return destPath;
    }
  }
  
  public String saveToFileCache(boolean encrypt, String imgUrlKey, byte[] imgContent, boolean forceOverWrite)
  {
    if ((imgUrlKey == null) || (imgContent == null) || (cacheParams.cacheDir == null)) {
      return null;
    }
    String localUniqueKey = hashKey(imgUrlKey);
    String path = getCacheFilePath(localUniqueKey);
    synchronized (lock)
    {
      File f = null;
      try
      {
        f = new File(path);
        // Errors from creating the directory or file are only logged. The write below then fails
        // and its handler returns null.
        if (!f.getParentFile().exists()) {
          f.getParentFile().mkdirs();
        }
        if (!f.exists()) {
          f.createNewFile();
        }
      }
      catch (Throwable e)
      {
        WwLog.error("FileCache", "saveToFileCache", e.getMessage());
      }
      FileOutputStream fOut = null;
      try
      {
        // FileOutputStream truncates any existing file, so an earlier entry for the same key is
        // always replaced.
        fOut = new FileOutputStream(f);
        fOut.write(imgContent);
        fOut.flush();
        if (encrypt) {
          path = LocalEncryptUtil.encryptLocalFile(path);
        }
      }
      catch (Throwable e)
      {
        // A failure in writing or in encryption deletes the partly written file.
        if (f != null) {
          f.delete();
        }
        WwLog.error("FileCache", "saveToFileCache", e.getMessage());
        path = null;
      }
      finally
      {
        if (fOut != null) {
          try
          {
            fOut.close();
          }
          catch (Throwable e) {}
        }
      }
      return path;
    }
  }
  
  public void clearCache()
  {
    Logger.d("FileCache", new Object[]{"clear image cache"});
    synchronized (lock)
    {
      // Only an open cache is deleted and reopened; a closed or null cache is left untouched.
      if ((diskLruCache != null) && (!diskLruCache.isClosed()))
      {
        try
        {
          diskLruCache.delete();
        }
        catch (Exception e)
        {
          Logger.v("FileCache", "clearCache - " + e);
        }
        diskLruCache = null;
        // Java monitors are reentrant, so initDiskCache can take the lock that is already held
        // here.
        initDiskCache();
      }
    }
  }
  
  public void close()
  {
    synchronized (lock)
    {
      if (diskLruCache != null) {
        try
        {
          // If the cache was already closed, the field stays non-null; initDiskCache still reopens
          // it, because it checks isClosed.
          if (!diskLruCache.isClosed())
          {
            diskLruCache.close();
            diskLruCache = null;
            Logger.d("FileCache", new Object[]{"Disk cache closed"});
          }
        }
        catch (IOException e)
        {
          Logger.v("FileCache", "close - " + e);
        }
      }
    }
  }
  
  public void flush()
  {
    synchronized (lock)
    {
      if (diskLruCache != null) {
        try
        {
          diskLruCache.flush();
          Logger.d("FileCache", new Object[]{"Disk cache flushed"});
        }
        catch (IOException e)
        {
          Logger.v("FileCache", "flush - " + e);
        }
      }
    }
  }
  
  /**
   * Takes no lock itself and needs diskLruCache to be non-null; getFilePath calls it while holding
   * the lock, after a null check.
   */
  public final String getFilePathFromDiskCache(String key)
  {
    String filePath = null;
    
    DiskLruCache.Snapshot snapshot = null;
    try
    {
      snapshot = diskLruCache.get(key);
    }
    catch (IOException e)
    {
      Logger.logException(5, "FileCache", "getFilePathFromDiskCache", e);
    }
    if (snapshot != null)
    {
      filePath = snapshot.getFile(0).getPath();
      snapshot.close();
    }
    else if (cacheParams.cacheDir != null)
    {
      // When the cache has no entry, it looks for key + ".0" directly in the root of cacheDir, for
      // example "abc.0".
      StringBuffer fileNameBuffer = new StringBuffer(key);
      fileNameBuffer.append(".").append(0);
      File file = new File(cacheParams.cacheDir.getPath(), fileNameBuffer.toString());
      if (file.exists()) {
        filePath = file.getPath();
      }
      Logger.log(2, "FileCache", "getFilePathFromDiskCache file: " + file.getPath() + " file.exists(): " + file.exists());
    }
    return filePath;
  }
  
  public String getFilePath(boolean generateNew, String copyToPath)
  {
    // The lookup key is copyToPath hashed the same way addToCache hashes its key.
    String localUniqueKey = hashKey(copyToPath);
    String filePath = null;
    if (diskCacheStarting)
    {
      Logger.v("FileCache", "getFilePathFromDiskCache mDiskCacheStarting", copyToPath);
      return null;
    }
    synchronized (lock)
    {
      // Waits under the lock until initialisation clears the flag, in case it was raised after the
      // unlocked check above.
      while (diskCacheStarting) {
        try
        {
          lock.wait();
        }
        catch (InterruptedException localInterruptedException) {}
      }
      if (diskLruCache != null)
      {
        filePath = getFilePathFromDiskCache(localUniqueKey);
        if (generateNew)
        {
          // With generateNew, returns the decrypted copy that WwFileCrypto produces in dirName
          // instead of the cached path.
          return WwFileCrypto.decryptFileToDir(cacheParams.dirName, copyToPath, filePath);
        }
      }
      return filePath;
    }
  }
  
  public final String getCacheFilePath(String localUniqueKey)
  {
    String cacheFileSubDir = PathHashUtil.hashSubDir(localUniqueKey, 1);
    // The ".0" suffix matches the value index 0 file name used for lookups.
    File file = new File(cacheParams.cacheDir.getPath(), cacheFileSubDir + "/" + localUniqueKey + ".0");
    return file.getAbsolutePath();
  }
  
  public String getEncryptedPath(String imgUrlKey)
  {
    // imgUrlKey is passed to getCacheFilePath without hashKey, so callers must already pass the
    // hashed key.
    return LocalEncryptUtil.getValidLocalEncryptPath(getCacheFilePath(imgUrlKey));
  }
  
  public FileCache(CacheParams cacheParams)
  {
    setCacheParams(cacheParams);
  }
  
  public final void setCacheParams(CacheParams cacheParams)
  {
    this.cacheParams = cacheParams;
    // Without initializeImmediately, opening the cache is left to an explicit initDiskCache call.
    if (cacheParams.initializeImmediately) {
      initDiskCache();
    }
  }
  
  public void initDiskCache()
  {
    synchronized (lock)
    {
      // Cleared after both catch blocks below, so waiters in getFilePath are always released, even
      // when opening fails.
      diskCacheStarting = true;
      try
      {
        if ((diskLruCache == null) || (diskLruCache.isClosed()))
        {
          File diskCacheDir = cacheParams.cacheDir;
          if (cacheParams.diskCacheEnabled) {
            if (diskCacheDir != null)
            {
              if (!diskCacheDir.exists()) {
                diskCacheDir.mkdirs();
              }
              long usableSpace;
              try
              {
                long sdcardUsableSpace = StorageSpace.getAvailableSpace();
                usableSpace = getUsableSpace(diskCacheDir);
                
                Logger.d("FileCache", new Object[] { "usableSpace: ", Long.valueOf(usableSpace), " mCacheParams.diskCacheSize: ", Integer.valueOf(cacheParams.diskCacheSize), "  sdcardUsableSpace: ", Long.valueOf(sdcardUsableSpace), " diskCacheDir: ", diskCacheDir });
                // Example: with 6000000 bytes usable, below the 10485760-byte limit, the cache
                // opens with a 3000000-byte limit. With 1 byte usable, 1 / 2 = 0, no cache is
                // opened and the field stays null.
                if (usableSpace > cacheParams.diskCacheSize)
                {
                  Logger.d("FileCache", new Object[]{"Disk cache initialize"});
                  // The cache opens with one value per entry, which matches the index 0 used by
                  // newOutputStream(0) and getFile(0).
                  diskLruCache = DiskLruCache.open(diskCacheDir, 1, 1, cacheParams.diskCacheSize);
                }
                else if (usableSpace / 2L > 0L)
                {
                  diskLruCache = DiskLruCache.open(diskCacheDir, 1, 1, usableSpace / 2L);
                }
                else
                {
                  Logger.v("FileCache", new Object[]{"Disk cache init failed: usableSpace=" + usableSpace + " sdcardUsableSpace=" + sdcardUsableSpace + " cacheDir=" + cacheParams.diskCacheSize});
                }
              }
              catch (Exception e)
              {
                // Nulling cacheDir turns off saveToFileCache, copyAndEncryptFile and the file
                // fallback in getFilePathFromDiskCache.
                cacheParams.cacheDir = null;
                Logger.v("FileCache", "initDiskCache - " + e);
              }
            }
          }
        }
      }
      catch (Throwable t)
      {
        // any failure still releases the waiting readers below
      }
      diskCacheStarting = false;
      // Wakes threads blocked in getFilePath's wait loop.
      lock.notifyAll();
    }
  }
}
