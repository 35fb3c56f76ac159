package com.tencent.wemeet.components.webview.embedded.elements

import com.tencent.wemeet.components.webview.embedded.TmEmbeddedElement
import unnamed.QueryParams

/** An element that shows nothing: stands for a native element the page made but nothing on this side takes. */
class SystemEmptyWebElement(attrs: QueryParams?) : TmEmbeddedElement(attrs) {
    /** Frees the native element behind the handle. */
    fun destroyEmbedded(nativePtr: Long) {
        callNativeDestroyEmbedded(nativePtr)
    }
}
