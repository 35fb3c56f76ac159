/*
 * Drives the disk page's documents API over its Flutter channel and checks what each call leaves
 * behind: screens started and changes in the document store. The single test signs in and builds
 * the disk page. It then sends three kinds of calls through the call helper, which posts a method
 * call on the page's engine and drains the main looper before reading the reply. Reader listing is
 * checked by building the started screen from its intent. Deletion is checked by asking the doc
 * service for the member list afterwards, and the profile call by the absence of any started
 * activity.
 */
package com.tencent.wework.office.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.wework.flutter.model.proto.lib_base_channels.EnterpriseDiskAndDocBridgeApi;
import com.tencent.wework.flutter.model.proto.lib_base_channels.EnterpriseDiskAndDocBridgeApiServer;
import com.tencent.wework.foundation.model.pb.Tcntdoc;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.office.editor.collaborator.DocOnlineReaderActivity;
import com.tencent.wework.qydisk.controller.EnterpriseDiskMainActivity;
import com.tencent.wework.qydisk.flutter.activity.QyDiskFlutterActivity;
import com.tencent.wework.tcntdoc2.proto.DocMemberProto;
import com.tencent.weworklocal.foundation.logic.TcntDocService2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The disk page's documents API, as the page registers it from the office module: the online readers of a document
 * are listed in their screen, a document is deleted with its members, and a profile asked for by a non-number is not opened.
 */
@RunWith(RobolectricTestRunner.class)
public class TencentOfficeApiTest {

    /**
     * Sends one method call to the documents API channel on the page's engine and returns what the
     * handler passed to success, or null if no success came before the looper went idle. An error
     * or not-implemented reply throws at once, so callers only ever see successful results.
     */
    private static Object call(QyDiskFlutterActivity page, String method, Object arg) {
        AtomicReference<Object> reply = new AtomicReference<>();
        assertTrue(BinaryMessenger.deliver(page.getFlutterEngine().getDartExecutor(),
                EnterpriseDiskAndDocBridgeApiServer.TencentOfficeApi.Register.CHANNEL, new MethodCall(method, arg),
                new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        reply.set(result);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        throw new AssertionError(errorCode + " " + errorMessage);
                    }

                    @Override
                    public void notImplemented() {
                        throw new AssertionError("not implemented " + method);
                    }
                }));
        // Idling runs the tasks posted to the main looper, so a reply posted there is set before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return reply.get();
    }

    /**
     * Builds a reader entry with only the shown name and corp name set. An empty corp is used
     * below to check that no bracketed part is added.
     */
    private static EnterpriseDiskAndDocBridgeApi.CollaboratorUserInfo user(String name, String corp) {
        EnterpriseDiskAndDocBridgeApi.CollaboratorUserInfo info = new EnterpriseDiskAndDocBridgeApi.CollaboratorUserInfo();
        info.showName = name;
        info.corpName = corp;
        return info;
    }

    @Test
    public void readersListedDocumentDeletedAndABadProfileIdIgnored() {
        TestAccounts.signIn(710L, 9710L);
        QyDiskFlutterActivity page = Robolectric.buildActivity(QyDiskFlutterActivity.class, EnterpriseDiskMainActivity.obtainIntent()).setup().get();

        EnterpriseDiskAndDocBridgeApi.ShowCollaboratorParam readers = new EnterpriseDiskAndDocBridgeApi.ShowCollaboratorParam();
        // Two readers, one with corp "North" and one with an empty corp. The screen is expected to
        // show them as "Ann (North)" and plain "Bo", in that order.
        readers.currentUsers = new EnterpriseDiskAndDocBridgeApi.CollaboratorUserInfo[] {user("Ann", "North"), user("Bo", "")};
        readers.docId = "d1";
        call(page, "showOnlineUserList", readers);
        // The call's effect is the started reader screen. Its intent is replayed into a real
        // activity so the list adapter can be counted and read.
        Intent shown = shadowOf(page).getNextStartedActivity();
        DocOnlineReaderActivity screen = Robolectric.buildActivity(DocOnlineReaderActivity.class, shown).setup().get();
        assertEquals(2, screen.getListView().getAdapter().getCount());
        assertEquals("Ann (North)", screen.getListView().getAdapter().getItem(0));
        assertEquals("Bo", screen.getListView().getAdapter().getItem(1));

        // The create callback is ignored. The new document is found by taking the highest id the
        // engine store holds in the created-docs table and prefixing it with "doc".
        TcntDocService2.getService().CreateOneTcntDoc("Plan", 0, (code, bytes) -> { });
        Tcntdoc.QQDocItem doc = TcntDocService2.getService().findDoc("doc" + lastDocId());
        DocMemberProto.DocMemberMgrReq add = new DocMemberProto.DocMemberMgrReq();
        add.docid = doc.docid;
        add.func = 3;
        // Member 711 is put on the document before the delete, so the later member list shows
        // whether the delete removed members too.
        add.addVid = new long[] {711L};
        // A null callback: the result of this request is not awaited.
        TcntDocService2.getService().docMemberMgr(add, null);
        EnterpriseDiskAndDocBridgeApi.QQDocItemParam delete = new EnterpriseDiskAndDocBridgeApi.QQDocItemParam();
        delete.docItem = doc;
        assertTrue(((EnterpriseDiskAndDocBridgeApi.BoolResult) call(page, "docDelete", delete)).result);
        DocMemberProto.DocMemberMgrReq list = new DocMemberProto.DocMemberMgrReq();
        list.docid = doc.docid;
        // A second request on the same docid, whose callback gives the member count left after the
        // delete.
        list.func = 1;
        AtomicReference<Integer> members = new AtomicReference<>();
        TcntDocService2.getService().docMemberMgr(list, (code, msg, rsp) -> members.set(rsp.member.member.length));
        // The callback may be posted to the main looper. Idling first makes sure members is set
        // before it is compared with 0; otherwise it would still be null.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(0), members.get());

        // A fresh QQDocItem with no fields set must make the delete report false.
        delete.docItem = new Tcntdoc.QQDocItem();
        assertFalse(((EnterpriseDiskAndDocBridgeApi.BoolResult) call(page, "docDelete", delete)).result);

        EnterpriseDiskAndDocBridgeApi.StringValue vid = new EnterpriseDiskAndDocBridgeApi.StringValue();
        vid.value = "not-a-vid";
        // A value that is not a number must not open a profile, so no activity may be started.
        call(page, "handleViewProfile", vid);
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /**
     * Scans every id in the created-docs table and returns the largest, or 0 when the table is
     * empty. For example, ids 3, 9 and 5 give 9, so the doc looked up is "doc9".
     */
    private static long lastDocId() {
        long last = 0;
        for (long id : stubs.engine.EngineStore.get().ids(TcntDocService2.TABLE_DOC_CREATED)) {
            last = Math.max(last, id);
        }
        return last;
    }
}
