/*
 * Decides which upgrade path runs. Inside a coroutine on Dispatchers.Main it first fetches upgrade
 * info from DepartmentService, then from SaaS with a 30-second limit. It takes the cloud upgrade
 * info from SaaS when the SaaS result code is 0, and otherwise from the local response. The tinker
 * bytes and the Android upgrade bytes are parsed from that info. Each is run through its own
 * ordered chain of checks: the first check that matches skips that path or falls back, and the
 * last branch starts it. Every branch records a numeric code in one UpgradeFetchConfig, which is
 * reported once both chains finish.
 */
package com.tencent.wework.launch.newupgrade

import com.tencent.luggage.util.isNull
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.foundation.model.pb.Upgrade
import com.tencent.wework.launch.UpgradeManager
import com.tencent.wework.statistics.SS
import com.tencent.weworklocal.foundation.logic.DepartmentService
import com.tencent.weworklocal.foundation.logic.GlobalScopeForLocal
import com.tencent.weworklocal.foundation.logic.Util
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import unnamed.UpgradeCallback
import unnamed.UpgradeFetchConfig
import unnamed.WwLog

object NewUpgradeManager {

    private val TAG: String = "NewUpgradeManager"


    /**
     * Returns at once; the work runs later in the launched coroutine. In every Android-config
     * branch the callback is either handed to upgradeFromOldWay or startCloudUpgrade, or answered
     * directly with onResult(false).
     */
    @JvmStatic
    fun checkUpgrade(isManual: Boolean, callback: UpgradeCallback) {
        WwLog.logInfo(TAG, "checkUpgrade, isManual: $isManual")

        GlobalScopeForLocal.launch(Dispatchers.Main) {
            val upgradeFetchConfig = UpgradeFetchConfig()
            // Trigger code 1 means a manual check and 2 means any other trigger; it is sent as
            // wwlocal_trigger_upgrade.
            upgradeFetchConfig.triggerType = if (isManual) 1 else 2

            // The local and SaaS fetches run one after the other, not in parallel, so the SaaS
            // limit starts only after the local answer arrives.
            val upgradeInfoRsp = checkUpgradeFromLocal()
            WwLog.logInfo(TAG, "checkUpgrade, after checkUpgradeFromLocal")

            val saasUpgradeResult = checkUpgradeFromSaas()
            WwLog.logInfo(TAG, "checkUpgrade, after checkUpgradeFromSaas")

            // A SaaS timeout yields code -1, so it falls to the local response, giving source code
            // 2. If that response is also null, cloudUpgradeInfo is null and both chains take
            // their "missing config" branch.
            val cloudUpgradeInfo =
                if (saasUpgradeResult.first == 0) {
                    WwLog.logInfo(TAG, "checkUpgrade, cloud cloudUpgradeInfo use saas")
                    upgradeFetchConfig.cloudUpgradeSource = 1
                    saasUpgradeResult.second
                } else {
                    WwLog.logInfo(TAG, "checkUpgrade, cloud cloudUpgradeInfo use local")
                    upgradeFetchConfig.cloudUpgradeSource = 2
                    upgradeInfoRsp?.cloudUpgradeInfo
                }

            WwLog.logInfo(
                TAG,
                "checkUpgrade, cloudUpgradeInfo=${cloudUpgradeInfo}, local resp=${upgradeInfoRsp?.let { CloudUpgradeUtil.instance.formatUpgradeInfoRsp(it) }}"
            )

            //tinker
            val cloudUpgradeTinkerInfo = parseAndroidUpgradeInfo(cloudUpgradeInfo?.tinkerUpgradeInfo)
            // Order matters: missing config gives 1, a manual trigger 2, a 32-bit device 3, an
            // invalid config 4, a non-tinker config 5, and a current version already higher 6.
            // Only the final branch (7) starts a tinker upgrade; every other branch calls
            // skipTinkerUpgrade.
            if (cloudUpgradeTinkerInfo.isNull()) {
                WwLog.logWarnDev(TAG, "tinker 配置不存在")
                upgradeFetchConfig.tinkerUpgradeConfig = 1
                TinkerUpgradeManager.instance.skipTinkerUpgrade()
            } else {
                // Counted whenever a tinker config is present, before the manual and device checks
                // can reject it.
                SS.reportKv(79506360, "wwlocal_android_send_jmdownload", 1)
                if (isManual) {
                    WwLog.logWarnDev(TAG, "tinker 手动触发不生效")
                    upgradeFetchConfig.tinkerUpgradeConfig = 2
                    TinkerUpgradeManager.instance.skipTinkerUpgrade()
                } else {
                    if (CloudUpgradeUtil.instance.is32BitDevice()) {
                        WwLog.logWarnDev(TAG, "tinker配置，32位机器，新升级逻辑不兼容")
                        upgradeFetchConfig.tinkerUpgradeConfig = 3
                        TinkerUpgradeManager.instance.skipTinkerUpgrade()
                    } else if (!CloudUpgradeUtil.instance.isValidConfig(cloudUpgradeTinkerInfo)) {
                        WwLog.logAssert(TAG, "tinker配置，配置非法, tinkerUpgradeInfo=${CloudUpgradeUtil.instance.formatUpgradeInfo(cloudUpgradeTinkerInfo)}")
                        upgradeFetchConfig.tinkerUpgradeConfig = 4
                        TinkerUpgradeManager.instance.skipTinkerUpgrade()
                    } else if (!CloudUpgradeUtil.instance.isTinkerConfig(cloudUpgradeTinkerInfo)) {
                        WwLog.logAssert(TAG, "tinker配置，字段下发了非tinker配置, tinkerUpgradeInfo=${CloudUpgradeUtil.instance.formatUpgradeInfo(cloudUpgradeTinkerInfo)}")
                        upgradeFetchConfig.tinkerUpgradeConfig = 5
                        TinkerUpgradeManager.instance.skipTinkerUpgrade()
                    } else if (CloudUpgradeUtil.instance.isCurrentVersionHigher(cloudUpgradeTinkerInfo)) {
                        WwLog.logAssert(
                            TAG, "tinker配置，目标版本号低, 无需升级" +
                                    " targetVersion=${cloudUpgradeTinkerInfo.targetVersion}, curVersion=${CloudUpgradeUtil.instance.getCurrentVersion()}"
                        )
                        upgradeFetchConfig.tinkerUpgradeConfig = 6
                        TinkerUpgradeManager.instance.skipTinkerUpgrade()
                    } else {
                        WwLog.logWarnDev(TAG, "tinker配置生效")
                        upgradeFetchConfig.tinkerUpgradeConfig = 7
                        TinkerUpgradeManager.instance.startTinkerUpgrade(cloudUpgradeTinkerInfo)
                    }

                }

            }


            // This chain runs whatever the tinker outcome was. Its codes are not in check order: 4
            // is the success branch, while 5–7 are later rejections.
            val upgradeTinkerInfo = parseAndroidUpgradeInfo(cloudUpgradeInfo?.androidUpgradeInfo)
            // Falls back to the old flow with the local response, which may itself be null.
            if (upgradeTinkerInfo.isNull()) {
                WwLog.logInfo(TAG, "没有云端配置，执行旧的升级逻辑")

                upgradeFetchConfig.upgradeConfig = 1
                UpgradeManager.upgradeFromOldWay(upgradeInfoRsp, isManual, callback)
                CloudUpgradeManager.instance.skipCloudUpgrade()
            } else {
                SS.reportKv(79506360, "wwlocal_receive_cloud_upgrade", 1)
                if (!CloudUpgradeUtil.instance.isValidConfig(upgradeTinkerInfo)) {
                    WwLog.logWarnDev(TAG, "有云端配置，但配置非法，执行旧的升级逻辑")

                    upgradeFetchConfig.upgradeConfig = 2
                    UpgradeManager.upgradeFromOldWay(upgradeInfoRsp, isManual, callback)
                    CloudUpgradeManager.instance.skipCloudUpgrade()
                } else if (Util.CompareVersion(
                                upgradeInfoRsp?.appversion?.let { String(it) },
                                upgradeTinkerInfo.targetVersion
                            ) > 0
                ) {
                    WwLog.logInfo(TAG, "有云端配置，但本地配置版本高，执行旧的升级逻辑")

                    upgradeFetchConfig.upgradeConfig = 3
                    UpgradeManager.upgradeFromOldWay(upgradeInfoRsp, isManual, callback)
                    CloudUpgradeManager.instance.skipCloudUpgrade()
                } else if (CloudUpgradeUtil.instance.isCurrentVersionHigher(upgradeTinkerInfo)) {
                    // From here on, rejection answers the callback with false instead of falling
                    // back to the old flow.
                    WwLog.logWarnDev(TAG, "云端配置版本高，但当前版本高于配置版本，不执行新的升级逻辑")

                    upgradeFetchConfig.upgradeConfig = 5
                    callback.onResult(false)
                    CloudUpgradeManager.instance.skipCloudUpgrade()
                } else if (CloudUpgradeUtil.instance.is32BitDevice()) {
                    WwLog.logWarnDev(TAG, "有云端配置，32位机器，新升级逻辑不兼容")

                    upgradeFetchConfig.upgradeConfig = 6
                    callback.onResult(false)
                    CloudUpgradeManager.instance.skipCloudUpgrade()
                } else if (CloudUpgradeUtil.instance.isTinkerConfig(upgradeTinkerInfo)) {
                    WwLog.logAssert(TAG, "有云端配置，产品配置下发了tinker数据")

                    upgradeFetchConfig.upgradeConfig = 7
                    callback.onResult(false)
                    CloudUpgradeManager.instance.skipCloudUpgrade()
                } else {
                    WwLog.logInfo(TAG, "云端配置版本高，且当前版本低于配置版本，执行新的升级逻辑")

                    // reportUpgradeType runs only on this success branch, so the force, suggest
                    // and redspot counters count accepted configs only.
                    upgradeFetchConfig.upgradeConfig = 4
                    reportUpgradeType(upgradeTinkerInfo)
                    CloudUpgradeManager.instance.startCloudUpgrade(upgradeTinkerInfo, isManual, callback)
                }
            }

            // Reported once per check, after both chains have filled in their codes.
            reportUpgradeStats(upgradeFetchConfig)
        }
    }

    /**
     * Turns the callback-style getUpgradeInfo into a suspend call. The coroutine resumes only when
     * UpgradeInfoCallback resumes the continuation, and no timeout applies here.
     */
    private suspend fun checkUpgradeFromLocal(): Upgrade.UpGradeInfoRsp? = suspendCoroutine { continuation ->
        DepartmentService.getDepartmentService().getUpgradeInfo(
            WwUtil.getAppDisplayName(),
            WwUtil.getFullVersionName(),
            WwUtil.uptimeMarkN,
            WwUtil.sequenceBase,
            UpgradeInfoCallback(continuation)
        )
    }

    /**
     * Returns a result code with the cloud binary info; checkUpgrade treats code 0 as usable. A
     * timeout after 30 000 ms is caught and turned into Pair(-1, null) rather than cancelling
     * checkUpgrade's coroutine.
     */
    private suspend fun checkUpgradeFromSaas(): Pair<Int, Upgrade.CloudUpgradeBinaryInfo?> {
        return try {
            withTimeout(30 * 1000) {
                checkUpgradeFromSaasBlock()
            }
        } catch (exception: TimeoutCancellationException) {
            WwLog.logAssert(TAG, "checkUpgradeFromSaas timed out")
            return Pair(-1, null)
        }
    }

    /**
     * Null or zero-length bytes give null, so callers treat an empty field like an absent one.
     * Other bytes go to protobuf parseFrom, which throws on malformed data.
     */
    private fun parseAndroidUpgradeInfo(upgradeInfoByte: ByteArray?): Upgrade.AndroidUpgradeInfo? {
        return if (upgradeInfoByte.isNull() || upgradeInfoByte?.size == 0) {
            null
        } else {
            Upgrade.AndroidUpgradeInfo.parseFrom(upgradeInfoByte)
        }
    }

    /**
     * Type 1 counts a force update. Type 2 counts both redspot and suggest update. Type 4 counts
     * redspot only. Any other value, such as 3, reports nothing.
     */
    private fun reportUpgradeType(androidUpgradeInfo: Upgrade.AndroidUpgradeInfo) {
        when (androidUpgradeInfo.upgradeType) {
            1 -> {
                SS.reportKv(79506360, "wwlocal_receive_force_update", 1)
            }

            2 -> {
                SS.reportKv(79506360, "wwlocal_receive_redspot", 1)
                SS.reportKv(79506360, "wwlocal_receive_suggest_update", 1)
            }

            4 -> {
                SS.reportKv(79506360, "wwlocal_receive_redspot", 1)
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * Four single KV counters carry the individual codes, and the whole config object is sent
     * again as one struct report.
     */
    private fun reportUpgradeStats(fetchConfig: UpgradeFetchConfig) {
        SS.reportKv(79506360, "wwlocal_trigger_upgrade", fetchConfig.triggerType)
        SS.reportKv(79506360, "wwlocal_cloud_upgrade_source", fetchConfig.cloudUpgradeSource)
        SS.reportKv(79506360, "wwlocal_upgrade_config", fetchConfig.upgradeConfig)
        SS.reportKv(79506360, "wwlocal_tinker_upgrade_config", fetchConfig.tinkerUpgradeConfig)
        SS.reportStruct(80003039, fetchConfig)
    }
}
