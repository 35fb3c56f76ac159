package unnamed

/** Where the online documents run: the web engine their pages use, and the kind of build. */
object OfficeEnvUtil {
    /** The document pages run in the XWeb engine (setting "doc.office.xweb"), else the X5 one. */
    fun isDefaultXWeb2(): Boolean = stubs.engine.EngineStore.get().getBool("doc.office.xweb", false)

    fun isProductionBuild(): Boolean = BuildFlags.isPublish
}
