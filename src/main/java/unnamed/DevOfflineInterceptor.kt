package unnamed

import com.tencent.tdocsdk.offline.OfflineResourceStorageManager
import java.io.File
import java.io.InputStream

/** Debug builds: a file in the dev packages for the address' path is served before anything else. */
class DevOfflineInterceptor<Q, R> : ResourceInterceptor<Q, R> {
    override fun intercept(url: String, request: Q?, respond: (String, InputStream) -> R): R? {
        val file = File(OfflineResourceStorageManager.getDevPackageDir() + WebResponseFactory.urlToFilePath(url))
        return if (file.isFile) OfflineResources.serveFile(url, file, respond) else null
    }
}
