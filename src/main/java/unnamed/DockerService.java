package unnamed;

import stubs.engine.EngineStore;

/** The test environment (docker) the requests go to (setting "docker.id"; "" for the live one); the engine's known ones in TABLE. */
public final class DockerService {
    private static final DockerService INSTANCE = new DockerService();

    /** The test environments the engine knows: their ids. */
    public static final String TABLE = "docker";

    public static DockerService getInstance() {
        return INSTANCE;
    }

    public String getCurrentDockerId() {
        return EngineStore.get().getSetting("docker.id", "");
    }

    public java.util.List<String> getDockerIds() {
        return EngineStore.get().list(TABLE);
    }

    public void setCurrentDockerId(String dockerId) {
        EngineStore.get().putSetting("docker.id", dockerId);
    }
}
