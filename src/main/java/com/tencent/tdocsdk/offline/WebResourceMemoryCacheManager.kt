/*
 * Keeps resource bytes in a shared LruCache. Both get and put ignore it unless
 * setMemoryCacheEnabled(true) and start have both been called, and destroy empties it.
 */
package com.tencent.tdocsdk.offline

import android.content.Context
import android.util.LruCache
import com.tencent.tdocsdk.core.Manager

/** Offline resources already read, kept in memory by address (up to 8 MB) while the switch is on. */
class WebResourceMemoryCacheManager(applicationContext: Context) : Manager(applicationContext) {
    override fun start() {
        started = true
    }

    override fun destroy() {
        started = false
        cache.evictAll()
    }

    companion object {
        @Volatile
        private var enabled = false
        @Volatile
        private var started = false
        /**
         * Capacity is counted in bytes because sizeOf returns the array length. So 8 * 1024 * 1024
         * holds, for example, four 2 MB files before the least recently used one is evicted.
         */
        private val cache = object : LruCache<String, ByteArray>(8 * 1024 * 1024) {
            override fun sizeOf(key: String, value: ByteArray) = value.size
        }

        fun setMemoryCacheEnabled(enable: Boolean) {
            enabled = enable
        }

        fun get(url: String): ByteArray? = if (enabled && started) cache.get(url) else null

        fun put(url: String, bytes: ByteArray) {
            if (enabled && started) cache.put(url, bytes)
        }
    }
}
