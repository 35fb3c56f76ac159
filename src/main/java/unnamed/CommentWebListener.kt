package unnamed

import com.google.gson.JsonObject

/** What the comment panel asks of its document page: add, edit, like, archive, delete comments, and where to go. */
interface CommentWebListener {
    fun docAddComment(anchorId: String, commentId: String, content: JsonObject, reply: Boolean)
    fun docEditComment(anchorId: String, commentId: String, content: JsonObject)
    fun docLikeComment(likeStatus: Boolean, anchorId: String, commentId: String)
    fun docActiveAnchor(anchorId: String)
    fun docArchiveComment(anchorId: String)
    fun docUnArchiveComment(anchorId: String)
    fun docDeleteComment(anchorId: String, commentId: String)
    fun jumpToRegion(commentId: String)
    fun onPanelHidden()
}
