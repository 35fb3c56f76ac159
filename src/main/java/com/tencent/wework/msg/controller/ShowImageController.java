package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.common.controller.FileDownloadEngine;
import com.tencent.wework.common.controller.PreviewFileParems$Param;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.weworklocal.foundation.model.Mail;

/**
 * Opens pictures and videos full screen: a viewer for the file's type gets the file, with the message
 * (or mail attachment) it came in as extras. As a screen it is the app's own viewer: it hosts
 * ShowImageFragment with its intent's extras as the fragment's arguments.
 */
public class ShowImageController extends SuperActivity {
    public ShowImageController() {
    }

    static Intent viewIntent(String path, String kind) {
        String mime = FileDownloadEngine.getMimeType(FileUtil.getFileExtName(path));
        if (mime == null || !mime.startsWith(kind + "/")) {
            mime = kind + "/*";
        }
        return FileUtil.getViewIntent(path, mime);
    }

    private static Intent withMessage(Intent intent, long conversationId, long messageId, long messageSubId, int fromType) {
        intent.putExtra("extra_related_conv_id", conversationId);
        intent.putExtra("extra_related_message_id", messageId);
        intent.putExtra("extra_related_message_sub_id", messageSubId);
        intent.putExtra("extra_from_type", fromType);
        return intent;
    }

    public static boolean showImage(String path, String thumbPath, boolean local) {
        return WwUtil.startActivitySafely(viewIntent(path, "image"));
    }

    public static boolean showImageWithIntent(Activity activity, String path, long conversationId, long messageId,
            long messageRemoteId, long messageSubId, int fromType, Intent extras) {
        Intent intent = withMessage(viewIntent(path, "image"), conversationId, messageId, messageSubId, fromType);
        intent.putExtra("extra_related_message_remote_id", messageRemoteId);
        if (extras != null && extras.getExtras() != null) {
            intent.putExtras(extras.getExtras());
        }
        return WwUtil.startActivitySafely(activity, -1, intent, false);
    }

    public static boolean showImageByParam(PreviewFileParems$Param param) {
        Intent intent = withMessage(viewIntent(param.filePath, "image"), param.conversationId, param.messageId,
                param.messageSubId, param.fromType);
        return WwUtil.startActivitySafely(intent);
    }

    public static boolean showImageForResult(PreviewFileParems$Param param, Activity activity, int requestCode) {
        Intent intent = withMessage(viewIntent(param.filePath, "image"), param.conversationId, param.messageId,
                param.messageSubId, param.fromType);
        return WwUtil.startActivitySafely(activity, requestCode, intent, false);
    }

    /** Plays the video (or audio) file; thumbPath is its poster, the sizes and watermark go along. */
    public static boolean showVideo(String thumbPath, String path, long playSeconds, long fileSize, int fromType,
            boolean openWaterMask, long conversationId, long messageId, PreviewFileParems$Param param) {
        String kind = FileUtil.getFileType(path) == FileUtil.FileType.audio ? "audio" : "video";
        Intent intent = withMessage(viewIntent(path, kind), conversationId, messageId,
                param == null ? 0 : param.messageSubId, fromType);
        intent.putExtra("extra_video_thumb", thumbPath);
        intent.putExtra("extra_video_size", fileSize);
        intent.putExtra("extra_open_watermark", openWaterMask);
        return WwUtil.startActivitySafely(intent);
    }

    public static boolean showMailImage(Mail mail, int attachIndex, String path) {
        Intent intent = viewIntent(path, "image");
        intent.putExtra("extra_mail_attach_index", attachIndex);
        return WwUtil.startActivitySafely(intent);
    }

    public static boolean showMailVideo(Mail mail, int attachIndex, String path, String thumbPath, String playPath,
            long playSeconds, long fileSize, int fromType, boolean openWaterMask, long conversationId, long messageId) {
        Intent intent = withMessage(viewIntent(playPath, "video"), conversationId, messageId, 0, fromType);
        intent.putExtra("extra_mail_attach_index", attachIndex);
        intent.putExtra("extra_video_thumb", thumbPath);
        intent.putExtra("extra_open_watermark", openWaterMask);
        return WwUtil.startActivitySafely(intent);
    }

    /**
     * The viewer of a list of pictures (urls or paths), opened at index (the first for a negative one), with
     * where it was opened from.
     */
    public static Intent buildIntent(String[] urls, int index, int fromType) {
        int at = index < 0 || index >= urls.length ? 0 : index;
        Intent intent = viewIntent(urls.length == 0 ? "" : urls[at], "image");
        intent.putExtra("extra_image_urls", urls);
        intent.putExtra("extra_image_index", at);
        intent.putExtra("extra_from_type", fromType);
        return intent;
    }

    // ---- the app's own viewer screen (hosts ShowImageFragment) ----

    private android.widget.FrameLayout container;

    @Override
    public android.view.View initLayout(android.view.LayoutInflater inflater) {
        container = new android.widget.FrameLayout(this);
        container.setId(android.R.id.widget_frame);
        return container;
    }

    /** The viewer fragment, with the intent's extras as its arguments. */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        ShowImageFragment fragment = new ShowImageFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitNow();
    }

    /**
     * The viewer of a conversation's pictures opened at one message (conversation, local id, remote
     * id, sub index); fromType tells where it was opened (1 the chat). It pages through the pictures
     * and videos of the conversation the message manager holds.
     */
    public static Intent obtainIntentByImageMsgId(long conversationId, long messageId, long remoteId, long subId, int fromType) {
        Intent intent = new Intent(WwUtil.appContext, ShowImageController.class);
        intent.putExtra("image_conversation_id", conversationId);
        intent.putExtra("image_message_id", messageId);
        intent.putExtra("image_message_remote_id", remoteId);
        intent.putExtra("image_message_subid", subId);
        intent.putExtra("launch_action_type", 1);
        intent.putExtra("image_message_from_type", fromType);
        intent.putExtra("has_top_bar", true);
        return intent;
    }

    public static boolean openByImageMsgId(long conversationId, long messageId, long remoteId, long subId, int fromType) {
        return WwUtil.startActivitySafely(obtainIntentByImageMsgId(conversationId, messageId, remoteId, subId, fromType));
    }

    // ---- the viewer as the message module's API (MsgApiImpl) opens it ----

    /** The viewer over pictures at addresses or local paths, opened at startIndex; fromType tells where from. */
    public static Intent obtainIntentByImagePath(String[] paths, int startIndex, int fromType) {
        Intent intent = new Intent(WwUtil.appContext, ShowImageController.class);
        intent.putExtra("image_url_array", paths == null ? new String[0] : paths);
        intent.putExtra("image_url_array_init_index", paths == null || startIndex < 0 || startIndex >= paths.length ? 0 : startIndex);
        intent.putExtra("image_message_from_type", fromType);
        intent.putExtra("has_top_bar", true);
        return intent;
    }

    public static boolean startByImagePath(String[] paths, int startIndex) {
        return paths != null && paths.length > 0 && WwUtil.startActivitySafely(obtainIntentByImagePath(paths, startIndex, 1));
    }

    /** The same with the pictures' thumbnails (shown while the pictures load: the viewer loads each itself). */
    public static boolean startByImagePath(String[] paths, String[] thumbnails, int startIndex, int fromType, boolean retry) {
        return paths != null && paths.length > 0 && WwUtil.startActivitySafely(obtainIntentByImagePath(paths, startIndex, fromType));
    }

    /** One picture at a path (or an address). */
    public static boolean startByImagePath(String path, String thumbnail, boolean local) {
        return !android.text.TextUtils.isEmpty(path) && startByImagePath(new String[]{path}, 0);
    }

    /** One picture at an address. */
    public static boolean showUrlImage(String url, String thumbnail, boolean local) {
        return startByImagePath(url, thumbnail, local);
    }

    /** A local picture of a message (conversation, message, sub index). */
    public static boolean openByImagePath(String path, long conversationId, long messageId, long subId, int fromType) {
        Intent intent = new Intent(WwUtil.appContext, ShowImageController.class);
        intent.putExtra("image_message_local_url", path);
        intent.putExtra("image_conversation_id", conversationId);
        intent.putExtra("image_message_id", messageId);
        intent.putExtra("image_message_subid", subId);
        intent.putExtra("image_message_from_type", fromType);
        intent.putExtra("has_top_bar", true);
        return WwUtil.startActivitySafely(intent);
    }

    /** The viewer over pages staged in ImageDataListBuilder (launch type 2), opened at startIndex. */
    public static Intent obtainIntentByImageFileIdData(java.util.List<unnamed.ImageDataItem> items, int startIndex) {
        return obtainIntentByImagePathOrVideoId(items, startIndex, 1);
    }

    public static Intent obtainIntentByImagePathOrVideoId(java.util.List<unnamed.ImageDataItem> items, int startIndex, int fromType) {
        unnamed.ImageDataListBuilder.getInstance().setDataList(items, 2);
        Intent intent = new Intent(WwUtil.appContext, ShowImageController.class);
        intent.putExtra("launch_action_type", 2);
        intent.putExtra("image_url_array_init_index", items == null || startIndex < 0 || startIndex >= items.size() ? 0 : startIndex);
        intent.putExtra("image_message_from_type", fromType);
        intent.putExtra("has_top_bar", true);
        return intent;
    }

    /** Pictures known by file id (a record's), opened at index. */
    public static Intent obtainIntentByFileIds(String[] fileIds, int index, boolean supportSendMessage) {
        return obtainIntentByImageFileIdData(unnamed.ImageDataListBuilder.fromFileIds(
                fileIds == null ? new java.util.ArrayList<String>() : java.util.Arrays.asList(fileIds), 1, 0, 0), index);
    }

    /** A video at a local path (its id on the file server, length and size known). */
    public static boolean launchByVideoPath(String path, String videoId, long length, long size, int fromType) {
        Intent intent = new Intent(WwUtil.appContext, ShowImageController.class);
        intent.putExtra("video_path", path);
        intent.putExtra("video_id", videoId);
        intent.putExtra("file_length", size);
        intent.putExtra("image_message_from_type", fromType);
        intent.putExtra("has_top_bar", true);
        return WwUtil.startActivitySafely(intent);
    }

    /**
     * The viewer of a conversation's pictures opened at one message: the same order of values as
     * obtainIntentByImageMsgId (conversation, local id, remote id, sub index, where from).
     */
    public static Intent obtainIntentByMsgId(long conversationId, long messageId, long remoteId, long subId, int fromType) {
        return obtainIntentByImageMsgId(conversationId, messageId, remoteId, subId, fromType);
    }

    /**
     * One local picture of a message (local id, sub index; the time is not shown by the viewer), with
     * where it was opened from; extras (may be null) go along.
     */
    public static Intent obtainIntentByPath(android.content.Context context, String path, long messageId, long subId,
            long conversationId, long date, int fromType, Intent extras) {
        Intent intent = new Intent(context == null ? WwUtil.appContext : context, ShowImageController.class);
        intent.putExtra("image_message_local_url", path);
        intent.putExtra("image_conversation_id", conversationId);
        intent.putExtra("image_message_id", messageId);
        intent.putExtra("image_message_subid", subId);
        intent.putExtra("image_message_from_type", fromType);
        intent.putExtra("has_top_bar", true);
        if (extras != null && extras.getExtras() != null) {
            intent.putExtras(extras.getExtras());
        }
        return intent;
    }

    /**
     * A page's pictures (a web page's preview call): the addresses, opened at index, loaded with the
     * page's request headers (JSON), the menu items the page hides, and its watermark choice.
     */
    public static boolean openFromJsApi(String[] hidePreviewMenuList, String[] urls, String requestHeaders, int index,
            int fromType, boolean openWaterMask) {
        if (urls == null || urls.length == 0) {
            return false;
        }
        Intent intent = obtainIntentByImagePath(urls, index, fromType);
        intent.putExtra("extra_hide_preview_menu_list", hidePreviewMenuList);
        intent.putExtra("request_header", requestHeaders);
        intent.putExtra("open_water_mask", openWaterMask);
        intent.putExtra("is_from_jsapi", true);
        return WwUtil.startActivitySafely(intent);
    }

    /**
     * A video at a local path from a message (conversation, local id, sub index), its poster shown while it
     * loads; the encrypted size goes along (the viewer has no switch for hideDownload or the encryption type).
     */
    public static boolean startByVideoPath(String path, String thumbPath, long conversationId, long messageId, int subId,
            boolean hideDownload, long encryptSize, long encryptType, PreviewFileParems$Param param) {
        if (android.text.TextUtils.isEmpty(path)) {
            return false;
        }
        Intent intent = new Intent(WwUtil.appContext, ShowImageController.class);
        intent.putExtra("video_path", path);
        intent.putExtra("image_message_local_url", thumbPath);
        intent.putExtra("image_conversation_id", conversationId);
        intent.putExtra("image_message_id", messageId);
        intent.putExtra("image_message_subid", (long) subId);
        intent.putExtra("file_encrypt_length", encryptSize);
        intent.putExtra("image_message_from_type", param == null ? 1 : param.fromType);
        intent.putExtra("has_top_bar", true);
        return WwUtil.startActivitySafely(intent);
    }

    /**
     * A file-server picture whose pages were staged in ImageDataListBuilder (launch type 2): its file ids
     * (full, middle, thumbnail), sizes, keys, the message it came in and where it was opened from.
     */
    public static Intent buildFileImageIntent(String fileId, String midThumbnailFileId, String thumbnailFileId, long size,
            long encryptSize, String aesKey, boolean hasHd, long conversationId, long messageId, int subId, int contentType,
            byte[] encryptKey, byte[] randomKey, byte[] sessionId, byte[] md5, int fromType, boolean secret) {
        Intent intent = new Intent(WwUtil.appContext, ShowImageController.class);
        intent.putExtra("launch_action_type", 2);
        intent.putExtra("image_id", fileId);
        intent.putExtra("midthumbnail_fileid", midThumbnailFileId);
        intent.putExtra("thumbnail_fileid", thumbnailFileId);
        intent.putExtra("file_length", size);
        intent.putExtra("file_encrypt_length", encryptSize);
        intent.putExtra("file_aeskey", aesKey == null ? null : aesKey.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        intent.putExtra("image_has_hd", hasHd);
        intent.putExtra("image_conversation_id", conversationId);
        intent.putExtra("image_message_id", messageId);
        intent.putExtra("image_message_subid", (long) subId);
        intent.putExtra("file_contenttype", contentType);
        intent.putExtra("file_encryptkey", encryptKey);
        intent.putExtra("file_randomkey", randomKey);
        intent.putExtra("file_sessionid", sessionId);
        intent.putExtra("image_message_from_type", fromType);
        intent.putExtra("is_secret", secret);
        intent.putExtra("has_top_bar", true);
        return intent;
    }

    // ---- the rest of the viewer's launchers the message module's API (MsgApiImpl) calls ----

    /** The viewer's intent with the extras every launcher below gives: where from, and the top bar. */
    private static Intent viewerIntent(android.content.Context context, int fromType) {
        Intent intent = new Intent(context == null ? WwUtil.appContext : context, ShowImageController.class);
        intent.putExtra("image_message_from_type", fromType);
        intent.putExtra("has_top_bar", true);
        return intent;
    }

    private static void putFileKeys(Intent intent, long size, long encryptSize, byte[] aesKey, int contentType,
            byte[] encryptKey, byte[] randomKey, byte[] sessionId) {
        intent.putExtra("file_length", size);
        intent.putExtra("file_encrypt_length", encryptSize);
        intent.putExtra("file_aeskey", aesKey);
        intent.putExtra("file_contenttype", contentType);
        intent.putExtra("file_encryptkey", encryptKey);
        intent.putExtra("file_randomkey", randomKey);
        intent.putExtra("file_sessionid", sessionId);
    }

    /**
     * A video: its poster (preview picture), its id on the file server, its address or local file, its
     * thumbnail's file id, sizes and keys, the message type, where it was opened from and whether it is
     * secret. Given a video path and no poster, the video pages staged in ImageDataListBuilder (launch type 5)
     * are paged instead.
     */
    public static Intent obtainVideoIntent(android.content.Context context, String previewPath, String videoId, String videoPath,
            String thumbnailFileId, long size, long encryptSize, byte[] aesKey, int contentType, int fromType,
            byte[] encryptKey, byte[] randomKey, byte[] sessionId, boolean secret) {
        Intent intent = viewerIntent(context, fromType);
        if (!android.text.TextUtils.isEmpty(videoPath) && android.text.TextUtils.isEmpty(previewPath)) {
            intent.putExtra("launch_action_type", 5);
        }
        if (!android.text.TextUtils.isEmpty(previewPath)) {
            intent.putExtra("image_message_local_url", previewPath);
        }
        if (!android.text.TextUtils.isEmpty(videoPath)) {
            intent.putExtra("video_path", videoPath);
        }
        intent.putExtra("video_id", videoId == null ? "" : videoId);
        intent.putExtra("thumbnail_fileid", thumbnailFileId);
        putFileKeys(intent, size, encryptSize, aesKey, contentType, encryptKey, randomKey, sessionId);
        intent.putExtra("is_secret", secret);
        return intent;
    }

    /** The same video viewer (the message module's name for it). */
    public static Intent buildVideoIntent(android.content.Context context, String previewPath, String videoId, String videoPath,
            String thumbnailFileId, long size, long encryptSize, byte[] aesKey, int contentType, int fromType,
            byte[] encryptKey, byte[] randomKey, byte[] sessionId, boolean secret) {
        return obtainVideoIntent(context, previewPath, videoId, videoPath, thumbnailFileId, size, encryptSize, aesKey,
                contentType, fromType, encryptKey, randomKey, sessionId, secret);
    }

    /** A file-server video (collection): poster, file id, thumbnail file id, sizes, keys, message type, where from. */
    public static boolean launchByVideoId(String previewPath, String videoId, String thumbnailFileId, long size, long encryptSize,
            byte[] aesKey, int contentType, int fromType, byte[] encryptKey, byte[] randomKey, byte[] sessionId) {
        return !android.text.TextUtils.isEmpty(videoId) && WwUtil.startActivitySafely(obtainVideoIntent(null, previewPath, videoId,
                null, thumbnailFileId, size, encryptSize, aesKey, contentType, fromType, encryptKey, randomKey, sessionId, false));
    }

    /**
     * A file-server video by id with its file name (fileName's bytes) among the keys; saas picks the SaaS
     * message's page, silentPlay starts it muted.
     */
    public static boolean startByVideoId(String previewPath, String videoId, String thumbnailFileId, String fileName, long size,
            long encryptSize, byte[] aesKey, int contentType, int fromType, byte[] encryptKey, byte[] randomKey, byte[] sessionId,
            boolean saas, boolean silentPlay) {
        if (android.text.TextUtils.isEmpty(videoId)) {
            return false;
        }
        Intent intent = obtainVideoIntent(null, previewPath, videoId, null, thumbnailFileId, size, encryptSize, aesKey, contentType,
                fromType, encryptKey, randomKey, sessionId, false);
        intent.putExtra("file_name", fileName);
        intent.putExtra("is_saas_message", saas);
        intent.putExtra("video_silent_play", silentPlay);
        return WwUtil.startActivitySafely(intent);
    }

    /** An audio file on the file server: played by the viewer's video page (the file name tells its kind). */
    public static boolean openByAudioId(String previewPath, String fileId, String thumbnailFileId, String fileName, long size,
            long encryptSize, byte[] aesKey, int contentType, int fromType, byte[] encryptKey, byte[] randomKey, byte[] sessionId) {
        return startByVideoId(previewPath, fileId, thumbnailFileId, fileName, size, encryptSize, aesKey, contentType, fromType,
                encryptKey, randomKey, sessionId, false, false);
    }

    /**
     * A collected video (favourites): the collection item's id and unique key (the video's file id), its size,
     * keys (the item's auth data as the AES key) and where it is opened from; the viewer's video page shows
     * no conversation, duration or chat kind, so those stay with the caller.
     */
    public static Intent obtainVideoPreviewIntent(android.content.Context context, String conversationId, String collectId,
            String uniqueKey, String duration, long size, long encryptSize, byte[] authData, int peerType, int fromType,
            byte[] encryptKey, byte[] randomKey, byte[] sessionId, boolean secret) {
        Intent intent = obtainVideoIntent(context, null, uniqueKey, null, null, size, encryptSize, authData, 0, fromType,
                encryptKey, randomKey, sessionId, secret);
        intent.putExtra("object_id", collectId);
        return intent;
    }

    /**
     * A file-server picture: its file id, middle and small thumbnails' ids, message (local id, sub index),
     * a local copy, whether the original exists, the time, size, where from, message type, the keys of the
     * four sizes (the original's, else the largest's, fetch it) and whether the top bar shows.
     */
    public static Intent obtainIntentByFileId(String imageId, String midThumbnailFileId, String thumbnailFileId, long messageId,
            long subId, String filePath, boolean hasHd, long date, long fileSize, int fromType, int contentType, byte[] thumbKey,
            byte[] midKey, byte[] largeKey, byte[] originalKey, int compressType, boolean hasTopBar) {
        Intent intent = viewerIntent(null, fromType);
        intent.putExtra("launch_action_type", 4);
        intent.putExtra("image_id", imageId);
        intent.putExtra("midthumbnail_fileid", midThumbnailFileId);
        intent.putExtra("thumbnail_fileid", thumbnailFileId);
        intent.putExtra("image_message_id", messageId);
        intent.putExtra("image_message_subid", subId);
        if (!android.text.TextUtils.isEmpty(filePath)) {
            intent.putExtra("image_message_local_url", filePath);
        }
        intent.putExtra("image_has_hd", hasHd);
        intent.putExtra("file_length", fileSize);
        intent.putExtra("file_contenttype", contentType);
        byte[] key = originalKey != null && originalKey.length > 0 ? originalKey
                : largeKey != null && largeKey.length > 0 ? largeKey : midKey != null && midKey.length > 0 ? midKey : thumbKey;
        intent.putExtra("file_aeskey", key);
        intent.putExtra("has_top_bar", hasTopBar);
        return intent;
    }

    /** The same picture viewer by file id (the message module's other name for it, same values). */
    public static Intent obtainIntentByImageFileId(String imageId, String midThumbnailFileId, String thumbnailFileId, long messageId,
            long subId, String filePath, boolean hasHd, long date, long fileSize, int fromType, int contentType, byte[] thumbKey,
            byte[] midKey, byte[] largeKey, byte[] originalKey, int compressType, boolean hasTopBar) {
        return obtainIntentByFileId(imageId, midThumbnailFileId, thumbnailFileId, messageId, subId, filePath, hasHd, date,
                fileSize, fromType, contentType, thumbKey, midKey, largeKey, originalKey, compressType, hasTopBar);
    }

    /** A file-server picture of a message, started at once (same values as buildFileImageIntent, AES key as bytes). */
    public static boolean openByImageFileId(String fileId, String midThumbnailFileId, String thumbnailFileId, long size,
            long encryptSize, byte[] aesKey, boolean hasHd, long conversationId, long messageId, int subId, int contentType,
            byte[] encryptKey, byte[] randomKey, byte[] sessionId, int fromType, boolean secret) {
        if (android.text.TextUtils.isEmpty(fileId) && android.text.TextUtils.isEmpty(midThumbnailFileId)) {
            return false;
        }
        Intent intent = viewerIntent(null, fromType);
        intent.putExtra("launch_action_type", 4);
        intent.putExtra("image_id", fileId);
        intent.putExtra("midthumbnail_fileid", midThumbnailFileId);
        intent.putExtra("thumbnail_fileid", thumbnailFileId);
        intent.putExtra("image_has_hd", hasHd);
        intent.putExtra("image_conversation_id", conversationId);
        intent.putExtra("image_message_id", messageId);
        intent.putExtra("image_message_subid", (long) subId);
        putFileKeys(intent, size, encryptSize, aesKey, contentType, encryptKey, randomKey, sessionId);
        intent.putExtra("is_secret", secret);
        return WwUtil.startActivitySafely(intent);
    }

    /**
     * Pictures known by file id (a record's), opened at index, with a bottom button: its title and what it
     * does with the page shown (null: no button); hideDownload hides the save item of the page's menu.
     */
    public static Intent obtainIntentByImageFileIds(String[] fileIds, int index, String buttonTitle,
            unnamed.ImageDataFunction<unnamed.ImageDataItem, Activity> buttonAction, boolean hideDownload) {
        Intent intent = obtainIntentByFileIds(fileIds, index, false);
        if (buttonAction != null) {
            intent.putExtra("bottom_btn_title", buttonTitle == null ? "" : buttonTitle);
            com.tencent.wework.common.intent.PendingMethod.putExtra(intent, "bottom_btn_action_callback", buttonAction);
        }
        if (hideDownload) {
            intent.putExtra("extra_hide_preview_menu_list", new String[]{"previewMenuItem:saveImage"});
        }
        return intent;
    }

    /**
     * A picture of a message at a local path (or an address): uri is the message's local id, subId its
     * sub index; extras (may be null) go along; flag holds intent flags for the start.
     */
    public static boolean launchByImagePath(android.content.Context context, String path, long messageId, long subId,
            long fromType, long conversationId, int flag, Intent extras) {
        if (android.text.TextUtils.isEmpty(path)) {
            return false;
        }
        Intent intent = obtainIntentByPath(context, path, messageId, subId, conversationId, 0L, (int) fromType, extras);
        intent.addFlags(flag);
        return WwUtil.startActivitySafely(context, -1, intent, false);
    }

    /**
     * A picture or video a WeChat contact (senderId) sent in a conversation: its page data, its position among
     * the conversation's pictures and how many there are (the index shows when more than one), and whether
     * the save item shows. The viewer shows the one page; the sender is not shown.
     */
    public static boolean launchByWechatData(long conversationId, long senderId, int position,
            com.tencent.wework.msg.api.WechatImageData imageData, com.tencent.wework.msg.api.WechatVideoData videoData,
            int imageCount, boolean showSave) {
        if (imageData == null && videoData == null) {
            return false;
        }
        Intent intent = viewerIntent(null, 1);
        intent.putExtra("image_conversation_id", conversationId);
        intent.putExtra("image_url_array_init_index", position < 0 ? 0 : position);
        intent.putExtra("wechat_image_data", imageData);
        intent.putExtra("wechat_video_data", videoData);
        intent.putExtra("show_index", imageCount > 1);
        if (!showSave) {
            intent.putExtra("extra_hide_preview_menu_list", new String[]{"previewMenuItem:saveImage"});
        }
        return WwUtil.startActivitySafely(intent);
    }

    /**
     * A WeChat picture or video of a message: the page data, the poster, the video's preview picture and
     * address, the message, the file's keys (key, encrypted size, key type, iv), its name, an extra, and
     * whether the save item shows.
     */
    public static boolean startByWechatData(com.tencent.wework.msg.api.WechatImageData imageData,
            com.tencent.wework.msg.api.WechatVideoData videoData, String thumbPath, String videoPreviewUrl, String videoUrl,
            String fileId, long messageId, long conversationId, byte[] aesKey, int encryptSize, int encryptType, byte[] iv,
            byte[] fileName, byte[] extra, boolean showSave) {
        if (imageData == null && videoData == null) {
            return false;
        }
        Intent intent = viewerIntent(null, 1);
        intent.putExtra("image_conversation_id", conversationId);
        intent.putExtra("image_message_id", messageId);
        intent.putExtra("image_message_local_url", thumbPath);
        if (!android.text.TextUtils.isEmpty(videoUrl)) {
            intent.putExtra("video_path", videoUrl);
        }
        intent.putExtra("image_id", fileId);
        intent.putExtra("thumbnail_fileid", videoPreviewUrl);
        intent.putExtra("file_aeskey", aesKey);
        intent.putExtra("file_encrypt_length", (long) encryptSize);
        intent.putExtra("file_contenttype", encryptType);
        intent.putExtra("file_randomkey", iv);
        intent.putExtra("file_name", fileName == null ? null : new String(fileName, java.nio.charset.StandardCharsets.UTF_8));
        intent.putExtra("wechat_image_data", imageData);
        intent.putExtra("wechat_video_data", videoData);
        if (!showSave) {
            intent.putExtra("extra_hide_preview_menu_list", new String[]{"previewMenuItem:saveImage"});
        }
        return WwUtil.startActivitySafely(intent);
    }

    /**
     * A cloud-disk picture (type 17): its id in the store, name and suffix, and size. The download type,
     * kind, session and public flag are the disk's own: the page reads them from the disk file selected in
     * FlutterIntentFactory.
     */
    public static Intent obtainCloudDiskImageFileIntent(Activity activity, String storeId, String fileName, String suffix,
            long size, int downloadType, int fileKind, int sessionId, boolean isPublic) {
        Intent intent = viewerIntent(activity, 17);
        intent.putExtra("launch_action_type", 4);
        intent.putExtra("image_id", storeId);
        String name = fileName == null ? "" : fileName;
        if (!android.text.TextUtils.isEmpty(suffix) && !name.endsWith("." + suffix)) {
            name = name + "." + suffix;
        }
        intent.putExtra("original_file_name", name);
        intent.putExtra("file_name", name);
        intent.putExtra("file_length", size);
        return intent;
    }

    /**
     * A group's picture for its settings (the group avatar): the picture kept for the group id gid,
     * under the title; opened at once with the given context.
     */
    public static boolean obtainIntentForSetting(android.content.Context context, String gid, String title) {
        String path = unnamed.FileCacheManager.getInstance().getCachedPath(gid);
        if (android.text.TextUtils.isEmpty(path)) {
            path = gid;
        }
        if (android.text.TextUtils.isEmpty(path)) {
            return false;
        }
        Intent intent = obtainIntentByImagePath(new String[]{path}, 0, 1);
        intent.putExtra("file_name", title);
        return WwUtil.startActivitySafely(context, -1, intent, false);
    }
}
