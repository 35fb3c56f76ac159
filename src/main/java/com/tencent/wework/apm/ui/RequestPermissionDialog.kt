/*
 * Shows a short-lived tips dialog near the bottom of an activity, with a message and an optional
 * button callback. Builder inflates the tips layout, fills in the message and click listener, and
 * positions the window. The companion show() builds the dialog, shows it unless the activity is
 * finishing or destroyed, and dismisses it after three seconds. Any failure along the way is
 * swallowed, so a failed show leaves no dialog and raises no error.
 */
package com.tencent.wework.apm.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import java.lang.ref.WeakReference
import unnamed.Layouts
import unnamed.Styles
import unnamed.ViewIds

class RequestPermissionDialog : Dialog {
    constructor(context: Context, theme: Int): super(context, theme)

    class Builder {
        private var message: String? = null
        private val context: Context
        private var clickListener: OnClickCallback? = null

        constructor(context: Context) {
            this.context = context
        }

        fun setMessage(message: String?): Builder {
            this.message = message
            return this
        }

        fun setClickListener(clickListener: OnClickCallback) {
            this.clickListener = clickListener
        }

        // Returns null if anything throws while inflating or configuring, so callers must handle a
        // null dialog.
        fun build(): RequestPermissionDialog? {
            try {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val dialog = RequestPermissionDialog(context, Styles.tips_dialog_theme)
                val layout = inflater.inflate(Layouts.tips_dialog, null)
                dialog.addContentView(
                    layout,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                // Message and listener are optional; without them the layout's text and button
                // stay as inflated.
                if (message != null) {
                    val text = layout.findViewById<TextView>(ViewIds.tips_message)
                    text?.setText(message)
                }
                if (clickListener != null) {
                    val ok = layout.findViewById<TextView>(ViewIds.tips_button)
                    ok?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The listener is read when the button is tapped, and tapping only
                            // runs the callback without dismissing the dialog.
                            clickListener?.onClick()
                        }
                    })
                }
                dialog.setContentView(layout)
                dialog.window?.setGravity(Gravity.BOTTOM)
                val attributes = dialog.window?.attributes
                // With bottom gravity, y lifts the window 100 pixels above the bottom edge of the
                // screen.
                attributes?.y = 100
                dialog.window?.attributes = attributes
                return dialog
            } catch (e: Exception) {
            }
            return null
        }
    }

    /**
     * Called when the tips button is tapped, if a callback was set on the builder.
     */
    interface OnClickCallback {
        open fun onClick()
    }

    companion object {
        fun show(msg: String?, activity: Context?, callback: OnClickCallback) {
            activity?.let {
                try {
                    val builder: Builder = Builder(it)
                    builder.setMessage(msg)
                    builder.setClickListener(callback)
                    val dialog = builder.build()
                    // A Context that is not an Activity throws here and is caught below, so
                    // nothing is shown; the dialog is already built at this point but is not shown
                    // if the activity is going away.
                    if ((it as Activity).isDestroyed || it.isFinishing) {
                        return
                    }
                    dialog?.show()
                    val dialogRef = WeakReference<RequestPermissionDialog>(dialog)
                    val activityRef = WeakReference<Activity>(it)
                    // Handler() binds to the calling thread's Looper, so show() needs a Looper
                    // thread; the weak references let the activity and dialog be collected during
                    // the 3000 ms delay.
                    Handler().postDelayed({
                        val host = activityRef.get()
                        // Dismissal is skipped once the activity is destroyed, and errors from
                        // dismiss are ignored.
                        if (host != null && !host.isDestroyed) {
                            try {
                                dialogRef.get()?.dismiss()
                            } catch (ignored: Throwable) {
                            }
                        }
                    }, 3000)
                } catch (ignored: Throwable) {
                }
            }
        }
    }
}
