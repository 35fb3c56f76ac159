package com.tencent.qqmail.fragment.base

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.tencent.qqmail.utilities.ui.QMTips
import unnamed.MessageDelegate
import unnamed.TpfEvent
import unnamed.TpfEventDispatcher

/**
 * A page of the mail plug-in: it can put another page in its own place, go back, run work on the
 * main thread and show the floating tip.
 */
abstract class BaseFragment : Fragment(), MessageDelegate {

    /** The animations of a page coming in and going out. */
    class Transition(val enter: Int, val exit: Int, val popEnter: Int, val popExit: Int)

    private val mainHandler = Handler(Looper.getMainLooper())
    private var loadingTips: QMTips? = null

    /** The page's floating tip. */
    val tips: QMTips get() = getLoadingTips()
    private var enterAnim = 0

    open fun getTransition(): Transition = QMBaseFragment.DEFAULT_TRANSITION

    override fun onTPFEvent(topic: String?, msgCode: Int, arg1: Int, arg2: Int, obj: Any?) {
    }

    override fun onTPFEvent(evt: TpfEvent?) {
        TpfEventDispatcher.dispatch(this, evt)
    }

    open fun showFragment() {
    }

    open fun hideFragment() {
    }

    open fun initDataSource() {
    }

    open fun onPageLeave() {
    }

    open fun onFragmentResult(requestCode: Int, resultCode: Int, data: HashMap<String, Any>?) {
    }

    open fun getFragmentMode(): Int = 0

    open fun onBindEvent(bind: Boolean) {
    }

    open fun onBackPressed() {
        goBack()
    }

    /** Leaves this page: back to the page before it, or out of the screen when it is the first. */
    fun goBack() {
        onPageLeave()
        if (isAdded && parentFragmentManager.backStackEntryCount > 0) {
            parentFragmentManager.popBackStack()
        } else {
            activity?.finish()
        }
    }

    fun popBackStack() {
        if (isAdded) parentFragmentManager.popBackStack()
    }

    /** Puts the page in this page's place. */
    fun replaceFragment(fragment: BaseFragment) {
        runOnMainThread {
            if (isAdded) {
                parentFragmentManager.beginTransaction().replace(id, fragment).commitAllowingStateLoss()
            }
        }
    }

    fun overrideEnterAnim(anim: Int) {
        enterAnim = anim
    }

    fun getLoadingTips(): QMTips {
        return loadingTips ?: QMTips(requireActivity()).also { loadingTips = it }
    }

    fun isPageVisible(): Boolean = isResumed && !isHidden

    fun isAttached(): Boolean = isAdded

    fun getBaseActivity(): BaseFragmentActivity? = activity as? BaseFragmentActivity

    fun runOnMainThread(action: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) action.run() else mainHandler.post(action)
    }

    fun runOnMainThread(action: Runnable, delayMs: Long) {
        mainHandler.postDelayed(action, delayMs)
    }

    fun postToUi(action: Runnable) {
        mainHandler.post(action)
    }

    fun findView(id: Int): View = requireView().findViewById(id)

    fun hideKeyboard() {
        val window = activity?.window ?: return
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }
}
