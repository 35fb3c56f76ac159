/*
 * Asks the user whether to sync mail to PC for the account whose id comes in the launching intent.
 * onCreate builds the view. initData then resolves the account, and initDom fills in its address
 * and wires the buttons and the terms link. Agreeing sends the sync request and finishes only on
 * success, while closing or disagreeing reports a decline to LoginPushHelper and finishes at once.
 * Each choice and each resume sends a stat report.
 */
package com.tencent.qqmail.account.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import com.tencent.mailplugin.qmui.layout.QMUIButton
import com.tencent.qqmail.account.VidCgiManager
import com.tencent.qqmail.account.model.LoginPushHelper
import com.tencent.qqmail.fragment.base.BaseFragmentActivity
import com.tencent.qqmail.view.QMBaseView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.views.ConfigurableTextView
import unnamed.AccountManager
import unnamed.AnimIds
import unnamed.ColorRes5
import unnamed.FeedbackService
import unnamed.IdRes3
import unnamed.LayoutRes3
import unnamed.MailAccount
import unnamed.MailStatReporter
import unnamed.SchedulerProvider2
import unnamed.StatusBarUtil
import unnamed.StringRes7
import unnamed.TextClickSpan
import unnamed.ThemeManager
import com.tencent.wework.common.utils.WindowUtil

class LoginLicenseActivity : BaseFragmentActivity() {
    private lateinit var qmBaseView: QMBaseView
    private var accountId = 0
    private var account: MailAccount? = null

    /**
     * Sets the exit transition right after finish: this screen fades out while the one below stays
     * still.
     */
    override fun finishWithAnimation() {
        finish()
        overridePendingTransition(AnimIds.still, AnimIds.alpha_out)
    }

    fun initData() {
        // A missing extra gives id 0. If no account matches, account stays null and the address
        // field shows an empty string.
        accountId = intent.getIntExtra(ARG_ACCOUNTID, 0)
        account = AccountManager.shared().getAccountList().getAccountById(accountId)
    }

    fun initDom() {
        // 账号邮箱
        (qmBaseView.findViewById<View>(IdRes3.account) as ConfigurableTextView).text =
            account?.emailAddress ?: ""
        // 关闭
        qmBaseView.findViewById<ImageView>(IdRes3.close).setOnClickListener {
            // Close and disagree behave the same: both decline the sync and finish, and only the
            // stat key sent afterwards differs.
            finishWithoutSync()
            MailStatReporter.report("BLMailColl_MailTab_autologin_synchronize_pcuse_push_putaway")
        }
        // 同意同步邮件到 pc
        qmBaseView.findViewById<QMUIButton>(IdRes3.agree).setOnClickListener { agreeSyncEmailToPc() }
        //  不同意
        qmBaseView.findViewById<com.tencent.qqmail.location.ConfigurableTextView>(IdRes3.disagree)
            .setOnClickListener {
                finishWithoutSync()
                MailStatReporter.report("BLMailColl_MailTab_autologin_synchronize_pcuse_push_disagree")
            }
        // 服务条款Spannable
        val spannableClickTip = ForegroundColorSpan(WwUtil.getColorFallback(ColorRes5.license_link))
        val wholeText = WwUtil.getStringRes(StringRes7.login_license_tips)
        val clickText = WwUtil.getStringRes(StringRes7.add_work_mail_license)
        // Start offset of the link text inside the full tip. The full tip must contain the link
        // text for the span range below to be a valid offset.
        val clickIndex = wholeText.indexOf(clickText)
        val clickSpan = object : TextClickSpan() {
            override fun onClick(widget: View) {
                FeedbackService.get().startWebActivityForCommon(
                    this@LoginLicenseActivity,
                    "",
                    "https://portal.example/legal/redirect?redirect_uri=https%3A%2F%2Fportal.example%2Flegal%2Feula",
                    0
                )
            }
        }
        // Both spans cover the same range, so the link text is both colored and clickable.
        val styledTip = SpannableStringBuilder(wholeText).apply {
            setSpan(spannableClickTip, clickIndex, clickIndex + clickText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            setSpan(clickSpan, clickIndex, clickIndex + clickText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        qmBaseView.findViewById<com.tencent.qqmail.location.ConfigurableTextView>(IdRes3.license_tips).apply {
            text = styledTip
        }.apply {
            // LinkMovementMethod routes touches on the text to its click span; without it, tapping
            // the link would not open the terms page.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * 不同意同步邮件到 pc
     */
    fun finishWithoutSync() {
        // Records the decline before finishing, so the helper learns the choice even though no
        // request is made.
        LoginPushHelper.onSyncDeclined()
        finishWithAnimation()
    }

    /**
     * 继续，同意同步邮件到 pc
     */
    fun agreeSyncEmailToPc() {
        // The loading tip stays until the request returns. On success it becomes a success tip and
        // the screen finishes; on error it becomes an error tip and the screen stays open, so the
        // user can tap again.
        tips.showLoading("")
        VidCgiManager.instance.agreeSyncPc()
            .observeOn(SchedulerProvider2.mainThread())
            .subscribe(
                {
                    tips.showSuccess(StringRes7.sync_email_success)
                    LoginPushHelper.onSyncAgreed()
                    finishWithAnimation()
                },
                { _ ->
                    tips.showError(StringRes7.sync_email_failed)
                }
            )
            .run { addDisposableTask(this) }
        // This stat is sent on tap, before the request returns, whether or not the sync later
        // succeeds.
        MailStatReporter.report("BLMailColl_MailTab_autologin_synchronize_pcuse_push_agree")
    }

    override fun getContainerId(): Int {
        return IdRes3.fragment_container
    }

    override fun getThemeId(): Int {
        return ThemeManager.getInstance().getThemeId()
    }

    override fun immerse() {
        StatusBarUtil.setColor(this, WwUtil.getColorFallback(ColorRes5.status_bar_bg))
    }

    companion object {
        const val ARG_ACCOUNTID = "accountid"
        @JvmStatic
        fun createIntent(context: Context, accountId: Int): Intent {
            val intent = Intent(context, LoginLicenseActivity::class.java).apply {
                putExtra(ARG_ACCOUNTID, accountId)
                // NEW_TASK lets a caller start this screen from a non-Activity context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window setup and the fade-in transition run before super.onCreate. qmBaseView must be
        // assigned before initDom uses it, and initData must run before initDom so the account is
        // resolved.
        WindowUtil.initWindow(window, this)
        overridePendingTransition(AnimIds.alpha_in, AnimIds.still)
        super.onCreate(savedInstanceState)
        qmBaseView = initBaseView(this)
        val view = View.inflate(this, LayoutRes3.login_license, null)
        qmBaseView.addView(view)
        initData()
        initDom()
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including the return from the terms page.
        MailStatReporter.report("BLMailColl_MailTab_autologin_synchronize_pcuse_push_open")
    }
}
