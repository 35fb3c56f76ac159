package unnamed;

import stubs.engine.EngineStore;

/** The test environment (docker) the requests go to (setting "docker.id"; "" for the live one). */
public final class DockerService {
    private static final DockerService INSTANCE = new DockerService();

    public static DockerService getInstance() {
        return INSTANCE;
    }

    public String getCurrentDockerId() {
        return EngineStore.get().getSetting("docker.id", "");
    }
}
