package unnamed;

import android.content.Context;
import android.net.Uri;

import com.tencent.wework.common.web.JsWebLauncher;

import stubs.engine.EngineStore;

/**
 * Opens the search page over a file's content (its id, key, size and name) in the web screen: the search page's
 * address is the setting "web.dmr.search_url"; the file's key stays in the engine (table "dmr.search", by request id).
 */
public final class DmrSearchLauncher {
    public static final DmrSearchLauncher instance = new DmrSearchLauncher();
    public static final String TABLE = "dmr.search";

    private DmrSearchLauncher() {
    }

    public void startDmrSearch(Context context, String fileId, byte[] aesKey, long fileSize, String fileName) {
        String page = EngineStore.get().getSetting("web.dmr.search_url", "");
        if (page.isEmpty() || fileId == null || fileId.isEmpty()) {
            Logger3.warn("DmrSearchLauncher", "no search page or file", fileId);
            return;
        }
        EngineStore store = EngineStore.get();
        long requestId = store.nextId();
        store.put(TABLE, requestId, aesKey == null ? new byte[0] : aesKey);
        String url = Uri.parse(page).buildUpon()
                .appendQueryParameter("fileid", fileId)
                .appendQueryParameter("filesize", String.valueOf(fileSize))
                .appendQueryParameter("filename", fileName == null ? "" : fileName)
                .appendQueryParameter("reqid", String.valueOf(requestId))
                .build().toString();
        JsWebLauncher.openUrl(context, fileName, url);
    }
}
