package com.tencent.wework.launch.newupgrade

import com.tencent.wework.foundation.model.pb.Upgrade
import unnamed.WwLog

/**
 * The patch (tinker) side of an upgrade check: each check either skips patching or names the patch to apply. No
 * patching engine is built into this app, so a named patch is only kept as pending; [pendingPatch] tells which.
 */
object TinkerUpgradeManager {
    private const val TAG = "TinkerUpgradeManager"

    val instance: TinkerUpgradeManager
        get() = this

    @Volatile
    var pendingPatch: Upgrade.AndroidUpgradeInfo? = null
        private set

    fun skipTinkerUpgrade() {
        WwLog.logInfo(TAG, "skipTinkerUpgrade, drop pending=", pendingPatch?.upgradeVersion)
        pendingPatch = null
    }

    fun startTinkerUpgrade(info: Upgrade.AndroidUpgradeInfo?) {
        WwLog.logInfo(TAG, "startTinkerUpgrade version=", info?.upgradeVersion, "target=", info?.targetVersion)
        pendingPatch = info
    }
}
