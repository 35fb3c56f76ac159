package unnamed

import com.tencent.wework.office.editor.outline.OfficeEditorHost

/** Reads a document screen's states by their class. */
object OfficeStateHelper {
    inline fun <reified T : Any> getStateOf(host: OfficeEditorHost): T? = host.getState(T::class.java)
}
