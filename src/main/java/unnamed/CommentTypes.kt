package unnamed

import com.tencent.wework.doccommon.comment.model.CommentType

object CommentTypes {
    /** The archived (read-only) lists of comments. */
    fun isArchiveType(type: CommentType): Boolean = type == CommentType.WordArchive || type == CommentType.ExcelArchive
}
