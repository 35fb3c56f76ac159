package com.tencent.wework.common.launch;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.msg.MediaSendData;
import com.tencent.wework.msg.controller.CustomAlbumActivity;

import java.util.ArrayList;
import java.util.List;

/** What the album hands back, as the paths the callers use. */
public final class CustomAlbumLauncher {
    private CustomAlbumLauncher() {
    }

    /** The picked files' paths; with onlyVideos just the videos (type 2). */
    public static String[] toLocalPaths(List<MediaSendData> picked, boolean onlyVideos) {
        List<String> paths = new ArrayList<>();
        if (picked != null) {
            for (MediaSendData item : picked) {
                if (item != null && item.path != null && (!onlyVideos || item.type == 2)) {
                    paths.add(item.path);
                }
            }
        }
        return paths.toArray(new String[0]);
    }

    /** Hears the pictures picked in the album (their paths). */
    public abstract static class Callback {
        public abstract void onSelect(String[] selectedPicArray);
    }

    /**
     * The album (CustomAlbumActivity) with its select button's text and title, how many pictures may be
     * picked, whether videos are offered and how the picked pictures are compressed.
     */
    public static Intent createIntent(Activity activity, String selectText, String title, int maxCount, boolean hasVideo,
            int compressMode) {
        Intent intent = new Intent(activity, CustomAlbumActivity.class);
        intent.putExtra(CustomAlbumActivity.EXTRA_SELECT_TEXT, selectText);
        intent.putExtra("extra_key_title", title);
        intent.putExtra(CustomAlbumActivity.EXTRA_SELECT_MAX, maxCount);
        intent.putExtra("extra_key_has_video", hasVideo);
        intent.putExtra("extra_key_compresse_mode", compressMode);
        return intent;
    }

    /**
     * Opens the album for the pictures (and videos) to pick, at most maxCount, each at most maxFileSize bytes (a larger
     * one is left out with sizeWarnText shown); the callback hears the picked paths.
     */
    public static void launch(Activity activity, int maxCount, int compressMode, boolean hasVideo, boolean showOriginal,
            boolean singleMode, long maxFileSize, boolean onlyVideo, boolean crop, boolean checkSize, String sizeWarnText,
            String selectText, String title, final Callback callback) {
        Intent intent = createIntent(activity, selectText, title, maxCount, hasVideo, compressMode);
        ActivityNavigator.FOR(activity).startActivityForResult(intent, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK || callback == null) {
                return;
            }
            List<String> kept = new java.util.ArrayList<>();
            for (String path : obtainSelectedImagePathList(data)) {
                if (checkSize && new java.io.File(path).length() > maxFileSize) {
                    unnamed.ToastUtil.showToast(sizeWarnText);
                } else {
                    kept.add(path);
                }
            }
            callback.onSelect(kept.toArray(new String[0]));
        });
    }

    /** Hears the album's answer: status 1 with the picked paths. */
    public interface OnSelectImgCallback {
        void onSelectImg(int status, List<String> paths);
    }

    public static void launch(Activity activity, int maxCount, int compressMode, boolean hasVideo, boolean showOriginal,
            boolean singleMode, long maxFileSize, boolean onlyVideo, boolean crop, boolean checkSize, String sizeWarnText,
            String selectText, String title, final OnSelectImgCallback callback) {
        launch(activity, maxCount, compressMode, hasVideo, showOriginal, singleMode, maxFileSize, onlyVideo, crop, checkSize,
                sizeWarnText, selectText, title, new Callback() {
                    @Override
                    public void onSelect(String[] paths) {
                        callback.onSelectImg(1, java.util.Arrays.asList(paths));
                    }
                });
    }

    /** The paths of the pictures the album answered with (its result intent); empty when none. */
    public static List<String> obtainSelectedImagePathList(Intent data) {
        List<String> paths = new ArrayList<>();
        Object picked = data == null ? null : data.getSerializableExtra(CustomAlbumActivity.EXTRA_RESULT);
        if (picked instanceof List) {
            for (Object item : (List<?>) picked) {
                if (item instanceof MediaSendData && ((MediaSendData) item).path != null) {
                    paths.add(((MediaSendData) item).path);
                }
            }
        }
        return paths;
    }

    /** The picked files' paths (toLocalPaths). */
    public static String[] getFilePaths(List<MediaSendData> picked, boolean onlyVideos) {
        return toLocalPaths(picked, onlyVideos);
    }
}
