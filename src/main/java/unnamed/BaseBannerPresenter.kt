package unnamed

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.tencent.wework.common.utils.WwUtil
import com.tencent.wework.msg.controller.MessageListFragment

/**
 * A banner above a chat's message list: it hears its event topics while loaded, and refreshes when
 * the conversation can have one.
 */
abstract class BaseBannerPresenter(val fragment: MessageListFragment) : MessageDelegate {
    private var registered = false

    val activity: FragmentActivity?
        get() = fragment.activity

    /** The container above the list that holds the banner. */
    val bannerHost: View?
        get() = ViewUtil.findViewIn(fragment.rootView, IdRes.TOP_BAR_CONTAINER_ID)

    abstract fun onBannerRefresh(isFirstIn: Boolean)

    open fun hasTopMessage(): Boolean = false

    abstract fun getTopBarView(create: Boolean): View?

    open fun getEventTopics(): Array<String?> = emptyArray()

    /** Starts hearing the banner's topics (once). */
    fun reload() {
        if (!registered) {
            WwUtil.getEventCenter().register(this, getEventTopics())
            registered = true
        }
    }

    fun refresh(isFirstIn: Boolean) {
        refreshBanner(isFirstIn)
    }

    /** Refreshes the banner when the conversation can have one. */
    fun refreshBanner(isFirstIn: Boolean) {
        if (hasTopMessage()) {
            onBannerRefresh(isFirstIn)
        }
    }

    fun release() {
        WwUtil.getEventCenter().unregister(getEventTopics(), this)
        registered = false
    }

    /** The holder of the banner's view. */
    fun findBannerView(name: String): BannerHolder = BannerHolder(this)

    override fun onTPFEvent(event: TpfEvent?) {
        TpfEventDispatcher.dispatch(this, event)
    }

    override fun onTPFEvent(topic: String, msgCode: Int, arg1: Int, arg2: Int, obj: Any?) {
    }

    class BannerHolder(private val presenter: BaseBannerPresenter) {
        fun getView(create: Boolean): View? = presenter.getTopBarView(create)
    }
}
