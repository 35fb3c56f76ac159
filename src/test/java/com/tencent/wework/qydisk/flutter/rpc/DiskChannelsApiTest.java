package com.tencent.wework.qydisk.flutter.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tencent.wework.flutter.rpc.protos.enterprise_disk_and_doc_channels.DiskChannelsGrpcKt;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.office.common.OfficeCommonActivity;
import com.tencent.wework.qydisk.controller.EnterpriseDiskMainActivity;
import com.tencent.wework.qydisk.flutter.activity.QyDiskFlutterActivity;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import unnamed.CreateOfficeRequest;
import unnamed.CreateOfficeResponse;
import unnamed.CreateOfficeTypeInfo;

/**
 * A document made over the disk channel of a page's engine: it is kept in the space, opens in the document screen,
 * and the call answers once the screen is back; in a space where the member may only view, none is made.
 */
@RunWith(RobolectricTestRunner.class)
public class DiskChannelsApiTest {

    /**
     * Builds a request for one new document at the space's top level and returns the holder that
     * the success callback fills; an error or notImplemented reply fails the test at once.
     */
    private static AtomicReference<Object> create(QyDiskFlutterActivity page, String spaceId) {
        CreateOfficeRequest request = new CreateOfficeRequest();
        request.typeInfo = new CreateOfficeTypeInfo();
        request.typeInfo.createType = 1;
        // Only the space is named; the request carries no parent id.
        request.spaceId = spaceId;
        AtomicReference<Object> reply = new AtomicReference<>();
        assertTrue(BinaryMessenger.deliver(page.getFlutterEngine().getDartExecutor(), DiskChannelsGrpcKt.SERVICE_NAME,
                new MethodCall("createTencentOffice", request), new MethodChannel.Result() {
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
                        throw new AssertionError("not implemented");
                    }
                }));
        // Idles the looper so the document is stored and the screen started before the caller
        // lists the folder.
        shadowOf(Looper.getMainLooper()).idle();
        // For a space the member may write to, this is still empty here, because the answer waits
        // for the screen's result.
        return reply;
    }

    /** The document screen the call opened, sent back; the call's answer. */
    private static boolean openedAndBack(QyDiskFlutterActivity page, AtomicReference<Object> reply, String url) {
        // Takes the for-result start the call made; it must be the document screen, with the
        // document address passed in the key_url extra.
        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(OfficeCommonActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(url, opened.intent.getStringExtra("key_url"));
        // The call must not have answered before the screen's result comes back.
        assertNull(reply.get());
        // Hands RESULT_OK with an empty intent back to the page, then idles so the held answer is
        // sent.
        shadowOf(page).receiveResult(opened.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // Throws if the answer is still missing or is of another type.
        return ((CreateOfficeResponse) reply.get()).result.success;
    }

    @Test
    public void documentsMadeOverTheDiskChannelAreListedAndOpenedAndAViewerMakesNone() {
        TestAccounts.signIn(830L, 9830L);
        QyDiskProto.SpaceItem team = QyDiskService.getService().createSpace(2, "Team");
        QyDiskFlutterActivity page = Robolectric.buildActivity(QyDiskFlutterActivity.class, EnterpriseDiskMainActivity.obtainIntent()).setup().get();

        AtomicReference<Object> first = create(page, team.spaceId);
        // Listed before the screen returns, so the document must already be stored when the call
        // is handled.
        QyDiskProto.FileItem[] docs = QyDiskService.getService().listFolder(team.spaceId, team.spaceId);
        assertEquals(1, docs.length);
        assertTrue(openedAndBack(page, first, "https://127.0.0.1/doc/" + new String(docs[0].fileId)));
        AtomicReference<Object> second = create(page, team.spaceId);
        docs = QyDiskService.getService().listFolder(team.spaceId, team.spaceId);
        assertEquals(2, docs.length);
        // The second document is read at index 1, so this expects listFolder to keep the order the
        // documents were made in.
        assertTrue(openedAndBack(page, second, "https://127.0.0.1/doc/" + new String(docs[1].fileId)));

        QyDiskProto.SpaceItem shared = QyDiskService.getService().createSpace(2, "Shared");
        QyDiskService.getService().setMemberAuth(shared, 830L, 1);
        // With the member's auth in this space changed, the answer comes back at once as a
        // failure, with no screen started and nothing stored.
        assertFalse(((CreateOfficeResponse) create(page, shared.spaceId).get()).result.success);
        assertNull(shadowOf(page).getNextStartedActivityForResult());
        assertEquals(0, QyDiskService.getService().listFolder(shared.spaceId, shared.spaceId).length);
    }
}
