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
}
