package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.launch.CustomCameraActivity_Param;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.msg.MediaSendData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubs.camera.CameraFrameSource;
import unnamed.Logger3;

/**
 * The app's camera: the shutter takes a photo (the device's frame source), keeps it as a JPEG file (in the
 * param's storePath, else the temp image folder) and answers with its path ("extra_photo_url") and as the
 * album's answer ("album_extra_key_extra_data": one picture). The param ("param") says what is asked for
 * and which lens; a video-only request gets no answer (RESULT_CANCELED: the frame source takes no videos).
 */
public class CustomCameraActivity extends SuperActivity {
    private static final String TAG = "CustomCameraActivity";
    public static final String EXTRA_PARAM = "param";

    /** The keys the camera's answer holds the photo's and the video's paths under. */
    public static final class resultExtra {
        public static final String photoUrl = "extra_photo_url";
        public static final String videoUrl = "extra_video_url";
    }

    private CustomCameraActivity_Param param;

    /** The camera for a photo with the param's choices (a mini program's request). */
    public static Intent obtainWxappIntent(Context context, CustomCameraActivity_Param param) {
        return new Intent(context, CustomCameraActivity.class).putExtra(EXTRA_PARAM, param);
    }

    /** The front camera for a face photo of a chat's member check (group or SaaS chat, the message, its state). */
    public static Intent obtainIntent(Context context, boolean groupOrSaas, long conversationId, long messageId, int status) {
        Intent intent = obtainFaceRecognitionIntent(context, true, true);
        intent.putExtra("key_face_group_or_saas", groupOrSaas);
        intent.putExtra("key_face_conversation_id", conversationId);
        intent.putExtra("key_face_message_id", messageId);
        intent.putExtra("key_face_status", status);
        return intent;
    }

    /** The camera for a face photo: the lens, and whether the screen stays on. */
    public static Intent obtainFaceRecognitionIntent(Context context, boolean frontCamera, boolean keepScreenOn) {
        CustomCameraActivity_Param param = new CustomCameraActivity_Param();
        param.needTakePhoto = true;
        param.frontCamera = frontCamera;
        param.storePath = "";
        return new Intent(context, CustomCameraActivity.class).putExtra(EXTRA_PARAM, param)
                .putExtra("key_keep_screen_on", keepScreenOn);
    }

    /** The photo's path in the camera's answer; null when there is none. */
    public static String parsePhotoUrlFromIntent(Intent data) {
        String path = data == null ? null : data.getStringExtra(resultExtra.photoUrl);
        return TextUtils.isEmpty(path) ? null : path;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        param = (CustomCameraActivity_Param) getIntent().getSerializableExtra(EXTRA_PARAM);
        if (param == null) {
            param = new CustomCameraActivity_Param();
            param.needTakePhoto = true;
        }
        if (getIntent().getBooleanExtra("key_keep_screen_on", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button shutter = new Button(this);
        shutter.setText(com.tencent.wework.R.string.take_photo);
        shutter.setOnClickListener(v -> takePhoto());
        root.addView(shutter, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /** Takes the photo and answers with it; false (and RESULT_CANCELED) when it can't be kept. */
    public boolean takePhoto() {
        if (!param.needTakePhoto) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return false;
        }
        String path = savePhoto(CameraFrameSource.capture(1280, 960, param.frontCamera));
        if (path == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return false;
        }
        ArrayList<MediaSendData> picked = new ArrayList<>();
        picked.add(new MediaSendData(3, path, path));
        setResult(Activity.RESULT_OK, new Intent().putExtra(resultExtra.photoUrl, path)
                .putExtra(PicTxtEditImageSelectActivity.EXTRA_RESULT, picked).putExtra(EXTRA_PARAM, param));
        finish();
        return true;
    }

    private String savePhoto(Bitmap frame) {
        String dir = TextUtils.isEmpty(param.storePath) ? FileUtil.CachePaths.tempImageCachePath : param.storePath;
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            Logger3.error(TAG, "savePhoto: no folder", dir);
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (Exception e) {
            Logger3.error(TAG, "savePhoto", e);
            return null;
        }
    }
}
