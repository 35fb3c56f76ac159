/*
 * Turns a raw link string into a mini-program launch through a vending pipeline. openByUrl stamps
 * the current time and runs handlePipelineResult, which hands the link to a DebugLinkOpener
 * holding a fresh pending Mario. The opener's handle and handleResult overrides settle that Mario
 * with wormhole(true) or interrupt. The same millisecond stamp keys pushRequest and
 * launchTimestampNs, as well as the extra events that onOpenTerminated and onOpenInterrupted
 * publish to WxaAppLaunchListenersStore.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.tencent.luggage.launch.WxaLaunchLogic
import com.tencent.luggage.launch.link.AbsLinkOpener
import com.tencent.luggage.launch.link.AbsLinkOpener.HandleResult
import com.tencent.luggage.struct.LaunchContainerAction
import com.tencent.luggage.wxaapi.LaunchWxaAppResult
import com.tencent.luggage.wxaapi.internal.launch.WxaAppLaunchListenersStore
import com.tencent.mm.modelappbrand.LaunchParamsOptional
import com.tencent.mm.plugin.appbrand.config.AppBrandLaunchReferrer
import com.tencent.mm.plugin.appbrand.report.AppBrandStatObject
import com.tencent.mm.vending.pipeline.Mario
import com.tencent.mm.vending.pipeline.PipeableTerminal
import com.tencent.mm.vending.pipeline.QuickAccess
import com.tencent.wework.common.utils.WwUtil

@Deprecated("only for wx.openWeApp and wxwork beta")
object DebugPackageOpener {
    @JvmStatic
    fun openByUrl(context: Context, url: String): PipeableTerminal<Boolean?> {
        val currentTimeMillis = System.currentTimeMillis()
        return QuickAccess.pipeline<String?>(url).next<Boolean?> { rawData: String? -> handlePipelineResult(context, currentTimeMillis, rawData) }.onTerminate { terminated: Boolean? ->
            onOpenTerminated(
                currentTimeMillis,
                terminated
            )
        }.onInterrupt { reason: Any? ->
            onOpenInterrupted(
                currentTimeMillis,
                reason
            )
        }
    }

    /**
     * The quit argument is a string resource id, resolved through WwUtil.getStringRes before it is
     * shown as a centred toast.
     */
    private fun showToast(quit: Int) {
        ToastUtil.showCenterToast(WwUtil.getStringRes(quit))
    }

    internal class DebugLinkOpener(private val mario: Mario<Boolean?>, private val launchTimestamp: Long) : AbsLinkOpener() {
        override fun handle(
            context: Context,
            appId: String?,
            username: String?,
            enterPath: String?,
            versionType: Int,
            version: Int,
            statObj: AppBrandStatObject?,
            referrer: AppBrandLaunchReferrer?,
            options: LaunchParamsOptional?
        ) {
            Logger3.log("DebugPkgOpener","appId:%s userName:%s enterPath:%s versionType:%d version:%d", appId, username, enterPath, versionType, version)
            Logger3.log("DebugPkgOpener","statObj:%s referrer:%s options:%s", statObj, referrer, options)
            // A null or empty appId interrupts the Mario with a message and launches nothing.
            if (appId == null || appId.isEmpty()) {
                this.mario.interrupt("Invalid QRCode Info")
                return
            }
            val action = LaunchContainerAction()
            action.appId = appId
            action.enterPath = enterPath
            action.versionType = versionType
            action.launchTimestampNs = this.launchTimestamp
            val launchStatObj = AppBrandStatObject()
            launchStatObj.scene = 1011
            // The request is stored under launchTimestamp before startApp is called, so it is on
            // record when the launch begins.
            WxaAppLaunchListenersStore.pushRequest(this.launchTimestamp, appId, versionType, null)
            WxaLaunchLogic.startApp(context, action, launchStatObj)
            this.mario.wormhole(true)
        }

        /**
         * Maps the link verdict. OK completes with true; an expired dev code, or an invalid URL or
         * UIN, shows a toast and interrupts with the matching LaunchWxaAppResult; any other result
         * interrupts with an Exception named after the result.
         */
        public override fun handleResult(url: String?, parsed: Uri?, scene: Int, result: HandleResult) {
            if (result == HandleResult.OK) {
                this.mario.wormhole(true)
                return
            } else if (result == HandleResult.ERR_DEV_CODE_EXPIRED) {
                showToast(StringRes.devCodeExpired)
                this.mario.interrupt(LaunchWxaAppResult.FailQRCodeDevCodeExpired)
                return
            } else if (result == HandleResult.ERR_URL_INVALID || result == HandleResult.ERR_UIN_INVALID) {
                showToast(StringRes.devCodeAccessDenied)
                this.mario.interrupt(LaunchWxaAppResult.FailQRCodeDevCodeAccessDenied)
                return
            } else {
                this.mario.interrupt(Exception(result.name))
                return
            }
        }
    }

    /**
     * The step's value is false whatever handleLink returns; that return value is only logged, and
     * the link's outcome goes to the pending Mario created here.
     */
    private fun handlePipelineResult(
        context: Context,
        currentTimeMillis: Long,
        rawData: String?
    ): Boolean? {
        Logger3.log("DebugPkgOpener", "url:%s", rawData)
        val quickAccess = QuickAccess.pending<Boolean?>()
        WwLog.logInfo(
            "DebugPkgOpener",
            "handleResult:%s",
            DebugLinkOpener(quickAccess, currentTimeMillis).handleLink(
                context,
                rawData,
                0
            )
        )
        return false
    }

    /**
     * The terminated value is not read; each termination publishes byQRRawData:ok with success
     * true.
     */
    private fun onOpenTerminated(currentTimeMillis: Long, terminated: Boolean?) {
        WxaAppLaunchListenersStore.publishExtraEvent(currentTimeMillis, "byQRRawData:ok", true)
    }

    /**
     * The event name carries the reason's toString: interrupting with "Invalid QRCode Info"
     * publishes byQRRawData:Invalid QRCode Info with success false, and a null reason leaves
     * nothing after the colon.
     */
    private fun onOpenInterrupted(currentTimeMillis: Long, reason: Any?) {
        var reasonText: String = ""
        if (reason != null) {
            reasonText = reason.toString()
        }
        WxaAppLaunchListenersStore.publishExtraEvent(
            currentTimeMillis,
            "byQRRawData:$reasonText",
            false
        )
    }
}
