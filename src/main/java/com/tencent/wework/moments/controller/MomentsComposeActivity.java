/*
 * Builds its whole layout in code: a top bar with a back button (id 1) and a Post button (id 8)
 * above an EditText prefilled from the intent's Param. The activity is its own top-bar listener.
 * Post hands the typed text to the timeline service's PostTimeline and acts only once its callback
 * reports the outcome.
 */
package com.tencent.wework.moments.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.wework.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.moments.api.MomentsComposeActivity_Params;
import com.tencent.weworklocal.foundation.logic.WxTimelineService;

import unnamed.ToastUtil;

/** Writes a moment: its text (the param's content to start with); the top bar's Post posts it and closes. */
public class MomentsComposeActivity extends SuperActivity implements TopBarView.TopBarButtonListener {
    private EditText contentView;

    /**
     * A successful post sets RESULT_OK before closing, and that result reaches the caller only if
     * the caller starts this intent for a result.
     */
    public static Intent obtainIntent(Context context, MomentsComposeActivity_Params.Param param) {
        Intent intent = new Intent(context, MomentsComposeActivity.class);
        intent.putExtra(MomentsComposeActivity_Params.EXTRA_PARAM, param);
        return intent;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TopBarView topBar = new TopBarView(this);
        topBar.setButton(1, R.drawable.ic_back, 0);
        topBar.setButton(8, 0, R.string.moments_post);
        topBar.setOnButtonClickedListener(this);
        root.addView(topBar);
        contentView = new EditText(this);
        // A fixed id lets the framework save and restore this view's state under it.
        contentView.setId(R.id.moments_compose_content);
        MomentsComposeActivity_Params.Param param =
                (MomentsComposeActivity_Params.Param) getIntent().getSerializableExtra(MomentsComposeActivity_Params.EXTRA_PARAM);
        // A missing Param opens the screen with empty text.
        contentView.setText(param == null ? "" : param.content);
        root.addView(contentView);
        return root;
    }

    @Override
    public void onTopBarViewButtonClicked(View view, int buttonId) {
        if (buttonId == 1) {
            finish();
        } else if (buttonId == 8 && contentView.getText().toString().trim().length() > 0) {
            WxTimelineService.getWxTimelineService().PostTimeline(contentView.getText().toString(), (errCode, errMsg, data) -> {
                if (errCode == 0) {
                    // On success it shows a toast, sets RESULT_OK and closes, in that order, so
                    // the result is set before finish.
                    ToastUtil.showToastResourceWithDuration(R.string.moments_has_been_sent, 1);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On failure the service's errMsg is shown, or the generic send-failed string
                    // if there is none. The screen stays open with the typed text kept.
                    ToastUtil.showToastOrFallback(errMsg, getString(R.string.message_send_failed), 1);
                }
            });
        }
    }
}
