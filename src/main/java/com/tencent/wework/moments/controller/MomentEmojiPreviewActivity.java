/*
 * Callers fill a Param with the emoji's file path and pass it to start, which puts the Param in
 * the intent as a Serializable extra. initLayout reads it back and decodes that file into a single
 * ImageView that fills the screen.
 */
package com.tencent.wework.moments.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tencent.wework.common.controller.SuperActivity;

import java.io.Serializable;

/** The emoji of a moments comment shown on its own, from the file the emoji cache wrote; a tap closes it. */
public class MomentEmojiPreviewActivity extends SuperActivity {
    public static final String EXTRA_PARAM = "moment_emoji_preview_param";

    public static class Param implements Serializable {
        private String emojiPath;

        public void setEmojiPath(String emojiPath) {
            this.emojiPath = emojiPath;
        }

        public String getEmojiPath() {
            return emojiPath;
        }
    }

    public static void start(Context context, Param param) {
        Intent intent = new Intent(context, MomentEmojiPreviewActivity.class);
        intent.putExtra(EXTRA_PARAM, param);
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
        // not itself an activity, such as an application context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        ImageView imageView = new ImageView(this);
        // FIT_CENTER scales the emoji to fit the view while keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Param param = (Param) getIntent().getSerializableExtra(EXTRA_PARAM);
        // With no Param or no path the view stays blank. decodeFile returns null for a file it
        // cannot read, which also leaves it blank. A tap still closes it either way.
        if (param != null && param.getEmojiPath() != null) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(param.getEmojiPath()));
        }
        imageView.setOnClickListener(v -> finish());
        return imageView;
    }
}
