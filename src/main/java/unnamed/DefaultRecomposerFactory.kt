package unnamed

import android.view.View
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.WindowRecomposerFactory

/** Makes a window's [Recomposer] the way Compose does: tied to the view's lifecycle. */
@OptIn(InternalComposeUiApi::class)
object DefaultRecomposerFactory : RecomposerFactory {
    override fun createRecomposer(windowRootView: View): Recomposer {
        return WindowRecomposerFactory.LifecycleAware.createRecomposer(windowRootView)
    }
}
