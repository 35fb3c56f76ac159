package com.tencent.wework.qydisk.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tencent.wework.common.controller.BridgeActivity;
import com.tencent.wework.contact.controller.CommonSelectActivity;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.flutter.model.proto.lib_base_channels.EnterpriseDiskAndDocBridgeApi;
import com.tencent.wework.flutter.model.proto.lib_base_channels.EnterpriseDiskAndDocBridgeApiServer;
import com.tencent.wework.foundation.logic.MessageEncryptService;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.qydisk.controller.EnterpriseDiskMainActivity;
import com.tencent.wework.qydisk.flutter.activity.QyDiskFlutterActivity;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.logic.QyDiskService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import stubs.engine.EngineStore;
import unnamed.ContactChooseService;
import unnamed.ConversationItem2;
import unnamed.ConversationManager;
import unnamed.ResultHolder;

/** Forwarding a disk file from the disk page: the picker opens, and the file is sent into the chat picked; a cancelled pick sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class DiskPageForwardTest {
    @After
    public void tearDown() {
        DiskPages.releaseOfficeModule();
        EngineStore.get().putSetting("corp.txdoc_enabled", "false");
        EngineStore.get().putSetting("encrypt.local", encryptBefore);
    }


    private final String encryptBefore = EngineStore.get().getSetting("encrypt.local", "false");
    private Conversation chat;
    private QyDiskFlutterActivity page;
    private final Object[] answer = new Object[1];

    /** A chat with a colleague, a file in a team space, and the disk page asked to forward that file. */
    private BridgeActivity forwardFromThePage() throws Exception {
        TestAccounts.signIn(700L, 9003L);
        EngineStore.get().putSetting("corp.txdoc_enabled", "true");
        DiskPages.officeModuleWhenAbsent();
        // the device keeps no local encryption: a disk file goes out as the disk's file message, not as a local copy
        MessageEncryptService.setEncryptLocalSwitch(false, false);
        WwUser.User u = new WwUser.User();
        u.remoteId = 701L;
        u.corpid = 9003L;
        u.isValid = true;
        u.name = "Dee".getBytes(StandardCharsets.UTF_8);
        User.save(u);
        chat = ConversationManager.get().createConversationNow(new User[] {User.find(701L)}, "");

        QyDiskProto.SpaceItem space = QyDiskService.getService().createSpace(2, "Team");
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.txt");
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write("quarterly".getBytes(StandardCharsets.UTF_8));
        }
        final QyDiskProto.FileItem[] uploaded = new QyDiskProto.FileItem[1];
        QyDiskService.getService().CreateFile(local.getPath(), "report.txt", space.spaceId, space.spaceId, (code, msg, items) -> uploaded[0] = items[0]);
        shadowOf(Looper.getMainLooper()).idle();

        page = Robolectric.buildActivity(QyDiskFlutterActivity.class, EnterpriseDiskMainActivity.obtainIntent()).setup().get();
        EnterpriseDiskAndDocBridgeApi.FileItemListParam param = new EnterpriseDiskAndDocBridgeApi.FileItemListParam();
        param.fileItemList = new QyDiskProto.FileItem[] {uploaded[0]};
        BinaryMessenger.deliver(page.getFlutterEngine().getDartExecutor(), EnterpriseDiskAndDocBridgeApiServer.DiskApi.Register.CHANNEL,
                new MethodCall("batchForwardFile", param), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answer[0] = result;
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        answer[0] = errorCode + " " + errorMessage;
                    }

                    @Override
                    public void notImplemented() {
                        answer[0] = "not implemented";
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();

        return Robolectric.buildActivity(BridgeActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aDiskFileIsForwardedIntoTheChatPicked() throws Exception {
        BridgeActivity bridge = forwardFromThePage();
        ShadowActivity.IntentForResult asked = shadowOf(bridge).getNextStartedActivityForResult();
        assertEquals(CommonSelectActivity.class.getName(), asked.intent.getComponent().getClassName());
        ResultHolder.getInstance().put(ContactChooseService.KEY_RESULT, new Object[] {new ContactItem(3, new ConversationItem2(chat), true)});
        shadowOf(bridge).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();

        EnterpriseDiskAndDocBridgeApi.CommonSimpleResult result = (EnterpriseDiskAndDocBridgeApi.CommonSimpleResult) answer[0];
        assertTrue(result.success);
        assertFalse(result.isCanceled);
        List<WwMessage.Message> sent = EngineStore.get().select(Message.TABLE, (WwMessage.Message m) -> m.conversationId == chat.getLocalId());
        assertEquals(1, sent.size());
        assertTrue(new String(sent.get(0).content, StandardCharsets.ISO_8859_1).contains("report.txt"));
    }

    @Test
    public void aCancelledPickerSendsNothing() throws Exception {
        BridgeActivity bridge = forwardFromThePage();
        shadowOf(bridge).receiveResult(shadowOf(bridge).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        EnterpriseDiskAndDocBridgeApi.CommonSimpleResult result = (EnterpriseDiskAndDocBridgeApi.CommonSimpleResult) answer[0];
        assertFalse(result.success);
        assertTrue(result.isCanceled);
        assertTrue(EngineStore.get().select(Message.TABLE, (WwMessage.Message m) -> m.conversationId == chat.getLocalId()).isEmpty());
    }
}
