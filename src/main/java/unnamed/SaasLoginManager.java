package unnamed;

import stubs.engine.EngineStore;

/**
 * The local deployment's second sign-in to the cloud (SaaS) side: full when its account is signed
 * in, half when only the binding exists and the cloud session is still to be made.
 */
public class SaasLoginManager {
    private static final SaasLoginManager INSTANCE = new SaasLoginManager();

    public static SaasLoginManager get() {
        return INSTANCE;
    }

    public boolean isSaasLogin() {
        return EngineStore.get().getLong("saas.vid", 0) != 0;
    }

    public boolean isSaasHalfLogin() {
        return !isSaasLogin() && EngineStore.get().getLong("saas.bind_vid", 0) != 0;
    }
}
