/*
 * Robolectric tests for TMWeWorkBusinessCallbacks.startSelectDocForMeetingShare. The meeting
 * helper creates a meeting through MeetingPluginService and, when asked, binds WeMeetService,
 * starts TMSDK and joins the meeting. The diskFiles helper seeds disk items and the share
 * settings, and askForDoc fires the callback and builds the BridgeActivity it starts. What the app
 * sends back to the SDK is read from SdkAnswers.answers, keyed by method name, which is why a test
 * clears that key before it checks that no answer was sent.
 */
package com.tencent.wework.tencent_meeting

import android.app.AlertDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import com.tencent.wemeet.tmsdk.TMSDK
import com.tencent.wemeet.tmsdk.data.InitParams
import com.tencent.wemeet.tmsdk.data.JoinParams
import com.tencent.wemeet.tmsdk.ipc.WeMeetService
import com.tencent.wemeet.tmsdk.ipc.WeMeetServiceHost
import com.tencent.wemeet.tmsdk.service.SdkAnswers
import com.tencent.wework.common.controller.BridgeActivity
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.launch.TestAccounts
import com.tencent.wework.meeting.tencent_meeting.util.TencentMeetingPluginApi
import com.tencent.wework.qydisk.proto.QyDiskProto
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import com.tencent.weworklocal.foundation.logic.QyDiskService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.engine.EngineStore
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The meeting SDK asks the app for a document to share: the disk's online document opened last is picked, and the
 * SDK gets its share code for the meeting; outside a meeting the user is told so and the SDK gets a refusal.
 */
@RunWith(RobolectricTestRunner::class)
class ShareDocIntoMeetingTest {
    /**
     * Advances the main looper clock by 500 ms, so delayed tasks run as well as posted ones.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /** A meeting made by the account; joined through the SDK when [join]. Its id. */
    private fun meeting(join: Boolean): Long {
        TestAccounts.signIn(1001, 2001)
        var code = ""
        // The done callback fills code; the idle that follows lets it run before code is used.
        MeetingPluginService.getService().CreateMeeting(TencentMeetingProtocol.CreateTxhyMeetingReq()).done { code = it.meetingCode }
        idle()
        if (join) {
            val app = RuntimeEnvironment.getApplication()
            val intent = Intent(app, WeMeetService::class.java).putExtra("start_source", 0)
            val binder = Robolectric.buildService(WeMeetService::class.java, intent).create().startCommand(0, 1).get().onBind(intent)
            // The service's binder is handed to the host directly, which connects the SDK's IPC
            // without a real binding.
            WeMeetServiceHost.onServiceConnected(ComponentName(app, WeMeetService::class.java), binder)
            val done = CountDownLatch(1)
            TMSDK.init(InitParams.a().e("sdk-1", "token-1").d("release").a()) { _, _ -> done.countDown() }
            // The init callback counts the latch down; the test fails if that takes longer than 60
            // seconds.
            assertTrue(done.await(60, TimeUnit.SECONDS))
            TMSDK.a().z("code-1")
            TMSDK.getPreMeetingService().joinMeeting(JoinParams.a(code).a())
            // Sharing needs the account to be in the meeting, so the join is checked before any
            // file is seeded.
            assertTrue(TencentMeetingPluginApi.isInMeeting())
        }
        // The meeting's id is looked up by the code the creation returned.
        return MeetingPluginService.getService().GetMeetingRecordByCode(code).meetingid
    }

    /** Two online documents and a plain file the account opened, in a space it manages; the plain file opened last. */
    private fun diskFiles() {
        val space = QyDiskService.getService().createSpace(1, "Team")
        // Each triple is file id, document id and open time; f3 is the plain file and is opened
        // last, at 300, so the online document opened last is doc-2, at 200.
        listOf(Triple("f1", "doc-1", 100L), Triple("f2", "doc-2", 200L), Triple("f3", "", 300L)).forEachIndexed { i, (id, doc, opened) ->
            EngineStore.get().put("qydisk.file", 900L + i, QyDiskProto.FileItem().apply {
                fileId = id.toByteArray()
                spaceId = space.spaceId
                name = "$id.doc".toByteArray()
                docId = doc
                openTime = opened
            })
        }
        // Only doc-2 has a share code setting, which is the code the SDK should receive.
        EngineStore.get().putSetting("meeting.doccode.doc-2", "k2")
        EngineStore.get().putSetting("meeting.docurlprefix", "https://doc.example/s/")
    }

    private fun askForDoc(meetingId: Long): BridgeActivity {
        TMWeWorkBusinessCallbacks().startSelectDocForMeetingShare(meetingId, "")
        idle()
        val app = RuntimeEnvironment.getApplication()
        val bridge = Robolectric.buildActivity(BridgeActivity::class.java, shadowOf(app).nextStartedActivity).setup().visible().get()
        idle()
        return bridge
    }

    @Test
    fun theDocumentOpenedLastIsSharedWithItsCode() {
        val meetingId = meeting(join = true)
        diskFiles()
        val bridge = askForDoc(meetingId)
        // The answer carries true, an empty string, the URL prefix and doc-2's code k2.
        assertEquals(listOf(true, "", "https://doc.example/s/", "k2"), SdkAnswers.answers["selectShareDoc"])
        assertTrue(bridge.isFinishing)
    }

    @Test
    fun outsideAMeetingTheUserIsToldAndTheSdkRefused() {
        val meetingId = meeting(join = false)
        diskFiles()
        // The answers map outlives a single test, so this key is cleared to show that nothing is
        // sent before the dialog is dismissed.
        SdkAnswers.answers.remove("selectShareDoc")
        val bridge = askForDoc(meetingId)
        val alert = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("You are not in a meeting, so the document can't be shared", shadowOf(alert).message.toString())
        assertTrue(SdkAnswers.answers["selectShareDoc"] == null)
        // Pressing the dialog's positive button is what sends the refusal, whose first element is
        // false.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(false, (SdkAnswers.answers["selectShareDoc"] as List<*>)[0])
        assertTrue(bridge.isFinishing)
    }
}
