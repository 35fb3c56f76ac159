/*
 * Calls the download helper directly inside runBlocking, using file URLs of temp files, so no
 * server is needed. One test checks that a plain name and a nested name both land under the
 * Download folder of the files dir with the source text. The other checks that a name climbing out
 * with ".." and an empty URL each come back with code -1.
 */
package com.tencent.wework.office.flutter.jsapi

import com.tencent.wework.common.utils.FileUtil
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WeDriveApiUtilTest {
    /**
     * Writes the text to a new temp file and returns its file URL, which downloadFile is given
     * like any other address.
     */
    private fun source(name: String, text: String): String {
        val f = File.createTempFile("src-$name", ".txt")
        f.writeText(text)
        return f.toURI().toURL().toString()
    }

    @Test
    fun downloadsEachFileIntoTheDownloadDir() = runBlocking {
        val a = WeDriveApiUtil.downloadFile(source("a", "first"), "a.txt")
        val b = WeDriveApiUtil.downloadFile(source("b", "second"), "sub/b.txt")
        assertEquals(0, a.code)
        assertEquals(0, b.code)
        val dir = File(FileUtil.getFilesDirPath() + "/Download/")
        assertEquals("first", File(dir, "a.txt").readText())
        assertEquals("second", File(dir, "sub/b.txt").readText())
    }

    @Test
    fun rejectsANameLeavingTheDownloadDirAndAnEmptyUrl() = runBlocking {
        // "../escaped.txt" would resolve to the files dir itself, so the test checks that nothing
        // appears there.
        val escaped = WeDriveApiUtil.downloadFile(source("c", "x"), "../escaped.txt")
        assertEquals(-1, escaped.code)
        assertEquals("invalid file name", escaped.message)
        assertFalse(File(FileUtil.getFilesDirPath(), "escaped.txt").exists())
        val empty = WeDriveApiUtil.downloadFile("", "d.txt")
        assertEquals(-1, empty.code)
        assertTrue(empty.message.isNotEmpty())
    }
}
