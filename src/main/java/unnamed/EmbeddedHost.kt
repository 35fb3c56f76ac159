package unnamed

import com.tencent.wemeet.ipc.createBinder

/** Where a page's embedded elements are made: the element maker of the process that hosts them. */
object EmbeddedHost {
    @JvmStatic
    var provider: ElementFactory.Stub? = null

    /** Asks the host process for its element maker; provider holds it once the binder arrives. */
    @JvmStatic
    fun connect() {
        createBinder(EmbeddedElementFactory.ElementBinder::class.java.name, null) { binder ->
            provider = ElementFactory.Stub.asInterface(binder)
        }
    }
}
