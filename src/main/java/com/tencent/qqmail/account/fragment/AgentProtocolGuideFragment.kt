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
import com.tencent.qqmail.account.viewmodel.AgentProtocolViewModel
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError
import com.tencent.wework.R
import unnamed.SchedulerProvider2

/**
 * The mail sign-in guide: the address (prefilled with [email]) and its password, signed in on the mail
 * server by the sign-in view model; [from] says where the sign-in was opened from. The line under the
 * button tells how the sign-in went.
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
    private lateinit var recentMails: LinearLayout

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
        recentMails = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        listOf(mailInput, passwordInput, button, status, recentMails).forEach { layout.addView(it) }
        button.setOnClickListener { login() }
        return layout
    }

    /** Signs the address in on the mail server with the password typed. */
    private fun login() {
        status.setText(R.string.logging_in)
        val viewModel = AgentProtocolViewModel(requireActivity().application, getAccountId())
        viewModel.setAgentTypeAndFrom(0, from)
        viewModel.directProtocolLogin(getInputMail(), getInputPassword(), null, null, "", false, "", false, false)
            .observeOn(SchedulerProvider2.mainThread())
            .subscribe({ account ->
                status.setText(R.string.login_success)
                showRecentMails(account.id)
            }, { e ->
                status.text = getString(R.string.mail_login_refused, (e as? QMNetworkError)?.code ?: -1)
            })
    }

    /** The newest mails of the signed-in account's inbox, as the sign-in view model lists them: subject and sender. */
    private fun showRecentMails(accountId: Int) {
        val viewModel = AgentProtocolViewModel(requireActivity().application, accountId)
        viewModel.setAgentTypeAndFrom(0, from)
        viewModel.getMailListLiveData().observe(viewLifecycleOwner) { mails ->
            recentMails.removeAllViews()
            for (mail in mails) {
                val row = TextView(requireContext())
                row.text = mail.information.subject + " — " + mail.information.from.name
                recentMails.addView(row)
            }
        }
        viewModel.refreshConfigAndTips("")
    }
}
