package com.tencent.qqmail.fragment.base

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * A mail screen that shows its fragments in one container: it takes its theme (themeStyle / getThemeId, 0: the
 * app's), lays out the container of id layoutId (getContainerId) unless that is the window's content, colours
 * its status bar (immerse), and tells onFinish when it finishes.
 */
abstract class BaseFragmentActivity : FragmentActivity() {

    /** This screen, for the helpers that keep it. */
    val activity: BaseFragmentActivity
        get() = this

    /** The id of the view the fragments go into. */
    open val layoutId: Int
        get() = getContainerId()

    open val themeStyle: Int
        get() = getThemeId()

    open fun getContainerId(): Int = android.R.id.content

    open fun getThemeId(): Int = 0

    open fun immerse() {
    }

    open fun onFinish() {
    }

    open fun finishWithAnimation() {
        finish()
    }

    /** The floating tip of this screen. */
    val tips: com.tencent.qqmail.utilities.ui.QMTips by lazy { com.tencent.qqmail.utilities.ui.QMTips(this) }

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /** Keeps a running request of the screen, dropped when the screen finishes. */
    fun addDisposableTask(task: io.reactivex.disposables.Disposable) {
        disposables.add(task)
    }

    /** Lays the screen out as a mail page frame (top bar over a content area) and gives it. */
    fun initBaseView(activity: android.app.Activity): com.tencent.qqmail.view.QMBaseView {
        val view = com.tencent.qqmail.view.QMBaseView(activity, false)
        view.initContentView()
        activity.setContentView(view)
        return view
    }

    /** The fragment showing in the container; null when none. */
    fun getCurrentFragment(): Fragment? = supportFragmentManager.findFragmentById(layoutId)

    override fun onCreate(savedInstanceState: Bundle?) {
        if (themeStyle != 0) {
            setTheme(themeStyle)
        }
        super.onCreate(savedInstanceState)
        if (layoutId != android.R.id.content) {
            setContentView(FrameLayout(this).apply { id = layoutId })
        }
        immerse()
    }

    override fun finish() {
        disposables.clear()
        super.finish()
        onFinish()
    }

    companion object {
        const val TAG = "BaseFragmentActivity"
    }

    /** Leaves for the mail plug-in's tab of the main screen. */
    fun goToMailPlugin() {
        com.tencent.wework.common.utils.WwUtil.startActivityDefault(unnamed.MailTipMessageBuilder.getMainActivityIntent(false, false, 6))
        finish()
    }
}
