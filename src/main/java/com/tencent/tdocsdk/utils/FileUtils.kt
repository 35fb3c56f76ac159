package com.tencent.tdocsdk.utils

import java.io.File
import java.security.MessageDigest

object FileUtils {
    /** The hex digest of the text under the algorithm ("MD5", "SHA-1" …). */
    fun getHash(text: String, algorithm: String): String =
        MessageDigest.getInstance(algorithm).digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    fun digest(text: String, algorithm: String): String = getHash(text, algorithm)

    /** Moves what from holds into to, keeping files already there; from is left as it is. */
    fun migrate(from: File, to: File) {
        if (!from.isDirectory) return
        from.walkTopDown().filter { it.isFile }.forEach { file ->
            val target = File(to, file.relativeTo(from).path)
            if (!target.exists()) {
                target.parentFile?.mkdirs()
                file.copyTo(target)
            }
        }
    }
}
