package unnamed

import com.tencent.wework.enterprise.richeditor.CalendarRichEditor
import com.tencent.wework.enterprise.todo.richeditor.RicherEditorJsApiHolder
import java.util.WeakHashMap

/** Which API holder serves each remark editor on screen. */
object RichEditorRegistry {
    private val holders = WeakHashMap<CalendarRichEditor, RicherEditorJsApiHolder>()

    fun register(editor: CalendarRichEditor, holder: RicherEditorJsApiHolder) {
        holders[editor] = holder
    }
}
