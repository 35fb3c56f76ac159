package unnamed

import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.launch.init.task.file.FileConvertTask

/**
 * Brings back the folders that FileMigrationTask moved aside into the earlier version's folder (dirPath): each file
 * returns to the same relative path under the current base folder.
 */
class SmDirConvertTask(dirPath: String) : FileConvertTask(FileUtil.getBaseDirPath(), dirPath) {
    init {
        logTag = "SmDirConvertTask"
    }
}
