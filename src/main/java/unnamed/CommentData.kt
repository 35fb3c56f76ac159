/*
 * Holds one document comment as parsed from the page's JSON: fixed identity and author fields,
 * editable text, like state, the viewer's rights and its replies. CommentParser builds it, fills
 * likes and rights through the internal setters, and appends parsed replies to the list from
 * replies(). A companion object keeps the id of the document whose comments are shown.
 */
package unnamed

import com.google.gson.JsonObject

/**
 * A comment of a document as its page sends it: where it is anchored, who wrote it (vid, open id), its text, its
 * likes and what the viewer may do with it; a main comment carries its replies.
 */
class CommentData(
    private val commentId: String,
    private val anchorId: String,
    private val authorVid: String,
    private val authorName: String,
    private var content: String,
    private val openId: String,
    private val selfOpenId: String,
    private val region: String,
    private val anchorComment: Boolean,
) {
    /**
     * Defaults before the parser runs: not liked, zero likes and collapsed. Liking and replying
     * are allowed; editing, archiving and deleting are not.
     */
    private var likeStatus = false
    private var likeCount = 0
    private var expanded = false
    private var canLike = true
    private var canReply = true
    private var canEdit = false
    private var canArchive = false
    private var canUnArchive = false
    private var canDelete = false
    private var archivable = true
    private val replies = ArrayList<CommentData>()

    fun commentId(): String = commentId
    fun anchorId(): String = anchorId
    fun authorVid(): String = authorVid
    fun authorName(): String = authorName
    fun content(): String = content
    fun region(): String = region
    fun isAnchorComment(): Boolean = anchorComment
    /**
     * Needs a non-empty openId, so with both ids empty the comment is not the viewer's.
     */
    fun isMine(): Boolean = openId.isNotEmpty() && openId == selfOpenId
    fun likeStatus(): Boolean = likeStatus
    fun likeCount(): Int = likeCount
    /**
     * Returns the live list rather than a copy, and the parser adds replies straight into it.
     */
    fun replies(): MutableList<CommentData> = replies
    fun isExpanded(): Boolean = expanded
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    fun canLike(): Boolean = canLike
    fun canReply(): Boolean = canReply
    fun canEdit(): Boolean = canEdit
    fun canArchive(): Boolean = canArchive
    fun canUnArchive(): Boolean = canUnArchive
    fun canDelete(): Boolean = canDelete
    fun isArchivable(): Boolean = archivable
    fun setCanArchive(can: Boolean) {
        canArchive = can
    }

    fun setCanUnArchive(can: Boolean) {
        canUnArchive = can
    }

    /** The text of an edit (the input's "content"). */
    fun updateContent(json: JsonObject) {
        // A missing key leaves the old text in place, and every other field stays unchanged.
        if (json.has("content")) content = json.get("content").asString
    }

    internal fun setLike(status: Boolean, count: Int) {
        likeStatus = status
        likeCount = count
    }

    internal fun setRights(like: Boolean, reply: Boolean, edit: Boolean, archive: Boolean, unArchive: Boolean, delete: Boolean, archivable: Boolean) {
        canLike = like
        canReply = reply
        canEdit = edit
        canArchive = archive
        canUnArchive = unArchive
        canDelete = delete
        this.archivable = archivable
    }

    /**
     * One process-wide document id is shared by all comments, and setDocId replaces it for every
     * later reader.
     */
    companion object {
        /** The document the comments shown are of. */
        private var currentDocId = ""

        @JvmStatic
        fun getDocId(): String = currentDocId

        @JvmStatic
        fun setDocId(docId: String) {
            currentDocId = docId
        }
    }
}
