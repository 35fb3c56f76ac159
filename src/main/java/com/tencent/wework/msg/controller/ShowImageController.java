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
        container.setId(android.view.View.generateViewId());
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
        intent.putExtra("hide_preview_menu_list", hidePreviewMenuList);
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
}
