/*
 * Seeds the page's shared store in onCreate with starting values, so parts that read these keys
 * later find a value: counts start at 0, flags at false and id sets empty.
 */
package unnamed

import android.content.Intent
import androidx.lifecycle.MutableLiveData

/** The values the page's parts share, put in the page's store before the other parts read them. */
open class ConversationBaseDataController : BaseFragmentDelegate() {
    override fun onCreate(savedInstanceState: Intent?) {
        super.onCreate(savedInstanceState)
        // Each key gets its own MutableLiveData typed Any, so readers must cast, and a key's
        // spelling must match the spelling its readers use.
        putLiveData("loginDeviceType", MutableLiveData<Any>(0))
        putLiveData("loginDeviceCount", MutableLiveData<Any>(0))
        putLiveData("checkNetworkProgress", MutableLiveData<Any>(0))
        putLiveData("mCheckedLabel", MutableLiveData<Any>(0))
        putLiveData("needShowCheckNetworkBar", MutableLiveData<Any>(false))
        putLiveData("clickFromEmptyView", MutableLiveData<Any>(false))
        // The two id sets are separate HashSet instances, so filling one never changes the other.
        putLiveData("currentVisibleConversationIdSet", MutableLiveData<Any>(HashSet<Long>()))
        putLiveData("visibleConversationIdSet", MutableLiveData<Any>(HashSet<Long>()))
    }
}
