package unnamed

import java.io.File

/** Installs a hot patch; the installed patch is loaded at the next start. */
interface PatchInstaller {
    val tag: String

    /** The patch installed for this build, or null. */
    fun installedInfo(): PatchConfig?

    fun shouldInstall(config: PatchConfig): Boolean

    /** Starts installing file as config's patch; false when it could not be started. */
    fun install(file: File, config: PatchConfig): Boolean
}
