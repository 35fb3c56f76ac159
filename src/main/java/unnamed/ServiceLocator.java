package unnamed;

/** The app's shared services by what they do: the file transfer engine. */
public final class ServiceLocator {
    private static FileTransferEngine fileTransferEngine;

    private ServiceLocator() {
    }

    /** The file transfer engine, made on first use over the engine's conversation service. */
    public static synchronized FileTransferEngine getService() {
        if (fileTransferEngine == null) {
            fileTransferEngine = new FileTransferEngineImpl();
        }
        return fileTransferEngine;
    }
}
