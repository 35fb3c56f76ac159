package unnamed

import androidx.fragment.app.FragmentActivity

/** Told which operation (the anchor's menu id) was done on an audience member, from the screen that did it. */
interface OpListener {
    fun onOperated(activity: FragmentActivity, action: Int) {
        onFinished(activity, action)
    }

    /** The same as [onOperated], for listeners that only hear the end of an operation. */
    fun onFinished(activity: FragmentActivity, opType: Int) {
    }
}

/** Closes the operation menu once its operation is done, then tells the listener. */
class OpListenerAdapter(private val listener: OpListener) : OpListener {
    override fun onOperated(activity: FragmentActivity, action: Int) {
        activity.finish()
        listener.onOperated(activity, action)
    }
}
