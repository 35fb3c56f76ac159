@file:JvmName("ServiceConfigFlags")

package unnamed

// The build's server choices, handed to ServiceConfigManager at start. Each reads a setting (a system property) so
// that a run can point the app elsewhere; the defaults are those of a published build on the default servers.

private fun flag(name: String, def: Boolean): Boolean = System.getProperty(name)?.toBoolean() ?: def

/** A published (release) build. */
val isPublish: Boolean get() = flag("wework.publish", true)

/** A debug build. */
val isDebugBuild: Boolean get() = flag("wework.debugBuild", false)

/** Files go through the API file server instead of the default file servers. */
val isApiFileServer: Boolean get() = flag("wework.server.apiFile", false)

val isUseDefaultMmtest: Boolean get() = flag("wework.server.defaultMmtest", true)
val isUseDefaultMmOnline: Boolean get() = flag("wework.server.defaultMmOnline", true)
val isUseDefaultDebug: Boolean get() = flag("wework.server.defaultDebug", true)
val isUseDefaultChatbot: Boolean get() = flag("wework.server.defaultChatbot", true)
val isUseDefaultWeDrive: Boolean get() = flag("wework.server.defaultWeDrive", true)
val isUseDefaultWeRead: Boolean get() = flag("wework.server.defaultWeRead", true)
val isUseDefaultApimg: Boolean get() = flag("wework.server.defaultApimg", true)
val isUseDefaultTxKd: Boolean get() = flag("wework.server.defaultTxKd", true)
val isUseDefaultServer: Boolean get() = flag("wework.server.default", true)
