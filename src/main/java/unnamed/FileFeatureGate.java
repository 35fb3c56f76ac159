package unnamed;

import stubs.engine.EngineStore;

/**
 * Corp switches the group settings read: whether group calls are closed for financial corps
 * (settings "corp.financialVoipClose" / "corp.financialVoipClose.external") and whether the member has a mail
 * account signed in with a mail protocol (the mail plug-in's account store).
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
        return MailPluginManager2.get().isLocalMailProtocolAccountExist(AccountManager2.getVid(), AccountManager2.getCorpId());
    }
}
