/*
 * Shows a consent screen for identity recognition: the agree button stays disabled until the user
 * ticks the checkbox, and pressing it either opens the record activity directly and finishes, or
 * starts the youtu AG-and-pose activity for a result. The verify type and business id come from
 * the launching intent, and the verify type is kept in a static field that the static
 * getVerifyType exposes without an instance. The inner ViewHolder builds the views and handles
 * every click, while the agreed flag lives on the activity. The activity subscribes to the youtu
 * init-success topic in onCreate, unsubscribes in onDestroy, and finishes when that event arrives.
 */
package com.tencent.wework.setting.controller;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;

import unnamed.AnimIds;
import unnamed.ColorIds;
import unnamed.ColorResolver;
import unnamed.DrawableIds;
import unnamed.FeedbackService;
import unnamed.LayoutIds;
import unnamed.Logger3;
import unnamed.StringIds;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.ViewIds;

/**
 * 实名认证 实名授权的选择
 */
public class IdentityRecognitionAgreementActivity extends SuperActivity {
    private static final String TAG = "IdentityRecognitionAgreementActivity";

    private static final int REQUEST_YOUTU_AG_AND_POSE = 100;

    /**
     * Static, so it outlives this activity and is shared by all instances; onCreate uses the
     * current value as the default, so a launch without key_verify_type inherits the previous
     * launch's type (0 on first use in the process).
     */
    private static int mVerifyType = 0;

    /**
     * Read from key_business_id (default 0) and consulted only by isSpecialBiz.
     */
    private int bizId = 0;

    public static int getVerifyType() {
        return mVerifyType;
    }

    /**
     * The same array is used to register in onCreate and unregister in onDestroy, and its one
     * topic name is matched again in onTPFEvent.
     */
    private String[] TOPICS = {
            "event_init_youtu_suc"
    };

    /**
     * True only when the check result equals PERMISSION_GRANTED; any other result, including
     * denied, yields false.
     */
    public static boolean hasCameraPermission(Context context) {
        return ColorResolver.checkPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED;
    }

    public ViewHolder mViews = new ViewHolder();

    /**
     * Starts false, so the agree button is disabled on entry; onCreate never reads
     * savedInstanceState, so a recreated activity starts unticked again.
     */
    private boolean mIsAgreed = false;

    @Override
    public boolean isLoginActivity() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger3.d(TAG, "onActivityResult", requestCode, resultCode);
        // Only the youtu request is handled here; other request codes only reach super. For this
        // request the activity always finishes, whatever the result.
        if (requestCode == REQUEST_YOUTU_AG_AND_POSE) {
            if (resultCode != RESULT_OK) {
                // On a non-OK result it falls back to the record activity, but only if the camera
                // permission is granted and the face verify status is not invalid; otherwise it
                // just closes.
                if (hasCameraPermission(IdentityRecognitionAgreementActivity.this) && !FaceVerifyManager.getInstance().isStatusInvalid()) {
                    IdentityRecognitionRecordActivity.launch(IdentityRecognitionAgreementActivity.this, 0, mVerifyType);
                }
            }
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            mVerifyType = intent.getIntExtra("key_verify_type", mVerifyType);
            bizId = getIntent().getIntExtra("key_business_id", 0);
        }
        // initViews must come first because updateAgreement uses the checkbox and button it looks
        // up.
        mViews.initViews();
        mViews.updateAgreement();
        overridePendingTransition(AnimIds.activity_enter, AnimIds.activity_exit);
        WwUtil.getSingletonHelper().register(this, TOPICS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WwUtil.getSingletonHelper().unregister(this, TOPICS);
    }

    // 业务 id 为 6 时使用另一套标题和说明文案
    public final boolean isSpecialBiz() {
        return bizId == 6;
    }

    /**
     * An inner non-static class, so it calls the activity's setContentView, findViewById, finish
     * and setResult directly; it serves both as the view click listener and the top bar listener.
     */
    public class ViewHolder implements View.OnClickListener, TopBarView.TopBarButtonListener {
        public TopBarView topBar;
        public Button agreeButton;
        public ImageView agreeCheckBox;
        public TextView agreementText;
        public TextView headerText;

        public void initViews() {
            setContentView(LayoutIds.identity_recognition_agreement);
            topBar = (TopBarView)findViewById(ViewIds.top_bar);
            int closeRes = StringIds.identity_recognition_title;
            if (isSpecialBiz()) {
                closeRes = StringIds.identity_recognition_title_special;
            }
            topBar.setCloseStyle(closeRes);
            topBar.setOnButtonClickedListener(this);

            agreeButton = (Button)findViewById(ViewIds.agree_button);
            agreeButton.setOnClickListener(this);

            agreeCheckBox = (ImageView)findViewById(ViewIds.agree_checkbox);
            agreeCheckBox.setOnClickListener(this);

            agreementText = (TextView)findViewById(ViewIds.agreement_text);

            headerText = (TextView)findViewById(ViewIds.header_text);
            int headerRes = StringIds.identity_recognition_header;
            if (isSpecialBiz()) {
                headerRes = StringIds.identity_recognition_header_special;
            }
            headerText.setText(WwUtil.getStringRes(headerRes));

            // The empty updateDrawState skips ClickableSpan's default link styling (link color and
            // underline); the color comes from the ForegroundColorSpan below instead.
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {

                }

                @Override
                public void onClick(View widget) {
                    FeedbackService.get().startAndroidWebActivityOnlyOpen(IdentityRecognitionAgreementActivity.this,
                            "", WwUtil.getFaceAuthRulesUrl(), true, false);
                }
            };
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String beforeText = WwUtil.getStringRes(StringIds.agreement_text_before);
            String centerText = WwUtil.getStringRes(StringIds.agreement_text_link);
            // The trailing text is formatted with the label of the app owning this process's
            // package.
            String endText = WwUtil.formatStringRes(StringIds.agreement_text_after, WwUtil.getAppLabel(WwUtil.processPackageName));
            builder.append(beforeText);
            builder.append(centerText);
            builder.append(endText);
            // The link covers only the middle text: for example with beforeText of length 5 and
            // centerText of length 4, both spans cover offsets 5 to 9; EXCLUSIVE_EXCLUSIVE stops
            // them growing when text is inserted at either edge.
            builder.setSpan(span, beforeText.length(), beforeText.length() + centerText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(WwUtil.getColorFallback(ColorIds.agreement_link)), beforeText.length(), beforeText.length() + centerText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the ClickableSpan receives no taps; the transparent
            // highlight hides the pressed background on the link.
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
            agreementText.setHighlightColor(Color.TRANSPARENT);
            agreementText.setText(builder);
        }

        /**
         * Keeps checkbox image and button enabled state in step with the flag; it must be called
         * after every setAgreed.
         */
        public void updateAgreement() {
            if (isAgreed()) {
                agreeCheckBox.setImageResource(DrawableIds.checkbox_checked);
                agreeButton.setEnabled(true);
            } else {
                agreeCheckBox.setImageResource(DrawableIds.checkbox_unchecked);
                agreeButton.setEnabled(false);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == ViewIds.agree_button) {

                // The old flow goes straight to recording and closes this screen; the new flow
                // stays open and is finished from onActivityResult.
                boolean isFaceVerifyUseOld = FaceVerifyManager.getInstance().isFaceVerifyUseOld();
                Logger3.info(TAG, "isFaceVerifyUseOld", isFaceVerifyUseOld);
                if (isFaceVerifyUseOld) {
                    IdentityRecognitionRecordActivity.launch(IdentityRecognitionAgreementActivity.this, 0, getVerifyType());
                    IdentityRecognitionAgreementActivity.this.finish();
                } else {
                    IdentityRecognitionAGAndPoseYoutuActivity.launchForResult(IdentityRecognitionAgreementActivity.this, REQUEST_YOUTU_AG_AND_POSE, getVerifyType());
                }

            } else if (v.getId() == ViewIds.agree_checkbox) {
                setAgreed(!isAgreed());
                mViews.updateAgreement();
            } else if (v.getId() == ViewIds.rules_entry) {
                FeedbackService.get().startWebActivity(WwUtil.getStringRes(StringIds.identity_recognition_title), WwUtil.getFaceAuthRulesUrl());
            }
        }

        @Override
        public void onTopBarViewButtonClicked(View view, int type) {
            // 1: 左侧返回按钮
            if (type == 1) {
                // Only type 1 is handled; the activity reports RESULT_CANCELED before closing, and
                // other button types are ignored.
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    private boolean isAgreed() {
        return mIsAgreed;
    }

    private void setAgreed(boolean agreed) {
        mIsAgreed = agreed;
    }

    @Override
    public void onTPFEvent(TpfEvent tpfevent) {
        TpfEventDispatcher.dispatch(this, tpfevent);
    }

    @Override
    public void onTPFEvent(String s, int i, int j, int k, Object obj)
    {
        // Any other topic string is ignored; the init-success event closes this screen.
        if(StringUtil.isEqual(s, "event_init_youtu_suc")) {
            finish();
        }
    }
}
