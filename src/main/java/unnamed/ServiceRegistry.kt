package unnamed

import com.tencent.wemeet.tmsdk.proxy.CommonServiceProxy
import com.tencent.wemeet.tmsdk.service.AccountServiceStandIn
import com.tencent.wemeet.tmsdk.service.InMeetingServiceStandIn
import com.tencent.wemeet.tmsdk.service.PreMeetingServiceStandIn
import com.tencent.wemeet.tmsdk.service.WeWorkServiceStandIn
import java.util.concurrent.ConcurrentHashMap

/**
 * The meeting SDK's services by id: 0 internal, 1 common, 2 account, 3 pre-meeting, 4 in-meeting,
 * 5 wework (2 to 5: the SDK's stand-ins). A service is made by its factory the first time it is asked for and kept from then on.
 * An id with no factory answers null.
 */
object ServiceRegistry {
    private val factories = ConcurrentHashMap<Int, () -> Any>()
    private val services = ConcurrentHashMap<Int, Any>()

    @JvmStatic
    val instance: ServiceRegistry
        get() = this

    init {
        // Once the remote service is set up, the internal service asks it for the SDK config.
        factories[0] = {
            object : InternalService {
                override fun afterInit() {
                    (getService(1) as? BaseServiceProxy)?.requestSDKConfig()
                }
            }
        }
        factories[1] = { CommonServiceProxy() }
        // the account, pre-meeting, in-meeting and host-command services of the meeting SDK (stand-ins)
        factories[2] = { AccountServiceStandIn() }
        factories[3] = { PreMeetingServiceStandIn() }
        factories[4] = { InMeetingServiceStandIn() }
        factories[5] = { WeWorkServiceStandIn() }
    }

    @JvmStatic
    fun register(id: Int, factory: () -> Any) {
        factories[id] = factory
        services.remove(id)
    }

    @JvmStatic
    fun getService(id: Int): Any? {
        services[id]?.let { return it }
        val factory = factories[id] ?: return null
        synchronized(this) {
            return services.getOrPut(id) { factory() }
        }
    }
}
