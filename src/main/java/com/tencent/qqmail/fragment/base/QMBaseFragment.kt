/*
 * Fixes the order in which a mail page is built. onCreateView loads data through initDataSource
 * and then creates the content view. onViewCreated then runs initTopBar, onViewInitialized and
 * renderViews in that order, so subclasses fill these hooks rather than the lifecycle methods.
 */
package com.tencent.qqmail.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.qqmail.view.QMBaseView
import com.tencent.wework.common.views.TopBarView

/**
 * A mail page laid out in a QMBaseView: createContentView (by default createBaseView) builds it,
 * then initTopBar, onViewInitialized and renderViews fill it.
 */
abstract class QMBaseFragment : BaseFragment() {
    class ViewHolder

    class ViewState

    private var baseView: QMBaseView? = null

    open fun createBaseView(params: ViewState): QMBaseView = QMBaseView(activity, false)

    open fun createContentView(viewHolder: ViewHolder?): View = createBaseView(ViewState())

    open fun initTopBar(baseView: View) {
    }

    open fun onViewInitialized(view: View, params: ViewState, savedInstanceState: Bundle?) {
    }

    open fun renderViews() {
    }

    fun getTopBar(): TopBarView = baseView!!.topBar

    fun findViewById(id: Int): View? = view?.findViewById(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        initDataSource()
        val view = createContentView(ViewHolder())
        // Null when the content view is not a QMBaseView, in which case getTopBar throws a
        // NullPointerException.
        baseView = view as? QMBaseView
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTopBar(view)
        // Each call gets a new empty ViewState, so nothing carries over between view creations.
        onViewInitialized(view, ViewState(), savedInstanceState)
        renderViews()
    }

    companion object {
        /**
         * Exposes the all-zero transition to Java callers as a static field.
         */
        @JvmField
        val DEFAULT_TRANSITION = Transition(0, 0, 0, 0)
    }

    /** The page is still held by its screen. */
    fun isAttachedToActivity(): Boolean = isAdded && activity != null
}
