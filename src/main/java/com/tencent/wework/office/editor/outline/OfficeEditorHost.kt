package com.tencent.wework.office.editor.outline

import android.content.res.Configuration
import android.view.ViewGroup
import com.tencent.wework.common.views.KeyboardListenerRelativeLayout
import com.tencent.wework.office.common.outline.IOfficeCommonHost
import unnamed.BaseDecorator
import unnamed.DecoratorLifecycle

/**
 * A document screen whose parts are decorators: each is bound to the screen's views and intent when added, and
 * follows the screen's resume, pause, configuration and destroy. The document's states are kept by their class.
 */
abstract class OfficeEditorHost : IOfficeCommonHost() {
    private val decorators = mutableListOf<DecoratorLifecycle>()
    private val states = mutableMapOf<Class<*>, Any>()

    fun <T : Any> getState(type: Class<T>): T? = states[type]?.let { type.cast(it) }

    fun setState(state: Any) {
        states[state.javaClass] = state
    }

    /** Adds the decorator over the screen's content: it binds the views, then reads the intent. */
    fun <D> addDecorator(decorator: D) where D : BaseDecorator<OfficeEditorHost>, D : DecoratorLifecycle {
        decorator.attachHost(this)
        decorators.add(decorator)
        val rootView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        if (decorator is KeyboardListenerRelativeLayout.KeyboardStateListener && rootView is KeyboardListenerRelativeLayout) {
            rootView.setOnKeyboardStateChangedListener(decorator)
        }
        decorator.bindView(rootView)
        decorator.initData(intent)
    }

    override fun onResume() {
        super.onResume()
        decorators.forEach { it.onResume() }
    }

    override fun onPause() {
        decorators.forEach { it.onPause() }
        super.onPause()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        decorators.forEach { it.onConfigurationChanged(newConfig) }
    }

    override fun onDestroy() {
        decorators.forEach { it.onDestroy() }
        decorators.clear()
        super.onDestroy()
    }
}
