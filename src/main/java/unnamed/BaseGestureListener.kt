package unnamed

import android.view.GestureDetector

/** A gesture listener that takes no gesture unless a subclass does. */
open class BaseGestureListener : GestureDetector.SimpleOnGestureListener()
