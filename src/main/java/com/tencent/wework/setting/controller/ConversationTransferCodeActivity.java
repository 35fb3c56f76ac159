/*
 * Shows a titled page. Callers open it through Companion.createIntent, which stores a Param under
 * EXTRA_PARAM on an intent built from the application context.
 */
package com.tencent.wework.setting.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;

/** Shows the code another device scans to take over this device's chat history. */
public class ConversationTransferCodeActivity extends SuperActivity {
    public static final String EXTRA_PARAM = "extra_param";

    /** What the page is opened with. */
    public static class Param implements java.io.Serializable {
        public int from;
    }

    /**
     * This single shared instance lets callers write
     * ConversationTransferCodeActivity.Companion.createIntent(param).
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Intent createIntent(Param param) {
            Intent intent = new Intent(WwUtil.appContext, ConversationTransferCodeActivity.class);
            // Param implements Serializable, which is what lets putExtra store it on the intent.
            intent.putExtra(EXTRA_PARAM, param);
            return intent;
        }
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        return SettingPageViews.page(this, com.tencent.wework.R.string.setting_page_conversation_transfer_code_activity);
    }
}
