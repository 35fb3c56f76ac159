package unnamed

import com.tencent.wework.foundation.model.pb.GroupliveCgi

/** Whether a living sells goods: its settings carry sales information. */
object SalesCheck {
    @JvmStatic
    fun check(config: GroupliveCgi.LivingConfig?): Boolean = config?.salesMetaInfo != null

    /** The same as [check]: whether the living sells goods. */
    @JvmStatic
    fun isSalesLive(config: GroupliveCgi.LivingConfig?): Boolean = check(config)
}
