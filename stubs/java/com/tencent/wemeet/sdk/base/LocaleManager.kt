// Stand-in for the meeting SDK's locale setting.
package com.tencent.wemeet.sdk.base

import android.content.Context
import java.util.Locale

object LocaleManager {
    @JvmStatic
    var currentLocale: Locale = Locale.getDefault()
        private set

    @JvmStatic
    fun initLocale(context: Context) {
        val locales = context.resources.configuration.locales
        currentLocale = if (locales.isEmpty) Locale.getDefault() else locales[0]
    }
}
