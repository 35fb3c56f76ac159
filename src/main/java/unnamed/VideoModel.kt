package unnamed

import android.view.ViewGroup

/**
 * One member's video as a screen shows it: the model is bound to the view group the stream is
 * drawn in (the media engine draws nothing here; the view carries the member's vid as its tag).
 */
open class VideoModel<T : ViewGroup>(val vid: Long) {
    var view: T? = null
        private set

    open fun attachView(view: T) {
        this.view = view
        view.tag = vid
    }

    open fun detachView() {
        view = null
    }
}
