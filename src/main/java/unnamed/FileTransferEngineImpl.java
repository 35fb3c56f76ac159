/*
 * Implements the engine's transfer calls on top of its base class's upload, FTN and download-path
 * helpers. The file-info calls upload every path in order through uploadAll, which starts each
 * upload after the previous one finishes and answers once with per-file arrays. Local-copy calls
 * look up the paths recorded for a file id and keep only those still on disk. HTTP downloads run
 * on a worker thread with the engine's OkHttp client and report back on the main thread.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.wework.common.utils.StringUtil;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.IHttpDownloadCallback;
import com.tencent.weworklocal.foundation.callback.IProgressCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The file transfer engine the app uses: uploads and downloads through the engine's conversation
 * service (WWFile / FTN), downloaded copies recorded by file id or MD5, HTTP downloads with the
 * engine's client.
 */
public class FileTransferEngineImpl extends FileTransferEngine {

    /** Answers of {@link #uploadAll}: the first failure's code (0 all done) and each file's id, key, MD5. */
    private interface UploadsDone {
        /**
         * The three arrays have one slot per input path, in the same order; a failed file's slots
         * hold "" or an empty key.
         */
        void onDone(int errorCode, String[] fileIds, byte[][] aesKeys, String[] md5s);
    }

    /** Uploads the files one after another through WWFile, then answers once for all of them. */
    private void uploadAll(final int fileType, final String[] paths, final boolean force, final UploadsDone done) {
        // A null path array gives zero files, so done answers at once with code 0 and empty
        // arrays.
        final int count = paths == null ? 0 : paths.length;
        final String[] fileIds = new String[count];
        final byte[][] aesKeys = new byte[count][];
        final String[] md5s = new String[count];
        // A one-slot array so the upload callbacks can update it; it keeps only the first non-zero
        // code, e.g. codes 0, 5, 7 give 5.
        final int[] firstError = {0};
        // An anonymous object gives the recursive next() a name; each upload's completion starts
        // the next index, so uploads never overlap and done runs after the last one.
        new Object() {
            void next(final int index) {
                if (index >= count) {
                    done.onDone(firstError[0], fileIds, aesKeys, md5s);
                    return;
                }
                // Each upload gets an empty task id and no MD5; the force flag is passed through.
                startFileUpload("", fileType, paths[index], "", "", "", "", "", false, 0, force, 0, new UploadCallback() {
                    @Override
                    public void onProgressChanged(int current, int total) {
                    }

                    @Override
                    public void onUploadCompleted(int errorCode, String fileId, byte[] aesKey, String md5) {
                        if (errorCode != 0 && firstError[0] == 0) {
                            firstError[0] = errorCode;
                        }
                        // Null ids, keys and MD5s are stored as empty values, so the arrays handed
                        // on never contain null.
                        fileIds[index] = StringUtil.nullAsEmpty(fileId);
                        aesKeys[index] = aesKey == null ? new byte[0] : aesKey;
                        md5s[index] = StringUtil.nullAsEmpty(md5);
                        next(index + 1);
                    }
                });
            }
        }.next(0);
    }

    @Override
    public void fetchFileInfos(int fileType, String[] paths, FileInfoListener listener) {
        // The non-forced form of fetchFileInfosWithFlag.
        fetchFileInfosWithFlag(fileType, paths, listener, false);
    }

    @Override
    public void fetchFileInfosWithFlag(int fileType, String[] paths, final FileInfoListener listener, boolean force) {
        uploadAll(fileType, paths, force, new UploadsDone() {
            @Override
            public void onDone(int errorCode, String[] fileIds, byte[][] aesKeys, String[] md5s) {
                if (listener != null) {
                    listener.onFileInfoListReceived(errorCode, fileIds, aesKeys, md5s);
                }
            }
        });
    }

    /**
     * Same sequential upload as fetchFileInfosWithFlag, answered through a FileInfoCallback
     * instead of a listener.
     */
    @Override
    public void queryFileInfo(int fileType, String[] paths, final FileInfoCallback callback, boolean force) {
        uploadAll(fileType, paths, force, new UploadsDone() {
            @Override
            public void onDone(int errorCode, String[] fileIds, byte[][] aesKeys, String[] md5s) {
                if (callback != null) {
                    callback.onFileInfoReceived(errorCode, fileIds, aesKeys, md5s);
                }
            }
        });
    }

    /** The first recorded copy of the file that is still on disk, or "" when there is none. */
    @Override
    public String computeFileKey(String fileId, long fileSize, boolean checkSize) {
        List<String> paths = getDownloadPaths(fileId);
        if (paths != null) {
            for (String path : paths) {
                File file = new File(path);
                // Without checkSize any regular file counts; with it the length must equal
                // fileSize exactly, so a copy of 900 bytes for a 1000-byte file is skipped.
                if (file.isFile() && (!checkSize || file.length() == fileSize)) {
                    return path;
                }
            }
        }
        return "";
    }

    /** Deletes the file's downloaded copies and forgets them. */
    @Override
    public void deleteFile(String fileId) {
        deleteDownloadFiles(fileId);
        // An empty list is stored under the id once its files are deleted; an empty id stores
        // nothing.
        if (!TextUtils.isEmpty(fileId)) {
            Md5PathStore.put(fileId, new java.util.ArrayList<String>());
        }
    }

    /** Records the path as a copy of the file when it is on disk; false when it isn't. */
    @Override
    public boolean checkFileMatch(String fileId, String path) {
        // A directory or a missing file is not recorded.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return false;
        }
        saveDownloadPath(fileId, path);
        return true;
    }

    /** Answers each file's downloaded copy ("" when none is on disk). */
    @Override
    public void queryFileStatuses(String taskId, String[] fileIds, FileStatusCallback callback) {
        // A null id array answers with empty arrays; the code passed is always 0, even when no
        // copy is found.
        String[] ids = fileIds == null ? new String[0] : fileIds;
        String[] paths = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Size is not checked here, so the 0 passed as size does not matter.
            paths[i] = computeFileKey(ids[i], 0, false);
        }
        if (callback != null) {
            callback.onFileStatusReceived(taskId, 0, ids, paths);
        }
    }

    @Override
    public void startTransfer(int fileType, String path, UploadCallback callback) {
        startFtnUpload(fileType, path, callback, false);
    }

    @Override
    public void uploadFileAsync(int fileType, String taskId, String path, String md5, long fileSize, String fileName,
                                String extra, boolean force, final IProgressCallback progressCallback,
                                final ICommonResultCallback resultCallback) {
        // Progress values are handed through as they come; only the completion code reaches
        // resultCallback.
        startFileUpload(taskId, fileType, path, "", "", "", "", md5, false, 0, force, 0, new UploadCallback() {
            @Override
            public void onProgressChanged(int current, int total) {
                if (progressCallback != null) {
                    progressCallback.onProgress(current, total);
                }
            }

            @Override
            public void onUploadCompleted(int errorCode, String fileId, byte[] aesKey, String fileMd5) {
                if (resultCallback != null) {
                    resultCallback.onResult(errorCode);
                }
            }
        });
    }

    /**
     * Fetches the address into savePath on a worker thread; both callbacks answer on the main thread
     * (0 done, else the HTTP code, or -1 when it could not be fetched).
     */
    @Override
    public void startHttpDownload(final String url, final String savePath, long fileSize, String md5, String fileName,
                                  final String userData, String extra, boolean force,
                                  final IHttpDownloadCallback callback, final ResultListener resultListener) {
        // The blocking OkHttp call must not run on the main thread, so the whole fetch goes to a
        // worker.
        ThreadUtil.postToWorker(new Runnable() {
            @Override
            public void run() {
                int code;
                // try-with-resources closes the response, and with it the body, on every path.
                try (Response response = httpClient.newCall(new Request.Builder().url(url).build()).execute()) {
                    // isSuccessful means a 2xx status; anything else, e.g. 404, becomes the result
                    // code and no file is written.
                    if (response.isSuccessful()) {
                        File file = new File(savePath);
                        // Missing parent folders are created; if that fails, opening the output
                        // stream throws and the result is -1.
                        if (file.getParentFile() != null) {
                            file.getParentFile().mkdirs();
                        }
                        try (InputStream in = response.body().byteStream();
                             FileOutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }
                        }
                        code = 0;
                    } else {
                        code = response.code();
                    }
                } catch (Exception e) {
                    RuntimeLogger.logWarn(logTag, "startHttpDownload ", url, e);
                    code = -1;
                }
                final int result = code;
                // Both listeners are called on the main thread, each only if set; resultListener's
                // last argument is always 0.
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(result, userData, savePath);
                        }
                        if (resultListener != null) {
                            resultListener.onResultReceived(url, savePath, result, 0);
                        }
                    }
                });
            }
        });
    }
}
