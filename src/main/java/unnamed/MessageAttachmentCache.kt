/*
 * Stores per-type attachment item keys for the conversation of the most recently constructed
 * cache. Each new instance replaces the companion's weak reference. The key map lives in the
 * companion, so all instances share it.
 */
package unnamed

import android.util.SparseArray
import com.tencent.wework.msg.api.ConversationID
import com.tencent.wework.msg.model.ConversationEngine
import java.lang.ref.WeakReference

class MessageAttachmentCache {
  private fun putItemKey(type: Int, key: String) {
    val cid = conversationId
    ConversationEngine.getInstance().getConversationItem(cid)?.apply {
      itemKeys.put(type, buildKey(key, personRoomType))
    }
  }

  var conversationId: ConversationID? = null

  init {
    instanceRef = WeakReference(this)
  }

  companion object {
    private val KEY_PREFIX = "MSG_ATTACHMENT_ITEM_KEY_"
    var instanceRef: WeakReference<MessageAttachmentCache>? = null
      private set

    private var itemKeys = SparseArray<String>()

    private fun buildKey(key: String, convPersonalMode: Long): String {
      return KEY_PREFIX + AccountUtil.getCurrentUserId() + "_" + key + "_" + convPersonalMode
    }

    fun putItemKey(type: Int, key: String) {
      // Nothing is stored if that instance was collected or never created, or if the conversation
      // lookup returns null.
      instanceRef?.get()?.apply {
        this.putItemKey(type, key)
      }
    }
  }
}
