package unnamed

import com.tencent.wework.common.list.datalist.CommonDataListViewModel
import com.tencent.wework.msg.controller.conversation.ConversationHeaderStatusBarViewInitController

/** Makes the parts of the conversation list page; a page with other parts overrides their create methods. */
interface ConversationControllerProvider {
    fun getHeaderController(): ConversationHeaderController

    /** Every part of the page, in the order the page starts them. */
    fun getControllers(): List<ConversationController>

    fun setViewModel(vm: CommonDataListViewModel)

    fun createHeaderController(): ConversationHeaderController = ConversationHeaderController()

    fun createMessageController(): ConversationController = ConversationMessageController()

    /** The header's notice bars (no network, PC sign-in, to-dos, group labels). */
    fun createStatusBarController(): ConversationController = ConversationHeaderStatusBarViewInitController()

    fun createStatusController(): ConversationPageStatusController = ConversationPageStatusController()

    fun createListController(): ConversationListController = ConversationListController()

    fun createFooterController(): ConversationFooterController = ConversationFooterController()
}
