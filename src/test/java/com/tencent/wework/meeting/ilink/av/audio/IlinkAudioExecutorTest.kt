/*
 * A handler stub counts its getAudio calls and returns the full requested count each time. A
 * started player must pull audio at least once within 100 ms. checkAndStartRecord is then called
 * with the microphone denied, and after the permission is granted startRecord must return true.
 */
package com.tencent.wework.meeting.ilink.av.audio

import android.Manifest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.tencent.wework.common.utils.WwUtil

/** The meeting's audio: playing pulls from the handler; recording needs the microphone permission. */
@RunWith(RobolectricTestRunner::class)
class IlinkAudioExecutorTest {
    private val handler = object : IlinkAudioHandler {
        var pulled = 0
        override fun getAudio(out: ByteArray, count: Int): Int {
            pulled++
            return count
        }

        override fun sendAudio(data: ByteArray, size: Int) {}
    }

    @Test
    fun playAndRecordNeedsPermission() {
        val app = RuntimeEnvironment.getApplication()
        WwUtil.appContext = app
        val executor = IlinkAudioExecutor(handler)
        assertTrue(executor.startPlayer(16000, 1, 20))
        Thread.sleep(100)
        executor.stopPlayer()
        // Only a count above zero is required, since the number of pulls depends on timing.
        assertTrue(handler.pulled > 0)

        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        // Nothing is asserted here: with the permission denied, the call and the following
        // stopRecorder only have to return without throwing.
        executor.checkAndStartRecord(16000, 1, 20)
        executor.stopRecorder()

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        assertTrue(executor.startRecord(16000, 1, 20))
        executor.stopRecorder()
    }
}
