/*
 * Close helpers for input and output streams: a null stream is skipped, and any Exception from
 * close is logged under the tag IoUtils and swallowed.
 */
package unnamed

import java.io.InputStream
import java.io.OutputStream

/** Closes streams, logging instead of throwing when the close fails. */
object IoUtils {
    @JvmStatic
    fun closeInputQuietly(stream: InputStream?) {
        try {
            stream?.close()
        } catch (e: Exception) {
            AppLogger.logError("IoUtils", e)
        }
    }

    @JvmStatic
    fun closeOutputQuietly(stream: OutputStream?) {
        try {
            stream?.close()
        } catch (e: Exception) {
            AppLogger.logError("IoUtils", e)
        }
    }
}
