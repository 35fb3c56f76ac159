/*
 * Looks up a snapshot already saved for a document rather than producing one. It picks the
 * snapshot directory of the active web engine, appends the document type, and returns the full
 * path of the first file there whose name starts with the snapshot key, an underscore and the
 * width.
 */
package unnamed

import android.util.Size
import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.snapshot.WebSnapShotManager
import com.tencent.tdocsdk.snapshot.WebSnapShotManagerForXWeb
import java.io.File

internal class TdocSnapshotProvider : SnapshotTaskBase<String>() {
    override fun findSnapshot(
        documentUrlMeta: DocUrlInfo,
        size: Size,
        metricParams: Map<String, Any>
    ): String? {
        val url = documentUrlMeta.url()
        val width = size.width
        val height = size.height
        OfflineSDK.logger.d("tdoc_" + logTag(), "getSnapShot for $url, width: $width, height: $height")
        val saveDir = if (OfflineSDK.enableXWeb) {
            WebSnapShotManagerForXWeb.snapshotsDir + documentUrlMeta.docType + File.separator
        } else {
            WebSnapShotManager.snapshotDir + documentUrlMeta.docType + File.separator
        }
        // Returns null if the directory is missing or nothing matches; height only goes to the
        // log. As a prefix match, key "k" with width 300 also matches "k_3000…".
        return File(saveDir)
            .takeIf { it.exists() }
            ?.list()
            ?.firstOrNull { it.startsWith(documentUrlMeta.snapshotKey() + "_" + width) }
            ?.let { saveDir + it }
    }

    override fun release() {
        // nothing to do
    }

}
