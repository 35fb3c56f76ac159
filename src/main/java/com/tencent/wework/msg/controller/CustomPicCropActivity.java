/*
 * Lets the user confirm a picture and get back a centred crop of it. The picture is decoded once,
 * while the layout is built, and kept in source. The OK button then runs crop(), which crops and
 * scales that bitmap and writes it to the temporary image cache. It then reports the file's uri
 * both to the callback carried in the intent and as the activity result, and each path through
 * crop() finishes the screen.
 */
package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.launch.CustomPicCorp_Param;
import com.tencent.wework.common.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import unnamed.ConversationListProvider;
import unnamed.IntentCallbackUtil;
import unnamed.Logger3;

/**
 * Crops a picture to the param's width/height ratio (the largest centred part) and scales it to the
 * param's size; the cropped picture is kept as a JPEG file and its uri goes to the param's callback and
 * back as the screen's answer. A picture that can't be read ends the screen with RESULT_CANCELED (the
 * callback hears onFail).
 */
public class CustomPicCropActivity extends SuperActivity {
    private static final String TAG = "CustomPicCropActivity";

    /**
     * Puts everything the screen reads back into the intent: the picture as the data uri, and the
     * ratio, scale size and wrapped callback as extras under the keys that crop() and cropped()
     * read.
     */
    public static Intent getStartIntent(Context context, CustomPicCorp_Param param) {
        return new Intent(context, CustomPicCropActivity.class)
                .setData(param.uri)
                .putExtra("extra_crop_ratio", param.cropRatio)
                .putExtra("extra_scale_width", param.scaleW)
                .putExtra("extra_scale_height", param.scaleH)
                .putExtra("extra_key_intent_callback", IntentCallbackUtil.wrap(param.callback));
    }

    /**
     * The decoded picture, set in initLayout; null when the uri is missing, unreadable or not a
     * picture, which crop() treats as failure.
     */
    private Bitmap source;

    @Override
    public View initLayout(LayoutInflater inflater) {
        // Decoding here means the picture is shown at once and is in place before the OK button
        // can be tapped.
        source = readPicture(getIntent().getData());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(source);
        // Height 0 with weight 1 lets the picture take all the space the button leaves.
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button crop = new Button(this);
        crop.setText(android.R.string.ok);
        crop.setOnClickListener(v -> crop());
        root.addView(crop, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private Bitmap readPicture(Uri uri) {
        if (uri == null) {
            return null;
        }
        // A uri with no scheme or the file scheme is read as a path, and decodeFile is called only
        // when that path is a regular file, so a directory or a missing file gives null.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new File(uri.getPath()).isFile() ? BitmapFactory.decodeFile(uri.getPath()) : null;
        }
        // Other schemes, such as content, go through the content resolver; try-with-resources
        // closes the stream, and any failure is logged and turned into null.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Logger3.error(TAG, "readPicture", uri, e);
            return null;
        }
    }

    /** Crops, keeps and answers; false when there is no picture to crop or it can't be kept. */
    public boolean crop() {
        // The callback is read back through the extra that getStartIntent filled; it may be null,
        // and is then skipped on both paths.
        @SuppressWarnings("unchecked")
        ConversationListProvider<Uri> callback = (ConversationListProvider<Uri>) IntentCallbackUtil.unwrap(
                getIntent().getLongExtra("extra_key_intent_callback", 0L));
        // No picture means no crop at all, and a save that fails also yields null, so both end in
        // the same cancel path.
        Uri result = source == null ? null : save(cropped(source));
        if (result == null) {
            if (callback != null) {
                callback.onFail();
            }
            setResult(Activity.RESULT_CANCELED);
            finish();
            return false;
        }
        if (callback != null) {
            callback.onResult(result);
        }
        setResult(Activity.RESULT_OK, new Intent().setData(result));
        finish();
        return true;
    }

    /** The largest centred part with the ratio (the picture's own when none), scaled to the size when given. */
    private Bitmap cropped(Bitmap picture) {
        // Ratio 0 (absent) keeps the whole picture; otherwise the side that is too long is cut.
        // For example, a 1000x600 picture with ratio 1 has 1000 > 600, so width becomes 600 and
        // the part starts at x = 200, y = 0. A 400x1000 picture with ratio 1 keeps width 400,
        // height becomes 400 and y = 300. Math.max keeps each side at least 1 pixel.
        float ratio = getIntent().getFloatExtra("extra_crop_ratio", 0f);
        int width = picture.getWidth();
        int height = picture.getHeight();
        if (ratio > 0) {
            if (width > height * ratio) {
                width = Math.max(1, Math.round(height * ratio));
            } else {
                height = Math.max(1, Math.round(width / ratio));
            }
        }
        Bitmap part = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);
        int scaleW = getIntent().getIntExtra("extra_scale_width", 0);
        int scaleH = getIntent().getIntExtra("extra_scale_height", 0);
        // Scaling happens only when both scale sides are positive; otherwise the crop is returned
        // at its own size.
        return scaleW > 0 && scaleH > 0 ? Bitmap.createScaledBitmap(part, scaleW, scaleH, true) : part;
    }

    private Uri save(Bitmap picture) {
        // Each file is named by the current time in milliseconds, inside the temporary image cache
        // directory.
        File file = new File(FileUtil.CachePaths.tempImageCachePath, "CROP_" + System.currentTimeMillis() + ".jpg");
        File parent = file.getParentFile();
        // A missing parent directory is created; if that fails, null is returned before any write.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The uri is returned from inside the try, so a write that throws is logged and gives
            // null instead.
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return Uri.fromFile(file);
        } catch (Exception e) {
            Logger3.error(TAG, "save", e);
            return null;
        }
    }
}
