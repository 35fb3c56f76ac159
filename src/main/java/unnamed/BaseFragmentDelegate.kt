/*
 * Connects a reusable page component to a list fragment and gives it shortcuts to that fragment's
 * helpers. onAttach casts the fragment and copies four of its helpers into lateinit fields: the
 * view-model manager, the recycler view manager, the handler manager and the shared-value
 * delegate. The forwarding methods below then pass message scheduling to handlerManager, and
 * key-based values and LiveData to fragmentDelegate. Lifecycle callbacks are empty here for
 * subclasses to override. The only per-instance state is the view cache, which both destroy
 * callbacks empty.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.tencent.wework.common.list.datalist.BaseDataListViewModel
import com.tencent.wework.msg.controller.conversation.BaseListFragmentV2
import com.tencent.wework.msg.controller.conversation.ViewModelManager

open class BaseFragmentDelegate : FragmentComponent {

    /**
     * Set only in onAttach; reading this or the other lateinit fields before onAttach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragment: BaseListFragmentV2<BaseDataListViewModel>
    lateinit var viewModelManager: ViewModelManager<*>
    lateinit var recyclerViewManager: RecyclerViewManager
    lateinit var handlerManager: HandlerManager
    lateinit var fragmentDelegate: FragmentDelegate

    @JvmField
    var views: MutableMap<Int, View> = LinkedHashMap()

    @Suppress("UNCHECKED_CAST")
    override fun onAttach(fragment: Fragment) {
        // Any fragment that is not a BaseListFragmentV2 throws ClassCastException here; the type
        // argument itself is not checked at run time, hence the suppression.
        val listFragment = fragment as BaseListFragmentV2<BaseDataListViewModel>
        this.fragment = listFragment
        viewModelManager = listFragment.viewModelManager
        recyclerViewManager = listFragment.recyclerViewManager
        handlerManager = listFragment.handlerManager
        fragmentDelegate = listFragment.viewModelManager.fragmentDelegate
    }

    // Looks a view up in the fragment's view and caches it once found.
    fun findViewCached(id: Int): View? {
        if (views.containsKey(id)) {
            return views[id]
        }
        val view = fragment.view?.findViewById<View>(id)
        // A miss is not stored, so an id looked up before the fragment's view exists, or absent
        // from it, is searched again on every call.
        if (view != null) {
            views[id] = view
        }
        return view
    }

    open fun addListener(listener: MessageListener) {
        handlerManager.addListener(listener)
    }

    open fun removeMessages(msgCode: Int) {
        handlerManager.removeMessages(msgCode)
    }

    open fun cancelMessages(msgCode: Int) {
        handlerManager.cancelMessages(msgCode)
    }

    open fun sendMessageDelayed(msgCode: Int, time: Long) {
        handlerManager.sendMessageDelayed(msgCode, time)
    }

    open fun sendMessage(msg: Message) {
        handlerManager.sendMessage(msg)
    }

    override fun onNewIntent(intent: Intent?) {
    }

    override fun onCreate() {
    }

    override fun onDetach() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
    }

    open fun removeListener(listener: MessageListener) {
        handlerManager.removeListener(listener)
    }

    open fun getActivity2(): Activity? {
        return fragment.activity
    }

    /**
     * Both this and onBackPressed return false unless a subclass overrides them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onDestroy() {
        // The cache is cleared here and in onDestroyView.
        views.clear()
    }

    override fun onDestroyView() {
        // Cached views belong to the hierarchy being torn down, so they are dropped here;
        // otherwise findViewCached would hand back old views after the view is recreated.
        views.clear()
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onViewCreated(view: View?) {
    }

    /** Made with the page's start intent: the part builds what it shares with the page's other parts. */
    open fun onCreate(savedInstanceState: Intent?) {
    }

    /** Reads what the page's other parts shared (after every part's onCreate). */
    open fun bindViews(intent: Intent?) {
    }

    /** The page is shown to the user (again). */
    open fun onShow() {
    }

    open fun hasMessage(what: Int): Boolean {
        return handlerManager.hasMessage(what)
    }

    /**
     * This getter and the put and LiveData methods below all go through fragmentDelegate, which
     * onAttach took from the view-model manager rather than from the fragment.
     */
    open fun getValue(key: String): Any? {
        return fragmentDelegate.getValue(key)
    }

    open fun getLiveData(key: String): MutableLiveData<Any>? {
        return fragmentDelegate.getLiveData(key)
    }

    open fun postDelayed(runnable: Runnable, time: Long) {
        handlerManager.postDelayed(runnable, time)
    }

    open fun putValue(key: String, value: Any) {
        fragmentDelegate.putValue(key, value)
    }

    open fun putLiveData(key: String, value: MutableLiveData<Any>) {
        fragmentDelegate.putLiveData(key, value)
    }

    open fun post(runnable: Runnable) {
        handlerManager.post(runnable)
    }
}
