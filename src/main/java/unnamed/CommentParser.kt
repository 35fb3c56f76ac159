/*
 * Turns the page's comment JSON into CommentData objects. parseInit reads the whole list and calls
 * parseComment for each entry. parseComment builds the comment, sets its rights and likes, then
 * recurses into its replies with the same viewer open id. updateLike and updateContent apply later
 * partial changes to an existing comment, and keys that are absent keep the current values.
 */
package unnamed

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Reads the comments a document page sends: the whole list ({version, editable, tipsTitle, totalCount, globalCount,
 * inlineCount, comments: [...]}, each comment with its replies), one comment, and the changes of its text and likes.
 */
object CommentParser {
    class InitResult(
        private val version: String,
        private val editable: Boolean,
        private val comments: List<CommentData>,
        private val tipsTitle: String,
        private val totalCount: Int,
        private val globalCount: Int,
        private val inlineCount: Int,
    ) {
        fun version() = version
        fun editable() = editable
        fun comments() = comments
        fun tipsTitle() = tipsTitle
        fun totalCount() = totalCount
        fun globalCount() = globalCount
        fun inlineCount() = inlineCount
    }

    fun parseInit(data: String, openId: String): InitResult {
        val json = JsonParser.parseString(data.ifEmpty { "{}" }).asJsonObject
        // A missing comments array yields an empty list, and an empty data string is read as {}.
        val comments = (json.getAsJsonArray("comments") ?: JsonArray()).map { parseComment(it.asJsonObject, openId) }
        // Without totalCount, each top-level comment counts itself plus its direct replies. For
        // example, two comments with 3 and 0 replies give (3+1)+(0+1) = 5.
        val total = if (json.has("totalCount")) json.get("totalCount").asInt else comments.sumOf { it.replies().size + 1 }
        return InitResult(
            string(json, "version"),
            json.has("editable") && json.get("editable").asBoolean,
            comments,
            string(json, "tipsTitle"),
            total,
            int(json, "globalCount"),
            int(json, "inlineCount"),
        )
    }

    fun parseComment(json: JsonObject, openId: String): CommentData {
        val comment = CommentData(
            string(json, "commentId"),
            string(json, "anchorId"),
            string(json, "authorVid"),
            string(json, "authorName"),
            string(json, "content"),
            string(json, "openId"),
            openId,
            string(json, "region"),
            json.has("isAnchorComment") && json.get("isAnchorComment").asBoolean,
        )
        val mine = comment.isMine()
        // Editing and deleting default to whether the comment is the viewer's, and archiving
        // defaults to off. Liking, replying and archivable default to on.
        comment.setRights(
            bool(json, "canLike", true), bool(json, "canReply", true), bool(json, "canEdit", mine),
            bool(json, "isCanArchived", false), bool(json, "isCanUnArchived", false), bool(json, "canDelete", mine),
            bool(json, "archivable", true),
        )
        updateLike(comment, json)
        json.getAsJsonArray("replies")?.forEach { comment.replies().add(parseComment(it.asJsonObject, openId)) }
        return comment
    }

    fun updateContent(comment: CommentData, json: JsonObject) = comment.updateContent(json)

    fun updateLike(comment: CommentData, json: JsonObject) {
        // Uses the comment's own values as defaults, so a fresh comment without like keys stays
        // unliked with zero likes.
        comment.setLike(bool(json, "likeStatus", comment.likeStatus()), if (json.has("likeCount")) json.get("likeCount").asInt else comment.likeCount())
    }

    /**
     * A missing key or a JSON null gives an empty string.
     */
    private fun string(json: JsonObject, key: String) = if (json.has(key) && !json.get(key).isJsonNull) json.get(key).asString else ""

    /**
     * A missing key gives 0.
     */
    private fun int(json: JsonObject, key: String) = if (json.has(key)) json.get(key).asInt else 0

    private fun bool(json: JsonObject, key: String, def: Boolean) = if (json.has(key)) json.get(key).asBoolean else def
}
