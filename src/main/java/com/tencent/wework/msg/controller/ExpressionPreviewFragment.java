/*
 * Previews one expression image, given a file path or a serialized EmojiInfo in the arguments, and
 * hands it back to the calling activity when send is pressed. initData resolves the EmojiInfo,
 * initView sizes the GIF view and loads it, and the send button puts a MediaSendData into the
 * activity result. The popularization subclass below overrides initTopBar and getBackgroundResId
 * to change the bar and background.
 */
package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.pb.emoji.ui.EmojiGifView;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.msg.MediaSendData;

import unnamed.ColorRes10;
import unnamed.EmojiViewCallback;
import unnamed.ExpressionConfig;
import unnamed.IdRes4;
import unnamed.LayoutRes5;
import unnamed.Logger3;
import unnamed.StringRes10;
import unnamed.ToastUtil;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.ViewUtil;

public class ExpressionPreviewFragment extends SuperFragment implements EmojiViewCallback, TopBarView.TopBarButtonListener {

    public static final String TAG = ExpressionPreviewFragment.class.getSimpleName();

    public EmojiGifView emojiGifView;
    public EmojiInfo emojiInfo;
    public String imagePath;
    public TopBarView topBarView;

    @Override
    public void bindView() {
        topBarView = (TopBarView) mRootView.findViewById(IdRes4.top_bar);
        emojiGifView = (EmojiGifView) this.getRootView().findViewById(IdRes4.emoji_gif_view);
    }

    /**
     * Resizes only when the image exceeds maxImageSize in either dimension or is smaller in both;
     * if one side equals the maximum and the other does not exceed it, neither branch runs and the
     * view keeps its layout size.
     */
    public final void updateImageSize(int width, int height) {
        Point computedSize = null;
        int maxImageSize = ExpressionConfig.maxImageSize;
        //超过最大宽度或者高度的图片，需要按照最大尺寸缩放
        if (width > maxImageSize || height > maxImageSize) {
            computedSize = ImageUtils.computeScaledSize(width, height, maxImageSize, true);
        }
        else if (width < maxImageSize && height < maxImageSize) {
            computedSize = ImageUtils.computeScaledSize(width, height, maxImageSize, false);
        }
        if (computedSize != null) {
            ViewUtil.setViewSize(emojiGifView, computedSize.x, computedSize.y);
        }
    }

    @Override
    public void initData(Context context, AttributeSet attributeSet) {
        super.initData(context, attributeSet);
        // A missing or empty path falls back to the serialized EmojiInfo, which may itself be
        // null.
        imagePath = this.getArguments().getString("extra_key_path", "");
        if (TextUtils.isEmpty(imagePath)) {
            emojiInfo = (EmojiInfo) this.getArguments().getSerializable("extra_key_emoji_info");
        }
        else {
            emojiInfo = ExpressionConfig.getEmojiInfoByPath(imagePath, true);
        }
        Logger3.debug(TAG, "initData", emojiInfo);
    }

    public void initTopBar() {
        topBarView.setDefaultStyle(StringRes10.expression_preview_title);
        // Type 32 is the send button handled in onTopBarViewButtonClicked.
        topBarView.setButton(32, 0, StringRes10.expression_preview_send);
        topBarView.setOnButtonClickedListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        initTopBar();
        // Without an EmojiInfo only a failure toast is shown; the top bar and background are still
        // set up.
        if (emojiInfo == null) {
            ToastUtil.showResourceToast(StringRes10.expression_load_failed);
        }
        else {
            emojiGifView.setCallback(this);
            // The view size comes from the EmojiInfo's stored width and height, not from the
            // loaded image.
            updateImageSize(emojiInfo.getImageWidth(), emojiInfo.getImageHeight());
            emojiGifView.setCanOptiContent(2048L);
            emojiGifView.setEmojiInfo(emojiInfo);
        }
        mRootView.setBackgroundResource(getBackgroundResId());
    }

    @Override
    public void onTopBarViewButtonClicked(View targetView, int buttonType) {
        switch (buttonType) {
            // Type 1 closes without setting any result.
            case 1:
                finish();
                break;
            case 32:
                Intent intent = new Intent();
                // When opened with an EmojiInfo and no path, the EmojiInfo's own file is sent.
                String path = TextUtils.isEmpty(imagePath) && emojiInfo != null ? emojiInfo.getFullFormatedPath() : imagePath;
                // With neither a path nor an EmojiInfo, the result carries an empty path.
                intent.putExtra("album_extra_key_extra_data", new MediaSendData(3, path, path));
                getActivity().setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Progress and load callbacks are ignored, so nothing on screen reacts to loading.
     */
    @Override
    public void onEmojiProgress(EmojiInfo emojiInfo, int done, int total) {
    }

    @Override
    public void onEmojiLoaded(EmojiInfo emojiInfo, boolean success) {
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        // Inflated without a parent, so the layout's root layout params are not applied.
        return inflater.inflate(LayoutRes5.fragment_expression_preview, null);
    }

    @Override
    public void onTPFEvent(TpfEvent event) {
        TpfEventDispatcher.dispatch(this, event);
    }

    /**
     * The subclass overrides this to change the root background set in initView.
     */
    public int getBackgroundResId() {
        return ColorRes10.expression_preview_bg;
    }
}
