package com.tencent.wework.launch.newupgrade

import com.tencent.wework.foundation.model.pb.Upgrade
import com.tencent.weworklocal.foundation.logic.DepartmentService
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Asks the SaaS server for the cloud upgrade config: (0, config) when it answered with one, (its error code, null)
 * otherwise, so the check falls back to the local server's config.
 */
internal suspend fun checkUpgradeFromSaasBlock(): Pair<Int, Upgrade.CloudUpgradeBinaryInfo?> = suspendCoroutine { continuation ->
    DepartmentService.getDepartmentService().getSaasUpgradeInfo { errorCode, data ->
        val info = if (errorCode == 0 && data != null) {
            try {
                Upgrade.CloudUpgradeBinaryInfo.parseFrom(data)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        continuation.resume(if (info == null) Pair(if (errorCode == 0) -1 else errorCode, null) else Pair(0, info))
    }
}
