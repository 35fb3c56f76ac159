/*
 * Builds and starts the intent for the picture viewer. When every path is plain and no keys are
 * given, the paths travel in the intent as a string array. When any path carries the file-id
 * prefix, or any keys are given at all, toPages turns the whole list into viewer items. That list
 * is handed to the ImageDataListBuilder singleton, and the intent carries only launch_action_type
 * 2. The start overloads fill in defaults, refuse a null or empty path list by returning false,
 * and all go through buildIntent. onActivityResult passes an edited picture back to the caller.
 */
package com.tencent.wework.common.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.wework.common.model.ImageEncryptPack;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.api.MsgEncryptPack;
import com.tencent.wework.msg.controller.ImageEditActivity;
import com.tencent.wework.msg.controller.ShowImageController;

import java.util.ArrayList;
import java.util.List;

import unnamed.FileImageShowData;
import unnamed.ImageDataItem;
import unnamed.ImageDataListBuilder;
import unnamed.UrlImageShowData;

/**
 * Pages through a list of pictures (local paths, addresses, or file ids as buildFileIdUri writes them) in
 * the app's viewer. The starters take the caller's request code, the pictures, their keys (may be null),
 * the index to open at and what the viewer offers: editing (the edited picture comes back, see
 * obtainPostEditImagePaths), saving, the page index, forwarding.
 */
public class CommonImagePagerActivity extends ShowImageController {
    /**
     * Prefix that marks a pager path as a file id rather than a local path or address.
     */
    private static final String FILE_ID_SCHEME = "fileid://";

    /** A picture on the file server as one of the pager's paths. */
    public static String buildFileIdUri(String fileId) {
        // A null or empty id gives "" without the prefix, so toPages treats it as a plain path
        // unless a key is given for it.
        return TextUtils.isEmpty(fileId) ? "" : FILE_ID_SCHEME + fileId;
    }

    /** The edited picture's path the pager answered with (RESULT_OK); null when there is none. */
    public static String[] obtainPostEditImagePaths(Intent data) {
        String path = data == null ? null : data.getStringExtra(ImageEditActivity.EXTRA_PATH);
        // Wraps the single edited path in a one-element array, matching the path-array shape the
        // starters take.
        return TextUtils.isEmpty(path) ? null : new String[]{path};
    }

    public static Intent obtainIntent(Activity activity, String[] paths, ImageEncryptPack[] packs, int index, boolean editable,
            boolean showSave, boolean showIndex, Bundle extras) {
        return buildIntent(activity, paths, packs, index, editable, showSave, showIndex, true, extras);
    }

    private static Intent buildIntent(Activity activity, String[] paths, ImageEncryptPack[] packs, int index, boolean editable,
            boolean showSave, boolean showIndex, boolean canForward, Bundle extras) {
        // With no activity, the intent is built on the application context.
        Intent intent = new Intent(activity == null ? WwUtil.appContext : activity, CommonImagePagerActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        String[] pages = paths == null ? new String[0] : paths;
        // An index outside the list opens at the first picture: with 3 paths, both 5 and -1 become
        // 0.
        int at = index < 0 || index >= pages.length ? 0 : index;
        // One prefixed path, or any key array even with null entries, sends the whole list through
        // the singleton rather than the intent.
        boolean fileIds = packs != null;
        for (String path : pages) {
            fileIds |= path != null && path.startsWith(FILE_ID_SCHEME);
        }
        if (fileIds) {
            ImageDataListBuilder.getInstance().setDataList(toPages(pages, packs), 2);
            intent.putExtra("launch_action_type", 2);
        } else {
            intent.putExtra("image_url_array", pages);
        }
        // The start index is written in both branches, so it applies to either way of passing the
        // pictures.
        intent.putExtra("image_url_array_init_index", at);
        intent.putExtra("image_message_from_type", 1);
        intent.putExtra("has_top_bar", true);
        intent.putExtra("extra_nav_to_edit", editable);
        intent.putExtra("show_index", showIndex);
        // Menu items the viewer hides; the array is empty when both saving and forwarding are
        // allowed.
        List<String> hidden = new ArrayList<>();
        if (!showSave) {
            hidden.add("previewMenuItem:saveImage");
        }
        if (!canForward) {
            hidden.add("previewMenuItem:share:appMessage");
            hidden.add("previewMenuItem:share:wechat");
        }
        intent.putExtra("extra_hide_preview_menu_list", hidden.toArray(new String[0]));
        return intent;
    }

    /** The viewer's pages: file ids (and pictures with keys) as file-server pictures, the rest by address or path. */
    private static List<ImageDataItem> toPages(String[] paths, ImageEncryptPack[] packs) {
        List<ImageDataItem> pages = new ArrayList<>();
        for (int i = 0; i < paths.length; i++) {
            // A null path is treated as "".
            String path = paths[i] == null ? "" : paths[i];
            // A key array shorter than the path list leaves the later pictures without keys.
            ImageEncryptPack pack = packs != null && i < packs.length ? packs[i] : null;
            // No key and no prefix: the picture is shown by its address or path.
            if (pack == null && !path.startsWith(FILE_ID_SCHEME)) {
                pages.add(new UrlImageShowData(path, 0, 0, 0, 0, 1));
                continue;
            }
            String fileId = path.startsWith(FILE_ID_SCHEME) ? path.substring(FILE_ID_SCHEME.length()) : path;
            MsgEncryptPack keys = new MsgEncryptPack();
            long encryptSize = 0;
            byte[] md5 = null;
            if (pack != null) {
                // Completes the pack before its fields are copied into the message keys.
                pack.autoComplete();
                // The AES key bytes are decoded as UTF-8 into the string field.
                keys.mAesKey = new String(pack.mAeskey, java.nio.charset.StandardCharsets.UTF_8);
                keys.mEncryptKey = pack.mEncryptKey;
                keys.mRandomKey = pack.mRandomKey;
                keys.mSessionId = pack.mSessionId;
                encryptSize = pack.mFileEncryptSize;
                md5 = pack.md5;
            }
            pages.add(new FileImageShowData(fileId, null, null, 0, encryptSize, false, 0, keys, md5, 1));
        }
        return pages;
    }

    private static boolean start(Activity activity, int requestCode, Intent intent) {
        return intent != null && WwUtil.startActivitySafely(activity, requestCode, intent, false);
    }

    public static boolean start(Activity activity, int requestCode, String[] paths, ImageEncryptPack[] packs, int index,
            boolean editable, boolean showSave, boolean showIndex, boolean canForward) {
        // An empty list starts nothing and reports false.
        if (paths == null || paths.length == 0) {
            return false;
        }
        return start(activity, requestCode, buildIntent(activity, paths, packs, index, editable, showSave, showIndex, canForward, null));
    }

    public static boolean start(Activity activity, int requestCode, String[] paths, ImageEncryptPack[] packs, int index,
            boolean editable, boolean showSave, Bundle extras) {
        if (paths == null || paths.length == 0) {
            return false;
        }
        // The page index is shown only when there is more than one picture; forwarding stays
        // allowed.
        return start(activity, requestCode, buildIntent(activity, paths, packs, index, editable, showSave, paths.length > 1, true, extras));
    }

    public static boolean start(Activity activity, int requestCode, String[] paths, ImageEncryptPack[] packs, int index,
            boolean editable, Bundle extras) {
        // Same as the overload above with saving shown.
        return start(activity, requestCode, paths, packs, index, editable, true, extras);
    }

    public static boolean start(Activity activity, int requestCode, String[] paths, int index, boolean editable, boolean showSave,
            boolean showIndex, boolean canForward) {
        return start(activity, requestCode, paths, null, index, editable, showSave, showIndex, canForward);
    }

    public static boolean start(Activity activity, int requestCode, String[] paths, int index, boolean editable, boolean showSave,
            boolean showIndex) {
        // Forwarding allowed; no keys.
        return start(activity, requestCode, paths, null, index, editable, showSave, showIndex, true);
    }

    /** From a full-screen page the viewer shows no top bar; showSendBtn offers the forward items. */
    public static boolean startPager(Activity activity, int requestCode, String[] urls, int index, boolean fromFullScreen,
            Bundle extras, boolean showSendBtn) {
        if (urls == null || urls.length == 0) {
            return false;
        }
        // Never editable, with saving shown; showSendBtn decides whether the forward items are
        // hidden.
        Intent intent = buildIntent(activity, urls, null, index, false, true, urls.length > 1, showSendBtn, extras);
        // Overrides the top-bar flag that buildIntent always sets to true.
        intent.putExtra("has_top_bar", !fromFullScreen);
        return start(activity, requestCode, intent);
    }

    /** The editor (opened from a page) answered: its picture goes back to the caller and the pager closes. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 105 with RESULT_OK ends the pager with the editor's data as its own result;
        // any other result goes only to the superclass.
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
