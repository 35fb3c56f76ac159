package com.tencent.qqmail.account.fragment

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.qqmail.account.model.AgentConfigData
import com.tencent.qqmail.account.viewmodel.AgentProtocolViewModel
import com.tencent.qqmail.utilities.qmnetwork.QMCancelError
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError
import com.tencent.wework.R
import unnamed.MailUtils
import unnamed.QQMailAddress
import unnamed.SchedulerProvider2
import unnamed.TaskObservable

/**
 * The mail sign-in guide: the address (prefilled with [email]) and its password, signed in by the guide's
 * sign-in flows (AgentLoginModule); [from] says where the sign-in was opened from. The line under the
 * button tells that a sign-in runs, or that the mail server could not tell its type.
 */
open class AgentProtocolGuideFragment(
    accountId: Int,
    private val email: String,
    private val from: Int,
    private val useOldOAuth: Boolean
) : ProtocolFragment(accountId) {

    private lateinit var mailInput: EditText
    private lateinit var passwordInput: EditText
    private lateinit var status: TextView

    fun getFromType(): Int = from

    fun isUseOldOAuth(): Boolean = useOldOAuth

    fun getInputMail(): String = mailInput.text.toString().trim()

    fun getInputPassword(): String = passwordInput.text.toString()

    fun setInputMail(mail: String) {
        mailInput.setText(mail)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        mailInput = EditText(context).apply {
            setHint(R.string.mail_login_address)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            setText(email)
        }
        passwordInput = EditText(context).apply {
            setHint(R.string.mail_login_password)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        val button = Button(context).apply { setText(R.string.mail_login_button) }
        status = TextView(context)
        listOf(mailInput, passwordInput, button, status).forEach { layout.addView(it) }
        button.setOnClickListener { login() }
        return layout
    }

    /** The guide's sign-in flows (the agent server's sign-in, QQ, the mail app's authorisation, the default mail). */
    private val viewModel: AgentProtocolViewModel by lazy {
        AgentProtocolViewModel(requireActivity().application, getAccountId()).also { it.setAgentTypeAndFrom(0, from) }
    }
    private val loginModule: AgentLoginModule by lazy { AgentLoginModule(this, viewModel) }
    private val qqLoginHelper = QQLoginHelper()
    private val loginActionModule = LoginActionModule(this)

    fun getAgentConfig(): AgentConfigData? = viewModel.getAgentConfigLiveData().value

    fun getLoginActionModule(): LoginActionModule = loginActionModule

    fun getQQLoginHelper(): QQLoginHelper = qqLoginHelper

    /** A sign-in has started: the line under the button says so. */
    fun onLoginStart() {
        status.setText(R.string.logging_in)
    }

    /** The guide's tips anew (after a sign-in that did not go through): the agent config and its tips are fetched again. */
    fun emitTips() {
        viewModel.refreshConfigAndTips("")
    }

    override fun onResume() {
        super.onResume()
        // the mail app's authorisation handed to the guide signs its address in
        loginModule.goQQmailAuthLogin()
    }

    override fun onDestroyView() {
        loginModule.dispose()
        super.onDestroyView()
    }

    /**
     * Signs the address in: a QQ address through QQ's sign-in, any other after the mail server has told its sign-in
     * type, through the corp's agent server with the password typed.
     */
    private fun login() {
        val mail = getInputMail()
        if (QQMailAddress.isQQMail(mail)) {
            loginModule.doQQH5Login()
            return
        }
        onLoginStart()
        val taskId = "${mail}_${System.currentTimeMillis()}"
        viewModel.checkLoginType2(mail, getInputPassword(), false)
            .observeOn(SchedulerProvider2.mainThread())
            .subscribe({ data ->
                if (view == null) return@subscribe
                loginModule.agreeAndAgentServerLogin(data, taskId)
            }, { e ->
                if (view == null) return@subscribe
                status.text = getString(R.string.mail_login_refused, (e as? QMNetworkError)?.code ?: -1)
            })
    }
}

/** What the guide checks before a sign-in: an address that reads as one; otherwise the sign-in stops with a tip. */
class LoginActionModule(private val fragment: AgentProtocolGuideFragment) {
    fun <T : Any> verifyBeforeLogin(value: T, showTips: Boolean): TaskObservable<T> {
        if (MailUtils.getDomain(fragment.getInputMail()).isEmpty()) {
            if (showTips) {
                fragment.tips.showError(R.string.mail_login_address)
            }
            return TaskObservable.error(QMCancelError(false))
        }
        return TaskObservable.just(value)
    }
}
