package unnamed

/**
 * What one upgrade check decided, reported as one record: how it was triggered (1 manual, 2 automatic), where the
 * cloud config came from (1 SaaS, 2 local server), and which branch the full-package and the patch decisions took.
 */
class UpgradeFetchConfig {
    var triggerType: Int = 0
    var cloudUpgradeSource: Int = 0
    var upgradeConfig: Int = 0
    var tinkerUpgradeConfig: Int = 0

    override fun toString(): String =
        "UpgradeFetchConfig(triggerType=$triggerType, cloudUpgradeSource=$cloudUpgradeSource, upgradeConfig=$upgradeConfig, tinkerUpgradeConfig=$tinkerUpgradeConfig)"
}
