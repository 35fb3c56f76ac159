package unnamed;

import stubs.engine.EngineStore;

/** What the corp's privacy settings show of hidden members: the job unless "corp.privacy.hideJob" is set. */
public class PrivacySettingHelper implements IPrivacySettingHelper {
    @Override
    public boolean isJobVisible() {
        return !EngineStore.get().getBool("corp.privacy.hideJob", false);
    }
}
