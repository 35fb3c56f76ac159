package com.tencent.qqmail.activity.setting

import android.app.Activity
import android.os.Bundle
import com.tencent.qqmail.QMBaseActivity
import com.tencent.qqmail.account.model.HostInfo
import com.tencent.qqmail.view.QMBaseView

/**
 * A developer screen of the mail plug-in: it reads what it shows (initDataSource), lays its page out (initUI) and then
 * fills and binds the page's views (initDom).
 */
open class BaseDeveloperActivity : QMBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDataSource()
        initUI()
        initDom()
    }

    open fun initDataSource() {
    }

    open fun initUI() {
    }

    open fun initDom() {
    }

    /** Lays the activity out as a mail page (its top bar over what is added) and gives that page. */
    fun createBaseView(activity: Activity): QMBaseView? = QMBaseView(activity, false).also { activity.setContentView(it) }
}

/** The user name the account's profile (its servers, as JSON) signs in with on the receive (IMAP) server. */
val String?.imapName: String?
    get() = HostInfo.getRecvHostInfo(this)?.username

/** The user name the account's profile signs in with on the send (SMTP) server. */
val String?.smtpName: String?
    get() = HostInfo.getSendHostInfo(this)?.username
