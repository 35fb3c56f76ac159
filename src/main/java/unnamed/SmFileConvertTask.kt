package unnamed

import com.tencent.wework.launch.init.task.file.FileConvertTask

/**
 * The conversion of [FileConvertTask] for installs whose files are kept with SM crypto: the files of the earlier
 * version's folder move into the current root under the same relative paths.
 */
class SmFileConvertTask(targetRootPath: String, sourcePath: String) : FileConvertTask(targetRootPath, sourcePath) {
    init {
        logTag = "SmFileConvertTask"
    }
}
