/*
 * Builds its screen in code from the intent's serialized link data: a text field prefilled with
 * the link and a save button. The companion starts it from the application context.
 */
package com.tencent.wework

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.tencent.wework.cloudlive.api.CloudLiveChooseWeChatAppLinkData
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.utils.WwUtil

/**
 * Edits a mini-program page picked from a sales live's list: its link; saving hands the edited page back to the list
 * (event "event_topic_cloud_live_sales_choose_wechat_app") and closes.
 */
class CloudLiveChooseWechatAppEditActivity : SuperActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or mistyped extra gives null; the field then starts empty and the saved page
        // carries no image url.
        val data = intent.getSerializableExtra(EXTRA_DATA) as? CloudLiveChooseWeChatAppLinkData
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val link = EditText(this).apply { setText(data?.linkUrl ?: "") }
        root.addView(link)
        root.addView(Button(this).apply {
            setText(R.string.live_edit_save)
            setOnClickListener {
                val url = link.text.toString().trim()
                // A blank or whitespace-only link is ignored and the screen stays open.
                if (url.isNotEmpty()) {
                    // The trimmed url is paired with the incoming image url in a one-item list.
                    WwUtil.getSingletonHelper().sendEvent("event_topic_cloud_live_sales_choose_wechat_app", 100, 0, 0,
                        listOf(CloudLiveChooseWeChatAppLinkData(url, data?.linkImgUrl)))
                    finish()
                }
            }
        })
        setContentView(root)
    }

    companion object {
        private const val EXTRA_DATA = "link_data"

        @JvmStatic
        fun startFromList(data: CloudLiveChooseWeChatAppLinkData) {
            val context = WwUtil.APPLICATION_CONTEXT
            // NEW_TASK is needed because the start comes from the application context, not from an
            // activity.
            context.startActivity(Intent(context, CloudLiveChooseWechatAppEditActivity::class.java)
                .putExtra(EXTRA_DATA, data).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
