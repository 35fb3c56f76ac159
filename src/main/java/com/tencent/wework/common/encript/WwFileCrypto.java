/*
 * Copies files between plain and encrypted form through pooled buffers and stream wrappers, and
 * maps encrypted paths to the locations of their decrypted copies. A decrypt request resolves its
 * target path with getFileDecryptPath and decrypts only when that file is missing. It then records
 * a key-to-path pair in a lazily built expiring map, and when an entry expires its decrypted file
 * is deleted. The cipher is chosen on each call: UnifiedCrypto when useUnifiedCrypto is set,
 * otherwise the SM or plain stream wrappers according to the settings. Async variants run the
 * blocking work off the main thread and deliver the result on it, and an optional listener
 * receives success or failure reports.
 */
package com.tencent.wework.common.encript;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.tencent.wework.common.encript.UnifiedCrypto.UnifiedCrypto;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.FileUtilLocal;
import com.tencent.wework.common.utils.WwUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.jodah.expiringmap.ExpirationPolicy;
import net.jodah.expiringmap.ExpiringMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import unnamed.ByteBufferPool;
import unnamed.ThreadUtil;
import unnamed.StorageDirs;
import unnamed.CipherStreams;
import unnamed.PlainStreams;
import net.jodah.expiringmap.ExpirationListener;
import unnamed.Logger3;
import unnamed.CryptoReportListener;
import unnamed.StringUtil2;

public class WwFileCrypto {
    /**
     * calcBufferSize clamps its power-of-two result to this value (8 MiB), so a single copy buffer
     * stays at or below it.
     */
    public static int minBufferSize = 8 * 1024 * 1024;
    public static int maxBufferSize = 30 * 1024 * 1024;
    /**
     * A single pool shared by every stream method; each one acquires its buffers here and releases
     * them in a finally block.
     */
    public static ByteBufferPool bufferPool = new ByteBufferPool(maxBufferSize);

    /**
     * Only createDecryptCache replaces this with the configured value, and that write stays for
     * all later calls.
     */
    public static long expireMinutes = 30; // 缓存过期时间
    public static boolean useUnifiedCrypto = false;

    /**
     * Built on first use by updateDecryptEntry; it maps a file key to the path of its decrypted
     * copy.
     */
    public static ExpiringMap<String, String> decryptedPathCache = null;
    /**
     * When this is null, encrypt and decrypt results are not reported.
     */
    public static CryptoReportListener reportListener = null;

    static {
        // Runs once when the class loads, so the plain wrapper is initialised before any copy,
        // encrypt or decrypt call.
        PlainStreams.init();
    }

    /**
     * Zero or a negative size gives 0. An exact power of two up to minBufferSize returns itself, e.g. 4096 -> 4096.
     * Other sizes round up to the next power of two, e.g. 5,000,000 -> 8,388,608. A bound above
     * minBufferSize is clamped, e.g. 20,000,000 -> 8,388,608.
     */
    public static long calcBufferSize(long fileSize) {
        if (fileSize <= 0) {
            return 0;
        }

        if (fileSize >= Long.MAX_VALUE) {
            return Long.MAX_VALUE;
        }
        // 不小于文件长度的最小2的幂次长度, 最大为minBufferSize, 如 199 -> 256
        int exponent = 0;
        long tmpFileSize = fileSize;
        // Counts the bit length of fileSize. For example, 5,000,000 needs 23 bits, so exponent
        // ends at 23.
        while (tmpFileSize > 0) {
            tmpFileSize = tmpFileSize >> 1;
            exponent++;
        }
        // This is fileSize's highest set bit. When it equals fileSize, the size is already a power
        // of two: 8,388,608 gives exponent 24 and returns itself, because it does not exceed
        // minBufferSize. A power of two above the cap, such as 16,777,216, falls through and is
        // clamped.
        long lowBoundarySize = 1L << (exponent - 1);
        if (fileSize == lowBoundarySize && lowBoundarySize <= minBufferSize) {
            return lowBoundarySize;
        }
        long bound = 1L << exponent;
        if (bound > minBufferSize) {
            return minBufferSize;
        }
        return bound;
    }

    public static boolean copyPlainFilePath(String srcPath, String destPath) {
        // Goes through copyPlainFile, which reads through PlainStreams whatever the SM setting.
        return copyPlainFile(new File(srcPath), new File(destPath));
    }

    /**
     * Any exception, including a missing source, gives false, and whatever part of destFile was
     * already written stays on disk.
     */
    public static boolean copyPlainFile(File srcFile, File destFile) {
        long bufferSize = calcBufferSize(srcFile.length());
        byte[] buffer = bufferPool.acquire((int) bufferSize);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            in = PlainStreams.wrapInput(in);
            FileUtil.ensureParentDirs(destFile);
            out = new FileOutputStream(destFile);

            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Closing inside the try turns a failing close into false. The finally block closes
            // again quietly for the exception paths and always returns the buffer to the pool.
            in.close();
            out.close();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            bufferPool.release(buffer);
        }
    }

    /**
     * Null streams, which remain when opening failed, are skipped, and errors from close are
     * dropped.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }


    public static void setReportListener(CryptoReportListener listener) {
        // Replaces any earlier listener; passing null turns reporting off.
        reportListener = listener;
    }

    /**
     * 加密文件(阻塞)
     */
    public static Boolean encryptFileBlocking(String srcFilePath, String destFilePath) throws Exception {
        return WwFileCrypto.encryptFileBlockingPath(srcFilePath, destFilePath);
    }

    /**
     * Runs encryptFileBlocking on the io scheduler and hands its Boolean to callback on the main
     * thread. The callback may be null.
     */
    public static void encryptFileAsync(final String srcFilePath, final String destFilePath, final Action1<Boolean> callback) {
        Logger3.debug("WwCrypto", "encryptFileAsync, srcPath=" + srcFilePath + ", destPath=" + destFilePath);
        try {
            Observable
                    .fromCallable(new Callable<Boolean>() {
                        @Override
                        public Boolean call() throws Exception {
                            return WwFileCrypto.encryptFileBlocking(srcFilePath, destFilePath);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean encryptRet) {
                            notifyEncryptResult(callback, encryptRet);
                        }

                    });
        } catch (final RuntimeException error) {
            // Only a RuntimeException thrown while the chain is being built and subscribed lands
            // here. In that case the callback gets false at once, on the caller's thread.
            Logger3.error("WwCrypto", "encryptFileAsync, failed: " + error);
            if (callback != null) {
                callback.call(false);
            }
        }
    }

    public static void notifyEncryptResult(Action1<Boolean> callback, Boolean encryptRet) {
        Logger3.debug("WwCrypto", "encryptFileAsync, encryptRet: " + encryptRet);
        if (callback != null) {
            callback.call(encryptRet);
        }
    }

    /**
     * 解密到缓存目录
     */
    public static String decryptPathToCache(String md5Key, String encryptFilePath, boolean asyncCachePutEntry) {
        // false goes in as decryptAndUpdateEntry's asyncCachePutEntry, and this method's
        // asyncCachePutEntry goes in as its updateEntry. So the entry is recorded only when the
        // flag is true, and the stream wrapper follows the SM setting.
        return decryptAndUpdateEntry(FileUtil.getCacheDirPath(), md5Key, encryptFilePath, false, asyncCachePutEntry);
    }

    /** A locked file's decrypted copy in the cache (kept under its path); an unlocked one is its own copy. */
    public static String decryptPathToCache(boolean locked, String filePath, boolean asyncCachePutEntry) {
        return locked ? decryptPathToCache(filePath, filePath, asyncCachePutEntry) : filePath;
    }

    public static void decryptFileAsync(final String key, String encryptFilePath, final Action1<String> callback) {
        decryptFileAsyncInternal(key, encryptFilePath, callback, true);
    }

    /**
     * decryptAndUpdateEntry runs on a background thread. Its returned path is posted to the main
     * thread, and a null callback simply drops it.
     */
    public static void decryptFileAsyncInternal(final String md5Key, final String filePath, final Action1<String> callback, final boolean updateEntry) {
        ThreadUtil.runOnBackground(new Runnable() {
            @Override
            public void run() {
                final String decryptPath = decryptAndUpdateEntry(FileUtil.getCacheDirPath(), md5Key, filePath, false, updateEntry);
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.call(decryptPath);
                        }
                    }
                });
            }
        });
    }

    /**
     * 解密到目录, 带缓存
     */
    public static String decryptFileToDir(String cacheDir, String md5Key, String filePath) {
        return decryptFileToDirCached(cacheDir, md5Key, filePath, false);
    }

    /**
     * 解密到目录, 并更新缓存
     */
    public static String decryptFileToDirCached(String cacheDir, String md5Key, String filePath, boolean asyncCachePutEntry) {
        // This always records the key-to-path entry. asyncCachePutEntry only selects the stream
        // wrapper later, in decryptFileStream.
        return decryptAndUpdateEntry(cacheDir, md5Key, filePath, asyncCachePutEntry, true);
    }

    /**
     * 解密到缓存目录, 并更新缓存
     */
    public static String decryptToCache(String md5Key, String encryptFilePath) {
        return decryptFileToDir(FileUtil.getCacheDirPath(), md5Key, encryptFilePath);
    }

    public static String base64Encode(String input) {
        // Encodes the string's bytes in the platform default charset; NO_WRAP keeps the result on
        // one line.
        return Base64.encodeToString(input.getBytes(), Base64.NO_WRAP);
    }

    /**
     * 解密缓存更新
     */
    public static File decryptImageAndUpdateEntry(String thumbKey, File srcFile) {
        String destPath = decryptFileToDir(FileUtilLocal.getImageCacheDirPath(), thumbKey, srcFile.getAbsolutePath());
        // decryptFileToDir returns a path even when the source is missing or decryption failed. So
        // a File comes back unless the path itself came back empty.
        if (!TextUtils.isEmpty(destPath)) {
            return new File(destPath);
        } else {
            return null;
        }
    }


    public static ExpiringMap<String, String> createDecryptCache() {
        // The configured minutes apply only on the main process with the wifi flag set. A
        // configured 0 keeps the current value, for example 30.
        if (WwUtil.isWifiEnabled && ThreadUtil.isMainProcess()) {
            expireMinutes = WwUtil.settings.getDecryptCacheExpireMinutes() == 0 ? expireMinutes : WwUtil.settings.getDecryptCacheExpireMinutes();
        }

        Logger3.info("WwCrypto", "process: " + WwUtil.getProcessName() + ", expireMinutes:" + expireMinutes);
        // With ACCESSED expiry, each read or write restarts an entry's timer. When an entry
        // expires, the listener deletes the decrypted file at its path.
        return ExpiringMap.builder().expiration(expireMinutes, TimeUnit.MINUTES)
                .expirationPolicy(ExpirationPolicy.ACCESSED)
                .expirationListener(new ExpirationListener<String, String>() {
                    @Override
                    public void expired(String key, String decriptPath) {
                        Logger3.info("WwCrypto", "isDelete: " + FileUtil.deleteFile(decriptPath) + ", expired:" + System.currentTimeMillis() + ", key: " + key + ", path: " + decriptPath);
                    }
                })
                .build();
    }

    public static void updateDecryptEntry(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return; // 不存空缓存
        }
        // The class lock means only one map is built when several threads arrive first. The put
        // below runs outside the lock.
        synchronized (WwFileCrypto.class) {
            if (null == decryptedPathCache) {
                decryptedPathCache = createDecryptCache();
            }
        }
        // Putting a key that is already present replaces its path and restarts its timer.
        decryptedPathCache.put(key, value);

        Logger3.info("WwCrypto", "updateDecryptFileEntry:" + System.currentTimeMillis() + ", " + key + ", " + value);
    }

    /**
     * An empty input path is returned unchanged. A missing source returns the computed decrypt
     * path without creating it, so a caller may receive a path that does not exist.
     */
    public static String decryptAndUpdateEntry(String cacheDir, String key, String encryptFilePath, boolean asyncCachePutEntry, boolean updateEntry) {
        Logger3.debug("WwCrypto", "decryptAndUpdateEntry start: " + "cacheDir", cacheDir, "fileId", key, "encryptPath", encryptFilePath);
        if (TextUtils.isEmpty(encryptFilePath)) {
            Logger3.info("WwCrypto", "decryptAndUpdateEntry encryptPath is empty " + encryptFilePath);
            return encryptFilePath;
        }
        String decriptPath = WwFileCrypto.getFileDecryptPath(encryptFilePath, cacheDir);
        if (!FileUtil.exists(encryptFilePath)) {
            Logger3.info("WwCrypto", "encryptPath is not exist " + encryptFilePath);
            return decriptPath;
        }
        // An existing copy is reused as it is. The path is returned whatever decryptFile reports.
        if (!FileUtil.exists(decriptPath)) { // 缓存不存在, 重新拷贝
            WwFileCrypto.decryptFile(new File(encryptFilePath), new File(decriptPath), asyncCachePutEntry);
        }

        // When getFileDecryptPath hands back the source path itself (no cache dir matched),
        // nothing is recorded. This keeps the expiry listener from deleting the source file.
        if (!encryptFilePath.equals(decriptPath) && updateEntry) { // 更新缓存
            updateDecryptEntry(key, decriptPath);
        }
        return decriptPath;
    }

    public static boolean decryptFile(File srcFile, File destFile, boolean asyncCache) {
        // UnifiedCrypto is tried first when enabled, and if it reports false the stream path is
        // tried as well.
        if (useUnifiedCrypto && UnifiedCrypto.decryptFile(srcFile, destFile)) {
            return true;
        }

        return decryptFileStream(srcFile, destFile, asyncCache);
    }

    /**
     * The same copy loop as copyPlainFile, but read through CipherStreams.wrapOld32SMInput. A
     * failure is logged and returns false without deleting either file.
     */
    public static boolean decryptOld32SMFile(File srcFile, File destFile) {
        long decriptStartTimestamp = System.currentTimeMillis();
        long bufferSize = calcBufferSize(srcFile.length());
        byte[] buffer = bufferPool.acquire((int) bufferSize);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            in = CipherStreams.wrapOld32SMInput(in);
            FileUtil.ensureParentDirs(destFile);
            out = new FileOutputStream(destFile);

            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
            return true;
        } catch (Exception e) {
            Logger3.log(Log.WARN, "WwCrypto", "decryptOld32SMFile failed " + srcFile.getAbsolutePath(), e);
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            bufferPool.release(buffer);
            long decriptTotalTime = System.currentTimeMillis() - decriptStartTimestamp;
        }
    }

    public static boolean decryptFileStream(File srcFile, File destFile, boolean asyncCache) {
        Logger3.info("WwCrypto", "real decryptFile src: " + srcFile.getAbsolutePath() + ", dest: " + destFile.getAbsolutePath());

        long decriptStartTimestamp = System.currentTimeMillis();
        long bufferSize = calcBufferSize(srcFile.length());
        byte[] buffer = bufferPool.acquire((int) bufferSize);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            in = wrapDecryptStream(in, asyncCache);
            FileUtil.ensureParentDirs(destFile);
            out = new FileOutputStream(destFile);

            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();

            // A report is sent only after both streams have closed without error.
            if (null != reportListener) {
                reportListener.report(CryptoStatics.FILE_CRYPTO,
                        CryptoStatics.ACTION_DECRYPT,
                        CryptoStatics.RESULT_SUCCESS,
                        WwUtil.settings.useSmCrypto() ? CryptoStatics.CIPHER_SM
                                : CryptoStatics.CIPHER_DEFAULT,
                        CryptoStatics.fileTypeOf(srcFile.getAbsolutePath(), WwUtil.settings.useSmCrypto()).ordinal());
            }
            return true;
        } catch (Exception e) {
            String absoluteSrcFile = srcFile.getAbsolutePath();
            Logger3.log(Log.WARN, "WwCrypto", "decryptFile failed " + absoluteSrcFile, e);

            // On failure the source is first copied beside itself as ".bak", then the source and
            // the partial destination are deleted. A later decryptAndUpdateEntry for the same path
            // therefore finds no source and returns without decrypting.
            FileUtil.copyFile(absoluteSrcFile, absoluteSrcFile + ".bak");
            FileUtil.deleteFile(srcFile.getAbsolutePath());
            FileUtil.deleteFile(destFile.getAbsolutePath());

            if (null != reportListener) {
                reportListener.report(CryptoStatics.FILE_CRYPTO,
                        CryptoStatics.ACTION_DECRYPT,
                        CryptoStatics.RESULT_FAILURE,
                        WwUtil.settings.useSmCrypto() ? CryptoStatics.CIPHER_SM
                                : CryptoStatics.CIPHER_DEFAULT,
                        CryptoStatics.fileTypeOf(srcFile.getAbsolutePath(), WwUtil.settings.useSmCrypto()).ordinal());
            }
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            bufferPool.release(buffer);

            long decriptTotalTime = System.currentTimeMillis() - decriptStartTimestamp;
        }
    }

    public static boolean encryptFile(File srcFile, File destFile) {
        // With useUnifiedCrypto set, its result is final; unlike decryptFile there is no fallback
        // to the stream path.
        if (useUnifiedCrypto) {
            return UnifiedCrypto.encryptFile(srcFile, destFile);
        }

        return encryptFileStream(srcFile, destFile);
    }

    public static boolean encryptFileStream(File srcFile, File destFile) {
        long encryptStartTimestamp = System.currentTimeMillis();
        long bufferSize = calcBufferSize(srcFile.length());

        byte[] buffer = bufferPool.acquire((int) bufferSize);
        // Two pool buffers of the same size are used: one for reading, and one passed to
        // wrapEncryptStream as its iv argument. Both are released in finally.
        byte[] processBuffer = bufferPool.acquire((int) bufferSize);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcFile);

            FileUtil.ensureParentDirs(destFile);
            out = new FileOutputStream(destFile);
            out = wrapEncryptStream(out, processBuffer);

            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // A failing close here lands in the catch and reports the encryption as failed.
            out.close();

            if (null != reportListener) {
                reportListener.report(CryptoStatics.FILE_CRYPTO,
                        CryptoStatics.ACTION_ENCRYPT,
                        CryptoStatics.RESULT_SUCCESS,
                        WwUtil.settings.useSmCrypto() ? CryptoStatics.CIPHER_SM
                                : CryptoStatics.CIPHER_DEFAULT,
                        CryptoStatics.fileTypeOf(destFile.getAbsolutePath(), WwUtil.settings.useSmCrypto()).ordinal());
            }
            return true;
        } catch (Exception e) {
            if (null != reportListener) {
                reportListener.report(CryptoStatics.FILE_CRYPTO,
                        CryptoStatics.ACTION_ENCRYPT,
                        CryptoStatics.RESULT_FAILURE,
                        WwUtil.settings.useSmCrypto() ? CryptoStatics.CIPHER_SM
                                : CryptoStatics.CIPHER_DEFAULT,
                        CryptoStatics.fileTypeOf(destFile.getAbsolutePath(), WwUtil.settings.useSmCrypto()).ordinal());
            }
            Logger3.log(Log.WARN, "WwCrypto", "encryptFile", e);
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            bufferPool.release(buffer);
            bufferPool.release(processBuffer);

            long encryptTotalTime = System.currentTimeMillis() - encryptStartTimestamp;
        }
    }

    public static InputStream wrapDecryptStream(InputStream in, boolean plain) throws IOException {
        // CipherStreams is used only when SM crypto is on and plain is false; every other case
        // goes through PlainStreams.
        return (WwUtil.settings.useSmCrypto() && !plain) ? CipherStreams.wrapInput(in)
                : PlainStreams.wrapInput(in);
    }

    public static OutputStream wrapEncryptStream(OutputStream out, byte[] iv) throws IOException {
        // The wrapper choice depends on the SM setting alone, and iv is passed through to either
        // wrapper.
        return WwUtil.settings.useSmCrypto() ? CipherStreams.wrapOutput(out, iv)
                : PlainStreams.wrapOutput(out, iv);
    }

    public static long getEncryptedLength(long decryptedLength, boolean isVideo, String fileName) {
        // Only videos are adjusted; any other file reports decryptedLength unchanged.
        if (!isVideo) {
            return decryptedLength;
        }

        // For an existing unified-format file, the computed length is trusted only when it equals
        // the size on disk. Otherwise UnifiedCrypto works the length out from the file.
        if (useUnifiedCrypto && FileUtil.exists(fileName) && UnifiedCrypto.isUnifiedFormat(fileName)) {
            long contentLength = UnifiedCrypto.calcEncryptedLength(decryptedLength);
            long fileSize = FileUtil.getFileSize(fileName);
            if (contentLength == fileSize) {
                return contentLength;
            } else {
                return UnifiedCrypto.getEncryptedLength(fileName, decryptedLength);
            }
        } else {
            // The remaining cases add the header length of the wrapper chosen by the SM setting.
            return decryptedLength +
                    (WwUtil.settings.useSmCrypto()
                            ? CipherStreams.headerLength()
                            : PlainStreams.headerLength());
        }
    }

    public static boolean encryptFileBlockingPath(String srcFilePath, String destFilePath) {
        return encryptFile(new File(srcFilePath), new File(destFilePath));
    }

    /**
     * 文件解密目录获取
     */
    public static String getFileDecryptPath(String encryptFilePath, String... cacheDirs) {
        // Maps a file inside one of the given cache dirs to the same relative path under the
        // decrypt root. A path that already contains "decript/" comes back as it is, and a path
        // matching no dir comes back normalised but otherwise unchanged. Example:
        // "/sdcard/LocalWeixinWork/cache/a/b.jpg" with cacheDir "cache" matches, group 2 is
        // "a/b.jpg", and the result is decryptRoot + "/cache/a/b.jpg".
        Logger3.info("WwCrypto", "getFileDecryptPath start: ", encryptFilePath, "cacheDirs", Arrays.toString(cacheDirs));
        String filePath = StringUtil2.normalizePath(encryptFilePath);
        if (TextUtils.isEmpty(filePath)) {
            Logger3.error("WwCrypto", "getFileDecryptPath encryptPath is null");
            return "";
        }

        if (filePath.contains("decript/")) {
            Logger3.info("WwCrypto", "getFileDecryptPath already was decripted path, ret: ", filePath);
            return filePath;
        }

        boolean findCacheDir = false;
        StringBuffer decryptPathBuffer = new StringBuffer();
        for (String cacheDir : cacheDirs) {
            // Both the dir name and "LocalWeixinWork" must appear in the path. The first dir in
            // argument order that matches wins.
            if (filePath.contains(cacheDir) && filePath.contains("LocalWeixinWork")) { // 是缓存目录
                // The greedy ".*" splits at the last occurrence of cacheDir followed by "/". Group
                // 2 takes everything after it, including further slashes.
                String regex = ("(.*" + cacheDir + "/)([\\s\\S]*)");
                Matcher matcher = Pattern.compile(regex).matcher(filePath);
                if (matcher.find()) {
                    decryptPathBuffer
                            .append(StorageDirs.INSTANCE.getDecryptRoot().getAbsolutePath())
                            .append("/").append(cacheDir)
                            .append("/").append(matcher.group(2));
                    findCacheDir = true;
                    break;
                }
            }
        }

        if (findCacheDir) {
            filePath = decryptPathBuffer.toString();
        }

        Logger3.info("WwCrypto", "getFileDecryptPath ret decryptPath: " + filePath);
        return filePath;
    }

    /**
     * 文件加密目录获取(根据正常目录 -> 加密目录)
     */
    public static String getFileEncryptPath(String decryptFilePath, String... cacheDirs) {
        // This reverses getFileDecryptPath. A "decript/" path inside a given cache dir becomes
        // FileUtil.getEncryptDirPath(cacheDir) with the part after "cacheDir/" appended, and no
        // separator is added between them. Unlike the forward mapping, it does not require
        // "LocalWeixinWork". Example: ".../decript/cache/a/b.jpg" with "cache" gives
        // getEncryptDirPath("cache") + "a/b.jpg".
        String filePath = StringUtil2.normalizePath(decryptFilePath);
        if (TextUtils.isEmpty(filePath)) {
            Logger3.error("WwCrypto", "getFileEncryptPathByDecryptPath decryptPath is null");
            return "";
        }
        if (!filePath.contains("decript/")) {
            Logger3.info("WwCrypto", "getFileEncryptPathByDecryptPath was not decripted path, ret: ", filePath);
            return filePath;
        }

        boolean findCacheDir = false;
        StringBuffer decryptPathBuffer = new StringBuffer();
        for (String cacheDir : cacheDirs) {
            if (filePath.contains(cacheDir)) { // 是缓存目录
                String regex = ("(.*" + cacheDir + "/)([\\s\\S]*)");
                Matcher matcher = Pattern.compile(regex).matcher(filePath);
                if (matcher.find()) {
                    decryptPathBuffer.append(FileUtil.getEncryptDirPath(cacheDir)).append(matcher.group(2));
                    findCacheDir = true;
                    break;
                }
            }
        }

        if (findCacheDir) {
            filePath = decryptPathBuffer.toString();
        }

        Logger3.info("WwCrypto", "getFileEncryptPathByDecryptPath ret decryptPath: " + filePath);
        return filePath;
    }

    /**
     * Encrypts the file at srcPath into destPath; the same path for both encrypts it in place
     * (through a temporary file beside it).
     */
    public static boolean encryptFilePath(String srcPath, String destPath) {
        // Encryption never writes into the file being read. A failed encrypt removes the temp file
        // and leaves the source as it was, and on success the result is whatever renameTo returns.
        if (srcPath != null && srcPath.equals(destPath)) {
            File tmp = new File(destPath + ".enc.tmp");
            if (!encryptFile(new File(srcPath), tmp)) {
                FileUtil.deleteFile(tmp.getAbsolutePath());
                return false;
            }
            return tmp.renameTo(new File(destPath));
        }
        return encryptFile(new File(srcPath), new File(destPath));
    }

    public static boolean decryptFile(String srcPath, String destPath) {
        // asyncCache is false here, so the SM setting picks the decrypt wrapper.
        return decryptFile(new File(srcPath), new File(destPath), false);
    }

    /** The directory of a cache dir that holds its decrypted (plain) copies. */
    public static String getDecryptDir(String cacheDir) {
        // For example, "/data/cache" gives "/data/cache" + File.separator + "decrypt".
        return cacheDir + File.separator + "decrypt";
    }

    /** Plain copies of files by their file id (sent or decrypted on this device). */
    private static final java.util.Map<String, String> plainPaths = new java.util.concurrent.ConcurrentHashMap<>();

    public static void registerDecryptedFile(String fileId, String plainPath) {
        // ConcurrentHashMap rejects null keys and values, so a pair with a null is dropped.
        // Registering the same id again replaces the earlier path.
        if (fileId != null && plainPath != null) {
            plainPaths.put(fileId, plainPath);
        }
    }

    /** A file id now stands for this local file (the file was sent from it). */
    public static void bindFileId(String fileId, String path) {
        registerDecryptedFile(fileId, path);
    }

    /**
     * The plain (decrypted) copy's path for a kept file: under the decrypt root, in the tag's area and
     * the user's, then the file's own path (a directory path keeps its trailing "/").
     */
    public static String getFileDecryptPathWithTag(String filePath, String userKey, String tag) {
        // Example: filePath "/data/x/y.txt", userKey "u1" and tag "download" give decryptRoot +
        // "/download/" + FileUtil.getValidFileName("u1") + "/data/x/y.txt".
        String path = StringUtil2.normalizePath(filePath);
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // An already decrypted path is returned unchanged, so calling this twice does not nest the
        // decrypt root.
        if (path.contains("decript/")) {
            return path;
        }
        String rel = path.startsWith("/") ? path.substring(1) : path;
        // The trailing slash is checked on the raw filePath and added back when the normalised rel
        // lacks it.
        if (filePath.endsWith("/") && !rel.endsWith("/")) {
            rel += "/";
        }
        return StorageDirs.INSTANCE.getDecryptRoot().getAbsolutePath() + "/" + tag + "/"
                + FileUtil.getValidFileName(userKey) + "/" + rel;
    }

    /** Decrypts the kept file to the cache off the main thread; action hears the plain path (or ""). */
    public static void getFileDecryptPathAsync(String fileId, String filePath, Action1<String> action, boolean needSetPreviewingMessage) {
        // fileId becomes the cache key and the entry is recorded, because decryptFileAsync passes
        // updateEntry true. The action receives decryptAndUpdateEntry's result.
        decryptFileAsync(fileId, filePath, action);
    }

    /** Where a download of the file id to filePath is first written in plain form. */
    public static String getCacheFilePath(String userKey, String fileId, String filePath) {
        // This is getFileDecryptPathWithTag with the tag "download", so each user's downloads sit
        // in their own folder under that tag.
        return getFileDecryptPathWithTag(filePath, userKey, "download");
    }

    /** Keeps an encrypted copy of srcPath at destPath (its folders made first). */
    public static boolean copyFileEncrypted(String srcPath, String destPath) {
        File dest = new File(destPath);
        // A destination with no parent skips mkdirs, and mkdirs' result is ignored. If the folder
        // still cannot be made, opening the output fails inside encryptFile and false comes back.
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        return encryptFilePath(srcPath, destPath);
    }

    /** Encrypts srcPath into destPath; the same path encrypts the file in place. */
    public static boolean encryptFile(String srcPath, String destPath) {
        // Unlike encryptFile(File, File), this string form goes through encryptFilePath and so
        // gets its same-path handling.
        return encryptFilePath(srcPath, destPath);
    }
}
