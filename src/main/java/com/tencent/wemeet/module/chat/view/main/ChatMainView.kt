package com.tencent.wemeet.module.chat.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.EditText
import android.widget.LinearLayout
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The chat panel's body: the message list area and the input box. The input box is the panel's
 * input provider: its listeners hear when it is pressed and released.
 */
class ChatMainView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    inner class InputBox : EditText(context), ChatPanelRootView.InputProvider {
        private val listeners = CopyOnWriteArrayList<ChatPanelRootView.InputProvider.InputListener>()

        override fun setHeight(height: Int) {
            layoutParams = layoutParams?.also { it.height = height }
                ?: LayoutParams(LayoutParams.MATCH_PARENT, height)
        }

        override fun onTouchUp() {
            listeners.forEach { it.onRelease() }
        }

        override fun addListener(entry: ChatPanelRootView.InputProvider.InputListener) {
            if (!listeners.contains(entry)) listeners.add(entry)
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                listeners.forEach { it.onPress() }
            }
            return super.onTouchEvent(event)
        }
    }

    private val inputBox = InputBox()

    init {
        orientation = VERTICAL
        addView(LinearLayout(context), LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(inputBox, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun getInputProvider(): ChatPanelRootView.InputProvider? = inputBox

    /** the listener told of presses on the input (for the rotate-to-landscape toast) */
    fun setRotateChangeToastEntry(entry: ChatPanelRootView.InputProvider.InputListener) {
        inputBox.addListener(entry)
    }
}
