package com.tencent.qqmail.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A host page of the mail plug-in: it shows one child page (initializeFragment picks the first),
 * which can put another in its place.
 */
abstract class MailPluginBaseFragment : BaseFragment() {
    private val containerId = unnamed.IdRes3.fragment_container

    abstract fun initializeFragment(): BaseFragment?

    /** The child page showing; null before the first is in. */
    fun getCurrentFragment(): BaseFragment? = if (isAdded) childFragmentManager.findFragmentById(containerId) as? BaseFragment else null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = containerId }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(containerId) == null) {
            val first = initializeFragment() ?: return
            childFragmentManager.beginTransaction().replace(containerId, first).commitNow()
        }
    }

    override fun showFragment() {
        getCurrentFragment()?.showFragment()
    }

    override fun hideFragment() {
        getCurrentFragment()?.hideFragment()
    }
}
