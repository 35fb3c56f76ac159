/*
 * Reads a section's configs from the offline database on each call, with nothing cached in memory.
 * Update listeners, feature channels and domain managers are kept per section in concurrent maps.
 * updateAllConfigs visits each section that has at least one of them, reads it once, and hands
 * that single read to all of them. clearListeners empties all three maps together.
 */
package unnamed

import com.tencent.tdocsdk.core.OfflineFeatureChannel
import com.tencent.tdocsdk.database.OfflineDatabase
import com.tencent.tdocsdk.web.DomainManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The documents SDK's configs, by section ("Offline" …): key -> value strings kept in the offline database's
 * config table. Listeners of a section hear its configs on each update; a "main_domain" value goes to the domain
 * manager registered for the section.
 */
open class ConfigProvider {
    interface ConfigUpdateListener {
        fun onConfigUpdated(configuration: MutableMap<String, String>)
    }

    private val listeners = ConcurrentHashMap<String, MutableSet<ConfigUpdateListener>>()
    private val featureListeners = ConcurrentHashMap<String, MutableSet<OfflineFeatureChannel>>()
    private val domainManagers = ConcurrentHashMap<String, DomainManager>()

    /** The section's configs as kept. */
    fun fetchConfig(section: String): MutableMap<String, String> {
        val configs = LinkedHashMap<String, String>()
        // use closes the cursor even if reading throws. Columns 0 and 1 are key and value, in the
        // projection's order, and a key read twice keeps its last row.
        OfflineDatabase.database.query(ConfigTable().tableName(), arrayOf("key", "value"), "section = ?", arrayOf(section), null, null, null).use {
            while (it.moveToNext()) {
                configs[it.getString(0)] = it.getString(1)
            }
        }
        return configs
    }

    fun getConfig(section: String): Map<String, Any?> = fetchConfig(section)

    fun getSection(section: String): Map<String, Any?> = fetchConfig(section)

    fun getConfigs(section: String): Map<String, String> = fetchConfig(section)

    fun register(section: String, listener: ConfigUpdateListener) {
        // Copy-on-write sets let listeners be added or removed while notifySection iterates;
        // adding the same listener twice keeps one.
        listeners.getOrPut(section) { CopyOnWriteArraySet() }.add(listener)
    }

    fun unregister(section: String, listener: ConfigUpdateListener) {
        listeners[section]?.remove(listener)
    }

    fun addFeatureListener(section: String, listener: OfflineFeatureChannel) {
        featureListeners.getOrPut(section) { CopyOnWriteArraySet() }.add(listener)
    }

    fun removeFeatureListener(section: String, listener: OfflineFeatureChannel) {
        featureListeners[section]?.remove(listener)
    }

    fun registerDomainManager(section: String, domainManager: DomainManager) {
        // A second manager registered for the same section replaces the first.
        domainManagers[section] = domainManager
    }

    /** Hands every section's configs to its listeners again. */
    fun updateAllConfigs() {
        (listeners.keys + featureListeners.keys + domainManagers.keys).toSet().forEach { notifySection(it) }
    }

    fun clearListeners() {
        listeners.clear()
        featureListeners.clear()
        domainManagers.clear()
    }

    private fun notifySection(section: String) {
        val configs = fetchConfig(section)
        // A missing or empty main_domain leaves the manager's domain as it was.
        configs["main_domain"]?.takeIf { it.isNotEmpty() }?.let { domainManagers[section]?.setMainDomain(it) }
        // Each listener gets its own copy, so changes one makes don't reach the next; feature
        // channels all share the one map.
        listeners[section]?.forEach { it.onConfigUpdated(LinkedHashMap(configs)) }
        featureListeners[section]?.forEach { it.onConfigUpdated(section, configs) }
    }

    companion object {
        @JvmStatic
        fun getConfigs(provider: ConfigProvider, section: String): Map<String, String> = provider.getConfigs(section)
    }
}
