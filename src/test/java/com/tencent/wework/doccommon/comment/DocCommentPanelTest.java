/*
 * Tests the native comment panel of a document page. show sends a showDocCommentNativeUI method
 * call with a document id and comment JSON over the page's Flutter channel, and an error or
 * not-implemented reply fails the test. It then finds the panel under the content root by its tag.
 * The title counts top-level comments and replies together. The list holds only top-level
 * comments, each with its replies. A second call for another document reuses the same panel and
 * clears it.
 */
package com.tencent.wework.doccommon.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wework.flutter.model.proto.lib_base_channels.EnterpriseDiskAndDocBridgeApi;
import com.tencent.wework.flutter.model.proto.lib_base_channels.EnterpriseDiskAndDocBridgeApiServer;
import com.tencent.wework.launch.TestAccounts;
import com.tencent.wework.qydisk.controller.EnterpriseDiskMainActivity;
import com.tencent.wework.qydisk.flutter.activity.QyDiskFlutterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import unnamed.CommentData;
import unnamed.Ids;

/**
 * A document page asks for its comments in the native panel: the panel lists them with the count of comments and
 * replies in its title; a document with none shows the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class DocCommentPanelTest {

    /**
     * openId is set to "me", which matches the author openId of the reply in the test data.
     */
    private static TcntDocCommentPanelView show(QyDiskFlutterActivity page, String docId, String comments) {
        EnterpriseDiskAndDocBridgeApi.ShowDocCommentNativeUIParam param = new EnterpriseDiskAndDocBridgeApi.ShowDocCommentNativeUIParam();
        param.docId = docId;
        param.openId = "me";
        param.commentData = comments;
        // deliver's boolean result is asserted, so a call that no handler on that channel took
        // fails here and not later, at the view lookup.
        assertTrue(BinaryMessenger.deliver(page.getFlutterEngine().getDartExecutor(),
                EnterpriseDiskAndDocBridgeApiServer.TencentOfficeApi.Register.CHANNEL, new MethodCall("showDocCommentNativeUI", param),
                new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        // Throwing inside the callback makes any error the handler reports show up
                        // as a test failure, with its code and message.
                        throw new AssertionError(errorCode + " " + errorMessage);
                    }

                    @Override
                    public void notImplemented() {
                        throw new AssertionError("not implemented");
                    }
                }));
        // The panel is added to the page through the main looper, so it is idled before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = page.findViewById(android.R.id.content);
        // The panel is tagged with its class, so findViewWithTag finds it by that tag. It returns
        // null if no panel has been attached.
        return root.findViewWithTag(TcntDocCommentPanelView.class);
    }

    @Test
    public void theDocumentsCommentsAreListedAndADocumentWithNoneShowsTheEmptyState() {
        TestAccounts.signIn(870L, 9870L);
        QyDiskFlutterActivity page = Robolectric.buildActivity(QyDiskFlutterActivity.class, EnterpriseDiskMainActivity.obtainIntent()).setup().get();

        // The data holds two top-level comments plus one reply under the first. The title is
        // expected to read "Comment (3)" (2 + 1), while the list has two rows with 1 and 0
        // replies.
        TcntDocCommentPanelView panel = show(page, "d1", "{\"version\":\"1.0\",\"editable\":true,\"comments\":["
                + "{\"commentId\":\"c1\",\"anchorId\":\"a1\",\"authorName\":\"Ann\",\"content\":\"Looks good\","
                + "\"replies\":[{\"commentId\":\"c2\",\"anchorId\":\"a1\",\"authorName\":\"Me\",\"openId\":\"me\",\"content\":\"Thanks\"}]},"
                + "{\"commentId\":\"c3\",\"anchorId\":\"a2\",\"authorName\":\"Bo\",\"content\":\"Fix the title\"}]}");
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Comment (3)", ((TextView) panel.findViewById(Ids.comment_list_title)).getText().toString());
        RecyclerView list = panel.findViewById(Ids.comment_list);
        List<String> shown = new ArrayList<>();
        for (CommentData comment : ((TcntDocCommentAdapter) list.getAdapter()).comments()) {
            shown.add(comment.authorName() + ": " + comment.content() + " (" + comment.replies().size() + ")");
        }
        assertEquals("[Ann: Looks good (1), Bo: Fix the title (0)]", shown.toString());
        assertEquals(View.GONE, panel.findViewById(Ids.empty_container).getVisibility());

        // Showing a second document returns the same panel instance. An empty comments array then
        // gives zero items, the title without a count, and a visible empty state.
        TcntDocCommentPanelView again = show(page, "d2", "{\"version\":\"1.0\",\"comments\":[]}");
        assertTrue(again == panel);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("Comment", ((TextView) panel.findViewById(Ids.comment_list_title)).getText().toString());
        assertEquals(View.VISIBLE, panel.findViewById(Ids.empty_container).getVisibility());
    }
}
