package com.tencent.wework.launch.newupgrade.ui

import com.tencent.wework.foundation.model.pb.Upgrade
import java.util.Calendar

/**
 * When the upgrade dialog may show, from the cloud config: [upgradeType] (1 forced, 2 suggested, 4 and 5 only on a
 * manual check, 3 never), the delay before a suggested one shows, and how often a day it may show ([maxShowTimes],
 * 0 for no limit). [type] 2 lets a tap on the dialog hide it while the package downloads.
 */
class DialogShowRule(
    val type: Int,
    val upgradeType: Int?,
    val delaySeconds: Int,
    val maxShowTimes: Int
) {
    var showTimes: Int = 0
    var lastShowTime: Long = 0L

    /** True when the dialog already showed [maxShowTimes] times today. */
    fun isOverShowLimit(): Boolean {
        if (maxShowTimes <= 0) {
            return false
        }
        if (!isToday(lastShowTime)) {
            showTimes = 0
            return false
        }
        return showTimes >= maxShowTimes
    }

    private fun isToday(time: Long): Boolean {
        if (time <= 0L) return false
        val then = Calendar.getInstance().apply { timeInMillis = time }
        val now = Calendar.getInstance()
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR) && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
    }

    override fun toString(): String =
        "DialogShowRule(type=$type, upgradeType=$upgradeType, delaySeconds=$delaySeconds, maxShowTimes=$maxShowTimes, showTimes=$showTimes, lastShowTime=$lastShowTime)"

    companion object {
        @JvmStatic
        fun from(info: Upgrade.AndroidUpgradeInfo): DialogShowRule =
            DialogShowRule(info.dialogRuleType, info.upgradeType, info.dialogDelaySeconds, info.dialogMaxShowTimes)
    }
}
