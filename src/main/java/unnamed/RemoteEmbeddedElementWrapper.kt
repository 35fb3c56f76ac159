package unnamed

import android.graphics.Rect
import android.view.MotionEvent
import android.view.Surface

/**
 * An element of this process handed to a page in another process: the page's load, unload and destroy reach the
 * element; the element draws no surface of its own, so the surface, region, visibility and redraw calls change
 * nothing, and it takes no touch.
 */
class RemoteEmbeddedElementWrapper(private val element: EmbeddedElement) : RemoteEmbeddedElement.RemoteEmbeddedElementStub() {
    @Suppress("UNCHECKED_CAST")
    override fun load(params: MutableMap<Any?, Any?>?) {
        element.load((params ?: emptyMap<Any?, Any?>()) as Map<String, Any>)
    }

    override fun unload() {
        element.unload()
    }

    override fun onDestroy() {
        element.destroy()
    }

    override fun onSurfaceCreated(surface: Surface?) {
    }

    override fun onSurfaceDestroyed(surface: Surface?) {
    }

    override fun onRegionChanged(region: Rect?) {
    }

    override fun onVisibilityChanged(visible: Boolean) {
    }

    override fun onRequestRedraw() {
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean = false
}
