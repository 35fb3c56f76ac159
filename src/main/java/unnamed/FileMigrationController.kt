/*
 * Moves files left under a version-named directory into the current root directory, then clears
 * the migration flag. startMigrationIfNeeded builds a FileIteratorBaseTask. Its preVisitFile picks
 * each target path and stores it in targetFile, and the following visitFile call for the same file
 * reads it, so the two calls must stay paired. Existing targets are skipped unless their name is
 * whitelisted, in which case the old target is backed up and merged.
 */
package unnamed

import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.launch.init.task.file.FileIteratorBaseTask
import org.apache.commons.io.FileUtils
import java.io.File
import java.io.IOException

/**
 * Moves files left in a versioned directory into the current root directory once, driven by flags
 * kept in SpHelper (the values of the install).
 */
object FileMigrationController {
    private val TAG = "FileMigrationController"

    private var migrationTask: FileIteratorBaseTask? = null

    /**
     * Loaded from preferences on each start, and 1 when nothing is stored.
     */
    private var totalSize: Long = 1

    @JvmStatic
    fun startMigrationIfNeeded() {
        val needMigration = SpHelper.get("key_need_migrate_files", false)
        val converted = SpHelper.get("key_file_migration_have_convert", false)
        val lastMigratedVersionName = SpHelper.get("key_file_migration_last_version", "")
        totalSize = SpHelper.get("key_file_migration_total_size", 1L)
        Logger3.info(TAG, "needMigration=$needMigration converted=$converted lastVersion=$lastMigratedVersionName totalSize=$totalSize")

        // Both flags must be true; if either is false, no task is built and the files stay where
        // they are.
        if (!needMigration || !converted) return
        synchronized(this) {
            // The source directory is the base name plus the last version with dots turned into
            // underscores, so version 4.1.2 gives the base name followed by _4_1_2.
            val filesPath = FileUtil.getDirPath(
                -1, FileUtil.baseDirName + "_"
                        + lastMigratedVersionName!!.replace(".", "_"), null
            )

            (object : FileIteratorBaseTask(filesPath) {

                private val baseDir = FileUtil.getRootDirPath()

                private var targetFile: File? = null

                // Set when a move fails, so the source tree is kept on disk.
                private var moveFailed = false

                // Unless a move failed, deletes the whole source tree, including files skipped
                // because their target already existed.
                override fun notifyFinished() {
                    super.notifyFinished()
                    if (moveFailed) {
                        Logger3.info(TAG, "keep $rootPath, a move failed")
                        return
                    }
                    val ret = File(rootPath).deleteRecursively()
                    Logger3.info(TAG, "delete $rootPath ret=$ret")
                }


                override fun preVisitFile(file: File): FileVisitResult {
                    return if (file.exists() && !file.isDirectory) {
                        val originPath = file.absolutePath
                        // subPath is the part of the path after rootPath, so the file keeps its
                        // relative place under baseDir.
                        val subPath =
                            originPath.substring(rootPath.length)
                        targetFile = File("$baseDir${File.separator}$subPath")

                        if (targetFile!!.exists()) {
                            if (!FileWhitelistManager.whitelist.contains(FileUtil.getFileName(targetFile?.path))) {
                                Logger3.info(TAG, "file exist:$subPath")
                                // Non-whitelisted names never overwrite an existing target;
                                // whitelisted ones fall through to visitFile, which merges them.
                                return FileVisitResult.SKIP_SELF
                            }
                        }
                        super.preVisitFile(file)
                    } else {
                        FileVisitResult.SKIP_SELF
                    }
                }

                override fun visitFile(file: File): FileVisitResult {
                    try {
                        val dir: File? = targetFile?.parentFile
                        // The target's parent directories are created first because the move needs
                        // them to exist.
                        if (dir != null && !dir.exists()) dir.mkdirs()

                        if (FileWhitelistManager.whitelist.contains(FileUtil.getFileName(targetFile?.path))) {
                            // An IOException from moveWithBackup or mergeFiles is also caught
                            // below, so a failed whitelisted move also sets moveFailed.
                            return moveWithBackup(file)
                        } else {
                            val ret = FileUtils.moveFile(file, targetFile)
                            Logger3.debug(TAG, "file ${file.path} rename to ${targetFile?.path} ret = $ret")
                        }

                    } catch (e: IOException) {
                        // A failed move is logged and iteration continues; the source tree is then
                        // kept in notifyFinished.
                        moveFailed = true
                        Logger3.error(TAG, "file ${file.absolutePath} fail to move to ${targetFile!!.absolutePath}: $e")
                    }
                    return FileVisitResult.CONTINUE
                }

                @Throws(IOException::class)
                fun mergeFiles(mainFile: File?, subFile: File?) {
                    if (mainFile == null || subFile == null) {
                        return
                    }
                    if (!mainFile.exists() || !subFile.exists()) {
                        return
                    }

                    Logger3.info(
                        TAG,
                        "begin real merge mainFile size=${
                            mainFile.readLines(Charsets.US_ASCII).size
                        }, subFile size=${subFile.readLines(Charsets.US_ASCII).size}"
                    )
                    // readLines drops line endings, so each appended line is written back with a
                    // plain \n.
                    val listSub = subFile.readLines(Charsets.US_ASCII).toList()

                    // 跳过备份文件的前 5 行，其余追加到主文件
                    if (listSub.size > 5) {
                        for (line in listSub.subList(5, listSub.size)) {
                            mainFile.appendText("$line\n", Charsets.US_ASCII)
                        }

                        Logger3.info(
                            TAG,
                            "end real merge mainFile size=${
                                mainFile.readLines(Charsets.US_ASCII).size
                            }, subFile size=${subFile.readLines(Charsets.US_ASCII).size}"
                        )
                    }
                }

                @Throws(IOException::class)
                fun moveWithBackup(file: File): FileVisitResult {
                    val targetFileForTmp = File(targetFile?.path + "_bk")
                    if (targetFile?.exists() == true) {
                        val ret = targetFile?.renameTo(targetFileForTmp) == true
                        Logger3.info(TAG, "targetFile ${targetFile?.path} renameTo ${targetFile?.path + "_bk"} ret= $ret")
                        // If the rename failed, the target still exists and is deleted so moveFile
                        // can write it; mergeFiles then finds no backup and returns without
                        // merging.
                        if (targetFile?.exists() == true) {
                            targetFile?.delete()
                        }
                    }
                    val ret2 = FileUtils.moveFile(file, targetFile)
                    Logger3.info(TAG, "moveFile ${file.path} to ${targetFile?.path} ret = $ret2")
                    mergeFiles(targetFile, targetFileForTmp)
                    return FileVisitResult.CONTINUE
                }
            }).also { migrationTask = it }.addListener(FileMigrationListener)
            // stopMigrationTask calls runTask, so this line starts the file walk through
            // ThreadUtil.execute; the lock above covers only building the task.
            ThreadUtil.execute {
                stopMigrationTask()
            }

        }
    }

    private fun stopMigrationTask() {
        migrationTask?.runTask()
    }

    private fun finishMigration(ret: Boolean) {
        Logger3.info(TAG, "migrateFileTask ret = $ret")
        // Clears the need flag so later starts return early, then runs MigrationCleaner and drops
        // the task reference, under the same lock as task creation.
        synchronized(this) {
            SpHelper.put("key_need_migrate_files", false)
            MigrationCleaner.clean()
            migrationTask = null
        }
    }

    fun getTag() = TAG

    /**
     * Ends a run; the result is only logged, so success and failure both clear the flag.
     */
    fun onMigrationResult(success: Boolean) {
        finishMigration(success)
    }
}
