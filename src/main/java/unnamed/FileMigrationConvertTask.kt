/*
 * Runs at launch to convert files left by an earlier app version before file migration starts. It
 * reads four preference values and picks a converter from the recorded last version and from
 * whether SM crypto is supported. It then runs that converter in a ThreadUtil.execute block. The
 * anonymous listener stores a running size total on every progress report. On success it also
 * stores the done flag and calls FileMigrationController.startMigrationIfNeeded. Once that flag is
 * stored, later launches skip conversion and go straight to migration.
 */
package unnamed

import android.app.Application

import com.tencent.wework.common.utils.FileUtil
import com.tencent.wework.common.utils.FileUtilLocal
import com.tencent.wework.common.utils.StringUtil
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.launch.init.task.file.FileConvertTask
import com.tencent.wework.launch.init.task.file.FileIteratorBaseTask

class FileMigrationConvertTask(sceneStrategy: Int, processStrategy: Int, threadStrategy: Int) :
    LaunchTask(sceneStrategy, processStrategy, threadStrategy) {

    /**
     * Running converted-size total, seeded from preferences in execute so progress from an earlier
     * run is kept, and written back on every progress report.
     */
    private var migratedSize: Long = 0

    override fun getTaskName(): String {
        return "FileMigrationOfConvertTask"
    }

    override fun execute(application: Application) {
        val needMigration = SpHelper.get("key_need_migrate_files", false)
        val lastVersion = SpHelper.get("key_file_migration_last_version", "")
        val converted =
            SpHelper.get("key_file_migration_have_convert", false)
        migratedSize =
            SpHelper.get("key_file_migration_total_size", 0L)
        Logger3.info(
            TAG,
            "needMigration=${needMigration} lastVersion=${lastVersion} converted=${converted}  WwUtil.IWWUTIL_DELEGATE.isSupportSmCrypto=${WwUtil.appService.isSupportSmCrypto()} have converted total size=${migratedSize}"
        )
        // Nothing happens unless migration is flagged and a last version was recorded, because the
        // version is needed both for the range checks and for building the old directory name.
        if (needMigration && !StringUtil.isNullOrEmpty(lastVersion)) {
            if (!converted) {
                var convertTask: FileIteratorBaseTask? = null
                // The version range picks the converter. The first range uses a plain or SM file
                // converter from the sdcard root into the old directory; the second uses only an
                // SM directory converter, and only with SM support. Any other version, or the
                // second range without SM support, leaves convertTask null, so nothing runs and
                // the done flag stays unset.
                if (FileWhitelistManager.isVersionInRange(lastVersion, "2.4.40000", "2.6.20000")) {
                    if (!WwUtil.appService.isSupportSmCrypto()) {
                        // The old directory name joins baseDirName and the version with dots
                        // replaced, e.g. version 2.5.1 gives baseDirName_2_5_1.
                        convertTask = FileConvertTask(
                            FileUtilLocal.getSdcardRootDirPath(),
                            FileUtil.getPath(
                                -1,
                                FileUtil.baseDirName + "_" + lastVersion.replace(".", "_"),
                                null
                            )
                        )
                    } else {
                        convertTask = SmFileConvertTask(
                            FileUtilLocal.getSdcardRootDirPath(),
                            FileUtil.getPath(
                                -1,
                                FileUtil.baseDirName + "_" + lastVersion.replace(".", "_"),
                                null
                            )
                        )
                    }
                } else if (FileWhitelistManager
                        .isVersionInRange(lastVersion, "2.6.20000", "2.6.100000")
                ) {
                    if (WwUtil.appService.isSupportSmCrypto()) {
                        val dbPath = FileUtil.getPath(
                            -1,
                            FileUtil.baseDirName + "_" + lastVersion.replace(".", "_"),
                            null
                        )
                        convertTask = SmDirConvertTask(dbPath)
                    }
                }
                convertTask?.addListener(object : ConvertTaskListener {
                    override fun onFinish(ret: Boolean) {
                        Logger3.info(TAG, "convertTask ret=$ret")
                        // Only a successful result stores the done flag and starts migration;
                        // after a failure the flag stays false, so the next launch tries again.
                        if (ret) {
                            SpHelper.put("key_file_migration_have_convert", true)
                            SpHelper
                                .put("key_file_migration_total_size", migratedSize)
                            FileMigrationController.startMigrationIfNeeded()
                        }
                        convertTask = null
                    }

                    override fun onProgressChange(current: Long) {
                        Logger3.debug(TAG, "convertTask onProgressChange $current")
                        // Each reported value is added to the total, so it is treated as an
                        // increment, not an absolute position.
                        migratedSize += current
                        SpHelper
                            .put("key_file_migration_total_size", migratedSize)
                    }
                })
                convertTask?.let {
                    // The lambda reads the captured variable again when it runs; onFinish later
                    // sets it to null.
                    ThreadUtil.execute {
                        convertTask?.run()
                    }
                }
            } else {
                // Conversion was recorded as done on an earlier launch, so migration can start
                // directly.
                FileMigrationController.startMigrationIfNeeded()
            }
        }
    }

    override fun getTaskId(): Int {
        return 223
    }

    companion object {
        private const val TAG = "FileMigrationOfConvertTask"
    }
}
