package com.tencent.tdocsdk.config

import android.content.Context
import com.tencent.tdocsdk.core.Manager
import unnamed.ConfigProvider

/** Holds the config provider the SDK reads its sections from (the app may hand its own in at setup). */
class ConfigManager(applicationContext: Context) : Manager(applicationContext) {
    var configProvider: ConfigProvider = ConfigProvider()

    override fun destroy() {
        configProvider.clearListeners()
    }

    companion object {
        @Volatile
        var configDisabled = false
            private set

        /** With configs off, pulls are skipped and only the configs kept on the phone are used. */
        fun setDisableConfig(disabled: Boolean) {
            configDisabled = disabled
        }
    }
}
