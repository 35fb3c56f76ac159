package unnamed

import com.google.gson.Gson

/** The format at the editor's caret, as the page reports it: bold, and the list kind of the paragraph. */
class EditorFormatState {
    var bold: Boolean = false
    var paragraphSpot: String? = null

    fun isBold(): Boolean = bold

    fun paragraphSpot(): String? = paragraphSpot

    fun isListActive(): Boolean = paragraphSpot == "ordered" || paragraphSpot == "bullet"

    override fun toString(): String = "EditorFormatState(bold=$bold, paragraphSpot=$paragraphSpot)"

    companion object {
        @JvmStatic
        fun fromJson(json: String?): EditorFormatState? {
            if (json.isNullOrEmpty()) return null
            return try {
                Gson().fromJson(json, EditorFormatState::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
