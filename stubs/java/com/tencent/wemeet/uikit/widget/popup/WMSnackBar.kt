// Stand-in for the meeting SDK's UI kit snack bar: a plain Android toast.
package com.tencent.wemeet.uikit.widget.popup

import android.content.Context
import android.view.Gravity
import android.widget.Toast

class WMSnackBar private constructor(private val context: Context, private val message: CharSequence) {
    /** Shows the message for about duration ms, bottomOffset px above the bottom edge. */
    fun show(duration: Long, bottomOffset: Int) {
        val toast = Toast.makeText(context, message, if (duration > 2000L) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, bottomOffset)
        toast.show()
    }

    class Builder(private val context: Context) {
        private var message: CharSequence = ""

        fun setMessage(message: CharSequence): Builder = apply { this.message = message }

        fun build(): WMSnackBar = WMSnackBar(context, message)
    }
}
