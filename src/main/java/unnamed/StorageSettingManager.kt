package unnamed

import com.tencent.wework.setting.controller.SettingStorageHelper2

/** The storage settings page's state: whether it is open, and what leaving it frees. */
class StorageSettingManager private constructor() {

    /** The page is left: the scan's shared caches (file sizes, deep folders) are dropped. */
    fun onSettingStorageFinish() {
        SettingStorageHelper2.getFileSizeCache().clear()
        SettingStorageHelper2.getDeepDirPaths().clear()
    }

    companion object {
        private val instance = StorageSettingManager()

        @JvmStatic
        @Volatile
        var isInSettingStorage: Boolean = false

        @JvmStatic
        fun getInstance(): StorageSettingManager = instance
    }
}
