package unnamed;

/** Whether the member's corp keeps its files encrypted: the corp's admin setting "encryptCorp". */
public final class EncryptCorpUtil {

    private EncryptCorpUtil() {
    }

    public static boolean isEncryptCorp() {
        return stubs.engine.EngineStore.get().getBool("corp.encryptCorp", false);
    }
}
