package unnamed;

import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;

/** The server's tablet settings: landscape support, and the models it adds to the tablet list. */
public class PadGrayConfig {
    public static boolean isLandscapeSupported() {
        return EngineStore.get().getBool("pad.landscape", false);
    }

    /** The comma-separated model list from the server. */
    public static List<String> getGrayPadModels() {
        List<String> models = new ArrayList<>();
        for (String m : EngineStore.get().getSetting("pad.models", "").split(",")) {
            if (!m.trim().isEmpty()) {
                models.add(m.trim());
            }
        }
        return models;
    }
}
