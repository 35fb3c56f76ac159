/*
 * Confirms a recorded video and returns it to the caller. The param's storePath is turned into a
 * File when the layout is built, and the label shows the file's name and formatted size only if it
 * is a regular file at that moment. The OK button runs confirm(), which checks the file again, so
 * a video removed in the meantime ends as cancelled.
 */
package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.launch.CustomCameraActivity_Param;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.msg.MediaSendData;

import java.io.File;
import java.util.ArrayList;

/**
 * The video editing step after the camera: shows the video the param's storePath names (its name and
 * size) and hands it on as the album's answer (one video, MediaSendData type 2) when confirmed. No
 * range is chosen by its callers, so the whole video goes on; a missing video ends with RESULT_CANCELED.
 */
public class CutVideoActivity extends SuperActivity {
    /**
     * Static holder whose obtainIntent puts the camera param under the camera screen's extra key,
     * the same key initLayout reads back.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public Intent obtainIntent(Context context, CustomCameraActivity_Param param) {
            return new Intent(context, CutVideoActivity.class).putExtra(CustomCameraActivity.EXTRA_PARAM, param);
        }
    }

    private File video;

    @Override
    public View initLayout(LayoutInflater inflater) {
        CustomCameraActivity_Param param = (CustomCameraActivity_Param) getIntent().getSerializableExtra(CustomCameraActivity.EXTRA_PARAM);
        // No param or an empty storePath leaves video null; the label then stays empty and
        // confirm() cancels.
        video = param == null || TextUtils.isEmpty(param.storePath) ? null : new File(param.storePath);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        if (video != null && video.isFile()) {
            name.setText(video.getName() + "  " + FileUtil.formatSizeWithUnit(video.length()));
        }
        root.addView(name);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> confirm());
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void confirm() {
        if (video == null || !video.isFile()) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<MediaSendData> picked = new ArrayList<>();
        // Type 2, with the path as both of its path arguments. The single item goes under the
        // image-select screen's result key, and the path also goes under the camera's videoUrl
        // key, so callers of either screen can read the answer.
        picked.add(new MediaSendData(2, video.getPath(), video.getPath()));
        setResult(Activity.RESULT_OK, new Intent().putExtra(CustomCameraActivity.resultExtra.videoUrl, video.getPath())
                .putExtra(PicTxtEditImageSelectActivity.EXTRA_RESULT, picked));
        finish();
    }
}
