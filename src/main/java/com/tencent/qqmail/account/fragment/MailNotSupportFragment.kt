/*
 * Shows an error page when mail cannot be used, choosing the message from the default mail and the
 * account's invalid code. createContentView inflates the error layout and sets its icon from
 * errorIcon. renderViews then fills in the texts, and if no known case matches it leaves the page
 * through goBack. The -12 case is checked the same way in both places, against the account at
 * index 0, so the icon and the text agree.
 */
package com.tencent.qqmail.account.fragment

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.tencent.qqmail.fragment.base.BaseFragment
import com.tencent.qqmail.fragment.base.MailTabActivity
import com.tencent.qqmail.fragment.base.QMBaseFragment
import com.tencent.qqmail.protocol.MailUtil
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.qqmail.view.QMBaseView
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.mailplugin.MailPluginManager
import unnamed.AccountManager
import unnamed.ActivityStack
import unnamed.ColorRes5
import unnamed.DrawableRes3
import unnamed.FeatureFlags
import unnamed.IdRes3
import unnamed.LayoutRes3
import unnamed.StringRes7
import unnamed.StringUtils2
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher

class MailNotSupportFragment : QMBaseFragment() {

    override fun initTopBar(baseView: View) {
        with(baseView as QMBaseView) {
            topBar.setButton(80, 0, StringRes7.mail_not_support_title)
            // The page gets a back button only when hosted in MailTabActivity, and the listener
            // reacts only to the id that button was registered with, 1.
            if (activity is MailTabActivity) {
                topBar.setButton(1, DrawableRes3.top_bar_back, 0)
                topBar.setOnButtonClickedListener { _, id ->
                    if (id == 1) {
                        goBack()
                    }
                }
            }
        }
    }

    override fun createContentView(viewHolder: QMBaseFragment.ViewHolder?): View {
        val baseView = QMBaseView(activity, ActivityStack.get().instanceofWwMainActivity(activity))
        baseView.initContentView()
        val errorView = View.inflate(activity, LayoutRes3.mail_not_support, null).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        // With the flag on, the error view goes into the base view's content area; otherwise it is
        // added directly, over a page background color.
        if (FeatureFlags.isEnabled()) {
            baseView.addContentView(errorView)
        } else {
            baseView.setBackgroundColor(WwUtil.getColorFallback(ColorRes5.page_bg))
            baseView.addView(errorView)
        }
        baseView.findViewById<ImageView>(IdRes3.error_icon).background = errorIcon
        return baseView
    }

    // 账号状态为 -12 时显示 IP 受限图标，否则显示无效邮箱图标
    val errorIcon: Drawable
        get() {
            // All three checks must hold for the IP icon. An empty default mail or no plugin
            // account falls back to the invalid-email icon without reading any account.
            return if (!StringUtils2.isEmpty(MailUtil.getDefaultMail()) &&
                MailPluginManager.instance.hasAccount() &&
                AccountManager.shared().getAccountList().getAccount(0).invalid == -12
            ) {
                resources.getDrawable(DrawableRes3.exmail_ip_forbidden)
            } else {
                resources.getDrawable(DrawableRes3.invalid_email_tips_icon)
            }
        }

    override fun renderViews() {
        super.renderViews()
        val sub_title1 = findViewById(IdRes3.sub_title1) as TextView
        val sub_title2 = findViewById(IdRes3.sub_title2) as TextView
        val account = findViewById(IdRes3.account) as TextView

        // Branches are tried in order and the first match wins. An empty default mail is checked
        // first, and that branch also removes the current account before showing its tip.
        if (StringUtils2.isEmpty(MailUtil.getDefaultMail())) {
            QMLog.log(
                4,
                TAG,
                "no valid email, deleteAllDb"
            )
            MailPluginManager.instance.removeCurrentAccount()
            sub_title1.text = this.getString(StringRes7.no_valid_email_tips)
        } else if (MailPluginManager.instance.hasAccount() &&
            AccountManager.shared().getAccountList().getDefaultAccount()!!.invalid == -7
        ) {
            // The -7 and -10 branches read the default account with !!, so they rely on hasAccount
            // meaning a default account exists.
            QMLog.log(
                4,
                TAG,
                "account " + AccountManager.shared().getAccountList().getDefaultAccount()!!.emailAddress + " is forbidden"
            )
            sub_title1.text = this.getString(StringRes7.account_forbidden_tips)
        } else if (MailPluginManager.instance.hasAccount() &&
            AccountManager.shared().getAccountList().getDefaultAccount()!!.invalid == -10
        ) {
            QMLog.log(
                4,
                TAG,
                "account " + AccountManager.shared().getAccountList().getDefaultAccount()!!.emailAddress + " is forbidden"
            )
            // The default account's address fills the placeholder in the format string.
            sub_title1.text = String.format(
                this.getString(StringRes7.mailplugin_exmail_nofound_tips),
                AccountManager.shared().getAccountList().getDefaultAccount()!!.emailAddress
            )
        } else if (MailPluginManager.instance.hasAccount() &&
            AccountManager.shared().getAccountList().getAccount(0).invalid == -12
        ) {
            QMLog.log(
                4,
                TAG,
                "account " + AccountManager.shared().getAccountList().getAccount(0).emailAddress + " is forbidden"
            )
            // This case changes the layout: the first subtitle is hidden, the second carries the
            // tip, and the account line is shown with the address of the account at index 0.
            sub_title1.visibility = View.GONE
            sub_title2.text = this.getString(StringRes7.exmail_ip_forbidden_tips)
            account.visibility = View.VISIBLE
            account.text = AccountManager.shared().getAccountList().getAccount(0).emailAddress
        } else {
            // No case matched, so the page closes itself through goBack.
            goBack()
        }
    }

    override fun getTransition(): BaseFragment.Transition {
        return QMBaseFragment.DEFAULT_TRANSITION
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onTPFEvent(tpfEvent: TpfEvent?) {
        // TPF events are forwarded unchanged to the shared dispatcher, with this fragment as the
        // target.
        TpfEventDispatcher.dispatch(this, tpfEvent)
    }

    companion object {
        private const val TAG = "MailNotSupportFragment"
    }
}
