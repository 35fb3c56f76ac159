/*
 * Checks how forwarding a document with its sharing right turns the chosen recipients into one
 * share request in the engine store's doc-share table. A group conversation's recipient goes into
 * the room list. Users go into the colleague list or the external list, decided by whether their
 * corp matches the account's corp setting. A forward without the permission flag stores nothing.
 * When the requested right is not in the allowed list, the forward dialog shows and grants the
 * first allowed one.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.wework.common.model.DocForwardParams;
import com.tencent.wework.common.model.ResourceKey;
import com.tencent.wework.common.utils.CommonDialogUtil;
import com.tencent.wework.foundation.model.pb.Tcntdoc;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwUser;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.utils.ForwardDialogUtil;
import com.tencent.weworklocal.foundation.logic.TcntDocService2;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubs.engine.EngineStore;

/** Forwarding a document with its sharing right: the grant goes to the engine, sorted by kind of recipient. */
@RunWith(RobolectricTestRunner.class)
public class DocPermissionForwardDialogHelperTest {

    /**
     * The share table is emptied before each test, so the counts and index-0 reads below see only
     * that test's grant.
     */
    @Before
    public void noGrantsYet() {
        for (long id : EngineStore.get().ids(TcntDocService2.TABLE_DOC_SHARE)) {
            EngineStore.get().remove(TcntDocService2.TABLE_DOC_SHARE, id);
        }
    }

    /**
     * Builds a forward of doc-7 with right 201 to two recipients. One is a saved group
     * conversation, 9101. The other is a bare head key for user 77 in corp 1, with no conversation
     * id.
     */
    private static CommonDialogUtil.Param docParam(boolean permissionMsg) {
        DocForwardParams doc = new DocForwardParams();
        doc.docId = "doc-7";
        doc.authType = 201;
        CommonDialogUtil.Param param = new CommonDialogUtil.Param();
        param.setDocPermissionMsg(permissionMsg);
        param.setDocForwardParams(doc);
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = 9101L;
        info.remoteId = 9101L;
        // The group must be saved so Conversation.find can return it for the conversation id
        // below.
        Conversation.save(info);
        CommonDialogUtil.Param.PhotoImageKeys group = new CommonDialogUtil.Param.PhotoImageKeys();
        group.addKey(new ResourceKey(7, "g"), true);
        group.setConversationID(ConversationID.toConversationId(Conversation.find(9101L)));
        param.addPhotoImage(group);
        CommonDialogUtil.Param.PhotoImageKeys colleague = new CommonDialogUtil.Param.PhotoImageKeys();
        ResourceKey head = new ResourceKey(7, "u");
        head.mVid = 77L;
        head.mCorpId = 1L;
        colleague.addKey(head, false);
        param.addPhotoImage(colleague);
        return param;
    }

    @Test
    public void theRightIsGrantedToTheGroupAsARoomAndToAnotherCorpsUserAsAUser() {
        // With the account in corp 2, user 77 of corp 1 counts as another corp's user.
        EngineStore.get().putSetting("account.corpid", "2");
        DocPermissionForwardDialogHelper.INSTANCE.sendShareDocRequest(docParam(true));

        List<Tcntdoc.ShareQQDocInRoomReq> grants = EngineStore.get().list(TcntDocService2.TABLE_DOC_SHARE);
        assertEquals(1, grants.size());
        assertEquals(201, grants.get(0).auth);
        // The single group recipient, 9101, gives one room id.
        assertEquals(1, grants.get(0).roomidList.length);
        assertArrayEquals(new long[]{77L}, grants.get(0).externalVidList);
        // Doc ids are held as bytes, so the check builds a String from them.
        assertEquals("doc-7", new String(grants.get(0).docIdList[0]));
    }

    /**
     * Adds a single chat whose conversation id carries the peer's vid. The peer is saved with the
     * given corp so its corp can be compared with the account's.
     */
    private static void addSingleChat(CommonDialogUtil.Param param, long vid, long corpId) {
        WwUser.User user = new WwUser.User();
        user.remoteId = vid;
        user.corpid = corpId;
        User.save(user);
        CommonDialogUtil.Param.PhotoImageKeys chat = new CommonDialogUtil.Param.PhotoImageKeys();
        chat.addKey(new ResourceKey(7, "c"), false);
        chat.setConversationID(new ConversationID(0, vid, vid));
        param.addPhotoImage(chat);
    }

    @Test
    public void aColleaguesChatIsGrantedAsAColleagueAndAnExternalContactsChatAsExternal() {
        EngineStore.get().putSetting("account.corpid", "2");
        CommonDialogUtil.Param param = docParam(true);
        // 501 is in corp 2, the account's corp, so it is a colleague; 502 in corp 3 is external.
        addSingleChat(param, 501L, 2L);
        addSingleChat(param, 502L, 3L);
        DocPermissionForwardDialogHelper.INSTANCE.sendShareDocRequest(param);

        List<Tcntdoc.ShareQQDocInRoomReq> grants = EngineStore.get().list(TcntDocService2.TABLE_DOC_SHARE);
        assertArrayEquals(new long[]{501L}, grants.get(0).vidList);
        // External vids follow the order the recipients were added: the head key 77 first, then
        // chat 502.
        assertArrayEquals(new long[]{77L, 502L}, grants.get(0).externalVidList);
    }

    @Test
    public void aPlainForwardGrantsNothing() {
        // With the permission flag off, the forward carries no grant and the table stays empty.
        DocPermissionForwardDialogHelper.INSTANCE.sendShareDocRequest(docParam(false));

        assertEquals(0, EngineStore.get().list(TcntDocService2.TABLE_DOC_SHARE).size());
    }

    @Test
    public void aRightThatIsNoLongerAllowedShowsAndGrantsTheFirstAllowedOne() {
        TestAccounts.signIn(500, 2);
        CommonDialogUtil.Param param = docParam(true);
        // Right 2 is not in the allowed list {201, 1}, so 201, the first allowed one, must be
        // shown and granted instead.
        param.getDocForwardParams().authType = 2;
        param.getDocForwardParams().allowShareAuthList = new int[]{201, 1};
        param.setOkText("Send");
        param.setCancelText("Cancel");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opening the forward dialog only starts an activity; the next line builds that activity
        // from the started intent.
        ForwardDialogUtil.startForwardDialog(host, param, (ForwardDialogCallback) result -> { });
        ActivityController<ForwardDialogUtil> dialog =
                Robolectric.buildActivity(ForwardDialogUtil.class, shadowOf(host).getNextStartedActivity()).setup();

        TextView right = dialog.get().findViewById(IdRes.ForwardDocItemPermissionValue);
        // The shown label is the one for right 201, not for the requested 2.
        assertEquals("仅指定的人可查看", right.getText().toString());
        View ok = dialog.get().findViewById(IdRes4.dialog_ok_button);
        // The OK button is pressed through a down and an up touch event rather than a direct
        // click.
        ok.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
        ok.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1f, 1f, 0));
        // Lets the main looper run the work the press queued, so the grant is stored before it is
        // read.
        ShadowLooper.idleMainLooper();
        List<Tcntdoc.ShareQQDocInRoomReq> grants = EngineStore.get().list(TcntDocService2.TABLE_DOC_SHARE);
        assertEquals(201, grants.get(0).auth);
    }
}
