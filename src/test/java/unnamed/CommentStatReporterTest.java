/*
 * Checks that comment-panel reports are counted under keys whose prefix depends on the document
 * type and the action. Excel uses "xls". Word reactions use "doc" with the emotion name appended,
 * while other Word actions use "wxdoc". File counts only preview actions. Every count is read
 * under the one fixed ID.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.tencent.wework.doccommon.comment.CommentReportAction;
import com.tencent.wework.doccommon.comment.model.CommentType;
import com.tencent.wework.statistics.SS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentStatReporterTest {
    private static final int ID = 79505456;

    @Test
    public void excelLikeIsCountedUnderItsPrefix() {
        // The count is read first so the test holds whatever earlier reports left under this key;
        // the report must raise it by exactly one.
        long before = SS.getCount(ID, "xls_commentpannel_like_click");
        CommentStatReporter.INSTANCE.report(CommentReportAction.LikeClick, CommentType.Excel);
        assertEquals(before + 1, SS.getCount(ID, "xls_commentpannel_like_click"));
    }

    @Test
    public void wordReactionsUseDocPrefixOtherActionsWxdoc() {
        // The third argument, "smile", becomes the last part of the key that is checked.
        CommentStatReporter.INSTANCE.report(CommentReportAction.BubbleEmotionPublish, CommentType.Word, "smile");
        assertEquals(1, SS.getCount(ID, "doc_bubble_reaction_publish_m_smile"));
        CommentStatReporter.INSTANCE.report(CommentReportAction.CommentPublish, CommentType.Word, true);
        assertEquals(1, SS.getCount(ID, "wxdoc_bottombar_comment_publish"));
    }

    @Test
    public void fileOnlyReportsPreviewActions() {
        // A like on a File is expected to add nothing under the preview key, while the
        // emoji-button click below adds one.
        CommentStatReporter.INSTANCE.report(CommentReportAction.LikeClick, CommentType.File);
        assertEquals(0, SS.getCount(ID, "preview_commentpannel_like_click"));
        CommentStatReporter.INSTANCE.report(CommentReportAction.EmotionAddClick, CommentType.File);
        assertEquals(1, SS.getCount(ID, "preview_fixed_emoji_button_cick"));
    }
}
