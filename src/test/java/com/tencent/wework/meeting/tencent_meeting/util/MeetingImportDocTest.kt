/*
 * Robolectric tests that drive the import of a meeting's attached file from the launcher's import
 * sheet. The meeting helper signs in and creates a meeting through the plug-in service. It writes
 * a single "plan.docx" attachment into that meeting's stored record and, when asked, brings up the
 * meeting SDK's service and joins the meeting before reporting that the meeting was entered. The
 * importAttachment helper opens the sheet, picks its first option and then the first file, idling
 * the main looper after each step so posted dialogs exist, and returns the parameter object the
 * import fills in. Both tests call meeting before importAttachment, because the picker lists files
 * from the record stored there.
 */
package com.tencent.wework.meeting.tencent_meeting.util

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.tencent.wemeet.tmsdk.TMSDK
import com.tencent.wemeet.tmsdk.data.InitParams
import com.tencent.wemeet.tmsdk.data.JoinParams
import com.tencent.wemeet.tmsdk.ipc.WeMeetService
import com.tencent.wemeet.tmsdk.ipc.WeMeetServiceHost
import com.tencent.wework.common.views.dialog.CustomListDialog
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol
import com.tencent.wework.foundation.model.pb.WwOpenapi
import com.tencent.wework.launch.TestAccounts
import com.tencent.weworklocal.foundation.logic.MeetingPluginService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import stubs.engine.EngineStore
import unnamed.ImportDocParam
import unnamed.MeetingHomeLauncher
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** A file attached to the meeting one is in is imported, through the meeting module's API, into an online document. */
@RunWith(RobolectricTestRunner::class)
class MeetingImportDocTest {
    /**
     * Runs the main-looper tasks due within the next 500 ms of shadow time, so callbacks and
     * dialogs posted by the code under test have run before the test looks for them.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /** A meeting with the file "plan.docx" attached; joined when [join]. */
    private fun meeting(join: Boolean) {
        TestAccounts.signIn(1001, 2001)
        // Filled by the done callback, which runs on the main looper; that is why idle() comes
        // before the code is used.
        var code = ""
        MeetingPluginService.getService().CreateMeeting(TencentMeetingProtocol.CreateTxhyMeetingReq()).done { code = it.meetingCode }
        idle()
        // The record found by the returned code is the object the attachment is written into and
        // then stored back.
        val record = MeetingPluginService.getService().GetMeetingRecordByCode(code)
        // A single attachment whose file name should appear as the first entry of the file list
        // and, without its extension, as the imported document's name: "plan.docx" becomes "plan".
        val file = WwOpenapi.RichTextMsgAttach().apply {
            type = 29
            ftnfile = WwOpenapi.FtnFileAttach().apply { fileId = "f1".toByteArray(); fileName = "plan.docx".toByteArray(); size = 2048 }
        }
        // The one-entry list is serialized as a nano protobuf into the record's attach bytes. The
        // record is then put back under its meeting id, so later lookups see the attachment.
        record.attach = com.google.protobuf.nano.MessageNano.toByteArray(WwOpenapi.RichTextMsgAttachList().apply { attach = arrayOf(file) })
        EngineStore.get().put("meeting.record", record.meetingid, record)
        if (join) {
            // the meeting SDK set up through its service, signed in, and in the meeting
            val app = RuntimeEnvironment.getApplication()
            val intent = Intent(app, WeMeetService::class.java).putExtra("start_source", 0)
            // The SDK's service is created and started inside the test process, and the binder it
            // returns is handed to the host as if the system had connected it.
            val binder = Robolectric.buildService(WeMeetService::class.java, intent).create().startCommand(0, 1).get().onBind(intent)
            WeMeetServiceHost.onServiceConnected(ComponentName(app, WeMeetService::class.java), binder)
            // The init callback arrives asynchronously. The latch holds the test for up to 60
            // seconds and fails it if the callback never comes, so no later SDK call runs before
            // init finishes.
            val done = CountDownLatch(1)
            TMSDK.init(InitParams.a().e("sdk-1", "token-1").d("release").a()) { _, _ -> done.countDown() }
            assertTrue(done.await(60, TimeUnit.SECONDS))
            TMSDK.a().z("code-1")
            TMSDK.getPreMeetingService().joinMeeting(JoinParams.a(code).a())
            // Confirms that the join took effect before the import runs; the success test depends
            // on this state.
            assertTrue(TencentMeetingPluginApi.isInMeeting())
        }
        // Called in both setups, so the two tests differ only in whether the SDK joined, not in
        // the entered meeting code.
        MeetingOpenApiService.onEnterMeeting(code, 0L)
    }

    /** Picks the meeting's attachment from the import sheet, then the file. */
    private fun importAttachment(): ImportDocParam {
        // A bare activity is enough to host the sheet and the dialogs the launcher shows.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val param = ImportDocParam()
        MeetingHomeLauncher.get().importToTxDoc(activity, param)
        idle()
        // The launcher's first dialog is a custom list whose first entry is the attachments
        // option; clicking position 0 selects it.
        val sheet = ShadowDialog.getLatestDialog() as CustomListDialog
        assertEquals("From the meeting's attachments", sheet.items[0].title)
        sheet.listView.performItemClick(null, 0, 0L)
        idle()
        // The attachments option opens an alert dialog that lists the record's files. Its first
        // adapter item is the file set up in meeting, and clicking that item starts the import.
        val files = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("plan.docx", files.listView.adapter.getItem(0).toString())
        files.listView.performItemClick(null, 0, 0L)
        idle()
        // The launcher writes its outcome into this same object, which is why the tests read
        // resultCode and result from it after the last idle.
        return param
    }

    @Test
    fun theAttachmentBecomesAnOnlineDocumentTitledByTheFile() {
        meeting(join = true)
        val param = importAttachment()
        // A result code of 0 and the name "plan" show that the document was created and named
        // after the file without its extension.
        assertEquals(0, param.resultCode)
        assertEquals("plan", String(param.result.name))
    }

    @Test
    fun outsideTheMeetingTheImportIsRefused() {
        meeting(join = false)
        val param = importAttachment()
        // A refused import leaves -1 in the param, and a notice dialog carrying the reason is
        // shown in its place.
        assertEquals(-1, param.resultCode)
        val notice = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("You are not in a meeting", shadowOf(notice).message.toString())
    }
}
