package unnamed;

/** The electronic privacy settings of the account (nothing reads them yet). */
public class ElectronicPrivacySettingHelper implements IElectronicPrivacySettingHelper {
}
