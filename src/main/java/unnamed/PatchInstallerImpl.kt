/*
 * Keeps one installed patch per build code. install copies the file to patch.apk in that build's
 * folder and writes its md5 and path to a properties file. installedInfo reads that file back, and
 * shouldInstall compares its md5.
 */
package unnamed

import android.content.Context
import com.tencent.wework.common.utils.WwUtil
import java.io.File
import java.util.Properties

/**
 * Keeps the installed patch in the build's folder of PatchManager.getPatchVersionDir(): the patch file and
 * "info.properties" with its md5 and path.
 */
class PatchInstallerImpl(private val context: Context) : PatchInstaller {

    override val tag: String = "local"

    /**
     * The folder is keyed by the running build code, so a patch installed under another build is
     * not found.
     */
    private fun buildDir() = File(PatchManager.getPatchVersionDir(), WwUtil.getBuildCode().toString())

    private fun infoFile() = File(buildDir(), "info.properties")

    override fun installedInfo(): PatchConfig? {
        val file = infoFile()
        if (!file.isFile) {
            return null
        }
        val props = Properties()
        // A properties file that cannot be read throws an IOException out of this call.
        file.inputStream().use { props.load(it) }
        val config = PatchConfig()
        // The md5 is stored as the patch version, and a missing key becomes an empty string.
        config.setPatchVersion(props.getProperty("md5", ""))
        config.setPatchPath(props.getProperty("path", ""))
        return config
    }

    /**
     * With nothing installed, installing is wanted unless config's md5 is itself null.
     */
    override fun shouldInstall(config: PatchConfig): Boolean = installedInfo()?.md5 != config.md5

    override fun install(file: File, config: PatchConfig): Boolean {
        if (!file.isFile) {
            return false
        }
        val target = File(buildDir(), "patch.apk")
        target.parentFile?.mkdirs()
        // An earlier patch.apk is replaced, and the info file is written only after the copy
        // succeeds.
        file.copyTo(target, overwrite = true)
        val props = Properties()
        props.setProperty("md5", config.md5)
        props.setProperty("path", target.path)
        infoFile().outputStream().use { props.store(it, null) }
        return true
    }
}
