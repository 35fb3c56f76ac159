/*
 * Runs as a launch task when the app starts, with order 222, and decides whether stored files must
 * be migrated after an update. prepare does nothing on a fresh install. After an overwrite install
 * it compares the previous version against two version ranges. A match sets the need-migration
 * flag and the previous version in SpHelper. In the second range, if SM crypto is supported, it
 * also moves the filecache and imagecache subdirectories under a new base directory named after
 * the previous version. The last step logs the stored values.
 */
package unnamed

import android.app.Application
import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.common.utils.getLastVersion
import java.io.File

class FileMigrationTask(
    sceneStrategy: Int,
    processStrategy: Int,
    threadStrategy: Int
) : LaunchTask(sceneStrategy, processStrategy, threadStrategy) {

    companion object {
        private const val TAG = "FileMigrationOfCheckAndPrepareTask"
    }

    override fun getTag(): String {
        return "FileMigrationOfCheckAndPrepareTask"
    }

    override fun getOrder(): Int {
        return 222
    }

    override fun prepare(application: Application) {
        Logger3.log(TAG, "WwUtil.IWWUTIL_DELEGATE.isSupportSmCrypto = " + WwUtil.appService.isSupportSmCrypto() + ", last version = " + getLastVersion() + " isOverwriteInstallation=" + InstallState.isOverwriteInstallation())

        // A fresh install returns before any key is written, so readers see their own defaults,
        // such as the false and "" logged at the end.
        if (!InstallState.isOverwriteInstallation()) {
            // 全新安装，无需迁移
            return
        }

        FileWhitelistManager.run {
            // in 2.4.40000 -> out 2.6.20000, 目录需要迁移
            if (isVersionInRange(getLastVersion(), "2.4.40000", "2.6.20000")) {
                // Each branch writes the same two keys. If both ranges match, the second branch
                // writes the same values again.
                SpHelper.put("key_need_migrate_files", true)

                SpHelper.put("key_file_migration_last_version", getLastVersion())
            }

            // in 2.6.20000 -> out 2.6.100000
            if (WwUtil.appService.isSupportSmCrypto() && isVersionInRange(getLastVersion(), "2.6.20000", "2.6.100000")) {
                SpHelper.put("key_need_migrate_files", true)

                SpHelper.put("key_file_migration_last_version", getLastVersion())

                val needTransferDirName = listOf("filecache", "imagecache")

                // The dots in the version are replaced so it can be part of a directory name, e.g.
                // previous version 2.6.30000 gives the base name followed by _2_6_30000.
                val oldDirBasePath = FileUtil.baseDirName + "_" + getLastVersion().replace(".", "_")

                val newFolder = FileUtil.getDirPath(
                    -1,
                    oldDirBasePath,
                    null
                )

                // 遍历需要重命名的目录, 把oldBasePath目录换成newBasePath目录
                needTransferDirName.map {
                    // Each subdirectory name is turned into its full path under the current base
                    // directory. Names whose directory does not exist are dropped by the filter,
                    // so only existing directories are moved.
                    File(FileUtil.getSubDirPath(it))
                }.filter {
                    it.exists()
                }.forEach { subTmpDirPath ->
                    val toTmpDirPath = File(newFolder + subTmpDirPath.path.substring(FileUtil.getBaseDirPath().length))

                    // The destination keeps the source's path relative to the base directory, e.g.
                    // base/filecache becomes newFolder/filecache. The mkdirs and rename results
                    // are only logged, so a failure on one directory does not stop the next.
                    val mkdirsDone = toTmpDirPath.mkdirs()
                    val migrationDone = subTmpDirPath.renameTo(toTmpDirPath)

                    Logger3.log(TAG, "rename " + subTmpDirPath.path + " to " + toTmpDirPath.path + ": make newFolder dirs ret=" + mkdirsDone + ", rename ret=" + migrationDone)
                }
                File(newFolder).run {
                    // listFiles returns null when newFolder is not a directory, so the logged size
                    // is then null.
                    Logger3.log(TAG, "tmp floder $newFolder exist=${exists()}, sub files size=${listFiles()?.size}")
                }
            }

            // Reads back the stored values. If no branch ran, the defaults false and "" are
            // logged.
            Logger3.log(
                TAG,
                "KEY_NEED_MIGRATE_FILES=${SpHelper.get("key_need_migrate_files", false)}, " +
                        "KEY_FILE_MIGRATION_LAST_VERSION=${SpHelper.get("key_file_migration_last_version", "")}"
            )
        }
    }
}
