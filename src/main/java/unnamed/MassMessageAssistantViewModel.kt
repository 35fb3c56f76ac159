package unnamed

import com.tencent.wework.common.list.easy.EasyViewModel
import com.tencent.wework.customerservice.model.MassMessageAssistantRepo

/**
 *
 * 群消息小助手ViewModel
 * */
class MassMessageAssistantViewModel : EasyViewModel<MassMessageAssistantRequest, MassMessageAssistantResult>() {

    /**
     * Supplies the repository MassMessageAssistantRepo.
     */
    override fun initEaysRepository() = MassMessageAssistantRepo

}
