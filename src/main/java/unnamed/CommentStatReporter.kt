/*
 * Turns a comment-panel action and a document type into a statistics key and reports a count of 1
 * under one fixed id. The prefix comes from the document type, and for Word documents also from
 * whether the action falls in the bubble or emotion range. The suffix comes from the action, and
 * some actions read an extra value from `data[0]`. A report is sent only when both parts are
 * non-empty, so unmatched pairs are dropped silently.
 */
package unnamed

import com.tencent.wework.doccommon.comment.CommentReportAction
import com.tencent.wework.doccommon.comment.model.CommentType
import com.tencent.wework.statistics.SS

object CommentStatReporter {

    fun report(
        action: CommentReportAction,
        type: CommentType,
        vararg data: Any?
    ) {
        // 1. 确定 prefix
        val isBubbleOrCard = action >= CommentReportAction.BubbleEmotionPublish && action <= CommentReportAction.EmotionAddClick
        val prefix = when (type) {
            // For Word, a `LikeClick` gets "wxdoc_", while an emotion action in the range above
            // gets "doc_".
            CommentType.Word, CommentType.WordArchive -> if (isBubbleOrCard) "doc_" else "wxdoc_"
            CommentType.Excel, CommentType.ExcelArchive -> "xls_"
            // File documents get a prefix only for these two actions, so every other action on a
            // File reports nothing.
            CommentType.File -> {
                if (action == CommentReportAction.EmotionAddClick) {
                    "preview_"
                } else if (action == CommentReportAction.CommentKeyboardShow) {
                    "preview_"
                } else {
                    ""
                }
            }
            else -> ""
        }
        
        // Stays empty for actions not listed below, and that empty value is what blocks the
        // report.
        var key = ""
        
        // 2. 确定 Key Suffix
        when (action) {
            CommentReportAction.ActionSheetShow -> key = "commentpannel_actionsheet_show"
            CommentReportAction.LikeClick -> key = "commentpannel_like_click"
            CommentReportAction.ReplyClick -> key = "commentpannel_reply_click"
            CommentReportAction.EditClick -> key = "commentpannel_edit_click"
            CommentReportAction.ArchiveClick -> key = "commentpannel_archieve_click"
            CommentReportAction.DeleteClick -> key = "commentpannel_delete_click"
            CommentReportAction.QuoteClick -> key = "commentpannel_callbacktext_click"
            CommentReportAction.MoreCommentClick -> key = "commentpannel_showmore_click"
            CommentReportAction.CommentPublish -> {
               // `data[0]` must be a `Boolean`; a missing value or any other type leaves the key
               // empty. For `true`, only Word and Excel get a key (WordArchive and ExcelArchive
               // get none); `false` gives the reply key for any type. For example, Excel with
               // `true` reports "xls_commentpannel_publish".
               val isNew = data.getOrNull(0) as? Boolean
                if (isNew != null) {
                    if (isNew) {
                         if (type == CommentType.Word) {
                             key = "bottombar_comment_publish"
                        } else if (type == CommentType.Excel) {
                             key = "commentpannel_publish"
                        }
                    } else {
                        key = "commentpannel_reply_success"
                    }
                }
            }
            
            CommentReportAction.BubbleEmotionPublish -> {
                // `data[0]` is added as the emotion name; a missing or non-String value
                // interpolates as "null", giving for example "bubble_reaction_publish_m_null".
                key = "bubble_reaction_publish_m_${data.getOrNull(0) as? String}"
            }
            CommentReportAction.BubbleEmotionCancel -> {
                key = "bubble_reaction_cancel_m_${data.getOrNull(0) as? String}"
            }
            CommentReportAction.PanelEmotionPublish -> {
                key = "panel_reaction_publish_m_${data.getOrNull(0) as? String}"
            }
            CommentReportAction.PanelEmotionCancel -> {
                key = "panel_reaction_cancel_m_${data.getOrNull(0) as? String}"
            }
            CommentReportAction.EmotionDetailClick -> {
                key = "reaction_detail_cilck_m"
            }
            CommentReportAction.EmotionAddClick -> {
                // For File this pairs with the "preview_" prefix and gives
                // "preview_fixed_emoji_button_cick".
                key = if (type == CommentType.File) "fixed_emoji_button_cick" else "reaction_click_m"
            }
            CommentReportAction.CommentKeyboardShow -> {
                key = "preview_activate_comment_input"
            }
            else -> {}
        }
        
        // For example, Excel with `CommentKeyboardShow` reports
        // "xls_preview_activate_comment_input", while File with `LikeClick` has a key but no
        // prefix and is skipped.
        if (key.isNotEmpty() && prefix.isNotEmpty()) {
            SS.report(79505456, prefix + key, 1)
        }
    }
}
