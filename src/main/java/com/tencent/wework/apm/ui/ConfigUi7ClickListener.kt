/*
 * A click shows a short toast with the config's getKey and showExtra values, or "no config" when
 * AppContext.instance returns null.
 */
package com.tencent.wework.apm.ui

import android.view.View
import android.widget.Toast
import unnamed.AppContext

/** Shows the config the monitor runs with. */
internal object ConfigUi7ClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        val config = AppContext.instance.getConfig()
        val text = if (config == null) "no config" else "key=${config.getKey()} extra=${config.showExtra()}"
        Toast.makeText(view.context, text, Toast.LENGTH_SHORT).show()
    }
}
