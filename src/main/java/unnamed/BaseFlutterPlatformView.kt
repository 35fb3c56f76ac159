package unnamed

import android.content.Context
import android.view.View
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/**
 * A native view a Flutter page embeds: the page's engine makes it (onCreateView) for a view id, opens its
 * channel (setupChannel), tells it when the Flutter view is attached or detached and when it is disposed.
 */
abstract class BaseFlutterPlatformView {
    abstract fun onCreateView(context: Context, viewId: Int, args: Any?): View

    abstract fun getView(): View

    open fun setupChannel(messenger: BinaryMessenger, viewId: Int, controllerChannel: MethodChannel) {
    }

    open fun onFlutterViewAttached(flutterView: View) {
    }

    open fun onFlutterViewDetached() {
    }

    open fun onInputConnectionLocked() {
    }

    open fun onInputConnectionUnlocked() {
    }

    open fun dispose() {
    }
}
