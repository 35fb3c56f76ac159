package com.tencent.wemeet.tmsdk

import android.content.pm.ApplicationInfo
import com.tencent.wemeet.sdk.app.AppGlobals
import com.tencent.wemeet.sdk.base.LocaleManager
import java.util.Locale

/** Handlers TMSDK gives to the meeting modules (ModuleBaseConfig), one per area. */
internal object InitModuleHandler1 // start-up
internal object InitModuleHandler2 // meeting
internal object InitModuleHandler3 // account
internal object InitModuleHandler4 // schedule
internal object InitModuleHandler5 // share
internal object InitModuleHandler6 // web
internal object InitModuleHandler7 // notification
internal object InitModuleHandler8 // log
internal object InitModuleHandler9 // report

/** Answers the locale the meeting modules show text in. */
internal object QueryCurrentLocaleHandler : () -> Locale {
    override fun invoke(): Locale = LocaleManager.currentLocale
}

/** Answers whether the host app is a debug build. */
internal object DebugHandler : () -> Boolean {
    override fun invoke(): Boolean =
        (AppGlobals.application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}

/** The message logged when the default event bus was already installed. */
internal object SdkLogErrorHandler : () -> String {
    override fun invoke(): String = "EventBus default instance already installed"
}
