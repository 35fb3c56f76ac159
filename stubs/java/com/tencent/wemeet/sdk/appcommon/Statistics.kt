// Stand-in for the meeting SDK's statistics upload: keeps the reported events in memory.
package com.tencent.wemeet.sdk.appcommon

object Statistics {
    private val events = ArrayList<Pair<String, Map<String, String>>>()

    @JvmStatic
    fun stat(name: String, params: Map<String, String>) {
        synchronized(events) { events.add(name to HashMap(params)) }
    }

    @JvmStatic
    fun reported(name: String): List<Map<String, String>> =
        synchronized(events) { events.filter { it.first == name }.map { it.second } }
}
