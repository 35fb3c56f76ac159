package unnamed

import android.content.pm.PackageManager
import com.tencent.wework.common.utils.WwUtil

/** Whether other apps are installed on the phone. */
object AppInstallUtil {
    @JvmStatic
    fun isInstalled(packageName: String): Boolean = try {
        WwUtil.appContext.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
