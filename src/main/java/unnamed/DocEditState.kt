package unnamed

/** Whether the document is being edited. */
class DocEditState(private val editing: Boolean) {
    fun isEditing(): Boolean = editing
}
