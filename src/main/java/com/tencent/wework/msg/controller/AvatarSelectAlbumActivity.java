package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.wework.common.launch.CustomAlbumLauncher;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.MediaSendData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.IntentCallbackUtil;
import unnamed.StringRes10;
import unnamed.ToastUtil;

/**
 * The album for one picture (an avatar, a cover, an id photo): a picture larger than
 * "extra_key_image_max_size" bytes (when given) is refused; the picked one goes to the caller's
 * CustomAlbumLauncher.Callback ("extra_key_intent_callback", IntentCallbackUtil's key) and comes back as
 * its uri ("extra_key_album_select_uri") with the album's answer.
 */
public class AvatarSelectAlbumActivity extends CustomAlbumActivity {
    public static final String EXTRA_SELECT_URI = "extra_key_album_select_uri";

    /** The album for the id photo to upload (one picture). */
    public static Intent obtainUpLoadIdIntent(Context context) {
        return new Intent(context, AvatarSelectAlbumActivity.class).putExtra(EXTRA_SELECT_MAX, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getIntent().hasExtra(EXTRA_SELECT_MAX)) {
            getIntent().putExtra(EXTRA_SELECT_MAX, 1);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void finishWithSelection() {
        List<String> paths = getCheckedPaths();
        if (paths.isEmpty()) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        long maxSize = getIntent().getIntExtra("extra_key_image_max_size", 0);
        for (String path : paths) {
            if (maxSize > 0 && new File(path).length() > maxSize) {
                ToastUtil.show(WwUtil.getFormatString(StringRes10.image_size_exceed_tip, FileUtil.formatSizeWithUnit(maxSize)));
                return;
            }
        }
        Object callback = IntentCallbackUtil.unwrap(getIntent().getLongExtra("extra_key_intent_callback", 0L));
        if (callback instanceof CustomAlbumLauncher.Callback) {
            ((CustomAlbumLauncher.Callback) callback).onSelect(paths.toArray(new String[0]));
        }
        ArrayList<MediaSendData> picked = new ArrayList<>();
        for (String path : paths) {
            picked.add(new MediaSendData(3, path, path));
        }
        setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_SELECT_URI, Uri.fromFile(new File(paths.get(0))).toString())
                .putExtra(EXTRA_RESULT, picked));
        finish();
    }
}
