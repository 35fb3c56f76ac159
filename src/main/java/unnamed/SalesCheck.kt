package unnamed

import com.tencent.wework.foundation.model.pb.GroupliveCgi

/** Whether a living sells goods: its settings carry sales information. */
object SalesCheck {
    @JvmStatic
    fun check(config: GroupliveCgi.LivingConfig?): Boolean = config?.salesMetaInfo != null
}
