package com.tencent.wework.cloudlive.controller

import android.content.Context
import android.content.Intent
import com.tencent.wework.R

/** The live app's welcome page for schools: the same page, telling of lessons. */
class CloudLiveAppEduWelcomeActivity : CloudLiveAppWelcomeActivity() {
    override val introText: Int get() = R.string.live_welcome_intro_edu

    companion object {
        @JvmStatic
        fun obtainIntent(context: Context): Intent = Intent(context, CloudLiveAppEduWelcomeActivity::class.java)
    }
}
