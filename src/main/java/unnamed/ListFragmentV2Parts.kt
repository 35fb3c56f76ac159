package unnamed

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wework.common.list.CommonListAdapter

/** A part of a list page (BaseListFragmentV2) that follows the page's lifecycle. */
interface FragmentComponent {
    fun onAttach(fragment: Fragment)
    fun onCreate()
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
    fun onViewCreated(view: View?)
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroyView()
    fun onDestroy()
    fun onDetach()
    fun onNewIntent(intent: Intent?)

    /** True when the part took the result. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    /** True when the part took the back press. */
    fun onBackPressed(): Boolean
}

/** Hears the messages of the list page's handler. */
interface MessageListener {
    fun handleMessage(what: Int, msg: Message)
}

/** The list page's main-thread handler: each message it gets goes to every listener. */
class HandlerManager {
    private val listeners = ArrayList<MessageListener>()
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            ArrayList(listeners).forEach { it.handleMessage(msg.what, msg) }
        }
    }

    fun addListener(listener: MessageListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    /** Hands an action to every listener at once, as a message of its code. */
    fun dispatch(action: UiAction) {
        val msg = Message.obtain(null, action.what)
        ArrayList(listeners).forEach { it.handleMessage(action.what, msg) }
    }

    fun removeListener(listener: MessageListener) {
        listeners.remove(listener)
    }

    fun removeMessages(what: Int) = handler.removeMessages(what)

    fun cancelMessages(what: Int) = handler.removeMessages(what)

    fun sendMessageDelayed(what: Int, time: Long) = handler.sendEmptyMessageDelayed(what, time)

    fun sendMessage(msg: Message) = handler.sendMessage(msg)

    fun hasMessage(what: Int): Boolean = handler.hasMessages(what)

    fun postDelayed(runnable: Runnable, time: Long) = handler.postDelayed(runnable, time)

    fun post(runnable: Runnable) = handler.post(runnable)
}

/** The list page's list and its adapter. */
class RecyclerViewManager {
    var recyclerView: RecyclerView? = null
    var adapter: CommonListAdapter? = null

    fun refresh() {
        adapter?.notifyDataSetChanged()
    }

    fun notifyDataSetChanged() {
        adapter?.notifyDataSetChanged()
    }
}

/** Values and live data that the parts of one list page share, by key. */
class FragmentDelegate {
    private val values = HashMap<String, Any>()
    private val liveData = HashMap<String, MutableLiveData<Any>>()

    fun getValue(key: String): Any? = values[key]

    fun putValue(key: String, value: Any) {
        values[key] = value
    }

    fun getLiveData(key: String): MutableLiveData<Any>? = liveData[key]

    fun putLiveData(key: String, value: MutableLiveData<Any>) {
        liveData[key] = value
    }
}

object CellUtils {
    /** A row as tall as the list draws again at the list's new height. */
    @JvmStatic
    fun refreshFullScreenCell(cell: com.tencent.wework.common.list.datalist.cell.CommonFullScreenDataCell) {
        cell.refresh()
    }

    /** The cell listed just before this one in its adapter; null for the first or an unlisted one. */
    @JvmStatic
    fun previousCell(cell: ListCell<*>): ListCell<*>? {
        val cells = cell.adapter?.getCells() ?: return null
        val index = cells.indexOf(cell)
        return if (index > 0) cells[index - 1] else null
    }
}

/** An action one part of a list page hands the others (by its code) through the page's handler. */
class UiAction(@JvmField val what: Int) {
    companion object {
        @JvmStatic
        fun create(what: Int): UiAction = UiAction(what)
    }
}
