/*
 * Follows the smart sheet flow from the disk page's create call to the new sheet. templatePage
 * sends a create request of type 15 over the disk channel, takes the activity the disk started and
 * builds it as the template page. pick calls that page's inner bridge directly with a template id
 * and a name. The test checks the space listing, the office screen started with the sheet's URL,
 * and whether the template page finished. One disk controller is reused for every template page.
 */
package com.tencent.wework.office.smartsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.android.controller.ActivityController;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import unnamed.CreateOfficeRequest;
import unnamed.CreateOfficeTypeInfo;

/**
 * The smart sheets' template page, opened from the disk's create call: a template picked there makes a sheet of its
 * name in the space, opens it and closes the page; in a space where the member may only view, none is made.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartSheetTemplateTest {

    /** The template page the disk's create call opens for a smart sheet in the space. */
    private static SmartSheetTemplateActivity templatePage(ActivityController<QyDiskFlutterActivity> diskScreen, String spaceId) {
        // The same controller serves every round, so it is paused and resumed before each request
        // and its resumed activity is used.
        QyDiskFlutterActivity disk = diskScreen.pause().resume().get();
        CreateOfficeRequest request = new CreateOfficeRequest();
        request.typeInfo = new CreateOfficeTypeInfo();
        request.typeInfo.createType = 15;
        request.spaceId = spaceId;
        // The parent folder is the space's root, so the new sheet is listed by listFolder(spaceId,
        // spaceId).
        request.fatherId = spaceId;
        // Success replies are ignored; what is checked is the activity the disk starts.
        BinaryMessenger.deliver(disk.getFlutterEngine().getDartExecutor(), DiskChannelsGrpcKt.SERVICE_NAME,
                new MethodCall("createTencentOffice", request), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        throw new AssertionError(errorCode + " " + errorMessage);
                    }

                    @Override
                    public void notImplemented() {
                        throw new AssertionError("not implemented");
                    }
                });
        // Runs the posted work so the start of the template page is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(disk).getNextStartedActivity();
        assertEquals(SmartSheetTemplateActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SmartSheetTemplateActivity.class, intent).setup().get();
    }

    /**
     * Calls the page's bridge with a template id and a sheet name. It then idles the looper so the
     * create, the start of the office screen and the finish take effect before the asserts.
     */
    private static void pick(SmartSheetTemplateActivity page, String templateId, String name) {
        page.new TemplateBridge().onItemClicked(templateId, name);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPickedTemplateMakesASheetInTheSpaceAndOpensIt() {
        TestAccounts.signIn(850L, 9850L);
        // A space made by the signed-in member, in which the two rounds below are expected to make
        // sheets.
        QyDiskProto.SpaceItem team = QyDiskService.getService().createSpace(2, "Team");
        ActivityController<QyDiskFlutterActivity> disk = Robolectric.buildActivity(QyDiskFlutterActivity.class, EnterpriseDiskMainActivity.obtainIntent()).setup();

        // Two rounds in one space, each adding one sheet, so after "Budget" and "Roster" the root
        // holds 2 items.
        for (String name : new String[]{"Budget", "Roster"}) {
            SmartSheetTemplateActivity page = templatePage(disk, team.spaceId);
            pick(page, "tpl-" + name, name);
            QyDiskProto.FileItem[] files = QyDiskService.getService().listFolder(team.spaceId, team.spaceId);
            // The newest sheet is expected last in the listing, for example "Roster" after
            // "Budget" in the second round.
            QyDiskProto.FileItem made = files[files.length - 1];
            assertEquals(name, new String(made.name));
            Intent opened = shadowOf(page).getNextStartedActivity();
            assertEquals(OfficeCommonActivity.class.getName(), opened.getComponent().getClassName());
            // The office screen's key_url must contain /doc/ followed by the new file's id.
            assertTrue(opened.getStringExtra("key_url").contains("/doc/" + new String(made.fileId)));
            assertTrue(page.isFinishing());
        }
        assertEquals(2, QyDiskService.getService().listFolder(team.spaceId, team.spaceId).length);

        QyDiskProto.SpaceItem shared = QyDiskService.getService().createSpace(2, "Shared");
        // Member 850, the one signed in, is given auth 1 in the second space, and the test expects
        // no sheet to be made there.
        QyDiskService.getService().setMemberAuth(shared, 850L, 1);
        SmartSheetTemplateActivity page = templatePage(disk, shared.spaceId);
        pick(page, "tpl-Budget", "Budget");
        // Nothing is listed, nothing is opened and the template page stays open.
        assertEquals(0, QyDiskService.getService().listFolder(shared.spaceId, shared.spaceId).length);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }
}
