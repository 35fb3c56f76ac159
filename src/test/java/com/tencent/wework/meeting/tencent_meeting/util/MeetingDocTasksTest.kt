/*
 * Tests doc tasks that answer a Deferred2. The run helper creates the deferred and records its
 * done value and fail error, then launches the suspend block on Dispatchers.Unconfined so it
 * starts at once on the test thread. It then idles the main looper and returns both outcomes as a
 * pair. A doc login resolves with the stored response only when the doc code matches the one
 * stored for that meeting, and otherwise rejects with errcode -1. Offline versions behave the same
 * way. The share-code task resolves on both paths, with a success flag, and finishes the picker
 * either way.
 */
package com.tencent.wework.meeting.tencent_meeting.util

import android.os.Looper
import com.tencent.wework.foundation.callback.CgiError
import com.tencent.wework.gylogin.proto.GyLoginProto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.qydisk.proto.QyDiskProto
import com.tencent.wework.tencent_meeting.protocol.TencentMeetingProtocol
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.engine.EngineStore
import unnamed.Deferred2

/** The meeting doc tasks answer the SDK's deferred: the server's answer, or code -1 when the request fails. */
@RunWith(RobolectricTestRunner::class)
class MeetingDocTasksTest {

    /**
     * If the block is still suspended after the idle, both halves of the pair come back null.
     */
    private fun <T> run(block: suspend (Deferred2<T, CgiError, Void>) -> Unit): Pair<T?, CgiError?> {
        val defer = Deferred2<T, CgiError, Void>()
        var done: T? = null
        var failed: CgiError? = null
        // The callbacks are attached before the block starts, so an answer given during launch is
        // captured.
        defer.done { done = it }.fail { failed = it }
        // Unconfined runs the block on this thread until its first suspension; work after a resume
        // runs on whichever thread resumes it.
        CoroutineScope(Dispatchers.Unconfined).launch { block(defer) }
        shadowOf(Looper.getMainLooper()).idle()
        return done to failed
    }

    @Test
    fun docLoginResolvesForItsDocCodeAndRejectsAnother() {
        val stored = GyLoginProto.LoginRsp().apply { docId = "doc-7"; redirectUrl = "https://doc.example/7" }
        EngineStore.get().put("meeting.doclogin", 42L, stored)
        // The stored code's key includes meeting id 42; "c1" matches the first request, and "c2"
        // in the second does not.
        EngineStore.get().putSetting("meeting.doclogin.code.42", "c1")

        val ok = run<GyLoginProto.LoginRsp> {
            getMeetingDocLoginInfo(GyLoginProto.LoginReq().apply { meetingId = 42L; docCode = "c1" }, it)
        }
        assertEquals("doc-7", ok.first?.docId)
        assertNull(ok.second)

        val wrong = run<GyLoginProto.LoginRsp> {
            getMeetingDocLoginInfo(GyLoginProto.LoginReq().apply { meetingId = 42L; docCode = "c2" }, it)
        }
        assertNull(wrong.first)
        assertEquals(-1, wrong.second?.errcode)
    }

    @Test
    fun offlineVersionOfAKnownDocAndOfAnUnknownOne() {
        EngineStore.get().putSetting("meeting.docversion.doc-1", "3.2")
        assertEquals("3.2", run<String> { getMeetingDocOfflineVersion("doc-1", it) }.first)
        // No version is stored for doc-2, so the deferred is rejected with code -1 instead of
        // resolved.
        assertEquals(-1, run<String> { getMeetingDocOfflineVersion("doc-2", it) }.second?.errcode)
    }

    @Test
    fun shareDocCodeAnswersTheSdkAndEndsThePickerEitherWay() {
        EngineStore.get().putSetting("meeting.doccode.doc-9", "k9")
        EngineStore.get().putSetting("meeting.docurlprefix", "https://doc.example/s/")
        val req = TencentMeetingProtocol.MeetingSelectShareDocReq().apply { tmMeetingid = 5L }

        val picker = Robolectric.buildActivity(SuperActivity::class.java).setup().get()
        val ok = run<TencentMeetingProtocol.MeetingSelectShareDocRsp> {
            fetchDocShareCode(it, picker, req, QyDiskProto.FileItem().apply { docId = "doc-9" })
        }.first!!
        assertTrue(ok.succ)
        assertEquals("k9", ok.docCode)
        assertEquals("https://doc.example/s/", ok.docUrlPrefix)
        assertTrue(picker.isFinishing)

        val picker2 = Robolectric.buildActivity(SuperActivity::class.java).setup().get()
        // A doc with no stored code still resolves the deferred, with succ false and an error
        // message naming the failed call. The null second half shows it was not rejected.
        val failed = run<TencentMeetingProtocol.MeetingSelectShareDocRsp> {
            fetchDocShareCode(it, picker2, req, QyDiskProto.FileItem().apply { docId = "doc-unknown" })
        }
        assertFalse(failed.first!!.succ)
        assertTrue(failed.first!!.errorMsg.contains("GetDocCodeByDocId"))
        assertNull(failed.second)
        assertTrue(picker2.isFinishing)
    }
}
