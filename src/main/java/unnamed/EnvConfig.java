package unnamed;

import stubs.engine.EngineStore;

/** Whether the app talks to the test environment (setting "env.test"); some waits are shorter there. */
public class EnvConfig {
    public static boolean isTestEnv = EngineStore.get().getBool("env.test", false);
}
