package unnamed;

import stubs.engine.EngineStore;

/** What the corp's privacy settings show of hidden members: the job unless "corp.privacy.hideJob" is set. */
public class PrivacySettingHelper implements IPrivacySettingHelper {
    @Override
    public boolean isJobVisible() {
        return !EngineStore.get().getBool("corp.privacy.hideJob", false);
    }

    /** Whether the corp shows members' external positions (unless "corp.privacy.hideExternPosition" is set); def when unknown. */
    public boolean isExternPositionVisible(boolean def) {
        return !EngineStore.get().getBool("corp.privacy.hideExternPosition", !def);
    }

    /** Reads the corp's privacy settings again (each question reads the store, so nothing is held). */
    public void reload(boolean fromServer) {
    }
}
