package unnamed

import androidx.lifecycle.LiveData
import com.tencent.wework.contact.api.IContactItem

object ContactListUtils {
    /** A copy of the contacts the list holds now (none while it holds nothing). */
    @JvmStatic
    fun snapshot(list: LiveData<List<IContactItem>>): List<IContactItem> = ArrayList(list.value.orEmpty())
}
