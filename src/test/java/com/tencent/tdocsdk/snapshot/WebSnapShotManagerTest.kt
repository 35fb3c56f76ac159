/*
 * Runs a local socket server and a snapshot task against it to check resource downloads into a
 * disk cache. An answer cut short of its declared length makes the download return null. A whole
 * answer downloaded afterwards comes back with its full body.
 */
package com.tencent.tdocsdk.snapshot

import com.tencent.tdocsdk.OfflineSDK
import com.tencent.tdocsdk.core.OfflineSDKConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.DiskCache
import java.io.File
import java.net.ServerSocket
import kotlin.concurrent.thread

/** The resources a document's snapshot page loads, fetched from the network into the snapshot cache. */
@RunWith(RobolectricTestRunner::class)
class WebSnapShotManagerTest {

    @Test
    fun aDownloadCutOffMidwayLeavesTheResourceFreeToBeCachedByTheNextOne() {
        val app = RuntimeEnvironment.getApplication()
        OfflineSDK.init(app, OfflineSDKConfig(), "", "http", "127.0.0.1:8765")
        // a server whose /cut.css answer ends before the length it gives, and whose /whole.css answer is whole
        val server = ServerSocket(0)
        // A daemon thread serves one connection at a time. Once the server socket is closed,
        // accept throws and runCatching swallows the exception, which ends the loop.
        thread(isDaemon = true) {
            runCatching {
                while (true) {
                    server.accept().use { socket ->
                        val lines = socket.getInputStream().bufferedReader().lineSequence().takeWhile { it.isNotEmpty() }.toList()
                        val request = lines.first()
                        // The cut answer declares 1000 bytes but sends 11, and use closes the
                        // socket right after.
                        val answer = if (request.contains("/cut.css")) "Content-Length: 1000\r\n\r\nbody{color:"
                        else "Content-Type: text/css\r\nContent-Length: 16\r\n\r\nbody{color:red;}"
                        socket.getOutputStream().write("HTTP/1.1 200 OK\r\nConnection: close\r\n$answer".toByteArray())
                    }
                }
            }
        }
        val base = "http://127.0.0.1:${server.localPort}"
        // The cache gets its own folder under the app cache dir. The last argument is 1L shl 20,
        // which is 1,048,576.
        val cache = DiskCache.open(File(app.cacheDir, "snapshot-resource"), 1, 1, 1L shl 20)
        val task = WebSnapShotManager.HTMLSnapshotTask("$base/doc/plan", 360, 640, "<html></html>")

        // The cut answer makes downloadResource return null.
        assertNull(task.downloadResource("$base/cut.css", cache, "style", null))
        val response = task.downloadResource("$base/whole.css", cache, "style", null)
        // The whole answer's body reads back as the 16 characters sent.
        assertEquals("body{color:red;}", response?.data?.bufferedReader()?.readText())
        server.close()
    }
}
