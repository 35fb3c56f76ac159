package unnamed

import com.tencent.wework.enterprise.api.IEnterprise

/** The enterprise module's API, as registered with the module registry. */
object EnterpriseServiceProvider {
    @JvmStatic
    fun get(): IEnterprise = AppointmentManager.enterprise()
}
