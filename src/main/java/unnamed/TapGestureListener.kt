package unnamed

import android.view.GestureDetector

/** A gesture listener that hears taps only. */
open class TapGestureListener : GestureDetector.SimpleOnGestureListener()
