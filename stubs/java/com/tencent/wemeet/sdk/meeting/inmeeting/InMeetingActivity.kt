// Stand-in for the meeting SDK's in-meeting screens (the meeting itself runs in the SDK): the screen
// holds the meeting's video pager and audio grid, binds each MVVM view it inflates to its view
// model as the view is made, as the SDK's view layer does, and tells them of its lifecycle.
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wework.R

open class InMeetingActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInflater.factory2 = object : LayoutInflater.Factory2 {
            override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
                if (!name.contains('.')) return null
                val view = layoutInflater.createView(context, name, null, attrs) ?: return null
                if (view is MVVMView<*>) view.viewModel
                return view
            }

            override fun onCreateView(name: String, context: Context, attrs: AttributeSet) = onCreateView(null, name, context, attrs)
        }
        setContentView(R.layout.in_meeting_activity)
    }

    override fun onResume() {
        super.onResume()
        forEachView { it.onActivityLifecycleEvent(Lifecycle.Event.ON_RESUME) }
    }

    override fun onStop() {
        super.onStop()
        forEachView { it.onActivityLifecycleEvent(Lifecycle.Event.ON_STOP) }
    }

    override fun onDestroy() {
        forEachView { it.onActivityLifecycleEvent(Lifecycle.Event.ON_DESTROY) }
        super.onDestroy()
    }

    private fun forEachView(block: (MVVMView<*>) -> Unit) {
        fun walk(v: View) {
            if (v is MVVMView<*>) block(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(window.decorView)
    }
}

class InMeetingActivityV402SingleTask : InMeetingActivity()

class InMeetingActivityV406SingleTaskWithChatWindowCompat : InMeetingActivity()
