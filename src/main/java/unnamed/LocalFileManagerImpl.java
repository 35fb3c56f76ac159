package unnamed;

/** The web page screen's local file ids, over the app-wide LocalIdHelper. */
public class LocalFileManagerImpl implements JsHost.LocalFileManager {

    @Override
    public String toLocalId(String path) {
        return LocalIdHelper.toLocalId(path);
    }

    @Override
    public String toPath(String localId) {
        return LocalIdHelper.toPath(localId);
    }
}
