package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/** Shares a disk file with another app of the phone: its local copy when it has one, else its name. */
public final class OpenShareExternalHelper {
    private OpenShareExternalHelper() {
    }

    public static void openShareExternal(Activity activity, QyDiskFile file) {
        if (activity == null || file == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        File local = file.isLocalFileReady() ? new File(file.getDownloadPath()) : null;
        if (local != null && local.isFile()) {
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.getExtension(false));
            send.setType(type == null ? "application/octet-stream" : type);
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(local));
        } else {
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, file.getName());
        }
        activity.startActivity(Intent.createChooser(send, file.getName()));
    }

    /**
     * Lets a file or space (its id in data) be opened in other apps, or not: kept as the disk's setting
     * "qydisk.openExternal.<id>"; the callback hears it was set and whether it is now allowed.
     */
    public static void enableOpenShareExternal(Activity activity, boolean enable, boolean isSpace, byte[] data, boolean fromSetting,
            com.tencent.weworklocal.foundation.callback.ICommonBooleanCallback3 callback) {
        String id = StringChecks.toStringOrEmpty(data);
        if (id.isEmpty()) {
            if (callback != null) callback.onResult(-1, "", false, enable);
            return;
        }
        stubs.engine.EngineStore.get().putSetting("qydisk.openExternal." + (isSpace ? "space." : "file.") + id, String.valueOf(enable));
        if (callback != null) callback.onResult(0, "", true, enable);
    }
}
