package unnamed

import android.view.View
import com.tencent.wework.customerservice.spam.group.entity.CustomerGroupListSerializableData

/** What the blocks of a rule page ask their screen to do; by default, nothing. */
interface InteractionHandler {
    fun onWebUrlInputClicked() {}
    fun onDeleteClicked() {}
    fun onMiniProgramClicked() {}
    fun onAddClicked() {}
    fun onInsertRuleTypeClicked() {}
    fun onContentLongClicked(view: View, content: String) {}
    fun onCorpIdInputClicked() {}
    fun onCustomerGroupClicked(data: CustomerGroupListSerializableData) {}
    fun onTriggerActionClicked(id: Int) {}

    companion object {
        @JvmStatic
        fun create(): InteractionHandler = object : InteractionHandler {}
    }
}
