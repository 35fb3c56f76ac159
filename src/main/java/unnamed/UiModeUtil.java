package unnamed;

/** The app's display mode: the simple mode (larger text, fewer entries; setting "ui.simpleMode"). */
public class UiModeUtil {
    public static boolean isSimpleMode() {
        return stubs.engine.EngineStore.get().getBool("ui.simpleMode", false);
    }
}
