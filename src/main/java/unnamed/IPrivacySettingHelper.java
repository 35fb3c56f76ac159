package unnamed;

/** What the corp's privacy settings let others see of a member. */
public interface IPrivacySettingHelper {
    boolean isJobVisible();
}
