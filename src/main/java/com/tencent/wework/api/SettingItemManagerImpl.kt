package com.tencent.wework.api

/** The settings screens' item manager; inject() makes the process's one instance current. */
class SettingItemManagerImpl private constructor() {
    companion object {
        @Volatile
        private var instance: SettingItemManagerImpl? = null

        @JvmStatic
        @Synchronized
        fun inject() {
            if (instance == null) {
                instance = SettingItemManagerImpl()
            }
        }

        @JvmStatic
        fun getInstance(): SettingItemManagerImpl? = instance
    }
}
