/*
 * Reads and writes a java.util.Properties file. An Editor loads the current contents, takes string
 * changes and writes them all back on commit. Errors are logged under the tag and reported as null
 * or false instead of thrown.
 */
package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Properties

/**
 * Build File properties
 * @param file the save file
 */
class PropertiesFile (
        val file: File,
        val tag: String? = "FileProperties"
) {

    class Editor(private val fileProperties: PropertiesFile) {
        /**
         * Falls back to an empty set when the file is missing or unreadable, so a commit then
         * overwrites the file with only the new keys.
         */
        val properties: Properties = fileProperties.load() ?: Properties()

        fun commit(): Boolean {
            return fileProperties.store(properties)
        }

        fun putString(key: String, value: String): Editor {
            properties.setProperty(key, value)
            return this
        }
    }

    /**
     * A file with no parent path counts as ready only if it already exists as a file.
     */
    fun ensureParentDirectory(): Boolean {
        val parentFile = file.parentFile
        if (null == parentFile) {
            return file.isFile
        }
        if (parentFile.isDirectory) {
            return true
        }
        // Success is judged by rechecking isDirectory, not by the return value of mkdirs.
        parentFile.mkdirs()
        return parentFile.isDirectory
    }

    fun load(): Properties? {
        var inStream: FileInputStream? = null
        try {
            if (file.isFile) {
                inStream = FileInputStream(file)
                return Properties().also {
                    it.load(inStream)
                }
            } else {
                return null
            }
        } catch (e: Throwable) {
            AppLogger.logError(tag, e)
        } finally {
            IoUtils.closeInputQuietly(inStream)
        }
        return null
    }

    /**
     * Rewrites the whole file from the given set; a missing parent directory that cannot be
     * created returns false without writing.
     */
    private fun store(properties: Properties): Boolean {
        var outStream: FileOutputStream? = null
        try {
            if (!ensureParentDirectory()) {
                AppLogger.logError(tag, "file parent created failed")
                return false
            }
            outStream = FileOutputStream(file)
            properties.store(outStream, null)
            return true
        } catch (e: Throwable) {
            AppLogger.logError(tag, e)
        } finally {
            IoUtils.closeOutputQuietly(outStream)
        }
        return false
    }

    fun edit(): Editor {
        return Editor(this)
    }
}
