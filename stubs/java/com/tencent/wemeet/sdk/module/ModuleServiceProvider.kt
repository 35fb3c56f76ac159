// Stand-in for the meeting SDK's module service provider.
package com.tencent.wemeet.sdk.module

import java.util.Locale

object ModuleServiceProvider {
    private var queryCurrentLocale: (() -> Locale)? = null

    @JvmStatic
    fun setQueryCurrentLocale(handler: () -> Locale) {
        queryCurrentLocale = handler
    }

    @JvmStatic
    fun currentLocale(): Locale = queryCurrentLocale?.invoke() ?: Locale.getDefault()
}
