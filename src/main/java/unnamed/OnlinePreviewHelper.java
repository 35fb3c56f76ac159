package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.wework.common.utils.WwUtil;

/** Previews a file online (without downloading it here): the file server's page of the file in a viewer. */
public class OnlinePreviewHelper {
    public static boolean openOnlinePreview(String fileId, String fileName, byte[] aesKey, byte[] md5, long fileSize) {
        String url = FileTransferEngine.getFileUrl(fileId, fileName);
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show(StringRes10.yf, 1);
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return WwUtil.startActivitySafely(intent);
    }
}
