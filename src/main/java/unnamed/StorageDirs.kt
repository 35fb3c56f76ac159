package unnamed

import com.tencent.wework.common.utils.FileUtil
import java.io.File

/** The app's storage folders. */
object StorageDirs {
    /** Where decrypted copies of encrypted files go ("decript" under the app's cache folder). */
    val decryptRoot: File
        get() = File(FileUtil.getCacheDirPath(), "decript").also { it.mkdirs() }
}
