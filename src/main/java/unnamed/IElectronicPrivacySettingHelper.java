package unnamed;

/** The electronic privacy settings of the account, as the settings module hands them out. */
public interface IElectronicPrivacySettingHelper {
}
