package unnamed

import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine
import com.tencent.wework.foundation.model.pb.WwCustomer
import com.tencent.weworklocal.foundation.logic.CustomerServiceToolService

object CustomerServiceChecker {

    /**
     * 开启客服功能入口判断
     */
    fun isCustomerServiceEnabled(): Boolean {
        // 管理员默认关闭
        if (isCurrentAdmin()) {
            // Admins always get false, whatever the group-owner check would return.
            return false
        }
        return EnterpriseCustomerManageEngine.isSelfRuleGroupOwner2()
    }

    /**
     * 获取默认管理员客服组 id，管理员或无数据时返回 0
     */
    fun getDefaultAdminGroupId(): Long {
        if (isCurrentAdmin()) {
            return 0L
        }
        // Both an admin and a missing default group give 0.
        return CustomerServiceToolService.getService().DefaultOwnerAdminGroup()?.groupId ?: 0L
    }

    /**
     * 当前客服状态是否为 2
     */
    fun isCustomerStatActive(): Boolean {
        // Only exactly 2 counts; any other value returns false.
        return CustomerServiceToolService.getService().GetMyCustomerStat() == 2
    }

    fun isCurrentAdmin(): Boolean = CorpManager.getInstance().isCurrentEnterpriseAdmin()

    /** Whether the member manages the corp: its admin. */
    @JvmStatic
    fun isMaster(): Boolean = isCurrentAdmin()

    /** The checker itself, as the mass-message lists reach it. */
    val instance: CustomerServiceChecker
        get() = this

    /** Whether the member has the customer service on: the entry's own check. */
    fun isEnabled(): Boolean = isCustomerServiceEnabled()
}
