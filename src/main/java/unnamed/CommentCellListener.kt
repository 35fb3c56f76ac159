package unnamed

import com.tencent.wework.doccommon.comment.cell.TcntDocBaseCommentCell

/** Hears the taps on a comment's row: like, quote, more, the replies, the avatar. */
interface CommentCellListener {
    fun onLikeClick(cell: TcntDocBaseCommentCell)
    fun onQuoteClick(cell: TcntDocBaseCommentCell)
    fun onMoreActionClick(cell: TcntDocBaseCommentCell)
    fun onExpandRepliesClick(cell: TcntDocBaseCommentCell, isFromUser: Boolean = true)
    fun onAvatarClick(cell: TcntDocBaseCommentCell)
}
