package unnamed

import com.tencent.smtt.export.external.embeddedwidget.interfaces.IEmbeddedWidgetClient

/** Hands the web engine's widget events on to an embedded element. */
object ElementWidgetAdapter {
    @JvmStatic
    fun adapt(element: EmbeddedElement): IEmbeddedWidgetClient = object : IEmbeddedWidgetClient {
        override fun onDestroy() {
            element.destroy()
        }
    }
}
