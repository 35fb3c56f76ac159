package com.tencent.weworklocal.foundation.logic;

import stubs.engine.EngineStore;

/**
 * The engine's file rules over the engine store: the corp's white list of members who may open confidential
 * (stop-forward) files as ordinary ones (setting "file.confidentialWhiteList", vids separated by commas).
 */
public class FileService {
    private static final FileService INSTANCE = new FileService();

    public static FileService getService() {
        return INSTANCE;
    }

    /** Whether the signed-in account ("account.vid") is on the confidential-file white list. */
    public boolean isVidInConfidentialWhiteList() {
        String vid = EngineStore.get().getSetting("account.vid", "");
        if (vid.isEmpty()) {
            return false;
        }
        for (String listed : EngineStore.get().getSetting("file.confidentialWhiteList", "").split(",")) {
            if (vid.equals(listed.trim())) {
                return true;
            }
        }
        return false;
    }

    /** Downloads a CDN file to param.filePath; the result callback gets the error code (0: done) and the file id. */
    public void CdnDownloadFileToPath(com.tencent.wework.foundation.model.pb.WwFile.CdnDownloadParam param,
                                      com.tencent.wework.foundation.api.callback.IFtnDownloadCallback callback,
                                      com.tencent.wework.foundation.api.callback.IFtnProgressCallback progress) {
        com.tencent.wework.foundation.model.pb.WwFile.WWFileParam file = new com.tencent.wework.foundation.model.pb.WwFile.WWFileParam();
        file.fileId = param.fileId.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        file.fileAes = param.aesKey;
        file.fileSize = param.fileSize;
        file.filePath = param.filePath.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        file.encryptKey = param.encryptKey;
        file.randomKey = param.randomKey;
        file.sessionId = param.sessionId;
        download(param.fileId, file, callback, progress);
    }

    /** Downloads an FTN file (by url) to param.filePath; the result callback gets the error code and the file id. */
    public void FtnDownloadFileToPath(com.tencent.wework.foundation.model.pb.WwFile.FtnDownloadParam param,
                                      com.tencent.wework.foundation.api.callback.IFtnDownloadCallback callback,
                                      com.tencent.wework.foundation.api.callback.IFtnProgressCallback progress) {
        com.tencent.wework.foundation.model.pb.WwFile.WWFileParam file = new com.tencent.wework.foundation.model.pb.WwFile.WWFileParam();
        file.fileId = param.fileId.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        file.fileUrl = param.fileUrl.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        file.fileSize = param.fileSize;
        file.filePath = param.filePath.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        file.fileAes = param.encryptKey;
        download(param.fileId, file, callback, progress);
    }

    private void download(final String fileId, com.tencent.wework.foundation.model.pb.WwFile.WWFileParam file,
                          final com.tencent.wework.foundation.api.callback.IFtnDownloadCallback callback,
                          com.tencent.wework.foundation.api.callback.IFtnProgressCallback progress) {
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService()
                .WWFileDownloadFileToPath(com.google.protobuf.nano.MessageNano.toByteArray(file), (code, data) -> {
                    if (callback != null) {
                        callback.onResult(code, fileId);
                    }
                }, progress);
    }
}
