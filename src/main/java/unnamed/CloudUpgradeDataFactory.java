package unnamed;

import com.tencent.wework.launch.newupgrade.CloudUpgradeData;
import com.tencent.wework.launch.newupgrade.CloudUpgradeDataType;

/** Makes the local data of a cloud upgrade of the given kind. */
public final class CloudUpgradeDataFactory {
    private CloudUpgradeDataFactory() {
    }

    public static CloudUpgradeData create(CloudUpgradeDataType type) {
        return new CloudUpgradeData(type);
    }
}
