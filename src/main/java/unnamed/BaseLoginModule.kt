package unnamed

import android.app.Activity
import android.content.Context
import com.tencent.qqmail.account.fragment.ProtocolFragment
import com.tencent.qqmail.account.fragment.QQLoginHelper
import com.tencent.qqmail.account.model.LoginParam
import com.tencent.qqmail.account.viewmodel.AgentProtocolViewModel
import com.tencent.qqmail.utilities.log.QMLog
import com.tencent.qqmail.utilities.qmnetwork.QMCancelError
import com.tencent.qqmail.utilities.ui.QMTips
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * What every sign-in flow of a mail sign-in screen shares: the steps before a sign-in, the follow-up of a
 * successful one, the errors that need no message of their own, and the subscriptions the screen drops when it goes.
 */
open class BaseLoginModule(
    private val protocolFragment: ProtocolFragment,
    private val protocolViewModel: AgentProtocolViewModel
) {
    private val disposeTasks = CompositeDisposable()

    /** Before a sign-in starts: the keyboard goes down so the tips show. */
    fun prepareLogin(activity: Activity, loginParam: LoginParam) {
        QMLog.log(4, "BaseLoginModule", "prepareLogin from=${loginParam.from}")
        activity.currentFocus?.let { KeyboardUtil.hideKeyboard(it) }
    }

    /** A sign-in went through: the screen moves on as the sign-in's origin asks. */
    fun handleLoginSuccess(activity: Activity, loginParam: LoginParam) {
        protocolViewModel.doSomethingAfterLoginSucc(activity, loginParam)
    }

    /**
     * Errors that end a sign-in quietly: the user left the QQ sign-in, or the sign-in was cancelled. The tips go away
     * and true says the error is dealt with; any other error is left to the caller.
     */
    fun consumeCommonError(context: Context, tips: QMTips, loginParam: LoginParam, error: Throwable): Boolean {
        if (error is QQLoginHelper.QQLoginExitException || error is QMCancelError) {
            QMLog.log(4, "BaseLoginModule", "sign-in left from=${loginParam.from} $error")
            tips.hide()
            return true
        }
        return false
    }

    /** The subscription is dropped with the screen's other sign-in work (dispose). */
    fun Disposable.addToDisposeTasks() {
        disposeTasks.add(this)
    }

    /** Drops the sign-in work still running (the screen goes). */
    fun dispose() {
        disposeTasks.clear()
    }
}
