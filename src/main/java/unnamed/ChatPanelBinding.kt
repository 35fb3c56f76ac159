/*
 * Inflates the chat panel layout straight into a given parent and keeps its title bar and main
 * chat view, each looked up once when the binding is built.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.module.chat.view.main.ChatMainView
import com.tencent.wemeet.module.chat.view.main.ChatPanelTitleBar
import com.tencent.wework.R

/** The views of layout meeting_chat_panel (a merge layout put into the chat panel). */
class ChatPanelBinding private constructor(val root: View) {
    val titleBar: ChatPanelTitleBar = root.findViewById<ChatPanelTitleBar>(R.id.chat_title_bar)!!
    val chatView: ChatMainView = root.findViewById<ChatMainView>(R.id.chat_view)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ChatPanelBinding {
            // Attaching to parent puts the layout's views inside it, so parent itself serves as
            // root and the views are found there.
            inflater.inflate(R.layout.meeting_chat_panel, parent, true)
            return ChatPanelBinding(parent)
        }
    }
}
