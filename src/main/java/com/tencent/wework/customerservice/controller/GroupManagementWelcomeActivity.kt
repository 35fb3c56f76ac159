/*
 * Shows the group management welcome text and a start button, both built in code. Pressing the
 * button records in the "customer_service" preferences that it was pressed, opens the main group
 * management page and closes this one. isButtonClicked reads the same flag, which is false until
 * the first press.
 */
package com.tencent.wework.customerservice.controller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wework.R
import com.tencent.wework.common.controller.SuperActivity
import unnamed.MeetingSettings

/** The customer group management's welcome page: what it does and its start button, which opens the main page. */
class GroupManagementWelcomeActivity : SuperActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        page.addView(TextView(this).apply { setText(R.string.group_management_welcome_desc) })
        page.addView(Button(this).apply {
            setText(R.string.group_management_welcome_start)
            setOnClickListener {
                // Written before leaving, so isButtonClicked answers true from this press on.
                prefs().putBoolean(KEY_BUTTON_CLICKED, true)
                startActivity(GroupManagementMainActivity.obtainIntent(this@GroupManagementWelcomeActivity))
                // Finishing removes the welcome page from the back stack, so going back from the
                // main page does not return here.
                finish()
            }
        })
        setContentView(page)
    }

    companion object {
        private const val KEY_BUTTON_CLICKED = "group_management_welcome_clicked"

        /**
         * The write and the read both go through this one store and KEY_BUTTON_CLICKED, so they
         * must stay in step.
         */
        private fun prefs() = MeetingSettings.getInstance().getPreferences("customer_service", true)

        @JvmStatic
        fun obtainIntent(context: Context): Intent = CustomerServicePage.intent(context, GroupManagementWelcomeActivity::class.java)

        /** Whether this account pressed the welcome page's start button. */
        @JvmStatic
        fun isButtonClicked(): Boolean = prefs().getBoolean(KEY_BUTTON_CLICKED, false)
    }
}
