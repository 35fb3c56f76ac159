package com.tencent.wework.customerservice.controller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wecomponent.MK
import com.tencent.wework.R
import com.tencent.wework.common.controller.CommonActivity
import com.tencent.wework.login.api.IAccount
import unnamed.CustomerServiceUtils
import unnamed.MeetingSettings

/**
 * The customer contact app's welcome page: what the app does and its start button. Starting (an admin first makes
 * sure the corp has customer servers) finishes the welcome for this account and opens the main page.
 */
class CustomerServiceWelcomeActivity : CommonActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(CustomerServiceUtils.getCustomerServiceTitleRes())
        val page = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        page.addView(TextView(this).apply { text = getString(R.string.customer_service_welcome_desc) })
        page.addView(Button(this).apply {
            text = getString(R.string.customer_service_welcome_start)
            setOnClickListener { onStartClicked() }
        })
        setContentView(page)
    }

    private fun onStartClicked() {
        prefs().putBoolean(KEY_BUTTON_CLICKED, true)
        val enter = Runnable {
            prefs().putBoolean(KEY_WELCOME_FINISHED, true)
            CustomerServiceUtils.startMainActivity(this, CustomerServiceMainActivity.Params())
            finish()
        }
        if (MK.service(IAccount::class.java).isCurrentUserEnterpriseAdmin()) {
            CustomerServiceUtils.enterAsAdminFirst(this, enter)
        } else {
            enter.run()
        }
    }

    companion object {
        private const val KEY_WELCOME_FINISHED = "customer_service_welcome_finished"
        private const val KEY_BUTTON_CLICKED = "customer_service_welcome_clicked"

        private fun prefs() = MeetingSettings.getInstance().getPreferences("customer_service", true)

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, CustomerServiceWelcomeActivity::class.java)
                .addFlags(if (context is android.app.Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        /** Whether this account has gone through the welcome page into the app. */
        @JvmStatic
        fun isWelcomeFinished(): Boolean = prefs().getBoolean(KEY_WELCOME_FINISHED, false)

        /** Whether this account pressed the welcome page's start button. */
        @JvmStatic
        fun isButtonClicked(): Boolean = prefs().getBoolean(KEY_BUTTON_CLICKED, false)
    }
}
