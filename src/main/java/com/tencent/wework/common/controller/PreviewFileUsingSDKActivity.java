package com.tencent.wework.common.controller;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.wework.R;

import unnamed.ToastUtil;

/**
 * The screen that opens a file in the file reader. Only one is open at a time
 * (sPreviewFileUsingSDKActivity); when the reader can't take the file, the file goes to another app
 * (or a toast says it can't be opened) and the screen closes.
 */
public class PreviewFileUsingSDKActivity extends SuperActivity {
    public static PreviewFileUsingSDKActivity sPreviewFileUsingSDKActivity;

    protected PreviewFileParems$Param mParam;

    public static Intent createIntent(Context context, PreviewFileParems$Param param) {
        return obtainIntent(context, PreviewFileUsingSDKActivity.class, param);
    }

    /** Reads the screen's parameter from the intent; initLayout needs it. */
    private void readParams() {
        sPreviewFileUsingSDKActivity = this;
        Object param = getIntent() == null ? null : getIntent().getSerializableExtra(KEY_DATA);
        mParam = param instanceof PreviewFileParems$Param ? (PreviewFileParems$Param) param : new PreviewFileParems$Param();
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        readParams();
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText(mParam.filePath == null ? "" : new java.io.File(mParam.filePath).getName());
        return title;
    }

    @Override
    public void initView() {
        if (FileDownloadEngine.previewByX5(this, true, mParam)) {
            return;
        }
        boolean opened = FileDownloadEngine.previewUnknownFile(this, mParam.filePath, mParam.messageId,
                (int) mParam.messageSubId, mParam.conversationId);
        if (!opened && mParam.needShowToastIfCannotOpen) {
            ToastUtil.showTextToast(getString(R.string.file_cannot_open));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (sPreviewFileUsingSDKActivity == this) {
            sPreviewFileUsingSDKActivity = null;
        }
        super.onDestroy();
    }
}
