/*
 * Drives the Flutter disk page's add menu from the Java side: the test sends the bridge calls
 * Flutter code would send over the disk API channel, then answers the native dialogs those calls
 * open. A folder name with a slash is tried first and must leave the space empty; a plain name
 * must then make exactly one folder. Next, a file written to the app cache is uploaded into that
 * folder: the test picks From files, answers the bridge activity's chooser with the file's Uri and
 * confirms the dialog that follows. Every check reads the disk service's listings.
 */
package com.tencent.wework.qydisk.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.content.DialogInterface;
import android.os.Looper;

import com.tencent.wework.common.controller.BridgeActivity;
import com.tencent.wework.common.views.dialog.CustomInputDialog;
import com.tencent.wework.common.views.dialog.CustomListDialog;
import com.tencent.wework.flutter.model.proto.lib_base_channels.EnterpriseDiskAndDocBridgeApi;
import com.tencent.wework.flutter.model.proto.lib_base_channels.EnterpriseDiskAndDocBridgeApiServer;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.qydisk.controller.EnterpriseDiskMainActivity;
import com.tencent.wework.qydisk.flutter.activity.QyDiskFlutterActivity;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.logic.QyDiskService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import stubs.engine.EngineStore;

/**
 * The disk page's add menu over a space: a new folder is made in it (a name with a slash is refused and makes none), and a
 * file picked from the phone is uploaded into that folder.
 */
@RunWith(RobolectricTestRunner.class)
public class DiskPageAddTest {
    @After
    public void tearDown() {
        DiskPages.releaseOfficeModule();
        // The test switches this corp setting on, and it is put back here so later tests start
        // with it off.
        EngineStore.get().putSetting("corp.txdoc_enabled", "false");
    }


    /**
     * Result handler for bridge calls: a success is ignored, while an error or a not-implemented
     * reply fails the test with its code and message.
     */
    private static final MethodChannel.Result IGNORE = new MethodChannel.Result() {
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
    };

    @Test
    public void newFolderFromTheAddMenuThenAFileUploadedIntoIt() throws Exception {
        TestAccounts.signIn(600L, 9002L);
        // Set before the page is built, so the page starts with this corp setting on.
        EngineStore.get().putSetting("corp.txdoc_enabled", "true");
        // The space is made before the page opens, and it reaches the add menu through the create
        // parameters.
        QyDiskProto.SpaceItem space = QyDiskService.getService().createSpace(2, "Team");
        DiskPages.officeModuleWhenAbsent();

        QyDiskFlutterActivity page = Robolectric.buildActivity(QyDiskFlutterActivity.class, EnterpriseDiskMainActivity.obtainIntent()).setup().get();
        EnterpriseDiskAndDocBridgeApi.FileCreateParam param = new EnterpriseDiskAndDocBridgeApi.FileCreateParam();
        param.spaceItem = space;
        param.allowOperTypeList = new long[] {11, 12};
        // deliver must report the call as handled on the disk API channel of the page's engine.
        assertTrue(BinaryMessenger.deliver(page.getFlutterEngine().getDartExecutor(), EnterpriseDiskAndDocBridgeApiServer.DiskApi.Register.CHANNEL,
                new MethodCall("toFileCreateDialog", param), IGNORE));
        shadowOf(Looper.getMainLooper()).idle();

        newFolder("a/b");
        // Listing with the space id as the folder id reads the root of the space, which must still
        // be empty after the refused name.
        assertEquals(0, QyDiskService.getService().listFolder(space.spaceId, space.spaceId).length);

        newFolder("Plans");
        QyDiskProto.FileItem[] files = QyDiskService.getService().listFolder(space.spaceId, space.spaceId);
        assertEquals(1, files.length);
        assertEquals("Plans", new String(files[0].name));
        assertEquals(1, files[0].fileType);

        // A 6-byte file ("agreed" in UTF-8) is written into the app's cache directory; its length
        // is compared with the uploaded size at the end.
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "minutes.txt");
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write("agreed".getBytes(StandardCharsets.UTF_8));
        }
        EnterpriseDiskAndDocBridgeApi.UploadFileParam upload = new EnterpriseDiskAndDocBridgeApi.UploadFileParam();
        // The upload targets the new folder by passing that folder's file item.
        upload.fileItem = files[0];
        BinaryMessenger.deliver(page.getFlutterEngine().getDartExecutor(), EnterpriseDiskAndDocBridgeApiServer.DiskApi.Register.CHANNEL,
                new MethodCall("uploadFile", upload), IGNORE);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing From files starts a bridge activity from the page, and the bridge then starts a
        // chooser for a result.
        pick("From files");
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult chooser = shadowOf(bridge).getNextStartedActivityForResult();
        // The chooser's answer is faked as RESULT_OK, with the local file's Uri as data.
        shadowOf(bridge).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(local)));
        // Once the chosen file comes back, a dialog is expected, and its positive button is
        // clicked to go ahead with the upload.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The folder's file id is used as the parent, so the listing shows what the upload put
        // inside the folder.
        QyDiskProto.FileItem[] inFolder = QyDiskService.getService().listFolder(space.spaceId, new String(files[0].fileId));
        assertEquals(1, inFolder.length);
        assertEquals("minutes.txt", new String(inFolder[0].name));
        // The stored size must match the local file, 6 bytes here.
        assertEquals(local.length(), inFolder[0].size);
    }

    /** Picks "New folder" in the add menu that is showing, types the name and confirms. */
    private static void newFolder(String name) {
        // Each call goes through pick, which falls back to the newest list dialog still shown, so
        // the menu opened once by the bridge call serves both folder attempts in this test.
        pick("New folder");
        CustomInputDialog input = (CustomInputDialog) ShadowDialog.getLatestDialog();
        input.getInputEditText().setText(name);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the row of that title in the menu that is showing. */
    private static void pick(String title) {
        // The latest dialog may be of another kind, such as an input dialog; then the last list
        // dialog among those shown is used, and get throws when there is none.
        Dialog menu = ShadowDialog.getLatestDialog();
        if (!(menu instanceof CustomListDialog)) {
            menu = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CustomListDialog).reduce((a, b) -> b).get();
        }
        CustomListDialog list = (CustomListDialog) menu;
        int row = 0;
        // Scans the rows by title; a missing title runs past the last row and throws.
        while (!title.equals(list.getItems().get(row).title)) {
            row++;
        }
        // The click passes only the position; no row view is given.
        list.getListView().performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
