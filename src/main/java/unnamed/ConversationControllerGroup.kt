/*
 * Assembles the set of controllers that make up a conversation page and keeps the view model
 * handed to it. The header, footer, page-status and list controllers are created once, through the
 * create* factory methods, on first request and then cached in fields. Repeated calls to
 * getControllers therefore return those same four instances, while every other entry is a new
 * object each time. getControllers fixes the order of the list, from base data first to toasts
 * last. getViewModel only returns what setViewModel last stored, or null before that.
 */
package unnamed

import com.tencent.wework.common.list.datalist.CommonDataListViewModel
import com.tencent.wework.msg.controller.conversation.ConversationBroadcastReceiverController

open class ConversationControllerGroup : ConversationControllerProvider {

    /**
     * Null until setViewModel is called; in this class only getViewModel reads it.
     */
    private var viewModel: CommonDataListViewModel? = null

    // 头部
    private var headerController: ConversationHeaderController? = null

    // 底部
    private var footerController: ConversationFooterController? = null

    // 页面状态
    private var statusController: ConversationPageStatusController? = null

    // 列表
    private var listController: ConversationListController? = null

    /**
     * Creates the header controller lazily on the first call and returns the cached one
     * afterwards; the status, list and footer getters below follow the same pattern.
     */
    override fun getHeaderController(): ConversationHeaderController {
        var controller = headerController
        if (controller == null) {
            controller = createHeaderController()
            this.headerController = controller
        }
        return controller!!
    }

    /**
     * Builds a new list on each call, and consumers receive the controllers in the order of these
     * adds, so moving an entry changes that order.
     */
    override fun getControllers(): List<ConversationController> {
        val list = mutableListOf<ConversationController>()

        // 基础数据初始化网络和cgi等初始化
        list.add(ConversationBaseDataController())
        // 额外信息数据
        list.add(createMessageController())
        // 状态栏
        list.add(createStatusBarController())
        // 状态view
        list.add(ConversationStatusViewController())
        // 底部controller
        list.add(getFooterController())
        // 底部输入框
        list.add(ConversationInputController())
        // 页面状态controller
        list.add(getStatusController())
        // 头部controller
        list.add(getHeaderController())
        // 列表controller
        list.add(getListController())
        // 列表历史item controller
        list.add(ConversationHistoryItemController())
        // 列表数据
        list.add(ConversationListDataController())
        // 接收广播
        list.add(ConversationBroadcastReceiverController())
        // oss切号逻辑
        list.add(ConversationAccountSwitchController())
        // item点击事件controllerd
        list.add(ConversationItemClickController())
        // 吐司/弹窗
        list.add(ConversationToastController())

        return list
    }

    /**
     * Open so subclasses can override the lookup; the base version caches whatever
     * createStatusController returns.
     */
    open fun getStatusController(): ConversationPageStatusController {
        var controller = statusController
        if (controller == null) {
            controller = createStatusController()
            this.statusController = controller
        }
        return controller!!
    }

    open fun getListController(): ConversationListController {
        var controller = listController
        if (controller == null) {
            controller = createListController()
            this.listController = controller
        }
        return controller!!
    }

    open fun getFooterController(): ConversationFooterController {
        var controller = footerController
        if (controller == null) {
            controller = createFooterController()
            this.footerController = controller!!
        }
        return controller!!
    }

    fun getViewModel(): CommonDataListViewModel? = viewModel

    override fun setViewModel(vm: CommonDataListViewModel) {
        viewModel = vm
    }
}
