package unnamed;

import com.tencent.qqmail.attachment.model.Attach;
import com.tencent.qqmail.model.qmdomain.Mail;

import java.util.List;

/** Rules shared by the mail module's attachment and image downloads. */
public final class AttachUtils {

    private AttachUtils() {
    }

    /** A download request can be started only with something to fetch. */
    public static boolean isValid(AttachInfo2 info) {
        return info != null && !StringUtils2.isEmpty(info.getUrl());
    }

    /**
     * The id the downloads of one attachment share: a numeric attach id is that number, any other
     * id is reduced to 64 bits of its hash, so the same id always gives the same logic id.
     */
    public static long getLogicId(String attachId) {
        if (StringUtils2.isEmpty(attachId)) {
            return 0;
        }
        try {
            return Long.parseLong(attachId);
        } catch (NumberFormatException e) {
            return Long.parseUnsignedLong(StringUtils2.hash(attachId).substring(0, 16), 16);
        }
    }

    /** The id of the download task of a request's task key (or url): the same rule as getLogicId. */
    public static long toTaskId(String taskKey) {
        return getLogicId(taskKey);
    }

    /** Notes the mail server's CGI paths the request's url may hold. */
    public static void addCgiPaths(AttachInfo2 info, List<String> paths) {
        info.getCgiPaths().addAll(paths);
    }

    /** True when the url goes to one of the mail server's CGIs, which answers an error as JSON instead of the image. */
    public static boolean needImageHeaderCheck(AttachInfo2 info) {
        String url = info.getUrl();
        for (String path : info.getCgiPaths()) {
            if (url != null && url.contains(path)) {
                return true;
            }
        }
        return false;
    }

    public static String getDownloadUrl(AttachInfo2 info) {
        return info.getUrl();
    }

    /** A download request for an attachment (its preview url), of the given mail when there is one. */
    public static AttachInfo2 createAttachInfo(Attach attach, Mail mail, boolean autoDownload) {
        AttachInfo2 info = new AttachInfo2();
        info.setUrl(attach.getPreview() == null ? null : attach.getPreview().getUrl());
        info.setFileName(attach.getName());
        info.setAttachId(String.valueOf(attach.getHashId()));
        info.autoDownload = autoDownload;
        if (mail != null && mail.getInformation() != null) {
            info.setAccountId(mail.getInformation().getAccountId());
            info.setMailId(mail.getInformation().getId());
        }
        return info;
    }

    /** An attachment download needs something to fetch and a file name to save it under. */
    public static boolean isValidAttach(AttachInfo2 info) {
        return isValid(info) && !StringUtils2.isEmpty(info.getFileName());
    }

    /** Notes the url parts that mark an attachment download answered by the mail server. */
    public static void addDownloadKeywords(AttachInfo2 info, List<String> keywords) {
        addCgiPaths(info, keywords);
    }

    /** True when the mail server answers the download, which may answer an error instead of the file. */
    public static boolean shouldCheckHeader(AttachInfo2 info) {
        return needImageHeaderCheck(info);
    }

    /** The cookies ("name=value") as one Cookie header value. */
    public static String joinCookies(List<String> cookies) {
        return String.join("; ", cookies);
    }

    /** Where the attachment is fetched from: its download address. */
    public static String getStorageKey(AttachInfo2 info) {
        return getDownloadUrl(info);
    }

    /** The saved file's length differs from the size the server gave (a known size only). */
    public static boolean isSizeMismatch(long localSize, long serverSize) {
        return serverSize > 0 && localSize != serverSize;
    }

    /** The address an attachment downloads from (its preview address). */
    public static String getDownloadUrl(com.tencent.qqmail.attachment.model.Attach attach) {
        return attach.getPreview() == null ? null : attach.getPreview().getUrl();
    }

    /**
     * The download of an attachment into the default download folder, copied into the folder given (none: no copy)
     * once it is there: the download watchers hear its progress, its end (with the copy's path) and its failure; the
     * task is kept so that the reader can show it.
     */
    public static AttachDownloadTask createDownloadTask(final com.tencent.qqmail.attachment.model.Attach attach, final String savePath, boolean notify) {
        String dir = AppConfig2.getDefaultDownloadDir();
        final AttachDownloadTask task = new AttachDownloadTask();
        task.setUrl(getDownloadUrl(attach));
        task.setTaskKey(task.getUrl());
        task.setFileName(attach.getName());
        task.setAttachId(String.valueOf(attach.getHashId()));
        task.setAccountId(attach.getAccountId());
        task.setShowNotification(notify);
        task.setLocalPath(new java.io.File(dir, attach.getName()).getPath());
        task.setTaskId(AttachDownloadTask.generateId(attach.getAccountId(), task.getUrl(), attach.getName()));
        task.setListener(new DownloadListener2() {
            @Override
            public void onBeforeSend(String url) {
                task.setStatus(2);
            }

            @Override
            public void onProgress(String url, long downloadedSize, long fileSize) {
                task.setDownloadedSize(downloadedSize);
                task.setTotalSize(fileSize);
                moai.core.watcher.Watchers.of(com.tencent.qqmail.download.watcher.DownloadWatcher.class)
                        .onProcess(attach.getAccountId(), attach.getHashId(), downloadedSize, fileSize);
            }

            @Override
            public void onSuccess(String url, java.io.File file, String copyPath, Boolean encrypted) {
                task.setStatus(4);
                String copy = copyPath;
                if (savePath != null && !savePath.isEmpty()) {
                    attach.getPreview().setLocalPath(file.getPath());
                    attach.setIsCacheEncry(Boolean.TRUE.equals(encrypted) ? 1 : 0);
                    copy = copyToPath(attach, savePath, false)
                            ? new java.io.File(savePath, new java.io.File(attach.getName()).getName()).getPath() : null;
                }
                moai.core.watcher.Watchers.of(com.tencent.qqmail.download.watcher.DownloadWatcher.class).onSuccess(attach.getAccountId(),
                        attach.getHashId(), file.getPath(), copy == null ? "" : copy, Boolean.TRUE.equals(encrypted));
            }

            @Override
            public void onError(String url, com.tencent.moai.downloader.exception.DownloadTaskError error) {
                task.setStatus(6);
                moai.core.watcher.Watchers.of(com.tencent.qqmail.download.watcher.DownloadWatcher.class).onError(attach.getAccountId(),
                        attach.getHashId(), error);
            }
        });
        AttachDatabase.shared().saveTask(task);
        return task;
    }

    /** Copies the downloaded attachment into the folder (decrypted when it is kept encrypted); false when it is not downloaded or can't be copied. */
    public static boolean copyToPath(com.tencent.qqmail.attachment.model.Attach attach, String dir, boolean overwrite) {
        if (!attach.isExist() || dir == null) {
            return false;
        }
        java.io.File target = new java.io.File(dir, new java.io.File(attach.getName()).getName());
        if (target.exists() && !overwrite) {
            return false;
        }
        if (attach.isCacheEncry != 0) {
            return FileEncryptor.getInstance().decryptFile(attach.getPreview().getLocalPath(), target.getPath());
        }
        try {
            java.nio.file.Files.copy(new java.io.File(attach.getPreview().getLocalPath()).toPath(), target.toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
