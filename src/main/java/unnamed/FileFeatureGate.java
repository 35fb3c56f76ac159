package unnamed;

import stubs.engine.EngineStore;

/**
 * Corp switches the group settings read: whether group calls are closed for financial corps
 * (settings "corp.financialVoipClose" / "corp.financialVoipClose.external") and whether a mail
 * account set up with a mail protocol exists (setting "mail.protocolAccount" not empty).
 */
public class FileFeatureGate {
    private static final FileFeatureGate INSTANCE = new FileFeatureGate();

    public static FileFeatureGate getInstance() {
        return INSTANCE;
    }

    public boolean isFinancialVoipClose(boolean external) {
        return EngineStore.get().getBool(external ? "corp.financialVoipClose.external" : "corp.financialVoipClose", false);
    }

    public boolean isLocalMailProtocolAccountExist() {
        return !EngineStore.get().getSetting("mail.protocolAccount", "").isEmpty();
    }
}
