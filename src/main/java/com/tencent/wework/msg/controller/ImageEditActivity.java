/*
 * Shows a local picture, decoded to fit the screen, and sets the screen's result at once. The
 * result is RESULT_OK carrying the path and the conversation id from the starting intent, so the
 * caller gets both back however the screen is left. start and startForResult open it the same way.
 */
package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.msg.api.ConversationID;

import unnamed.LocalBitmapLoader;

/**
 * The picture editor the image viewer opens on a picture of a conversation. It shows the picture;
 * leaving it hands the picture's path back (RESULT_OK) with the conversation, for the viewer to
 * send or keep.
 */
public class ImageEditActivity extends SuperActivity {
    /**
     * These keys are used both in the starting intent and in the returned result.
     */
    public static final String EXTRA_PATH = "extra_image_path";
    public static final String EXTRA_CONVERSATION_ID = "extra_conversation_id";

    /**
     * Behaves exactly like startForResult.
     */
    public static void start(Activity activity, ConversationID conversationId, String path, int requestCode) {
        startForResult(activity, conversationId, path, requestCode);
    }

    public static void startForResult(Activity activity, ConversationID conversationId, String path, int requestCode) {
        // A null activity makes the call do nothing.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ImageEditActivity.class).putExtra(EXTRA_PATH, path)
                .putExtra(EXTRA_CONVERSATION_ID, conversationId);
        WwUtil.startActivityForResult(activity, requestCode, intent);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        ImageView view = new ImageView(this);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With no intent, the path is null.
        String path = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_PATH);
        // The decode is bounded by the display in pixels; for example, a 1080×1920 screen passes
        // Point(1080, 1920).
        view.setImageBitmap(LocalBitmapLoader.decodeBitmap(path, new android.graphics.Point(
                getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels)));
        // The result is set while the layout is built, before any user action, so even backing out
        // returns RESULT_OK.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, path)
                .putExtra(EXTRA_CONVERSATION_ID, getIntent() == null ? null : (ConversationID) getIntent().getParcelableExtra(EXTRA_CONVERSATION_ID)));
        return view;
    }
}
