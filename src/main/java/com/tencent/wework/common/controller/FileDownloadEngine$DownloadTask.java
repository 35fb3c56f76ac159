/*
 * Runs one download on whichever thread executes it. run looks up the address, signs the request
 * with the current corp's headers and streams the body through writeBody into the plain file. It
 * then copies that file encrypted to its destination and reports the result through the engine.
 * The fields are final, are set once in the constructor and are only read afterwards, so a built
 * task can be handed to another thread. Progress goes out from writeBody on the executing thread
 * while the body is read.
 */
package com.tencent.wework.common.controller;

import android.text.TextUtils;

import com.tencent.wework.common.encript.WwFileCrypto;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.api.callback.IFtnDownloadCallback;
import com.tencent.wework.foundation.model.pb.Corpinfo;
import com.tencent.weworklocal.foundation.logic.ConversationService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.CorpManager;
import unnamed.FileTransferEngine;
import unnamed.Logger3;

/**
 * A file download over HTTP from the file server (FileDownloadEngine.getFileUrl): the body is written
 * in plain form to cachePath with progress reports, then kept encrypted at filePath, and the plain copy
 * is removed. The result goes to the callback: 0 and filePath; ConversationService.ERROR_NOT_FOUND when
 * there is no server or the server has no such file (404); ERROR_IO for any other failure.
 */
public class FileDownloadEngine$DownloadTask implements Runnable {
    private static final String TAG = "FileDownloadEngine";

    final FileDownloadEngine engine;
    final String cachePath;
    final String fileId;
    final String fileName;
    final String downloadKey;
    final long fileTotalSize;
    final IFtnDownloadCallback callback;
    final String extraKey;
    final String sizeFlag;
    final FileTransferEngine.ResultListener progressListener;
    final String filePath;
    final byte[] fileValidateKey;
    final byte[] fileUtrackToken;
    final byte[] normalFlag;

    public FileDownloadEngine$DownloadTask(FileDownloadEngine engine, String cachePath, String fileId, String fileName,
            String downloadKey, long fileTotalSize, IFtnDownloadCallback callback, String extraKey, String sizeFlag,
            FileTransferEngine.ResultListener progressListener, String filePath, byte[] fileValidateKey,
            byte[] fileUtrackToken, byte[] normalFlag) {
        this.engine = engine;
        this.cachePath = cachePath;
        this.fileId = fileId;
        this.fileName = fileName;
        this.downloadKey = downloadKey;
        this.fileTotalSize = fileTotalSize;
        this.callback = callback;
        this.extraKey = extraKey;
        this.sizeFlag = sizeFlag;
        this.progressListener = progressListener;
        this.filePath = filePath;
        this.fileValidateKey = fileValidateKey;
        this.fileUtrackToken = fileUtrackToken;
        this.normalFlag = normalFlag;
    }

    @Override
    public void run() {
        // An empty address means no file server is known for this file, so it is reported as not
        // found without sending any request.
        String url = FileDownloadEngine.getFileUrl(fileId, fileName);
        if (TextUtils.isEmpty(url)) {
            Logger3.warn(TAG, "DownloadTask no file server for ", fileId);
            FileDownloadEngine.dispatchOnResult(engine, callback, ConversationService.ERROR_NOT_FOUND, filePath);
            return;
        }
        // The sign headers are computed from this exact address and the current corp config, which
        // is why they are added only after the address is fixed.
        Corpinfo.CorpConfig corpConfig = CorpManager.get().getCurrentCorpInfo();
        Request.Builder request = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : FileDownloadEngine.getFileDownloadSignHeaders(url, corpConfig).entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        // This file holds the unencrypted bytes until the deletion below.
        File plain = new File(cachePath);
        int state;
        // try-with-resources closes the response and its body on every path out of this block.
        try (Response response = FileTransferEngine.getInstance().httpClient.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                Logger3.warn(TAG, "DownloadTask http ", response.code(), url);
                // For example, a 404 gives ERROR_NOT_FOUND, while a 403 or a 500 gives ERROR_IO.
                state = response.code() == 404 ? ConversationService.ERROR_NOT_FOUND : ConversationService.ERROR_IO;
            } else {
                writeBody(response.body(), plain);
                // The encrypted copy is made only after writeBody returns, so a body cut off
                // mid-stream throws before it and never reaches filePath.
                state = WwFileCrypto.copyFileEncrypted(plain.getAbsolutePath(), filePath) ? 0 : ConversationService.ERROR_IO;
            }
        } catch (Exception e) {
            Logger3.warn(TAG, "DownloadTask ", url, e);
            state = ConversationService.ERROR_IO;
        }
        // This runs after success and after a caught failure alike, so the unencrypted copy is
        // gone before the result is dispatched.
        FileUtil.deleteFile(plain.getAbsolutePath());
        FileDownloadEngine.dispatchOnResult(engine, callback, state, filePath);
    }

    private void writeBody(ResponseBody body, File plain) throws Exception {
        // OkHttp gives -1 when the length is unknown, and 0 for an empty body; in both cases the
        // size the caller passed in is used instead.
        long total = body.contentLength() > 0 ? body.contentLength() : fileTotalSize;
        // This creates any missing cache directories so that FileOutputStream can create the file.
        if (plain.getParentFile() != null) {
            plain.getParentFile().mkdirs();
        }
        byte[] buffer = new byte[16 * 1024];
        long done = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(plain)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // Progress goes on as ints, like the engine's: totals past the int range are rescaled.
                int current = total > Integer.MAX_VALUE ? (int) (done * 1.0F / total * Integer.MAX_VALUE) : (int) done;
                // For example, with total 3,000,000,000 and done 1,500,000,000, current comes to
                // about 1,073,741,824 against a whole of 2,147,483,647, which is still one half.
                // Below the int range, both values pass through unchanged.
                int whole = total > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) total;
                // This fires once per read, which is at most 16 KiB of progress each time.
                FileDownloadEngine.dispatchDownloadProgress(engine, progressListener, current, whole, fileId, downloadKey);
            }
        }
    }
}
