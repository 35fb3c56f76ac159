/*
 * Signs in, creates a disk space with two documents, and opens the document screen on an address
 * ending in the first one's file id. Each showDocItemMenu call goes through OfficeJsApiHandler.
 * The screen starts BridgeActivity, which starts the menu for a result, carrying the document item
 * in EXTRA_ROUTER_PARAMS, and the test answers with a picked action. A file id the disk lacks must
 * start nothing.
 */
package com.tencent.wework.office.editor.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.BridgeActivity;
import com.tencent.wework.flutter.base.SuperFlutterFragmentActivity;
import com.tencent.wework.foundation.model.pb.FlutterEnterpriseDisk;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.office.common.OfficeCommonActivity;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.OfficeJsApiHandler;

/**
 * The document screen's showDocItemMenu: the menu of the disk document the page names (its own, or another by file
 * id) opens over the screen and hears the action picked; a document the disk doesn't know opens none.
 */
@RunWith(RobolectricTestRunner.class)
public class DocItemMenuTest {

    /**
     * Creates a document in the space's root folder, whose id is the space id, and runs posted
     * work so the document exists. It then takes the last listed file as the new one.
     */
    private static QyDiskProto.FileItem document(QyDiskProto.SpaceItem space, String name) {
        QyDiskService.getService().CreateTencentOffice("", 1, space.spaceId, name, (code, reason, data) -> { });
        shadowOf(Looper.getMainLooper()).idle();
        QyDiskProto.FileItem[] files = QyDiskService.getService().listFolder(space.spaceId, space.spaceId);
        return files[files.length - 1];
    }

    /** Shows the menu from the screen, checks it is of the named document, and picks the action. */
    private static void menu(OfficeCommonActivity screen, String params, String title, int action) throws Exception {
        Thread.sleep(600);
        new OfficeJsApiHandler(screen).invoke("showDocItemMenu", params, "onMenu");
        shadowOf(Looper.getMainLooper()).idle();
        // The screen starts BridgeActivity, and that activity starts the menu itself for a result.
        Intent bridgeIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(BridgeActivity.class.getName(), bridgeIntent.getComponent().getClassName());
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, bridgeIntent).setup().get();
        ShadowActivity.IntentForResult menu = shadowOf(bridge).getNextStartedActivityForResult();
        // The menu's input arrives as protobuf bytes, parsed here to check the document's title.
        FlutterEnterpriseDisk.FileOrDocItemMenuInputParam input = FlutterEnterpriseDisk.FileOrDocItemMenuInputParam.parseFrom(
                menu.intent.getByteArrayExtra(SuperFlutterFragmentActivity.EXTRA_ROUTER_PARAMS));
        assertEquals(title, new String(input.docItem.title));
        FlutterEnterpriseDisk.FileOrDocItemMenuActionResult picked = new FlutterEnterpriseDisk.FileOrDocItemMenuActionResult();
        picked.actionType = action;
        // The picked action goes back as menu_data bytes under RESULT_OK, as if the menu returned
        // it.
        shadowOf(bridge).receiveResult(menu.intent, Activity.RESULT_OK, new Intent().putExtra("menu_data", MessageNano.toByteArray(picked)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theNamedDocumentsMenuOpensAndAnUnknownOneOpensNone() throws Exception {
        TestAccounts.signIn(860L, 9860L);
        QyDiskProto.SpaceItem team = QyDiskService.getService().createSpace(2, "Team");
        QyDiskProto.FileItem plan = document(team, "Plan");
        QyDiskProto.FileItem notes = document(team, "Notes");
        // The screen's address ends in Plan's file id, which is the document an empty params call
        // refers to.
        OfficeCommonActivity screen = Robolectric.buildActivity(OfficeCommonActivity.class,
                OfficeCommonActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "https://127.0.0.1/doc/" + new String(plan.fileId))).setup().get();

        // Empty params open the menu of the screen's own document, Plan.
        menu(screen, "{}", "Plan", 14);
        // A fileId in params opens that document's menu instead.
        menu(screen, "{\"fileId\":\"" + new String(notes.fileId) + "\"}", "Notes", 15);

        Thread.sleep(600);
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // only what the next call starts is looked at
        }
        new OfficeJsApiHandler(screen).invoke("showDocItemMenu", "{\"fileId\":\"none\"}", "onMenu");
        shadowOf(Looper.getMainLooper()).idle();
        // No started activity means no bridge and no menu for the unknown id.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
