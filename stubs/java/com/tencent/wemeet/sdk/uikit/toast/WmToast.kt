// Stand-in for the meeting SDK's toasts: plain Android toasts.
package com.tencent.wemeet.sdk.uikit.toast

import android.content.Context
import android.widget.Toast

object WmToast {
    @JvmStatic
    fun makeText(context: Context, resId: Int): Toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT)

    @JvmStatic
    fun makeText(context: Context, text: CharSequence): Toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
}

object SystemToast {
    @JvmStatic
    fun makeText(context: Context, resId: Int): Toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT)

    @JvmStatic
    fun makeText(context: Context, text: CharSequence): Toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
}
