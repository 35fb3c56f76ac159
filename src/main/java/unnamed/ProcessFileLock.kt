/*
 * Two-level lock: an in-process ReentrantLock shared by name through a static registry, plus an
 * optional cross-process lock taken with FileChannel.lock on "<name>.lck" in lockDir. lock takes
 * the thread lock first and then the file lock, and unlock closes the channel to release the file
 * lock before releasing the thread lock. Each lock call must be paired with unlock on the same
 * thread, because the ReentrantLock is owned by the thread that took it.
 */
package unnamed

import android.annotation.SuppressLint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class ProcessFileLock internal constructor(
    name: String,
    lockDir: File?,
    processLock: Boolean
) {
    private val processLock: Boolean
    @SuppressLint("SyntheticAccessor")
    private val threadLock = getOrCreateLock(name)
    private val lockFile: File?
    private var lockChannel: FileChannel? = null

    init {
        this.lockFile = if (lockDir != null) File(lockDir, "$name.lck") else null
        this.processLock = processLock
    }

    /**
     * Any IOException while taking the file lock, including a missing lock directory, is
     * swallowed: the thread lock stays held and lockChannel is null, so the caller continues with
     * only in-process exclusion.
     */
    fun lock(useProcessLock: Boolean = processLock) {
        threadLock.lock()
        if (useProcessLock) {
            try {
                if (lockFile == null) {
                    throw IOException("No lock directory was provided.")
                }
                val lockDir: File? = lockFile.parentFile
                lockDir?.mkdirs()
                val fos = FileOutputStream(lockFile)
                lockChannel = fos.getChannel()

                // Blocks until no other process holds a lock on the file.
                lockChannel!!.lock()
            } catch (e: IOException) {
                try {
                    lockChannel?.close()
                } catch (_: IOException) {
                }
                lockChannel = null
            }
        }
    }

    fun unlock() {
        try {
            // Closing the channel also releases the file lock it holds.
            lockChannel?.close()
        } catch (_: IOException) {
        }
        threadLock.unlock()
    }

    companion object {
        private val lockRegistry: MutableMap<String, Lock> =
            HashMap<String, Lock>()

        /**
         * Synchronized so that concurrent callers asking for the same name get the same lock;
         * entries are never removed.
         */
        private fun getOrCreateLock(name: String): Lock {
            synchronized(lockRegistry) {
                var lock = lockRegistry[name]
                if (lock == null) {
                    lock = ReentrantLock()
                    lockRegistry.put(name, lock)
                }
                return lock
            }
        }
    }
}
