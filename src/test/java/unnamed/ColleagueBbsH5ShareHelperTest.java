/*
 * Checks a board post's share link from three sides. setUp registers a proxy launch service, signs
 * in, clears the board cache, creates one post, and takes that post from the board list's first
 * row. share turns the post into a link message through the helper. The first test stores that
 * link as a message in a group chat and taps its row to reach the detail screen. The second opens
 * the post from a corp-and-post code, and the third shows which links name no post.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.R;
import com.tencent.wework.colleague.controller.ColleagueBbsManager;
import com.tencent.wework.colleague.controller.ColleaguePostListBakActivity;
import com.tencent.wework.colleague.controller.postdetail.PostDetailActivity;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.msg.controller.MessageListActivity;
import com.tencent.wework.msg.views.MessageListLinkBaseItemView;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

/** A board post shared as a link: the link carries the post, and a tap on it in a chat opens the post. */
@RunWith(RobolectricTestRunner.class)
public class ColleagueBbsH5ShareHelperTest {
    private static final long CONVERSATION = 8312L;

    private ColleagueBbsPost post;

    @Before
    public void setUp() {
        // The proxy gives the system-time event topic its name, false for boolean methods, and
        // null for everything else.
        MK.register(ILaunch.class, (ILaunch) Proxy.newProxyInstance(ILaunch.class.getClassLoader(), new Class<?>[]{ILaunch.class},
                (proxy, method, args) -> method.getName().equals("get_SystemBroadcastReceiver_EventTopic_EVENT_TOPIC_SYSTEM_TIME")
                        ? "event_topic_system_time" : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        TestAccounts.signIn(42, 7);
        // Clearing the cache before creating the post keeps older posts out of the list, so row 0
        // can be expected to be the new post.
        ColleagueBbsManager.getInstance().clearCache();
        ColleagueBbsManager.getInstance().createPost("Lunch", "Noodles at noon", null, null, false, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColleaguePostListBakActivity.class)
                .putExtra("extra_data_source", 0);
        ColleaguePostListBakActivity board = Robolectric.buildActivity(ColleaguePostListBakActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The post comes from the list's adapter, so it carries the id the list loaded; the second
        // test builds its code from that id.
        post = ColleaguePostListBakActivity.getListAdapter(board).getPost(0);
    }

    private LinkMessageProto.LinkMessage share(ColleagueBbsPost p) {
        // One-element arrays let the anonymous callback hand back its results; onComplete must run
        // before sharePostFromLink returns, because shared[0] is read right afterwards.
        final LinkMessageProto.LinkMessage[] shared = new LinkMessageProto.LinkMessage[1];
        final int[] error = {0};
        assertTrue(ColleagueBbsH5ShareHelper.sharePostFromLink(p, new ColleagueBbsH5ShareHelper.PostShareCallback() {
            @Override
            public void onStartRequestUrl() {
            }

            @Override
            public void onComplete(LinkMessageProto.LinkMessage linkMsg) {
                shared[0] = linkMsg;
            }

            @Override
            public void onError(int errorCode) {
                error[0] = errorCode;
            }
        }));
        // 0 means onError was either not called or called with 0; if onComplete never ran, the
        // returned link is null.
        assertEquals(0, error[0]);
        return shared[0];
    }

    @Test
    public void aSharedPostSentToAChatOpensThePostOnATap() {
        LinkMessageProto.LinkMessage link = share(post);
        assertEquals("Lunch", new String(link.title));

        // This conversation's earlier messages are removed from the store first, so the chat shows
        // only the shared link.
        for (com.tencent.wework.foundation.model.pb.WwMessage.Message old : ConversationService.messagesOf(CONVERSATION)) {
            stubs.engine.EngineStore.get().remove(Message.TABLE, old.id);
        }
        WwConversation.Conversation info = new WwConversation.Conversation();
        info.type = Conversation.TYPE_GROUP;
        info.id = CONVERSATION;
        info.remoteId = CONVERSATION;
        info.name = "Team";
        Conversation.save(info);
        com.tencent.wework.foundation.model.pb.WwMessage.Message msg = new com.tencent.wework.foundation.model.pb.WwMessage.Message();
        msg.contentType = 13;
        msg.content = MessageNano.toByteArray(link);
        msg.sender = 600L;
        Message message = Message.NewMessage();
        message.setInfo(msg);
        ConversationService.getService().addLocalMessage(Conversation.find(CONVERSATION), message);

        Robolectric.buildActivity(com.tencent.wework.launch.WwMainActivity.class).setup();
        MessageListActivity chat = Robolectric.buildActivity(MessageListActivity.class,
                MessageListActivity.getStartIntent(CONVERSATION)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = chat.findViewById(R.id.message_list_view);
        MessageListLinkBaseItemView row = null;
        // Builds every row through the adapter, and the last link row found wins; with a single
        // message there is only one.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (v instanceof MessageListLinkBaseItemView) {
                row = (MessageListLinkBaseItemView) v;
            }
        }
        assertNotNull(row);
        // Clicks the row's own click target; the detail screen is started from the row's activity,
        // whose shadow records the intent.
        row.onClick(row.getClickTarget());
        Intent started = shadowOf(row.getActivity()).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), started.getComponent().getClassName());
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lunch", detail.mTitle.getText().toString());
    }

    @Test
    public void aWebPageOpensThePostByItsCode() {
        // The screen is built but not set up; the test only reads the intent this screen starts.
        MessageListActivity host = Robolectric.buildActivity(MessageListActivity.class).get();
        ColleagueBbsProtocol.BBSPostId id = post.postInfo.id;
        // The code is the corp id and the post id joined by an underscore, both taken from the
        // loaded post's id.
        assertTrue(ColleagueBbsH5ShareHelper.jumpToPostFromH5(host, id.corpId + "_" + id.postId));
        Intent started = shadowOf(host).getNextStartedActivity();
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lunch", detail.mTitle.getText().toString());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aLinkWithoutThePostOrAParsableUrlNamesNoPost() {
        LinkMessageProto.LinkMessage link = share(post);
        // A link with the shared URL and no other fields gives null, so the URL alone doesn't name
        // the post; a full link whose URL can't be parsed also gives null.
        LinkMessageProto.LinkMessage plain = new LinkMessageProto.LinkMessage();
        plain.linkUrl = link.linkUrl;
        assertEquals(null, ColleagueBbsH5ShareHelper.extractPostIdFromLink(plain));
        link.linkUrl = "not a url".getBytes();
        assertEquals(null, ColleagueBbsH5ShareHelper.extractPostIdFromLink(link));
    }
}
